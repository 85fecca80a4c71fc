/*
 * Holds the int identifiers for the colour resources, one public static final field per name, with
 * no methods or state. Every value lies between 0x7f060001 and 0x7f060150 and rises strictly in
 * declaration order, which follows the alphabetical order of the names. Decimal fields and
 * comma-separated hex groups take turns, but together they form a single ascending series. The
 * fields are compile-time constants, so the compiler copies each number into the classes that read
 * it, and a changed value takes effect there only after those classes are compiled again.
 */
package com.player.ui;

public final class R$color
{
    /**
     * 2131099649 equals 0x7f060001, the smallest value in the class. It shows that the decimal
     * fields use the same 0x7f06 prefix as the hex groups further down.
     */
    public final static int abc_background_cache_hint_selector_material_dark = 2131099649;
    public final static int abc_background_cache_hint_selector_material_light = 2131099650;
    public final static int abc_btn_colored_borderless_text_material = 2131099651;
    public final static int abc_btn_colored_text_material = 2131099652;
    public final static int abc_color_highlight_material = 2131099653;
    public final static int abc_hint_foreground_material_dark = 2131099654;
    public final static int abc_hint_foreground_material_light = 2131099655;
    public final static int abc_input_method_navigation_guard = 2131099656;
    public final static int abc_primary_text_disable_only_material_dark = 2131099657;
    public final static int abc_primary_text_disable_only_material_light = 2131099658;
    public final static int abc_primary_text_material_dark = 2131099659;
    public final static int abc_primary_text_material_light = 2131099660;
    public final static int abc_search_url_text = 2131099661;
    public final static int abc_search_url_text_normal = 2131099662;
    public final static int abc_search_url_text_pressed = 2131099663;
    public final static int abc_search_url_text_selected = 2131099664;
    public final static int abc_secondary_text_material_dark = 2131099665;
    public final static int abc_secondary_text_material_light = 2131099666;
    public final static int abc_tint_btn_checkable = 2131099667;
    public final static int abc_tint_default = 2131099668;
    public final static int abc_tint_edittext = 2131099669;
    public final static int abc_tint_seek_thumb = 2131099670;
    public final static int abc_tint_spinner = 2131099671;
    public final static int abc_tint_switch_track = 2131099672;
    /**
     * accent_material_dark is 2131099673, or 0x7f060019, one above abc_tint_switch_track.
     */
    public final static int accent_material_dark = 2131099673;
    public final static int accent_material_light = 2131099674;
    /**
     * 2131099688 is 0x7f060028, so the series steps from 0x7f06001a straight to 0x7f060028 between
     * the accent and background fields.
     */
    public final static int background_floating_material_dark = 2131099688;
    public final static int background_floating_material_light = 2131099689;
    public final static int background_material_dark = 2131099690;
    public final static int background_material_light = 2131099691;

    /**
     * Thirty-one constants share this declaration, from 0x7f06002c to 0x7f06004a, each with its
     * own value. The first, 0x7f06002c, is 2131099692, one above background_material_light's
     * 2131099691, so the group continues the decimal run. These numbers are identifiers, not
     * colour values, so reading one as an ARGB colour gives a shade unrelated to its name.
     */
    public final static int base_bg_accent = 0x7f06002c, base_bg_cmm_click = 0x7f06002d, base_bg_emoji = 0x7f06002e,
            base_bg_emoji_tab = 0x7f06002f, base_bg_menu = 0x7f060030, base_bg_primary = 0x7f060031,
            base_bg_swipe_progress = 0x7f060032, base_color_accent = 0x7f060033, base_divider_color = 0x7f060034,
            base_gradient_end_color = 0x7f060035, base_gradient_loading_end = 0x7f060036, base_gradient_loading_start = 0x7f060037,
            base_gradient_start_color = 0x7f060038, base_high_light = 0x7f060039, base_qmui_link_normal = 0x7f06003a,
            base_qmui_link_press = 0x7f06003b, base_radio_accent = 0x7f06003c, base_selector_qmui_s_link = 0x7f06003d,
            base_shine_fill = 0x7f06003e, base_shine_small = 0x7f06003f, base_txt_img = 0x7f060040,
            base_txt_loading = 0x7f060041, base_txt_primary = 0x7f060042, base_txt_primary_dark = 0x7f060043,
            base_txt_primary_translucent = 0x7f060044, base_txt_reply = 0x7f060045, base_txt_time = 0x7f060046,
            base_txt_time1 = 0x7f060047, base_txt_tips = 0x7f060048, base_txt_title = 0x7f060049, base_txt_username = 0x7f06004a;

