package com.pelteto.appclone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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

    // controls and labels whose text the code sets (or another view labels, or that stay hidden), as layout/id-or-tag
    private static final List<String> SET_BY_CODE = Arrays.asList("activity_main/update_message",
            "change_icon_color_dialog/hue_value", "change_icon_color_dialog/saturation_value", "change_icon_color_dialog/lightness_value",
            "dialog_icon_effect/hue_value", "dialog_icon_effect/saturation_value", "dialog_icon_effect/lightness_value",
            "dialog_clone_settings_binding/binding_17", "dialog_floating_back_button/binding_13", "dialog_font_scale/binding_3",
            "display_size_dialog/binding_3", "dialog_hosts_blocker/blocker_title", "dialog_hosts_blocker/hosts_blocker_notice",
            "floating_app_dialog/binding_4", "floating_app_dialog/binding_6", "floating_app_dialog/binding_7", "hint_dialog/title",
            "immersive_mode_dialog/binding_3", "immersive_mode_dialog/description", "joystick_pointer_dialog/binding_8",
            "launch_from_browser_dialog/binding_3", "message_dialog/binding_2", "message_dialog/message",
            "payment_method_dialog/button_credit_card_percent", "plain_dialog/binding_5", "preference_widget_checkbox/",
            "preference_with_indeterminate_progress_bar/tv_name", "preference_with_indeterminate_progress_bar/button",
            "profile_choice_row/radio", "profile_choice_row/title", "purchase_info_dialog/text", "spinner_dialog2/binding_1",
            "spinner_dialog2/binding_2", "spinner_dialog2/binding_3", "spinner_dialog2/binding_4",
            "support_simple_spinner_dropdown_item/text1", "update_dialog/message", "update_dialog/safe_update_warning",
            "verification_code_dialog/binding_1");

    @Test
    public void layoutsGiveEveryControlItsTextOrHint() throws Exception {
        List<String> missing = new ArrayList<>();
        for (File file : new File("001_com/src/main/res/layout").listFiles()) {
            NodeList views = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("*");
            for (int i = 0; i < views.getLength(); i++) {
                Element view = (Element) views.item(i);
                String type = view.getTagName(), attribute = type.endsWith("EditText") ? "android:hint"
                        : type.matches(".*(CheckBox|RadioButton|Switch|(?<!Image|FloatingAction)Button|TextView)") ? "android:text" : null;
                String name = view.hasAttribute("android:id") ? view.getAttribute("android:id").replaceAll(".*/", "") : view.getAttribute("android:tag");
                if (attribute != null && !view.hasAttribute(attribute)) {
                    missing.add(file.getName().replace(".xml", "/") + name);
                }
            }
        }
        missing.removeAll(SET_BY_CODE);
        assertEquals(new ArrayList<String>(), missing);
    }
}
