/*
 * Holds the user-interface strings that the server sends as one JSON object whose property names
 * are numeric strings. Gson copies each property onto a private String field through
 * @SerializedName, and any key the payload omits leaves its field null. Callers read the values
 * through getters. Most return the stored string exactly as it arrived. Others first run it
 * through PlaceholderUtils.formatPlaceholders on every call, since the formatted result is never
 * stored. getTextReadNum is the one getter that checks for null, and getAll and getTextAll both
 * read the same field.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import app.keyboard.PlaceholderUtils;

/**
 * UI texts delivered by the server, keyed by numeric ids.
 */
public class TextSiteConfigResp {

    /**
     * Gson fills this from the JSON property named exactly "9". Names are compared as strings, so
     * a payload key "09" or a number-typed key would not reach it. The class has no setters;
     * values arrive only through Gson's reflective field assignment after the implicit no-argument
     * constructor leaves every field null. Both getAll and getTextAll return this field, so a
     * change here affects both call paths.
     */
    @SerializedName("9")
    private String all;

    @SerializedName("3")
    private String conToolBookStore;

    @SerializedName("2")
    private String conToolBusStation;

    @SerializedName("6")
    private String conToolGasStation;

    @SerializedName("4")
    private String conToolGym;

    @SerializedName("1")
    private String conToolHospital;

    /**
     * Key "0" is the smallest id here. It is still a string property name in the JSON, so the
     * payload must spell it "0" for this field to be filled.
     */
    @SerializedName("0")
    private String conToolMarket;

    @SerializedName("8")
    private String conToolPark;

    @SerializedName("7")
    private String conToolPoliceStation;

    @SerializedName("5")
    private String conToolServiceHall;

    /**
     * This block uses keys "88" to "91", away from the consecutive low ids above. Gson does not
     * care about gaps or ordering; each key only has to match its property name exactly and appear
     * on one field.
     */
    @SerializedName("90")
    private String initHint;

    @SerializedName("91")
    private String networkErrorHint;

    /**
     * Unlike the neighbouring initHint and networkErrorHint, this value is returned through
     * PlaceholderUtils.formatPlaceholders by its getter, so it is the one field in this block
     * whose raw text is never handed out as sent.
     */
    @SerializedName("89")
    private String newestVersion;

    @SerializedName("88")
    private String skip;

    /**
     * The tab fields take keys "10" to "16". If the server sends a JSON number or boolean rather
     * than a string for such a key, Gson's String adapter turns it into its text form (12 becomes
     * "12"). A nested object or array instead throws JsonSyntaxException and aborts the whole
     * parse.
     */
    @SerializedName("13")
    private String tabEnterpriseRecruit;

    @SerializedName("10")
    private String tabEstateRecommend;

    @SerializedName("12")
    private String tabEstateRent;

    @SerializedName("11")
    private String tabEstateResold;

    @SerializedName("16")
    private String tabNewestResume;

    @SerializedName("15")
    private String tabShortApply;

    @SerializedName("14")
    private String tabShortRecruit;

    /**
     * From here the fields follow the text prefix, still in name order, with keys from "17" upward
     * but not in sequence. A payload key that matches no field is skipped by Gson, and a key
     * mapped to explicit JSON null leaves its field null, the same as an absent key.
     */
    @SerializedName("606")
    private String textATooLate;

    @SerializedName("289")
    private String textAd;

    @SerializedName("260")
    private String textAddFriend;

    @SerializedName("272")
    private String textAddFriendFailed;

    @SerializedName("271")
    private String textAddFriendSuccess;

    /**
     * Read back only through getTextAge, which formats it with PlaceholderUtils before returning.
     * The raw key "50" string is never exposed by this class.
     */
    @SerializedName("50")
    private String textAge;

    @SerializedName("261")
    private String textAgree;

    @SerializedName("489")
    private String textAgreePolicyAndUseFunction;

    @SerializedName("521")
    private String textAgreePrivacyAndProtocol;

    @SerializedName("454")
    private String textAirTicket;

    @SerializedName("93")
    private String textAlbum;

    @SerializedName("285")
    private String textAllChannel;

    @SerializedName("585")
    private String textAllCountOfReply;

    @SerializedName("545")
    private String textAllDataLoaded;

    @SerializedName("581")
    private String textAllLeftMessage;

    @SerializedName("128")
    private String textAllPics;

    @SerializedName("546")
    private String textAllRead;

    @SerializedName("586")
    private String textAllReply;

    @SerializedName("711")
    private String textAm0To6;

    @SerializedName("712")
    private String textAm6To12;

    @SerializedName("259")
    private String textApplyAddFriend;

    @SerializedName("267")
    private String textApplyMsg;

    @SerializedName("667")
    private String textArea;

    @SerializedName("215")
    private String textAveragePriceUnitEN;

    @SerializedName("143")
    private String textBack;

    @SerializedName("317")
    private String textBackCamera;

    @SerializedName("183")
    private String textBaiduMap;

    @SerializedName("658")
    private String textBargainKuangHuan;

    @SerializedName("674")
    private String textBargainSuccessJustNow;

    @SerializedName("318")
    private String textBeauty;

    @SerializedName("373")
    private String textBeingTuanCount;

    @SerializedName("151")
    private String textBountyAnswerHint;

    @SerializedName("680")
    private String textBrand;

    @SerializedName("541")
    private String textBrandSelection;

    @SerializedName("464")
    private String textBrowse;

    @SerializedName("234")
    private String textBusiness;

    @SerializedName("599")
    private String textBusinessHomepage;

    @SerializedName("200")
    private String textBuySellRentRental;

    @SerializedName("700")
    private String textBySales;

    @SerializedName("577")
    private String textCallPhone;

    @SerializedName("192")
    private String textCallPhonePermission;

    @SerializedName("610")
    private String textCameHere;

    @SerializedName("194")
    private String textCameraPermission;

    @SerializedName("238")
    private String textCameraStoragePermission;

    @SerializedName("147")
    private String textCancel;

    @SerializedName("314")
    private String textCannotSelectPicInVideo;

    @SerializedName("313")
    private String textCannotSelectVideoInPic;

    @SerializedName("597")
    private String textCannotUpSelfHint;

    @SerializedName("94")
    private String textCapture;

    /**
     * The key here is the four-digit string "3120", while every neighbour uses at most three
     * digits. Gson still matches it as an exact string, so the server payload must carry a
     * property named "3120" for this field to be set; otherwise getTextCapture15Seconds returns
     * null.
     */
    @SerializedName("3120")
    private String textCapture15Seconds;

    /**
     * Key "321" belongs to this field alone. It sits next to the "3120" field above, and both keys
     * have to stay distinct for Gson to accept the class.
     */
    @SerializedName("321")
    private String textCapture60Seconds;

    @SerializedName("269")
    private String textCaptureAndShot;

    @SerializedName("322")
    private String textCaptureRetry;

    @SerializedName("326")
    private String textCaptureVideoRetry;

    @SerializedName("497")
    private String textCarNews;

    @SerializedName("456")
    private String textCarRental;

    @SerializedName("54")
    private String textCareerNews;

    @SerializedName("347")
    private String textCategory;

    @SerializedName("573")
    private String textCertificateBusiness;

    @SerializedName("576")
    private String textChat;

    @SerializedName("186")
    private String textCheckAndUpdate;

    @SerializedName("330")
    private String textCheckCurrentCity;

    @SerializedName("243")
    private String textCheckIn;

    @SerializedName("661")
    private String textChiHeWanLe;

    @SerializedName("175")
    private String textChiHuang;

    @SerializedName("104")
    private String textChooseAddressHint;

    @SerializedName("92")
    private String textChooseAlbumStyle;

    @SerializedName("103")
    private String textChooseCategoryHint;

    @SerializedName("105")
    private String textChooseCityHint;

    @SerializedName("694")
    private String textChooseFromPhoneAlbum;

    @SerializedName("163")
    private String textChooseVideo;

    @SerializedName("69")
    private String textCityAtivity;

    @SerializedName("671")
    private String textCityBuy;

    @SerializedName("710")
    private String textCityDelivery;

    @SerializedName("23")
    private String textCityResold;

    @SerializedName("690")
    private String textCitySent;

    @SerializedName("74")
    private String textClassifiedInfo;

    @SerializedName("75")
    private String textClassifiedInfoAds;

    @SerializedName("556")
    private String textClear;

    @SerializedName("555")
    private String textClearAll;

    @SerializedName("557")
    private String textClearTitle;

    @SerializedName("157")
    private String textClickAndStartRecord;

    @SerializedName("487")
    private String textClickAndViewDetail;

    @SerializedName("290")
    private String textClickStart;

    @SerializedName("569")
    private String textCollect;

    @SerializedName("550")
    private String textComment;

    @SerializedName("349")
    private String textCommodity;

    @SerializedName("631")
    private String textCommodityCategory;

    @SerializedName("22")
    private String textConTool;

    @SerializedName("283")
    private String textConcern;

    @SerializedName("148")
    private String textConfirm;

    @SerializedName("323")
    private String textConfirmDeleteLastVideoPart;

    @SerializedName("529")
    private String textConfirmLogin;

    @SerializedName("588")
    private String textConfirmNotFollow;

    @SerializedName("663")
    private String textConsume;

    @SerializedName("291")
    private String textContinueLive;

    @SerializedName("343")
    private String textCopyLink;

    @SerializedName("344")
    private String textCopySuccess;

    @SerializedName("537")
    private String textCountDownRetry;

    @SerializedName("642")
    private String textCountOfAllCommodity;

    @SerializedName("624")
    private String textCountOfCollect;

    @SerializedName("653")
    private String textCountOfHasPin;

    @SerializedName("636")
    private String textCountOfHasSale;

    @SerializedName("406")
    private String textCountOfInLive;

    @SerializedName("396")
    private String textCountOfJia;

    @SerializedName("683")
    private String textCountOfJianHasSale;

    @SerializedName("385")
    private String textCountOfParticipateDiscuss;

    @SerializedName("665")
    private String textCountOfPeopleHasFollowed;

    @SerializedName("568")
    private String textCountOfPersonCollect;

    @SerializedName("540")
    private String textCountOfPersonFollow;

    @SerializedName("608")
    private String textCountOfPersonGetRed;

    @SerializedName("486")
    private String textCountOfPersonSign;

    @SerializedName("443")
    private String textCountOfPersonSigned;

    @SerializedName("397")
    private String textCountOfTiao;

    @SerializedName("435")
    private String textCountOfYongCheInfo;

    @SerializedName("688")
    private String textCoupons;

    @SerializedName("98")
    private String textCurrentLocCity;

    @SerializedName("593")
    private String textCurrentPassword;

    @SerializedName("199")
    private String textCustomerPhone;

    @SerializedName("637")
    private String textDaoDian;

    @SerializedName("114")
    private String textDataException;

    @SerializedName("62")
    private String textDating;

    @SerializedName("64")
    private String textDatingAds;

    @SerializedName("213")
    private String textDeal;

    @SerializedName("204")
    private String textDelegateDirectly;

    @SerializedName("324")
    private String textDelete;

    @SerializedName("85")
    private String textDelivered;

    @SerializedName("256")
    private String textDeliveryDuration;

    @SerializedName("254")
    private String textDeliveryPrice;

    @SerializedName("226")
    private String textDial;

    @SerializedName("417")
    private String textDialTelePhone;

    @SerializedName("345")
    private String textDisagree;

    @SerializedName("587")
    private String textDisclaimer;

    @SerializedName("258")
    private String textDiscountInfo;

    @SerializedName("413")
    private String textDiscountValue;

    @SerializedName("706")
    private String textDistanceToNearest;

    @SerializedName("116")
    private String textDownloadMapHint;

    @SerializedName("437")
    private String textDriverLookForCargo;

    @SerializedName("425")
    private String textDriverPublishTripHint;

    @SerializedName("419")
    private String textEndPoint;

    @SerializedName("34")
    private String textEndSale;

    @SerializedName("591")
    private String textEnterPasswordAtHere;

    @SerializedName("664")
    private String textEnterShop;

    @SerializedName("209")
    private String textEnterStore;

    @SerializedName("678")
    private String textEnvironmentSpecial;

    @SerializedName("42")
    private String textEstateAvgPrice;

    @SerializedName("214")
    private String textEstateMarketNews;

    @SerializedName("197")
    private String textEstateNews;

    @SerializedName("26")
    private String textEstatePriceUnit;

    @SerializedName("27")
    private String textEstateSize;

    @SerializedName("41")
    private String textEstateTotalPrice;

    @SerializedName("423")
    private String textEverydayStart;

    @SerializedName("282")
    private String textEveryonesConcern;

    @SerializedName("445")
    private String textExcellentOrganizer;

    @SerializedName("52")
    private String textExcpectLocation;

    @SerializedName("325")
    private String textExit;

    @SerializedName("51")
    private String textExpectPosition;

    @SerializedName("579")
    private String textExtensionAtOnce;

    @SerializedName("402")
    private String textFactory;

    @SerializedName("551")
    private String textFans;

    @SerializedName("125")
    private String textFast;

    @SerializedName("176")
    private String textFenTao;

    @SerializedName("95")
    private String textFile;

    @SerializedName("149")
    private String textFillInBounty;

    @SerializedName("300")
    private String textFillInContactPhone;

    @SerializedName("107")
    private String textFillInPostContent;

    @SerializedName("302")
    private String textFillInReportHint;

    @SerializedName("106")
    private String textFillInTitle;

    @SerializedName("121")
    private String textFilter;

    @SerializedName("669")
    private String textFilterCityBusiness;

    @SerializedName("196")
    private String textFindCommunity;

    @SerializedName("387")
    private String textFindEnterprise;

    @SerializedName("650")
    private String textFindGood;

    @SerializedName("651")
    private String textFindGoodDesc;

    @SerializedName("201")
    private String textFindManager;

    @SerializedName("388")
    private String textFindTalents;

    @SerializedName("153")
    private String textFinish;

    @SerializedName("161")
    private String textFinishPicNum;

    @SerializedName("257")
    private String textFirstDiscountInfo;

    @SerializedName("319")
    private String textFlashLight;

    @SerializedName("65")
    private String textFlashSale;

    @SerializedName("86")
    private String textFlashSaleHourField;

