// Stand-in for the app's backend server (not served here): the booking endpoints: textbooks (search,
// detail, favourites, a teacher's books, changing a booked class's lesson), teachers (list with
// filters, search, favourites, bound teachers, profile, reviews) and their open slots, and booking,
// which takes the slots and spends the student's A-coins.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Each handler listed in register() reads its parameters through Req and answers from the shared
 * State (textbooks, lessons, teachers, slots and classes). Favourite books and teachers are kept
 * only in this object's two maps, keyed by student id. A lesson counts as learned, and a class as
 * finished or open to review, when State.status gives "3"; lessons can be changed only on classes
 * whose status is "1". A slot is open while its classId is null, and bookClass checks every chosen
 * slot and the balance before it creates any class. Times are epoch seconds, read and shown in
 * APP_ZONE.
 */
public class BookApi extends Api {

    /** The app shows and sends slot times in China's time: dates "yyyyMMdd" and HH:mm there. */
    static final TimeZone APP_ZONE = TimeZone.getTimeZone("GMT+08:00");
    static final int PAGE_SIZE = 10;
    /** Names of the teachers' marks (13: speaks Chinese, which the filter window asks for). */
    static final Map<String, String> MARKS = new HashMap<>();

    static {
        MARKS.put("1", "耐心细致");
        MARKS.put("2", "母语外教");
        MARKS.put("3", "活泼有趣");
        MARKS.put("13", "会中文");
    }

    /** Per student id: favourite textbook ids and favourite teacher ids. */
    final Map<String, Set<String>> favBooks = new HashMap<>();
    final Map<String, Set<String>> favTeachers = new HashMap<>();

    public BookApi(StubServer server) {
        super(server);
    }

    @Override
    public void register() {
        server.get("NV1/Materials/materialSearch", LOGIN, this::materialSearch);
        server.get("NV1/Materials/materialDetail", LOGIN, this::materialDetail);
        server.post("NV1/Materials/saveCollectMaterial", LOGIN, this::saveCollectMaterial);
        server.get("NV1/Materials/classMaterial", LOGIN, this::classMaterial);
        server.post("NV1/Materials/saveTextbook", LOGIN, this::saveTextbook);
        server.get("NV1/teachers/list", LOGIN, this::teacherList);
        server.get("NV1/teachers/searchTch", LOGIN, this::searchTch);
        server.get("NV1/teachers/myFavTeacher", LOGIN, this::myFavTeacher);
        server.get("NV1/teachers/myBindTeachers", LOGIN, this::myBindTeachers);
        server.put("NV1/teachers/saveMyFavTeacher", LOGIN, this::saveMyFavTeacher);
        server.route("DELETE", "NV1/teachers/delMyFavTeacher", LOGIN, this::delMyFavTeacher);
        server.get("NV1/teachers/tchClass", LOGIN, this::tchClass);
        server.put("NV1/ClassRecords/bookClass", LOGIN, this::bookClass);
        server.get("NV1/Teachers/read", LOGIN, this::read);
        server.get("NV1/StuClass/getCmtOfTchByPage", LOGIN, this::comments);
        server.get("NV1/StuClass/getCmtOfTchCount", LOGIN, this::commentCount);
    }

    Set<String> favs(Map<String, Set<String>> m, Req r) {
        return m.computeIfAbsent(r.student.id, k -> new LinkedHashSet<>());
    }

    // ---------- textbooks ----------

    /** type 1: main (recommended) books, 2: the student's favourites, 3: all; key: names containing it. */
    Object materialSearch(Req r) {
        String key = r.str("key");
        int type = r.num("type", 3);
        List<State.Textbook> books = new ArrayList<>();
        for (State.Textbook b : state.textbooks.values()) {
            boolean in = key != null ? b.name.toLowerCase(Locale.ROOT).contains(key.trim().toLowerCase(Locale.ROOT))
                    : type == 1 ? b.isMain == 1 : type != 2 || favs(favBooks, r).contains(b.id);
            if (in) {
                books.add(b);
            }
        }
        if (books.isEmpty()) {
            return fail(404, type == 2 && key == null ? "暂无收藏的教材" : "没有找到教材");
        }
        return ok(groups(books, r));
    }

