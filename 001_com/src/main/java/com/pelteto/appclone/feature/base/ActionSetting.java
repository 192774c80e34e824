/*
 * Lets the user pick what action a clone performs and collects the extra value some choices need,
 * storing it in a second public CloneSettings field named at construction. ListSetting shows the
 * list of CloneSettings.Action values and asks canSelect before storing a choice; for "start other
 * app" and "execute task" this class first clears the extra field and opens a follow-up dialog.
 * The follow-up dialog writes the package name or task name into actionField, or resets the main
 * setting to NONE and broadcasts an update when the user backs out. Every option is accepted, so
 * ListSetting always stores the chosen action right after canSelect returns.
 */
package com.pelteto.appclone.feature.base;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.fragment.OriginalAppsMasterFragment;

import java.lang.reflect.Field;
import java.util.List;

import util.PackageUtils;
import util.appcompat.TextInputDialog;

@Tagged(values = "net.dinglisch.android.tasker.PERMISSION_RUN_TASKS")
public class ActionSetting extends ListSetting {

    /**
     * Reflected public CloneSettings field that holds the action's argument, such as a package
     * name or a task name; null means no argument has been chosen yet.
     */
    final Field actionField;

    public ActionSetting(int iconId, int titleId, String targetFieldName, String actionField) {
        super(iconId, titleId, targetFieldName, CloneSettings.Action.values(), R.array.actions);

        try {
            // Class.getField finds only public fields, so an unknown or non-public name fails here
            // at construction and is rethrown unchecked.
            this.actionField = CloneSettings.class.getField(actionField);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected final boolean canSelect(Object option, final DialogInterface dialog) {
        if (option == CloneSettings.Action.START_OTHER_APP) {
            try {
                // Clears any earlier argument before the picker opens, so a stale package name or
                // task name never pairs with the newly chosen action.
                actionField.set(cloneSettings, null);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }

            MainActivity activity = MainActivity.getInstance();
            final OriginalAppsMasterFragment originalAppsFragment = (OriginalAppsMasterFragment) activity.originalAppsTab.master;
            List<ApplicationInfo> applications = originalAppsFragment.getInstalledApplications();

            PackageUtils.DialogConfig config = PackageUtils.createAppPickerDialog(context, applications, new PackageUtils.SelectionListener() {
                @Override
                public void onAppSelected(String packageName) {
                    try {
                        // Stores the chosen package name but does not broadcast; the update comes
                        // from ListSetting's delayed broadcast after it stores the action.
                        actionField.set(cloneSettings, packageName);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }, new PackageUtils.IconProvider() {
                @Override
                public Drawable loadIcon(String packageName) {
                    return originalAppsFragment.getApplicationIcon(packageName);
                }
            });

            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.pref_action_selectOriginApp).setItems(config.items, config.onClickListener)
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.cancel();
                        }
                    }).create();

            alertDialog.setOnShowListener(config.onShowListener);

            // With cancelable off, the back key and outside taps do nothing, so the only way out
            // besides picking an app is the Cancel button, whose cancel() call fires the listener
            // below.
            alertDialog.setCancelable(false);
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    try {
                        // Backing out leaves no package to start, so the action falls back to
                        // NONE, overwriting the START_OTHER_APP value that ListSetting stored.
                        settingField.set(cloneSettings, CloneSettings.Action.NONE);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    broadcastUpdate();
                }
            });
            alertDialog.show();
            return true;

        } else if (option == CloneSettings.Action.EXECUTE_TASKER_TASK) {
            try {
                // Same reset as the app branch: no task name is kept until the user confirms a new
                // one.
                actionField.set(cloneSettings, null);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }

            final TextInputDialog inputDialog = new TextInputDialog(context) {
                @Override
                public EditText createInputView() {
                    TextView view = super.createInputView();

                    // Single-line text with each word capitalised and no suggestion bar;
                    // select-all on focus lets a prefilled name be replaced by typing.
                    view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    view.setSelectAllOnFocus(true);
                    return (EditText) view;
                }
            };

            inputDialog.setTitle(R.string.pref_action_enterTaskName)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface thisDialog, int which) {
                            String taskName = inputDialog.getInputText().toString();
                            try {
                                // The text is stored even when empty; the check below then turns
                                // an empty name into the NONE action, so an empty task name never
                                // stays paired with the task action.
                                actionField.set(cloneSettings, taskName);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }

                            if (TextUtils.isEmpty(taskName)) {
                                try {
                                    settingField.set(cloneSettings, CloneSettings.Action.NONE);
                                } catch (IllegalAccessException e) {
                                    throw new RuntimeException(e);
                                }
                                broadcastUpdate();
                            }
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    try {
                        // Cancelling the task dialog drops the task action entirely, as cancelling
                        // the app picker does.
                        settingField.set(cloneSettings, CloneSettings.Action.NONE);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    broadcastUpdate();
                }
            }).setCancelable(false).show();
            return true;
        }
        // All other actions need no argument and are accepted as they are.
        return true;
    }
}
