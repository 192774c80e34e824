// Stand-in for nbsp's MaterialFilePicker (the fork with save, folder and storage-framework modes): builds the
// intent for FilePickerActivity, which returns the chosen path as the "result_file_path" extra.
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import java.util.regex.Pattern;

public class MaterialFilePicker {
    private Activity activity;
    private Fragment fragment;
    private int requestCode;
    private final Intent intent = new Intent();

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withSupportFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withPath(String path) {
        intent.putExtra(FilePickerActivity.ARG_PATH, path);
        return this;
    }

    public MaterialFilePicker withTitle(String title) {
        intent.putExtra(FilePickerActivity.ARG_TITLE, title);
        return this;
    }

    public MaterialFilePicker withFilter(Pattern pattern) {
        intent.putExtra(FilePickerActivity.ARG_FILTER, pattern.pattern());
        return this;
    }

    public MaterialFilePicker withStorageFrameworkEnabled(boolean enabled) {
        intent.putExtra(FilePickerActivity.ARG_STORAGE_FRAMEWORK, enabled);
        return this;
    }

    public MaterialFilePicker withChooseFolderMode(boolean folderMode) {
        intent.putExtra(FilePickerActivity.ARG_FOLDER_MODE, folderMode);
        return this;
    }

    public MaterialFilePicker withSaveMode(boolean saveMode) {
        intent.putExtra(FilePickerActivity.ARG_SAVE_MODE, saveMode);
        return this;
    }

    public MaterialFilePicker withSaveFileName(String fileName) {
        intent.putExtra(FilePickerActivity.ARG_SAVE_NAME, fileName);
        return this;
    }

    public MaterialFilePicker withSaveFileExtension(String extension) {
        intent.putExtra(FilePickerActivity.ARG_SAVE_EXTENSION, extension);
        return this;
    }

    public void start() {
        if (fragment != null) {
            intent.setClass(fragment.getActivity(), FilePickerActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            intent.setClass(activity, FilePickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        } else {
            throw new IllegalStateException("You must provide an activity or a fragment");
        }
    }
}
