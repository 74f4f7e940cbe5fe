/*
 * Builds error reports for classroom and download failures. Each public method pairs a fixed code
 * string with a message in Chinese and passes them, with an optional cid, to post. Codes that take
 * a numeric sub-code are formed by string concatenation, not addition. The check methods report
 * only when the checked value is null or empty, and postSendMessageError routes by message type to
 * one private method per type.
 */
package com.tordezo.student.project.prepare.utils;

import android.text.TextUtils;

import com.growingio.android.sdk.utils.LogUtil;
import com.loopj.android.http.RequestParams;

public class AbnormalInfoFeedbackUtil {
    private static final String TAG ="AbnoramlInfoFeedbackUtil";
    /**
     * Codes are kept as strings so that an int error number appended with + becomes extra digits
     * of the code rather than being added to it.
     */
    private static final String OPEN_CAMERA_FAILED = "101" ;
    private static final String LOGIN_TIM_FAILED = "4001";
    private static final String OPEN_MIC_FAILED = "102";
    private static final String BAD_NET_CONDITION = "103";
    private static final String FORCE_OFFLINE_TIM = "4002";
    private static final String USER_SIG_EXPIRED = "4003";
    private static final String FILE_CREATE_FAILED = "104";
    private static final String DOWNLOAD_WITHOUT_WIFI = "105";
    private static final String OPEN_PDF_ERROR = "106";
    private static final String JSON_PARSE_ERROR = "1";
    private static final String MEMBERLIST_ERROR = "2";//名单列表
    private static final String REQUEST_VIDEO_ERROR = "420";//请求对方视频数据错误
    private static final String SEND_MESSAGE_FAILED = "41";

    private static final String SEND_ENTER_MESSAGE_FAILED = "4104";
    private static final String SEND_USER_MESSAGE_FAILED = "4103";
    private static final String SEND_SWITCHRESP_MESSAGE_FAILED = "4102";
    private static final String EMPTY_DATA_ROOMID = "3002";
    private static final String EMPTY_DATA_CLASSID = "3001";
    private static final String EMPTY_DATA = "30";
    private static final String EMPTY_DATA_DOWNLOAD_URL = "3005";



    private static final String EMPTY_DATA_TEACHERTXID = "3003";
    private static final String SEND_APPLY_MESSAGE_FAILED = "4101";
    private static final String SEND_DRAWLINE_MESSAGE_FAILED = "4107";
    private static final String SEND_TURNPAGE_MESSAGE_FAILED = "4106";
    private static final String SEND_QUIT_MESSAGE_FAILED = "4105";
    private static final String SEND_ERASURE_MESSAGE_FAILED = "4108";
    private static final String EMPTY_DATA_STUDENTLIST = "3006";
    private static final String EMPTY_DATA_PDFURL = "3004";
    private static final String INVALID_DATA_DRAWLINE = "3101";
    private static final String SEND_NEW_DRAWLINE_MESSAGE_FAILED= "4109" ;


    public static void postOpenCameraFailed(String cid){
        post(cid, OPEN_CAMERA_FAILED, "摄像头打开失败");
    }

    public static void postLoginToTIMFailed(int subCode) {
        // The sub-code is appended as text: subCode 6 gives "40016", and a negative one keeps its
        // sign, so -1 gives "4001-1". No cid is sent for this report.
        post(null, LOGIN_TIM_FAILED + subCode, "登陆腾讯服务器失败");
    }

    public static void postOpenMicFailed(String cid){
        post(cid, OPEN_MIC_FAILED, "麦克风打开失败");
    }

    public static void postBadNetCondition(String cid, String downloadSpeed, String uploadSpeed){
        // The speeds are placed in the message as given, in whatever units and format the caller
        // chose.
        post(cid, BAD_NET_CONDITION, "网络不稳定,下载速度：" + downloadSpeed + ",上传速度:" + uploadSpeed);
    }

    /**
     * Download-related reports carry the URL inside the message and pass a null cid.
     */
    public static void postCreateFileFailedWhenDownload(String url){
        post(null, FILE_CREATE_FAILED, "文件创建失败,url=" + url);
    }

    public static void postDownloadWithOutWIFI(String url){
        post(null,DOWNLOAD_WITHOUT_WIFI,"下载文件时未打开wifi,url="+url);
    }
    public static void postErrorDownloadUrl(String url){
        post(null,EMPTY_DATA_DOWNLOAD_URL,"需要下载的资源地址有误，url="+url);
    }
    public static void postEmptyMemberList(String cid){
        post(cid,EMPTY_DATA_STUDENTLIST,"学生列表为空");
    }

    public static void checkClassId(String classId){
        // The class id serves as both cid and checked value, so whenever this report fires its cid
        // is null or empty too.
        checkAndPostEmptyData(classId,classId,EMPTY_DATA_CLASSID,"服务器返回上课平台课程id为空");
    }
    public static void checkRoomId(String cid,String classId){
        checkAndPostEmptyData(cid,classId,EMPTY_DATA_ROOMID,"服务器返回上课平台房间号为空");
    }
    public static void checkTeacherTxId(String cid, String txAccountId){
        checkAndPostEmptyData(cid,txAccountId,EMPTY_DATA_TEACHERTXID,"服务器返回上课平台教师腾讯账号为空");
    }
    public static void checkPdfUtl(String cid, String pdfUrl){
        checkAndPostEmptyData(cid,pdfUrl,EMPTY_DATA_PDFURL,"服务器返回上课平台PDF链接为空");
    }
    public static void postInvalidDrawLineColor(String cid,String color){
        // The received color string is copied into the message as is.
        post(cid,INVALID_DATA_DRAWLINE,"上课平台对方发送画线消息的线条颜色值不合法："+color);
    }

