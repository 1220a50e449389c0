package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

public class SdkManagerTest extends AppHarness {

    /**
     * Parses the payload that received gives for the event; a payload that is not a JSON object,
     * or a later getString on a missing key, throws and so fails the test.
     */
    private JSONObject json(String event) throws Exception {
        return new JSONObject(received(event));
    }

    /** Installs an app that handles the intent. */
    private void installHandlerFor(Intent intent) {
        // Robolectric's package manager then answers queries for this exact intent with the fake
        // activity com.handler.Main, so code that resolves the intent before starting it finds a
        // target.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.handler";
        info.activityInfo.name = "com.handler.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private Intent startedIntent() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // next start, and null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loginSendsTheSignedInUser() throws Exception {
        login("alice");
        JSONObject user = json("SdkLoginBack");
        assertEquals("alice", user.getString("name"));
        assertEquals(36, user.getString("uid").length());
        // ext carries the channel setting FNChannel, expected as local, and errorMsg stays empty
        // on success.
        assertEquals("local", user.getString("ext"));
        assertEquals("", user.getString("errorMsg"));
    }

    @Test
    public void loginFailureAndCancelCarryTheirErrorCodes() throws Exception {
        send("login", "");
        signIn("");
        assertEquals("1", json("SdkLoginBack").getString("errorMsg"));
        assertEquals("account name is empty", json("SdkLoginBack").getString("ext"));
        send("login", "");
        // Cancel is a separate outcome: code 2 and no user name.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("2", json("SdkLoginBack").getString("errorMsg"));
        assertEquals("", json("SdkLoginBack").getString("name"));
    }

    @Test
    public void logoutGameSendsAnEmptyUser() throws Exception {
        login("alice");
        // After logoutGame no account is signed in, so bindTempAccount answers code 0 rather than
        // the 1 it gives while alice is signed in.
        send("logoutGame", "");
        assertEquals("", json("SdkLogoutBack").getString("name"));
        send("bindTempAccount", "");
        assertEquals(0, json("BindAccountBack").getInt("code"));
    }

    @Test
    public void switchUserSendsTheNewUserAsLogout() throws Exception {
        login("alice");
        // The new account from a switch is reported on the logout event, not on the login one.
        send("switchUser", "");
        signIn("bob");
        assertEquals("bob", json("SdkLogoutBack").getString("name"));
    }

    @Test
    public void bindTempAccountAnswersForTheSignedInAccount() throws Exception {
        login("alice");
        send("bindTempAccount", "");
        assertEquals(1, json("BindAccountBack").getInt("code"));
        assertEquals("account alice is bound", json("BindAccountBack").getString("msg"));
    }

    @Test
    public void progressLogsReachTheSdkWithEveryValue() {
        send("logLoginFinish", "{\"uid\":\"u1\"}");
        send("logSelectServer", "{\"roleLevel\":\"3\",\"userName\":\"al\",\"serverId\":\"s1\"}");
        send("logCreateRole", "{\"roleId\":\"r1\",\"roleName\":\"Al\",\"serverId\":\"s1\",\"serverName\":\"One\"}");
        send("logRoleLevel", "{\"roleLevel\":\"4\",\"serverId\":\"s1\"}");
        send("logEnterGame", "{\"roleId\":\"r1\",\"roleName\":\"Al\",\"roleLevel\":\"4\",\"serverId\":\"s1\",\"serverName\":\"One\"}");
        send("logRoleLoginLog", "{\"roleId\":\"r1\",\"roleName\":\"Al\"}");
        send("logGameEvent", "{\"eventName\":\"boss\",\"eventValue\":\"7\"}");
        send("hwLogEventApi", "{\"eventName\":\"tutorial\"}");
        assertEquals(Arrays.asList(
                "logLoginFinish uid=u1",
                "logSelectServer roleLevel=3 userName=al serverId=s1",
                "logCreateRole roleId=r1 roleName=Al serverId=s1 serverName=One",
                "logRoleLevel roleLevel=4 serverId=s1",
                "logEnterGame roleId=r1 roleName=Al roleLevel=4 serverId=s1 serverName=One",
                "hw_api_logRoleLoginLog {hw_param_log_roleId=r1, hw_param_log_roleName=Al}",
                "logGameEvent {event=boss, event_value=7}",
                "hw_api_logEventLog {hw_param_logEventName=tutorial}"), sdkLog());
    }

    @Test
    public void aMissingKeySendsNothing() {
        // Each payload lacks a key its handler needs (serverName, the whole object, orderId,
        // target, productId), and each must be dropped whole: no partial SDK call and no answer to
        // script.
        send("logCreateRole", "{\"roleId\":\"r1\",\"roleName\":\"Al\",\"serverId\":\"s1\"}");
        send("logEnterGame", "");
        send("noticePayFinish", "{\"money\":\"6\"}");
        send("translate", "{\"key\":\"k\",\"content\":\"hi\"}");
        send("GetCurrencyCode", "{}");
        assertEquals(0, sdkLog().size());
        assertEquals(0, toScript.size());
    }

