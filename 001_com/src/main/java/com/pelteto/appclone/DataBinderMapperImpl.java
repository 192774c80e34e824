/*
 * Turns an inflated data-binding layout into its binding object, and turns a root tag back into a
 * layout resource id. Each layout resource id is registered in a sparse array under a type number
 * from 1 to 55. That type number picks both a tag name from layoutNames (at index type - 1) and a
 * branch of the switch in getDataBinder. getDataBinder checks that the view's tag is the exact
 * "layout/<name>_0" string for the type before it constructs the matching binding class.
 * getLayoutId walks the same table the other way, from tag to resource id. The table, the name
 * array and the switch cases must stay in step, because each one is keyed only by the type number.
 */
package com.pelteto.appclone;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.pelteto.appclone.binding.ActionDialogBinding;
import com.pelteto.appclone.binding.AdDialogBinding;
import com.pelteto.appclone.binding.BooleanOptionsBinding;
import com.pelteto.appclone.binding.CertificateDialogBinding;
import com.pelteto.appclone.binding.ChecksDialogBindingImpl;
import com.pelteto.appclone.binding.CheckBoxDialogBinding;
import com.pelteto.appclone.binding.ServiceEventsDialogBinding;
import com.pelteto.appclone.binding.CheckBoxPairBinding;
import com.pelteto.appclone.binding.CheckBoxTextBinding;
import com.pelteto.appclone.binding.CheckDialogBindingImpl;
import com.pelteto.appclone.binding.HideWifiDialogBinding;
import com.pelteto.appclone.binding.CheckEditBinding;
import com.pelteto.appclone.binding.CheckSeekBinding;
import com.pelteto.appclone.binding.ChoiceFormBinding;
import com.pelteto.appclone.binding.CloneDialogBinding;
import com.pelteto.appclone.binding.CloneNamePromptBinding;
import com.pelteto.appclone.binding.ConfigFormBinding;
import com.pelteto.appclone.binding.ContainerAddBinding;
import com.pelteto.appclone.binding.EditFieldsBinding;
import com.pelteto.appclone.binding.DialogCheckBoxesBinding;
import com.pelteto.appclone.binding.DialogSeekBarsBinding;
import com.pelteto.appclone.binding.EditPairDialogBindingImpl;
import com.pelteto.appclone.binding.EditFormBinding;
import com.pelteto.appclone.binding.ExpandableSettingsBinding;
import com.pelteto.appclone.binding.FloatingViewDialogBinding;
import com.pelteto.appclone.binding.FloatingViewSettingsBinding;
import com.pelteto.appclone.binding.FourToggleBinding;
import com.pelteto.appclone.binding.FourthDialogBindingImpl;
import com.pelteto.appclone.binding.ImageSliderBinding;
import com.pelteto.appclone.binding.ImeiImsiBinding;
import com.pelteto.appclone.binding.MessageDialogBindingImpl;
import com.pelteto.appclone.binding.PaymentOptionsBinding;
import com.pelteto.appclone.binding.RadioDialogBinding;
import com.pelteto.appclone.binding.ImmersiveModeDialogBinding;
import com.pelteto.appclone.binding.RadioDialogBindingImpl;
import com.pelteto.appclone.binding.RotationDialogBindingImpl;
import com.pelteto.appclone.binding.ScrollCheckDialogBinding;
import com.pelteto.appclone.binding.SecondRadioDialogBindingImpl;
import com.pelteto.appclone.binding.SeekBarDialogBinding;
import com.pelteto.appclone.binding.SettingsBinding;
import com.pelteto.appclone.binding.SpinnerDialogBindingImpl;
import com.pelteto.appclone.binding.ReportIssueDialogBindingImpl;
import com.pelteto.appclone.binding.SwitchDialogBinding;
import com.pelteto.appclone.binding.SwitchesDialogBinding;
import com.pelteto.appclone.binding.TextDialogBinding;
import com.pelteto.appclone.binding.TextFieldsDialogBindingImpl;
import com.pelteto.appclone.binding.TextInputDialogBinding;
import com.pelteto.appclone.binding.ThirdDialogBindingImpl;
import com.pelteto.appclone.binding.ThreeActionsDialogBinding;
import com.pelteto.appclone.binding.TimeDialogBinding;
import com.pelteto.appclone.binding.ToggleBinding;
import com.pelteto.appclone.binding.ToggleDialogBinding;
import com.pelteto.appclone.binding.TwoToggleBinding;
import com.pelteto.appclone.binding.VerificationCodeStatusBinding;
import com.pelteto.appclone.binding.WelcomeMessageBinding;

