package com.cocos.game;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Process;
import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Voice messages for script's callFunByName: records the microphone to a file in the cache folder
 * and plays such files back. Calls of other function names are not its own and are ignored.
 */
public class VoiceManager {

    public static VoiceManager instance = new VoiceManager();
    private AppActivity _app;
    private MediaRecorder recorder;
    private String recordPath;

    private static JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();

    public void start(AppActivity app) {
        this._app = app;
    }

    public void callFunByName(String args) {
        try {
            JSONObject json = new JSONObject(args);
            switch (json.getString("funName")) {
                case "startRecord":
                    startRecord();
                    break;
                case "stopRecord":
                    stopRecord();
                    break;
                case "playVoice":
                    playVoice(json.getString("args"));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.i("fytest", "@JAVA: VoiceManager callFunByName failed: " + e);
        }
    }

    /**
     * Without RECORD_AUDIO granted it asks for it and records nothing this time.
     */
    public void startRecord() throws IOException {
        if (_app.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            _app.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return;
        }
        recordPath = new File(_app.getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(recordPath);
        recorder.prepare();
        recorder.start();
    }

    /**
     * Sends "stopRecordBack" with the recorded file's path. Without a recording it does nothing.
     */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        recorder.stop();
        recorder.release();
        recorder = null;
        jsbBridge.dispatchEventToScript("stopRecordBack", recordPath);
    }

    /**
     * Sends "playVoiceBack" with the path when playback has ended.
     */
    public void playVoice(final String path) throws IOException {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.setOnCompletionListener(mp -> {
            mp.release();
            jsbBridge.dispatchEventToScript("playVoiceBack", path);
        });
        player.prepare();
        player.start();
    }
}
