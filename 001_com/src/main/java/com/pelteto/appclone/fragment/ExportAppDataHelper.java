/*
 * Supplies the AppDataHelper callbacks for an export: an update-required state opens the
 * fragment's update dialog titled for export, and an export file request opens a save picker.
 */
package com.pelteto.appclone.fragment;

import android.content.pm.ApplicationInfo;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.util.AppDataHelper;
import com.pelteto.appclone.util.FilePicker;

final class ExportAppDataHelper extends AppDataHelper {

    final ExportClickListener listener;

    ExportAppDataHelper(ExportClickListener listener, MainActivity activity, ApplicationInfo appInfo) {
        super(activity, appInfo);
        this.listener = listener;
    }

    @Override
    public void onUpdateRequired() {
        listener.fragment.showUpdateDialog(R.string.export_app_data, listener.appInfo);
    }

    @Override
    public void onPickImportFile() {
        // Ignored
    }

    @Override
    public void onPickExportFile(String appUID) {
        // Request code 1 matches REQUEST_CODE_EXPORT_IMPORT_APP_DATA, so the result reaches the
        // fragment's onActivityResult; the suggested name is the UID plus .data, e.g. x becomes
        // x.data.
        FilePicker.showFilePicker(listener.fragment, 1, R.string.export_app_data, appUID + ".data", "data", new String[]{"data"});
    }
}
