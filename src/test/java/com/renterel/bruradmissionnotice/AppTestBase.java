/*
 * Base for the app's Robolectric tests. Before each test it starts the manifest's content
 * providers and makes sure an external Python stub server is serving the default data. It also
 * gives subclasses helpers to launch screens, open Home tabs, read views and wait for background
 * work. The server process, the data file it serves and a count of its requests are static, so one
 * server lives across tests until a test asks for other data or stops it. Waits drive the main
 * looper in small steps and poll a condition, since network replies arrive on other threads.
 */
package com.renterel.bruradmissionnotice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric as its host does: the manifest's providers are started, and the
 * stand-in admission server of stubs/ answers on the port that the pom points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set with -Dstub.port and passed on the server's command line. NoticeTest expects the default
     * value inside an attachment address.
     */
    private static final int PORT = Integer.getInteger("stub.port", 18765);
    /**
     * Counts the lines the server writes to stderr, one per answered request. It is never reset,
     * so tests compare against a value read before acting.
     */
    private static final AtomicInteger requests = new AtomicInteger();
    private static Process server;
    private static String serverData = "";

    static {
        // Kills a server still running when the test JVM exits, so no process is left holding the
        // port.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (server != null) {
                server.destroy();
            }
        }));
    }

    @Before
    public void startHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Acquiring and closing a client for each declared authority forces that provider to be
        // created before the test body runs.
        for (ProviderInfo provider : providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // Null selects the default data. A test that served another file or stopped the server
        // gets the default back here.
        serve(null);
    }

    /** Serves stubs/admission_data.json, or a data file of src/test/resources/stand-in. */
    static void serve(String dataFile) throws Exception {
        // A live server already serving the same file is kept. String.valueOf maps null to "null",
        // so the default data is tracked under that key.
        if (server != null && server.isAlive() && String.valueOf(dataFile).equals(serverData)) {
            return;
        }
        // The old process must be gone before the new one starts, because the new one binds the
        // same port.
        stopServer();
        List<String> command = new ArrayList<>(List.of("python3", "stubs/admission_server.py", "" + PORT));
        if (dataFile != null) {
            command.add("src/test/resources/stand-in/" + dataFile);
        }
        server = new ProcessBuilder(command).start();
        serverData = String.valueOf(dataFile);
        // Blocks until the server prints its first stdout line. A line starting with listening
        // means it accepts connections; null means the process exited first.
        String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue("stand-in did not start", ready != null && ready.startsWith("listening"));
        BufferedReader log = new BufferedReader(new InputStreamReader(server.getErrorStream()));
        // A daemon thread drains stderr and bumps the shared counter for each line. Its loop ends
        // when the process's stream closes.
        Thread counter = new Thread(() -> {
            try {
                while (log.readLine() != null) {
                    requests.incrementAndGet();
                }
            } catch (Exception ignored) {
            }
        });
        counter.setDaemon(true);
        counter.start();
    }

    static void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            // Waiting for the exit frees the port before serve starts another process. Clearing
            // the field makes the next serve call restart it.
            server.waitFor();
            server = null;
        }
    }

    /** Requests the stand-in has answered so far. */
    static int requests() {
        return requests.get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the looper for 20 ms of virtual time, then sleeps 10 ms of real time so
        // worker threads can finish. It gives up after 10 000 ms of real time, and the last assert
        // checks once more so a condition met at the deadline still passes.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts the manifest's launcher activity, as the host does. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Home, turned to the tab at position, and the view of its fragment of the given type. */
    static View tab(Class<? extends Fragment> type, int position) {
        // A new Home is built on each call, so the fragments come from a fresh pager.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idling lets the pager attach the page's fragment. Pages beside the current one may be
        // attached too, so the search matches by type, not position.
        idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the view once it shows. */
    static String shownText(View parent, int id) throws InterruptedException {
        TextView view = parent.findViewById(id);
        waitUntil(() -> view.getVisibility() == View.VISIBLE);
        return view.getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // The row must already be laid out; otherwise the lookup returns null and this line
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent nextStartedActivity() {
        // Pops the oldest started intent not yet taken, or returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
