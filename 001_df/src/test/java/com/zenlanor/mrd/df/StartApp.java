package com.zenlanor.mrd.df;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game's activity under Robolectric, then calls Payment.jniCall for each line
 * "func json" of the file that -Dcalls names, as the Unity scripts would. The log goes to
 * standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerNativeActivity> app =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        String calls = System.getProperty("calls");
        if (calls != null) {
            for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                String[] funcAndJson = line.split("\\s+", 2);
                Payment.jniCall(funcAndJson[0], funcAndJson.length > 1 ? funcAndJson[1] : "");
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        app.pause().stop().destroy();
    }
}
