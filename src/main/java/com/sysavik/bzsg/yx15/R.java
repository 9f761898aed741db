package com.sysavik.bzsg.yx15;

public final class R {

    public static final class anim {
        public static final int dialog_anmi=0x7f040000;
        public static final int dialog_anmi_exit=0x7f040001;
        public static final int yw_loginmore_popup_down=0x7f040002;
        public static final int yw_loginmore_popup_up=0x7f040003;
    }

    public static final class attr {
        public static final int lebian_color=0x7f010000;
    }

    public static final class color {
        public static final int background_light_dark=0x7f07000d;
        public static final int black=0x7f070000;
        public static final int black1=0x7f070001;
        public static final int colorAccent=0x7f070002;
        public static final int colorControlActivated=0x7f07000e;
        public static final int colorPrimary=0x7f070003;
        public static final int colorPrimaryDark=0x7f070004;
        public static final int colorSplashBackground=0x7f07000f;
        public static final int colorToolbarText=0x7f070010;
        public static final int colorTransparent=0x7f070011;
        public static final int defaultDivisionLine=0x7f070012;
        public static final int defaultHintText=0x7f070013;
        public static final int defaultLinkText=0x7f070014;
        public static final int defaultMainText=0x7f070015;
        public static final int gray=0x7f070005;
        public static final int gray1=0x7f070006;
        public static final int gray2=0x7f070007;
        public static final int main_theme_color=0x7f070008;
        public static final int red=0x7f070009;
        public static final int scroller=0x7f07000a;
        public static final int switch_blue=0x7f070016;
        public static final int w1=0x7f070017;
        public static final int w2=0x7f070018;
        public static final int w3=0x7f070019;
        public static final int w4=0x7f07001a;
        public static final int w5=0x7f07001b;
        public static final int white=0x7f07000b;
        public static final int yellow=0x7f07000c;
    }

    public static final class drawable {
        public static final int buoy_icon_cancel=0x7f020000;
        public static final int buoy_icon_forum=0x7f020001;
        public static final int buoy_icon_game=0x7f020002;
        public static final int buoy_icon_gift=0x7f020003;
        public static final int buoy_icon_service=0x7f020004;
        public static final int buoy_icon_user=0x7f020005;
        public static final int buoy_logo=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int lebian_download_cancel=0x7f02002f;
        public static final int lebian_download_pause=0x7f020030;
        public static final int lebian_download_resume=0x7f020031;
        public static final int splash_img=0x7f020008;
        public static final int yw_action_shape=0x7f020009;
        public static final int yw_back=0x7f02000a;
        public static final int yw_btn_no=0x7f02000b;
        public static final int yw_btn_yes=0x7f02000c;
        public static final int yw_close_little=0x7f02000d;
        public static final int yw_close_web=0x7f02000e;
        public static final int yw_dialog_bg=0x7f02000f;
        public static final int yw_fl_bg=0x7f020010;
        public static final int yw_icon_back=0x7f020011;
        public static final int yw_icon_eye_close=0x7f020012;
        public static final int yw_icon_eye_open=0x7f020013;
        public static final int yw_icon_lock=0x7f020014;
        public static final int yw_icon_mail=0x7f020015;
        public static final int yw_icon_phone=0x7f020016;
        public static final int yw_icon_tips=0x7f020017;
        public static final int yw_icon_user=0x7f020018;
        public static final int yw_loading=0x7f020019;
        public static final int yw_login_btn_bg=0x7f02001a;
        public static final int yw_login_down=0x7f02001b;
        public static final int yw_login_user_default=0x7f02001c;
        public static final int yw_login_user_selected=0x7f02001d;
        public static final int yw_logo=0x7f02001e;
        public static final int yw_main_bg=0x7f02001f;
        public static final int yw_pay_back=0x7f020020;
        public static final int yw_pay_bg=0x7f020021;
        public static final int yw_pay_btn_bg=0x7f020022;
        public static final int yw_pay_selected=0x7f020023;
        public static final int yw_pay_unselected=0x7f020024;
        public static final int yw_pay_wx=0x7f020025;
        public static final int yw_pay_zfb=0x7f020026;
        public static final int yw_pic_back=0x7f020027;
        public static final int yw_pic_loading=0x7f020028;
        public static final int yw_scroller_bg=0x7f020029;
        public static final int yw_selector_checkbox=0x7f02002a;
        public static final int yw_shape_bg=0x7f02002b;
        public static final int yw_tab_line=0x7f02002c;
        public static final int yw_tip_bg=0x7f02002d;
        public static final int yw_unionsdk_close=0x7f02002e;
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height=0x7f0b0000;
        public static final int mohist_utility_large_pad_min_width=0x7f0b0001;
    }



