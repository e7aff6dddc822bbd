package app.res2;

/**
 * Compile-time int constants used as view IDs. Java copies each value into the classes that read
 * it, so a changed value reaches a caller only when that caller is recompiled.
 */
public final class ViewIds{

    /**
     * Within each block the values rise from one line to the next. Keep that order when adding
     * entries so the blocks stay easy to scan.
     */
    public static final int viewIdA = 2131362387;
    public static final int viewIdB = 2131362400;
    public static final int viewIdC = 2131362410;
    public static final int viewIdD = 2131362414;
    public static final int viewIdE = 2131362417;
    public static final int viewIdF = 2131362435;
    public static final int viewIdG = 2131362437;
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
    public static final int viewIdU = 2131362561;
    public static final int viewIdV = 2131362565;
    public static final int viewIdW = 2131362572;
    public static final int viewIdX = 2131362575;
    public static final int viewIdY = 2131362577;
    public static final int viewIdZ = 2131362582;


    /**
     * This block continues the same naming pattern with a 0 suffix. Its values come after the
     * previous block's.
     */
    public static final int viewIdA0 = 2131362941;
    public static final int viewIdB0 = 2131362983;
    public static final int viewIdC0 = 2131362999;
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
    public static final int viewIdZ0 = 2131363358;


    /**
     * This block uses a 1 suffix, and its values come after the 0 block's.
     */
    public static final int viewIdA1 = 2131363884;
    public static final int viewIdB1 = 2131363926;
    public static final int viewIdC1 = 2131363959;
    public static final int viewIdD1 = 2131363973;
    public static final int viewIdE1 = 2131363977;
    public static final int viewIdF1 = 2131364023;
    public static final int viewIdG1 = 2131364042;
    public static final int viewIdH1 = 2131364061;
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
    public static final int viewIdZ1 = 2131364427;


    /**
     * This block uses a 2 suffix, and its values come after the 1 block's.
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
    public static final int viewIdZ2 = 2131365232;



    /**
     * The Lower series is a separate naming sequence. Its first block starts below every value in
     * the upper series above.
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
    public static final int viewIdLowerV = 2131362355;
    public static final int viewIdLowerW = 2131362356;
    public static final int viewIdLowerX = 2131362372;
    public static final int viewIdLowerY = 2131362377;
    public static final int viewIdLowerZ = 2131362386;

    /**
     * This block uses a 0 suffix, and its values come after the previous Lower block's.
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
     * This block uses a 1 suffix, and its values come after the Lower 0 block's.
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
    public static final int viewIdLowerZ1 = 2131363869;

    /**
     * This block uses a 2 suffix, and its values come after the Lower 1 block's.
     */
    public static final int viewIdLowerA2 = 2131364467;
    public static final int viewIdLowerB2 = 2131364532;
    public static final int viewIdLowerC2 = 2131364598;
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
    public static final int viewIdLowerT2 = 2131364801;
    public static final int viewIdLowerU2 = 2131364802;
    public static final int viewIdLowerV2 = 2131364803;
    public static final int viewIdLowerW2 = 2131364812;
    public static final int viewIdLowerX2 = 2131364817;
    public static final int viewIdLowerY2 = 2131364825;
    public static final int viewIdLowerZ2 = 2131364863;

    /**
     * This block uses a 3 suffix and holds only A through I. Its values are the highest in the
     * class.
     */
    public static final int viewIdLowerA3 = 2131365263;
    public static final int viewIdLowerB3 = 2131365277;
    public static final int viewIdLowerC3 = 2131365315;
    public static final int viewIdLowerD3 = 2131365318;
    public static final int viewIdLowerE3 = 2131365332;
    public static final int viewIdLowerF3 = 2131365333;
    public static final int viewIdLowerG3 = 2131365347;
    public static final int viewIdLowerH3 = 2131365369;
    public static final int viewIdLowerI3 = 2131365370;

}
