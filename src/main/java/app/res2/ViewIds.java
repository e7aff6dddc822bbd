/*
 * Gathers view id constants in one final class so that other code can refer to them as ViewIds
 * fields. Two kinds of field sit side by side. First come runs of fixed int literals, named viewId
 * or viewIdLower plus a letter and an optional digit. After them come fields copied by name from
 * the generated R.id class. The literal fields keep their numbers whatever the resource build
 * produces, while each R-backed field takes the value the build assigns and stops compiling if its
 * name disappears from R.id. Every field is public static final, so the class carries no state
 * beyond these constants.
 */
package app.res2;

import com.ditie.portal.R;

/**
 * Made of constants only, so callers use its static fields directly, and being final it cannot be
 * extended to add more.
 */
public final class ViewIds{

    /**
     * First upper-case run, viewIdA to viewIdZ, with 26 values rising from 2131362387 to
     * 2131362582. Its first value is exactly one above viewIdLowerZ (2131362386), so in numeric
     * order this run carries straight on from the lower-case A-to-Z run declared further down.
     */
    public static final int viewIdA = 2131362387;
    public static final int viewIdB = 2131362400;
    public static final int viewIdC = 2131362410;
    public static final int viewIdD = 2131362414;
    public static final int viewIdE = 2131362417;
    public static final int viewIdF = 2131362435;
    public static final int viewIdG = 2131362437;
    /**
     * viewIdG, viewIdH and viewIdI are three consecutive numbers, 2131362437 to 2131362439.
     * Elsewhere the gaps vary, so no value can be worked out from a letter's position.
     */
    public static final int viewIdH = 2131362438;
    public static final int viewIdI = 2131362439;
    public static final int viewIdJ = 2131362452;
    public static final int viewIdK = 2131362457;
    public static final int viewIdL = 2131362474;
    public static final int viewIdM = 2131362482;
    public static final int viewIdN = 2131362485;
    public static final int viewIdO = 2131362503;
    public static final int viewIdP = 2131362510;
    public static final int viewIdQ = 2131362523;
    public static final int viewIdR = 2131362548;
    public static final int viewIdS = 2131362554;
    public static final int viewIdT = 2131362560;
    /**
     * viewIdT and viewIdU are neighbours, 2131362560 and 2131362561. viewIdS before them is 6
     * lower and viewIdV after them is 4 higher, which shows the uneven spacing across the run.
     */
    public static final int viewIdU = 2131362561;
    public static final int viewIdV = 2131362565;
    public static final int viewIdW = 2131362572;
    public static final int viewIdX = 2131362575;
    public static final int viewIdY = 2131362577;
    /**
     * Last of this run at 2131362582. The next larger literal in the class is viewIdLowerA0
     * (2131362592), not viewIdA0, because the lower-case suffix-0 run falls between the two
     * upper-case runs.
     */
    public static final int viewIdZ = 2131362582;


    /**
     * Second upper-case run, marked by suffix 0, with 26 values from 2131362941 to 2131363358, all
     * above viewIdLowerZ0 (2131362919). The digit tells which run a field belongs to, and the
     * letter gives its place inside that run.
     */
    public static final int viewIdA0 = 2131362941;
    public static final int viewIdB0 = 2131362983;
    public static final int viewIdC0 = 2131362999;
    /**
     * viewIdD0, viewIdE0 and viewIdF0 are consecutive, 2131363006 to 2131363008, and viewIdG0 and
     * viewIdH0 further on are another adjacent pair.
     */
    public static final int viewIdD0 = 2131363006;
    public static final int viewIdE0 = 2131363007;
    public static final int viewIdF0 = 2131363008;
    public static final int viewIdG0 = 2131363045;
    public static final int viewIdH0 = 2131363046;
    public static final int viewIdI0 = 2131363062;
    public static final int viewIdJ0 = 2131363067;
    public static final int viewIdK0 = 2131363094;
    public static final int viewIdL0 = 2131363095;
    public static final int viewIdM0 = 2131363125;
    public static final int viewIdN0 = 2131363149;
    public static final int viewIdO0 = 2131363170;
    public static final int viewIdP0 = 2131363171;
    public static final int viewIdQ0 = 2131363174;
    public static final int viewIdR0 = 2131363175;
    public static final int viewIdS0 = 2131363178;
    public static final int viewIdT0 = 2131363188;
    public static final int viewIdU0 = 2131363190;
    public static final int viewIdV0 = 2131363208;
    public static final int viewIdW0 = 2131363316;
    public static final int viewIdX0 = 2131363334;
    public static final int viewIdY0 = 2131363346;
    /**
     * Ends the run at 2131363358. viewIdLowerA1 is the very next integer, 2131363359, so in
     * numeric order this run leads straight into the lower-case suffix-1 run.
     */
    public static final int viewIdZ0 = 2131363358;


