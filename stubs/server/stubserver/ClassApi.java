// Stand-in for the app's backend server (not served here): one class before and after it happens:
// cancel (tips, refund), the lesson-change window, the teacher's memo, translation, the chat
// history, the student's comment, micro lessons and the playback (videos and recorded actions).
// The teachers' memos, the chat lines and the whiteboard script of a recorded class are kept here,
// made for the seeded finished classes when the server starts.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassApi extends Api {

    /** Cancelling later than this before the class is refused; changing the lesson later than MIN_CHANGE. */
    static final long MIN_CANCEL = 2 * 3600, MIN_CHANGE = 10 * 60;
    static final String TIP_COLOR = "FA4B7E";

    /** A saved comment: stars and smiles 1..5 (the app sends them less 3), tags, texts, bad reasons. */
    static class Comment {
        int stars, smiles;
        List<String> labels = new ArrayList<>(), reasons = new ArrayList<>();
        String tchComment = "", comment = "";
    }

    final Map<String, Comment> comments = state.comments;
    final Map<String, Integer> cancelReasons = new HashMap<>();
    /** English text → Chinese, for Message/translate; words fall back to WORDS. */
    static final Map<String, String> TEXTS = new HashMap<>();
    static final Map<String, String> WORDS = new HashMap<>();
    static final String[][] LABELS = {{"1", "发音标准"}, {"2", "耐心细致"}, {"3", "课堂有趣"}, {"4", "互动很多"},
            {"5", "准备不足"}, {"6", "态度冷淡"}, {"7", "讲得太快"}};
    static final String[][] REASONS = {{"11", "老师迟到"}, {"12", "网络卡顿"}, {"13", "没有按教材上课"}, {"14", "课堂气氛沉闷"}};

    public ClassApi(StubServer server) {
        super(server);
        TEXTS.put("Great job today! Keep practising the new words.", "今天表现很棒！继续练习新单词。");
        for (String[] w : new String[][]{{"great", "很棒"}, {"job", "工作"}, {"today", "今天"}, {"keep", "继续"},
                {"practising", "练习"}, {"the", ""}, {"new", "新的"}, {"words", "单词"}, {"hello", "你好"}, {"good", "好"}}) {
            WORDS.put(w[0], w[1]);
        }
        // The seeded classes with comment 1 were rated: five stars with tags and words, or stars only.
        for (State.BookedClass c : state.classes.values()) {
            if (c.comment == 1) {
                Comment m = new Comment();
                m.stars = c.likes > 3 ? 4 : 5;
                m.smiles = c.likes > 3 ? 0 : 5;
                if (m.smiles > 0) {
                    m.labels.addAll(Arrays.asList("1", "2"));
                    m.tchComment = "老师很有耐心，发音清楚。";
                }
                comments.put(c.id, m);
            }
        }
    }

    @Override
    public void register() {
        server.post("NV1/PcClass/beforeCancelClass", LOGIN, this::beforeCancelClass);
        server.post("NV1/PcClass/cancelClass", LOGIN, this::cancelClass);
        server.get("NV1/StuClass/checkClassTime", LOGIN, this::checkClassTime);
        server.get("NV1/WxClass/reviewMemo", LOGIN, this::reviewMemo);
        server.get("NV1/Message/translate", LOGIN, this::translate);
        server.post("NV1/Public/getChatContents", LOGIN, this::getChatContents);
        server.get("NV1/WxClass/classComment", LOGIN, this::classComment);
        server.post("NV1/WxClass/saveComment", LOGIN, this::saveComment);
        server.post("NV1/PcStudents/getMicroLesson", LOGIN, this::getMicroLesson);
        server.get("NV1/Public/getPlaybackVideo", PUBLIC, this::getPlaybackVideo);
    }

    /** The student's class, or null. */
    State.BookedClass mine(Req r, String id) {
        State.BookedClass c = state.classes.get(id);
        return c != null && c.sid.equals(r.student.id) && !c.cancelled ? c : null;
    }

    static boolean finished(State.BookedClass c) {
        String s = State.status(c);
        return s.equals("3") || s.equals("5");
    }

    /** CancelClassTipsPOJO: what cancelling now means, with the parts to colour. */
    Object beforeCancelClass(Req r) {
        State.BookedClass c = mine(r, r.str("cid"));
        if (c == null) {
            return fail(404, "课程不存在");
        }
        String coins = c.acoin + "A币";
        if (c.begin - State.now() < MIN_CANCEL) {
            return ok(obj("content", "距离上课已不足2小时，现在不能取消课程，如有问题请联系班主任。",
                    "replace", Arrays.asList("不足2小时"), "color", TIP_COLOR));
        }
        return ok(obj("content", "取消后本节课的" + coins + "将退还到您的账户，老师的这个时间将开放给其他学员。",
                "replace", Arrays.asList(coins), "color", TIP_COLOR));
    }

    /** Cancels a class at least two hours ahead: it leaves the timetable, the slot opens, the A-coins come back. */
    Object cancelClass(Req r) {
        State.BookedClass c = mine(r, r.str("cid"));
        if (c == null) {
            return fail(404, "课程不存在");
        }
        if (c.begin - State.now() < MIN_CANCEL) {
            return fail(420, "距离上课已不足2小时，不能取消课程");
        }
        c.cancelled = true;
        cancelReasons.put(c.id, r.num("reason_code", 0));
        State.Slot slot = state.slot(c.tid, c.begin);
        if (slot != null && c.id.equals(slot.classId)) {
            slot.classId = null;
        }
        State.Student s = r.student;
        state.changeAcoin(s, c.acoin, 4, "取消课程", "取消课程退还");
        return ok(null);
    }

    /** The lesson can be changed until ten minutes before the class. */
    Object checkClassTime(Req r) {
        State.BookedClass c = mine(r, r.str("cid"));
        if (c == null) {
            return fail(404, "课程不存在");
        }
        return c.begin - State.now() < MIN_CHANGE ? fail(403, "上课前10分钟内不能修改上课教材") : ok(null);
    }

    /** ReviewMemo of a finished class: the teacher's scores (0..10), words, phrases, voice and goal. */
    Object reviewMemo(Req r) {
        State.BookedClass c = mine(r, r.str("id"));
        if (c == null || !finished(c)) {
            return fail(404, "老师还没有写课后笔记");
        }
        State.Lesson l = c.mid == null ? null : state.lessons.get(c.mid);
        if (c.absent || l == null) {
            return ok(obj("memo_words", "", "memo_phrases", "", "memo_voice", "", "memo_score", new ArrayList<>()));
        }
        int base = 6 + c.likes % 4;
        List<Object> scores = Arrays.asList(
                obj("title", "课堂表现", "list", Arrays.asList(obj("cname", "发音", "score", base + 1), obj("cname", "流利度", "score", base))),
                obj("title", "知识掌握", "list", Arrays.asList(obj("cname", "词汇", "score", base - 1), obj("cname", "句型", "score", base))));
        return ok(obj("memo_content", l.cname,
                "memo_words", "hello, name, friend",
                "memo_phrases", l.cname,
                "memo_voice", url("class_memo_voice.wav"),
                "teacher_memo", obj("content", "Great job today! Keep practising the new words."),
                "mt_goal", obj("mid", Integer.parseInt(l.mid), "tips", "能用 \"" + l.cname + "\" 进行简单对话"),
                "memo_score", scores));
    }

    /** The Chinese of a known text, else word by word; the result travels in errorMsg. */
    Object translate(Req r) {
        String q = r.str("q", "").trim();
        String known = TEXTS.get(q);
        if (known == null) {
            // Words it doesn't know stay in English, apart from their neighbours.
            StringBuilder sb = new StringBuilder();
            boolean english = false;
            for (String w : q.toLowerCase().split("[^a-z']+")) {
                String zh = WORDS.get(w);
                if (sb.length() > 0 && (zh == null || english)) {
                    sb.append(' ');
                }
                sb.append(zh == null ? w : zh);
                english = zh == null;
            }
            known = sb.toString();
        }
        return reply(200, known, null);
    }

    /** The chat lines of a finished class: teacher (user_type 1) and student (2), times in seconds. */
    Object getChatContents(Req r) {
        State.BookedClass c = mine(r, r.str("class_id"));
        if (c == null || !finished(c) || c.absent) {
            return ok(new ArrayList<>());
        }
        String[][] lines = {{"1", "Hello " + r.student.nickname + "!"}, {"2", "Hello teacher!"},
                {"1", "Let's read page one."}, {"2", "OK"}, {"1", "Great job today!"}};
        int[] at = {10, 20, 60, 70, 1300};
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            list.add(obj("content", lines[i][1], "msg_type", "1", "time", s(c.begin + at[i]), "user_type", lines[i][0]));
        }
        return ok(list);
    }

    /** CommentPOJO: type 1 to write (labels and bad reasons), 2 a full comment, 3 stars only. */
    Object classComment(Req r) {
        State.BookedClass c = mine(r, r.str("id"));
        if (c == null || !finished(c)) {
            return fail(404, "课程结束后才能评价");
        }
        State.Lesson l = c.mid == null ? null : state.lessons.get(c.mid);
        String pic = url(l == null ? "" : l.pic);
        Comment m = comments.get(c.id);
        if (m == null) {
            List<Object> tags = Arrays.asList(obj("catagory", "好评", "labels", labels(0, 4)), obj("catagory", "差评", "labels", labels(4, 7)));
            List<Object> kinds = new ArrayList<>();
            for (String[] reason : REASONS) {
                kinds.add(obj("id", reason[0], "name", reason[1], "pid", "1", "data", new ArrayList<>()));
            }
            List<Object> bad = Arrays.asList(obj("id", "1", "name", "您遇到了什么问题？", "pid", "0",
                    "data", Arrays.asList(obj("id", "10", "name", "请选择一项", "pid", "1", "data", kinds))));
            Map<String, Object> reply = ok(obj("cls", obj("pic", pic), "tch_labels", tags, "bad_reason", bad));
            reply.put("type", 1);
            return reply;
        }
        List<String> names = new ArrayList<>();
        for (String id : m.labels) {
            for (String[] label : LABELS) {
                if (label[0].equals(id)) {
                    names.add(label[1]);
                }
            }
        }
        Map<String, Object> reply = ok(obj("pic", pic, "class_choice", s(m.stars - 3), "choice", m.smiles == 0 ? "" : s(m.smiles - 3),
                "labels", names, "comment", m.tchComment));
        reply.put("type", m.smiles == 0 ? 3 : 2);
        return reply;
    }

    static List<Object> labels(int from, int to) {
        List<Object> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            list.add(obj("label", LABELS[i][1], "label_id", LABELS[i][0]));
        }
        return list;
    }

    /** Saves the comment once; two stars or fewer need a bad reason and a word on the class. */
    Object saveComment(Req r) {
        State.BookedClass c = mine(r, r.str("id"));
        if (c == null || !finished(c)) {
            return fail(404, "课程结束后才能评价");
        }
        if (comments.containsKey(c.id)) {
            return fail(403, "这节课已经评价过了");
        }
        Comment m = new Comment();
        m.stars = r.num("choice", 0) + 3;
        m.smiles = r.num("tch_choice", 0) + 3;
        m.labels = r.list("label_ids[]");
        m.reasons = r.list("detail[]");
        m.tchComment = r.str("tch_comment", "");
        m.comment = r.str("comment", "");
        if (m.stars <= 2 && (m.reasons.isEmpty() || m.comment.isEmpty())) {
            return fail(400, "请选择问题选项并填写评价");
        }
        comments.put(c.id, m);
        c.comment = 1;
        return ok(null);
    }

    /** MicroClassInfo of a lesson that has a micro lesson. */
    Object getMicroLesson(Req r) {
        State.Lesson l = state.lessons.get(r.str("mid"));
        if (l == null || !l.micro) {
            return fail(404, "该课程暂无微课");
        }
        return ok(obj("mid_name", l.name, "title", l.cname, "description", l.book.name + " " + l.name + " 的微课：跟着老师学说 \"" + l.cname + "\"。",
                "video_list", Arrays.asList(obj("source_url", url("class_micro_video.wav"), "poster", url(l.pic)))));
    }

    /**
     * PlaybackVideoPOJO of a finished class: the class with its PDF and H5 courseware (if it has one),
     * the videos of those present (is_student 1 for the student's) and the recorded actions, seconds
     * from the recording's start.
     */
    Object getPlaybackVideo(Req r) throws Exception {
        State.BookedClass c = state.classes.get(r.str("class_id"));
        if (c == null || !finished(c)) {
            return fail(404, "课程还没有结束");
        }
        State.Lesson l = c.mid == null ? null : state.lessons.get(c.mid);
        State.Teacher t = state.teachers.get(c.tid);
        State.Student s = state.students.get(c.sid);
        // Recorded with the class tool only; whoever joined first comes first (the student in classes of even id).
        boolean studentFirst = Integer.parseInt(c.id) % 2 == 0;
        List<Object> videos = new ArrayList<>();
        if (c.useTool.equals("11")) {
            videos.add(video(c, "class_video_teacher.wav", studentFirst ? 2 : 0, 20, 0, t.nickname));
            if (!c.absent) {
                videos.add(studentFirst ? 0 : 1, video(c, "class_video_student.wav", studentFirst ? 0 : 2, 18, 1, s.nickname));
            }
        }
        Map<String, Object> cls = obj("id", c.id, "sid", c.sid, "tid", c.tid, "mid", c.mid, "begin_time", s(c.begin),
                "pdf_url", l == null ? null : url("class_lesson.pdf"), "tname", t.nickname, "use_tool", c.useTool);
        cls.put("animation_course", LiveApi.animationCourse(server, l));
        return ok(obj("class", cls, "video", videos, "action", videos.size() < 2 ? new ArrayList<>() : actions(c, t.id, s.id)));
    }

    /** A video of seconds length that began from seconds after the recording's start. */
    Map<String, Object> video(State.BookedClass c, String file, int from, int seconds, int student, String name) {
        return obj("id", c.id + "-" + student, "video_url", url(file), "begin_time", s(c.begin + from), "begin_time_relative", from,
                "end_time_relative", from + seconds, "duration", s(seconds), "is_student", student, "nickname", name);
    }

    /** The whiteboard script of a class: pages, strokes, chat, prizes and the class modes, by second. */
    List<Object> actions(State.BookedClass c, String tid, String sid) {
        List<Object> list = new ArrayList<>();
        list.add(action(c, 1, tid, 301, obj("prePage", 0, "toPage", 1, "atPage", 1)));
        list.add(action(c, 2, tid, 300, stroke(1, 0xFF0000FFL, 1000, 1000, 5000, 3000)));
        list.add(action(c, 3, tid, 1, obj("data", obj("type", 1, "content", "Hello! Look at the picture."))));
        list.add(action(c, 4, tid, 410, obj("data", obj("type", 1, "classid", c.id))));
        list.add(action(c, 5, tid, 405, obj("data", obj("awardid", 1, "classid", c.id))));
        list.add(action(c, 7, tid, 410, obj("data", obj("type", 2, "classid", c.id))));
        list.add(action(c, 9, tid, 410, obj("data", obj("type", 0, "classid", c.id))));
        list.add(action(c, 10, tid, 403, obj("data", obj("type", 1, "classid", c.id))));
        list.add(action(c, 11, tid, 301, obj("prePage", 1, "toPage", 2, "atPage", 2)));
        list.add(action(c, 12, sid, 300, stroke(2, 0xFF00FF00L, 2000, 2000, 8000, 8000)));
        list.add(action(c, 14, tid, 303, obj("toPage", 2, "atPage", 2)));
        return list;
    }

    Map<String, Object> action(State.BookedClass c, int second, String sender, int type, Map<String, Object> content) {
        String uuid = c.id + "-" + second + "-" + type;
        content.put("type", type);
        content.put("sender", sender);
        content.put("uuid", uuid);
        content.put("classid", c.id);
        content.put("timestamp", c.begin + second);
        return obj("action_name", type == 300 ? "im_send_WBDraw" : "im_send_WBPage", "uuid", uuid, "class_id", c.id,
                "start_time_relative", second, "user_category", sender.equals(c.sid) ? "Student" : "Teacher", "action_content", content);
    }

    /** A straight line on a page, points packed as (y << 16) | x in 0..10000 of the page. */
    static Map<String, Object> stroke(int page, long color, int x1, int y1, int x2, int y2) {
        List<Integer> pts = new ArrayList<>();
        for (int i = 0; i <= 4; i++) {
            pts.add(((y1 + (y2 - y1) * i / 4) << 16) | (x1 + (x2 - x1) * i / 4));
        }
        return obj("atPage", page, "objectdetail", obj("version", 2, "element",
                obj("color", color, "type", 1, "isfill", 0, "size", 3, "page", page, "ptArray", pts, "owner", "")));
    }
}