    public static void postForceOfflineByTIM(String cid){
        post(cid, FORCE_OFFLINE_TIM, "腾讯账号被踢下线");
    }
    public static void postUserSigExpired(String cid){
        post(cid, USER_SIG_EXPIRED, "腾讯账号过期");
    }
    public static void postDisconnectTIM(String cid,int errorCode){
        post(cid, BAD_NET_CONDITION +errorCode, "与腾讯服务区断开连接");
    }
    public static void postRequestVideoError(String cid,String account, int errorCode){
        // errorCode is appended to "420", so 1002 gives "4201002"; the other account goes into the
        // message.
        post(cid,REQUEST_VIDEO_ERROR+errorCode,"请求对方视频失败，对方："+account);
    }
    /**
     * Routes client_send_type to one report per message type: 1, 101, 103, 104, 106, 300, 301, 302
     * and 303 are reported, and any other value is dropped without a report. Each target appends
     * errorCode to its own code, so type 302 with errorCode 5 gives "4107" + 5 = "41075".
     */
    public static void postSendMessageError(String cid,int client_send_type,String userName, int errorCode){
        switch (client_send_type) {
            case 101:
                postSendApplyMessageError(cid,userName,errorCode);
                break;
            case 103:
                postSendEnterMessageError(cid,userName,errorCode);
                break;
            case 303:
                postSendErasureMessageError(cid,userName,errorCode);
                break;
            case 104:
                postSendQuitMessageError(cid,userName,errorCode);
                break;
            case 106:
                postSendSwitchRespMessageError(cid,userName,errorCode);
                break;
            case 302:
                postSendDrawLineMessageError(cid,userName,errorCode);
                break;
            case 300:
                postSendDrawLineMessageNewError(cid,userName,errorCode);
                break;
            case 301:
                postSendTurnPageMessageError(cid,userName,errorCode);
                break;
            case 1:
                postSendUserMessageError(cid,userName,errorCode);
                break;
            default:
                break;
        }
    }


    private static void postSendErasureMessageError(String cid, String userName, int errorCode) {
        post(cid,SEND_ERASURE_MESSAGE_FAILED+errorCode,"给"+userName+"发送擦出消息失败");
    }
    private static void postSendDrawLineMessageError(String cid, String userName, int errorCode) {
        post(cid,SEND_DRAWLINE_MESSAGE_FAILED+errorCode,"给"+userName+"发送画线消息失败");
    }
    private static void postSendDrawLineMessageNewError(String cid, String userName, int errorCode) {
        post(cid,SEND_NEW_DRAWLINE_MESSAGE_FAILED+errorCode,"给"+userName+"发送新画线消息失败");
    }
    private static void postSendTurnPageMessageError(String cid, String userName, int errorCode) {
        post(cid,SEND_TURNPAGE_MESSAGE_FAILED+errorCode,"给"+userName+"发送翻页消息失败");
    }

    private static void postSendQuitMessageError(String cid, String userName,int errorCode) {
        post(cid,SEND_QUIT_MESSAGE_FAILED+errorCode,"给"+userName+"发送退出房间消息失败");
    }

    private static void postSendApplyMessageError(String cid, String userName,int errorCode) {
        post(cid,SEND_APPLY_MESSAGE_FAILED+errorCode,"给"+userName+"发送进入房间申请消息失败");
    }
    private static void postSendSwitchRespMessageError(String cid, String accountId,int errorCode) {
        post(cid,SEND_SWITCHRESP_MESSAGE_FAILED+errorCode,"发送切课回执消息失败");
    }
    private static void postSendUserMessageError(String cid,String userName, int errorCode) {
        post(cid,SEND_USER_MESSAGE_FAILED+errorCode,"给"+userName+"发送聊天消息失败");
    }
    private static void postSendEnterMessageError(String cid,String userName, int errorCode) {
        post(cid,SEND_ENTER_MESSAGE_FAILED+errorCode,"给"+userName+"发送已加入房间消息失败");
    }

    /**
     * A non-empty value returns at once; a null or empty one is logged and then posted with the
     * given code and message. It is public, so callers can report empty data under any code.
     */
    public static void checkAndPostEmptyData(String cid,String data,String detail_error_code,String error_message){
        if (!TextUtils.isEmpty(data)) return;
        LogUtil.d(TAG,"checkAndPostEmptyData  data is empty:"+error_message);
        post(cid,detail_error_code,error_message);
    }

    public static void postJsonParseError(String url,RequestParams params,String json){
        // Responses for URLs containing "login" are not reported, and url must be non-null because
        // contains is called on it. A null params appears in the message as "no params ".
        if (url.contains("login")) return;
        post(null,JSON_PARSE_ERROR,"服务器返回数据格式错误，url="+url +" ,params="+(params == null ? "no params ":params.toString())+" ,json："+json);
    }

    public static void postMemberListError(String cid,String userId){
        // userId names the member that was not found in the list and goes into the message.
        post(cid,MEMBERLIST_ERROR,"上课成员列表信息有误，该成员不在列表中："+userId);
    }

    public static void postOpenPDFError(String cid,String msg) {
        // The caller's msg is used as the whole message.
        post(cid,OPEN_PDF_ERROR,msg);
    }

    /**
     * Every report ends here: cid, code and message are written as one debug log line under TAG,
     * and that line is the only output in the shown code. The cid may be null, as several reports
     * pass.
     */
    private static void post(String cid,String detail_error_code,String error_message) {
        LogUtil.d(TAG,"post cid="+cid +",code="+detail_error_code+",message="+error_message);
    }

}
