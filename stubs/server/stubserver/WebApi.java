// Stand-in for the app's backend server (not served here): the web site pages the app opens in
// WebActivity (about, privacy, protocol and the other setting pages, the fast-login form, the
// level page, the invite and recommend-rule pages, the banners' and the popup picture's pages, with an ad script the app's ad-block list
// names), the recommend poster endpoints (v1 recommend/).
// Pages are answered as HTML (a String reply) or a redirect (a URI reply); each is noted in
// state.webHits.
package stubserver;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebApi extends Api {

    public WebApi(StubServer server) {
        super(server);
    }

    @Override
    public void register() {
        page("web/index/aboutApp", "关于我们", "示例课堂，在线英语一对一外教。");
        page("index/privacy", "隐私政策", "我们只为上课所需收集你的手机号和学习记录。");
        page("index/protocol", "用户协议", "使用示例课堂即表示你同意本协议。");
        page("static/web/unsubscribe/", "注销账号", "注销后账号信息将无法恢复。");
        page("static/web/expense_desc/", "收费说明", "课时按所购套餐扣除。");
        page("h5/recommend/rule.html", "推荐有礼规则", "好友注册并完成首课，你将获得课时奖励。");
        page("ad/banner.js", "ad", "");
        for (State.Banner b : state.seed.banners) {
            page(b.url, b.title, b.title + "<img src=\"/files/" + b.pic + "\">");
        }
        page(state.seed.modalPic.url, state.seed.modalPic.title, state.seed.modalPic.title + "<img src=\"/files/" + state.seed.modalPic.src + "\">");
        server.get("h5/invite/index.html", PUBLIC, this::invite);
        server.get("h5/invite/invite.js", PUBLIC, r -> hit(r, ""));
        server.post("Web/Index/fast_login", PUBLIC, this::fastLogin);
        server.get("Web/MemberCenterWap/sjLevel", PUBLIC, this::level);
        server.get("v1/recommend/default_config", LOGIN, this::recommendConfig);
        server.post("v1/recommend/upload_file", LOGIN, this::uploadPoster);
    }

    private void page(String path, String title, String text) {
        server.get(path, PUBLIC, r -> hit(r, html(title, "<p>" + text + "</p>")));
    }

    private String hit(Req r, String body) {
        state.webHits.add(r.path);
        return body;
    }

    private static String html(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    Object invite(Req r) {
        return hit(r, html("邀请好友", "<script src=\"/h5/invite/invite.js\"></script>"
                + "<script src=\"/ad/banner.js\"></script><a href=\"abc360://invitation\">邀请好友</a>"));
    }

    /** Logs the token's student into the web session and sends the browser on to url. */
    Object fastLogin(Req r) {
        String sid = state.fastLandTokens.get(r.str("token"));
        if (sid != null) {
            r.login(state, state.students.get(sid));
        }
        state.webHits.add(r.path);
        return URI.create(r.str("url"));
    }

    Object level(Req r) {
        if (r.student == null) {
            return hit(r, html("请先登录", "<p>请先登录</p>"));
        }
        return hit(r, html("我的级别", "<p>" + r.student.nickname + "：" + r.student.level + "</p>"));
    }

    /** RecommendInfoPOJO.data: the invite code, rule page, QR link, example texts and pictures, and the posters uploaded (served under files/poster/). */
    Object recommendConfig(Req r) {
        List<Object> images = new ArrayList<>();
        for (Map<String, Object> u : state.uploads) {
            if (r.student.id.equals(u.get("sid")) && "input".equals(u.get("field"))) {
                images.add(obj("id", images.size() + 1, "fullUrl", u.get("url")));
            }
        }
        List<Object> words = new ArrayList<>();
        words.add(obj("cn", "和我一起跟外教学英语吧！", "en", "Learn English with me!"));
        words.add(obj("cn", "每天25分钟，开口说英语。", "en", "25 minutes a day to speak English."));
        List<String> pics = new ArrayList<>();
        pics.add(url("banner_invite.png"));
        pics.add(url("banner_spring.png"));
        return ok(obj("regNum", r.student.mobile, "ruleUrl", server.baseUrl() + "h5/recommend/rule.html",
                "qrUrl", server.baseUrl() + "h5/register?referrer=" + r.student.mobile, "defaultReward", "2",
                "defaultContents", words, "defaultPicUrls", pics, "images", images));
    }

    Object uploadPoster(Req r) {
        Req.Part file = r.part("input");
        if (file == null || file.data.length == 0) {
            return fail(400, "没有收到文件");
        }
        String name = "poster/" + r.student.id + "_" + State.now() + "_" + state.uploads.size() + ".jpg";
        state.files.put(name, file.data);
        state.uploads.add(obj("sid", r.student.id, "field", "input", "fileName", file.fileName,
                "size", file.data.length, "time", State.now(), "url", url(name)));
        return reply(200, "上传成功", null);
    }
}