    @SerializedName("654")
    private String textFlashSaleQiang;

    @SerializedName("353")
    private String textFlashSalesHour;

    @SerializedName("364")
    private String textFlashSecKill;

    @SerializedName("296")
    private String textFollowSuccess;

    @SerializedName("87")
    private String textForFree;

    @SerializedName("31")
    private String textForSale;

    @SerializedName("517")
    private String textForgetPassword;

    @SerializedName("508")
    private String textFreeReservation;

    @SerializedName("686")
    private String textFreeShipForWholeShop;

    @SerializedName("691")
    private String textFreeShipping;

    @SerializedName("365")
    private String textFromTheEndOfField;

    @SerializedName("316")
    private String textFrontCamera;

    @SerializedName("255")
    private String textFullReduction;

    @SerializedName("228")
    private String textFullTimeJob;

    @SerializedName("29")
    private String textFullView;

    @SerializedName("184")
    private String textGaodeMap;

    @SerializedName("404")
    private String textGarage;

    @SerializedName("698")
    private String textGeneralSort;

    @SerializedName("592")
    private String textGetItNow;

    @SerializedName("620")
    private String textGetRedFailed;

    @SerializedName("395")
    private String textGoAndSee;

    @SerializedName("374")
    private String textGoPurchase;

    @SerializedName("189")
    private String textGoSetting;

    @SerializedName("281")
    private String textGoSpecific;

    @SerializedName("548")
    private String textGoToTurnOn;

    @SerializedName("626")
    private String textGoToUse;

    @SerializedName("250")
    private String textGoodChoiceForYou;

    @SerializedName("707")
    private String textGoodReviewsFirst;

    @SerializedName("185")
    private String textGoogleMap;

    @SerializedName("600")
    private String textGrabRed;

    @SerializedName("453")
    private String textGroupTour;

    @SerializedName("370")
    private String textGroupTuanAd;

    @SerializedName("371")
    private String textGroupTuanSuccess;

    @SerializedName("614")
    private String textGuarantee;

    @SerializedName("177")
    private String textHaiLan;

    @SerializedName("284")
    private String textHasConcern;

    @SerializedName("670")
    private String textHasFilterCityBusiness;

    @SerializedName("603")
    private String textHasGrabRed;

    @SerializedName("578")
    private String textHasInvalid;

    @SerializedName("646")
    private String textHasSale;

    @SerializedName("220")
    private String textHasSaveImageToAlbum;

    @SerializedName("375")
    private String textHasTuanCount;

    @SerializedName("409")
    private String textHighQualityBusiness;

    @SerializedName("677")
    private String textHighestPrice;

    @SerializedName("60")
    private String textHistorySearch;

    @SerializedName("407")
    private String textHomeDSearchHint;

    @SerializedName("634")
    private String textHomeDelivery;

    @SerializedName("274")
    private String textHomepage;

    @SerializedName("178")
    private String textHongRun;

    @SerializedName("173")
    private String textHot;

    @SerializedName("484")
    private String textHotCourse;

    @SerializedName("384")
    private String textHotDiscussPost;

    @SerializedName("369")
    private String textHotGroupTuan;

    @SerializedName("446")
    private String textHotHuoDong;

    @SerializedName("358")
    private String textHotRank;

    @SerializedName("476")
    private String textHotRecommend;

    @SerializedName("61")
    private String textHotSearch;

    @SerializedName("506")
    private String textHotService;

    @SerializedName("380")
    private String textHotTopic;

    @SerializedName("648")
    private String textHotTuanGou;

    @SerializedName("649")
    private String textHotTuanGouDesc;

    @SerializedName("500")
    private String textHotVehicleModel;

    @SerializedName("451")
    private String textHotelOrHomeStay;

    @SerializedName("205")
    private String textHouseActivity;

    @SerializedName("38")
    private String textHouseInfo;

    @SerializedName("40")
    private String textHouseMap;

    @SerializedName("692")
    private String textHui;

    @SerializedName("179")
    private String textHuiBai;

    @SerializedName("442")
    private String textHuoDong;

    @SerializedName("49")
    private String textHurry;

    @SerializedName("338")
    private String textIKnow;

    @SerializedName("539")
    private String textIWantSettle;

    @SerializedName("415")
    private String textIamDriver;

    @SerializedName("132")
    private String textImage;

    @SerializedName("247")
    private String textImagePost;

    @SerializedName("79")
    private String textImgNum;

    @SerializedName("174")
    private String textImgOriginal;

    @SerializedName("187")
    private String textInDownload;

    @SerializedName("657")
    private String textInHotPin;

    @SerializedName("656")
    private String textInHotSale;

    @SerializedName("167")
    private String textInLiveDuration;

    @SerializedName("227")
    private String textInLoading;

    @SerializedName("100")
    private String textInLocate;

    @SerializedName("115")
    private String textInLocateHint;

    @SerializedName("673")
    private String textInOpening;

    @SerializedName("110")
    private String textInParse;

    @SerializedName("662")
    private String textInSearchImage;

    @SerializedName("633")
    private String textInStoreOffers;

    @SerializedName("328")
    private String textInUpload;

    @SerializedName("112")
    private String textInUploadPic;

    @SerializedName("108")
    private String textInUploadVideo;

    @SerializedName("113")
    private String textInUploadVoice;

    @SerializedName("20")
    private String textInfoCommentNum;

    @SerializedName("611")
    private String textInfoDetail;

    @SerializedName("21")
    private String textInfoPublishTime;

    @SerializedName("565")
    private String textInfoTotalCount;

    @SerializedName("699")
    private String textInputKeyword;

    @SerializedName("514")
    private String textInputServiceKeyword;

    @SerializedName("481")
    private String textInstitution;

    @SerializedName("381")
    private String textInteractiveDating;

    @SerializedName("208")
    private String textIntermediaryStore;

    @SerializedName("77")
    private String textItemPrice;

    @SerializedName("644")
    private String textJianCountOfHasPin;

    @SerializedName("180")
    private String textJingDian;

    @SerializedName("82")
    private String textJobApplyRecruit;

    @SerializedName("83")
    private String textJobApplyRecruitAds;

    @SerializedName("46")
    private String textJobHunting;

    @SerializedName("66")
    private String textJobRecruit;

    @SerializedName("457")
    private String textJourneyVideo;

    @SerializedName("643")
    private String textKan;

    @SerializedName("570")
    private String textLeaveMessage;

    @SerializedName("693")
    private String textLiShen;

    @SerializedName("19")
    private String textLifeInfo;

    @SerializedName("392")
    private String textLifeService;

    @SerializedName("133")
    private String textLikeOperateHint;

    @SerializedName("292")
    private String textLiveCharsLimit;

    @SerializedName("171")
    private String textLiveExitHint;

    @SerializedName("341")
    private String textLiveGiftMsg;

    @SerializedName("339")
    private String textLiveImageMsg;

    @SerializedName("340")
    private String textLiveRedPacketMsg;

    @SerializedName("342")
    private String textLiveRewardMsg;

    @SerializedName("170")
    private String textLiveTimeExpired;

    @SerializedName("582")
    private String textLoadMoreLeftMessage;

    @SerializedName("99")
    private String textLocRetry;

    @SerializedName("393")
    private String textLocalBusiness;

    @SerializedName("560")
    private String textLocalNews;

    @SerializedName("562")
    private String textLocalNewsDesc;

    @SerializedName("660")
    private String textLocalYouhui;

    @SerializedName("268")
    private String textLocation;

    @SerializedName("191")
    private String textLocationPermission;

    @SerializedName("531")
    private String textLoginErrorHint;

    @SerializedName("102")
    private String textLoginFirstHint;

    @SerializedName("524")
    private String textLoginUsernameHint;

    @SerializedName("294")
    private String textLongAndRecord;

    @SerializedName("616")
    private String textLongPressIdentifyQrcode;

    @SerializedName("432")
    private String textLookForCargo;

    @SerializedName("434")
    private String textLookForCargoCar;

    @SerializedName("67")
    private String textLookForJob;

    @SerializedName("431")
    private String textLookForPassenger;

    @SerializedName("433")
    private String textLookForPassengerCar;

    @SerializedName("676")
    private String textLowestPrice;

    @SerializedName("181")
    private String textMaiCha;

    @SerializedName("346")
    private String textMall;

    @SerializedName("39")
    private String textManager;

    @SerializedName("334")
    private String textMaxRewardsLimit;

    /**
     * Key "287" feeds getTextMediaNum, which returns it without PlaceholderUtils formatting even
     * though many other count-style texts in this class are formatted on read.
     */
    @SerializedName("287")
    private String textMediaNum;

    @SerializedName("275")
    private String textMessage;

    @SerializedName("618")
    private String textMessageMaxOf200Words;

    @SerializedName("553")
    private String textMessageNoDataHint;

    @SerializedName("43")
    private String textMonthRental;

    @SerializedName("252")
    private String textMonthSales;

    @SerializedName("68")
    private String textMore;

    @SerializedName("542")
    private String textMoreBrand;

    @SerializedName("625")
    private String textMoreCategory;

    @SerializedName("498")
    private String textMoreNews;

    @SerializedName("496")
    private String textMoreOfflineStore;

    @SerializedName("494")
    private String textMorePersonalCars;

    @SerializedName("516")
    private String textMoreService;

    @SerializedName("198")
    private String textMortgageCalculation;

    @SerializedName("288")
    private String textMy;

    @SerializedName("310")
    private String textMyAlbum;

    @SerializedName("277")
    private String textMyPage;

    @SerializedName("515")
    private String textNannyMother;

    @SerializedName("117")
    private String textNaviSomeWhere;

    @SerializedName("567")
    private String textNearby;

    @SerializedName("63")
    private String textNearbyDynamic;

    @SerializedName("410")
    private String textNearbyFood;

    @SerializedName("427")
    private String textNetworkOffline;

    @SerializedName("428")
    private String textNetworkRefreshHint;

    @SerializedName("37")
    private String textNewHouse;

    @SerializedName("705")
    private String textNewShop;

    @SerializedName("504")
    private String textNewest;

    @SerializedName("368")
    private String textNewestBusiness;

    @SerializedName("53")
    private String textNewestEnterprise;

    @SerializedName("246")
    private String textNewestPost;

    @SerializedName("223")
    private String textNewestRecommendEnterprise;

    @SerializedName("224")
    private String textNewestRecruitPosition;

    @SerializedName("233")
    private String textNewestSettleStore;

    @SerializedName("286")
    private String textNews;

    @SerializedName("630")
    private String textNextCategory;

    @SerializedName("17")
    private String textNoData;

    @SerializedName("635")
    private String textNoFoundRelatedCommodityAndChangeKeywordToTry;

    @SerializedName("162")
    private String textNoLocation;

    @SerializedName("580")
    private String textNoMessageLeft;

    @SerializedName("430")
    private String textNoMore;

    @SerializedName("684")
    private String textNoRating;

    @SerializedName("424")
    private String textNoRelatedResults;

    @SerializedName("612")
    private String textNoRelatedResultsAndChangeKeywordTry;

    @SerializedName("182")
    private String textNongLie;

    @SerializedName("124")
    private String textNormal;

    @SerializedName("575")
    private String textNotCertificate;

    @SerializedName("558")
    private String textNotificationNoDataHint;

    @SerializedName("304")
    private String textNumberOfComment;

    @SerializedName("355")
    private String textNumberOfCommodity;

    @SerializedName("361")
    private String textNumberOfCommoditySales;

    @SerializedName("311")
    private String textNumberOfPhotos;

    @SerializedName("652")
    private String textNumberOfPin;

    @SerializedName("306")
    private String textNumberOfReply;

    @SerializedName("307")
    private String textNumberOfSameCommodity;

    @SerializedName("645")
    private String textNumberOfTuan;

    @SerializedName("401")
    private String textOfficeBuilding;

    @SerializedName("495")
    private String textOfflineStore;

    @SerializedName("559")
    private String textOkNews;

    @SerializedName("561")
    private String textOkNewsDesc;

    @SerializedName("168")
    private String textOnLineNum;

    @SerializedName("32")
    private String textOnSale;

    @SerializedName("503")
    private String textOnSaleCount;

    @SerializedName("134")
    private String textOnTheDirectionalStealth;

    @SerializedName("452")
    private String textOneDayTour;

    @SerializedName("523")
    private String textOneKeyLogin;

    @SerializedName("144")
    private String textOnlineVideoAddress;

    @SerializedName("640")
    private String textOnlyLeft;

    @SerializedName("709")
    private String textOpenFor24Hours;

    @SerializedName("372")
    private String textOpenTuan;

    @SerializedName("681")
    private String textOpeningTime;

    @SerializedName("333")
    private String textOtherMoneyRewards;

    @SerializedName("628")
    private String textOutOfDateTime;

    @SerializedName("33")
    private String textOutOfSale;

    @SerializedName("273")
    private String textOverallNav;

    @SerializedName("111")
    private String textParseFailed;

    @SerializedName("229")
    private String textPartTimeJob;

    @SerializedName("440")
    private String textPassengerPublishTripHint;

    @SerializedName("436")
    private String textPassengerWithItem;

    @SerializedName("416")
    private String textPassengerYongChe;

    @SerializedName("532")
    private String textPasswordLogin;

    @SerializedName("145")
    private String textPasteVideoUrl;

    @SerializedName("703")
    private String textPayOnDelivery;

    @SerializedName("217")
    private String textPending;

    @SerializedName("47")
    private String textPeopleHunting;

    @SerializedName("235")
    private String textPerson;

    @SerializedName("244")
    private String textPersonReadNum;

    @SerializedName("493")
    private String textPersonalVehicle;

    @SerializedName("28")
    private String textPhone;

    @SerializedName("572")
    private String textPhoneContact;

    @SerializedName("533")
    private String textPhoneLogin;

    @SerializedName("689")
    private String textPinTuan;

    @SerializedName("696")
    private String textPinTuanSpecial;

    @SerializedName("150")
    private String textPleaseFillIn;

    @SerializedName("527")
    private String textPleaseInputCorrectPhoneNumber;

    @SerializedName("525")
    private String textPleaseInputPassword;

    @SerializedName("526")
    private String textPleaseInputPhoneNumber;

    @SerializedName("530")
    private String textPleaseInputUsernameHint;

