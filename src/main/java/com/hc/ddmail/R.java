package com.hc.ddmail;

public final class R {

	public static final class styleable {

		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;

		public static final int[] CircleImageView = { R.attr.border_width,
				R.attr.border_color };

		public static final int CustScrollView_isUp = 0;

		public static final int[] CustScrollView = { R.attr.isUp };

		public static final int RippleView_rv_alpha = 0;

		public static final int RippleView_rv_framerate = 1;

		public static final int RippleView_rv_rippleDuration = 2;

		public static final int RippleView_rv_zoomDuration = 3;

		public static final int RippleView_rv_color = 4;

		public static final int RippleView_rv_centered = 5;

		public static final int RippleView_rv_type = 6;

		public static final int RippleView_rv_ripplePadding = 7;

		public static final int RippleView_rv_zoom = 8;

		public static final int RippleView_rv_zoomScale = 9;

		public static final int[] RippleView = { R.attr.rv_alpha,
				R.attr.rv_framerate, R.attr.rv_rippleDuration,
				R.attr.rv_zoomDuration, R.attr.rv_color, R.attr.rv_centered,
				R.attr.rv_type, R.attr.rv_ripplePadding, R.attr.rv_zoom,
				R.attr.rv_zoomScale };
	}

	public static final class style {

		public static final int AppBaseTheme = 2131230720;

		public static final int ACPLDialog = 2131230721;

		public static final int AnimBottom = 2131230722;

		public static final int AppTheme = 2131230723;

		public static final int Dialog_Fullscreen = 2131230724;

		public static final int Theme_UMDefault = 2131230725;

		public static final int Theme_UMDialog = 2131230726;

		public static final int activity_dialog_theme = 2131230727;

		public static final int dialog = 2131230728;

		public static final int launch = 2131230729;

		public static final int loading_dialog = 2131230730;

		public static final int popwin_anim_style = 2131230731;

		public static final int service_promise_linearlayout = 2131230732;

		public static final int service_promise_text = 2131230733;

		public static final int umeng_socialize_action_bar_item_im = 2131230734;

		public static final int umeng_socialize_action_bar_item_tv = 2131230735;

		public static final int umeng_socialize_action_bar_itemlayout = 2131230736;

		public static final int umeng_socialize_dialog_anim_fade = 2131230737;

		public static final int umeng_socialize_dialog_animations = 2131230738;

		public static final int umeng_socialize_divider = 2131230739;

		public static final int umeng_socialize_edit_padding = 2131230740;

		public static final int umeng_socialize_list_item = 2131230741;

		public static final int umeng_socialize_popup_dialog = 2131230742;

		public static final int umeng_socialize_popup_dialog_anim = 2131230743;

		public static final int umeng_socialize_shareboard_animation = 2131230744;
	}

	public static final class string {

		public static final int AboutAppIndexTitle = 2131099648;

		public static final int action_settings = 2131099650;

		public static final int app_name = 2131099651;

		public static final int head = 2131099652;

		public static final int hello_world = 2131099653;

		public static final int load_fail = 2131099654;

		public static final int load_succeed = 2131099655;

		public static final int loading = 2131099656;

		public static final int moneyUnit = 2131099657;

		public static final int pull_to_refresh = 2131099658;

		public static final int pull_to_refresh_pull_label = 2131099659;

		public static final int pull_to_refresh_refreshing_label = 2131099660;

		public static final int pull_to_refresh_release_label = 2131099661;

		public static final int pull_to_refresh_tap_label = 2131099662;

		public static final int pullup_to_load = 2131099663;

		public static final int refresh_fail = 2131099664;

		public static final int refresh_succeed = 2131099665;

		public static final int refreshing = 2131099666;

		public static final int release_to_load = 2131099667;

		public static final int release_to_refresh = 2131099668;

		public static final int string_AboutAppIndexActivity_cl = 2131099669;

		public static final int string_AboutAppIndexActivity_feedback = 2131099670;

		public static final int string_AboutAppIndexActivity_introduce = 2131099671;

		public static final int string_AboutAppIndexActivity_title = 2131099672;

		public static final int string_AboutAppIndexActivity_versionDesc = 2131099673;

		public static final int string_AboutAppIndexActivity_versionUpdate = 2131099674;

		public static final int string_AccountActivity_beginMoney = 2131099675;

		public static final int string_AccountActivity_oweMoney = 2131099676;

		public static final int string_AccountActivity_title = 2131099677;

		public static final int string_AccountDetailActivity_edtHint = 2131099678;

		public static final int string_AccountDetailActivity_search = 2131099679;

		public static final int string_AccountFilterActivity_attachCompany = 2131099680;

		public static final int string_AccountFilterActivity_reset = 2131099681;

		public static final int string_AccountFilterActivity_submit = 2131099682;

		public static final int string_AccountFilterActivity_time = 2131099683;

		public static final int string_AccountFilterActivity_type = 2131099684;

		public static final int string_AppFunctionActivity_desc = 2131099685;

		public static final int string_AppFunctionActivity_title = 2131099686;

		public static final int string_BrandSelectActivity_title = 2131099687;

		public static final int string_CartSubmitActivity_orderCode = 2131099688;

		public static final int string_CartSubmitActivity_orderDesc = 2131099689;

		public static final int string_CartSubmitActivity_orderDetail = 2131099690;

		public static final int string_CartSubmitActivity_orderState = 2131099691;

		public static final int string_CartSubmitActivity_title = 2131099692;

		public static final int string_CertificationActivity_edtHint = 2131099693;

		public static final int string_CertificationActivity_edtHintLinkman = 2131099694;

		public static final int string_CertificationActivity_img = 2131099695;

		public static final int string_CertificationActivity_submit = 2131099696;

		public static final int string_CertificationActivity_title = 2131099697;

		public static final int string_ChangePasswordByPasswordActivity_edtHintNewPw = 2131099698;

		public static final int string_ChangePasswordByPasswordActivity_edtHintOldPw = 2131099699;

		public static final int string_ChangePasswordByPasswordActivity_finish = 2131099700;

		public static final int string_ChangePasswordByPasswordActivity_pwDesc = 2131099701;

		public static final int string_ChangePasswordByPasswordActivity_title = 2131099702;

		public static final int string_ChangePasswordByPhoneActivity_code = 2131099703;

		public static final int string_ChangePasswordByPhoneActivity_fjnish = 2131099704;

		public static final int string_ChangePasswordByPhoneActivity_newPw = 2131099705;

		public static final int string_ChangePasswordByPhoneActivity_newPwDesc = 2131099706;

		public static final int string_ChangePasswordByPhoneActivity_send = 2131099707;

		public static final int string_ChangePasswordByPhoneActivity_title = 2131099708;

		public static final int string_ChangePhone1Activity_edtHint = 2131099709;

		public static final int string_ChangePhone1Activity_next = 2131099710;

		public static final int string_ChangePhone1Activity_sendCode = 2131099711;

		public static final int string_ChangePhone1Activity_t = 2131099712;

		public static final int string_ChangePhone1Activity_title = 2131099713;

		public static final int string_ChangePhone2Activity_change = 2131099714;

		public static final int string_ChangePhone2Activity_edtHintCode = 2131099715;

		public static final int string_ChangePhone2Activity_edtHintPhone = 2131099716;

		public static final int string_ChangePhone2Activity_sendCode = 2131099717;

		public static final int string_CheckDeliveryInfoActivity_title = 2131099718;

		public static final int string_EditReceiverInfoActivity_default = 2131099719;

		public static final int string_EditReceiverInfoActivity_detailedReceiverAddress = 2131099720;

		public static final int string_EditReceiverInfoActivity_detailedReceiverAddressDesc = 2131099721;

		public static final int string_EditReceiverInfoActivity_name = 2131099722;

		public static final int string_EditReceiverInfoActivity_nameDesc = 2131099723;

		public static final int string_EditReceiverInfoActivity_phone = 2131099724;

		public static final int string_EditReceiverInfoActivity_phoneDesc = 2131099725;

		public static final int string_EditReceiverInfoActivity_receiver = 2131099726;

		public static final int string_EditReceiverInfoActivity_receiverDesc = 2131099727;

		public static final int string_EditReceiverInfoActivity_submit = 2131099728;

		public static final int string_EditReceiverInfoActivity_telephone = 2131099729;

		public static final int string_EditReceiverInfoActivity_telephoneDesc = 2131099730;

		public static final int string_EditReceiverInfoActivity_title = 2131099731;

		public static final int string_FeedBackActivity = 2131099732;

		public static final int string_FeedBackActivity_edtHint = 2131099733;

		public static final int string_FeedBackActivity_submit = 2131099734;

		public static final int string_FeedBackActivity_title = 2131099735;

		public static final int string_GetPasswordActivity2_desc = 2131099736;

		public static final int string_GetPasswordActivity2_hint = 2131099737;

		public static final int string_GetPasswordActivity2_next = 2131099738;

		public static final int string_GetPasswordActivity2_send = 2131099739;

		public static final int string_GetPasswordActivity3_desc = 2131099740;

		public static final int string_GetPasswordActivity3_hint = 2131099741;

		public static final int string_GetPasswordActivity3_next = 2131099742;

		public static final int string_GetPasswordActivity_edtHint = 2131099743;

		public static final int string_GetPasswordActivity_next = 2131099744;

		public static final int string_GetPasswordActivity_title = 2131099745;

		public static final int string_GroupIntroduceActivity_desc2 = 2131099746;

		public static final int string_GroupIntroduceActivity_desc3 = 2131099747;

		public static final int string_GroupIntroduceActivity_title = 2131099748;

		public static final int string_IntegralDetailActivity_integral = 2131099749;

		public static final int string_IntegralDetailActivity_noIntegral = 2131099750;

		public static final int string_IntegralDetailActivity_rule = 2131099751;

		public static final int string_IntegralDetailActivity_title = 2131099752;

		public static final int string_IntegralMessageActivity_title = 2131099753;

		public static final int string_IntegralProductActivity_nologinDesc = 2131099754;

		public static final int string_IntegralProductActivity_nowIntegral = 2131099755;

		public static final int string_IntegralProductActivity_query = 2131099756;

		public static final int string_IntegralProductActivity_title = 2131099757;

		public static final int string_IntegralProductActivity_titleRight = 2131099758;

		public static final int string_IntegralProductActivity_typeQuery = 2131099759;

		public static final int string_IntegralRuleActivity_integralGet = 2131099760;

		public static final int string_IntegralRuleActivity_title = 2131099761;

		public static final int string_IntegralRuleActivity_titleDesc = 2131099762;

		public static final int string_JieSuanQingDanActivity_addReceiverAddress = 2131099763;

		public static final int string_JieSuanQingDanActivity_cashOnDelivery = 2131099764;

		public static final int string_JieSuanQingDanActivity_heji = 2131099765;

		public static final int string_JieSuanQingDanActivity_leaveWord = 2131099766;

		public static final int string_JieSuanQingDanActivity_leaveWordHint = 2131099767;

		public static final int string_JieSuanQingDanActivity_lookAll = 2131099768;

		public static final int string_JieSuanQingDanActivity_payType = 2131099769;

		public static final int string_JieSuanQingDanActivity_submit = 2131099770;

		public static final int string_JieSuanQingDanActivity_title = 2131099771;

		public static final int string_LoginActivity_edtHintName = 2131099772;

		public static final int string_LoginActivity_edtHintPasswd = 2131099773;

		public static final int string_LoginActivity_getPasswd = 2131099774;

		public static final int string_LoginActivity_login = 2131099775;

		public static final int string_LoginActivity_register = 2131099776;

		public static final int string_LoginActivity_title = 2131099777;

		public static final int string_MessageActivity_title = 2131099778;

		public static final int string_MsgSettingActivity_Logoutbarreminder = 2131099779;

		public static final int string_MsgSettingActivity_Notificationbarreminder = 2131099780;

		public static final int string_MsgSettingActivity_Orderbarreminder = 2131099781;

		public static final int string_MsgSettingActivity_msgNotice = 2131099782;

		public static final int string_MyCollectActivity_addBuyCar = 2131099783;

		public static final int string_MyCollectActivity_all = 2131099784;

		public static final int string_MyCollectActivity_checkAll = 2131099785;

		public static final int string_MyCollectActivity_cutprice = 2131099786;

		public static final int string_MyCollectActivity_delete = 2131099787;

		public static final int string_MyCollectActivity_edit = 2131099788;

		public static final int string_MyCollectActivity_loseEfficacy = 2131099789;

		public static final int string_MyCollectActivity_title = 2131099790;

		public static final int string_MyCollectSearchActivity_edtHint = 2131099791;

