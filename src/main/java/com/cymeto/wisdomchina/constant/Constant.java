/*
 * Collects the app's shared string constants in one class: names used as keys or request fields,
 * relative storage folder paths, and full server addresses built by putting the private base
 * address in front of each endpoint path. The base and every address built from it are
 * compile-time constants, so javac copies their values into each class that uses them, and
 * changing one means rebuilding those classes too. The two HTML strings at the end are the only
 * non-final fields.
 */
package com.cymeto.wisdomchina.constant;

public class Constant {
    /**
     * Ends with a slash, so every endpoint suffix below starts without one; a suffix with a
     * leading slash would put a double slash in the address.
     */
    private static final String Url = "http://www.api-server.example:18080/wcommunity/api/";
    //shareprefenrece
    public static final String SharePreferenceUserid = "SharePreferenceUserid";
    /**
     * As with its neighbours, the value is the constant's own name, so the text itself is the key;
     * changing it changes what every caller stores or reads under it.
     */
    public static final String SharePreferencePhone = "SharePreferencePhone";
    public static final String SharePreferenceToken = "SharePreferenceToken";
    public static final String SharePreferenceMyModuleInfo = "SharePreferenceMyModuleInfo";
    public static final String SHAREPREFERENCEKEY = "SHAREPREFERENCEKEY";
    public static final String isFirstIn = "isFirstIn";
    public static final String isLoginIn = "isLoginIn";
    public static final String homeFragmentTag = "homeFragmentTag";
    public static final String infoFragmentTag = "infoFragmentTag";
    public static final String mineFragmentTag = "mineFragmentTag";
    /**
     * WSC is the base folder, but the three paths below repeat it as literal text rather than
     * building on this constant, so changing WSC leaves them as they are.
     */
    public static final String WSC = "wsc";
    public static final String wsc_downLoadfile = "wsc/downloadfile";
    public static final String wsc_photo = "wsc/photo";
    public static final String wsc_imageCache = "wsc/imagecache";
    /**
     * A fixed numeric string; callers get it as text, not as a number.
     */
    public static final String CIDNUMBER = "2031954678";
    //地址模块des
    public static final String STRS = "strs";
    /**
     * From here on, names without the Url prefix are bare field names, so MOBILE is just "mobile";
     * only the constants that include Url are full addresses.
     */
    public static final String MOBILE = "mobile";
    public static final String PHONE = "phone";
    public static final String AGE = "age";
    public static final String HID = "hid";
    public static final String INTRO = "intro";
    public static final String IMG = "img";
    public static final String BUILDING_NAME = "building_name";
    public static final String BID = "bid";
    public static final String DESC = "desc";

    public static final String PID = "pid";
    public static final String TYPE = "type";
    public static final String RANGE = "range";
    public static final String SCALE = "scale";
    public static final String COMMERCIAL_AREA = "commercial_area";
    public static final String SEX = "sex";
    public static final String PIC = "pic";
    public static final String TITLE = "title";
    public static final String ID = "id";
    /**
     * A full address among field names: "business/apply/party/consult" is appended to the base.
     */
    public static final String BUISNESSAPPLYPARTYCONSULT = Url + "business/apply/party/consult";

    public static final String CID = "cid";
    public static final String WEBSITE = "website";
    public static final String UID = "uid";

