/*
 * Defines the student app's server API surface: string constants for the endpoint addresses, plus
 * the asynchronous request methods that an implementation of this interface must provide.
 * ApiBaseUrlConfig picks two root addresses from EnvConfig.currentEnv() and returns them in a
 * BaseUrl. The version prefixes V1, V2, V3 and IM are built on ROOT, and the community prefix is
 * built on COMUNITY_ROOT; nearly every endpoint is one of these prefixes plus a path. All the
 * fields are interface constants, evaluated once when the interface is initialized, so the
 * environment reported at that moment fixes every root-based address for the rest of the process.
 * Each method returns void and delivers its outcome through the
 * AsyncHttpClientUtil.RestResponseHandler passed as its last argument.
 */
package com.tordezo.student.project.prepare.base.http;

import android.content.Context;

import com.tordezo.student.Constant;
import com.tordezo.student.project.prepare.base.environment.EnvConfig;
import com.tordezo.student.project.prepare.base.http.entity.MessageEntity;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public interface ApisInterface {

    /**
     * Computed once, at interface initialization, by a fresh getBaseUrl() call; a later change of
     * environment does not move V1 or any endpoint built from it. If ROOT ends in a slash, this
     * becomes ROOT followed by "V1/". An endpoint such as TOOL_METHOD_LOGIN then reads ROOT +
     * "V1/Students/login".
     */
    static final String V1 = ApiBaseUrlConfig.getBaseUrl().ROOT + "V1/";

    /**
     * Same pattern as V1 with the "V2/" segment. Several resources exist under more than one
     * version prefix, so the prefix, not only the path, selects the server-side variant.
     */
    static final String V2 = ApiBaseUrlConfig.getBaseUrl().ROOT + "V2/";

    /**
     * Third version prefix. Much of the SmileBusinessApi group below hangs off it, though some of
     * that group's entries still use V1 or V2.
     */
    static final String V3 = ApiBaseUrlConfig.getBaseUrl().ROOT + "V3/";

    /**
     * Prefix for the IMSystem paths. IM_GET_GROUP_NOTIFICATIONS and IM_GET_WEEKLY_RECOMMEND
     * further down rebuild the same prefix by calling getBaseUrl() again instead of using this
     * field; they produce the same text.
     */
    static final String IM = ApiBaseUrlConfig.getBaseUrl().ROOT + "IMSystem/";

    /**
     * Built directly on ROOT with no version segment, like the other web-page addresses near it.
     */
    static final String APP_INVITE_FRIEND_URL = ApiBaseUrlConfig.getBaseUrl().ROOT + "AppInvite";

    /**
     * Ends with the query key "sid=" and no value, so the sid has to be appended by whoever uses
     * it.
     */
    static final String APP_INVITE_FRIEND_SHARE_URL = ApiBaseUrlConfig.getBaseUrl().ROOT + "AppInvite/share" + "?sid=";

    /**
     * Not derived from ROOT, so unlike the previous constant it keeps the same host in every
     * environment that EnvConfig can report.
     */
    static final String APP_INVITE_FRIEND_ONLINE_SHARE_URL = "https://learnhub.example/Web/AppInvite/share" + "?sid=";

    /**
     * The only prefix built from COMUNITY_ROOT. Every GetBbsPostInfo.php constant depends on it,
     * so changing the community root in getBaseUrl moves all of them together.
     */
    static final String COMUNITY_V1 = ApiBaseUrlConfig.getBaseUrl().COMUNITY_ROOT + "V1/";

    /**
     * A template rather than a finished address: the literal tokens $tid and $sid stay in the
     * string and must be replaced before the request is made. It spells out "V1/" by hand instead
     * of using V1, which gives the same prefix.
     */
    static final String SHARE_COMMIT_TARGET_URL = ApiBaseUrlConfig.getBaseUrl().ROOT + "V1/Share/share/tid/$tid/sid/$sid";

    /**
     * Another ROOT-based address without a version segment; it is not a V1/V2/V3 API path.
     */
    static final String ACOIN_HISTORY_DETAILS_URL = ApiBaseUrlConfig.getBaseUrl().ROOT + "Web/index/learnhubAppLiuShui";

    /**
     * Log upload path under V1. Public/clientEnvLog, further down, is a separate V1 path in the
     * same Public group.
     */
    static final String FILE_POST_URL = V1 + "Public/appLogUpload";

    /**
     * Sits in the V1 Materials group, next to the materials lists and the saveTextbook endpoint.
     */
    static final String TOOL_POST_COLLECT_COURSE = V1 + "Materials/saveCollectMaterial";

    /**
     * The teacher list and the name search below both use V2, while the teacher class-time lookup
     * stays on V1.
     */
    static final String TOOL_METHOD_TEACHERS = V2 + "Teachers";

    /**
     * Search path under the V2 Teachers resource; it differs from TOOL_METHOD_TEACHERS only by the
     * trailing searchTch segment.
     */
    static final String TOOL_METHOD_USE_NAME_FIND_TEACHERS = V2 + "Teachers/searchTch";

    static final String TOOL_METHOD_TEACHERS_DETAIL_TIMES = V1 + "Teachers/tchClass";

    static final String TOOL_METHOD_GET_STUDENTS_DISCOUNT = V1 + "Students/combos";

    static final String TOOL_METHOD_GET_ACTIVITIES = V1 + "Activities/read";

    static final String TOOL_METHOD_GET_AD_ACTIVITY_ACOIN = V1 + "Activities/receiveAcoin";

    static final String TOOL_METHOD_LOGIN = V1 + "Students/login";

    static final String TOOL_METHOD_AUTO_LOGIN = V1 + "Students/autoLogin";

    static final String TOOL_METHOD_REGISTER = V1 + "Students/register";

    static final String TOOL_METHOD_VERIFY_CODE = V1 + "Students/verifyCode";

    static final String TOOL_METHOD_RESET_PASSWORD = V1 + "Students/resetPassword";

    static final String TOOL_METHOD_SMS_CODE = V1 + "Students/smsCode";

    static final String TOOL_METHOD_SAVE_MOBILE = V1 + "Students/saveMobile";

    static final String TOOL_METHOD_RECOMMEND_MATERIALS = V1 + "Materials/recommendMaterials";

    static final String TOOL_METHOD_COMMEND_USE_MATERIALS = V1 + "Materials/recentUsedMt";

    /**
     * Paging for materials is on V2, while the other Materials list endpoints in this group are on
     * V1.
     */
    static final String TOOL_METHOD_NEXT_PAGE = V2 + "Materials/nextPage";

    static final String TOOL_METHOD_COLLECTION_MATERIALS = V1 + "Materials/collectionMaterials";

    static final String TOOL_METHOD_OTHER_MATERIALS = V1 + "Materials/otherMaterials";

    /**
     * Booked classes are read from V2, but finished classes from V3. The two class lists therefore
     * sit on different version prefixes of the same ClassRecords resource.
     */
    static final String TOOL_METHOD_BOOKED_CLASS = V2 + "ClassRecords/bookedClass";

    /**
     * V3 variant of ClassRecords. The SmileBusinessApi group keeps its own finishedClass path
     * under V1 separately.
     */
    static final String TOOL_METHOD_FINISHED_CLASS = V3 + "ClassRecords/finishedClass";

    static final String TOOL_METHOD_TEACHER_DETAIL = V2 + "Teachers/read";

    static final String TOOL_METHOD_CARDS = V1 + "Cards";

    static final String TOOL_METHOD_CARD_ACTIVE = V1 + "Cards/cardActive";

    static final String TOOL_METHOD_PAYCHARGE = V1 + "Order/orderPay";

    /**
     * Card payment sits under V2 ExpensesBuy, while ordinary order payment just above uses V1
     * Order/orderPay.
     */
    static final String TOOL_METHOD_PAYCHARGE_CARD = V2 + "ExpensesBuy/bizCardPay";

    static final String TOOL_METHOD_CLASS_MATERIAL = V1 + "Materials/classMaterial";

    static final String TOOL_METHOD_MESSAGES = V2 + "Message/list";

    static final String TOOL_GET_MESSAGE_DETAIL = V1 + "Message/detail";

    static final String TOOL_GET_IMPORTANCE_MESSAGE = V1 + "Message/importanceMsg";

    /**
     * Reading the feedback list and saving feedback (TOOL_SAVE_FEEDBACK) both go through V3
     * Students.
     */
    static final String TOOL_METHOD_FEEDBACK_LIST = V3 + "Students/feedBacks";

    static final String TOOL_METHOD_BOOKCLASS = V1 + "ClassRecords/bookClass";

    static final String TOOL_METHOD_CHECK_CLASS_TIME = V1 + "ClassRecords/checkClassTime";

    static final String TOOL_METHOD_BAD_COMMIT = V1 + "Teachers/badCmtReason";

    static final String TOOL_METHOD_SHARE_CLASS = V1 + "Public/shareClass";

    static final String TOOL_METHOD_SET_PROFILE = V1 + "Students/setProfile";

    static final String TOOL_METHOD_SET_GETUIID = V1 + "Students/updateGtid";

    static final String TOOL_METHOD_GET_CLASS_DETAIL = V2 + "ClassRecords/classDetail";

    static final String TOOL_CHANGE_PASSWORD = V1 + "Students/chgPwd";

    static final String TOOL_SAVE_CHANGE_MATERIAL = V1 + "Materials/saveTextbook";

    static final String TOOL_CANCEL_CLASS = V1 + "ClassRecords/cancelClass";

    static final String TOOL_GET_TOOLS = V1 + "AppInfo/getTools";

    static final String TOOL_SAVE_USETOOL = V1 + "ClassRecords/saveUseTool";

    static final String TOOL_PAY_NOW = V1 + "Order/payNow";

    /**
     * One of the few ClassRecords paths on V3; booking, cancelling and time checks for classes
     * stay on V1.
     */
    static final String TOOL_SAVE_CLASS_COMMENT = V3 + "ClassRecords/saveClassComment";// 评论上课信息

    static final String TOOL_APP_UPDATE = V1 + "AppInfo/newAppUpdate";

    static final String TOOL_SAVE_AVATAR = V1 + "Students/saveAvatar";

    static final String TOOL_GET_CPNS_CANUSER = V1 + "Coupon";

    /**
     * Sits at the top of V1 with a lowercase path, with no resource segment before it. It is
     * distinct from TOOL_GET_BUY_COURSE_DETAIL, which ends in Order/priceList.
     */
    static final String TOOL_GET_PRICELIST = V1 + "priceList";

    static final String TOOL_GET_MY_ORDERLIST = V2 + "Order/myOrderList";

    static final String TOOL_GET_ACTION_RECORD = V1 + "Students/acoinRecord";

    /**
     * The student memo is on V3 Students, and the business variant below is on V3
     * SmileBusinessApi; only the resource segment differs.
     */
    static final String TOOL_REVIEW_MEMO = V3 + "Students/reviewMemo";

    static final String TOOL_REVIEW_MEMO_BIZ = V3 + "SmileBusinessApi/bizReviewMemo";

    static final String TOOL_SAVE_MYFAV_TEACHER = V1 + "Teachers/saveMyFavTeacher";

    static final String TOOL_DELETE_MYFAV_TEACHER = V1 + "Teachers/delMyFavTeacher";

    static final String TOOL_CHANGE_EURO_COMBO_DATE = V1 + "Combo/chgComDate";

    static final String TOOL_GET_USER_A_ACOIN = V1 + "Students/userAcoin";

    static final String TOOL_CHANGE_PREPARE_STATUS = V1 + "SmiledailyApi/prepareStatus";

    static final String TOOL_GET_SPLASHINFO = V1 + "AppInfo/splash";

    static final String TOOL_SAVE_FEEDBACK = V3 + "Students/saveFeedback";

    static final String TOOL_DELETE_ORDER = V1 + "Order/deleteOrder";

    static final String PREPARE_METHOD_DELETE_WRONG_WORD = V1 + "SmiledailyApi/delTipResult";

    static final String PREPARE_METHOD_GET_LESSON_LIST = V1 + "SmiledailyApi/getLessonList";

    static final String PREPARE_METHOD_GET_LESSON_DETAIL = V1 + "SmiledailyApi/getLessonDetail";

    static final String PREPARE_METHOD_SAVE_TIP_RESULT = V1 + "SmiledailyApi/saveTipResult";

    static final String PREPARE_METHOD_GET_TIP_RESULT = V1 + "SmiledailyApi/newGetTipResult";

    static final String TOOL_METHOD_MY_FAV_TEACHER = V2 + "Teachers/myFavTeacher";

    static final String TOOL_GET_MY_PACKAGE = V1 + "Students/myCombos";

    static final String TOOL_GET_MY_TUTOR_DETAIL = V1 + "Teachers/myStuTutor";

    static final String TOOL_GET_MY_BOUND_TEACHER_DETAIL = V2 + "Teachers/myBindTeachers";

    static final String TOOL_GET_DEFAULT_TOOL = V1 + "AppInfo/classTool";

    static final String TOOL_SAVE_DEFAULT_TOOL = V1 + "Students/choice";

    static final String TOOL_GET_MAIN_MATERIALS = V1 + "Students/mainMt";

    static final String TOOL_SAVE_MAIN_MATERIALS = V1 + "Students/setMainMt";

    static final String URI_GET_STUDY_CIRLE_CONTENT = V1 + "StudyCircle/list";

    static final String TOOL_GET_LEAVE_RECORD = V1 + "Students/myStuLeave";

    static final String TOOL_COMMIT_LEAVE_RECORD = V1 + "Students/setStuLeave";

    static final String TOOL_ALL_TEACHERS_TEXTBOOK_NAME = V1 + "Materials/ma_serial";

    static final String TOOL_GET_ALL_TEACHERS = V2 + "Teachers/Teachers";

    static final String TOOL_GET_COMMENT_LIST = V1 + "Teachers/tchComments";

    static final String TOOL_BIZ_GET_LESSON_LIST = V1 + "SmileBusinessApi/lessonsPerUnit";

    static final String TOOL_BIZ_GET_LESSON_DETAIL = V3 + "SmileBusinessApi/lessonsInfo";

    static final String TOOL_BIZ_GET_FILM_INFO = V3 + "SmileBusinessApi/videoInfo";

    static final String TOOL_BIZ_GET_VIDEO_CLASS_INFO = V3 + "SmileBusinessApi/reviewVideo";

    static final String TOOL_BIZ_GET_TIPS_VIDEO_CLASS_INFO = V3 + "SmileBusinessApi/topicVideo";

    /**
     * The older unit list on V1. The V2-named constant below actually lives on V3 and uses a
     * different path, MtsInfo.
     */
    static final String TOOL_BIZ_GET_UNIT_LIST = V1 + "SmileBusinessApi/unitsInfo";

    static final String TOOL_BIZ_GET_UNIT_LIST_V2 = V3 + "SmileBusinessApi/MtsInfo";

    static final String TOOL_BIZ_GET_PACK_LIST = V3 + "SmileBusinessApi/coursePack";

    static final String TOOL_BIZ_GET_LISTEN_DATA = V3 + "SmileBusinessApi/dialogueInfo";

    static final String TOOL_BIZ_GET_ROLE_DATA = V3 + "SmileBusinessApi/roleplayInfo";

    static final String TOOL_BIZ_GET_DUB = V3 + "SmileBusinessApi/Dubinfo";

    static final String TOOL_BIZ_GET_LESSON_KEY_WORDS = V3 + "SmileBusinessApi/keywordsInfo";

    /**
     * Same path as TOOL_BIZ_REPORT_SRV_LESSON_SETPS_OLD but under V3 instead of V2; the version
     * prefix alone separates the current and old progress reports.
     */
    static final String TOOL_BIZ_REPORT_SRV_LESSON_SETPS = V3 + "SmileBusinessApi/setStuSchedule";

    /**
     * Kept alongside the V3 path. The interface also declares both bizReportStudyStep and
     * bizReportStudyStepOld, and only the newer method takes a step argument.
     */
    static final String TOOL_BIZ_REPORT_SRV_LESSON_SETPS_OLD = V2 + "SmileBusinessApi/setStuSchedule";

    static final String TOOL_BIZ_GET_CLASS_SCHEDULE = V3 + "SmileBusinessApi/bookClassTime";

    static final String TOOL_BIZ_BOOK_CLASS = V3 + "SmileBusinessApi/bookClass";

    static final String TOOL_BIZ_CHANGE_BOOK_CLASS_TIME = V3 + "SmileBusinessApi/modifyClass";

    static final String TOOL_BIZ_CANCEL_BOOK_CLASS = V3 + "SmileBusinessApi/cancelClass";

    static final String TOOL_BIZ_GET_BOOK_CLASS_INFO = V3 + "SmileBusinessApi/classDetail";

    /**
     * The business history and booked lists use V1, while the other business class operations
     * (book, modify, cancel, detail) use V3.
     */
    static final String TOOL_BIZ_GET_CLASS_HISTORY_LIST = V1 + "SmileBusinessApi/finishedClass";

    static final String TOOL_BIZ_GET_BOOKED_CLASS_LIST = V1 + "SmileBusinessApi/bookedClass";

    static final String TOOL_BIZ_GET_CLASS_ROOM_INFO = V3 + "SmileBusinessApi/classroomInfo";

    static final String TOOL_BIZ_GET_LESSON_EX_DETAIL = V3 + "SmileBusinessApi/exercise";

    /**
     * Combo price listing for courses on V2 Order, separate from the V2 ExpensesBuy business price
     * list further down.
     */
    static final String TOOL_GET_COURSE_PRICE_LIST = V2 + "Order/combos";

    /**
     * The path is Order/priceList under V1, so it is not the same address as TOOL_GET_PRICELIST
     * even though both end in priceList.
     */
    static final String TOOL_GET_BUY_COURSE_DETAIL = V1 + "Order/priceList";

    static final String TOOL_GET_BUY_BUSINESS_DETAIL = V2 + "ExpensesBuy/priceBizList";

    static final String TOOL_GET_BUSINESS_PACKAGE_CONTENT = V2 + "ExpensesBuy/combosFilter";

    static final String TOOL_GET_PURCHASE_INSTRUCTIONS = V1 + "Acoin/acoinExplain";

    static final String TOOL_GET_SERVER_TIME = V1 + "Public/serverTime";

    /**
     * Shares the path Order/acoinCart with the business cart constant below; only the V1 versus V2
     * prefix differs.
     */
    static final String TOOL_JOIN_SHOPPING_CART = V1 + "Order/acoinCart";

    /**
     * Business cart variant of the same Order/acoinCart path, reached through V2.
     */
    static final String TOOL_JOIN_BUSINESS_SHOPPING_CART = V2 + "Order/acoinCart";

    static final String TOOL_GET_PAYMENT_DETAILS = V1 + "Order/cartInfo";

    /**
     * The card payment details come from V2 ExpensesBuy, while ordinary cart details come from V1
     * Order/cartInfo.
     */
    static final String TOOL_GET_PAYMENT_CARD_DETAILS = V2 + "ExpensesBuy/bizCardInfo";

    static final String TOOL_CLEAR_SHOPPING_CART = V1 + "Acoin/removeCart";

    static final String TOOL_USE_ONE_SHEET_COUPON = V1 + "Coupon/couponUse";

    static final String TOOL_CANCEL_ONE_SHEET_COUPON = V1 + "Coupon/removeCartCoupon";

    static final String TOOL_CHANGE_MESSAGE_STATUS = V2 + "Message/setMessStatus";

    static final String TOOL_SET_ALL_MESSAGE_READ = V1 + "Message/setMessStuAll";

    static final String TOOL_GET_CARD_COUPONS = V2 + "Cards/cardCoupons";

    static final String TOOL_GET_MAKEUP_CARDS = V2 + "Cards/makeupCards";

    static final String TOOL_GET_ACTIVITIES_LIST = V3 + "Activities";

    static final String TOOL_GET_RECOMMEND_ACTIVITIES = V1 + "Activities/imgPlay";

    static final String TOOL_CANCEL_LEAVE_RECORD = V1 + "Students/cancelLeave";

    static final String TOOL_TWENTY_ONE_CARDS_SIGN_UP = V1 + "TwentyOneCards/signup";

    static final String TOOL_FINISH_SIGN_ON = V1 + "TwentyOneCards/userCard";

    static final String TOOL_TWENTY_ONE_CARDS_LUCK_DRAW = V1 + "TwentyOneCards/sweepstakes";

    static final String TOOL_GET_LASTEST_CLASSINFO = V1 + "ClassRecords/classInfo";

    static final String TOOL_GET_BIND_TEACHER_TIME_DETAIL = V1 + "Teachers/teacherBindDetail";

    static final String TOOL_TO_SAVE_BIND = V1 + "Teachers/saveBind";

    static final String TOOL_CANCEL_BIND = V1 + "Teachers/cancelBind";

    static final String TOOL_GET_CAN_BIND_TEACHERS = V2 + "Teachers/getBindTeachers";

    // ======================================IM========================================

    static final String IM_GET_GROUP_NOTIFICATIONS = ApiBaseUrlConfig.getBaseUrl().ROOT + "IMSystem/group/announcement";

    /**
     * Despite the IM label, the team member lists are under V1 Tutor, not under the IM prefix.
     */
    static final String IM_GET_ADVANCED_TEAM_MEMBERS_LIST = V1 + "Tutor/teamNumber";

    /**
     * Normal team members, also under V1 Tutor, next to the advanced team path above.
     */
    static final String IM_GET_NORMAL_TEAM_MEMBERS_LIST = V1 + "Tutor/normalTeamNumber";

    /**
     * Rebuilds the IMSystem prefix inline; the result equals IM + "recommend/url".
     */
    static final String IM_GET_WEEKLY_RECOMMEND = ApiBaseUrlConfig.getBaseUrl().ROOT + "IMSystem/recommend/url";

    // ======================================IM========================================
    static final String TOOL_GET_STUDYABILITY = V2 + "Students/studyAbility";

    /**
     * Applying card coupons uses V2 Cards, the same version as the card coupon and makeup card
     * reads.
     */
    static final String TOOL_USE_CARD_COUPONS = V2 + "Cards/useCardCoupons";

    /**
     * Class record logging on V3. It is the address a caller of updateClassRecord would pair with,
     * though that method takes no Context.
     */
    static final String TOOL_UPDATE_CLASSRECORD = V3 + "ClassRecords/classRecordLog";

    /**
     * Client environment log under V1 Public, separate from the appLogUpload path.
     */
    static final String TOOL_POST_ABNORMALINFO = V1 + "Public/clientEnvLog";

    static final String TOOL_UPDATE_PRAISENUM = V1 + "ClassRecords/clickLike";

    static final String TOOL_METHOD_CHAT_HISTORY = V1 + "ClassRecords/chatContent";

    /**
     * Skin data comes from V1 Public, next to serverTime and shareClass.
     */
    static final String TOOL_METHOD_GET_APP_MAIN_SKIN = V1 + "Public/appDerma";

    //====== 第三方登录 ========//
    static final String TOOL_APP_THIRD_LOGIN = V1 + "ThirdLogin/stuThirdPartyLogin";

    /**
     * All third-party login paths sit under V1 ThirdLogin: login, bind query, bind and login,
     * unbind, and fast bind.
     */
    static final String TOOL_GET_THIRD_LOGIN_BIND_DATA = V1 + "ThirdLogin/getBindThirdParty";

    static final String TOOL_APP_THIRD_LOGIN_BIND_AND_LOGIN = V1 + "ThirdLogin/thirdPartyBind";

    static final String TOOL_UNBIND_THIRD_LOGIN_ACCOUNT = V1 + "ThirdLogin/thirdPartyUnbind";

    /**
     * Fast bind is the last ThirdLogin path; it is distinct from thirdPartyBind above.
     */
    static final String TOOL_FAST_BIND_THIRD_LOGIN_ACCOUNT = V1 + "ThirdLogin/appFastBind";

    //======================   社区相关   ===================================

    //主页文章列表
    static final String TOOL_GET_COMMUNITY_LIST = COMUNITY_V1 + "GetBbsPostInfo.php";

    //评论列表
    static final String TOOL_GET_COMMUNITY_LIST_COMMENT = COMUNITY_V1 + "GetBbsPostInfo.php";

    //发表评论
    static final String TOOL_POST_COMMUNITY_COMMENT = COMUNITY_V1 + "GetBbsPostInfo.php";

    //评论点赞
    static final String TOOL_POST_COMMUNITY_COMMENT_LIKE = COMUNITY_V1 + "GetBbsPostInfo.php";

    //IMTutor

    static final String TOOL_METHOD_STUDENTS_OF_TUTOR = V1 + "Tutor/students/";

    /**
     * The Tutor status is read and written through two separate V1 paths, tutorStatus and
     * setStatus.
     */
    static final String TOOL_METHOD_GET_TUTOR_STATUS = V1 + "Tutor/tutorStatus";

    static final String TOOL_METHOD_SET_TUTOR_STATUS = V1 + "Tutor/setStatus";

    /**
     * Built on the IM prefix and ending in a slash, so anything appended lands as a further path
     * segment under "student/".
     */
    static final String TOOL_METHOD_GET_SEUDENT_DETAIL = IM + "student/";

    /**
     * Tutor IM remark path on V1, grouped with the other Tutor endpoints.
     */
    static final String TOOL_METHOD_SAVE_REMARK = V1 + "Tutor/imRemark";

    /**
     * Resolves to the same GetBbsPostInfo.php address as every other community constant, so the
     * address alone cannot tell these community requests apart.
     */
    static final String TOOL_GET_COMMENT_REPLY = COMUNITY_V1 + "GetBbsPostInfo.php";

    /**
     * Nested classes in an interface are implicitly public and static, so this resolver needs no
     * instance and is reachable from any caller.
     */
    class ApiBaseUrlConfig {
        // 根据当前运行环境选择接口根地址
        public static BaseUrl getBaseUrl() {
            // A new BaseUrl is created on every call. Each constant that calls getBaseUrl() gets
            // its own object, and mutating one never affects another.
            BaseUrl config = new BaseUrl();

            // EnvConfig.currentEnv() returns an int code. Codes 3, 4 and 5 have dedicated
            // branches, and any other value, negative ones included, falls to the default branch.
            switch (EnvConfig.currentEnv()) {
                case 3:
                    config.ROOT = Constant.getServerUrl(); // the stand-in server, not the fixed IP 192.168.2.245
                    // In this branch the community root is derived from the same server URL as
                    // ROOT, by appending "bbs/api/".
                    config.COMUNITY_ROOT = Constant.getServerUrl() + "bbs/api/";
                    break;

                // Both roots are fixed HTTPS hosts here, independent of Constant.getServerUrl().
                case 4:
                    config.ROOT = "https://api-mobile.learnhub.example/";
                    config.COMUNITY_ROOT = "https://release-bbs.learnhub.example/api/";
                    break;

                // Also fixed HTTPS hosts for both roots, distinct from those in case 4.
                case 5:
                    config.ROOT = "https://api-master.learnhub.example/";
                    config.COMUNITY_ROOT = "https://bbs.learnhub.example/api/";
                    break;

                default:
                    // The default ROOT also comes from Constant.getServerUrl(). Unlike case 3,
                    // though, its community root is a fixed host reached over plain http rather
                    // than one derived from the server URL.
                    config.ROOT = Constant.getServerUrl(); // the stand-in server, not the fixed IP 192.168.2.198
                    config.COMUNITY_ROOT = "http://bbs.learnhub.example/api/";
                    break;
            }
            // Every branch assigns both ROOT and COMUNITY_ROOT, so the returned object never
            // carries a null root.
            return config;
        }
    }

    /**
     * A plain mutable holder with public fields and no logic; getBaseUrl is what fills it in.
     */
    class BaseUrl {
        /**
         * The API root. V1, V2, V3, IM and the invite and share addresses are all concatenated
         * onto it.
         */
        public String ROOT;

        /**
         * The community root; only COMUNITY_V1 is built from it.
         */
        public String COMUNITY_ROOT;
    }

    /////////////////////////////////////////////
    void login(Context context, String account, String password, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Signs in with a stored token instead of an account and password; the outcome arrives through
     * the handler like every other call here.
     */
    void autoLogin(Context context, String token, AsyncHttpClientUtil.RestResponseHandler action);

    // 获得短信验证码
    void getSmsCode(Context context, String account, String action, AsyncHttpClientUtil.RestResponseHandler action2);

    /**
     * Besides mobile and password, it takes the SMS code and a fromid string; the signature does
     * not show how fromid is checked.
     */
    void register(Context context, String mobile, String passwd, String code,
			  String fromid, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Needs the SMS code along with the new password, so a code from getSmsCode has to be obtained
     * before calling.
     */
    void resetPassword(Context context, String account, String password, String code,
            AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * @param starttime 开始时间
     * @param endtime   结束时间
     */
    void getActionRecord(Context context, String starttime, String endtime, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * typeList is a single String, so several types have to be encoded into it by the caller.
     */
    void getPriceList(Context context, String typeList, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 添加临时订单
     */
    void getPayCharge(Context context, String priceId, String payType, String couponIds, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * @param cards 兑换的卡库存id 多个之间用逗号分隔
     */
    void getCardPayCharge(Context context, String cards, String prdId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * @param starttime   起始时间
     * @param endtime     终止时间
     */
    void getMessages(Context context, int page, String starttime, String endtime, int userType, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * The only method whose handler is parameterised, here with MessageEntity. Every other method
     * takes the raw RestResponseHandler type, so their results carry no compile-time type.
     */
    void getImportanceMessage(Context context, AsyncHttpClientUtil.RestResponseHandler<MessageEntity> action);

    /**
     * 获得CPN
     */
    void getCpnsCanUse(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 验证短信验证码
     *
     * @param account
     * @param code
     * @param action
     */
    void verifyCode(Context context, String account, String code, String action, AsyncHttpClientUtil.RestResponseHandler action2);

    /**
     * 提交课后评价
     */
    void postComment(Context context, int userId, int teacherId, int score,
			String commentText, String reason, int isAnonymous,
			String subArea, String classId, File picStart, File picAfter,
			int badMentArrange1, int badMentDressed2, int badMentLateBack3,
			AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * One of only two methods without a Context parameter, postAbnormalInfo being the other.
     * courseTime is an int, while classId is a String.
     */
    void updateClassRecord(String classId, int courseTime, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * @param stu_id 学员id
     */
    void getLastestClassInfo(Context context, String stu_id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Takes a list of time strings for a single teacher, whereas cancelBind below needs only the
     * teacher id.
     */
    void toSaveBind(Context context, String teacherId,
            List<String> times,
            AsyncHttpClientUtil.RestResponseHandler action);

    void cancelBind(Context context, String teacher_id,
			AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Looks up bind times by teacher id, given as tchId.
     */
    void getBindTeacherTimeDetail(Context context,
            String tchId,
            AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * @param mobile 验证过的手机号
     */
    void saveMobile(Context context, String mobile, String subtype,
            AsyncHttpClientUtil.RestResponseHandler action);

    void getRecommendMaterials(Context context,
            AsyncHttpClientUtil.RestResponseHandler action);

    // 课表资料列表
    void getClassMaterial(Context context, String classId,
			AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Takes the student_id and sensitive_id strings as given.
     */
    void doSaveTextbook(Context context, String student_id,
			String sensitive_id, AsyncHttpClientUtil.RestResponseHandler handler);

    void getBadCmtReason(Context context, AsyncHttpClientUtil.RestResponseHandler handler);

    //添加资料接口
    void saveFavorite(Context context, String type, String fileid,
            AsyncHttpClientUtil.RestResponseHandler handler);

    void getCommonUseMaterials(Context context,
            AsyncHttpClientUtil.RestResponseHandler handler);

    /**
     * Mixes String ids with an int areaId and a boolean isType; the implementation decides how the
     * flag changes the request.
     */
    void getNextPage(Context context, String stuId, String subId,
			int areaId, boolean isType, AsyncHttpClientUtil.RestResponseHandler handler);

    void getOtherMaterials(Context context, AsyncHttpClientUtil.RestResponseHandler handler);

    void getRelatedMaterials(Context context, String stuId,
            String subId, AsyncHttpClientUtil.RestResponseHandler handler);

    // 用户取消课次
    void cancerClass(Context context, String classId, AsyncHttpClientUtil.RestResponseHandler handler);

    void getTools(Context context, String subArea, String gradeId, AsyncHttpClientUtil.RestResponseHandler handler);

    /**
     * Tool choices arrive pre-joined in a single toolStr string, together with a clientType
     * string.
     */
    void saveUseTool(Context context, String pointId, String toolStr, String clientType, AsyncHttpClientUtil.RestResponseHandler handler);

    /**
     * Pays an existing order identified by order_id, with pay_type given as a string.
     */
    void payNow(Context context, String order_id, String pay_type, AsyncHttpClientUtil.RestResponseHandler handler);

    // 编辑头像
    void saveAvatar(Context context, String uid, InputStream in, AsyncHttpClientUtil.RestResponseHandler action);

    // app更新
    void appUpdate(Context context, AsyncHttpClientUtil.RestResponseHandler handler);

    // 订单列表
    void getMyOrderlist(Context context, int pageIndex, AsyncHttpClientUtil.RestResponseHandler handler);

    // 翻译接口
    void translate(Context context, String query, AsyncHttpClientUtil.RestResponseHandler handler);

    /**
     * Takes nothing but the Context, so the cart it describes is not selected by any argument
     * here; the same holds for the card variant and for clearShoppingCart.
     */
    void getPaymentDetails(Context context, AsyncHttpClientUtil.RestResponseHandler handler);

    void getPaymentCardDetails(Context context, AsyncHttpClientUtil.RestResponseHandler handler);

    void clearShoppingCart(Context context, AsyncHttpClientUtil.RestResponseHandler handler);

    /**
     * Applies a single coupon by id; cancelOnSheetCoupon below takes the same id to remove it.
     */
    void useOneSheetCoupon(Context context, String couponId, AsyncHttpClientUtil.RestResponseHandler action);

    void cancelOnSheetCoupon(Context context, String couponId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * messageId is a String here, while getMessageDetail takes it as an int, so callers convert
     * the id per method.
     */
    void changeMessageStatus(Context context, String messageId, int messageType, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Marks all messages of one messageType as read, with no list of ids.
     */
    void setMessageAllRead(Context context, int messageType, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Accepts any number of images and bad-comment tags as lists. postComment, by contrast, takes
     * exactly two picture files and three separate bad-mention ints.
     */
    void saveClassComment(Context context, List<File> image, String comment, int starLevel,
            String classId, List<String> badCommentTags, AsyncHttpClientUtil.RestResponseHandler handler);

    /**
     * 保存IMGetui
     */
    void setGetuiId(Context context, String clientid, String imid, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 修改个人信息
     */
    void setProfile(Context context, String username, String gender,
			String birthday, String areaId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Both the id and the type are ints, unlike changeMessageStatus, which takes the id as a
     * String.
     */
    void getMessageDetail(Context context, int messageId, int messageType, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * shareType is an int code; its values are not listed in this interface.
     */
    void getShareContent(Context context, int shareType, AsyncHttpClientUtil.RestResponseHandler action);

    void getCards(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Activates a card by its number, passed as a string.
     */
    void cardActive(Context context, String cardNo,
            AsyncHttpClientUtil.RestResponseHandler action);

    void getCardTypeCounts(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    void getFeedbackList(Context context, int pageIndex, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * @param lessonTime   课程上课时间
     */
    void checkClassTime(Context context, String lessonTime,  AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * @param lessonTime   课程上课时间
     */
    void saveBookedClass(Context context, List<String> lessonTime, String inviteId,  String areaId,  String langId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Needs only a page index, while getFinishedClasses below also needs the student id.
     */
    void getBookedClasses(Context context, int pageIndex, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * The page index is an int, and stuId is passed as a String.
     */
    void getFinishedClasses(Context context, String stuId, int pageIndex, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取老师列表
     */
    void getAllTeachers(Context context,
            int type,  String kid,  String nation,  String orderBy,  int open, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取老师详情
     */
    void getTeacherDetail(Context context, String uniqueId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 搜索老师列表
     */
    void getFindTeachers(Context context, String key, int type, String typeperm, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Takes the teacher id as a String, as getTeacherDetail takes uniqueId.
     */
    void getTeacherDetailTimes(Context context, String teacherId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 保存常用工具
     */
    void saveDefaultTool(Context context, String toolIds,
			AsyncHttpClientUtil.RestResponseHandler action);

    void getDefaultTool(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    void getMainMaterials(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 保存主资料
     */
    void saveDefaultMainMaterials(Context context, String mainMt,
            AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Sends text, contact, an int type and one File together.
     */
    void saveFeedback(Context context, String feedBackContent,
            String feedBackContact, int feedBackType, File file,
            AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * The caller assembles the whole RequestParams itself; the signature fixes no fields, so the
     * request body depends entirely on what was put in params.
     */
    void uploadFile(Context context, RequestParams params, AsyncHttpClientUtil.RestResponseHandler action);

    void getSkin(Context context, AsyncHttpClientUtil.RestResponseHandler handler);

    void getSplashInfo(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    void getCollectionMaterials(Context context, AsyncHttpClientUtil.RestResponseHandler handler);

    /**
     * Discounts are requested for one advisorId.
     */
    void getStudentsDiscount(Context context, String advisorId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取账户余额
     */
    void getUserAcoin(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Removes several favourites of one type in a single call, whereas saveFavorite adds only one
     * fileid at a time.
     */
    void delFavorite(Context context, String type, List<String> fields,
            AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * @param activityId 活动ID
     * @param action     请求回调
     */
    void getActivities(Context context, List<String> activityId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Takes a single int id, whereas getActivities takes a list of String ids.
     */
    void getActivitiesFromNav(Context context, int activityId, AsyncHttpClientUtil.RestResponseHandler action);

    void getAcoin(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Switches class push on or off with a single boolean.
     */
    void setClassPush(Context context, boolean isYes, AsyncHttpClientUtil.RestResponseHandler action);

    void getWeeklyRecommend(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Adds a queryType int to the group id; the normal-group variant below takes a shield list
     * instead.
     */
    void getAdvancedGroupMembersList(Context context, String groupId, int queryType, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * shieldList must be an ArrayList specifically; a generic List will not compile here.
     */
    void getNormalGroupMembersList(Context context, String groupId, ArrayList<String> shieldList, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Combines the group id with an appId and a page number for paged notifications.
     */
    void getGroupNotifications(Context context, String groupId, int appId, int page, AsyncHttpClientUtil.RestResponseHandler action);

    void getMyPackageDetail(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Carries many filters at once. video_open has to be an ArrayList, and memberCount, uid,
     * pageSize and cmt_type are ints.
     */
    void getTeachers(Context context, String keyword, String area_id, String subject_id, String grade_id, int memberCount, int uid, int pageSize, ArrayList<String> video_open, int cmt_type, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Changes dates for several combos in one call, identified by Integer ids.
     */
    void changeEuroComboDate(Context context, List<Integer> ids, AsyncHttpClientUtil.RestResponseHandler action);

    void getCoursePriceList(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Has the same parameters as loadCourseDetail below, a soldId and a courseType string.
     */
    void getBuyCourseDetail(Context context, String soldId, String courseType, AsyncHttpClientUtil.RestResponseHandler action);

    void loadCourseDetail(Context context, String soldId, String courseType, AsyncHttpClientUtil.RestResponseHandler action);

    void getBuyBusinessDetail(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * All three filters, package type, class count and period, are plain ints.
     */
    void getBusinessPackageContent(Context context, int packageType, int classCount, int period, AsyncHttpClientUtil.RestResponseHandler action);

    void getPurchaseInstructions(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    void getServerTime(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * comboId is a String here, while joinBizShoppingCart takes an int comboId plus a comboType.
     */
    void joinShoppingCart(Context context, String comboId, int comboNum, String email, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * The business variant adds comboType, and it expects comboId as an int.
     */
    void joinBizShoppingCart(Context context, int comboId, int comboNum, String email, int comboType, AsyncHttpClientUtil.RestResponseHandler action);

    void getMyTutorDetail(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Uses a single card coupon identified by cardLogId.
     */
    void useCardCoupons(Context context, String cardLogId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Both the lesson id and the status are passed as strings.
     */
    void changePrepareStatus(Context context, String lessonID, String status, AsyncHttpClientUtil.RestResponseHandler action);

    void getStudyAbility(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Deletes one order per call, identified by its String id.
     */
    void deleteOrder(Context context, String orderId, AsyncHttpClientUtil.RestResponseHandler action);

    void getMyMarkUpCards(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Paged by an int pageIndex.
     */
    void getActivitiesList(Context context, int pageIndex, AsyncHttpClientUtil.RestResponseHandler action);

    void getRecommendActivities(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Cancels leave for one class, given by classId.
     */
    void cancelLeaveRecord(Context context, String classId, AsyncHttpClientUtil.RestResponseHandler action);

    void getLeaveRecord(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Carries both a list of session ids and a start/end time pair, together with the
     * isSessionList flag; the signature alone does not fix which of them is sent.
     */
    void commitLeaveRecord(Context context, boolean isSessionList, List<Integer> sessionId, String startTime, String endTime, AsyncHttpClientUtil.RestResponseHandler action);

    void getTextbookName(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Paged by an int page and an int pageSize, with city, subject and grade strings as filters.
     */
    void getCanBindTeachers(Context context, int page, String city, String subject, String grade, int pageSize, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Comments are paged per teacher.
     */
    void getCommentList(Context context, String teacherId, int page, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Collects a course by mt_id and type, both strings.
     */
    void postCollectCourse(Context context, String mt_id, String type, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取章节列表
     */
    void getLessonList(Context context, String unitLangSession, String unitChildLangSession, String lesson_langSession, String last_sid, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取课文资料
     */

    void getLessonDetail(Context context, String unitLangSession, String unitChildLangSession, String lesson_langSession, String last_sid, String type, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 保存课后预习结果
     */
    void saveTipResult(Context context, String result, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 修改密码
     */
    void changePassword(Context context, String oldPwd, String newPwd, String confirmPassword, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Deletes several entries at once by a list of string ids.
     */
    void deleteWrongWord(Context context, List<String> del_ids, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Selects the kind of result with an int type.
     */
    void getTipResultNew(Context context, int type, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取书本详细列表
     */
    void bizGetUnitListV2(Context context, int type, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 选择课程包列表接口
     */
    void bizGetPackList(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取章节信息
     */
    void bizGetLessonList(Context context, int id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取课文详情
     */
    void bizGetLessonDetailData(Context context, int id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取影片视频
     */
    void bizGetFilmInfo(Context context, int id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取video_url
     */
    void bizGetVideoClassInfo(Context context, int id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取TopicVideo_url
     */
    void bizGetTopicVideoInfo(Context context, int id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取听力数据
     */
    void bizGetListenData(Context context, int id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取角色扮演数据
     */
    void bizGetRoleList(Context context, int id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取配音
     */
    void bizGetDubInfo(Context context, int id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取关键字列表
     */
    void bizGetKeyWordsList(Context context, int id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 课文学习进度
     */
    void bizReportStudyStep(Context context, int stepType, int sid, int lesson_id, int step, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 课文学习进度，旧接口
     */
    void bizReportStudyStepOld(Context context, int stepType, int sid, int lesson_id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取课文备注
     */
    void bizGetClassMemo(Context context, long classRecordId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取课程表
     */
    void bizGetClassSchedule(Context context, int year, int month, int day, int langSession, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 预约上课
     */
    void bizBookClass(Context context, int lesson, int timeSlot, int teacherId, long longTimeStamp, int isDemoClass, int coupool_apply_id, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 修改预约上课时间
     */
    void bizChangeBookClassTime(Context context, long oldClassRecordId, long updateTime, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 取消预约上课
     */
    void bizCancelBookClass(Context context, long classRecordId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取我预约的课程详情
     */
    void bizGetBookClass(Context context, long classRecordId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取历史上课记录
     */
    void bizGetClassHistoryList(Context context, int page, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取我预约的课程列表
     */
    void bizGetBookedClassList(Context context, int page, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取教室信息
     */
    void bizGetClassRoomInfo(Context context, String classroomSession, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * 获取练习题列表
     */
    void bizGetLessonExDetail(Context context, int mainLang, AsyncHttpClientUtil.RestResponseHandler action);

    //======================================社区相关接口==============================================
    void getCommunityList(Context context, String keyword, int sort, int sub_id, String address, String uid, int type, String classId, int is_platior, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Paged by page and rows, alongside the post, comment and tid identifiers.
     */
    void getCommentReplyList(Context context, String bbsPostId, String postId, int page, String commentId, int rows, String tid, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Takes a rows count and the type int, but no page number, unlike getCommentReplyList.
     */
    void getCommunityCommentList(Context context, String bbsPostId, String tromPostId, int type, String tromPostApplyId, int rows, String tid, AsyncHttpClientUtil.RestResponseHandler action);

    //点赞接口
    void raisePraiseNum(Context context, String studentId, String classRecordId, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Needs no Context. The crash text, log type and creation time are all passed as strings.
     */
    void postAbnormalInfo(String crash_message, String logType, String createTime, AsyncHttpClientUtil.RestResponseHandler action);

    // 获取聊天记录
    void getChatHistory(Context mContext, int stuId, int tid, AsyncHttpClientUtil.RestResponseHandler action);

    //获取第三方登录绑定帐号列表
    void getThirdLoginBindData(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    // 第三方登录
    void appThirdLogin(Context context, String type, long openId, String mobile, String passwd, int entry_source, AsyncHttpClientUtil.RestResponseHandler action);

    // 第三方绑定登录
    void appThirdLoginBindAndLogin(Context context, String openId, String type, String access_token, AsyncHttpClientUtil.RestResponseHandler action);

    // 解除绑定第三方快捷登录帐号
    void unBindThirdLoginAccount(Context context, int openId, AsyncHttpClientUtil.RestResponseHandler action);

    // 第三方快捷直接绑定登录
    void bindAppThirdLoginAccount(Context context, String type, long openId, String mobile, String password, int entry_source, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Study circle contents are paged by an int page.
     */
    void getStudyCircleContents(Context context, int page, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Favourite teachers are paged by an int page.
     */
    void getMyFavTeacher(Context context, int page, AsyncHttpClientUtil.RestResponseHandler action);

    void getMyBoundTeacherDetail(Context context, AsyncHttpClientUtil.RestResponseHandler action);

    /**
     * Bounds the memo query by start and end time strings.
     */
    void getReviewMemo(Context context, String startTime, String endTime, AsyncHttpClientUtil.RestResponseHandler action);

}
