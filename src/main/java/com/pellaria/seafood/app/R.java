package com.pellaria.seafood.app;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int animationVelocity=0x7f01000e;
        public static final int insetBottom=0x7f010014;
        public static final int insetLeft=0x7f010011;
        public static final int insetRight=0x7f010012;
        public static final int insetTop=0x7f010013;
        public static final int measureFactor=0x7f010010;
        public static final int radius=0x7f01000f;
        public static final int thumbColor=0x7f01000c;
        public static final int thumbPressedColor=0x7f01000d;
        public static final int offColor=0x7f01000b;
        public static final int onColor=0x7f01000a;
        public static final int thumb_height=0x7f010009;
        public static final int thumb_width=0x7f010008;
        public static final int thumb_marginBottom=0x7f010005;
        public static final int thumb_marginTop=0x7f010004;
        public static final int thumb_marginLeft=0x7f010006;
        public static final int thumb_marginRight=0x7f010007;
        public static final int thumb_margin=0x7f010003;
        public static final int thumbDrawable=0x7f010002;
        public static final int offDrawable=0x7f010001;
        public static final int onDrawable=0x7f010000;
    }
    public static final class color {
        //颜色值
        public static final int white=2131165184;
        public static final int black=2131165186;
        public static final int head_text=2131165185;
        
        //灰色
        public static final int gray=2131165187;
        public static final int graywhite=2131165188;
        public static final int graysilver=2131165189;
        public static final int graydark=2131165190;
        public static final int graydim=2131165191;
        public static final int grayslate=2131165192;
        public static final int grayframe=2131165193;
        public static final int grayframe_p=2131165194;
        public static final int graycutline=2131165195;
        public static final int bisque=2131165196;
        public static final int lightgrey=2131165197;
        public static final int lightgreen=2131165198;
        public static final int blue=2131165199;
        
        //纯色
        public static final int textbg=2131165200;
        public static final int textcolorbg=2131165201;
        public static final int login=2131165202;
        public static final int register=2131165203;
        public static final int loginandreg=2131165204;
        public static final int forget=2131165205;
        public static final int weather=2131165206;
        
        //透明色
        public static final int full_transparent=2131165215;
        
        //列表
        public static final int listitem_black=2131165207;
        public static final int listitem_grey=2131165208;
        public static final int listitem_transparent=2131165209;
        public static final int listitem_gray=2131165210;
        public static final int listitem_orange=2131165211;
        public static final int listitem_cutline=2131165212;
        
        //按钮以及文字
        public static final int frame_button_text_nor=2131165213;
        public static final int frame_button_text_select=2131165214;
    }
    public static final class dimen {
        //间隔距离尺寸变量
        public static final int space_1=2131230790;
        public static final int space_2=2131230789;
        public static final int space_3=2131230788;
        public static final int space_4=2131230787;
        public static final int space_5=2131230786;
        public static final int space_6=2131230785;
        public static final int space_7=2131230784;
        public static final int space_8=2131230783;
        public static final int space_9=2131230782;
        public static final int space_10=2131230781;
        public static final int space_11=2131230780;
        public static final int space_12=2131230779;
        public static final int space_13=2131230778;
        public static final int space_14=2131230777;
        public static final int space_15=2131230776;
        public static final int space_16=2131230775;
        public static final int space_17=2131230774;
        public static final int space_18=2131230773;
        public static final int space_19=2131230772;
        public static final int space_20=2131230771;
        public static final int space_21=2131230770;
        public static final int space_22=2131230769;
        public static final int space_23=2131230768;
        public static final int space_24=2131230767;
        public static final int space_25=2131230766;
        public static final int space_26=2131230765;
        public static final int space_27=2131230764;
        public static final int space_28=2131230763;
        public static final int space_29=2131230762;
        public static final int space_30=2131230761;
        public static final int space_31=2131230760;
        public static final int space_32=2131230759;
        public static final int space_33=2131230758;
        public static final int space_34=2131230757;
        public static final int space_35=2131230756;
        public static final int space_36=2131230755;
        public static final int space_37=2131230754;
        public static final int space_38=2131230753;
        public static final int space_39=2131230752;
        public static final int space_40=2131230751;
        public static final int space_41=2131230750;
        public static final int space_42=2131230749;
        public static final int space_43=2131230748;
        public static final int space_44=2131230747;
        public static final int space_45=2131230746;
        
        //字体变量大小单位Sp尺寸变量
        public static final int text_size_7=2131230745;
        public static final int text_size_8=2131230744;
        public static final int text_size_9=2131230743;
        public static final int text_size_10=2131230742;
        public static final int text_size_11=2131230741;
        public static final int text_size_12=2131230740;
        public static final int text_size_13=2131230739;
        public static final int text_size_14=2131230738;
        public static final int text_size_15=2131230737;
        public static final int text_size_16=2131230736;
        public static final int text_size_17=2131230735;
        public static final int text_size_18=2131230734;
        public static final int text_size_19=2131230733;
        public static final int text_size_20=2131230732;
        public static final int text_size_21=2131230731;
        public static final int text_size_22=2131230730;
        public static final int text_size_23=2131230729;
        public static final int text_size_24=2131230728;
        public static final int text_size_25=2131230727;
        public static final int text_size_26=2131230726;
        public static final int text_size_27=2131230725;
        public static final int text_size_28=2131230724;
        public static final int text_size_29=2131230723;
        public static final int text_size_30=2131230722;
        public static final int text_size_31=2131230721;
        public static final int text_size_32=2131230720;
        
        //其它Dp尺寸变量
        public static final int dp_55=2131230791;
    }
    public static final class anim {
        public static final int guide_scroll_translate_left=2130968576;
        public static final int guide_scroll_translate_right=2130968577;
        public static final int guide_scroll_zoom_out_enter=2130968578;
        public static final int guide_scroll_zoom_out_exit=2130968579;
        public static final int loading=2130968580;
        public static final int loading_w=2130968581;
        
        //Animations
        public static final int popup_disappear=2130968582;
        
        public static final int popup_grow_from_bottom=2130968583;
        public static final int popup_grow_from_bottomleft_to_topright=2130968584;
        public static final int popup_grow_from_bottomright_to_topleft=2130968585;
        public static final int popup_grow_from_top=2130968586;
        public static final int popup_grow_from_topleft_to_bottomright=2130968587;
        public static final int popup_grow_from_topright_to_bottomleft=2130968588;
        
        public static final int popup_pump_bottom=2130968589;
        public static final int popup_pump_top=2130968590;
        public static final int popup_rail=2130968591;
        
        public static final int popup_shrink_from_bottom=2130968592;
        public static final int popup_shrink_from_bottomleft_to_topright=2130968593;
        public static final int popup_shrink_from_bottomright_to_topleft=2130968594;
        public static final int popup_shrink_from_top=2130968595;
        public static final int popup_shrink_from_topleft_to_bottomright=2130968596;
        public static final int popup_shrink_from_topright_to_bottomleft=2130968597;
    }
    public static final class array {
        public static final int goodsrtime=2131099648;
        
        public static final int goodsrarea=2131099649;
        public static final int goodsrcity=2131099650;
        
        public static final int feedback=2131099651;
    }
    public static final class drawable {
		public static final int transparent=2130837698;
    	
		public static final int alipay=2130837504;
	    public static final int alipay_title=2130837505;
		public static final int checkbox=2130837506;
		public static final int checkbox_press=2130837507;
		public static final int checkbox_selector=2130837508;
		public static final int default_focus_ad=2130837509;
		public static final int default_loading=2130837510;
		public static final int default_loading_large=2130837511;
		public static final int focus_feature_point=2130837512;
		public static final int focus_feature_point_cur=2130837513;
		public static final int forget_btn_txt_color=2130837514;
		
		/**
		 * 10个
		 */
		public static final int frame_button_bg=2130837515;
		public static final int frame_button_bg_p=2130837516;
		public static final int frame_button_cutline=2130837517;
		public static final int frame_button_n=2130837518;
		public static final int frame_button_p=2130837519;
		public static final int frame_button_shape=2130837520;
		public static final int frame_button_text_light=2130837521;
		public static final int frame_color=2130837522;
		public static final int guide_scroll_01=2130837523;
		public static final int guide_scroll_02=2130837524;
		
		/**
		 * 10个
		 */
		public static final int guide_scroll_03=2130837525;
		public static final int guide_scroll_04=2130837526;
		public static final int guide_scroll_button_bg=2130837527;
		public static final int guide_scroll_page_indicator_bg=2130837528;
		public static final int guide_scroll_page_indicator_focused=2130837529;
		public static final int guide_scroll_page_indicator_unfocused=2130837530;
		public static final int guide_scroll_whatsnew_bg=2130837531;
		public static final int guide_scroll_whatsnew_btn_nor=2130837532;
		public static final int guide_scroll_whatsnew_btn_pressed=2130837533;
		public static final int guide_scroll_whatsnew_left=2130837534;
		
		/**
		 * 10个
		 */
		public static final int guide_scroll_whatsnew_left_m=2130837535;
		public static final int guide_scroll_whatsnew_right=2130837536;
		public static final int guide_scroll_whatsnew_right_m=2130837537;
		public static final int icon=2130837538;
		public static final int image_close=2130837539;
		public static final int image_dface_border=2130837540;
		public static final int image_loading=2130837541;
		public static final int image_preview_button=2130837542;
		public static final int image_save=2130837543;
		public static final int loading_0=2130837544;
		
		/**
		 * 10个
		 */
		public static final int loading_1=2130837545;
		public static final int loading_2=2130837546;
		public static final int loading_3=2130837547;
		public static final int loading_4=2130837548;
		public static final int loading_5=2130837549;
		public static final int loading_6=2130837550;
		public static final int loading_7=2130837551;
		public static final int loading_bg=2130837552;
		public static final int loading_large=2130837553;
		public static final int loading_large_rotate=2130837554;
		
		/**
		 * 10个
		 */
		public static final int loading_w_0=2130837555;
		public static final int loading_w_1=2130837556;
		public static final int loading_w_2=2130837557;
		public static final int loading_w_3=2130837558;
		public static final int loading_w_4=2130837559;
		public static final int loading_w_5=2130837560;
		public static final int loading_w_6=2130837561;
		public static final int loading_w_7=2130837562;
		public static final int logo=2130837563;
		public static final int logo_top=2130837564;
		
		/**
		 * 10个
		 */
		public static final int main_nav_algae_bg=2130837565;
		public static final int main_nav_algae_n=2130837566;
		public static final int main_nav_algae_p=2130837567;
		public static final int main_nav_crab_bg=2130837568;
		public static final int main_nav_crab_n=2130837569;
		public static final int main_nav_crab_p=2130837570;
		public static final int main_nav_dry_bg=2130837571;
		public static final int main_nav_dry_n=2130837572;
		public static final int main_nav_dry_p=2130837573;
		public static final int main_nav_fish_bg=2130837574;
		
		public static final int main_nav_fish_n=2130837575;
		public static final int main_nav_fish_p=2130837576;
		public static final int main_nav_ice_bg=2130837577;
		public static final int main_nav_ice_n=2130837578;
		public static final int main_nav_ice_p=2130837579;
		public static final int main_nav_live_bg=2130837580;
		public static final int main_nav_live_n=2130837581;
		public static final int main_nav_live_p=2130837582;
		public static final int main_nav_mollush_bg=2130837583;
		public static final int main_nav_mollush_n=2130837584;
		
		public static final int md_switch_thumb_disable=2130837595;
		public static final int main_nav_mollush_p=2130837585;
		public static final int main_nav_shellfish_bg=2130837586;
		public static final int main_nav_shellfish_n=2130837587;
		public static final int main_nav_shellfish_p=2130837588;
		public static final int main_nav_shrimp_bg=2130837589;
		public static final int main_nav_shrimp_n=2130837590;
		public static final int main_nav_shrimp_p=2130837591;
		
		public static final int main_weather_bottom_bg=2130837592;
		
		/**
		 * 10个
		 */
		public static final int md_back_off=2130837593;
		public static final int md_back_on=2130837594;
		public static final int md_switch_thumb_off_normal=2130837596;
		public static final int md_switch_thumb_off_pressed=2130837597;
		public static final int md_switch_thumb_on_normal=2130837598;
		public static final int md_switch_thumb_on_pressed=2130837599;
		public static final int md_thumb=2130837600;
		public static final int minus_n=2130837601;
		public static final int minus_p=2130837602;
		public static final int my_personal_click_login=2130837603;
		
		/**
		 * 10个
		 */
		public static final int my_personal_not_login_bg=2130837604;
		public static final int order_btn_txt_color=2130837605;
		public static final int plus_n=2130837606;
		public static final int plus_p=2130837607;
		public static final int popup=2130837608;
		public static final int popup_action_item_btn=2130837609;
		public static final int popup_action_item_selected=2130837610;
		public static final int popup_arrow_down=2130837611;
		public static final int popup_arrow_up=2130837612;
		public static final int preview_button_n=2130837613;
		
		/**
		 * 10个
		 */
		public static final int preview_button_p=2130837614;
		public static final int radiobutton=2130837615;
		public static final int radiobutton_press=2130837616;
		public static final int radiobutton_selector=2130837617;
		public static final int rate_star_small_half_holo_light=2130837618;
		public static final int rate_star_small_off_holo_light=2130837619;
		public static final int rate_star_small_on_holo_light=2130837620;
		public static final int ratingbar_small_holo_dark=2130837621;
		public static final int search_btn_bg=2130837622;
		public static final int search_btn_bg_nor=2130837623;
		
		/**
		 * 10个
		 */
		public static final int search_btn_bg_sel=2130837624;
		public static final int search_edit_bg=2130837625;
		public static final int spinner=2130837626;
		public static final int spinner_press=2130837627;
		public static final int spinner_press_w=2130837628;
		public static final int spinner_selector=2130837629;
		public static final int spinner_selector_w=2130837630;
		public static final int spinner_w=2130837631;
		public static final int start_background=2130837632;
		public static final int user_about_icon=2130837633;
		
		/**
		 * 10个
		 */
		public static final int user_btn_txt_color=2130837634;
		public static final int user_feedback_icon=2130837635;
		public static final int user_help_icon=2130837636;
		public static final int user_list_btn_color=2130837637;
		public static final int user_login_btn_color=2130837638;
		public static final int user_message_icon=2130837639;
		public static final int user_message_order_icon=2130837640;
		public static final int user_message_pop_icon=2130837641;
		public static final int user_message_system_icon=2130837642;
		public static final int user_my_account_center=2130837643;
		
		/**
		 * 10个
		 */
		public static final int user_my_collects=2130837644;
		public static final int user_my_messages=2130837645;
		public static final int user_no_image=2130837646;
		public static final int user_pwd=2130837647;
		public static final int user_quickly_order=2130837648;
		public static final int user_register_btn_color=2130837649;
		public static final int user_setup_icon=2130837650;
		public static final int user_update_icon=2130837651;
		public static final int weather_bingbao=2130837652;
		public static final int weather_duoyun=2130837653;
		
		/**
		 * 10个
		 */
		public static final int weather_leizy=2130837654;
		public static final int weather_qing=2130837655;
		public static final int weather_wu=2130837656;
		public static final int weather_xue=2130837657;
		public static final int weather_yintian=2130837658;
		public static final int weather_yu=2130837659;
		public static final int weather_yujiaxue=2130837660;
		public static final int weather_zheny=2130837661;
		public static final int welcome=2130837662;
		public static final int widget_bar_btn_bg=2130837663;
		
		/**
		 * 10个
		 */
		public static final int widget_bar_btn_bg_d=2130837664;
		public static final int widget_bar_btn_bg_n=2130837665;
		public static final int widget_bar_btn_bg_s=2130837666;
		public static final int widget_bar_btn_cart_top=2130837667;
		public static final int widget_bar_btn_color=2130837668;
		public static final int widget_bar_btn_home_top=2130837669;
		public static final int widget_bar_btn_search_top=2130837670;
		public static final int widget_bar_btn_user_top=2130837671;
		public static final int widget_bar_cart=2130837672;
		public static final int widget_bar_cart_focus=2130837673;
		
		/**
		 * 10个
		 */
		public static final int widget_bar_cart_seafood=2130837674;
		public static final int widget_bar_cutline=2130837675;
		public static final int widget_bar_home=2130837676;
		public static final int widget_bar_home_focus=2130837677;
		public static final int widget_bar_search=2130837678;
		public static final int widget_bar_search_focus=2130837679;
		public static final int widget_bar_tab_bg=2130837680;
		public static final int widget_bar_user=2130837681;
		public static final int widget_bar_user_focus=2130837682;
		public static final int widget_count_bg=2130837683;
		
		/**
		 * 10个
		 */
		public static final int widget_count_bg2=2130837684;
		public static final int widget_dface_border_n=2130837685;
		public static final int widget_dface_border_p=2130837686;
		public static final int widget_head_bg=2130837687;
		public static final int widget_head_city=2130837688;
		public static final int widget_head_return=2130837689;
		public static final int widget_listview_divider_line=2130837690;
		public static final int widget_listview_item_selector=2130837691;
		public static final int widget_listview_item_selector_bg=2130837692;
		public static final int widget_minus=2130837693;
		
		public static final int widget_more=2130837694;
		public static final int widget_plus=2130837695;
		public static final int widget_pulltorefresh_arrow=2130837696;
		public static final int widget_today_icon=2130837697;
    }
    public static final class style {
        public static final int Theme_NoTitleBar=2131361792;
        public static final int main_head_title=2131361793;
        public static final int widget_listview=2131361795;
        public static final int detail_head_title=2131361794;
        
        public static final int ratingbar_small=2131361796;
        public static final int ratingbar_small_editor=2131361797;
        public static final int loading_small=2131361798;
        public static final int loading_small_w=2131361799;
        
        public static final int Dialog=2131361800;
        
        public static final int loading_large=2131361801;
        public static final int main_tab_bottom=2131361802;
        public static final int frame_button=2131361803;
        public static final int frame_button_p=2131361804;
        
        public static final int detail_cut_line=2131361805;
        
        public static final int spinner_style=2131361806;
        public static final int spinner_style_w=2131361807;
        
        //popupwindow style
        public static final int Animations=2131361808;
        public static final int Animations_PopDownMenu=2131361809;
        
        public static final int Animations_PopDownMenu_Center=2131361810;
        public static final int Animations_PopDownMenu_Left=2131361811;
        public static final int Animations_PopDownMenu_Right=2131361812;
        public static final int Animations_PopDownMenu_Reflect=2131361813;
        
        public static final int Animations_PopUpMenu=2131361814;
        
        public static final int Animations_PopUpMenu_Center=2131361815;
        public static final int Animations_PopUpMenu_Left=2131361816;
        public static final int Animations_PopUpMenu_Right=2131361817;
        public static final int Animations_PopUpMenu_Reflect=2131361818;
        
        //SwitchButton
        public static final int SwitchButtonTitle=2131361819;
        public static final int SwitchButtonStyle=2131361820;
        public static final int SwitchButtonMaterialDesignStyle=2131361821;
        
        public static final int MD=2131361822;
    }
    public static final class id {
        public static final int about_head_text=2131492866;
        public static final int about_head_progress=2131492867;
        public static final int about_webview=2131492864;
        public static final int common_head_return=2131492865;
        
        public static final int user_layout_info=2131492868;
        public static final int user_info_img=2131492869;
        
        public static final int user_layout_pwd=2131492870;
        public static final int user_pwd_img=2131492871;
        
        public static final int account_head_text=2131492872;
        public static final int account_head_progress=2131492873;
        
        public static final int address_name_title=2131492875;
        
        public static final int address_name=2131492876;
        public static final int address_user_title=2131492877;
        
        public static final int address_user=2131492878;
        public static final int address_phone_title=2131492879;
        
        public static final int address_phone=2131492880;
        public static final int address_text_title=2131492881;
        
        public static final int address_text=2131492882;
        public static final int address_tips=2131492884;
        public static final int address_tips_text=2131492885;
        
        public static final int address_items_listview=2131492886;
        public static final int address_item_checkBox=2131492887;
        public static final int linearLayout=2131492888;
        public static final int address_item_name=2131492889;
        public static final int address_item_user=2131492890;
        public static final int address_item_phone=2131492891;
        public static final int address_item_text=2131492892;
        public static final int address_item_delete=2131492893;
        public static final int address_item_add=2131492894;
        public static final int address_add_title=2131492874;
        public static final int address_btn_submit=2131492883;
        public static final int address_head_text=2131492895;
        public static final int address_head_progress=2131492896;
        
        public static final int view_pager=2131492897;
        public static final int view_pager_index=2131492898;
        public static final int view_pager_point_linear=2131492899;
        public static final int scenic_detail_item_title_imgs=2131492901;
        public static final int item_count_title=2131492902;
        public static final int item_count=2131492903;
        public static final int item_pay_title=2131492904;
        public static final int item_pay=2131492905;
        public static final int item_pay_ratio=2131492906;
        public static final int order_item_all_number=2131492907;
        public static final int book_item_submit=2131492908;
        public static final int book_head_text=2131492909;
        public static final int book_head_progress=2131492910;
        public static final int order_items_listview=2131492911;
        public static final int list_item_small_img=2131492912;
        public static final int list_item_name=2131492913;
        public static final int list_item_price_title=2131492914;
        public static final int list_item_price=2131492915;
        public static final int list_item_unit=2131492916;
        public static final int list_item_num=2131492917;
        public static final int order_book=2131492923;
        public static final int book_order_head_text=2131492924;
        public static final int book_order_head_progress=2131492925;
        public static final int order_book_scrolllayout=2131492918;
        public static final int order_title=2131492919;
        public static final int order_title_txt=2131492920;
        public static final int order_title_num=2131492921;
        public static final int user_order=2131492922;
        public static final int item_select=2131492926;
        
        public static final int item_author=2131493144;
        
        public static final int user_name=2131492927;
        public static final int user_name_editor=2131492928;
        public static final int user_phone=2131492929;
        public static final int user_phone_editor=2131492930;
        public static final int user_address=2131492931;
        public static final int user_city_address_editor_select=2131492932;
        public static final int user_area_address_editor_select=2131492933;
        public static final int user_detail_address=2131492934;
        public static final int user_detail_address_editor=2131492935;
        public static final int user_pay=2131492936;
        public static final int user_pay_online=2131492937;
        public static final int user_pay_offline=2131492938;
        public static final int user_reving=2131492939;
        public static final int user_reving_self=2131492940;
        public static final int user_pay_send=2131492941;
        public static final int user_date_editor=2131492943;
        
        public static final int user_date=2131492942;
        public static final int user_time_editor=2131492945;
        public static final int user_time=2131492944;
        public static final int user_desc_editor=2131492947;
        public static final int user_desc=2131492946;
        public static final int item_addcart=2131493272;
        
        public static final int user_feedback=2131493319;
        public static final int user_feedback_img=2131493320;
        
        public static final int item_cart_line=2131493271;
        public static final int item_cart=2131493273;
        
        public static final int pay_head_text=2131493214;
        public static final int pay_head_progress=2131493215;
        public static final int item_again_btn=2131493195;
        public static final int forget_head_text=2131493040;
        public static final int forget_head_progress=2131493041;
        public static final int forget_account_title=2131493026;
        public static final int forget_account=2131493027;
        public static final int forget_check_title=2131493028;
        public static final int forget_check_email=2131493029;
        public static final int forget_check_mobile=2131493030;
        public static final int forget_step_check=2131493012;
        public static final int forget_txt=2131493031;
        public static final int forget_step_update=2131493032;
        public static final int forget_newpwd_title=2131493035;
        public static final int forget_newpwd=2131493036;
        public static final int forget_newpwd_agian_title=2131493037;
        public static final int forget_newpwd_agian=2131493038;
        public static final int update_account_title=2131493033;
        public static final int update_account=2131493034;
        public static final int message_center_head_text=2131493134;
        public static final int message_center_head_progress=2131493135;
        public static final int message_tips_text=2131493136;
        public static final int message_listview=2131493137;
        public static final int list_item_flag=2131493138;
        public static final int list_item_title=2131493139;
        public static final int list_item_date=2131493002;
        public static final int list_item_author=2131493140;
        public static final int list_item_status=2131493141;
        public static final int message_detail_viewswitcher=2131493142;
        public static final int message_detail_head_text=2131493147;
        public static final int message_detail_head_progress=2131493148;
        public static final int item_status=2131493169;
        public static final int item_ordernum=2131493170;
        public static final int item_user=2131493171;
        public static final int item_phone=2131493172;
        public static final int item_address=2131493173;
        public static final int item_delivery_type=2131493174;
        public static final int item_send=2131493175;
        public static final int item_send_date_title=2131493176;
        public static final int item_send_date=2131493177;
        public static final int item_send_time_title=2131493178;
        public static final int item_send_time=2131493179;
        public static final int item_desc_title=2131493180;
        public static final int item_desc=2131493181;
        public static final int item_allcount=2131493182;
        public static final int item_prepay=2131493183;
        public static final int item_freight=2131493184;
        public static final int item_pay_realcount_title=2131493185;
        public static final int item_pay_realcount=2131493186;
        public static final int item_payed_count_title=2131493187;
        public static final int item_payed_count=2131493188;
        public static final int item_submit_date_title=2131493189;
        public static final int item_submit_date=2131493190;
        public static final int item_cancel=2131493191;
        public static final int item_delete=2131493192;
        public static final int item_recommon_btn=2131493193;
        public static final int item_pay_btn=2131493194;
        public static final int list_item_ordernumber_title=2131493151;
        public static final int list_item_ordernumber=2131493152;
        public static final int order_list_items_listview=2131493165;
        public static final int list_item_num_title=2131493163;
        public static final int list_item_listview=2131493164;
        public static final int list_item_cancel=2131493166;
        public static final int list_item_delete=2131493167;
        public static final int list_item_comment=2131493168;
        public static final int item_tips=2131493258;
        public static final int item_tips_title=2131493257;
        public static final int item_make=2131493256;
        public static final int item_make_title=2131493255;
        public static final int item_area=2131493252;
        public static final int item_area_title=2131493251;
        public static final int item_person=2131493254;
        public static final int item_person_title=2131493253;
        public static final int item_storetype=2131493250;
        public static final int item_price=2131493246;
        public static final int item_price_title=2131493245;
        public static final int item_price_unit=2131493247;
        public static final int item_buy_num_title=2131493249;
        public static final int item_buy_num=2131492964;
        public static final int item_ismore=2131492961;
        public static final int item_ismore_title=2131493248;
        public static final int item_buy_num_del=2131492963;
        public static final int item_buy_num_add=2131492965;
        public static final int item_hotel=2131493261;
        public static final int item_hotel_title=2131493260;
        public static final int item_commnet_layout=2131493262;
        public static final int item_commnet_left=2131493263;
        public static final int item_commnet_right=2131493265;
        public static final int comment_user_count=2131493264;
        public static final int comment_per_count=2131493266;
        public static final int comment_per_count_right=2131493267;
        public static final int item_hotel_layout=2131493259;
        public static final int item_fav_line=2131493268;
        public static final int item_fav=2131493269;
        public static final int item_faving=2131493270;
        public static final int comment_rate_title=2131492995;
        public static final int comment_title=2131492994;
        public static final int comment_item_ratingbar=2131492996;
        public static final int comment_txt_title=2131492997;
        public static final int comment_txt=2131492998;
        public static final int comment_btn_submit=2131492999;
        public static final int comment_listview=2131493000;
        public static final int comment_head_text=2131493006;
        public static final int comment_head_progress=2131493007;
        public static final int fav_tips_text=2131493008;
        public static final int list_item_ratingbar=2131493001;
        public static final int list_item_text=2131493003;
        public static final int list_item_user=2131493005;
        public static final int list_item_orderdate=2131493004;
        public static final int user_fav_head_text=2131493010;
        public static final int user_fav_head_progress=2131493011;
        public static final int user_fav_listview=2131493009;
        public static final int user_layout_fav=2131493308;
        public static final int user_fav_img=2131493309;
        public static final int user_face_nologin=2131493302;
        public static final int feedback_type_title=2131493013;
        public static final int feedback_type=2131493014;
        public static final int feedback_text_title=2131493015;
        public static final int feedback_text=2131493016;
        public static final int feedback_user_title=2131493017;
        public static final int feedback_user=2131493018;
        public static final int feedback_phone_title=2131493019;
        public static final int feedback_phone=2131493020;
        public static final int feedback_email_title=2131493021;
        public static final int feedback_email=2131493022;
        public static final int feedback_head_text=2131493024;
        public static final int feedback_head_progress=2131493025;
        public static final int feedback_item_submit=2131493023;
        public static final int user_head_text=2131493329;
        public static final int user_head_progress=2131493330;
        public static final int main_scrolllayout=2131493082;
        public static final int main_tab=2131493083;
        public static final int main_footbar_home=2131493084;
        public static final int main_footbar_search=2131493085;
        public static final int main_footbar_cart=2131493086;
        public static final int main_footbar_user=2131493087;
        public static final int main_footbar_car_badge=2131493090;
        public static final int main_footbar_home_badge=2131493088;
        public static final int main_footbar_search_badge=2131493089;
        public static final int main_footbar_user_badge=2131493091;
        public static final int main_head_city_more=2131493092;
        public static final int main_head_city=2131493093;
        public static final int nav_seafood_live=2131493094;
        public static final int nav_seafood_live_text=2131493095;
        public static final int main_nav_seafood_dry=2131493098;
        public static final int main_nav_seafood_dry_text=2131493099;
        public static final int nav_seafood_ice=2131493096;
        public static final int nav_seafood_ice_text=2131493097;
        public static final int main_nav_fish=2131493100;
        public static final int main_nav_fish_text=2131493101;
        public static final int main_nav_fish_text_line=2131493102;
        public static final int main_nav_shrimp=2131493110;
        public static final int main_nav_shrimp_text=2131493111;
        public static final int main_nav_shrimp_text_line=2131493112;
        public static final int main_nav_crab=2131493103;
        public static final int main_nav_crab_text=2131493104;
        public static final int main_nav_shellfish=2131493105;
        public static final int main_nav_shellfish_text=2131493106;
        public static final int main_nav_mollush=2131493108;
        public static final int main_nav_mollush_text=2131493109;
        public static final int main_nav_mollush_text_line=2131493107;
        public static final int main_nav_algae=2131493113;
        public static final int main_nav_algae_text=2131493114;
        public static final int message_context=2131493121;
        public static final int user_message_system=2131493122;
        public static final int user_message_system_img=2131493123;
        public static final int user_message_system_txt=2131493124;
        public static final int user_message_system_badge=2131493125;
        public static final int user_message_order=2131493126;
        public static final int user_message_order_img=2131493127;
        public static final int user_message_order_txt=2131493128;
        public static final int user_message_order_badge=2131493129;
        public static final int user_message_pop=2131493130;
        public static final int user_message_pop_img=2131493131;
        public static final int user_message_pop_txt=2131493132;
        public static final int user_message_pop_badge=2131493133;
        public static final int message_head_text=2131493149;
        public static final int message_head_progress=2131493150;
        public static final int item_title=2131493143;
        public static final int item_date=2131493145;
        public static final int item_webview=2131493146;
        public static final int order_scrolllayout=2131492900;
        public static final int user_order_tips=2131493160;
        public static final int user_order_tips_text=2131493161;
        public static final int user_order_listview=2131493162;
        public static final int user_order_btn_ago=2131493158;
        public static final int user_order_btn_after=2131493159;
        public static final int order_comment_listview=2131493153;
        public static final int order_comment_item_all_number=2131493154;
        public static final int order_comment_item_submit=2131493155;
        public static final int order_comment_head_text=2131493156;
        public static final int order_comment_head_progress=2131493157;
        public static final int seafood_order_listview=2131493242;
        public static final int seafood_detail_viewpage_line=2131493243;
        public static final int seafood_detail_viewpage=2131493244;
        public static final int seafood_btn_area=2131493239;
        public static final int seafood_btn_type=2131493240;
        public static final int seafood_btn_order=2131493241;
        public static final int user_account_img=2131493316;
        public static final int seafood_head_text=2131493276;
        public static final int seafood_head_progress=2131493277;
        public static final int search_scrolllayout=2131493278;
        public static final int search_category_image=2131493279;
        public static final int search_category_name=2131493280;
        public static final int search_category_desc=2131493281;
        public static final int search_listview=2131493282;
        public static final int search_category_listview=2131493283;
        public static final int search_editer=2131493284;
        public static final int search_btn=2131493285;
        public static final int search_progress=2131493286;
        public static final int sb_autoupdate=2131493287;
        public static final int sb_saveuserpwd=2131493288;
        public static final int sb_soundtip=2131493289;
        public static final int item_imageclear_title=2131493290;
        public static final int item_imageclear_size=2131493291;
        public static final int set_head_text=2131493293;
        public static final int set_head_progress=2131493294;
        
        public static final int update_newpwd_title=2131493202;
        public static final int update_newpwd=2131493203;
        public static final int update_newpwd_agian_title=2131493204;
        public static final int update_newpwd_agian=2131493205;
        public static final int update_oldpwd_title=2131493200;
        public static final int update_oldpwd=2131493201;
        public static final int btn_pwd_update=2131493206;
        public static final int password_head_text=2131493207;
        public static final int password_head_progress=2131493208;
        public static final int user_order_head_progress=2131493199;
        public static final int user_order_head_text=2131493198;
        public static final int user_order_detail_head_text=2131493196;
        public static final int user_order_detail_head_progress=2131493197;
        public static final int info_head_text=2131493070;
        public static final int info_head_progress=2131493071;
        
        public static final int update_email_title=2131493065;
        public static final int update_email=2131493066;
        public static final int update_mobile_title=2131493067;
        public static final int update_mobile=2131493068;
        
        public static final int loading_text=2131493073;
        public static final int loading_bar=2131493072;
        
        public static final int user_scrolllayout=2131493297;
        public static final int user_login_scrolllayout=2131493074;
        public static final int user_login_form=2131493075;
        public static final int login_account=2131493076;
        public static final int login_password=2131493077;
        public static final int login_btn_login=2131493078;
        public static final int login_btn_unknow=2131493079;
        public static final int login_btn_reg=2131493080;
        public static final int login_btn_loginqq=2131493081;
        
        public static final int btn_forget=2131493039;
        
        public static final int register_scrolllayout=2131493229;
        public static final int login_account_title=2131493230;
        public static final int login_email=2131493232;
        public static final int login_email_title=2131493231;
        public static final int login_mobile=2131493234;
        public static final int login_mobile_title=2131493233;
        public static final int login_password_title=2131493235;
        public static final int login_agreement=2131493238;
        public static final int login_agreement_check=2131493236;
        public static final int login_agreement_text=2131493237;
        public static final int user_order_layout_seafood=2131493306;
        public static final int user_order_seafood_img=2131493307;
        public static final int user_message=2131493310;
        public static final int user_message_img=2131493311;
        public static final int user_message_txt=2131493312;
        public static final int user_message_badge=2131493313;
        public static final int user_address_img=2131493314;
        public static final int user_account=2131493315;
        public static final int user_help=2131493317;
        public static final int user_help_img=2131493318;
        public static final int user_update=2131493321;
        public static final int user_update_img=2131493322;
        public static final int user_set=2131493323;
        public static final int user_setup_img=2131493324;
        public static final int user_about=2131493325;
        public static final int user_about_img=2131493326;
        public static final int user_logout_linear=2131493327;
        public static final int user_logout_btn=2131493328;
        public static final int leftLayout=2131493048;
        public static final int rightLayout=2131493049;
        public static final int llayout=2131493046;
        public static final int startBtn=2131493045;
        public static final int t1=2131493044;
        public static final int scroll_view=2131493043;
        public static final int view1=2131493061;
        public static final int btn_close=2131493060;
        public static final int btn_update=2131493069;
        public static final int update_nickname_title=2131493063;
        public static final int update_nickname=2131493064;
        public static final int btn_save=2131493062;
        public static final int imagedialog_view_switcher=2131493053;
        public static final int imagedialog_progress=2131493054;
        public static final int imagedialog_image=2131493055;
        public static final int imagedialog_preview_button=2131493056;
        public static final int imagezoomdialog_view_switcher=2131493057;
        public static final int imagezoomdialog_progress=2131493058;
        public static final int imagezoomdialog_image=2131493059;
        public static final int help_head_text=2131493051;
        public static final int help_head_progress=2131493052;
        public static final int help_webview=2131493050;
        public static final int gps=2131492981;
        public static final int gps_city_title=2131492982;
        public static final int gps_city_line=2131492983;
        public static final int gps_progress=2131492984;
        public static final int gps_city=2131492985;
        public static final int history=2131492986;
        public static final int history_city_title=2131492987;
        public static final int h=2131492989;
        public static final int history_city_huludao=2131492988;
        public static final int city_h_title=2131492990;
        public static final int city_h_huludao=2131492991;
        public static final int city_head_text=2131492992;
        public static final int city_head_progress=2131492993;
        public static final int city_seach=2131492980;
        public static final int seafood_detail_head_text=2131493274;
        public static final int seafood_detail_head_progress=2131493275;
        public static final int main_weather=2131493115;
        public static final int main_weather_img=2131493116;
        public static final int main_weather_date=2131493117;
        public static final int main_weather_txt=2131493118;
        public static final int main_weather_recommed=2131493119;
        public static final int main_weather_bottom_bg=2131493120;
        public static final int carr_order_tips=2131492951;
        public static final int carr_order_tips_text=2131492952;
        public static final int cart_context_nlogin=2131492948;
        public static final int cart_context_login=2131492949;
        public static final int cart_footer_login=2131492950;
        public static final int cart_listview=2131492953;
        public static final int cart_listview_items=2131492954;
        public static final int cart_listview_items_text=2131492955;
        public static final int cart_item_checkBox=2131492956;
        public static final int cart_item_small_img=2131492957;
        public static final int cart_item_name=2131492958;
        public static final int cart_item_price_title=2131492959;
        public static final int cart_item_price=2131492960;
        public static final int cart_item_number_title=2131492962;
        public static final int personal_click_for_login=2131492968;
        public static final int cart_item_count_title=2131492966;
        public static final int cart_item_count=2131492967;
        public static final int cart_item_all_checkBox_line=2131492969;
        public static final int cart_item_all_checkBox=2131492970;
        public static final int cart_item_all_count_line=2131492971;
        public static final int cart_item_all_number_title=2131492972;
        public static final int cart_item_all_number=2131492973;
        public static final int cart_item_order_book=2131492974;
        public static final int cart_item_order_delete=2131492975;
        public static final int cart_head_text=2131492976;
        public static final int cart_head_progress=2131492977;
        public static final int cart_head_edit=2131492978;
        public static final int cart_head_over=2131492979;
        public static final int mainRLayout=2131493042;
        
        public static final int listview_foot_more=2131493223;
        public static final int listview_foot_progress=2131493222;
        public static final int update_progress=2131493295;
        public static final int update_progress_text=2131493296;
        public static final int fragment=2131493209;
        public static final int arrow_down=2131493221;
        public static final int arrow_up=2131493220;
        public static final int animLayout=2131493047;
        
        public static final int order_number=2131493210;
        public static final int count_price=2131493211;
        public static final int pay=2131493212;
        public static final int head_contentLayout=2131493224;
        public static final int head_arrowImageView=2131493225;
        public static final int head_progressBar=2131493226;
        public static final int head_tipsTextView=2131493227;
        public static final int head_lastUpdatedTextView=2131493228;
        
        public static final int iv_icon=2131493216;
        public static final int tv_title=2131493217;
        public static final int scroller=2131493218;
        public static final int tracks=2131493219;
        public static final int check=2131493213;
        public static final int btn_imageclear=2131493292;
        
        public static final int personal_click_to_login=2131493299;
        public static final int personal_for_not_login=2131493298;
        public static final int user_fruit_title=2131493304;
        public static final int user_fruit_text=2131493305;
        public static final int user_level=2131493303;
        public static final int personal_for_welcome=2131493300;
        public static final int personal_for_login=2131493301;
    }
    public static final class layout {
        public static final int about=2130903040;
        public static final int about_context=2130903041;
        public static final int about_header=2130903042;
        public static final int account=2130903043;
        public static final int account_context=2130903044;
        public static final int account_header=2130903045;
        public static final int address=2130903046;
        public static final int address_add=2130903047;
        public static final int address_context=2130903048;
        public static final int address_context_items=2130903049;
        public static final int address_footer=2130903050;
        public static final int address_header=2130903051;
        public static final int auto_scroll_view_pager=2130903052;
        public static final int book=2130903053;
        public static final int book_context=2130903054;
        public static final int book_count=2130903055;
        public static final int book_footer=2130903056;
        public static final int book_header=2130903057;
        public static final int book_list=2130903058;
        public static final int book_listview_items=2130903059;
        public static final int book_order=2130903060;
        public static final int book_order_context=2130903061;
        public static final int book_order_header=2130903062;
        public static final int book_user=2130903063;
        public static final int cart=2130903064;
        public static final int cart_context=2130903065;
        public static final int cart_context_items=2130903066;
        public static final int cart_context_nlogin=2130903067;
        public static final int cart_footer=2130903068;
        public static final int cart_header=2130903069;
        public static final int city=2130903070;
        public static final int city_context=2130903071;
        public static final int city_header=2130903072;
        public static final int comment=2130903073;
        public static final int comment_add=2130903074;
        public static final int comment_context=2130903075;
        public static final int comment_context_items=2130903076;
        public static final int comment_header=2130903077;
        public static final int favorites=2130903078;
        public static final int favorites_context=2130903079;
        public static final int favorites_header=2130903080;
        public static final int feedback=2130903081;
        public static final int feedback_context=2130903082;
        public static final int feedback_footer=2130903083;
        public static final int feedback_header=2130903084;
        public static final int forget=2130903085;
        public static final int forget_context=2130903086;
        public static final int forget_header=2130903087;
        public static final int guide=2130903088;
        public static final int help=2130903089;
        public static final int help_context=2130903090;
        public static final int help_header=2130903091;
        public static final int image_dialog=2130903092;
        public static final int image_zoom_dialog=2130903093;
        public static final int info=2130903094;
        public static final int info_context=2130903095;
        public static final int info_header=2130903096;
        public static final int loadingdialog=2130903097;
        public static final int login=2130903098;
        public static final int login_context=2130903099;
        public static final int main=2130903100;
        public static final int main_context=2130903101;
        public static final int main_footer=2130903102;
        public static final int main_header=2130903103;
        public static final int main_nav=2130903104;
        public static final int main_weather=2130903105;
        public static final int message=2130903106;
        public static final int message_center=2130903107;
        public static final int message_center_context=2130903108;
        public static final int message_center_header=2130903109;
        public static final int message_context=2130903110;
        public static final int message_context_items=2130903111;
        public static final int message_detail=2130903112;
        public static final int message_detail_context=2130903113;
        public static final int message_detail_header=2130903114;
        public static final int message_header=2130903115;
        public static final int order=2130903116;
        public static final int order_comment=2130903117;
        public static final int order_comment_context=2130903118;
        public static final int order_comment_context_items=2130903119;
        public static final int order_comment_footer=2130903120;
        public static final int order_comment_header=2130903121;
        public static final int order_context=2130903122;
        public static final int order_context_items=2130903123;
        public static final int order_context_listview_items=2130903124;
        public static final int order_detail=2130903125;
        public static final int order_detail_context=2130903126;
        public static final int order_detail_context_listview_items=2130903127;
        public static final int order_detail_footer=2130903128;
        public static final int order_detail_header=2130903129;
        public static final int order_header=2130903130;
        public static final int password=2130903131;
        public static final int password_context=2130903132;
        public static final int password_header=2130903133;
        public static final int pay=2130903134;
        public static final int pay_context=2130903135;
        public static final int pay_external=2130903136;
        public static final int pay_header=2130903137;
        public static final int popup_action_item_horizontal=2130903138;
        public static final int popup_action_item_vertical=2130903139;
        public static final int popup_horiz_separator=2130903140;
        public static final int popup_horizontal=2130903141;
        public static final int popup_vertical=2130903142;
        public static final int pull_listview_footer=2130903143;
        public static final int pull_to_refresh_head=2130903144;
        public static final int register=2130903145;
        public static final int register_context=2130903146;
        public static final int seafood=2130903147;
        public static final int seafood_context=2130903148;
        public static final int seafood_context_items=2130903149;
        public static final int seafood_detail=2130903150;
        public static final int seafood_detail_context=2130903151;
        public static final int seafood_detail_context_items=2130903152;
        public static final int seafood_detail_footer=2130903153;
        public static final int seafood_detail_header=2130903154;
        public static final int seafood_header=2130903155;
        public static final int search=2130903156;
        public static final int search_category_items=2130903157;
        public static final int search_context=2130903158;
        public static final int search_header=2130903159;
        public static final int set=2130903160;
        public static final int set_context=2130903161;
        public static final int set_header=2130903162;
        public static final int spinner=2130903163;
        public static final int start=2130903164;
        public static final int update_progress=2130903165;
        public static final int user=2130903166;
        public static final int user_context=2130903167;
        public static final int user_context_list=2130903168;
        public static final int user_header=2130903169;
    }
    public static final class menu {
        public static final int menu=2131427328;
    }
    public static final class raw {
        public static final int notificationsound=2131034112;
    }
    public static final class string {
        public static final int spinner_promat=2131296383;
        
        public static final int app_name=2131296332;
        public static final int pull_to_refresh_tap_label=2131296336;
        public static final int pull_to_refresh_pull_label=2131296333;
        public static final int pull_to_refresh_release_label=2131296334;
        public static final int pull_to_refresh_refreshing_label=2131296335;
        public static final int pull_to_refresh_update=2131296337;
        public static final int guide_scroll_text_one=2131296338;
        public static final int guide_scroll_text_two=2131296339;
        public static final int guide_scroll_text_startbtn=2131296340;
        public static final int footbar_home_text=2131296341;
        public static final int footbar_search_text=2131296342;
        public static final int footbar_cart_text=2131296343;
        public static final int footbar_user_text=2131296344;
        public static final int nav_seafood_live_text=2131296345;
        public static final int nav_seafood_ice_text=2131296346;
        public static final int main_nav_seafood_dry_text=2131296347;
        public static final int main_nav_fish_text=2131296348;
        public static final int main_nav_shrimp_text=2131296352;
        public static final int main_nav_crab_text=2131296349;
        public static final int main_nav_shellfish_text=2131296350;
        public static final int main_nav_mollush_text=2131296351;
        public static final int main_nav_algae_text=2131296353;
        public static final int seafood_head_text=2131296354;
        public static final int order_comment_head_text=2131296366;
        public static final int comment_head_text=2131296355;
        public static final int help_head_text=2131296356;
        public static final int about_head_text=2131296359;
        public static final int account_head_text=2131296358;
        public static final int address_head_text=2131296357;
        public static final int info_head_text=2131296362;
        public static final int password_head_text=2131296370;
        public static final int pay_head_text=2131296360;
        public static final int set_head_text=2131296361;
        public static final int message_center_head_text=2131296364;
        public static final int message_detail_head_text=2131296365;
        public static final int message_head_text=2131296363;
        public static final int forget_head_text=2131296367;
        public static final int city_head_text=2131296369;
        public static final int feedback_head_text=2131296368;
        public static final int cart_head_text=2131296371;
        public static final int user_head_text=2131296372;
        public static final int user_fav_head_text=2131296373;
        public static final int user_order_head_text=2131296374;
        public static final int user_order_detail_head_text=2131296375;
        public static final int book_head_text=2131296381;
        public static final int book_order_head_text=2131296382;
        public static final int frame_btn_order_ago=2131296376;
        public static final int frame_btn_order_after=2131296377;
        public static final int frame_btn_seafood_area=2131296378;
        public static final int frame_btn_seafood_type=2131296379;
        public static final int frame_btn_seafood_order=2131296380;
        
        public static final int app_run_code_error=2131296268;
        
        public static final int app_get_data_error=2131296269;
        
        public static final int load_more=2131296256;
        public static final int load_ing=2131296257;
        public static final int load_full=2131296258;
        public static final int load_empty=2131296259;
        public static final int load_error=2131296260;
        
        public static final int msg_load_image_fail=2131296261;
        public static final int network_not_connected=2131296262;
        public static final int xml_parser_failed=2131296263;
        public static final int io_exception_error=2131296264;
        public static final int http_status_code_error=2131296265;
        public static final int http_exception_error=2131296266;
        public static final int socket_exception_error=2131296267;
        public static final int msg_login_success=2131296270;
        public static final int msg_login_fail=2131296271;
        public static final int msg_login_nologin=2131296272;
        public static final int msg_login_error=2131296273;
        public static final int msg_login_check_username=2131296274;
        public static final int msg_login_check_userpwd=2131296275;
        public static final int msg_update_success=2131296276;
        public static final int msg_update_fail=2131296277;
        public static final int msg_update_check_oldpwd=2131296278;
        public static final int msg_update_check_newpwd=2131296279;
        public static final int msg_update_check_newpwdagian=2131296280;
        public static final int msg_update_check_newpwdagian_fail=2131296281;
        public static final int msg_update_oldpwd_error=2131296282;
        public static final int msg_update_newpwd_success=2131296283;
        public static final int msg_update_user_exist=2131296284;
        public static final int msg_reg_success=2131296285;
        public static final int msg_reg_fail=2131296286;
        public static final int msg_reg_check=2131296287;
        public static final int msg_reg_check_useracount=2131296288;
        public static final int msg_reg_check_useracount_normal=2131296289;
        public static final int msg_reg_check_useracount_len=2131296290;
        public static final int msg_reg_check_email=2131296291;
        public static final int msg_reg_check_email_format=2131296292;
        public static final int msg_reg_check_mobile=2131296293;
        public static final int msg_reg_check_mobile_format=2131296294;
        public static final int msg_reg_check_pwd=2131296295;
        public static final int msg_reg_check_pwd_len=2131296296;
        public static final int msg_reg_user_exist=2131296297;
        public static final int msg_reg_user_forget=2131296298;
        public static final int msg_book_success=2131296299;
        public static final int msg_book_fail=2131296300;
        public static final int msg_book_check_username=2131296301;
        public static final int msg_book_check_userphone=2131296302;
        public static final int msg_book_check_useraddress=2131296303;
        public static final int msg_book_check_usersenddate=2131296304;
        public static final int msg_book_check_userselfdate=2131296305;
        public static final int msg_book_check_money=2131296306;
        public static final int msg_cart_success=2131296307;
        public static final int msg_cart_fail=2131296308;
        public static final int msg_fav_success=2131296309;
        public static final int msg_fav_fail=2131296310;
        public static final int msg_fav_cancel_success=2131296311;
        public static final int msg_cart_order_select=2131296312;
        public static final int msg_cart_order_notmore=2131296313;
        public static final int msg_cart_order_select_notmore=2131296314;
        public static final int msg_address_select=2131296315;
        public static final int msg_address_check_name=2131296316;
        public static final int msg_address_check_phone=2131296317;
        public static final int msg_address_check_txt=2131296318;
        public static final int msg_delete_success=2131296319;
        public static final int msg_search_check_text=2131296320;
        public static final int msg_order_cancel_success=2131296321;
        public static final int msg_order_address_datanull=2131296322;
        public static final int msg_order_comment_success=2131296323;
        public static final int msg_address_add_success=2131296324;
        public static final int msg_order_delete_success=2131296325;
        public static final int msg_order_cancel_fail=2131296326;
        public static final int msg_celar_image_success=2131296327;
        public static final int msg_feedback_success=2131296328;
        public static final int msg_feedback_check_text=2131296329;
        public static final int msg_city_check_open=2131296330;
        public static final int msg_back_tips=2131296331;
    }
    public static final class styleable {
        public static final int [] SwitchButton={2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
                2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988};
        
        public static final int SwitchButton_offDrawable=1;
        
        public static final int SwitchButton_thumbDrawable=2;
        public static final int SwitchButton_thumb_margin=3;
        public static final int SwitchButton_thumb_marginTop=4;
        public static final int SwitchButton_thumb_marginBottom=5;
        public static final int SwitchButton_thumb_marginLeft=6;
        public static final int SwitchButton_thumb_marginRight=7;
        public static final int SwitchButton_thumb_width=8;
        public static final int SwitchButton_thumb_height=9;
        public static final int SwitchButton_onColor=10;
        public static final int SwitchButton_offColor=11;
        public static final int SwitchButton_thumbColor=12;
        public static final int SwitchButton_thumbPressedColor=13;
        public static final int SwitchButton_animationVelocity=14;
        public static final int SwitchButton_radius=15;
        public static final int SwitchButton_measureFactor=16;
        public static final int SwitchButton_insetLeft=17;
        public static final int SwitchButton_insetRight=18;
        public static final int SwitchButton_insetTop=19;
        public static final int SwitchButton_insetBottom=20;
        public static final int SwitchButton_onDrawable=0;
    }
}
