/*
 * Robolectric tests that drive the registration, password login, WeChat login and password-reset
 * screens with typed text and real clicks. They run against the AppHost stub server, then check
 * toasts, saved keys, the server's store and what the My tab shows. The static helpers are shared:
 * AccountProfileJobTest imports them, and reset() is what both classes run before each test. Every
 * flow starts from openLogin(), which records the MainActivity in main so that a finished
 * LoginActivity can later hand its result back to it through returnTo.
 */
package com.symevex.x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.symevex.x.activity.EditPassActivity;
import com.symevex.x.activity.ForgotPasswordActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.LoginAlert;
import com.symevex.x.activity.MainActivity;
import com.symevex.x.activity.RegisterTKActivity;
import com.symevex.x.activity.SetPassActivity;
import com.symevex.x.activity.TpYZMActivity;
import com.symevex.x.app.XApplication;
import com.symevex.x.fragment.MyFragment;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.List;

import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06–J09: register, password login, WeChat login, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    /**
     * Set by openLogin(). Tests that log in pass it to returnTo and read its My tab afterwards.
     */
    MainActivity main;

    @Before
    public void server() throws Exception {
        reset();
    }

    static void reset() throws Exception {
        // Starts a fresh stub server for each test. Seeded records, such as the user 13800000001
        // with password 123456, are therefore back in their first state even after a test has
        // changed them.
        AppHost.startServer(null);
        // Clears the static loading holder and any WeChat profile that an earlier test put on the
        // share API.
        XApplication.loading = null;
        UMShareAPI.wechatProfile = null;
        // xUtils keeps the first test's Application, and with it the app's preferences
        x.app().getSharedPreferences("app", Context.MODE_PRIVATE).edit().clear().commit();
        // EventBus is static: drop the subscribers of earlier tests' activities.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private, so reflection is needed. Setting it to null makes the next
        // EventBus.getDefault() build an empty bus.
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Launches Main and opens the My tab. */
    static MainActivity openMy() throws Exception {
        // The My tab is only selected after the first settle, so MainActivity has built its tab
        // fragments before the radio button is checked.
        MainActivity main = (MainActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.settle(1);
        ((RadioButton) main.findViewById(R.id.main_but_radio_my)).setChecked(true);
        // Gives the My fragment time to load before callers search for it with my().
        AppHost.settle(2);
        return main;
    }

    static View my(Activity main) {
        // Looks through the fragments that are live at this moment. If it is called before the tab
        // has been opened, it throws instead of returning null.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no My tab");
    }

    /**
     * When nobody is logged in, tapping the user name on the My tab opens the login screen.
     * AppHost.top() is then expected to be that LoginActivity.
     */
    LoginActivity openLogin() throws Exception {
        main = openMy();
        tap(my(main).findViewById(R.id.item_gz_user_name));
        AppHost.settle(1);
        return (LoginActivity) AppHost.top();
    }

    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    static void type(Activity a, int id, String s) {
        // Searches the whole window, so ids inside any of the activity's fragments are found as
        // well.
        type(a.getWindow().getDecorView(), id, s);
    }

    /** xUtils drops a click that comes within 300 ms of the one before, as a double tap. */
    static void tap(View v) throws Exception {
        // 310 ms is just over the 300 ms window, so every tap counts. This makes each tap cost at
        // least that long in wall time.
        Thread.sleep(310);
        v.performClick();
    }

    static void click(View root, int id, int seconds) throws Exception {
        // The number of seconds is passed on to AppHost.settle, so the server reply and any screen
        // it opens have arrived before the test checks anything.
        tap(root.findViewById(id));
        AppHost.settle(seconds);
    }

    static void click(Activity a, int id, int seconds) throws Exception {
        click(a.getWindow().getDecorView(), id, seconds);
    }

    static String toast() {
        // Returns only the most recent toast, so each check has to follow the click that should
        // raise it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands a finished activity's result to the one that started it, as the system does. */
    static void returnTo(Activity parent, Activity child) {
        // Uses the child's own intent as the request so that the parent matches the result to the
        // call it made. The child is then removed from AppHost's stack, which makes AppHost.top()
        // point at the parent again.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.stack.remove(child);
    }

    static String pref(String name) {
        // Returns the whole preference map as text, so tests check for an entry with contains, for
        // example "alias=1001".
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getAll().toString();
    }

    static JsonObject user(String mobile) {
        // Reads the user's record straight from the stub server's store, which shows what the app
        // actually sent.
        return AppHost.server.store.userByMobile(mobile);
    }

    static List<String> screen(Activity a) {
        return AppHost.screenText(a);
    }

    @Test
    public void registerWithSmsCodeThenMyTabLogsIn() throws Exception {
        LoginActivity login = openLogin();
        ((RadioButton) login.findViewById(R.id.login_tab_regist)).setChecked(true);
        AppHost.settle(1);
        // Index 1 is the registration tab. Index 0 is the password-login form.
        View reg = login.fragments.get(1).getView();
        type(reg, R.id.my_username, "13900000009");
        // On the registration form, my_wd_password is the send-code button. The code it gets is
        // kept in the server's smsCodes map under the phone number.
        click(reg, R.id.my_wd_password, 2);
        assertEquals("验证码已发送", toast());
        type(reg, R.id.my_password, AppHost.server.store.smsCodes.get("13900000009"));
        click(reg, R.id.login_login, 2);
        Activity set = AppHost.top();
        assertTrue(set instanceof SetPassActivity);
        // spaces around the password are trimmed for the server and for the automatic login alike
        type(set, R.id.my_username, " pass99 ");
        type(set, R.id.my_password, " pass99 ");
        // Saves the password and then logs in automatically, so the server record and the saved
        // userid are both checked afterwards.
        click(set, R.id.login_login, 3);
        assertEquals("pass99", user("13900000009").get("PASSWORD").getAsString());
        assertEquals(user("13900000009").get("ID").getAsString(), XApplication.getKeyString("userid"));
        // The new user's name on the My tab ends with the last four digits of the phone number.
        assertTrue(screen(main).contains("用户0009"));
    }

    @Test
    public void registerRejectsBadPhoneShortOrWrongCodeBadPasswordAndKnownPhone() throws Exception {
        LoginActivity login = openLogin();
        View reg = login.fragments.get(1).getView();
        // A 7-digit number leaves the send-code button disabled. performClick still reaches its
        // handler, which shows the phone error instead.
        type(reg, R.id.my_username, "1380000");
        assertFalse(reg.findViewById(R.id.my_wd_password).isEnabled());
        click(reg, R.id.my_wd_password, 1);
        assertEquals("请输入正确的手机号！", toast());
        type(reg, R.id.my_username, "13800000001");
        // Two characters are rejected on the client, before any request for a code is made.
        type(reg, R.id.my_password, "12");
        click(reg, R.id.login_login, 1);
        assertEquals("请输入正确的验证码！", toast());
        click(reg, R.id.my_wd_password, 2);
        // Here the code has the right length but does not match what the server sent, so the
        // server refuses it and the app stays on the login screen.
        type(reg, R.id.my_password, "0000");
        click(reg, R.id.login_login, 2);
        assertEquals("验证码错误", toast());
        assertTrue(AppHost.top() == login);
        click(reg, R.id.my_wd_password, 2);
        type(reg, R.id.my_password, AppHost.server.store.smsCodes.get("13800000001"));
        click(reg, R.id.login_login, 2);
        Activity set = AppHost.top();
        // Five characters are one short of the 6 to 18 range. The button is disabled, but a forced
        // click still shows the length message.
        type(set, R.id.my_username, "12345");
        type(set, R.id.my_password, "12345");
        assertFalse(set.findViewById(R.id.login_login).isEnabled());
        click(set, R.id.login_login, 1);
        assertEquals("请输入6~18位的密码！", toast());
        // the confirmation must match in letter case too
        type(set, R.id.my_username, "abcdef");
        // Differs from the first entry only in letter case, and still counts as a mismatch.
        type(set, R.id.my_password, "ABCDEF");
        assertFalse(set.findViewById(R.id.login_login).isEnabled());
        click(set, R.id.login_login, 1);
        assertEquals("两次密码输入不一致！", toast());
        type(set, R.id.my_username, "123456");
        type(set, R.id.my_password, "123457");
        click(set, R.id.login_login, 1);
        assertEquals("两次密码输入不一致！", toast());
        type(set, R.id.my_password, "123456");
        // The lengths and the confirmation now pass, but 13800000001 is a seeded user. The server
        // refuses the registration and the stored password stays 123456.
        click(set, R.id.login_login, 2);
        assertEquals("该手机号已注册", toast());
        assertEquals("123456", user("13800000001").get("PASSWORD").getAsString());
        // the terms links
        click(reg, R.id.register_syxy, 1);
        assertTrue(AppHost.top() instanceof RegisterTKActivity);
        assertEquals("可来用户服务协议", screen(AppHost.top()).get(0));
        click(reg, R.id.register_ystk, 1);
        assertTrue(screen(AppHost.top()).contains("《隐私条款》"));
    }

    @Test
    public void passwordLoginShowsTheUserOnMyTab() throws Exception {
        LoginActivity login = openLogin();
        View f = login.fragments.get(0).getView();
        type(f, R.id.my_username, "13800000001");
        type(f, R.id.my_password, "123456");
        // The seeded user 13800000001 with 123456 is user 1001. The login saves this id and also
        // writes it as an alias to the jpush_stand_in preferences.
        click(f, R.id.login_login, 2);
        assertEquals("1001", XApplication.getKeyString("userid"));
        assertTrue(pref("jpush_stand_in").contains("alias=1001"));
        // The login screen finishes with result code 200. The My tab only refreshes once returnTo
        // delivers that result to main.
        assertEquals(200, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        returnTo(main, login);
        AppHost.settle(2);
        List<String> shown = screen(main);
        assertTrue(shown.toString(), shown.contains("价值投资小白"));
        // The follow count shown must equal the number of follow records for user 1001 in the
        // store.
        assertTrue(shown.contains(AppHost.server.store.where("follows", "USERID", 1001).size() + ""));
        assertEquals(View.VISIBLE, my(main).findViewById(R.id.edit_info).getVisibility());
    }

    @Test
    public void wrongPasswordsAskForTheImageCodeThenLeadToTheAlert() throws Exception {
        LoginActivity login = openLogin();
        View f = login.fragments.get(0).getView();
        type(f, R.id.my_username, "13800000002");
        for (int i = 0; i < 3; i++) {
            type(f, R.id.my_password, "wrong" + i);
            click(f, R.id.login_login, 1);
            assertEquals("用户名或密码错误", toast());
        }
        click(f, R.id.login_login, 2);
        Activity yzm = AppHost.top();
        assertTrue(yzm instanceof TpYZMActivity);
        click(yzm, R.id.but_qr, 1);
        assertEquals("请输入图片验证码", toast());
        type(yzm, R.id.edit_yzm, "0000");
        click(yzm, R.id.but_qr, 1);
        assertEquals("验证码错误", toast());
        // The correct image code is read back from the app's saved key TPYZM.
        type(yzm, R.id.edit_yzm, XApplication.getKeyString("TPYZM"));
        // Typed on the login form while the image-code screen is open. Confirming the code logs in
        // with this form's current fields, so user 1002 is logged in with abc123.
        type(f, R.id.my_password, "abc123");
        click(yzm, R.id.but_qr, 2);
        assertTrue(yzm.isFinishing());
        assertEquals("1002", XApplication.getKeyString("userid"));
        assertTrue(login.isFinishing());
        // Logs out again before the second scenario, so that openLogin reaches the login screen.
        XApplication.saveKeyString("userid", "");
        // six wrong passwords: the alert, which leads to the forgotten-password screen
        AppHost.server.store.loginFailures.put("13800000001", 6);
        login = openLogin();
        f = login.fragments.get(0).getView();
        type(f, R.id.my_username, "13800000001");
        type(f, R.id.my_password, "123456");
        click(f, R.id.login_login, 2);
        Activity alert = AppHost.top();
        assertTrue(alert instanceof LoginAlert);
        click(alert, R.id.but_qx, 1);
        assertTrue(AppHost.top() instanceof ForgotPasswordActivity);
    }

    @Test
    public void wechatLoginThroughTheCallbackActivity() throws Exception {
        // The profile the WeChat authorization returns as a query string. Its code value is
        // expected to be saved under the wxCode key.
        UMShareAPI.wechatProfile = "code=wx-demo-code&nickname=demo";
        LoginActivity login = openLogin();
        click(login.fragments.get(0).getView(), R.id.login_wx, 3);
        assertEquals("wx-demo-code", XApplication.getKeyString(XApplication.wxCode));
        assertEquals("1003", XApplication.getKeyString("userid"));
        // third = 1 marks the session as a WeChat login. The profile editor later hides password
        // change for such sessions.
        assertEquals(1, XApplication.getKeyint("third"));
        assertEquals("登录成功", toast());
        assertEquals(200, shadowOf(login).getResultCode());
        returnTo(main, login);
        AppHost.settle(2);
        assertTrue(screen(main).contains("微信用户"));
    }

    @Test
    public void wechatLoginCancelledOrUnavailable() throws Exception {
        // errCode -2 is read as a cancelled authorization. A null profile, tried next, ends in a
        // toast starting with "失败：".
        UMShareAPI.wechatProfile = "errCode=-2";
        LoginActivity login = openLogin();
        click(login.fragments.get(0).getView(), R.id.login_wx, 2);
        assertEquals("取消了", toast());
        UMShareAPI.wechatProfile = null;
        click(login.fragments.get(0).getView(), R.id.login_wx, 2);
        assertTrue(toast().startsWith("失败："));
        assertEquals("", XApplication.getKeyString("userid"));
        // Neither outcome finishes the login screen or saves a user id.
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordResetsItBySmsCode() throws Exception {
        LoginActivity login = openLogin();
        // On the login form, my_wd_password is the forgot-password link. On the registration form
        // the same id is the send-code button.
        click(login.fragments.get(0).getView(), R.id.my_wd_password, 1);
        Activity fp = AppHost.top();
        assertTrue(fp instanceof ForgotPasswordActivity);
        type(fp, R.id.my_username, "13800000002");
        // Typing in the code field must not disable the send-code button of a valid phone.
        type(fp, R.id.my_password, "1234");
        // a code typed in does not lock the send-code button of a valid phone
        assertTrue(fp.findViewById(R.id.my_wd_password).isEnabled());
        click(fp, R.id.my_wd_password, 2);
        type(fp, R.id.my_password, "0000");
        // A wrong code is refused here before any move to EditPassActivity.
        click(fp, R.id.login_login, 2);
        assertEquals("请输入正确的验证码！", toast());
        type(fp, R.id.my_password, AppHost.server.store.smsCodes.get("13800000002"));
        click(fp, R.id.login_login, 2);
        Activity ep = AppHost.top();
        assertTrue(ep instanceof EditPassActivity);
        type(ep, R.id.my_username, "newpw1");
        type(ep, R.id.my_password, "newpw2");
        assertFalse(ep.findViewById(R.id.login_login).isEnabled());
        click(ep, R.id.login_login, 1);
        assertEquals("两次密码不一致！", toast());
        type(ep, R.id.my_password, "newpw1");
        // Once the two entries match, the server saves newpw1 for 13800000002.
        click(ep, R.id.login_login, 2);
        assertEquals("密码已重置", toast());
        assertEquals("newpw1", user("13800000002").get("PASSWORD").getAsString());
    }
}
