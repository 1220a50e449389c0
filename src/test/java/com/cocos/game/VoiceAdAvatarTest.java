/*
 * Tests voice recording and playback, rewarded ads and avatar uploads, each sent from the script
 * side through the harness. Voice and ad calls go through callFunByName with a funName and
 * optional args. takePhoto and selectSystemImg start a camera or picker activity whose result the
 * test delivers through Robolectric; the image then goes to a loopback HttpServer, and the answer
 * UploadImgBack names the URL that server returned. That answer is polled with awaitUpload rather
 * than read at once, and any server is stopped after each test.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** callFunByName for voice and ads, and the avatar upload of takePhoto and selectSystemImg. */
public class VoiceAdAvatarTest extends AppHarness {
    /**
     * Set only by tests that start an upload server; stopServer skips it when null.
     */
    private HttpServer server;
    /**
     * Written by the server's handler and read by the test, hence a thread-safe list; one line per
     * request: method, Content-Type and body size.
     */
    private final List<String> uploads = new CopyOnWriteArrayList<>();

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A loopback upload server that keeps each POST's type and size and answers a stored URL. */
    private String startUploadServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/upload", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            uploads.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.length);
            byte[] answer = ("http://localhost/avatars/" + uploads.size() + ".jpg").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/upload";
    }

    private String avatarRequest(String url) throws Exception {
        return new JSONObject().put("imageType", "head").put("uploadUrl", url).toString();
    }

    /**
     * Polls every 10 ms up to 500 times, about five seconds, and gives null if no answer came.
     */
    private String awaitUpload() throws Exception {
        for (int i = 0; i < 500 && received("UploadImgBack") == null; i++) {
            Thread.sleep(10);
        }
        return received("UploadImgBack");
    }

    /**
     * An 8×8 ARGB bitmap: small, but enough to compress and upload.
     */
    private Bitmap image() {
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void recordThenStopGivesTheRecordedFilePath() {
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        send("callFunByName", "{\"funName\":\"startRecord\"}");
        send("callFunByName", "{\"funName\":\"stopRecord\"}");
        String path = received("stopRecordBack");
        // The recording is a file in the cache folder with a voice_ prefix.
        assertTrue(path, path.startsWith(app.getCacheDir().getPath() + "/voice_"));
    }

    @Test
    public void recordWithoutPermissionAsksForItAndRecordsNothing() {
        send("callFunByName", "{\"funName\":\"startRecord\"}");
        // Without RECORD_AUDIO the game requests it and records nothing, so stopRecord has no path
        // to send.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
        send("callFunByName", "{\"funName\":\"stopRecord\"}");
        assertNull(received("stopRecordBack"));
    }

    @Test
    public void playVoiceAnswersWhenPlaybackEnds() throws Exception {
        String path = app.getCacheDir() + "/voice_1.aac";
        // MediaInfo(2000, 0) gives the fake player a 2000 ms clip with no preparation delay.
        // Idling the main looper for 3 s passes the end, and only then does playVoiceBack carry
        // the path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        send("callFunByName", new JSONObject().put("funName", "playVoice").put("args", path).toString());
        assertNull(received("playVoiceBack"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(path, received("playVoiceBack"));
    }

    @Test
    public void rewardedVideoAnswersWatchedAndClosed() {
        send("callFunByName", "{\"funName\":\"showRewardedVideo\",\"args\":\"\"}");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", received("showRewardedVideoBack"));
        send("callFunByName", "{\"funName\":\"showRewardedVideo\",\"args\":\"\"}");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("0", received("showRewardedVideoBack"));
    }

    @Test
    public void aFunctionOfNeitherManagerIsIgnored() {
        // dance belongs to neither the voice side nor the ad side, so nothing answers and no
        // dialog opens.
        send("callFunByName", "{\"funName\":\"dance\",\"args\":\"\"}");
        assertEquals(0, toScript.size());
        assertNull(dialog());
    }

    @Test
    public void photoFromTheCameraIsUploaded() throws Exception {
        send("takePhoto", avatarRequest(startUploadServer()));
        Intent camera = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries the bitmap in its data extra, and the upload sends it as JPEG.
        // The expected JSON has its slashes escaped the way Android's org.json writes them.
        shadowOf(app).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", image()));
        assertEquals("{\"url\":\"http:\\/\\/localhost\\/avatars\\/1.jpg\",\"imageType\":\"head\"}", awaitUpload());
        assertTrue(uploads.get(0), uploads.get(0).startsWith("POST image/jpeg "));
    }

    @Test
    public void pickedImageIsUploaded() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image().compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Robolectric's content resolver serves these PNG bytes for the picked content URI, so the
        // game can read the image it is given.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        send("selectSystemImg", avatarRequest(startUploadServer()));
        Intent picker = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(app).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("http://localhost/avatars/1.jpg", new JSONObject(awaitUpload()).getString("url"));
    }

    @Test
    public void aCancelledPickSendsNothing() throws Exception {
        send("selectSystemImg", avatarRequest(startUploadServer()));
        Intent picker = shadowOf(app).getNextStartedActivityForResult().intent;
        shadowOf(app).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // A short wait gives any upload time to arrive before the test checks that none did.
        Thread.sleep(200);
        assertEquals(0, uploads.size());
        assertEquals(0, toScript.size());
    }
}