/**
 * Holds no instance state; the table and name array are static, so every instance resolves layouts
 * and tags in the same way.
 */
public class DataBinderMapperImpl {
    
    // Maps layout resource ids to the internal binding type (1-based).
    private static final SparseIntArray layoutIdToType = new SparseIntArray(55);
    static{
        // Type numbers run densely from 1 to 55 with no gaps, because each one doubles as a
        // 1-based index into layoutNames. For example, type 21 reads layoutNames[20], which is
        // "duration_dialog". Inserting a layout in the middle means renumbering every later put,
        // name position and switch case together.
        layoutIdToType.put(R.layout.android_version_dialog, 1);
        layoutIdToType.put(R.layout.anti_memory_thrashing_dialog, 2);
        layoutIdToType.put(R.layout.auto_press_buttons_dialog, 3);
        layoutIdToType.put(R.layout.auto_rotate_controls_dialog, 4);
        layoutIdToType.put(R.layout.bluetooth_controls_dialog, 5);
        layoutIdToType.put(R.layout.build_props_dialog, 6);
        layoutIdToType.put(R.layout.bundle_app_data_dialog, 7);
        layoutIdToType.put(R.layout.change_android_id_dialog, 8);
        layoutIdToType.put(R.layout.change_icon_color_dialog, 9);
        layoutIdToType.put(R.layout.change_imei_imsi_dialog, 10);
        layoutIdToType.put(R.layout.clear_cache_dialog, 11);
        // The tag checked for a type comes from layoutNames and the switch case, not from the
        // key's resource name. Here the key R.layout.dialog_clone_settings_binding is matched
        // against the tag "layout/clone_number_dialog_0", so getLayoutId on that tag returns this
        // key.
        layoutIdToType.put(R.layout.dialog_clone_settings_binding, 12);
        layoutIdToType.put(R.layout.custom_certificate_dialog, 13);
        layoutIdToType.put(R.layout.custom_package_name_dialog, 14);
        layoutIdToType.put(R.layout.device_lock_dialog, 15);
        layoutIdToType.put(R.layout.disable_clipboard_access_dialog, 16);
        layoutIdToType.put(R.layout.disable_usb_events_dialog, 17);
        layoutIdToType.put(R.layout.display_size_dialog, 18);
        layoutIdToType.put(R.layout.do_not_disturb_controls_dialog, 19);
        layoutIdToType.put(R.layout.downgrade_required_dialog, 20);
        layoutIdToType.put(R.layout.duration_dialog, 21);
        layoutIdToType.put(R.layout.execute_tasker_tasks_dialog, 22);
        layoutIdToType.put(R.layout.exit_app_on_screen_off_dialog, 23);
        layoutIdToType.put(R.layout.fake_calculator_dialog, 24);
        layoutIdToType.put(R.layout.flip_icon_dialog, 25);
        layoutIdToType.put(R.layout.floating_app_dialog, 26);
        layoutIdToType.put(R.layout.dialog_floating_back_button, 27);
        layoutIdToType.put(R.layout.dialog_font_scale, 28);
        layoutIdToType.put(R.layout.dialog_google_maps_api_key, 29);
        layoutIdToType.put(R.layout.dialog_headphones_event, 30);
        layoutIdToType.put(R.layout.dialog_hide_wifi, 31);
        layoutIdToType.put(R.layout.dialog_hosts_blocker, 32);
        layoutIdToType.put(R.layout.dialog_ignore_crashes, 33);
        layoutIdToType.put(R.layout.immersive_mode_dialog, 34);
        layoutIdToType.put(R.layout.incognito_mode_dialog, 35);
        layoutIdToType.put(R.layout.joystick_pointer_dialog, 36);
        layoutIdToType.put(R.layout.launch_from_browser_dialog, 37);
        layoutIdToType.put(R.layout.master_password_dialog, 38);
        layoutIdToType.put(R.layout.switch_dialog, 39);
        layoutIdToType.put(R.layout.time_dialog, 40);
        layoutIdToType.put(R.layout.check_dialog, 41);
        layoutIdToType.put(R.layout.radio_pair, 42);
        layoutIdToType.put(R.layout.payment_method_dialog, 43);
        layoutIdToType.put(R.layout.pen_events_dialog, 44);
        layoutIdToType.put(R.layout.power_events_dialog, 45);
        layoutIdToType.put(R.layout.redirect_external_storage_dialog, 46);
        layoutIdToType.put(R.layout.spinner_dialog2, 47);
        layoutIdToType.put(R.layout.rotation_dialog, 48);
        layoutIdToType.put(R.layout.message_dialog, 49);
        layoutIdToType.put(R.layout.plain_dialog, 50);
        layoutIdToType.put(R.layout.edit_base, 51);
        layoutIdToType.put(R.layout.form_base, 52);
        layoutIdToType.put(R.layout.verification_code_dialog, 53);
        layoutIdToType.put(R.layout.welcome_message_dialog, 54);
        // The last type is 55, which is also the length of layoutNames; a type above the array
        // length would make getLayoutId throw ArrayIndexOutOfBoundsException. Adding a layout
        // needs a new put here, a name appended to layoutNames at index type - 1, and a matching
        // case in getDataBinder.
        layoutIdToType.put(R.layout.wifi_controls_dialog, 55);
      }
    
