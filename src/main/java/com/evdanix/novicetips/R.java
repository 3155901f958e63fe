package com.evdanix.novicetips;

public final class R {
    public static final class attr {
        public static final int arrow_direction = 2130772555;
        public static final int bg_color = 2130772556;
        public static final int pad_size = 2130772554;
        public static final int tagId = 2130772553;
        public static final int text = 2130772037;
    }

    public static final class color {
        public static final int cl_000000 = 2131558516;
        public static final int cl_1e1e1e = 2131558521;
        public static final int cl_303132 = 2131558523;
        public static final int cl_333333 = 2131558525;
        public static final int cl_47c88a = 2131558530;
        public static final int cl_47ffffff = 2131558531;
        public static final int cl_59000000 = 2131558533;
        public static final int cl_666666 = 2131558535;
        public static final int cl_999999 = 2131558540;
        public static final int cl_EEEEEE = 2131558543;
        public static final int cl_F3F3F5 = 2131558544;
        public static final int cl_b8b8b8 = 2131558554;
        public static final int cl_bdbdbd = 2131558556;
        public static final int cl_c4c4c4 = 2131558558;
        public static final int cl_c7c7c7 = 2131558559;
        public static final int cl_cc000000 = 2131558560;
        public static final int cl_cdcdcd = 2131558563;
        public static final int cl_dcdcdc = 2131558565;
        public static final int cl_e3e3e3 = 2131558567;
        public static final int cl_e6e6e6 = 2131558570;
        public static final int cl_f4f4f4 = 2131558584;
        public static final int cl_f6f6f6 = 2131558586;
        public static final int cl_ff0000 = 2131558591;
        public static final int cl_ff6c6c = 2131558594;
        public static final int cl_ffffff = 2131558597;
        public static final int xn_leave_title_txt_color = 2131559257;
        public static final int xn_sdk_head_bg = 2131559270;
        public static final int xn_submit_text = 2131559273;
    }

    public static final class drawable {
        public static final int v3_0_prompt_bottom = 2130840454;
        public static final int v3_0_prompt_top = 2130840455;
        public static final int v3_0_white_error = 2130840505;
    }

    public static final class id {
        public static final int img_bottom_left = 2131758312;
        public static final int img_bottom_right = 2131758313;
        public static final int img_top_left = 2131758300;
        public static final int img_top_right = 2131758301;
        public static final int rl_bottom = 2131755367;
        public static final int rl_content = 2131755563;
        public static final int rl_layout = 2131755513;
        public static final int rl_top = 2131755590;
        public static final int tv_content = 2131755319;
    }

    public static final class layout {
        public static final int promptview = 2130969425;
    }

    public static final class string {
        public static final int app_name = 2131296287;
    }

    public static final class styleable {
        public static final int[] PromptView = { 2130772037, 2130772553, 2130772554, 2130772555, 2130772556, 2130772557 };
        public static final int PromptView_TagId = 5;
        public static final int PromptView_arrow_direction = 3;
        public static final int PromptView_bg_color = 4;
        public static final int PromptView_pad_size = 2;
        public static final int PromptView_tagId = 1;
        public static final int PromptView_text = 0;
    }
}
