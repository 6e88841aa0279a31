/*
 * Holds integer identifiers, one per named drawable entry, as static fields of a final class. All
 * values share the high half 0x7f08, which keeps them apart from the 0x7f02 values in
 * AnimationIds. They rise strictly down the list in the same order as the names sort. As in
 * AnimationIds, the fields are not final, so each value is read at run time, can be reassigned by
 * code anywhere in the program, and cannot serve as a case label.
 */
package app.resources5;

/**
 * Nothing here maps a number back to its name; a value identifies a field only by equality, and
 * the many jumps in the low half mean the values do not track a field's position in the list.
 */
public final class DrawableIds
{
	/**
	 * The abc_ block runs without gaps from 0x0210 to 0x025e: 0x025e minus 0x0210 is 0x4e, or 78,
	 * and the block has 79 fields, so each value is exactly one more than the one above it.
	 */
	public  static int abc_ab_share_pack_mtrl_alpha=0x7f080210;
	public static int abc_action_bar_item_background_material=0x7f080211;
	public static int abc_btn_borderless_material=0x7f080212;
	public static int abc_btn_check_material=0x7f080213;
	public static int abc_btn_check_material_anim=0x7f080214;
	public static int abc_btn_check_to_on_mtrl_000=0x7f080215;
	public static int abc_btn_check_to_on_mtrl_015=0x7f080216;
	public static int abc_btn_colored_material=0x7f080217;
	public static int abc_btn_default_mtrl_shape=0x7f080218;
	public static int abc_btn_radio_material=0x7f080219;
	public static int abc_btn_radio_material_anim=0x7f08021a;
	public static int abc_btn_radio_to_on_mtrl_000=0x7f08021b;
	public static int abc_btn_radio_to_on_mtrl_015=0x7f08021c;
	public static int abc_btn_switch_to_on_mtrl_00001=0x7f08021d;
	public static int abc_btn_switch_to_on_mtrl_00012=0x7f08021e;
	public static int abc_cab_background_internal_bg=0x7f08021f;
	public static int abc_cab_background_top_material=0x7f080220;
	public static int abc_cab_background_top_mtrl_alpha=0x7f080221;
	public static int abc_control_background_material=0x7f080222;
	public static int abc_dialog_material_background=0x7f080223;
	public static int abc_edit_text_material=0x7f080224;
	public static int abc_ic_ab_back_material=0x7f080225;
	public static int abc_ic_arrow_drop_right_black_24dp=0x7f080226;
	public static int abc_ic_clear_material=0x7f080227;
	public static int abc_ic_commit_search_api_mtrl_alpha=0x7f080228;
	public static int abc_ic_go_search_api_material=0x7f080229;
	public static int abc_ic_menu_copy_mtrl_am_alpha=0x7f08022a;
	public static int abc_ic_menu_cut_mtrl_alpha=0x7f08022b;
	public static int abc_ic_menu_overflow_material=0x7f08022c;
	public static int abc_ic_menu_paste_mtrl_am_alpha=0x7f08022d;
	public static int abc_ic_menu_selectall_mtrl_alpha=0x7f08022e;
	public static int abc_ic_menu_share_mtrl_alpha=0x7f08022f;
	public static int abc_ic_search_api_material=0x7f080230;
	public static int abc_ic_voice_search_api_material=0x7f080231;
	public static int abc_item_background_holo_dark=0x7f080232;
	public static int abc_item_background_holo_light=0x7f080233;
	public static int abc_list_divider_material=0x7f080234;
	public static int abc_list_divider_mtrl_alpha=0x7f080235;
	public static int abc_list_focused_holo=0x7f080236;
	public static int abc_list_longpressed_holo=0x7f080237;
	public static int abc_list_pressed_holo_dark=0x7f080238;
	public static int abc_list_pressed_holo_light=0x7f080239;
	public static int abc_list_selector_background_transition_holo_dark=0x7f08023a;
	public static int abc_list_selector_background_transition_holo_light=0x7f08023b;
	public static int abc_list_selector_disabled_holo_dark=0x7f08023c;
	public static int abc_list_selector_disabled_holo_light=0x7f08023d;
	public static int abc_list_selector_holo_dark=0x7f08023e;
	public static int abc_list_selector_holo_light=0x7f08023f;
	public static int abc_menu_hardkey_panel_mtrl_mult=0x7f080240;
	public static int abc_popup_background_mtrl_mult=0x7f080241;
	public static int abc_ratingbar_indicator_material=0x7f080242;
	public static int abc_ratingbar_material=0x7f080243;
	public static int abc_ratingbar_small_material=0x7f080244;
	public static int abc_scrubber_control_off_mtrl_alpha=0x7f080245;
	public static int abc_scrubber_control_to_pressed_mtrl_000=0x7f080246;
	public static int abc_scrubber_control_to_pressed_mtrl_005=0x7f080247;
	public static int abc_scrubber_primary_mtrl_alpha=0x7f080248;
	public static int abc_scrubber_track_mtrl_alpha=0x7f080249;
	public static int abc_seekbar_thumb_material=0x7f08024a;
	public static int abc_seekbar_tick_mark_material=0x7f08024b;
	public static int abc_seekbar_track_material=0x7f08024c;
	public static int abc_spinner_mtrl_am_alpha=0x7f08024d;
	public static int abc_spinner_textfield_background_material=0x7f08024e;
	public static int abc_star_black_48dp=0x7f08024f;
	public static int abc_star_half_black_48dp=0x7f080250;
	public static int abc_switch_thumb_material=0x7f080251;
	public static int abc_switch_track_mtrl_alpha=0x7f080252;
	public static int abc_tab_indicator_material=0x7f080253;
	public static int abc_tab_indicator_mtrl_alpha=0x7f080254;
	/**
	 * Underscore sorts before letters here: abc_text_cursor_material (0x0255) and the
	 * abc_text_select_ handles come before abc_textfield_ (0x0259), because '_' is 0x5f and 'f' is
	 * 0x66.
	 */
	public static int abc_text_cursor_material=0x7f080255;
	public static int abc_text_select_handle_left_mtrl=0x7f080256;
	public static int abc_text_select_handle_middle_mtrl=0x7f080257;
	public static int abc_text_select_handle_right_mtrl=0x7f080258;
	public static int abc_textfield_activated_mtrl_alpha=0x7f080259;
	public static int abc_textfield_default_mtrl_alpha=0x7f08025a;
	public static int abc_textfield_search_activated_mtrl_alpha=0x7f08025b;
	public static int abc_textfield_search_default_mtrl_alpha=0x7f08025c;
	public static int abc_textfield_search_material=0x7f08025d;
	public static int abc_vector_test=0x7f08025e;
	/**
	 * After abc_vector_test at 0x025e the low half jumps to 0x0298, so 0x025f through 0x0297
	 * belong to no field in this class; from here on, values come in short runs separated by such
	 * jumps.
	 */
	public static int avd_hide_password=0x7f080298;
	public static int avd_show_password=0x7f080299;
	/**
	 * btn_checkbox_ takes 0x035c to 0x035f and btn_radio_ takes 0x0366 to 0x0369, four consecutive
	 * values each, with 0x0360 to 0x0365 left unused between them.
	 */
	public static int btn_checkbox_checked_mtrl=0x7f08035c;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f08035d;
	public static int btn_checkbox_unchecked_mtrl=0x7f08035e;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f08035f;
	public static int btn_radio_off_mtrl=0x7f080366;
	public static int btn_radio_off_to_on_mtrl_animation=0x7f080367;
	public static int btn_radio_on_mtrl=0x7f080368;
	public static int btn_radio_on_to_off_mtrl_animation=0x7f080369;
	public static int design_fab_background=0x7f0803f0;
	public static int design_ic_visibility=0x7f0803f1;
	public static int design_ic_visibility_off=0x7f0803f2;
	public static int design_password_eye=0x7f0803f3;
	public static int design_snackbar_background=0x7f0803f4;
	/**
	 * The ic_ fields are mostly isolated values: 0x0754, then 0x078b and 0x078c, then 0x07b7, with
	 * short runs only for the ic_m3_chip_ and ic_mtrl_ groups, so a neighbouring field's value is
	 * often not one more or one less.
	 */
	public static int ic_arrow_back_black_24=0x7f080754;
	public static int ic_clear_black_24=0x7f08078b;
	public static int ic_clock_black_24dp=0x7f08078c;
	public static int ic_keyboard_black_24dp=0x7f0807b7;
	public static int ic_m3_chip_check=0x7f0807bc;
	public static int ic_m3_chip_checked_circle=0x7f0807bd;
	public static int ic_m3_chip_close=0x7f0807be;
	public static int ic_mtrl_checked_circle=0x7f0807ca;
	public static int ic_mtrl_chip_checked_black=0x7f0807cb;
	public static int ic_mtrl_chip_checked_circle=0x7f0807cc;
	public static int ic_mtrl_chip_close_circle=0x7f0807cd;
	public static int ic_search_black_24=0x7f0807eb;
	/**
	 * m3_ runs from 0x0984 to 0x098e, and the material_ block that follows starts at 0x0992,
	 * leaving 0x098f to 0x0991 unassigned; names beginning m3_ sort before material_ because the
	 * digit '3' is lower than the letter 'a'.
	 */
	public static int m3_avd_hide_password=0x7f080984;
	public static int m3_avd_show_password=0x7f080985;
	public static int m3_bottom_sheet_drag_handle=0x7f080986;
	public static int m3_password_eye=0x7f080987;
	public static int m3_popupmenu_background_overlay=0x7f080988;
	public static int m3_radiobutton_ripple=0x7f080989;
	public static int m3_selection_control_ripple=0x7f08098a;
	public static int m3_tabs_background=0x7f08098b;
	public static int m3_tabs_line_indicator=0x7f08098c;
	public static int m3_tabs_rounded_line_indicator=0x7f08098d;
	public static int m3_tabs_transparent_background=0x7f08098e;
	/**
	 * From material_cursor_drawable at 0x0992 through mtrl_tabs_default_indicator at 0x09c0 there
	 * are no gaps: 47 fields cover a span of 0x09c0 minus 0x0992, which is 46, plus one.
	 */
	public static int material_cursor_drawable=0x7f080992;
	public static int material_ic_calendar_black_24dp=0x7f080993;
	public static int material_ic_clear_black_24dp=0x7f080994;
	public static int material_ic_edit_black_24dp=0x7f080995;
	public static int material_ic_keyboard_arrow_left_black_24dp=0x7f080996;
	public static int material_ic_keyboard_arrow_next_black_24dp=0x7f080997;
	public static int material_ic_keyboard_arrow_previous_black_24dp=0x7f080998;
	public static int material_ic_keyboard_arrow_right_black_24dp=0x7f080999;
	public static int material_ic_menu_arrow_down_black_24dp=0x7f08099a;
	public static int material_ic_menu_arrow_up_black_24dp=0x7f08099b;
	public static int mtrl_bottomsheet_drag_handle=0x7f08099c;
	public static int mtrl_checkbox_button=0x7f08099d;
	public static int mtrl_checkbox_button_checked_unchecked=0x7f08099e;
	public static int mtrl_checkbox_button_icon=0x7f08099f;
	public static int mtrl_checkbox_button_icon_checked_indeterminate=0x7f0809a0;
	public static int mtrl_checkbox_button_icon_checked_unchecked=0x7f0809a1;
	public static int mtrl_checkbox_button_icon_indeterminate_checked=0x7f0809a2;
	public static int mtrl_checkbox_button_icon_indeterminate_unchecked=0x7f0809a3;
	public static int mtrl_checkbox_button_icon_unchecked_checked=0x7f0809a4;
	public static int mtrl_checkbox_button_icon_unchecked_indeterminate=0x7f0809a5;
	public static int mtrl_checkbox_button_unchecked_checked=0x7f0809a6;
	public static int mtrl_dialog_background=0x7f0809a7;
	public static int mtrl_dropdown_arrow=0x7f0809a8;
	public static int mtrl_ic_arrow_drop_down=0x7f0809a9;
	public static int mtrl_ic_arrow_drop_up=0x7f0809aa;
	public static int mtrl_ic_cancel=0x7f0809ab;
	public static int mtrl_ic_check_mark=0x7f0809ac;
	public static int mtrl_ic_checkbox_checked=0x7f0809ad;
	public static int mtrl_ic_checkbox_unchecked=0x7f0809ae;
	public static int mtrl_ic_error=0x7f0809af;
	public static int mtrl_ic_indeterminate=0x7f0809b0;
	public static int mtrl_navigation_bar_item_background=0x7f0809b1;
	public static int mtrl_popupmenu_background=0x7f0809b2;
	public static int mtrl_popupmenu_background_overlay=0x7f0809b3;
	/**
	 * Within mtrl_switch_thumb_ the order is plain character order of the full name: the bare name
	 * first, then checked, checked_pressed, checked_unchecked, pressed and so on, so each longer
	 * name lands right after the shorter name it extends.
	 */
	public static int mtrl_switch_thumb=0x7f0809b4;
	public static int mtrl_switch_thumb_checked=0x7f0809b5;
	public static int mtrl_switch_thumb_checked_pressed=0x7f0809b6;
	public static int mtrl_switch_thumb_checked_unchecked=0x7f0809b7;
	public static int mtrl_switch_thumb_pressed=0x7f0809b8;
	public static int mtrl_switch_thumb_pressed_checked=0x7f0809b9;
	public static int mtrl_switch_thumb_pressed_unchecked=0x7f0809ba;
	public static int mtrl_switch_thumb_unchecked=0x7f0809bb;
	public static int mtrl_switch_thumb_unchecked_checked=0x7f0809bc;
	public static int mtrl_switch_thumb_unchecked_pressed=0x7f0809bd;
	public static int mtrl_switch_track=0x7f0809be;
	public static int mtrl_switch_track_decoration=0x7f0809bf;
	public static int mtrl_tabs_default_indicator=0x7f0809c0;
	/**
	 * navigation_empty_icon at 0x0b4f stands alone; the next field,
	 * notification_action_background, jumps to 0x0b5b.
	 */
	public static int navigation_empty_icon=0x7f080b4f;
	public static int notification_action_background=0x7f080b5b;
	public static int notification_bg=0x7f080b5c;
	public static int notification_bg_low=0x7f080b5d;
	public static int notification_bg_low_normal=0x7f080b5e;
	public static int notification_bg_low_pressed=0x7f080b5f;
	public static int notification_bg_normal=0x7f080b60;
	public static int notification_bg_normal_pressed=0x7f080b61;
	public static int notification_icon_background=0x7f080b62;
	/**
	 * The notification_ run from 0x0b5b to 0x0b62 breaks once: notification_template_icon_bg takes
	 * 0x0b64, so 0x0b63 belongs to no field, and the run then continues to
	 * notify_panel_notification_icon_bg at 0x0b67.
	 */
	public static int notification_template_icon_bg=0x7f080b64;
	public static int notification_template_icon_low_bg=0x7f080b65;
	public static int notification_tile_bg=0x7f080b66;
	public static int notify_panel_notification_icon_bg=0x7f080b67;
	/**
	 * The last three values, 0x0cc7, 0x0cce and 0x0ccf, are the highest in the class.
	 * tooltip_frame_light is the maximum, so every field here lies between 0x7f080210 and
	 * 0x7f080ccf inclusive.
	 */
	public static int test_level_drawable=0x7f080cc7;
	public static int tooltip_frame_dark=0x7f080cce;
	public static int tooltip_frame_light=0x7f080ccf;
}
