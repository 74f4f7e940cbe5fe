/*
 * Declares the student client's main HTTP API as a Retrofit service: login and sign-up, SMS and
 * Geetest verification, class booking, cancelling and leave, teacher lists and favourites,
 * comments, profile and address edits, materials, notices, orders and payment, file and log
 * uploads. Writes mostly use form-encoded POST or PUT bodies, reads use GET query strings, and
 * files go as multipart parts. Each method returns an RxJava Observable of the parsed response
 * type. Paths are relative to API_SERVER_URL except for three requests: two take their URL at call
 * time through @Url and one names an absolute URL in its annotation.
 */
package com.tordezo.student.project.retrofit;

import com.tordezo.student.Constant;
import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.http.entity.LessonListEntity;
import com.tordezo.student.project.prepare.base.http.entity.ShareContentItem;
import com.tordezo.student.project.retrofit.pojo.ACoinLogPOJO;
import com.tordezo.student.project.retrofit.pojo.ADImagePOJO;
import com.tordezo.student.project.retrofit.pojo.AddressListPOJO;
import com.tordezo.student.project.retrofit.pojo.AppModalPicPOJO;
import com.tordezo.student.project.retrofit.pojo.AvatarPOJO;
import com.tordezo.student.project.retrofit.pojo.BannerPOJO;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.BookPOJO;
import com.tordezo.student.project.retrofit.pojo.BookedClassPOJO;
import com.tordezo.student.project.retrofit.pojo.BookedDatePOJO;
import com.tordezo.student.project.retrofit.pojo.BuyServicePOJO;
import com.tordezo.student.project.retrofit.pojo.CancelClassTipsPOJO;
import com.tordezo.student.project.retrofit.pojo.ChatHistoryPOJO;
import com.tordezo.student.project.retrofit.pojo.ClassInfoPOJO;
import com.tordezo.student.project.retrofit.pojo.ClassStatusPOJO;
import com.tordezo.student.project.retrofit.pojo.CommentPOJO;
import com.tordezo.student.project.retrofit.pojo.FastLandTokenPOJO;
import com.tordezo.student.project.retrofit.pojo.GeetestVerifyPOJO;
import com.tordezo.student.project.retrofit.pojo.InviteFriendPOJO;
import com.tordezo.student.project.retrofit.pojo.LeaveCardsPOJO;
import com.tordezo.student.project.retrofit.pojo.LoginPOJO;
import com.tordezo.student.project.retrofit.pojo.MeterialListPOJO;
import com.tordezo.student.project.retrofit.pojo.MicroClassPOJO;
import com.tordezo.student.project.retrofit.pojo.MySettingInfoPOJO;
import com.tordezo.student.project.retrofit.pojo.NoticePOJO;
import com.tordezo.student.project.retrofit.pojo.OrderPOJO;
import com.tordezo.student.project.retrofit.pojo.PayPOJO;
import com.tordezo.student.project.retrofit.pojo.PlaybackVideoPOJO;
import com.tordezo.student.project.retrofit.pojo.RecoverCardsPOJO;
import com.tordezo.student.project.retrofit.pojo.ReviewPOJO;
import com.tordezo.student.project.retrofit.pojo.StudentInfoPOJO;
import com.tordezo.student.project.retrofit.pojo.TeacherEvaluationCountPOJO;
import com.tordezo.student.project.retrofit.pojo.TeacherEvaluationPOJO;
import com.tordezo.student.project.retrofit.pojo.TeacherInformationPOJO;
import com.tordezo.student.project.retrofit.pojo.TeacherListPOJO;
import com.tordezo.student.project.retrofit.pojo.UpdatePOJO;
import com.tordezo.student.project.retrofit.pojo.YoudaoTranslatePOJO;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit generates the implementation from these annotations at runtime; with an RxJava 1 call
 * adapter each returned Observable is cold, so a request is made only when it is subscribed, and
 * again for every further subscription.
 */
public interface ApiStores {

