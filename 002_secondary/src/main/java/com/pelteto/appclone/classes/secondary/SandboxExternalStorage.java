/*
 * Redirects the app's file access on shared external storage into a per-package subfolder, so
 * /sdcard/foo becomes /sdcard/<package>/foo, while the public media, download and document folders
 * stay shared. init replaces libcore's process-wide Libcore.os with MyOs, a ForwardingOs. Each
 * overridden path call in MyOs passes its paths through replacePath before delegating to the
 * previous Os. The MyOs constructor also creates the sandbox folders and records the excluded
 * public folders. It then swaps Environment's per-user environment so external directory lookups
 * come back rewritten, and patches cached external directory arrays on the app's base context.
 */
package com.pelteto.appclone.classes.secondary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Environment;
import android.os.UserHandle;
import android.system.ErrnoException;
import android.system.StructStat;
import android.system.StructStatVfs;
import android.text.TextUtils;

import com.pelteto.appclone.classes.secondary.util.Log;
import com.pelteto.appclone.classes.secondary.util.Utils;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import libcore.io.ForwardingOs;
import libcore.io.Libcore;
import libcore.io.Os;

public class SandboxExternalStorage {

    private static final String TAG = SandboxExternalStorage.class.getSimpleName();
    
    /**
     * Wraps whichever Os is installed at this moment. On an exception the previous Os stays in
     * place and the error is only logged.
     */
    public void init(Context context) {
        try {
            Libcore.os = new MyOs(context, Libcore.os);
            Log.i(TAG, "install; SandboxExternalStorage installed");
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }
    }
    
    private class MyOs extends ForwardingOs {
        
        private final static String ENV_EXTERNAL_STORAGE = "EXTERNAL_STORAGE";
        
        // set on the thread that is creating the sandbox folders, whose own file calls go unredirected
        private final ThreadLocal<Boolean> mIgnoreReplacePath = new ThreadLocal<>();
        /**
         * Sandbox folders still to be created; each one is set to null once it exists, so mkdirs
         * stops retrying it.
         */
        private File mMkDir;
        private File mMkDir2;
        /**
         * Two prefix pairs are tracked: the real storage root and the /sdcard alias. With root
         * /storage/emulated/0 and package com.example.app they map /storage/emulated/0 to
         * /storage/emulated/0/com.example.app, and /sdcard to /sdcard/com.example.app.
         */
        private String mOldPath;
        private String mNewPath;
        private String mOldPath2;
        private String mNewPath2;
        private String mPackageName;
        /**
         * Path prefixes under which replacePath returns paths unchanged; filled only by
         * addExcludedPath.
         */
        private List<String> mExcludedPaths = new ArrayList<String>();
        
        @SuppressLint("SdCardPath")
        MyOs(Context context, Os os) {
            super(os);
            mPackageName = context.getPackageName();
            File oldDirFile = Environment.getExternalStorageDirectory();
            mOldPath = oldDirFile.getPath();
            mOldPath2 = "/sdcard";
            File newDirFile = new File(oldDirFile, mPackageName);
            mNewPath = newDirFile.getPath();
            mNewPath2 = "/sdcard/" + mPackageName;
            mMkDir = new File(mNewPath);
            mMkDir2 = new File(mNewPath2);
            // A folder that cannot be created here is retried through mkdirs on every later path
            // rewrite.
            mkdirs();
            addExcludedPath(Environment.DIRECTORY_MUSIC);
            addExcludedPath(Environment.DIRECTORY_PODCASTS);
            addExcludedPath(Environment.DIRECTORY_RINGTONES);
            addExcludedPath(Environment.DIRECTORY_ALARMS);
            addExcludedPath(Environment.DIRECTORY_NOTIFICATIONS);
            addExcludedPath(Environment.DIRECTORY_PICTURES);
            addExcludedPath(Environment.DIRECTORY_MOVIES);
            addExcludedPath(Environment.DIRECTORY_DOWNLOADS);
            addExcludedPath(Environment.DIRECTORY_DCIM);
            // DIRECTORY_DOCUMENTS exists only from API 19, so older devices do not exclude a
            // documents folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                addExcludedPath(Environment.DIRECTORY_DOCUMENTS);
            }
            Log.i(TAG, "SandboxExternalStorageOs; mPackageName: " + mPackageName +
                    ", mOldPath: " + mOldPath +
                    ", mNewPath: " + mNewPath +
                    ", mOldPath2: " + mOldPath2 +
                    ", mNewPath2: " + mNewPath2 +
                    ", mMkDir: " + mMkDir +
                    ", mMkDir2: " + mMkDir2 +
                    ", mExcludedPaths: " + mExcludedPaths);
            // Runs before updateExternalDirs, whose Environment.getExternalStorageDirectory call
            // and the androidDir check after it rely on the swapped environment.
            hookIntoEnvironmentGetExternalStorageDirectory();
            updateExternalDirs(context);
        }
        
