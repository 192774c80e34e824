/*
 * Builds a dialog body for editing a list of CloneSettings.Category entries through a spinner,
 * name and keywords fields and an ignore-case checkbox. The constructor works on serialized copies
 * of the caller's categories, and the input listeners write each edit straight into the copy that
 * the field selected points to. The spinner, add and remove handlers change selected and then call
 * updateFields to refresh the inputs from it. One placeholder instance fills the list whenever it
 * would be empty, and every writer checks for it by reference so it is never edited. Results leave
 * the dialog only through getValidCategories.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

public final class CategoryListDialog extends AlertDialog.Builder {
    // Placeholder entry shown while the list is empty
    protected static final CloneSettings.Category emptyCategory = new CloneSettings.Category() {
        {
            name = "_";
            keywords = "_";
        }

        @Override
        public final String toString() {
            // Read each time the spinner draws this entry, so it shows the label stored by the
            // most recent constructor call.
            return emptyLabel;
        }
    };
    private static String emptyLabel;
    /**
     * Starts as the placeholder, so the input listeners ignore edits until the spinner reports a
     * real selection.
     */
    protected CloneSettings.Category selected = emptyCategory;
    private final View addButton;
    private final View removeButton;
    private final ViewGroup container;
    private final EditText nameInput;
    private final EditText keywordsInput;
    private final CheckBox ignoreCaseBox;
    private final Spinner spinner;
    private final ArrayAdapter<CloneSettings.Category> adapter;
    private final List<CloneSettings.Category> categories = new ArrayList<>();

    @SuppressLint("InflateParams")
    public CategoryListDialog(final Context context, final List<CloneSettings.Category> categories) {
        super(context);

        for (final CloneSettings.Category category : categories) {
            // Deep copies through serialization, so edits in the dialog never reach the caller's
            // list.
            this.categories.add(SerializationUtils.clone(category));
        }
        if (this.categories.isEmpty()) {
            // Keeps the spinner non-empty; an empty input list gives a one-entry list that shows
            // the none label.
            this.categories.add(emptyCategory);
        }

        emptyLabel = context.getString(R.string.none);

        // The adapter is built on this.categories, so every add or remove below is followed by
        // notifyDataSetChanged for the spinner to pick it up.
        adapter = new ArrayAdapter<>(context, android.support.design.R.layout.support_simple_spinner_dropdown_item, this.categories);

        final View contentView = LayoutInflater.from(context).inflate(R.layout.category_list_dialog, null);
        container = (ViewGroup) contentView.findViewById(R.id.linearLayout);

        nameInput = (EditText) contentView.findViewById(R.id.editText1);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(final Editable s) {
                // The guard stops the setText calls in updateFields from writing into the
                // placeholder; for a real entry the spinner is redrawn to show the edit.
                if (selected != emptyCategory) {
                    selected.name = s.toString();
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

        keywordsInput = (EditText) contentView.findViewById(R.id.keywords);
        keywordsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(final Editable s) {
                if (selected != emptyCategory) {
                    selected.keywords = s.toString();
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

        ignoreCaseBox = (CheckBox) contentView.findViewById(R.id.checkBox);
        ignoreCaseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // updateFields checks the box while the placeholder is shown, and this guard keeps
                // that from being stored in it.
                if (selected != emptyCategory) {
                    selected.ignoreCase = isChecked;
                }
            }
        });

        spinner = (Spinner) contentView.findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Also fires for the initial selection, which is what first fills the inputs.
                selected = (CloneSettings.Category) parent.getItemAtPosition(position);
                updateFields();
            }

            @Override
            public final void onNothingSelected(final AdapterView<?> parent) {
                selected = emptyCategory;
                updateFields();
            }
        });

        addButton = contentView.findViewById(R.id.add);
        removeButton = contentView.findViewById(R.id.remove);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                selected = new CloneSettings.Category();
                selected.name = context.getString(R.string.new_category);
                CategoryListDialog.this.categories.add(selected);
                // Drops the placeholder once a real entry exists; for example, [placeholder]
                // becomes [new category].
                CategoryListDialog.this.categories.remove(emptyCategory);

                adapter.notifyDataSetChanged();
                // updateFields is also called directly below, so the inputs show the new entry
                // without waiting for the spinner callback.
                spinner.setSelection(CategoryListDialog.this.categories.size() - 1);

                updateFields();
            }
        });
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Removes by spinner position; the remove button is disabled whenever the
                // placeholder is selected.
                CategoryListDialog.this.categories.remove(spinner.getSelectedItemPosition());
                if (CategoryListDialog.this.categories.isEmpty()) {
                    CategoryListDialog.this.categories.add(emptyCategory);
                }

                // Removing index 0 from [A, B] leaves [B] at the same spinner position, where the
                // selection callback may not fire, so selected and the inputs are set here.
                selected = CategoryListDialog.this.categories.get(0);

                adapter.notifyDataSetChanged();
                spinner.setSelection(0);

                updateFields();
            }
        });

        setView(contentView);
    }

    /**
     * Keeps entries with both a name and keywords and skips the placeholder; for example, a
     * category with keywords but an empty name is dropped.
     */
    public final List<CloneSettings.Category> getValidCategories() {
        final List<CloneSettings.Category> validCategories = new ArrayList<>();
        for (final CloneSettings.Category category : categories) {
            if (category != emptyCategory && !TextUtils.isEmpty(category.name) && !TextUtils.isEmpty(category.keywords)) {
                // Stores the result of FileNameSanitizer.clean in the dialog's own entry before
                // copying, so both the live list and the returned copy hold it.
                category.keywords = util.FileNameSanitizer.clean(category.keywords);
                validCategories.add(SerializationUtils.clone(category));
            }
        }
        return validCategories;
    }

    /**
     * Runs after every change of selected; the setText calls here fire the text watchers, which
     * write the same values back or skip the placeholder.
     */
    protected final void updateFields() {
        if (selected == emptyCategory) {
            removeButton.setEnabled(false);
            removeButton.setAlpha(0.5f);

            nameInput.setText("");
            keywordsInput.setText("");
            ignoreCaseBox.setChecked(true);

            util.ViewUtils.setChildrenEnabled(container, false);
        } else {
            removeButton.setEnabled(true);
            removeButton.setAlpha(1f);

            // Captured now, so the delayed check compares against the values at this call.
            final String name = selected.name, keywords = selected.keywords;

            nameInput.setText(name);
            keywordsInput.setText(keywords);
            ignoreCaseBox.setChecked(selected.ignoreCase);

            util.ViewUtils.setChildrenEnabled(container, true);

            util.ViewUtils.focus(nameInput);
            // Set the texts again after a delay if they no longer match
            nameInput.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (!nameInput.getText().toString().equals(name)) {
                        nameInput.setText(name);
                    }

                    if (!keywordsInput.getText().toString().equals(keywords)) {
                        keywordsInput.setText(keywords);
                    }
                }
            }, 500L);
        }
    }
}
