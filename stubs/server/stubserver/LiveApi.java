// Stand-in for the app's backend server (not served here): the live class endpoints: the class
// info a student enters with (material, its videos, teacher, student, video SDK keys), enter/exit reports,
// saved chat lines and likes. A lesson has H5 courseware when files/h5/<mdl>.zip exists (a copy
// under files/h5/backup/ is its backup address); the
// video SDK is TRTC (type 5), whose stand-in lets the class run without media.
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LiveApi extends Api {

    /** RTCVideoMangerType.TRTC. */
    static final int TRTC = 5;

    public LiveApi(StubServer server) {
        super(server);
    }

    @Override
    public void register() {
        server.get("NV1/PcClass/classInfo", LOGIN, this::classInfo);
        server.post("NV1/PcClass/classIo", LOGIN, this::classIo);
        server.post("NV1/Public/saveChatContents", LOGIN, this::saveChatContents);
        server.post("NV1/ClassRecords/clickLike", LOGIN, this::clickLike);
    }

    /** ClassInfoPOJO: 203 when the class is not the student's, 420 when it was cancelled. */
    Object classInfo(Req r) throws Exception {
        State.BookedClass c = state.classes.get(r.str("cid"));
        if (c == null || !c.sid.equals(r.student.id)) {
            return fail(203, "教室不存在");
        }
        if (c.cancelled) {
            return fail(420, "课程已取消");
        }
        State.Teacher t = state.teachers.get(c.tid);
        State.Lesson l = c.mid == null ? null : state.lessons.get(c.mid);
        List<Object> videos = new ArrayList<>();
        for (State.Video v : l == null ? Collections.<State.Video>emptyList() : l.videos) {
            videos.add(obj("id", v.id, "name", v.name, "video", url(v.video)));
        }
        Map<String, Object> material = obj("mid", l == null ? "" : l.mid, "mainurl", l == null ? "" : url(l.pdf),
                "backurl", l == null ? "" : url(l.pdf), "voice", voices(l, v -> url(v.file)), "voice_name", voices(l, v -> v.name),
                "videos", videos);
        material.put("animation_course", animationCourse(server, l));
        Map<String, Object> rtc = obj("rtc_sdk_type", TRTC, "media_key", "trtc_" + c.id + "_" + r.student.id,
                "sig_key", "sig_" + r.student.id, "expired_time", 0, "record_key", "", "rtm_token", "");
        return ok(obj("class_id", c.id, "begin_time", s(c.begin), "class_type", s(c.classType),
                "class_time", s(State.CLASS_SECONDS / 60), "free_try", s(c.freeTry), "is_commented", c.comment,
                "material", material,
                "teacher", obj("tid", t.id, "nickname", t.nickname, "pic", url(t.pic), "skype", t.skype,
                        "tool_allow", t.toolAllow, "catalog", t.catalog, "is_tester", t.isTester, "qq", t.qq),
                "students", Collections.singletonList(obj("id", r.student.id, "nickname", r.student.nickname,
                        "like_num", c.likes, "pic", url(r.student.avatar), "txid", "stu_" + r.student.id)),
                "room_id", c.id, "rtc_sdk_info", rtc,
                "agorainfo", obj("media_key", "agora_" + c.id, "sig_key", "", "rtm_token", "rtm_" + r.student.id,
                        "record_key", "", "expired_time", 0), "rtc_sdk_info_list", Collections.singletonList(rtc)));
    }

    /** The lesson's H5 courseware package (AnimationCourse), or null when it has none. */
    static Map<String, Object> animationCourse(StubServer server, State.Lesson l) throws Exception {
        File zip = l == null ? null : new File(server.dir(), "files/h5/" + l.mdl + ".zip");
        if (zip == null || !zip.isFile()) {
            return null;
        }
        String zipUrl = server.baseUrl() + "files/h5/" + l.mdl + ".zip";
        return obj("name", l.name, "main_url", zipUrl, "backup_url", server.baseUrl() + "files/h5/backup/" + l.mdl + ".zip",
                "file_md5", State.hex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(zip.toPath()))));
    }

    /** io_type 0 is sent on entering, 1 on leaving; is_change 1 after a change of class. */
    Object classIo(Req r) {
        return record(r, "classIo", "cid", "io_type", "is_change", "source");
    }

    Object saveChatContents(Req r) {
        return record(r, "chat", "class_id", "content", "msg_type", "user_id", "user_type");
    }

    /** A like from an incentive: one more on the class. */
    Object clickLike(Req r) {
        State.BookedClass c = state.classes.get(r.str("class_id"));
        if (c != null) {
            c.likes++;
        }
        return record(r, "like", "class_id", "tid");
    }

    private Object record(Req r, String what, String... fields) {
        Map<String, Object> m = obj("what", what, "sid", r.student.id);
        for (String f : fields) {
            m.put(f, r.str(f, ""));
        }
        state.classRecords.add(m);
        return ok(null);
    }
}