    /**
     * Endpoint constants are joined at compile time, so FEEDBACKLIST is the base address with
     * "feedback/list" appended.
     */
    public static final String FEEDBACKTYPE = Url + "feedback/type";
    public static final String FEEDBACKSUBMIT = Url + "feedback/submit";
    public static final String FEEDBACKLIST = Url + "feedback/list";
    public static final String FEEDBACKDETAIL = Url + "feedback/detail";
    public static final String BUILDING_LIST = Url + "play/activity/building/list";
    public static final String BUILDING_ACTIVITY_LIST = Url + "play/activity/building/activity/list";
    public static final String RELEASE_BUILDING = Url + "play/activity/release/building";
    public static final String COMPANY_LIST = Url + "play/activity/company/list";
    /**
     * RELEASE_NAME and COMPANY_NAME in this block are field names, not addresses, although they
     * sit between endpoint constants.
     */
    public static final String RELEASE_NAME = "release_name";
    public static final String RELEASE_COMPANY = Url + "play/activity/release/company";
    public static final String COMPANY_NAME = "company_name";
    public static final String PARTY_ACTIVITYLIST = Url + "play/activity/party/activity/list";
    public static final String COMPANYDETAIL = Url + "play/activity/company/detail";
    public static final String IS_PARTY = "is_party";
    /**
     * Unlike most field names here, the value is in mixed case, "streetId", so it must be sent
     * exactly as written; USERID below follows the same pattern.
     */
    public static final String STREETID = "streetId";

    public static final String PWD = "pwd";//密码
    public static final String OFFICE_AREA = "office_area";//办公面积
    public static final String SELL_AREA = "sell_area";

    public static final String ADDR = "addr";
    /**
     * Every address constant in the class shares the one base, so changing Url moves all of them
     * together.
     */
    public static final String APPOINTMENTSUBMIT = Url + "business/apply/appointment/submit";
    public static final String HOME_BANNER = Url + "home/banner";
    public static final String HOME_BANNER_DETAIL = Url + "home/banner/detail";
    public static final String HOME_NEWS = Url + "home/news";

    public static final String USER_LOGIN = Url + "user/login";

    //个人中心
    public static final String MY_MODULE_STATE = Url + "my/module/state";
    /**
     * Each address in this group is the base plus a path starting with "my/module/".
     */
    public static final String MY_MODULE_UPLOAD_PIC = Url + "my/module/upload/pic"; //上传头像和认领资质图片
    public static final String MY_MODULE_UPDATE_NICKNAME = Url + "my/module/update/nickname"; //修改用户昵称
    public static final String MY_MODULE_UPDATE_PHONE = Url + "my/module/update/phone"; //修改用户手机号码
    public static final String MY_MODULE_UPDATE_ADDR = Url + "my/module/update/addr"; //修改用户联系地址
    public static final String MY_MODELU_INFO = Url + "my/module/info"; // 个人编辑界面info
    public static final String UPLOAD_COMMON_PIC_LIST = Url + "my/module/upload/common/pic/list"; //上传其他所有图片，批量
    public static final String MYPEOPLEFeedBACKLIST = Url + "my/module/people/feedback/list";
    public static final String PEOPLEFEEDBACKDETAIL = Url + "my/module/people/feedback/detail";
    public static final String PEOPLE_OPINION_LIST = Url + "my/module/people/opinion/list";//获取我的民意反馈列表
    public static final String PEOPLEOPINIONDETAIL = Url + "my/module/people/opinion/detail";//民意反馈详情
    public static final String MYMODULEAPPOINTMENT = Url + "my/module/appointment";//预约列表
    public static final String MYMODULEAPPLYOLIST = Url + "my/module/apply/list";//智慧社区列表

    public static final String MORE_USER_PROTOCOL = Url + "more/user/protocol";
    public static final String MORE_SUBMIT_OPINION = Url + "more/submit/opinion";
    /**
     * NICKNAME through NAME are plain field names, unlike the two addresses just above.
     */
    public static final String NICKNAME = "nickname";
    public static final String REMARK = "remark";
    public static final String VCODE = "vcode";
    public static final String NAME = "name";

    //首页民意采集宣传部分
    public static final String CLAIMSIGNUP = Url + "community/claim/signup";
    public static final String CLAIM_ID = "claim_id";

