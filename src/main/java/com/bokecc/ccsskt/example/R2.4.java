package com.bokecc.ccsskt.example;

import android.support.annotation.AttrRes;

/**
 * The class is final and holds only static constants, so it is never instantiated or subclassed;
 * code reads its fields directly.
 */
public final class R2 {
  /**
   * Every field here is a static final int initialised with a literal, which makes it a
   * compile-time constant. Such constants can appear in annotation arguments and switch case
   * labels. The compiler also copies their values into any class that uses them, so a changed
   * value only takes effect in callers that are recompiled.
   */
  public static final class attr {
    @AttrRes
    public static final int scrimVisibleHeightTrigger = 0x7f0401a2;
    @AttrRes
    public static final int searchHintIcon = 0x7f0401a3;
    @AttrRes
    public static final int searchIcon = 0x7f0401a4;
    @AttrRes
    public static final int searchViewStyle = 0x7f0401a5;
    @AttrRes
    public static final int seekBarStyle = 0x7f0401a6;
    @AttrRes
    public static final int selectableItemBackground = 0x7f0401a7;
    @AttrRes
    public static final int selectableItemBackgroundBorderless = 0x7f0401a8;
    @AttrRes
    public static final int showAsAction = 0x7f0401a9;
    @AttrRes
    public static final int showCircle = 0x7f0401aa;
    @AttrRes
    public static final int showDividers = 0x7f0401ab;
    @AttrRes
    public static final int showHandles = 0x7f0401ac;
    @AttrRes
    public static final int showText = 0x7f0401ad;
    @AttrRes
    public static final int showThirds = 0x7f0401ae;
    @AttrRes
    public static final int showTitle = 0x7f0401af;
    @AttrRes
    public static final int singleChoiceItemLayout = 0x7f0401b0;
    @AttrRes
    public static final int spanCount = 0x7f0401b1;
    @AttrRes
    public static final int spinBars = 0x7f0401b2;
    @AttrRes
    public static final int spinnerDropDownItemStyle = 0x7f0401b3;
    @AttrRes
    public static final int spinnerStyle = 0x7f0401b4;
    @AttrRes
    public static final int splitTrack = 0x7f0401b5;
    @AttrRes
    public static final int srcCompat = 0x7f0401b6;
    @AttrRes
    public static final int stackFromEnd = 0x7f0401b7;
    @AttrRes
    public static final int starCount = 0x7f0401b8;
    @AttrRes
    public static final int starEmpty = 0x7f0401b9;
    @AttrRes
    public static final int starFill = 0x7f0401ba;
    @AttrRes
    public static final int starHalf = 0x7f0401bb;
    @AttrRes
    public static final int starImageSize = 0x7f0401bc;
    @AttrRes
    public static final int starPadding = 0x7f0401bd;
    @AttrRes
    public static final int starStep = 0x7f0401be;
    @AttrRes
    public static final int state_above_anchor = 0x7f0401bf;
    @AttrRes
    public static final int state_collapsed = 0x7f0401c0;
    @AttrRes
    public static final int state_collapsible = 0x7f0401c1;
    @AttrRes
    public static final int statusBarBackground = 0x7f0401c2;
    @AttrRes
    public static final int statusBarScrim = 0x7f0401c3;
    @AttrRes
    public static final int stepSize = 0x7f0401c4;
    @AttrRes
    public static final int subMenuArrow = 0x7f0401c5;
    @AttrRes
    public static final int submitBackground = 0x7f0401c6;
    @AttrRes
    public static final int subtitle = 0x7f0401c7;
    @AttrRes
    public static final int subtitleTextAppearance = 0x7f0401c8;
    @AttrRes
    public static final int subtitleTextColor = 0x7f0401c9;
    @AttrRes
    public static final int subtitleTextStyle = 0x7f0401ca;
    @AttrRes
    public static final int suggestionRowLayout = 0x7f0401cb;
    @AttrRes
    public static final int swipeEnable = 0x7f0401cc;
    @AttrRes
    public static final int switchMinWidth = 0x7f0401cd;
    @AttrRes
    public static final int switchPadding = 0x7f0401ce;
    @AttrRes
    public static final int switchStyle = 0x7f0401cf;
    @AttrRes
    public static final int switchTextAppearance = 0x7f0401d0;
    @AttrRes
    public static final int tabBackground = 0x7f0401d1;
    @AttrRes
    public static final int tabContentStart = 0x7f0401d2;
    @AttrRes
    public static final int tabGravity = 0x7f0401d3;
    @AttrRes
    public static final int tabIndicatorColor = 0x7f0401d4;
    @AttrRes
    public static final int tabIndicatorHeight = 0x7f0401d5;
    @AttrRes
    public static final int tabMaxWidth = 0x7f0401d6;
    @AttrRes
    public static final int tabMinWidth = 0x7f0401d7;
    @AttrRes
    public static final int tabMode = 0x7f0401d8;
    @AttrRes
    public static final int tabPadding = 0x7f0401d9;
    @AttrRes
    public static final int tabPaddingBottom = 0x7f0401da;
    @AttrRes
    public static final int tabPaddingEnd = 0x7f0401db;
    @AttrRes
    public static final int tabPaddingStart = 0x7f0401dc;
    @AttrRes
    public static final int tabPaddingTop = 0x7f0401dd;
    @AttrRes
    public static final int tabSelectedTextColor = 0x7f0401de;
    @AttrRes
    public static final int tabTextAppearance = 0x7f0401df;
    @AttrRes
    public static final int tabTextColor = 0x7f0401e0;
    /**
     * Names in this list are used exactly as declared, including the lowercase ones such as tagId
     * and text. Lookups by name must match that spelling letter for letter.
     */
    @AttrRes
    public static final int tagId = 0x7f0401e1;
    @AttrRes
    public static final int text = 0x7f0401e2;
    @AttrRes
    public static final int textAllCaps = 0x7f0401e3;
    @AttrRes
    public static final int textAppearanceLargePopupMenu = 0x7f0401e4;
    @AttrRes
    public static final int textAppearanceListItem = 0x7f0401e5;
    @AttrRes
    public static final int textAppearanceListItemSecondary = 0x7f0401e6;
    @AttrRes
    public static final int textAppearanceListItemSmall = 0x7f0401e7;
    @AttrRes
    public static final int textAppearancePopupMenuHeader = 0x7f0401e8;
    @AttrRes
    public static final int textAppearanceSearchResultSubtitle = 0x7f0401e9;
    @AttrRes
    public static final int textAppearanceSearchResultTitle = 0x7f0401ea;
    @AttrRes
    public static final int textAppearanceSmallPopupMenu = 0x7f0401eb;
    @AttrRes
    public static final int textColorAlertDialogListItem = 0x7f0401ec;
    @AttrRes
    public static final int textColorError = 0x7f0401ed;
    @AttrRes
    public static final int textColorSearchUrl = 0x7f0401ee;
    @AttrRes
    public static final int theme = 0x7f0401ef;
    @AttrRes
    public static final int thickness = 0x7f0401f0;
    @AttrRes
    public static final int thumbColor = 0x7f0401f1;
    @AttrRes
    public static final int thumbColorHov = 0x7f0401f2;
    @AttrRes
    public static final int thumbMargin = 0x7f0401f3;
    @AttrRes
    public static final int thumbMarginBottom = 0x7f0401f4;
    @AttrRes
    public static final int thumbMarginEnd = 0x7f0401f5;
    @AttrRes
    public static final int thumbMarginStart = 0x7f0401f6;
    @AttrRes
    public static final int thumbMarginTop = 0x7f0401f7;
    @AttrRes
    public static final int thumbTextPadding = 0x7f0401f8;
    @AttrRes
    public static final int thumbTint = 0x7f0401f9;
    @AttrRes
    public static final int thumbTintMode = 0x7f0401fa;
    @AttrRes
    public static final int tickMark = 0x7f0401fb;
    @AttrRes
    public static final int tickMarkTint = 0x7f0401fc;
    @AttrRes
    public static final int tickMarkTintMode = 0x7f0401fd;
    @AttrRes
    public static final int tint = 0x7f0401fe;
    @AttrRes
    public static final int tintMode = 0x7f0401ff;
    @AttrRes
    public static final int tipColor = 0x7f040200;
    @AttrRes
    public static final int tipMarginStart = 0x7f040201;
    @AttrRes
    public static final int tipSize = 0x7f040202;
    @AttrRes
    public static final int tipTxt = 0x7f040203;
    /**
     * The spelling of this name is part of the identifier. Renaming it breaks every reference that
     * uses the current spelling.
     */
    @AttrRes
    public static final int tipVisbility = 0x7f040204;
    @AttrRes
    public static final int title = 0x7f040205;
    @AttrRes
    public static final int titleEnabled = 0x7f040206;
    @AttrRes
    public static final int titleMargin = 0x7f040207;
    @AttrRes
    public static final int titleMarginBottom = 0x7f040208;
    @AttrRes
    public static final int titleMarginEnd = 0x7f040209;
    @AttrRes
    public static final int titleMarginStart = 0x7f04020a;
    @AttrRes
    public static final int titleMarginTop = 0x7f04020b;
    @AttrRes
    public static final int titleMargins = 0x7f04020c;
    @AttrRes
    public static final int titleTextAppearance = 0x7f04020d;
    @AttrRes
    public static final int titleTextColor = 0x7f04020e;
    @AttrRes
    public static final int titleTextStyle = 0x7f04020f;
    @AttrRes
    public static final int toolbarId = 0x7f040210;
    @AttrRes
    public static final int toolbarNavigationButtonStyle = 0x7f040211;
    @AttrRes
    public static final int toolbarStyle = 0x7f040212;
    @AttrRes
    public static final int tooltipForegroundColor = 0x7f040213;
    @AttrRes
    public static final int tooltipFrameBackground = 0x7f040214;
    @AttrRes
    public static final int tooltipText = 0x7f040215;
    @AttrRes
    public static final int topLineColor = 0x7f040216;
    @AttrRes
    public static final int topLineMarginEnd = 0x7f040217;
    @AttrRes
    public static final int topLineMarginStart = 0x7f040218;
    @AttrRes
    public static final int track = 0x7f040219;
    @AttrRes
    public static final int trackTint = 0x7f04021a;
    @AttrRes
    public static final int trackTintMode = 0x7f04021b;
    @AttrRes
    public static final int useCompatPadding = 0x7f04021c;
    @AttrRes
    public static final int valueColor = 0x7f04021d;
    @AttrRes
    public static final int valueMarginEnd = 0x7f04021e;
    @AttrRes
    public static final int valueSize = 0x7f04021f;
    @AttrRes
    public static final int valueTxt = 0x7f040220;
    /**
     * The same spelling rule applies here: references must match the declared name exactly.
     */
    @AttrRes
    public static final int valueVisbility = 0x7f040221;
    @AttrRes
    public static final int viewAspectRatio = 0x7f040222;
    @AttrRes
    public static final int voiceIcon = 0x7f040223;
    @AttrRes
    public static final int windowActionBar = 0x7f040224;
    @AttrRes
    public static final int windowActionBarOverlay = 0x7f040225;
    @AttrRes
    public static final int windowActionModeOverlay = 0x7f040226;
    @AttrRes
    public static final int windowFixedHeightMajor = 0x7f040227;
    @AttrRes
    public static final int windowFixedHeightMinor = 0x7f040228;
    @AttrRes
    public static final int windowFixedWidthMajor = 0x7f040229;
    @AttrRes
    public static final int windowFixedWidthMinor = 0x7f04022a;
    @AttrRes
    public static final int windowMinWidthMajor = 0x7f04022b;
    @AttrRes
    public static final int windowMinWidthMinor = 0x7f04022c;
    /**
     * This is the last field. The block covers 0x7f0401a2 through 0x7f04022d, which is 0x22d -
     * 0x1a2 + 1 = 557 - 418 + 1 = 140 fields, one per annotated line. Every value must stay unique
     * within the class, because two attributes sharing an id could not be told apart. Inserting a
     * field in the middle would break the step of one unless the later values are shifted.
     */
    @AttrRes
    public static final int windowNoTitle = 0x7f04022d;
  }

}
