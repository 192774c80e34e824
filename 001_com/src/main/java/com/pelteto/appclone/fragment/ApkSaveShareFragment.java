/*
 * Lets subclasses export the APK files of installed apps, either by copying them to a location the
 * user picks or by sending content URIs to a share chooser. onSave passes the selection through
 * removeDuplicates, keeps it in mSaveApplicationInfoHolders and opens a file picker for one app or
 * a folder picker for several. The picker's answer comes back through onActivityResult, which
 * hands its Intent to save. save then copies on a background thread and reports the outcome
 * through mHandler. onSave must therefore run before the picker result arrives, because save reads
 * the stored selection.
 */
package com.pelteto.appclone.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;

import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.R;
import com.pelteto.appclone.util.FilePicker;
import com.pelteto.appclone.util.MessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import util.ErrorReporter;

/**
 * Abstract base for master lists that offer Save and Share; subclasses call onSave and onShare
 * with the user's chosen apps.
 */
@SuppressWarnings("EmptyMethod")
public abstract class ApkSaveShareFragment extends MyMasterFragment {

    private static final String TAG = ApkSaveShareFragment.class.getSimpleName();
    /**
     * Both pickers use this one code, so save tells file mode from folder mode by the size of the
     * stored selection, not by the request code.
     */
    private static final int REQUEST_CODE_SAVE_FILE = 0;
    /**
     * Filled by onSave and read later by save; it stays null until onSave has run at least once.
     */
    private Collection<CloneApp> mSaveApplicationInfoHolders;
    private int mCount = 5;

    
    @Override
    public void updateData() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that arrives after the fragment is detached is dropped, because save needs
        // getActivity and getContext.
        if (!isAdded()) {
            return;
        }
        // Only a confirmed pick starts a copy; a cancelled picker just falls through to the
        // superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SAVE_FILE: {
                    save(data);
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onSave(Collection<CloneApp> applicationInfoHolders) {
        if (!isAdded()) {
            return;
        }

        try {
            removeDuplicates(applicationInfoHolders);
            mSaveApplicationInfoHolders = applicationInfoHolders;
            // One app gets a file picker that suggests its export name with an "apk" extension;
            // several apps get a folder picker, and each file is named later inside that folder.
            if (mSaveApplicationInfoHolders.size() == 1) {
                CloneApp singleAppInfoHolder = mSaveApplicationInfoHolders.iterator().next();

                FilePicker.showFilePicker(this, REQUEST_CODE_SAVE_FILE, R.string.dot_do_save, singleAppInfoHolder.getExportFileName(getContext()), "apk",
                        new String[]{"apk"});

            } else {
                FilePicker.showFolderPicker(this, REQUEST_CODE_SAVE_FILE, R.string.dot_do_save);
            }
        } catch (Exception e) {
            // Picker failures are logged and reported, not thrown to the caller.
            Log.w(TAG, e);
            ErrorReporter.report(R.string.cant_save_file, e);
        }
    }

    protected void onShare(final Collection<CloneApp> applicationInfoHolders) {
        if (!isAdded()) {
            return;
        }
        try {
            removeDuplicates(applicationInfoHolders);

            // A single app is sent with ACTION_SEND and one EXTRA_STREAM Uri; several apps use
            // ACTION_SEND_MULTIPLE with a parcelable list of Uris.
            if (applicationInfoHolders.size() == 1) {
                ApplicationInfo appInfo = applicationInfoHolders.iterator().next().getApplicationInfo(getContext());
                final String labelText = appInfo.name;
                final String filePath = appInfo.publicSourceDir;

                Uri uri = Uri.parse("content://" + getActivity().getPackageName() + ".provider.ApkProvider/" + filePath);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_SUBJECT, labelText);

                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, getString(R.string.dot_do_share)));


            } else {
                ArrayList<Uri> uris = new ArrayList<>();
                for (CloneApp item : applicationInfoHolders) {
                    ApplicationInfo appInfo = item.getApplicationInfo(getContext());
                    String filePath = appInfo.publicSourceDir;
                    uris.add(Uri.parse("content://" + getActivity().getPackageName() + ".provider.ApkProvider/" + filePath));
                }
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("application/vnd.android.package-archive");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                startActivity(Intent.createChooser(intent, getString(R.string.dot_do_share)));
            }
        } catch (Exception e) {
            Log.w(TAG, e);
            ErrorReporter.report(R.string.cant_share_file, e);
        }
    }

    protected void save(final Intent intent) {
        if (!isAdded()) {
            return;
        }
        // The plural form of the message is chosen from the same size test that picked the picker
        // type.
        int messageResId = mSaveApplicationInfoHolders.size() == 1 ? R.string.saving_message : R.string.saving_messages;
        MessageUtils.showMessageWithAction(getActivity(), messageResId, R.string.brittle_dot, null, true);

        // The copy runs off the main thread; messages shown from the folder branch and from the
        // error path are posted to mHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    Context context = getContext();
                    if (mSaveApplicationInfoHolders.size() == 1) {
                        CloneApp appInfoHolder = mSaveApplicationInfoHolders.iterator().next();
                        ApplicationInfo appInfo = appInfoHolder.getApplicationInfo(context);
                        // In single-file mode the picker's Intent is turned into an output stream
                        // by FilePicker, so the target may be a document rather than a plain path.
                        OutputStream fileOutputStream = FilePicker.openOutputStream(context, intent);
                        try {
                            FileUtils.copyFile(new File(appInfo.publicSourceDir), fileOutputStream);
                            MessageUtils.showMessage(getActivity(), R.string.saved_message, true);
                        } finally {
                            // Closing in finally releases the stream even when the copy throws;
                            // the exception still reaches the outer catch.
                            IOUtils.closeQuietly(fileOutputStream);
                        }
                    } else {
                        // In folder mode the Intent resolves to a directory, and each APK is
                        // written there under its export name.
                        File folder = FilePicker.getResultFile(intent);
                        for (CloneApp appInfoHolder : mSaveApplicationInfoHolders) {
                            ApplicationInfo appInfo = appInfoHolder.getApplicationInfo(context);
                            String exportFileName = appInfoHolder.getExportFileName(context);
                            File destFile = new File(folder, exportFileName);

                            // FileOutputStream opens without append, so an existing file with the
                            // same name is overwritten.
                            FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                            try {
                                FileUtils.copyFile(new File(appInfo.publicSourceDir), fileOutputStream);
                            } finally {
                                IOUtils.closeQuietly(fileOutputStream);
                            }
                        }
                        int doneMessageResId = R.string.saved_messages;
                        final int messageResId = doneMessageResId;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any exception from showing the message is only logged, so a
                                // failed UI update cannot crash the post.
                                try {
                                    MessageUtils.showMessage(getActivity(), messageResId, true);
                                } catch (Exception e) {
                                    Log.w(TAG, e);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.w(TAG, e);
                    final int messageResId = R.string.cant_save_file;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MessageUtils.showMessage(getActivity(), messageResId, true);
                            } catch (Exception e) {
                                Log.w(TAG, e);
                            }
                        }
                    });
                }
            }
        }.start();
    }
}
