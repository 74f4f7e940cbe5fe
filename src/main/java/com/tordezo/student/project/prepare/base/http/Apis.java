/*
 * Maps student-app server calls onto HTTP requests. A request method gathers its arguments into a
 * LogRequestParams, in some cases adding device and app-version details. It then hands
 * AsyncHttpClientUtil four things: the parameters, an endpoint constant seen through
 * ApisInterface, the entity class the reply is parsed into, and the caller's handler, using the
 * get, post, put or delete helper. Calls made before a session exists go through the BeforeLogin
 * helpers instead: login, registration, SMS codes, password reset, splash info, auto login and
 * third-party login. All interface methods return void, so results reach callers only through the
 * handler; apart from the shared instance and TAG the class holds no state.
 */
package com.tordezo.student.project.prepare.base.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tordezo.student.MyApplication;
import com.tordezo.student.project.prepare.base.http.entity.AcoinRecordEntity;
import com.tordezo.student.project.prepare.base.http.entity.AdActivityEntity;
import com.tordezo.student.project.prepare.base.http.entity.BadCommitItem;
import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.http.entity.BookedClassEntity;
import com.tordezo.student.project.prepare.base.http.entity.CardEntity;
import com.tordezo.student.project.prepare.base.http.entity.ChatHistoryEntity;
import com.tordezo.student.project.prepare.base.http.entity.ClassMaterialEntity;
import com.tordezo.student.project.prepare.base.http.entity.CommentListEntity;
import com.tordezo.student.project.prepare.base.http.entity.CommonUseTextbookEntity;
import com.tordezo.student.project.prepare.base.http.entity.CommunityCommentListEntity;
import com.tordezo.student.project.prepare.base.http.entity.CommunityEntity;
import com.tordezo.student.project.prepare.base.http.entity.FeedbackListEntity;
import com.tordezo.student.project.prepare.base.http.entity.FinishedClassEntity;
import com.tordezo.student.project.prepare.base.http.entity.GetCpnsCanUseEntity;
import com.tordezo.student.project.prepare.base.http.entity.GetUserAcoinEntity;
import com.tordezo.student.project.prepare.base.http.entity.LeaveRecordEntity;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.http.entity.LessonListEntity;
import com.tordezo.student.project.prepare.base.http.entity.LoginEntity;
import com.tordezo.student.project.prepare.base.http.entity.MainMaterialsEntity;
import com.tordezo.student.project.prepare.base.http.entity.MaterialEntity;
import com.tordezo.student.project.prepare.base.http.entity.MaterialTypeEntity;
import com.tordezo.student.project.prepare.base.http.entity.MemoReviewerBizEntity;
import com.tordezo.student.project.prepare.base.http.entity.MemoReviewerEntity;
import com.tordezo.student.project.prepare.base.http.entity.MessageEntity;
import com.tordezo.student.project.prepare.base.http.entity.MessagesEntity;
import com.tordezo.student.project.prepare.base.http.entity.MyBoundTeacherDetailEntity;
import com.tordezo.student.project.prepare.base.http.entity.MyExclusiveTutorDetailEntity;
import com.tordezo.student.project.prepare.base.http.entity.MyPackageDetailEntity;
import com.tordezo.student.project.prepare.base.http.entity.OrderListEntity;
import com.tordezo.student.project.prepare.base.http.entity.PriceListEntity;
import com.tordezo.student.project.prepare.base.http.entity.SaveAvatarEntity;
import com.tordezo.student.project.prepare.base.http.entity.ShareContentItem;
import com.tordezo.student.project.prepare.base.http.entity.SkinDataEntity;
import com.tordezo.student.project.prepare.base.http.entity.SplashInfoEntity;
import com.tordezo.student.project.prepare.base.http.entity.StudentsDiscountEntity;
import com.tordezo.student.project.prepare.base.http.entity.StudyCircleContentEntity;
import com.tordezo.student.project.prepare.base.http.entity.TeacherDetailEntity;
import com.tordezo.student.project.prepare.base.http.entity.TeacherEntity;
import com.tordezo.student.project.prepare.base.http.entity.TeacherTimesEntity;
import com.tordezo.student.project.prepare.base.http.entity.TextbookClassEntity;
import com.tordezo.student.project.prepare.base.http.entity.TextbookNameEntity;
import com.tordezo.student.project.prepare.base.http.entity.TipResultEntity;
import com.tordezo.student.project.prepare.base.http.entity.ToolsEntity;
import com.tordezo.student.project.prepare.base.http.entity.TranslateEntity;
import com.tordezo.student.project.prepare.base.http.entity.biz.BizBookClass;
import com.tordezo.student.project.prepare.base.http.entity.biz.BizClassHistoryEntity;
import com.tordezo.student.project.prepare.base.http.entity.biz.BizClassScheduleList;
import com.tordezo.student.project.prepare.base.http.entity.biz.BizExEntity;
import com.tordezo.student.project.prepare.base.http.entity.biz.BizLessonDetailEntity;
import com.tordezo.student.project.prepare.base.http.entity.biz.BizLessonListEntity;
import com.tordezo.student.project.prepare.base.http.entity.biz.BizListenDataEntity;
import com.tordezo.student.project.prepare.base.http.entity.biz.BizVideo;
import com.tordezo.student.project.prepare.base.http.entity.biz.BizWordList;
import com.tordezo.student.project.prepare.base.utils.DeviceUtil;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.utils.AppInfosUtil;
import com.growingio.android.sdk.utils.LogUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements every ApisInterface call; the unchecked suppression silences warnings raised where
 * raw RestResponseHandler values are passed on to the generic AsyncHttpClientUtil helpers.
 */
@SuppressWarnings("unchecked")
public class Apis implements ApisInterface {

    /**
     * Fully qualified class name, used as the log tag for the LogUtil debug and error lines below.
     */
    private static final String TAG = Apis.class.getName();

    /**
     * Lazily created shared instance handed out by getInstance; it is the only instance
     * field-level state in the class.
     */
    private static Apis instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls; callers
     * get it typed as ApisInterface, so only interface methods are visible through it.
     */
    public static ApisInterface getInstance() {
        if (instance == null) {
            instance = new Apis();
        }
        return instance;
    }

    /**
     * The constructor is public, so code can also build its own Apis objects alongside the one
     * getInstance caches; none of them carry state of their own.
     */
    public Apis() {
    }

    /**
     * Password login: sends the credentials plus a source code and device details, and parses the
     * reply into a LoginEntity for the handler.
     */
    @Override
    public void login(Context context, String mobile, String password, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("username", mobile);
        params.put("password", password);
        // Source is fixed at 2 here, and the same constant is sent by saveFeedback, appThirdLogin
        // and appThirdLoginBindAndLogin.
        params.put("source", 2);
        params.put("phoneModel", DeviceUtil.getDeviceMode());
        params.put("androidVersion", DeviceUtil.getDeviceVersionCode());
        params.put("networkStatus", DeviceUtil.getNetworkType());

        // appVername is added with add rather than put; it is the only string parameter in this
        // method set that way, and the same pattern recurs in the other login and feedback calls.
        params.add("appVername", AppInfosUtil.getAPPVersion());

        // Goes through postBeforeLogin because no session exists yet at this point.
        AsyncHttpClientUtil.postBeforeLogin(context, TOOL_METHOD_LOGIN, params, LoginEntity.class, handler);
    }

    /**
     * Registration also runs before login; the reply is parsed only as a BaseEntity, so it carries
     * no LoginEntity fields.
     */
    @Override
    public void register(Context context, String mobile, String password, String code, String tjm, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        // The tjm value is optional: for tjm = null or "" the key is left out of the request
        // entirely rather than sent empty.
        if(!TextUtils.isEmpty(tjm)){
            params.put("tjm", tjm);
        }
        AsyncHttpClientUtil.postBeforeLogin(context, TOOL_METHOD_REGISTER, params, BaseEntity.class, handler);
    }

