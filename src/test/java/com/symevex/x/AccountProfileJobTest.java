/*
 * Robolectric tests for the logged-in account screens: the profile editor with nickname, intro,
 * avatar and phone binding, changing the password, the My tab's counts and menu, and logging out
 * from settings. They reuse AccountJobTest's helpers and its reset(), so each test starts with a
 * fresh stub server and empty preferences. Most tests log in by writing the saved keys directly
 * instead of going through the login screen. Started intents are read from the application's queue
 * with nextStarted().
 */
package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.x.activity.ChangPassWordActivity;
import com.symevex.x.activity.GDShareActivity;
import com.symevex.x.activity.InfoEditActivity;
import com.symevex.x.activity.InfoTXAlertActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.MainActivity;
import com.symevex.x.activity.MessageCenterActivity;
import com.symevex.x.activity.MyCollectionActivity;
import com.symevex.x.activity.MyDingYueActivity;
import com.symevex.x.activity.MyFollowActivity;
import com.symevex.x.activity.MyRecommendedActivity;
import com.symevex.x.activity.MyWDActivity;
import com.symevex.x.activity.MyWalletActivity;
import com.symevex.x.activity.SQRZActivity;
import com.symevex.x.activity.SettingActivity;
import com.symevex.x.activity.UserBindPhoneNumberActivity;
import com.symevex.x.activity.UserNCJJActivity;
import com.symevex.x.app.XApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubhost.AppHost;

