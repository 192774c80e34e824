package util;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-selection in a list through an action mode. Subclasses override the hooks; each hook has two names
 * (onCreateMenu/onCreateActionMode, isSelectable/canSelect, onMenuItemClicked/onActionItemClicked).
 */
public class ActionModeCallback<T> implements ActionMode.Callback {
    public final List<T> selectedItems = new ArrayList<>();
    public final List<T> selected = selectedItems;
    private ArrayAdapter<T> adapter;
    private ActionMode actionMode;

    public void start(AppCompatActivity activity, ArrayAdapter<T> adapter, T first) {
        this.adapter = adapter;
        selectedItems.clear();
        if (isSelectable(first)) {
            selectedItems.add(first);
        }
        actionMode = activity.startSupportActionMode(this);
        update();
    }

    /** Toggles the item while the action mode is on; false when it is off (a normal click). */
    public boolean onItemClick(T item) {
        if (actionMode == null) {
            return false;
        }
        if (isSelectable(item) && !selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        update();
        return true;
    }

    public void selectAll() {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            T item = adapter.getItem(i);
            if (isSelectable(item) && !selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        }
        update();
    }

    public void onClearSelection() {
        selectedItems.clear();
        finish();
    }

    public void finish() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void finishActionMode() {
        finish();
    }

    private void update() {
        if (actionMode == null) {
            return;
        }
        if (selectedItems.isEmpty()) {
            finish();
            return;
        }
        actionMode.setTitle(String.valueOf(selectedItems.size()));
        onSelectionChanged();
        onDataChanged();
    }

    // hooks

    public boolean onCreateMenu(MenuInflater inflater, Menu menu) {
        return onCreateActionMode(inflater, menu);
    }

    public boolean onCreateActionMode(MenuInflater inflater, Menu menu) {
        return true;
    }

    public boolean isSelectable(Object item) {
        return canSelect(item);
    }

    public boolean canSelect(Object item) {
        return true;
    }

    public boolean onMenuItemClicked(MenuItem item) {
        return onActionItemClicked(item);
    }

    public boolean onActionItemClicked(MenuItem item) {
        return false;
    }

    public void onSelectionChanged() {
    }

    public void onDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // ActionMode.Callback

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return onCreateMenu(mode.getMenuInflater(), menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return onMenuItemClicked(item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        selectedItems.clear();
        onDataChanged();
    }
}
