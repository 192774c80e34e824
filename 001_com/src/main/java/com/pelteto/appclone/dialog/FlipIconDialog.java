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

import util.ViewUtils2;

public class FlipIconDialog
  extends android.support.v7.app.AlertDialog.Builder
{
  private static final String TAG = "z";
  private final CloneSettings settings;
  private final OptionHost iconSource;
  private final ImageView preview;
  private FlipIconDialog.FlipOptions options = new FlipIconDialog.FlipOptions();
  
  public FlipIconDialog(Context paramContext, OptionHost paramOptionHost, CloneSettings paramCloneSettings)
  {
    super(paramContext);
    iconSource = paramOptionHost;
    settings = paramCloneSettings;
    options.flip.set(settings.flipIcon);
    options.flipVertically.set(settings.flipIconVertically);
    OptionDialogBinding localOptionDialogBinding = (OptionDialogBinding)DataBindingUtil.inflate(LayoutInflater.from(paramContext), R.layout.flip_icon_dialog, null, false);
    localOptionDialogBinding.setState(options);
    setTitle(R.string.flip_icon_dialog_title);
    View localView = localOptionDialogBinding.getRoot();
    setView(localView);
    preview = ViewUtils2.findViewOfType(localView, ImageView.class);
    options.flip.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
    {
      @Override
      public final void onPropertyChanged(Observable paramAnonymousObservable, int paramAnonymousInt)
      {
        refreshPreview();
      }
    });
    options.flipVertically.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
    {
      @Override
      public final void onPropertyChanged(Observable paramAnonymousObservable, int paramAnonymousInt)
      {
        refreshPreview();
      }
    });
    refreshPreview();
    setNegativeButton(17039360, null);
    setPositiveButton(17039370, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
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
      CloneSettings localCloneSettings = CloneSettings.copy(settings);
      localCloneSettings.flipIcon = options.flip.get();
      localCloneSettings.flipIconVertically = options.flipVertically.get();
      Bitmap localBitmap = iconSource.loadIcon(localCloneSettings);
      if (localBitmap != null)
      {
        try
        {
          Bitmap localIcon = PackageNameReplacer.applyBadge(localCloneSettings, PackageNameReplacer.applyIconTransform(localCloneSettings, PackageNameReplacer.applyIconEffects(localCloneSettings, localBitmap)));
          ViewGroup.LayoutParams localLayoutParams = preview.getLayoutParams();
          localLayoutParams.width = localIcon.getWidth();
          localLayoutParams.height = localIcon.getHeight();
          preview.setImageBitmap(localIcon);
          return;
        }
        catch (Exception localException)
        {
          Log.w(TAG, localException);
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
