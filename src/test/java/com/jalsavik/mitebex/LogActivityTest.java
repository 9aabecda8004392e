/*
 * Checks that LogActivity runs logcat, shows only the error lines of its output and keeps
 * refreshing them until the screen is destroyed. The test writes to the file named by the
 * LOGCAT_STANDIN_FILE environment variable, then appends to it. It uses run.waitFor both as a
 * bounded poll and, with an always-false condition, as a plain timed wait.
 */
package com.jalsavik.mitebex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The log viewer runs logcat: the build puts stubs/logcat first on the PATH and names its file (app/pom.xml). */
@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
    @Test
    public void theScreenShowsLogcatsErrorLinesAndRefreshesThemUntilItCloses() throws Exception {
        AppRun run = new AppRun();
        Path logcat = Paths.get(System.getenv("LOGCAT_STANDIN_FILE"));
        // One info line and one error line, so filtering can be checked.
        Files.write(logcat, "I/info( 1): not an error\nE/sendfile( 42): error1\n".getBytes(StandardCharsets.UTF_8));
        ActivityController<LogActivity> screen = Robolectric.buildActivity(LogActivity.class).setup();
        TextView log = screen.get().findViewById(R.id.log);
        // Exact equality proves the "I/" line was left out and the error line was kept whole.
        assertTrue(run.waitFor(() -> log.getText().toString().equals("E/sendfile( 42): error1\n"), 5000));
        append(logcat, "E/netbi( 43): second\n");
        // A line appended later showing up proves the screen reads logcat again rather than once.
        assertTrue(run.waitFor(() -> log.getText().toString().contains("second"), 5000));
        screen.pause().stop().destroy();
        run.waitFor(() -> false, 1500); // a pass begun before the close may still end
        append(logcat, "E/late( 44): after close\n");
        // A plain wait, long enough for a refresh to run if one still did.
        run.waitFor(() -> false, 2000);
        assertFalse(log.getText().toString().contains("after close"));
    }

    /**
     * APPEND keeps the earlier lines, as a growing log would.
     */
    private static void append(Path file, String line) throws Exception {
        Files.write(file, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
    }
}
