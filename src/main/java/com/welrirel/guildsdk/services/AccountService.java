/*
 * The single instance behind the SDK's account, payment and navigation flows. Each public request
 * method picks a JsonRequest subclass to handle the reply and a ParamSource for the form fields,
 * then calls post. The request is sent on a background thread, and its onResponse runs on the UI
 * thread. Every ParamSource gets appId and ext appended from appInfo, and the payment sources also
 * add the current session sid. All page changes go through navigate. Shared mutable state lives on
 * the instance (listener, appInfo, failCount, captchaPage) and in the static accountStore.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.welrirel.guildsdk.AppInfo;
import com.welrirel.guildsdk.DisplayConfig;
import com.welrirel.guildsdk.RequestCallback;
import com.welrirel.guildsdk.activity.ActivityHelper;
import com.welrirel.guildsdk.activity.ActivityTarget;
import com.welrirel.guildsdk.activity.CaptchaPage;
import com.welrirel.guildsdk.util.DrawableResolver;
import com.welrirel.guildsdk.util.Logger;
import com.yh.cs.sdk.activity.YhCallbackListener;
import com.yh.cs.sdk.common.YhSdkToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YhSDK's service: the requests to the account server (each a ParamSource posted by a JsonRequest),
 * the navigation between the ActivityTarget pages, the account store and the failed-login count.
 */
public class AccountService {
    /**
     * Created lazily by getInstance. The constructor is private, so this is the only instance.
     */
    private static AccountService instance = null;

    /** The saved accounts; set at init. */
    public static SessionStore accountStore;

    /** The game's listener for login, register and pay results. */
    public YhCallbackListener<String> listener;

    public final Logger logger = Logger.getInstance();

    /** Wrong-password logins since the last success; above 0 the login page asks for the captcha. */
    public int failCount = 0;

    public AppInfo appInfo;

    /** The captcha the login page shows while failCount is above 0. */
    public CaptchaPage captchaPage;

    private AccountService() {
    }

    /**
     * The first call creates the instance and later calls return that same one, so fields set on
     * it, such as listener, appInfo and failCount, are seen by every caller.
     */
    public static AccountService getInstance() {
        if (instance == null) {
            instance = new AccountService();
        }
        return instance;
    }

    /** The parameters of one request; the app's id and ext are added to each. */
    public abstract class ParamSource {
        public abstract List<Param> getParams();

        /**
         * Copies getParams into a new list before adding to it, so the subclass's own list is left
         * unchanged. With appInfo null, appId and ext are left out of the request entirely rather
         * than sent empty.
         */
        List<Param> getAllParams() {
            List<Param> params = new ArrayList<Param>(getParams());
            if (appInfo != null) {
                params.add(new Param("appId", appInfo.appId));
                params.add(new Param("ext", appInfo.ext));
            }
            return params;
        }
    }

    /**
     * One form field. JsonRequest.encode sends a null value as an empty string.
     */
    public class Param {
        final String name;
        final String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Lazily builds an AccountStore from the application context. Once it is set, later calls
     * return the same store whatever context they pass.
     */
    public SessionStore getAccountStore(Context context) {
        if (accountStore == null) {
            accountStore = new AccountStore(context.getApplicationContext());
        }
        return accountStore;
    }

    /**
     * Shows the target page with the extras. An SDK page that navigates is replaced by the new one,
     * so one SDK page is open at a time.
     */
    public void navigate(Activity activity, ActivityTarget target, Map<String, String> extras) {
        // The target is passed as its enum name under ActivityHelper.TARGET, and each extra as a
        // plain string extra. A null map adds nothing.
        Intent intent = new Intent(activity, ActivityHelper.class);
        intent.putExtra(ActivityHelper.TARGET, target.name());
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        activity.startActivity(intent);
        // Only ActivityHelper pages are finished. When the caller is the game's own activity, that
        // activity stays open.
        if (activity instanceof ActivityHelper) {
            activity.finish();
        }
    }

    /** Back from a page: to account login. */
    public void goBack(Activity activity) {
        navigate(activity, ActivityTarget.ACCOUNT_LOGIN_ACTIVITY, null);
    }

    /** Account login; after a wrong password the captcha must be passed first. */
    public void login(Activity activity, CharSequence account, CharSequence password) {
        // The captcha is required only after at least one wrong password. A wrong captcha
        // refreshes it, and no request is sent.
        if (failCount > 0 && !captchaPage.verify()) {
            YhSdkToast.getInstance().show(activity, DrawableResolver.getInstance().getString(activity, "login_captcha_error"));
            captchaPage.refresh();
            return;
        }
        // The account and password go to both the task and the params: as strings to the task and
        // as the original CharSequences to the params.
        new AccountLoginTask(this, activity, "login", account.toString(), password.toString())
                .post(new LoginParams(this, account, password));
    }

    /** Guest login: the server makes an account for the password. */
    public void speedLogin(Activity activity, CharSequence password) {
        new LoginRequest(this, activity, "speedLogin", password).post(new PasswordParams(this, password));
    }

