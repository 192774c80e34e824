/*
 * Option that edits the clone's list of notification text replacements in a generic
 * EntryListDialog. Each Replacement becomes a NamePair. Its replace text goes in first, its with
 * text in second, ignoreCase in the enabled flag, and the four target flags (title, content,
 * messages, actions) in the extras map under fixed keys. The dialog subclass adds four check boxes
 * that write into the selected item's extras. Pressing OK rebuilds the whole list from the
 * dialog's items. Every dismissal, cancel included, broadcasts an update.
 */
package com.pelteto.appclone.notification;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelteto.appclone.CloneSettings.Replacement;
import com.pelteto.appclone.R;
import com.pelteto.appclone.dialog.EntryListDialog;
import com.pelteto.appclone.dialog.EntryListDialog.NamePair;
import com.pelteto.appclone.feature.base.AbstractOption;
import com.pelteto.appclone.feature.base.Advanced;
import com.pelteto.appclone.feature.base.FeatureMarker;
import com.pelteto.appclone.feature.base.Restricted;
import com.pelteto.appclone.feature.base.VersionTag;

import java.util.ArrayList;
import java.util.List;

@VersionTag(version = "1.4.7")
@FeatureMarker
@Restricted
@Advanced
public final class NotificationTextReplacementsPreference extends AbstractOption {
    public NotificationTextReplacementsPreference() {
        super(R.drawable.ic_text_replacement_24dp, R.string.action_notification_text_replacements);
    }

    @Override
    public Boolean getCheckedState() {
        // The option is on whenever at least one replacement exists, whatever its target flags
        // are.
        return !cloneSettings.notificationTextReplacements.isEmpty();
    }

    @Override
    public void onClick() {
        final List<NamePair> items = new ArrayList<>();
        for (Replacement replacement : cloneSettings.notificationTextReplacements) {
            final NamePair namePair = new NamePair();
            namePair.first = replacement.replace;
            namePair.second = replacement.with;
            // The enabled flag carries ignoreCase here, and the OK handler passes it back in the
            // ignoreCase position of the Replacement constructor.
            namePair.enabled = replacement.ignoreCase;
            // These four key strings must be spelled the same in createItem, the check box
            // listeners, updateFields and the OK handler. Those places unbox the stored values, so
            // a missing key gives null and a NullPointerException.
            namePair.extras.put("replaceInTitle", replacement.replaceInTitle);
            namePair.extras.put("replaceInContent", replacement.replaceInContent);
            namePair.extras.put("replaceInMessages", replacement.replaceInMessages);
            namePair.extras.put("replaceInActions", replacement.replaceInActions);
            items.add(namePair);
        }

        final EntryListDialog dialog = new EntryListDialog(context, items) {
            @NonNull
            @Override
            public NamePair createItem() {
                // New entries start with all four targets set to true, the same state updateFields
                // shows for the empty item. Without these defaults the OK handler's unboxing would
                // fail on a new entry.
                final NamePair item = super.createItem();
                item.extras.put("replaceInTitle", true);
                item.extras.put("replaceInContent", true);
                item.extras.put("replaceInMessages", true);
                item.extras.put("replaceInActions", true);
                return item;
            }

            // These views are set only in setupContainer and then used by updateFields, so
            // setupContainer must run before updateFields.
            private View contentView;
            private CheckBox replaceInTitleBox;
            private CheckBox replaceInContentBox;
            private CheckBox replaceInMessagesBox;
            private CheckBox replaceInActionsBox;

            @Override
            public void setupContainer(ViewGroup container) {
                // Inflating with the container as root attaches the layout to it, so the check
                // boxes appear inside the dialog's own area.
                contentView = LayoutInflater.from(NotificationTextReplacementsPreference.this.context)
                        .inflate(R.layout.notification_replacements_content_view, container);

                replaceInTitleBox = (CheckBox) contentView.findViewById(R.id.replace_in_title);
                replaceInContentBox = (CheckBox) contentView.findViewById(R.id.replace_in_content);
                replaceInMessagesBox = (CheckBox) contentView.findViewById(R.id.replace_in_messages);
                replaceInActionsBox = (CheckBox) contentView.findViewById(R.id.replace_in_actions);

                replaceInTitleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each toggle writes straight into the item selected at that moment. When
                        // updateFields calls setChecked and the state changes, that also fires
                        // these listeners and writes the shown value back into the selected item.
                        selected.extras.put("replaceInTitle", isChecked);
                    }
                });
                replaceInContentBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        selected.extras.put("replaceInContent", isChecked);
                    }
                });
                replaceInMessagesBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        selected.extras.put("replaceInMessages", isChecked);
                    }
                });
                replaceInActionsBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        selected.extras.put("replaceInActions", isChecked);
                    }
                });
            }

            @Override
            public void updateFields() {
                // The empty item stands for an entry not yet added, so the boxes show the same
                // all-true defaults as createItem instead of reading extras.
                if (selected == emptyItem) {
                    replaceInTitleBox.setChecked(true);
                    replaceInContentBox.setChecked(true);
                    replaceInMessagesBox.setChecked(true);
                    replaceInActionsBox.setChecked(true);
                } else {
                    // The Boolean casts are unboxed by setChecked, so a selected item missing any
                    // of the four keys throws here.
                    replaceInTitleBox.setChecked((Boolean) selected.extras.get("replaceInTitle"));
                    replaceInContentBox.setChecked((Boolean) selected.extras.get("replaceInContent"));
                    replaceInMessagesBox.setChecked((Boolean) selected.extras.get("replaceInMessages"));
                    replaceInActionsBox.setChecked((Boolean) selected.extras.get("replaceInActions"));
                }

                super.updateFields();
            }
        };

        dialog.setTitle(R.string.action_notification_text_replacements)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The list is cleared and rebuilt, so entries deleted in the dialog are
                        // dropped and the order follows dialog.getItems(). Cancel writes nothing
                        // back, because only this listener touches the list.
                        cloneSettings.notificationTextReplacements.clear();
                        for (NamePair namePair : dialog.getItems()) {
                            // The arguments use the same mapping that built the items. For
                            // example, a pair "foo"/"bar" with enabled true and only
                            // replaceInTitle true becomes a Replacement of foo by bar with
                            // ignoreCase set, applied to titles only.
                            cloneSettings.notificationTextReplacements.add(new Replacement(namePair.first,
                                    namePair.second, namePair.enabled, (boolean) namePair.extras.get("replaceInTitle"),
                                    (boolean) namePair.extras.get("replaceInContent"),
                                    (boolean) namePair.extras.get("replaceInMessages"),
                                    (boolean) namePair.extras.get("replaceInActions")));
                        }
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs on every dismissal, so an update is broadcast after cancel as well,
                // even though nothing changed.
                broadcastUpdate();
            }
        }).show();
    }
}
