// Stand-in for the app's backend server (not served here): the timetable endpoints: per-day class
// counts for the calendar and the classes of one day, computed from the booked classes and the
// time zone offset the app sends.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TimetableApi extends Api {

    public TimetableApi(StubServer server) {
        super(server);
    }

    @Override
    public void register() {
        server.get("NV1/PcStudents/getBookedClassListNew", LOGIN, this::getBookedClassListNew);
        server.get("NV1/PcStudents/getBookedClassPadNew", LOGIN, this::getBookedClassPadNew);
    }

    /** Start (epoch seconds) of the app's day holding t, for an app at gmtOffset seconds from UTC. */
    static long dayStart(long t, long gmtOffset) {
        return Math.floorDiv(t + gmtOffset, 86400L) * 86400L - gmtOffset;
    }

    /** BookedDatePOJO.data: every day from begin_time to end_time with its number of classes. */
    Object getBookedClassListNew(Req r) {
        long offset = r.lng("gmt_offset", 0);
        long from = dayStart(r.lng("begin_time", State.now()), offset);
        long to = r.lng("end_time", from + 86400L);
        List<State.BookedClass> mine = state.classesOf(r.student.id);
        List<Object> days = new ArrayList<>();
        for (long day = from; day <= to; day += 86400L) {
            int n = 0;
            for (State.BookedClass c : mine) {
                if (c.begin >= day && c.begin < day + 86400L) {
                    n++;
                }
            }
            days.add(obj("date_time", day, "class_num", n, "class_num_float", s(n)));
        }
        return ok(days);
    }

    /** BookedClassPOJO: the classes of the day holding date, with the server time beside them; 404 when none. */
    Object getBookedClassPadNew(Req r) throws Exception {
        long day = dayStart(r.lng("date", State.now()), r.lng("gmt_offset", 0));
        List<Object> list = new ArrayList<>();
        for (State.BookedClass c : state.classesOf(r.student.id)) {
            if (c.begin >= day && c.begin < day + 86400L) {
                list.add(classData(c));
            }
        }
        Map<String, Object> reply = list.isEmpty() ? fail(404, "当天没有课程") : ok(list);
        reply.put("time", s(State.now()));
        return reply;
    }

    /** A ClassData of the entity package: one booked class with its teacher, material and student. */
    Map<String, Object> classData(State.BookedClass c) throws Exception {
        State.Teacher t = state.teachers.get(c.tid);
        State.Student s = state.students.get(c.sid);
        String status = State.status(c);
        boolean past = status.equals("3") || status.equals("5");
        State.Lesson l = c.mid == null ? null : state.lessons.get(c.mid);
        return obj("id", c.id,
                "begin_time", s(c.begin),
                "status", status,
                "acoin", s(c.acoin),
                "teacher", obj("pic", url(t.pic), "skype", t.skype, "tool_allow", t.toolAllow, "tid", t.id,
                        "nickname", t.nickname, "catalog", t.catalog, "is_tester", t.isTester, "qq", t.qq),
                "materials", materials(l),
                "pay", s(c.acoin),
                "use_tool", c.useTool,
                "students", java.util.Collections.singletonList(obj("nickname", s.nickname, "like_num", c.likes,
                        "pic", url(s.avatar), "txid", "stu_" + s.id, "id", s.id)),
                "has_micro_lesson", l != null && l.micro,
                "homework_status", past ? c.homework : "0",
                "homework_url", past && !"0".equals(c.homework) ? server.baseUrl() + "files/homework.html?cid=" + c.id : "",
                "class_comment", past && c.comment != 0 ? obj("choice", c.comment) : null,
                "class_type", c.classType,
                "free_try", c.freeTry,
                "allow_enter_before_class_begin", true,
                "levelId", l == null ? 0 : l.levelId);
    }

    /** Materials of a lesson; with no lesson chosen only tname is set (mname stays absent). */
    Map<String, Object> materials(State.Lesson l) throws Exception {
        if (l == null) {
            return obj("tname", "未选择教材", "voice", new ArrayList<>(), "voice_name", new ArrayList<>());
        }
        return obj("stype", l.book.stype, "voice", voices(l, v -> url(v.file)), "mdl", url(l.pdf), "cid", l.book.id, "mid", l.mid,
                "bdl", l.book.bdl, "mname", l.name, "cname", l.cname, "pic", url(l.pic), "pdf_md5", l.pdfMd5,
                "tname", l.book.name, "voice_name", voices(l, v -> v.name), "animation_course", LiveApi.animationCourse(server, l));
    }
}