    /**
     * Third upper-case run, marked by suffix 1, with 26 values from 2131363884 to 2131364427. It
     * starts just above viewIdLowerZ1 (2131363869).
     */
    public static final int viewIdA1 = 2131363884;
    public static final int viewIdB1 = 2131363926;
    public static final int viewIdC1 = 2131363959;
    public static final int viewIdD1 = 2131363973;
    public static final int viewIdE1 = 2131363977;
    public static final int viewIdF1 = 2131364023;
    public static final int viewIdG1 = 2131364042;
    public static final int viewIdH1 = 2131364061;
    /**
     * viewIdH1, viewIdI1 and viewIdJ1 are three consecutive numbers, 2131364061 to 2131364063,
     * with viewIdK1 two further on at 2131364065.
     */
    public static final int viewIdI1 = 2131364062;
    public static final int viewIdJ1 = 2131364063;
    public static final int viewIdK1 = 2131364065;
    public static final int viewIdL1 = 2131364079;
    public static final int viewIdM1 = 2131364090;
    public static final int viewIdN1 = 2131364094;
    public static final int viewIdO1 = 2131364099;
    public static final int viewIdP1 = 2131364117;
    public static final int viewIdQ1 = 2131364177;
    public static final int viewIdR1 = 2131364229;
    public static final int viewIdS1 = 2131364243;
    public static final int viewIdT1 = 2131364244;
    public static final int viewIdU1 = 2131364250;
    public static final int viewIdV1 = 2131364342;
    public static final int viewIdW1 = 2131364369;
    public static final int viewIdX1 = 2131364416;
    public static final int viewIdY1 = 2131364426;
    /**
     * viewIdY1 and viewIdZ1 are neighbours ending at 2131364427. Nothing between that and
     * viewIdLowerA2 (2131364467) appears as a literal here.
     */
    public static final int viewIdZ1 = 2131364427;


    /**
     * Fourth and last upper-case run, marked by suffix 2, running from 2131364886 to 2131365232.
     * It sits above viewIdLowerZ2 (2131364863) and below viewIdLowerA3 (2131365263).
     */
    public static final int viewIdA2 = 2131364886;
    public static final int viewIdB2 = 2131364914;
    public static final int viewIdC2 = 2131364916;
    public static final int viewIdD2 = 2131364918;
    public static final int viewIdE2 = 2131364929;
    public static final int viewIdF2 = 2131364940;
    public static final int viewIdG2 = 2131364945;
    public static final int viewIdH2 = 2131364948;
    public static final int viewIdI2 = 2131364949;
    public static final int viewIdJ2 = 2131364990;
    public static final int viewIdK2 = 2131364991;
    public static final int viewIdL2 = 2131364997;
    /**
     * viewIdM2 is 2131364999 and viewIdN2 is 2131365002, so the run crosses from a 4-digit to a
     * 5-digit tail here, with viewIdO2 just one above at 2131365003.
     */
    public static final int viewIdM2 = 2131364999;
    public static final int viewIdN2 = 2131365002;
    public static final int viewIdO2 = 2131365003;
    public static final int viewIdP2 = 2131365006;
    public static final int viewIdQ2 = 2131365015;
    public static final int viewIdR2 = 2131365101;
    public static final int viewIdS2 = 2131365103;
    public static final int viewIdT2 = 2131365122;
    public static final int viewIdU2 = 2131365128;
    public static final int viewIdV2 = 2131365143;
    public static final int viewIdW2 = 2131365153;
    public static final int viewIdX2 = 2131365158;
    public static final int viewIdY2 = 2131365183;
    /**
     * viewIdZ2 holds the largest upper-case literal. Only the lower-case suffix-3 fields,
     * viewIdLowerA3 to viewIdLowerI3, are larger.
     */
    public static final int viewIdZ2 = 2131365232;



