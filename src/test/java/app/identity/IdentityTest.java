/* The app-set id parcel and feature of app/identity. */
package app.identity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.AppState;

/**
 * Checks that AppIdParcel reads back what it writes, and checks the app-set id feature constants.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void appIdParcelReadsBackAndFeatureNamesTheApi() {
        Parcel parcel = Parcel.obtain();
        new AppIdParcel("id-123", 2).writeToParcel(parcel, 0);
        // Rewinds so the creator reads from the start of what was just written.
        parcel.setDataPosition(0);
        AppIdParcel copy = AppIdParcel.CREATOR.createFromParcel(parcel);
        assertEquals("id-123", copy.appId);
        assertEquals(2, copy.version);
        // The reader stops exactly at the end, consuming every byte the writer produced.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        assertEquals("app_set_id", AppSetIds.appSetIdKeys[0].getName());
        assertEquals(1L, AppSetIds.appSetIdKey.getVersion());
        assertEquals(2, AppIdParcel.CREATOR.newArray(2).length);
    }
}