    /**
     * Computed once, when the interface is first initialized, by appending NV1/ to
     * Constant.getServerUrl(); later changes to what that method returns do not reach this field.
     * When used as a Retrofit base URL the trailing slash matters: a relative path such as
     * Students/login then resolves beneath NV1/, whereas without it the last segment would be
     * replaced and Retrofit rejects such a base URL.
     */
    String API_SERVER_URL = Constant.getServerUrl() + "NV1/";

    /**
     * Each non-null String argument becomes one form field, and Retrofit drops a null one from the
     * body rather than sending it empty. The list is written as one rtc_sdk_type_list[] pair per
     * element, so [1, 2] becomes rtc_sdk_type_list[]=1&rtc_sdk_type_list[]=2, and an empty list
     * adds no pair at all; getClassInfo sends the same list as query parameters.
     */
    @FormUrlEncoded
    @POST("Students/login")
    Observable<LoginPOJO> login(
            @Field("username") String accountStr,
            @Field("password") String passwordStr,
            @Field("source") String source,
            @Field("from") String from,
            @Field("androidVersion") String androidVersion,
            @Field("appVername") String appVername,
            @Field("rtc_sdk_type_list[]") List<Integer> rtc_sdk_type_list
    );

    /**
     * 短信登录
     */
    @FormUrlEncoded
    @POST("Students/smsLogin")
    Observable<LoginPOJO> smsLogin(
            @Field("mobile") String mobile,
            @Field("yzm") String verifyCode,
            @Field("source") String source,
            @Field("from") String from
    );

    /**
     * 微信登录
     *
     * @param access_token 接收微信返回的access_token
     * @param openid
     * @param vendor
     * @return
     */
    @FormUrlEncoded
    @POST("ThirdLogin/stuThirdPartyLogin")
    Observable<LoginPOJO> stuThirdPartyLogin(
            @Field("access_token") String access_token,
            @Field("openid") String openid,
            @Field("vendor") int vendor,
            @Field("source") String source,
            @Field("from") String from
    );

    /**
     * 微信登录绑定中间页
     *
     * @param openid 接收微信返回的openid
     * @return
     */
    @FormUrlEncoded
    @POST("ThirdLogin/smsThirdPartyBind")
    Observable<LoginPOJO> smsThirdPartyBind(
            @Field("mobile") String mobile,
            @Field("openid") String openid,
            @Field("yzm") String verifyCode,
            @Field("source") String source,
            @Field("from") String from
    );

    /**
     * 微信登录绑定注册页
     *
     * @param openid 接收微信返回的openid
     * @param vendor 用户登录的来源: 微信是2
     * @return
     */
    @FormUrlEncoded
    @POST("ThirdLogin/stuBindThirdPartyFastReg")
    Observable<LoginPOJO> stuBindThirdPartyFastReg(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("vendor") int vendor,
            @Field("openid") String openid,
            @Field("access_token") String access_token,
            @Field("yzm") String verifyCode,
            @Field("source") String source,
            @Field("from") String from
    );

    //第三方（微信）登录后解绑
    @FormUrlEncoded
    @POST("ThirdLogin/thirdPartyUnbind")
    Observable<BasePOJO> thirdPartyUnbind(
            @Field("vendor") String vendor
    );

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("Students/register")
    Observable<LoginPOJO> register(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("yzm") String verifyCode,
            @Field("referrer_phone") String referrerPhone,
            @Field("source") String source,
            @Field("from") String from
    );

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("Students/resetPassword")
    Observable<BasePOJO> resetPassword(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("yzm") String verifyCode
    );

    /**
     * 验证码
     *
     * @param option 0是注册登录，1是重置密码
     */
    @FormUrlEncoded
    @POST("Students/verifyCode")
    Observable<BasePOJO> verifyCode(
            @Field("mobile") String mobile,
            @Field("option") int option,
            @Field("yzm") String verifyCode
    );

