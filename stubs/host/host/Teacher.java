// The teacher's side of a live class, not the app's: publishes one class message, built from its
// arguments, to the class topic of the MQTT broker (-Dmqtt.host, default tcp://localhost:1883),
// as the teacher's client would. The student's own messages can be watched with "listen".
//   Teacher CLASS_ID TEACHER_ID KIND [ARGS...]
//   enter NAME | chat TEXT | line PAGE X1,Y1 X2,Y2 ... (0..10000 of the page) | text PAGE X,Y TEXT
//   page PAGE | erase PAGE | undo PAGE | control TYPE ON(1/0) | incentive TYPE | award ID
//   mode TYPE(0 class, 1 awards, 2 fullscreen) | countdown SECONDS | stopcountdown | zoom 1/0
//   spotlight X Y WIDTH (fractions; "spotlight off") | material 0/1 (PDF/H5) | exit
//   video TYPE(1 start, 2 pause, 3 resume, 4 end) VIDEOID (an id of the class info's videos)
//   change NEW_CLASS_ID | cancel MESSAGE | listen SECONDS
package host;

import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Teacher {

    public static final String HOST = System.getProperty("mqtt.host", "tcp://localhost:1883");

    public static String topic(String classId) {
        return "tp/abc360/signal/channel/" + classId + "/message";
    }

    public static void main(String[] a) throws Exception {
        String cls = a[0], tid = a[1], kind = a[2];
        MqttClient client = new MqttClient(HOST, "client_teacher_" + tid + "_" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        if (kind.equals("listen")) {
            client.subscribe(topic(cls), (t, m) -> System.out.println("heard: " + new String(m.getPayload(), StandardCharsets.UTF_8)));
            Thread.sleep(Long.parseLong(a[3]) * 1000);
        } else {
            String json = new Gson().toJson(message(cls, tid, kind, Arrays.copyOfRange(a, 3, a.length)));
            client.publish(topic(cls), new MqttMessage(json.getBytes(StandardCharsets.UTF_8)));
            System.out.println("sent: " + json);
        }
        client.disconnect();
        client.close();
    }

    static Map<String, Object> message(String cls, String tid, String kind, String[] a) {
        Map<String, Object> d = obj("classid", cls);
        int type;
        switch (kind) {
            case "enter": type = 103; d.put("userInfo", obj("name", a[0])); d.put("source", "1");
                d.put("compatibleData", "[{\"function\":685,\"supportType\":[\"pdf\",\"animation\"]}]"); break;
            case "chat": type = 1; d.put("type", "1"); d.put("content", a[0]); d.put("nickname", "Teacher"); break;
            case "line": type = 300; List<Integer> pts = new ArrayList<>();
                for (int i = 1; i < a.length; i++) {
                    String[] xy = a[i].split(",");
                    pts.add((Integer.parseInt(xy[1]) << 16) | Integer.parseInt(xy[0]));
                }
                d.put("objectdetail", new Gson().toJson(obj("version", 2, "element", obj("color", 0xFF0000FFL, "type", 1,
                        "isfill", 0, "size", 3, "page", Integer.parseInt(a[0]), "ptArray", pts, "owner", tid)))); break;
            case "text": type = 304; String[] xy = a[1].split(",");
                d.put("page", Integer.parseInt(a[0])); d.put("color", 0xFF0000FFL); d.put("fontFamily", "sans");
                d.put("fontSize", 300); d.put("text", a[2]); d.put("fontWeight", 400); d.put("fontStyle", 0);
                int p = (Integer.parseInt(xy[1]) << 16) | Integer.parseInt(xy[0]);
                d.put("rect", Arrays.asList(p, p, p, p)); break;
            case "page": type = 301; d.put("toPage", Integer.parseInt(a[0])); d.put("prePage", 0); break;
            case "erase": type = 303; d.put("toPage", Integer.parseInt(a[0])); break;
            case "undo": type = 305; d.put("page", Integer.parseInt(a[0])); break;
            case "control": type = 402; d.put("type", Integer.parseInt(a[0])); d.put("enabled", Integer.parseInt(a[1])); break;
            case "incentive": type = 403; d.put("type", Integer.parseInt(a[0])); d.put("score", 1); break;
            case "award": type = 405; d.put("awardid", Integer.parseInt(a[0])); d.put("tid", tid); break;
            case "mode": type = 410; d.put("type", Integer.parseInt(a[0])); break;
            case "countdown": type = 411; d.put("seconds", Integer.parseInt(a[0])); break;
            case "stopcountdown": type = 412; break;
            case "zoom": type = 413; d.put("isZoomIn", Integer.parseInt(a[0])); break;
            case "spotlight": type = 502; boolean on = !a[0].equals("off"); d.put("isOn", on);
                if (on) {
                    d.put("x", Float.parseFloat(a[0])); d.put("y", Float.parseFloat(a[1])); d.put("width", Float.parseFloat(a[2]));
                } break;
            case "material": type = 685; d.put("type", a[0]); break;
            case "video": type = 503; d.put("type", Integer.parseInt(a[0])); d.put("videoid", Integer.parseInt(a[1])); break;
            case "exit": type = 104; break;
            case "change": type = 107; d.put("classid", a[0]); break;
            case "cancel": type = 684; d.remove("classid"); d.put("class_id", cls); d.put("message", a[0]); break;
            default: throw new IllegalArgumentException("unknown message kind " + kind);
        }
        if (type == 402 || type == 403) {
            d.put("uid", "");
        }
        return obj("classId", cls, "type", type, "sender", tid, "userType", "0",
                "uuid", UUID.randomUUID().toString(), "data", d);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