    @SerializedName("528")
    private String textPleaseInputVerifyCode;

    @SerializedName("127")
    private String textPleaseWait;

    @SerializedName("713")
    private String textPm12To18;

    @SerializedName("714")
    private String textPm18To24;

    @SerializedName("359")
    private String textPopularRank;

    @SerializedName("138")
    private String textPost;

    @SerializedName("159")
    private String textPostCategory;

    @SerializedName("140")
    private String textPostContentHint;

    @SerializedName("242")
    private String textPostSearchHint;

    @SerializedName("164")
    private String textPostSuccess;

    @SerializedName("139")
    private String textPostTitleHint;

    @SerializedName("239")
    private String textPostUserCount;

    @SerializedName("240")
    private String textPostViewCount;

    @SerializedName("231")
    private String textPractiseJob;

    @SerializedName("312")
    private String textPreview;

    @SerializedName("701")
    private String textPriceAscending;

    @SerializedName("702")
    private String textPriceDescending;

    @SerializedName("78")
    private String textPriceNegotiate;

    @SerializedName("216")
    private String textPricePending;

    @SerializedName("675")
    private String textPriceRange;

    @SerializedName("335")
    private String textPrivacyGuide;

    @SerializedName("336")
    private String textPrivacyTip1;

    @SerializedName("337")
    private String textPrivacyTip2;

    @SerializedName("607")
    private String textPrizeHasArrive;

    @SerializedName("383")
    private String textProfessionalMatcher;

    @SerializedName("119")
    private String textPublish;

    @SerializedName("584")
    private String textPublishCountOfInfo;

    @SerializedName("137")
    private String textPublishPost;

    @SerializedName("426")
    private String textPublishTrip;

    @SerializedName("295")
    private String textPublishVideoHint;

    @SerializedName("444")
    private String textQi;

    @SerializedName("647")
    private String textQiangGou;

    @SerializedName("483")
    private String textQualityCertification;

    @SerializedName("655")
    private String textQuan;

    @SerializedName("589")
    private String textQueren;

    @SerializedName("522")
    private String textQuickLogin;

    @SerializedName("126")
    private String textQuiteFast;

    @SerializedName("122")
    private String textQuiteSlow;

    @SerializedName("455")
    private String textRailwayTicket;

    /**
     * Key "218" is the one field whose getter checks for null before formatting. A payload without
     * this property therefore yields an empty string from getTextReadNum rather than null.
     */
    @SerializedName("218")
    private String textReadNum;

    @SerializedName("574")
    private String textRealCertificate;

    @SerializedName("510")
    private String textRealPrice;

    @SerializedName("382")
    private String textRecVIP;

    @SerializedName("627")
    private String textReceive;

    @SerializedName("535")
    private String textReceiveVerifyCode;

    @SerializedName("666")
    private String textRecentDealCount;

    @SerializedName("408")
    private String textRecentOrderCount;

    @SerializedName("422")
    private String textRecentStart;

    @SerializedName("441")
    private String textRecommend;

    @SerializedName("56")
    private String textRecommendBusiness;

    @SerializedName("80")
    private String textRecommendBusinessAds;

    @SerializedName("25")
    private String textRecommendEstate;

    @SerializedName("695")
    private String textRecommendForYou;

    @SerializedName("270")
    private String textRecommendFriend;

    @SerializedName("236")
    private String textRecommendInfo;

    @SerializedName("237")
    private String textRecommendStore;

    @SerializedName("245")
    private String textRecommendTop;

    @SerializedName("376")
    private String textRecommendTuan;

    @SerializedName("377")
    private String textRecommendTuanAd;

    @SerializedName("499")
    private String textRecommendVehicleModel;

    @SerializedName("155")
    private String textRecord;

    @SerializedName("152")
    private String textRecordAgaign;

    @SerializedName("193")
    private String textRecordAndCameraPermission;

    @SerializedName("190")
    private String textRecordPermisson;

    @SerializedName("101")
    private String textRecordTimeTooShort;

    @SerializedName("45")
    private String textRecruitApply;

    @SerializedName("386")
    private String textRecruitCampaign;

    @SerializedName("222")
    private String textRecruitSearchHint;

    @SerializedName("602")
    private String textRedFrom;

    @SerializedName("619")
    private String textRedHasGetHint;

    @SerializedName("622")
    private String textRedHasGetOut;

    @SerializedName("605")
    private String textRedHasOut;

    @SerializedName("604")
    private String textRedKeTiXian;

    @SerializedName("595")
    private String textRedMotivationHint;

    @SerializedName("609")
    private String textRedPrize;

    @SerializedName("429")
    private String textRefresh;

    @SerializedName("136")
    private String textRefuseToOpemAlbum;

    @SerializedName("135")
    private String textRefuseToOpenDynamic;

    @SerializedName("538")
    private String textRegisterOffHint;

    @SerializedName("596")
    private String textRelatedRecommend;

    @SerializedName("210")
    private String textRent;

    @SerializedName("36")
    private String textRentHouse;

    @SerializedName("71")
    private String textRentHouseRes;

    @SerializedName("72")
    private String textRentHouseResAds;

    @SerializedName("44")
    private String textRentSize;

    @SerializedName("583")
    private String textReply;

    @SerializedName("309")
    private String textReplySomeone;

    @SerializedName("298")
    private String textReport;

    @SerializedName("299")
    private String textReportSomeOneVideo;

    @SerializedName("188")
    private String textRequestPermission;

    @SerializedName("55")
    private String textReruitPositionNum;

    @SerializedName("509")
    private String textReservationFee;

    @SerializedName("613")
    private String textReset;

    @SerializedName("35")
    private String textResoldHouse;

    @SerializedName("391")
    private String textResoldInfo;

    @SerializedName("232")
    private String textResoldSearchHint;

    @SerializedName("601")
    private String textResou;

    @SerializedName("594")
    private String textRetweetForPrizeHint;

    @SerializedName("297")
    private String textRewards;

    @SerializedName("332")
    private String textRewardsToSomeone;

    @SerializedName("638")
    private String textRob;

    @SerializedName("708")
    private String textSalesFirst;

    @SerializedName("356")
    private String textSalesRank;

    @SerializedName("30")
    private String textSandTable;

    @SerializedName("221")
    private String textSaveImage;

    @SerializedName("617")
    private String textSaveTheImage;

    @SerializedName("202")
    private String textSaveTimeAndConvenient;

    @SerializedName("120")
    private String textSaveToAlbum;

    @SerializedName("172")
    private String textSaySomething;

    @SerializedName("449")
    private String textSceneryTicket;

    @SerializedName("58")
    private String textSearch;

    @SerializedName("158")
    private String textSearchAround;

    @SerializedName("264")
    private String textSearchFriend;

    @SerializedName("59")
    private String textSearchHint;

    @SerializedName("266")
    private String textSearchLocation;

    @SerializedName("632")
    private String textSearchResult;

    @SerializedName("459")
    private String textSeasonalHot;

    @SerializedName("354")
    private String textSecKill;

    @SerializedName("141")
    private String textSelectAddress;

    @SerializedName("536")
    private String textSelectArea;

    @SerializedName("96")
    private String textSelectCity;

    @SerializedName("301")
    private String textSelectReportCategory;

    @SerializedName("315")
    private String textSelectVideo;

    @SerializedName("571")
    private String textSelection;

    @SerializedName("352")
    private String textSelectionActivity;

    @SerializedName("399")
    private String textSelectionBusiness;

    @SerializedName("362")
    private String textSelectionCommodity;

    @SerializedName("659")
    private String textSelectionGoods;

    @SerializedName("461")
    private String textSelectionHotel;

    @SerializedName("390")
    private String textSelectionHouse;

    @SerializedName("478")
    private String textSelectionSet;

    @SerializedName("211")
    private String textSell;

    @SerializedName("263")
    private String textSend;

    @SerializedName("265")
    private String textSendLocation;

    @SerializedName("195")
    private String textSendMsgPermission;

    @SerializedName("262")
    private String textSendToSomeOne;

    @SerializedName("679")
    private String textServiceDiscount;

    @SerializedName("505")
    private String textSettle;

    @SerializedName("566")
    private String textSettleBusiness;

    @SerializedName("293")
    private String textShare;

    @SerializedName("621")
    private String textShareSuccess;

    @SerializedName("687")
    private String textShippingCostStartAt;

    @SerializedName("350")
    private String textShop;

    @SerializedName("348")
    private String textShoppingCart;

    @SerializedName("225")
    private String textShowMore;

    @SerializedName("206")
    private String textSign;

    @SerializedName("447")
    private String textSignImmediately;

    @SerializedName("518")
    private String textSignIn;

    @SerializedName("70")
    private String textSignNum;

    @SerializedName("520")
    private String textSignUp;

    @SerializedName("123")
    private String textSlow;

    @SerializedName("519")
    private String textSmsLogin;

    @SerializedName("685")
    private String textSoSorry;

    @SerializedName("507")
    private String textSoldCount;

    @SerializedName("668")
    private String textSort;

    @SerializedName("308")
    private String textSpeakYourOpinion;

    @SerializedName("249")
    private String textSpecialArea;

    @SerializedName("207")
    private String textSpecialEstate;

    @SerializedName("641")
    private String textSpecialKill;

    @SerializedName("704")
    private String textSpecialPrice;

    @SerializedName("357")
    private String textSpecialRank;

    @SerializedName("280")
    private String textSpecific;

    @SerializedName("460")
    private String textSpotRecommend;

    @SerializedName("329")
    private String textStandard;

    @SerializedName("639")
    private String textStart;

    @SerializedName("439")
    private String textStartOff;

    @SerializedName("418")
    private String textStartPoint;

    @SerializedName("253")
    private String textStartPrice;

    @SerializedName("279")
    private String textSticky;

    @SerializedName("303")
    private String textSubmit;

    @SerializedName("513")
    private String textSuccessSettle;

    @SerializedName("563")
    private String textSystemAnnounce;

    @SerializedName("552")
    private String textSystemNotification;

    @SerializedName("488")
    private String textTable;

    @SerializedName("379")
    private String textTagHot;

    @SerializedName("378")
    private String textTagRec;

    @SerializedName("251")
    private String textTakeOutSearchHint;

    @SerializedName("154")
    private String textTap;

    @SerializedName("130")
    private String textTapAndSpeak;

    @SerializedName("156")
    private String textTapAndStartRecord;

    @SerializedName("212")
    private String textTeam;

    @SerializedName("230")
    private String textTemporaryJob;

    @SerializedName("367")
    private String textTicket;

    @SerializedName("394")
    private String textTieba;

    @SerializedName("400")
    private String textTiebaCommunity;

    @SerializedName("398")
    private String textTimeOfStart;

    @SerializedName("682")
    private String textTimePoint;

    @SerializedName("438")
    private String textTips;

    @SerializedName("363")
    private String textToBeStart;

    @SerializedName("278")
    private String textToastAccountOffline;

    @SerializedName("241")
    private String textTodayPostCount;

    @SerializedName("331")
    private String textToggleCity;

    @SerializedName("48")
    private String textTop;

    @SerializedName("480")
    private String textTopNews;

    @SerializedName("564")
    private String textTotalBrowseCount;

    @SerializedName("590")
    private String textTotalRed;

    @SerializedName("462")
    private String textTourStrategy;

    @SerializedName("463")
    private String textTourVideo;

    @SerializedName("479")
    private String textTravel;

    @SerializedName("450")
    private String textTravelAgency;

    @SerializedName("448")
    private String textTravelSearchHint;

    @SerializedName("366")
    private String textTuanCount;

    @SerializedName("672")
    private String textTuanGou;

    @SerializedName("411")
    private String textTuanRank;

    @SerializedName("547")
    private String textTurnOnNotificationHint;

    @SerializedName("615")
    private String textType;

    @SerializedName("351")
    private String textTypeCommodityKeywords;

    @SerializedName("97")
    private String textTypeSearchCity;

    @SerializedName("131")
    private String textTypeSomething;

    @SerializedName("160")
    private String textTypeTitle;

    @SerializedName("697")
    private String textUnlimitedCategory;

    @SerializedName("549")
    private String textUp;

    @SerializedName("360")
    private String textUpdateEvery12Clock;

    @SerializedName("129")
    private String textUpgradeVIPHint;

    @SerializedName("146")
    private String textUpload;

    @SerializedName("109")
    private String textUploadFailed;

    @SerializedName("623")
    private String textUserHasCancel;

    @SerializedName("534")
    private String textUsernamePasswordLogin;

    @SerializedName("57")
    private String textVideo;

    @SerializedName("405")
    private String textVideoLive;

    @SerializedName("166")
    private String textVideoPathNoEmpty;

    @SerializedName("248")
    private String textVideoPost;

    @SerializedName("327")
    private String textVideoTooFullToDelete;

    @SerializedName("165")
    private String textVideoTooLarge;

    @SerializedName("465")
    private String textViewAll;

    @SerializedName("485")
    private String textViewAllCourses;

    @SerializedName("482")
    private String textViewAllInstitutions;

    @SerializedName("203")
    private String textViewAllManager;

    @SerializedName("305")
    private String textViewComment;

    @SerializedName("554")
    private String textViewDetail;

    @SerializedName("18")
    private String textViewMore;

    @SerializedName("81")
    private String textViewMoreBusiness;

    @SerializedName("73")
    private String textViewMoreHouseRes;

    @SerializedName("76")
    private String textViewMoreInfo;

    @SerializedName("84")
    private String textViewMoreJobs;

    @SerializedName("389")
    private String textViewMoreRecruitJob;

    @SerializedName("169")
    private String textViewNum;

    @SerializedName("544")
    private String textViewmoreBusiness;

    @SerializedName("276")
    private String textVipCenter;

    @SerializedName("458")
    private String textVisa;

    @SerializedName("490")
    private String textWan;

    @SerializedName("491")
    private String textWanBelow;

    @SerializedName("502")
    private String textWanKm;

    @SerializedName("492")
    private String textWanOver;

    @SerializedName("403")
    private String textWareHouse;

    @SerializedName("468")
    private String textWeddingCarRent;

    @SerializedName("473")
    private String textWeddingDV;

    @SerializedName("475")
    private String textWeddingDress;

