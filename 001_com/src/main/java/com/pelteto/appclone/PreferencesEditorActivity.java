/*
 * Lets the user browse and edit the shared-preference files of another installed app through a
 * remote service bound for the package named in the launching intent. onCreate connects the
 * service, and its onConnected callback sets up the toolbar once and calls loadFiles, which builds
 * the file list and calls refreshPreferences. refreshPreferences rebuilds the whole screen, reads
 * the chosen file's entries on a background thread and adds one row per entry on the UI thread.
 * Each entry is a "type:value" string. Edits go from editPreference to putPreference and then back
 * to refreshPreferences. A per-file cache of the last map shown lets a refresh colour entries that
 * changed in the meantime.
 */
package com.pelteto.appclone;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;


import com.pelteto.appclone.purchase.PurchaseManager;
import com.pelteto.appclone.purchase.items.DonateMediumItem;
import com.pelteto.appclone.service.IRemoteService;
import com.pelteto.appclone.service.RemoteServiceClient;
import com.pelteto.appclone.util.MessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import util.AppContext;
import util.DisplayUtils;
import util.ErrorReporter;
import util.OnViewBoundListenerPreference;
import util.PackageUtils;
import util.PreferenceUtils;
import util.ViewUtils;
import util.appcompat.SummaryFormatListPreference;
import util.appcompat.TextInputDialog;
import util.appcompat.ToolbarPreferenceActivity;

public class PreferencesEditorActivity extends ToolbarPreferenceActivity {
    static final String TAG = PreferencesEditorActivity.class.getSimpleName();
    /**
     * Makes setupToolbarMenu run only once per activity, even though onConnected fires again after
     * every reconnect started from loadFiles.
     */
    private boolean menuInflated;

    /**
     * Read once in onCreate; used to bind the service, to find the launch intent and to pick out
     * the default preferences file.
     */
    String packageName;
    /**
     * Computed once in onCreate and not rechecked while the activity is open; it gates adding,
     * editing and removing entries.
     */
    boolean premium;
    /**
     * Null until onConnected copies the client's remote interface here. Calls made earlier throw,
     * and the surrounding catch blocks absorb that.
     */
    IRemoteService service;
    private RemoteServiceClient serviceConnection;

    /**
     * Holds the file name, not its label. Once set it survives reloads, so the user's choice is
     * kept when the list is refreshed.
     */
    String selectedFile;
    /**
     * fileNames and fileLabels are parallel: the same index pairs a file name with its display
     * label, and both are handed to the file chooser as entry values and entries.
     */
    final List<String> fileNames = new ArrayList<>();
    final List<String> fileLabels = new ArrayList<>();

    /**
     * Maps a file name to the last entry map shown for it. The next refresh compares against this
     * map to flag entries that changed in the meantime.
     */
    final Map<String, Map<String,String>> preferencesCache = new HashMap<>();
    /**
     * Null or empty shows every entry; otherwise an entry is shown only when its key or value
     * contains this text, ignoring case.
     */
    String searchQuery;