    /**
     * 极验，首页点击预约课时 forbidden
     *
     * @param option                 0">注册 1">安全验证
     * @param geetest_challenge
     * @param geetest_validate
     * @param geetest_seccode|string
     * @param mobile
     * @return
     */
    @GET("Students/smsCodeGeetest")
    Observable<BasePOJO> smsCodeGeetest(
            @Query("mobile") String mobile,
            @Query("option") int option,
            @Query("geetest_challenge") String geetest_challenge,
            @Query("geetest_validate") String geetest_validate,
            @Query("geetest_seccode") String geetest_seccode
    );

    /**
     * 预约选择时间表接口
     *
     * @param source
     * @param ts     0为当前，ts和0有什么区别
     * @param offset 变短可以增加提高加载速度
     * @return
     */
    @GET("PcStudents/getBookedClassPadNew")
    Observable<BookedClassPOJO> getBookedClass(
            @Query("source") String source,
            @Query("date") long ts,
            @Query("gmt_offset") int offset
    );

    /**
     * 获取有课时的日期
     *
     * @param from       0，备用
     * @param begin_time 0，备用
     * @param end_time   0，备用
     * @return
     */
    @GET("PcStudents/getBookedClassListNew")
    Observable<BookedDatePOJO> getBookedDate(
            @Query("begin_time") long from,
            @Query("gmt_offset") long begin_time,
            @Query("end_time") long end_time
    );

    /**
     * 预约课时
     *
     * @param cid      预约的课程时间ID的数组
     * @param mid      教材ID
     * @param use_tool true 使用道具
     * @return
     */
    @FormUrlEncoded
    @PUT("ClassRecords/bookClass")
    Observable<BasePOJO> bookClass(
            @Field("cid[]") List<String> cids,
            @Field("mid") String mid,
            @Field("use_tool") String use_tool);

    /**
     * 请假
     *
     * @param time
     * @param reason
     * @return
     */
    @FormUrlEncoded
    @POST("Account/askLeave")
    Observable<BasePOJO> askLeave(
            @Field("time") long time,
            @Field("remark") String reason);

    /**
     * 请假返卡
     */
    @POST("Account/recoverCards")
    Observable<BasePOJO> returnMoney();

    /**
     * 取消课时前检查
     *
     * @return
     */
    @FormUrlEncoded
    @POST("PcClass/beforeCancelClass")
    Observable<CancelClassTipsPOJO> beforeCancelClass(
            @Field("cid") String cid
    );

    /**
     * 退款原因上报&确认取消
     *
     * @param cancelType 退款类型：3、6、9
     * @return
     */
    @FormUrlEncoded
    @POST("PcClass/cancelClass")
    Observable<BasePOJO> cancelClass(
            @Field("cid") String cid,
            @Field("reason_code") int cancelType
    );

    /**
     * 私教课程列表
     *
     * @param sType
     * @return
     */
    @GET("teachers/myBindTeachers")
    Observable<TeacherListPOJO> myBindTeachers(
            @Query("sType") String sType
    );

    /**
     * 课程状态
     *
     * @param map
     * @return
     */
    @GET("teachers/tchClass")
    Observable<ClassStatusPOJO> tchClass(
            @QueryMap Map<String, Object> map
    );

    /**
     * 试听外教列表
     *
     * @param sType
     * @return
     */
    @GET("teachers/list")
    Observable<TeacherListPOJO> teacherList(
            @Query("sType") String sType,
            @Query("catalog") int catalog,
            @Query("date") String date,
            @Query("gender") int gender,
            @Query("toolAllow") int toolAllow,
            @Query("marks[]") List<Integer> marks,
            @Query("tags[]") List<Integer> tags,
            @Query("timeHH") String timeHH,
            @Query("timeMM") String timeMM,
            @Query("p") int page
    );

    /**
     * 获取老师评论
     *
     * @param map 封装查询参数
     * @return
     */
    @GET("StuClass/getCmtOfTchByPage")
    Observable<TeacherEvaluationPOJO> getTeacherEvaluation(
            @QueryMap Map<String, Object> map
    );

    /**
     * 获取老师评论数量
     *
     * @param tid 老师ID
     * @return
     */
    @GET("StuClass/getCmtOfTchCount")
    Observable<TeacherEvaluationCountPOJO> getTeacherEvaluationCount(
            @Query("tid") String tid
    );

