/*
 * Builds a dialog that shows the PNG drawables of an installed package's APK as a grid of
 * thumbnails and hands the chosen image to a listener. The constructor sets up a progress bar and
 * a hidden grid. A background thread then opens the APK with ZipInput, picks the entries, and
 * posts them through the handler to fill the adapter and swap the progress bar for the grid. The
 * open ZipInput is shared by that thread, by the adapter (which reopens entries to draw and
 * deliver them) and by closeZip, which runs when the dialog made by create() is dismissed or when
 * this builder is finalized.
 */
package com.pelteto.appclone.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pelteto.appclone.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kellinwood.zipio.ZioEntry;
import kellinwood.zipio.ZipInput;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

import util.ViewUtils;

public class ImageResourcesDialog extends AlertDialog.Builder {

    static final String TAG = ImageResourcesDialog.class.getSimpleName();

    /**
     * Created on the constructor's thread, so runnables posted from the loader thread run on that
     * thread's looper, where the views and the adapter list are touched.
     */
    private Handler handler = new Handler();
    private int thumbSize;
    /**
     * Opened by the loader thread and left open so entry streams can be read later for drawing and
     * delivery; closeZip closes it and sets it to null.
     */
    private ZipInput zipInput;
    public ImageSelectListener listener;
    /**
     * Set by create(); the item click listener dismisses through it, so items are only clickable
     * safely on a dialog built by this builder's create().
     */
    AlertDialog dialog;

