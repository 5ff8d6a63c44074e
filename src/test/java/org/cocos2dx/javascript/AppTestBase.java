/*
 * Launches a fresh AppActivity for each test. AsyncTask work is routed to a paused executor, so
 * background tasks wait until finishTasks releases them. The helpers read what the other classes
 * logged through Android's Log, which Robolectric's ShadowLog records per tag, so every assertion
 * is about logged lines or printed output.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Launches AppActivity as Android does, with its background tasks held until finishTasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final PausedExecutorService background = new PausedExecutorService();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        // Must come before the launch, so tasks started in onCreate land in the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** Lets the background tasks and the main looper finish. */
    protected void finishTasks() {
        // Loops because a result posted to the main looper can queue another background task; it
        // stops only after a pass leaves the executor empty.
        do {
            background.runAll();
            shadowOf(getMainLooper()).idle();
        } while (background.hasQueuedTasks());
    }

    /** What a stand-in has logged under its tag, a line each. */
    protected static List<String> sent(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.add(item.msg);
        return lines;
    }

    /** The lines of JS that the game has been handed. */
    protected static List<String> gameCalls() {
        // Each line evaluated through the bridge is logged under its class name, so this lists the
        // game calls in order.
        return sent("Cocos2dxJavascriptJavaBridge");
    }

    protected static void assertSent(String tag, String... parts) {
        for (String line : sent(tag)) {
            // A line passes when it contains every part, in any order; the first such line ends
            // the check.
            if (Arrays.stream(parts).allMatch(line::contains))
                return;
        }
        fail(tag + " was sent no " + Arrays.toString(parts) + " in " + sent(tag));
    }

    protected static String printed(Runnable task) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush keeps nothing buffered when the stream is swapped back.
        System.setOut(new PrintStream(buffer, true));
        try {
            task.run();
        } finally {
            // Restored in finally, so a task that throws does not leave System.out captured for
            // later tests.
            System.setOut(out);
        }
        return buffer.toString();
    }
}
