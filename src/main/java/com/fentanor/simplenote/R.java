package com.fentanor.simplenote;

public final class R {
  private R() {}

  public static final class color {
    public static int colorAccent = 0x7f05002e;

    public static int colorPrimary = 0x7f05002f;

    public static int colorPrimaryDark = 0x7f050030;

    public static int gray = 0x7f05006a;

    public static int green = 0x7f05006b;

    public static int mainTextColor = 0x7f05006e;

    public static int secondaryTextColor = 0x7f0500d2;

    public static int stroke = 0x7f0500d7;

    public static int textColor = 0x7f0500e0;

    public static int textColorContrast = 0x7f0500e1;

    public static int transparent = 0x7f0500e4;

    public static int white = 0x7f0500e5;

    public static int whiteTransparent = 0x7f0500e6;

    public static int yellow = 0x7f0500e7;

    private color() {}
  }

  public static final class dimen {
    public static int margin_big = 0x7f06009d;

    public static int margin_biggest = 0x7f06009e;

    public static int margin_default = 0x7f06009f;

    public static int margin_medium = 0x7f0600a0;

    public static int margin_small = 0x7f0600a1;

    public static int margin_smaller = 0x7f0600a2;

    private dimen() {}
  }

  public static final class drawable {
    public static int baseline_check_circle_24 = 0x7f070058;

    public static int baseline_close_24 = 0x7f070059;

    public static int baseline_lock_24 = 0x7f07005a;

    public static int baseline_settings_24 = 0x7f07005b;

    public static int bordered_bg = 0x7f07005c;

    public static int circle_empty = 0x7f070065;

    public static int circle_filled = 0x7f070066;

    public static int ic_baseline_keyboard_voice_24 = 0x7f070082;

    public static int ic_baseline_workspace_premium_24 = 0x7f070083;

    public static int ic_launcher_background = 0x7f070086;

    public static int ic_launcher_foreground = 0x7f070087;

    public static int shape_rounded_accent = 0x7f0700ae;

    public static int shape_rounded_bordered = 0x7f0700af;

    public static int shape_rounded_gray = 0x7f0700b0;

    public static int shape_rounded_primary = 0x7f0700b1;

    private drawable() {}
  }

  public static final class id {
    public static int btnOptions = 0x7f080064;

    public static int btnRestore = 0x7f080065;

    public static int btnSpeak = 0x7f080066;

    public static int btn_backup = 0x7f080067;

    public static int clContainer = 0x7f08007c;

    public static int editText1 = 0x7f0800b3;

    public static int etNote = 0x7f0800ba;

    public static int ivClose = 0x7f0800ec;

    public static int ivDot1 = 0x7f0800ed;

    public static int ivDot2 = 0x7f0800ee;

    public static int ivDot3 = 0x7f0800ef;

    public static int llAccount = 0x7f0800fd;

    public static int llAutoSyncEnabled = 0x7f0800fe;

    public static int llContainer = 0x7f0800ff;

    public static int llDots = 0x7f080100;

    public static int llFontSizes = 0x7f080101;

    public static int llFonts = 0x7f080102;

    public static int llPurchase = 0x7f080103;

    public static int llPurchaser = 0x7f080104;

    public static int pager = 0x7f080154;

    public static int pbLoading = 0x7f08015d;

    public static int rlLoading = 0x7f08016e;

    public static int scrollView = 0x7f080179;

    public static int svMain = 0x7f0801b1;

    public static int tvAccount = 0x7f0801e5;

    public static int tvFontSize = 0x7f0801e6;

    public static int tvFontSize1 = 0x7f0801e7;

    public static int tvFontSize2 = 0x7f0801e8;

    public static int tvFontSize3 = 0x7f0801e9;

    public static int tvFontSize4 = 0x7f0801ea;

    public static int tvFontStyle = 0x7f0801eb;

    public static int tvFontStyle1 = 0x7f0801ec;

    public static int tvFontStyle2 = 0x7f0801ed;

    public static int tvFontStyle3 = 0x7f0801ee;

    public static int tvIapPrice = 0x7f0801ef;

    public static int tvIapTitle = 0x7f0801f0;

    public static int tvLastSync = 0x7f0801f1;

    public static int tvLogout = 0x7f0801f2;

    public static int tvPrivacy = 0x7f0801f3;

    public static int tvRestore = 0x7f0801f4;

    public static int vLine1 = 0x7f0801fa;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 0x7f0b001c;

    public static int activity_purchase = 0x7f0b001d;

    public static int activity_simple_note = 0x7f0b001e;

    public static int dialog_options = 0x7f0b002f;

    public static int fragment_note = 0x7f0b0031;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_adaptive_back = 0x7f0d0001;

    public static int ic_launcher_adaptive_fore = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f10001c;

    public static int auto_sync = 0x7f10001e;

    public static int cancel = 0x7f100021;

    public static int default_web_client_id = 0x7f10003a;

    public static int font_size = 0x7f100040;

    public static int font_style = 0x7f100041;

    public static int gcm_defaultSenderId = 0x7f100042;

    public static int google_api_key = 0x7f100043;

    public static int google_app_id = 0x7f100044;

    public static int google_crash_reporting_api_key = 0x7f100045;

    public static int google_storage_bucket = 0x7f100046;

    public static int hint = 0x7f100048;

    public static int iap_renew_text = 0x7f100049;

    public static int iap_text = 0x7f10004a;

    public static int last_sync = 0x7f10004d;

    public static int logout = 0x7f10004e;

    public static int logout_msg = 0x7f10004f;

    public static int no_restore = 0x7f100087;

    public static int project_id = 0x7f10008f;

    public static int purchase_failed = 0x7f100090;

    public static int purchase_not_avail = 0x7f100091;

    public static int purchase_success = 0x7f100092;

    public static int purchase_text = 0x7f100093;

    public static int restore_btn = 0x7f100094;

    public static int restore_failed = 0x7f100095;

    public static int restore_text = 0x7f100096;

    public static int restore_title = 0x7f100097;

    public static int signed_in = 0x7f100099;

    public static int subs_title = 0x7f10009b;

    public static int sync_btn = 0x7f10009d;

    public static int sync_fail = 0x7f10009e;

    public static int sync_success = 0x7f10009f;

    public static int text_ok = 0x7f1000a0;

    public static int text_size_1 = 0x7f1000a1;

    public static int text_size_2 = 0x7f1000a2;

    public static int text_size_3 = 0x7f1000a3;

    public static int text_size_4 = 0x7f1000a4;

    public static int title_privacy = 0x7f1000a5;

    private string() {}
  }

  public static final class style {
    public static int AppBaseTheme = 0x7f110008;

    public static int AppTheme = 0x7f110009;

    public static int ButtonShapeAppearance = 0x7f1100e6;

    public static int ButtonStyle_Primary = 0x7f1100e7;

    public static int MyThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f1100f6;

    public static int PositiveButtonStyle = 0x7f110105;

    private style() {}
  }
}
