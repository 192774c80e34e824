/*
 * Supplies the AppDataHelper callbacks for an import: an update-required state opens the
 * fragment's update dialog titled for import, and an import file request opens a picker limited to
 * data files.
 */
package com.pelteto.appclone.fragment;

import android.content.pm.ApplicationInfo;

import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.util.AppDataHelper;
import com.pelteto.appclone.util.FilePicker;

final class ImportAppDataHelper extends AppDataHelper {

    final ImportClickListener listener;

    ImportAppDataHelper(ImportClickListener listener, MainActivity activity, ApplicationInfo appInfo) {
        super(activity, appInfo);
        this.listener = listener;
    }

    @Override
    public void onUpdateRequired() {
        listener.fragment.showUpdateDialog(R.string.import_app_data, listener.appInfo);
    }

    @Override
    public void onPickImportFile() {
        // Request code 1 matches REQUEST_CODE_EXPORT_IMPORT_APP_DATA, so the picked file comes
        // back through the fragment's onActivityResult in IMPORT mode.
        FilePicker.showFilePicker(listener.fragment, 1, R.string.import_app_data, new String[]{"data"});
    }

    @Override
    public void onPickExportFile(String appUID) {
        // Ignored
    }
}
