/*
 * Money tests open the wallet, recharge, tip and pay screens as user 1001 against the stub server
 * and tap through them with click, which settles once after each tap. They then check the latest
 * toast, whether the screen is finishing, and the server store: a user's BALANCE and the newest
 * orders or payments row. User 1001 starts at 100 and user 1002 at 5, so 1002 can pay neither a
 * tip of 29 nor 9.9. A WeChat order stays unpaid until WXPayEntryActivity is launched with errCode
 * 0.
 */
package com.symevex.x;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.symevex.x.activity.ChongZhiActivity;
import com.symevex.x.activity.ChongZhiQTActivity;
import com.symevex.x.activity.DaShangActivity;
import com.symevex.x.activity.FFActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.MyWalletActivity;
import com.symevex.x.app.XApplication;
import com.symevex.x.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33 wallet and recharge, J34 tip an author, J35 pay for content. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobTest {
    /**
     * Tests that need another user, or none, overwrite userid after this.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startServer(null);
        XApplication.loading = null;
        XApplication.saveKeyString("userid", "1001");
    }

    /**
     * extras are key, value pairs: open(cls, "CELEID", "1") puts CELEID=1 on the intent as a
     * string. An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Activity open(Class<?> cls, String... extras) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        Activity a = AppHost.launch(i);
        AppHost.settle(1);
        return a;
    }

    /**
     * Reads the server's stored BALANCE for the user, not what the screen shows.
     */
    private static double balance(int userid) {
        return AppHost.server.store.byId("users", userid).get("BALANCE").getAsDouble();
    }

    private static List<JsonObject> rows(String kind) {
        return AppHost.server.store.all(kind);
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        AppHost.settle(1);
    }

    /**
     * Confirming 59 creates an order of MONEY 59 and TYPE 5 but leaves the balance at 100 and the
     * recharge screen open. Only the errCode 0 callback closes it, with result 200.
     */
    @Test
    public void walletShowsBalanceAndRechargeOrdersStayUnpaidUntilWeChatReportsPaid() throws Exception {
        Activity wallet = open(MyWalletActivity.class);
        assertEquals("100.00", ((TextView) wallet.findViewById(R.id.wallet)).getText().toString());
        click(wallet, R.id.my_wallet_chongzhi);
        Activity cz = AppHost.top();
        assertTrue(cz instanceof ChongZhiActivity);
        click(cz, R.id.chongzhi_radio_59);
        click(cz, R.id.bt_corfirm);
        // The newest order is the last row of the orders list, so each check reads index size() -
        // 1.
        JsonObject order = rows("orders").get(rows("orders").size() - 1);
        assertEquals(59.0, order.get("MONEY").getAsDouble(), 0.001);
        assertEquals("5", order.get("TYPE").getAsString());
        assertEquals("微信支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cz.isFinishing());
        assertEquals(100.0, balance(1001), 0.001);

        // a paid result from WeChat: its callback screen sends the broadcast and the recharge closes
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("errCode", 0));
        AppHost.settle(1);
        assertTrue(cz.isFinishing());
        assertEquals(200, shadowOf(cz).getResultCode());
        // The test raises the stored balance itself, then delivers result 200 to the wallet, which
        // reloads and shows 159.00.
        AppHost.server.store.byId("users", 1001).addProperty("BALANCE", 159.0);
        shadowOf(wallet).receiveResult(new Intent(wallet, ChongZhiActivity.class), 200, null);
        AppHost.settle(1);
        assertEquals("159.00", ((TextView) wallet.findViewById(R.id.wallet)).getText().toString());
    }

    /**
     * Empty, 0 and 501 are each refused with the screen kept open. 50 closes it, relabels the
     * custom button 50元, and the next confirm orders 50.
     */
    @Test
    public void customRechargeAmountIsCheckedAndUsed() throws Exception {
        Activity cz = open(ChongZhiActivity.class);
        click(cz, R.id.chongzhi_radio_0);
        Activity qt = AppHost.top();
        assertTrue(qt instanceof ChongZhiQTActivity);
        EditText je = qt.findViewById(R.id.edit_je);
        click(qt, R.id.je_but_qd);
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        je.setText("0");
        assertEquals("", je.getText().toString());
        je.setText("501");
        click(qt, R.id.je_but_qd);
        assertEquals("金额不能大于500", ShadowToast.getTextOfLatestToast());
        assertFalse(qt.isFinishing());
        // the field takes whole yuan only: a typed decimal point is dropped
        je.setText("");
        // Committing through the input connection behaves like typing, so the decimal point is
        // filtered out and 12.5 becomes 125.
        je.onCreateInputConnection(new EditorInfo()).commitText("12.5", 1);
        assertEquals("125", je.getText().toString());
        je.setText("50");
        click(qt, R.id.je_but_qd);
        assertTrue(qt.isFinishing());
        assertEquals("50元", ((TextView) cz.findViewById(R.id.chongzhi_radio_0)).getText().toString());
        click(cz, R.id.bt_corfirm);
        assertEquals(50.0, rows("orders").get(rows("orders").size() - 1).get("MONEY").getAsDouble(), 0.001);
    }

    /**
     * The preselected 29, paid from balance, takes 1001 from 100 to 71 and records a TYPE 10
     * payment for CELEID 1. Reopening shows 71.00, so the label follows the server's balance.
     */
    @Test
    public void tipFromBalanceTakesTheCheckedAmountOnTheServer() throws Exception {
        Activity ds = open(DaShangActivity.class, "CELEID", "1", "MODULEID", "1", "CONTENTID", "1");
        RadioButton yue = ds.findViewById(R.id.zhifu_yue);
        assertEquals("余额支付 (余额：100.00)", yue.getText().toString());
        assertTrue(ds.findViewById(R.id.chongzhi_radio_29).isSelected());
        yue.performClick();
        click(ds, R.id.bt_corfirm);
        assertEquals("谢谢打赏", ShadowToast.getTextOfLatestToast());
        assertTrue(ds.isFinishing());
        assertEquals(71.0, balance(1001), 0.001);
        JsonObject pay = rows("payments").get(rows("payments").size() - 1);
        assertEquals("10", pay.get("TYPE").getAsString());
        assertEquals(1, pay.get("CELEID").getAsInt());

        Activity again = open(DaShangActivity.class, "CELEID", "1", "MODULEID", "1", "CONTENTID", "1");
        assertEquals("余额支付 (余额：71.00)", ((TextView) again.findViewById(R.id.zhifu_yue)).getText().toString());
    }

    @Test
    public void tipRulesLoginBalanceTooLowWeChatUnpaidAndServerRefusal() throws Exception {
        // Without a userid, the confirm opens LoginActivity before any order is made.
        XApplication.saveKeyString("userid", "");
        Activity out = open(DaShangActivity.class, "CELEID", "2", "MODULEID", "1", "CONTENTID", "1");
        click(out, R.id.bt_corfirm);
        assertTrue(AppHost.top() instanceof LoginActivity);
        assertTrue(rows("orders").isEmpty());

        // 1002 has 5: the balance can't pay 29, WeChat is checked and its order stays unpaid
        XApplication.saveKeyString("userid", "1002");
        Activity ds = open(DaShangActivity.class, "CELEID", "2", "MODULEID", "1", "CONTENTID", "1");
        RadioButton yue = ds.findViewById(R.id.zhifu_yue);
        assertFalse(yue.isEnabled());
        assertTrue(((RadioButton) ds.findViewById(R.id.zhifu_weixin)).isChecked());
        click(ds, R.id.bt_corfirm);
        assertEquals("微信支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("10", rows("orders").get(rows("orders").size() - 1).get("TYPE").getAsString());
        assertEquals(5.0, balance(1002), 0.001);
        assertFalse(ds.isFinishing());

        // the balance fell on the server after the screen loaded: the server refuses
        XApplication.saveKeyString("userid", "1001");
        // Back as 1001, the 19 button and the balance option are picked while the screen still
        // shows 100.
        Activity ds2 = open(DaShangActivity.class, "CELEID", "2", "MODULEID", "1", "CONTENTID", "1");
        click(ds2, R.id.chongzhi_radio_19);
        ((RadioButton) ds2.findViewById(R.id.zhifu_yue)).performClick();
        // The screen loaded 100, so only the server can catch that 19 exceeds the new 10. It
        // refuses, the balance stays 10 and the screen stays open.
        AppHost.server.store.byId("users", 1001).addProperty("BALANCE", 10.0);
        click(ds2, R.id.bt_corfirm);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, balance(1001), 0.001);
        assertFalse(ds2.isFinishing());
    }

    /**
     * 9.9 from PAYMONEY leaves 100 - 9.9 = 90.1, and the subscribes link pairs user 1001 with the
     * MODULEID 4 and CONTENTID 2 extras.
     */
    @Test
    public void payForPlanFromBalanceSubscribes() throws Exception {
        Activity ff = open(FFActivity.class, "PAYMONEY", "9.9", "CELEID", "5", "MODULEID", "4", "CONTENTID", "2");
        assertEquals("9.9", ((TextView) ff.findViewById(R.id.wenzhang_yuan)).getText().toString());
        ((RadioButton) ff.findViewById(R.id.zhifu_yue)).performClick();
        click(ff, R.id.bt_corfirm);
        assertEquals("付费成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ff.isFinishing());
        assertEquals(90.1, balance(1001), 0.001);
        assertTrue(AppHost.server.store.link("subscribes", 1001, 4, 2) != null);
    }

    /**
     * Content orders carry TYPE 15, unlike TYPE 10 for tips, and an unpaid one adds no
     * subscription.
     */
    @Test
    public void payForContentWithWeChatStaysUnpaidAndLowBalanceCantPay() throws Exception {
        XApplication.saveKeyString("userid", "1002");
        Activity ff = open(FFActivity.class, "PAYMONEY", "9.9", "CELEID", "5", "MODULEID", "4", "CONTENTID", "2");
        assertFalse(ff.findViewById(R.id.zhifu_yue).isEnabled());
        click(ff, R.id.bt_corfirm);
        assertEquals("微信支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("15", rows("orders").get(rows("orders").size() - 1).get("TYPE").getAsString());
        assertTrue(AppHost.server.store.link("subscribes", 1002, 4, 2) == null);
        assertFalse(ff.isFinishing());
    }
}