    /**
     * Checks an SMS code with a GET before login; option is passed through unchanged, so its
     * meaning is set by the caller.
     */
    @Override
    public void verifyCode(Context context, String phoneNum, String option, String yzm, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("mobile", phoneNum);
        params.put("option", option);
        params.put("yzm", yzm);
        AsyncHttpClientUtil.getBeforeLogin(context, TOOL_METHOD_VERIFY_CODE, params, BaseEntity.class, handler);
    }

    /**
     * Password reset is a PUT sent before login, pairing the mobile number with the SMS code and
     * the new password under newpassword.
     */
    @Override
    public void resetPassword(Context context, String phoneNum, String code, String new_password, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("mobile", phoneNum);
        params.put("code", code);
        params.put("newpassword", new_password);
        AsyncHttpClientUtil.putBeforeLogin(context, TOOL_METHOD_RESET_PASSWORD, params, BaseEntity.class, handler);
    }

    /**
     * Requests an SMS code before login; the option value is the same kind of argument verifyCode
     * sends, so callers pair the two calls with matching options.
     */
    @Override
    public void getSmsCode(Context context, String mobile, String option, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("mobile", mobile);
        params.put("option", option);
        AsyncHttpClientUtil.getBeforeLogin(context, TOOL_METHOD_SMS_CODE, params, BaseEntity.class, handler);
    }

    /**
     * Unlike the calls above, this uses the logged-in put helper, so it is meant for a user who
     * already has a session.
     */
    @Override
    public void saveMobile(Context context, String mobile, String code, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        AsyncHttpClientUtil.put(context, TOOL_METHOD_SAVE_MOBILE, params, BaseEntity.class, handler);
    }

    /**
     * 推荐教材
     */
    @Override
    public void getRecommendMaterials(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        // No parameters are sent; null is passed as the params argument.
        AsyncHttpClientUtil.get(context, TOOL_METHOD_RECOMMEND_MATERIALS, null, TextbookClassEntity.class, handler);
    }