    /**
     * Asks whether the typed account is taken: a taken one offers account login (type "m" for a phone
     * number, "u" for an account name).
     */
    public void checkAccount(Activity activity, String account, String password) {
        JsonRequest request;
        // Eleven digits starting with 1 count as a phone number. "13800000000" matches, while the
        // 10-digit "1380000000" or a name like "player1" goes to AccountConflictRequest.
        if (account.matches("^1[0-9]{10}$")) {
            request = new LoginConflictRequest(this, activity, "checkAccount", account, password);
        } else {
            request = new AccountConflictRequest(this, activity, "checkAccount", account, password);
        }
        // Both request kinds post the same params; only the handling of the reply differs.
        request.post(new LoginParamsBuilder(this, account, password));
    }

    /** Dials the customer-service line. */
    public void callService(Activity activity) {
        String tel = DrawableResolver.getInstance().getString(activity, "service_tel");
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public void submitGameInfo(Activity activity, final String userId, final String roleId, final String roleName,
            final String roleLevel, final String zoneId, final String zoneName, final String dataType) {
        // The reply's msg is only logged; nothing is shown and no callback is made. getString
        // throws if msg is missing, and JsonRequest turns that into a toast.
        new JsonRequest(activity, "submitGameInfo") {
            @Override
            protected void onResponse(JSONObject json) throws JSONException {
                logger.logDebug("提交角色信息：" + json.getString("msg"));
            }
        }.post(new ParamSource() {
            @Override
            public List<Param> getParams() {
                List<Param> params = new ArrayList<Param>();
                params.add(new Param("userId", userId));
                // This is read when the body is encoded, which happens synchronously inside post,
                // so the sid current at call time is the one sent.
                params.add(new Param("sid", DisplayConfig.session.sid));
                params.add(new Param("roleId", roleId));
                params.add(new Param("roleName", roleName));
                params.add(new Param("roleLevel", roleLevel));
                params.add(new Param("zoneId", zoneId));
                params.add(new Param("zoneName", zoneName));
                params.add(new Param("dataType", dataType));
                return params;
            }
        });
    }

    /** The player's coupons: the reply's msg goes to callback ("getAllMyCoupon", msg). */
    public void getAllMyCoupon(Activity activity, String uid, RequestCallback callback) {
        // LinkedHashMap keeps insertion order, so the fields are sent in the order they were put.
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("uid", uid);
        new CouponListTask(this, activity, "getAllMyCoupon", callback).post(payParams(fields));
    }

    /**
     * Creates the order's payment of one type: "aliPay", "unionPay", "wxPay" (the prepay id goes to
     * callback ("weixin", prepayId)) or "voucherPay" (a coupon that covers the whole amount).
     */
    public void pay(Activity activity, String payType, Map<String, String> order, RequestCallback callback) {
        JsonRequest request;
        if ("aliPay".equals(payType)) {
            request = new PayOrderCallback(this, activity, payType, new PayResultHandler(this, activity));
        } else if ("unionPay".equals(payType)) {
            // order must hold a numeric "amount". parseInt throws NumberFormatException on a
            // missing or non-numeric value, before any request is sent.
            request = new UnionPayTask(this, activity, payType, order.get("orderId"), order.get("uid"),
                    Integer.parseInt(order.get("amount")), order.get("productName"));
        } else if ("wxPay".equals(payType)) {
            request = new WeChatOrderTask(this, activity, payType, callback);
        } else {
            // Any payType other than the three named ones, "voucherPay" included, falls through to
            // VoucherPayTask.
            request = new VoucherPayTask(this, activity, payType);
        }
        // Every pay type posts the whole order map plus sid, and the pay type itself becomes the
        // request's url path.
        request.post(payParams(order));
    }

    /** Asks the server for the order's state after the client reported it paid. */
    public void payResult(Activity activity, Map<String, String> order) {
        new PayResultTask(this, activity, "payResult").post(payParams(order));
    }

    /**
     * Wraps a field map as a ParamSource. Each entry becomes a Param in the map's iteration order,
     * followed by sid, and then appId and ext from getAllParams. For example, {orderId=7} yields
     * orderId, sid, appId, ext.
     */
    private ParamSource payParams(final Map<String, String> fields) {
        return new ParamSource() {
            @Override
            public List<Param> getParams() {
                List<Param> params = new ArrayList<Param>();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    params.add(new Param(field.getKey(), field.getValue()));
                }
                params.add(new Param("sid", DisplayConfig.session.sid));
                return params;
            }
        };
    }

    // ---- phone register, account register, find password ----

    /**
     * The "next" of the phone register page: a number that already got its code (accountValid)
     * goes on to typing the code, any other is sent a code (the timer starts when it went out).
     */
    public void sendCode(Activity activity, Button button, CountDownTimer timer, EditText phoneEdit, boolean accountValid) {
        String mobile = phoneEdit.getText().toString();
        // A number that is already valid skips sending a code and reopens the phone register page,
        // with the number as the "phone" extra.
        if (accountValid) {
            Map<String, String> extras = new HashMap<String, String>();
            extras.put("phone", mobile);
            navigate(activity, ActivityTarget.PHONE_REGISTER_ACTIVITY, extras);
            return;
        }
        new RegisterVcodeRequest(this, activity, "sendRegisterCode", timer, phoneEdit, button,
                DrawableResolver.getInstance()).post(new MobileParams(this, mobile));
    }