    @SerializedName("470")
    private String textWeddingFilm;

    @SerializedName("471")
    private String textWeddingHost;

    @SerializedName("466")
    private String textWeddingHotel;

    @SerializedName("472")
    private String textWeddingJewelry;

    @SerializedName("474")
    private String textWeddingMakeup;

    @SerializedName("469")
    private String textWeddingPhoto;

    @SerializedName("467")
    private String textWeddingPlan;

    @SerializedName("543")
    private String textWeeklyHot;

    @SerializedName("512")
    private String textWelcome;

    @SerializedName("511")
    private String textWelcomeSuccessSettle;

    @SerializedName("421")
    private String textWithCargo;

    @SerializedName("420")
    private String textWithPassenger;

    @SerializedName("118")
    private String textWriteATitle;

    @SerializedName("219")
    private String textWriteStoragePermission;

    @SerializedName("501")
    private String textYear;

    @SerializedName("24")
    private String textYellowBook;

    @SerializedName("412")
    private String textYouHui;

    @SerializedName("414")
    private String textYouHuiValue;

    /**
     * The last declared field, key "629". Its getter returns it unformatted, and like every field
     * here it stays null when the server omits the key.
     */
    @SerializedName("629")
    private String textZhe;

    /**
     * Returns the key "9" text untouched. getTextAll reads the same field, so the two getters
     * always agree, including both returning null when the key is absent.
     */
    public String getAll() {
        return all;
    }

    public String getConToolBookStore() {
        return conToolBookStore;
    }

    public String getConToolBusStation() {
        return conToolBusStation;
    }

    public String getConToolGasStation() {
        return conToolGasStation;
    }

    public String getConToolGym() {
        return conToolGym;
    }

    public String getConToolHospital() {
        return conToolHospital;
    }

    public String getConToolMarket() {
        return conToolMarket;
    }

    public String getConToolPark() {
        return conToolPark;
    }

    public String getConToolPoliceStation() {
        return conToolPoliceStation;
    }

    public String getConToolServiceHall() {
        return conToolServiceHall;
    }

    /**
     * Plain accessor for key "90". There is no fallback: if the server did not send it, callers
     * receive null and have to handle that themselves.
     */
    public String getInitHint() {
        return initHint;
    }

    public String getNetworkErrorHint() {
        return networkErrorHint;
    }

    /**
     * Each call passes the key "89" string through PlaceholderUtils.formatPlaceholders and returns
     * that result, so the caller never sees the raw server text. There is no null check first;
     * when the key is absent, null is what the formatter receives. Compare getTextReadNum, which
     * returns an empty string in that case.
     */
    public String getNewestVersion() {
        return PlaceholderUtils.formatPlaceholders(newestVersion);
    }

    /**
     * Returns key "88" as stored. Unlike getNewestVersion just above, no PlaceholderUtils pass
     * runs here.
     */
    public String getSkip() {
        return skip;
    }

    public String getTabEnterpriseRecruit() {
        return tabEnterpriseRecruit;
    }

    public String getTabEstateRecommend() {
        return tabEstateRecommend;
    }

    public String getTabEstateRent() {
        return tabEstateRent;
    }

    public String getTabEstateResold() {
        return tabEstateResold;
    }

    public String getTabNewestResume() {
        return tabNewestResume;
    }

    public String getTabShortApply() {
        return tabShortApply;
    }

    public String getTabShortRecruit() {
        return tabShortRecruit;
    }

    /**
     * From here on, getters that simply return their field give back the deserialized string or
     * null. Only those that call PlaceholderUtils transform the value, and they repeat that
     * transformation on every call.
     */
    public String getTextATooLate() {
        return textATooLate;
    }

    public String getTextAd() {
        return textAd;
    }

    public String getTextAddFriend() {
        return textAddFriend;
    }

    public String getTextAddFriendFailed() {
        return textAddFriendFailed;
    }

    public String getTextAddFriendSuccess() {
        return textAddFriendSuccess;
    }

    /**
     * Formats the key "50" string with PlaceholderUtils.formatPlaceholders on every call rather
     * than once at parse time, so repeated reads repeat the work. A missing key means the
     * formatter is handed null.
     */
    public String getTextAge() {
        return PlaceholderUtils.formatPlaceholders(textAge);
    }

    public String getTextAgree() {
        return textAgree;
    }

    public String getTextAgreePolicyAndUseFunction() {
        return textAgreePolicyAndUseFunction;
    }

    public String getTextAgreePrivacyAndProtocol() {
        return textAgreePrivacyAndProtocol;
    }

    public String getTextAirTicket() {
        return textAirTicket;
    }

    public String getTextAlbum() {
        return textAlbum;
    }

    /**
     * Reads the same field as getAll, key "9", not a separate text field. A JSON payload such as
     * {"9":"X"} makes both this and getAll return "X".
     */
    public String getTextAll() {
        return all;
    }

    public String getTextAllChannel() {
        return textAllChannel;
    }

    /**
     * Formats key "585" through PlaceholderUtils before returning. Its sibling getTextAllReply
     * (key "586") returns its own text without that step, so the two behave differently even
     * though their names look alike.
     */
    public String getTextAllCountOfReply() {
        return PlaceholderUtils.formatPlaceholders(textAllCountOfReply);
    }

    public String getTextAllDataLoaded() {
        return textAllDataLoaded;
    }

    public String getTextAllLeftMessage() {
        return textAllLeftMessage;
    }

    public String getTextAllPics() {
        return textAllPics;
    }

    public String getTextAllRead() {
        return textAllRead;
    }

    /**
     * Returned as stored, with no PlaceholderUtils call, unlike getTextAllCountOfReply just above.
     * Whatever the server sent under key "586" reaches the caller unchanged.
     */
    public String getTextAllReply() {
        return textAllReply;
    }

    /**
     * The digits in this name are not used by any code here; the getter only returns the server
     * string for key "711" unchanged. getTextAm6To12, getTextPm12To18 and getTextPm18To24 work the
     * same way.
     */
    public String getTextAm0To6() {
        return textAm0To6;
    }

    public String getTextAm6To12() {
        return textAm6To12;
    }

    public String getTextApplyAddFriend() {
        return textApplyAddFriend;
    }

    public String getTextApplyMsg() {
        return textApplyMsg;
    }

    public String getTextArea() {
        return textArea;
    }

    /**
     * Runs the key "215" template through PlaceholderUtils.formatPlaceholders and returns the
     * output. The field is not overwritten, so each call starts again from the raw server text.
     */
    public String getTextAveragePriceUnitEN() {
        return PlaceholderUtils.formatPlaceholders(textAveragePriceUnitEN);
    }

    public String getTextBack() {
        return textBack;
    }

    public String getTextBackCamera() {
        return textBackCamera;
    }

    public String getTextBaiduMap() {
        return textBaiduMap;
    }

    public String getTextBargainKuangHuan() {
        return textBargainKuangHuan;
    }

    public String getTextBargainSuccessJustNow() {
        return textBargainSuccessJustNow;
    }

    public String getTextBeauty() {
        return textBeauty;
    }

    /**
     * Formats the key "373" text via PlaceholderUtils on every read. When the server omitted that
     * key, the field is null and that null is passed straight to the formatter.
     */
    public String getTextBeingTuanCount() {
        return PlaceholderUtils.formatPlaceholders(textBeingTuanCount);
    }

    public String getTextBountyAnswerHint() {
        return textBountyAnswerHint;
    }

    public String getTextBrand() {
        return textBrand;
    }

    public String getTextBrandSelection() {
        return textBrandSelection;
    }

    public String getTextBrowse() {
        return textBrowse;
    }

    public String getTextBusiness() {
        return textBusiness;
    }

    public String getTextBusinessHomepage() {
        return textBusinessHomepage;
    }

    public String getTextBuySellRentRental() {
        return textBuySellRentRental;
    }

    public String getTextBySales() {
        return textBySales;
    }

    public String getTextCallPhone() {
        return textCallPhone;
    }

    public String getTextCallPhonePermission() {
        return textCallPhonePermission;
    }

    public String getTextCameHere() {
        return textCameHere;
    }

    public String getTextCameraPermission() {
        return textCameraPermission;
    }

    public String getTextCameraStoragePermission() {
        return textCameraStoragePermission;
    }

    public String getTextCancel() {
        return textCancel;
    }

    public String getTextCannotSelectPicInVideo() {
        return textCannotSelectPicInVideo;
    }

    public String getTextCannotSelectVideoInPic() {
        return textCannotSelectVideoInPic;
    }

    public String getTextCannotUpSelfHint() {
        return textCannotUpSelfHint;
    }

    public String getTextCapture() {
        return textCapture;
    }

    /**
     * Returns the key "3120" field unformatted. Because that key has four digits, a server payload
     * that uses a three-digit id for this text would leave it null.
     */
    public String getTextCapture15Seconds() {
        return textCapture15Seconds;
    }

    /**
     * Returns key "321" as stored, unformatted, just as getTextCapture15Seconds does for its own
     * key.
     */
    public String getTextCapture60Seconds() {
        return textCapture60Seconds;
    }

    public String getTextCaptureAndShot() {
        return textCaptureAndShot;
    }

    public String getTextCaptureRetry() {
        return textCaptureRetry;
    }

    public String getTextCaptureVideoRetry() {
        return textCaptureVideoRetry;
    }

    public String getTextCarNews() {
        return textCarNews;
    }

    public String getTextCarRental() {
        return textCarRental;
    }

    public String getTextCareerNews() {
        return textCareerNews;
    }

    public String getTextCategory() {
        return textCategory;
    }

    public String getTextCertificateBusiness() {
        return textCertificateBusiness;
    }

    public String getTextChat() {
        return textChat;
    }

    public String getTextCheckAndUpdate() {
        return textCheckAndUpdate;
    }

    public String getTextCheckCurrentCity() {
        return textCheckCurrentCity;
    }

    public String getTextCheckIn() {
        return textCheckIn;
    }

    public String getTextChiHeWanLe() {
        return textChiHeWanLe;
    }

    public String getTextChiHuang() {
        return textChiHuang;
    }

    public String getTextChooseAddressHint() {
        return textChooseAddressHint;
    }

    public String getTextChooseAlbumStyle() {
        return textChooseAlbumStyle;
    }

    public String getTextChooseCategoryHint() {
        return textChooseCategoryHint;
    }

    public String getTextChooseCityHint() {
        return textChooseCityHint;
    }

    public String getTextChooseFromPhoneAlbum() {
        return textChooseFromPhoneAlbum;
    }

    public String getTextChooseVideo() {
        return textChooseVideo;
    }

    public String getTextCityAtivity() {
        return textCityAtivity;
    }

    public String getTextCityBuy() {
        return textCityBuy;
    }

    public String getTextCityDelivery() {
        return textCityDelivery;
    }

    public String getTextCityResold() {
        return textCityResold;
    }

    public String getTextCitySent() {
        return textCitySent;
    }

    public String getTextClassifiedInfo() {
        return textClassifiedInfo;
    }

    public String getTextClassifiedInfoAds() {
        return textClassifiedInfoAds;
    }

    public String getTextClear() {
        return textClear;
    }

    public String getTextClearAll() {
        return textClearAll;
    }

    public String getTextClearTitle() {
        return textClearTitle;
    }

    public String getTextClickAndStartRecord() {
        return textClickAndStartRecord;
    }

    public String getTextClickAndViewDetail() {
        return textClickAndViewDetail;
    }

    public String getTextClickStart() {
        return textClickStart;
    }

    public String getTextCollect() {
        return textCollect;
    }

    public String getTextComment() {
        return textComment;
    }

    public String getTextCommodity() {
        return textCommodity;
    }

    public String getTextCommodityCategory() {
        return textCommodityCategory;
    }

    public String getTextConTool() {
        return textConTool;
    }

    public String getTextConcern() {
        return textConcern;
    }

    public String getTextConfirm() {
        return textConfirm;
    }

    public String getTextConfirmDeleteLastVideoPart() {
        return textConfirmDeleteLastVideoPart;
    }

    public String getTextConfirmLogin() {
        return textConfirmLogin;
    }

    public String getTextConfirmNotFollow() {
        return textConfirmNotFollow;
    }

    public String getTextConsume() {
        return textConsume;
    }

    public String getTextContinueLive() {
        return textContinueLive;
    }

    public String getTextCopyLink() {
        return textCopyLink;
    }

    public String getTextCopySuccess() {
        return textCopySuccess;
    }

    /**
     * Formats key "537" through PlaceholderUtils before returning. This is the first getter in a
     * run of CountOf-style accessors that all take the same formatting path.
     */
    public String getTextCountDownRetry() {
        return PlaceholderUtils.formatPlaceholders(textCountDownRetry);
    }

    /**
     * Formats the key "642" text through PlaceholderUtils on each call. Nothing is cached, so any
     * change to PlaceholderUtils affects every later call.
     */
    public String getTextCountOfAllCommodity() {
        return PlaceholderUtils.formatPlaceholders(textCountOfAllCommodity);
    }

    /**
     * Key "624" is returned only after PlaceholderUtils.formatPlaceholders; callers never see the
     * raw string.
     */
    public String getTextCountOfCollect() {
        return PlaceholderUtils.formatPlaceholders(textCountOfCollect);
    }

    /**
     * Passes key "653" through PlaceholderUtils. getTextJianCountOfHasPin reads a different field
     * (key "644") through the same formatter.
     */
    public String getTextCountOfHasPin() {
        return PlaceholderUtils.formatPlaceholders(textCountOfHasPin);
    }

    /**
     * Formats key "636" via PlaceholderUtils. getTextHasSale (key "646") is a separate field
     * returned without formatting.
     */
    public String getTextCountOfHasSale() {
        return PlaceholderUtils.formatPlaceholders(textCountOfHasSale);
    }

    /**
     * Key "406" goes through PlaceholderUtils.formatPlaceholders on every read. An absent key
     * hands the formatter null, since no guard precedes the call.
     */
    public String getTextCountOfInLive() {
        return PlaceholderUtils.formatPlaceholders(textCountOfInLive);
    }

    /**
     * Formats the key "396" text with PlaceholderUtils. The result is computed fresh each time and
     * not stored back into the field.
     */
    public String getTextCountOfJia() {
        return PlaceholderUtils.formatPlaceholders(textCountOfJia);
    }

