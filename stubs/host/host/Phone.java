// The host's part (a finger on a phone), not the app's: under Robolectric it starts the manifest's
// launcher, starts each screen that a screen starts, pops finished ones, runs the main thread, and
// lets a caller type, click and press back, then prints what the screen shows and saves it as PNG.
// It also keeps the phone's picture album (MediaStore's images: files in the external storage).
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public class Phone {

    public static final int MEDIA_MILLIS = 2000;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The services the app binds (serveBinding), which live on while bound. */
    private final Set<String> bound = new HashSet<>();
    private int serviceStarts;
    /** The latest request to another app (no component: camera, album, cropper), for answer(). */
    private Intent asked, askedShown;
    /** What the microphone hears next (16 kHz mono 16-bit PCM, then silence), and how much it has heard. */
    private volatile byte[] voice = new byte[0];
    private volatile int heard;
    /** The page each web view last finished loading. */
    private final Map<View, String> finishedPages = new HashMap<>();
    /** The phone's picture album (MediaStore's images), and how many of its pictures were printed. */
    private final Album album = Robolectric.setupContentProvider(Album.class, android.provider.MediaStore.AUTHORITY);
    private int albumSeen;
    /** The media players the app made, for the print of what plays. */
    private final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());

    public Phone() {
        // The screen draws a frame when the clock moves on, as a display does, not on every post.
        ShadowChoreographer.setPaused(true);
        // A new phone runs a new process: ButterKnife's click debounce starts open (its reset is a
        // post that an earlier test's looper may have dropped).
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Nor does it run an earlier phone's animations: nineoldandroids keeps them per thread, and their
        // next frame went with that phone's looper, so they would stall every new one.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        // The system's part in bindService for the services the app binds; their clients use the
        // running service's own binder.
        serveBinding("org.eclipse.paho.android.service.MqttService");
        serveBinding("com.liulishuo.filedownloader.services.FileDownloadService$SharedMainProcessService");
        // The phone's decoder plays any media it is given: a WAV as long as its header says, at least
        // MEDIA_MILLIS on the clock, and other media MEDIA_MILLIS.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(wavMillis(ReflectionHelpers.getField(source, "dataSource")), 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // As on a phone, the public folders (DCIM: the camera's) lie in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory("").toPath());
        // The microphone gives what say() speaks, in real time as a phone's does.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(1, size / 32)); // 32 bytes a millisecond
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = offset; i < offset + size; i++) {
                    data[i] = heard < voice.length ? voice[heard++] : 0;
                }
                return size;
            }
        });
    }

    /**
     * Holds a finger on the view while speaking the WAV (16-bit PCM; null: a second of silence)
     * into the microphone, and lifts it when all is said.
     */
    public void say(View v, File wav) throws IOException {
        byte[] pcm = new byte[32000];
        if (wav != null) {
            byte[] w = java.nio.file.Files.readAllBytes(wav.toPath());
            ByteBuffer b = ByteBuffer.wrap(w).order(ByteOrder.LITTLE_ENDIAN);
            int channels = b.getShort(22), rate = b.getInt(24), samples = b.getInt(40) / 2 / channels;
            pcm = new byte[(int) (samples * 16000L / rate) * 2];
            for (int i = 0; i < pcm.length / 2; i++) { // resampled to 16 kHz, first channel
                short sample = b.getShort(44 + (int) (i * (long) rate / 16000) * 2 * channels);
                pcm[2 * i] = (byte) sample;
                pcm[2 * i + 1] = (byte) (sample >> 8);
            }
        }
        heard = 0;
        voice = pcm;
        hold(v, MotionEvent.ACTION_DOWN);
        long end = System.currentTimeMillis() + 60000; // a microphone nobody records from
        while (heard < voice.length && System.currentTimeMillis() < end) {
            settle(20);
        }
        hold(v, MotionEvent.ACTION_UP);
        settle(500);
    }

    /** Answers the latest camera or cropper request as that app would: the picture goes to the asked output. */
    public void photo(File picture) throws IOException {
        android.net.Uri out = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream o = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath())
                : current().getContentResolver().openOutputStream(out)) {
            java.nio.file.Files.copy(picture.toPath(), o);
        }
        answer(Activity.RESULT_OK, null);
    }

    /** The length of a WAV (byte rate at 28, data size at 40 of its header), at least MEDIA_MILLIS. */
    private static int wavMillis(String path) {
        try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path.replaceFirst("^file://", ""))) {
            byte[] h = new byte[44];
            if (in.read(h) == 44 && new String(h, 0, 4, "US-ASCII").equals("RIFF")) {
                ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
                return (int) Math.max(MEDIA_MILLIS, b.getInt(40) * 1000L / b.getInt(28));
            }
        } catch (IOException e) {
            // not a readable file: the default length
        }
        return MEDIA_MILLIS;
    }

    private ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        if (!services.containsKey(name)) {
            try {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return services.get(name);
    }

    /** A binding to this service of the app gets the running service's binder. */
    private void serveBinding(String serviceClass) {
        bound.add(serviceClass);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), serviceClass);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), service(intent).get().onBind(intent));
    }

    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, found.get(0).activityInfo.name);
        start(main);
        return settle(500);
    }

    /** Starts a screen as its caller in the app would, and runs until it settles. */
    public Activity open(Intent intent) {
        start(intent);
        return settle(500);
    }

    /** The shown web page's script calls prompt(message) (WebView stand-in: no JS engine). */
    public void webPrompt(String message) {
        ((com.tencent.smtt.sdk.WebView) find("webView")).prompt(message);
        settle(300);
    }

    /** The shown web page answers the app's last script (evaluateJavascript) with VALUE, a JSON value such as null. */
    public void webAnswer(String value) {
        ((com.tencent.smtt.sdk.WebView) find("webView")).answer(value);
        settle(300);
    }

    /**
     * The shown web page's script calls the app's bridge object "android": METHOD(the picture FILE
     * as base64), with flags 0 for a second argument (shareImage(base64, flags)). Called on the main
     * thread here, where the phone's screens run.
     */
    public void webBridge(String method, File picture) throws Exception {
        android.webkit.WebView engine = (android.webkit.WebView) ((ViewGroup) find("webView")).getChildAt(0);
        Object bridge = shadowOf(engine).getJavascriptInterface("android");
        String base64 = android.util.Base64.encodeToString(java.nio.file.Files.readAllBytes(picture.toPath()), android.util.Base64.NO_WRAP);
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                m.invoke(bridge, m.getParameterCount() == 1 ? new Object[]{base64} : new Object[]{base64, 0});
            }
        }
        settle(300);
    }

    /** The phone's web engine finishes loading each page a web view was given (here no script runs in it). */
    public void finishPages(View v) {
        if (v instanceof android.webkit.WebView) {
            org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) v);
            String url = web.getLastLoadedUrl();
            if (url != null && web.getWebViewClient() != null && !url.equals(finishedPages.put(v, url))) {
                web.getWebViewClient().onPageFinished((android.webkit.WebView) v, url);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            finishPages(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Taps the link href on the shown web page. */
    public void webLink(String href) {
        ((com.tencent.smtt.sdk.WebView) find("webView")).clickLink(href);
        settle(300);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main thread and its clock for about the given time, following the screens that start and finish. */
    public Activity settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
        follow();
        return current();
    }

    public void click(String idName) {
        View v = find(idName);
        if (!v.isEnabled()) { // a disabled view takes no taps
            settle(300);
            return;
        }
        if (v.isClickable()) {
            v.performClick();
            settle(300);
        } else {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            settle(300);
            touch(find(idName));
        }
    }

    /** A finger's tap on the view: a touch down and up at its centre, sent through its window. */
    public void touch(View v) {
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** A finger's tap at (x, y) pixels inside the view. */
    public void touch(View v, float x, float y) {
        press(v, x, y, MotionEvent.ACTION_DOWN);
        press(v, x, y, MotionEvent.ACTION_UP);
        settle(300);
    }

    /** A finger put down at the first (x, y) pixels inside the view, moved through the others in small steps and lifted. */
    public void drag(View v, float... xy) {
        press(v, xy[0], xy[1], MotionEvent.ACTION_DOWN);
        for (int i = 2; i + 1 < xy.length; i += 2) {
            int steps = (int) Math.max(1, Math.hypot(xy[i] - xy[i - 2], xy[i + 1] - xy[i - 1]) / 20);
            for (int k = 1; k <= steps; k++) {
                settle(0);
                press(v, xy[i - 2] + (xy[i] - xy[i - 2]) * k / steps, xy[i - 1] + (xy[i + 1] - xy[i - 1]) * k / steps, MotionEvent.ACTION_MOVE);
            }
        }
        press(v, xy[xy.length - 2], xy[xy.length - 1], MotionEvent.ACTION_UP);
        settle(300);
    }

    /** A finger going down or up at the view's centre, sent to the view itself. */
    private static void hold(View v, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger going down or up at (x, y) pixels inside the view, sent through its window. */
    private void press(View v, float x, float y, int action) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    public void tapText(String text) {
        View v = textView(text);
        View shown = v;
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                // A row of a list: the list hears the tap, as a finger's would reach it.
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle(300);
                return;
            }
            v = (View) v.getParent();
        }
        if (v.isClickable()) {
            v.performClick();
            settle(300);
        } else {
            shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
            settle(300);
            touch(shown);
        }
    }

    /** The clickable view showing the text (the text itself or its nearest clickable parent). */
    public View findText(String text) {
        View v = textView(text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle(100);
    }

    /** The keyboard's action key on the field: the field's editor action (its imeOptions), as the keyboard sends it. */
    public void enter(String idName) {
        EditText field = (EditText) find(idName);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle(300);
    }

    public void back() {
        Dialog dialog = showingDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle(300);
    }

    /** Answers the screen's latest request to another app (camera, album, cropper) as that app would. */
    public void answer(int resultCode, Intent data) {
        shadowOf(current()).receiveResult(asked, resultCode, data);
        settle(300);
    }

    public View find(String idName) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = null;
        for (View root : roots()) {
            // Pages of a pager repeat ids: a finger reaches the one on screen.
            v = v != null || id == 0 ? v : first(root, view -> view.getId() == id, true);
            v = v != null || id == 0 ? v : first(root, view -> view.getId() == id, false);
            v = v != null || id == 0 ? v : root.findViewById(id);
        }
        if (v == null) {
            throw new IllegalStateException("no view with id " + idName + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    /**
     * What the screen shows: the activity, its visible texts, pictures and video views, a showing dialog's and popup's texts, the latest new toast,
     * the pictures newly saved to the album, a new request to another app (e.g. the installer's, with the package's file) and each medium
     * playing or paused (its file and position).
     */
    public String screen() {
        StringBuilder sb = new StringBuilder("screen: ").append(current().getClass().getSimpleName()).append('\n');
        texts(current().getWindow().getDecorView(), sb, "  ");
        Dialog dialog = showingDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), sb, "  ");
        }
        PopupWindow popup = popup();
        if (popup != null) {
            sb.append("popup:\n");
            texts(popup.getContentView().getRootView(), sb, "  ");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.size() > toastsSeen) {
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        toastsSeen = toasts.size();
        for (; albumSeen < album.saved.size(); albumSeen++) {
            File f = album.saved.get(albumSeen);
            sb.append("album: ").append(f.getName()).append(" (").append(f.length()).append(" bytes)\n");
        }
        if (asked != askedShown) {
            sb.append("asked another app: ").append(asked.getAction()).append(' ').append(asked.getData())
                    .append(asked.getType() == null ? "" : " " + asked.getType()).append('\n');
            askedShown = asked;
        }
        synchronized (players) {
            for (ShadowMediaPlayer p : players) {
                if (p.getState() == ShadowMediaPlayer.State.STARTED || p.getState() == ShadowMediaPlayer.State.PAUSED) {
                    String source = ReflectionHelpers.getField(p.getDataSource(), "dataSource");
                    int s = p.getCurrentPositionRaw() / 1000;
                    sb.append(String.format("media: %s %s at %02d:%02d\n", source.substring(source.lastIndexOf('/') + 1),
                            p.getState() == ShadowMediaPlayer.State.STARTED ? "playing" : "paused", s / 60, s % 60));
                }
            }
        }
        return sb.toString();
    }

    public void png(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        PopupWindow popup = popup(); // a showing popup window lies over the screen
        if (popup != null) {
            popup.getContentView().getRootView().draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The newest dialog still showing over the current screen (a newer one may have closed over it), or null. */
    private Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && screenOf(shown.get(i).getContext()) == current()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The screen a dialog's context belongs to (a dialog shows over its own screen only). */
    private static Context screenOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Where views are looked for, in order: a showing dialog, a showing popup window, the screen. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = showingDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = popup();
        if (popup != null) {
            roots.add(popup.getContentView().getRootView());
        }
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** The latest popup window while it shows, else null. */
    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        View v = popup.getContentView().getRootView();
        if (v.isLayoutRequested()) {
            // The display lays the window out over the screen, as the popups here fill it.
            int w = Resources.getSystem().getDisplayMetrics().widthPixels, h = Resources.getSystem().getDisplayMetrics().heightPixels;
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, w, h);
        }
        return popup;
    }

    private void start(Intent intent) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void follow() {
        // Services the app starts run as on a phone: created once, then each start is a command, which
        // the system hands to the main thread as a message behind those already there (a media event).
        // One that stopped itself and has no binding is ended, as the system does (its next start makes a new one).
        services.entrySet().removeIf(e -> {
            boolean ended = !bound.contains(e.getKey()) && shadowOf(e.getValue().get()).isStoppedBySelf();
            if (ended) {
                e.getValue().destroy();
            }
            return ended;
        });
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Service service = service(i).get();
            Intent command = i;
            int id = ++serviceStarts;
            new Handler(Looper.getMainLooper()).post(() -> service.onStartCommand(command, 0, id));
        }
        for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
            Activity top = current();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            asked = next != null ? next : asked;
            boolean popped = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> c = stack.remove(i);
                    if (i == stack.size()) {
                        c.pause();
                    }
                    c.stop().destroy();
                    popped = i == stack.size();
                    if (popped && i > 0) {
                        giveResult(stack.get(i - 1).get(), c);
                    }
                }
            }
            if (popped && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().start().resume();
                continue;
            }
            break;
        }
    }

    /** Hands a finished screen's result, if it set one, to the screen that started it for a result. */
    private static void giveResult(Activity to, ActivityController<? extends Activity> from) {
        int code = shadowOf(from.get()).getResultCode();
        Intent data = shadowOf(from.get()).getResultIntent();
        if (code != Activity.RESULT_CANCELED || data != null) {
            try {
                shadowOf(to).receiveResult(from.getIntent(), code, data);
            } catch (RuntimeException notStartedForResult) {
                // started with startActivity: nobody waits for its result
            }
        }
    }

    /** The text view showing the text (pages of a pager repeat texts: a finger reaches the one on screen). */
    private View textView(String text) {
        java.util.function.Predicate<View> shows = view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
        View v = null;
        for (View root : roots()) {
            v = v != null ? v : first(root, shows, true);
            v = v != null ? v : first(root, shows, false);
        }
        if (v == null) {
            throw new IllegalStateException("no view shows \"" + text + "\"");
        }
        return v;
    }

    /** The first shown view that matches; with onScreen, only one that lies on the screen. */
    private static View first(View v, java.util.function.Predicate<View> match, boolean onScreen) {
        if (!v.isShown()) {
            return null;
        }
        if (match.test(v) && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), match, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View v, StringBuilder sb, String indent) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof android.webkit.WebView) { // no JavaScript engine draws it: its page and the app's last script there
            String js = String.valueOf(shadowOf((android.webkit.WebView) v).getLastEvaluatedJavascript()).replace("\\", "");
            sb.append(indent).append("web page ").append(((android.webkit.WebView) v).getUrl())
                    .append(", last script: ").append(js.length() > 300 ? js.substring(0, 300) + "..." : js).append('\n');
        }
        if (v instanceof TextView) {
            CharSequence t = v instanceof EditText && ((EditText) v).getText().length() == 0 ? ((EditText) v).getHint() : ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                String id = v.getId() > 0 ? idName(v) : "";
                sb.append(indent).append(t.toString().replace('\n', ' ')).append(id.isEmpty() ? "" : "  [" + id + "]").append('\n');
            }
        }
        if (v instanceof com.tordezo.student.project.ui.view.ijkplayer.ijk.IjkVideoView) { // its picture comes from a player
            sb.append(indent).append("video  [").append(idName(v)).append("]\n");
        }
        if (v instanceof android.widget.ImageView && v.getContentDescription() != null && v.getId() > 0) {
            sb.append(indent).append("picture: ").append(v.getContentDescription()).append("  [").append(idName(v)).append("]\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb, indent);
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The phone's picture album (MediaStore's provider): a picture inserted is a file in the external storage's Pictures. */
    public static class Album extends android.content.ContentProvider {
        final List<File> saved = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
            saved.add(new File(dir, values.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg"));
            return android.net.Uri.withAppendedPath(uri, String.valueOf(saved.size()));
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            File f = saved.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            f.getParentFile().mkdirs();
            return android.os.ParcelFileDescriptor.open(f, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}
