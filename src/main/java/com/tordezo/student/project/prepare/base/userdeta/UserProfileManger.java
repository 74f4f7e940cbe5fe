/*
 * Keeps the signed-in user's profile in the private SharedPreferences file "Profile" and exposes
 * it through a lazily created, process-wide singleton. Login data arrives through
 * saveProfileFromBean, which writes the login keys in one batch, and getUserBean reads the same
 * keys back into a fresh UserBean. The single-key getters and setters then read or overwrite
 * individual entries. Level progress is the one value kept outside "Profile", in a StoreUtil
 * store, and the monthly plan limits are written separately by setStudentInfo. Missing keys fall
 * back to per-method defaults, mostly "" or 0.
 */
package com.tordezo.student.project.prepare.base.userdeta;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordezo.student.MyApplication;
import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.project.entity.StudentInfo;
import com.tordezo.student.project.prepare.base.entity.UserBean;
import com.tordezo.student.project.prepare.base.http.entity.LoginEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.utils.StoreUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class UserProfileManger {
    /**
     * volatile makes the fully constructed instance visible to other threads in the double-checked
     * locking used by getInstance.
     */
    private static volatile UserProfileManger instance = null;
    private static final String TAG = "UserProfileManger";
    /**
     * The application context is taken when this field initializer runs, which happens before the
     * constructor body, so it is already set when the constructor opens the preferences file.
     */
    private Context context = MyApplication.getInstance().getApplicationContext();
    SharedPreferences.Editor edit;
    private SharedPreferences preferences;
    private final Gson mGson;

    /**
     * Values for the gt alert flag; setGtAlert stores them as decimal strings under
     * UB_KEY_GT_ALERT.
     */
    public final static int GT_ALERT_ENABLED = 1;
    public final static int GT_ALERT_DISABLED = 2;

    /*用户信息Bean*/
    private static final String UB_ID = "id";
    private static final String UB_NICKNAME = "nickname";
    private static final String UB_AVATAR = "avatar";
    private static final String UB_SKYPE = "skype";
    private static final String UB_QQ = "qq";
    private static final String UB_MOBILE = "mobile";
    private static final String UB_EMAIL = "email";
    private static final String UB_GTID = "gtid";
    private static final String UB_KEY_GT_ALERT = "key_gt_alert";
    private static final String UB_LEVEL = "level";
    private static final String UB_SUB_LEVEL = "sub_level";
    private static final String UB_MY_TUTOR = "my_tutor";
    private static final String UB_STUDY_AIM = "studyAim";
    private static final String UB_STUDY_ABILITY = "studyAbility";
    private static final String UB_NIM_ACCID = "my_nim_id";
    private static final String UB_NIM_TOKEN = "nim_token";
    private static final String UB_TOKEN = "token";
    private static final String UB_TUTOR_ID = "tutor_id";
    private static final String UB_KEY_TUTOR_IM_ID = "key_tutor_im_id";
    private static final String UB_KEY_RECOMMEND_CODE = "key_recommend_code";
    private static final String UB_KEY_RECOMMEND_CNT = "key_recommend_cnt";
    private static final String UB_ACOIN = "acoin";
    private static final String UB_MAIN_MATERIAL = "my_default_materials";
    private static final String UB_MAINT_MATERIAL_ID = "mt_id";
    private static final String UB_LSNS_PER_DAY = "lsnsPerDay";
    private static final String UB_LSNS_PER_DAY_EU = "lsnsPerDayEu";
    private static final String UB_T_ACCOUNT_TYPE = "account_type";
    private static final String UB_T_APPID = "appid_at_3rd";
    private static final String UB_T_SDK_APPID = "sdk_appid";
    private static final String UB_T_EXPIRY_AFTER = "expiry_after";
    private static final String UB_T_IDENTIFIER = "identifier";
    private static final String UB_T_SIG = "tx_sig";

    private static final String UB_ACOIN_EXPIRY = "acoinExpiry";
    private static final String UB_MEDAL = "medal";
    private static final String UB_ROLE = "role";
    private static final String UB_USE_TOOL = "useTool";
    private static final String UB_ST_STATUS = "stStatus";
    private static final String UB_LEVEL_PROGRESS = "LevelProgress";
    /**
     * Public, unlike the other keys, so code outside this class can refer to the policy-dialog
     * flag's key.
     */
    public static final String UB_IS_FIRST_SHOW_POLICY_DIALOG = "UB_IS_FIRST_SHOW_POLICY_DIALOG";

    /*用户是否听课新手引导 只需要弹一次*/
    private static final String UB_FIRST_SHOW_MESSAGE_GUIDE = "UB_FIRST_SHOW_MESSAGE_GUIDE";

    /**
     * Key that holds a JSON object of string pairs, written by setH5ClassIdWithDirectory.
     */
    private static final String UB_H5_CLASS_ID_WITH_DIRECTORY = "UB_H5_CLASS_ID_WITH_DIRECTORY";

    /**
     * Keys for the monthly plan limits and the teacher type. saveProfileFromBean does not touch
     * them, so only setStudentInfo and setIs_teacherType change them.
     */
    private static final String is_monthly = "is_monthly";
    private static final String max_class_piece_of_day = "max_class_piece_of_day";
    private static final String max_class_piece_of_day_float = "max_class_piece_of_day_float";
    private static final String max_class_day_of_week = "max_class_day_of_week";
    private static final String is_teacherType = "is_teacherType";

    // role
    public static final int ROLE_TOTUR = 3;

    /**
     * The unlocked null check skips synchronization once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static UserProfileManger getInstance() {
        if (instance == null) {
            synchronized (UserProfileManger.class) {
                if (instance == null)
                    instance = new UserProfileManger();
            }
        }
        return instance;
    }

    /**
     * Private, so instances are created only through getInstance.
     */
    private UserProfileManger() {
        // MODE_PRIVATE makes the "Profile" file readable only by this app. The Gson instance
        // created next is reused by the H5 class-id map methods.
        preferences = context.getSharedPreferences("Profile", Context.MODE_PRIVATE);
        mGson = new Gson();
    }

    /**
     * Builds a new UserBean on every call, so changes to the returned object are not written back.
     * Each field comes from the key that saveProfileFromBean writes, with "" or 0 when the key is
     * absent.
     */
    public UserBean getUserBean() {
        UserBean mUserBean = new UserBean();
        mUserBean.id = preferences.getString(UB_ID, "");
        mUserBean.studyAim = preferences.getInt(UB_STUDY_AIM, 0);
        mUserBean.setNickname(preferences.getString(UB_NICKNAME, ""));
        mUserBean.setAvatar(preferences.getString(UB_AVATAR, ""));
        mUserBean.setSkype(preferences.getString(UB_SKYPE, ""));
        mUserBean.setQq(preferences.getString(UB_QQ, ""));
        mUserBean.setMobile(preferences.getString(UB_MOBILE, ""));
        mUserBean.setEmail(preferences.getString(UB_EMAIL, ""));
        mUserBean.setGtid(preferences.getString(UB_GTID, ""));
        // Read as the raw stored string with "" as the default, unlike getGtAlert, which parses
        // the value and defaults to GT_ALERT_ENABLED.
        mUserBean.gt_alert = preferences.getString(UB_KEY_GT_ALERT, "");
        mUserBean.setLevel(preferences.getInt(UB_LEVEL, 0));
        mUserBean.setSubLevel(preferences.getString(UB_SUB_LEVEL, ""));
        mUserBean.setAcoin(preferences.getInt(UB_ACOIN, 0));
        mUserBean.study_ability = preferences.getString(UB_STUDY_ABILITY, "");
        mUserBean.setToken(preferences.getString(UB_TOKEN, ""));
        mUserBean.setMyTutor(preferences.getString(UB_MY_TUTOR, ""));
        mUserBean.nim_accid = preferences.getString(UB_NIM_ACCID, "");
        mUserBean.nim_token = preferences.getString(UB_NIM_TOKEN, "");
        mUserBean.setMainMt(preferences.getString(UB_MAIN_MATERIAL, ""));
        mUserBean.tutorId = preferences.getString(UB_TUTOR_ID, "");
        mUserBean.tutorIMId = preferences.getString(UB_KEY_TUTOR_IM_ID, "");
        mUserBean.recommendCode = preferences.getString(UB_KEY_RECOMMEND_CODE, "");
        mUserBean.recommendCnt = preferences.getInt(UB_KEY_RECOMMEND_CNT, 0);
        mUserBean.setMainMtId(preferences.getString(UB_MAINT_MATERIAL_ID, ""));
        mUserBean.setLsnsPerDay(preferences.getString(UB_LSNS_PER_DAY, ""));
        mUserBean.setLsnsPerDayEu(preferences.getString(UB_LSNS_PER_DAY_EU, ""));

        // Medal defaults to 0 here but to -1 in getMedal, so the two can disagree for a profile
        // with no medal saved.
        mUserBean.setAcoinExpiry(preferences.getInt(UB_ACOIN_EXPIRY, 0));
        mUserBean.setMedal(preferences.getInt(UB_MEDAL, 0));
        mUserBean.setRole(preferences.getInt(UB_ROLE, 0));

        mUserBean.setUseTool(preferences.getString(UB_USE_TOOL, ""));
        mUserBean.setStStatus(preferences.getString(UB_ST_STATUS, ""));
        // Level progress is read from a StoreUtil store rather than from "Profile", which matches
        // where saveProfileFromBean puts it.
        mUserBean.setLevelId(new StoreUtil(context).getString(UB_LEVEL_PROGRESS,""));
        // The Tencent values are rebuilt into a nested TencentInfo object from the flat UB_T_*
        // keys.
        UserBean.TencentInfo tencentInfo = new UserBean.TencentInfo();
        tencentInfo.account_type = preferences.getString(UB_T_ACCOUNT_TYPE, "");
        tencentInfo.appid_at_3rd = preferences.getString(UB_T_APPID, "");
        tencentInfo.sdk_appid = preferences.getString(UB_T_SDK_APPID, "");
        tencentInfo.expiry_after = preferences.getString(UB_T_EXPIRY_AFTER, "");
        tencentInfo.identifier = preferences.getString(UB_T_IDENTIFIER, "");
        tencentInfo.tx_sig = preferences.getString(UB_T_SIG, "");
        mUserBean.setTencentInfo(tencentInfo);
        return mUserBean;
    }

    /**
     * A login response with null data leaves the stored profile unchanged. Otherwise
     * entity.data.tencentInfo is dereferenced without a null check, so it must be non-null. Keys
     * not written here, such as the monthly plan values, the H5 map and the guide flags, keep
     * their earlier values.
     */
    public void saveProfileFromBean(LoginEntity entity) {
        if (entity.data == null) {
            return;
        }
        // A single editor collects all the writes so they are applied together by one apply call.
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_ID, entity.data.getId());
        edit.putInt(UB_STUDY_AIM, entity.data.studyAim);
        edit.putString(UB_NICKNAME, entity.data.getNickname());
        edit.putString(UB_AVATAR, entity.data.getAvatar());
        edit.putString(UB_SKYPE, entity.data.getSkype());
        edit.putString(UB_QQ, entity.data.getQq());
        edit.putString(UB_MOBILE, entity.data.getMobile());
        edit.putString(UB_EMAIL, entity.data.getEmail());
        edit.putString(UB_GTID, entity.data.getGtid());
        edit.putString(UB_KEY_GT_ALERT, entity.data.gt_alert);
        edit.putInt(UB_LEVEL, entity.data.getLevel());
        edit.putString(UB_SUB_LEVEL, entity.data.getSubLevel());
        edit.putInt(UB_ACOIN, entity.data.getAcoin());
        edit.putString(UB_STUDY_ABILITY, entity.data.study_ability);
        edit.putString(UB_TOKEN, entity.data.getToken());
        edit.putString(UB_MY_TUTOR, entity.data.getMyTutor());
        edit.putString(UB_NIM_ACCID, entity.data.nim_accid);
        edit.putString(UB_NIM_TOKEN, entity.data.nim_token);
        edit.putString(UB_MAIN_MATERIAL, entity.data.getMainMt());
        edit.putString(UB_TUTOR_ID, entity.data.tutorId);
        edit.putString(UB_KEY_TUTOR_IM_ID, entity.data.tutorIMId);
        edit.putString(UB_KEY_RECOMMEND_CODE, entity.data.recommendCode);
        edit.putInt(UB_KEY_RECOMMEND_CNT, entity.data.recommendCnt);
        edit.putString(UB_MAINT_MATERIAL_ID, entity.data.getMainMtId());
        edit.putString(UB_LSNS_PER_DAY, entity.data.getLsnsPerDay());
        edit.putString(UB_LSNS_PER_DAY_EU, entity.data.getLsnsPerDayEu());
        edit.putInt(UB_ACOIN_EXPIRY, entity.data.getAcoinExpiry());
        edit.putInt(UB_MEDAL, entity.data.getMedal());
        edit.putInt(UB_ROLE, entity.data.getRole());
        edit.putString(UB_T_ACCOUNT_TYPE, entity.data.tencentInfo.account_type);
        edit.putString(UB_T_APPID, entity.data.tencentInfo.appid_at_3rd);
        edit.putString(UB_T_SDK_APPID, entity.data.tencentInfo.sdk_appid);
        edit.putString(UB_T_EXPIRY_AFTER, entity.data.tencentInfo.expiry_after);
        edit.putString(UB_T_IDENTIFIER, entity.data.tencentInfo.identifier);
        edit.putString(UB_T_SIG, entity.data.tencentInfo.tx_sig);
        edit.putString(UB_USE_TOOL, entity.data.useTool);
        edit.putString(UB_ST_STATUS, entity.data.stStatus);

        // apply updates the in-memory preferences immediately and writes to disk in the
        // background, so getters called right afterwards already see the new values.
        edit.apply();
        // Stored through StoreUtil rather than the editor, so this value is not part of the apply
        // batch; getUserBean reads it back from the same store.
        new StoreUtil(context).putString(UB_LEVEL_PROGRESS,entity.data.getLevelId());
    }

    public String getUseTool() {
        return preferences.getString(UB_USE_TOOL, "");
    }

    public void setUseTool(String level) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_USE_TOOL, level);
        edit.apply();
    }

    /**
     * Returns false until setStudentInfo has stored a monthly plan.
     */
    public boolean getIs_Monthly() {
        return preferences.getBoolean(is_monthly, false);
    }

    public int getMax_Class_Piece_Of_Day() {
        return preferences.getInt(max_class_piece_of_day, 0);
    }

    public String getMax_class_piece_of_day_float() {
        return preferences.getString(max_class_piece_of_day_float, "");
    }

    public int getmMax_Class_Day_Of_Week() {
        return preferences.getInt(max_class_day_of_week, 0);
    }

    public int getIs_teacherType() {
        return preferences.getInt(is_teacherType, 0);
    }

    /**
     * Stores only the four fields of entity.monthly, which must be non-null. The per-day class
     * limit is kept twice, once as an int and once as a string.
     */
    public void setStudentInfo(StudentInfo entity) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(is_monthly, entity.monthly.is_monthly);
        edit.putInt(max_class_piece_of_day, entity.monthly.max_class_piece_of_day);
        edit.putInt(max_class_day_of_week, entity.monthly.max_class_day_of_week);
        edit.putString(max_class_piece_of_day_float, entity.monthly.max_class_piece_of_day_float);
        edit.apply();
    }

    public void setIs_teacherType(int level) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(is_teacherType, level);
        edit.apply();
    }


    public String getId() {
        return preferences.getString(UB_ID, "");
    }

    public String getNickname() {
        return preferences.getString(UB_NICKNAME, "");
    }

    public void setNickName(String nickname) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_NICKNAME, nickname);
        edit.apply();
    }

    /**
     * Overwrites the same key that saveProfileFromBean fills from nim_accid.
     */
    public void setMyNimId(String nimId) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_NIM_ACCID, nimId);
        edit.apply();
    }

    public String getMyNimId() {
        return preferences.getString(UB_NIM_ACCID, "");
    }

    public String getTutorIMId() {
        return preferences.getString(UB_KEY_TUTOR_IM_ID, "");
    }

    public String getRecommendCode() {
        return preferences.getString(UB_KEY_RECOMMEND_CODE, "");
    }

    public int getRecommendCnt() {
        return preferences.getInt(UB_KEY_RECOMMEND_CNT, 0);
    }

    public void setAvatar(String avatar) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_AVATAR, avatar);
        edit.apply();
    }

    public String getAvatar() {
        // A missing avatar returns "0" here, whereas getUserBean gives "" for the same key.
        return preferences.getString(UB_AVATAR, "0");
    }

    public String getStStatus() {
        // Defaults to "0" here but to "" in getUserBean.
        return preferences.getString(UB_ST_STATUS, "0");
    }

    public String getToken() {
        return preferences.getString(UB_TOKEN, "");
    }

    /**
     * Removes the key instead of writing "", so getToken and getUserBean fall back to their ""
     * default. The other profile keys remain in place.
     */
    public void clearToken(){
        preferences.edit().remove(UB_TOKEN).apply();
    }

    public String getSkype() {
        return preferences.getString(UB_SKYPE, "");
    }

    public void setSkype(String skype) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_SKYPE, skype);
        edit.apply();
    }

    public String getQq() {
        return preferences.getString(UB_QQ, "");
    }

    public void setQq(String qq) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_QQ, qq);
        edit.apply();
    }

    public String getMobile() {
        return preferences.getString(UB_MOBILE, "");
    }

    public int getGtAlert() {
        // A missing key yields the string "1" (GT_ALERT_ENABLED), which is then parsed with
        // GT_ALERT_ENABLED also passed as NumberUtil.toInt's second argument. After
        // setGtAlert(GT_ALERT_DISABLED), the stored "2" reads back as 2.
        return NumberUtil.toInt(preferences.getString(UB_KEY_GT_ALERT, ""+GT_ALERT_ENABLED), GT_ALERT_ENABLED);
    }

    public void setGtAlert(int alertCode) {
        SharedPreferences.Editor edit = preferences.edit();
        // Kept as a string to match the string that saveProfileFromBean writes under this key;
        // SharedPreferences.getInt would throw ClassCastException on a string entry.
        edit.putString(UB_KEY_GT_ALERT, ""+alertCode);
        edit.apply();
    }



    public void setMobille(String mobille) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_MOBILE, mobille);
        edit.apply();
    }

    public String getEmail() {
        return preferences.getString(UB_EMAIL, "");
    }

    public void setEmail(String email) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_EMAIL, email);
        edit.apply();
    }

    public String getGtId() {
        return preferences.getString(UB_GTID, "");
    }

    public int getLevel() {
        return preferences.getInt(UB_LEVEL, 0);
    }

    public String getSubLevel() {
        return preferences.getString(UB_SUB_LEVEL, "");
    }

    public int getAcoin() {
        return preferences.getInt(UB_ACOIN, 0);
    }

    public void setAcoin(int acoin) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(UB_ACOIN, acoin);
        edit.apply();
    }

    public String getStudyAbility() {
        return preferences.getString(UB_STUDY_ABILITY, "");
    }

    public void setStudyAbility(String studyAbility) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_STUDY_ABILITY, studyAbility);
        edit.apply();
    }

    public void setIsFirstShowMessageGuide(boolean flag){
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(UB_FIRST_SHOW_MESSAGE_GUIDE, flag);
        edit.apply();
    }

    public boolean getIsFirstShowMessageGuide(){
        // Defaults to true, so the guide counts as not yet shown until
        // setIsFirstShowMessageGuide(false) is called.
        return preferences.getBoolean(UB_FIRST_SHOW_MESSAGE_GUIDE, true);
    }

    public void setMyTutor(String myTutor) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_MY_TUTOR, myTutor);
        edit.apply();
    }

    public String getMyTutor() {
        return preferences.getString(UB_MY_TUTOR, "");
    }

    /**
     * Writes the key that getTutorID reads and that getUserBean copies into tutorId.
     */
    public void setTutorID(String tutorID) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_TUTOR_ID, tutorID);
        edit.apply();
    }

    public String getTutorID() {
        return preferences.getString(UB_TUTOR_ID, "");
    }

    /**
     * Serializes the whole map to one JSON string, which replaces any earlier map; it is not
     * merged with stored entries.
     */
    public void setH5ClassIdWithDirectory(Map<String, String> map) {
        String data = mGson.toJson(map);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_H5_CLASS_ID_WITH_DIRECTORY, data);
        edit.apply();
    }

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON for a
     * string-to-string map, so callers must handle null in either case.
     */
    public Map<String, String> getH5ClassIdWithDirectory() {
        String data = preferences.getString(UB_H5_CLASS_ID_WITH_DIRECTORY, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            try {
                return mGson.fromJson(data,new TypeToken<Map<String, String>>() {
                }.getType()) ;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Parse failures are logged with their stack trace and swallowed rather than
                // passed to the caller.
                Logger.t(TAG).i("className:" + TAG + " methodName:" + "getH5ClassIdWithDirectory" + AppLog.getStackTraceString(e));
                return null;
            }
        }
    }

    public int getAcoinExpiry() {
        return preferences.getInt(UB_ACOIN_EXPIRY, 0);
    }

    public String getMyDefaultMaterials() {
        return preferences.getString(UB_MAIN_MATERIAL, "");
    }

    /**
     * Uses the same key as the main material saved at login, which getUserBean reads into mainMt.
     */
    public void setMyDefaultMaterials(String myDefaultMaterials) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_MAIN_MATERIAL, myDefaultMaterials);
        edit.apply();
    }


    public String getMtId() {
        return preferences.getString(UB_MAINT_MATERIAL_ID, "");
    }

    public void setMtId(String mtId) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(UB_MAINT_MATERIAL_ID, mtId);
        edit.apply();
    }

    public String getLsnsPerDay(){
        // Only the exact stored value "0" gives "". Any other value, including a missing key read
        // as "", returns the localized R.string.philippines_package text. For example, a stored
        // "2" and an absent key both give that text.
        String lsnsPerDay = preferences.getString(UB_LSNS_PER_DAY,"");
        if(lsnsPerDay.equals("0")){
            return "";
        }else{
            return context.getString(R.string.philippines_package);//该字段表示是否购买了套餐
        }
    }



    public String getLsnsPerDayEu() {
        // Follows the same rule as getLsnsPerDay: "0" gives "", and anything else, including a
        // missing key, gives the R.string.european_packages text.
        String lsnsPerDay = preferences.getString(UB_LSNS_PER_DAY_EU, "");
        if(lsnsPerDay.equals("0")){
            return "";
        }else{
            return context.getString(R.string.european_packages);
        }
    }

    public String getAccountType() {
        return preferences.getString(UB_T_ACCOUNT_TYPE, "");
    }

    public String getAppidAt3rd() {
        return preferences.getString(UB_T_APPID, "");
    }

    public String getSdkAppid() {
        return preferences.getString(UB_T_SDK_APPID, "");
    }

    public String getExpiryAfter() {
        return preferences.getString(UB_T_EXPIRY_AFTER, "");
    }

    public String getIdentifier() {
        return preferences.getString(UB_T_IDENTIFIER, "");
    }

    public String geTxSig() {
        return preferences.getString(UB_T_SIG, "");
    }

    public int getRole() {
        return preferences.getInt(UB_ROLE, 0);
    }

    public int getMedal() {
        // A missing medal reads as -1 here, not the 0 that getUserBean uses.
        return preferences.getInt(UB_MEDAL, -1);
    }
    //记录是否第一次展示 policy Dialog
    public void setUbIsFirstShowPolicyDialog(boolean flag){
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(UB_IS_FIRST_SHOW_POLICY_DIALOG, flag);
        edit.apply();
    }
    //用户是否第一次展示 policy
    public boolean getUbIsFirstShowPolicyDialog(){
        // Defaults to true, so the policy dialog counts as not yet shown until the flag is set to
        // false.
        return preferences.getBoolean(UB_IS_FIRST_SHOW_POLICY_DIALOG, true);
    }

}