    // The layout names of the binding types (type - 1), as in the root tags "layout/<name>_0".
    private static final String[] layoutNames = {
        "android_version_dialog", "anti_memory_thrashing_dialog", "auto_press_buttons_dialog",
        "auto_rotate_controls_dialog", "bluetooth_controls_dialog", "build_props_dialog", "bundle_app_data_dialog",
        "change_android_id_dialog", "change_icon_color_dialog", "change_imei_imsi_dialog", "clear_cache_dialog",
        "clone_number_dialog", "custom_certificate_dialog", "custom_package_name_dialog", "device_lock_dialog",
        "disable_clipboard_access_dialog", "disable_usb_events_dialog", "display_size_dialog",
        "do_not_disturb_controls_dialog", "downgrade_required_dialog", "duration_dialog",
        "execute_tasker_tasks_dialog", "exit_app_on_screen_off_dialog", "fake_calculator_dialog", "flip_icon_dialog",
        "floating_app_dialog", "floating_back_button_dialog", "font_scale_dialog", "google_maps_api_key_dialog",
        "headphones_events_dialog", "hide_wifi_mac_address_dialog", "hosts_blocker_dialog", "ignore_crashes_dialog",
        "immersive_mode_dialog", "incognito_mode_dialog", "joystick_pointer_dialog", "launch_from_browser_dialog",
        "master_password_dialog", "notification_filter_dialog", "notification_quiet_time_dialog",
        "password_protect_app_dialog", "payment_email_dialog", "payment_method_dialog", "pen_events_dialog",
        "power_events_dialog", "redirect_external_storage_dialog", "report_issue_dialog", "rotation_lock_dialog",
        "secret_dialer_code_dialog", "set_brightness_on_start_dialog", "socks_proxy_dialog", "toast_filter_dialog",
        "verification_code_dialog", "welcome_message_dialog", "wifi_controls_dialog"
    };

