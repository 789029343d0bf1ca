package com.weldanex.duoxiangxiang;

// Aapt-Generated R file
public final class R {

  private R() {
  }

  public static final class array {

    // Resource type: array
    public static int task_categories = 2130903040;

    private array() {
    }
  }

  public static final class color {

    // Resource type: color
    public static int black = 2131099681;

    // Resource type: color
    public static int btntextcolor_blue = 2131099688;

    // Resource type: color
    public static int orange_color = 2131100369;

    // Resource type: color
    public static int white = 2131100392;

    private color() {
    }
  }

  public static final class drawable {

    // Resource type: drawable
    public static int button_shape = 2131230850;

    // Resource type: drawable
    public static int corner_shape_white = 2131230851;

    // Resource type: drawable
    public static int dialog_privacy_shape = 2131230857;

    // Resource type: drawable
    public static int ic_add = 2131230858;

    // Resource type: drawable
    public static int ic_launcher_background = 2131230863;

    // Resource type: drawable
    public static int ic_launcher_foreground = 2131230864;

    private drawable() {
    }
  }

  public static final class id {

    // Resource type: id
    public static int agreeBtn = 2131296327;

    // Resource type: id
    public static int btm1 = 2131296355;

    // Resource type: id
    public static int buttonAdd = 2131296356;

    // Resource type: id
    public static int buttonSave = 2131296358;

    // Resource type: id
    public static int checkBoxTask = 2131296371;

    // Resource type: id
    public static int editBreak = 2131296432;

    // Resource type: id
    public static int editTextTask = 2131296433;

    // Resource type: id
    public static int editWork = 2131296434;

    // Resource type: id
    public static int notAgreeBtn = 2131296578;

    // Resource type: id
    public static int privacyButton = 2131296618;

    // Resource type: id
    public static int recyclerViewTasks = 2131296624;

    // Resource type: id
    public static int spinnerCategory = 2131296673;

    // Resource type: id
    public static int textViewCategory = 2131296716;

    // Resource type: id
    public static int userAgreementButton = 2131296747;

    // Resource type: id
    public static int userArgTv = 2131296748;

    private id() {
    }
  }

  public static final class layout {

    // Resource type: layout
    public static int activity_main = 2131492892;

    // Resource type: layout
    public static int activity_settings = 2131492893;

    // Resource type: layout
    public static int dialog_show_user_agreement = 2131492910;

    // Resource type: layout
    public static int task_item = 2131492972;

    private layout() {
    }
  }

  public static final class mipmap {

    // Resource type: mipmap
    public static int ic_launcher = 2131623936;

    private mipmap() {
    }
  }

  public static final class string {

    // Resource type: string
    public static int app_name = 2131755036;

    // Resource type: string
    public static int content1 = 2131755048;

    // Resource type: string
    public static int content2 = 2131755049;

    // Resource type: string
    public static int content3 = 2131755050;

    // Resource type: string
    public static int content4 = 2131755051;

    // Resource type: string
    public static int content4_1 = 2131755052;

    // Resource type: string
    public static int user_arg_content = 2131755173;

    private string() {
    }
  }

  public static final class style {

    // Resource type: style
    public static int AppTheme = 2131820555;

    // Resource type: style
    public static int Base_Theme_MyApplication = 2131820665;

    // Resource type: style
    public static int Theme_MyApplication = 2131821171;

    private style() {
    }
  }

  public static final class xml {

    // Resource type: xml
    public static int backup_rules = 2131951616;

    // Resource type: xml
    public static int data_extraction_rules = 2131951617;

    private xml() {
    }
  }
}
