/*
 * Drives registration from the phone-register page. It covers a phone number with an SMS code and
 * resend countdown, the refusal of a number that is already registered, and account registration
 * that suggests a free name. The game's callback results show "300 " first and then "0 <sid>", and
 * the sid is checked against the server's sessions.
 */
package com.welrirel.guildsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.welrirel.guildsdk.services.AccountService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YhSdkRegisterTest extends RegisterPagesBase {

    @Test
    public void phoneRegisterSendsACodeAndTheGameGetsTheLogin() throws Exception {
        Activity step1 = openPhoneRegister();
        // Seven digits fail the phone check on the page, so the toast is read with no waiting.
        type(step1, 0, "1370000");
        findText(step1, "下一步").performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(step1, 0, "13700000001");
        findText(step1, "下一步").performClick();
        awaitToast("验证码已发送");
        EditText phone = views(step1, EditText.class).get(0);
        // Once a code is sent, the phone field is locked and the countdown cannot be tapped until
        // it runs out.
        assertFalse(phone.isEnabled());
        assertFalse(countdown(step1).isClickable());

        findText(step1, "下一步").performClick();
        Activity step2 = next(step1);
        type(step2, 0, "000000");
        type(step2, 1, "abc123");
        assertEquals("••••••", views(step2, EditText.class).get(1).getLayout().getText().toString());
        findText(step2, "注册").performClick();
        awaitToast("验证码错误");
        String first = code("13700000001");
        // Moving the main looper's clock 60 seconds ahead ends the countdown, which turns into a
        // clickable 重新获取.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(findText(step2, "重新获取").isClickable());
        findText(step2, "重新获取").performClick();
        awaitToast("验证码已重新发送");
        assertNotEquals(first, code("13700000001"));
        assertFalse(countdown(step2).isClickable());
        type(step2, 0, code("13700000001"));
        findText(step2, "注册").performClick();
        String sid = awaitResult("0 ");
        // The game first gets 300 with empty data, then 0 with the sid, which the server records
        // under the phone number.
        assertEquals("[300 , 0 " + sid + "]", results.toString());
        assertEquals("13700000001", server.account.sessions.get(sid));
        assertTrue(step2.isFinishing());
    }

    @Test
    public void aRegisteredPhoneGetsNoCodeAndItsFieldBack() throws Exception {
        server.account.addAccount("13700000002", "abc123");
        Activity step1 = openPhoneRegister();
        type(step1, 0, "13700000002");
        findText(step1, "下一步").performClick();
        awaitToast("该手机号已注册，请直接登录");
        // The field is enabled again and the button keeps 获取验证码, because no code was issued for a
        // registered number.
        assertTrue(views(step1, EditText.class).get(0).isEnabled());
        assertEquals("获取验证码", findText(step1, "获取验证码").getText().toString());
        assertEquals(null, code("13700000002"));
    }

    @Test
    public void accountRegisterRecommendsAFreeNameForATakenOne() throws Exception {
        server.account.addAccount("alice", "secret1");
        Activity step1 = openPhoneRegister();
        findText(step1, "账号注册").performClick();
        Activity page = next(step1);
        // The account page opens with a suggested name starting with "yh".
        assertTrue(views(page, EditText.class).get(0).getText().toString().startsWith("yh"));
        type(page, 0, "alice");
        findText(page, "检查账号").performClick();
        // A taken name opens a further page pre-filled with the suggestion: alice is taken, so
        // alice1.
        page = next(page);
        assertEquals("您输入的账号已存在，系统推荐账号：alice1", ShadowToast.getTextOfLatestToast());
        assertEquals("alice1", views(page, EditText.class).get(0).getText().toString());
        findText(page, "注册").performClick();
        // The suggested name alone is not enough: an empty password fails the 6-12 check before
        // any request.
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());
        type(page, 1, "pass123");
        findText(page, "注册").performClick();
        String sid = awaitResult("0 ");
        assertEquals("300 ", results.get(0));
        assertEquals("alice1", server.account.sessions.get(sid));
        // The password typed at registration is kept with the saved account.
        assertEquals("pass123", AccountService.getInstance().getAccountStore(game).getAllAccounts().get(0).getString("password"));
    }
}
