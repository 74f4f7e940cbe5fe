// Stand-in for the app's backend server (not served here): the lesson-preparation endpoints
// (SmiledailyApi of ApiStores and ApiStores2, Public/shareClass) over a seeded level 1, unit 1:
// its lessons, one lesson's video, words and one exercise of each type, the prepare status of
// classes and each student's wrong words (BaseEntity envelope: 0 ok, 2 end of the list).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrepareApi extends Api {

    /** Wrong words a page of newGetTipResult holds. */
    public static final int PAGE = 5;

    /** Lesson id → lesson detail (without the envelope), of level 1, unit 1. */
    private final Map<String, Map<String, Object>> lessons = new LinkedHashMap<>();
    /** Tip id → word. */
    private final Map<String, Map<String, Object>> tips = new LinkedHashMap<>();

    public PrepareApi(StubServer server) {
        super(server);
        // The first student has wrong words from earlier lessons (two pages); a wrong tap adds more.
        state.wrongTips.put("10001", new ArrayList<>(Arrays.asList("503", "504", "505", "506", "507", "508")));
    }

    /** Builds the seeded words and lessons on first use (their URLs need the running server's address). */
    private synchronized void seed() {
        if (!tips.isEmpty()) {
            return;
        }
        String[][] words = {{"apple", "苹果"}, {"banana", "香蕉"}, {"orange", "橙子"}, {"pear", "梨"},
                {"cat", "猫"}, {"dog", "狗"}, {"fish", "鱼"}, {"bird", "鸟"}};
        for (int i = 0; i < words.length; i++) {
            String w = words[i][0];
            tips.put(s(501 + i), obj("id", s(501 + i), "content", w, "info", words[i][1],
                    "pic", url("prep_" + w + ".png"), "audio", url("prep_" + w + ".wav")));
        }
        List<Object> words1 = new ArrayList<Object>(tips.values()).subList(0, 6);
        Map<String, Object> video = obj("path", url("prep_lesson1.mp4"), "srtEnglish", url("prep_lesson1_en.srt"),
                "srtBoth", url("prep_lesson1_both.srt"), "title", "Fruits", "introEnglish", "Learn the names of fruits",
                "introChinese", "学习水果的名称", "screenshot", url("prep_lesson1.png"),
                "tips", Arrays.asList("This is an apple.|这是一个苹果。", "The banana is yellow.|香蕉是黄色的。"),
                "timestamps", new int[]{1000});
        List<Object> ex = Arrays.asList(
                ex(1, 1, "pic", p("apple"), "answer", "apple", "contents", l("apple", "banana", "orange", "pear"), "audio", a("apple")),
                ex(2, 2, "pic", "", "content", "This is a <b>banana</b>.", "answer", "banana",
                        "contents", l("banana", "apple", "cat", "dog"), "audio", a("banana")),
                ex(3, 3, "contents", l("apple", "banana", "orange", "pear"),
                        "pictures", l(p("apple"), p("banana"), p("orange"), p("pear"), p("cat"), p("dog"), p("fish")),
                        "audios", l(a("apple"), a("banana"), a("orange"), a("pear"))),
                ex(4, 4, "pic", p("orange"), "contents", l("or", "ap", "an", "ge", "ple", "ca", "t", "do", "g"),
                        "answers", l("1", "3", "4"), "audio", a("orange")),
                ex(5, 5, "audio", a("dog"), "answers", l("d", "o", "g"), "contents", l("o", "g", "a", "d", "t", "c")),
                ex(6, 6, "content", "鱼", "answers", l("f", "i", "s", "h"), "contents", l("s", "f", "h", "a", "i", "o")),
                ex(7, 7, "content", "The cat is black.", "audio", a("listen1"), "audio_text", "The cat is black.", "answer", "1"),
                ex(8, 8, "content", "What fruit is yellow?", "audio", a("listen2"), "audio_text", "The banana is yellow.",
                        "contents", l("banana", "apple", "pear", "orange"), "answer", "banana"),
                ex(9, 9, "tip", "水果", "contents", l("apple", "dog", "pear", "cat"), "answers", l("0", "1", "0", "1"),
                        "pictures", l(p("apple"), "", p("pear"), "")),
                ex(10, 10, "contents", l("apple", "banana", "orange", "pear", "dog"), "answer", "dog", "audio", a("dog")),
                ex(11, 11, "contents", l("What is this?", "This is an apple."), "pic", p("apple"),
                        "audios", l(a("teacher1"), a("student1"))),
                ex(12, 12, "tip", "动物", "contents", l("cat", "banana", "fish", "orange"), "answers", l("0", "1", "0", "1"),
                        "pictures", l(p("cat"), "", p("fish"), ""), "audio", a("listen3")),
                ex(13, 13, "tip", "水果", "contents", l("An apple is red.", "A banana is blue.", "A pear is green.",
                                "An orange is orange.", "A cat is a fruit.", "A fish can swim."),
                        "answers", l("1", "0", "1", "1", "0", "1"),
                        "pictures", l(p("apple"), p("banana"), p("orange"), p("pear"), p("cat"), p("dog"))),
                ex(15, 15, "contents", l("to:ma:to", "ap:ple"), "answers", l("ma", "ap"), "audios", l(a("accent1"), a("accent2"))),
                ex(16, 16, "content", "I like red apples"),
                ex(18, 18, "contents", l("cat", "dog", "fish", "bird"), "answers", l("猫", "狗", "鱼", "鸟")));
        lessons.put("1", obj("id", "1", "levelId", "1", "unitId", "1", "mid", "30011", "name", "Lesson 1 Fruits",
                "info", "Apples and bananas", "pic", url("prep_lesson1.png"), "tips", words1, "video", video, "exercises", ex));
        lessons.put("2", obj("id", "2", "levelId", "1", "unitId", "1", "mid", "30012", "name", "Lesson 2 Animals",
                "info", "Cats and dogs", "pic", url("prep_lesson2.png"),
                "tips", new ArrayList<>(tips.values()).subList(4, 8), "video", video,
                "exercises", Collections.singletonList(ex(19, 18, "contents", l("cat", "dog", "fish", "bird"),
                        "answers", l("猫", "狗", "鱼", "鸟"), "audios", l(a("cat"), a("dog"), a("fish"), a("bird"))))));
    }

    @Override
    public void register() {
        server.get("NV1/SmiledailyApi/getLessonList", LOGIN, this::getLessonList);
        server.get("NV1/SmiledailyApi/getLessonDetail", LOGIN, this::getLessonDetail);
        server.put("NV1/SmiledailyApi/prepareStatus", LOGIN, this::prepareStatus);
        server.post("NV1/SmiledailyApi/saveTipResult", LOGIN, this::saveTipResult);
        server.get("NV1/Public/shareClass", LOGIN, this::shareClass);
        server.post("v1/SmiledailyApi/newGetTipResult", LOGIN, this::newGetTipResult);
        server.post("v1/SmiledailyApi/delTipResult", LOGIN, this::delTipResult);
    }

    /** LessonListEntity: the lessons of a level and unit (empty where none is seeded). */
    Object getLessonList(Req r) {
        seed();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> l : lessons.values()) {
            if (l.get("levelId").equals(r.str("levelId")) && l.get("unitId").equals(r.str("unitId"))) {
                list.add(obj("id", Integer.parseInt(s(l.get("id"))), "name", l.get("name"), "info", l.get("info"), "pic", l.get("pic")));
            }
        }
        return entity(list);
    }

    /** LessonDetailEntity (fields beside the envelope): by level, unit and lesson, or by the class material's mid. */
    Object getLessonDetail(Req r) {
        seed();
        for (Map<String, Object> l : lessons.values()) {
            boolean byMid = r.str("mid") != null && r.str("mid").equals(l.get("mid"));
            if (byMid || l.get("id").equals(r.str("lessonId")) && l.get("levelId").equals(r.str("levelId"))
                    && l.get("unitId").equals(r.str("unitId"))) {
                Map<String, Object> reply = entity(null);
                reply.putAll(l);
                return reply;
            }
        }
        return fail(1, "没有这节课的预习");
    }

    /** A class's preview status (cid, preview_status) as the app reports it. */
    Object prepareStatus(Req r) {
        state.prepareStatus.put(r.str("cid", ""), r.str("preview_status"));
        return entity(null);
    }

    /** Adds a word the student got wrong to the wrong-word list. */
    Object saveTipResult(Req r) {
        seed();
        String tipId = r.str("tipId");
        if (!tips.containsKey(tipId)) {
            return fail(1, "没有这个单词");
        }
        List<String> mine = state.wrongTips.computeIfAbsent(r.student.id, k -> new ArrayList<>());
        if (!mine.contains(tipId)) {
            mine.add(tipId);
        }
        return entity(null);
    }

    /** TipResultEntity: page p of the wrong words; past the last page errorCode 2. */
    Object newGetTipResult(Req r) {
        seed();
        int p = Math.max(1, r.num("p", 1));
        List<String> mine = state.wrongTips.getOrDefault(r.student.id, Collections.<String>emptyList());
        List<Object> page = new ArrayList<>();
        for (int i = (p - 1) * PAGE; i < Math.min(mine.size(), p * PAGE); i++) {
            page.add(tips.get(mine.get(i)));
        }
        return page.isEmpty() && p > 1 ? fail(2, "没有更多错题了") : entity(page);
    }

    /** Removes the learnt words (tipId[]) from the wrong-word list. */
    Object delTipResult(Req r) {
        List<String> mine = state.wrongTips.get(r.student.id);
        if (mine != null) {
            mine.removeAll(r.list("tipId[]"));
        }
        return entity(null);
    }

    /** ShareContentItem: the share text of a kind (3: a finished preview). */
    Object shareClass(Req r) {
        int id = r.num("id", 3);
        return entity(obj("id", id, "title", "我完成了今天的预习", "images", url("prep_lesson1.png"), "type_id", 1,
                "method_id", "1", "content", "快来和我一起学英语吧", "url", server.baseUrl() + "h5/share?id=" + id));
    }

    private Map<String, Object> ex(int id, int type, Object... kv) {
        Map<String, Object> m = obj("id", id, "type", type, "score", "3");
        m.putAll(obj(kv));
        return m;
    }

    private String p(String name) {
        return url("prep_" + name + ".png");
    }

    private String a(String name) {
        return url("prep_" + name + ".wav");
    }

    private static List<String> l(String... items) {
        return Arrays.asList(items);
    }
}
