/*
 * Builds a dialog body for editing string key/value pairs through a spinner of keys plus key and
 * value fields, and turns the edited list back into a map. The constructor copies the caller's map
 * into mutable KeyValuePair objects, and the text watchers write edits into the pair that selected
 * points to. The spinner, add and remove handlers change selected and then call updateFields to
 * refresh the inputs. A shared placeholder pair fills the list whenever it would be empty and is
 * recognised by reference. toMap is how results leave the dialog.
 */
package com.pelteto.appclone.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelteto.appclone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class KeyValueDialog extends AlertDialog.Builder {
    // Placeholder entry shown while the list is empty
    protected static final KeyValuePair emptyPair = new KeyValuePair("_", "_") {
        @Override
        public final String toString() {
            // Read at draw time, so it shows the label stored by the latest constructor call.
            return emptyLabel;
        }
    };
    private static String emptyLabel;
    protected KeyValuePair selected = emptyPair;
    private final View addButton, removeButton;
    private final ViewGroup fieldsContainer;
    private final EditText keyInput, valueInput;
    private final Spinner spinner;
    private final ArrayAdapter<KeyValuePair> adapter;
    private final List<KeyValuePair> pairs = new ArrayList<>();

    @SuppressLint("InflateParams")
    public KeyValueDialog(final Context context, final Map<String, String> pairs) {
        super(context);

        // Map keys are distinct, so the list starts without duplicate keys, in the map's iteration
        // order.
        for (final String key : pairs.keySet()) {
            final String value = pairs.get(key);
            this.pairs.add(new KeyValuePair(key, value));
        }
        if (this.pairs.isEmpty()) {
            this.pairs.add(emptyPair);
        }

        emptyLabel = context.getString(R.string.none);

        adapter = new ArrayAdapter<>(context, android.support.design.R.layout.support_simple_spinner_dropdown_item, this.pairs);

        final View contentView = LayoutInflater.from(context).inflate(R.layout.key_value_dialog, null);
        fieldsContainer = (ViewGroup) contentView.findViewById(R.id.linearLayout);

        keyInput = (EditText) contentView.findViewById(R.id.editText1);
        keyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(final Editable s) {
                // Skips the placeholder, so clearing the fields in updateFields leaves it intact;
                // for a real pair the spinner is redrawn, since toString shows the key.
                if (selected != emptyPair) {
                    selected.key = s.toString();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }
        });

        valueInput = (EditText) contentView.findViewById(R.id.editText2);
        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(final Editable s) {
                if (selected != emptyPair) {
                    selected.value = s.toString();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }
        });

        spinner = (Spinner) contentView.findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                selected = (KeyValuePair) parent.getItemAtPosition(position);
                updateFields();
            }

            @Override
            public final void onNothingSelected(final AdapterView<?> parent) {
                selected = emptyPair;
                updateFields();
            }
        });

        addButton = contentView.findViewById(R.id.add);
        removeButton = contentView.findViewById(R.id.remove);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Starts with an empty key and value, so toMap leaves it out until both are
                // filled.
                selected = new KeyValuePair("", "");
                KeyValueDialog.this.pairs.add(selected);
                // ArrayList.remove(Object) calls emptyPair.equals, which matches only the
                // placeholder itself; for example, [placeholder] becomes [new pair].
                KeyValueDialog.this.pairs.remove(emptyPair);

                adapter.notifyDataSetChanged();
                spinner.setSelection(KeyValueDialog.this.pairs.size() - 1);

                updateFields();
            }
        });
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Removes by spinner position; the remove button is disabled whenever the
                // placeholder is selected.
                KeyValueDialog.this.pairs.remove(spinner.getSelectedItemPosition());
                if (KeyValueDialog.this.pairs.isEmpty()) {
                    KeyValueDialog.this.pairs.add(emptyPair);
                }

                // Set directly because, after index 0 of [A, B] is removed, the spinner stays at
                // position 0 and may not report the change.
                selected = KeyValueDialog.this.pairs.get(0);

                adapter.notifyDataSetChanged();
                spinner.setSelection(0);

                updateFields();
            }
        });

        setView(contentView);
    }

    /**
     * Keeps only pairs whose key and value are both non-empty; a later pair overwrites an earlier
     * one with the same key, so [(a,1), (a,2)] gives {a=2}.
     */
    public final Map<String, String> toMap() {
        final Map<String, String> map = new HashMap<>();
        for (final KeyValuePair pair : pairs) {
            if (pair != emptyPair && !TextUtils.isEmpty(pair.key) && !TextUtils.isEmpty(pair.value)) {
                map.put(pair.key, pair.value);
            }
        }
        return map;
    }

    /**
     * Runs after every change of selected; setText here fires the text watchers, which write
     * identical values back or skip the placeholder.
     */
    protected final void updateFields() {
        if (selected == emptyPair) {
            removeButton.setEnabled(false);
            removeButton.setAlpha(0.5f);

            keyInput.setText("");
            valueInput.setText("");

            util.ViewUtils.setChildrenEnabled(fieldsContainer, false);
        } else {
            removeButton.setEnabled(true);
            removeButton.setAlpha(1f);

            // Kept in a local so the delayed runnable can tell whether the selection has moved on.
            final KeyValuePair pair = selected;

            keyInput.setText(pair.key);
            valueInput.setText(pair.value);

            util.ViewUtils.setChildrenEnabled(fieldsContainer, true);

            util.ViewUtils.focus(keyInput);
            // Set the texts again after a delay if they no longer match
            keyInput.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Stops if another entry was selected during the 500 ms, so that entry's text
                    // is not overwritten with this pair's.
                    if (selected != pair) {
                        return;
                    }

                    // Compares against the pair's current key, which the watchers keep in step
                    // with typing, so only text that no longer matches the pair is reset.
                    if (!keyInput.getText().toString().equals(pair.key)) {
                        keyInput.setText(pair.key);
                    }

                    if (!valueInput.getText().toString().equals(pair.value)) {
                        valueInput.setText(pair.value);
                    }
                }
            }, 500L);
        }
    }

    /**
     * Mutable pair that the dialog edits in place; equals and hashCode use both fields, and
     * toString gives the key that the spinner shows.
     */
    static class KeyValuePair {
        public String key, value;

        public KeyValuePair(final String key, final String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final KeyValuePair pair = (KeyValuePair) o;
            return new EqualsBuilder()
                    .append(key, pair.key)
                    .append(value, pair.value)
                    .isEquals();
        }

        @Override
        public int hashCode() {
            return new HashCodeBuilder(17, 37)
                    .append(key)
                    .append(value)
                    .toHashCode();
        }

        @Override
        public String toString() {
            return key;
        }
    }
}