    /**
     * Inflates the menu into the toolbar, routes item clicks, styles the search view and hides Run
     * app when needed. Each part sits in its own try block, so a failure while styling the search
     * view still lets the launch-intent check run.
     */
    private void setupToolbarMenu() {
        if (menuInflated)
            return;
        menuInflated = true;

        Toolbar toolbar = this.toolbar;
        Menu menu = toolbar.getMenu();
        getMenuInflater().inflate(R.menu.configurator, menu);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.refresh: {
                        loadFiles();
                        return true;
                    }
                    case R.id.run_app: {
                        launchApp();
                        return true;
                    }
                    case R.id.add: {
                        addPreference();
                        return true;
                    }
                }
                // Ids not handled here, such as the search item, return false so default handling
                // still applies.
                return false;
            }
        });
        try {
            MenuItem searchMenuItem = menu.findItem(R.id.search);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
            searchView.setQueryHint(getString(R.string.appclone_search));
            // Change and submit both store the query and rebuild the screen. Every keystroke
            // therefore starts a new fetch from the service.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    try {
                        searchQuery = query;
                        refreshPreferences();
                    } catch (Exception ex) {
                        Log.w(TAG, ex);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    try {
                        searchQuery = query;
                        refreshPreferences();
                    } catch (Exception ex) {
                        Log.w(TAG, ex);
                    }
                    return true;
                }
            });

            // Restyles the support SearchView's inner text field and plate for a dark toolbar:
            // white text, a hint at about half opacity (alpha 0x80) and no underline background.
            EditText edit = (EditText) searchView.findViewById(R.id.search_src_text);
            edit.setTextColor(Color.WHITE);
            edit.setHintTextColor(0x80FFFFFF);
            ViewUtils.setCursorColor(edit, Color.WHITE);
            View plate = searchView.findViewById(R.id.search_plate);
            plate.setBackgroundDrawable(null);
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }

        try {
            // Hides Run app when the package has no launch intent; launchApp also checks for null,
            // so both paths agree.
            Intent launchIntent = PackageUtils.getLaunchIntent(PreferencesEditorActivity.this, packageName);
            if (launchIntent == null) {
                MenuItem item = menu.findItem(R.id.run_app);
                item.setVisible(false);
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        packageName = getIntent().getStringExtra("package_name");
        premium = PurchaseManager.getInstance(this).isPurchased(DonateMediumItem.class, false);
        AppContext.init();

        addPreferencesFromResource(R.xml.app_configurator);

        connectService();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        toolbar.setTitle(R.string.appclone_title_settings_editor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // serviceConnection is always assigned in onCreate through connectService, so it is not
        // null here.
        serviceConnection.disconnect();
    }

    /**
     * Creates a fresh client on every call; loadFiles calls this again after disconnecting the old
     * client. Both error callbacks show a message whose OK button closes the activity.
     */
    void connectService() {
        // the last argument is the expected remote interface version
        serviceConnection = new RemoteServiceClient(this, packageName, 1) {
            @Override
            public void onConnected() {
                // Copies the client's interface before anything else runs, because
                // setupToolbarMenu and loadFiles both depend on service.
                service = remoteService;
                setupToolbarMenu();
                loadFiles();
            }

            @Override
            public void onConnectError() {
                Log.i(TAG, "onConnectError; ");
                MessageUtils.showMessageWithAction(PreferencesEditorActivity.this, R.string.appclone_failed_connect_service, android.R.string.ok, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void onVersionMismatch() {
                Log.i(TAG, "onInterfaceVersionError; ");
                MessageUtils.showMessageWithAction(PreferencesEditorActivity.this, R.string.appclone_error_installed_version, android.R.string.ok, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
        serviceConnection.connect();
    }

    /**
     * Rebuilds the file lists from the service. The file whose stripped name equals the package is
     * moved to the front under a generic label. For package "com.example.app",
     * "com.example.app_preferences.xml" becomes the default entry and "settings.xml" is listed as
     * "settings". On any failure it reconnects, and onConnected calls back into this method.
     */
    private void loadFiles() {
        try {
            fileNames.clear();
            fileLabels.clear();

            String[] array = service.listNames();
            for (String name : array) {
                // the app's default preferences file is listed first under a generic label
                String label = name.replace("_preferences.xml", "").replace(".xml", "");
                if (packageName.equals(label)) {
                    fileNames.add(0, name);
                    fileLabels.add(0, getString(R.string.appclone_default_shared_preferences));
                    // The default file is chosen only when nothing is selected yet, so a refresh
                    // does not override the user's pick.
                    if (StringUtils.isEmpty(selectedFile))
                        selectedFile = name;
                } else {
                    fileNames.add(name);
                    fileLabels.add(label);
                }
            }

            refreshPreferences();
        } catch (Exception ex) {
            Log.w(TAG, ex);
            serviceConnection.disconnect();
            connectService();
        }
    }

    /**
     * Clears the screen at once and adds the file chooser and an empty category. Rows are then
     * filled in later on the UI thread. Rapid calls, such as search keystrokes, each start their
     * own thread. An older thread adds its rows to the category object it captured, which a newer
     * call has already taken off the screen.
     */
    void refreshPreferences() {
        try {
            final PreferenceGroup screen = getPreferenceScreen();
            screen.removeAll();

            SummaryFormatListPreference configFilePreference = new SummaryFormatListPreference(this);
            configFilePreference.setTitle(R.string.appclone_config_files);
            configFilePreference.setDialogTitle(R.string.appclone_config_files);
            configFilePreference.setEntryValues(fileNames.toArray(new String[0]));
            configFilePreference.setEntries(fileLabels.toArray(new String[0]));
            configFilePreference.setSummary("%s");
            // Falls back to the first listed file when no file is named after the package.
            if (StringUtils.isEmpty(selectedFile) && !fileNames.isEmpty())
                selectedFile = fileNames.get(0);
            configFilePreference.setValue(selectedFile);
            // Stores the chosen file name and rebuilds the screen for it. Returning true accepts
            // the new value.
            configFilePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    selectedFile = (String) newValue;
                    refreshPreferences();
                    return true;
                }
            });
            PreferenceUtils.addToGroup(configFilePreference, screen);

            final PreferenceCategory category = new PreferenceCategory(this);
            category.setTitle(R.string.appclone_pref_category_preferences);
            PreferenceUtils.addToGroup(category, screen);

            // With no files at all, only the chooser and an empty category are shown.
            if (!TextUtils.isEmpty(selectedFile)) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The service call runs off the UI thread. Keys are sorted ignoring
                            // case, so "alpha", "Beta", "gamma" come out in that order.
                            final Map<String, String> settings = service.getSettingsMap(selectedFile);
                            final ArrayList<String> list = new ArrayList<>(settings.keySet());
                            Collections.sort(list, String.CASE_INSENSITIVE_ORDER);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Set when at least one shown entry differs from the cached
                                    // snapshot. A file's first load has no snapshot, so nothing is
                                    // flagged that time.
                                    boolean different = false;

                                    for (final String key : list) {
                                        try {
                                            OnViewBoundListenerPreference switchPreference = new OnViewBoundListenerPreference(PreferencesEditorActivity.this);
                                            switchPreference.setTitle(key);

                                            String pair = settings.get(key);
                                            Map<String, String> previousSettings = preferencesCache.get(selectedFile);
                                            // An entry counts as changed when its string differs
                                            // from the snapshot, which includes new keys whose
                                            // cached value is null. Keys that were removed are not
                                            // flagged, because the loop only visits keys that are
                                            // still present.
                                            boolean differentPreference = previousSettings != null && !TextUtils.equals(pair, previousSettings.get(key));
                                            // entries are stored as "type:value"
                                            final String[] valueTypeAndString = pair.split(":", 2);
                                            final String value = valueTypeAndString[1];
                                            final String type = valueTypeAndString[0];
                                            // Filtering happens before the change flag is set, so
                                            // hidden entries never trigger the changed message.
                                            // Query "dark" matches key "darkMode" or value "dark".
                                            if (!TextUtils.isEmpty(searchQuery) && !StringUtils.containsIgnoreCase(key, searchQuery) && !StringUtils.containsIgnoreCase(value, searchQuery))
                                                continue;
                                            switchPreference.setSummary(value);
                                            if (differentPreference) {
                                                // Changed entries get a red title and summary.
                                                PreferenceUtils.setTitleColor(switchPreference, 0xFFFF0000);
                                                PreferenceUtils.setSummaryColor(switchPreference, 0xFFFF0000);
                                                different = true;
                                            }
                                            switchPreference.setWidgetLayoutResource(R.layout.preference_widget_overflow);
                                            // Runs when the row's view is bound and hooks the
                                            // overflow icon from the widget layout up to a popup
                                            // menu with a single Remove item.
                                            switchPreference.viewBoundListener = new OnViewBoundListenerPreference.OnViewBoundListener() {
                                                @Override
                                                public void onViewBound(View view) {
                                                    final View overflowView = view.findViewById(R.id.image);
                                                    if (overflowView != null) {
                                                        overflowView.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                PopupMenu popup = new PopupMenu(PreferencesEditorActivity.this, v);
                                                                final MenuItem removeItem = popup.getMenu().add(R.string.appclone_remove);
                                                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                                    @Override
                                                                    public boolean onMenuItemClick(MenuItem item) {
                                                                        if (item == removeItem) {
                                                                            if (premium) {
                                                                                // A null value means delete. putPreference also
                                                                                // drops the key from the cache.
                                                                                putPreference(key, null);
                                                                                refreshPreferences();
                                                                            }
                                                                            else
                                                                                MessageUtils.showMessage(PreferencesEditorActivity.this, R.string.appclone_premium);
                                                                        }
                                                                        return true;
                                                                    }
                                                                });
                                                                popup.show();
                                                            }
                                                        });
                                                    }
                                                }
                                            };
                                            // Opens the editor with the entry's current type and
                                            // value as parsed above.
                                            switchPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                                                @Override
                                                public boolean onPreferenceClick(Preference preference) {
                                                    editPreference(key, value, type);
                                                    return true;
                                                }
                                            });

                                            PreferenceUtils.addToGroup(switchPreference, category);
                                        } catch (Exception ex) {
                                            Log.w(TAG, ex);
                                        }
                                    }

                                    if (different)
                                        MessageUtils.showMessage(PreferencesEditorActivity.this, R.string.appclone_preferences_changed);

                                    // Stores the full map, not just the filtered rows, so the next
                                    // refresh compares against everything the service returned
                                    // this time.
                                    preferencesCache.put(selectedFile, settings);
                                }
                            });
                        } catch (Exception ex) {
                            Log.w(TAG, ex);
                        }
                    }
                }.start();
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }

    /**
     * Writes one "type:value" string, or deletes the key when value is null. It then mirrors the
     * change in the cached snapshot so the user's own edit is not shown in red as an outside
     * change on the next refresh. If the service call fails, the cache stays untouched and an
     * error message is shown.
     */
    private void putPreference(String key, String value) {
        Log.i(TAG, "setPreference; key: " + key + ", preference: " + value);
        try {
            service.putEntry(selectedFile, key, value);

            Map<String, String> settings = preferencesCache.get(selectedFile);
            if (settings != null) {
                if (value != null)
                    settings.put(key, value);
                else
                    settings.remove(key);
            }
        } catch (Exception error) {
            Log.w(TAG, error);
            MessageUtils.showMessage(this, R.string.appclone_failed_connect_service, true);
        }
    }

    /**
     * Asks for a new key name and then opens editPreference with an empty String value. The OK
     * button stays disabled until the name is non-empty.
     */
    private void addPreference() {
        if (!premium) {
            MessageUtils.showMessage(this, R.string.appclone_premium);
            return;
        }
        // The text watcher is created inside createEditText, before show() returns the button. The
        // holder is filled afterwards, and the null check covers changes made before that.
        final AtomicReference<Button> reference = new AtomicReference<>();
        final TextInputDialog inputDialog = new TextInputDialog(this) {
            @Override
            public EditText createEditText() {
                EditText editText = super.createEditText();
                editText.setHint(R.string.appclone_preference_name);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        Button button = reference.get();
                        if (button != null) {
                            button.setEnabled(editable.length() > 0);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                return editText;
            }
        };
        AlertDialog dialog = inputDialog.setTitle(R.string.appclone_set_preference)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface iface, int which) {
                        String key = inputDialog.getText().toString();
                        editPreference(key, "", "String");
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        reference.set(button);
        button.setEnabled(false);
    }

    /**
     * Shows the key's value in a text field next to a type spinner. OK is enabled only when the
     * text parses as the selected type, and saving writes "type:value" before refreshing the
     * screen.
     */
    void editPreference(final String key, final String value, final String type) {
        if (!premium) {
            MessageUtils.showMessage(this, R.string.appclone_premium);
            return;
        }

        final AtomicReference<Button> reference = new AtomicReference<>();
        List<String> types = Arrays.asList("String", "Integer", "Long", "Float", "Boolean", "String set");
        final List<String> typesList = new ArrayList<>(types);
        final AppCompatSpinner spinner = new AppCompatSpinner(this);
        spinner.setAdapter(new ArrayAdapter<String>(this, android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item, typesList));
        spinner.setSelection(typesList.indexOf(type));

        final TextInputDialog inputDialog = new TextInputDialog(this) {
            // Integer and Long get a numeric keyboard, Float also gets a decimal point, Boolean
            // gets single-line text, and String or String set get multi-line text.
            private void applyInputType(String type) {
                if ("Integer".equals(type) || "Long".equals(type))
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                else if ("Float".equals(type))
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                else if ("Boolean".equals(type))
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
                else
                    editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
            }

            // Boolean accepts only lowercase "true" or "false", so "True" is rejected. String
            // types always pass. An empty field fails every numeric parse, so OK stays disabled.
            private boolean isValidForType(String value, String type) {
                try {
                    if ("Integer".equals(type))
                        Integer.parseInt(value);
                    else if ("Long".equals(type))
                        Long.parseLong(value);
                    else if ("Float".equals(type))
                        Float.parseFloat(value);
                    else if ("Boolean".equals(type))
                        return "true".equals(value) || "false".equals(value);
                    return true;
                } catch (Exception ex) {
                    return false;
                }
            }

            @Override
            public void addExtraViews(LinearLayout container) {
                // Places the type spinner in the dialog's extra container, nudged 4dp right and
                // 4dp up.
                container.addView(spinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ViewUtils.setLeftMarginDp(spinner, 4);
                ViewUtils.setTopMarginDp(spinner, -4);
            }

            @Override
            public EditText createEditText() {
                // Stored in the dialog's editText field so applyInputType and the spinner listener
                // can reach it.
                editText = super.createEditText();
                editText.setHint(R.string.appclone_preference_value);
                editText.setVerticalScrollBarEnabled(true);

                // The input type is applied before the initial text is set, so the starting value
                // already uses that type's keyboard.
                applyInputType(type);
                editText.setText(value);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        Button button = reference.get();
                        if (button != null)
                            button.setEnabled(isValidForType(editable.toString(), (String) spinner.getSelectedItem()));
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                // Switching type re-applies the input type and revalidates the current text. For
                // example, going from String to Integer with "abc" in the field disables OK.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String selectedType = (String) spinner.getItemAtPosition(position);
                        applyInputType(selectedType);
                        Button button = reference.get();
                        if (button != null)
                            button.setEnabled(isValidForType(editText.getText().toString(), selectedType));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                return editText;
            }
        };
        // Used only as a flag that the original value parses as a JSON object. In that case a
        // Format button is added, with its real click handler attached after show().
        JSONObject parser = null;
        try {
            parser = new JSONObject(value);
            inputDialog.setNeutralButton(R.string.appclone_config_file_format, null);
        } catch (Exception ignored) {
        }
        AlertDialog dialog = inputDialog.setTitle(key)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface iface, int which) {
                        String value = inputDialog.getText().toString();
                        // Produces the same "type:value" shape that refreshPreferences splits, for
                        // example "Integer:42".
                        putPreference(key, spinner.getSelectedItem() + ":" + value);
                        refreshPreferences();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();

        // On tablets or in landscape, String values longer than 30 characters get 80% of the
        // display width and everything else 40%, with at least 240dp. On a 2000 px display an
        // Integer entry gets 800 px. The check uses the original type and value, not what is
        // currently in the field.
        if (ViewUtils.isTablet(this) || ViewUtils.isLandscape(this)) {
            float widthCoefficient = (type.equals("String") || type.equals("String set")) && value.length() > 30 ? 0.8F : 0.4F;
            int width = (int) (DisplayUtils.getDisplaySize(this).x * widthCoefficient);
            int minWidth = ViewUtils.dpToPx(this, 240F);
            if (width < minWidth)
                width = minWidth;
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The button is only available after show(), so the watchers start toggling it from this
        // point.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        reference.set(button);
        if (parser != null) {
            // Setting the click handler on the button itself, rather than through the dialog
            // builder, keeps the dialog open after formatting.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final EditText editText = inputDialog.getEditText();
                        String source = editText.getText().toString();
                        // Reparses the current field text, not the original value, and rewrites it
                        // with an indent of 4. On a parse error the text is left as it was and the
                        // error is reported.
                        JSONObject parser = new JSONObject(source);
                        editText.setText(parser.toString(4));
                    } catch (Exception ex) {
                        Log.w(TAG, ex);
                        ErrorReporter.report(R.string.appclone_failed_parse_json, ex);
                    }
                }
            });
        }
    }

    private void launchApp() {
        try {
            // Any failure from reset is ignored so the launch below still runs.
            service.reset();
        } catch (Exception ex) {
        }
        try {
            Intent launchIntent = PackageUtils.getLaunchIntent(PreferencesEditorActivity.this, packageName);
            if (launchIntent != null) {
                // setFlags replaces any flags the launch intent already had with NEW_TASK alone,
                // which is needed when starting another app's activity from here.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            MessageUtils.showMessage(PreferencesEditorActivity.this, R.string.appclone_failed_start_app);
        }
    }
}
