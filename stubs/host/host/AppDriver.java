// The host's part, not the app's: boots the app under Robolectric from the manifest's launcher,
// runs the user steps listed in target/steps.txt (one a line: type ID TEXT, click ID, tap TEXT,
// touch ID X Y (dp inside the view), drag ID X1 Y1 X2 Y2 ... (a finger moved through those dp),
// back (on the last screen it closes the app, which ends the run), wait SECONDS, sms ID PHONE: types the last SMS code
// PHONE received; on a web page: prompt MESSAGE, link HREF, bridge METHOD FILE (the page calls
// the app's bridge with the picture as base64: saveToAlbum, shareImage), answer VALUE (the page's answer to
// the app's last script); teacher KIND ARGS: the teacher command
// on the class shown; say ID [WAV]: holds the view while the WAV (none: silence) is spoken into the
// microphone; photo FILE: the camera or cropper asked for gives that picture; allow NAME: the user
// grants the permission android.permission.NAME in the system settings), and after each
// prints the screen and writes target/screens/NN.png.
// Run by start.sh; the stand-in server runs in this process unless -Dserver.url names one.
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

    @Test
    public void run() throws Exception {
        StubServer server = null;
        if (System.getProperty("server.url") == null) {
            server = StubServer.start(0);
            System.setProperty("server.url", server.baseUrl());
        }
        if (System.getenv("TRTC_REMOTE_USERS") != null) {
            System.setProperty("trtc.remote.users", System.getenv("TRTC_REMOTE_USERS"));
        }
        if (System.getenv("APP_VERSION") != null) {
            System.setProperty("app.version", System.getenv("APP_VERSION"));
        }
        File stepsFile = new File("target/steps.txt");
        List<String> steps = stepsFile.exists() ? Files.readAllLines(stepsFile.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
        Phone phone = new Phone();
        phone.launch();
        phone.settle(1500);
        show(phone, 0, "start");
        int n = 0;
        for (String step : steps) {
            if (step.trim().isEmpty()) {
                continue;
            }
            String[] p = step.trim().split(" ", 3);
            switch (p[0]) {
                case "type":
                    phone.type(p[1], p.length > 2 ? p[2] : "");
                    break;
                case "click":
                    phone.click(p[1]);
                    break;
                case "enter":
                    phone.enter(p[1]);
                    break;
                case "touch": {
                    String[] xy = p[2].split(" ");
                    float density = phone.current().getResources().getDisplayMetrics().density;
                    phone.touch(phone.find(p[1]), Float.parseFloat(xy[0]) * density, Float.parseFloat(xy[1]) * density);
                    break;
                }
                case "drag": {
                    String[] xy = p[2].split(" ");
                    float[] px = new float[xy.length];
                    for (int i = 0; i < xy.length; i++) {
                        px[i] = Float.parseFloat(xy[i]) * phone.current().getResources().getDisplayMetrics().density;
                    }
                    phone.drag(phone.find(p[1]), px);
                    break;
                }
                case "tap":
                    phone.tapText(step.trim().substring(4));
                    break;
                case "prompt":
                    phone.webPrompt(step.trim().substring(7));
                    break;
                case "answer":
                    phone.webAnswer(step.trim().substring(7));
                    break;
                case "bridge":
                    phone.webBridge(p[1], new File(p[2]));
                    break;
                case "link":
                    phone.webLink(p[1]);
                    break;
                case "back":
                    phone.back();
                    break;
                case "sms":
                    phone.type(p[1], server == null ? "" : server.state().smsInbox.get(p[2]));
                    break;
                case "teacher":
                    // The teacher command on the class being shown: teacher KIND [ARGS...]; a text (of chat,
                    // cancel, and text's third argument) keeps its spaces, as the command's quoted argument does.
                    int words = p[1].equals("text") ? 4 : p[1].equals("chat") || p[1].equals("cancel") ? 2 : 0;
                    String[] t = (p[1] + (p.length > 2 ? " " + p[2] : "")).split(" ", words);
                    String[] args = new String[t.length + 2];
                    args[0] = com.tordezo.student.project.entity.ClassInfo.classId;
                    args[1] = com.tordezo.student.project.entity.ClassInfo.teacherId;
                    System.arraycopy(t, 0, args, 2, t.length);
                    Teacher.main(args);
                    break;
                case "say":
                    phone.say(phone.find(p[1]), p.length > 2 ? new File(p[2]) : null);
                    break;
                case "photo":
                    phone.photo(new File(p[1]));
                    break;
                case "allow":
                    org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                            .grantPermissions("android.permission." + p[1]);
                    break;
                case "wait":
                    phone.settle((long) (Double.parseDouble(p[1]) * 1000));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            if (phone.current() == null) { // the last screen closed, as a phone closes the app
                System.out.println("== step " + ++n + ": " + step.trim() + "\nthe app is closed");
                break;
            }
            phone.finishPages(phone.current().getWindow().getDecorView());
            phone.settle(1000);
            show(phone, ++n, step.trim());
        }
    }

    private static void show(Phone phone, int n, String step) throws Exception {
        File png = new File(String.format("target/screens/%02d.png", n));
        phone.png(png);
        System.out.println("== step " + n + ": " + step + "  (" + png + ")\n" + phone.screen());
    }
}