import static com.symevex.x.AccountJobTest.click;
import static com.symevex.x.AccountJobTest.my;
import static com.symevex.x.AccountJobTest.openMy;
import static com.symevex.x.AccountJobTest.returnTo;
import static com.symevex.x.AccountJobTest.screen;
import static com.symevex.x.AccountJobTest.tap;
import static com.symevex.x.AccountJobTest.toast;
import static com.symevex.x.AccountJobTest.type;
import static com.symevex.x.AccountJobTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10–J12: change password, the profile editor, the My tab and logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileJobTest {
    @Before
    public void server() throws Exception {
        AccountJobTest.reset();
    }

    /** Logged in as 1001, as the login saves it; My tab › edit profile. */
    static Activity openInfoEdit() throws Exception {
        // Writes the same keys a real login saves, so the app treats the session as seeded user
        // 1001 with phone 13800000001 and password 123456.
        XApplication.saveKeyString("userid", "1001");
        XApplication.saveKeyString("username", "13800000001");
        MainActivity main = openMy();
        click(my(main), R.id.edit_info, 2);
        Activity info = AppHost.top();
        assertTrue(info instanceof InfoEditActivity);
        return info;
    }

    static Intent nextStarted() {
        // Takes the next intent off Robolectric's queue of started activities, in start order. It
        // returns null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void changePasswordFromTheProfileEditor() throws Exception {
        Activity info = openInfoEdit();
        click(info, R.id.info_edit_pass, 1);
        Activity cp = AppHost.top();
        assertTrue(cp instanceof ChangPassWordActivity);
        // The old password 123456 is the seeded one. The new password and its confirmation match,
        // so the button is enabled.
        type(cp, R.id.edit_user_pass, "123456");
        type(cp, R.id.edit_user_news_pass, "654321");
        type(cp, R.id.edit_user_news_q_pass, "654321");
        assertTrue(cp.findViewById(R.id.login_login).isEnabled());
        click(cp, R.id.login_login, 2);
        assertEquals("密码修改成功", toast());
        assertTrue(cp.isFinishing());
        // The server record now has the new password, and the change screen has finished.
        assertEquals("654321", user("13800000001").get("PASSWORD").getAsString());
    }

    @Test
    public void changePasswordChecksLengthsConfirmationAndTheOldPassword() throws Exception {
        Activity cp = openInfoEdit();
        click(cp, R.id.info_edit_pass, 1);
        cp = AppHost.top();
        // The first rule checked is the old password's length: five characters gives the
        // old-password message before the new password is looked at.
        type(cp, R.id.edit_user_pass, "12345");
        type(cp, R.id.edit_user_news_pass, "654321");
        type(cp, R.id.edit_user_news_q_pass, "654321");
        click(cp, R.id.login_login, 1);
        assertEquals("原密码长度为6~18位！", toast());
        type(cp, R.id.edit_user_pass, "000000");
        type(cp, R.id.edit_user_news_pass, "65432");
        type(cp, R.id.edit_user_news_q_pass, "65432");
        click(cp, R.id.login_login, 1);
        assertEquals("密码长度为6~18位！", toast());
        type(cp, R.id.edit_user_news_pass, "654321");
        type(cp, R.id.edit_user_news_q_pass, "654322");
        assertFalse(cp.findViewById(R.id.login_login).isEnabled());
        click(cp, R.id.login_login, 1);
        assertEquals("两次密码不一致！", toast());
        type(cp, R.id.edit_user_news_pass, "abcdef");
        // Differs only in letter case, and still counts as a mismatch with the button disabled.
        type(cp, R.id.edit_user_news_q_pass, "ABCDEF");
        assertFalse(cp.findViewById(R.id.login_login).isEnabled());
        click(cp, R.id.login_login, 1);
        assertEquals("两次密码不一致！", toast());
        type(cp, R.id.edit_user_news_pass, "654321");
        type(cp, R.id.edit_user_news_q_pass, "654321");
        click(cp, R.id.login_login, 2);
        // The server refuses the wrong old password. The screen stays open and the stored password
        // is unchanged.
        assertEquals("原密码错误", toast());
        assertFalse(cp.isFinishing());
        assertEquals("123456", user("13800000001").get("PASSWORD").getAsString());
    }

    @Test
    public void editNicknameAndIntroThenTheEditorShowsThem() throws Exception {
        Activity info = openInfoEdit();
        // The editor shows the seeded nickname, intro and phone number of user 1001.
        assertTrue(screen(info).containsAll(java.util.Arrays.asList("价值投资小白", "慢慢变富", "13800000001")));
        click(info, R.id.info_edit_nc, 1);
        Activity nc = AppHost.top();
        assertTrue(nc instanceof UserNCJJActivity);
        assertEquals("价值投资小白", ((TextView) nc.findViewById(R.id.user_nc_jj_edit)).getText().toString());
        type(nc, R.id.user_nc_jj_edit, "新昵称");
        // The header's right-hand button saves the text and closes the screen.
        click(nc, R.id.ico_right_sertch, 2);
        assertTrue(nc.isFinishing());
        // The result is handed back before the next tap, so info is the top activity again and can
        // start the intro editor.
        returnTo(info, nc);
        click(info, R.id.info_edit_jj, 1);
        Activity jj = AppHost.top();
        // The intro editor uses the same layout with the title 简介.
        assertTrue(screen(jj).contains("简介"));
        type(jj, R.id.user_nc_jj_edit, "长期持有");
        click(jj, R.id.ico_right_sertch, 2);
        returnTo(info, jj);
        AppHost.settle(2);
        // Only the nickname is checked on the server. The intro is checked through what the editor
        // shows after it reloads.
        assertEquals("新昵称", user("13800000001").get("NAME").getAsString());
        List<String> shown = screen(info);
        assertTrue(shown.toString(), shown.contains("新昵称") && shown.contains("长期持有"));
    }

    @Test
    public void profileEditorRefusesEmptyTextAndOffersAvatarSourcesAndPhoneBinding() throws Exception {
        Activity info = openInfoEdit();
        click(info, R.id.info_edit_nc, 1);
        Activity nc = AppHost.top();
        type(nc, R.id.user_nc_jj_edit, "");
        // Empty text is refused with a toast and the screen stays open. The intro editor, opened
        // next while this one is still on the stack, does the same.
        click(nc, R.id.ico_right_sertch, 1);
        assertEquals("请输入昵称！", toast());
        assertFalse(nc.isFinishing());
        click(info, R.id.info_edit_jj, 1);
        Activity jj = AppHost.top();
        type(jj, R.id.user_nc_jj_edit, "");
        click(jj, R.id.ico_right_sertch, 1);
        assertEquals("请输入简介！", toast());
        // avatar: album (802) opens the picker, camera (803) the camera, whose picture is shown
        click(info, R.id.info_edit_tx, 1);
        Activity alert = AppHost.top();
        assertTrue(alert instanceof InfoTXAlertActivity);
        tap(alert.findViewById(R.id.user_img_phone));
        // The choice reaches the editor only through returnTo. The editor then starts the album
        // picker, which becomes the next started intent.
        returnTo(info, alert);
        assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
        click(info, R.id.info_edit_tx, 1);
        alert = AppHost.top();
        tap(alert.findViewById(R.id.user_img_xj));
        returnTo(info, alert);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Stands in for the camera's answer: the bitmap goes back in the data extra with
        // RESULT_OK, and the editor must show that same bitmap in the avatar view.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.info_edit_tx)).getDrawable()).getBitmap());
        click(info, R.id.info_edit_phone, 1);
        assertTrue(AppHost.top() instanceof UserBindPhoneNumberActivity);
        // a WeChat account has no password to change
        XApplication.saveKeyint("third", 1);
        Activity wx = AppHost.launch(new Intent(info, InfoEditActivity.class));
        assertEquals(View.GONE, wx.findViewById(R.id.info_edit_pass).getVisibility());
    }

    @Test
    public void myTabLoggedOutOpensLoginAndLoggedInShowsUserCountsAndMenu() throws Exception {
        MainActivity main = openMy();
        View my = my(main);
        // With nobody logged in, the edit-profile entry is hidden and tapping the avatar opens the
        // login screen.
        assertEquals(View.GONE, my.findViewById(R.id.edit_info).getVisibility());
        click(my, R.id.item_gz_user_img, 1);
        assertTrue(AppHost.top() instanceof LoginActivity);
        XApplication.saveKeyString("userid", "1001");
        // A new MainActivity is opened after saving the id, so the My tab is built logged in.
        main = openMy();
        my = my(main);
        assertEquals("价值投资小白", ((TextView) my.findViewById(R.id.item_gz_user_name)).getText().toString());
        // The follow and question counts must equal the store's records for user 1001.
        assertEquals(AppHost.server.store.where("follows", "USERID", 1001).size() + "",
                ((TextView) my.findViewById(R.id.item_gz_user_intro)).getText().toString());
        assertEquals(AppHost.server.store.where("questions", "USERID", 1001).size() + "",
                ((TextView) my.findViewById(R.id.item_gz_abstract)).getText().toString());
        // A parallel array to opens: tapping ids[i] must start opens[i].
        int[] ids = {R.id.my_gz_linear, R.id.my_wd_linear, R.id.my_but_tj, R.id.my_but_dy, R.id.my_but_sc,
                R.id.my_but_qb, R.id.my_but_my_msg, R.id.my_but_set, R.id.my_but_rz, R.id.my_but_tjhy};
        Class<?>[] opens = {MyFollowActivity.class, MyWDActivity.class, MyRecommendedActivity.class,
                MyDingYueActivity.class, MyCollectionActivity.class, MyWalletActivity.class,
                MessageCenterActivity.class, SettingActivity.class, SQRZActivity.class, GDShareActivity.class};
        while (nextStarted() != null) ;
        for (int i = 0; i < ids.length; i++) {
            tap(my.findViewById(ids[i]));
            Intent started = nextStarted();
            assertEquals(opens[i].getName(), started.getComponent().getClassName());
            // Only the certification and invite entries must carry an http url extra.
            if (opens[i] == SQRZActivity.class || opens[i] == GDShareActivity.class) {
                assertTrue(started.getStringExtra("url").startsWith("http"));
            }
        }
    }

    @Test
    public void logOutFromSettingsBackToMyTab() throws Exception {
        XApplication.saveKeyString("userid", "1001");
        MainActivity main = openMy();
        click(my(main), R.id.my_but_set, 1);
        Activity set = AppHost.top();
        assertTrue(set instanceof SettingActivity);
        assertEquals(View.VISIBLE, set.findViewById(R.id.set_tc).getVisibility());
        // Logging out starts a new MainActivity. It opens on the My tab, the saved userid is
        // cleared and the edit-profile entry is hidden.
        click(set, R.id.set_tc, 2);
        Activity again = AppHost.top();
        assertTrue(again instanceof MainActivity && again != main);
        assertEquals("", XApplication.getKeyString("userid"));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.main_but_radio_my)).isChecked());
        assertEquals(View.GONE, my(again).findViewById(R.id.edit_info).getVisibility());
    }
}
