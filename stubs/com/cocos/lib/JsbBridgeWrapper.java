/*
 * Stand-in for the Cocos engine's script bridge (JsbBridgeWrapper). The engine's script runtime is
 * not part of this project: here the script side is a plain Java call (dispatchEventToNative) and a
 * receiver for the events sent to script.
 */
package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class JsbBridgeWrapper {

    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static final JsbBridgeWrapper INSTANCE = new JsbBridgeWrapper();
    private final Map<String, List<OnScriptEventListener>> listeners = new HashMap<>();
    private volatile BiConsumer<String, String> scriptReceiver;

    public static JsbBridgeWrapper getInstance() {
        return INSTANCE;
    }

    public synchronized void addScriptEventListener(String eventName, OnScriptEventListener listener) {
        listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
    }

    public synchronized void removeAllListenersForEvent(String eventName) {
        listeners.remove(eventName);
    }

    /** Native to script: hands the event to the script side's receiver. */
    public void dispatchEventToScript(String eventName, String arg) {
        Log.i("JsbBridgeWrapper", "to script: " + eventName + " " + arg);
        BiConsumer<String, String> receiver = scriptReceiver;
        if (receiver != null) {
            receiver.accept(eventName, arg);
        }
    }

    /** Script side: sends an event from script to native, running that event's listeners. */
    public void dispatchEventToNative(String eventName, String arg) {
        List<OnScriptEventListener> targets;
        synchronized (this) {
            targets = new ArrayList<>(listeners.getOrDefault(eventName, Collections.emptyList()));
        }
        for (OnScriptEventListener listener : targets) {
            listener.onScriptEvent(arg);
        }
    }

    /** Script side: where the events sent to script arrive (event name, payload). */
    public void setScriptReceiver(BiConsumer<String, String> receiver) {
        scriptReceiver = receiver;
    }
}