		public static final int string_MyCollectSearchActivity_search = 2131099792;

		public static final int string_OrderListActivity_allOrder = 2131099793;

		public static final int string_OrderSearchActivity_edtHint = 2131099794;

		public static final int string_OrderSearchActivity_search = 2131099795;

		public static final int string_OrderTraceActivity_name = 2131099796;

		public static final int string_OrderTraceActivity_orderState = 2131099797;

		public static final int string_OrderTraceActivity_payTyep = 2131099798;

		public static final int string_OrderTraceActivity_payTypeDesc = 2131099799;

		public static final int string_OrderTraceActivity_title = 2131099800;

		public static final int string_PersonalInfoActivity_call = 2131099801;

		public static final int string_PersonalInfoActivity_carType = 2131099802;

		public static final int string_PersonalInfoActivity_carTypeDesc = 2131099803;

		public static final int string_PersonalInfoActivity_changePasswd = 2131099804;

		public static final int string_PersonalInfoActivity_changePasswdDesc = 2131099805;

		public static final int string_PersonalInfoActivity_changePhone = 2131099806;

		public static final int string_PersonalInfoActivity_companyName = 2131099807;

		public static final int string_PersonalInfoActivity_myhead = 2131099808;

		public static final int string_PersonalInfoActivity_receiverAddress = 2131099809;

		public static final int string_PersonalInfoActivity_receiverAddressDesc = 2131099810;

		public static final int string_PersonalInfoActivity_title = 2131099811;

		public static final int string_PersonalInfoActivity_userName = 2131099812;

		public static final int string_ReceiverListActivity_addReceiverAddress = 2131099813;

		public static final int string_ReceiverListActivity_titles = 2131099814;

		public static final int string_RegisterThreeActivity_edtHintCompany = 2131099815;

		public static final int string_RegisterThreeActivity_edtHintLinkman = 2131099816;

		public static final int string_RegisterThreeActivity_edtHintName = 2131099817;

		public static final int string_RegisterThreeActivity_edtHintNameDesc = 2131099818;

		public static final int string_RegisterThreeActivity_finish = 2131099819;

		public static final int string_RegisterTwoActivity_next = 2131099820;

		public static final int string_RegisterTwoActivity_settingPasswd = 2131099821;

		public static final int string_RegisterTwoActivity_settingPasswdDesc = 2131099822;

		public static final int string_RegsiterOneActivity_edtHintCode = 2131099823;

		public static final int string_RegsiterOneActivity_edtHintPhone = 2131099824;

		public static final int string_RegsiterOneActivity_next = 2131099825;

		public static final int string_RegsiterOneActivity_registerProtocol = 2131099826;

		public static final int string_RegsiterOneActivity_send = 2131099827;

		public static final int string_RegsiterOneActivity_title = 2131099828;

		public static final int string_RegsiterOneActivity_tongyi = 2131099829;

		public static final int string_RegsiterOneActivity_ydMall = 2131099830;

		public static final int string_ServicePromiseActivity_bottom_text = 2131099831;

		public static final int string_ServicePromiseActivity_clxm = 2131099832;

		public static final int string_ServicePromiseActivity_cybc = 2131099833;

		public static final int string_ServicePromiseActivity_fh = 2131099834;

		public static final int string_ServicePromiseActivity_fh_clxm = 2131099835;

		public static final int string_ServicePromiseActivity_fh_cybc = 2131099836;

		public static final int string_ServicePromiseActivity_fh_fwbz = 2131099837;

		public static final int string_ServicePromiseActivity_fh_fwcy = 2131099838;

		public static final int string_ServicePromiseActivity_fist_text = 2131099839;

		public static final int string_ServicePromiseActivity_fw_clxm = 2131099840;

		public static final int string_ServicePromiseActivity_fw_cybc = 2131099841;

		public static final int string_ServicePromiseActivity_fw_fwbz = 2131099842;

		public static final int string_ServicePromiseActivity_fw_fwcy = 2131099843;

		public static final int string_ServicePromiseActivity_fwbz = 2131099844;

		public static final int string_ServicePromiseActivity_fwcy = 2131099845;

		public static final int string_ServicePromiseActivity_sh = 2131099846;

		public static final int string_ServicePromiseActivity_sh_cybc = 2131099847;

		public static final int string_ServicePromiseActivity_sh_fwbz = 2131099848;

		public static final int string_ServicePromiseActivity_sh_fwcy = 2131099849;

		public static final int string_ServicePromiseActivity_sh_fwxm = 2131099850;

		public static final int string_ServicePromiseActivity_title = 2131099851;

		public static final int string_ServicePromiseActivity_tsdh = 2131099852;

		public static final int string_ServicePromiseActivity_xsfz = 2131099853;

		public static final int string_ServicePromiseActivity_zjl = 2131099854;

		public static final int string_SettingActivity_aboutApp = 2131099855;

		public static final int string_SettingActivity_fuzhu = 2131099856;

		public static final int string_SettingActivity_logout = 2131099857;

		public static final int string_SettingActivity_messageNotice = 2131099858;

		public static final int string_SettingActivity_title = 2131099859;

		public static final int string_SettingFuzhugongnengActivity_desc = 2131099860;

		public static final int string_SettingFuzhugongnengActivity_titele = 2131099861;

		public static final int string_SettingSoundActivity_cue = 2131099862;

		public static final int string_SettingSoundActivity_shake = 2131099863;

		public static final int string_SettingSoundActivity_sound = 2131099864;

		public static final int string_activityDetailActivity_filter = 2131099865;

		public static final int string_buyFragment_buyCar = 2131099866;

		public static final int string_buyFragment_checkAll = 2131099867;

		public static final int string_buyFragment_edit = 2131099868;

		public static final int string_buyFragment_heji = 2131099869;

		public static final int string_buyFragment_jieshuan = 2131099870;

		public static final int string_dialogCloseorder_cancle = 2131099871;

		public static final int string_dialogCloseorder_desc = 2131099872;

		public static final int string_dialogCloseorder_submit = 2131099873;

		public static final int string_dialogMsgCertification_cancle = 2131099874;

		public static final int string_dialogMsgCertification_certification = 2131099875;

		public static final int string_dialogMsgCertification_desc = 2131099876;

		public static final int string_dialogMsgCertification_title = 2131099877;

		public static final int string_dialogMsgNotitle_cancle = 2131099878;

		public static final int string_dialogMsgNotitle_confirm = 2131099879;

		public static final int string_dialogMsgNotitle_desc = 2131099880;

		public static final int string_dialogMsgNotitle_title = 2131099881;

		public static final int string_dialogMsg_cancle = 2131099882;

		public static final int string_dialogMsg_confirm = 2131099883;

		public static final int string_dialogMsg_desc = 2131099884;

		public static final int string_dialogMsg_title = 2131099885;

		public static final int string_dialogUpdatenumCartadapter_cancle = 2131099886;

		public static final int string_dialogUpdatenumCartadapter_confirm = 2131099887;

		public static final int string_dialogUpdatenumCartadapter_title = 2131099888;

		public static final int string_dialogUserlockmsg_cancle = 2131099889;

		public static final int string_dialogUserlockmsg_confirm = 2131099890;

		public static final int string_dialogUserlockmsg_desc = 2131099891;

		public static final int string_dialogUserlockmsg_title = 2131099892;

		public static final int string_dialogVersionUpdate2_cancle = 2131099893;

		public static final int string_dialogVersionUpdate2_update = 2131099894;

		public static final int string_homeFragment_brand = 2131099895;

		public static final int string_homeFragment_hotAct = 2131099896;

		public static final int string_homeFragment_product = 2131099897;

		public static final int string_homeFragment_search = 2131099898;

		public static final int string_includeEmptyBuycar_desc = 2131099899;

		public static final int string_includeEmptyBuycar_desc2 = 2131099900;

		public static final int string_includeEmptyBuycar_pick = 2131099901;

		public static final int string_includeEmptyContent_desc = 2131099902;

		public static final int string_includeNonetworkayout_desc = 2131099903;

		public static final int string_includeNonetworkayout_desc2 = 2131099904;

		public static final int string_includeNonetworkayout_load = 2131099905;

		public static final int string_includeProductdetailBasicinfo_carType = 2131099906;

		public static final int string_includeProductdetailBasicinfo_cpbm = 2131099907;

		public static final int string_includeProductdetailBasicinfo_name = 2131099908;

		public static final int string_includeProductdetailBasicinfo_scdl = 2131099909;

		public static final int string_includeProductdetailBasicinfo_syfw = 2131099910;

		public static final int string_includeProductdetailBasicinfo_type = 2131099911;

		public static final int string_includeProductdetailBasicinfo_yuanchangCode = 2131099912;

		public static final int string_includeProductdetailTechnologyinfo_azwz = 2131099913;

		public static final int string_includeProductdetailTechnologyinfo_cjgz = 2131099914;

		public static final int string_includeProductdetailTechnologyinfo_glpj = 2131099915;

		public static final int string_includeProductdetailTechnologyinfo_gzfx = 2131099916;

		public static final int string_includeProductdetailTechnologyinfo_gzyl = 2131099917;

		public static final int string_myFragment_account = 2131099918;

		public static final int string_myFragment_allIntegral = 2131099919;

		public static final int string_myFragment_alreadySend = 2131099920;

		public static final int string_myFragment_alreadySubmit = 2131099921;

		public static final int string_myFragment_callKefu = 2131099922;

		public static final int string_myFragment_certification = 2131099923;

		public static final int string_myFragment_certificationDesc = 2131099924;

		public static final int string_myFragment_kefu = 2131099925;

		public static final int string_myFragment_loginReg = 2131099926;

		public static final int string_myFragment_member = 2131099927;

		public static final int string_myFragment_myOrder = 2131099928;

		public static final int string_myFragment_mycollection = 2131099929;

		public static final int string_myFragment_setting = 2131099930;

		public static final int string_myFragment_waitSendNum = 2131099931;

		public static final int string_orangeTop_title = 2131099932;

		public static final int string_productDetailActivity_addToBuyCar = 2131099933;

		public static final int string_productDetailActivity_alreadyLoseEfficacy = 2131099934;

		public static final int string_productDetailActivity_attachCompany = 2131099935;

		public static final int string_productDetailActivity_buy = 2131099936;

		public static final int string_productDetailActivity_essentialInformation = 2131099937;

		public static final int string_productDetailActivity_jianshu = 2131099938;

		public static final int string_productDetailActivity_lookMessage = 2131099939;

		public static final int string_productDetailActivity_manufacturer = 2131099940;

		public static final int string_productDetailActivity_policy = 2131099941;

		public static final int string_productDetailActivity_productBrand = 2131099942;

		public static final int string_productDetailActivity_productGrade = 2131099943;

		public static final int string_productDetailActivity_productPack = 2131099944;

		public static final int string_productDetailActivity_productPlace = 2131099945;

		public static final int string_productDetailActivity_sendPlace = 2131099946;

		public static final int string_productDetailActivity_sizeInformation = 2131099947;

		public static final int string_productDetailActivity_techniqueInformation = 2131099948;

		public static final int string_productDetailActivity_title = 2131099949;

		public static final int string_searchFragment_allclass = 2131099950;

		public static final int string_searchFragment_clearHistory = 2131099951;

		public static final int string_searchFragment_edtHint = 2131099649;

		public static final int string_searchFragment_filter = 2131099952;

		public static final int string_searchFragment_history = 2131099953;

		public static final int string_searchFragment_sort = 2131099954;

		public static final int string_searchFragment_tevSearch = 2131099955;

		public static final int string_whiteTop_right = 2131099956;

		public static final int string_whiteTop_title = 2131099957;

		public static final int txt_digits = 2131099958;

		public static final int umeng_example_home_btn_plus = 2131099959;

		public static final int umeng_socialize_back = 2131099960;

		public static final int umeng_socialize_cancel_btn_str = 2131099961;

		public static final int umeng_socialize_comment = 2131099962;

		public static final int umeng_socialize_comment_detail = 2131099963;

		public static final int umeng_socialize_content_hint = 2131099964;

		public static final int umeng_socialize_friends = 2131099965;

		public static final int umeng_socialize_img_des = 2131099966;

		public static final int umeng_socialize_login = 2131099967;

		public static final int umeng_socialize_login_qq = 2131099968;

		public static final int umeng_socialize_mail = 2131099969;

		public static final int umeng_socialize_msg_hor = 2131099970;

		public static final int umeng_socialize_msg_min = 2131099971;

		public static final int umeng_socialize_msg_sec = 2131099972;

		public static final int umeng_socialize_near_At = 2131099973;

		public static final int umeng_socialize_network_break_alert = 2131099974;

		public static final int umeng_socialize_send = 2131099975;

