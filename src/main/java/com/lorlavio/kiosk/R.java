package com.lorlavio.kiosk;

public final class R {
    private R() {
    }

    public static final class color {
        public static int banner_offline = 2131099681;
        public static int banner_online = 2131099682;
        public static int kiosk_background = 2131099752;
        public static int lorlavio_purple = 2131100407;
        public static int lorlavio_purple_light = 2131100408;
        public static int lorlavio_teal = 2131100409;
        public static int lorlavio_teal_light = 2131100410;
        public static int surface_dark = 2131100428;
        public static int text_primary = 2131100435;
        public static int text_secondary = 2131100436;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_logo_n = 2131230945;
        public static int ic_nav_back = 2131230953;
        public static int ic_nav_home = 2131230954;
        public static int offline_dot = 2131231029;
        public static int splash_background = 2131231030;

        private drawable() {
        }
    }

    public static final class font {
        public static int inter = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static int bannerOffline = 2131361882;
        public static int bannerOnline = 2131361883;
        public static int btStatus = 2131361896;
        public static int btnBluetooth = 2131361897;
        public static int btnChangePin = 2131361898;
        public static int btnClearImages = 2131361899;
        public static int btnClearVideos = 2131361900;
        public static int btnConnectionLog = 2131361901;
        public static int btnExit = 2131361902;
        public static int btnPermissions = 2131361903;
        public static int btnPickImages = 2131361904;
        public static int btnPickPdf = 2131361905;
        public static int btnPickVideos = 2131361906;
        public static int btnSave = 2131361907;
        public static int btnWifi = 2131361908;
        public static int cardPdf = 2131361914;
        public static int cardSlideshow = 2131361915;
        public static int cardVideo = 2131361916;
        public static int cardWeb = 2131361917;
        public static int contentContainer = 2131361942;
        public static int cornerTapArea = 2131361947;
        public static int deviceStatus = 2131361967;
        public static int imageCount = 2131362096;
        public static int inputIdleTimeout = 2131362101;
        public static int inputImageInterval = 2131362102;
        public static int inputPdfInterval = 2131362103;
        public static int inputWebUrl = 2131362104;
        public static int inputWhitelist = 2131362105;
        public static int modeGroup = 2131362154;
        public static int modePdf = 2131362155;
        public static int modeSlideshow = 2131362156;
        public static int modeVideo = 2131362157;
        public static int modeWeb = 2131362158;
        public static int navBarHint = 2131362190;
        public static int offlineDot = 2131362210;
        public static int pdfFileName = 2131362240;
        public static int sliderBrightness = 2131362294;
        public static int sliderVolume = 2131362295;
        public static int switchBannerDiscreet = 2131362327;
        public static int switchBoot = 2131362328;
        public static int switchBrightnessAuto = 2131362329;
        public static int switchNavBarFixed = 2131362330;
        public static int switchPdfAuto = 2131362331;
        public static int switchPdfLoop = 2131362332;
        public static int switchPinning = 2131362333;
        public static int switchPullRefresh = 2131362334;
        public static int switchWhitelist = 2131362335;
        public static int videoCount = 2131362393;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_admin = 2131558428;
        public static int activity_main = 2131558429;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;

        private mipmap() {
        }
    }

    public static final class string {
        public static int admin_title = 2131820571;
        public static int app_name = 2131820573;
        public static int banner_discreet = 2131820575;
        public static int banner_offline = 2131820576;
        public static int banner_online = 2131820577;
        public static int bluetooth_settings = 2131820578;
        public static int brightness = 2131820585;
        public static int brightness_auto = 2131820586;
        public static int bt_status_off = 2131820587;
        public static int bt_status_on = 2131820588;
        public static int change_pin = 2131820596;
        public static int close = 2131820601;
        public static int connection_log = 2131820602;
        public static int connection_log_clear = 2131820603;
        public static int connection_log_title = 2131820604;
        public static int empty_mode_hint = 2131820605;
        public static int exit_kiosk = 2131820608;
        public static int files_selected = 2131820664;
        public static int image_clear = 2131820667;
        public static int image_interval = 2131820668;
        public static int image_pick = 2131820669;
        public static int mode_pdf = 2131820709;
        public static int mode_slideshow = 2131820710;
        public static int mode_video = 2131820711;
        public static int mode_web = 2131820712;
        public static int new_pin = 2131820775;
        public static int no_file_selected = 2131820776;
        public static int overlay_needed = 2131820777;
        public static int pdf_auto_advance = 2131820783;
        public static int pdf_interval = 2131820784;
        public static int pdf_loop = 2131820785;
        public static int pdf_pick = 2131820786;
        public static int permissions_ok = 2131820787;
        public static int pin_cancel = 2131820788;
        public static int pin_changed = 2131820789;
        public static int pin_confirm = 2131820790;
        public static int pin_invalid = 2131820791;
        public static int pin_title = 2131820792;
        public static int pin_wrong = 2131820793;
        public static int request_permissions = 2131820794;
        public static int save = 2131820795;
        public static int saved = 2131820796;
        public static int screen_pinning = 2131820797;
        public static int section_connection = 2131820802;
        public static int section_device = 2131820803;
        public static int section_kiosk = 2131820804;
        public static int section_mode = 2131820805;
        public static int section_pdf = 2131820806;
        public static int section_security = 2131820807;
        public static int section_slideshow = 2131820808;
        public static int section_video = 2131820809;
        public static int section_web = 2131820810;
        public static int start_on_boot = 2131820813;
        public static int status_battery = 2131820815;
        public static int status_disk = 2131820816;
        public static int status_ip = 2131820817;
        public static int status_version = 2131820818;
        public static int video_clear = 2131820819;
        public static int video_pick = 2131820820;
        public static int volume = 2131820821;
        public static int web_back = 2131820822;
        public static int web_blocked_domain = 2131820823;
        public static int web_downloading = 2131820824;
        public static int web_home = 2131820825;
        public static int web_idle = 2131820826;
        public static int web_left_home = 2131820827;
        public static int web_navbar_fixed = 2131820828;
        public static int web_navbar_hint = 2131820829;
        public static int web_pull_refresh = 2131820830;
        public static int web_unauthorized = 2131820831;
        public static int web_url = 2131820832;
        public static int web_whitelist = 2131820833;
        public static int web_whitelist_enable = 2131820834;
        public static int wifi_settings = 2131820835;

        private string() {
        }
    }

    public static final class style {
        public static int AdminButton = 2131886080;
        public static int AdminButtonOutlined = 2131886081;
        public static int AdminCard = 2131886082;
        public static int AdminCardContent = 2131886083;
        public static int AdminHint = 2131886084;
        public static int AdminInput = 2131886085;
        public static int AdminRadio = 2131886086;
        public static int AdminSectionTitle = 2131886087;
        public static int AdminSwitch = 2131886088;
        public static int Theme_LorlavioKiosk = 2131886754;
        public static int Theme_LorlavioKiosk_Splash = 2131886755;

        private style() {
        }
    }
}
