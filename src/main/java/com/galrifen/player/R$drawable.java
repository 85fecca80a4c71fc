/*
 * Holds a flat table of 530 named int constants that other code reads by name, with no logic,
 * shared state or call order behind them. Every value shares the upper sixteen bits 0x7f08, and
 * the lower sixteen bits rise by exactly one per declaration, from 0x0007 on the first constant to
 * 0x0218 on the last. The declaration order and the value order therefore match. Names are
 * arranged in ascending character-code order, so an underscore sorts ahead of any lowercase letter
 * or digit-free suffix. Each field is static, final and set from a literal, so Java treats it as a
 * compile-time constant and copies its value into every class that reads it.
 */
package com.galrifen.player;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so the compiler
 * supplies a public no-argument one, but no instance is needed because every member is static.
 * Reading one of these constant fields does not trigger initialisation of this class, because the
 * value is already inlined at the use site. That inlining also means a changed number here reaches
 * a caller only after the caller is recompiled. All 530 values are distinct, so any of them can
 * sit together as case labels in one switch without a duplicate-label error.
 */
public final class R$drawable {
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    /**
     * A name that extends another name sorts directly after it. That gives base and variant pairs
     * neighbouring values, as here, where 0x7f08000a is followed by 0x7f08000b. The same adjacency
     * recurs later for _night, _light, _white and numbered suffixes.
     */
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    /**
     * Numeric suffixes are compared as text, character by character, not as numbers. Zero-padded
     * suffixes such as _000 and _015 still land in numeric order: 0x7f08000c, then 0x7f08000d.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    /**
     * The five-digit padded suffixes _00001 and _00012 compare equal up to their fourth digit. The
     * '0' versus '1' there puts _00001 first, at 0x7f080014, with _00012 at 0x7f080015.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    /**
     * The three full-star sizes come first (0x28 to 0x2a) and the three half-star sizes follow
     * (0x2b to 0x2d). After the shared prefix, "star_b" sorts before "star_h".
     */
    public static final int abc_ic_star_black_16dp = 0x7f080028;
    public static final int abc_ic_star_black_36dp = 0x7f080029;
    public static final int abc_ic_star_black_48dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
    public static final int abc_ic_voice_search_api_material = 0x7f08002e;
    public static final int abc_item_background_holo_dark = 0x7f08002f;
    public static final int abc_item_background_holo_light = 0x7f080030;
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
    public static final int abc_list_selector_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_holo_light = 0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
    public static final int abc_ratingbar_indicator_material = 0x7f08003f;
    public static final int abc_ratingbar_material = 0x7f080040;
    public static final int abc_ratingbar_small_material = 0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material = 0x7f080047;
    public static final int abc_seekbar_tick_mark_material = 0x7f080048;
    public static final int abc_seekbar_track_material = 0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_spinner_textfield_background_material = 0x7f08004b;
    public static final int abc_switch_thumb_material = 0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_tab_indicator_material = 0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
    public static final int abc_text_cursor_material = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_material = 0x7f08005b;
    public static final int abc_vector_test = 0x7f08005c;
    /**
     * The audio_ names form a contiguous run of 30 constants, 0x7f08005d through 0x7f08007a. The
     * _night variant directly follows its base name at 0x7f08005e, one above
     * audio_controller_progress.
     */
    public static final int audio_controller_progress = 0x7f08005d;
    public static final int audio_controller_progress_night = 0x7f08005e;
    public static final int audio_ic_controller_list = 0x7f08005f;
    public static final int audio_ic_controller_pause = 0x7f080060;
    public static final int audio_ic_controller_play = 0x7f080061;
    public static final int audio_ic_equalizer = 0x7f080062;
    public static final int audio_ic_notify_close = 0x7f080063;
    public static final int audio_ic_notify_next = 0x7f080064;
    public static final int audio_ic_notify_pre = 0x7f080065;
    public static final int audio_ic_notify_start = 0x7f080066;
    public static final int audio_ic_notify_stop = 0x7f080067;
    public static final int audio_ic_permission = 0x7f080068;
    public static final int audio_ic_placeholder = 0x7f080069;
    public static final int audio_ic_play_queue_close = 0x7f08006a;
    public static final int audio_ic_play_queue_delete = 0x7f08006b;
    public static final int audio_nav_icon_back_black = 0x7f08006c;
    public static final int audio_notify_line_shape = 0x7f08006d;
    public static final int audio_notify_small_icon = 0x7f08006e;
    public static final int audio_play_detail_seebar_bg = 0x7f08006f;
    /**
     * The audio_play_ group orders its suffixes alphabetically. Here audio_play_record_mini (0x76)
     * sits right after audio_play_record (0x75) because it extends that name.
     */
    public static final int audio_play_next = 0x7f080070;
    public static final int audio_play_orderplay = 0x7f080071;
    public static final int audio_play_playlist = 0x7f080072;
    public static final int audio_play_prev = 0x7f080073;
    public static final int audio_play_randomcycle = 0x7f080074;
    public static final int audio_play_record = 0x7f080075;
    public static final int audio_play_record_mini = 0x7f080076;
    public static final int audio_play_singlecycle = 0x7f080077;
    /**
     * The audio_playing_ names come after every audio_play_ name. At the first difference, the '_'
     * of "audio_play_" sorts before the 'i' of "audio_playi".
     */
    public static final int audio_playing_play = 0x7f080078;
    public static final int audio_playing_stop = 0x7f080079;
    public static final int audio_progress_round = 0x7f08007a;
    public static final int avd_hide_password = 0x7f08007b;
    public static final int avd_show_password = 0x7f08007c;
    public static final int back_cha = 0x7f08007d;
    public static final int base_icon_image = 0x7f08007e;
    public static final int base_icon_like = 0x7f08007f;
    public static final int base_icon_liked = 0x7f080080;
    public static final int base_icon_vip_blue = 0x7f080081;
    public static final int base_icon_vip_red = 0x7f080082;
    public static final int base_icon_vip_yellow = 0x7f080083;
    public static final int base_img_empty = 0x7f080084;
    /**
     * A bare name sorts before every longer name that starts with it. So bg takes 0x7f080085 and
     * bg_black_rectangle takes the next value, 0x7f080086.
     */
    public static final int bg = 0x7f080085;
    public static final int bg_black_rectangle = 0x7f080086;
    public static final int bg_cricle_defalue = 0x7f080087;
    public static final int bg_cricle_red = 0x7f080088;
    public static final int bg_dialog_white = 0x7f080089;
    public static final int bg_drawer_remove_ad = 0x7f08008a;
    public static final int bg_folder = 0x7f08008b;
    public static final int bg_history_time = 0x7f08008c;
    public static final int bg_home_history = 0x7f08008d;
    public static final int bg_home_history_lignt = 0x7f08008e;
    public static final int bg_water_selector = 0x7f08008f;
    public static final int bg_window_white = 0x7f080090;
    public static final int brvah_sample_footer_loading = 0x7f080091;
    public static final int brvah_sample_footer_loading_progress = 0x7f080092;
    /**
     * The btn_ group of eight runs from 0x7f080093 to 0x7f08009a. The checkbox pairs come before
     * the radio pairs because "btn_c" sorts before "btn_r".
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080093;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080094;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080095;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080096;
    public static final int btn_radio_off_mtrl = 0x7f080097;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080098;
    public static final int btn_radio_on_mtrl = 0x7f080099;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08009a;
    public static final int checkbox_style = 0x7f08009b;
    /**
     * The common_ names span 19 constants, 0x7f08009c to 0x7f0800ae. The 18
     * common_google_signin_btn_ names split into two blocks of nine: icon_ (0x9d to 0xa5) and
     * text_ (0xa6 to 0xae). Each block repeats the same internal order: dark, its three suffixes,
     * disabled, light, then its three suffixes.
     */
    public static final int common_full_open_on_phone = 0x7f08009c;
    public static final int common_google_signin_btn_icon_dark = 0x7f08009d;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08009e;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08009f;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800a0;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800a1;
    public static final int common_google_signin_btn_icon_light = 0x7f0800a2;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800a3;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800a4;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800a5;
    /**
     * The text_ block begins exactly nine values after the icon_ block: 0xa6 minus 0x9d is 9.
     * Matching names in the two blocks therefore always differ by 9 while both blocks keep the
     * same suffix set.
     */
    public static final int common_google_signin_btn_text_dark = 0x7f0800a6;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0800a7;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0800a8;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800a9;
    public static final int common_google_signin_btn_text_disabled = 0x7f0800aa;
    public static final int common_google_signin_btn_text_light = 0x7f0800ab;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0800ac;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0800ad;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800ae;
    /**
     * The controllerview_ pair, defalue_folder and the six design_ names (0x7f0800b2 to
     * 0x7f0800b7) keep the sequence unbroken from 0xaf to 0xb7.
     */
    public static final int controllerview_bottom_bg = 0x7f0800af;
    public static final int controllerview_title_bg = 0x7f0800b0;
    public static final int defalue_folder = 0x7f0800b1;
    public static final int design_bottom_navigation_item_background = 0x7f0800b2;
    public static final int design_fab_background = 0x7f0800b3;
    public static final int design_ic_visibility = 0x7f0800b4;
    public static final int design_ic_visibility_off = 0x7f0800b5;
    public static final int design_password_eye = 0x7f0800b6;
    public static final int design_snackbar_background = 0x7f0800b7;
    public static final int dialog_corner = 0x7f0800b8;
    public static final int dialog_network_stream = 0x7f0800b9;
    public static final int dialog_round_white = 0x7f0800ba;
    public static final int double_click_bg = 0x7f0800bb;
    public static final int double_click_hand = 0x7f0800bc;
    /**
     * The edit_ names are nine constants, 0x7f0800bd to 0x7f0800c5. Each plain name precedes its
     * _full or _white variant, so each variant sits one value above its base.
     */
    public static final int edit_attributes = 0x7f0800bd;
    public static final int edit_attributes_white = 0x7f0800be;
    public static final int edit_collect = 0x7f0800bf;
    public static final int edit_collect_full = 0x7f0800c0;
    public static final int edit_collect_white = 0x7f0800c1;
    public static final int edit_delete = 0x7f0800c2;
    public static final int edit_delete_white = 0x7f0800c3;
    public static final int edit_rename = 0x7f0800c4;
    public static final int edit_rename_white = 0x7f0800c5;
    public static final int empty = 0x7f0800c6;
    public static final int empty_light = 0x7f0800c7;
    /**
     * The feedback_ names form a contiguous run of 14 constants, 0x7f0800c8 to 0x7f0800d5. Each
     * _light or _night entry again sits immediately after its base name.
     */
    public static final int feedback_add_image = 0x7f0800c8;
    public static final int feedback_back = 0x7f0800c9;
    public static final int feedback_back_light = 0x7f0800ca;
    public static final int feedback_delet = 0x7f0800cb;
    public static final int feedback_edit_bg = 0x7f0800cc;
    public static final int feedback_edit_bg_light = 0x7f0800cd;
    public static final int feedback_image_fail = 0x7f0800ce;
    public static final int feedback_list_item_bg = 0x7f0800cf;
    public static final int feedback_list_item_bg_night = 0x7f0800d0;
    public static final int feedback_selectable_item_background = 0x7f0800d1;
    public static final int feedback_selectable_item_background_oval = 0x7f0800d2;
    public static final int feedback_start = 0x7f0800d3;
    public static final int feedback_submit = 0x7f0800d4;
    public static final int feedback_submit_ripple = 0x7f0800d5;
    /**
     * The float_ trio and the fragmentation_ quartet follow at 0xd6 to 0xdc. The googleg_ pair
     * then puts disabled (0xdd) before standard (0xde) by alphabetical order.
     */
    public static final int float_checkbox_check = 0x7f0800d6;
    public static final int float_checkbox_uncheck = 0x7f0800d7;
    public static final int float_controllerview_bg = 0x7f0800d8;
    public static final int fragmentation_help = 0x7f0800d9;
    public static final int fragmentation_ic_expandable = 0x7f0800da;
    public static final int fragmentation_ic_right = 0x7f0800db;
    public static final int fragmentation_ic_stack = 0x7f0800dc;
    public static final int googleg_disabled_color_18 = 0x7f0800dd;
    public static final int googleg_standard_color_18 = 0x7f0800de;
    public static final int home_history_play = 0x7f0800df;
    /**
     * The ic_ names form the second-largest contiguous run, 76 constants from 0x7f0800e0 to
     * 0x7f08012b. 0x12b minus 0xe0 is 0x4b, or 75, plus one.
     */
    public static final int ic_about = 0x7f0800e0;
    public static final int ic_add_music_to_list = 0x7f0800e1;
    public static final int ic_add_playlist = 0x7f0800e2;
    public static final int ic_add_playlist_gray = 0x7f0800e3;
    public static final int ic_add_to_playlist = 0x7f0800e4;
    /**
     * A trailing digit extends the name, so ic_add_to_playlist2 (0xe5) follows ic_add_to_playlist
     * (0xe4) directly rather than sorting elsewhere.
     */
    public static final int ic_add_to_playlist2 = 0x7f0800e5;
    public static final int ic_arrow_right = 0x7f0800e6;
    public static final int ic_arrow_right_black = 0x7f0800e7;
    public static final int ic_arrow_right_small = 0x7f0800e8;
    public static final int ic_audio_edit_add = 0x7f0800e9;
    public static final int ic_audio_edit_add_playlist = 0x7f0800ea;
    public static final int ic_audio_edit_move = 0x7f0800eb;
    public static final int ic_audio_edit_remove = 0x7f0800ec;
    public static final int ic_audio_selected = 0x7f0800ed;
    public static final int ic_audio_unselected = 0x7f0800ee;
    public static final int ic_bottom_delete = 0x7f0800ef;
    public static final int ic_bottom_detail = 0x7f0800f0;
    public static final int ic_bottom_rename = 0x7f0800f1;
    /**
     * ic_click_liders_exitfullscreen sorts well away from ic_liders_exitfullscreen (0x108) because
     * ordering depends only on the leading characters. Similar-looking names are not guaranteed
     * neighbouring values.
     */
    public static final int ic_click_liders_exitfullscreen = 0x7f0800f2;
    public static final int ic_close = 0x7f0800f3;
    public static final int ic_collect = 0x7f0800f4;
    public static final int ic_dialog_ad = 0x7f0800f5;
    public static final int ic_done = 0x7f0800f6;
    public static final int ic_drawer_about = 0x7f0800f7;
    public static final int ic_drawer_app = 0x7f0800f8;
    public static final int ic_drawer_app_name = 0x7f0800f9;
    public static final int ic_drawer_app_name_light = 0x7f0800fa;
    public static final int ic_drawer_favorite = 0x7f0800fb;
    public static final int ic_drawer_feedback = 0x7f0800fc;
    public static final int ic_drawer_group = 0x7f0800fd;
    public static final int ic_drawer_rate = 0x7f0800fe;
    public static final int ic_drawer_setting = 0x7f0800ff;
    public static final int ic_drawer_theme = 0x7f080100;
    public static final int ic_edit_collect = 0x7f080101;
    public static final int ic_edit_delete = 0x7f080102;
    public static final int ic_grid_selected = 0x7f080103;
    public static final int ic_lan_dialog_selector = 0x7f080104;
    public static final int ic_lan_dialog_unselector = 0x7f080105;
    public static final int ic_launcher_background = 0x7f080106;
    public static final int ic_launcher_foreground = 0x7f080107;
    public static final int ic_liders_exitfullscreen = 0x7f080108;
    public static final int ic_list_more = 0x7f080109;
    public static final int ic_list_playall = 0x7f08010a;
    public static final int ic_list_playall_rotate = 0x7f08010b;
    public static final int ic_menu = 0x7f08010c;
    public static final int ic_movie_collection = 0x7f08010d;
    public static final int ic_movie_uncollection = 0x7f08010e;
    public static final int ic_mtrl_chip_checked_black = 0x7f08010f;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080110;
    public static final int ic_mtrl_chip_close_circle = 0x7f080111;
    public static final int ic_nav_more = 0x7f080112;
    public static final int ic_navi_back = 0x7f080113;
    public static final int ic_navi_delete = 0x7f080114;
    public static final int ic_navi_more = 0x7f080115;
    public static final int ic_navi_search = 0x7f080116;
    public static final int ic_placeholder = 0x7f080117;
    public static final int ic_play_list = 0x7f080118;
    public static final int ic_play_next = 0x7f080119;
    public static final int ic_play_now = 0x7f08011a;
    public static final int ic_playing_flip = 0x7f08011b;
    public static final int ic_refresh = 0x7f08011c;
    public static final int ic_remove_ad = 0x7f08011d;
    public static final int ic_remove_from_playlist = 0x7f08011e;
    public static final int ic_rename = 0x7f08011f;
    public static final int ic_seekbar_point = 0x7f080120;
    public static final int ic_share_playerit = 0x7f080121;
    /**
     * The four ic_splash names take 0x122 to 0x125 in the order bare, _app, _light, _vdm, since
     * the bare name precedes every name that extends it.
     */
    public static final int ic_splash = 0x7f080122;
    public static final int ic_splash_app = 0x7f080123;
    public static final int ic_splash_light = 0x7f080124;
    public static final int ic_splash_vdm = 0x7f080125;
    public static final int ic_star_empty = 0x7f080126;
    public static final int ic_star_full = 0x7f080127;
    public static final int ic_tab_selected = 0x7f080128;
    public static final int ic_uncollect = 0x7f080129;
    public static final int ic_version_update = 0x7f08012a;
    public static final int ic_youtube = 0x7f08012b;
    /**
     * The icon_ names come after ic_youtube because, at the third character, '_' (0x5F) sorts
     * before 'o' (0x6F). They form ten constants, 0x7f08012c to 0x7f080135.
     */
    public static final int icon_grid_com = 0x7f08012c;
    public static final int icon_list_com = 0x7f08012d;
    public static final int icon_list_delete = 0x7f08012e;
    public static final int icon_list_grid = 0x7f08012f;
    public static final int icon_list_list = 0x7f080130;
    public static final int icon_list_right = 0x7f080131;
    public static final int icon_more_video = 0x7f080132;
    public static final int icon_more_video_num = 0x7f080133;
    public static final int icon_phone = 0x7f080134;
    public static final int icon_sdcard = 0x7f080135;
    /**
     * The icons_ names follow icon_sdcard because '_' sorts before 's'. Within them, icons_24_new
     * precedes the icons_40_ run, since '2' sorts before '4'.
     */
    public static final int icons_24_new = 0x7f080136;
    /**
     * The icons_40_ run holds 19 constants, 0x7f080137 through 0x7f080149, followed by
     * icons_collect at 0x14a.
     */
    public static final int icons_40_bluetooth = 0x7f080137;
    public static final int icons_40_camera = 0x7f080138;
    public static final int icons_40_download = 0x7f080139;
    public static final int icons_40_facebook = 0x7f08013a;
    public static final int icons_40_folder = 0x7f08013b;
    public static final int icons_40_imo = 0x7f08013c;
    public static final int icons_40_movies = 0x7f08013d;
    public static final int icons_40_share_it = 0x7f08013e;
    public static final int icons_40_snapchat = 0x7f08013f;
    public static final int icons_40_snaptube = 0x7f080140;
    public static final int icons_40_uc_browser = 0x7f080141;
    public static final int icons_40_videoder = 0x7f080142;
    public static final int icons_40_videos = 0x7f080143;
    public static final int icons_40_vidmate = 0x7f080144;
    public static final int icons_40_vmate = 0x7f080145;
    public static final int icons_40_vmate_status = 0x7f080146;
    public static final int icons_40_wechat = 0x7f080147;
    public static final int icons_40_whatsapp = 0x7f080148;
    public static final int icons_40_xender = 0x7f080149;
    public static final int icons_collect = 0x7f08014a;
    /**
     * The img_ names form ten constants, 0x7f08014b to 0x7f080154. As elsewhere, img_feedback2 and
     * img_good_light sit directly after their base names.
     */
    public static final int img_feedback = 0x7f08014b;
    public static final int img_feedback2 = 0x7f08014c;
    public static final int img_floating_play = 0x7f08014d;
    public static final int img_good = 0x7f08014e;
    public static final int img_good_light = 0x7f08014f;
    public static final int img_playlist_all = 0x7f080150;
    public static final int img_playlist_favorite = 0x7f080151;
    public static final int img_playlist_holder = 0x7f080152;
    public static final int img_playlist_recent = 0x7f080153;
    public static final int img_stars = 0x7f080154;
    /**
     * The isb_ pair, light_ic_placeholder, line and the seven list_ names (0x159 to 0x15f)
     * continue the unbroken count up to 0x7f08015f.
     */
    public static final int isb_indicator_rounded_corners = 0x7f080155;
    public static final int isb_indicator_square_corners = 0x7f080156;
    public static final int light_ic_placeholder = 0x7f080157;
    public static final int line = 0x7f080158;
    public static final int list_folder_big = 0x7f080159;
    public static final int list_item_bg = 0x7f08015a;
    public static final int list_item_bg_night = 0x7f08015b;
    public static final int list_notselect = 0x7f08015c;
    public static final int list_selected_one = 0x7f08015d;
    public static final int list_selected_white = 0x7f08015e;
    public static final int list_videoplay = 0x7f08015f;
    public static final int mtrl_snackbar_background = 0x7f080160;
    public static final int mtrl_tabs_default_indicator = 0x7f080161;
    /**
     * nav_more_white comes before navigation_empty_icon because, at the fourth character, '_'
     * sorts before 'i'.
     */
    public static final int nav_more_white = 0x7f080162;
    public static final int nav_more_white2 = 0x7f080163;
    public static final int navigation_empty_icon = 0x7f080164;
    public static final int network_shape_cursor = 0x7f080165;
    /**
     * no_more and its _white variant precede not_select: after "no", the '_' sorts before 't'.
     */
    public static final int no_more = 0x7f080166;
    public static final int no_more_white = 0x7f080167;
    public static final int not_select = 0x7f080168;
    public static final int not_select_all = 0x7f080169;
    /**
     * The notification_ names span 11 constants, 0x7f08016a to 0x7f080174.
     * notify_panel_notification_icon_bg follows them because "notifi" sorts before "notify".
     */
    public static final int notification_action_background = 0x7f08016a;
    public static final int notification_bg = 0x7f08016b;
    public static final int notification_bg_low = 0x7f08016c;
    public static final int notification_bg_low_normal = 0x7f08016d;
    public static final int notification_bg_low_pressed = 0x7f08016e;
    public static final int notification_bg_normal = 0x7f08016f;
    public static final int notification_bg_normal_pressed = 0x7f080170;
    public static final int notification_icon_background = 0x7f080171;
    public static final int notification_template_icon_bg = 0x7f080172;
    public static final int notification_template_icon_low_bg = 0x7f080173;
    public static final int notification_tile_bg = 0x7f080174;
    public static final int notify_panel_notification_icon_bg = 0x7f080175;
    public static final int pic_empty = 0x7f080176;
    public static final int pip_list_notselect = 0x7f080177;
    public static final int pip_selected_blue = 0x7f080178;
    /**
     * The player_ names form the largest contiguous run, 120 constants from 0x7f080179 to
     * 0x7f0801f0. 0x1f0 minus 0x179 is 0x77, or 119, plus one.
     */
    public static final int player_back = 0x7f080179;
    /**
     * The four battery names are adjacent and sort in digit order, so each name's digit equals its
     * offset from player_battery_0. For example, player_battery_2 is 0x7f08017a plus 2, or
     * 0x7f08017c. This holds only while no other name sorts between them.
     */
    public static final int player_battery_0 = 0x7f08017a;
    public static final int player_battery_1 = 0x7f08017b;
    public static final int player_battery_2 = 0x7f08017c;
    public static final int player_battery_3 = 0x7f08017d;
    public static final int player_btn_dialog_left_selector = 0x7f08017e;
    public static final int player_btn_dialog_right_selector = 0x7f08017f;
    public static final int player_cc = 0x7f080180;
    public static final int player_cut = 0x7f080181;
    public static final int player_danmaku_admin_bg = 0x7f080182;
    public static final int player_danmaku_admin_icon = 0x7f080183;
    public static final int player_danmaku_botton_guide = 0x7f080184;
    public static final int player_danmaku_btn_close = 0x7f080185;
    public static final int player_danmaku_btn_open = 0x7f080186;
    public static final int player_danmaku_close_tips = 0x7f080187;
    public static final int player_danmaku_input = 0x7f080188;
    public static final int player_danmaku_input_guide = 0x7f080189;
    public static final int player_danmaku_oneself_bg = 0x7f08018a;
    public static final int player_download = 0x7f08018b;
    public static final int player_enter_full = 0x7f08018c;
    public static final int player_exit_full = 0x7f08018d;
    /**
     * The three backward names take 0x18e to 0x190 and the three forward names take 0x191 to
     * 0x193. "fast_b" sorts before "fast_f", and each trio keeps its img1 to img3 digit order.
     */
    public static final int player_fast_backward_img1 = 0x7f08018e;
    public static final int player_fast_backward_img2 = 0x7f08018f;
    public static final int player_fast_backward_img3 = 0x7f080190;
    public static final int player_fast_forward_img1 = 0x7f080191;
    public static final int player_fast_forward_img2 = 0x7f080192;
    public static final int player_fast_forward_img3 = 0x7f080193;
    public static final int player_feed_bottom_bg = 0x7f080194;
    public static final int player_feed_top_bg = 0x7f080195;
    public static final int player_full_bottom_bg = 0x7f080196;
    public static final int player_full_top_bg = 0x7f080197;
    public static final int player_gesture_guide_light = 0x7f080198;
    public static final int player_gesture_guide_progress = 0x7f080199;
    public static final int player_gesture_guide_volume = 0x7f08019a;
    public static final int player_home = 0x7f08019b;
    /**
     * The player_ic_ names are a run of 32 constants, 0x7f08019c to 0x7f0801bb. Their _selected,
     * _close, _disable and similar variants each sit one above their base.
     */
    public static final int player_ic_arrow_down = 0x7f08019c;
    public static final int player_ic_audio_track = 0x7f08019d;
    public static final int player_ic_audio_track_selected = 0x7f08019e;
    public static final int player_ic_back_equalizer = 0x7f08019f;
    public static final int player_ic_brightness = 0x7f0801a0;
    public static final int player_ic_decoder_hw = 0x7f0801a1;
    public static final int player_ic_decoder_sw = 0x7f0801a2;
    public static final int player_ic_float = 0x7f0801a3;
    public static final int player_ic_float_close = 0x7f0801a4;
    public static final int player_ic_float_drag = 0x7f0801a5;
    public static final int player_ic_float_fullscreen = 0x7f0801a6;
    public static final int player_ic_float_mute = 0x7f0801a7;
    public static final int player_ic_float_pause = 0x7f0801a8;
    public static final int player_ic_float_play = 0x7f0801a9;
    public static final int player_ic_float_playbg = 0x7f0801aa;
    public static final int player_ic_float_playbg_disable = 0x7f0801ab;
    public static final int player_ic_float_volume = 0x7f0801ac;
    public static final int player_ic_float_zoom_in = 0x7f0801ad;
    public static final int player_ic_float_zoom_out = 0x7f0801ae;
    public static final int player_ic_light = 0x7f0801af;
    public static final int player_ic_loading = 0x7f0801b0;
    public static final int player_ic_loop_none = 0x7f0801b1;
    public static final int player_ic_loop_order_list = 0x7f0801b2;
    public static final int player_ic_loop_single = 0x7f0801b3;
    public static final int player_ic_mute = 0x7f0801b4;
    public static final int player_ic_mute_selected = 0x7f0801b5;
    public static final int player_ic_screenshot = 0x7f0801b6;
    public static final int player_ic_setting_equalizer = 0x7f0801b7;
    public static final int player_ic_share = 0x7f0801b8;
    public static final int player_ic_tutorials = 0x7f0801b9;
    public static final int player_ic_video_list = 0x7f0801ba;
    public static final int player_ic_volume = 0x7f0801bb;
    public static final int player_like = 0x7f0801bc;
    public static final int player_liked = 0x7f0801bd;
    public static final int player_list = 0x7f0801be;
    public static final int player_lock = 0x7f0801bf;
    public static final int player_meme_tis_bg = 0x7f0801c0;
    public static final int player_more = 0x7f0801c1;
    public static final int player_more_close = 0x7f0801c2;
    public static final int player_music = 0x7f0801c3;
    public static final int player_music2 = 0x7f0801c4;
    public static final int player_next_btn = 0x7f0801c5;
    public static final int player_orientation = 0x7f0801c6;
    public static final int player_orientation_landscape = 0x7f0801c7;
    public static final int player_orientation_portrait = 0x7f0801c8;
    /**
     * The play and pause states each pair with a _press variant one value higher: pause 0x1c9 and
     * 0x1ca, play 0x1cb and 0x1cc.
     */
    public static final int player_pause = 0x7f0801c9;
    public static final int player_pause_press = 0x7f0801ca;
    public static final int player_play = 0x7f0801cb;
    public static final int player_play_press = 0x7f0801cc;
    public static final int player_previous_btn = 0x7f0801cd;
    /**
     * Text comparison, not numeric size, sets this order. player_screen_16_9 (0x1ce) and
     * player_screen_18_9 (0x1cf) come before player_screen_4_3 (0x1d0) because their first
     * differing character, '1', sorts before '4'.
     */
    public static final int player_screen_16_9 = 0x7f0801ce;
    public static final int player_screen_18_9 = 0x7f0801cf;
    public static final int player_screen_4_3 = 0x7f0801d0;
    public static final int player_screen_adapter = 0x7f0801d1;
    public static final int player_screen_adaptive = 0x7f0801d2;
    public static final int player_screen_crop = 0x7f0801d3;
    public static final int player_screen_fit = 0x7f0801d4;
    public static final int player_screen_h = 0x7f0801d5;
    public static final int player_screen_origin = 0x7f0801d6;
    public static final int player_screen_w = 0x7f0801d7;
    /**
     * The four player_selectable_item_background names run from 0x1d8 to 0x1db. Each _light
     * follows its base: plain, plain_light, oval, oval_light.
     */
    public static final int player_selectable_item_background = 0x7f0801d8;
    public static final int player_selectable_item_background_light = 0x7f0801d9;
    public static final int player_selectable_item_background_oval = 0x7f0801da;
    public static final int player_selectable_item_background_oval_light = 0x7f0801db;
    public static final int player_share = 0x7f0801dc;
    public static final int player_subtitle = 0x7f0801dd;
    public static final int player_subtitle_check = 0x7f0801de;
    public static final int player_subtitle_checked = 0x7f0801df;
    /**
     * The player_ui_ names span 14 constants, 0x7f0801e0 to 0x7f0801ed, placed between
     * player_subtitle_checked and player_unlike by the same ordering.
     */
    public static final int player_ui_bottom_gradient = 0x7f0801e0;
    public static final int player_ui_cancel_ab = 0x7f0801e1;
    public static final int player_ui_double_click = 0x7f0801e2;
    public static final int player_ui_fast = 0x7f0801e3;
    public static final int player_ui_gesture_guide_light = 0x7f0801e4;
    public static final int player_ui_gesture_guide_progress = 0x7f0801e5;
    public static final int player_ui_gesture_guide_volume = 0x7f0801e6;
    public static final int player_ui_icon_ab = 0x7f0801e7;
    public static final int player_ui_next = 0x7f0801e8;
    public static final int player_ui_rewind = 0x7f0801e9;
    public static final int player_ui_title_gradient = 0x7f0801ea;
    public static final int player_ui_upgrade_exit = 0x7f0801eb;
    public static final int player_ui_upgrade_face = 0x7f0801ec;
    public static final int player_ui_upgrade_now = 0x7f0801ed;
    public static final int player_unlike = 0x7f0801ee;
    public static final int player_unliked = 0x7f0801ef;
    public static final int player_unlock = 0x7f0801f0;
    /**
     * The progress_, recent_ and sd_ names continue the count from 0x1f1 to 0x1f5. The six
     * seekbar_ names then take 0x1f6 to 0x1fb.
     */
    public static final int progress_bar_style = 0x7f0801f1;
    public static final int progress_circle = 0x7f0801f2;
    public static final int progress_vertical = 0x7f0801f3;
    public static final int recent_nocover = 0x7f0801f4;
    public static final int sd_operate_step = 0x7f0801f5;
    public static final int seekbar_control = 0x7f0801f6;
    public static final int seekbar_control_normal = 0x7f0801f7;
    public static final int seekbar_control_pressed = 0x7f0801f8;
    public static final int seekbar_control_selector = 0x7f0801f9;
    public static final int seekbar_progress = 0x7f0801fa;
    public static final int seekbar_speed = 0x7f0801fb;
    /**
     * The select names show underscore ordering in one place: select_all (0x1fc) precedes the
     * selectable_ names because '_' sorts before 'a'. Then come selected (0x201), which follows
     * "selecta", and the selector_ names, since 'e' sorts before 'o'.
     */
    public static final int select_all = 0x7f0801fc;
    public static final int selectable_item_background = 0x7f0801fd;
    public static final int selectable_item_background_light = 0x7f0801fe;
    public static final int selectable_item_background_oval = 0x7f0801ff;
    public static final int selectable_item_background_oval_light = 0x7f080200;
    public static final int selected = 0x7f080201;
    public static final int selector_audio_select = 0x7f080202;
    public static final int selector_nav_select = 0x7f080203;
    public static final int selector_network_stream = 0x7f080204;
    public static final int shape_btn_radius = 0x7f080205;
    public static final int shape_radius = 0x7f080206;
    /**
     * The skin_btn_ names are six constants, 0x7f080207 to 0x7f08020c. The bare check and radio
     * names come before their suffixed forms.
     */
    public static final int skin_btn_check = 0x7f080207;
    public static final int skin_btn_check_box = 0x7f080208;
    public static final int skin_btn_check_box_outline_blank = 0x7f080209;
    public static final int skin_btn_radio = 0x7f08020a;
    public static final int skin_btn_radio_checked = 0x7f08020b;
    public static final int skin_btn_radio_unchecked = 0x7f08020c;
    /**
     * The remaining names, from splash_bg to youtube_icon, fill 0x20d to 0x218 without a gap.
     */
    public static final int splash_bg = 0x7f08020d;
    public static final int tab_indicator = 0x7f08020e;
    public static final int tooltip_frame_dark = 0x7f08020f;
    public static final int tooltip_frame_light = 0x7f080210;
    public static final int updater_banner = 0x7f080211;
    public static final int updater_ic_cancel = 0x7f080212;
    public static final int version_bg_corner = 0x7f080213;
    public static final int version_title_corner = 0x7f080214;
    public static final int video_nocover = 0x7f080215;
    public static final int video_seekbar_thumb = 0x7f080216;
    public static final int webview_error = 0x7f080217;
    /**
     * The last value, 0x7f080218, is 2131231256 in decimal (2131230720 plus 536). Counting from
     * 0x0007 to 0x0218 inclusive gives the 530 constants in the class. Adding a name in its sorted
     * place while keeping the one-step sequence would move every later value up by one. Classes
     * compiled earlier would keep their inlined old numbers until rebuilt.
     */
    public static final int youtube_icon = 0x7f080218;
}
