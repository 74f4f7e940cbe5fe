package com.sellevan.wheelview;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int all_day = 2131689535;
        public static final int app_name = 2131689536;
        public static final int cancel = 2131689544;
        public static final int submit = 2131690047;
    }

    public static final class layout {
        private layout() {}

        public static final int view_picker_timer = 2131493137;
    }

    public static final class id {
        private id() {}

        public static final int ViewPickerTimer_tvCancel = 2131296265;
        public static final int ViewPickerTimer_tvSubmit = 2131296266;
        public static final int ViewPickerTimer_tvTitle = 2131296267;
        public static final int ViewPickerTimer_wvDay = 2131296268;
        public static final int ViewPickerTimer_wvMonth = 2131296269;
        public static final int ViewPickerTimer_wvYear = 2131296270;
    }
}
