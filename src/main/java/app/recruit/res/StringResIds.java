package app.recruit.res;

// Strings without a known use are named after their resource ids.
public final class StringResIds {
    /**
     * Each value is the decimal form of the hex id in its name, e.g. 0x7f110127 = 2131820839. The
     * ids change if resources are regenerated.
     */
    public static final int string7f110127 = 2131820839;
    /**
     * Same value as TextResIds.secondTextId.
     */
    public static final int string7f110346 = 2131821382;
    public static final int string7f110560 = 2131821920;
    public static final int string7f110128 = 2131820840;
    public static final int string7f110347 = 2131821383;
    public static final int string7f11056c = 2131821932;
    public static final int string7f110155 = 2131820885;
    public static final int string7f11034d = 2131821389;
    public static final int string7f11056f = 2131821935;
    public static final int string7f110156 = 2131820886;
    public static final int string7f110352 = 2131821394;
    public static final int string7f1105bc = 2131822012;
    public static final int string7f110158 = 2131820888;
    public static final int string7f110353 = 2131821395;
    public static final int string7f1105eb = 2131822059;
    public static final int string7f11015a = 2131820890;
    public static final int string7f110357 = 2131821399;
    public static final int string7f1105ff = 2131822079;
    public static final int string7f110197 = 2131820951;
    public static final int string7f110359 = 2131821401;
    public static final int string7f110603 = 2131822083;
    public static final int string7f110198 = 2131820952;
    public static final int string7f110363 = 2131821411;
    public static final int string7f110609 = 2131822089;
    public static final int string7f11019a = 2131820954;
    public static final int string7f110364 = 2131821412;
    public static final int string7f11060a = 2131822090;
    public static final int string7f11019c = 2131820956;
    public static final int string7f110367 = 2131821415;
    public static final int string7f11019d = 2131820957;
    public static final int string7f110369 = 2131821417;
    public static final int string7f11019e = 2131820958;
    public static final int string7f11039a = 2131821466;
    public static final int string7f1101a4 = 2131820964;
    public static final int string7f1103b7 = 2131821495;
    public static final int string7f1101ad = 2131820973;
    public static final int string7f1103ba = 2131821498;
    public static final int string7f1101ae = 2131820974;
    public static final int string7f1103d9 = 2131821529;
    public static final int string7f1101af = 2131820975;
    public static final int string7f1103db = 2131821531;
    public static final int string7f1101e0 = 2131821024;
    public static final int string7f1103dc = 2131821532;
    public static final int string7f1101e1 = 2131821025;
    public static final int string7f1103e5 = 2131821541;
    public static final int string7f110205 = 2131821061;
    public static final int string7f1103ea = 2131821546;
    public static final int string7f110211 = 2131821073;
    public static final int string7f110407 = 2131821575;
    public static final int string7f11021f = 2131821087;
    public static final int string7f11040a = 2131821578;
    public static final int string7f11022b = 2131821099;
    public static final int string7f110414 = 2131821588;
    public static final int string7f11022c = 2131821100;
    public static final int string7f110421 = 2131821601;
    public static final int string7f11022d = 2131821101;
    public static final int string7f110423 = 2131821603;
    public static final int string7f11026b = 2131821163;
    public static final int string7f110439 = 2131821625;
    public static final int string7f11026d = 2131821165;
    /**
     * Named entry read by RecruitInfoView as the fallback campaign label; 2131821644 is
     * 0x7f11044c.
     */
    public static final int recruitCampaignText = 2131821644;
    public static final int string7f110044 = 2131820612;
    public static final int string7f11026e = 2131821166;
    public static final int string7f11044d = 2131821645;
    public static final int string7f110052 = 2131820626;
    public static final int string7f110280 = 2131821184;
    public static final int string7f11044f = 2131821647;
    public static final int string7f110054 = 2131820628;
    public static final int string7f110282 = 2131821186;
    public static final int string7f110450 = 2131821648;
    public static final int string7f110055 = 2131820629;
    public static final int string7f11028b = 2131821195;
    public static final int string7f110453 = 2131821651;
    public static final int string7f11005a = 2131820634;
    public static final int string7f11028c = 2131821196;
    public static final int string7f110454 = 2131821652;
    public static final int string7f11005b = 2131820635;
    public static final int string7f11028f = 2131821199;
    public static final int string7f110455 = 2131821653;
    public static final int string7f11007a = 2131820666;
    public static final int string7f110290 = 2131821200;
    public static final int string7f110478 = 2131821688;
    public static final int string7f11008e = 2131820686;
    public static final int string7f110293 = 2131821203;
    public static final int string7f11047f = 2131821695;
    public static final int string7f110096 = 2131820694;
    public static final int string7f1102a3 = 2131821219;
    public static final int string7f110480 = 2131821696;
    public static final int string7f110097 = 2131820695;
    public static final int string7f1102a5 = 2131821221;
    public static final int string7f110481 = 2131821697;
    public static final int string7f1100a6 = 2131820710;
    public static final int string7f1102aa = 2131821226;
    public static final int string7f110482 = 2131821698;
    public static final int string7f1100eb = 2131820779;
    public static final int string7f1102b1 = 2131821233;
    public static final int string7f110497 = 2131821719;
    public static final int string7f1100ec = 2131820780;
    public static final int string7f1102b2 = 2131821234;
    public static final int string7f110498 = 2131821720;
    public static final int string7f1100ee = 2131820782;
    public static final int string7f1102b3 = 2131821235;
    public static final int string7f110499 = 2131821721;
    public static final int string7f1100ef = 2131820783;
    public static final int string7f1102b8 = 2131821240;
    public static final int string7f1104ae = 2131821742;
    public static final int string7f1100f9 = 2131820793;
    public static final int string7f1102bf = 2131821247;
    public static final int string7f1104b2 = 2131821746;
    public static final int string7f110104 = 2131820804;
    public static final int string7f1102c6 = 2131821254;
    public static final int string7f1104ba = 2131821754;
    public static final int string7f110105 = 2131820805;
    public static final int string7f1102e4 = 2131821284;
    public static final int string7f1104bf = 2131821759;
    public static final int string7f110112 = 2131820818;
    public static final int string7f1102e5 = 2131821285;
    public static final int string7f1104cf = 2131821775;
    public static final int string7f11011d = 2131820829;
    public static final int string7f1102e7 = 2131821287;
    public static final int string7f1104d4 = 2131821780;
    public static final int string7f11011e = 2131820830;
    public static final int string7f11033a = 2131821370;
    public static final int string7f1104f3 = 2131821811;
    public static final int string7f11011f = 2131820831;
    public static final int string7f11033d = 2131821373;
    public static final int string7f1104f7 = 2131821815;
    public static final int string7f110120 = 2131820832;
    public static final int string7f11033e = 2131821374;
    public static final int string7f1104f8 = 2131821816;
    public static final int string7f110121 = 2131820833;
    public static final int string7f110341 = 2131821377;
    public static final int string7f11051f = 2131821855;
    public static final int string7f110122 = 2131820834;
    /**
     * Named entry read by RecruitInfoView as the fallback news label; 2131821379 is 0x7f110343.
     */
    public static final int newsText = 2131821379;
    public static final int string7f110522 = 2131821858;
    public static final int string7f110123 = 2131820835;
    public static final int string7f110345 = 2131821381;
    public static final int string7f110559 = 2131821913;
}
