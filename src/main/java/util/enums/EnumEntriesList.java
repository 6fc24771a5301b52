/*
 * Exposes an array of enum constants as a read-only indexed list. Lookups use the constant's
 * ordinal as an array index and then an identity check, so contains and indexOf take constant time
 * instead of a scan. This works only when the array holds each constant at the position equal to
 * its ordinal, as an enum's values() array does.
 */
package util.enums;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.enums.EnumEntries;
import text.Strings;

public final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
   public final Enum[] entries;

   @Override
   public final int getSize() {
      return this.entries.length;
   }

   @Override
   public final boolean contains(Object element) {
      boolean found;
      if (element instanceof Enum) {
         Enum entry = (Enum) element;
         int ordinal = entry.ordinal();
         Enum[] entries = this.entries;
         Enum stored;
         // A negative or too-large ordinal gives null, which never equals an enum entry, so the
         // result is false.
         if (ordinal >= 0) {
            stored = null;
            if (ordinal < entries.length) {
               stored = entries[ordinal];
            }
         } else {
            stored = null;
         }

         // The identity check rejects a constant of another enum type that has a matching ordinal.
         if (stored == entry) {
            found = true;
         } else {
            found = false;
         }
      } else {
         found = false;
      }

      return found;
   }

   @Override
   public final Object get(int index) {
      Enum[] entries = this.entries;
      int size = entries.length;
      if (index >= 0 && index < size) {
         return entries[index];
      } else {
         throw new IndexOutOfBoundsException(Strings.concat(index, size, "index: ", ", size: "));
      }
   }

   @Override
   public final int indexOf(Object element) {
      int result;
      if (element instanceof Enum) {
         Enum entry = (Enum) element;
         int ordinal = entry.ordinal();
         Enum[] entries = this.entries;
         Enum stored;
         if (ordinal >= 0) {
            stored = null;
            if (ordinal < entries.length) {
               stored = entries[ordinal];
            }
         } else {
            stored = null;
         }

         if (stored == entry) {
            return ordinal;
         }

         result = -1;
      } else {
         result = -1;
      }

      return result;
   }

   @Override
   public final int lastIndexOf(Object element) {
      // Each constant sits at exactly one position, so the last index equals the first.
      return !(element instanceof Enum) ? -1 : this.indexOf((Enum) element);
   }

   public EnumEntriesList(Enum[] entries) {
      super();
      this.entries = entries;
   }
}