    /**
     * Lower-case runs use the same letter-and-digit scheme. This first run, viewIdLowerA to
     * viewIdLowerZ, holds the smallest literals in the class, 2131361923 to 2131362386. Taken in
     * value order the runs alternate: LowerA–Z, A–Z, LowerA0–Z0, A0–Z0, and so on up to
     * LowerA3–I3. The values rise strictly along that whole chain, so no two literal fields share
     * a number.
     */
    public static final int viewIdLowerA = 2131361923;
    public static final int viewIdLowerB = 2131361957;
    public static final int viewIdLowerC = 2131361971;
    public static final int viewIdLowerD = 2131361981;
    public static final int viewIdLowerE = 2131362004;
    public static final int viewIdLowerF = 2131362030;
    public static final int viewIdLowerG = 2131362067;
    public static final int viewIdLowerH = 2131362071;
    public static final int viewIdLowerI = 2131362109;
    public static final int viewIdLowerJ = 2131362118;
    public static final int viewIdLowerK = 2131362167;
    public static final int viewIdLowerL = 2131362170;
    public static final int viewIdLowerM = 2131362173;
    public static final int viewIdLowerN = 2131362175;
    public static final int viewIdLowerO = 2131362182;
    public static final int viewIdLowerP = 2131362186;
    public static final int viewIdLowerQ = 2131362193;
    public static final int viewIdLowerR = 2131362227;
    public static final int viewIdLowerS = 2131362243;
    public static final int viewIdLowerT = 2131362263;
    public static final int viewIdLowerU = 2131362290;
    /**
     * viewIdLowerV and viewIdLowerW are neighbours, 2131362355 and 2131362356. By contrast,
     * viewIdLowerU is 65 below viewIdLowerV.
     */
    public static final int viewIdLowerV = 2131362355;
    public static final int viewIdLowerW = 2131362356;
    public static final int viewIdLowerX = 2131362372;
    public static final int viewIdLowerY = 2131362377;
    public static final int viewIdLowerZ = 2131362386;

    /**
     * Lower-case suffix-0 run, with 26 values from 2131362592 to 2131362919. It lies wholly
     * between viewIdZ (2131362582) and viewIdA0 (2131362941).
     */
    public static final int viewIdLowerA0 = 2131362592;
    public static final int viewIdLowerB0 = 2131362604;
    public static final int viewIdLowerC0 = 2131362614;
    public static final int viewIdLowerD0 = 2131362616;
    public static final int viewIdLowerE0 = 2131362629;
    public static final int viewIdLowerF0 = 2131362635;
    public static final int viewIdLowerG0 = 2131362645;
    public static final int viewIdLowerH0 = 2131362647;
    public static final int viewIdLowerI0 = 2131362657;
    /**
     * viewIdLowerJ0, viewIdLowerK0 and viewIdLowerL0 are three consecutive numbers, 2131362661 to
     * 2131362663.
     */
    public static final int viewIdLowerJ0 = 2131362661;
    public static final int viewIdLowerK0 = 2131362662;
    public static final int viewIdLowerL0 = 2131362663;
    public static final int viewIdLowerM0 = 2131362667;
    public static final int viewIdLowerN0 = 2131362669;
    public static final int viewIdLowerO0 = 2131362696;
    public static final int viewIdLowerP0 = 2131362708;
    public static final int viewIdLowerQ0 = 2131362723;
    public static final int viewIdLowerR0 = 2131362727;
    public static final int viewIdLowerS0 = 2131362765;
    public static final int viewIdLowerT0 = 2131362773;
    public static final int viewIdLowerU0 = 2131362783;
    public static final int viewIdLowerV0 = 2131362808;
    public static final int viewIdLowerW0 = 2131362814;
    public static final int viewIdLowerX0 = 2131362833;
    public static final int viewIdLowerY0 = 2131362884;
    public static final int viewIdLowerZ0 = 2131362919;

