package com.ixneto.raunakgroupmanager;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backendstub.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: runs the backend stand-in, then the app under Robolectric as Android would
 * start it (the manifest's Application, then its launcher screen), and prints each screen it shows.
 * The lines of the file that the system property "steps" names act on the screen, one a line:
 * "type ID TEXT", "click ID", "tap TEXT", "swipe TEXT", "select ID TEXT", "back", "wait SECONDS".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) throws Exception {
        BackendServer server = Backend.start();
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        app.start(ActivitySplash.class);
        // Stops waiting when the splash has gone or shows a dialog, whichever comes first, since
        // an update prompt keeps the splash open.
        app.waitFor(() -> !(app.current() instanceof ActivitySplash) || app.shows("-- dialog"));
        System.out.print(app.describe());

        String steps = System.getProperty("steps", "");
        // Without the "steps" property only the first screen is printed.
        List<String> lines = steps.isEmpty() ? new ArrayList<String>() : Files.readAllLines(Paths.get(steps));
        for (String line : lines) {
            // Once the app has no screen left, the remaining steps have nothing to act on.
            if (app.current() == null) {
                break;
            }
            // "tap" and "swipe" keep the rest of the line as one text; others split into at most
            // three, so "type edtTitle Parking stickers" gives the text "Parking stickers".
            String[] words = line.trim().split(" ", line.startsWith("tap ") || line.startsWith("swipe ") ? 2 : 3);
            System.out.println("> " + line.trim());
            try {
                step(app, words);
            } catch (AssertionError e) {
                // A failed step prints only its first message line and the run goes on with the
                // next one.
                System.out.println("! " + e.getMessage().split("\n")[0]);
            }
            System.out.print(app.describe());
        }
    }

    private static void step(AppDriver app, String[] words) throws Exception {
        switch (words[0]) {
            case "type":
                app.type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "click":
                app.click(words[1]);
                break;
            case "tap":
                app.tap(words[1]);
                break;
            case "swipe":
                app.swipe(words[1]);
                break;
            case "select":
                app.select(words[1], words[2]);
                break;
            case "back":
                app.back();
                break;
            case "wait":
                // Seconds may be fractional: "wait 1.5" gives 1500 ms.
                long millis = (long) (Double.parseDouble(words[1]) * 1000);
                long end = System.currentTimeMillis() + millis;
                // Waits in real time so the app's background threads get that long too.
                app.waitFor(() -> System.currentTimeMillis() > end);
                // the app's own clock moves on too: its delayed work (time-outs, snackbars) comes due
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
                app.settle();
                break;
            default:
                // Unknown commands are skipped without a message.
                break;
        }
    }
}