    /**
     * Key "683" is formatted by PlaceholderUtils before being returned.
     */
    public String getTextCountOfJianHasSale() {
        return PlaceholderUtils.formatPlaceholders(textCountOfJianHasSale);
    }

    /**
     * Returns the key "385" string after PlaceholderUtils formatting.
     */
    public String getTextCountOfParticipateDiscuss() {
        return PlaceholderUtils.formatPlaceholders(textCountOfParticipateDiscuss);
    }

    /**
     * Formats key "665" through PlaceholderUtils. Like the other formatted getters, this makes no
     * null check of its own.
     */
    public String getTextCountOfPeopleHasFollowed() {
        return PlaceholderUtils.formatPlaceholders(textCountOfPeopleHasFollowed);
    }

    /**
     * Formats key "568" through PlaceholderUtils, following the same pattern as
     * getTextCountOfPersonFollow below.
     */
    public String getTextCountOfPersonCollect() {
        return PlaceholderUtils.formatPlaceholders(textCountOfPersonCollect);
    }

    /**
     * Key "540" is passed through PlaceholderUtils.formatPlaceholders before reaching the caller.
     */
    public String getTextCountOfPersonFollow() {
        return PlaceholderUtils.formatPlaceholders(textCountOfPersonFollow);
    }

    /**
     * Formats key "608" with PlaceholderUtils on every call.
     */
    public String getTextCountOfPersonGetRed() {
        return PlaceholderUtils.formatPlaceholders(textCountOfPersonGetRed);
    }

    /**
     * Formats key "486" via PlaceholderUtils. getTextCountOfPersonSigned reads a different key,
     * "443", through the same path.
     */
    public String getTextCountOfPersonSign() {
        return PlaceholderUtils.formatPlaceholders(textCountOfPersonSign);
    }

    /**
     * Key "443" is formatted by PlaceholderUtils before return, independently of
     * getTextCountOfPersonSign.
     */
    public String getTextCountOfPersonSigned() {
        return PlaceholderUtils.formatPlaceholders(textCountOfPersonSigned);
    }

    /**
     * Returns the key "397" text after PlaceholderUtils formatting.
     */
    public String getTextCountOfTiao() {
        return PlaceholderUtils.formatPlaceholders(textCountOfTiao);
    }

    /**
     * Key "435" is formatted through PlaceholderUtils. This is the last formatted getter in the
     * CountOf run; getTextCoupons just below returns its field directly.
     */
    public String getTextCountOfYongCheInfo() {
        return PlaceholderUtils.formatPlaceholders(textCountOfYongCheInfo);
    }

    public String getTextCoupons() {
        return textCoupons;
    }

    public String getTextCurrentLocCity() {
        return textCurrentLocCity;
    }

    public String getTextCurrentPassword() {
        return textCurrentPassword;
    }

    public String getTextCustomerPhone() {
        return textCustomerPhone;
    }

    public String getTextDaoDian() {
        return textDaoDian;
    }

    public String getTextDataException() {
        return textDataException;
    }

    public String getTextDating() {
        return textDating;
    }

    public String getTextDatingAds() {
        return textDatingAds;
    }

    public String getTextDeal() {
        return textDeal;
    }

    public String getTextDelegateDirectly() {
        return textDelegateDirectly;
    }

    public String getTextDelete() {
        return textDelete;
    }

    public String getTextDelivered() {
        return textDelivered;
    }

    /**
     * Formats key "256" through PlaceholderUtils. getTextDeliveryPrice reads key "254" and is
     * formatted the same way.
     */
    public String getTextDeliveryDuration() {
        return PlaceholderUtils.formatPlaceholders(textDeliveryDuration);
    }

    /**
     * Key "254" goes through PlaceholderUtils.formatPlaceholders on every read, with no caching of
     * the formatted text.
     */
    public String getTextDeliveryPrice() {
        return PlaceholderUtils.formatPlaceholders(textDeliveryPrice);
    }

    public String getTextDial() {
        return textDial;
    }

    public String getTextDialTelePhone() {
        return textDialTelePhone;
    }

    public String getTextDisagree() {
        return textDisagree;
    }

    public String getTextDisclaimer() {
        return textDisclaimer;
    }

    /**
     * Formats key "258" via PlaceholderUtils. getTextFirstDiscountInfo (key "257") is formatted
     * too, but it is a separate field.
     */
    public String getTextDiscountInfo() {
        return PlaceholderUtils.formatPlaceholders(textDiscountInfo);
    }

    /**
     * Formats the key "413" text with PlaceholderUtils before returning it.
     */
    public String getTextDiscountValue() {
        return PlaceholderUtils.formatPlaceholders(textDiscountValue);
    }

    /**
     * Returned exactly as received for key "706", with no PlaceholderUtils pass.
     */
    public String getTextDistanceToNearest() {
        return textDistanceToNearest;
    }

    public String getTextDownloadMapHint() {
        return textDownloadMapHint;
    }

    public String getTextDriverLookForCargo() {
        return textDriverLookForCargo;
    }

    public String getTextDriverPublishTripHint() {
        return textDriverPublishTripHint;
    }

    public String getTextEndPoint() {
        return textEndPoint;
    }

    public String getTextEndSale() {
        return textEndSale;
    }

    public String getTextEnterPasswordAtHere() {
        return textEnterPasswordAtHere;
    }

    public String getTextEnterShop() {
        return textEnterShop;
    }

    public String getTextEnterStore() {
        return textEnterStore;
    }

    public String getTextEnvironmentSpecial() {
        return textEnvironmentSpecial;
    }

    /**
     * Key "42" is formatted with PlaceholderUtils. The estate price, unit, size and total getters
     * in this stretch all take this path, while getTextEstateMarketNews and getTextEstateNews
     * return raw text.
     */
    public String getTextEstateAvgPrice() {
        return PlaceholderUtils.formatPlaceholders(textEstateAvgPrice);
    }

    public String getTextEstateMarketNews() {
        return textEstateMarketNews;
    }

    public String getTextEstateNews() {
        return textEstateNews;
    }

    /**
     * Formats key "26" via PlaceholderUtils on each call.
     */
    public String getTextEstatePriceUnit() {
        return PlaceholderUtils.formatPlaceholders(textEstatePriceUnit);
    }

    /**
     * Formats key "27" via PlaceholderUtils. If the key was absent, null reaches the formatter
     * because nothing checks it first.
     */
    public String getTextEstateSize() {
        return PlaceholderUtils.formatPlaceholders(textEstateSize);
    }

    /**
     * Key "41" is returned only after PlaceholderUtils.formatPlaceholders.
     */
    public String getTextEstateTotalPrice() {
        return PlaceholderUtils.formatPlaceholders(textEstateTotalPrice);
    }

    public String getTextEverydayStart() {
        return textEverydayStart;
    }

    public String getTextEveryonesConcern() {
        return textEveryonesConcern;
    }

    public String getTextExcellentOrganizer() {
        return textExcellentOrganizer;
    }

    /**
     * Formats key "52" through PlaceholderUtils; getTextExpectPosition does the same for key "51".
     */
    public String getTextExcpectLocation() {
        return PlaceholderUtils.formatPlaceholders(textExcpectLocation);
    }

    public String getTextExit() {
        return textExit;
    }

    /**
     * Formats key "51" with PlaceholderUtils before returning.
     */
    public String getTextExpectPosition() {
        return PlaceholderUtils.formatPlaceholders(textExpectPosition);
    }

    public String getTextExtensionAtOnce() {
        return textExtensionAtOnce;
    }

    public String getTextFactory() {
        return textFactory;
    }

    public String getTextFans() {
        return textFans;
    }

    public String getTextFast() {
        return textFast;
    }

    public String getTextFenTao() {
        return textFenTao;
    }

    public String getTextFile() {
        return textFile;
    }

    public String getTextFillInBounty() {
        return textFillInBounty;
    }

    public String getTextFillInContactPhone() {
        return textFillInContactPhone;
    }

    public String getTextFillInPostContent() {
        return textFillInPostContent;
    }

    public String getTextFillInReportHint() {
        return textFillInReportHint;
    }

    public String getTextFillInTitle() {
        return textFillInTitle;
    }

    public String getTextFilter() {
        return textFilter;
    }

    public String getTextFilterCityBusiness() {
        return textFilterCityBusiness;
    }

    public String getTextFindCommunity() {
        return textFindCommunity;
    }

    public String getTextFindEnterprise() {
        return textFindEnterprise;
    }

    public String getTextFindGood() {
        return textFindGood;
    }

    public String getTextFindGoodDesc() {
        return textFindGoodDesc;
    }

    public String getTextFindManager() {
        return textFindManager;
    }

    public String getTextFindTalents() {
        return textFindTalents;
    }

    public String getTextFinish() {
        return textFinish;
    }

    /**
     * Formats key "161" via PlaceholderUtils. getTextFinish (key "153") is a different field and
     * is returned raw.
     */
    public String getTextFinishPicNum() {
        return PlaceholderUtils.formatPlaceholders(textFinishPicNum);
    }

    /**
     * Key "257" is passed through PlaceholderUtils.formatPlaceholders on every read.
     */
    public String getTextFirstDiscountInfo() {
        return PlaceholderUtils.formatPlaceholders(textFirstDiscountInfo);
    }

    public String getTextFlashLight() {
        return textFlashLight;
    }

    public String getTextFlashSale() {
        return textFlashSale;
    }

    /**
     * Formats key "86" with PlaceholderUtils. getTextFlashSalesHour reads the separate key "353"
     * through the same formatter.
     */
    public String getTextFlashSaleHourField() {
        return PlaceholderUtils.formatPlaceholders(textFlashSaleHourField);
    }

    public String getTextFlashSaleQiang() {
        return textFlashSaleQiang;
    }

    /**
     * Formats key "353" via PlaceholderUtils. It shares nothing with getTextFlashSaleHourField
     * except the formatting call.
     */
    public String getTextFlashSalesHour() {
        return PlaceholderUtils.formatPlaceholders(textFlashSalesHour);
    }

    public String getTextFlashSecKill() {
        return textFlashSecKill;
    }

    public String getTextFollowSuccess() {
        return textFollowSuccess;
    }

    public String getTextForFree() {
        return textForFree;
    }

    public String getTextForSale() {
        return textForSale;
    }

    public String getTextForgetPassword() {
        return textForgetPassword;
    }

    public String getTextFreeReservation() {
        return textFreeReservation;
    }

    public String getTextFreeShipForWholeShop() {
        return textFreeShipForWholeShop;
    }

    public String getTextFreeShipping() {
        return textFreeShipping;
    }

    public String getTextFromTheEndOfField() {
        return textFromTheEndOfField;
    }

    public String getTextFrontCamera() {
        return textFrontCamera;
    }

    /**
     * Key "255" is formatted with PlaceholderUtils on each call rather than at deserialization.
     */
    public String getTextFullReduction() {
        return PlaceholderUtils.formatPlaceholders(textFullReduction);
    }

    public String getTextFullTimeJob() {
        return textFullTimeJob;
    }

    public String getTextFullView() {
        return textFullView;
    }

    public String getTextGaodeMap() {
        return textGaodeMap;
    }

    public String getTextGarage() {
        return textGarage;
    }

    public String getTextGeneralSort() {
        return textGeneralSort;
    }

    public String getTextGetItNow() {
        return textGetItNow;
    }

    public String getTextGetRedFailed() {
        return textGetRedFailed;
    }

    public String getTextGoAndSee() {
        return textGoAndSee;
    }

    public String getTextGoPurchase() {
        return textGoPurchase;
    }

    public String getTextGoSetting() {
        return textGoSetting;
    }

    public String getTextGoSpecific() {
        return textGoSpecific;
    }

    public String getTextGoToTurnOn() {
        return textGoToTurnOn;
    }

    public String getTextGoToUse() {
        return textGoToUse;
    }

    public String getTextGoodChoiceForYou() {
        return textGoodChoiceForYou;
    }

    public String getTextGoodReviewsFirst() {
        return textGoodReviewsFirst;
    }

    public String getTextGoogleMap() {
        return textGoogleMap;
    }

    public String getTextGrabRed() {
        return textGrabRed;
    }

    public String getTextGroupTour() {
        return textGroupTour;
    }

    public String getTextGroupTuanAd() {
        return textGroupTuanAd;
    }

    public String getTextGroupTuanSuccess() {
        return textGroupTuanSuccess;
    }

    public String getTextGuarantee() {
        return textGuarantee;
    }

    public String getTextHaiLan() {
        return textHaiLan;
    }

    public String getTextHasConcern() {
        return textHasConcern;
    }

    public String getTextHasFilterCityBusiness() {
        return textHasFilterCityBusiness;
    }

    public String getTextHasGrabRed() {
        return textHasGrabRed;
    }

    public String getTextHasInvalid() {
        return textHasInvalid;
    }

    /**
     * Returns key "646" unformatted. getTextCountOfHasSale reads key "636" and formats it instead.
     */
    public String getTextHasSale() {
        return textHasSale;
    }

    public String getTextHasSaveImageToAlbum() {
        return textHasSaveImageToAlbum;
    }

    /**
     * Formats key "375" through PlaceholderUtils. getTextBeingTuanCount and getTextTuanCount
     * format their own keys the same way.
     */
    public String getTextHasTuanCount() {
        return PlaceholderUtils.formatPlaceholders(textHasTuanCount);
    }

    public String getTextHighQualityBusiness() {
        return textHighQualityBusiness;
    }

    public String getTextHighestPrice() {
        return textHighestPrice;
    }

    public String getTextHistorySearch() {
        return textHistorySearch;
    }

    public String getTextHomeDSearchHint() {
        return textHomeDSearchHint;
    }

    public String getTextHomeDelivery() {
        return textHomeDelivery;
    }

    public String getTextHomepage() {
        return textHomepage;
    }

    public String getTextHongRun() {
        return textHongRun;
    }

    public String getTextHot() {
        return textHot;
    }

    public String getTextHotCourse() {
        return textHotCourse;
    }

    public String getTextHotDiscussPost() {
        return textHotDiscussPost;
    }

    public String getTextHotGroupTuan() {
        return textHotGroupTuan;
    }

    public String getTextHotHuoDong() {
        return textHotHuoDong;
    }

