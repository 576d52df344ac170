package com.itheima.wheelpicker;

public final class R {
    public static final class string {
        public static final int Day = 2131296316;
        public static final int Month = 2131296317;
        public static final int Year = 2131296318;
    }

    public static final class layout {
        public static final int view_wheel_date_picker = 2130968827;
    }

    public static final class id {
        public static final int center = 2131755148;
        public static final int left = 2131755074;
        public static final int right = 2131755075;
        public static final int wheel_date_picker_day = 2131755893;
        public static final int wheel_date_picker_day_tv = 2131755894;
        public static final int wheel_date_picker_month = 2131755891;
        public static final int wheel_date_picker_month_tv = 2131755892;
        public static final int wheel_date_picker_year = 2131755889;
        public static final int wheel_date_picker_year_tv = 2131755890;
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 2131361822;
        public static final int WheelItemSpace = 2131361823;
        public static final int WheelItemTextSize = 2131361824;
        public static final int WheelMargins = 2131361825;
    }

    public static final class attr {
        public static final int wheel_atmospheric = 2130772687;
        public static final int wheel_curtain = 2130772685;
        public static final int wheel_curtain_color = 2130772686;
        public static final int wheel_curved = 2130772688;
        public static final int wheel_cyclic = 2130772681;
        public static final int wheel_data = 2130772671;
        public static final int wheel_indicator = 2130772682;
        public static final int wheel_indicator_color = 2130772683;
        public static final int wheel_indicator_size = 2130772684;
        public static final int wheel_item_align = 2130772689;
        public static final int wheel_item_space = 2130772680;
        public static final int wheel_item_text_color = 2130772674;
        public static final int wheel_item_text_size = 2130772673;
        public static final int wheel_maximum_width_text = 2130772677;
        public static final int wheel_maximum_width_text_position = 2130772678;
        public static final int wheel_same_width = 2130772676;
        public static final int wheel_selected_item_position = 2130772672;
        public static final int wheel_selected_item_text_color = 2130772675;
        public static final int wheel_visible_item_count = 2130772679;
    }

    public static final class array {
        public static final int WheelArrayDefault = 2131689472;
        public static final int WheelArrayWeek = 2131689473;
    }

    public static final class styleable {
        public static final int[] WheelPicker;
        public static final int WheelPicker_wheel_atmospheric;
        public static final int WheelPicker_wheel_curtain;
        public static final int WheelPicker_wheel_curtain_color;
        public static final int WheelPicker_wheel_curved;
        public static final int WheelPicker_wheel_cyclic;
        public static final int WheelPicker_wheel_data;
        public static final int WheelPicker_wheel_indicator;
        public static final int WheelPicker_wheel_indicator_color;
        public static final int WheelPicker_wheel_indicator_size;
        public static final int WheelPicker_wheel_item_align;
        public static final int WheelPicker_wheel_item_space;
        public static final int WheelPicker_wheel_item_text_color;
        public static final int WheelPicker_wheel_item_text_size;
        public static final int WheelPicker_wheel_maximum_width_text;
        public static final int WheelPicker_wheel_maximum_width_text_position;
        public static final int WheelPicker_wheel_same_width;
        public static final int WheelPicker_wheel_selected_item_position;
        public static final int WheelPicker_wheel_selected_item_text_color;
        public static final int WheelPicker_wheel_visible_item_count;

        static {
            WheelPicker_wheel_atmospheric = 16;
            WheelPicker_wheel_curtain = 14;
            WheelPicker_wheel_curtain_color = 15;
            WheelPicker_wheel_curved = 17;
            WheelPicker_wheel_cyclic = 10;
            WheelPicker_wheel_data = 0;
            WheelPicker_wheel_indicator = 11;
            WheelPicker_wheel_indicator_color = 12;
            WheelPicker_wheel_indicator_size = 13;
            WheelPicker_wheel_item_align = 18;
            WheelPicker_wheel_item_space = 9;
            WheelPicker_wheel_item_text_color = 3;
            WheelPicker_wheel_item_text_size = 2;
            WheelPicker_wheel_maximum_width_text = 6;
            WheelPicker_wheel_maximum_width_text_position = 7;
            WheelPicker_wheel_same_width = 5;
            WheelPicker_wheel_selected_item_position = 1;
            WheelPicker_wheel_selected_item_text_color = 4;
            WheelPicker_wheel_visible_item_count = 8;
            int[] attrs = new int[19];
            attrs[0] = R.attr.wheel_data;
            attrs[1] = R.attr.wheel_selected_item_position;
            attrs[2] = R.attr.wheel_item_text_size;
            attrs[3] = R.attr.wheel_item_text_color;
            attrs[4] = R.attr.wheel_selected_item_text_color;
            attrs[5] = R.attr.wheel_same_width;
            attrs[6] = R.attr.wheel_maximum_width_text;
            attrs[7] = R.attr.wheel_maximum_width_text_position;
            attrs[8] = R.attr.wheel_visible_item_count;
            attrs[9] = R.attr.wheel_item_space;
            attrs[10] = R.attr.wheel_cyclic;
            attrs[11] = R.attr.wheel_indicator;
            attrs[12] = R.attr.wheel_indicator_color;
            attrs[13] = R.attr.wheel_indicator_size;
            attrs[14] = R.attr.wheel_curtain;
            attrs[15] = R.attr.wheel_curtain_color;
            attrs[16] = R.attr.wheel_atmospheric;
            attrs[17] = R.attr.wheel_curved;
            attrs[18] = R.attr.wheel_item_align;
            WheelPicker = attrs;
        }
    }
}
