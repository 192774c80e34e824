/*
 * Provides an editor for a list of string pairs, each with an enabled flag, shown in a spinner
 * with two text fields, a check box and add and remove buttons. The constructor works on
 * serialized copies of the caller's pairs, so edits touch only this dialog's list until getItems
 * returns fresh copies. A single shared sentinel, emptyItem, stands in whenever the list is empty
 * and is compared by identity. While the sentinel is selected, edits are not stored and the
 * editing views are switched off. Spinner selection sets selected and calls updateFields, and the
 * field listeners write changes straight into selected and refresh the adapter. Subclasses can add
 * views through setupContainer and supply new items through createItem.
 */
package com.pelteto.appclone.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelteto.appclone.R;
import util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.SerializationUtils;

public class EntryListDialog extends AlertDialog.Builder {
    /**
     * Placeholder shown when there are no real items; its toString returns emptyValue, which stays
     * null until a constructor has loaded the strings.
     */
    protected final static NamePair emptyItem = new NamePair() {
        {
            first = "_";
            second = "_";
        }

        @Override
        public final String toString() {
            return emptyValue;
        }
    };
    /**
     * Static labels reloaded from resources by every constructor run, so all instances share the
     * values loaded by the latest one.
     */
    private static String emptyValue;
    private static String emptyFirstLabel;
    private static String emptySecondLabel;
    private final ViewGroup listContainer;
    private final ArrayAdapter<NamePair> adapter;
    private final EditText firstEdit;
    private final EditText secondEdit;
    private final CheckBox enabledBox;
    private final Spinner spinner;
    private final View addButton;
    private final View removeButton;
    private final List<NamePair> items = new ArrayList<>();
    /**
     * Starts as the sentinel; replaced by the spinner listener and by the add and remove handlers.
     */
    public NamePair selected = emptyItem;

    @SuppressLint("InflateParams")
    public EntryListDialog(Context context, List<NamePair> list) {
        super(context);

        for (NamePair namePair : list) {
            // Deep copies through serialization, so edits in the dialog do not reach the objects
            // in the caller's list.
            items.add((NamePair) SerializationUtils.clone(namePair));
        }
        // An empty input list yields a one-entry list holding the sentinel, giving the spinner an
        // entry to show.
        if (items.isEmpty()) {
            items.add(emptyItem);
        }

        // Loaded before the adapter is built, so the labels exist when the spinner first renders
        // its items.
        emptyValue = context.getString(R.string.entry_list_empty_value);
        emptyFirstLabel = context.getString(R.string.entry_list_empty_first);
        emptySecondLabel = context.getString(R.string.entry_list_empty_second);

        adapter = new ArrayAdapter<>(context, android.support.design.R.layout.support_simple_spinner_dropdown_item, items);

        final View layout = LayoutInflater.from(context).inflate(R.layout.replacement_list_dialog, null);

        listContainer = (ViewGroup) layout.findViewById(R.id.list_container);
        setupContainer(listContainer);

        firstEdit = (EditText) layout.findViewById(R.id.edit_first);
        firstEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                // Edits while the sentinel is selected are dropped; otherwise the text goes into
                // the selected pair and notifyDataSetChanged redraws its spinner label.
                if (selected != emptyItem) {
                    selected.first = s.toString();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        secondEdit = (EditText) layout.findViewById(R.id.edit_second);
        secondEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                if (selected != emptyItem) {
                    selected.second = s.toString();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        enabledBox = (CheckBox) layout.findViewById(R.id.enabled);
        enabledBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (selected != emptyItem) {
                    selected.enabled = isChecked;
                }
            }
        });

        spinner = (Spinner) layout.findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sets selected to the list element itself, not a copy, so later field edits
                // change that list entry.
                selected = (NamePair) parent.getItemAtPosition(position);
                updateFields();
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
                selected = emptyItem;
                updateFields();
            }
        });

        addButton = layout.findViewById(android.support.design.R.id.add);

        removeButton = layout.findViewById(R.id.remove);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Worked case: with only the sentinel, items goes from [_] to [_, X] to [X], and
                // index size - 1 = 0 selects X; with [A, B] it becomes [A, B, X] and index 2 is
                // selected.
                selected = createItem();
                items.add(selected);
                items.remove(emptyItem);
                adapter.notifyDataSetChanged();
                spinner.setSelection(items.size() - 1);
                updateFields();
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Removes by the spinner's current position. Example: [A, B, C] with B selected
                // becomes [A, C] and A is selected; if the list becomes empty the sentinel is put
                // back and selected.
                items.remove(spinner.getSelectedItemPosition());

                if (items.isEmpty()) {
                    items.add(emptyItem);
                }

                selected = items.get(0);
                adapter.notifyDataSetChanged();
                spinner.setSelection(0);
                updateFields();
            }
        });

        setView(layout);
    }

    @NonNull
    protected NamePair createItem() {
        return (new NamePair());
    }

    /**
     * Hook for subclasses to fill the list_container view; the default adds nothing.
     */
    protected void setupContainer(ViewGroup container) {
    }

    /**
     * Returns copies of the real entries in list order, leaving out the sentinel, so the result is
     * empty when only the sentinel is present.
     */
    public final List<NamePair> getItems() {
        List<NamePair> items = new ArrayList<>();
        for (NamePair item : this.items) {
            if (item != emptyItem) {
                items.add((NamePair) SerializationUtils.clone(item));
            }
        }
        return items;
    }

    protected void updateFields() {
        // Sentinel selected: remove is disabled and dimmed, the fields are cleared and the box
        // checked, and listContainer is passed with false. The text and check listeners fired by
        // these calls ignore the sentinel.
        if (selected == emptyItem) {
            removeButton.setEnabled(false);
            removeButton.setAlpha(0.5f);
            firstEdit.setText("");
            secondEdit.setText("");
            enabledBox.setChecked(true);
            ViewUtils.setEnabledRecursively(listContainer, false);
        } else {
            removeButton.setEnabled(true);
            removeButton.setAlpha(1f);
            // Captured for the delayed check below; the setText calls fire the watchers, which
            // write the same strings back into selected.
            final String first = selected.first;
            final String second = selected.second;
            firstEdit.setText(first);
            secondEdit.setText(second);
            enabledBox.setChecked(selected.enabled);
            ViewUtils.setEnabledRecursively(listContainer, true);
            ViewUtils.focus(firstEdit);
            // restore the texts if they were changed in the meantime
            firstEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!firstEdit.getText().toString().equals(first)) {
                        firstEdit.setText(first);
                    }
                    if (!secondEdit.getText().toString().equals(second)) {
                        secondEdit.setText(second);
                    }
                }
            }, 500);
        }
    }

    public static class NamePair implements Serializable {
        public String first;
        public String second;
        public boolean enabled = true;
        public Map<String, Object> extras = new HashMap<>();

        @Override
        public String toString() {
            // Null or empty parts show the loaded placeholder labels; for example, first "a" with
            // an empty second renders as "a > " followed by emptySecondLabel.
            return (TextUtils.isEmpty(first) ? emptyFirstLabel : first) + " > "
                    + (TextUtils.isEmpty(second) ? emptySecondLabel : second);
        }
    }
}
