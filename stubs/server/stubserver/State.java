// Stand-in for the app's backend server (not served here): the data it keeps in memory while it
// runs, seeded from seed.json. Field names of the seeded classes follow seed.json; the replies
// map them onto the app's POJO field names.
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class State {

    /** A class lasts this long; "in class" is from its begin to begin + this. */
    public static final int CLASS_SECONDS = 25 * 60;
    /** Teachers' open slots are made for today and this many days after. */
    public static final int SLOT_DAYS = 14;

    // ---------- seeded data ----------

    public static class Student {
        public String id, mobile, password, nickname, email, avatar, qq, skype, school, province, city, crowd;
        public String levelId, level, wechatOpenid, inviteBanner, referrer;
        public int integral, acoin, lsnsPerWeek, recoverCards, leaveCards;
        public Monthly monthly;
        public int[] chooseTchType;
        public Mentor mentor;
        public List<AcoinEntry> acoinLog = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
        /** MD5 (lower-case hex) of the password: what the app sends. */
        public transient String passwordMd5;
        public transient Set<String> readNotices = new HashSet<>();
    }

    public static class Monthly {
        public boolean isMonthly;
        public int maxClassPieceOfDay, maxClassDayOfWeek;
    }

    public static class Mentor {
        public String id, name, avatar, mobile;
    }

    public static class AcoinEntry {
        public String id, typeShow, remark, operator;
        /** Seed: days before now. */
        public int day;
        public int acoin, type;
        public transient long time;
        public transient int left;
    }

    public static class Address {
        public Integer id, status;
        public String name, phone, province, city, address_detail;
    }

    public static class Teacher {
        public String id, nickname, pic, catalog, skype, qq, intro, gender, goodRate;
        public String isTester = "0";
        public int acoin;
        public List<String> toolAllow, marks, textbooks;
        /** Daily open times, "HH:mm", and those of them open to binding. */
        public List<String> times, bindTimes = new ArrayList<>();
        /** The profile's voice and video (file names; "" for none). */
        public String voice = "", video = "", videoImage = "";
        /** Certificate kind (Education, TEFL, TESOL, CELTA, Others) to its name and pic. */
        public Map<String, Map<String, String>> certificates = new HashMap<>();
    }

    /** One open time of a teacher; classId is set while a class is booked on it. */
    public static class Slot {
        public String id, tid, classId;
        public long begin;
    }

    public static class Textbook {
        public String id, name, pic, intro, stype, bdl;
        public int isMain;
        public List<Unit> units = new ArrayList<>();
    }

    public static class Unit {
        public String unit;
        public List<Lesson> lessons = new ArrayList<>();
    }

    public static class Lesson {
        public String mid, name, cname, mdl, pic, pdf, pdfMd5;
        public int levelId;
        public boolean micro;
        /** The lesson's audio tracks, in order (the material preview steps through them). */
        public List<Voice> voices = new ArrayList<>();
        /** Videos the teacher can show in class (MsgVideoOperation's videoid is the id). */
        public List<Video> videos = new ArrayList<>();
        public transient Textbook book;
    }

    public static class Voice {
        public String name, file;
    }

    public static class Video {
        public int id;
        public String name, video;
    }

    public static class BookedClass {
        public String id, sid, tid, mid;
        /** Seed: begin at day offset + "HH:mm", or in this many minutes (kept within today). */
        public Integer day, inMinutes;
        public String at;
        public Integer acoin;
        public String useTool = "11", homework = "0";
        public int freeTry, classType = 1, comment, likes;
        public boolean absent, cancelled;
        public transient long begin;
    }

    public static class Notice {
        public String id, title, content, type, operator;
        /** Seed: days before now. */
        public int day;
        /** Shown as a dialog on the main screen (Public/upClassNotice) until read. */
        public boolean popup;
        public transient long time;
    }

    /** A timetable banner; url is the path of its page on this server. */
    public static class Banner {
        public String pic, url, title;
    }

    public static class AppVersion {
        public String version, minVersion, updateInfo, apk;
    }

    public static class AdRoute {
        public String secretary;
        public List<Map<String, String>> pics = new ArrayList<>();
    }

    /** The main screen's popup picture, shown to the student sid only; url is the path of its page. */
    public static class ModalPic {
        public String sid, src, url, title, size, sizeRatio;
    }

    public static class Invite {
        public String page, title, summary, image;
    }

    public static class Seed {
        public List<Student> students = new ArrayList<>();
        public List<Teacher> teachers = new ArrayList<>();
        public List<Textbook> textbooks = new ArrayList<>();
        public List<BookedClass> classes = new ArrayList<>();
        public List<Notice> notices = new ArrayList<>();
        public List<Banner> banners = new ArrayList<>();
        public AppVersion appVersion;
        public AdRoute adRoute;
        public ModalPic modalPic;
        public Invite invite;
    }

    // ---------- runtime data ----------

    public static class Session {
        public String id, sid, source, device;
        public long created;
    }

    public final Seed seed;
    public final Map<String, Student> students = new LinkedHashMap<>();
    public final Map<String, Teacher> teachers = new LinkedHashMap<>();
    public final Map<String, Textbook> textbooks = new LinkedHashMap<>();
    public final Map<String, Lesson> lessons = new LinkedHashMap<>();
    public final Map<String, BookedClass> classes = new LinkedHashMap<>();
    public final List<Slot> slots = new ArrayList<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** "phone#option" → the SMS code last sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The last code each phone received: what its SMS inbox shows. */
    public final Map<String, String> smsInbox = new HashMap<>();
    public final Map<String, String> fastLandTokens = new HashMap<>();
    /** Received uploads, collected events and log-tracking records. */
    public final List<Map<String, Object>> uploads = new ArrayList<>();
    /** Received pictures by their name under files/ (the avatars), served like the seeded files. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Paths of the web pages and page resources asked for (WebApi). */
    public final List<String> webHits = new ArrayList<>();
    public final List<Map<String, Object>> events = new ArrayList<>();
    public final List<Map<String, Object>> logs = new ArrayList<>();
    /** Live class records: classIo enter/exit reports, saved chat lines, likes (LiveApi). */
    public final List<Map<String, Object>> classRecords = new ArrayList<>();
    /** Saved class comments by class id (ClassApi); their words on the teacher are the teacher's reviews (BookApi). */
    public final Map<String, ClassApi.Comment> comments = new HashMap<>();
    /** Lesson preparation: each student's wrong-word tip ids, and each class's preview status. */
    public final Map<String, List<String>> wrongTips = new HashMap<>();
    public final Map<String, String> prepareStatus = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    public State(File seedFile) throws IOException {
        seed = new Gson().fromJson(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8), Seed.class);
        long now = now();
        for (Student s : seed.students) {
            s.passwordMd5 = md5(s.password);
            s.readNotices = new HashSet<>();
            fillAcoinLog(s, now);
            students.put(s.id, s);
        }
        for (Teacher t : seed.teachers) {
            teachers.put(t.id, t);
        }
        for (Textbook b : seed.textbooks) {
            textbooks.put(b.id, b);
            for (Unit u : b.units) {
                for (Lesson l : u.lessons) {
                    l.book = b;
                    lessons.put(l.mid, l);
                }
            }
        }
        for (Notice n : seed.notices) {
            n.time = now - n.day * 86400L;
        }
        for (BookedClass c : seed.classes) {
            c.begin = c.inMinutes != null ? Math.min(now + c.inMinutes * 60L, startOfDay(now, 1) - 60) : at(now, c.day, c.at, TimeZone.getDefault());
            if (c.acoin == null) {
                c.acoin = teachers.get(c.tid).acoin;
            }
            classes.put(c.id, c);
        }
        for (Teacher t : seed.teachers) {
            for (int d = 0; d <= SLOT_DAYS; d++) {
                for (String time : t.times) {
                    Slot slot = new Slot();
                    slot.id = newId();
                    slot.tid = t.id;
                    slot.begin = at(now, d, time, BookApi.APP_ZONE);
                    slots.add(slot);
                }
            }
        }
        for (BookedClass c : classes.values()) {
            if (!c.cancelled) {
                Slot slot = slot(c.tid, c.begin);
                if (slot == null) {
                    slot = new Slot();
                    slot.id = newId();
                    slot.tid = c.tid;
                    slot.begin = c.begin;
                    slots.add(slot);
                }
                slot.classId = c.id;
            }
        }
    }

    /** The balance after each seeded entry, counted back from the student's balance. */
    private void fillAcoinLog(Student s, long now) {
        s.acoinLog.sort((a, b) -> Integer.compare(b.day, a.day));
        int balance = s.acoin;
        for (AcoinEntry e : s.acoinLog) {
            balance -= e.acoin;
        }
        for (AcoinEntry e : s.acoinLog) {
            e.time = now - e.day * 86400L;
            balance += e.acoin;
            e.left = balance;
        }
    }

    // ---------- look-ups and changes ----------

    public Student studentByMobile(String mobile) {
        for (Student s : students.values()) {
            if (s.mobile.equals(mobile)) {
                return s;
            }
        }
        return null;
    }

    public Student studentByOpenid(String openid) {
        for (Student s : students.values()) {
            if (openid.equals(s.wechatOpenid)) {
                return s;
            }
        }
        return null;
    }

    /** A new account as registration makes it: no classes, no coins, a nickname from the number. */
    public Student addStudent(String mobile, String passwordMd5) {
        Student s = new Student();
        s.id = newId();
        s.mobile = mobile;
        s.passwordMd5 = passwordMd5;
        s.nickname = "学员" + mobile.substring(Math.max(0, mobile.length() - 4));
        s.email = "";
        s.avatar = "";
        s.qq = "";
        s.skype = "";
        s.school = "";
        s.province = "";
        s.city = "";
        s.crowd = "";
        s.levelId = "";
        s.level = "";
        s.inviteBanner = "";
        s.monthly = new Monthly();
        s.chooseTchType = new int[0];
        students.put(s.id, s);
        return s;
    }

    public Session newSession(Student s, String source, String device) {
        Session session = new Session();
        session.id = randomHex(16);
        session.sid = s.id;
        session.source = source;
        session.device = device;
        session.created = now();
        sessions.put(session.id, session);
        return session;
    }

    /** Makes, prints and keeps a new code for the phone and option. */
    public String issueSmsCode(String mobile, int option) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile + "#" + option, code);
        smsInbox.put(mobile, code);
        System.out.println("SMS code for " + mobile + " (" + option + "): " + code);
        return code;
    }

    /** The option under which the code was sent to the phone, among those given; -1 if none. */
    public int checkSmsCode(String mobile, String code, int... options) {
        for (int option : options) {
            if (code != null && code.equals(smsCodes.get(mobile + "#" + option))) {
                return option;
            }
        }
        return -1;
    }

    public void useSmsCode(String mobile, int option) {
        smsCodes.remove(mobile + "#" + option);
    }

    /** The student's classes that are not cancelled, by begin time. */
    public List<BookedClass> classesOf(String sid) {
        List<BookedClass> list = new ArrayList<>();
        for (BookedClass c : classes.values()) {
            if (c.sid.equals(sid) && !c.cancelled) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Long.compare(a.begin, b.begin));
        return list;
    }

    /** "1" not begun, "2" in class, "3" finished, "5" missed: as the timetable reads them. */
    public static String status(BookedClass c) {
        long now = now();
        if (now < c.begin) {
            return "1";
        }
        if (now < c.begin + CLASS_SECONDS) {
            return "2";
        }
        return c.absent ? "5" : "3";
    }

    public Slot slot(String tid, long begin) {
        for (Slot s : slots) {
            if (s.tid.equals(tid) && s.begin == begin) {
                return s;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(++nextId);
    }

    /** Changes the student's A-coins by acoin and writes it to the student's A-coin log. */
    public void changeAcoin(Student s, int acoin, int type, String typeShow, String remark) {
        s.acoin += acoin;
        AcoinEntry e = new AcoinEntry();
        e.id = newId();
        e.acoin = acoin;
        e.type = type;
        e.typeShow = typeShow;
        e.remark = remark;
        e.operator = s.nickname;
        e.time = now();
        e.left = s.acoin;
        s.acoinLog.add(e);
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    // ---------- helpers ----------

    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Epoch seconds of this machine's midnight, days after the day of t. */
    public static long startOfDay(long t, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t * 1000L);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() / 1000L;
    }

    /** "HH:mm" on the day days after the day of t, in the zone (a class's: this machine's; a teacher's open times: the app's). */
    public static long at(long t, int days, String hhmm, TimeZone zone) {
        String[] p = hhmm.split(":");
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(t * 1000L);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000L;
    }

    public static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