    public ImageResourcesDialog(final Activity activity, String packageName) {
        super(activity);

        final ApplicationInfo appInfo = util.PackageUtils.getApplicationInfo(getContext(), packageName);

        try {
            setTitle(appInfo.loadLabel(activity.getPackageManager()));
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        Point ss = util.DisplayUtils.getDisplaySize(activity);
        thumbSize = ViewUtils.dpToPx(getContext(), 55f);
        // Each column gets about 1.75 thumbnails of width; for example, with thumbSize 110 px and
        // a display 1080 px wide, 1080 / 192.5 ≈ 5.6 rounds to 6 columns.
        final int columnCount = Math.round(ss.x / (thumbSize * 1.75f));

        final RecyclerView recyclerView = new RecyclerView(activity);
        final LinearLayout.LayoutParams recyclerViewLP = new LinearLayout.LayoutParams(-2, -2);
        recyclerView.setLayoutParams(recyclerViewLP);
        ViewUtils.setPaddingTop(recyclerView, 8f);
        ViewUtils.setPaddingHorizontal(recyclerView, 24f);

        GridLayoutManager itemsLayoutManager = new GridLayoutManager(activity, columnCount);
        recyclerView.setLayoutManager(itemsLayoutManager);

        final ImageAdapter adapter = new ImageAdapter(activity);
        recyclerView.setAdapter(adapter);

        // Stays hidden until the loader thread posts its results; the progress bar fills the space
        // meanwhile.
        recyclerView.setVisibility(View.GONE);

        final ProgressBar progressBar = new ProgressBar(activity);
        IndeterminateCircularProgressDrawable indeterminateProgressDrawable = new IndeterminateCircularProgressDrawable(activity);
        indeterminateProgressDrawable.setTint(activity.getResources().getColor(R.color.colorAccent));
        progressBar.setProgressDrawable(indeterminateProgressDrawable);
        progressBar.setIndeterminateDrawable(indeterminateProgressDrawable);
        ViewUtils.setPadding(progressBar, 32f);
        ViewUtils.setMargins(progressBar, 16f);

        LinearLayout customView = new LinearLayout(activity);
        customView.setGravity(Gravity.CENTER);
        customView.addView(progressBar);
        customView.addView(recyclerView);

        setView(customView);

        new Thread() {
            @Override
            public void run() {
                try {
                    // Reads the package's APK from publicSourceDir; any exception while reading,
                    // including from a null appInfo, is caught below and only logged, leaving the
                    // progress bar shown.
                    zipInput = ZipInput.read(appInfo.publicSourceDir);

                    Map<String, ZioEntry> entries = new LinkedHashMap<>();
                    Map<String, ZioEntry> zipEntries = zipInput.getEntries();
                    for (String key : zipEntries.keySet()) {
                        if (key == null) continue;

                        // Keeps only PNGs under res/drawable* folders, skipping nine-patch files
                        // and any path containing "/abc_"; for example res/drawable-hdpi/icon.png
                        // passes, res/drawable/frame.9.png does not.
                        if (key.startsWith("res/drawable") && key.endsWith(".png") && !key.endsWith(".9.png") && !key.contains("/abc_")) {
                            Log.i(TAG, "ImageResourcesDialog; key: " + key);

                            // Keys by bare file name, so the same image in several density folders
                            // collapses into one entry.
                            String entryName = FilenameUtils.getName(key);

                            ZioEntry entry = zipEntries.get(key);
                            if (entry != null) {
                                // keep only the largest image per file name
                                ZioEntry prevEntry = entries.get(entryName);
                                // Example: drawable-mdpi/icon.png with getSize() 2000 and
                                // drawable-xxhdpi/icon.png with 9000 leave the xxhdpi entry under
                                // "icon.png"; the LinkedHashMap keeps the position where that name
                                // was first seen.
                                if (prevEntry == null || prevEntry.getSize() < entry.getSize()) {
                                    entries.put(entryName, entry);
                                }
                            }
                        }
                    }

                    // The view changes and the adapter list update run on the handler's thread,
                    // not on the loader thread.
                    handler.post(() -> {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        adapter.entries.addAll(entries.values());
                        adapter.notifyDataSetChanged();
                    });
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        }.start();
    }

    /**
     * Can be called repeatedly: close errors are ignored and the field is cleared, so later calls
     * do nothing.
     */
    private void closeZip() {
        if (zipInput != null) {
            try {
                zipInput.close();
            } catch (Exception unused) {}
            zipInput = null;
        }
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        // Dismissal, including the one after an item click, closes the APK through this listener.
        dialog.setOnDismissListener(dialogInterface -> closeZip());
        return (AlertDialog) dialog;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Covers a builder whose dialog was never created or never dismissed.
        closeZip();
    }

    public interface ImageSelectListener {
        void onImageSelected(InputStream inputStream);
    }

    public final class ImageAdapter extends RecyclerView.Adapter {

        /**
         * Filled only from the handler runnable; read by position when binding.
         */
        List<ZioEntry> entries = new ArrayList<>();
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        public final class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final ImageViewHolder holder = (ImageViewHolder) viewHolder;
            try {
                ZioEntry entry = entries.get(position);
                InputStream is = entry.getInputStream();
                try {
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    // Decodes the full image, then scales it to a thumbSize square without
                    // filtering, which stretches non-square images; any exception, including from
                    // an image that cannot be decoded, is logged and the item left as it is.
                    bm = Bitmap.createScaledBitmap(bm, thumbSize, thumbSize, false);
                    ((ImageView) holder.itemView).setImageBitmap(bm);
                    // Stores the entry as the view's tag so the click listener can open a fresh
                    // stream for it.
                    holder.itemView.setTag(entry);
                } finally {
                    // Closes the stream whether or not decoding succeeded.
                    IOUtils.closeQuietly(is);
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(context);
            ViewUtils.setPadding(view, 4f);

            view.setOnClickListener(view1 -> {
                if (listener != null) {
                    try {
                        ZioEntry entry = (ZioEntry) view1.getTag();
                        // The listener gets a newly opened stream while the zip is still open, and
                        // the stream is not closed here; dismiss then runs even with no listener
                        // or after a failure, which closes the zip.
                        listener.onImageSelected(entry.getInputStream());
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }
                dialog.dismiss();
            });

            ViewUtils.setSelectableBackground(view);

            ImageViewHolder onCTholder = new ImageViewHolder(view);

            return onCTholder;
        }
    }
}
