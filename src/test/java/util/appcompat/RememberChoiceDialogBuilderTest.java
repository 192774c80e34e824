package util.appcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RememberChoiceDialogBuilderTest {

    @Test
    public void rememberedChoiceStillRunsTheOkAction() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.support.v7.appcompat.R.style.Theme_AppCompat);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("font_info", true).commit();
        final int[] clicks = {0};
        AlertDialog dialog = new RememberChoiceDialogBuilder(context, "font_info", android.R.string.ok)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicks[0]++;
                    }
                })
                .show();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isShowing());
    }
}
