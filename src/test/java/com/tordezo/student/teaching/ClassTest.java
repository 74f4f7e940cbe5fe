package com.tordezo.student.teaching;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tordezo.student.AppTest;
import com.tordezo.student.Constant;
import com.tordezo.student.common.util.TransformUtil;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.LoginPOJO;
import com.tordezo.student.project.ui.classdetail.ClassDetailActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import host.Teacher;

/**
 * A live class with the broker: the student enters the seeded class starting in 10 minutes (90005,
 * teacher 501) from its class detail screen, and the teacher command drives it.
 */
public abstract class ClassTest extends AppTest {

    protected static final String CLASS = "90005", TEACHER = "501";
    /** What the teacher command sees on the class topic. */
    protected final List<String> heard = new ArrayList<>();
    private MqttClient listener;

    /** Opens the class detail and enters the class. */
    protected void enterClass() throws Exception {
        openDetail(classData());
        phone.click("tv_enter_class");
        phone.settle(2000);
    }

    /** Signs in as the seeded student (the app's own login call) and gets the class from its day's list, as the timetable does. */
    protected ClassData classData() throws Exception {
        System.setProperty("trtc.remote.users", TEACHER);
        phone.launch();
        // The student allows the camera and the microphone when asked.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        ApiStores api = ApiClient.retrofit().create(ApiStores.class);
        LoginPOJO login = (LoginPOJO) api.login("13800000001", TransformUtil.getMD5("123456"), Constant.getDeviceSource(), "1036", "{}",
                Constant.getAPPVersion(), RTCVideoMangerType.getInstance().getSdkType()).toBlocking().first();
        LocalUserInfo.getInstance().saveUser(login.data);
        ClassData data = classData(CLASS);
        listener = new MqttClient(Teacher.HOST, "test_listener_" + System.nanoTime(), new MemoryPersistence());
        listener.connect();
        listener.subscribe(Teacher.topic(CLASS), (topic, m) -> {
            synchronized (heard) {
                heard.add(new String(m.getPayload(), StandardCharsets.UTF_8));
            }
        });
        return data;
    }

    /** Opens the class detail screen as the timetable's class button does. */
    protected void openDetail(ClassData data) {
        phone.open(new Intent(phone.current(), ClassDetailActivity.class).putExtra("classData", JSON.toJSONString(data)));
    }

    /** Publishes a class message from the teacher command and lets the app take it in. */
    protected void teacher(String... args) throws Exception {
        String[] all = new String[args.length + 2];
        all[0] = CLASS;
        all[1] = TEACHER;
        System.arraycopy(args, 0, all, 2, args.length);
        Teacher.main(all);
        phone.settle(1500);
    }

    /** Publishes a raw message on the class topic. */
    protected void publish(String json) throws Exception {
        listener.publish(Teacher.topic(CLASS), new MqttMessage(json.getBytes(StandardCharsets.UTF_8)));
        phone.settle(1500);
    }

    protected String heardText() {
        synchronized (heard) {
            return String.join("\n", heard);
        }
    }

    @After
    public void closeListener() throws Exception {
        if (listener != null) {
            listener.disconnect();
        }
    }
}