    public String getTextHotRank() {
        return textHotRank;
    }

    public String getTextHotRecommend() {
        return textHotRecommend;
    }

    public String getTextHotSearch() {
        return textHotSearch;
    }

    public String getTextHotService() {
        return textHotService;
    }

    public String getTextHotTopic() {
        return textHotTopic;
    }

    public String getTextHotTuanGou() {
        return textHotTuanGou;
    }

    public String getTextHotTuanGouDesc() {
        return textHotTuanGouDesc;
    }

    public String getTextHotVehicleModel() {
        return textHotVehicleModel;
    }

    public String getTextHotelOrHomeStay() {
        return textHotelOrHomeStay;
    }

    public String getTextHouseActivity() {
        return textHouseActivity;
    }

    public String getTextHouseInfo() {
        return textHouseInfo;
    }

    public String getTextHouseMap() {
        return textHouseMap;
    }

    public String getTextHui() {
        return textHui;
    }

    public String getTextHuiBai() {
        return textHuiBai;
    }

    public String getTextHuoDong() {
        return textHuoDong;
    }

    public String getTextHurry() {
        return textHurry;
    }

    public String getTextIKnow() {
        return textIKnow;
    }

    public String getTextIWantSettle() {
        return textIWantSettle;
    }

    public String getTextIamDriver() {
        return textIamDriver;
    }

    public String getTextImage() {
        return textImage;
    }

    public String getTextImagePost() {
        return textImagePost;
    }

    /**
     * Key "79" goes through PlaceholderUtils.formatPlaceholders before return.
     */
    public String getTextImgNum() {
        return PlaceholderUtils.formatPlaceholders(textImgNum);
    }

    public String getTextImgOriginal() {
        return textImgOriginal;
    }

    public String getTextInDownload() {
        return textInDownload;
    }

    public String getTextInHotPin() {
        return textInHotPin;
    }

    public String getTextInHotSale() {
        return textInHotSale;
    }

    /**
     * Formats key "167" via PlaceholderUtils on every call.
     */
    public String getTextInLiveDuration() {
        return PlaceholderUtils.formatPlaceholders(textInLiveDuration);
    }

    public String getTextInLoading() {
        return textInLoading;
    }

    public String getTextInLocate() {
        return textInLocate;
    }

    public String getTextInLocateHint() {
        return textInLocateHint;
    }

    public String getTextInOpening() {
        return textInOpening;
    }

    public String getTextInParse() {
        return textInParse;
    }

    public String getTextInSearchImage() {
        return textInSearchImage;
    }

    public String getTextInStoreOffers() {
        return textInStoreOffers;
    }

    public String getTextInUpload() {
        return textInUpload;
    }

    public String getTextInUploadPic() {
        return textInUploadPic;
    }

    public String getTextInUploadVideo() {
        return textInUploadVideo;
    }

    public String getTextInUploadVoice() {
        return textInUploadVoice;
    }

    /**
     * Formats key "20" with PlaceholderUtils. getTextInfoPublishTime (key "21") follows the same
     * path.
     */
    public String getTextInfoCommentNum() {
        return PlaceholderUtils.formatPlaceholders(textInfoCommentNum);
    }

    public String getTextInfoDetail() {
        return textInfoDetail;
    }

    /**
     * Key "21" is returned after PlaceholderUtils formatting, recomputed on each call.
     */
    public String getTextInfoPublishTime() {
        return PlaceholderUtils.formatPlaceholders(textInfoPublishTime);
    }

    /**
     * Returns key "565" as stored. Despite the count-like name, no PlaceholderUtils step runs
     * here.
     */
    public String getTextInfoTotalCount() {
        return textInfoTotalCount;
    }

    public String getTextInputKeyword() {
        return textInputKeyword;
    }

    public String getTextInputServiceKeyword() {
        return textInputServiceKeyword;
    }

    public String getTextInstitution() {
        return textInstitution;
    }

    public String getTextInteractiveDating() {
        return textInteractiveDating;
    }

    public String getTextIntermediaryStore() {
        return textIntermediaryStore;
    }

    /**
     * Formats key "77" through PlaceholderUtils before returning.
     */
    public String getTextItemPrice() {
        return PlaceholderUtils.formatPlaceholders(textItemPrice);
    }

    /**
     * Formats key "644" via PlaceholderUtils. It is separate from getTextCountOfHasPin, which
     * reads key "653".
     */
    public String getTextJianCountOfHasPin() {
        return PlaceholderUtils.formatPlaceholders(textJianCountOfHasPin);
    }

    public String getTextJingDian() {
        return textJingDian;
    }

    public String getTextJobApplyRecruit() {
        return textJobApplyRecruit;
    }

    public String getTextJobApplyRecruitAds() {
        return textJobApplyRecruitAds;
    }

    public String getTextJobHunting() {
        return textJobHunting;
    }

    public String getTextJobRecruit() {
        return textJobRecruit;
    }

    public String getTextJourneyVideo() {
        return textJourneyVideo;
    }

    public String getTextKan() {
        return textKan;
    }

    public String getTextLeaveMessage() {
        return textLeaveMessage;
    }

    public String getTextLiShen() {
        return textLiShen;
    }

    public String getTextLifeInfo() {
        return textLifeInfo;
    }

    public String getTextLifeService() {
        return textLifeService;
    }

    public String getTextLikeOperateHint() {
        return textLikeOperateHint;
    }

    public String getTextLiveCharsLimit() {
        return textLiveCharsLimit;
    }

    public String getTextLiveExitHint() {
        return textLiveExitHint;
    }

    /**
     * Formats key "341" with PlaceholderUtils. Among the live-message getters nearby, only this
     * one and getTextLiveRewardMsg take this path.
     */
    public String getTextLiveGiftMsg() {
        return PlaceholderUtils.formatPlaceholders(textLiveGiftMsg);
    }

    /**
     * Returned as received for key "339", without the PlaceholderUtils pass used by
     * getTextLiveGiftMsg.
     */
    public String getTextLiveImageMsg() {
        return textLiveImageMsg;
    }

    /**
     * Key "340" is returned raw; only the gift and reward message getters format their text.
     */
    public String getTextLiveRedPacketMsg() {
        return textLiveRedPacketMsg;
    }

    /**
     * Formats key "342" through PlaceholderUtils before returning.
     */
    public String getTextLiveRewardMsg() {
        return PlaceholderUtils.formatPlaceholders(textLiveRewardMsg);
    }

    /**
     * Formats key "170" with PlaceholderUtils on every read.
     */
    public String getTextLiveTimeExpired() {
        return PlaceholderUtils.formatPlaceholders(textLiveTimeExpired);
    }

    public String getTextLoadMoreLeftMessage() {
        return textLoadMoreLeftMessage;
    }

    public String getTextLocRetry() {
        return textLocRetry;
    }

    public String getTextLocalBusiness() {
        return textLocalBusiness;
    }

    public String getTextLocalNews() {
        return textLocalNews;
    }

    public String getTextLocalNewsDesc() {
        return textLocalNewsDesc;
    }

    public String getTextLocalYouhui() {
        return textLocalYouhui;
    }

    public String getTextLocation() {
        return textLocation;
    }

    public String getTextLocationPermission() {
        return textLocationPermission;
    }

    public String getTextLoginErrorHint() {
        return textLoginErrorHint;
    }

    public String getTextLoginFirstHint() {
        return textLoginFirstHint;
    }

    public String getTextLoginUsernameHint() {
        return textLoginUsernameHint;
    }

    public String getTextLongAndRecord() {
        return textLongAndRecord;
    }

    public String getTextLongPressIdentifyQrcode() {
        return textLongPressIdentifyQrcode;
    }

    public String getTextLookForCargo() {
        return textLookForCargo;
    }

    public String getTextLookForCargoCar() {
        return textLookForCargoCar;
    }

    public String getTextLookForJob() {
        return textLookForJob;
    }

    public String getTextLookForPassenger() {
        return textLookForPassenger;
    }

    public String getTextLookForPassengerCar() {
        return textLookForPassengerCar;
    }

    public String getTextLowestPrice() {
        return textLowestPrice;
    }

    public String getTextMaiCha() {
        return textMaiCha;
    }

    public String getTextMall() {
        return textMall;
    }

    public String getTextManager() {
        return textManager;
    }

    public String getTextMaxRewardsLimit() {
        return textMaxRewardsLimit;
    }

    /**
     * Returns key "287" unformatted, unlike most count-style getters in this class.
     */
    public String getTextMediaNum() {
        return textMediaNum;
    }

    public String getTextMessage() {
        return textMessage;
    }

    /**
     * The number in this name is not checked or used here; the getter just returns the key "618"
     * string, or null when absent.
     */
    public String getTextMessageMaxOf200Words() {
        return textMessageMaxOf200Words;
    }

    public String getTextMessageNoDataHint() {
        return textMessageNoDataHint;
    }

    /**
     * Formats key "43" via PlaceholderUtils. getTextRentSize (key "44") is formatted as well.
     */
    public String getTextMonthRental() {
        return PlaceholderUtils.formatPlaceholders(textMonthRental);
    }

    /**
     * Key "252" goes through PlaceholderUtils.formatPlaceholders on each call.
     */
    public String getTextMonthSales() {
        return PlaceholderUtils.formatPlaceholders(textMonthSales);
    }

    public String getTextMore() {
        return textMore;
    }

    public String getTextMoreBrand() {
        return textMoreBrand;
    }

    public String getTextMoreCategory() {
        return textMoreCategory;
    }

    public String getTextMoreNews() {
        return textMoreNews;
    }

    public String getTextMoreOfflineStore() {
        return textMoreOfflineStore;
    }

    public String getTextMorePersonalCars() {
        return textMorePersonalCars;
    }

    public String getTextMoreService() {
        return textMoreService;
    }

    public String getTextMortgageCalculation() {
        return textMortgageCalculation;
    }

    public String getTextMy() {
        return textMy;
    }

    public String getTextMyAlbum() {
        return textMyAlbum;
    }

    public String getTextMyPage() {
        return textMyPage;
    }

    public String getTextNannyMother() {
        return textNannyMother;
    }

    /**
     * Formats key "117" with PlaceholderUtils. The result is built fresh each time and never
     * stored.
     */
    public String getTextNaviSomeWhere() {
        return PlaceholderUtils.formatPlaceholders(textNaviSomeWhere);
    }

    public String getTextNearby() {
        return textNearby;
    }

    public String getTextNearbyDynamic() {
        return textNearbyDynamic;
    }

    public String getTextNearbyFood() {
        return textNearbyFood;
    }

    public String getTextNetworkOffline() {
        return textNetworkOffline;
    }

    public String getTextNetworkRefreshHint() {
        return textNetworkRefreshHint;
    }

    public String getTextNewHouse() {
        return textNewHouse;
    }

    public String getTextNewShop() {
        return textNewShop;
    }

    public String getTextNewest() {
        return textNewest;
    }

    public String getTextNewestBusiness() {
        return textNewestBusiness;
    }

    public String getTextNewestEnterprise() {
        return textNewestEnterprise;
    }

    public String getTextNewestPost() {
        return textNewestPost;
    }

    public String getTextNewestRecommendEnterprise() {
        return textNewestRecommendEnterprise;
    }

    public String getTextNewestRecruitPosition() {
        return textNewestRecruitPosition;
    }

    public String getTextNewestSettleStore() {
        return textNewestSettleStore;
    }

    public String getTextNews() {
        return textNews;
    }

    public String getTextNextCategory() {
        return textNextCategory;
    }

    public String getTextNoData() {
        return textNoData;
    }

    public String getTextNoFoundRelatedCommodityAndChangeKeywordToTry() {
        return textNoFoundRelatedCommodityAndChangeKeywordToTry;
    }

    public String getTextNoLocation() {
        return textNoLocation;
    }

    public String getTextNoMessageLeft() {
        return textNoMessageLeft;
    }

    public String getTextNoMore() {
        return textNoMore;
    }

    public String getTextNoRating() {
        return textNoRating;
    }

    public String getTextNoRelatedResults() {
        return textNoRelatedResults;
    }

    public String getTextNoRelatedResultsAndChangeKeywordTry() {
        return textNoRelatedResultsAndChangeKeywordTry;
    }

    public String getTextNongLie() {
        return textNongLie;
    }

    public String getTextNormal() {
        return textNormal;
    }

    public String getTextNotCertificate() {
        return textNotCertificate;
    }

    public String getTextNotificationNoDataHint() {
        return textNotificationNoDataHint;
    }

    /**
     * Formats key "304" via PlaceholderUtils. Most NumberOf getters in this stretch take the same
     * path.
     */
    public String getTextNumberOfComment() {
        return PlaceholderUtils.formatPlaceholders(textNumberOfComment);
    }

    /**
     * Returns key "355" unchanged, while the NumberOf getters around it pass their fields through
     * PlaceholderUtils. Callers get the server string as sent, or null when the key is missing.
     */
    public String getTextNumberOfCommodity() {
        return textNumberOfCommodity;
    }

    /**
     * Formats key "361" with PlaceholderUtils before returning.
     */
    public String getTextNumberOfCommoditySales() {
        return PlaceholderUtils.formatPlaceholders(textNumberOfCommoditySales);
    }

    /**
     * Key "311" is passed through PlaceholderUtils on each read.
     */
    public String getTextNumberOfPhotos() {
        return PlaceholderUtils.formatPlaceholders(textNumberOfPhotos);
    }

    /**
     * Formats key "652" via PlaceholderUtils.
     */
    public String getTextNumberOfPin() {
        return PlaceholderUtils.formatPlaceholders(textNumberOfPin);
    }

    /**
     * Formats key "306" through PlaceholderUtils; getTextReplySomeone reads key "309" through the
     * same call.
     */
    public String getTextNumberOfReply() {
        return PlaceholderUtils.formatPlaceholders(textNumberOfReply);
    }

    /**
     * Key "307" is returned after PlaceholderUtils formatting.
     */
    public String getTextNumberOfSameCommodity() {
        return PlaceholderUtils.formatPlaceholders(textNumberOfSameCommodity);
    }

    /**
     * Formats key "645" with PlaceholderUtils. An absent key means the formatter is given null.
     */
    public String getTextNumberOfTuan() {
        return PlaceholderUtils.formatPlaceholders(textNumberOfTuan);
    }

