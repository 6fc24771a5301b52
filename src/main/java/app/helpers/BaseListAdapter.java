/*
 * Base RecyclerView adapter that keeps two lists, items and filteredItems, both copied from the
 * constructor's list. Each mutator changes the lists and then reports positions through the
 * inherited range notifications, while getItemCount counts items alone. Subclasses get the
 * hosting context and recycler view, with helpers that return them as an activity.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;


public abstract class BaseListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final RecyclerView recyclerView;
    public final ArrayList items;
    public final ArrayList filteredItems;

    public BaseListAdapter(AppCompatActivity activity, RecyclerView recyclerView, ArrayList list) {
       this.context = activity;
       this.recyclerView = recyclerView;
       // These are copies, so later changes to the caller's list do not show here, and changes
       // made here do not reach it.
       this.items = new ArrayList(list);
       this.filteredItems = new ArrayList(list);
    }

    public final AppCompatActivity getAppCompatActivity() {
       if (!(this.context instanceof AppCompatActivity)) throw new IllegalStateException("Is not Context is AppCompatActivity!");

          return (AppCompatActivity) this.context;

    }

    public final Context getActivityContext() {
       Context result;
       if (this.context instanceof Activity) {
          result = this.context;
       } else {
          // A context that is not an Activity is replaced by its application context.
          result = this.context.getApplicationContext();
       }

       return result;
    }

    /**
     * A null list is ignored. Otherwise the old contents are cleared and reported as removed, then
     * the new list is appended and reported as inserted from position 0. filteredItems is left as
     * it was.
     */
    public final void setItems(List list) {
       if (list != null) {
          if (!this.items.isEmpty()) {
             int oldSize = this.items.size();
             this.items.clear();
             this.notifyItemRangeRemoved(0, oldSize);
             this.notifyItemRangeChanged(0, oldSize);
          }

          this.items.addAll(list);
          this.notifyItemRangeInserted(0, this.items.size());
       }

    }

    public final void clearItems() {
       int oldSize = this.items.size();
       if (oldSize > 0) {
          this.items.clear();
          this.filteredItems.clear();
          this.notifyItemRangeRemoved(0, oldSize);
          this.notifyItemRangeChanged(0, oldSize);
       }

    }

    public final void removeItem(Object item) {
       int oldSize = this.items.size();
       int position = this.items.indexOf(item);
       // indexOf uses equals, so the first equal element is the one removed; an absent item gives
       // -1 and nothing changes.
       if (position >= 0 && position < oldSize) {
          this.items.remove(position);
          // filteredItems is matched by equals on its own, because its positions can differ from
          // those in items.
          this.filteredItems.remove(item);
          this.notifyItemRangeRemoved(position, 1);
          // After a removal the whole old range is reported as changed, so the remaining rows
          // rebind.
          this.notifyItemRangeChanged(0, oldSize);
       }

    }

    // Appends only to an empty list unless forced
    public final void addAll(List list, boolean force) {
       int oldSize = this.items.size();
       // With force set, the new items follow the existing ones, so the insertion starts at
       // oldSize; for example, 5 items plus 3 more start at position 5.
       if (oldSize == 0 || force) {
          this.items.addAll(list);
          this.filteredItems.addAll(list);
          int newSize = this.items.size();
          this.notifyItemRangeInserted(oldSize, list.size());
       }

    }

    /**
     * atTop inserts at 0 in both lists. Otherwise the item is appended, and the old size of items
     * becomes the reported position.
     */
    public final void addItem(Object item, boolean atTop) {
       int position;
       if (atTop) {
          this.items.add(0, item);
          this.filteredItems.add(0, item);
          position = 0;
       } else {
          position = this.items.size();
          this.items.add(item);
          this.filteredItems.add(item);
       }

       this.notifyItemRangeInserted(position, 1);
       this.recyclerView.scrollToPosition(position);
    }

    public final void updateItem(Object item) {
       // Matching by equals lets a new instance replace the stored one. For example, an updated
       // copy of the element at position 3 is stored at 3, and only that row is reported.
       int position = this.items.indexOf(item);
       int size = this.items.size();
       if (position >= 0 && position < size) {
          this.items.set(position, item);
          this.notifyItemRangeChanged(position, 1);
       }

       position = this.filteredItems.indexOf(item);
       size = this.filteredItems.size();
       // filteredItems is replaced without any notification, because getItemCount counts only
       // items.
       if (position >= 0 && position < size) {
          this.filteredItems.set(position, item);
       }

    }

    public final void updateItems(List list) {
       int index = 0;

       for(int count = list.size(); index < count; ++index) {
          this.updateItem(list.get(index));
       }

    }

    @Override
    public final int getItemCount() {
       return this.items.size();
    }
}