    /** MeterialListPOJO.data: main and other books in two groups, each book with the lessons learned. */
    List<Object> groups(List<State.Textbook> books, Req r) {
        List<Object> groups = new ArrayList<>();
        for (int main = 1; main >= 0; main--) {
            List<Object> items = new ArrayList<>();
            for (State.Textbook b : books) {
                if (b.isMain == main) {
                    int total = 0, learned = 0;
                    for (State.Unit u : b.units) {
                        for (State.Lesson l : u.lessons) {
                            total++;
                            learned += learned(r, l.mid) ? 1 : 0;
                        }
                    }
                    int id = Integer.parseInt(b.id);
                    items.add(obj("tid", id, "tId", id, "tName", b.name, "img_url", url(b.pic), "is_main", b.isMain,
                            "count", learned, "totCount", total));
                }
            }
            if (!items.isEmpty()) {
                groups.add(obj("type", main == 1 ? "主修" : "拓展", "cName", main == 1 ? "主修教材" : "拓展教材",
                        "stype", -1, "data", items));
            }
        }
        return groups;
    }

    boolean learned(Req r, String mid) {
        for (State.BookedClass c : state.classesOf(r.student.id)) {
            if (mid.equals(c.mid) && State.status(c).equals("3")) {
                return true;
            }
        }
        return false;
    }

    /** BookPOJO.data of the book whose id is sent as stype: its units and lessons. */
    Object materialDetail(Req r) {
        State.Textbook b = state.textbooks.get(r.str("stype", ""));
        if (b == null) {
            return fail(404, "教材不存在");
        }
        List<Object> units = new ArrayList<>();
        for (State.Unit u : b.units) {
            List<Object> lessons = new ArrayList<>();
            for (State.Lesson l : u.lessons) {
                String[] w = l.name.split(" ", 3);
                lessons.add(obj("id", l.mid, "stype", b.stype, "img_url", url(l.pic), "status", learned(r, l.mid) ? "1" : "0",
                        "lesson", w.length > 1 ? w[0] + " " + w[1] : l.name, "part", w.length > 2 ? w[2] : "",
                        "is_unit_test", 0, "mdl", url(l.pdf), "title", l.cname));
            }
            units.add(obj("unit", u.unit, "data", lessons));
        }
        return ok(obj("tName", b.name, "tPic", url(b.pic), "intro", b.intro, "stype", b.stype, "is_main", b.isMain,
                "isMyFave", favs(favBooks, r).contains(b.id) ? 1 : -1, "data", units));
    }

    /** flag 1 adds the book (mid) to the favourites, 2 removes it; main books can't be favourites. */
    Object saveCollectMaterial(Req r) {
        State.Textbook b = state.textbooks.get(r.str("mid", ""));
        if (b == null || b.isMain == 1) {
            return fail(400, "该教材不能收藏");
        }
        if (r.num("flag", 1) == 1) {
            favs(favBooks, r).add(b.id);
        } else {
            favs(favBooks, r).remove(b.id);
        }
        return ok(null);
    }

    /** The books the teacher (tid) teaches. */
    Object classMaterial(Req r) {
        State.Teacher t = state.teachers.get(r.str("tid", ""));
        if (t == null) {
            return fail(404, "老师不存在");
        }
        List<State.Textbook> books = new ArrayList<>();
        for (String id : t.textbooks) {
            books.add(state.textbooks.get(id));
        }
        return ok(groups(books, r));
    }

    /**
     * Sets the lesson (mid) of the student's booked class (id) that has not begun. With auto_fit_mts=1
     * the student's later classes that have not begun take the unlearned lessons after it in the same book.
     */
    Object saveTextbook(Req r) {
        State.BookedClass c = state.classes.get(r.str("id", ""));
        State.Lesson l = state.lessons.get(r.str("mid", ""));
        if (c == null || c.cancelled || !c.sid.equals(r.student.id) || l == null) {
            return fail(404, "课程不存在");
        }
        if (!State.status(c).equals("1")) {
            return fail(400, "课程已开始，不能修改教材");
        }
        c.mid = l.mid;
        if (r.num("auto_fit_mts", 0) == 1) {
            List<State.Lesson> next = new ArrayList<>();
            for (State.Unit u : l.book.units) {
                next.addAll(u.lessons);
            }
            int i = next.indexOf(l) + 1;
            for (State.BookedClass later : state.classesOf(r.student.id)) {
                while (i < next.size() && learned(r, next.get(i).mid)) {
                    i++;
                }
                if (later.begin > c.begin && State.status(later).equals("1") && i < next.size()) {
                    later.mid = next.get(i++).mid;
                }
            }
        }
        return ok(null);
    }

