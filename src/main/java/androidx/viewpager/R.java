package androidx.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968624;
        public static int font = 2130969094;
        public static int fontProviderAuthority = 2130969096;
        public static int fontProviderCerts = 2130969097;
        public static int fontProviderFetchStrategy = 2130969099;
        public static int fontProviderFetchTimeout = 2130969100;
        public static int fontProviderPackage = 2130969101;
        public static int fontProviderQuery = 2130969102;
        public static int fontStyle = 2130969104;
        public static int fontVariationSettings = 2130969105;
        public static int fontWeight = 2130969106;
        public static int ttcIndex = 2130969855;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100411;
        public static int notification_icon_bg_color = 2131100412;
        public static int ripple_material_light = 2131100423;
        public static int secondary_text_default_material_light = 2131100425;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165270;
        public static int compat_button_inset_vertical_material = 2131165271;
        public static int compat_button_padding_horizontal_material = 2131165272;
        public static int compat_button_padding_vertical_material = 2131165273;
        public static int compat_control_corner_material = 2131165274;
        public static int compat_notification_large_icon_max_height = 2131165275;
        public static int compat_notification_large_icon_max_width = 2131165276;
        public static int notification_action_icon_size = 2131165999;
        public static int notification_action_text_size = 2131166000;
        public static int notification_big_circle_margin = 2131166001;
        public static int notification_content_margin_start = 2131166002;
        public static int notification_large_icon_height = 2131166003;
        public static int notification_large_icon_width = 2131166004;
        public static int notification_main_column_padding_top = 2131166005;
        public static int notification_media_narrow_margin = 2131166006;
        public static int notification_right_icon_size = 2131166007;
        public static int notification_right_side_padding_top = 2131166008;
        public static int notification_small_icon_background_padding = 2131166009;
        public static int notification_small_icon_size_as_large = 2131166010;
        public static int notification_subtext_size = 2131166011;
        public static int notification_top_pad = 2131166012;
        public static int notification_top_pad_large_text = 2131166013;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231016;
        public static int notification_bg = 2131231017;
        public static int notification_bg_low = 2131231018;
        public static int notification_bg_low_normal = 2131231019;
        public static int notification_bg_low_pressed = 2131231020;
        public static int notification_bg_normal = 2131231021;
        public static int notification_bg_normal_pressed = 2131231022;
        public static int notification_icon_background = 2131231023;
        public static int notification_template_icon_bg = 2131231025;
        public static int notification_template_icon_low_bg = 2131231026;
        public static int notification_tile_bg = 2131231027;
        public static int notify_panel_notification_icon_bg = 2131231028;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131361852;
        public static int action_divider = 2131361854;
        public static int action_image = 2131361855;
        public static int action_text = 2131361861;
        public static int actions = 2131361862;
        public static int async = 2131361876;
        public static int blocking = 2131361890;
        public static int chronometer = 2131361929;
        public static int forever = 2131362069;
        public static int icon = 2131362090;
        public static int icon_group = 2131362091;
        public static int info = 2131362100;
        public static int italic = 2131362109;
        public static int line1 = 2131362118;
        public static int line3 = 2131362119;
        public static int normal = 2131362204;
        public static int notification_background = 2131362206;
        public static int notification_main_column = 2131362207;
        public static int notification_main_column_container = 2131362208;
        public static int right_icon = 2131362257;
        public static int right_side = 2131362258;
        public static int tag_transition_group = 2131362346;
        public static int tag_unhandled_key_event_manager = 2131362347;
        public static int tag_unhandled_key_listeners = 2131362348;
        public static int text = 2131362350;
        public static int text2 = 2131362351;
        public static int time = 2131362367;
        public static int title = 2131362368;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427397;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131558509;
        public static int notification_action_tombstone = 2131558510;
        public static int notification_template_custom_big = 2131558517;
        public static int notification_template_icon_group = 2131558518;
        public static int notification_template_part_chronometer = 2131558522;
        public static int notification_template_part_time = 2131558523;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131820814;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131886572;
        public static int TextAppearance_Compat_Notification_Info = 2131886573;
        public static int TextAppearance_Compat_Notification_Line2 = 2131886575;
        public static int TextAppearance_Compat_Notification_Time = 2131886578;
        public static int TextAppearance_Compat_Notification_Title = 2131886580;
        public static int Widget_Compat_NotificationActionContainer = 2131886943;
        public static int Widget_Compat_NotificationActionText = 2131886944;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968624, 2130969217};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] FontFamily = {2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969094, 2130969104, 2130969105, 2130969106, 2130969855};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