    public void resendCode(Activity activity, String phone, CountDownTimer timer) {
        // Uses the same VcodeTimerRequest type as requestVcode but posts to "resendCode" and
        // passes the caller's timer instead of null.
        new VcodeTimerRequest(this, activity, "resendCode", timer).post(new PhoneParams(this, phone));
    }

    /** Registers the phone with its code; the game gets 300, then 0 with the sid. */
    public void registerPhone(Activity activity, String phone, String vcode, String password) {
        new RegisterRequest(this, activity, "register", phone, password)
                .post(new RegisterParams(this, phone, vcode, password));
    }

    /** Asks the server for a new uid and a free account name, then opens account register. */
    public void newAccount(Activity activity) {
        new AccountCheckCallback(this, activity, "newAccount").post(new EmptyParamsBuilder(this));
    }

    public void checkNewAccount(Activity activity, String uid, String account) {
        new AccountCheckTask(this, activity, "checkNewAccount", uid).post(new AccountParamsBuilder(this, account));
    }

    /** Names the uid's account and sets its password; the game gets 300, then 0 with the sid. */
    public void accountRegister(Activity activity, String uid, String account, String password) {
        // ChangeAccountParams takes uid, password and newAccount in that order, so the arguments
        // here are not in this method's parameter order.
        new RegisterCallback(this, activity, "accountRegister", account, password)
                .post(new ChangeAccountParams(this, uid, password, account));
    }

    public void findPwd(Activity activity, String account) {
        new FindPwdRequest(this, activity, "findPwd", account).post(new AccountParams(this, account));
    }

    public void findPwdByPhone(Activity activity, String areaCode, String mobile) {
        // The area code is saved first, so it tops the stored list even if the request then fails.
        getStore(activity).saveAreaCode(areaCode);
        new FindPwdPhoneRequest(this, activity, "findPwdPhone", mobile).post(new AreaMobileParams(this, areaCode, mobile));
    }

    /** resetType 1: a code to the phone, 2: a mail to the email; contract is the one chosen. */
    public void chooseResetType(Activity activity, String account, String contract, int resetType) {
        // The request gets contract and account, while the params get account and resetType;
        // contract is not passed to the params.
        new FindPwdVerifyRequest(this, activity, "findPwdType", contract, account)
                .post(new ResetTypeParams(this, account, resetType));
    }

    /** A new code to the phone; type 1 is for a password reset of the account sessionKey. */
    public void requestVcode(Activity activity, final String phone, final int type, final String sessionKey) {
        // The timer here is null, unlike in resendCode.
        new VcodeTimerRequest(this, activity, "sendCode", null).post(new ParamSource() {
            @Override
            public List<Param> getParams() {
                List<Param> params = new ArrayList<Param>();
                params.add(new Param("mobile", phone));
                params.add(new Param("type", String.valueOf(type)));
                params.add(new Param("account", sessionKey));
                return params;
            }
        });
    }

    /** Sets the new password of the account (or, with account null, of the phone's account). */
    public void resetPassword(Activity activity, String account, final String phone, String vcode, String password) {
        // Only the status "YHZHMM_007" counts as success; it opens the finish page with the phone
        // as contract. Any other status shows the server's msg. A non-null account selects the
        // account-based params, and a null one the phone-based ones.
        new JsonRequest(activity, "resetPwd") {
            @Override
            protected void onResponse(JSONObject json) throws JSONException {
                if ("YHZHMM_007".equals(json.getString("status"))) {
                    Map<String, String> extras = new HashMap<String, String>();
                    extras.put("contract", phone);
                    extras.put("findpwd_finish", "findpwd_phone_finish");
                    navigate(activity, ActivityTarget.FIND_PWD_FINISH_ACTIVITY, extras);
                } else {
                    YhSdkToast.getInstance().show(activity, json.getString("msg"));
                }
            }
        }.post(account != null ? new AccountResetParams(this, account, vcode, password)
                : new PhoneResetParams(this, phone, vcode, password));
    }

    /** The area codes used in find password. */
    public AreaCodeStore getStore(Context context) {
        // Returns a new AreaCodeStore on each call. All of them read and write the same
        // preferences, so changes are shared between them.
        return new AreaCodeStore(context.getApplicationContext());
    }

    public AreaCodeStore forContext(Context context) {
        return getStore(context);
    }

    /** A bottom-bar button's action: opens its page. */
    public void handleAction(Context context, ActivityTarget action, Map<String, String> extras) {
        // The context must be an Activity; any other kind makes the cast throw ClassCastException.
        navigate((Activity) context, action, extras);
    }
}