		public static final int umeng_socialize_send_btn_str = 2131099976;

		public static final int umeng_socialize_share = 2131099977;

		public static final int umeng_socialize_share_content = 2131099978;

		public static final int umeng_socialize_sina = 2131099979;

		public static final int umeng_socialize_sms = 2131099980;

		public static final int umeng_socialize_text_add_custom_platform = 2131099981;

		public static final int umeng_socialize_text_alipay_key = 2131099982;

		public static final int umeng_socialize_text_authorize = 2131099983;

		public static final int umeng_socialize_text_choose_account = 2131099984;

		public static final int umeng_socialize_text_comment_hint = 2131099985;

		public static final int umeng_socialize_text_douban_key = 2131099986;

		public static final int umeng_socialize_text_evernote_key = 2131099987;

		public static final int umeng_socialize_text_facebook_key = 2131099988;

		public static final int umeng_socialize_text_flickr_key = 2131099989;

		public static final int umeng_socialize_text_foursquare_key = 2131099990;

		public static final int umeng_socialize_text_friend_list = 2131099991;

		public static final int umeng_socialize_text_googleplus_key = 2131099992;

		public static final int umeng_socialize_text_instagram_key = 2131099993;

		public static final int umeng_socialize_text_kakao_key = 2131099994;

		public static final int umeng_socialize_text_laiwangdynamic_key = 2131099995;

		public static final int umeng_socialize_text_line_key = 2131099996;

		public static final int umeng_socialize_text_linkedin_key = 2131099997;

		public static final int umeng_socialize_text_loading_message = 2131099998;

		public static final int umeng_socialize_text_login_fail = 2131099999;

		public static final int umeng_socialize_text_pinterest_key = 2131100000;

		public static final int umeng_socialize_text_pocket_key = 2131100001;

		public static final int umeng_socialize_text_qq_key = 2131100002;

		public static final int umeng_socialize_text_qq_zone_key = 2131100003;

		public static final int umeng_socialize_text_renren_key = 2131100004;

		public static final int umeng_socialize_text_sina_key = 2131100005;

		public static final int umeng_socialize_text_tencent_key = 2131100006;

		public static final int umeng_socialize_text_tencent_no_connection = 2131100007;

		public static final int umeng_socialize_text_tencent_no_install = 2131100008;

		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131100009;

		public static final int umeng_socialize_text_tencent_version_no_match = 2131100010;

		public static final int umeng_socialize_text_tumblr_key = 2131100011;

		public static final int umeng_socialize_text_twitter_key = 2131100012;

		public static final int umeng_socialize_text_ucenter = 2131100013;

		public static final int umeng_socialize_text_unauthorize = 2131100014;

		public static final int umeng_socialize_text_visitor = 2131100015;

		public static final int umeng_socialize_text_waitting = 2131100016;

		public static final int umeng_socialize_text_waitting_message = 2131100017;

		public static final int umeng_socialize_text_waitting_qq = 2131100018;

		public static final int umeng_socialize_text_waitting_qzone = 2131100019;

		public static final int umeng_socialize_text_waitting_redirect = 2131100020;

		public static final int umeng_socialize_text_waitting_share = 2131100021;

		public static final int umeng_socialize_text_waitting_weixin = 2131100022;

		public static final int umeng_socialize_text_waitting_weixin_circle = 2131100023;

		public static final int umeng_socialize_text_waitting_yixin = 2131100024;

		public static final int umeng_socialize_text_waitting_yixin_circle = 2131100025;

		public static final int umeng_socialize_text_weixin_circle_key = 2131100026;

		public static final int umeng_socialize_text_weixin_key = 2131100027;

		public static final int umeng_socialize_text_whatsapp_key = 2131100028;

		public static final int umeng_socialize_text_ydnote_key = 2131100029;

		public static final int umeng_socialize_text_yixin_key = 2131100030;

		public static final int umeng_socialize_text_yixincircle_key = 2131100031;

		public static final int umeng_socialize_tip_blacklist = 2131100032;

		public static final int umeng_socialize_tip_loginfailed = 2131100033;

		public static final int umeng_socialize_ucenter_login_title_guide = 2131100034;

		public static final int umeng_socialize_ucenter_login_title_platform = 2131100035;

		public static final int xlistview_footer_hint_normal = 2131100036;

		public static final int xlistview_footer_hint_ready = 2131100037;

		public static final int xlistview_header_hint_loading = 2131100038;

		public static final int xlistview_header_hint_normal = 2131100039;

		public static final int xlistview_header_hint_ready = 2131100040;
	}

	public static final class raw {

		public static final int anim = 2131034112;
	}

	public static final class menu {

		public static final int main = 2131361792;
	}

	public static final class layout {

		public static final int acitivity_receiverinfo_list = 2130903040;

		public static final int acitivity_receiverinfo_list2 = 2130903041;

		public static final int activity_about_index = 2130903042;

		public static final int activity_account = 2130903043;

		public static final int activity_account_detail = 2130903044;

		public static final int activity_account_filter = 2130903045;

		public static final int activity_activitydetail = 2130903046;

		public static final int activity_activitydetailsearch = 2130903047;

		public static final int activity_activityprefecture = 2130903048;

		public static final int activity_brand = 2130903049;

		public static final int activity_cart_submit = 2130903050;

		public static final int activity_certification = 2130903051;

		public static final int activity_changephone1 = 2130903052;

		public static final int activity_changephone2 = 2130903053;

		public static final int activity_changepsbyphone = 2130903054;

		public static final int activity_changepsbyps = 2130903055;

		public static final int activity_changereceiveaddress = 2130903056;

		public static final int activity_changeusername = 2130903057;

		public static final int activity_check_delivery_info = 2130903058;

		public static final int activity_company_introduce = 2130903059;

		public static final int activity_edit_receiverinfo = 2130903060;

		public static final int activity_feedback = 2130903061;

		public static final int activity_focus_cartype = 2130903062;

		public static final int activity_function = 2130903063;

		public static final int activity_getpassword = 2130903064;

		public static final int activity_getpassword2 = 2130903065;

		public static final int activity_getpassword3 = 2130903066;

		public static final int activity_groupintroduce = 2130903067;

		public static final int activity_guide = 2130903068;

		public static final int activity_integraldetail = 2130903069;

		public static final int activity_integralproduct = 2130903070;

		public static final int activity_integralrule = 2130903071;

		public static final int activity_jiesuanqingdan = 2130903072;

		public static final int activity_jiesuanqingdan_pop = 2130903073;

		public static final int activity_launch = 2130903074;

		public static final int activity_login = 2130903075;

		public static final int activity_main = 2130903076;

		public static final int activity_message = 2130903077;

		public static final int activity_message_integral = 2130903078;

		public static final int activity_message_order = 2130903079;

		public static final int activity_mycollect = 2130903080;

		public static final int activity_mycollectsearch = 2130903081;

		public static final int activity_order_detail = 2130903082;

		public static final int activity_order_detail_main = 2130903083;

		public static final int activity_order_list = 2130903084;

		public static final int activity_order_search = 2130903085;

		public static final int activity_order_trace = 2130903086;

		public static final int activity_personinfo = 2130903087;

		public static final int activity_product_detail = 2130903088;

		public static final int activity_productlist = 2130903089;

		public static final int activity_productlistcommon = 2130903090;

		public static final int activity_pushinfo = 2130903091;

		public static final int activity_regist = 2130903092;

		public static final int activity_regist_three = 2130903093;

		public static final int activity_regist_two = 2130903094;

		public static final int activity_registerprotocol = 2130903095;

		public static final int activity_safe_bind = 2130903096;

		public static final int activity_select_cartype = 2130903097;

		public static final int activity_select_location = 2130903098;

		public static final int activity_service_promise = 2130903099;

		public static final int activity_setting_fuzhugongneng = 2130903100;

		public static final int activity_setting_index = 2130903101;

		public static final int activity_setting_sound = 2130903102;

		public static final int activity_showpic = 2130903103;

		public static final int activity_store_index = 2130903104;

		public static final int activity_supplierlist = 2130903105;

		public static final int activity_xiaoxitongzhi = 2130903106;

		public static final int allview_load_more2 = 2130903107;

		public static final int allview_refresh_head = 2130903108;

		public static final int allview_refresh_head2 = 2130903109;

		public static final int allview_refresh_head_cart = 2130903110;

		public static final int common_datetime = 2130903111;

		public static final int common_orange_top = 2130903112;

		public static final int common_store_title = 2130903113;

		public static final int common_white_top = 2130903114;

		public static final int customer_notitfication_layout = 2130903115;

		public static final int dialog_closeorder = 2130903116;

		public static final int dialog_msg = 2130903117;

		public static final int dialog_msg_certification = 2130903118;

		public static final int dialog_msg_notitle = 2130903119;

		public static final int dialog_showpic = 2130903120;

		public static final int dialog_updatenum_cartadapter = 2130903121;

		public static final int dialog_userlockmsg = 2130903122;

		public static final int dialog_version_update = 2130903123;

		public static final int dialog_version_update2 = 2130903124;

		public static final int fragment_buy = 2130903125;

		public static final int fragment_buy2 = 2130903126;

		public static final int fragment_class = 2130903127;

		public static final int fragment_home = 2130903128;

		public static final int fragment_my = 2130903129;

		public static final int fragment_product_collect = 2130903130;

		public static final int fragment_search = 2130903131;

		public static final int fragment_shop_collect = 2130903132;

		public static final int include_empty_buycar = 2130903133;

		public static final int include_empty_content = 2130903134;

		public static final int include_nonetworkayout = 2130903135;

		public static final int include_product_salespromotionlist = 2130903136;

		public static final int include_productdetail_basicinfo = 2130903137;

		public static final int include_productdetail_sizeinfo = 2130903138;

		public static final int include_productdetail_technologyinfo = 2130903139;

		public static final int item_account_listview = 2130903140;

		public static final int item_accountdetail_listview = 2130903141;

		public static final int item_actdetailsearch_product_listview = 2130903142;

		public static final int item_activityprefecture_child = 2130903143;

		public static final int item_activityprefecture_group = 2130903144;

		public static final int item_activityprefecture_listview = 2130903145;

		public static final int item_certification_listview = 2130903146;

		public static final int item_circleimageview = 2130903147;

		public static final int item_delivery_listview = 2130903148;

		public static final int item_dialog_more_select = 2130903149;

		public static final int item_fragment_buycar_child = 2130903150;

		public static final int item_fragment_buycar_child_listview = 2130903151;

		public static final int item_fragment_buycar_group = 2130903152;

		public static final int item_fragment_home_activitygridview = 2130903153;

		public static final int item_gift = 2130903154;

		public static final int item_graybg_radiobutton = 2130903155;

		public static final int item_graybg_text = 2130903156;

		public static final int item_gridview_imageup_textdown = 2130903157;

		public static final int item_home_peijian = 2130903158;

		public static final int item_integraldetail_child_listview = 2130903159;

		public static final int item_integraldetail_listview = 2130903160;

		public static final int item_integralproduct_listview = 2130903161;

		public static final int item_jiesuanqingdan_listview = 2130903162;

		public static final int item_message = 2130903163;

		public static final int item_message_didi = 2130903164;

		public static final int item_message_order = 2130903165;

		public static final int item_mycollect_listview = 2130903166;

		public static final int item_order_detail_childnumber = 2130903167;

		public static final int item_order_listview = 2130903168;

		public static final int item_orderdetail = 2130903169;

		public static final int item_orderdetail_child_with_setting = 2130903170;

		public static final int item_orderdetail_child_with_setting1 = 2130903171;

		public static final int item_orderdetail_parent_bottom = 2130903172;

		public static final int item_orderdetail_parent_in_cart = 2130903173;

		public static final int item_orderdetail_parent_top = 2130903174;

		public static final int item_orderlist = 2130903175;

		public static final int item_orderlist_peijian = 2130903176;

		public static final int item_product_gridview = 2130903177;

		public static final int item_product_listview = 2130903178;

		public static final int item_product_listview_gridview = 2130903179;

		public static final int item_product_listview_secondkill = 2130903180;

		public static final int item_productdetail_child_desc = 2130903181;

		public static final int item_productdetail_parent_desc = 2130903182;

		public static final int item_productdetail_sizeinfo = 2130903183;

		public static final int item_radiobutton = 2130903184;

		public static final int item_radiobutton_account = 2130903185;

		public static final int item_receiverinfo_listview = 2130903186;

		public static final int item_receiverinfo_listview2 = 2130903187;

		public static final int item_salespromotion_listview = 2130903188;

		public static final int item_salespromotion_listview_productdetailtop = 2130903189;

