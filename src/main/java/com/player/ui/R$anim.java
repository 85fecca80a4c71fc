/*
 * Holds the int identifiers for the animation resources, one public static final field per name,
 * with no methods or state. Every value falls between 0x7f010000 and 0x7f010059 and rises strictly
 * in declaration order, which follows the alphabetical order of the names. Because each field is a
 * static final int set from a literal, the Java compiler copies the number into every class that
 * reads it, so a changed value reaches only code compiled again against this class.
 */
package com.player.ui;

public final class R$anim
{
    /**
     * Decimal and hex literals here belong to one series: 2130771968 is 0x7f010000, the lowest
     * value in the class.
     */
    public final static int abc_fade_in = 2130771968;
    public final static int abc_fade_out = 2130771969;
    public final static int abc_grow_fade_in_from_bottom = 2130771970;
    public final static int abc_popup_enter = 2130771971;
    public final static int abc_popup_exit = 2130771972;
    public final static int abc_shrink_fade_out_from_bottom = 2130771973;
    public final static int abc_slide_in_bottom = 2130771974;
    public final static int abc_slide_in_top = 2130771975;
    public final static int abc_slide_out_bottom = 2130771976;
    public final static int abc_slide_out_top = 2130771977;
    public final static int abc_tooltip_enter = 2130771978;
    public final static int abc_tooltip_exit = 2130771979;
    /**
     * The series jumps here: 2130771982 is 0x7f01000e, while abc_tooltip_exit just above is
     * 0x7f01000b.
     */
    public final static int base_bottom_anim_enter = 2130771982;
    public final static int base_bottom_anim_exit = 2130771983;
    public final static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
    public final static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
    public final static int btn_checkbox_to_checked_icon_null_animation = 2130771986;
    public final static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
    public final static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
    public final static int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
    public final static int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
    public final static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
    public final static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
    public final static int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
    public final static int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
    public final static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
    public final static int design_bottom_sheet_slide_in = 2130771996;
    public final static int design_bottom_sheet_slide_out = 2130771997;
    public final static int design_snackbar_in = 2130771998;
    public final static int design_snackbar_out = 2130771999;
    /**
     * 2130772006 is 0x7f010026, which keeps the h_fragment group after the design group and in
     * ascending order.
     */
    public final static int h_fragment_enter = 2130772006;
    public final static int h_fragment_exit = 2130772007;
    public final static int h_fragment_pop_enter = 2130772008;
    public final static int h_fragment_pop_exit = 2130772009;
    public final static int in_from_bottom = 2130772010;
    public final static int in_from_bottom_half = 2130772011;
    public final static int in_from_bottom_short = 2130772012;
    public final static int in_from_left = 2130772013;
    public final static int in_from_right = 2130772014;
    public final static int in_from_top = 2130772015;
    /**
     * no_anim is 2130772022, or 0x7f010036.
     */
    public final static int no_anim = 2130772022;
    public final static int out_to_bottom = 2130772023;
    public final static int out_to_bottom_half = 2130772024;
    public final static int out_to_bottom_short = 2130772025;
    public final static int out_to_left = 2130772026;
    public final static int out_to_right = 2130772027;
    public final static int out_to_top = 2130772028;

    /**
     * Twelve constants share one declaration, each with its own hex value. The first, 0x7f01003d,
     * is 2130772029, one above out_to_top's 2130772028, so this group continues the decimal
     * series.
     */
    public final static int player_fade_in = 0x7f01003d, player_fade_out = 0x7f01003e, player_setting_item_right = 0x7f01003f,
            player_setting_item_top = 0x7f010040, player_setting_layout_right = 0x7f010041, player_setting_layout_top = 0x7f010042,
            player_slide_in_left = 0x7f010043, player_slide_in_right = 0x7f010044, player_slide_in_top = 0x7f010045,
            player_slide_out_left = 0x7f010046, player_slide_out_right = 0x7f010047, player_slide_out_top = 0x7f010048;
    /**
     * 2130772041 is 0x7f010049, one above player_slide_out_top's 0x7f010048.
     */
    public final static int pop_exit_no_anim = 2130772041;
    public final static int popup_in_righttoleft = 2130772042;
    public final static int popup_out_lefttoright = 2130772043;
    /**
     * v_fragment_pop_exit's 2130772057, or 0x7f010059, is the largest animation value. That keeps
     * every value here below the lowest colour value, so the two classes share no number.
     */
    public final static int v_fragment_enter = 2130772054;
    public final static int v_fragment_exit = 2130772055;
    public final static int v_fragment_pop_enter = 2130772056;
    public final static int v_fragment_pop_exit = 2130772057;
}
