// Stand-in for the app's backend server (not served here): the Mine tab's endpoints: A-coin log,
// avatar upload, profile and its settings, addresses, orders and their payment charges, class
// history, leave (stop-class) cards and recover (return-coin) cards. Orders and unselected-class
// deductions are seeded from mine.json beside seed.json.
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineApi extends Api {

    static final int PAGE = 10;
    /** The identities the settings screen offers (std_for_identity → its name). */
    static final String[] CROWDS = {"", "学生", "家长", "上班族"};

    public static class Order {
        public String id, combo_name, tmoney, channel;
        public int acoin, payed, installment, split_id, day, beginDay;
    }

    public static class Deduction {
        public int weeksAgo, deduct;
    }

    static class Seed {
        Map<String, List<Order>> orders = new HashMap<>();
        Map<String, List<Deduction>> deductions = new HashMap<>();
    }

    private final Seed seed;
    /** Charges made by payNow (Ping++ charge objects); none is ever paid here. */
    public final List<Map<String, Object>> charges = new ArrayList<>();
    /** Leave-card weeks the student stopped: sid → week start (epoch seconds). */
    private final Map<String, List<Long>> stopped = new HashMap<>();

    public MineApi(StubServer server, File seedFile) throws IOException {
        super(server);
        seed = new Gson().fromJson(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8), Seed.class);
    }

    @Override
    public void register() {
        server.get("NV1/Account/acoinLog", LOGIN, this::acoinLog);
        server.post("NV1/Students/saveAvatar", LOGIN, this::saveAvatar);
        server.get("NV1/Students/getStuInfo", LOGIN, this::getStuInfo);
        server.put("NV1/Students/setProfile", LOGIN, this::setProfile);
        server.get("NV1/Students/listAddress", LOGIN, this::listAddress);
        server.put("NV1/Students/saveAddress", LOGIN, this::saveAddress);
        server.post("NV1/Students/delAddress", LOGIN, this::delAddress);
        server.get("NV1/Order/myOrderList", LOGIN, this::myOrderList);
        server.put("NV1/Order/payNow", LOGIN, this::payNow);
        server.post("v1/class_record/get_class_histories", LOGIN, this::classHistories);
        server.get("NV1/Account/leaveCards", LOGIN, this::leaveCards);
        server.post("NV1/Account/askLeave", LOGIN, this::askLeave);
        server.get("NV1/Account/recoverCards", LOGIN, this::recoverCards);
        server.post("NV1/Account/recoverCards", LOGIN, this::useRecoverCard);
    }

    /** One page of a list, pages counted from 1. */
    static <T> List<T> page(List<T> all, int p) {
        int from = Math.max(0, (p - 1) * PAGE);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    /** The start of the month holding t (epoch seconds), and months after it. */
    static long month(long t, int add) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(State.startOfDay(t, 0) * 1000L);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, add);
        return c.getTimeInMillis() / 1000L;
    }

    /** ACoinLogPOJO.data: newest first, of one type (0 all) and, with begin_time, of its month. */
    Object acoinLog(Req r) {
        long begin = r.lng("begin_time", 0);
        int type = r.num("acoin_io_type", 0);
        List<State.AcoinEntry> log = new ArrayList<>(r.student.acoinLog);
        log.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> list = new ArrayList<>();
        for (State.AcoinEntry e : log) {
            boolean inMonth = begin <= 0 || (e.time >= month(begin, 0) && e.time < month(begin, 1));
            if ((type == 0 || e.type == type) && inMonth) {
                list.add(obj("id", e.id, "sid", r.student.id, "acoin", s(e.acoin), "acoin_left", s(e.left),
                        "acoin_io_type", s(e.type), "acoin_io_type_show", e.typeShow, "create_time", s(e.time),
                        "remark", e.remark, "operator_name", e.operator, "operator_id", "0"));
            }
        }
        return ok(page(list, r.num("p", 1)));
    }

    /** AvatarPOJO.data: the uploaded picture becomes the avatar (kept with the uploads). */
    Object saveAvatar(Req r) {
        Req.Part file = r.file();
        if (file == null || file.data.length == 0) {
            return fail(400, "没有收到图片");
        }
        state.uploads.add(obj("sid", r.student.id, "field", file.name, "fileName", file.fileName,
                "size", file.data.length, "time", State.now()));
        String name = "avatar/" + r.student.id + "_" + State.now() + ".jpg";
        state.files.put(name, file.data);
        r.student.avatar = url(name);
        return ok(obj("avatar", r.student.avatar));
    }

    /** MySettingInfoPOJO.data: the profile with the identity's name and the identities offered. */
    Object getStuInfo(Req r) {
        State.Student s = r.student;
        List<Object> crowds = new ArrayList<>();
        for (int i = 1; i < CROWDS.length; i++) {
            crowds.add(obj("type", i, "value", CROWDS[i]));
        }
        int crowd = s.crowd == null || s.crowd.isEmpty() ? 0 : Integer.parseInt(s.crowd);
        return ok(obj("avatar", url(s.avatar), "nickname", s.nickname, "qq", s.qq, "skype", s.skype, "school", s.school,
                "province", s.province, "city", s.city, "crowd", CROWDS[crowd], "crowds", crowds));
    }

    /** Changes the fields sent; a nickname under 3 or a QQ under 5 characters is refused. */
    Object setProfile(Req r) {
        State.Student s = r.student;
        String nick = r.str("nickname"), qq = r.str("qq"), identity = r.str("std_for_identity");
        if (nick != null && nick.trim().length() < 3) {
            return fail(400, "昵称不能少于3个字符");
        }
        if (qq != null && !qq.matches("\\d{5,15}")) {
            return fail(400, "QQ号格式不正确");
        }
        if (identity != null && (r.num("std_for_identity", 0) < 1 || r.num("std_for_identity", 0) >= CROWDS.length)) {
            return fail(400, "身份不存在");
        }
        s.nickname = nick != null ? nick : s.nickname;
        s.qq = qq != null ? qq : s.qq;
        s.skype = r.str("skype", s.skype);
        s.school = r.str("std_school", s.school);
        s.province = r.str("std_province", s.province);
        s.city = r.str("std_city", s.city);
        s.crowd = identity != null ? identity : s.crowd;
        return ok(null);
    }

    Object listAddress(Req r) {
        return ok(r.student.addresses);
    }

    /** Adds (no id) or changes an address; status 2 makes it the default and clears the others. */
    Object saveAddress(Req r) {
        String name = r.str("name", ""), phone = r.str("phone", ""), detail = r.str("address_detail", "");
        if (name.length() < 2 || phone.length() < 5 || detail.length() < 5 || r.str("province", "").isEmpty()) {
            return fail(400, "地址信息不完整");
        }
        State.Address a = r.str("id") == null ? null : address(r.student, r.num("id", -1));
        if (a == null) {
            if (r.str("id") != null) {
                return fail(404, "地址不存在");
            }
            a = new State.Address();
            a.id = Integer.parseInt(state.newId());
            r.student.addresses.add(a);
        }
        a.name = name;
        a.phone = phone;
        a.province = r.str("province");
        a.city = r.str("city", "");
        a.address_detail = detail;
        a.status = r.num("status", 0);
        if (a.status == 2) {
            for (State.Address other : r.student.addresses) {
                other.status = other == a ? 2 : 0;
            }
        }
        return ok(null);
    }

    Object delAddress(Req r) {
        State.Address a = address(r.student, r.num("id", -1));
        if (a == null) {
            return fail(404, "地址不存在");
        }
        r.student.addresses.remove(a);
        return ok(null);
    }

    private static State.Address address(State.Student s, int id) {
        for (State.Address a : s.addresses) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** The student's orders (seeded), newest first. */
    public List<Order> orders(String sid) {
        List<Order> list = seed.orders.computeIfAbsent(sid, k -> new ArrayList<>());
        list.sort((a, b) -> Integer.compare(b.day, a.day));
        return list;
    }

    Object myOrderList(Req r) {
        long now = State.now();
        List<Object> list = new ArrayList<>();
        for (Order o : orders(r.student.id)) {
            list.add(obj("id", o.id, "split_id", o.split_id, "combo_name", o.combo_name, "channel", o.channel,
                    "create_time", now + o.day * 86400L, "tmoney", o.tmoney, "begin_time", State.startOfDay(now, o.beginDay),
                    "payed", o.payed, "installment", o.installment, "acoin", o.acoin));
        }
        return ok(page(list, r.num("p", 1)));
    }

    /** PayPOJO.data: a Ping++ charge for an unpaid, non-installment order; paying it happens in Ping++. */
    Object payNow(Req r) {
        String channel = r.str("channel", "");
        Order order = null;
        for (Order o : orders(r.student.id)) {
            order = o.id.equals(r.str("order_id")) ? o : order;
        }
        if (order == null) {
            return fail(404, "订单不存在");
        }
        if (order.payed == 1) {
            return fail(400, "订单已支付");
        }
        if (order.installment == 1) {
            return fail(400, "分期订单请至官网支付");
        }
        if (!channel.equals("alipay") && !channel.equals("wx")) {
            return fail(400, "不支持的支付方式");
        }
        // The charge is built locally with livemode false and an empty credential object, unlike a
        // charge that Ping++ itself creates, whose credential holds the chosen channel's payment
        // parameters that the client SDK needs to start paying.
        Map<String, Object> charge = obj("id", "ch_" + state.randomHex(12), "object", "charge", "livemode", false,
                "paid", false, "channel", channel, "order_no", order.id,
                "amount", Math.round(Double.parseDouble(order.tmoney) * 100), "currency", "cny",
                "subject", order.combo_name, "body", order.combo_name, "created", State.now(), "credential", obj());
        charges.add(charge);
        return ok(charge);
    }

    /** ClassHistoryPOJO.data: the student's finished or missed classes of a month, newest first. */
    Object classHistories(Req r) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(r.num("year", 1970), r.num("month", 1) - 1, 1, 0, 0, 0);
        long from = c.getTimeInMillis() / 1000L, to = month(from, 1);
        List<State.BookedClass> mine = state.classesOf(r.student.id);
        List<Object> list = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            State.BookedClass k = mine.get(i);
            String status = State.status(k);
            if (k.begin < from || k.begin >= to || !(status.equals("3") || status.equals("5"))) {
                continue;
            }
            State.Teacher t = state.teachers.get(k.tid);
            State.Lesson l = k.mid == null ? null : state.lessons.get(k.mid);
            list.add(obj("id", k.id, "beginTime", k.begin, "status", status, "sid", k.sid, "useTool", k.useTool, "pay", s(k.acoin),
                    "material", l == null ? null : obj("materialName", l.name, "typeName", l.book.name, "fullPicUrl", url(l.pic),
                            "fullPdfUrl", url(l.pdf), "voices", voices(l, v -> obj("name", v.name, "fullVoiceUrl", url(v.file)))),
                    "classComment", k.comment == 0 ? null : obj("choice", k.comment), "classType", k.classType, "freeTry", k.freeTry,
                    "teacher", obj("id", t.id, "nickname", t.nickname, "qq", t.qq, "skype", t.skype, "fullHeadImageUrl", url(t.pic))));
        }
        return ok(obj("histories", page(list, r.num("page", 1))));
    }

    /** Monday 00:00 of the week holding t, weeks after it. */
    static long week(long t, int add) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTimeInMillis(State.startOfDay(t, 0) * 1000L);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.add(Calendar.WEEK_OF_YEAR, add);
        return c.getTimeInMillis() / 1000L;
    }

    /** LeaveCardsPOJO.data: the cards left and this week and the next three, stopped or not. */
    Object leaveCards(Req r) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
        List<Long> mine = stopped.computeIfAbsent(r.student.id, k -> new ArrayList<>());
        List<Object> weeks = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            long w = week(State.now(), i);
            boolean stop = mine.contains(w);
            weeks.add(obj("time", w, "status", stop ? 1 : 0, "begin_date", f.format(new Date(w * 1000L)),
                    "end_date", f.format(new Date((week(w, 1) - 1) * 1000L)), "remark", stop ? (i == 0 ? "生效中" : "未生效") : "可使用停课卡"));
        }
        return ok(obj("card_count", s(r.student.leaveCards), "data", weeks));
    }

    /** Stops the week at time (using a card) or, if stopped, cancels it (the card comes back before that week). */
    Object askLeave(Req r) {
        long w = week(r.lng("time", 0), 0);
        List<Long> mine = stopped.computeIfAbsent(r.student.id, k -> new ArrayList<>());
        if (r.str("remark", "").trim().isEmpty()) {
            return fail(400, "请填写原因");
        }
        if (mine.remove(w)) {
            r.student.leaveCards += w > State.now() ? 1 : 0;
            return ok(null);
        }
        if (r.student.leaveCards <= 0) {
            return fail(400, "停课卡不足");
        }
        r.student.leaveCards--;
        mine.add(w);
        return ok(null);
    }

    /** RecoverCardsPOJO.data: the cards left and the recent weeks with coins taken for unselected classes. */
    Object recoverCards(Req r) {
        SimpleDateFormat f = new SimpleDateFormat("MM.dd");
        List<Object> weeks = new ArrayList<>();
        for (Deduction d : seed.deductions.getOrDefault(r.student.id, new ArrayList<>())) {
            long w = week(State.now(), -d.weeksAgo);
            weeks.add(obj("deduct", d.deduct, "week_show", "第" + d.weeksAgo + "周前",
                    "week_range", f.format(new Date(w * 1000L)) + "-" + f.format(new Date((week(w, 1) - 1) * 1000L))));
        }
        return ok(obj("cards_remains", s(r.student.recoverCards), "data", weeks));
    }

    /** Uses one card: the deducted coins of the listed weeks come back to the student. */
    Object useRecoverCard(Req r) {
        List<Deduction> list = seed.deductions.getOrDefault(r.student.id, new ArrayList<>());
        if (r.student.recoverCards <= 0 || list.isEmpty()) {
            return fail(400, r.student.recoverCards <= 0 ? "没有可用的返币卡" : "没有可返还的扣币");
        }
        int back = 0;
        for (Deduction d : list) {
            back += d.deduct;
        }
        list.clear();
        r.student.recoverCards--;
        state.changeAcoin(r.student, back, 110, "返币卡", "使用返币卡返还A币");
        return ok(null);
    }
}
