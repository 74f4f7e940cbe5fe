// Stand-in for the app's backend server (not served here): the start and main-screen endpoints:
// ad route config, app version, notices, modal picture, student info, fast-land token, banners,
// invite page, app log uploads, collected events and the log-tracking records (ApiStores3).
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainApi extends Api {

    public MainApi(StubServer server) {
        super(server);
    }

    @Override
    public void register() {
        server.get("NV1/Public/getAppRouteConfig", PUBLIC, this::getAppRouteConfig);
        server.get("NV1/Public/upClassVersion", PUBLIC, this::upClassVersion);
        server.get("NV1/Public/upClassNotice", LOGIN, this::upClassNotice);
        server.get("NV1/Public/allNotice", LOGIN, this::allNotice);
        server.post("NV1/Public/readNotice", LOGIN, this::readNotice);
        server.post("NV1/Public/getAppModalPic", LOGIN, this::getAppModalPic);
        server.post("NV1/Public/appLogUpload", LOGIN, this::appLogUpload);
        server.get("NV1/Public/bannerList", LOGIN, this::bannerList);
        server.get("NV1/PcStudents/getStudentInfo", LOGIN, this::getStudentInfo);
        server.get("NV1/PcStudents/fastLandToken", LOGIN, this::fastLandToken);
        server.get("NV1/Share/getInvitedPageInfoV2", LOGIN, this::getInvitedPageInfo);
        server.post("NV1/EventCollect/collect", PUBLIC, this::collect);
        server.get("log/logstores/abc360-platform-log/track", PUBLIC, this::logTrack);
    }

    /** ADImagePOJO.data: the launch ad; with no ad pictures seeded there is no data, and the app shows its placeholder. */
    Object getAppRouteConfig(Req r) {
        if (state.seed.adRoute.pics.isEmpty()) {
            return ok(null);
        }
        List<Object> pics = new ArrayList<>();
        for (Map<String, String> p : state.seed.adRoute.pics) {
            pics.add(obj("src", url(p.get("src")), "size", p.get("size"), "secretary", p.get("secretary"), "name", p.get("name")));
        }
        return ok(obj("secretary", state.seed.adRoute.secretary, "pics", pics));
    }

    /**
     * UpdatePOJO.data: needupdate when the app's version is below the latest (the system property
     * app.version, else the seed's), isforce below the minimum.
     */
    Object upClassVersion(Req r) {
        State.AppVersion v = state.seed.appVersion;
        String current = r.str("version", "0");
        String latest = System.getProperty("app.version", v.version);
        return ok(obj("isforce", compareVersions(current, v.minVersion) < 0 ? 1 : 0,
                "needupdate", compareVersions(current, latest) < 0 ? 1 : 0,
                "updateInfo", v.updateInfo,
                "download", url(v.apk),
                "version", latest));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] p, int i) {
        try {
            return i < p.length ? Integer.parseInt(p[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** NoticePOJO.data (Mail list) of one notice, read or not for this student. */
    private Map<String, Object> mail(State.Notice n, State.Student s) {
        return obj("operator", n.operator, "status", s.readNotices.contains(n.id) ? "1" : "0", "title", n.title,
                "begin_time", s(n.time), "id", n.id, "type", n.type, "content", n.content);
    }

    private List<State.Notice> noticesNewestFirst() {
        List<State.Notice> list = new ArrayList<>(state.seed.notices);
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** The popup notices this student has not read yet, newest first. */
    Object upClassNotice(Req r) {
        List<Object> list = new ArrayList<>();
        for (State.Notice n : noticesNewestFirst()) {
            if (n.popup && !r.student.readNotices.contains(n.id)) {
                list.add(mail(n, r.student));
            }
        }
        return ok(list);
    }

    Object allNotice(Req r) {
        List<Object> list = new ArrayList<>();
        for (State.Notice n : noticesNewestFirst()) {
            list.add(mail(n, r.student));
        }
        return ok(list);
    }

    Object readNotice(Req r) {
        String id = r.str("id", "");
        for (State.Notice n : state.seed.notices) {
            if (n.id.equals(id)) {
                r.student.readNotices.add(id);
                return ok(null);
            }
        }
        return fail(404, "消息不存在");
    }

    /** AppModalPicPOJO.data: the main screen's popup picture, for its student only; an empty src shows none. */
    Object getAppModalPic(Req r) {
        State.ModalPic m = state.seed.modalPic;
        boolean mine = r.student.id.equals(m.sid);
        return ok(obj("size", m.size, "size_ratio", m.sizeRatio, "src", mine ? url(m.src) : "", "url", mine ? server.baseUrl() + m.url : ""));
    }

    /** Keeps what arrived: the file's field, name and size, and the text fields. */
    Object appLogUpload(Req r) {
        Req.Part file = r.file();
        if (file == null) {
            return fail(400, "没有收到文件");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Req.Part p : r.parts) {
            if (p.fileName == null) {
                fields.put(p.name, p.text());
            }
        }
        state.uploads.add(obj("sid", r.student.id, "field", file.name, "fileName", file.fileName,
                "size", file.data.length, "fields", fields, "time", State.now()));
        return reply(200, "上传成功", null);
    }

    /** BannerPOJO.data: the timetable banners. */
    Object bannerList(Req r) {
        List<Object> list = new ArrayList<>();
        for (State.Banner b : state.seed.banners) {
            list.add(obj("pic", url(b.pic), "url", server.baseUrl() + b.url, "title", b.title));
        }
        return ok(list);
    }

    /** StudentInfoPOJO.data: balances, cards, mentor, plan and this week's finished classes. */
    Object getStudentInfo(Req r) {
        State.Student s = r.student;
        Calendar week = Calendar.getInstance();
        week.setFirstDayOfWeek(Calendar.MONDAY);
        week.setTimeInMillis(State.startOfDay(State.now(), 0) * 1000L);
        week.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long weekStart = week.getTimeInMillis() / 1000L;
        int finished = 0;
        for (State.BookedClass c : state.classesOf(s.id)) {
            if (c.begin >= weekStart && "3".equals(State.status(c))) {
                finished++;
            }
        }
        State.Mentor m = s.mentor == null ? new State.Mentor() : s.mentor;
        State.Monthly mo = s.monthly == null ? new State.Monthly() : s.monthly;
        return ok(obj("avatar", url(s.avatar), "integral", s(s.integral), "acoin", s(s.acoin),
                "ghs_name", s(m.name), "ghs_avatar", url(m.avatar), "ghs_mobile", s(m.mobile), "ghs", s(m.id),
                "finish_per_week", s(finished), "lsns_per_week", s(s.lsnsPerWeek),
                "finish_per_week_float", s(finished), "lsns_per_week_float", s(s.lsnsPerWeek),
                "level", s.level, "recover_card_num", s(s.recoverCards), "leave_card_num", s(s.leaveCards),
                "monthly", obj("is_monthly", mo.isMonthly, "max_class_piece_of_day_float", s(mo.maxClassPieceOfDay),
                        "max_class_piece_of_day", mo.maxClassPieceOfDay, "max_class_day_of_week", mo.maxClassDayOfWeek),
                "std_choose_tch_type", s.chooseTchType == null ? new int[0] : s.chooseTchType,
                "banner_url", url(s.inviteBanner)));
    }

    /** FastLandTokenPOJO.data: a new token for the web pages, kept with the student. */
    Object fastLandToken(Req r) {
        String token = state.randomHex(16);
        state.fastLandTokens.put(token, r.student.id);
        return ok(obj("fastland_id", token));
    }

    /** InviteFriendPOJO.data: the invite page (relative to h5/) and what it shares. */
    Object getInvitedPageInfo(Req r) {
        State.Invite inv = state.seed.invite;
        String link = server.baseUrl() + "h5/register?referrer=" + r.student.mobile;
        return ok(obj("page", inv.page + "?uid=" + r.student.id,
                "share", obj("link", link, "link_url", link, "title", inv.title,
                        "summary", inv.summary.replace("{nickname}", r.student.nickname), "image", url(inv.image))));
    }

    Object collect(Req r) {
        state.events.add(obj("sid", r.student == null ? null : r.student.id, "event_dt", r.str("event_dt"),
                "event_type", r.num("event_type", 0), "collect_type", r.num("collect_type", 0),
                "source", r.str("source"), "time", State.now()));
        return ok(null);
    }

    /** ApiStores3: keeps every query parameter of the record. */
    Object logTrack(Req r) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            record.put(e.getKey(), e.getValue().get(0));
        }
        record.put("time", State.now());
        state.logs.add(record);
        return ok(null);
    }
}