    /**
     * 常用教材
     */
    @Override
    public void getCommonUseMaterials(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_METHOD_COMMEND_USE_MATERIALS, null, CommonUseTextbookEntity.class, handler);
    }

    /**
     * 获取对应分类的下一页
     */
    @Override
    public void getNextPage(Context context, String catalog, String needMore, int nextPage, boolean needRecommend, AsyncHttpClientUtil.RestResponseHandler handler) {
        // The catalog argument is sent as stype and needMore as isRcmd.
        RequestParams params = new LogRequestParams();
        params.put("stype", catalog);
        params.put("isRcmd", needMore);
        // The page number is sent only when needRecommend is false; with needRecommend = true and
        // nextPage = 3, no p key is sent at all.
        if(!needRecommend){
            params.put("p", nextPage);
        }
        AsyncHttpClientUtil.get(context, TOOL_METHOD_NEXT_PAGE, params, MaterialTypeEntity.class, handler);
    }

    /**
     * Collection and other materials share the MaterialEntity reply type and send no parameters,
     * differing only in endpoint.
     */
    @Override
    public void getCollectionMaterials(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_METHOD_COLLECTION_MATERIALS, null, MaterialEntity.class, handler);
    }

    @Override
    public void getOtherMaterials(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_METHOD_OTHER_MATERIALS, null, MaterialEntity.class, handler);
    }

    /**
     * Logs the requested page, then sends it as p unchanged; unlike getFinishedClasses, a page of
     * 0 or below is not raised to 1 here.
     */
    @Override
    public void getBookedClasses(Context context, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        LogUtil.d(TAG, "getBookedClasses, pageNum:" + pageNum);
        RequestParams params = new LogRequestParams();
        params.put("p", pageNum);
        AsyncHttpClientUtil.get(context, TOOL_METHOD_BOOKED_CLASS, params, BookedClassEntity.class, handler);
    }

    /**
     * Finished classes can be filtered by a day string in yyyyMMdd form and are paged with p.
     */
    @Override
    public void getFinishedClasses(Context context, String date_yyyyMMdd, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        LogUtil.d(TAG, "getFinishedClasses, date_yyyyMMdd:" + date_yyyyMMdd + ", pageNum:" + pageNum);
        RequestParams params = new LogRequestParams();
        // Page numbers of 0 or below are raised to 1, so pageNum = 0 sends p=1 while pageNum = 4
        // sends p=4.
        params.put("p", pageNum <= 0 ? 1 : pageNum);
        // With a null date the date key is omitted; an empty string is still sent as date=.
        if (date_yyyyMMdd != null)
            params.put("date", date_yyyyMMdd);
        AsyncHttpClientUtil.get(context, TOOL_METHOD_FINISHED_CLASS, params, FinishedClassEntity.class, handler);
    }

    /**
     * Favourite teachers are paged by p and parsed with the same TeacherEntity used by the teacher
     * search calls below.
     */
    @Override
    public void getMyFavTeacher(Context context, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("p", pageNum);
        AsyncHttpClientUtil.get(context, TOOL_METHOD_MY_FAV_TEACHER, params, TeacherEntity.class, handler);
    }

    /**
     * Teacher search by time slot: courseType is sent as sType and the int stype as catalog, a
     * swap of names callers must keep in mind.
     */
    @Override
    public void getTeachers(Context context, String date, String timeHH, String timeMM, String courseType, int stype, int toolAllow, int gender, ArrayList<String> teachersMark, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sType", courseType);
        params.put("catalog", stype);
        // A value of -1 for toolAllow or gender means no filter, so that key is omitted; any other
        // value, 0 included, is sent.
        if (toolAllow != -1) {
            params.put("toolAllow", toolAllow);
        }
        if (gender != -1) {
            params.put("gender", gender);
        }
        // The marks list is sent only when it has entries; teachersMark must not be null, because
        // size() is called on it.
        if (teachersMark.size() > 0) {
            params.put("marks", teachersMark);
        }
        params.put("p", pageNum);
        params.put("date", date);
        params.put("timeHH", timeHH);
        params.put("timeMM", timeMM);

        AsyncHttpClientUtil.get(context, TOOL_METHOD_TEACHERS, params, TeacherEntity.class, handler);
    }

    /**
     * Name search: the text is sent as searchString, and fieldType is converted with
     * NumberUtil.toInt before being sent as sType.
     */
    @Override
    public void getFindTeachers(Context context, String name, int pageNum, String fieldType, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("searchString", name);
        params.put("p", pageNum);
        params.put("sType", NumberUtil.toInt(fieldType, 0));
        AsyncHttpClientUtil.get(context, TOOL_METHOD_USE_NAME_FIND_TEACHERS, params, TeacherEntity.class, handler);
    }

    /**
     * Time-slot, discount and detail lookups each take only the teacher id, sent as tid, and parse
     * into their own entity types.
     */
    @Override
    public void getTeacherDetailTimes(Context context, String tid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tid", tid);
        AsyncHttpClientUtil.get(context, TOOL_METHOD_TEACHERS_DETAIL_TIMES, params, TeacherTimesEntity.class, handler);
    }

    @Override
    public void getStudentsDiscount(Context context, String tid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tid", tid);
        AsyncHttpClientUtil.get(context, TOOL_METHOD_GET_STUDENTS_DISCOUNT, params, StudentsDiscountEntity.class, handler);
    }

    @Override
    public void getTeacherDetail(Context context, String tid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tid", tid);
        AsyncHttpClientUtil.get(context, TOOL_METHOD_TEACHER_DETAIL, params, TeacherDetailEntity.class, handler);
    }

    /**
     * Lists cards with no parameters; cardActive below then activates one by its id, sent as
     * card_id via PUT.
     */
    @Override
    public void getCards(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_METHOD_CARDS, null, CardEntity.class, handler);
    }

    @Override
    public void cardActive(Context context, String cardId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("card_id", cardId);
        AsyncHttpClientUtil.put(context, TOOL_METHOD_CARD_ACTIVE, params, BaseEntity.class, handler);
    }

    /**
     * 获取ping++ charge
     *
     * @param context
     * @param combo_id         购买的套餐id
     * @param begin_date       开始日期
     * @param payment_channel  支付渠道
     * @param handler
     */
    @Override
    public void getPayCharge(Context context, String combo_id, String begin_date, String payment_channel, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("combo_id", combo_id);
        params.put("begin_date", begin_date);
        params.put("channel", payment_channel);
        // The charge request is posted and its reply parsed only as a BaseEntity; the channel
        // argument is sent under the key channel.
        AsyncHttpClientUtil.post(context, TOOL_METHOD_PAYCHARGE, params, BaseEntity.class, handler);
    }

    /**
     * Makeup-card payment uses its own endpoint and sends the card id as makeup_card_id with the
     * same channel key.
     */
    @Override
    public void getCardPayCharge(Context context, String makeupId, String channel, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("makeup_card_id", makeupId);
        params.put("channel", channel);
        AsyncHttpClientUtil.post(context, TOOL_METHOD_PAYCHARGE_CARD, params, BaseEntity.class, handler);
    }

    /**
     * Class material is looked up by teacher id, sent as tid.
     */
    @Override
    public void getClassMaterial(Context context, String tid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tid", tid);
        AsyncHttpClientUtil.get(context, TOOL_METHOD_CLASS_MATERIAL, params, ClassMaterialEntity.class, handler);
    }

    /**
     * Messages of one type, paged and optionally bounded by creation time.
     */
    @Override
    public void getMessages(Context context, int type, String create_time_s, String create_time_e, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        // A null or empty start time leaves the create_time_start key out; the end time below
        // follows the same rule.
        if (create_time_s != null && !create_time_s.equals("")) {
            params.put("create_time_start", create_time_s);
        }
        if (create_time_e != null && !create_time_e.equals("")) {
            params.put("create_time_end", create_time_e);
        }
        // Pages below 1 become 1, so pageNum = 0 sends p=1.
        params.put("p", pageNum >= 1 ? pageNum : 1);
        // The int type is turned into its decimal string before it is sent, for example 3 becomes
        // "3".
        params.put("msg_type", String.valueOf(type));
        AsyncHttpClientUtil.get(context, TOOL_METHOD_MESSAGES, params, MessagesEntity.class, handler);
    }

    /**
     * Fetches one message by id and type, parsed into a MessageEntity.
     */
    @Override
    public void getMessageDetail(Context context, int infoId, int type, AsyncHttpClientUtil.RestResponseHandler handler) {
        // This method builds a plain RequestParams rather than a LogRequestParams and adds both
        // values as strings.
        RequestParams params = new RequestParams();
        params.add("id", String.valueOf(infoId));
        params.add("msg_type", String.valueOf(type));
        AsyncHttpClientUtil.get(context, TOOL_GET_MESSAGE_DETAIL, params, MessageEntity.class, handler);
    }

    /**
     * The only method here whose handler is typed, matching the MessageEntity reply class passed
     * alongside it.
     */
    @Override
    public void getImportanceMessage(Context context, AsyncHttpClientUtil.RestResponseHandler<MessageEntity> handler) {
        AsyncHttpClientUtil.get(context, TOOL_GET_IMPORTANCE_MESSAGE, null, MessageEntity.class, handler);
    }

    /**
     * 获取意见反馈列表
     * @param context
     * @param pageNum
     * @param handler
     */
    @Override
    public void getFeedbackList(Context context, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        // Pages below 1 become 1, the same clamping getMessages uses.
        params.put("p", pageNum < 1 ? 1 : pageNum);

        AsyncHttpClientUtil.get(context, TOOL_METHOD_FEEDBACK_LIST, params, FeedbackListEntity.class, handler);
    }

    /**
     * @param context
     * @param cids          课程id
     * @param mids          教材id
     * @param useTool       课件工具
     * @param advanceClass  未使用
     * @param handler
     */
    @Override
    public void saveBookedClass(Context context, List<String> cids, String mids, String useTool, String advanceClass, AsyncHttpClientUtil.RestResponseHandler handler) {
        // Books one or more classes in a single PUT; advanceClass is not sent.
        RequestParams params = new LogRequestParams();
        // The list of class ids goes under the one key cid, so several classes are sent in one
        // request.
        params.put("cid", cids);
        // Material id is optional: a null or empty mids leaves the mid key out.
        if (!TextUtils.isEmpty(mids))
            params.put("mid", mids);
        params.put("use_tool", useTool);

        AsyncHttpClientUtil.put(context, TOOL_METHOD_BOOKCLASS, params, BaseEntity.class, handler);
    }

    /**
     * Checks a class time by class id before booking, parsed only as a BaseEntity.
     */
    @Override
    public void checkClassTime(Context context, String cid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("cid", cid);

        AsyncHttpClientUtil.get(context, TOOL_METHOD_CHECK_CLASS_TIME, params, BaseEntity.class, handler);
    }

    /**
     * Partial profile update: only non-empty fields are sent, so passing null or "" for a field
     * leaves its stored value out of the request.
     */
    @Override
    public void setProfile(Context context, String nickname, String email, String skype, String qq, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        if (!TextUtils.isEmpty(nickname))
            params.put("nickname", nickname);
        if (!TextUtils.isEmpty(email))
            params.put("email", email);
        if (!TextUtils.isEmpty(skype))
            params.put("skype", skype);
        if (!TextUtils.isEmpty(qq))
            params.put("qq", qq);
        AsyncHttpClientUtil.put(context, TOOL_METHOD_SET_PROFILE, params, BaseEntity.class, handler);
    }

    /**
     * Reuses the profile endpoint with a single gtalert field.
     */
    @Override
    public void setClassPush(Context context, boolean open, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        // gtalert is 1 when open is true and 2 when it is false; no value 0 is ever sent.
        params.put("gtalert", open ? 1 : 2);
        AsyncHttpClientUtil.put(context, TOOL_METHOD_SET_PROFILE, params, BaseEntity.class, handler);
    }

    /**
     * Stores the push id for the given student id with a PUT.
     */
    @Override
    public void setGetuiId(Context context, String sid, String gtid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sid", sid);
        params.put("gtid", gtid);
        AsyncHttpClientUtil.put(context, TOOL_METHOD_SET_GETUIID, params, BaseEntity.class, handler);
    }

    @Override
    public void loadCourseDetail(Context context, String catalog, String comboId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sid", catalog);
        params.put("cid", comboId);
    }

    /**
     * Deletes several wrong-word entries at once; the id list goes under tipId and is posted, not
     * sent as a DELETE.
     */
    @Override
    public void deleteWrongWord(Context context, List<String> ids, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tipId", ids);
        AsyncHttpClientUtil.post(context, PREPARE_METHOD_DELETE_WRONG_WORD, params, BaseEntity.class, handler);
    }

    /**
     * Password change while logged in, sending the old and new passwords under oldpassword and
     * newpassword.
     */
    @Override
    public void changePassword(Context context, String sid, String oldPassword, String newPassword, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sid", sid);
        params.put("oldpassword", oldPassword);
        params.put("newpassword", newPassword);
        AsyncHttpClientUtil.put(context, TOOL_CHANGE_PASSWORD ,params, BaseEntity.class, handler);
    }

    /**
     * The sid argument is sent as id and cid as mid.
     */
    @Override
    public void doSaveTextbook(Context context, String sid, String cid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("id", sid);
        params.put("mid", cid);
        AsyncHttpClientUtil.post(context, TOOL_SAVE_CHANGE_MATERIAL, params, BaseEntity.class, handler);
    }

    /**
     * Cancels a booked class with a DELETE request keyed by cid.
     */
    @Override
    public void cancerClass(Context context, String cid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("cid", cid);
        AsyncHttpClientUtil.delete(context, TOOL_CANCEL_CLASS, params, BaseEntity.class, handler);
    }

    /**
     * Paged tip results are fetched with a POST rather than a GET, sending the page as p.
     */
    @Override
    public void getTipResultNew(Context context, int page, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("p", page);
        AsyncHttpClientUtil.post(context, PREPARE_METHOD_GET_TIP_RESULT, params, TipResultEntity.class, handler);
    }

    @Override
    public void saveTipResult(Context context, String id, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tipId", id);
    }

    @Override
    public void getTools(Context context, String cid, String tid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        //tid为空时传cid,cid为空时传tid
        if(TextUtils.isEmpty(tid)){
            params.put("cid", cid);
        }
        // The two checks are independent: cid="5", tid="" sends only cid; both empty sends both
        // keys with empty values; both filled sends neither.
        if(TextUtils.isEmpty(cid)){
            params.put("tid", tid);
        }
        AsyncHttpClientUtil.get(context, TOOL_GET_TOOLS, params, ToolsEntity.class, handler);
    }

    /**
     * Sets the courseware tool for one class of one student via PUT.
     */
    @Override
    public void saveUseTool(Context context, String sid, String cid, String useTool, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sid", sid);
        params.put("cid", cid);
        params.put("use_tool", useTool);
        AsyncHttpClientUtil.put(context, TOOL_SAVE_USETOOL, params, BaseEntity.class, handler);
    }

    /**
     * Pays an existing order through the chosen channel, sent under the key channel.
     */
    @Override
    public void payNow(Context context, String orderId, String payment_chaneel, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("order_id", orderId);
        params.put("channel", payment_chaneel);
        AsyncHttpClientUtil.put(context, TOOL_PAY_NOW, params, BaseEntity.class, handler);
    }

    /**
     * Posts a class rating with optional uploaded files; the whole request is abandoned if any
     * file cannot be attached.
     */
    @Override
    public void saveClassComment(Context context, List<File> files, String id, int star, String comment, List<String> details, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("cid", id);
        // The star rating goes under comment and the text under memo; the detail list is sent as
        // detail_v2.
        params.put("comment", star);
        params.put("memo", comment);
        params.put("detail_v2", details);
        // Logs the parameters to logcat before any file has been attached.
        Log.d("saveClassComment", params.toString());
        // files must not be null; an empty list simply sends the rating without attachments.
        if(files.size()>0){
            for (int i=0; i<files.size(); i++) {
                try {
                    // Files are keyed by position, so a list of two files is sent as file0 and
                    // file1.
                    params.put("file"+i, files.get(i));
                } catch (FileNotFoundException e) {
                    LogUtil.e(TAG, "no such file:" + files.get(i).getAbsolutePath());
                    // On a missing file the method returns before posting, so the handler is never
                    // called and the caller gets no callback at all.
                    return;
                }
            }
        }
        AsyncHttpClientUtil.post(context, TOOL_SAVE_CLASS_COMMENT, params, BaseEntity.class, handler);
    }

    @Override
    public void appUpdate(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("channelName", AppInfosUtil.getChannelName());
    }

    /**
     * Uploads an avatar image from a stream, parsing the reply into a SaveAvatarEntity.
     */
    @Override
    public void saveAvatar(Context context, String sid, InputStream inputStream, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sid", sid);
        // The stream is stored in params and read when the request body is written, so the caller
        // should not close it before then.
        params.put("file", inputStream);
        AsyncHttpClientUtil.post(context, TOOL_SAVE_AVATAR, params, SaveAvatarEntity.class, handler);
    }

    /**
     * Lists usable coupons with no parameters; the reply is parsed into a GetCpnsCanUseEntity.
     */
    @Override
    public void getCpnsCanUse(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_GET_CPNS_CANUSER, null, GetCpnsCanUseEntity.class, handler);
    }

    /**
     * Price list for one catalog value, parsed into a PriceListEntity.
     */
    @Override
    public void getPriceList(Context context, String catalog, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("catalog", catalog);
        AsyncHttpClientUtil.get(context, TOOL_GET_PRICELIST, params, PriceListEntity.class, handler);

    }

    /**
     * Order list paged by p, passed on without clamping.
     */
    @Override
    public void getMyOrderlist(Context context, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("p", pageNum);
        AsyncHttpClientUtil.get(context, TOOL_GET_MY_ORDERLIST, params, OrderListEntity.class, handler);
    }

    /**
     * Coin records for one month, with year and month passed through as strings.
     */
    @Override
    public void getActionRecord(Context context, String year, String month, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("year", year);
        params.put("month", month);
        AsyncHttpClientUtil.get(context, TOOL_GET_ACTION_RECORD, params, AcoinRecordEntity.class, handler);
    }

    /**
     * Memo for one class, keyed by both student id and class id.
     */
    @Override
    public void getReviewMemo(Context context, String sid, String cid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sid", sid);
        params.put("cid", cid);
        AsyncHttpClientUtil.get(context, TOOL_REVIEW_MEMO, params, MemoReviewerEntity.class, handler);
    }

    /**
     * Variant of the memo lookup that takes a numeric class id and parses into
     * MemoReviewerBizEntity.
     */
    @Override
    public void bizGetClassMemo(Context context, long cid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("cid", cid);
        AsyncHttpClientUtil.get(context, TOOL_REVIEW_MEMO_BIZ, params, MemoReviewerBizEntity.class, handler);
    }

    /**
     * Adds a favourite teacher with a PUT, keyed by both student id and teacher id.
     */
    @Override
    public void saveFavorite(Context context, String tid, String sid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sid", sid);
        params.put("tid", tid);
        AsyncHttpClientUtil.put(context, TOOL_SAVE_MYFAV_TEACHER, params, BaseEntity.class, handler);
    }

    /**
     * Removes several favourite teachers in one DELETE; the tid list is sent under tids.
     */
    @Override
    public void delFavorite(Context context, String sid, List<String> tids, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tids", tids);
        AsyncHttpClientUtil.delete(context, TOOL_DELETE_MYFAV_TEACHER, params, BaseEntity.class, handler);
    }

    /**
     * The weekday list is sent as one multi-valued weekdays parameter.
     */
    @Override
    public void changeEuroComboDate(Context context, List<Integer> weekdays, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("weekdays", weekdays);
        AsyncHttpClientUtil.put(context, TOOL_CHANGE_EURO_COMBO_DATE, params, BaseEntity.class, handler);
    }

    /**
     * Sets a class's preview status, sent as preview_status.
     */
    @Override
    public void changePrepareStatus(Context context, String cid, String status, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("cid", cid);
        params.put("preview_status", status);
        AsyncHttpClientUtil.put(context, TOOL_CHANGE_PREPARE_STATUS, params, BaseEntity.class, handler);
    }

    /**
     * Splash info is fetched before login with no parameters.
     */
    @Override
    public void getSplashInfo(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.getBeforeLogin(context, TOOL_GET_SPLASHINFO, null, SplashInfoEntity.class, handler);
    }

    /**
     * Chooses between addressing a lesson by level, unit and lesson ids or by material id.
     */
    @Override
    public void getLessonDetail(Context context, String sid, String level, String unit, String lesson, String cid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sid", sid);
        // A level of "-1" selects the material path: level="-1", cid="9" sends only sid and mid=9.
        // Any other level sends levelId, unitId and lessonId. level must not be null.
        if(!level.equals("-1")) {
            params.put("levelId", level);
            params.put("unitId", unit);
            params.put("lessonId", lesson);
        }else {
            params.put("mid", cid);
        }

        AsyncHttpClientUtil.post(context, PREPARE_METHOD_GET_LESSON_DETAIL, params, LessonDetailEntity.class, handler);
    }

    /**
     * Lesson list lookup, posted with the student id and either level and unit ids or an appraisal
     * value.
     */
    @Override
    public void getLessonList(Context context, String stype, String sid, String lid, String uid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sid", sid);
        // stype "-1" sends levelId and unitId; any other value is sent as appraisal instead, for
        // example stype="2" sends appraisal=2.
        if(stype.equals("-1")){
            params.put("levelId", lid);
            params.put("unitId", uid);
        }else {
            params.put("appraisal", stype);
        }
        AsyncHttpClientUtil.post(context, PREPARE_METHOD_GET_LESSON_LIST, params, LessonListEntity.class, handler);
    }

    /**
     * 意见反馈
     * @param context
     * @param sid          学生ID
     * @param content      反馈内容
     * @param type         反馈类型
     * @param file         图片
     * @param handler
     */
    @Override
    public void saveFeedback(Context context, String sid, String content, int type, File file, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("sid", sid);
        params.put("content", content);
        params.put("type", type);
        // A null or non-existent file just leaves pic out, and the feedback is sent without an
        // image.
        if (file != null && file.exists()) {
            try {
                params.put("pic", file);
            } catch (FileNotFoundException e) {
                LogUtil.e(TAG, "no such file:" + file.getAbsolutePath());
                // If the file vanishes between the exists check and the attach, the feedback is
                // dropped without calling the handler.
                return;
            }
        }

        // The device details mirror the login call, but the OS version goes under sysVersion here
        // rather than androidVersion.
        params.put("source", 2);
        params.put("phoneModel", DeviceUtil.getDeviceMode());
        params.put("sysVersion", DeviceUtil.getDeviceVersionCode());
        params.put("networkStatus", DeviceUtil.getNetworkType());
        params.add("appVername", AppInfosUtil.getAPPVersion());

        AsyncHttpClientUtil.post(context, TOOL_SAVE_FEEDBACK, params, BaseEntity.class, handler);
    }

    /**
     * Deletes one order by id with a DELETE request.
     */
    @Override
    public void deleteOrder(Context context, String id, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("id", id);
        AsyncHttpClientUtil.delete(context, TOOL_DELETE_ORDER, params, BaseEntity.class, handler);
    }

    /**
     * Fetches the user's coin balance with no parameters.
     */
    @Override
    public void getUserAcoin(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_GET_USER_A_ACOIN, null, GetUserAcoinEntity.class, handler);
    }

    /**
     * Fetches the list of bad-comment reasons, parsed into BadCommitItem.
     */
    @Override
    public void getBadCmtReason(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_METHOD_BAD_COMMIT, null, BadCommitItem.class, handler);
    }

    /**
     * The stype value is sent under id.
     */
    @Override
    public void getShareContent(Context context, int stype, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("id", stype);
        AsyncHttpClientUtil.get(context, TOOL_METHOD_SHARE_CLASS, params, ShareContentItem.class, handler);
    }

    /**
     * Token-based login: the sid argument is sent as token, with the same device details as login
     * but without the source field.
     */
    @Override
    public void autoLogin(Context context, String sid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("token", sid);
        params.put("phoneModel", DeviceUtil.getDeviceMode());
        params.put("androidVersion", DeviceUtil.getDeviceVersionCode());
        params.put("networkStatus", DeviceUtil.getNetworkType());

        params.add("appVername", AppInfosUtil.getAPPVersion());
        AsyncHttpClientUtil.postBeforeLogin(context, TOOL_METHOD_AUTO_LOGIN, params, LoginEntity.class, handler);
    }

    /**
     * The caller supplies the full request URL, which is used as the endpoint unchanged.
     */
    @Override
    public void translate(Context context, String url, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, url, null, TranslateEntity.class, handler);
    }

    /**
     * Package, tutor and bound-teacher details are each parameterless GETs that differ only in
     * endpoint and reply entity.
     */
    @Override
    public void getMyPackageDetail(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_GET_MY_PACKAGE, null, MyPackageDetailEntity.class, handler);
    }

    @Override
    public void getMyTutorDetail(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_GET_MY_TUTOR_DETAIL, null, MyExclusiveTutorDetailEntity.class, handler);
    }

    @Override
    public void getMyBoundTeacherDetail(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_GET_MY_BOUND_TEACHER_DETAIL, null, MyBoundTeacherDetailEntity.class, handler);
    }

    /**
     * Reads the default tool; saveDefaultTool below writes it back via PUT under the key useTool.
     */
    @Override
    public void getDefaultTool(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_GET_DEFAULT_TOOL, null, ToolsEntity.class, handler);
    }

    @Override
    public void saveDefaultTool(Context context, String id, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("useTool", id);
        AsyncHttpClientUtil.put(context, TOOL_SAVE_DEFAULT_TOOL, params, BaseEntity.class, handler);
    }

    /**
     * Reads the main materials; saveDefaultMainMaterials below stores a choice under
     * chiefMaterial.
     */
    @Override
    public void getMainMaterials(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_GET_MAIN_MATERIALS, null, MainMaterialsEntity.class, handler);
    }

    @Override
    public void saveDefaultMainMaterials(Context context, String id, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("chiefMaterial", id);
        AsyncHttpClientUtil.put(context, TOOL_SAVE_MAIN_MATERIALS, params, BaseEntity.class, handler);
    }

    /**
     * Study-circle content, paged by p with no clamping.
     */
    @Override
    public void getStudyCircleContents(Context context, int pageNUm, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("p", pageNUm);
        AsyncHttpClientUtil.get(context, URI_GET_STUDY_CIRLE_CONTENT, params, StudyCircleContentEntity.class, handler);
    }

    /**
     * Reads leave records; commitLeaveRecord and cancelLeaveRecord below create and remove them.
     */
    @Override
    public void getLeaveRecord(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_GET_LEAVE_RECORD, null, LeaveRecordEntity.class, handler);
    }

    /**
     * Submits a leave period for a list of catalog values, sent as one multi-valued catalog
     * parameter.
     */
    @Override
    public void commitLeaveRecord(Context context, boolean confirm_tax, List<Integer> catalog, String from, String to, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("catalog", catalog);
        params.put("from", from);
        params.put("to", to);
        // confirm_tax is sent only when true; with false the key is absent rather than sent as
        // false.
        if(confirm_tax){params.put("confirm_tax", confirm_tax);}
        AsyncHttpClientUtil.put(context, TOOL_COMMIT_LEAVE_RECORD, params, BaseEntity.class, handler);
    }

    /**
     * Textbook names used by the teacher filters, with no parameters.
     */
    @Override
    public void getTextbookName(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.get(context, TOOL_ALL_TEACHERS_TEXTBOOK_NAME, null, TextbookNameEntity.class, handler);
    }

    /**
     * Filtered, paged teacher list; getCanBindTeachers sends the same five fields to a different
     * endpoint.
     */
    @Override
    public void getAllTeachers(Context context, int catalog, String marks, String type2, String maSerial, int p, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("catalog", catalog);
        params.put("marks", marks);
        params.put("type2", type2);
        params.put("ma_serial", maSerial);
        params.put("p", p);
        AsyncHttpClientUtil.get(context, TOOL_GET_ALL_TEACHERS, params, TeacherEntity.class, handler);
    }

    /**
     * Paged comments for one teacher, sent as tid and p.
     */
    @Override
    public void getCommentList(Context context, String tid, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tid", tid);
        params.put("p", pageNum);
        AsyncHttpClientUtil.get(context, TOOL_GET_COMMENT_LIST, params,CommentListEntity.class, handler);
    }

    /**
     * The course id is sent as mid, together with the caller's flag value.
     */
    @Override
    public void postCollectCourse(Context context, String courseId, String flag, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("mid",courseId);
        params.put("flag",flag);
        AsyncHttpClientUtil.post(context, TOOL_POST_COLLECT_COURSE, params, BaseEntity.class, handler);
    }

    /**
     * The type list is copied into a String array before being sent, so ["1","2"] becomes two type
     * values under one key.
     */
    @Override
    public void getActivities(Context context, List<String> type, AsyncHttpClientUtil.RestResponseHandler handler) {
        String[] array = new String[type.size()];
        for (int i=0; i<array.length; i++) {
            array[i] = type.get(i);
        }
        RequestParams params = new LogRequestParams();
        params.put("type", array);

        AsyncHttpClientUtil.get(context, TOOL_METHOD_GET_ACTIVITIES, params, AdActivityEntity.class, handler);
    }

    /**
     * 按类型获取活动
     * @param context
     * @param id
     * @param handler
     */
    @Override
    public void getActivitiesFromNav(Context context, int id, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("type", id);

        // Sends a single int under type to the same endpoint getActivities uses with an array.
        AsyncHttpClientUtil.get(context, TOOL_METHOD_GET_ACTIVITIES, params, AdActivityEntity.class, handler);
    }

    @Override
    public void getAcoin(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
    }

    /**
     * 上传文件
     * @param context
     * @param params
     * @param handler
     */
    @Override
    public void uploadFile(Context context, RequestParams params, AsyncHttpClientUtil.RestResponseHandler handler) {
        // The caller builds the parameters, files included; this method only chooses the upload
        // URL and a BaseEntity reply.
        AsyncHttpClientUtil.post(context, FILE_POST_URL, params, BaseEntity.class, handler);
    }

    /**
     * The catalog argument is sent as unit_id.
     */
    @Override
    public void bizGetLessonList(Context context, int catalog, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("unit_id", catalog);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_LESSON_LIST, params, BizLessonListEntity.class, handler);
    }

    /**
     * Class video, tips video and film lookups all send lesson_id and parse into BizVideo,
     * differing only in endpoint.
     */
    @Override
    public void bizGetVideoClassInfo(Context context, int lessonId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", lessonId);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_VIDEO_CLASS_INFO, params, BizVideo.class, handler);
    }

    @Override
    public void bizGetTopicVideoInfo(Context context, int lessonId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", lessonId);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_TIPS_VIDEO_CLASS_INFO, params, BizVideo.class, handler);
    }

    @Override
    public void bizGetFilmInfo(Context context, int lessonId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", lessonId);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_FILM_INFO, params, BizVideo.class, handler);
    }

    @Override
    public void bizGetUnitListV2(Context context, int cpId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("cp_id", cpId);
    }

    /**
     * Reports a lesson step's status together with the combo id and step id, sent as std_cmb_id
     * and lsn_step_id.
     */
    @Override
    public void bizReportStudyStep(Context context, int lessonId, int complete_status, int stdCmbId, int lsnStepId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", lessonId);
        params.put("status", complete_status);
        params.put("std_cmb_id",stdCmbId);
        params.put("lsn_step_id", lsnStepId);
        AsyncHttpClientUtil.put(context, TOOL_BIZ_REPORT_SRV_LESSON_SETPS, params, BaseEntity.class, handler);
    }

    /**
     * The older report form sends the step as type instead of the combo and step ids, and uses its
     * own endpoint.
     */
    @Override
    public void bizReportStudyStepOld(Context context, int lessonId, int studyStep, int complete_status, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", lessonId);
        params.put("type", studyStep);
        params.put("status", complete_status);
        AsyncHttpClientUtil.put(context, TOOL_BIZ_REPORT_SRV_LESSON_SETPS_OLD, params, BaseEntity.class, handler);
    }

    /**
     * The mid argument is sent as lesson_id.
     */
    @Override
    public void bizGetLessonDetailData(Context context, int mid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", mid);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_LESSON_DETAIL, params, BizLessonDetailEntity.class, handler);
    }

    /**
     * Listening data, key words and exercise detail are each fetched by lesson id into their own
     * Biz entity types.
     */
    @Override
    public void bizGetListenData(Context context, int lessonId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", lessonId);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_LISTEN_DATA, params, BizListenDataEntity.class, handler);
    }

    @Override
    public void bizGetKeyWordsList(Context context, int lessonId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", lessonId);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_LESSON_KEY_WORDS, params, BizWordList.class, handler);
    }

    @Override
    public void bizGetLessonExDetail(Context context, int lessonId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", lessonId);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_LESSON_EX_DETAIL, params, BizExEntity.class, handler);
    }

    /**
     * Lists bookable class times; the argument names differ from the keys, for example lsn_mid
     * goes as mid and stdCmbId as std_cmb_id.
     */
    @Override
    public void bizGetClassSchedule(Context context, int stdCmbId, int lsn_mid, int lsn_stype, int classType , AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("class_type", classType);
        params.put("stype",lsn_stype);
        params.put("mid", lsn_mid);
        params.put("std_cmb_id", stdCmbId);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_CLASS_SCHEDULE, params, BizClassScheduleList.class, handler);
    }

    /**
     * Books a class at beginTime, a long sent as begin_time; the reply is a BizBookClass like the
     * change, lookup and room-info calls below.
     */
    @Override
    public void bizBookClass(Context context, int lsn_stype, int lsn_mid, int classType, long beginTime, int stdCmbId, int lsnStepId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("stype", lsn_stype);
        params.put("mid", lsn_mid);
        params.put("class_type", classType);
        params.put("begin_time", beginTime);
        params.put("std_cmb_id",stdCmbId);
        params.put("lsn_step_id", lsnStepId);
        AsyncHttpClientUtil.post(context, TOOL_BIZ_BOOK_CLASS, params, BizBookClass.class, handler);
    }

    @Override
    public void bizGetRoleList(Context context, int mid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", mid);
    }

    @Override
    public void bizGetDubInfo(Context context, int lessonId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("lesson_id", lessonId);
    }

    /**
     * Moves a booked class to a new begin time by class id, via PUT.
     */
    @Override
    public void bizChangeBookClassTime(Context context, long classId, long beginTime, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("class_id", classId);
        params.put("begin_time", beginTime);
        AsyncHttpClientUtil.put(context, TOOL_BIZ_CHANGE_BOOK_CLASS_TIME, params, BizBookClass.class, handler);
    }

    /**
     * Cancels a booked class by id with a DELETE request.
     */
    @Override
    public void bizCancelBookClass(Context context, long classId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("class_id", classId);
        AsyncHttpClientUtil.delete(context, TOOL_BIZ_CANCEL_BOOK_CLASS, params, BaseEntity.class, handler);
    }

    /**
     * Reads one booking by class id.
     */
    @Override
    public void bizGetBookClass(Context context, long classId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("class_id", classId);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_BOOK_CLASS_INFO, params, BizBookClass.class, handler);
    }

    /**
     * History and booked lists share the BizClassHistoryEntity reply type and differ only in
     * endpoint.
     */
    @Override
    public void bizGetClassHistoryList(Context context, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("p", pageNum);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_CLASS_HISTORY_LIST, params, BizClassHistoryEntity.class, handler);
    }

    @Override
    public void bizGetBookedClassList(Context context, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("p", pageNum);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_BOOKED_CLASS_LIST, params, BizClassHistoryEntity.class, handler);
    }

    /**
     * Unlike the other class-id calls, this one takes the id as a string.
     */
    @Override
    public void bizGetClassRoomInfo(Context context, String classId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("class_id", classId);
        AsyncHttpClientUtil.get(context, TOOL_BIZ_GET_CLASS_ROOM_INFO, params, BizBookClass.class, handler);
    }

    @Override
    public void getBuyCourseDetail(Context context, String sid, String mode, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("catalog", sid);
        if (mode.equals("1")) {
            params.put("isCombo",mode);
        }
    }

    @Override
    public void getBuyBusinessDetail(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
    }

    @Override
    public void getBusinessPackageContent(Context context, int orientation, int numPeople, int sid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tch_from", orientation);
        params.put("stu_num", numPeople);
        params.put("course_pack_id", sid);
    }

    /**
     * Adds a combo, a count and a start date to the shopping cart.
     */
    @Override
    public void joinShoppingCart(Context context, String comboId, int numCmb, String beginDate, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("combo_id", comboId);
        params.put("combo_count", numCmb);
        params.put("begin_date", beginDate);
        AsyncHttpClientUtil.post(context, TOOL_JOIN_SHOPPING_CART, params, BaseEntity.class, handler);
    }

    /**
     * The business cart variant takes an int combo id and adds a type field.
     */
    @Override
    public void joinBizShoppingCart(Context context, int comboId, int numCmb, String beginDate, int type, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("combo_id", comboId);
        params.put("combo_count", numCmb);
        params.put("begin_date", beginDate);
        params.put("type", type);
        AsyncHttpClientUtil.post(context, TOOL_JOIN_BUSINESS_SHOPPING_CART, params, BaseEntity.class, handler);
    }

    /**
     * Empties the cart with a parameterless DELETE.
     */
    @Override
    public void clearShoppingCart(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        AsyncHttpClientUtil.delete(context, TOOL_CLEAR_SHOPPING_CART, null, BaseEntity.class, handler);
    }

    /**
     * Applying and cancelling a coupon send the same coupon_id key, as a PUT and a DELETE
     * respectively.
     */
    @Override
    public void useOneSheetCoupon(Context context, String cpnId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("coupon_id", cpnId);
        AsyncHttpClientUtil.put(context, TOOL_USE_ONE_SHEET_COUPON, params, BaseEntity.class, handler);
    }

    @Override
    public void cancelOnSheetCoupon(Context context, String cpnId, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("coupon_id", cpnId);
        AsyncHttpClientUtil.delete(context, TOOL_CANCEL_ONE_SHEET_COUPON, params, BaseEntity.class, handler);
    }

    /**
     * Marks one message, identified by id and type, via PUT.
     */
    @Override
    public void changeMessageStatus(Context context, String msgId, int msgType, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("id",msgId);
        params.put("msg_type",msgType);
        AsyncHttpClientUtil.put(context, TOOL_CHANGE_MESSAGE_STATUS, params, BaseEntity.class, handler);
    }

    /**
     * Marks all messages of one type as read.
     */
    @Override
    public void setMessageAllRead(Context context, int msgType, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("msg_type", msgType);
        AsyncHttpClientUtil.put(context, TOOL_SET_ALL_MESSAGE_READ, params, BaseEntity.class, handler);
    }

    @Override
    public void getActivitiesList(Context context, int pageNum, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("p", pageNum);
    }

    /**
     * Cancels one leave record by id with a DELETE request.
     */
    @Override
    public void cancelLeaveRecord(Context context, String id, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("id", id);
        AsyncHttpClientUtil.delete(context, TOOL_CANCEL_LEAVE_RECORD, params, BaseEntity.class, handler);
    }

    @Override
    public void getLastestClassInfo(Context context, String cid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("cid", cid);
    }

    @Override
    public void getBindTeacherTimeDetail(Context context, String tid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tid", tid);
    }

    /**
     * Binds a teacher for the chosen time slots, sent as one multi-valued just_time parameter.
     */
    @Override
    public void toSaveBind(Context context, String tid, List<String> just_time, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tid", tid);
        params.put("just_time", just_time);
        AsyncHttpClientUtil.post(context, TOOL_TO_SAVE_BIND, params, BaseEntity.class, handler);
    }

    /**
     * Removes a binding by id with a DELETE request.
     */
    @Override
    public void cancelBind(Context context, String id, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("id", id);
        AsyncHttpClientUtil.delete(context, TOOL_CANCEL_BIND, params, BaseEntity.class, handler);
    }

    /**
     * Same fields as getAllTeachers, limited to teachers that can be bound.
     */
    @Override
    public void getCanBindTeachers(Context context, int catalog, String marks, String type2, String maSerial, int p, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("catalog", catalog);
        params.put("marks", marks);
        params.put("type2", type2);
        params.put("ma_serial", maSerial);
        params.put("p", p);
        AsyncHttpClientUtil.get(context, TOOL_GET_CAN_BIND_TEACHERS, params, TeacherEntity.class, handler);
    }

    @Override
    public void getGroupNotifications(Context context, String team_id, int page, int listrows, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("group_id", team_id);
        params.put("page", page);
        params.put("listrows", listrows);

    }

    @Override
    public void getAdvancedGroupMembersList(Context context, String id_name, int sid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("team_id", id_name);
        params.put("p", sid);
    }

    @Override
    public void getNormalGroupMembersList(Context context, String sid_name, ArrayList<String> accids, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("accids", accids);
        params.put("owner_id", sid_name);
    }

    @Override
    public void getWeeklyRecommend(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
    }

    /**
     * Applies card coupons to a class, keyed by class_id.
     */
    @Override
    public void useCardCoupons(Context context, String class_id, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("class_id",class_id);
        AsyncHttpClientUtil.put(context,TOOL_USE_CARD_COUPONS,params, BaseEntity.class,handler);
    }

    /**
     * Takes no Context; the request runs on the application instance.
     */
    @Override
    public void updateClassRecord(String cid, int type, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("cid", cid);
        params.put("platform", 1);
        params.put("type", type);
        // The timestamp is the current time in milliseconds since the epoch, taken when the
        // request is built.
        params.put("timestamp", new Date().getTime());
        AsyncHttpClientUtil.post(MyApplication.getInstance(), TOOL_UPDATE_CLASSRECORD, params, BaseEntity.class, handler);
    }

    /**
     * Reports an error code and message for a class, also through the application context.
     */
    @Override
    public void postAbnormalInfo(String cid, String errorCode, String errorMessage, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("cid", cid);
        params.put("code", errorCode);
        params.put("msg", errorMessage);
        AsyncHttpClientUtil.post(MyApplication.getInstance(), TOOL_POST_ABNORMALINFO, params, BaseEntity.class, handler);
    }

    /**
     * Community list request; timestamp and sign come from the caller and are sent unchanged, sign
     * under apicode.
     */
    @Override
    public void getCommunityList(Context context, String action, int timestamp, int sid, String nickname, String avatar, int pageNum, String sign, int fid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("action", action);
        params.put("timestamp", timestamp);
        params.put("sid", sid);
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("fid", fid);
        params.put("p", pageNum);
        // This method computes no signature; callers must pass a sign that matches the other
        // fields they send.
        params.put("apicode", sign);
        AsyncHttpClientUtil.post(context, TOOL_GET_COMMUNITY_LIST, params, CommunityEntity.class, handler);
    }

    /**
     * The auth argument is sent as action and id as pid, with the caller's timestamp and sign.
     */
    @Override
    public void getCommunityCommentList(Context context, String id, String tid, int p, String auth, int timeStamp, String sign, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("pid", id);
        params.put("tid", tid);
        params.put("p", p);
        params.put("action", auth);
        params.put("timestamp", timeStamp);
        params.put("apicode", sign);
        AsyncHttpClientUtil.get(context, TOOL_GET_COMMUNITY_LIST_COMMENT, params, CommunityCommentListEntity.class, handler);
    }

    @Override
    public void raisePraiseNum(Context context, String sign, String tid, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        // The sign argument is sent under class_id.
        params.put("class_id", sign);
        params.put("tid", tid);
        AsyncHttpClientUtil.post(context, TOOL_UPDATE_PRAISENUM, params, BaseEntity.class, handler);
    }

    /**
     * Posts a community comment with an optional image and audio clip and optional reply links.
     */
    @Override
    public void postComment(Context context, int tid, int fid, int sid, String nickName, String message, int timeStamp, String sign, String action, File pic, File audio, int pid, int addComment, int reply_person, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("tid", tid);
        params.put("fid", fid);
        params.put("sid", sid);
        params.put("username", nickName);
        params.put("timestamp", timeStamp);
        params.put("apicode", sign);
        params.put("action", action);
        // A null or empty message leaves the key out, so a comment made only of a picture or an
        // audio clip is allowed.
        if(!TextUtils.isEmpty(message)) {
            params.put("message", message);
        }
        if (pic != null && pic.exists()) {
            try {
                // The image is sent with content type image/png whatever the file's actual format.
                params.put("pic", pic,"image/png");
            } catch (FileNotFoundException e) {
                LogUtil.e(TAG, "no such file:" + pic.getAbsolutePath());
                // Any attachment that cannot be opened cancels the whole post, and the handler
                // receives no callback.
                return;
            }
        }
        if (audio != null && audio.exists()) {
            try {
                // The audio attachment is sent with content type audio/m4a.
                params.put("audio", audio, "audio/m4a");
            } catch (FileNotFoundException e) {
                LogUtil.e(TAG, "no such file:" + audio.getAbsolutePath());
                return;
            }
        }
        // -1 marks an absent pid, add_comment or reply_person_id; any other value, 0 included, is
        // sent.
        if (pid != -1) {
            params.put("pid", pid);
        }
        if (addComment != -1) {
            params.put("add_comment", addComment);
        }
        if (reply_person != -1) {
            params.put("reply_person_id", reply_person);
        }
        AsyncHttpClientUtil.post(context, TOOL_POST_COMMUNITY_COMMENT, params, BaseEntity.class, handler);
    }

    @Override
    public void getCommentReplyList(Context context, String id, String tid, int p, String action, int timeStamp, String sign, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("pid", id);
        params.put("tid", tid);
        params.put("p", p);
        params.put("action", action);
        params.put("timestamp", timeStamp);
        params.put("apicode", sign);
    }

    /**
     * Chat history of one class, paged by p.
     */
    @Override
    public void getChatHistory(Context context, int classId, int p, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        params.put("class_id", classId);
        params.put("p", p);

        AsyncHttpClientUtil.get(context, TOOL_METHOD_CHAT_HISTORY, params, ChatHistoryEntity.class, handler);
    }

    /**
     * Chooses the skin size from the screen width in pixels.
     */
    @Override
    public void getSkin(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
        // Only a width of exactly 720 selects size 0; 719, 1080 and every other width send size 1.
        if(context.getResources().getDisplayMetrics().widthPixels == 720){
            params.put("size", 0);
        }else{
            params.put("size", 1);
        }

        AsyncHttpClientUtil.get(context, TOOL_METHOD_GET_APP_MAIN_SKIN, params, SkinDataEntity.class, handler);
    }

    /**
     * Logs in with a third-party token; each field is sent only when present, then the usual
     * device details follow.
     */
    @Override
    public void appThirdLogin(Context context, String accessToken, long expiresIn, String refreshToken, String openid, int vendor, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();

        if (!TextUtils.isEmpty(accessToken))params.put("access_token", accessToken);
        // expiresIn 0 and vendor -1 count as absent, so neither key is sent for those values.
        if (expiresIn != 0)params.put("expires_in", expiresIn);
        if (!TextUtils.isEmpty(refreshToken))params.put("refresh_token", refreshToken);
        if (!TextUtils.isEmpty(openid))params.put("openid", openid);
        if (vendor != -1)params.put("vendor", vendor);

        // The device and version fields match the password login call.
        params.put("source", 2);
        params.put("phoneModel", DeviceUtil.getDeviceMode());
        params.put("androidVersion", DeviceUtil.getDeviceVersionCode());
        params.put("networkStatus", DeviceUtil.getNetworkType());

        params.add("appVername", AppInfosUtil.getAPPVersion());

        AsyncHttpClientUtil.postBeforeLogin(context, TOOL_APP_THIRD_LOGIN, params, LoginEntity.class, handler);
    }

    /**
     * Binds a third-party account to a mobile account and logs in.
     */
    @Override
    public void appThirdLoginBindAndLogin(Context context, String openid, String mobile, String password, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();

        params.put("openid", openid);
        // The mobile number is converted with NumberUtil.toLong and sent as a number rather than
        // as the original string.
        params.put("mobile", NumberUtil.toLong(mobile));
        params.put("password", password);

        params.put("source", 2);
        params.put("phoneModel", DeviceUtil.getDeviceMode());
        params.put("androidVersion", DeviceUtil.getDeviceVersionCode());
        params.put("networkStatus", DeviceUtil.getNetworkType());

        params.add("appVername", AppInfosUtil.getAPPVersion());

        AsyncHttpClientUtil.postBeforeLogin(context, TOOL_APP_THIRD_LOGIN_BIND_AND_LOGIN, params, LoginEntity.class, handler);
    }

    @Override
    public void getThirdLoginBindData(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();
    }

    /**
     * Unbinds the third-party account of one vendor with a DELETE request.
     */
    @Override
    public void unBindThirdLoginAccount(Context context, int vendor, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();

        params.put("vendor", vendor);
        AsyncHttpClientUtil.delete(context, TOOL_UNBIND_THIRD_LOGIN_ACCOUNT, params, BaseEntity.class, handler);
    }

    /**
     * Filters the token fields the same way as appThirdLogin but adds no device details and parses
     * only a BaseEntity.
     */
    @Override
    public void bindAppThirdLoginAccount(Context context, String accessToken, long expiresIn, String refreshToken, String openid, int vendor, AsyncHttpClientUtil.RestResponseHandler handler) {
        RequestParams params = new LogRequestParams();

        if (!TextUtils.isEmpty(accessToken))params.put("access_token", accessToken);
        if (expiresIn != 0)params.put("expires_in", expiresIn);
        if (!TextUtils.isEmpty(refreshToken))params.put("refresh_token", refreshToken);
        if (!TextUtils.isEmpty(openid))params.put("openid", openid);
        if (vendor != -1)params.put("vendor", vendor);

        // Sent through postBeforeLogin even though it binds an account, like the other third-party
        // login calls.
        AsyncHttpClientUtil.postBeforeLogin(context, TOOL_FAST_BIND_THIRD_LOGIN_ACCOUNT, params, BaseEntity.class, handler);
    }

    @Override
    public void bizGetPackList(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {

    }

    @Override
    public void getPaymentDetails(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {

    }

    @Override
    public void getCoursePriceList(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {

    }

    @Override
    public void getCardTypeCounts(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {

    }

    @Override
    public void getPaymentCardDetails(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {

    }

    @Override
    public void getMyMarkUpCards(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {

    }

    @Override
    public void getPurchaseInstructions(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {

    }

    @Override
    public void getServerTime(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {

    }

    @Override
    public void getRecommendActivities(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {

    }

    @Override
    public void getStudyAbility(Context context, AsyncHttpClientUtil.RestResponseHandler handler) {

    }

    @Override
    public void getRelatedMaterials(Context context, String marks, String stype, AsyncHttpClientUtil.RestResponseHandler handler) {

    }
}
