package com.drabevan.ringmodemanager;


public final class R {
    public static final class array {
        public static final int ring_mode_array=0x7f0b0000;
    }
    public static final class attr {
        public static final int mapType=0x7f010000;
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
        public static final int buttonBarButtonStyle=0x7f01000f;
        public static final int buttonBarStyle=0x7f01000e;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080001;
        public static final int ga_debug=0x7f080002;
    }
    public static final class color {
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int black_overlay=0x7f05000a;
        public static final int common_signin_btn_text_dark=0x7f05000b;
        public static final int common_signin_btn_text_light=0x7f05000c;
    }
    public static final class dimen {
        public static final int widget_label_width=0x7f0a0000;
        public static final int activity_label_width=0x7f0a0001;
        public static final int widget_min_height=0x7f0a0003;
        public static final int widget_min_width=0x7f0a0002;
        public static final int widget_text_size=0x7f0a0004;
        public static final int setting_btn_width=0x7f0a0005;
        public static final int setting_btn_margin=0x7f0a0006;
    }
    public static final class drawable {
        public static final int button_bg_selector_white_blue=0x7f020000;
        public static final int common_signin_btn_icon_dark=0x7f020001;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020003;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020004;
        public static final int common_signin_btn_icon_disabled_light=0x7f020005;
        public static final int common_signin_btn_icon_focus_dark=0x7f020006;
        public static final int common_signin_btn_icon_focus_light=0x7f020007;
        public static final int common_signin_btn_icon_light=0x7f020008;
        public static final int common_signin_btn_icon_normal_dark=0x7f020009;
        public static final int common_signin_btn_icon_normal_light=0x7f02000a;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000b;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000c;
        public static final int common_signin_btn_text_dark=0x7f02000d;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000f;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020010;
        public static final int common_signin_btn_text_disabled_light=0x7f020011;
        public static final int common_signin_btn_text_focus_dark=0x7f020012;
        public static final int common_signin_btn_text_focus_light=0x7f020013;
        public static final int common_signin_btn_text_light=0x7f020014;
        public static final int common_signin_btn_text_normal_dark=0x7f020015;
        public static final int common_signin_btn_text_normal_light=0x7f020016;
        public static final int common_signin_btn_text_pressed_dark=0x7f020017;
        public static final int common_signin_btn_text_pressed_light=0x7f020018;
        public static final int demo=0x7f020019;
        public static final int ic_launcher=0x7f02001a;
        public static final int info=0x7f02001b;
        public static final int map_my_location=0x7f02001c;
        public static final int map_type_toggle=0x7f02001d;
        public static final int notify=0x7f02001e;
        public static final int powered_off=0x7f02001f;
        public static final int powered_on=0x7f020020;
        public static final int rm_normal_h=0x7f020021;
        public static final int rm_normal_l=0x7f020022;
        public static final int rm_silent=0x7f020023;
        public static final int rm_vibrate=0x7f020024;
        public static final int rule_delete=0x7f020025;
        public static final int rule_delete_normal=0x7f020026;
        public static final int rule_delete_pressed=0x7f020027;
        public static final int rule_edit=0x7f020028;
        public static final int rule_edit_normal=0x7f020029;
        public static final int rule_edit_pressed=0x7f02002a;
        public static final int volume_slider_icon=0x7f02002b;
        public static final int widget_preview=0x7f02002c;
    }
    public static final class id {
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int satellite=0x7f060002;
        public static final int terrain=0x7f060003;
        public static final int hybrid=0x7f060004;
        public static final int create_rule=0x7f060005;
        public static final int map_container_layout=0x7f060006;
        public static final int map=0x7f060007;
        public static final int googlemaps_select_location=0x7f060008;
        public static final int googlemaps_select_type=0x7f060009;
        public static final int rule_name_ef_id=0x7f06000a;
        public static final int profile_value=0x7f06000b;
        public static final int profile_spinner_id=0x7f06000c;
        public static final int save_rule_bt_id=0x7f06000d;
        public static final int edit_dialog_rule_name_id=0x7f06000e;
        public static final int edit_dialog_spinner_id=0x7f06000f;
        public static final int update_bt_id=0x7f060010;
        public static final int main_activity=0x7f060011;
        public static final int adView=0x7f060012;
        public static final int list=0x7f060015;
        public static final int map_progress_bar=0x7f060013;
        public static final int locating_text=0x7f060014;
        public static final int pref_enable_id=0x7f06001c;
        public static final int pref_refresh_interval_id=0x7f06001d;
        public static final int pref_low_vol_slider=0x7f06001e;
        public static final int pref_enable_alarm_vol_id=0x7f06001f;
        public static final int pref_enable_visual_alerts_id=0x7f060020;
        public static final int widget_base_layout=0x7f060021;
        public static final int widget_text_container=0x7f060022;
        public static final int widget_loc_long_id=0x7f060023;
        public static final int widget_loc_lat_id=0x7f060024;
        public static final int widget_loc_text_id=0x7f060025;
        public static final int widget_button_img=0x7f060026;
        public static final int marker_info_title=0x7f060016;
        public static final int marker_info_address=0x7f060017;
        public static final int rule_item_name=0x7f060018;
        public static final int rule_item_address=0x7f060019;
        public static final int rule_edit_button_id=0x7f06001a;
        public static final int rule_delete_button_id=0x7f06001b;
    }
    public static final class integer {
        public static final int build=0x7f090000;
    }
    public static final class layout {
        public static final int activity_demo=0x7f030000;
        public static final int create_rule_layout=0x7f030001;
        public static final int edit_rule_layout=0x7f030002;
        public static final int home_screen_layout=0x7f030003;
        public static final int locating_dialog_layout=0x7f030004;
        public static final int manage_rules_layout=0x7f030005;
        public static final int marker_info_layout=0x7f030006;
        public static final int rule_list_item=0x7f030007;
        public static final int settings_layout=0x7f030008;
        public static final int widget_layout=0x7f030009;
    }
    public static final class string {
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_update_button=0x7f07000c;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_google_play_services_unknown_issue=0x7f070009;
        public static final int common_google_play_services_unsupported_text=0x7f07000b;
        public static final int common_google_play_services_unsupported_title=0x7f07000a;
        public static final int common_signin_button_text=0x7f07000d;
        public static final int common_signin_button_text_long=0x7f07000e;
        public static final int auth_client_using_bad_version_title=0x7f07000f;
        public static final int auth_client_needs_enabling_title=0x7f070010;
        public static final int auth_client_needs_installation_title=0x7f070011;
        public static final int auth_client_needs_update_title=0x7f070012;
        public static final int auth_client_play_services_err_notification_msg=0x7f070013;
        public static final int auth_client_requested_by_msg=0x7f070014;
        public static final int ga_trackingId=0x7f070015;
        public static final int map_api_key_signed=0x7f070017;
        public static final int map_api_key_default=0x7f070018;
        public static final int widget_text=0x7f070019;
        public static final int tacking_services_title_text=0x7f07001b;
        public static final int locating_text=0x7f07001a;
        public static final int widget_lat_label=0x7f07001c;
        public static final int widget_long_label=0x7f07001d;
        public static final int widget_text_label=0x7f07001e;
        public static final int save_rule_button_text=0x7f07001f;
        public static final int update_button_text=0x7f070020;
        public static final int rule_name_label=0x7f070022;
        public static final int rule_name_hint=0x7f070023;
        public static final int ring_mode_label=0x7f070024;
        public static final int not_avail_text=0x7f070025;
        public static final int pref_enable_text=0x7f070026;
        public static final int pref_enable_alarm_text=0x7f070027;
        public static final int pref_enable_visual_alerts_text=0x7f070028;
        public static final int pref_enable_help_text=0x7f070029;
        public static final int pref_refresh_int_text1=0x7f07002a;
        public static final int pref_refresh_int_text2=0x7f07002b;
        public static final int pref_refresh_int_help_text=0x7f07002c;
        public static final int pref_low_vol_text=0x7f07002d;
        public static final int pref_low_vol_help_text=0x7f07002e;
        public static final int save_prefs_button_text=0x7f07002f;
        public static final int rate_app_button_text=0x7f070030;
        public static final int download_pro_button_text=0x7f070031;
        public static final int my_location_btn_desc=0x7f070032;
        public static final int toggle_map_type_btn_desc=0x7f070033;
        public static final int delete_rule_help=0x7f070034;
        public static final int edit_rule_help=0x7f070035;
        public static final int rule_tag=0x7f070036;
        public static final int ring_mode_spinner_text=0x7f070037;
        public static final int title_activity_demo=0x7f070038;
        public static final int dummy_button=0x7f070039;
        public static final int dummy_content=0x7f07003a;
        public static final int delete_button_help=0x7f070021;
        public static final int app_name=0x7f070016;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0000;
        public static final int Transparent=0x7f0c0002;
        public static final int AppTheme=0x7f0c0001;
        public static final int FullscreenTheme=0x7f0c0003;
        public static final int ButtonBar=0x7f0c0004;
        public static final int ButtonBarButton=0x7f0c0005;
        public static final int FullscreenActionBarStyle=0x7f0c0006;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={
            0x7f01000e, 0x7f01000f
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
        public static final int[] MapAttrs={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
        public static final int MapAttrs_mapType=0;
    }
    public static final class xml {
        public static final int widget_info=0x7f040000;
    }
}
