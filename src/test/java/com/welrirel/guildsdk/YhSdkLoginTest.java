/*
 * Tests the login page that YhSDK.login opens, with alice seeded on the StandInServer. It covers
 * field checks, the saved-accounts dropdown, the remember-password switch, the captcha after a
 * failed password, guest login by the speed button, dialogs for taken or frozen names, and the
 * support dial link. The game's login callback appends "login <code> <data>" to results, and
 * awaitResult hands back the data after the given prefix. The SessionStore from AccountService
 * shows what was kept locally.
 */
package com.welrirel.guildsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welrirel.guildsdk.activity.ActivityHelper;
import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.services.CaptchaGenerator;
import com.welrirel.guildsdk.services.SessionStore;
import com.welrirel.guildsdk.widget.SpeedButton;
import com.welrirel.guildsdk.widget.YhSdkButton;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YhSdkLoginTest extends RegisterPagesBase {
    @Before
    public void addAlice() {
        server.account.addAccount("alice", "secret1");
    }

    @Test
    public void accountLoginChecksFieldsThenLogsIn() throws Exception {
        Activity page = openLogin();
        List<EditText> fields = views(page, EditText.class);
        YhSdkButton login = views(page, YhSdkButton.class).get(0);
        fields.get(0).setText("");
        // An empty account fails the 4-12 length check, and "12345" (5 characters) fails the 6-12
        // password check. Both are answered at once, without a request.
        login.click(login);
        assertEquals("请输入4-12位账号", ShadowToast.getTextOfLatestToast());
        fields.get(0).setText("alice");
        fields.get(1).setText("12345");
        login.click(login);
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());
        fields.get(1).setText("secret1");
        // The laid-out text shows seven bullets for the seven characters of "secret1", so the
        // password field masks its input.
        assertEquals("•••••••", fields.get(1).getLayout().getText().toString());
        login.click(login);
        // The sid returned here is the key under which the server recorded alice's session.
        String sid = awaitResult("login 0 ");
        assertEquals("alice", server.account.sessions.get(sid));
        assertTrue(page.isFinishing());
        assertEquals("secret1", store().getCurrentAccount().getString("password"));
    }

    @Test
    public void savedAccountsDropdownPicksAndDeletesAndPasswordIsRemembered() throws Exception {
        // Two accounts are saved, with alice as the last name used, so the page opens pre-filled
        // with alice and her password.
        store().saveAccount(SessionStore.AccountType.account, "bob123", "pass22");
        store().saveAccount(SessionStore.AccountType.account, "alice", "secret1");
        store().saveAccountName("alice");
        Activity page = openLogin();
        List<EditText> fields = views(page, EditText.class);
        assertEquals("alice", fields.get(0).getText().toString());
        assertEquals("secret1", fields.get(1).getText().toString());

        findText(page, "▼").performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 is bob123: child 0 fills both fields from it, and child 1 deletes it, leaving one
        // saved account and an empty password field.
        RelativeLayout row = (RelativeLayout) list.getAdapter().getView(1, null, list);
        row.getChildAt(0).performClick();
        assertEquals("bob123", fields.get(0).getText().toString());
        assertEquals("pass22", fields.get(1).getText().toString());
        row.getChildAt(1).performClick();
        assertEquals(1, store().getAllAccounts().size());
        assertEquals("", fields.get(1).getText().toString());

        ((View) findText(page, "记住密码").getParent()).performClick();
        assertFalse(page.getSharedPreferences("yhsdk", Context.MODE_PRIVATE).getBoolean("remPwdKey", true));
        Activity again = openLogin();
        assertEquals("", views(again, EditText.class).get(1).getText().toString());
        type(again, 1, "secret1");
        YhSdkButton login = views(again, YhSdkButton.class).get(0);
        login.click(login);
        awaitResult("login 0 ");
        assertFalse(store().getCurrentAccount().has("password"));
    }

    @Test
    @Config(qualifiers = "w731dp-h411dp-land-xxhdpi")
    public void phoneRegisterLinkIsReachedOnALandscapePhoneUnderTheCaptcha() throws Exception {
        // A non-zero failCount set before opening makes the page lay out the captcha, as the next
        // test shows with three fields after one failure. The landscape qualifiers check that the
        // register link still opens PHONE_REGISTER_ACTIVITY in that layout.
        AccountService.getInstance().failCount = 1;
        Activity page = openPhoneRegister();
        assertEquals("PHONE_REGISTER_ACTIVITY", page.getIntent().getStringExtra(ActivityHelper.TARGET));
    }

    @Test
    public void wrongPasswordIsCountedAndTheCaptchaMustBePassed() throws Exception {
        Activity page = openLogin();
        List<EditText> fields = views(page, EditText.class);
        fields.get(0).setText("alice");
        fields.get(1).setText("wrong12");
        YhSdkButton first = views(page, YhSdkButton.class).get(0);
        first.click(first);
        // A wrong password raises failCount to 1, finishes this page and opens a new one that
        // keeps the typed password and adds a third field, the captcha.
        Activity captchaPage = next(page);
        assertEquals(1, AccountService.getInstance().failCount);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        fields = views(captchaPage, EditText.class);
        assertEquals(3, fields.size());
        assertEquals("wrong12", fields.get(1).getText().toString());
        fields.get(1).setText("secret1");
        YhSdkButton login = views(captchaPage, YhSdkButton.class).get(0);
        // "????" never matches the generated code, and the refusal toast is already there when
        // read.
        fields.get(2).setText("????");
        login.click(login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The private code is read from CaptchaGenerator by reflection; typing it in lower case is
        // accepted, so the comparison ignores case.
        Field code = CaptchaGenerator.class.getDeclaredField("code");
        code.setAccessible(true);
        fields.get(2).setText(((String) code.get(CaptchaGenerator.getInstance())).toLowerCase());
        login.click(login);
        awaitResult("login 0 ");
        // A successful login sets failCount back to 0.
        assertEquals(0, AccountService.getInstance().failCount);
    }

    @Test
    public void guestLoginMakesAnAccountForThePassword() throws Exception {
        Activity page = openLogin();
        // Only the password is filled in; the speed button makes a new account whose name starts
        // with "yk", keeps this password and sets DisplayConfig.loggedIn.
        views(page, EditText.class).get(1).setText("abc123");
        SpeedButton speed = views(page, SpeedButton.class).get(0);
        speed.click(speed);
        String sid = awaitResult("login 0 ");
        String account = server.account.sessions.get(sid);
        assertTrue(account.startsWith("yk"));
        assertEquals("abc123", store().getCurrentAccount().getString("password"));
        assertTrue(DisplayConfig.loggedIn);
    }

    @Test
    public void takenAccountsOfferLoginAndFrozenOnesAnswer203() throws Exception {
        // 13800000000 is an existing account, and 13900000000 is frozen.
        server.account.addAccount("13800000000", "secret1");
        server.account.frozen.add("13900000000");
        Activity page = openLogin();
        List<EditText> fields = views(page, EditText.class);
        SpeedButton speed = views(page, SpeedButton.class).get(0);
        fields.get(0).setText("13800000000");
        fields.get(1).setText("secret1");
        speed.click(speed);
        // For a name that already exists, the speed button shows a dialog instead of logging in.
        // No current account is set, and the saved entry holds no password.
        AlertDialog dialog = awaitDialog();
        assertNull(store().getCurrentAccount());
        assertFalse(store().getAllAccounts().get(0).has("password"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The positive button starts the next page with type "m" for this phone-style name, and
        // with type "u" for alice below; the username extra carries the name.
        assertEquals("m", intent.getStringExtra("type"));
        assertEquals("13800000000", intent.getStringExtra("username"));

        // Clears the last dialog so awaitDialog waits for the new one rather than returning the
        // old one.
        ShadowAlertDialog.reset();
        fields.get(0).setText("alice");
        speed.click(speed);
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("u", shadowOf(page).getNextStartedActivity().getStringExtra("type"));

        fields.get(0).setText("13900000000");
        speed.click(speed);
        // For a frozen account the game gets code 203, and the data is the message text.
        assertEquals("账号已冻结", awaitResult("login 203 "));
    }

    @Test
    public void serviceCallDials() {
        Activity page = openLogin();
        findText(page, "联系客服").performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:4000000000", intent.getDataString());
    }

    private Activity openLogin() {
        // The login call only starts an activity on the game. Robolectric does not launch it, so
        // the page is built from that intent by hand.
        YhSDK.getInstance().login(game, (code, data) -> results.add("login " + code + " " + data));
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityHelper.class, intent).setup().get();
    }

    private SessionStore store() {
        return AccountService.getInstance().getAccountStore(game);
    }

    /**
     * Polls up to 500 times, 10 ms apart, running the main looper before each check. It throws
     * AssertionError if no alert dialog appears.
     */
    private AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowAlertDialog.getLatestAlertDialog() != null) {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog");
    }
}
