// Stand-in for the app's backend server (not served here): the account endpoints: password, SMS
// and WeChat login, registration, password reset, SMS codes and the captcha stand-in. Codes as
// the login screens switch on them: 201 unknown phone / needs binding, 404 bad or unknown phone
// number, 410 wrong SMS code, 409 number already registered, 400 other refusals.
package stubserver;

import java.util.Map;

public class AccountApi extends Api {

    /** SMS code options as VerificationCodeView sends them. */
    static final int OPT_RESET = 1, OPT_REGISTER = 3, OPT_LOGIN = 4;

    public AccountApi(StubServer server) {
        super(server);
    }

    @Override
    public void register() {
        server.post("NV1/Students/login", PUBLIC, this::login);
        server.post("NV1/Students/smsLogin", PUBLIC, this::smsLogin);
        server.post("NV1/Students/register", PUBLIC, this::register);
        server.post("NV1/Students/resetPassword", PUBLIC, this::resetPassword);
        server.post("NV1/Students/verifyCode", PUBLIC, this::verifyCode);
        server.get("NV1/Students/smsCodeGeetest", PUBLIC, this::smsCodeGeetest);
        server.get("NV1/Students/getGeetestVerify", PUBLIC, this::getGeetestVerify);
        server.post("NV1/ThirdLogin/stuThirdPartyLogin", PUBLIC, this::stuThirdPartyLogin);
        server.post("NV1/ThirdLogin/smsThirdPartyBind", PUBLIC, this::smsThirdPartyBind);
        server.post("NV1/ThirdLogin/stuBindThirdPartyFastReg", PUBLIC, this::stuBindThirdPartyFastReg);
        server.post("NV1/ThirdLogin/thirdPartyUnbind", LOGIN, this::thirdPartyUnbind);
    }

    /** LoginPOJO.data (UserInfo) of a student. */
    Map<String, Object> userInfo(State.Student s, String source) {
        return obj("id", s.id, "source", source, "mobile", s.mobile, "email", s.email, "nickname", s.nickname,
                "avatar", url(s.avatar), "qq", s.qq, "skype", s.skype, "levelId", s.levelId);
    }

    private Object loggedIn(Req r, State.Student s) {
        r.login(state, s);
        return ok(userInfo(s, r.str("source", "")));
    }

    static boolean isMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    /** username is the phone number (or the e-mail); password is the MD5 of the typed password. */
    Object login(Req r) {
        String name = r.str("username", "").trim();
        State.Student s = state.studentByMobile(name);
        if (s == null) {
            for (State.Student o : state.students.values()) {
                if (!name.isEmpty() && name.equalsIgnoreCase(o.email)) {
                    s = o;
                }
            }
        }
        if (s == null) {
            return fail(404, "账号不存在");
        }
        if (!s.passwordMd5.equalsIgnoreCase(r.str("password", ""))) {
            return fail(400, "密码错误");
        }
        return loggedIn(r, s);
    }

    /** A known phone logs in; an unknown one with a right code answers 201 and keeps the code for register. */
    Object smsLogin(Req r) {
        String mobile = r.str("mobile", "");
        if (!isMobile(mobile)) {
            return fail(404, "手机号格式不正确");
        }
        int option = state.checkSmsCode(mobile, r.str("yzm"), OPT_LOGIN, OPT_REGISTER);
        if (option < 0) {
            return fail(410, "验证码错误");
        }
        State.Student s = state.studentByMobile(mobile);
        if (s == null) {
            return fail(201, "手机号未注册");
        }
        state.useSmsCode(mobile, option);
        return loggedIn(r, s);
    }

    Object register(Req r) {
        String mobile = r.str("mobile", "");
        String password = r.str("password", "");
        if (!isMobile(mobile)) {
            return fail(404, "手机号格式不正确");
        }
        if (state.studentByMobile(mobile) != null) {
            return fail(409, "该手机号已注册");
        }
        int option = state.checkSmsCode(mobile, r.str("yzm"), OPT_REGISTER, OPT_LOGIN);
        if (option < 0) {
            return fail(410, "验证码错误");
        }
        if (password.isEmpty()) {
            return fail(400, "请设置密码");
        }
        state.useSmsCode(mobile, option);
        State.Student s = state.addStudent(mobile, password.toLowerCase());
        String referrer = r.str("referrer_phone", "");
        s.referrer = state.studentByMobile(referrer) != null ? referrer : null;
        return loggedIn(r, s);
    }

