package com.parse;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 2130968947;
        public static final int fontProviderAuthority = 2130968950;
        public static final int fontProviderCerts = 2130968951;
        public static final int fontProviderFetchStrategy = 2130968952;
        public static final int fontProviderFetchTimeout = 2130968953;
        public static final int fontProviderPackage = 2130968954;
        public static final int fontProviderQuery = 2130968955;
        public static final int fontStyle = 2130968957;
        public static final int fontWeight = 2130968959;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131100053;
        public static final int notification_icon_bg_color = 2131100054;
        public static final int ripple_material_light = 2131100094;
        public static final int secondary_text_default_material_light = 2131100096;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165294;
        public static final int compat_button_inset_vertical_material = 2131165295;
        public static final int compat_button_padding_horizontal_material = 2131165296;
        public static final int compat_button_padding_vertical_material = 2131165297;
        public static final int compat_control_corner_material = 2131165298;
        public static final int notification_action_icon_size = 2131165576;
        public static final int notification_action_text_size = 2131165577;
        public static final int notification_big_circle_margin = 2131165578;
        public static final int notification_content_margin_start = 2131165579;
        public static final int notification_large_icon_height = 2131165580;
        public static final int notification_large_icon_width = 2131165581;
        public static final int notification_main_column_padding_top = 2131165582;
        public static final int notification_media_narrow_margin = 2131165583;
        public static final int notification_right_icon_size = 2131165584;
        public static final int notification_right_side_padding_top = 2131165585;
        public static final int notification_small_icon_background_padding = 2131165586;
        public static final int notification_small_icon_size_as_large = 2131165587;
        public static final int notification_subtext_size = 2131165588;
        public static final int notification_top_pad = 2131165589;
        public static final int notification_top_pad_large_text = 2131165590;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231405;
        public static final int notification_bg = 2131231406;
        public static final int notification_bg_low = 2131231407;
        public static final int notification_bg_low_normal = 2131231408;
        public static final int notification_bg_low_pressed = 2131231409;
        public static final int notification_bg_normal = 2131231410;
        public static final int notification_bg_normal_pressed = 2131231411;
        public static final int notification_icon_background = 2131231412;
        public static final int notification_template_icon_bg = 2131231413;
        public static final int notification_template_icon_low_bg = 2131231414;
        public static final int notification_tile_bg = 2131231415;
        public static final int notify_panel_notification_icon_bg = 2131231421;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131296385;
        public static final int action_divider = 2131296387;
        public static final int action_image = 2131296389;
        public static final int action_text = 2131296397;
        public static final int actions = 2131296402;
        public static final int async = 2131296466;
        public static final int blocking = 2131296524;
        public static final int chronometer = 2131296691;
        public static final int forever = 2131297077;
        public static final int icon = 2131297186;
        public static final int icon_group = 2131297195;
        public static final int info = 2131297229;
        public static final int italic = 2131297237;
        public static final int line1 = 2131297293;
        public static final int line3 = 2131297294;
        public static final int normal = 2131297540;
        public static final int notification_background = 2131297623;
        public static final int notification_main_column = 2131297628;
        public static final int notification_main_column_container = 2131297629;
        public static final int right_icon = 2131297888;
        public static final int right_side = 2131297891;
        public static final int tag_transition_group = 2131298069;
        public static final int text = 2131298158;
        public static final int text2 = 2131298160;
        public static final int time = 2131298174;
        public static final int title = 2131298192;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131361813;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131493186;
        public static final int notification_action_tombstone = 2131493187;
        public static final int notification_template_custom_big = 2131493195;
        public static final int notification_template_icon_group = 2131493196;
        public static final int notification_template_part_chronometer = 2131493200;
        public static final int notification_template_part_time = 2131493201;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131755895;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131820917;
        public static final int TextAppearance_Compat_Notification_Info = 2131820918;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820920;
        public static final int TextAppearance_Compat_Notification_Time = 2131820923;
        public static final int TextAppearance_Compat_Notification_Title = 2131820925;
        public static final int Widget_Compat_NotificationActionContainer = 2131821155;
        public static final int Widget_Compat_NotificationActionText = 2131821156;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = { 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968947, 2130968957, 2130968958, 2130968959, 2130969361 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