		public static final int item_searchallclass_child = 2130903190;

		public static final int item_searchhot_child = 2130903191;

		public static final int item_select_alreadycartype = 2130903192;

		public static final int item_select_brand = 2130903193;

		public static final int item_select_cartype = 2130903194;

		public static final int item_shop_listview = 2130903195;

		public static final int item_shoppingcart_listview = 2130903196;

		public static final int item_shoppingcart_listview_group = 2130903197;

		public static final int item_shoppingcart_lose_listview = 2130903198;

		public static final int item_supplierlist = 2130903199;

		public static final int item_text_arrow_listview = 2130903200;

		public static final int item_text_listview = 2130903201;

		public static final int listview_loseefficacy_foot = 2130903202;

		public static final int listview_loseefficacy_head = 2130903203;

		public static final int popupwindow_activitydetailfilter = 2130903204;

		public static final int popupwindow_filter = 2130903205;

		public static final int popupwindow_listview = 2130903206;

		public static final int popupwindow_password = 2130903207;

		public static final int popupwindow_photo = 2130903208;

		public static final int popupwindow_salespromotion = 2130903209;

		public static final int popupwindow_searchallclass = 2130903210;

		public static final int popupwindow_share = 2130903211;

		public static final int progress_dialog = 2130903212;

		public static final int progress_dialog2 = 2130903213;

		public static final int rab_activity_prefecture_tab = 2130903214;

		public static final int refresh_top_item = 2130903215;

		public static final int umeng_socialize_base_alert_dialog = 2130903216;

		public static final int umeng_socialize_base_alert_dialog_button = 2130903217;

		public static final int umeng_socialize_failed_load_page = 2130903218;

		public static final int umeng_socialize_full_alert_dialog = 2130903219;

		public static final int umeng_socialize_full_alert_dialog_item = 2130903220;

		public static final int umeng_socialize_full_curtain = 2130903221;

		public static final int umeng_socialize_oauth_dialog = 2130903222;

		public static final int umeng_socialize_post_share = 2130903223;

		public static final int umeng_socialize_shareboard_item = 2130903224;

		public static final int umeng_socialize_simple_spinner_item = 2130903225;

		public static final int umeng_socialize_titile_bar = 2130903226;

		public static final int xlistview_footer = 2130903227;

		public static final int xlistview_footer_cart = 2130903228;

		public static final int xlistview_header = 2130903229;

		public static final int xlistview_header2 = 2130903230;
	}

	public static final class id {

		public static final int about = 2131427607;

		public static final int account = 2131427699;

		public static final int action_settings = 2131428030;

		public static final int add = 2131427827;

		public static final int addShoppingCar = 2131427813;

		public static final int address = 2131427430;

		public static final int addressLayout = 2131427530;

		public static final int adgallery = 2131427540;

		public static final int adgallerytxt = 2131427541;

		public static final int againBuy = 2131427513;

		public static final int alpha = 2131427919;

		public static final int arrow = 2131427518;

		public static final int azwz = 2131427730;

		public static final int back = 2131427436;

		public static final int bottom = 2131427470;

		public static final int btn_cancel = 2131427959;

		public static final int btn_item_integralproduct_exchange = 2131427793;

		public static final int btn_pick_photo = 2131427962;

		public static final int btn_preview_photo = 2131427960;

		public static final int btn_product_detail_back = 2131427534;

		public static final int btn_product_detail_collect = 2131427536;

		public static final int btn_take_photo = 2131427961;

		public static final int buyIv = 2131427491;

		public static final int buyTab = 2131427490;

		public static final int buyTv = 2131427492;

		public static final int bzmc = 2131427724;

		public static final int callToDiDi = 2131427700;

		public static final int cancel = 2131427637;

		public static final int carTag = 2131427458;

		public static final int catagory = 2131427615;

		public static final int cb = 2131427595;

		public static final int cb1 = 2131427602;

		public static final int cb2 = 2131427604;

		public static final int cb3 = 2131427605;

		public static final int certification = 2131427812;

		public static final int certification2 = 2131427892;

		public static final int changePhoneLayout = 2131427533;

		public static final int chb_checkAll = 2131427665;

		public static final int chb_mycollect_checkAll = 2131427506;

		public static final int chb_psSwitch = 2131427444;

		public static final int chb_receiverDefault = 2131427911;

		public static final int chb_showType = 2131427383;

		public static final int checkAllTxt = 2131427507;

		public static final int checkDelivery = 2131427847;

		public static final int checkbox = 2131427811;

		public static final int cjgz = 2131427731;

		public static final int classGv = 2131427672;

		public static final int clearAll = 2131427949;

		public static final int close = 2131427954;

		public static final int code = 2131427395;

		public static final int comanyId = 2131427906;

		public static final int company = 2131427758;

		public static final int companyContact = 2131427597;

		public static final int companyName = 2131427529;

		public static final int container = 2131427483;

		public static final int contentLayout = 2131427647;

		public static final int cpbm = 2131427723;

		public static final int cpcx = 2131427725;

		public static final int cpxh = 2131427721;

		public static final int d_bottom = 2131427652;

		public static final int d_top = 2131427648;

		public static final int date = 2131427754;

		public static final int datepicker = 2131427629;

		public static final int delete = 2131427824;

		public static final int desc = 2131427598;

		public static final int dialog = 2131427393;

		public static final int dialog_view = 2131427972;

		public static final int doubleRipple = 2131427328;

		public static final int draglayout = 2131427537;

		public static final int edt_certification_companyName = 2131427400;

		public static final int edt_certification_linkman = 2131427401;

		public static final int edt_code = 2131427441;

		public static final int edt_content = 2131427433;

		public static final int edt_detailedAddress = 2131427420;

		public static final int edt_inputNum = 2131427645;

		public static final int edt_jishuanqingdan_remark = 2131427469;

		public static final int edt_newUserName = 2131427421;

		public static final int edt_newpassWord = 2131427443;

		public static final int edt_phoneNumber = 2131427438;

		public static final int edt_product_detail_inputNum = 2131427586;

		public static final int edt_search_content = 2131427347;

		public static final int emptyLayout = 2131427452;

		public static final int et_graphical_code = 2131427406;

		public static final int feedback = 2131427341;

		public static final int fileSize = 2131427650;

		public static final int filterLayout = 2131427516;

		public static final int filterName = 2131427517;

		public static final int finish = 2131427414;

		public static final int focusCar = 2131427531;

		public static final int focusCars = 2131427532;

		public static final int function = 2131427339;

		public static final int fwcl = 2131427340;

		public static final int fzgn = 2131427606;

		public static final int g = 2131427923;

		public static final int glpj = 2131427728;

		public static final int goodsMoney = 2131427830;

		public static final int gridview = 2131427965;

		public static final int gridview_product = 2131427387;

		public static final int grv_accountFilter_type = 2131427359;

		public static final int gysIv1 = 2131427673;

		public static final int gysIv2 = 2131427674;

		public static final int gysIv3 = 2131427675;

		public static final int gysIv4 = 2131427676;

		public static final int gysIv5 = 2131427677;

		public static final int gzfx = 2131427732;

		public static final int gzyl = 2131427729;

		public static final int headImg = 2131427527;

		public static final int headLayout = 2131427525;

		public static final int head_view = 2131427623;

		public static final int homeIv = 2131427485;

		public static final int homeTab = 2131427484;

		public static final int homeTv = 2131427486;

		public static final int hos = 2131427388;

		public static final int hotBrandGv = 2131427678;

		public static final int hotLayout = 2131427612;

		public static final int icon = 2131427635;

		public static final int image = 2131427407;

		public static final int imagesLayout = 2131427538;

		public static final int imb_popupwindow_filter_brandsSelectClear = 2131427948;

		public static final int imb_popupwindow_filter_carTypeSelectClear = 2131427942;

		public static final int imb_popupwindow_filter_locationSelectClear = 2131427945;

		public static final int imb_search_delete = 2131427348;

		public static final int img = 2131427353;

		public static final int img_activityGv = 2131427774;

		public static final int img_activityLogo = 2131427752;

		public static final int img_activity_logo = 2131427744;

		public static final int img_add = 2131427646;

		public static final int img_allclass = 2131427379;

		public static final int img_certification = 2131427399;

		public static final int img_close = 2131427963;

		public static final int img_empty = 2131427715;

		public static final int img_filter = 2131427382;

		public static final int img_groupintroduce = 2131427445;

		public static final int img_icon = 2131427334;

		public static final int img_item_integraldetail = 2131427784;

		public static final int img_item_integraldetail_child = 2131427780;

		public static final int img_item_integralproduct = 2131427789;

		public static final int img_item_message = 2131427796;

		public static final int img_item_supplierlist = 2131427934;

		public static final int img_minus = 2131427644;

		public static final int img_order_type = 2131427807;

		public static final int img_peijian = 2131427866;

		public static final int img_pic = 2131427609;

		public static final int img_product = 2131427871;

		public static final int img_product1 = 2131427875;

		public static final int img_product2 = 2131427884;

		public static final int img_product_delete = 2131427933;

		public static final int img_product_detail_add = 2131427587;

		public static final int img_product_detail_minus = 2131427585;

		public static final int img_product_detail_share = 2131427551;

		public static final int img_product_sort = 2131427706;

		public static final int img_pushinfo_close = 2131427592;

		public static final int img_pushinfo_pic = 2131427593;

		public static final int img_select = 2131427922;

		public static final int img_shoppingcar = 2131427510;

		public static final int img_store_pic = 2131427633;

		public static final int img_versionupdate_logo = 2131427639;

		public static final int include_productdetail_basicinfo = 2131427582;

		public static final int include_productdetail_sizeinfo = 2131427584;

		public static final int include_productdetail_technologyinfo = 2131427583;

		public static final int indicator = 2131427973;

		public static final int infoBg = 2131427611;

		public static final int infoLayout = 2131427757;

		public static final int inputLayout = 2131427336;

		public static final int inputNum = 2131427826;

		public static final int introduce = 2131427614;

		public static final int itemLayout = 2131427783;

		public static final int jiezhang = 2131427473;

		public static final int keywords = 2131427520;

		public static final int layout2 = 2131427819;

		public static final int layout3 = 2131427822;

		public static final int layout_accountFilter_company = 2131427358;

		public static final int layout_accountFilter_companyTop = 2131427356;

		public static final int layout_addDeliveryLocation = 2131427460;

		public static final int layout_allIntegral = 2131427454;

		public static final int layout_bottom = 2131427505;

		public static final int layout_buycar_bottom = 2131427664;

		public static final int layout_buycar_title = 2131427656;

		public static final int layout_callSeller = 2131427846;

		public static final int layout_certification = 2131427398;

		public static final int layout_check = 2131427810;

		public static final int layout_checkbox = 2131427759;

		public static final int layout_chiledOrderNumber = 2131427848;

		public static final int layout_clearLoseefficacy = 2131427937;

		public static final int layout_closeInput = 2131427478;

		public static final int layout_closeReason = 2131427844;

		public static final int layout_content = 2131427599;

		public static final int layout_empty = 2131427714;

		public static final int layout_empty_buycar = 2131427712;

		public static final int layout_gift = 2131427775;

		public static final int layout_giveaway = 2131427836;

		public static final int layout_giveawayDesc = 2131427837;

		public static final int layout_group = 2131427771;

		public static final int layout_history = 2131427709;

		public static final int layout_integral_date = 2131427801;

		public static final int layout_list = 2131427391;

		public static final int layout_listviewTop = 2131427931;

		public static final int layout_loseEfficacyTop = 2131427939;

		public static final int layout_loseefficacy = 2131427662;

		public static final int layout_mainOrderNumber = 2131427841;

		public static final int layout_noNetwork = 2131427717;

		public static final int layout_orderPreferential = 2131427831;

		public static final int layout_order_date = 2131427805;

		public static final int layout_order_mainOrderDetail = 2131427854;

		public static final int layout_phone = 2131427756;

		public static final int layout_popupwindow_filter_brandsSelect = 2131427946;

		public static final int layout_popupwindow_filter_carTypeSelect = 2131427940;

		public static final int layout_popupwindow_filter_close = 2131427950;

		public static final int layout_popupwindow_filter_locationSelect = 2131427943;

		public static final int layout_preferential = 2131427828;

		public static final int layout_productdetail_chile_desc_last = 2131427901;

		public static final int layout_receiver = 2131427459;

		public static final int layout_salesPromotion = 2131427564;

		public static final int layout_salespromotion = 2131427465;

		public static final int layout_select = 2131427920;

		public static final int layout_sencondkillTop_beginOrend = 2131427367;

		public static final int layout_sencondkillTop_runing = 2131427371;

		public static final int layout_sencondkill_top = 2131427364;