    //福利社
    public static final String BUILDINGSEARCH = Url + "serve/corporate/building/search";
    /**
     * This group mixes search paths under serve/corporate with detail and sign-up paths under
     * play/activity and my/module.
     */
    public static final String BUILDINGDETAIL = Url + "play/activity/building/detail";
    public static final String MYMODULEBUILDINGRELEASE = Url + "my/module/building/release";
    public static final String BUILDINGACTIVITYSIGNUP = Url + "play/activity/building/activity/signup";
    public static final String MYMODULEBUILDINGACTIVITYSIGNUP = Url + "my/module/building/activity/signup";
    public static final String ENTERPRISESEARCH = Url + "serve/corporate/enterprise/search";
    public static final String MYMODULECOMPANYELEASE = Url + "my/module/company/release";
    public static final String PARTYACTIVITYDETAIL = Url + "play/activity/party/activity/detail";
    public static final String PARTYACTIVITYSIGNUP = Url + "play/activity/party/activity/signup";
    public static final String MYMODULEPARTYACTIVITYSIGNUP = Url + "my/module/party/activity/signup";
    public static final String BUILDINGACTIVITYDETAIL = Url + "play/activity/building/activity/detail";

    /**
     * HOME_MODULE_SUB extends this path with "/sub", but both are written out in full, so editing
     * one leaves the other unchanged.
     */
    public static final String HOME_MODULE = Url + "home/module";
    public static final String HOME_MODULE_SUB = Url + "home/module/sub";
    public static final String COMMONNEWSLIST = Url + "community/administration/common/news/list";
    public static final String COMMON_NEWS_DETAIL = Url + "community/administration/common/news/detail";
    public static final String COMMUNITYLIST = Url + "community/list";
    public static final String COMMITTEE = "committee";
    public static final String DEPARTMENT = "department";
    public static final String CONTENT = "content";
    public static final String USERID = "userId";
    /**
     * SKIP and LIMIT hold only the words "skip" and "limit"; no paging numbers are kept here.
     */
    public static final String SKIP = "skip";
    public static final String LIMIT = "limit";
    public static final String COMMUNITYLISTSUB = Url + "community/list/sub";
    public static final String PEOPLEOPINIONTYPE = Url + "community/administration/people/opinion/type";
    public static final String COMMITEEELIST = Url + "community/administration/committee/list";
    public static final String COMMUNITYCLAIMLIST = Url + "community/claim/list";
    public static final String COMMUNITYCLAIMDETAIL = Url + "community/claim/detail";
    public static final String PEOPLEOPINION = Url + "community/administration/people/opinion";
    public static final String COMMUNITYSUBMIT = Url + "community/submit";
    public static final String COMMUNITYLISTSUBDETAIL = Url + "community/list/sub/detail";
    public static final String PAGEDETAIL = Url + "community/administration/page/detail";
    public static final String SATISFY_EVALUATE_SUBMIT = Url + "community/administration/satisfy/evaluate/submit";
    public static final String SATISFY_EVALUATE = Url + "community/administration/satisfy/evaluate";

    //    user模块接口
    public static final String USER_SEND_VCODE = Url + "user/send/vcode"; //登录时发送验证码
    /**
     * Each user address is the base plus a path under user/, as with USER_LOGIN above.
     */
    public static final String USER_JUDGE_VCODE = Url + "user/judge/vcode"; //判断输入的验证码是否正确
    public static final String USER_SET_INFO = Url + "user/set/info"; //激活账号——设置用户昵称，密码
    public static final String USER_FIND_PWD = Url + "user/find/pwd"; //找回密码——找回密码
    public static final String USER_UPDATE_PWD = Url + "user/update/pwd"; //修改密码接口

    // HTML wrapper for content shown in a WebView
    public static String Head_string = "<!DOCTYPE html><html><head><style> html, body{ margin:5;padding: 0; border: 0; } p{ line-height:1.6; } </style></head><body>";
    /**
     * Closes the body and html elements that Head_string opens, so content joined between the two
     * forms a complete page; both are non-final statics, read at run time rather than copied into
     * callers.
     */
    public static String foot_string = "</body></html>";
}