    /**
     * Lower-case suffix-1 run, with 26 values from 2131363359 to 2131363869. viewIdLowerA1 and
     * viewIdLowerB1 follow directly after viewIdZ0 (2131363358).
     */
    public static final int viewIdLowerA1 = 2131363359;
    public static final int viewIdLowerB1 = 2131363360;
    public static final int viewIdLowerC1 = 2131363395;
    public static final int viewIdLowerD1 = 2131363427;
    public static final int viewIdLowerE1 = 2131363433;
    public static final int viewIdLowerF1 = 2131363434;
    public static final int viewIdLowerG1 = 2131363468;
    public static final int viewIdLowerH1 = 2131363477;
    public static final int viewIdLowerI1 = 2131363480;
    public static final int viewIdLowerJ1 = 2131363545;
    public static final int viewIdLowerK1 = 2131363568;
    public static final int viewIdLowerL1 = 2131363584;
    /**
     * viewIdLowerM1 and viewIdLowerN1 are neighbours, 2131363620 and 2131363621.
     */
    public static final int viewIdLowerM1 = 2131363620;
    public static final int viewIdLowerN1 = 2131363621;
    public static final int viewIdLowerO1 = 2131363646;
    public static final int viewIdLowerP1 = 2131363659;
    public static final int viewIdLowerQ1 = 2131363689;
    public static final int viewIdLowerR1 = 2131363708;
    public static final int viewIdLowerS1 = 2131363710;
    public static final int viewIdLowerT1 = 2131363727;
    public static final int viewIdLowerU1 = 2131363732;
    public static final int viewIdLowerV1 = 2131363748;
    public static final int viewIdLowerW1 = 2131363768;
    public static final int viewIdLowerX1 = 2131363792;
    public static final int viewIdLowerY1 = 2131363811;
    /**
     * Ends this run at 2131363869, which is 15 below viewIdA1 (2131363884), where the upper-case
     * suffix-1 run begins.
     */
    public static final int viewIdLowerZ1 = 2131363869;

    /**
     * Lower-case suffix-2 run, with 26 values from 2131364467 to 2131364863. It falls between
     * viewIdZ1 (2131364427) and viewIdA2 (2131364886).
     */
    public static final int viewIdLowerA2 = 2131364467;
    public static final int viewIdLowerB2 = 2131364532;
    public static final int viewIdLowerC2 = 2131364598;
    /**
     * viewIdLowerD2 and viewIdLowerE2 are adjacent (2131364601, 2131364602). After a gap of two,
     * viewIdLowerF2 to viewIdLowerI2 run on as four consecutive numbers, 2131364604 to 2131364607.
     */
    public static final int viewIdLowerD2 = 2131364601;
    public static final int viewIdLowerE2 = 2131364602;
    public static final int viewIdLowerF2 = 2131364604;
    public static final int viewIdLowerG2 = 2131364605;
    public static final int viewIdLowerH2 = 2131364606;
    public static final int viewIdLowerI2 = 2131364607;
    public static final int viewIdLowerJ2 = 2131364624;
    public static final int viewIdLowerK2 = 2131364633;
    public static final int viewIdLowerL2 = 2131364637;
    public static final int viewIdLowerM2 = 2131364647;
    public static final int viewIdLowerN2 = 2131364655;
    public static final int viewIdLowerO2 = 2131364677;
    public static final int viewIdLowerP2 = 2131364709;
    public static final int viewIdLowerQ2 = 2131364714;
    public static final int viewIdLowerR2 = 2131364749;
    public static final int viewIdLowerS2 = 2131364750;
    /**
     * viewIdLowerT2, viewIdLowerU2 and viewIdLowerV2 are three consecutive numbers, 2131364801 to
     * 2131364803.
     */
    public static final int viewIdLowerT2 = 2131364801;
    public static final int viewIdLowerU2 = 2131364802;
    public static final int viewIdLowerV2 = 2131364803;
    public static final int viewIdLowerW2 = 2131364812;
    public static final int viewIdLowerX2 = 2131364817;
    public static final int viewIdLowerY2 = 2131364825;
    public static final int viewIdLowerZ2 = 2131364863;

