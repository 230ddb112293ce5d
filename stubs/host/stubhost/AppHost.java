package stubhost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host (the device's system). It is the host's part and no more: it starts
 * the stub server, lets Robolectric create the Application named in the manifest, starts the launcher
 * (or the activity or VIEW link given with -Dhost.start, extras with -Dhost.extras=k=v,k=v), starts
 * each activity the app asks for, runs the main looper while the app's requests come back, then
 * prints the text the screen shows and writes target/screen.png.
 *
 * Run: mvn -q test -Dtest=stubhost.AppHost [-Dhost.start=...] (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    public static final int PORT = Integer.getInteger("host.port", 8765);
    public static StubServer server;
    /** The activities the host has started, the last one on top. */
    public static final List<Activity> stack = new ArrayList<>();
    /** Every intent the app has started (settle takes them in), activities and others alike. */
    public static final List<Intent> started = new ArrayList<>();

    /** Starts the stub server afresh from the seed file (null: the default seed), stopping the one before. */
    public static synchronized StubServer startServer(String seed) throws Exception {
        // The server of another Robolectric sandbox (another class loader) is stopped through a
        // JVM-wide Runnable, so that the port is free again.
        Object stop = System.getProperties().get("stubhost.server.stop");
        if (stop instanceof Runnable) ((Runnable) stop).run();
        stack.clear();
        started.clear();
        server = StubServer.start(PORT, seed);
        System.getProperties().put("stubhost.server.stop", (Runnable) server::stop);
        return server;
    }

    @Test
    public void run() throws Exception {
        startServer(System.getProperty("host.seed"));
        String start = System.getProperty("host.start", "com.symevex.x.activity.StartActivity");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        if (start.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start)).setClassName(app, "com.symevex.x.activity.StartActivity");
        } else {
            intent = new Intent().setClassName(app, start);
        }
        String extras = System.getProperty("host.extras", "");
        for (String kv : extras.split(",")) {
            int i = kv.indexOf('=');
            if (i > 0) intent.putExtra(kv.substring(0, i), kv.substring(i + 1));
        }
        launch(intent);
        settle(Integer.getInteger("host.seconds", 4));
        Activity top = top();
        System.out.println("=== " + top.getClass().getName());
        for (String line : screenText(top)) System.out.println(line);
        File png = new File("target/screen.png");
        writePng(top, png);
        System.out.println("=== screen written to " + png.getPath());
    }

    /** Creates, starts and resumes an activity for the intent, as the system does. */
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c.get());
        return c.get();
    }

    public static Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing() && !stack.get(i).isDestroyed()) return stack.get(i);
        }
        return stack.get(stack.size() - 1);
    }

    /**
     * Runs the main looper for the given seconds of app time, in small steps with real time between
     * them for the app's requests to come back, and starts every activity the app asks for.
     */
    public static void settle(int seconds) throws Exception {
        ShadowApplication sa = shadowOf(RuntimeEnvironment.getApplication());
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            // Robolectric hands out the most recent start first; they are started in the order asked.
            List<Intent> batch = new ArrayList<>();
            Intent next;
            while ((next = sa.getNextStartedActivity()) != null) batch.add(0, next);
            for (Intent i : batch) {
                started.add(i);
                if (i.getComponent() != null) launch(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles a second at a time until the condition holds, at most maxSeconds (slow machines). */
    public static void settleUntil(java.util.function.BooleanSupplier condition, int maxSeconds) throws Exception {
        for (int i = 0; i < maxSeconds && !condition.getAsBoolean(); i++) settle(1);
    }

    /** The texts of the visible text views on the screen, in layout order. */
    public static List<String> screenText(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static void writePng(Activity a, File file) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