    /**
     * 检查是否可以删除订单
     *
     * @param cid
     * @return
     */
    @GET("StuClass/checkClassTime")
    Observable<BasePOJO> checkClassTime(
            @Query("cid") String cid
    );

    /**
     * 提交评论
     *
     * @param detail choice不为1时，comment不为空，comment为取消评论的留言
     */
    @FormUrlEncoded
    @POST("WxClass/saveComment")
    Observable<BasePOJO> saveComment(
            @Field("id") String id,
            @Field("choice") int isGoodCmt,
            @Field("tch_choice") int isGoodTchCmt,
            @Field("label_ids[]") List<String> labelIds,
            @Field("tch_comment") String tchComment,
            @Field("comment") String comment,
            @Field("detail[]") List<String> detail
    );

    /**
     * 取消课程获取老师对应的评论标签
     *
     * @param id
     * @return
     */
    @GET("WxClass/classComment")
    Observable<CommentPOJO> classComment(
            @Query("id") String id
    );

    /**
     * 查看课程报告
     *
     * @param id
     * @return
     */
    @GET("WxClass/reviewMemo")
    Observable<ReviewPOJO> reviewMemo(
            @Query("id") String id
    );

    /**
     * 上传头像
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("Students/saveAvatar")
    Observable<AvatarPOJO> uploadAvatar(
            @Part MultipartBody.Part file
    );

    /**
     * 上传接口
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("Public/appLogUpload")
    Observable<BasePOJO> upload(
            @Part MultipartBody.Part file,
            @PartMap Map<String, RequestBody> partMap
    );

    /**
     * 获取用户设置信息
     *
     * @return
     */
    @GET("Students/getStuInfo")
    Observable<MySettingInfoPOJO> getMySettingInfo();

    /**
     * 存储设置信息
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("Students/setProfile")
    Observable<BasePOJO> saveMySettingInfo(
            @Field("nickname") String nickname,
            @Field("skype") String skype,
            @Field("qq") String qq,
            @Field("std_school") String std_school
    );

    /**
     * Uses the same PUT Students/setProfile endpoint as saveMySettingInfo but sends only the
     * province, city and identity fields. Retrofit omits null fields, so passing null for any
     * argument, including the boxed std_for_identity, leaves that field out of the body instead of
     * sending an empty or zero value.
     */
    @FormUrlEncoded
    @PUT("Students/setProfile")
    Observable<BasePOJO> saveMySettingInfoWithCity(
            @Field("std_province") String std_province,
            @Field("std_city") String std_city,
            @Field("std_for_identity") Integer std_for_identity
    );

    /**
     * 极验检验配置
     *
     * @return
     */
    @GET("Students/getGeetestVerify")
    Observable<GeetestVerifyPOJO> getGeetestVerify();

    /**
     * Reads a lesson list for a level and unit pair plus sid as GET query parameters. It returns a
     * LessonListEntity from the prepare package instead of one of the retrofit POJO types, and a
     * null argument is dropped from the query string rather than sent as an empty value.
     */
    @GET("SmiledailyApi/getLessonList")
    Observable<LessonListEntity> getSmiledailyLessonList(
            @Query("levelId") String levelId,
            @Query("unitId") String unitId,
            @Query("sid") String sid
    );


    /**
     * Same level and unit keys as getSmiledailyLessonList, narrowed by lessonId, with sid and mid
     * also sent as queries; parameters are appended in declaration order, so levelId 2, unitId 5,
     * lessonId 9 builds getLessonDetail?levelId=2&unitId=5&lessonId=9&sid=s&mid=m.
     */
    @GET("SmiledailyApi/getLessonDetail")
    Observable<LessonDetailEntity> getSmiledailyLessonDetail(
            @Query("levelId") String levelId,
            @Query("unitId") String unitId,
            @Query("lessonId") String lessonId,
            @Query("sid") String sid,
            @Query("mid") String mid
    );

