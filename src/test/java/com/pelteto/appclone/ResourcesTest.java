package com.pelteto.appclone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void numericIdsOfTheCodeResolveToThePinnedResources() {
        Context context = RuntimeEnvironment.getApplication();
        // util/DismissableDialogBuilder inflates 0x7f040060 and finds its cancel button as 0x7f110116
        View view = LayoutInflater.from(context).inflate(0x7f040060, null);
        assertTrue(view.findViewById(0x7f110116) instanceof Button);
        assertEquals("error_message_app_too_old", context.getResources().getResourceEntryName(0x7f0a00dc));
        assertEquals("com.pelteto.appclone", context.getPackageName());
    }
}
