/*
 * Shows a dialog for choosing how far a clone's icon is rotated, with a live preview, and saves
 * the choice into cloneSettings.iconRotation. The stored value runs from 0 to 360 with 180 meaning
 * no rotation, so the seek bar progress and the stored value are the same number, and only the
 * displayed angle subtracts 180. For example, a stored 90 shows as -90°. OK saves the slider
 * position, Reset writes 180 back, and Cancel leaves the setting untouched. Both OK and Reset call
 * broadcastUpdate so listeners pick up the change.
 */
package com.pelteto.appclone.f.settings;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.AbstractOption;

import util.AppContext;
import util.ViewUtils;

public final class IconRotationItem
        extends AbstractOption
{

    public IconRotationItem()
    {
        super(R.drawable.ic_rotate_90_degrees_ccw_white_48dp, R.string.title_icon_rotation);
    }

    @Override
    public Boolean getCheckedState()
    {
        // Because 180 is the zero-rotation point, any other stored value counts as the option
        // being active.
        return Boolean.valueOf(cloneSettings.iconRotation != 180);
    }

    @Override
    public void onClick()
    {
        AppContext.init(context);
        Bitmap b = host.getLargeIcon();
        // Without a large icon there is nothing to preview, so the click does nothing at all.
        if (b != null)
        {
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER_HORIZONTAL);
            ViewUtils.setPaddingDp(ll, 16);

            ImageView iv = new ImageView(context);
            // The view is sized to the bitmap's own pixel dimensions, so the pivot at half width
            // and half height is the image centre.
            iv.setLayoutParams(new LinearLayout.LayoutParams(
                    b.getWidth(), b.getHeight()));
            ViewUtils.setMarginDp(iv, 8);
            iv.setImageBitmap(b);
            // The preview applies the same hue, saturation and lightness adjustment as the final
            // icon, with hue shifted by 180 in the same way as rotation.
            iv.setColorFilter(CloneUtils.getAdjustHueSaturationColorFilter(
                    cloneSettings.iconHue-180, cloneSettings.iconSaturation,
                    cloneSettings.iconLightness
            ));
            // MATRIX scale type makes the view draw through the rotation matrix set below instead
            // of scaling the image itself.
            iv.setScaleType(ImageView.ScaleType.MATRIX);
            iv.setImageMatrix(CloneUtils.createRotationMatrix(
                    cloneSettings.iconRotation-180, b.getWidth()/2, b.getHeight()/2
            ));
            ll.addView(iv);

            LinearLayout l = new LinearLayout(context);
            // The arguments -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so this row spans the
            // dialog width.
            l.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            l.setGravity(Gravity.CENTER_VERTICAL);
            ViewUtils.setPaddingTopDp(l, 16);

            AppCompatTextView value = new AppCompatTextView(context);
            value.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewUtils.dpToPx(context, 50), -2));
            value.setGravity(Gravity.CENTER);
            value.setTextAppearance(context, android.R.style.TextAppearance);
            value.setText(Integer.toString(cloneSettings.iconRotation-180) + "°");

            // Progress 0..360 maps to a rotation of -180..180 degrees
            AppCompatSeekBar sb = new AppCompatSeekBar(context);
            // A width of 0 with weight 1 lets the seek bar take whatever width the 50dp label
            // beside it leaves.
            sb.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
            ViewUtils.setMarginHorizontalDp(sb, 6);
            sb.setMax(360);
            sb.setProgress(cloneSettings.iconRotation);

            sb.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    iv.setImageMatrix(CloneUtils.createRotationMatrix(
                            progress-180, b.getWidth()/2, b.getHeight()/2
                    ));
                    // The view is invalidated so the new matrix is drawn straight away.
                    iv.invalidate();
                    value.setText(Integer.toString(progress-180) + "°");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                }
            });
            l.addView(sb);
            l.addView(value);
            ll.addView(l);

            new AlertDialog.Builder(context)
                    .setTitle(R.string.title_icon_rotation)
                    .setView(ll)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The raw progress is stored, not progress minus 180, which keeps the
                            // 180-centred encoding.
                            cloneSettings.iconRotation = sb.getProgress();
                            broadcastUpdate();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .setNeutralButton(R.string.title_reset, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Reset writes the neutral value 180, which also makes getCheckedState
                            // report false.
                            cloneSettings.iconRotation = 180;
                            broadcastUpdate();
                        }
                    }).show();
        }
    }
}