    /**
     * The last lower-case run stops at I3: nine fields from 2131365263 to 2131365370, with no J3
     * to Z3. viewIdLowerI3 holds the largest literal in the class.
     */
    public static final int viewIdLowerA3 = 2131365263;
    public static final int viewIdLowerB3 = 2131365277;
    public static final int viewIdLowerC3 = 2131365315;
    public static final int viewIdLowerD3 = 2131365318;
    public static final int viewIdLowerE3 = 2131365332;
    public static final int viewIdLowerF3 = 2131365333;
    public static final int viewIdLowerG3 = 2131365347;
    /**
     * viewIdLowerH3 and viewIdLowerI3 are neighbours, 2131365369 and 2131365370, as are
     * viewIdLowerE3 and viewIdLowerF3 a few lines up.
     */
    public static final int viewIdLowerH3 = 2131365369;
    public static final int viewIdLowerI3 = 2131365370;

    // Looked up by name in R.
    public static final int actionBar = R.id.actionBar;
    /**
     * Each field from here on copies the R.id entry with the same name, and its value is whatever
     * the resource build assigns. A field compiles only while an id with exactly that name exists
     * in the app's resources.
     */
    public static final int address = R.id.address;
    public static final int albumButton = R.id.albumButton;
    public static final int allCategoryText = R.id.allCategoryText;
    public static final int avatar = R.id.avatar;
    public static final int backButton = R.id.backButton;
    public static final int backImage = R.id.backImage;
    public static final int bannerLayout = R.id.bannerLayout;
    public static final int bottomDivider = R.id.bottomDivider;
    public static final int cancelButton = R.id.cancelButton;
    /**
     * The fields are sorted by the character codes of their names, so a name comes right before
     * the longer names that start with it. That is why category precedes categoryFifthText and the
     * rest of the category group.
     */
    public static final int category = R.id.category;
    /**
     * Ordinal words sort as text, not by number. The order is categoryFifthText, then the First
     * fields, categoryFourthText, the Second fields, categorySixthText and the Third fields.
     */
    public static final int categoryFifthText = R.id.categoryFifthText;
    public static final int categoryFirstGradientView = R.id.categoryFirstGradientView;
    public static final int categoryFirstImage = R.id.categoryFirstImage;
    public static final int categoryFirstLayout = R.id.categoryFirstLayout;
    public static final int categoryFirstText = R.id.categoryFirstText;
    public static final int categoryFourthText = R.id.categoryFourthText;
    public static final int categoryList = R.id.categoryList;
    public static final int categoryName = R.id.categoryName;
    public static final int categoryPager = R.id.categoryPager;
    public static final int categoryProgress = R.id.categoryProgress;
    public static final int categoryRecyclerView = R.id.categoryRecyclerView;
    public static final int categorySecondGradientView = R.id.categorySecondGradientView;
    public static final int categorySecondImage = R.id.categorySecondImage;
    public static final int categorySecondLayout = R.id.categorySecondLayout;
    public static final int categorySecondText = R.id.categorySecondText;
    public static final int categorySixthText = R.id.categorySixthText;
    public static final int categoryThirdImage = R.id.categoryThirdImage;
    public static final int categoryThirdText = R.id.categoryThirdText;
    public static final int categoryTitle = R.id.categoryTitle;
    public static final int checkBox = R.id.checkBox;
    /**
     * checkBoxOne, checkBoxThree and checkBoxTwo follow the same text order. frameLayout,
     * radioButton and relativeLayout below are ordered the same way.
     */
    public static final int checkBoxOne = R.id.checkBoxOne;
    public static final int checkBoxThree = R.id.checkBoxThree;
    public static final int checkBoxTwo = R.id.checkBoxTwo;
    public static final int chooseVideoTitle = R.id.chooseVideoTitle;
    public static final int clickCount = R.id.clickCount;
    public static final int commentImageFirst = R.id.commentImageFirst;
    public static final int commentImageSecond = R.id.commentImageSecond;
    public static final int commentLayoutTop = R.id.commentLayoutTop;
    public static final int commentRecyclerView = R.id.commentRecyclerView;
    public static final int commentView = R.id.commentView;
    public static final int confirmButton = R.id.confirmButton;
    public static final int content = R.id.content;
    public static final int contentLayout = R.id.contentLayout;
    public static final int contentText = R.id.contentText;
    public static final int countInfoView = R.id.countInfoView;
    public static final int countLayout = R.id.countLayout;
    public static final int countText = R.id.countText;
    public static final int dialogImage = R.id.dialogImage;
    public static final int divider = R.id.divider;
    /**
     * et_content and et_title keep their underscore spelling because each has to match the R.id
     * name it reads.
     */
    public static final int et_content = R.id.et_content;
    public static final int et_title = R.id.et_title;
    public static final int expandIcon = R.id.expandIcon;
    public static final int expressAdView = R.id.expressAdView;
    /**
     * The f_location fields come before face_view because the underscore has a lower character
     * code than a lower-case letter.
     */
    public static final int f_location_close_back = R.id.f_location_close_back;
    public static final int f_location_info_tip = R.id.f_location_info_tip;
    public static final int f_location_list = R.id.f_location_list;
    public static final int f_location_progress = R.id.f_location_progress;
    public static final int f_location_search = R.id.f_location_search;
    public static final int f_location_to_fill = R.id.f_location_to_fill;
    public static final int face_view = R.id.face_view;
    public static final int fansText = R.id.fansText;
    public static final int favoriteIcon = R.id.favoriteIcon;
    public static final int fifthText = R.id.fifthText;
    public static final int firstImage = R.id.firstImage;
    public static final int firstPosterView = R.id.firstPosterView;
    public static final int firstText = R.id.firstText;
    public static final int flashButton = R.id.flashButton;
    public static final int floorText = R.id.floorText;
    public static final int flowLayout = R.id.flowLayout;
    public static final int followText = R.id.followText;
    public static final int footerIcon = R.id.footerIcon;
    public static final int footerLayout = R.id.footerLayout;
    public static final int fourthText = R.id.fourthText;
    public static final int frameLayoutOne = R.id.frameLayoutOne;
    public static final int frameLayoutThree = R.id.frameLayoutThree;
    public static final int frameLayoutTwo = R.id.frameLayoutTwo;
    public static final int gradientView = R.id.gradientView;
    public static final int headerView = R.id.headerView;
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int imageContainer = R.id.imageContainer;
    public static final int imageCount = R.id.imageCount;
    public static final int imageList = R.id.imageList;
    public static final int imageViewFirst = R.id.imageViewFirst;
    public static final int imageViewOne = R.id.imageViewOne;
    public static final int imageViewSecond = R.id.imageViewSecond;
    public static final int infoFirstCheckBox = R.id.infoFirstCheckBox;
    public static final int infoFirstText = R.id.infoFirstText;
    public static final int infoFrameLayout = R.id.infoFrameLayout;
    public static final int infoImage = R.id.infoImage;
    public static final int infoImageViewTwo = R.id.infoImageViewTwo;
    public static final int infoLayout = R.id.infoLayout;
    public static final int infoLayoutTwo = R.id.infoLayoutTwo;
    public static final int infoSecondCheckBox = R.id.infoSecondCheckBox;
    public static final int infoSecondText = R.id.infoSecondText;
    /**
     * infoTextView runs 1, 10, 12 and then 2 to 9 because the names are compared as text. There is
     * no infoTextView11 field, so a new one would go between infoTextView10 and infoTextView12.
     */
    public static final int infoTextView1 = R.id.infoTextView1;
    public static final int infoTextView10 = R.id.infoTextView10;
    public static final int infoTextView12 = R.id.infoTextView12;
    public static final int infoTextView2 = R.id.infoTextView2;
    public static final int infoTextView3 = R.id.infoTextView3;
    public static final int infoTextView4 = R.id.infoTextView4;
    public static final int infoTextView5 = R.id.infoTextView5;
    public static final int infoTextView6 = R.id.infoTextView6;
    public static final int infoTextView7 = R.id.infoTextView7;
    public static final int infoTextView8 = R.id.infoTextView8;
    public static final int infoTextView9 = R.id.infoTextView9;
    public static final int infoView = R.id.infoView;
    /**
     * ivDeleteVideo sits before iv_back because an upper-case letter has a lower character code
     * than the underscore.
     */
    public static final int ivDeleteVideo = R.id.ivDeleteVideo;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_face = R.id.iv_face;
    public static final int iv_link_video = R.id.iv_link_video;
    public static final int iv_picture = R.id.iv_picture;
    public static final int iv_record = R.id.iv_record;
    public static final int iv_reward = R.id.iv_reward;
    public static final int iv_tab_indicator = R.id.iv_tab_indicator;
    public static final int iv_video = R.id.iv_video;
    public static final int layoutContainer = R.id.layoutContainer;
    public static final int layoutFirst = R.id.layoutFirst;
    public static final int layoutLeft = R.id.layoutLeft;
    public static final int layoutRight = R.id.layoutRight;
    public static final int layoutSecond = R.id.layoutSecond;
    public static final int layoutThird = R.id.layoutThird;
    /**
     * layoutTop comes before layout_address for the same reason: upper-case T sorts before the
     * underscore.
     */
    public static final int layoutTop = R.id.layoutTop;
    public static final int layout_address = R.id.layout_address;
    public static final int layout_category = R.id.layout_category;
    public static final int layout_city = R.id.layout_city;
    public static final int layout_post_content = R.id.layout_post_content;
    public static final int layout_root = R.id.layout_root;
    public static final int layout_tools = R.id.layout_tools;
    public static final int leftContainer = R.id.leftContainer;
    public static final int likeCount = R.id.likeCount;
    public static final int likeCountText = R.id.likeCountText;
    public static final int likeText = R.id.likeText;
    public static final int linkVideoDelete = R.id.linkVideoDelete;
    public static final int linkVideoWeb = R.id.linkVideoWeb;
    public static final int loadMoreText = R.id.loadMoreText;
    public static final int loadingFooter = R.id.loadingFooter;
    public static final int locationList = R.id.locationList;
    public static final int locationName = R.id.locationName;
    public static final int locationProgress = R.id.locationProgress;
    public static final int lowerCommentRecyclerView = R.id.lowerCommentRecyclerView;
    public static final int lowerCommentView = R.id.lowerCommentView;
    public static final int mediaContainer = R.id.mediaContainer;
    public static final int moreIcon = R.id.moreIcon;
    public static final int nameText = R.id.nameText;
    public static final int navView = R.id.navView;
    public static final int nickname = R.id.nickname;
    public static final int noDataButton = R.id.noDataButton;
    public static final int picture = R.id.picture;
    public static final int pictureDelete = R.id.pictureDelete;
    public static final int postCategoryTitle = R.id.postCategoryTitle;
    /**
     * postText precedes posterDivider because upper-case T sorts before lower-case e.
     */
    public static final int postText = R.id.postText;
    public static final int posterDivider = R.id.posterDivider;
    public static final int posterImageViewFour = R.id.posterImageViewFour;
    public static final int posterImageViewThree = R.id.posterImageViewThree;
    public static final int posterImageViewTwo = R.id.posterImageViewTwo;
    public static final int posterLayout = R.id.posterLayout;
    public static final int posterProgressBar = R.id.posterProgressBar;
    public static final int posterScrollView = R.id.posterScrollView;
    public static final int posterSecondImage = R.id.posterSecondImage;
    public static final int posterText = R.id.posterText;
    /**
     * posterTextView has fields for 1, 2 and 4 only, and no posterTextView3.
     */
    public static final int posterTextView1 = R.id.posterTextView1;
    public static final int posterTextView2 = R.id.posterTextView2;
    public static final int posterTextView4 = R.id.posterTextView4;
    public static final int previewContainer = R.id.previewContainer;
    public static final int primaryText = R.id.primaryText;
    public static final int publishDate = R.id.publishDate;
    /**
     * qrCodeView and qrcodeImage differ only in the case of one letter. They read two separate
     * R.id names, so confusing them still compiles.
     */
    public static final int qrCodeView = R.id.qrCodeView;
    public static final int qrcodeImage = R.id.qrcodeImage;
    public static final int radioButtonOne = R.id.radioButtonOne;
    public static final int radioButtonThree = R.id.radioButtonThree;
    public static final int radioButtonTwo = R.id.radioButtonTwo;
    public static final int radioGroup = R.id.radioGroup;
    public static final int recordButton = R.id.recordButton;
    public static final int recordContainer = R.id.recordContainer;
    public static final int recordDelete = R.id.recordDelete;
    public static final int recordGif = R.id.recordGif;
    public static final int recordTime = R.id.recordTime;
    public static final int recordTimeline = R.id.recordTimeline;
    public static final int recordWaveLeft = R.id.recordWaveLeft;
    public static final int recordWaveRight = R.id.recordWaveRight;
    /**
     * recyclerView, recyclerViewOne and recyclerViewTwo read three different R.id entries, and the
     * plain name sorts first.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int recyclerViewOne = R.id.recyclerViewOne;
    public static final int recyclerViewTwo = R.id.recyclerViewTwo;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int relativeLayoutOne = R.id.relativeLayoutOne;
    public static final int relativeLayoutTwo = R.id.relativeLayoutTwo;
    public static final int reply = R.id.reply;
    public static final int replyContainer = R.id.replyContainer;
    public static final int replyCount = R.id.replyCount;
    public static final int replyCountText = R.id.replyCountText;
    public static final int replyInput = R.id.replyInput;
    public static final int replyView = R.id.replyView;
    public static final int richText = R.id.richText;
    public static final int rightContainer = R.id.rightContainer;
    public static final int rootLayout = R.id.rootLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int searchBack = R.id.searchBack;
    public static final int searchButton = R.id.searchButton;
    public static final int searchHint = R.id.searchHint;
    public static final int searchInput = R.id.searchInput;
    public static final int secondImage = R.id.secondImage;
    public static final int secondPosterView = R.id.secondPosterView;
    /**
     * secondText sorts before secondaryText because upper-case T comes before lower-case a.
     */
    public static final int secondText = R.id.secondText;
    public static final int secondaryText = R.id.secondaryText;
    public static final int selectAddressTitle = R.id.selectAddressTitle;
    public static final int shadowLayout = R.id.shadowLayout;
    /**
     * share, shareIcon and shareText come before sharedTextView because upper-case letters sort
     * before lower-case d.
     */
    public static final int share = R.id.share;
    public static final int shareIcon = R.id.shareIcon;
    public static final int shareText = R.id.shareText;
    public static final int sharedTextView = R.id.sharedTextView;
    /**
     * shimmerView precedes shimmer_layout because upper-case V sorts before the underscore.
     */
    public static final int shimmerView = R.id.shimmerView;
    public static final int shimmer_layout = R.id.shimmer_layout;
    public static final int singleImage = R.id.singleImage;
    public static final int spacer = R.id.spacer;
    public static final int subCategoryList = R.id.subCategoryList;
    public static final int switchCameraButton = R.id.switchCameraButton;
    public static final int tabIcon = R.id.tabIcon;
    public static final int tabLabel = R.id.tabLabel;
    public static final int tabLayout = R.id.tabLayout;
    public static final int thirdImage = R.id.thirdImage;
    public static final int thirdText = R.id.thirdText;
    public static final int threadText = R.id.threadText;
    public static final int time = R.id.time;
    public static final int timeText = R.id.timeText;
    public static final int tipText = R.id.tipText;
    /**
     * title, titleBar and titleText are three separate R.id entries, and the bare name sorts
     * first.
     */
    public static final int title = R.id.title;
    public static final int titleBar = R.id.titleBar;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int topLayout = R.id.topLayout;
    public static final int tv_address = R.id.tv_address;
    public static final int tv_category = R.id.tv_category;
    public static final int tv_city = R.id.tv_city;
    public static final int tv_post = R.id.tv_post;
    public static final int tv_tab_title = R.id.tv_tab_title;
    /**
     * tv_title precedes type because v sorts before y at the second character.
     */
    public static final int tv_title = R.id.tv_title;
    public static final int type = R.id.type;
    public static final int uploadButton = R.id.uploadButton;
    /**
     * userName and username are two separate R.id names that differ only in the case of N. A
     * mix-up between them compiles and reads the other id.
     */
    public static final int userName = R.id.userName;
    public static final int username = R.id.username;
    public static final int videoAddressTitle = R.id.videoAddressTitle;
    public static final int videoContainer = R.id.videoContainer;
    public static final int videoCover = R.id.videoCover;
    public static final int videoDuration = R.id.videoDuration;
    public static final int videoList = R.id.videoList;
    public static final int videoPlayer = R.id.videoPlayer;
    public static final int videoThumbnail = R.id.videoThumbnail;
    public static final int videoUrlInput = R.id.videoUrlInput;
    public static final int viewPager = R.id.viewPager;
    /**
     * webView ends the list because its name sorts highest, so a new name belongs after it only if
     * it sorts after webView.
     */
    public static final int webView = R.id.webView;
}
