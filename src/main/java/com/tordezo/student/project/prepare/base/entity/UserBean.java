/*
 * Maps a user profile JSON object onto public fields through Gson. @SerializedName pairs
 * snake_case keys such as "lsns_per_day" or "tutor_accid" with camelCase fields, while unannotated
 * fields must match their JSON key exactly. The getter and setter pairs only read and write those
 * fields, so callers may use either. The nested TencentInfo is filled from the "tencentinfo" key,
 * and both classes override toString to print their values. A key absent from the JSON leaves its
 * field at the Java default: 0 for int, and null for String, list and object fields.
 */
package com.tordezo.student.project.prepare.base.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserBean {
    /**
     * A missing "role" key leaves 0, so an absent role reads the same as the "unknown" value.
     */
    public int role;// 角色-0未知,1 Student,2 Teacher,3 Assistant
    public String id;// "44",
    public String nickname;
    public String avatar;
    public int level;//12,
    /**
     * Gson reads either "subLevel" or "sub_level" into this field, but writes it back out only
     * under "subLevel".
     */
    @SerializedName(value = "subLevel", alternate = {"sub_level"})
    public String subLevel;//"sub_level": "5",
    public int acoin;//0,
    public String skype;//"",
    public String qq;//"",
    public String mobile;//"",
    public String email;//"",
    public String gtid;//"" ,
    public String levelId;//"10",
    /**
     * Declared int although the sample value is quoted; Gson's int reading accepts a quoted number
     * such as "3", but non-numeric text makes the whole parse fail.
     */
    public int medal;//"如果是A等级，则为数字：1-10",
    @SerializedName("mytutor")
    public String myTutor;
    public String mainMt;//"如果是A等级，则为“专业老师”；如果是B等级，则为”性格老师”",
    @SerializedName("bind_tchs_type")
    public ArrayList<String> bindTeacherType;//"同时绑定（A+B）"、"绑定B老师"、"绑定A老师",
    @SerializedName("lsns_per_day")
    public String lsnsPerDay;//"0.5",
    @SerializedName("lsns_per_day_eu")
    public String lsnsPerDayEu;//"0.5",
    public String token;
    @SerializedName("tencentinfo")
    public TencentInfo tencentInfo;
    @SerializedName("referral_code")
    public String recommendCode; //自定义推荐码
    @SerializedName("referral_cnt")
    public int recommendCnt;// -推荐码使用次数
    @SerializedName("tutor_id")
    public String tutorId;//"46",
    @SerializedName("tutor_accid")
    public String tutorIMId;
    @SerializedName("use_tool")
    public String useTool;//"yw"//直播课用了什么工具
    @SerializedName("mainMt_id")
    public String mainMtId;//:"3"
    @SerializedName("st_status")
    public String stStatus;//:"1" 1 已经定级  0 未定级
    /**
     * These three fields carry no annotation, so Gson fills them only from keys spelled exactly
     * "gt_alert", "nim_accid" and "nim_token".
     */
    public String gt_alert;
    public String nim_accid;
    public String nim_token;
    @SerializedName("acoin_expiry")
    public int acoinExpiry;//: 0,
    /**
     * An absent key leaves 0, which lands on "unknown" rather than on -1 ("not chosen").
     */
    @SerializedName("study_aim")
    public int studyAim;// 学习目的，0未知，-1 不选, 1 目为了学英语（纯学英语），2 出国需求（留学、考试等），3 公务需求（工作、移民等），4 生活需求（旅行、购物等）,
    /**
     * Stored as a String despite the int note, so a value like "-1" arrives as text and needs
     * parsing before numeric use.
     */
    public String study_ability;//：int 学习能力  , -1 没做测试 , 0 未定级, 1 无色（A）, 2 青色（B）, 3 黄色（C1）, 4 橙色（C2）, 5 红色（D1）, 6 紫色， 其余以后再定）

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSubLevel() {
        return subLevel;
    }

    public void setSubLevel(String subLevel) {
        this.subLevel = subLevel;
    }

    public int getAcoin() {
        return acoin;
    }

    public void setAcoin(int acoin) {
        this.acoin = acoin;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGtid() {
        return gtid;
    }

    public void setGtid(String gtid) {
        this.gtid = gtid;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public int getMedal() {
        return medal;
    }

    public void setMedal(int medal) {
        this.medal = medal;
    }

    public String getMyTutor() {
        return myTutor;
    }

    public void setMyTutor(String myTutor) {
        this.myTutor = myTutor;
    }

    public String getMainMt() {
        return mainMt;
    }

    public void setMainMt(String mainMt) {
        this.mainMt = mainMt;
    }

    public String getMainMtId() {
        return mainMtId;
    }

    public void setMainMtId(String mainMtId) {
        this.mainMtId = mainMtId;
    }

    public ArrayList<String> getBindTeacherType() {
        return bindTeacherType;
    }

    public void setBindTeacherType(ArrayList<String> bindTeacherType) {
        this.bindTeacherType = bindTeacherType;
    }

    public String getLsnsPerDay() {
        return lsnsPerDay;
    }

    public void setLsnsPerDay(String lsnsPerDay) {
        this.lsnsPerDay = lsnsPerDay;
    }

    public String getLsnsPerDayEu() {
        return lsnsPerDayEu;
    }

    public void setLsnsPerDayEu(String lsnsPerDayEu) {
        this.lsnsPerDayEu = lsnsPerDayEu;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public TencentInfo getTencentInfo() {
        return tencentInfo;
    }

    public void setTencentInfo(TencentInfo tencentInfo) {
        this.tencentInfo = tencentInfo;
    }

    public String getUseTool() {
        return useTool;
    }

    public void setUseTool(String useTool) {
        this.useTool = useTool;
    }

    public String getStStatus() {
        return stStatus;
    }

    public void setStStatus(String stStatus) {
        this.stStatus = stStatus;
    }

    public int getAcoinExpiry() {
        return acoinExpiry;
    }

    public void setAcoinExpiry(int acoinExpiry) {
        this.acoinExpiry = acoinExpiry;
    }

    @Override
    public String toString() {
        // Prints fields in a fixed order, labelling subLevel and myTutor with their JSON spellings
        // "sub_level" and "mytutor". It omits role, recommendCode, recommendCnt, tutorId,
        // tutorIMId, gt_alert, nim_accid, nim_token, studyAim and study_ability. tencentInfo
        // prints through its own toString, or as "null".
        return "UserBean{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", level=" + level +
                ", sub_level='" + subLevel + '\'' +
                ", acoin=" + acoin +
                ", skype='" + skype + '\'' +
                ", qq='" + qq + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", gtid='" + gtid + '\'' +
                ", levelId='" + levelId + '\'' +
                ", medal=" + medal +
                ", mytutor='" + myTutor + '\'' +
                ", mainMt='" + mainMt + '\'' +
                ", mainMtId='" + mainMtId + '\'' +
                ", bindTeacherType=" + bindTeacherType +
                ", lsnsPerDay='" + lsnsPerDay + '\'' +
                ", lsnsPerDayEu='" + lsnsPerDayEu + '\'' +
                ", token='" + token + '\'' +
                ", tencentInfo=" + tencentInfo +
                ", useTool='" + useTool + '\'' +
                ", stStatus='" + stStatus + '\'' +
                ", acoinExpiry=" + acoinExpiry +
                '}';
    }

    /**
     * Static, so Gson can build it without an enclosing UserBean. Every field is a String, so
     * numeric-looking values such as expiry_after stay text and must be parsed by the caller.
     */
    public static class TencentInfo {
        /**
         * account_type: "0",
         * appid_at_3rd: "<SDK_APP_ID>",
         * sdk_appid: "<SDK_APP_ID>",
         * expiry_after: "604800",
         * identifier: "123456",
         * tx_sig: "..."
         */

        public String account_type;
        public String appid_at_3rd;
        public String sdk_appid;
        public String expiry_after;
        public String identifier;
        public String tx_sig;

        public String getAccount_type() {
            return account_type;
        }

        public void setAccount_type(String account_type) {
            this.account_type = account_type;
        }

        public String getAppid_at_3rd() {
            return appid_at_3rd;
        }

        public void setAppid_at_3rd(String appid_at_3rd) {
            this.appid_at_3rd = appid_at_3rd;
        }

        public String getSdk_appid() {
            return sdk_appid;
        }

        public void setSdk_appid(String sdk_appid) {
            this.sdk_appid = sdk_appid;
        }

        public String getExpiry_after() {
            return expiry_after;
        }

        public void setExpiry_after(String expiry_after) {
            this.expiry_after = expiry_after;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getTx_sig() {
            return tx_sig;
        }

        public void setTx_sig(String tx_sig) {
            this.tx_sig = tx_sig;
        }

        @Override
        public String toString() {
            // Prints all six fields in declaration order; UserBean.toString embeds this text.
            return "TencentInfo{" +
                    "account_type='" + account_type + '\'' +
                    ", appid_at_3rd='" + appid_at_3rd + '\'' +
                    ", sdk_appid='" + sdk_appid + '\'' +
                    ", expiry_after='" + expiry_after + '\'' +
                    ", identifier='" + identifier + '\'' +
                    ", tx_sig='" + tx_sig + '\'' +
                    '}';
        }
    }
}