        private void hookIntoEnvironmentGetExternalStorageDirectory() {
            try {
                // UserHandle.myUserId is reached by reflection, and the replacement environment is
                // built for that same user id.
                int myUserId = (Integer) UserHandle.class.getMethod("myUserId").invoke(null);
                Log.i(TAG, "hookIntoEnvironmentGetExternalStorageDirectory; myUserId: " + myUserId);
                // Environment keeps the current user's directories in the static sCurrentUser
                // field, so replacing it changes Environment's external directory lookups for the
                // whole process.
                Field field = Environment.class.getDeclaredField("sCurrentUser");
                field.setAccessible(true);
                final Environment.UserEnvironment originalUserEnvironment =
                        (Environment.UserEnvironment)field.get(null);
                Log.i(TAG, "hookIntoEnvironmentGetExternalStorageDirectory; " +
                        "originalUserEnvironment: " + originalUserEnvironment);
                Environment.UserEnvironment userEnvironment =
                        new Environment.UserEnvironment(myUserId) {
                    @Override
                    public File[] getExternalDirs() {
                        // Each entry of the array returned by the original environment is replaced
                        // by its replacePath form, including any excluded-folder and package
                        // checks.
                        File[] externalDirs = originalUserEnvironment.getExternalDirs();
                        for (int i = 0; i < externalDirs.length; i++) {
                            externalDirs[i] = new File(replacePath(externalDirs[i].getPath()));
                        }
                        return externalDirs;
                    }
                };
                field.set(null, userEnvironment);
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
        }
        
        @SuppressLint("NewApi")
        private void updateExternalDirs(Context context) {
            try {
                File[] obbDirs = context.getObbDirs();
                Log.i(TAG, "updateExternalDirs; obbDirs: " + Arrays.asList(obbDirs));
            } catch (NoSuchMethodError ex) {
                //getObbDirs not available
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
            try {
                File[] externalFilesDirs = context.getExternalFilesDirs(null);
                Log.i(TAG, "updateExternalDirs; externalFilesDirs: " + Arrays.asList(externalFilesDirs));
            } catch (NoSuchMethodError ex) {
                //getExternalFilesDirs not available
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
            try {
                File[] externalCacheDirs = context.getExternalCacheDirs();
                Log.i(TAG, "updateExternalDirs; externalCacheDirs: " + Arrays.asList(externalCacheDirs));
            } catch (NoSuchMethodError ex) {
                //getExternalCacheDirs not available
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    File[] externalMediaDirs = context.getExternalMediaDirs();
                    Log.i(TAG, "updateExternalDirs; externalMediaDirs: " + Arrays.asList(externalMediaDirs));
                }
                // The application's ContextWrapper mBase is searched for the four mExternal*Dirs
                // fields named below; any field its class does not declare is skipped.
                Context application = context.getApplicationContext();

                Field field = ContextWrapper.class.getDeclaredField("mBase");
                field.setAccessible(true);

                final Object mBase = field.get(application);
                updateExternalDirs(mBase, "mExternalObbDirs");
                updateExternalDirs(mBase, "mExternalFilesDirs");
                updateExternalDirs(mBase, "mExternalCacheDirs");
                updateExternalDirs(mBase, "mExternalMediaDirs");
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                Log.i(TAG, "updateExternalDirs; externalStorageDirectory: " +
                        externalStorageDirectory);
                File androidDir = new File(externalStorageDirectory, "Android");
                Log.i(TAG, "updateExternalDirs; androidDir: " + androidDir);
                // The Android folder is deleted only when the storage root already resolves inside
                // the sandbox, for example /storage/emulated/0/com.example.app/Android. The shared
                // /storage/emulated/0/Android is left alone by this step.
                if (androidDir.getPath().contains(mPackageName)) {
                    boolean deleted = Utils.deleteDirectory(androidDir);
                    if (!deleted) {
                        Log.i(TAG, "updateExternalDirs; failed to delete androidDir: " +
                                androidDir);
                    }
                }
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
        }

        /**
         * Removes the sandbox prefix in front of Android/ in each File of the named array. For
         * example, /storage/emulated/0/com.example.app/Android/data/com.example.app/files becomes
         * /storage/emulated/0/Android/data/com.example.app/files. A missing field or a null array
         * leaves nothing to change, and every exception is handled inside.
         */
        private void updateExternalDirs(final Object mBase, final String fieldName) throws Exception {
            try {
                Field field = mBase.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                File[] externalFilesDirs = (File[]) field.get(mBase);
                if (externalFilesDirs != null) {
                    for (int i = 0; i < externalFilesDirs.length; i++) {
                        String path = externalFilesDirs[i].getPath();
                        Log.i(TAG, "updateExternalDirs; path: " + path);
                        String newPath = path.replace("/" + mPackageName + "/Android/", "/Android/");
                        Log.i(TAG, "updateExternalDirs; newPath: " + newPath);
                        externalFilesDirs[i] = new File(newPath);
                    }
                }
            } catch (NoSuchFieldException ex) {
                //ignore
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
        }
        
        /**
         * Records the public folder for one type, plus its /sdcard alias when it lies under the
         * real root. For example, /storage/emulated/0/Music also adds /sdcard/Music. Empty paths
         * are skipped.
         */
        private void addExcludedPath(String type) {
            try {
                File file = Environment.getExternalStoragePublicDirectory(type);
                String path = file.getPath();
                if (!TextUtils.isEmpty(path)) {
                    mExcludedPaths.add(path);
                    if (path.startsWith(mOldPath) && !mOldPath.equals(mOldPath2)) {
                        mExcludedPaths.add(mOldPath2 + path.substring(mOldPath.length()));
                    }
                }
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
        }
        
        private void mkdirs() {
            if (mMkDir != null) {
                if (mkdir(mMkDir)) {
                    mMkDir = null;
                }
            }
            if (mMkDir2 != null) {
                if (mkdir(mMkDir2)) {
                    mMkDir2 = null;
                }
            }
        }

        /**
         * Returns true when the directory already exists or mkdirs creates it. A plain file of
         * that name, or any exception, gives false, so mkdirs keeps retrying.
         */
        private boolean mkdir(File mkDir) {
            try {
                if ((mkDir.exists() && mkDir.isDirectory()) || mkDir.mkdirs()) {
                    Log.i(TAG, "mkdir; directory exists/created; mkDir: " + mkDir);
                    return true;
                }
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
            Log.i(TAG, "mkdir; directory NOT created; mMkDir: " + mkDir);
            return false;
        }

        /**
         * Returns the path unchanged on the thread that is creating folders, for /acct/ and
         * /vendor/ paths, and under excluded folders. Otherwise it swaps the real root prefix for
         * the sandbox one, falling back to the /sdcard pair only when that swap changed nothing.
         * For example, /sdcard/foo.txt does not contain /storage/emulated/0, so it becomes
         * /sdcard/com.example.app/foo.txt.
         */
        private String replacePath(String path) {
            String newPath = path;
            if ((mOldPath != null) && (mNewPath != null) && (newPath != null) &&
                    !Boolean.TRUE.equals(mIgnoreReplacePath.get())) {
                if (!(path.startsWith("/acct/") || path.startsWith("/vendor/"))) {
                    if (!path.contains(mPackageName)) {
                        for (String p : mExcludedPaths) {
                            if (path.startsWith(p)) {
                                return path;
                            }
                        }
                        // The flag makes any file calls during folder creation pass through
                        // unrewritten; finally clears it even when creation throws.
                        mIgnoreReplacePath.set(true);
                        try {
                            mkdirs();
                        } finally {
                            mIgnoreReplacePath.set(false);
                        }
                        // String.replace swaps every occurrence of the prefix, not only a leading
                        // one.
                        newPath = path.replace(mOldPath, mNewPath);
                        if (newPath.equals(path)) {
                            newPath = newPath.replace(mOldPath2, mNewPath2);
                        }
                        if (!newPath.equals(path)) {
                            Log.i(TAG, "replacePath; path: " + path +
                                    ", newPath: " + newPath);
                        }
                    } else {
                        // A path that names the package only loses the sandbox prefix in front of
                        // /Android/. For example, /sdcard/com.example.app/Android/data becomes
                        // /sdcard/Android/data, while
                        // /storage/emulated/0/Android/data/com.example.app/files has no such
                        // prefix and passes through unchanged.
                        newPath = path.replace("/" + mPackageName + "/Android/", "/Android/");
                    }
                }
            }
            return newPath;
        }
        
        /**
         * This and the path overrides below hand the rewritten path to the wrapped Os; arguments
         * that are not paths pass through untouched.
         */
        @Override
        public boolean access(String path, int mode) throws ErrnoException {
            return super.access(replacePath(path), mode);
        }

        @Override
        public void chmod(String path, int mode) throws ErrnoException {
            super.chmod(replacePath(path), mode);
        }

        @Override
        public void chown(String path, int uid, int gid) throws ErrnoException {
            super.chown(replacePath(path), uid, gid);
        }

        @Override
        public String getenv(String name) {
            // Does not go through replacePath, so exclusions and the folder-creation flag do not
            // apply. For example, EXTERNAL_STORAGE=/sdcard reads as /sdcard/com.example.app.
            String env = super.getenv(name);
            if (ENV_EXTERNAL_STORAGE.equals(name)) {
                env += "/" + mPackageName;
            }
            return env;
        }

        @Override
        public byte[] getxattr(String path, String name) throws ErrnoException {
            return super.getxattr(replacePath(path), name);
        }

        @Override
        public void lchown(String path, int uid, int gid) throws ErrnoException {
            super.lchown(replacePath(path), uid, gid);
        }

        @Override
        public void link(String oldPath, String newPath) throws ErrnoException {
            super.link(replacePath(oldPath), replacePath(newPath));
        }

        @Override
        public StructStat lstat(String path) throws ErrnoException {
            return super.lstat(replacePath(path));
        }

        @Override
        public void mkdir(String path, int mode) throws ErrnoException {
            super.mkdir(replacePath(path), mode);
        }

        @Override
        public void mkfifo(String path, int mode) throws ErrnoException {
            super.mkfifo(replacePath(path), mode);
        }

        @Override
        public FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
            return super.open(replacePath(path), flags, mode);
        }

        @Override
        public String readlink(String path) throws ErrnoException {
            // Only the link's own location is rewritten; the target string it returns comes back
            // exactly as stored.
            return super.readlink(replacePath(path));
        }

        @Override
        public void remove(String path) throws ErrnoException {
            super.remove(replacePath(path));
        }

        @Override
        public void removexattr(String path, String name) throws ErrnoException {
            super.removexattr(replacePath(path), name);
        }

        @Override
        public void rename(String oldPath, String newPath) throws ErrnoException {
            // Both ends are rewritten independently, so renaming a file from an excluded folder
            // into a redirected one moves it across the sandbox boundary.
            super.rename(replacePath(oldPath), replacePath(newPath));
        }

        @Override
        public void setxattr(String path, String name, byte[] value, int flags) throws ErrnoException {
            super.setxattr(replacePath(path), name, value, flags);
        }

        @Override
        public StructStat stat(String path) throws ErrnoException {
            return super.stat(replacePath(path));
        }

        @Override
        public StructStatVfs statvfs(String path) throws ErrnoException {
            return super.statvfs(replacePath(path));
        }

        @Override
        public void symlink(String oldPath, String newPath) throws ErrnoException {
            // The link target text is rewritten as well as the link location, so the stored target
            // points into the sandbox.
            super.symlink(replacePath(oldPath), replacePath(newPath));
        }

        @Override
        public void unlink(String pathname) throws ErrnoException {
            super.unlink(replacePath(pathname));
        }
    }
    
}