    public String getTextOfficeBuilding() {
        return textOfficeBuilding;
    }

    public String getTextOfflineStore() {
        return textOfflineStore;
    }

    public String getTextOkNews() {
        return textOkNews;
    }

    public String getTextOkNewsDesc() {
        return textOkNewsDesc;
    }

    /**
     * Formats key "168" via PlaceholderUtils on each call.
     */
    public String getTextOnLineNum() {
        return PlaceholderUtils.formatPlaceholders(textOnLineNum);
    }

    /**
     * Returns key "32" as stored. getTextOnSaleCount formats its own field, key "503".
     */
    public String getTextOnSale() {
        return textOnSale;
    }

    /**
     * Formats key "503" through PlaceholderUtils before returning.
     */
    public String getTextOnSaleCount() {
        return PlaceholderUtils.formatPlaceholders(textOnSaleCount);
    }

    public String getTextOnTheDirectionalStealth() {
        return textOnTheDirectionalStealth;
    }

    public String getTextOneDayTour() {
        return textOneDayTour;
    }

    public String getTextOneKeyLogin() {
        return textOneKeyLogin;
    }

    public String getTextOnlineVideoAddress() {
        return textOnlineVideoAddress;
    }

    /**
     * Key "640" is returned without formatting, exactly as deserialized.
     */
    public String getTextOnlyLeft() {
        return textOnlyLeft;
    }

    public String getTextOpenFor24Hours() {
        return textOpenFor24Hours;
    }

    public String getTextOpenTuan() {
        return textOpenTuan;
    }

    public String getTextOpeningTime() {
        return textOpeningTime;
    }

    public String getTextOtherMoneyRewards() {
        return textOtherMoneyRewards;
    }

    /**
     * Formats key "628" with PlaceholderUtils. The field keeps the raw text, so each call formats
     * it again.
     */
    public String getTextOutOfDateTime() {
        return PlaceholderUtils.formatPlaceholders(textOutOfDateTime);
    }

    public String getTextOutOfSale() {
        return textOutOfSale;
    }

    public String getTextOverallNav() {
        return textOverallNav;
    }

    public String getTextParseFailed() {
        return textParseFailed;
    }

    public String getTextPartTimeJob() {
        return textPartTimeJob;
    }

    public String getTextPassengerPublishTripHint() {
        return textPassengerPublishTripHint;
    }

    public String getTextPassengerWithItem() {
        return textPassengerWithItem;
    }

    public String getTextPassengerYongChe() {
        return textPassengerYongChe;
    }

    public String getTextPasswordLogin() {
        return textPasswordLogin;
    }

    public String getTextPasteVideoUrl() {
        return textPasteVideoUrl;
    }

    public String getTextPayOnDelivery() {
        return textPayOnDelivery;
    }

    public String getTextPending() {
        return textPending;
    }

    public String getTextPeopleHunting() {
        return textPeopleHunting;
    }

    public String getTextPerson() {
        return textPerson;
    }

    /**
     * Formats key "244" via PlaceholderUtils. It reads a different field from getTextReadNum,
     * which uses key "218" and guards against null.
     */
    public String getTextPersonReadNum() {
        return PlaceholderUtils.formatPlaceholders(textPersonReadNum);
    }

    public String getTextPersonalVehicle() {
        return textPersonalVehicle;
    }

    public String getTextPhone() {
        return textPhone;
    }

    public String getTextPhoneContact() {
        return textPhoneContact;
    }

    public String getTextPhoneLogin() {
        return textPhoneLogin;
    }

    public String getTextPinTuan() {
        return textPinTuan;
    }

    public String getTextPinTuanSpecial() {
        return textPinTuanSpecial;
    }

    public String getTextPleaseFillIn() {
        return textPleaseFillIn;
    }

    public String getTextPleaseInputCorrectPhoneNumber() {
        return textPleaseInputCorrectPhoneNumber;
    }

    public String getTextPleaseInputPassword() {
        return textPleaseInputPassword;
    }

    public String getTextPleaseInputPhoneNumber() {
        return textPleaseInputPhoneNumber;
    }

    public String getTextPleaseInputUsernameHint() {
        return textPleaseInputUsernameHint;
    }

    public String getTextPleaseInputVerifyCode() {
        return textPleaseInputVerifyCode;
    }

    public String getTextPleaseWait() {
        return textPleaseWait;
    }

    public String getTextPm12To18() {
        return textPm12To18;
    }

    public String getTextPm18To24() {
        return textPm18To24;
    }

    public String getTextPopularRank() {
        return textPopularRank;
    }

    public String getTextPost() {
        return textPost;
    }

    public String getTextPostCategory() {
        return textPostCategory;
    }

    public String getTextPostContentHint() {
        return textPostContentHint;
    }

    public String getTextPostSearchHint() {
        return textPostSearchHint;
    }

    public String getTextPostSuccess() {
        return textPostSuccess;
    }

    public String getTextPostTitleHint() {
        return textPostTitleHint;
    }

    /**
     * Formats key "239" through PlaceholderUtils; getTextPostViewCount handles key "240" the same
     * way.
     */
    public String getTextPostUserCount() {
        return PlaceholderUtils.formatPlaceholders(textPostUserCount);
    }

    /**
     * Key "240" is formatted with PlaceholderUtils on each read.
     */
    public String getTextPostViewCount() {
        return PlaceholderUtils.formatPlaceholders(textPostViewCount);
    }

    public String getTextPractiseJob() {
        return textPractiseJob;
    }

    public String getTextPreview() {
        return textPreview;
    }

    public String getTextPriceAscending() {
        return textPriceAscending;
    }

    public String getTextPriceDescending() {
        return textPriceDescending;
    }

    public String getTextPriceNegotiate() {
        return textPriceNegotiate;
    }

    public String getTextPricePending() {
        return textPricePending;
    }

    public String getTextPriceRange() {
        return textPriceRange;
    }

    public String getTextPrivacyGuide() {
        return textPrivacyGuide;
    }

    /**
     * Formats key "336" via PlaceholderUtils. Its companion getTextPrivacyTip2 (key "337") is
     * returned without formatting.
     */
    public String getTextPrivacyTip1() {
        return PlaceholderUtils.formatPlaceholders(textPrivacyTip1);
    }

    /**
     * Returns key "337" raw, with no PlaceholderUtils step, unlike getTextPrivacyTip1.
     */
    public String getTextPrivacyTip2() {
        return textPrivacyTip2;
    }

    public String getTextPrizeHasArrive() {
        return textPrizeHasArrive;
    }

    public String getTextProfessionalMatcher() {
        return textProfessionalMatcher;
    }

    public String getTextPublish() {
        return textPublish;
    }

    /**
     * Formats key "584" through PlaceholderUtils before returning.
     */
    public String getTextPublishCountOfInfo() {
        return PlaceholderUtils.formatPlaceholders(textPublishCountOfInfo);
    }

    public String getTextPublishPost() {
        return textPublishPost;
    }

    public String getTextPublishTrip() {
        return textPublishTrip;
    }

    public String getTextPublishVideoHint() {
        return textPublishVideoHint;
    }

    public String getTextQi() {
        return textQi;
    }

    public String getTextQiangGou() {
        return textQiangGou;
    }

    public String getTextQualityCertification() {
        return textQualityCertification;
    }

    public String getTextQuan() {
        return textQuan;
    }

    public String getTextQueren() {
        return textQueren;
    }

    public String getTextQuickLogin() {
        return textQuickLogin;
    }

    public String getTextQuiteFast() {
        return textQuiteFast;
    }

    public String getTextQuiteSlow() {
        return textQuiteSlow;
    }

    public String getTextRailwayTicket() {
        return textRailwayTicket;
    }

    /**
     * The only getter here with a null check. If the payload omitted key "218", it returns "" and
     * never calls the formatter. Otherwise it returns the formatted text. For example, an absent
     * key yields "", while a present string yields whatever PlaceholderUtils.formatPlaceholders
     * produces for it.
     */
    public String getTextReadNum() {
        // Copies the field into a local so the null test and the formatter call both use the same
        // reference.
        String textReadNum = this.textReadNum;
        // A null here means Gson found no key "218" or found it mapped to JSON null.
        if (textReadNum==null){
            // An empty string, rather than null, is what callers receive when the text is missing.
            // Code that tests for null to detect a missing value will not see it through this
            // getter.
            return "";
        }
        // Reached only with a non-null string, so the formatter always gets real input on this
        // path.
        return PlaceholderUtils.formatPlaceholders(textReadNum);
    }

    public String getTextRealCertificate() {
        return textRealCertificate;
    }

    public String getTextRealPrice() {
        return textRealPrice;
    }

    public String getTextRecVIP() {
        return textRecVIP;
    }

    public String getTextReceive() {
        return textReceive;
    }

    public String getTextReceiveVerifyCode() {
        return textReceiveVerifyCode;
    }

    /**
     * Formats key "666" via PlaceholderUtils; getTextRecentOrderCount does the same for key "408".
     */
    public String getTextRecentDealCount() {
        return PlaceholderUtils.formatPlaceholders(textRecentDealCount);
    }

    /**
     * Key "408" goes through PlaceholderUtils.formatPlaceholders on every call.
     */
    public String getTextRecentOrderCount() {
        return PlaceholderUtils.formatPlaceholders(textRecentOrderCount);
    }

    public String getTextRecentStart() {
        return textRecentStart;
    }

    public String getTextRecommend() {
        return textRecommend;
    }

    public String getTextRecommendBusiness() {
        return textRecommendBusiness;
    }

    public String getTextRecommendBusinessAds() {
        return textRecommendBusinessAds;
    }

    public String getTextRecommendEstate() {
        return textRecommendEstate;
    }

    public String getTextRecommendForYou() {
        return textRecommendForYou;
    }

    public String getTextRecommendFriend() {
        return textRecommendFriend;
    }

    public String getTextRecommendInfo() {
        return textRecommendInfo;
    }

    public String getTextRecommendStore() {
        return textRecommendStore;
    }

    public String getTextRecommendTop() {
        return textRecommendTop;
    }

    public String getTextRecommendTuan() {
        return textRecommendTuan;
    }

    public String getTextRecommendTuanAd() {
        return textRecommendTuanAd;
    }

    public String getTextRecommendVehicleModel() {
        return textRecommendVehicleModel;
    }

    public String getTextRecord() {
        return textRecord;
    }

    public String getTextRecordAgaign() {
        return textRecordAgaign;
    }

    public String getTextRecordAndCameraPermission() {
        return textRecordAndCameraPermission;
    }

    public String getTextRecordPermisson() {
        return textRecordPermisson;
    }

    public String getTextRecordTimeTooShort() {
        return textRecordTimeTooShort;
    }

    public String getTextRecruitApply() {
        return textRecruitApply;
    }

    public String getTextRecruitCampaign() {
        return textRecruitCampaign;
    }

    public String getTextRecruitSearchHint() {
        return textRecruitSearchHint;
    }

    public String getTextRedFrom() {
        return textRedFrom;
    }

    public String getTextRedHasGetHint() {
        return textRedHasGetHint;
    }

    public String getTextRedHasGetOut() {
        return textRedHasGetOut;
    }

    public String getTextRedHasOut() {
        return textRedHasOut;
    }

    public String getTextRedKeTiXian() {
        return textRedKeTiXian;
    }

    public String getTextRedMotivationHint() {
        return textRedMotivationHint;
    }

    public String getTextRedPrize() {
        return textRedPrize;
    }

    public String getTextRefresh() {
        return textRefresh;
    }

    public String getTextRefuseToOpemAlbum() {
        return textRefuseToOpemAlbum;
    }

    public String getTextRefuseToOpenDynamic() {
        return textRefuseToOpenDynamic;
    }

    public String getTextRegisterOffHint() {
        return textRegisterOffHint;
    }

    public String getTextRelatedRecommend() {
        return textRelatedRecommend;
    }

    public String getTextRent() {
        return textRent;
    }

    public String getTextRentHouse() {
        return textRentHouse;
    }

    public String getTextRentHouseRes() {
        return textRentHouseRes;
    }

    public String getTextRentHouseResAds() {
        return textRentHouseResAds;
    }

    /**
     * Formats key "44" with PlaceholderUtils before returning.
     */
    public String getTextRentSize() {
        return PlaceholderUtils.formatPlaceholders(textRentSize);
    }

    public String getTextReply() {
        return textReply;
    }

    /**
     * Formats key "309" through PlaceholderUtils. Like the other formatted getters except
     * getTextReadNum, it sends a missing value to the formatter as null.
     */
    public String getTextReplySomeone() {
        return PlaceholderUtils.formatPlaceholders(textReplySomeone);
    }

    public String getTextReport() {
        return textReport;
    }

    /**
     * Formats key "299" via PlaceholderUtils on each read.
     */
    public String getTextReportSomeOneVideo() {
        return PlaceholderUtils.formatPlaceholders(textReportSomeOneVideo);
    }

    public String getTextRequestPermission() {
        return textRequestPermission;
    }

    /**
     * Key "55" is returned after PlaceholderUtils formatting.
     */
    public String getTextReruitPositionNum() {
        return PlaceholderUtils.formatPlaceholders(textReruitPositionNum);
    }

    /**
     * Returns key "509" unchanged; no formatting runs for this price-related text.
     */
    public String getTextReservationFee() {
        return textReservationFee;
    }

    public String getTextReset() {
        return textReset;
    }

    public String getTextResoldHouse() {
        return textResoldHouse;
    }

    public String getTextResoldInfo() {
        return textResoldInfo;
    }

    public String getTextResoldSearchHint() {
        return textResoldSearchHint;
    }

    public String getTextResou() {
        return textResou;
    }

    public String getTextRetweetForPrizeHint() {
        return textRetweetForPrizeHint;
    }

    public String getTextRewards() {
        return textRewards;
    }

    /**
     * Formats key "332" with PlaceholderUtils. getTextRewards (key "297") is returned raw.
     */
    public String getTextRewardsToSomeone() {
        return PlaceholderUtils.formatPlaceholders(textRewardsToSomeone);
    }

    public String getTextRob() {
        return textRob;
    }

    public String getTextSalesFirst() {
        return textSalesFirst;
    }

