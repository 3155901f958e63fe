package com.evdanix.library.share;

public final class R {

    public static final class drawable{
        public static final int ssdk_title_div=2130840198;
        public static final int ssdk_oks_classic_check_default=2130840188;
        public static final int ssdk_back_arr=2130840186;
        public static final int ssdk_auth_title_back=2130840185;
        public static final int ssdk_logo=2130840187;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor=2130840894;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel=2130840895;
        public static final int ssdk_oks_classic_progressbar=2130840190;
        public static final int ssdk_oks_classic_qq=2130840191;
        public static final int ssdk_oks_classic_qzone=2130840192;
        public static final int ssdk_oks_classic_sinaweibo=2130840193;
        public static final int ssdk_oks_classic_wechat=2130840194;
        public static final int ssdk_oks_classic_wechatfavorite=2130840195;
        public static final int ssdk_oks_classic_wechatmoments=2130840196;
        public static final int ssdk_oks_ptr_ptr=2130840197;
        public static final int ssdk_oks_classic_platform_cell_back= 2130840189;
    }

    public static final class string{
        public static final int app_name = 2131296287;

        public static final int duia_util_share_completed = 2131296981;
        public static final int duia_util_share_failed = 2131296982;

        public static final int ssdk_gender_male = 2131298147;
        public static final int ssdk_gender_female = 2131298146;

        public static final int ssdk_oks_contacts = 2131296479;
        public static final int ssdk_oks_refreshing = 2131296482;
        public static final int ssdk_oks_pull_to_refresh = 2131296481;
        public static final int ssdk_oks_release_to_refresh = 2131296483;
        public static final int ssdk_oks_cancel = 2131296477;
        public static final int ssdk_oks_confirm = 2131296478;

        public static final int ssdk_oks_share = 2131296484;
        public static final int ssdk_oks_multi_share = 2131296480;
        public static final int ssdk_oks_share_canceled = 2131296485;
        public static final int ssdk_oks_share_failed = 2131296487;
        public static final int ssdk_oks_share_completed = 2131296486;
        public static final int ssdk_oks_sharing = 2131296488;

        public static final int ssdk_sinaweibo = 2131296504;
        public static final int ssdk_share_to_qq = 2131296500;
        public static final int ssdk_share_to_qzone = 2131296501;
        public static final int ssdk_share_to_qzone_default = 2131296502;
        public static final int ssdk_wechat = 2131296513;
        public static final int ssdk_wechatmoments = 2131296516;
        public static final int ssdk_wechatfavorite = 2131296515;

        public static final int ssdk_instapaper_login = 2131296459;
        public static final int ssdk_instapaper_logining = 2131296460;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131296456;
        public static final int ssdk_kakaotalk_client_inavailable = 2131296466;
        public static final int ssdk_kakaostory_client_inavailable = 2131296464;
        public static final int ssdk_line_client_inavailable = 2131296471;
        public static final int ssdk_pinterest_client_inavailable = 2131296490;
        public static final int ssdk_yixin_client_inavailable = 2131296522;
        public static final int ssdk_laiwang_client_inavailable = 2131296468;
        public static final int ssdk_facebookmessenger_client_inavailable = 2131296449;
        public static final int ssdk_alipay_client_inavailable = 2131296439;
        public static final int ssdk_instagram_client_inavailable = 2131296455;
        public static final int ssdk_whatsapp_client_inavailable = 2131296520;
        public static final int ssdk_bluetooth =2131296441;

        public static final int ssdk_share_to_facebook = 2131296497;
        public static final int ssdk_share_to_googleplus = 2131296498;
        public static final int ssdk_share_to_mingdao = 2131296499;
        public static final int ssdk_share_to_youtube = 2131298149;
        public static final int ssdk_symbol_ellipsis = 2131298150;
        public static final int ssdk_yixin = 2131296521;

        public static final int ssdk_tencentweibo = 2131296507;
        public static final int ssdk_wechat_client_inavailable = 2131296514;
        public static final int ssdk_google_plus_client_inavailable = 2131296452;
        public static final int ssdk_qq_client_inavailable = 2131296494;

        public static final int ssdk_website = 2131296512;
        public static final int ssdk_weibo_upload_content = 2131296518;
        public static final int ssdk_weibo_oauth_regiseter = 2131296517;
        public static final int ssdk_instapaper_pwd = 2131296461;
        public static final int ssdk_instapaper_email = 2131296458;
        public static final int ssdk_instapager_login_html = 2131298148;

        public static final int ssdk_dingding = 2131296442;
        public static final int ssdk_facebook = 2131296447;
        public static final int ssdk_dropbox = 2131296444;
        public static final int ssdk_tumblr = 2131296508;
        public static final int ssdk_email = 2131296445;
        public static final int ssdk_shortmessage = 2131296503;
        public static final int ssdk_mingdao = 2131296474;
        public static final int ssdk_mingdao_share_content = 2131296475;
        public static final int ssdk_yixinmoments = 2131296523;
        public static final int ssdk_facebookmessenger = 2131296448;
        public static final int ssdk_googleplus = 2131296453;
        public static final int ssdk_alipay = 2131296438;
        public static final int ssdk_alipaymoments = 2131296440;
        public static final int ssdk_douban = 2131296443;
        public static final int ssdk_linkedin = 2131296472;
        public static final int ssdk_kakaostory = 2131296463;
        public static final int ssdk_kakaotalk = 2131296465;
        public static final int ssdk_pinterest = 2131296489;
        public static final int ssdk_flickr = 2131296450;
        public static final int ssdk_meipai = 2131296473;
        public static final int ssdk_line = 2131296470;
        public static final int ssdk_laiwang = 2131296467;
        public static final int ssdk_laiwangmoments = 2131296469;
        public static final int ssdk_qq = 2131296493;
        public static final int ssdk_qzone = 2131296495;
        public static final int ssdk_neteasemicroblog = 2131296476;
        public static final int ssdk_sohumicroblog = 2131296505;
        public static final int ssdk_sohusuishenkan = 2131296506;
        public static final int ssdk_renren = 2131296496;
        public static final int ssdk_vkontakte = 2131296511;
        public static final int ssdk_twitter = 2131296509;
        public static final int ssdk_use_login_button = 2131296510;
        public static final int ssdk_evernote = 2131296446;
        public static final int ssdk_foursquare = 2131296451;
        public static final int ssdk_youdao = 2131296524;
        public static final int ssdk_instapaper = 2131296457;
        public static final int ssdk_kaixin = 2131296462;
        public static final int ssdk_pocket = 2131296492;
        public static final int ssdk_whatsapp = 2131296519;
        public static final int ssdk_instagram = 2131296454;
        public static final int ssdk_plurk = 2131296491;
        public static final int ssdk_youtube = 2131296525;

    }
}
