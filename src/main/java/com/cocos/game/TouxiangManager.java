/*
 * Sets the player's avatar. takePhoto or selectSystemImg stores the payload's image type and
 * upload URL, then starts the camera or the picker. AppActivity hands the result to
 * onActivityResult, which decodes the image, compresses it to JPEG and uploads it on a new thread.
 * The two fields are shared between a request and its result. A second request made before the
 * first returns overwrites them, and both results then use the newer values.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The player's avatar: an image from the camera or the system picker is uploaded as JPEG to the
 * payload's uploadUrl, and the URL that the server answers goes to script through
 * SdkManager.UploadImgBack. A cancelled pick or a failed upload is only logged.
 */
public class TouxiangManager {

    public static TouxiangManager instance = new TouxiangManager();
    /**
     * These request codes let onActivityResult pick out its own results and tell the camera apart
     * from the picker.
     */
    public static final int REQUEST_TAKE_PHOTO = 1001;
    public static final int REQUEST_SELECT_IMAGE = 1002;
    private String imageType;
    private String uploadUrl;

    /** Payload {"imageType": ..., "uploadUrl": ...}. */
    public void takePhoto(String args) {
        // Nothing is started when the payload isn't JSON or lacks either key.
        if (readRequest(args)) {
            AppActivity.instance.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
        }
    }

    /** Payload {"imageType": ..., "uploadUrl": ...}. */
    public void selectSystemImg(String args) {
        if (readRequest(args)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            AppActivity.instance.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
        }
    }

    /**
     * When imageType is read but uploadUrl is missing, imageType stays overwritten even though
     * false is returned.
     */
    private boolean readRequest(String args) {
        try {
            JSONObject json = new JSONObject(args);
            imageType = json.getString("imageType");
            uploadUrl = json.getString("uploadUrl");
            return true;
        } catch (Exception e) {
            Log.i("fytest", "@JAVA: avatar request unreadable: " + e);
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to other users of AppActivity.onActivityResult
        // and are left untouched.
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_SELECT_IMAGE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            Log.i("fytest", "@JAVA: avatar pick cancelled");
            return;
        }
        // Copying the fields before the thread starts ties the upload to this request's values,
        // even if a new request changes the fields meanwhile.
        final String type = imageType;
        final String url = uploadUrl;
        new Thread(() -> {
            try {
                Bitmap bitmap;
                if (requestCode == REQUEST_TAKE_PHOTO) {
                    // ACTION_IMAGE_CAPTURE started without an output URI returns only a small
                    // thumbnail, as a Bitmap in the extra "data".
                    bitmap = data.getParcelableExtra("data");
                } else {
                    try (InputStream in = AppActivity.instance.getContentResolver().openInputStream(data.getData())) {
                        // decodeStream returns null for data it can't decode. The compress call
                        // below then throws, and the catch logs it.
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // Quality is 90 on a scale of 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                // UploadImgBack runs on this worker thread, not the main thread. It gets the URL
                // the server returned and the type that was requested.
                SdkManager.instance.UploadImgBack(upload(url, jpeg.toByteArray()), type);
            } catch (Exception e) {
                Log.i("fytest", "@JAVA: avatar upload failed: " + e);
            }
        }).start();
    }

    /** POSTs the JPEG and returns the response body, the stored image's URL. */
    private String upload(String url, byte[] jpeg) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "image/jpeg");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(jpeg);
            }
            // Integer division keeps only the status class. For example, 201 / 100 is 2 and
            // passes, while 302 / 100 is 3 and throws.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("upload answered " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int read; (read = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, read);
                }
                return body.toString(StandardCharsets.UTF_8.name()).trim();
            }
        } finally {
            // The finally block releases the connection on both success and failure.
            conn.disconnect();
        }
    }
}
