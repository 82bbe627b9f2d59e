package com.example.kaumon;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int popup_enter = 2130772012;
        public static int popup_exit = 2130772013;
    }

    public static final class color {
        private color() {}

        public static int background = 2131034141;
        public static int black = 2131034146;
        public static int gray = 2131034205;
        public static int ic_launcher_background = 2131034208;
        public static int pink = 2131034862;
        public static int red = 2131034871;
        public static int rightGray = 2131034872;
        public static int rightGreen = 2131034873;
        public static int translucent_black = 2131034888;
        public static int transparent = 2131034889;
        public static int white = 2131034892;
    }

    public static final class drawable {
        private drawable() {}

        public static int arrow_down = 2131165303;
        public static int arrow_up = 2131165304;
        public static int baseline_file_download_24 = 2131165307;
        public static int baseline_upload_file_24 = 2131165308;
        public static int btn_selector = 2131165317;
        public static int default_background = 2131165318;
        public static int edittext_shape = 2131165324;
        public static int first_group_row_shape = 2131165325;
        public static int group_row_shape = 2131165326;
        public static int ic_launcher_background = 2131165331;
        public static int ic_launcher_foreground = 2131165332;
        public static int imgbtn_popup_shape = 2131165341;
        public static int last_group_row_shape = 2131165342;
        public static int lr_thumb_selector = 2131165343;
        public static int lr_track_selector = 2131165344;
        public static int my_checkbox = 2131165403;
        public static int popupmenu_shape = 2131165417;
        public static int pressed_background = 2131165418;
        public static int round_add_24 = 2131165419;
        public static int round_attach_file_24 = 2131165420;
        public static int round_check_box_24 = 2131165421;
        public static int round_delete_forever_24 = 2131165422;
        public static int round_edit_24 = 2131165423;
        public static int round_home_24 = 2131165424;
        public static int round_menu_book_24 = 2131165425;
        public static int round_more_vert_24 = 2131165426;
        public static int round_playlist_add_24 = 2131165427;
        public static int round_settings_24 = 2131165428;
        public static int row_popup_shape = 2131165429;
        public static int thumb_selector = 2131165432;
        public static int track_selector = 2131165435;
    }

    public static final class id {
        private id() {}

        public static int addButton = 2131230791;
        public static int addRowBtn = 2131230792;
        public static int addSwitch = 2131230793;
        public static int appBar = 2131230804;
        public static int btnMake = 2131230823;
        public static int cMenuBtn = 2131230825;
        public static int cbLocation = 2131230830;
        public static int cbRight = 2131230831;
        public static int checkBox = 2131230840;
        public static int clLayout = 2131230845;
        public static int dlEditText = 2131230890;
        public static int dlTextView = 2131230891;
        public static int editList = 2131230906;
        public static int etItem = 2131230914;
        public static int etParent = 2131230915;
        public static int expList = 2131230917;
        public static int groupIndicator = 2131230942;
        public static int groupLL = 2131230943;
        public static int groupRow = 2131230944;
        public static int homeBtn = 2131230953;
        public static int howToImg = 2131230956;
        public static int howToLink = 2131230957;
        public static int iMenuBtn = 2131230958;
        public static int irLayout = 2131230972;
        public static int itemListRV = 2131230975;
        public static int itemRow = 2131230976;
        public static int kList = 2131230980;
        public static int kaumonName = 2131230981;
        public static int kaumonRow = 2131230982;
        public static int kaumonText = 2131230983;
        public static int kaumonTitle = 2131230984;
        public static int lRowLayout = 2131230985;
        public static int laTxt = 2131230986;
        public static int lpLayout = 2131230997;
        public static int makeList = 2131230999;
        public static int menuBtn = 2131231025;
        public static int pLayout = 2131231098;
        public static int ptv = 2131231117;
        public static int ptvD = 2131231118;
        public static int ptvE = 2131231119;
        public static int sLR = 2131231131;
        public static int savedList = 2131231134;
        public static int seekBar = 2131231153;
        public static int settingButton = 2131231157;
        public static int settingImg = 2131231158;
        public static int settingTitle = 2131231159;
        public static int settingTs = 2131231160;
        public static int slDate = 2131231170;
        public static int slName = 2131231171;
        public static int slTxt = 2131231172;
        public static int slnLL = 2131231174;
        public static int tag_item_data = 2131231208;
        public static int tag_item_position = 2131231209;
        public static int tlButton = 2131231239;
        public static int toolbar = 2131231241;
        public static int toolbarLayout = 2131231242;
        public static int tsL = 2131231254;
        public static int tsS = 2131231255;
        public static int tssLayout = 2131231256;
        public static int tvCategoryName = 2131231257;
        public static int tvItemName = 2131231258;
        public static int unCheck = 2131231259;
    }

    public static final class layout {
        private layout() {}

        public static int activity_list = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_main_right = 2131427358;
        public static int activity_saved_list = 2131427359;
        public static int activity_setting = 2131427360;
        public static int categoryrow = 2131427361;
        public static int itemrow = 2131427378;
        public static int kaumon_list_row_left = 2131427379;
        public static int kaumon_list_row_right = 2131427380;
        public static int last_row_layout = 2131427381;
        public static int lpwlayout = 2131427382;
        public static int name_edit_dialog = 2131427434;
        public static int popup_layout0 = 2131427441;
        public static int popup_layout1 = 2131427442;
        public static int popup_layout2 = 2131427443;
        public static int popup_layout3 = 2131427444;
        public static int pwlayout = 2131427445;
        public static int row_menu_layout = 2131427446;
        public static int saved_list_row = 2131427447;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class string {
        private string() {}

        public static int add_switch = 2131689499;
        public static int app_name = 2131689501;
        public static int button_make = 2131689509;
        public static int cb_location = 2131689510;
        public static int delete_row = 2131689520;
        public static int dialog_btn_cs = 2131689522;
        public static int dialog_btn_ng = 2131689523;
        public static int dialog_btn_ok = 2131689524;
        public static int dialog_btn_save = 2131689525;
        public static int dialog_delete_msg = 2131689526;
        public static int dialog_msg1 = 2131689527;
        public static int dialog_msg2 = 2131689528;
        public static int dialog_msg3 = 2131689529;
        public static int dialog_msg_change = 2131689530;
        public static int dialog_msg_rename = 2131689531;
        public static int edit_c_rule = 2131689533;
        public static int edit_category = 2131689534;
        public static int edit_comp = 2131689535;
        public static int edit_i_rule = 2131689536;
        public static int edit_item = 2131689537;
        public static int edit_list = 2131689538;
        public static int edit_row = 2131689539;
        public static int et_item1 = 2131689542;
        public static int et_item2 = 2131689543;
        public static int et_item3 = 2131689544;
        public static int howToLink = 2131689550;
        public static int kaumon_title = 2131689555;
        public static int large = 2131689556;
        public static int left = 2131689557;
        public static int listAct_text = 2131689558;
        public static int make_list = 2131689575;
        public static int rename_list = 2131689671;
        public static int right = 2131689672;
        public static int saved_list = 2131689673;
        public static int setting_title = 2131689679;
        public static int setting_ts = 2131689680;
        public static int small = 2131689683;
        public static int title_saved_list = 2131689688;
        public static int uncheck = 2131689689;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_Kaumon = 2131755097;
        public static int MyCheckBox = 2131755322;
        public static int MyPopupMenu0 = 2131755323;
        public static int MyPopupMenu1 = 2131755324;
        public static int MyPopupMenu2 = 2131755325;
        public static int MyPopupMenu3 = 2131755326;
        public static int PopupAnimation = 2131755341;
        public static int SwitchCompatStyle = 2131755421;
        public static int SwitchCompatStyle2 = 2131755422;
        public static int Theme_Kaumon = 2131755571;
        public static int myBtnStyle = 2131756137;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
    }
}