    // ---------- teachers ----------

    /**
     * All teachers (TeacherListPOJO), PAGE_SIZE a page (p), filtered by catalog, gender, marks[] and,
     * with date (yyyyMMdd) and timeHH/timeMM, a free slot then; sType marks who can teach its books.
     */
    Object teacherList(Req r) {
        int catalog = r.num("catalog", 0), gender = r.num("gender", 0), page = Math.max(1, r.num("p", 1));
        long at = -1;
        if (!r.str("date", "").isEmpty()) {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
            f.setTimeZone(APP_ZONE);
            try {
                at = f.parse(r.str("date") + r.str("timeHH", "00") + r.str("timeMM", "00")).getTime() / 1000L;
            } catch (Exception e) {
                return fail(400, "时间格式不对");
            }
        }
        List<State.Teacher> found = new ArrayList<>();
        for (State.Teacher t : state.teachers.values()) {
            State.Slot slot = at < 0 ? null : state.slot(t.id, at);
            if ((catalog == 0 || s(catalog).equals(t.catalog)) && (gender == 0 || s(gender).equals(t.gender))
                    && t.marks.containsAll(r.list("marks[]")) && (at < 0 || slot != null && slot.classId == null)) {
                found.add(t);
            }
        }
        int from = (page - 1) * PAGE_SIZE;
        return teachers(found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size())), r,
                page > 1 ? "没有更多老师了" : "没有符合条件的老师");
    }

    Object searchTch(Req r) {
        String name = r.str("teacherName", "").trim().toLowerCase(Locale.ROOT);
        List<State.Teacher> found = new ArrayList<>();
        for (State.Teacher t : state.teachers.values()) {
            if (t.nickname.toLowerCase(Locale.ROOT).contains(name)) {
                found.add(t);
            }
        }
        return teachers(found, r, "没有找到老师");
    }

    Object myFavTeacher(Req r) {
        List<State.Teacher> found = new ArrayList<>();
        for (String id : favs(favTeachers, r)) {
            found.add(state.teachers.get(id));
        }
        return teachers(found, r, "暂无收藏的老师");
    }

    /** Teachers the student has classes with. */
    Object myBindTeachers(Req r) {
        Set<State.Teacher> found = new LinkedHashSet<>();
        for (State.BookedClass c : state.classesOf(r.student.id)) {
            found.add(state.teachers.get(c.tid));
        }
        return teachers(new ArrayList<>(found), r, "暂无约过课的老师");
    }

    /** A TeacherListPOJO; an empty list still succeeds, with the message the app shows. */
    Object teachers(List<State.Teacher> list, Req r, String emptyMsg) {
        String sType = r.str("sType", "0");
        List<Object> data = new ArrayList<>();
        for (State.Teacher t : list) {
            boolean can = sType.isEmpty() || sType.equals("0");
            for (String id : t.textbooks) {
                can |= sType.equals(state.textbooks.get(id).stype);
            }
            List<Object> open = new ArrayList<>();
            for (int d = 0; d < 5; d++) {
                open.add(obj("date", dayKey(State.startOfDay(State.now(), d)), "total", freeSlots(t, d)));
            }
            data.add(obj("id", t.id, "pic", url(t.pic), "nickname", t.nickname, "catalog", t.catalog,
                    "tool_allow", t.toolAllow, "marks", t.marks, "ok_class", s(finished(t)), "classNum", finished(t),
                    "good_cmt_rate", t.goodRate, "studentFaves", s(fans(t)), "isMyFave", favs(favTeachers, r).contains(t.id) ? 1 : 0,
                    "tch_labels", labels(t), "openClassCount", open, "canTeachThis", can, "isRecommended", t.catalog.equals("1")));
        }
        return reply(200, data.isEmpty() ? emptyMsg : "success", data);
    }

    List<Object> labels(State.Teacher t) {
        List<Object> labels = new ArrayList<>();
        for (String m : t.marks) {
            labels.add(obj("id", m, "label", MARKS.getOrDefault(m, m), "count", finished(t)));
        }
        return labels;
    }

    int finished(State.Teacher t) {
        int n = 0;
        for (State.BookedClass c : state.classes.values()) {
            n += c.tid.equals(t.id) && !c.cancelled && State.status(c).equals("3") ? 1 : 0;
        }
        return n;
    }

    int fans(State.Teacher t) {
        int n = 0;
        for (Set<String> f : favTeachers.values()) {
            n += f.contains(t.id) ? 1 : 0;
        }
        return n;
    }

    int freeSlots(State.Teacher t, int day) {
        int n = 0;
        long from = Math.max(State.now(), State.startOfDay(State.now(), day)), to = State.startOfDay(State.now(), day + 1);
        for (State.Slot s : state.slots) {
            n += s.tid.equals(t.id) && s.classId == null && s.begin >= from && s.begin < to ? 1 : 0;
        }
        return n;
    }

    static String dayKey(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(APP_ZONE);
        return f.format(new Date(t * 1000L));
    }

    Object saveMyFavTeacher(Req r) {
        if (!state.teachers.containsKey(r.str("tid", ""))) {
            return fail(404, "老师不存在");
        }
        favs(favTeachers, r).add(r.str("tid"));
        return ok(null);
    }

    Object delMyFavTeacher(Req r) {
        favs(favTeachers, r).removeAll(Arrays.asList(r.str("tids", "").split(",")));
        return ok(null);
    }

    /** ClassStatusPOJO: the teacher's slots from now on; status "0" open, "1" taken. */
    Object tchClass(Req r) {
        State.Teacher t = state.teachers.get(r.str("tid", ""));
        if (t == null) {
            return fail(404, "老师不存在");
        }
        List<State.Slot> slots = new ArrayList<>();
        for (State.Slot s : state.slots) {
            if (s.tid.equals(t.id) && s.begin > State.now()) {
                slots.add(s);
            }
        }
        slots.sort((a, b) -> Long.compare(a.begin, b.begin));
        List<Object> list = new ArrayList<>();
        for (State.Slot s : slots) {
            list.add(obj("id", s.id, "tid", t.id, "status", s.classId == null ? "0" : "1", "acoin", t.acoin,
                    "begin_time", s(s.begin), "twoHour", s.begin - State.now() < 7200 ? "1" : "0"));
        }
        return ok(obj("teacherClasses", list));
    }

    /**
     * Books the open slots cid[] for the student with the lesson mid (or none): each becomes a class
     * with the slot's id, and the teachers' A-coins are taken from the balance, all or nothing.
     */
    Object bookClass(Req r) {
        List<State.Slot> chosen = new ArrayList<>();
        int cost = 0;
        for (String id : new LinkedHashSet<>(r.list("cid[]"))) {
            State.Slot slot = null;
            for (State.Slot s : state.slots) {
                slot = s.id.equals(id) ? s : slot;
            }
            if (slot == null || slot.classId != null || slot.begin <= State.now()) {
                return fail(400, "所选时间已被预约，请重新选择");
            }
            chosen.add(slot);
            cost += state.teachers.get(slot.tid).acoin;
        }
        if (chosen.isEmpty()) {
            return fail(400, "请选择上课时间");
        }
        State.Lesson lesson = state.lessons.get(r.str("mid", ""));
        State.Student s = r.student;
        if (cost > s.acoin) {
            return fail(402, "A币余额不足，请先购买A币");
        }
        for (State.Slot slot : chosen) {
            State.BookedClass c = new State.BookedClass();
            c.id = slot.id;
            c.sid = s.id;
            c.tid = slot.tid;
            c.mid = lesson == null ? null : lesson.mid;
            c.begin = slot.begin;
            c.acoin = state.teachers.get(slot.tid).acoin;
            c.useTool = r.str("use_tool", "11");
            state.classes.put(c.id, c);
            slot.classId = c.id;
        }
        state.changeAcoin(s, -cost, 2, "约课", "预约课程");
        return ok(null);
    }

    // ---------- profile and reviews ----------

    /** TeacherInformationPOJO.data of the teacher tid. */
    Object read(Req r) {
        State.Teacher t = state.teachers.get(r.str("tid", ""));
        if (t == null) {
            return fail(404, "老师不存在");
        }
        List<State.BookedClass> cmts = comments(t.id, 0);
        Set<String> times = new LinkedHashSet<>();
        for (String hhmm : t.times) {
            times.add(hhmm);
        }
        List<String> books = new ArrayList<>();
        for (String id : t.textbooks) {
            books.add(state.textbooks.get(id).name);
        }
        boolean bound = false;
        for (State.BookedClass c : state.classesOf(r.student.id)) {
            bound |= c.tid.equals(t.id);
        }
        List<Object> marks = new ArrayList<>();
        for (String m : t.marks) {
            marks.add(MARKS.getOrDefault(m, m));
        }
        // The head pager: the video first (type 1), then the picture (type 0).
        List<Object> banner = new ArrayList<>();
        if (!t.video.isEmpty()) {
            banner.add(obj("type", "1", "url", url(t.video)));
        }
        banner.add(obj("type", "0", "url", url(t.pic)));
        Map<String, Object> certificates = new HashMap<>();
        for (Map.Entry<String, Map<String, String>> e : t.certificates.entrySet()) {
            certificates.put(e.getKey(), obj("name", e.getValue().get("name"), "pic", url(e.getValue().get("pic"))));
        }
        return ok(obj("id", t.id, "nickname", t.nickname, "pic", url(t.pic), "gender", t.gender, "catalog",
                t.catalog.equals("1") ? "菲律宾" : "欧美", "intro", t.intro, "goodCmtRate", t.goodRate,
                "goodCmtScore", String.format(Locale.ROOT, "%.1f", score(cmts)), "myfav", favs(favTeachers, r).contains(t.id),
                "fav", s(fans(t)), "is_bind", bound ? "1" : "0", "is_tester", t.isTester, "marks", t.marks,
                "tch_marks", marks, "tch_labels", labels(t), "tch_course", books, "open_class", new ArrayList<>(times),
                "open_bind_class", t.bindTimes, "voice", url(t.voice), "video", url(t.video), "video_image", url(t.videoImage),
                "banner", banner, "certificates", certificates,
                "latest_cmt", obj("all_count", s(cmts.size()), "content", cmts.isEmpty() ? null : comment(cmts.get(0)))));
    }

    /** The average review on a 10 scale (choice -2..2 is 2..10); 0 without reviews. */
    static double score(List<State.BookedClass> cmts) {
        double sum = 0;
        for (State.BookedClass c : cmts) {
            sum += (c.comment + 3) * 2;
        }
        return cmts.isEmpty() ? 0 : sum / cmts.size();
    }

    /** Finished classes of the teacher that students rated (comment: choice -2..2), newest first; type 1 good, 2 medium, 3 bad. */
    List<State.BookedClass> comments(String tid, int type) {
        List<State.BookedClass> list = new ArrayList<>();
        for (State.BookedClass c : state.classes.values()) {
            int kind = c.comment > 0 ? 1 : c.comment < 0 ? 3 : 2;
            if (c.tid.equals(tid) && !c.cancelled && c.comment != 0 && State.status(c).equals("3") && (type == 0 || type == kind)) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(b.begin, a.begin));
        return list;
    }

    Map<String, Object> comment(State.BookedClass c) {
        State.Student s = state.students.get(c.sid);
        State.Lesson l = c.mid == null ? null : state.lessons.get(c.mid);
        ClassApi.Comment m = state.comments.get(c.id);
        return obj("id", c.id, "cid", c.id, "sid", s.id, "sname", s.nickname, "avatar", url(s.avatar),
                "choice", s(c.comment), "comment", m == null ? "" : m.tchComment,
                "materials_name", l == null ? "" : l.book.name + " " + l.name,
                "cmt_time", s(c.begin + State.CLASS_SECONDS));
    }

    /** TeacherEvaluationPOJO: a page (p, limit) of the teacher's (tid) reviews of one type. */
    Object comments(Req r) {
        List<State.BookedClass> all = comments(r.str("tid", ""), r.num("type", 0));
        int limit = Math.max(1, r.num("limit", 20)), from = (Math.max(1, r.num("p", 1)) - 1) * limit;
        List<Object> page = new ArrayList<>();
        for (State.BookedClass c : all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()))) {
            page.add(comment(c));
        }
        return reply(200, page.isEmpty() ? "暂无评价" : "success", page);
    }

    Object commentCount(Req r) {
        String tid = r.str("tid", "");
        return ok(obj("all_count", s(comments(tid, 0).size()), "good_count", s(comments(tid, 1).size()),
                "normal_count", s(comments(tid, 2).size()), "bad_count", s(comments(tid, 3).size())));
    }
}