    public static final class id {
        public static final int activity_splash=0x7f090000;
        public static final int dialog_loading_view=0x7f09002c;
        public static final int lebian_note_down_stop=0x7f090074;
        public static final int lebian_note_down_tv=0x7f090075;
        public static final int lebian_note_down_type=0x7f090076;
        public static final int lebian_note_download_pb=0x7f090077;
        public static final int lebian_note_image=0x7f090078;
        public static final int lebian_note_progress_layout=0x7f090079;
        public static final int lebian_note_progress_text=0x7f09007a;
        public static final int lebian_vm_cata_id_account_row_icon=0x7f09007b;
        public static final int lebian_vm_cata_id_account_row_text=0x7f09007c;
        public static final int lebian_vm_noti_id_button_0=0x7f09007d;
        public static final int lebian_vm_noti_id_button_1=0x7f09007e;
        public static final int lebian_vm_noti_id_button_2=0x7f09007f;
        public static final int lebian_vm_noti_id_button_3=0x7f090080;
        public static final int lebian_vm_noti_id_button_4=0x7f090081;
        public static final int lebian_vm_noti_id_button_5=0x7f090082;
        public static final int lebian_vm_noti_id_button_6=0x7f090083;
        public static final int lebian_vm_noti_id_button_7=0x7f090084;
        public static final int lebian_vm_noti_id_button_8=0x7f090085;
        public static final int lebian_vm_noti_id_button_9=0x7f090086;
        public static final int lebian_vm_noti_id_button_content_0=0x7f090087;
        public static final int lebian_vm_noti_id_button_content_1=0x7f090088;
        public static final int lebian_vm_noti_id_button_content_2=0x7f090089;
        public static final int lebian_vm_noti_id_button_content_3=0x7f09008a;
        public static final int lebian_vm_noti_id_button_content_4=0x7f09008b;
        public static final int lebian_vm_noti_id_button_content_5=0x7f09008c;
        public static final int lebian_vm_noti_id_button_content_6=0x7f09008d;
        public static final int lebian_vm_noti_id_button_content_7=0x7f09008e;
        public static final int lebian_vm_noti_id_button_content_8=0x7f09008f;
        public static final int lebian_vm_noti_id_button_content_9=0x7f090090;
        public static final int lebian_vm_noti_id_button_leftpadding_0=0x7f090091;
        public static final int lebian_vm_noti_id_button_leftpadding_1=0x7f090092;
        public static final int lebian_vm_noti_id_button_leftpadding_2=0x7f090093;
        public static final int lebian_vm_noti_id_button_leftpadding_3=0x7f090094;
        public static final int lebian_vm_noti_id_button_leftpadding_4=0x7f090095;
        public static final int lebian_vm_noti_id_button_leftpadding_5=0x7f090096;
        public static final int lebian_vm_noti_id_button_leftpadding_6=0x7f090097;
        public static final int lebian_vm_noti_id_button_leftpadding_7=0x7f090098;
        public static final int lebian_vm_noti_id_button_leftpadding_8=0x7f090099;
        public static final int lebian_vm_noti_id_button_leftpadding_9=0x7f09009a;
        public static final int lebian_vm_noti_id_button_toppading_0=0x7f09009b;
        public static final int lebian_vm_noti_id_button_toppading_1=0x7f09009c;
        public static final int lebian_vm_noti_id_button_toppading_2=0x7f09009d;
        public static final int lebian_vm_noti_id_button_toppading_3=0x7f09009e;
        public static final int lebian_vm_noti_id_button_toppading_4=0x7f09009f;
        public static final int lebian_vm_noti_id_button_toppading_5=0x7f0900a0;
        public static final int lebian_vm_noti_id_button_toppading_6=0x7f0900a1;
        public static final int lebian_vm_noti_id_button_toppading_7=0x7f0900a2;
        public static final int lebian_vm_noti_id_button_toppading_8=0x7f0900a3;
        public static final int lebian_vm_noti_id_button_toppading_9=0x7f0900a4;
        public static final int lebian_vm_noti_id_fullcontent=0x7f0900a5;
        public static final int lebian_vm_noti_id_origcontent=0x7f0900a6;
        public static final int rl_actionbar=0x7f090002;
        public static final int splash_img=0x7f090001;
        public static final int switchAcc=0x7f090050;
        public static final int text_loading=0x7f09004f;
        public static final int text_tip=0x7f0900a7;
        public static final int union_tv_xieyi=0x7f0900ad;
        public static final int union_tv_xieyi_content=0x7f0900ac;
        public static final int webview_progress=0x7f09006b;
        public static final int wechat_pay_webview=0x7f09006a;
        public static final int yw_agree=0x7f090038;
        public static final int yw_bt_agreement_tip_agree=0x7f09000f;
        public static final int yw_bt_agreement_tip_disagree=0x7f09000e;
        public static final int yw_bt_bind_phone_auth=0x7f090012;
        public static final int yw_bt_bind_phone_bind=0x7f090014;
        public static final int yw_bt_bind_tip_bind=0x7f090016;
        public static final int yw_bt_bind_tip_ignore_always=0x7f090018;
        public static final int yw_bt_bind_tip_ignore_now=0x7f090017;
        public static final int yw_bt_certification_confirm=0x7f09001c;
        public static final int yw_bt_forget_auth=0x7f090022;
        public static final int yw_bt_forget_send=0x7f090024;
        public static final int yw_bt_login_acc_login=0x7f09003b;
        public static final int yw_bt_login_phone_auth=0x7f090056;
        public static final int yw_bt_login_phone_login=0x7f090059;
        public static final int yw_bt_new_pass_confirm=0x7f090044;
        public static final int yw_bt_pay_content=0x7f09004c;
        public static final int yw_bt_pay_tip_realname=0x7f09004d;
        public static final int yw_bt_pay_title=0x7f09004b;
        public static final int yw_bt_register_register=0x7f090061;
        public static final int yw_et_bind_phone_auth=0x7f090011;
        public static final int yw_et_bind_phone_phone=0x7f090010;
        public static final int yw_et_certification_id=0x7f09001a;
        public static final int yw_et_certification_name=0x7f090019;
        public static final int yw_et_forget_acc=0x7f09001f;
        public static final int yw_et_forget_auth=0x7f090021;
        public static final int yw_et_forget_other=0x7f090025;
        public static final int yw_et_forget_phone=0x7f090020;
        public static final int yw_et_login_acc_acc=0x7f090033;
        public static final int yw_et_login_acc_eye=0x7f090036;
        public static final int yw_et_login_acc_pass=0x7f090035;
        public static final int yw_et_login_phone_auth=0x7f090055;
        public static final int yw_et_login_phone_phone=0x7f090054;
        public static final int yw_et_new_pass_new_pass=0x7f09003f;
        public static final int yw_et_new_pass_new_pass_ag=0x7f090041;
        public static final int yw_et_other_find_pass=0x7f090045;
        public static final int yw_et_other_hot_line=0x7f090046;
        public static final int yw_et_other_qq=0x7f090047;
        public static final int yw_et_other_wechat=0x7f090048;
        public static final int yw_et_register_acc=0x7f09005d;
        public static final int yw_et_register_pass=0x7f09005e;
        public static final int yw_exit_cancel=0x7f09001e;
        public static final int yw_exit_confirm=0x7f09001d;
        public static final int yw_fl_acc=0x7f090032;
        public static final int yw_fl_login_acc_loginMore=0x7f090034;
        public static final int yw_iv_back=0x7f090065;
        public static final int yw_iv_close=0x7f090067;
        public static final int yw_iv_loading=0x7f09002d;
        public static final int yw_iv_login_acc_checked=0x7f090037;
        public static final int yw_iv_login_phone_agreement=0x7f090058;
        public static final int yw_iv_login_phone_checked=0x7f090057;
        public static final int yw_iv_new_pass_eye1=0x7f090040;
        public static final int yw_iv_new_pass_eye2=0x7f090042;
        public static final int yw_iv_pay_tip_back=0x7f09004a;
        public static final int yw_iv_realname_agreement_back=0x7f090029;
        public static final int yw_iv_register_checked=0x7f09005f;
        public static final int yw_ll_login_acc_acc=0x7f090030;
        public static final int yw_ll_login_acc_phone=0x7f09002f;
        public static final int yw_ll_login_acc_register=0x7f090031;
        public static final int yw_ll_login_phone=0x7f090051;
        public static final int yw_ll_login_phone_acc=0x7f090052;
        public static final int yw_ll_login_phone_register=0x7f090053;
        public static final int yw_ll_register_acc=0x7f09005b;
        public static final int yw_ll_register_phone=0x7f09005a;
        public static final int yw_ll_register_register=0x7f09005c;
        public static final int yw_loading=0x7f09004e;
        public static final int yw_logout_tip_confirm=0x7f09003e;
        public static final int yw_logout_tip_content=0x7f09003d;
        public static final int yw_logout_tip_title=0x7f09003c;
        public static final int yw_pay_acc=0x7f090005;
        public static final int yw_pay_ali_check=0x7f090009;
        public static final int yw_pay_ali_rl=0x7f090008;
        public static final int yw_pay_back=0x7f090003;
        public static final int yw_pay_confirm=0x7f09000c;
        public static final int yw_pay_price=0x7f090007;
        public static final int yw_pay_product=0x7f090006;
        public static final int yw_pay_title=0x7f090004;
        public static final int yw_pay_wechat_check=0x7f09000b;
        public static final int yw_pay_wechat_rl=0x7f09000a;
        public static final int yw_progress_bar=0x7f090069;
        public static final int yw_realname_confirm=0x7f090028;
        public static final int yw_realname_content=0x7f090027;
        public static final int yw_realname_title=0x7f090026;
        public static final int yw_tip_confirm=0x7f090064;
        public static final int yw_tip_content=0x7f090063;
        public static final int yw_tip_title=0x7f090062;
        public static final int yw_tv_agreement_tip_agreement=0x7f09000d;
        public static final int yw_tv_bind_phone_back=0x7f090013;
        public static final int yw_tv_bind_tip=0x7f090015;
        public static final int yw_tv_certification_back=0x7f09001b;
        public static final int yw_tv_content=0x7f09002e;
        public static final int yw_tv_forget_back=0x7f090023;
        public static final int yw_tv_login_acc_agreement=0x7f090039;
        public static final int yw_tv_new_pass_back=0x7f090043;
        public static final int yw_tv_other_back=0x7f090049;
        public static final int yw_tv_realname_agreement_content=0x7f09002b;
        public static final int yw_tv_realname_agreement_title=0x7f09002a;
        public static final int yw_tv_register_agreement=0x7f090060;
        public static final int yw_tv_title=0x7f090066;
        public static final int yw_tvt_login_acc_forget=0x7f09003a;
        public static final int yw_union_bt_agree=0x7f0900ae;
        public static final int yw_union_bt_unagree=0x7f0900af;
        public static final int yw_union_fl_acc=0x7f09006d;
        public static final int yw_union_iv_close=0x7f0900a9;
        public static final int yw_union_progress_bar=0x7f0900ab;
        public static final int yw_union_tv_title=0x7f0900a8;
        public static final int yw_union_webview=0x7f0900aa;
        public static final int yw_webview=0x7f090068;
        public static final int yx_union_sdk_canel=0x7f090072;
        public static final int yx_union_sdk_login_arrow=0x7f09006f;
        public static final int yx_union_sdk_login_close=0x7f09006c;
        public static final int yx_union_sdk_login_enter=0x7f090071;
        public static final int yx_union_sdk_login_et_account=0x7f09006e;
        public static final int yx_union_sdk_login_et_password=0x7f090070;
        public static final int yx_union_sdk_update=0x7f090073;
    }