		public static final int layout_setting = 2131427766;

		public static final int layout_showAllGoods = 2131427461;

		public static final int layout_terracePreferential = 2131427833;

		public static final int layout_titleDesc = 2131427350;

		public static final int leaveWord = 2131427843;

		public static final int lil = 2131427779;

		public static final int lil_allIntegral = 2131427695;

		public static final int lil_allclass = 2131427377;

		public static final int lil_certificationLayout = 2131427701;

		public static final int lil_filter = 2131427380;

		public static final int lil_nodata = 2131427385;

		public static final int lil_product_sort = 2131427704;

		public static final int lil_unconfirmedLayout = 2131427689;

		public static final int lil_user = 2131427686;

		public static final int lil_waitconsignmentLayout = 2131427691;

		public static final int lil_waittakedeliveryLayout = 2131427693;

		public static final int line = 2131427384;

		public static final int lineBottom = 2131427613;

		public static final int listView = 2131427425;

		public static final int list_brand = 2131427392;

		public static final int listivew = 2131427403;

		public static final int listview = 2131427390;

		public static final int listview_account = 2131427344;

		public static final int listview_accountDetail = 2131427354;

		public static final int listview_activityDetail = 2131427376;

		public static final int listview_buycar = 2131427661;

		public static final int listview_history = 2131427710;

		public static final int listview_loseEfficacy = 2131427663;

		public static final int listview_message = 2131427496;

		public static final int listview_message_didi = 2131427497;

		public static final int listview_message_order = 2131427498;

		public static final int listview_order_peijian = 2131427856;

		public static final int listview_product = 2131427386;

		public static final int listview_productlist = 2131427591;

		public static final int listview_receiverAddress = 2131427331;

		public static final int listview_salesPromotion = 2131427719;

		public static final int listview_searchResult = 2131427511;

		public static final int listview_sizeinfo = 2131427727;

		public static final int ll_dinghuo_root = 2131427566;

		public static final int ll_dinghuo_roots = 2131427862;

		public static final int ll_kaipiao_root = 2131427838;

		public static final int ll_kaipiao_roots = 2131427863;

		public static final int ll_root = 2131427467;

		public static final int loading_icon = 2131427620;

		public static final int loadmore_view = 2131427618;

		public static final int loadstate_iv = 2131427622;

		public static final int loadstate_tv = 2131427621;

		public static final int location = 2131427429;

		public static final int login = 2131427481;

		public static final int loginOut = 2131427608;

		public static final int logo = 2131427479;

		public static final int logoLayout = 2131427333;

		public static final int lv_supplierlist = 2131427616;

		public static final int mLvZengPin = 2131427464;

		public static final int mLyActivityDesc = 2131427553;

		public static final int mLyBg = 2131427914;

		public static final int mLyContent = 2131427927;

		public static final int mLyDesc = 2131427552;

		public static final int mLyNum = 2131427547;

		public static final int mLyPresentDesc = 2131427556;

		public static final int mLyPrice = 2131427559;

		public static final int mLyPrice1 = 2131427544;

		public static final int mLyZengPin = 2131427463;

		public static final int mRlyManSongTip = 2131427928;

		public static final int mRlyPrice = 2131427543;

		public static final int mTVName = 2131427915;

		public static final int mTVTotalPrice = 2131427466;

		public static final int mTvAddress = 2131427794;

		public static final int mTvAddress1 = 2131427876;

		public static final int mTvAddress2 = 2131427885;

		public static final int mTvManSongTip = 2131427930;

		public static final int mTvManSongTipNum = 2131427929;

		public static final int mTvPresentDescDetail = 2131427558;

		public static final int mTvPresentDescName = 2131427557;

		public static final int mTvPriceNow = 2131427545;

		public static final int mTvPriceOld = 2131427546;

		public static final int mTvRight = 2131427917;

		public static final int mTvShengyu = 2131427549;

		public static final int mTvXianGouNum = 2131427548;

		public static final int main = 2131427397;

		public static final int minus = 2131427825;

		public static final int msg = 2131427638;

		public static final int msgNotice = 2131427603;

		public static final int msg_dot = 2131427684;

		public static final int myCollectLayout = 2131427698;

		public static final int myIv = 2131427494;

		public static final int myOrderList = 2131427697;

		public static final int myTab = 2131427493;

		public static final int myTv = 2131427495;

		public static final int name = 2131427426;

		public static final int navGrid = 2131427681;

		public static final int needPay = 2131427512;

		public static final int newPs = 2131427417;

		public static final int newPsSwitch = 2131427418;

		public static final int next = 2131427409;

		public static final int notSureNum = 2131427690;

		public static final int num = 2131427821;

		public static final int number = 2131427924;

		public static final int numberPeiJian = 2131427816;

		public static final int number_overplus = 2131427748;

		public static final int oldPs = 2131427415;

		public static final int oldPsSwitch = 2131427416;

		public static final int old_price = 2131427746;

		public static final int ooo = 2131427477;

		public static final int orangeBtn = 2131427515;

		public static final int orderDate = 2131427840;

		public static final int orderId = 2131427817;

		public static final int orderMoney = 2131427835;

		public static final int orderNotice = 2131427617;

		public static final int orderPreferentialMoney = 2131427832;

		public static final int ovalLayout1 = 2131427542;

		public static final int parentTop = 2131427818;

		public static final int password = 2131427412;

		public static final int passwordLayout = 2131427411;

		public static final int payWay = 2131427524;

		public static final int phone = 2131427405;

		public static final int pjGv = 2131427680;

		public static final int point_layout = 2131427448;

		public static final int points = 2131427696;

		public static final int pop = 2131427453;

		public static final int pop_layout = 2131427955;

		public static final int price = 2131427745;

		public static final int pro1Layout = 2131427874;

		public static final int pro2Layout = 2131427883;

		public static final int produceSort = 2131427829;

		public static final int productLayout = 2131427679;

		public static final int productQuantity = 2131427839;

		public static final int progress = 2131427974;

		public static final int progress_bar_parent = 2131427997;

		public static final int progressbar = 2131427749;

		public static final int promotion = 2131427873;

		public static final int promotion1 = 2131427879;

		public static final int promotion2 = 2131427888;

		public static final int psSwitch = 2131427413;

		public static final int pull_icon = 2131427624;

		public static final int pullable_scrollView = 2131427660;

		public static final int pullrefresh_view = 2131427659;

		public static final int pullup_icon = 2131427619;

		public static final int qq = 2131427967;

		public static final int qqzone = 2131427968;

		public static final int r = 2131427925;

		public static final int rab_mycollect_all = 2131427501;

		public static final int rab_mycollect_loseEfficacy = 2131427503;

		public static final int rab_mycollect_reducePrice = 2131427502;

		public static final int rab_popupwindow_filter_all = 2131427778;

		public static final int rab_popupwindow_filter_preferential = 2131427953;

		public static final int rab_popupwindow_filter_promotion = 2131427952;

		public static final int rab_product_detail_1 = 2131427579;

		public static final int rab_product_detail_2 = 2131427580;

		public static final int rab_product_detail_3 = 2131427581;

		public static final int rag = 2131427389;

		public static final int rag_mycollect = 2131427500;

		public static final int rag_product_detail_message = 2131427578;

		public static final int receiverAddress = 2131427850;

		public static final int receiverLayout = 2131427457;

		public static final int receiverName = 2131427522;

		public static final int receiverPhone = 2131427523;

		public static final int rectangle = 2131427329;

		public static final int refresh_hint = 2131427975;

		public static final int refresh_time = 2131427977;

		public static final int refresh_time_layout = 2131427976;

		public static final int refresh_view = 2131427670;

		public static final int refreshing_icon = 2131427625;

		public static final int regist = 2131427482;

		public static final int right = 2131427526;

		public static final int right_letter = 2131427394;

		public static final int rl = 2131427539;

		public static final int salesPromotion = 2131427872;

		public static final int salesPromotion1 = 2131427878;

		public static final int salesPromotion2 = 2131427887;

		public static final int scrollView = 2131427707;

		public static final int scrollview_versionupdate_showUpdateContent = 2131427653;

		public static final int searchBtn = 2131427519;

		public static final int searchIv = 2131427488;

		public static final int searchLayout = 2131427682;

		public static final int searchTab = 2131427487;

		public static final int searchTv = 2131427489;

		public static final int secondkill_desc = 2131427747;

		public static final int selectAddress = 2131427419;

		public static final int selectLocation = 2131427428;

		public static final int selectedLayout = 2131427600;

		public static final int selectedLayout1 = 2131427951;

		public static final int send = 2131427408;

		public static final int sendBtn = 2131427410;

		public static final int setMoren = 2131427431;

		public static final int setting = 2131427823;

		public static final int settingBtn = 2131427703;

		public static final int simpleRipple = 2131427330;

		public static final int sina = 2131427966;

		public static final int ssdl = 2131427722;

		public static final int state = 2131427521;

		public static final int state_iv = 2131427627;

		public static final int state_tv = 2131427626;

		public static final int status = 2131427755;

		public static final int sure = 2131427432;

		public static final int sv = 2131427671;

		public static final int syfw = 2131427726;

		public static final int t = 2131427404;

		public static final int tag = 2131427753;

		public static final int tel = 2131427427;

		public static final int terracePreferentialMoney = 2131427834;

		public static final int tev = 2131427450;

		public static final int tev_accountDetail_time = 2131427351;

		public static final int tev_accountDetail_type = 2131427352;

		public static final int tev_accountFilter_company = 2131427357;

		public static final int tev_accountFilter_endTime = 2131427361;

		public static final int tev_accountFilter_reset = 2131427362;

		public static final int tev_accountFilter_startTime = 2131427360;

		public static final int tev_accountFilter_submit = 2131427363;

		public static final int tev_account_debtMoney = 2131427343;

		public static final int tev_account_initialMoney = 2131427342;

		public static final int tev_activity_time = 2131427751;

		public static final int tev_addReceiverAddress = 2131427332;

		public static final int tev_againLoad = 2131427718;

		public static final int tev_allIntegral = 2131427455;

		public static final int tev_allclass = 2131427378;

		public static final int tev_back = 2131427346;

		public static final int tev_begingEndTime = 2131427964;

		public static final int tev_brand_name = 2131427921;

		public static final int tev_buy = 2131427667;

		public static final int tev_certification_submit = 2131427402;

		public static final int tev_childOrderNumber = 2131427815;

		public static final int tev_child_listview_giftDesc = 2131427769;

		public static final int tev_child_listview_giftNumber = 2131427770;

		public static final int tev_choose = 2131427713;

		public static final int tev_clearHistory = 2131427711;

		public static final int tev_clearLoseefficacy = 2131427938;

		public static final int tev_closeReason = 2131427845;

		public static final int tev_content = 2131427423;

		public static final int tev_delete = 2131427768;

		public static final int tev_deliveryName = 2131427422;

		public static final int tev_desc = 2131427918;

		public static final int tev_didi_desc = 2131427804;

		public static final int tev_didi_time = 2131427802;

		public static final int tev_didi_type = 2131427803;

		public static final int tev_edit = 2131427658;

		public static final int tev_empty = 2131427716;

		public static final int tev_filter = 2131427381;

		public static final int tev_getPassword = 2131427439;

		public static final int tev_giftDesc = 2131427776;

		public static final int tev_giftNumber = 2131427777;

		public static final int tev_group_desc = 2131427773;

		public static final int tev_group_type = 2131427772;

		public static final int tev_groupintroduce_content = 2131427446;

		public static final int tev_integraldetail_allIntegral = 2131427451;

		public static final int tev_integraldetail_rule = 2131427449;

		public static final int tev_isCertification = 2131427702;

		public static final int tev_item_accountDetail_code = 2131427740;

		public static final int tev_item_accountDetail_name = 2131427739;

		public static final int tev_item_accountDetail_payableMoney = 2131427743;

		public static final int tev_item_accountDetail_quantity = 2131427741;

		public static final int tev_item_accountDetail_sendQuantity = 2131427742;

		public static final int tev_item_account_code = 2131427735;

		public static final int tev_item_account_debtMoney = 2131427738;

		public static final int tev_item_account_payMoney = 2131427737;

		public static final int tev_item_account_payableMoney = 2131427736;

		public static final int tev_item_account_time = 2131427734;

		public static final int tev_item_account_type = 2131427733;

		public static final int tev_item_integraldetail_child_integral = 2131427782;

		public static final int tev_item_integraldetail_child_title = 2131427781;

		public static final int tev_item_integraldetail_date = 2131427787;

		public static final int tev_item_integraldetail_integral = 2131427788;

		public static final int tev_item_integraldetail_subTitle = 2131427785;