    /**
     * Builds the binding for a single root view inflated from layoutId. It returns null when
     * layoutId is not registered. It throws RuntimeException when the view has no tag, and
     * IllegalArgumentException when the tag is not the one expected for that layout. On a match it
     * returns a new binding constructed from the given component and view.
     */
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for a key that was never put, and 0 is never used as a type.
        // So 0 here means "not one of these layouts".
        int localizedLayoutId = layoutIdToType.get(layoutId);
        // Unregistered layout ids skip all the checks and fall through to the final return null;
        // they are not treated as errors.
        if(localizedLayoutId > 0) {
          // The tag is only compared with String.equals, so a tag that is not a String never
          // matches and ends in IllegalArgumentException.
          Object tag = view.getTag();
          // A missing tag on a registered layout is an error rather than a null result. A caller
          // cannot use null to tell "no tag" apart from "unknown layout".
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // Types are grouped in blocks of 50.
          switch((localizedLayoutId - 1) / 50) {
            // The outer switch splits types by (type - 1) / 50. For example, type 50 gives 49 / 50
            // = 0 and lands here, while type 51 gives 50 / 50 = 1 and goes to the second block. So
            // this block handles types 1 to 50.
            case 0: {
              switch(localizedLayoutId) {
                // Each case follows the same pattern: an exact, case-sensitive match on
                // "layout/<name>_0" returns a new binding, and anything else throws with the
                // received tag in the message. For example, a view tagged
                // "layout/duration_dialog_0" but passed with R.layout.android_version_dialog is
                // rejected here, even though that tag is valid for type 21.
                case  1: {
                  if("layout/android_version_dialog_0".equals(tag)) {
                    return new EditFieldsBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for android_version_dialog is invalid. Received: " + tag);
                }
                case  2: {
                  if("layout/anti_memory_thrashing_dialog_0".equals(tag)) {
                    return new ServiceEventsDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for anti_memory_thrashing_dialog is invalid. Received: " + tag);
                }
                case  3: {
                  if("layout/auto_press_buttons_dialog_0".equals(tag)) {
                    return new ContainerAddBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for auto_press_buttons_dialog is invalid. Received: " + tag);
                }
                case  4: {
                  if("layout/auto_rotate_controls_dialog_0".equals(tag)) {
                    return new RadioDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for auto_rotate_controls_dialog is invalid. Received: " + tag);
                }
                case  5: {
                  if("layout/bluetooth_controls_dialog_0".equals(tag)) {
                    return new SecondRadioDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for bluetooth_controls_dialog is invalid. Received: " + tag);
                }
                case  6: {
                  if("layout/build_props_dialog_0".equals(tag)) {
                    return new ThirdDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for build_props_dialog is invalid. Received: " + tag);
                }
                case  7: {
                  if("layout/bundle_app_data_dialog_0".equals(tag)) {
                    return new FourthDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for bundle_app_data_dialog is invalid. Received: " + tag);
                }
                case  8: {
                  if("layout/change_android_id_dialog_0".equals(tag)) {
                    return new DialogCheckBoxesBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for change_android_id_dialog is invalid. Received: " + tag);
                }
                case  9: {
                  if("layout/change_icon_color_dialog_0".equals(tag)) {
                    return new DialogSeekBarsBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for change_icon_color_dialog is invalid. Received: " + tag);
                }
                case  10: {
                  if("layout/change_imei_imsi_dialog_0".equals(tag)) {
                    return new ImeiImsiBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for change_imei_imsi_dialog is invalid. Received: " + tag);
                }
                case  11: {
                  if("layout/clear_cache_dialog_0".equals(tag)) {
                    return new SettingsBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for clear_cache_dialog is invalid. Received: " + tag);
                }
                // The expected name here is clone_number_dialog, taken from layoutNames[11]. It
                // does not follow from the name of the resource key registered as type 12.
                case  12: {
                  if("layout/clone_number_dialog_0".equals(tag)) {
                    return new CloneDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for clone_number_dialog is invalid. Received: " + tag);
                }
                case  13: {
                  if("layout/custom_certificate_dialog_0".equals(tag)) {
                    return new CertificateDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for custom_certificate_dialog is invalid. Received: " + tag);
                }
                case  14: {
                  if("layout/custom_package_name_dialog_0".equals(tag)) {
                    return new CloneNamePromptBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for custom_package_name_dialog is invalid. Received: " + tag);
                }
                case  15: {
                  if("layout/device_lock_dialog_0".equals(tag)) {
                    return new CheckBoxDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for device_lock_dialog is invalid. Received: " + tag);
                }
                case  16: {
                  if("layout/disable_clipboard_access_dialog_0".equals(tag)) {
                    return new FourToggleBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for disable_clipboard_access_dialog is invalid. Received: " + tag);
                }
                case  17: {
                  if("layout/disable_usb_events_dialog_0".equals(tag)) {
                    return new TwoToggleBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for disable_usb_events_dialog is invalid. Received: " + tag);
                }
                case  18: {
                  if("layout/display_size_dialog_0".equals(tag)) {
                    return new ImageSliderBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for display_size_dialog is invalid. Received: " + tag);
                }
                case  19: {
                  if("layout/do_not_disturb_controls_dialog_0".equals(tag)) {
                    return new ToggleBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for do_not_disturb_controls_dialog is invalid. Received: " + tag);
                }
                case  20: {
                  if("layout/downgrade_required_dialog_0".equals(tag)) {
                    return new CheckBoxTextBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for downgrade_required_dialog is invalid. Received: " + tag);
                }
                case  21: {
                  if("layout/duration_dialog_0".equals(tag)) {
                    return new SpinnerDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for duration_dialog is invalid. Received: " + tag);
                }
                case  22: {
                  if("layout/execute_tasker_tasks_dialog_0".equals(tag)) {
                    return new EditPairDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for execute_tasker_tasks_dialog is invalid. Received: " + tag);
                }
                case  23: {
                  if("layout/exit_app_on_screen_off_dialog_0".equals(tag)) {
                    return new CheckDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for exit_app_on_screen_off_dialog is invalid. Received: " + tag);
                }
                case  24: {
                  if("layout/fake_calculator_dialog_0".equals(tag)) {
                    return new TextFieldsDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for fake_calculator_dialog is invalid. Received: " + tag);
                }
                case  25: {
                  if("layout/flip_icon_dialog_0".equals(tag)) {
                    return new CheckBoxPairBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for flip_icon_dialog is invalid. Received: " + tag);
                }
                case  26: {
                  if("layout/floating_app_dialog_0".equals(tag)) {
                    return new SwitchesDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for floating_app_dialog is invalid. Received: " + tag);
                }
                // The tag name floating_back_button_dialog differs in word order from the
                // registered key R.layout.dialog_floating_back_button; only the tag string decides
                // the match.
                case  27: {
                  if("layout/floating_back_button_dialog_0".equals(tag)) {
                    return new FloatingViewSettingsBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for floating_back_button_dialog is invalid. Received: " + tag);
                }
                case  28: {
                  if("layout/font_scale_dialog_0".equals(tag)) {
                    return new SeekBarDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for font_scale_dialog is invalid. Received: " + tag);
                }
                case  29: {
                  if("layout/google_maps_api_key_dialog_0".equals(tag)) {
                    return new AdDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for google_maps_api_key_dialog is invalid. Received: " + tag);
                }
                case  30: {
                  if("layout/headphones_events_dialog_0".equals(tag)) {
                    return new RadioDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for headphones_events_dialog is invalid. Received: " + tag);
                }
                case  31: {
                  if("layout/hide_wifi_mac_address_dialog_0".equals(tag)) {
                    return new HideWifiDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for hide_wifi_mac_address_dialog is invalid. Received: " + tag);
                }
                case  32: {
                  if("layout/hosts_blocker_dialog_0".equals(tag)) {
                    return new ExpandableSettingsBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for hosts_blocker_dialog is invalid. Received: " + tag);
                }
                case  33: {
                  if("layout/ignore_crashes_dialog_0".equals(tag)) {
                    return new ScrollCheckDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for ignore_crashes_dialog is invalid. Received: " + tag);
                }
                case  34: {
                  if("layout/immersive_mode_dialog_0".equals(tag)) {
                    return new ImmersiveModeDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for immersive_mode_dialog is invalid. Received: " + tag);
                }
                case  35: {
                  if("layout/incognito_mode_dialog_0".equals(tag)) {
                    return new ToggleDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for incognito_mode_dialog is invalid. Received: " + tag);
                }
                case  36: {
                  if("layout/joystick_pointer_dialog_0".equals(tag)) {
                    return new FloatingViewDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for joystick_pointer_dialog is invalid. Received: " + tag);
                }
                case  37: {
                  if("layout/launch_from_browser_dialog_0".equals(tag)) {
                    return new TextInputDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for launch_from_browser_dialog is invalid. Received: " + tag);
                }
                case  38: {
                  if("layout/master_password_dialog_0".equals(tag)) {
                    return new TextDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for master_password_dialog is invalid. Received: " + tag);
                }
                // Type 39 is registered under R.layout.switch_dialog, yet it expects the tag
                // "layout/notification_filter_dialog_0" and builds a SwitchDialogBinding.
                case  39: {
                  if("layout/notification_filter_dialog_0".equals(tag)) {
                    return new SwitchDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for notification_filter_dialog is invalid. Received: " + tag);
                }
                case  40: {
                  if("layout/notification_quiet_time_dialog_0".equals(tag)) {
                    return new TimeDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for notification_quiet_time_dialog is invalid. Received: " + tag);
                }
                case  41: {
                  if("layout/password_protect_app_dialog_0".equals(tag)) {
                    return new ConfigFormBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for password_protect_app_dialog is invalid. Received: " + tag);
                }
                case  42: {
                  if("layout/payment_email_dialog_0".equals(tag)) {
                    return new ChoiceFormBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for payment_email_dialog is invalid. Received: " + tag);
                }
                case  43: {
                  if("layout/payment_method_dialog_0".equals(tag)) {
                    return new PaymentOptionsBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for payment_method_dialog is invalid. Received: " + tag);
                }
                case  44: {
                  if("layout/pen_events_dialog_0".equals(tag)) {
                    return new ThreeActionsDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for pen_events_dialog is invalid. Received: " + tag);
                }
                case  45: {
                  if("layout/power_events_dialog_0".equals(tag)) {
                    return new ActionDialogBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for power_events_dialog is invalid. Received: " + tag);
                }
                case  46: {
                  if("layout/redirect_external_storage_dialog_0".equals(tag)) {
                    return new ChecksDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for redirect_external_storage_dialog is invalid. Received: " + tag);
                }
                case  47: {
                  if("layout/report_issue_dialog_0".equals(tag)) {
                    return new ReportIssueDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for report_issue_dialog is invalid. Received: " + tag);
                }
                case  48: {
                  if("layout/rotation_lock_dialog_0".equals(tag)) {
                    return new RotationDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for rotation_lock_dialog is invalid. Received: " + tag);
                }
                case  49: {
                  if("layout/secret_dialer_code_dialog_0".equals(tag)) {
                    return new MessageDialogBindingImpl(component, view);
                  }
                  throw new IllegalArgumentException("The tag for secret_dialer_code_dialog is invalid. Received: " + tag);
                }
                // Type 50 is the upper edge of the first block; (50 - 1) / 50 is 0, so it belongs
                // here and not in the second block.
                case  50: {
                  if("layout/set_brightness_on_start_dialog_0".equals(tag)) {
                    return new CheckSeekBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for set_brightness_on_start_dialog is invalid. Received: " + tag);
                }
              }
              // Cases 1 to 50 each either return or throw, so this break is taken only for a type
              // in this block without a case. It then falls out to the final return null.
              break;
            }
            // This block covers types 51 to 100 by the division above, but only 51 to 55 are
            // registered. Any higher type would need both a put and a case before it could match.
            case 1: {
              switch(localizedLayoutId) {
                // Type 51 gives (51 - 1) / 50 = 1, the first type handled by this second block.
                case  51: {
                  if("layout/socks_proxy_dialog_0".equals(tag)) {
                    return new EditFormBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for socks_proxy_dialog is invalid. Received: " + tag);
                }
                case  52: {
                  if("layout/toast_filter_dialog_0".equals(tag)) {
                    return new CheckEditBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for toast_filter_dialog is invalid. Received: " + tag);
                }
                case  53: {
                  if("layout/verification_code_dialog_0".equals(tag)) {
                    return new VerificationCodeStatusBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for verification_code_dialog is invalid. Received: " + tag);
                }
                case  54: {
                  if("layout/welcome_message_dialog_0".equals(tag)) {
                    return new WelcomeMessageBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for welcome_message_dialog is invalid. Received: " + tag);
                }
                // Type 55 is the highest registered type and pairs with the last entry of
                // layoutNames, "wifi_controls_dialog".
                case  55: {
                  if("layout/wifi_controls_dialog_0".equals(tag)) {
                    return new BooleanOptionsBinding(component, view);
                  }
                  throw new IllegalArgumentException("The tag for wifi_controls_dialog is invalid. Received: " + tag);
                }
              }
              // As in the first block, this is reached only when the inner switch has no case for
              // the type; it leads to the null return below.
              break;
            }
          }
        }
        // Reached for any layout id that is not in layoutIdToType, which includes layoutId 0.
        return null;
      }
    
    /**
     * Variant for a layout whose root is given as an array of views. It never constructs a
     * binding: it returns null, or throws when a registered layout's first view has no tag.
     */
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the table lookup, so views[0] below is never
        // read from an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same lookup as the single-view method, so 0 again means the layout id is
        // unknown.
        int localizedLayoutId = layoutIdToType.get(layoutId);
        if(localizedLayoutId > 0) {
          // Only the first view's tag is inspected; tags on any later views in the array are not
          // read.
          Object tag = views[0].getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
        }
        // Reached both for unknown layout ids and for registered ones whose first view has a tag.
        return null;
      }

    /**
     * Reverse lookup from a root tag string to the layout resource id registered for it. It
     * returns 0 when no entry matches, including for a null tag, since the comparison calls equals
     * on the built string. The scan is linear over all 55 entries and builds a new string for each
     * one, so the cost grows with the table on every call.
     */
    public final int getLayoutId(String tag) {
        // Walks the array by index, which SparseIntArray keeps in ascending key order, not in type
        // order. If two entries ever produced the same tag, the one with the smaller resource id
        // would win.
        for (int i = 0; i < layoutIdToType.size(); i++) {
            // Rebuilds the tag from the entry's type. For example, an entry with type 21 becomes
            // "layout/" + layoutNames[20] + "_0", which is "layout/duration_dialog_0". Because
            // getDataBinder checks the same strings, a tag accepted there resolves here to the id
            // that was passed in.
            if (("layout/" + layoutNames[layoutIdToType.valueAt(i) - 1] + "_0").equals(tag)) {
                // keyAt gives the resource id stored at this index, which is the value a caller
                // would pass as layoutId to getDataBinder.
                return layoutIdToType.keyAt(i);
            }
        }
        // 0 signals "no match". It is the same value the table returns for unknown keys, so
        // passing it to getDataBinder yields null.
        return 0;
    }
}
