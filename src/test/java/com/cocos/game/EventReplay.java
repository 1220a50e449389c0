package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.cocos.lib.JsbBridgeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: runs AppActivity under Robolectric, sends each script event of the file named by
 * -Devents (one a line: event name, a space, the payload) through the bridge as the engine would,
 * runs the main looper after each, and prints every event sent back to script.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReplay {

    @Test
    public void replay() throws Exception {
        JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();
        bridge.setScriptReceiver((event, payload) -> System.out.println(event + " " + payload));
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The battery state that a device always holds as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("events")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            bridge.dispatchEventToNative(space < 0 ? line : line.substring(0, space),
                    space < 0 ? "" : line.substring(space + 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