		public static final int tev_item_integraldetail_title = 2131427786;

		public static final int tev_item_integralproduct_desc = 2131427791;

		public static final int tev_item_integralproduct_integral = 2131427792;

		public static final int tev_item_integralproduct_name = 2131427790;

		public static final int tev_item_message_messageDesc = 2131427800;

		public static final int tev_item_message_messageTime = 2131427799;

		public static final int tev_item_message_messageType = 2131427798;

		public static final int tev_item_message_quantity = 2131427797;

		public static final int tev_item_supplierlist_name = 2131427935;

		public static final int tev_item_supplierlist_peijianQuantity = 2131427936;

		public static final int tev_key1 = 2131427893;

		public static final int tev_key2 = 2131427895;

		public static final int tev_key3 = 2131427897;

		public static final int tev_key4 = 2131427899;

		public static final int tev_key5 = 2131427902;

		public static final int tev_listview_desc = 2131427932;

		public static final int tev_login = 2131427456;

		public static final int tev_lookDetail = 2131427396;

		public static final int tev_mainOrderNumber = 2131427842;

		public static final int tev_mycollect_addPurchaseOrder = 2131427508;

		public static final int tev_mycollect_delete = 2131427509;

		public static final int tev_mycollect_edit = 2131427504;

		public static final int tev_order_class = 2131427858;

		public static final int tev_order_date = 2131427860;

		public static final int tev_order_delete = 2131427864;

		public static final int tev_order_desc = 2131427809;

		public static final int tev_order_detail = 2131427865;

		public static final int tev_order_isChildeOrder = 2131427851;

		public static final int tev_order_mainOrderDetail = 2131427855;

		public static final int tev_order_number = 2131427852;

		public static final int tev_order_price = 2131427861;

		public static final int tev_order_showall = 2131427857;

		public static final int tev_order_state = 2131427853;

		public static final int tev_order_sum = 2131427859;

		public static final int tev_order_time = 2131427806;

		public static final int tev_order_type = 2131427808;

		public static final int tev_packDesc = 2131427767;

		public static final int tev_peijian_desc = 2131427869;

		public static final int tev_peijian_name = 2131427867;

		public static final int tev_peijian_price = 2131427868;

		public static final int tev_peijian_quantity = 2131427870;

		public static final int tev_phone = 2131427440;

		public static final int tev_popupwindow_filter_brandsSelect = 2131427947;

		public static final int tev_popupwindow_filter_carTypeSelect = 2131427941;

		public static final int tev_popupwindow_filter_locationSelect = 2131427944;

		public static final int tev_price = 2131427668;

		public static final int tev_product_code = 2131427762;

		public static final int tev_product_code1 = 2131427881;

		public static final int tev_product_code2 = 2131427890;

		public static final int tev_product_desc = 2131427761;

		public static final int tev_product_detail_activityType = 2131427554;

		public static final int tev_product_detail_addPurchaseOrder = 2131427589;

		public static final int tev_product_detail_brand = 2131427570;

		public static final int tev_product_detail_buy = 2131427590;

		public static final int tev_product_detail_chanpinbm = 2131427569;

		public static final int tev_product_detail_company = 2131427576;

		public static final int tev_product_detail_deliverAddress = 2131427575;

		public static final int tev_product_detail_entryDetail = 2131427555;

		public static final int tev_product_detail_level = 2131427574;

		public static final int tev_product_detail_limitNumber = 2131427562;

		public static final int tev_product_detail_loseEfficacy = 2131427588;

		public static final int tev_product_detail_oldProductPrice = 2131427561;

		public static final int tev_product_detail_overplusNumber = 2131427563;

		public static final int tev_product_detail_pack = 2131427571;

		public static final int tev_product_detail_placeOrigin = 2131427572;

		public static final int tev_product_detail_policy = 2131427577;

		public static final int tev_product_detail_productId = 2131427568;

		public static final int tev_product_detail_productPrice = 2131427560;

		public static final int tev_product_detail_productTitle = 2131427550;

		public static final int tev_product_detail_salesPromotion = 2131427565;

		public static final int tev_product_detail_titleContent = 2131427535;

		public static final int tev_product_detail_vender = 2131427573;

		public static final int tev_product_name = 2131427760;

		public static final int tev_product_name1 = 2131427880;

		public static final int tev_product_name2 = 2131427889;

		public static final int tev_product_oldPrice = 2131427764;

		public static final int tev_product_price = 2131427763;

		public static final int tev_product_price1 = 2131427877;

		public static final int tev_product_price2 = 2131427886;

		public static final int tev_product_quantity = 2131427765;

		public static final int tev_product_series1 = 2131427882;

		public static final int tev_product_series2 = 2131427891;

		public static final int tev_product_sort = 2131427705;

		public static final int tev_pushinfo_event = 2131427594;

		public static final int tev_quantity = 2131427434;

		public static final int tev_receiverDelete = 2131427913;

		public static final int tev_receiverDetailed = 2131427910;

		public static final int tev_receiverEdit = 2131427912;

		public static final int tev_receiverName = 2131427908;

		public static final int tev_receiverPhone = 2131427909;

		public static final int tev_register_protocol = 2131427596;

		public static final int tev_search = 2131427349;

		public static final int tev_secondkillTop_day = 2131427372;

		public static final int tev_secondkillTop_hour = 2131427373;

		public static final int tev_secondkillTop_minute = 2131427374;

		public static final int tev_secondkillTop_rightDesc = 2131427370;

		public static final int tev_secondkillTop_second = 2131427375;

		public static final int tev_secondkill_date = 2131427368;

		public static final int tev_secondkill_desc = 2131427366;

		public static final int tev_secondkill_state = 2131427365;

		public static final int tev_secondkill_time = 2131427369;

		public static final int tev_sendAllPrice = 2131427424;

		public static final int tev_sendCode = 2131427442;

		public static final int tev_showAllGoods_desc = 2131427462;

		public static final int tev_size = 2131427905;

		public static final int tev_sizeTypes = 2131427904;

		public static final int tev_store_name = 2131427631;

		public static final int tev_store_peijianNumber = 2131427632;

		public static final int tev_submit = 2131427435;

		public static final int tev_title = 2131427657;

		public static final int tev_total = 2131427669;

		public static final int tev_type = 2131427916;

		public static final int tev_value1 = 2131427894;

		public static final int tev_value2 = 2131427896;

		public static final int tev_value3 = 2131427898;

		public static final int tev_value4 = 2131427900;

		public static final int tev_value5 = 2131427903;

		public static final int tev_versionupdate_cancelUpdate = 2131427642;

		public static final int tev_versionupdate_update = 2131427643;

		public static final int tev_versionupdate_updateContent = 2131427654;

		public static final int tev_versionupdate_versionu = 2131427640;

		public static final int tev_versionupdate_vieupdatSize = 2131427655;

		public static final int tev_versionupdate_vieupdateDate = 2131427641;

		public static final int text = 2131427636;

		public static final int textView = 2131427601;

		public static final int textView1 = 2131427666;

		public static final int textView2 = 2131427978;

		public static final int textView3 = 2131427683;

		public static final int timepicker = 2131427630;

		public static final int tipTextView = 2131427971;

		public static final int titelLine = 2131427610;

		public static final int title = 2131427437;

		public static final int titleLayout = 2131427345;

		public static final int title_right = 2131427634;

		public static final int top = 2131427499;

		public static final int topRl = 2131427685;

		public static final int totalPrice = 2131427472;

		public static final int tpTag = 2131427471;

		public static final int trends = 2131427814;

		public static final int tv_cancel = 2131427475;

		public static final int tv_confirm = 2131427476;

		public static final int tv_dinghuo_flag = 2131427795;

		public static final int tv_kaipiao_flag = 2131427468;

		public static final int tv_shifou_dinghuo = 2131427567;

		public static final int tv_title = 2131427474;

		public static final int type = 2131427820;

		public static final int umeng_socialize_alert_body = 2131427980;

		public static final int umeng_socialize_alert_button = 2131427982;

		public static final int umeng_socialize_alert_footer = 2131427981;

		public static final int umeng_socialize_first_area = 2131427986;

		public static final int umeng_socialize_first_area_title = 2131427985;

		public static final int umeng_socialize_follow = 2131427994;

		public static final int umeng_socialize_follow_check = 2131427995;

		public static final int umeng_socialize_follow_layout = 2131428001;

		public static final int umeng_socialize_full_alert_dialog_divider = 2131427992;

		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131427989;

		public static final int umeng_socialize_full_alert_dialog_item_status = 2131427991;

		public static final int umeng_socialize_full_alert_dialog_item_text = 2131427990;

		public static final int umeng_socialize_location_ic = 2131428003;

		public static final int umeng_socialize_location_progressbar = 2131428004;

		public static final int umeng_socialize_second_area = 2131427988;

		public static final int umeng_socialize_second_area_title = 2131427987;

		public static final int umeng_socialize_share_at = 2131428005;

		public static final int umeng_socialize_share_bottom_area = 2131428000;

		public static final int umeng_socialize_share_edittext = 2131428010;

		public static final int umeng_socialize_share_image = 2131428006;

		public static final int umeng_socialize_share_location = 2131428002;

		public static final int umeng_socialize_share_previewImg = 2131428007;

		public static final int umeng_socialize_share_previewImg_progressbar = 2131428009;

		public static final int umeng_socialize_share_previewImg_remove = 2131428008;

		public static final int umeng_socialize_share_root = 2131427998;

		public static final int umeng_socialize_share_titlebar = 2131427999;

		public static final int umeng_socialize_share_word_num = 2131428011;

		public static final int umeng_socialize_shareboard_image = 2131428012;

		public static final int umeng_socialize_shareboard_pltform_name = 2131428013;

		public static final int umeng_socialize_spinner_img = 2131428014;

		public static final int umeng_socialize_spinner_txt = 2131428015;

		public static final int umeng_socialize_tipinfo = 2131427979;

		public static final int umeng_socialize_title = 2131427983;

		public static final int umeng_socialize_title_bar_leftBt = 2131428016;

		public static final int umeng_socialize_title_bar_middleTv = 2131428017;

		public static final int umeng_socialize_title_bar_middle_tab = 2131428018;

		public static final int umeng_socialize_title_bar_rightBt = 2131428021;

		public static final int umeng_socialize_title_bar_rightBt_progress = 2131428022;

		public static final int umeng_socialize_title_middle_left = 2131428019;

		public static final int umeng_socialize_title_middle_right = 2131428020;

		public static final int umeng_socialize_titlebar = 2131427993;

		public static final int umeng_xp_ScrollView = 2131427984;

		public static final int updateDate = 2131427651;

		public static final int updateInfo = 2131427649;

		public static final int user_right = 2131427687;

		public static final int username = 2131427480;

		public static final int usernameLayout = 2131427528;

		public static final int version1 = 2131427335;

		public static final int version2 = 2131427338;

		public static final int versionCheck = 2131427337;

		public static final int viewPager = 2131427447;

		public static final int view_back = 2131427355;

		public static final int view_chiledOrderNumberBottom = 2131427849;

		public static final int view_line = 2131427750;

		public static final int view_top = 2131427907;

		public static final int vig_hotsearch = 2131427708;

		public static final int vipType = 2131427688;

		public static final int waitSendNum = 2131427692;

		public static final int watiReceiveNum = 2131427694;

		public static final int way1 = 2131427956;

		public static final int way2 = 2131427957;

		public static final int way3 = 2131427958;

		public static final int webView = 2131427996;

		public static final int wechat = 2131427969;

		public static final int whiteBtn = 2131427514;

		public static final int wxcircle = 2131427970;

		public static final int xlistview_footer_content = 2131428023;

		public static final int xlistview_footer_progressbar = 2131428024;

		public static final int xlistview_header_arrow = 2131428029;

		public static final int xlistview_header_content = 2131428025;

		public static final int xlistview_header_hint_textview = 2131428027;

		public static final int xlistview_header_progressbar = 2131427628;

		public static final int xlistview_header_text = 2131428026;

		public static final int xlistview_header_time = 2131428028;

		public static final int ycbh = 2131427720;

		public static final int zhuying = 2131427926;
	}

	public static final class drawable {

		public static final int acitvitybanner = 2130837504;

		public static final int allview_load_failed = 2130837505;

		public static final int allview_load_succeed = 2130837506;

		public static final int allview_loading = 2130837507;

		public static final int allview_pull_icon_big = 2130837508;

		public static final int allview_pullup_icon_big = 2130837509;

		public static final int allview_refresh_failed = 2130837510;

		public static final int allview_refresh_succeed = 2130837511;

		public static final int allview_refreshing = 2130837512;