    public static final class layout {
        public static final int activity_simulate=0x7f03001c;
        public static final int lebian_dl_notification=0x7f030018;
        public static final int lebian_vm_cata_choose_account_row=0x7f030019;
        public static final int lebian_vm_cata_choose_account_type=0x7f03001a;
        public static final int lebian_vm_noti_layout_contentview=0x7f03001b;
        public static final int splash=0x7f030000;
        public static final int yw_activity_pay=0x7f030001;
        public static final int yw_dialog_agreement_tip=0x7f030002;
        public static final int yw_dialog_bind_phone=0x7f030003;
        public static final int yw_dialog_bind_tip=0x7f030004;
        public static final int yw_dialog_certification=0x7f030005;
        public static final int yw_dialog_exit=0x7f030006;
        public static final int yw_dialog_forgetpass=0x7f030007;
        public static final int yw_dialog_identification=0x7f030008;
        public static final int yw_dialog_identification_agreement=0x7f030009;
        public static final int yw_dialog_loading=0x7f03000a;
        public static final int yw_dialog_login_acc=0x7f03000b;
        public static final int yw_dialog_logout_tip=0x7f03000c;
        public static final int yw_dialog_newpass=0x7f03000d;
        public static final int yw_dialog_otherway=0x7f03000e;
        public static final int yw_dialog_pay_tip=0x7f03000f;
        public static final int yw_dialog_phone_auto=0x7f030010;
        public static final int yw_dialog_phone_login=0x7f030011;
        public static final int yw_dialog_register=0x7f030012;
        public static final int yw_dialog_tip=0x7f030013;
        public static final int yw_dialog_webview=0x7f030014;
        public static final int yw_dialog_wx_web_pay=0x7f030015;
        public static final int yw_union_dialog_webview=0x7f03001d;
        public static final int yw_union_dialog_xieyi=0x7f03001e;
        public static final int yx_union_dialog_login=0x7f030016;
        public static final int yx_union_dialog_update=0x7f030017;
    }