    /**
     * black is 2131099724, or 0x7f06004c, one below black_50_p in the next declaration.
     */
    public final static int black = 2131099724;

    /**
     * The 50 and 80 in these names do not appear in the values, which run 0x7f06004d to 0x7f06004f
     * (2131099725 to 2131099727).
     */
    public final static int black_50_p = 0x7f06004d, black_80_p = 0x7f06004e, black_depth = 0x7f06004f;

    /**
     * blank_gray is 2131099730, or 0x7f060052.
     */
    public final static int blank_gray = 2131099730;
    public final static int blue = 2131099731;
    /**
     * The bright_foreground fields come in dark and light pairs with adjacent values, dark first,
     * which matches the alphabetical order.
     */
    public final static int bright_foreground_disabled_material_dark = 2131099734;
    public final static int bright_foreground_disabled_material_light = 2131099735;
    public final static int bright_foreground_inverse_material_dark = 2131099736;
    public final static int bright_foreground_inverse_material_light = 2131099737;
    public final static int bright_foreground_material_dark = 2131099738;
    public final static int bright_foreground_material_light = 2131099739;
    /**
     * button_material_dark is 2131099744, or 0x7f060060, and the cardview fields follow without
     * gaps up to 2131099749.
     */
    public final static int button_material_dark = 2131099744;
    public final static int button_material_light = 2131099745;
    public final static int cardview_dark_background = 2131099746;
    public final static int cardview_light_background = 2131099747;
    public final static int cardview_shadow_end_color = 2131099748;
    public final static int cardview_shadow_start_color = 2131099749;

    /**
     * 0x7f060066 is 2131099750, one above cardview_shadow_start_color. Names with capital letters
     * still keep the alphabetical order, with colorAccent after cardview and before cred.
     */
    public final static int colorAccent = 0x7f060066, colorAccentDark = 0x7f060067, colorAccentLight = 0x7f060068,
            colorPrimary = 0x7f060069, colorPrimaryDark = 0x7f06006a;

    /**
     * cred is 2131099767, or 0x7f060077, and the design fields after it rise by one each up to
     * 2131099780.
     */
    public final static int cred = 2131099767;
    public final static int design_bottom_navigation_shadow_color = 2131099768;
    public final static int design_default_color_primary = 2131099769;
    public final static int design_default_color_primary_dark = 2131099770;
    public final static int design_error = 2131099771;
    public final static int design_fab_shadow_end_color = 2131099772;
    public final static int design_fab_shadow_mid_color = 2131099773;
    public final static int design_fab_shadow_start_color = 2131099774;
    public final static int design_fab_stroke_end_inner_color = 2131099775;
    public final static int design_fab_stroke_end_outer_color = 2131099776;
    public final static int design_fab_stroke_top_inner_color = 2131099777;
    public final static int design_fab_stroke_top_outer_color = 2131099778;
    public final static int design_snackbar_background_color = 2131099779;
    public final static int design_tint_password_toggle = 2131099780;

    /**
     * 0x7f060085 is 2131099781, directly after design_tint_password_toggle's 2131099780.
     */
    public final static int dialog_guide_txt = 0x7f060085;