    /**
     * Form-encoded PUT carrying the class id and the new preview_status, both as strings, so no
     * range for the status is enforced on the client side. Like the two lesson reads above it
     * returns a BaseEntity rather than a BasePOJO.
     */
    @FormUrlEncoded
    @PUT("SmiledailyApi/prepareStatus")
    Observable<BaseEntity> changePrepareStatus(
            @Field("cid") String cid,
            @Field("preview_status") String preview_status
    );

    /**
     * GET with cid, debug, the client's local timestamp and the RTC SDK type list. client_local_ts
     * is a primitive long, so it is always in the URL, even as 0, while a null debug is omitted.
     * The list becomes repeated rtc_sdk_type_list[] query keys, one per element, matching the form
     * field that login sends.
     */
    @GET("PcClass/classInfo")
    Observable<ClassInfoPOJO> getClassInfo(
            @Query("cid") String cid,
            @Query("debug") String debug,
            @Query("client_local_ts") long client_local_ts,
            @Query("rtc_sdk_type_list[]") List<Integer> rtc_sdk_type_list
    );

    /**
     * 获取广告图信息
     *
     * @return
     */
    @GET("Public/getAppRouteConfig")
    Observable<ADImagePOJO> getAppRouteConfig();

    /**
     * 点击过的广告通知服务器已经点击
     *
     * @param source
     * @return
     */
    @FormUrlEncoded
    @POST("Public/getAppModalPic")
    Observable<AppModalPicPOJO> getAppModalPic(
            @Field("source") String source
    );

    /**
     * 使用道具评论
     *
     * @param cid
     */
    @FormUrlEncoded
    @POST("StuClass/saveUseTool")
    Observable<BasePOJO> saveUseTool(
            @Field("cid") String cid,
            @Field("use_tool") String use_tool
    );

    /**
     * 课耗数据上报
     *
     * @param cid    互动课时ID
     * @param ioType 操作类型，1：进入课程；2：开始计时；3：老师切换；4：暂停计时
     * @return
     */
    @FormUrlEncoded
    @POST("PcClass/classIo")
    Observable<BasePOJO> classIo(
            @Field("cid") String cid,
            @Field("io_type") int ioType,
            @Field("is_change") int isChange,
            @Field("source") String source
    );

    /**
     * 数据上传
     */
    @FormUrlEncoded
    @POST("EventCollect/collect")
    Observable<BasePOJO> collect(
            @Field("event_dt") String eventDt,
            @Field("event_type") int eventType,
            @Field("collect_type") int collectType,
            @Field("source") String source
    );

    /**
     * 查询最新消息
     *
     * @return
     */
    @GET("Public/allNotice")
    Observable<NoticePOJO> allNotice();

    /**
     * 消息已读
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("Public/readNotice")
    Observable<BasePOJO> readNotice(
            @Field("id") String id
    );

    /**
     * 最新版本通知
     *
     * @param currentVersion       当前版本号
     * @param installApkFileSystem 安装包位置
     * @return
     */
    @GET("Public/upClassVersion")
    Observable<UpdatePOJO> upClassVersion(
            @Query("version") String currentVersion,
            @Query("type") String installApkFileSystem
    );

    /**
     * 课程中消息提醒
     *
     * @return
     */
    @GET("Public/upClassNotice")
    Observable<NoticePOJO> upClassNotice();

    /**
     * 充值
     */
    @FormUrlEncoded
    @PUT("Order/payNow")
    Observable<PayPOJO> payNow(
            @Field("order_id") String order_id,
            @Field("channel") String channel);

    /**
     * Lists materials for one teacher id and returns the same MeterialListPOJO type as both
     * materialSearch overloads.
     */
    @GET("Materials/classMaterial")
    Observable<MeterialListPOJO> classMaterial(
            @Query("tid") String tid
    );

    /**
     * Text search on Materials/materialSearch by key. The overload below shares this path; Java
     * picks between them by argument type, so a String call sends key= and an int call sends
     * type=, never both in one request.
     */
    @GET("Materials/materialSearch")
    Observable<MeterialListPOJO> materialSearch(
            @Query("key") String key
    );