    public String getTextSalesRank() {
        return textSalesRank;
    }

    public String getTextSandTable() {
        return textSandTable;
    }

    public String getTextSaveImage() {
        return textSaveImage;
    }

    public String getTextSaveTheImage() {
        return textSaveTheImage;
    }

    public String getTextSaveTimeAndConvenient() {
        return textSaveTimeAndConvenient;
    }

    public String getTextSaveToAlbum() {
        return textSaveToAlbum;
    }

    public String getTextSaySomething() {
        return textSaySomething;
    }

    public String getTextSceneryTicket() {
        return textSceneryTicket;
    }

    public String getTextSearch() {
        return textSearch;
    }

    public String getTextSearchAround() {
        return textSearchAround;
    }

    public String getTextSearchFriend() {
        return textSearchFriend;
    }

    public String getTextSearchHint() {
        return textSearchHint;
    }

    public String getTextSearchLocation() {
        return textSearchLocation;
    }

    public String getTextSearchResult() {
        return textSearchResult;
    }

    public String getTextSeasonalHot() {
        return textSeasonalHot;
    }

    public String getTextSecKill() {
        return textSecKill;
    }

    public String getTextSelectAddress() {
        return textSelectAddress;
    }

    public String getTextSelectArea() {
        return textSelectArea;
    }

    public String getTextSelectCity() {
        return textSelectCity;
    }

    public String getTextSelectReportCategory() {
        return textSelectReportCategory;
    }

    public String getTextSelectVideo() {
        return textSelectVideo;
    }

    public String getTextSelection() {
        return textSelection;
    }

    public String getTextSelectionActivity() {
        return textSelectionActivity;
    }

    public String getTextSelectionBusiness() {
        return textSelectionBusiness;
    }

    public String getTextSelectionCommodity() {
        return textSelectionCommodity;
    }

    public String getTextSelectionGoods() {
        return textSelectionGoods;
    }

    public String getTextSelectionHotel() {
        return textSelectionHotel;
    }

    public String getTextSelectionHouse() {
        return textSelectionHouse;
    }

    public String getTextSelectionSet() {
        return textSelectionSet;
    }

    public String getTextSell() {
        return textSell;
    }

    public String getTextSend() {
        return textSend;
    }

    public String getTextSendLocation() {
        return textSendLocation;
    }

    public String getTextSendMsgPermission() {
        return textSendMsgPermission;
    }

    /**
     * Formats key "262" through PlaceholderUtils before returning it.
     */
    public String getTextSendToSomeOne() {
        return PlaceholderUtils.formatPlaceholders(textSendToSomeOne);
    }

    public String getTextServiceDiscount() {
        return textServiceDiscount;
    }

    public String getTextSettle() {
        return textSettle;
    }

    public String getTextSettleBusiness() {
        return textSettleBusiness;
    }

    public String getTextShare() {
        return textShare;
    }

    public String getTextShareSuccess() {
        return textShareSuccess;
    }

    /**
     * Formats key "687" via PlaceholderUtils, recomputing it on every call.
     */
    public String getTextShippingCostStartAt() {
        return PlaceholderUtils.formatPlaceholders(textShippingCostStartAt);
    }

    public String getTextShop() {
        return textShop;
    }

    public String getTextShoppingCart() {
        return textShoppingCart;
    }

    public String getTextShowMore() {
        return textShowMore;
    }

    public String getTextSign() {
        return textSign;
    }

    public String getTextSignImmediately() {
        return textSignImmediately;
    }

    public String getTextSignIn() {
        return textSignIn;
    }

    /**
     * Key "70" is passed through PlaceholderUtils.formatPlaceholders.
     */
    public String getTextSignNum() {
        return PlaceholderUtils.formatPlaceholders(textSignNum);
    }

    public String getTextSignUp() {
        return textSignUp;
    }

    public String getTextSlow() {
        return textSlow;
    }

    public String getTextSmsLogin() {
        return textSmsLogin;
    }

    public String getTextSoSorry() {
        return textSoSorry;
    }

    /**
     * Formats key "507" with PlaceholderUtils before return.
     */
    public String getTextSoldCount() {
        return PlaceholderUtils.formatPlaceholders(textSoldCount);
    }

    public String getTextSort() {
        return textSort;
    }

    public String getTextSpeakYourOpinion() {
        return textSpeakYourOpinion;
    }

    public String getTextSpecialArea() {
        return textSpecialArea;
    }

    public String getTextSpecialEstate() {
        return textSpecialEstate;
    }

    public String getTextSpecialKill() {
        return textSpecialKill;
    }

    /**
     * Returns key "704" as stored, without the PlaceholderUtils step that getTextStartPrice
     * applies to key "253".
     */
    public String getTextSpecialPrice() {
        return textSpecialPrice;
    }

    public String getTextSpecialRank() {
        return textSpecialRank;
    }

    public String getTextSpecific() {
        return textSpecific;
    }

    public String getTextSpotRecommend() {
        return textSpotRecommend;
    }

    public String getTextStandard() {
        return textStandard;
    }

    public String getTextStart() {
        return textStart;
    }

    public String getTextStartOff() {
        return textStartOff;
    }

    public String getTextStartPoint() {
        return textStartPoint;
    }

    /**
     * Formats key "253" through PlaceholderUtils on each read.
     */
    public String getTextStartPrice() {
        return PlaceholderUtils.formatPlaceholders(textStartPrice);
    }

    public String getTextSticky() {
        return textSticky;
    }

    public String getTextSubmit() {
        return textSubmit;
    }

    public String getTextSuccessSettle() {
        return textSuccessSettle;
    }

    public String getTextSystemAnnounce() {
        return textSystemAnnounce;
    }

    public String getTextSystemNotification() {
        return textSystemNotification;
    }

    public String getTextTable() {
        return textTable;
    }

    public String getTextTagHot() {
        return textTagHot;
    }

    public String getTextTagRec() {
        return textTagRec;
    }

    public String getTextTakeOutSearchHint() {
        return textTakeOutSearchHint;
    }

    public String getTextTap() {
        return textTap;
    }

    public String getTextTapAndSpeak() {
        return textTapAndSpeak;
    }

    public String getTextTapAndStartRecord() {
        return textTapAndStartRecord;
    }

    public String getTextTeam() {
        return textTeam;
    }

    public String getTextTemporaryJob() {
        return textTemporaryJob;
    }

    public String getTextTicket() {
        return textTicket;
    }

    public String getTextTieba() {
        return textTieba;
    }

    public String getTextTiebaCommunity() {
        return textTiebaCommunity;
    }

    /**
     * Formats key "398" via PlaceholderUtils. getTextTimePoint (key "682") returns its text
     * unformatted.
     */
    public String getTextTimeOfStart() {
        return PlaceholderUtils.formatPlaceholders(textTimeOfStart);
    }

    /**
     * Key "682" is returned raw, with no PlaceholderUtils call.
     */
    public String getTextTimePoint() {
        return textTimePoint;
    }

    public String getTextTips() {
        return textTips;
    }

    public String getTextToBeStart() {
        return textToBeStart;
    }

    public String getTextToastAccountOffline() {
        return textToastAccountOffline;
    }

    /**
     * Formats key "241" with PlaceholderUtils before returning.
     */
    public String getTextTodayPostCount() {
        return PlaceholderUtils.formatPlaceholders(textTodayPostCount);
    }

    public String getTextToggleCity() {
        return textToggleCity;
    }

    public String getTextTop() {
        return textTop;
    }

    public String getTextTopNews() {
        return textTopNews;
    }

    /**
     * Returns key "564" unchanged; this count-style getter does not format.
     */
    public String getTextTotalBrowseCount() {
        return textTotalBrowseCount;
    }

    public String getTextTotalRed() {
        return textTotalRed;
    }

    public String getTextTourStrategy() {
        return textTourStrategy;
    }

    public String getTextTourVideo() {
        return textTourVideo;
    }

    public String getTextTravel() {
        return textTravel;
    }

    public String getTextTravelAgency() {
        return textTravelAgency;
    }

    public String getTextTravelSearchHint() {
        return textTravelSearchHint;
    }

    /**
     * Formats key "366" through PlaceholderUtils; getTextTuanGou just below returns key "672" raw.
     */
    public String getTextTuanCount() {
        return PlaceholderUtils.formatPlaceholders(textTuanCount);
    }

    public String getTextTuanGou() {
        return textTuanGou;
    }

    public String getTextTuanRank() {
        return textTuanRank;
    }

    public String getTextTurnOnNotificationHint() {
        return textTurnOnNotificationHint;
    }

    public String getTextType() {
        return textType;
    }

    public String getTextTypeCommodityKeywords() {
        return textTypeCommodityKeywords;
    }

    public String getTextTypeSearchCity() {
        return textTypeSearchCity;
    }

    public String getTextTypeSomething() {
        return textTypeSomething;
    }

    public String getTextTypeTitle() {
        return textTypeTitle;
    }

    public String getTextUnlimitedCategory() {
        return textUnlimitedCategory;
    }

    public String getTextUp() {
        return textUp;
    }

    /**
     * The number in this name plays no part in any logic here; the getter only returns key "360"
     * as received.
     */
    public String getTextUpdateEvery12Clock() {
        return textUpdateEvery12Clock;
    }

    public String getTextUpgradeVIPHint() {
        return textUpgradeVIPHint;
    }

    public String getTextUpload() {
        return textUpload;
    }

    public String getTextUploadFailed() {
        return textUploadFailed;
    }

    public String getTextUserHasCancel() {
        return textUserHasCancel;
    }

    public String getTextUsernamePasswordLogin() {
        return textUsernamePasswordLogin;
    }

    public String getTextVideo() {
        return textVideo;
    }

    public String getTextVideoLive() {
        return textVideoLive;
    }

    public String getTextVideoPathNoEmpty() {
        return textVideoPathNoEmpty;
    }

    public String getTextVideoPost() {
        return textVideoPost;
    }

    public String getTextVideoTooFullToDelete() {
        return textVideoTooFullToDelete;
    }

    public String getTextVideoTooLarge() {
        return textVideoTooLarge;
    }

    public String getTextViewAll() {
        return textViewAll;
    }

    public String getTextViewAllCourses() {
        return textViewAllCourses;
    }

    public String getTextViewAllInstitutions() {
        return textViewAllInstitutions;
    }

    public String getTextViewAllManager() {
        return textViewAllManager;
    }

    /**
     * Formats key "305" via PlaceholderUtils. The raw field is left unchanged for the next call.
     */
    public String getTextViewComment() {
        return PlaceholderUtils.formatPlaceholders(textViewComment);
    }

    public String getTextViewDetail() {
        return textViewDetail;
    }

    public String getTextViewMore() {
        return textViewMore;
    }

    /**
     * Reads key "81". getTextViewmoreBusiness, whose name differs only in letter case, reads a
     * different field (key "544"), so the two can return different text.
     */
    public String getTextViewMoreBusiness() {
        return textViewMoreBusiness;
    }

    public String getTextViewMoreHouseRes() {
        return textViewMoreHouseRes;
    }

    public String getTextViewMoreInfo() {
        return textViewMoreInfo;
    }

    public String getTextViewMoreJobs() {
        return textViewMoreJobs;
    }

    public String getTextViewMoreRecruitJob() {
        return textViewMoreRecruitJob;
    }

    /**
     * Formats key "169" with PlaceholderUtils on every read.
     */
    public String getTextViewNum() {
        return PlaceholderUtils.formatPlaceholders(textViewNum);
    }

    /**
     * Reads key "544", not the key "81" field behind getTextViewMoreBusiness. Choose between the
     * two by key, since the names differ only in case.
     */
    public String getTextViewmoreBusiness() {
        return textViewmoreBusiness;
    }

    public String getTextVipCenter() {
        return textVipCenter;
    }

    public String getTextVisa() {
        return textVisa;
    }

    public String getTextWan() {
        return textWan;
    }

    public String getTextWanBelow() {
        return textWanBelow;
    }

    public String getTextWanKm() {
        return textWanKm;
    }

    public String getTextWanOver() {
        return textWanOver;
    }

    public String getTextWareHouse() {
        return textWareHouse;
    }

    public String getTextWeddingCarRent() {
        return textWeddingCarRent;
    }

    public String getTextWeddingDV() {
        return textWeddingDV;
    }

    public String getTextWeddingDress() {
        return textWeddingDress;
    }

    public String getTextWeddingFilm() {
        return textWeddingFilm;
    }

    public String getTextWeddingHost() {
        return textWeddingHost;
    }

    public String getTextWeddingHotel() {
        return textWeddingHotel;
    }

    public String getTextWeddingJewelry() {
        return textWeddingJewelry;
    }

    public String getTextWeddingMakeup() {
        return textWeddingMakeup;
    }

    public String getTextWeddingPhoto() {
        return textWeddingPhoto;
    }

    public String getTextWeddingPlan() {
        return textWeddingPlan;
    }

    public String getTextWeeklyHot() {
        return textWeeklyHot;
    }

    /**
     * Returns key "512" raw. getTextWelcomeSuccessSettle reads key "511" and formats it.
     */
    public String getTextWelcome() {
        return textWelcome;
    }

    /**
     * Formats key "511" through PlaceholderUtils before returning.
     */
    public String getTextWelcomeSuccessSettle() {
        return PlaceholderUtils.formatPlaceholders(textWelcomeSuccessSettle);
    }

    public String getTextWithCargo() {
        return textWithCargo;
    }

    public String getTextWithPassenger() {
        return textWithPassenger;
    }

    public String getTextWriteATitle() {
        return textWriteATitle;
    }

    public String getTextWriteStoragePermission() {
        return textWriteStoragePermission;
    }

    public String getTextYear() {
        return textYear;
    }

    public String getTextYellowBook() {
        return textYellowBook;
    }

    public String getTextYouHui() {
        return textYouHui;
    }

    /**
     * Formats key "414" via PlaceholderUtils. getTextYouHui (key "412") returns its text
     * unformatted.
     */
    public String getTextYouHuiValue() {
        return PlaceholderUtils.formatPlaceholders(textYouHuiValue);
    }

    /**
     * The last accessor returns key "629" as deserialized, null if the server left it out.
     */
    public String getTextZhe() {
        return textZhe;
    }
}
