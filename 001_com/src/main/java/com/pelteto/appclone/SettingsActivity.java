package com.pelteto.appclone;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;

import com.pelteto.appclone.dialog.CustomCertificateDialog;
import com.pelteto.appclone.dialog.MasterPasswordDialog;

import java.util.LinkedHashMap;

import util.IconPackProcessor;
import util.appcompat.ToolbarPreferenceActivity;

/** The app settings screen, opened from the drawer: install, notification, icon pack, master password and signing key preferences. */
public class SettingsActivity extends ToolbarPreferenceActivity {
    private CustomCertificateDialog certificateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_preferences);
        toolbar.setTitle(R.string.item_settings);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinkedHashMap<String, String> iconPacks = IconPackProcessor.getIconPacks(this);
        ListPreference iconPack = (ListPreference) findPreference("preferred_icon_pack_package_name");
        iconPack.setEntries(iconPacks.values().toArray(new CharSequence[0]));
        iconPack.setEntryValues(iconPacks.keySet().toArray(new CharSequence[0]));
        iconPack.setEnabled(!iconPacks.isEmpty());

        findPreference("master_password").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new MasterPasswordDialog(SettingsActivity.this).show();
                return true;
            }
        });
        findPreference("custom_keystore").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                certificateDialog = new CustomCertificateDialog(SettingsActivity.this);
                certificateDialog.show();
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (certificateDialog != null) {
            certificateDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
