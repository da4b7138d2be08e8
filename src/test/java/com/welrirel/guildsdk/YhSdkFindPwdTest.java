/*
 * Walks the password-recovery pages against the StandInServer's account data, starting from the
 * 找回密码 link on the phone-register page. Before each test, account alice is seeded with a password,
 * a bound phone and a bound email. One test recovers by account name and tries the email reset
 * type and then the SMS type. The other recovers by phone number and uses the area-code dropdown
 * and the code resend. Each step checks both what the page shows and the state the server ends
 * with.
 */
package com.welrirel.guildsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.guildsdk.services.AccountService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YhSdkFindPwdTest extends RegisterPagesBase {

    /**
     * Binding both a phone and an email lets the reset-type page offer both ways, and the
     * assertions below quote these exact values.
     */
    @Before
    public void bindAlice() {
        server.account.addAccount("alice", "secret1");
        server.account.phones.put("alice", "13600000000");
        server.account.emails.put("alice", "a@x.com");
    }

    @Test
    public void byAccountTheResetTypeThenTheCodeSetsANewPassword() throws Exception {
        Activity step1 = openPhoneRegister();
        findText(step1, "找回密码").performClick();
        Activity page = next(step1);
        // An empty account field is refused before any request is made, so the toast is read at
        // once with no waiting.
        findText(page, "下一步").performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(page, 1, "nobody");
        findText(page, "下一步").performClick();
        // The answer for an unknown account comes back asynchronously as a dialog. This polls up
        // to 500 times, 10 ms apart (about 5 s), running the main looper each time. If no dialog
        // ever shows, getLatestDialog() stays null and the next assertion throws.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        type(page, 1, "alice");
        findText(page, "下一步").performClick();

        Activity types = next(page);
        // Radio 1 is the email type, as the mail text and mail record that follow show; radio 0,
        // checked later, leads to the code page instead.
        views(types, RadioButton.class).get(1).setChecked(true);
        findText(types, "下一步").performClick();
        Activity mailed = next(types);
        assertEquals("重置密码的邮件已发送至a@x.com，请查收", findText(mailed, "重置密码的邮件").getText().toString());
        // The server records each mail as address and account, so a one-entry list means the email
        // step sent exactly once.
        assertEquals("[a@x.com alice]", server.account.mails.toString());
        // The types page is still open, so the SMS type is chosen on it after the email branch has
        // run.
        views(types, RadioButton.class).get(0).setChecked(true);
        findText(types, "下一步").performClick();

        Activity vcode = next(types);
        // All zeros is expected to be refused; code() then supplies the code the server issued for
        // the bound phone.
        type(vcode, 0, "000000");
        type(vcode, 1, "newpw12");
        findText(vcode, "重置密码").performClick();
        awaitToast("验证码错误");
        type(vcode, 0, code("13600000000"));
        findText(vcode, "重置密码").performClick();
        Activity finish = next(vcode);
        // The finish text is located by its "136" phone prefix, then compared whole.
        assertEquals("13600000000的账号密码已重置，请用新密码登录", findText(finish, "136").getText().toString());
        assertEquals("newpw12", server.account.passwords.get("alice"));
    }

    @Test
    public void byPhoneWithAnAreaCodeFromTheUsedOnes() throws Exception {
        Activity page = openPhoneRegister();
        findText(page, "找回密码").performClick();
        page = next(page);
        // Choosing radio 1 switches the lookup to phone: the second field's hint changes, and
        // field 0 takes the area code.
        views(page, RadioButton.class).get(1).setChecked(true);
        EditText input = views(page, EditText.class).get(1);
        assertEquals("请输入绑定的手机号", input.getHint().toString());
        // The number is bound to alice, but with area code 852 it is not found, so the area code
        // is part of the lookup.
        type(page, 0, "852");
        type(page, 1, "13611111111");
        findText(page, "下一步").performClick();
        awaitToast("该手机号未绑定账号");

        findText(page, "▼").performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // In each row, child 0 picks the code and child 1 deletes it. Picking row 1 gives 86, and
        // deleting row 0 leaves only 86 in the store, so the two listed codes were the one just
        // tried and 86.
        assertEquals(2, list.getAdapter().getCount());
        RelativeLayout row = (RelativeLayout) list.getAdapter().getView(1, null, list);
        row.getChildAt(0).performClick();
        assertEquals("86", views(page, EditText.class).get(0).getText().toString());
        row = (RelativeLayout) list.getAdapter().getView(0, null, list);
        row.getChildAt(1).performClick();
        assertEquals("[{\"areaCode\":\"86\"}]", AccountService.getInstance().getStore(game).getAreaCodes().toString());

        type(page, 1, "13600000000");
        findText(page, "下一步").performClick();
        Activity vcode = next(page);
        // The first code is kept so the resend can be shown to issue a different one.
        String first = code("13600000000");
        TextView resend = countdown(vcode);
        resend.performClick();
        awaitToast("验证码已重新发送");
        assertTrue(!first.equals(code("13600000000")));
        type(vcode, 0, code("13600000000"));
        type(vcode, 1, "newpw34");
        findText(vcode, "重置密码").performClick();
        next(vcode);
        assertEquals("newpw34", server.account.passwords.get("alice"));
    }
}