    public static final class raw {
        public static final int lebian_keep=0x7f0a0000;
        public static final int lebian_releaseid=0x7f0a0001;
    }

    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int hours_ago=0x7f060001;
        public static final int just_now=0x7f060002;
        public static final int minutes_ago=0x7f060003;
    }

    public static final class style {
        public static final int LoginMorePopupAnimation=0x7f080000;
        public static final int YxCustomCheckBoxTheme=0x7f080001;
        public static final int dialogWindowAnim=0x7f080002;
        public static final int LebianMainAppTheme=0x7f080003;
        public static final int LebianNextChapterTheme=0x7f080004;
        public static final int LebianNoActionBarFullscreenTheme=0x7f080005;
        public static final int LebianNoActionBarNoAnimation=0x7f080006;
        public static final int LebianPromptTheme=0x7f080007;
        public static final int LebianTranslucentNoActionBarFullscreenTheme=0x7f080008;
        public static final int LebianTranslucentNoActionBarNoAnimationTheme=0x7f080009;
        public static final int LebianTranslucentNoActionBarTheme=0x7f08000a;
        public static final int lebian_note_down_tv=0x7f08000b;

    }

    public static final class xml {
        public static final int file_paths=0x7f050000;
        public static final int lebian_network_security_config=0x7f050001;
    }


}
