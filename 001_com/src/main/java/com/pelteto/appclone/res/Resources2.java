/*
 * Gathers string resource ids from R.string under one nested class, so other code can reach them
 * through Resources2.StringIds. Each field holds the id of the string resource with the same name,
 * never the text itself. Some fields take their id in their declaration. The rest, a group of
 * error messages, take it in the static block.
 */
package com.pelteto.appclone.res;

import com.pelteto.appclone.R;

/**
 * Holds no state of its own, only the nested StringIds class.
 */
public final class Resources2
{
  /**
   * Reading any field initializes this class and runs its static block, so every field is set
   * before its first use.
   */
  public static final class StringIds
  {
    /**
     * Declared with an initializer. When the R.string id is a compile-time constant, this field is
     * a constant variable too, and the compiler copies its value into the code that reads it.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_capital_off = R.string.abc_capital_off;
    public static final int abc_capital_on = R.string.abc_capital_on;
    public static final int abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;
    public static final int abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;
    public static final int abc_font_family_button_material = R.string.abc_font_family_button_material;
    public static final int abc_font_family_caption_material = R.string.abc_font_family_caption_material;
    public static final int abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;
    public static final int abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;
    public static final int abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;
    public static final int abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;
    public static final int abc_font_family_headline_material = R.string.abc_font_family_headline_material;
    public static final int abc_font_family_menu_material = R.string.abc_font_family_menu_material;
    public static final int abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;
    public static final int abc_font_family_title_material = R.string.abc_font_family_title_material;
    public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    public static final int abc_search_hint = R.string.abc_search_hint;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    /**
     * Declared without an initializer, so it is a blank final that the static block must assign
     * exactly once. The compiler rejects a missing or a second assignment.
     */
    public static final int custom_package_name_error_message_different_length;
    public static final int error_message_app_too_old;
    public static final int error_message_app_version;
    public static final int error_message_applisto_app;
    public static final int error_message_bundling_not_supported;
    public static final int error_message_cannot_read_apk;
    /**
     * Initialized fields and blank ones are mixed in name order. The form of each declaration, not
     * its position, decides how the field gets its id.
     */
    public static final int error_message_clone_appshell = R.string.error_message_clone_appshell;
    public static final int error_message_cyanogen = R.string.error_message_cyanogen;
    public static final int error_message_dex_merging_failed;
    public static final int error_message_incompatible_apk = R.string.error_message_incompatible_apk;
    public static final int error_message_no_dex_files;
    public static final int error_message_no_dex_merging;
    public static final int error_message_no_manifest;
    public static final int error_message_obb_not_copied;
    public static final int error_message_patch_file;
    public static final int error_message_path_not_found;
    public static final int error_message_string_pool_order;
    public static final int error_message_system_app = R.string.error_message_system_app;
    public static final int error_message_whatsapp_replace_original_app = R.string.error_message_whatsapp_replace_original_app;
    /**
     * The remaining ids follow the same one-to-one pattern, each field copying the R.string id of
     * the same name.
     */
    public static final int label_cancel = R.string.label_cancel;
    public static final int label_done = R.string.label_done;
    public static final int message_long_press_select_unselect = R.string.message_long_press_select_unselect;
    public static final int purchase_failed_message = R.string.purchase_failed_message;
    public static final int purchase_google_billing_service_error_message = R.string.purchase_google_billing_service_error_message;
    public static final int purchase_successful_message = R.string.purchase_successful_message;
    public static final int purchase_title = R.string.purchase_title;
    public static final int search_menu_title = R.string.search_menu_title;
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

    /**
     * Blank finals set here are never constant variables, even when R.string holds constants.
     * Readers fetch them at run time, and they cannot serve as case labels in a switch.
     */
    static
    {
      // Each line pairs a blank field with the R.string id of the same name. Adding a blank field
      // without a matching line here fails to compile.
      custom_package_name_error_message_different_length = R.string.custom_package_name_error_message_different_length;
      error_message_app_too_old = R.string.error_message_app_too_old;
      error_message_app_version = R.string.error_message_app_version;
      error_message_applisto_app = R.string.error_message_applisto_app;
      error_message_bundling_not_supported = R.string.error_message_bundling_not_supported;
      error_message_cannot_read_apk = R.string.error_message_cannot_read_apk;
      error_message_dex_merging_failed = R.string.error_message_dex_merging_failed;
      error_message_no_dex_files = R.string.error_message_no_dex_files;
      error_message_no_dex_merging = R.string.error_message_no_dex_merging;
      error_message_no_manifest = R.string.error_message_no_manifest;
      error_message_obb_not_copied = R.string.error_message_obb_not_copied;
      error_message_patch_file = R.string.error_message_patch_file;
      error_message_path_not_found = R.string.error_message_path_not_found;
      error_message_string_pool_order = R.string.error_message_string_pool_order;
    }
  }
}