    /**
     * Grade filter on the same endpoint: the int is sent as type and, being primitive, is always
     * present, e.g. 3 gives materialSearch?type=3. A literal null cannot select this overload,
     * since it can only match the String one.
     */
    @GET("Materials/materialSearch")
    Observable<MeterialListPOJO> materialSearch(
            @Query("type") int gradeType
    );

    /**
     * Fetches one material as a BookPOJO selected only by the int stype query value, which is
     * always sent.
     */
    @GET("Materials/materialDetail")
    Observable<BookPOJO> materialDetail(
            @Query("stype") int stype
    );

    /**
     * Form POST of two ints, flag and mid; both are primitives, so every request carries both
     * fields.
     */
    @FormUrlEncoded
    @POST("Materials/saveCollectMaterial")
    Observable<BasePOJO> saveCollectMaterial(
            @Field("flag") int flag,
            @Field("mid") int mid
    );

    /**
     * 修改选择的教材
     *
     * @param id           课时id
     * @param mid
     * @param auto_fit_mts 0关闭动态课眼，1开启，选择教材时不传此参数；已有教材，改变老师课眼可以传此参数
     * @return
     */
    @FormUrlEncoded
    @POST("Materials/saveTextbook")
    Observable<BasePOJO> saveTextbook(
            @Field("id") String id,
            @Field("mid") String mid,
            @Field("auto_fit_mts") int auto_fit_mts
    );

    /**
     * Form POST with the class and teacher ids as class_id and tid; a null id is left out of the
     * body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("ClassRecords/clickLike")
    Observable<BasePOJO> clickLike(@Field("class_id") String class_id,
                                   @Field("tid") String tid);

    /**
     * Paged GET of the coin log; all three arguments are primitives and so always appear, e.g. (0,
     * 1, 2) yields acoinLog?begin_time=0&acoin_io_type=1&p=2. The page goes under p, the same key
     * teacherList and myOrderList use.
     */
    @GET("Account/acoinLog")
    Observable<ACoinLogPOJO> acoinLog(@Query("begin_time") long begin_time,
                                      @Query("acoin_io_type") int acoin_io_type,
                                      @Query("p") int page);

    /**
     * Paged order list; the page number is sent under the query key p.
     */
    @GET("Order/myOrderList")
    Observable<OrderPOJO> myOrderList(@Query("p") int page);

    /**
     * 获取用户地址列表
     *
     * @return
     */
    @GET("Students/listAddress")
    Observable<AddressListPOJO> getAddressList();

    /**
     * 保存地址信息
     *
     * @param status id不存在是新增，下面不是必传值
     * @return
     */
    @FormUrlEncoded
    @PUT("Students/saveAddress")
    Observable<BasePOJO> saveAddress(
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("province") String province,
            @Field("city") String city,
            @Field("address_detail") String address_detail,
            @Field("status") Integer status,
            @Field("id") Integer id
    );

    /**
     * 删除地址
     *
     * @return
     */
    @FormUrlEncoded
    @POST("Students/delAddress")
    Observable<BasePOJO> deleteAddress(
            @Field("id") Integer id
    );

    /**
     * 阿里云上传失败后log上报新增接口
     *
     * @param content
     * @param msgType
     * @return
     */
    @FormUrlEncoded
    @POST("Public/saveChatContents")
    Observable<BasePOJO> saveChatContents(
            @Field("class_id") String class_id,
            @Field("content") String content,
            @Field("msg_type") int msgType,
            @Field("user_id") String user_Id,
            @Field("user_type") int user_type
    );

    /**
     * 获取阿里云上传失败后log的接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("Public/getChatContents")
    Observable<ChatHistoryPOJO> getChatContents(
            @Field("class_id") String class_id
    );

    /**
     * 课后服务动态
     *
     * @return
     */
    @GET("Public/bannerList")
    Observable<BannerPOJO> getBannerList();

