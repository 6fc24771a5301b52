/* The read-only list view over an enum's constants. */
package util.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EnumEntriesListTest {
    /**
     * A two-constant enum: Other.B has ordinal 1, which is also a valid index into TimeUnit's
     * constants.
     */
    enum Other { A, B }

    @Test
    public void answersByOrdinalAndIdentity() {
        EnumEntriesList list = new EnumEntriesList(TimeUnit.values());
        assertEquals(TimeUnit.values().length, list.size());
        assertTrue(list.contains(TimeUnit.SECONDS));
        // Each constant appears once, so indexOf and lastIndexOf both give its ordinal.
        assertEquals(TimeUnit.SECONDS.ordinal(), list.indexOf(TimeUnit.SECONDS));
        assertEquals(TimeUnit.SECONDS.ordinal(), list.lastIndexOf(TimeUnit.SECONDS));
        assertEquals(TimeUnit.DAYS, list.get(TimeUnit.DAYS.ordinal()));
        // a constant of another enum with an ordinal in range is not in the list
        assertFalse(list.contains(Other.B));
        assertEquals(-1, list.indexOf(Other.B));
        // An argument of another type gives -1 instead of a ClassCastException.
        assertEquals(-1, list.indexOf("SECONDS"));
    }

    @Test
    public void getOutOfRangeNamesIndexAndSize() {
        EnumEntriesList list = new EnumEntriesList(Other.values());
        // Index 2 equals the size, one past the last valid index 1.
        IndexOutOfBoundsException e = assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
        assertEquals("index: 2, size: 2", e.getMessage());
    }
}