    /**
     * 2131099786 is 0x7f06008a, so the series skips several numbers after dialog_guide_txt.
     */
    public final static int dim_foreground_disabled_material_dark = 2131099786;
    public final static int dim_foreground_disabled_material_light = 2131099787;
    public final static int dim_foreground_material_dark = 2131099788;
    public final static int dim_foreground_material_light = 2131099789;
    /**
     * The error, foreground, gray and green fields keep rising in uneven steps, from 2131099794 to
     * 2131099837.
     */
    public final static int error_color_material_dark = 2131099794;
    public final static int error_color_material_light = 2131099795;
    public final static int foreground_material_dark = 2131099828;
    public final static int foreground_material_light = 2131099829;
    public final static int gray = 2131099832;
    public final static int green = 2131099837;
    public final static int highlighted_text_material_dark = 2131099838;
    public final static int highlighted_text_material_light = 2131099839;
    /**
     * The two isb fields are adjacent values, 2131099840 and 2131099841.
     */
    public final static int isb_selector_tick_marks_color = 2131099840;
    public final static int isb_selector_tick_texts_color = 2131099841;
    /**
     * The material grey numbers sort as text, not by number, so material_grey_50 (2131099850)
     * comes after material_grey_300.
     */
    public final static int material_blue_grey_800 = 2131099843;
    public final static int material_blue_grey_900 = 2131099844;
    public final static int material_blue_grey_950 = 2131099845;
    public final static int material_deep_teal_200 = 2131099846;
    public final static int material_deep_teal_500 = 2131099847;
    public final static int material_grey_100 = 2131099848;
    public final static int material_grey_300 = 2131099849;
    public final static int material_grey_50 = 2131099850;
    public final static int material_grey_600 = 2131099851;
    public final static int material_grey_800 = 2131099852;
    public final static int material_grey_850 = 2131099853;
    public final static int material_grey_900 = 2131099854;
    /**
     * The mtrl fields run without a gap from 2131099855 to 2131099880, in alphabetical order.
     */
    public final static int mtrl_bottom_nav_colored_item_tint = 2131099855;
    public final static int mtrl_bottom_nav_item_tint = 2131099856;
    public final static int mtrl_btn_bg_color_disabled = 2131099857;
    public final static int mtrl_btn_bg_color_selector = 2131099858;
    public final static int mtrl_btn_ripple_color = 2131099859;
    public final static int mtrl_btn_stroke_color_selector = 2131099860;
    public final static int mtrl_btn_text_btn_ripple_color = 2131099861;
    public final static int mtrl_btn_text_color_disabled = 2131099862;
    public final static int mtrl_btn_text_color_selector = 2131099863;
    public final static int mtrl_btn_transparent_bg_color = 2131099864;
    public final static int mtrl_chip_background_color = 2131099865;
    public final static int mtrl_chip_close_icon_tint = 2131099866;
    public final static int mtrl_chip_ripple_color = 2131099867;
    public final static int mtrl_chip_text_color = 2131099868;
    public final static int mtrl_fab_ripple_color = 2131099869;
    public final static int mtrl_scrim_color = 2131099870;
    public final static int mtrl_tabs_colored_ripple_color = 2131099871;
    public final static int mtrl_tabs_icon_color_selector = 2131099872;
    public final static int mtrl_tabs_icon_color_selector_colored = 2131099873;
    public final static int mtrl_tabs_legacy_text_color_selector = 2131099874;
    public final static int mtrl_tabs_ripple_color = 2131099875;
    public final static int mtrl_text_btn_text_color_selector = 2131099876;
    public final static int mtrl_textinput_default_box_stroke_color = 2131099877;
    public final static int mtrl_textinput_disabled_color = 2131099878;
    public final static int mtrl_textinput_filled_box_default_background_color = 2131099879;
    public final static int mtrl_textinput_hovered_box_stroke_color = 2131099880;
    /**
     * notification_action_color_filter is 2131099883, or 0x7f0600eb.
     */
    public final static int notification_action_color_filter = 2131099883;
    public final static int notification_icon_bg_color = 2131099884;
    public final static int notification_material_background_media_default_color = 2131099885;
    /**
     * orange is 2131099886, or 0x7f0600ee, the last value before the player group.
     */
    public final static int orange = 2131099886;