    @Test
    public void exitGameEndsThroughTheSdkAfterItsDialog() {
        send("exitGame", "");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("exitGame", received("deleteAccountBack"));
    }

    @Test
    public void exitDialogCancelKeepsTheGameRunning() {
        send("exitGame", "");
        click(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the exit prompt must send no event at all.
        assertEquals(0, toScript.size());
    }

    @Test
    public void killGameEndsWithoutADialog() {
        send("killGame", "");
        assertEquals("exitGame", received("deleteAccountBack"));
        // killGame skips the exit prompt that exitGame needs.
        assertNull(dialog());
    }

    @Test
    public void payOrderGoesToBillingWhichAnswersUnpaid() {
        send("NativeToPay", "{\"productId\":\"gem6\",\"uid\":\"u1\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\","
                + "\"price\":\"6\",\"productCount\":\"1\",\"rate\":\"10\",\"coinName\":\"gem\",\"callbackInfo\":\"o1\","
                + "\"serverId\":\"s1\",\"roleName\":\"Al\",\"roleId\":\"r1\",\"level\":\"4\"}");
        assertEquals(Arrays.asList("pay productId=gem6 uid=u1 productName=Gems productDesc=60 gems price=6 "
                + "productCount=1 rate=10 coinName=gem callbackInfo=o1 serverId=s1 roleName=Al roleId=r1 level=4"), sdkLog());
        assertEquals(0, toScript.size());
    }

    @Test
    public void payWithANonNumericRateOpensNoPayment() {
        // The rate ten cannot be read as a number, so the order must stop before pay logs it.
        send("NativeToPay", "{\"productId\":\"gem6\",\"uid\":\"u1\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\","
                + "\"price\":\"6\",\"productCount\":\"1\",\"rate\":\"ten\",\"coinName\":\"gem\",\"callbackInfo\":\"o1\","
                + "\"serverId\":\"s1\",\"roleName\":\"Al\",\"roleId\":\"r1\",\"level\":\"4\"}");
        assertEquals(0, sdkLog().size());
    }

    @Test
    public void noticePayFinishLogsThePayment() {
        send("noticePayFinish", "{\"money\":\"6\",\"orderId\":\"o1\"}");
        // money and orderId go out as param_pay_money and param_pay_orderid of func_logPayFinish.
        assertEquals(Arrays.asList("func_logPayFinish {param_pay_money=6, param_pay_orderid=o1}"), sdkLog());
    }

    @Test
    public void getPlatformInfoSendsDeviceAndChannelValues() throws Exception {
        // ANDROID_ID is set first so that DeviceId has a known value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        send("getPlatformInfo", "");
        JSONObject info = json("getPlatformInfoBack");
        assertEquals("a1b2", info.getString("DeviceId"));
        assertEquals(Build.MODEL, info.getString("DeviceName"));
        assertEquals("local", info.getString("FNChannel"));
        assertEquals("2001", info.getString("fnpid"));
        assertEquals("local_test", info.getString("RawFNPTag"));
    }

    @Test
    public void getSystemLanguageSendsTheDeviceLanguage() {
        send("getSystemLanguage", "");
        // Robolectric's default locale is English, sent as its two-letter code.
        assertEquals("en", received("getSystemLanguageBack"));
    }

    @Test
    public void chineseOutsideTheMainlandIsSentAsTraditional() {
        Locale before = Locale.getDefault();
        // Chinese for Taiwan is sent as tc and mainland Chinese as zh. The finally block restores
        // the JVM-wide default locale so that later tests still see English.
        try {
            Locale.setDefault(Locale.TAIWAN);
            send("getSystemLanguage", "");
            assertEquals("tc", received("getSystemLanguageBack"));
            Locale.setDefault(Locale.CHINA);
            send("getSystemLanguage", "");
            assertEquals("zh", received("getSystemLanguageBack"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void getBatteryRateSendsThePercentage() {
        // The handler reads this sticky battery broadcast: level 45 of scale 50 gives 45 / 50 ×
        // 100 = 90, sent with two decimals as 90.00.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        send("GetBatteryRate", "");
        assertEquals("90.00", received("GetBatteryRateBack"));
    }

    @Test
    public void getCurrencyCodeSendsTheLocaleCurrency() {
        // Under Robolectric's default US locale the currency is USD; an empty productId must add
        // no second answer.
        send("GetCurrencyCode", "{\"productId\":\"gem6\"}");
        assertEquals("USD", received("SdkGetCurrencyCodeBack"));
        send("GetCurrencyCode", "{\"productId\":\"\"}");
        assertEquals(1, toScript.size());
    }

    @Test
    public void getCfgDataSendsTheSdkSettings() throws Exception {
        send("getCfgData", "");
        assertEquals("local", json("getCfgDataBack").getString("FNChannel"));
    }

    @Test
    public void getFirebaseTokenSendsTheToken() {
        send("GetFirebaseToken", "");
        assertEquals(36, received("GetFirebaseTokenBack").length());
    }

    @Test
    public void openURLViewsThePageWhereAnAppHandlesIt() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/news"));
        // No app handles links yet, so no activity may start; once a handler is installed, the
        // page opens with the URL as its data.
        send("openURL", "https://example.org/none");
        assertNull(startedIntent());
        installHandlerFor(view);
        send("openURL", "https://example.org/news");
        assertEquals(Uri.parse("https://example.org/news"), startedIntent().getData());
    }

    @Test
    public void storePraiseGuideOpensTheStorePage() {
        // The store page is a market link to the app's own package id.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cocos.game"));
        send("storePraiseGuide", "");
        assertNull(startedIntent());
        installHandlerFor(store);
        send("storePraiseGuide", "");
        assertEquals(store.getData(), startedIntent().getData());
    }

    @Test
    public void checkPermissionsAsksTheSdkForNotifications() {
        send("checkPermissions", "");
        // The first check runs without the notification permission and logs failed; after the
        // grant, the second logs sucess. The filter keeps only the fytest lines that contain a
        // double space, which these two result lines have.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        send("checkPermissions", "");
        assertEquals(Arrays.asList("@JAVA:bbbbbbbbbbbbbind POST_NOTIFICATIONS  failed",
                        "@JAVA:bbbbbbbbbbbbbind POST_NOTIFICATIONS  sucess"),
                ShadowLog.getLogsForTag("fytest").stream().map(l -> l.msg)
                        .filter(m -> m.contains("  ")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void openCustomerServicesPassesRoleAndServer() {
        // A storyNode that the script does not send goes out empty.
        send("openCustomerServices", "{\"roleId\":\"r1\",\"serverId\":\"s1\"}");
        assertEquals(Arrays.asList("hw_api_openCustomerServices {hw_param_roleId=r1, hw_param_serverId=s1, hw_param_storyNode=}"),
                sdkLog());
    }

    @Test
    public void fbShowLikeDialogOpensThePage() {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/like"));
        installHandlerFor(page);
        // The like dialog answers 1 and opens the page URL through the registered handler.
        send("fbShowLikeDialog", "{\"url\":\"https://example.org/like\"}");
        assertEquals("1", received("fbShowLikeDialogBack"));
        assertEquals(page.getData(), startedIntent().getData());
    }

    @Test
    public void fbShowShareDialogSharesAReadableImage() throws Exception {
        // A real three-byte temp file, so the handler finds a readable file; its path is then
        // shared to facebook_moments.
        File image = File.createTempFile("shot", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        send("fbShowShareDialog", new JSONObject().put("imagePath", image.getPath()).toString());
        assertEquals("1", received("fbShowShareDialogBack"));
        assertEquals(Arrays.asList("share " + image.getPath() + " to facebook_moments"), sdkLog());
    }

    @Test
    public void shareOfAnUnreadableImageFails() {
        // A path with no file behind it answers 0 and shares nothing.
        send("fbShowShareDialog", "{\"imagePath\":\"/no/such/shot.png\"}");
        assertEquals("0", received("fbShowShareDialogBack"));
    }

    @Test
    public void translateSendsTheResultWithItsKey() throws Exception {
        send("translate", "{\"key\":\"k1\",\"content\":\"hello\",\"target\":\"fr\"}");
        assertEquals("{\"code\":\"1\",\"key\":\"k1\",\"result\":\"[fr] hello\"}", received("SdkTranslateBack"));
    }

    @Test
    public void translateBatchEchoesTheKey() throws Exception {
        // content is a JSON array given as a string and is translated as one text, so the result
        // is the array text after [de].
        send("translateBatch", "{\"key\":\"b7\",\"content\":\"[\\\"a\\\",\\\"b\\\"]\",\"target\":\"de\"}");
        assertEquals("b7", json("SdkTranslateBatchBack").getString("key"));
        assertEquals("[de] [\"a\",\"b\"]", json("SdkTranslateBatchBack").getString("result"));
    }

    @Test
    public void selectedLanguageIsTheTargetWhereScriptGivesNone() throws Exception {
        // A target of NONE means the language chosen earlier with selectLanguage, here ja.
        send("selectLanguage", "ja");
        send("translate", "{\"key\":\"k1\",\"content\":\"hello\",\"target\":\"NONE\"}");
        assertEquals("[ja] hello", json("SdkTranslateBack").getString("result"));
    }

    @Test
    public void removeJSCallbackDropsOnlyRequestBtnColor() {
        // An array, so that the lambda can change the count.
        int[] calls = {0};
        bridge.addScriptEventListener("requestBtnColor", payload -> calls[0]++);
        // removeJSCallback drops every listener of requestBtnColor, including the one added here,
        // yet getAppVersion still answers, so other events keep their listeners.
        send("removeJSCallback", "");
        send("requestBtnColor", "");
        assertEquals(0, calls[0]);
        send("getAppVersion", "");
        assertNotNull(received("getAppVersionBack"));
    }
}
