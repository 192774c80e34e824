/*
 * A boolean setting bound to "makeAssistApp" that, after it is switched on, offers to take the
 * user to the system screen for choosing the assist app.
 */
package com.pelteto.appclone.settings.general;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.pelteto.appclone.R;
import com.pelteto.appclone.feature.base.BooleanSetting;
import com.pelteto.appclone.feature.base.Restricted;

import util.ErrorReporter;
import util.appcompat.RememberChoiceDialogBuilder;

@Restricted
public class MakeAssistAppPref extends BooleanSetting {

    private static final String TAG = MakeAssistAppPref.class.getSimpleName();

    public MakeAssistAppPref() {
        super(R.drawable.ic_voice_settings_grey_24dp, R.string.make_assist_app, R.string.make_assist_app_desc, "makeAssistApp");
    }

    @Override
    public final void onClick() {
        // The base click runs first, so the checks below read the value it leaves behind.
        super.onClick();

        // Only when switched on
        if (!cloneSettings.makeAssistApp) return;
        // Android 6 (API level 23)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        // Open Assist & voice input screen
        new RememberChoiceDialogBuilder(context, "make_assist_app_info", R.string.do_not_show_again_checkbox)
                .setTitle(R.string.make_assist_app)
                .setMessage(R.string.make_assist_app_info)
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(R.string.open_settings_menu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Launches the system Settings activity for managing the assist app by
                        // explicit component name. A device without that activity throws, and the
                        // exception is caught here.
                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$ManageAssistActivity"));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // A failure is logged and reported but not shown to the user.
                            Log.w(TAG, e);
                            ErrorReporter.report("Failed to open the Assist & voice input screen.", e);
                        }
                    }
                })
                .show();
    }

}