    /**
     * Nine constants share this declaration. Their hex values rise but skip numbers, for example
     * 0x7f0600f1 to 0x7f0600f3. The last, 0x7f0600fd, is 2131099901, one below
     * primary_dark_material_dark.
     */
    public final static int player_base_pageBackgroundColor = 0x7f0600f1, player_base_secondPageBackgroundColor = 0x7f0600f3,
            player_base_textColorPrimary = 0x7f0600f5, player_base_textColorPrimaryDark = 0x7f0600f6, player_bg = 0x7f0600f9,
            player_bg_60 = 0x7f0600fa, player_bg_65 = 0x7f0600fb, player_controller_show_bg = 0x7f0600fc,
            player_core_bg = 0x7f0600fd;

    /**
     * 2131099902 is 0x7f0600fe, which picks the decimal series back up right after player_core_bg.
     */
    public final static int primary_dark_material_dark = 2131099902;
    public final static int primary_dark_material_light = 2131099903;
    public final static int primary_material_dark = 2131099904;
    public final static int primary_material_light = 2131099905;
    public final static int primary_text_default_material_dark = 2131099906;
    public final static int primary_text_default_material_light = 2131099907;
    public final static int primary_text_disabled_material_dark = 2131099908;
    public final static int primary_text_disabled_material_light = 2131099909;
    public final static int red = 2131099911;
    public final static int ripple_material_dark = 2131099914;
    public final static int ripple_material_light = 2131099915;
    public final static int secondary_text_default_material_dark = 2131099918;
    public final static int secondary_text_default_material_light = 2131099919;
    public final static int secondary_text_disabled_material_dark = 2131099920;
    public final static int secondary_text_disabled_material_light = 2131099921;
    /**
     * The selectable_item fields pair normal and press values one apart, and the night pair sorts
     * before the plain pair.
     */
    public final static int selectable_item_night_normal = 2131099924;
    public final static int selectable_item_night_press = 2131099925;
    public final static int selectable_item_normal = 2131099926;
    public final static int selectable_item_press = 2131099927;
    public final static int selector_tick_marks_color = 2131099928;
    public final static int switch_thumb_disabled_material_dark = 2131099931;
    public final static int switch_thumb_disabled_material_light = 2131099932;
    public final static int switch_thumb_material_dark = 2131099933;
    public final static int switch_thumb_material_light = 2131099934;
    public final static int switch_thumb_normal_material_dark = 2131099935;
    public final static int switch_thumb_normal_material_light = 2131099936;
    public final static int tooltip_background_dark = 2131099941;
    public final static int tooltip_background_light = 2131099942;
    /**
     * transparent is 2131099943, or 0x7f060127. Like every field here it is an identifier, not a
     * fully transparent colour value.
     */
    public final static int transparent = 2131099943;

    /**
     * Fifteen constants share this declaration, from 0x7f060137 (2131099959) to 0x7f06014a
     * (2131099978). The gaps, such as 0x7f06013b to 0x7f06013d, still leave every value above
     * transparent and below white.
     */
    public final static int video_colorAccent = 0x7f060137, video_colorAccentDark = 0x7f060138, video_colorAccentLight = 0x7f060139,
            video_colorPrimary = 0x7f06013a, video_colorPrimaryDark = 0x7f06013b, video_pageBackgroundColor = 0x7f06013d,
            video_rate_seekbar_bg = 0x7f06013f, video_rate_seekbar_bg2 = 0x7f060140, video_rate_txt = 0x7f060141,
            video_secondPageBackgroundColor = 0x7f060142, video_seekbar_text = 0x7f060144, video_textColorPrimary = 0x7f060145,
            video_textColorPrimaryDark = 0x7f060146, video_ui_down = 0x7f060149, video_ui_up = 0x7f06014a;

    /**
     * 2131099980 is 0x7f06014c, two above video_ui_up's 0x7f06014a.
     */
    public final static int white = 2131099980;

    /**
     * The percentages in these names do not appear in the values, which run 0x7f06014d to
     * 0x7f060150 (2131099981 to 2131099984). 0x7f060150 is the largest value in the class.
     */
    public final static int white_10_p = 0x7f06014d, white_30_p = 0x7f06014e, white_50_p = 0x7f06014f, white_90_p = 0x7f060150;
}