    Object resetPassword(Req r) {
        String mobile = r.str("mobile", "");
        State.Student s = state.studentByMobile(mobile);
        if (s == null) {
            return fail(404, "该手机号未注册");
        }
        if (state.checkSmsCode(mobile, r.str("yzm"), OPT_RESET) < 0) {
            return fail(410, "验证码错误");
        }
        if (r.str("password", "").isEmpty()) {
            return fail(400, "请输入新密码");
        }
        state.useSmsCode(mobile, OPT_RESET);
        s.passwordMd5 = r.str("password").toLowerCase();
        return ok(null);
    }

    /** Checks a code without using it up (the next step sends it again). */
    Object verifyCode(Req r) {
        String mobile = r.str("mobile", "");
        int option = r.num("option", -1);
        if (!isMobile(mobile)) {
            return fail(404, "手机号格式不正确");
        }
        if (option == OPT_REGISTER && state.studentByMobile(mobile) != null) {
            return fail(409, "该手机号已注册");
        }
        if (option == OPT_RESET && state.studentByMobile(mobile) == null) {
            return fail(404, "该手机号未注册");
        }
        int[] accepted = option == OPT_REGISTER ? new int[]{OPT_REGISTER, OPT_LOGIN} : new int[]{option};
        if (state.checkSmsCode(mobile, r.str("yzm"), accepted) < 0) {
            return fail(410, "验证码错误");
        }
        return ok(null);
    }

    /** Sends (prints) a new code for the phone and option; any captcha answer passes. */
    Object smsCodeGeetest(Req r) {
        String mobile = r.str("mobile", "");
        int option = r.num("option", -1);
        if (!isMobile(mobile)) {
            return fail(404, "手机号格式不正确");
        }
        if (option == OPT_REGISTER && state.studentByMobile(mobile) != null) {
            return fail(409, "该手机号已注册，请直接登录");
        }
        if (option == OPT_RESET && state.studentByMobile(mobile) == null) {
            return fail(404, "该手机号未注册");
        }
        state.issueSmsCode(mobile, option);
        return ok(null);
    }

    /** GeetestVerifyPOJO.data: a fresh challenge; the captcha is not checked. */
    Object getGeetestVerify(Req r) {
        return ok(obj("success", 1, "gt", "stubserver", "challenge", state.randomHex(16)));
    }

    /** WeChat login: the student bound to the openid, else 201 so the app asks for a phone. */
    Object stuThirdPartyLogin(Req r) {
        String openid = r.str("openid", "");
        if (openid.isEmpty()) {
            return fail(400, "授权信息无效");
        }
        State.Student s = state.studentByOpenid(openid);
        if (s == null) {
            return fail(201, "请绑定手机号");
        }
        return loggedIn(r, s);
    }

    /** Binds the openid to the phone's account; an unknown phone answers 201 (set a password). */
    Object smsThirdPartyBind(Req r) {
        String mobile = r.str("mobile", "");
        if (!isMobile(mobile)) {
            return fail(404, "手机号格式不正确");
        }
        int option = state.checkSmsCode(mobile, r.str("yzm"), OPT_LOGIN);
        if (option < 0) {
            return fail(410, "验证码错误");
        }
        State.Student s = state.studentByMobile(mobile);
        if (s == null) {
            return fail(201, "请设置密码");
        }
        state.useSmsCode(mobile, option);
        s.wechatOpenid = r.str("openid");
        return loggedIn(r, s);
    }

    /** Registers the phone with a password and binds the openid to it. */
    Object stuBindThirdPartyFastReg(Req r) {
        String mobile = r.str("mobile", "");
        if (!isMobile(mobile)) {
            return fail(404, "手机号格式不正确");
        }
        if (state.studentByMobile(mobile) != null) {
            return fail(409, "该手机号已注册");
        }
        int option = state.checkSmsCode(mobile, r.str("yzm"), OPT_LOGIN, OPT_REGISTER);
        if (option < 0) {
            return fail(410, "验证码错误");
        }
        state.useSmsCode(mobile, option);
        State.Student s = state.addStudent(mobile, r.str("password", "").toLowerCase());
        s.wechatOpenid = r.str("openid");
        return loggedIn(r, s);
    }

    Object thirdPartyUnbind(Req r) {
        if (r.student.wechatOpenid == null || r.student.wechatOpenid.isEmpty()) {
            return fail(400, "未绑定微信");
        }
        r.student.wechatOpenid = null;
        return reply(200, "解绑成功", null);
    }
}
