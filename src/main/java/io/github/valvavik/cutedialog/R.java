package io.github.valvavik.cutedialog;

public final class R {

    public static final class layout {
        public static int cute_dialog_main_layout = 2131558471;

        private layout() {
        }
    }

    public static final class drawable {
        public static int cute_dialog_close_icon = 2131230863;
        public static int ic_emoji = 2131230981;

        private drawable() {
        }
    }

    public static final class id {
        public static int close_icon = 2131361946;
        public static int main_image = 2131362181;
        public static int positive_button = 2131362339;
        public static int positive_text = 2131362340;
        public static int negative_button = 2131362260;
        public static int negative_text = 2131362261;
        public static int title_text = 2131362520;
        public static int desc_text = 2131361980;
        public static int main_icon = 2131362180;
        public static int main_animation = 2131362179;
        public static int whole_card = 2131362568;
        public static int button_holder = 2131361917;
        public static int header_holder = 2131362116;
        public static int padding1 = 2131362307;
        public static int padding2 = 2131362308;
        public static int padding3 = 2131362309;
        public static int padding4 = 2131362310;
        public static int padding5 = 2131362311;
        public static int padding6 = 2131362312;

        private id() {
        }
    }

    public static final class string {
        public static int demo_des = 2131951708;
        public static int demo_negative_text = 2131951709;
        public static int demo_positive_text = 2131951710;
        public static int demo_title = 2131951711;

        private string() {
        }
    }

    public static final class color {
        public static int cute_dialog_main = 2131099712;
        public static int cute_dialog_text = 2131099713;
        public static int white = 2131100451;
        public static int black = 2131099694;

        private color() {
        }
    }

    private R() {
    }
}
