/*
 * Lets the user choose horizontal and vertical flipping of an icon while watching a live preview.
 * Two observable booleans bound to the layout hold the choices, and each change reruns
 * refreshPreview. refreshPreview renders the icon from a copy of the settings with the pending
 * choices applied. The base icon comes from the OptionHost and then passes through the effects,
 * transform and badge steps of PackageNameReplacer. Only OK writes the choices into the real
 * settings; Cancel discards them.
 */
package com.pelteto.appclone.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelteto.appclone.CloneSettings;
import com.pelteto.appclone.PackageNameReplacer;
import com.pelteto.appclone.R;
import com.pelteto.appclone.binding.OptionDialogBinding;
import com.pelteto.appclone.feature.base.OptionHost;

import util.ViewUtils;

public class FlipIconDialog
  extends android.support.v7.app.AlertDialog.Builder
{
  private static final String TAG = FlipIconDialog.class.getSimpleName();
  private final CloneSettings settings;
  /**
   * Supplies the base bitmap for a given settings object; it is called once per preview refresh.
   */
  private final OptionHost iconSource;
  /**
   * First ImageView found in the inflated layout; it may be null, and then no preview is drawn.
   */
  private final ImageView preview;
  private FlipIconDialog.FlipOptions options = new FlipIconDialog.FlipOptions();
  
  public FlipIconDialog(Context context, OptionHost optionHost, CloneSettings cloneSettings)
  {
    super(context);
    iconSource = optionHost;
    settings = cloneSettings;
    options.flip.set(settings.flipIcon);
    options.flipVertically.set(settings.flipIconVertically);
    OptionDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.flip_icon_dialog, null, false);
    binding.setState(options);
    setTitle(R.string.flip_icon_dialog_title);
    View view = binding.getRoot();
    setView(view);
    preview = ViewUtils.findViewOfType(view, ImageView.class);
    // Registered after preview is assigned, because refreshPreview reads it. The values set above
    // were written before these callbacks existed, so they trigger no refresh.
    options.flip.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
    {
      @Override
      public final void onPropertyChanged(Observable sender, int propertyId)
      {
        refreshPreview();
      }
    });
    options.flipVertically.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
    {
      @Override
      public final void onPropertyChanged(Observable sender, int propertyId)
      {
        refreshPreview();
      }
    });
    // Draws the first preview, which the earlier set calls did not trigger.
    refreshPreview();
    setNegativeButton(android.R.string.cancel, null);
    setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface dialog, int which)
      {
        settings.flipIcon = options.flip.get();
        settings.flipIconVertically = options.flipVertically.get();
      }
    });
  }
  
  // renders the icon with the current choices on a copy of the settings
  private void refreshPreview()
  {
    if (preview != null)
    {
      // Working on a copy keeps the real settings unchanged until OK, so cancelling needs no undo.
      CloneSettings previewSettings = CloneSettings.copy(settings);
      previewSettings.flipIcon = options.flip.get();
      previewSettings.flipIconVertically = options.flipVertically.get();
      Bitmap icon = iconSource.loadIcon(previewSettings);
      // A null icon leaves the preview showing whatever it already had.
      if (icon != null)
      {
        try
        {
          // The nested calls run inside out: effects first, then the transform on their result,
          // then the badge last.
          Bitmap rendered = PackageNameReplacer.applyBadge(previewSettings, PackageNameReplacer.applyIconTransform(previewSettings, PackageNameReplacer.applyIconEffects(previewSettings, icon)));
          // The view is sized to the rendered bitmap's pixel size. If the view has no layout
          // params, the exception is caught below.
          ViewGroup.LayoutParams params = preview.getLayoutParams();
          params.width = rendered.getWidth();
          params.height = rendered.getHeight();
          preview.setImageBitmap(rendered);
          return;
        }
        catch (Exception e)
        {
          // Rendering failures are only logged, and the preview keeps its previous image.
          Log.w(TAG, e);
          return;
        }
      }
    }
  }
  
  public static final class FlipOptions
  {
    public ObservableBoolean flip = new ObservableBoolean();
    public ObservableBoolean flipVertically = new ObservableBoolean();
  }
}
