/*
 * Drives the account-cancel screen the way a user would. Each test signs in as alice, sends
 * deleteAccount and takes the screen from the dialog's content. Views are found by the ids the
 * assertions tie them to: 10001 is the title, 10003 the account line, 10005 the agreement box and
 * 10006 the protocol text. Buttons and the close icon are found by type. The main looper's clock
 * is advanced to run the 15-second countdown on Next. Whether the account is gone is checked
 * through a later bindTempAccount answer.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaren.base.plugin.base.utils.WebLoginDialog;
import com.welvaren.base.plugin.base.utils.ui.component.TextButton;
import com.welvaren.customui.universal.cancel.UniversalCancelUserView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** deleteAccount opens the account-cancel screen; its steps, as a user goes through them. */
public class CancelUserScreenTest extends AppHarness {
    /**
     * Both fields are set again before every test, by openScreen.
     */
    private Dialog dialog;
    private ViewGroup screen;

    @Before
    public void openScreen() {
        login("alice");
        send("deleteAccount", "");
        dialog = ShadowDialog.getLatestDialog();
        // The screen is the first child of the dialog's content frame.
        screen = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(screen instanceof UniversalCancelUserView);
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due within that span.
     */
    private void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private TextView text(int id) {
        return screen.findViewById(id);
    }

    private CheckBox agreement() {
        return screen.findViewById(10005);
    }

    /** The screen's buttons: next (later confirm), then cancel once it is there. */
    private List<TextButton> buttons() {
        List<TextButton> found = new ArrayList<>();
        // Buttons are direct children of the screen's first child, so their order here is their
        // order in the list.
        ViewGroup content = (ViewGroup) screen.getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextButton) {
                found.add((TextButton) content.getChildAt(i));
            }
        }
        return found;
    }

    private void press(View view) {
        view.performClick();
        idle();
    }

    /**
     * Counts as signed in when BindAccountBack answers with code 1.
     */
    private boolean stillSignedIn() throws Exception {
        send("bindTempAccount", "");
        return new JSONObject(received("BindAccountBack")).getInt("code") == 1;
    }

    @Test
    public void countdownAgreementNextAndConfirmDeleteTheAccount() throws Exception {
        assertEquals("Delete Account", text(10001).getText().toString());
        assertEquals("Next(15s)", buttons().get(0).getText().toString());
        // Waits one second past the 15 the label started with.
        wait(16);
        assertEquals("Next", buttons().get(0).getText().toString());
        press(agreement());
        // Next, with the countdown over and the agreement checked, leads to the second step and
        // shows the account line.
        press(buttons().get(0));
        assertEquals(View.VISIBLE, text(10003).getVisibility());
        assertEquals("Account: alice", text(10003).getText().toString());
        // The second step starts with the box cleared, so it must be checked again before
        // confirming.
        assertFalse(agreement().isChecked());
        press(agreement());
        press(buttons().get(0));
        // deleteAccountBack carrying exitGame is script's answer to a completed deletion.
        assertEquals("exitGame", received("deleteAccountBack"));
        assertFalse(dialog.isShowing());
        assertFalse(stillSignedIn());
    }

    @Test
    public void nextDoesNothingBeforeTheCountdownEnds() {
        press(agreement());
        // 10 of the 15 seconds pass, so the press comes too early, is ignored and leaves 5 on the
        // label.
        wait(10);
        press(buttons().get(0));
        assertEquals(View.GONE, text(10003).getVisibility());
        assertEquals("Next(5s)", buttons().get(0).getText().toString());
    }

    @Test
    public void nextWithoutAgreementShowsTheAgreementToastAndStays() {
        wait(16);
        press(buttons().get(0));
        assertEquals("Please read and agree to the <Account Deletion Agreement> first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, text(10003).getVisibility());
        press(agreement());
        press(buttons().get(0));
        // The first press moved on to the second step. This second press, made with the re-cleared
        // box, is refused with the conditions toast.
        press(buttons().get(0));
        assertEquals("Please confirm that the conditions above are met first", ShadowToast.getTextOfLatestToast());
        assertNull(received("deleteAccountBack"));
    }

    @Test
    public void closeAnswersWithoutDeleting() throws Exception {
        // Asserts that the close icon's image was found and set.
        assertNotNull(((ImageView) closeIcon()).getDrawable());
        press(closeIcon());
        assertFalse(dialog.isShowing());
        assertNull(received("deleteAccountBack"));
        assertTrue(stillSignedIn());
    }

    @Test
    public void cancelOnTheSecondStepAnswersWithoutDeleting() throws Exception {
        wait(16);
        press(agreement());
        press(buttons().get(0));
        // Cancel is the second button and appears only on the second step.
        press(buttons().get(1));
        assertFalse(dialog.isShowing());
        assertNull(received("deleteAccountBack"));
        assertTrue(stillSignedIn());
    }

    @Test
    public void protocolLinkOpensTheConfiguredPage() {
        Spanned protocol = (Spanned) text(10006).getText();
        // The span's onClick is called directly, which stands in for a tap on the link.
        protocol.getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(text(10006));
        Dialog web = ShadowDialog.getLatestDialog();
        assertTrue(web instanceof WebLoginDialog);
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost/cancel_user_protocol.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void screenFollowsTheSelectedLanguage() {
        // The first dialog is dismissed so that the reopened one is the latest.
        dialog.dismiss();
        send("selectLanguage", "tc");
        send("deleteAccount", "");
        screen = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The reopened screen takes its title from the table of the language just selected.
        assertEquals("註銷賬號", text(10001).getText().toString());
    }

    private View closeIcon() {
        ViewGroup content = (ViewGroup) screen.getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                return content.getChildAt(i);
            }
        }
        // Fails the test when the screen's first child holds no ImageView.
        throw new AssertionError("no close icon");
    }
}