    //请假卡数据
    @GET("Account/leaveCards")
    Observable<LeaveCardsPOJO> leaveCards();

    //追回课时
    @GET("Account/recoverCards")
    Observable<RecoverCardsPOJO> recoverCards();

    /**
     * 获取上课的分享内容
     *
     * @param id
     * @return
     */
    @GET("Public/shareClass")
    Observable<ShareContentItem> getShareContent(@Query("id") Integer id);

    /**
     * Returns TeacherListPOJO like myBindTeachers, teacherList and searchTch, all four taking the
     * same sType query value.
     */
    @GET("teachers/myFavTeacher")
    Observable<TeacherListPOJO> myFavTeacher(@Query("sType") String sType);

    /**
     * Teachers whose name contains teacherName, in the same TeacherListPOJO as teacherList.
     */
    @GET("teachers/searchTch")
    Observable<TeacherListPOJO> searchTch(@Query("sType") String sType, @Query("teacherName") String teacherName);

    /**
     * Adds a favourite through a form PUT with one tid; removal goes through delMyFavTeacher,
     * which instead sends a DELETE with the ids in the tids query parameter, so the two calls do
     * not share a request format.
     */
    @FormUrlEncoded
    @PUT("teachers/saveMyFavTeacher")
    Observable<BasePOJO> saveMyFavTeacher(@Field("tid") String tId);

    /**
     * 删除我喜欢的老师
     *
     * @param tids
     * @return
     */
    @HTTP(method = "DELETE", path = "teachers/delMyFavTeacher", hasBody = true)
    Observable<BasePOJO> delMyFavTeacher(@Query("tids") String tids);

    /**
     * 获取老师推荐详情
     *
     * @param tid
     * @return
     */
    @GET("Teachers/read")
    Observable<TeacherInformationPOJO> getTeacherInformation(@Query("tid") int tid);

    /**
     * Form POST of one tipId to the SmiledailyApi group under the NV1/ base; the tip delete and
     * read calls in ApiStores2 go to the same group under the v1/ base instead.
     */
    @FormUrlEncoded
    @POST("SmiledailyApi/saveTipResult")
    Observable<BaseEntity> saveTipResult(@Field("tipId") String tipId);

    /**
     * Parameterless GET whose path carries no id, so every call sends the same request.
     */
    @GET("Share/getInvitedPageInfoV2")
    Observable<InviteFriendPOJO> getInviteInfo();

    @GET
    @Streaming
    Observable<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * The path in the annotation is an absolute URL, so Retrofit sends this request to that host
     * and ignores the host of API_SERVER_URL; changing the server configuration does not move it.
     */
    @GET("http://playback.example/NV1/Public/getPlaybackVideo")
    Observable<PlaybackVideoPOJO> getPlaybackVideo(@Query("class_id") String class_id);

    /**
     * Parameterless GET whose response is parsed into a BuyServicePOJO.
     */
    @GET("PcStudents/getIsBuyCombo")
    Observable<BuyServicePOJO> getIsBuyCombo();

    /**
     * 直播接口
     *
     * @param mid
     * @return
     */
    @FormUrlEncoded
    @POST("PcStudents/getMicroLesson")
    Observable<MicroClassPOJO> getMicroLesson(
            @Field("mid") Integer mid
    );

    /**
     * 有道翻译
     *
     * @param url
     * @return
     */
    @GET
    Observable<YoudaoTranslatePOJO> youdaoTranslate(@Url String url);

    /**
     * 机器翻译
     *
     * @param text
     * @param language
     * @return
     */
    @GET("Message/translate")
    Observable<BasePOJO> translate(@Query("q") String text, @Query("to") String language);

    /**
     * 获取学生信息
     *
     * @return
     */
    @GET("PcStudents/getStudentInfo")
    Observable<StudentInfoPOJO> getStudentInfo();

    /**
     * Parameterless GET whose response is parsed into a FastLandTokenPOJO.
     */
    @GET("PcStudents/fastLandToken")
    Observable<FastLandTokenPOJO> fastLandToken();
}