		public static final int back = 2130837513;

		public static final int banner_1 = 2130837514;

		public static final int banner_2 = 2130837515;

		public static final int banner_3 = 2130837516;

		public static final int banner_icon_nor = 2130837517;

		public static final int banner_icon_sel = 2130837518;

		public static final int banner_jiazaizhong = 2130837519;

		public static final int banner_shibai = 2130837520;

		public static final int below = 2130837521;

		public static final int bg_tm = 2130837522;

		public static final int brand_dui_icon = 2130837523;

		public static final int brand_icon = 2130837524;

		public static final int btn_black = 2130837525;

		public static final int btn_black_h = 2130837526;

		public static final int btn_black_n = 2130837527;

		public static final int btn_fragment_buy = 2130837528;

		public static final int btn_fragment_buy_delete = 2130837529;

		public static final int btn_mainorange = 2130837530;

		public static final int btn_mainorange_h = 2130837531;

		public static final int btn_mainorange_n = 2130837532;

		public static final int btn_mainorange_stroke = 2130837533;

		public static final int btn_mainorange_stroke2 = 2130837534;

		public static final int btn_noclick = 2130837535;

		public static final int btn_press_addbuycar = 2130837536;

		public static final int btn_press_blue_blue2 = 2130837537;

		public static final int btn_press_white_gray = 2130837538;

		public static final int btn_press_white_gray_shape2 = 2130837539;

		public static final int btn_white = 2130837540;

		public static final int btn_white_h = 2130837541;

		public static final int btn_whte_n = 2130837542;

		public static final int ceshi1 = 2130837543;

		public static final int ceshi2 = 2130837544;

		public static final int ceshi_0 = 2130837545;

		public static final int ceshi_1 = 2130837546;

		public static final int ceshi_2 = 2130837547;

		public static final int ceshi_3 = 2130837548;

		public static final int chb_search_showtype = 2130837549;

		public static final int check = 2130837550;

		public static final int check_2 = 2130837551;

		public static final int checkbox_circle = 2130837552;

		public static final int checkbox_rect = 2130837553;

		public static final int close = 2130837554;

		public static final int collection = 2130837555;

		public static final int collection2 = 2130837556;

		public static final int del = 2130837557;

		public static final int detail_fenxiang = 2130837558;

		public static final int dialog_bottom = 2130837559;

		public static final int dialog_top = 2130837560;

		public static final int dong_h1 = 2130837561;

		public static final int dong_h2 = 2130837562;

		public static final int dong_h3 = 2130837563;

		public static final int dong_h4 = 2130837564;

		public static final int dong_h5 = 2130837565;

		public static final int dong_h6 = 2130837566;

		public static final int down_gray = 2130837567;

		public static final int down_orange = 2130837568;

		public static final int eq = 2130837569;

		public static final int fst = 2130837570;

		public static final int gradient = 2130837571;

		public static final int gywm = 2130837572;

		public static final int home_activity = 2130837573;

		public static final int home_axle = 2130837574;

		public static final int home_boshite = 2130837575;

		public static final int home_driving = 2130837576;

		public static final int home_engine = 2130837577;

		public static final int home_erqidf = 2130837578;

		public static final int home_gearbox = 2130837579;

		public static final int home_hang = 2130837580;

		public static final int home_integral = 2130837581;

		public static final int home_introduce = 2130837582;

		public static final int home_more = 2130837583;

		public static final int home_supplier = 2130837584;

		public static final int home_trailer = 2130837585;

		public static final int home_weichai = 2130837586;

		public static final int home_yiqi = 2130837587;

		public static final int home_zhidong = 2130837588;

		public static final int huo = 2130837589;

		public static final int huodong0 = 2130837590;

		public static final int huodong1 = 2130837591;

		public static final int huodong2 = 2130837592;

		public static final int huodong3 = 2130837593;

		public static final int huodong4 = 2130837594;

		public static final int huodong_a = 2130837595;

		public static final int huodong_b = 2130837596;

		public static final int huodong_moren = 2130837597;

		public static final int ic_default_color = 2130837598;

		public static final int ic_launcher = 2130837599;

		public static final int icon = 2130837600;

		public static final int icon_lainxiren = 2130837601;

		public static final int icon_moren = 2130837602;

		public static final int icon_name_gs = 2130837603;

		public static final int icon_pho = 2130837604;

		public static final int icon_tran = 2130837605;

		public static final int im_v2_gallery_contacts_dialog_background = 2130837606;

		public static final int image_border = 2130837607;

		public static final int img_activity = 2130837608;

		public static final int img_cu = 2130837609;

		public static final int img_frame_bg = 2130837610;

		public static final int img_hui = 2130837611;

		public static final int img_integral_product = 2130837612;

		public static final int img_product_detail_add = 2130837613;

		public static final int img_product_detail_subtract = 2130837614;

		public static final int img_scan_code = 2130837615;

		public static final int input_bottom = 2130837616;

		public static final int input_top = 2130837617;

		public static final int integral_bg = 2130837618;

		public static final int integral_bz = 2130837619;

		public static final int integral_d = 2130837620;

		public static final int integral_g = 2130837621;

		public static final int integral_icon = 2130837622;

		public static final int jiazai = 2130837623;

		public static final int keep_shop = 2130837624;

		public static final int liebiao_loading = 2130837625;

		public static final int liebiao_moren = 2130837626;

		public static final int liebiao_shibai = 2130837627;

		public static final int listview_listselector = 2130837628;

		public static final int listview_press_while_grey = 2130837629;

		public static final int loading = 2130837630;

		public static final int loading2 = 2130837631;

		public static final int logo = 2130837632;

		public static final int logo1 = 2130837633;

		public static final int logo_2 = 2130837634;

		public static final int logo_3 = 2130837635;

		public static final int logo_4 = 2130837636;

		public static final int logo_5 = 2130837637;

		public static final int logo_ceshi = 2130837638;

		public static final int logo_ceshi2 = 2130837639;

		public static final int logo_dade = 2130837640;

		public static final int message_cancel = 2130837641;

		public static final int message_car = 2130837642;

		public static final int message_jifen = 2130837643;

		public static final int message_order = 2130837644;

		public static final int message_order_success = 2130837645;

		public static final int message_system = 2130837646;

		public static final int message_tongzhi = 2130837647;

		public static final int more_point = 2130837648;

		public static final int moren = 2130837649;

		public static final int msg_bg = 2130837650;

		public static final int msg_bg2 = 2130837651;

		public static final int msg_num = 2130837652;

		public static final int nav_grid = 2130837653;

		public static final int nav_moren = 2130837654;

		public static final int nav_search = 2130837655;

		public static final int nointegr = 2130837656;

		public static final int of_index = 2130837657;

		public static final int order_icon = 2130837658;

		public static final int pagectr_active = 2130837659;

		public static final int pagectr_inactive = 2130837660;

		public static final int peijian_temp = 2130837661;

		public static final int person_car = 2130837662;

		public static final int person_class = 2130837663;

		public static final int person_name = 2130837664;

		public static final int person_password = 2130837665;

		public static final int person_raddess = 2130837666;

		public static final int phone = 2130837667;

		public static final int pinpai0 = 2130837668;

		public static final int pinpai1 = 2130837669;

		public static final int pinpai2 = 2130837670;

		public static final int pinpai3 = 2130837671;

		public static final int pinpai_mr = 2130837672;

		public static final int plus_normal = 2130837673;

		public static final int plus_plus = 2130837674;

		public static final int plus_selected = 2130837675;

		public static final int point_style = 2130837676;

		public static final int pr_z = 2130837677;

		public static final int pro_close_icon = 2130837678;

		public static final int pro_iocn = 2130837679;

		public static final int progressdialog_bg = 2130837680;

		public static final int ptr_pl = 2130837681;

		public static final int pup_shap = 2130837682;

		public static final int qid = 2130837683;

		public static final int qid1 = 2130837684;

		public static final int qid2 = 2130837685;

		public static final int qid3 = 2130837686;

		public static final int rab_activity_prefecture = 2130837687;

		public static final int rab_selector_bottom_blue = 2130837688;

		public static final int radio_1 = 2130837689;

		public static final int radio_2 = 2130837690;

		public static final int reduce_normal = 2130837691;

		public static final int reduce_selected = 2130837692;

		public static final int retrn_bai = 2130837693;

		public static final int right = 2130837694;

		public static final int scrollbar = 2130837695;

		public static final int seach_del = 2130837696;

		public static final int seach_del1 = 2130837697;

		public static final int seach_tuwei = 2130837698;

		public static final int seach_tuwei2 = 2130837699;

		public static final int search_address = 2130837700;

		public static final int search_brand = 2130837701;

		public static final int search_car = 2130837702;

		public static final int search_kong = 2130837703;

		public static final int selector_product_collection = 2130837704;

		public static final int selector_receiver_default = 2130837705;

		public static final int selector_text_gray_orang = 2130837706;

		public static final int selector_text_white_orange = 2130837707;

		public static final int set_up = 2130837708;

		public static final int shape_bottom_corner_no_top_line = 2130837709;

		public static final int shape_bottomleft_corner_withline = 2130837710;

		public static final int shape_bottomright_corner_withline = 2130837711;

		public static final int shape_btn_fragment_buy_d = 2130837712;

		public static final int shape_btn_fragment_buy_delete_u = 2130837713;

		public static final int shape_btn_fragment_buy_u = 2130837714;

		public static final int shape_date = 2130837715;

		public static final int shape_gray_2 = 2130837716;

		public static final int shape_gray_corner = 2130837717;

		public static final int shape_messagenumber_circle = 2130837718;

		public static final int shape_mycollect_top = 2130837719;

		public static final int shape_mycollect_type1 = 2130837720;

		public static final int shape_mycollect_type2 = 2130837721;

		public static final int shape_no_bottom_corner = 2130837722;

		public static final int shape_no_corner_without_bottom = 2130837723;

		public static final int shape_no_top_bottom_corner = 2130837724;

		public static final int shape_no_top_corner = 2130837725;

		public static final int shape_orange_no_2 = 2130837726;

		public static final int shape_rab_bottom_blue = 2130837727;

		public static final int shape_rab_bottom_white = 2130837728;

		public static final int shape_red = 2130837729;

		public static final int shape_red_no_2 = 2130837730;

		public static final int shape_search_hotsearch_btn = 2130837731;

		public static final int shape_search_hotsearch_btn2 = 2130837732;

		public static final int shape_search_title_input = 2130837733;

		public static final int shape_top_corner_blue = 2130837734;

		public static final int shape_top_corner_no_bottom_line = 2130837735;

		public static final int shape_transparent_gray_5 = 2130837736;

		public static final int shape_viptype_bg = 2130837737;

		public static final int shape_white_blue_2 = 2130837738;

		public static final int shape_white_blue_4 = 2130837739;

		public static final int shape_white_grey_2 = 2130837740;

		public static final int shape_white_grey_4 = 2130837741;

		public static final int shape_white_nattierblue_5 = 2130837742;

		public static final int shape_white_orange_2 = 2130837743;

		public static final int shape_white_red_2 = 2130837744;

		public static final int shape_yellow_no_2 = 2130837745;

		public static final int shop_bg = 2130837746;

		public static final int shop_name_bg = 2130837747;

		public static final int shopping_bg = 2130837748;

		public static final int shopping_car = 2130837749;

		public static final int shopping_car2 = 2130837750;

		public static final int shopping_car3 = 2130837751;

		public static final int shopping_d = 2130837752;

		public static final int shoppingcart = 2130837753;

		public static final int sina_web_default = 2130837754;

		public static final int sousuo_xin = 2130837755;

		public static final int switch_orange = 2130837756;

		public static final int tab_buy_normal = 2130837757;

		public static final int tab_buy_selected = 2130837758;

		public static final int tab_class_normal = 2130837759;

		public static final int tab_class_selected = 2130837760;

		public static final int tab_home_normal = 2130837761;

		public static final int tab_home_selected = 2130837762;

		public static final int tab_my_normal = 2130837763;

		public static final int tab_my_selected = 2130837764;

		public static final int tab_search_normal = 2130837765;

		public static final int tab_search_selected = 2130837766;

		public static final int tev_select_color = 2130837767;

		public static final int tev_select_color2 = 2130837768;

		public static final int top = 2130837769;

		public static final int top_bg = 2130837770;

		public static final int top_bg2 = 2130837771;

		public static final int top_bg3 = 2130837772;

		public static final int top_bg4 = 2130837773;

		public static final int top_bg5 = 2130837774;

		public static final int top_search_bg = 2130837775;

		public static final int top_search_white_bg = 2130837776;

		public static final int transant_bg = 2130837777;

		public static final int tuisong = 2130837778;

		public static final int umeng_socialize_action_back = 2130837779;

		public static final int umeng_socialize_action_back_normal = 2130837780;

		public static final int umeng_socialize_action_back_selected = 2130837781;

		public static final int umeng_socialize_at_button = 2130837782;

		public static final int umeng_socialize_at_normal = 2130837783;

		public static final int umeng_socialize_at_selected = 2130837784;

		public static final int umeng_socialize_bind_bg = 2130837785;

		public static final int umeng_socialize_button_blue = 2130837786;

		public static final int umeng_socialize_button_grey = 2130837787;

		public static final int umeng_socialize_button_grey_blue = 2130837788;

		public static final int umeng_socialize_button_login = 2130837789;

		public static final int umeng_socialize_button_login_normal = 2130837790;

		public static final int umeng_socialize_button_login_pressed = 2130837791;

		public static final int umeng_socialize_button_red = 2130837792;

		public static final int umeng_socialize_button_red_blue = 2130837793;

		public static final int umeng_socialize_button_white = 2130837794;

		public static final int umeng_socialize_button_white_blue = 2130837795;

		public static final int umeng_socialize_default_avatar = 2130837796;

		public static final int umeng_socialize_douban_off = 2130837797;

		public static final int umeng_socialize_douban_on = 2130837798;

		public static final int umeng_socialize_facebook = 2130837799;

		public static final int umeng_socialize_fetch_image = 2130837800;

		public static final int umeng_socialize_follow_check = 2130837801;

		public static final int umeng_socialize_follow_off = 2130837802;

		public static final int umeng_socialize_follow_on = 2130837803;

		public static final int umeng_socialize_google = 2130837804;

		public static final int umeng_socialize_light_bar_bg = 2130837805;

		public static final int umeng_socialize_location_ic = 2130837806;

		public static final int umeng_socialize_location_off = 2130837807;

		public static final int umeng_socialize_location_on = 2130837808;

		public static final int umeng_socialize_nav_bar_bg = 2130837809;

		public static final int umeng_socialize_oauth_check = 2130837810;

		public static final int umeng_socialize_oauth_check_off = 2130837811;

		public static final int umeng_socialize_oauth_check_on = 2130837812;

		public static final int umeng_socialize_qq_off = 2130837813;

		public static final int umeng_socialize_qq_on = 2130837814;

		public static final int umeng_socialize_qzone_off = 2130837815;

		public static final int umeng_socialize_qzone_on = 2130837816;

		public static final int umeng_socialize_refersh = 2130837817;

		public static final int umeng_socialize_renren_off = 2130837818;

		public static final int umeng_socialize_renren_on = 2130837819;

		public static final int umeng_socialize_search_icon = 2130837820;

		public static final int umeng_socialize_shape_solid_black = 2130837821;

		public static final int umeng_socialize_shape_solid_grey = 2130837822;

		public static final int umeng_socialize_share_music = 2130837823;

		public static final int umeng_socialize_share_pic = 2130837824;

		public static final int umeng_socialize_share_to_button = 2130837825;

		public static final int umeng_socialize_share_transparent_corner = 2130837826;

		public static final int umeng_socialize_share_video = 2130837827;

		public static final int umeng_socialize_shareboard_item_background = 2130837828;

		public static final int umeng_socialize_sidebar_normal = 2130837829;

		public static final int umeng_socialize_sidebar_selected = 2130837830;

		public static final int umeng_socialize_sidebar_selector = 2130837831;

		public static final int umeng_socialize_sina_off = 2130837832;

		public static final int umeng_socialize_sina_on = 2130837833;

		public static final int umeng_socialize_title_back_bt = 2130837834;

		public static final int umeng_socialize_title_back_bt_normal = 2130837835;

		public static final int umeng_socialize_title_back_bt_selected = 2130837836;

		public static final int umeng_socialize_title_right_bt = 2130837837;

		public static final int umeng_socialize_title_right_bt_normal = 2130837838;

		public static final int umeng_socialize_title_right_bt_selected = 2130837839;

		public static final int umeng_socialize_title_tab_button_left = 2130837840;

		public static final int umeng_socialize_title_tab_button_right = 2130837841;

		public static final int umeng_socialize_title_tab_left_normal = 2130837842;

		public static final int umeng_socialize_title_tab_left_pressed = 2130837843;

		public static final int umeng_socialize_title_tab_right_normal = 2130837844;

		public static final int umeng_socialize_title_tab_right_pressed = 2130837845;

		public static final int umeng_socialize_twitter = 2130837846;

		public static final int umeng_socialize_tx_off = 2130837847;

		public static final int umeng_socialize_tx_on = 2130837848;

		public static final int umeng_socialize_wechat = 2130837849;

		public static final int umeng_socialize_wechat_gray = 2130837850;

		public static final int umeng_socialize_window_shadow_pad = 2130837851;

		public static final int umeng_socialize_wxcircle = 2130837852;

		public static final int umeng_socialize_wxcircle_gray = 2130837853;

		public static final int umeng_socialize_x_button = 2130837854;

		public static final int up_gray = 2130837855;

		public static final int up_orange = 2130837856;

		public static final int user_address = 2130837857;

		public static final int user_call = 2130837858;

		public static final int user_collection = 2130837859;

		public static final int user_default_head = 2130837860;

		public static final int user_dianzi = 2130837861;

		public static final int user_dingdan = 2130837862;

		public static final int user_geren = 2130837863;

		public static final int user_head_bg = 2130837864;

		public static final int user_kefu = 2130837865;

		public static final int user_right = 2130837866;

		public static final int user_setting = 2130837867;

		public static final int user_shezhi = 2130837868;

		public static final int user_shouc = 2130837869;

		public static final int user_zhangdan = 2130837870;

		public static final int user_zhixiao = 2130837871;

		public static final int vip_bg_2 = 2130837872;

		public static final int vip_f = 2130837873;

		public static final int vip_logistics = 2130837874;

		public static final int vip_logistics2 = 2130837875;

		public static final int vip_name = 2130837876;

		public static final int vip_password = 2130837877;

		public static final int vip_shouji = 2130837878;

		public static final int vip_switch_g = 2130837879;

		public static final int vip_switch_k = 2130837880;

		public static final int vip_toum = 2130837881;

		public static final int wc = 2130837882;

		public static final int white_search_bg = 2130837883;

		public static final int whitebg = 2130837884;

		public static final int wuwang = 2130837885;

		public static final int xiala_bg2 = 2130837886;

		public static final int xiangqing_jiazaizhong = 2130837887;

		public static final int xiangqing_moren = 2130837888;

		public static final int xlistview_arrow = 2130837889;

		public static final int zq = 2130837890;
	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 2131165186;

		public static final int activity_vertical_margin = 2131165187;

		public static final int alphabet_size = 2131165188;

		public static final int btnHeight = 2131165189;

		public static final int checkboxHeight = 2131165190;

		public static final int checkboxWidth = 2131165191;

		public static final int iMarginLR7_5 = 2131165192;

		public static final int iMarginTB7_5 = 2131165193;

		public static final int iiMarginTB5 = 2131165194;

		public static final int iiiMarginTB2 = 2131165195;

		public static final int iiiMarginTB2_5 = 2131165196;

		public static final int imgPlayHeight = 2131165184;

		public static final int layoutBottomHeight = 2131165197;

		public static final int layoutListHeight = 2131165198;

		public static final int lineWH = 2131165199;

		public static final int linepaddingbutton = 2131165185;

		public static final int listDividerHeight = 2131165200;

		public static final int mainMarginLR6 = 2131165201;

		public static final int mainTextDimen = 2131165202;

		public static final int paddingLR5 = 2131165203;

		public static final int paddingLR6 = 2131165204;

		public static final int paddingTB5 = 2131165205;

		public static final int paddingTB6 = 2131165206;

		public static final int secondTextDimen = 2131165207;

		public static final int slidingmenu__width = 2131165208;

		public static final int text6 = 2131165209;

		public static final int text7 = 2131165210;

		public static final int text7_5 = 2131165211;

		public static final int text8 = 2131165212;

		public static final int text9 = 2131165213;

		public static final int titleHeight = 2131165214;

		public static final int umeng_socialize_pad_window_height = 2131165215;

		public static final int umeng_socialize_pad_window_width = 2131165216;

		public static final int userHead1 = 2131165217;

		public static final int userHead2 = 2131165218;
	}

	public static final class color {

		public static final int Orange = 2131296256;

		public static final int Orange2 = 2131296257;

		public static final int addBuycar = 2131296258;

		public static final int addBuycar_press = 2131296259;

		public static final int background = 2131296260;

		public static final int base_actionbar_bg = 2131296261;

		public static final int blue = 2131296262;

		public static final int color_accountType_chuku = 2131296263;

		public static final int color_accountType_huikuan = 2131296264;

		public static final int color_accountType_otherChuku = 2131296265;

		public static final int color_accountType_tuihuo = 2131296266;

		public static final int color_accountType_yingshou = 2131296267;

		public static final int gridviewLine = 2131296268;

		public static final int ic_default_bg_color = 2131296269;

		public static final int integral_product_desc = 2131296270;

		public static final int mainLine = 2131296271;

		public static final int mainOrange = 2131296272;

		public static final int mainOrange_press = 2131296273;

		public static final int mainPrice = 2131296274;

		public static final int mainTextBlack = 2131296275;

		public static final int orange = 2131296276;

		public static final int procuct_red = 2131296277;

		public static final int progressColor = 2131296278;

		public static final int red = 2131296279;

		public static final int rippelColor = 2131296280;

		public static final int secondText = 2131296281;

		public static final int thinOrange = 2131296282;

		public static final int titleWhiteBg = 2131296283;

		public static final int titlebg2 = 2131296284;

		public static final int titlebg4 = 2131296285;

		public static final int titlebg6 = 2131296286;

		public static final int titlebg8 = 2131296287;

		public static final int transparent = 2131296288;

		public static final int transparent_half = 2131296289;

		public static final int umeng_socialize_color_group = 2131296290;

		public static final int umeng_socialize_comments_bg = 2131296291;

		public static final int umeng_socialize_divider = 2131296292;

		public static final int umeng_socialize_edit_bg = 2131296293;

		public static final int umeng_socialize_grid_divider_line = 2131296294;

		public static final int umeng_socialize_list_item_bgcolor = 2131296295;

		public static final int umeng_socialize_list_item_textcolor = 2131296296;

		public static final int umeng_socialize_text_friends_list = 2131296297;

		public static final int umeng_socialize_text_share_content = 2131296298;

		public static final int umeng_socialize_text_time = 2131296299;

		public static final int umeng_socialize_text_title = 2131296300;

		public static final int umeng_socialize_text_ucenter = 2131296301;

		public static final int umeng_socialize_ucenter_bg = 2131296302;

		public static final int white = 2131296303;

		public static final int yellow = 2131296304;
	}

	public static final class attr {

		public static final int border_color = 2130771969;

		public static final int border_width = 2130771968;

		public static final int isUp = 2130771970;

		public static final int rv_alpha = 2130771971;

		public static final int rv_centered = 2130771976;

		public static final int rv_color = 2130771975;

		public static final int rv_framerate = 2130771972;

		public static final int rv_rippleDuration = 2130771973;

		public static final int rv_ripplePadding = 2130771978;

		public static final int rv_type = 2130771977;

		public static final int rv_zoom = 2130771979;

		public static final int rv_zoomDuration = 2130771974;

		public static final int rv_zoomScale = 2130771980;
	}

	public static final class anim {

		public static final int in = 2130968576;

		public static final int loadingdialog = 2130968577;

		public static final int out = 2130968578;

		public static final int out2 = 2130968579;

		public static final int pophidden_anim = 2130968580;

		public static final int popshow_anim = 2130968581;

		public static final int push_bottom_in = 2130968582;

		public static final int push_bottom_out = 2130968583;

		public static final int reverse_anim = 2130968584;

		public static final int rotating = 2130968585;

		public static final int scale_big = 2130968586;

		public static final int scale_small = 2130968587;

		public static final int slide_in_left = 2130968588;

		public static final int slide_in_right = 2130968589;

		public static final int slide_out_left = 2130968590;

		public static final int slide_out_right = 2130968591;

		public static final int umeng_socialize_fade_in = 2130968592;

		public static final int umeng_socialize_fade_out = 2130968593;

		public static final int umeng_socialize_shareboard_animation_in = 2130968594;

		public static final int umeng_socialize_shareboard_animation_out = 2130968595;

		public static final int umeng_socialize_slide_in_from_bottom = 2130968596;

		public static final int umeng_socialize_slide_out_from_bottom = 2130968597;
	}
}
