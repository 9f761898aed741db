/*
 * Exercises payment and role reporting: order creation on the local SdkServer, the PayActivity
 * channel picker, the real-name and minor tips that can block a payment, and the channel reports
 * made on success. Tests compare the server's stored order or user record and the game's recorded
 * callbacks. Channel reports are read through log(tag), which joins what the channel SDK classes
 * wrote under that tag.
 */
package com.veldanix.yx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.veldanix.yx.model.bean.LoginBean;
import com.veldanix.yx.model.bean.OrderInfo;
import com.veldanix.yx.model.bean.UploadGameBean;
import com.veldanix.yx.model.ui.Activity.PayActivity;
import com.veldanix.yx.model.ui.dialog.CertificationDialog;
import com.veldanix.yx.model.ui.dialog.RealNameAgreementDialog;
import com.veldanix.yx.model.utils.ResourceResolver;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class PayTest extends SdkTestBase {
    private OrderInfo order(String price) {
        return new OrderInfo("p1", "宝石", price);
    }

    @Test
    public void payCreatesAnUnpaidOrderForTheSignedInPlayer() throws Exception {
        // Before init and before sign-in, pay fails with -4 and an empty message. The exact list
        // holds only these two because initSdk already removed its Init event.
        sdk().pay(order("6"));
        initSdk();
        sdk().pay(order("6"));
        assertEquals("[Pay -4 , Pay -4 ]", events.toString());
        String account = signUp();
        sdk().pay(order("6"));
        // The order id is filled in only after the server answers, so the test polls before
        // looking the order up.
        await(() -> gameInfo().orderInfo.getOrderId() != null);
        JSONObject saved = server.order(gameInfo().orderInfo.getOrderId());
        assertEquals(account, saved.getString("username"));
        assertEquals(gameInfo().userInfo.getUuid(), saved.getString("uid"));
        assertFalse(saved.getBoolean("paid"));
        sdk().pay(order("0"));
        // The longer prefix picks out the zero-amount failure among any other Pay events.
        assertEquals("Pay -4 金额错误", awaitEvent("Pay -4 金"));
    }

    @Test
    public void payStateOneOpensPayActivityWhichOrdersWithTheChosenChannel() throws Exception {
        // payState 1 sends the player to PayActivity instead of ordering directly, and removing
        // "zfb" from the game's payChannel leaves only "wx" in the intent.
        server.addGame(APP_ID, APP_KEY).put("payState", 1).getJSONObject("payChannel").remove("zfb");
        initSdk();
        signUp();
        sdk().pay(order("6"));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("wx"), intent.getStringArrayListExtra("payChannel"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals("6元", ((android.widget.TextView) pay.findViewById(ResourceResolver.getId("yw_pay_price", "id"))).getText());
        RadioButton wx = pay.findViewById(ResourceResolver.getId("yw_pay_wechat_check", "id"));
        assertTrue(wx.isShown() && wx.isChecked());
        assertFalse(pay.findViewById(ResourceResolver.getId("yw_pay_ali_check", "id")).isShown());
        // Confirming finishes the activity and orders with the checked channel. No Pay callback
        // fires yet, which the exact events check at the end depends on.
        pay.findViewById(ResourceResolver.getId("yw_pay_confirm", "id")).performClick();
        assertTrue(pay.isFinishing());
        await(() -> gameInfo().orderInfo.getOrderId() != null);
        assertEquals("wx", server.order(gameInfo().orderInfo.getOrderId()).getString("pay_channel"));
        pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        pay.findViewById(ResourceResolver.getId("yw_pay_back", "id")).performClick();
        assertEquals("[Pay -4 取消支付]", events.toString());
    }

    @Test
    public void realNameRulesOpenThePayTip() throws Exception {
        server.addGame(APP_ID, APP_KEY).put("trueNameType", "4");
        initSdk();
        signUp();
        await(() -> shows("yw_tip_title"));
        sdk().pay(order("6"));
        assertTrue(shows("yw_bt_pay_tip_realname"));
        // From the pay tip, the content link opens the agreement, whose back button returns to the
        // tip, and the real-name button opens certification.
        click(dialog(), "yw_bt_pay_content");
        assertTrue(dialog() instanceof RealNameAgreementDialog);
        click(dialog(), "yw_iv_realname_agreement_back");
        assertTrue(shows("yw_bt_pay_tip_realname"));
        click(dialog(), "yw_bt_pay_tip_realname");
        assertTrue(dialog() instanceof CertificationDialog);
        // The new trueNameType "3" is picked up after switchAccount and a fresh sign-up, and
        // backing out of its pay tip fails the payment as unverified.
        server.addGame(APP_ID, APP_KEY).put("trueNameType", "3");
        sdk().switchAccount();
        signUp();
        sdk().pay(order("6"));
        click(dialog(), "yw_iv_pay_tip_back");
        assertEquals("Pay -4 账号未实名", awaitEvent("Pay"));
    }

    @Test
    public void aMinorsPayIsRefusedWithTheTip() throws Exception {
        initSdk();
        signUp();
        sdk().startCertification();
        certify("李四", "11010120200101123X");
        awaitEvent("Certification ok");
        sdk().pay(order("6"));
        await(() -> shows("yw_tip_title"));
        assertEquals("充值提示", text(dialog(), "yw_tip_title"));
    }

    @Test
    public void paySuccessReachesTheGameAndTheChannels() {
        // Runs without init or sign-in, against GameInfo fields set directly.
        gameInfo().isTouTiaoChannel = gameInfo().isUCChannel = gameInfo().isKSChannel = true;
        gameInfo().purchaseReportFlag = 1;
        gameInfo().orderInfo = order("6.5");
        sdk().onPaySuccess("paid");
        assertEquals("paid", results.get("Pay"));
        // The price 6.5 reaches AppLog as 7 together with product id p1, while GismSDK and
        // TurboAgent receive 6.5 unchanged.
        assertEquals("purchase p1 7;", log("AppLog"));
        assertEquals("pay true 6.5;", log("GismSDK"));
        assertEquals("pay 6.5;", log("TurboAgent"));
    }

    @Test
    public void roleReportsAreStampedSentAndReported() throws Exception {
        // This -6 event is never awaited and so stays in events, which is why the list below has
        // four entries.
        sdk().uploadRoleInfo(new UploadGameBean("1", "r1", "hero", "1"));
        assertEquals("[UploadGame -6 ]", events.toString());
        initSdk();
        String account = signUp();
        gameInfo().isTouTiaoChannel = gameInfo().isUCChannel = gameInfo().isKSChannel = true;
        sdk().uploadRoleInfo(new UploadGameBean("1", "r1", "hero", "1"));
        sdk().uploadRoleInfo(new UploadGameBean("3", "r1", "hero", "2"));
        sdk().uploadRoleInfo(new UploadGameBean("2", "r1", "hero", "2"));
        await(() -> events.size() == 4);
        assertEquals("[UploadGame -6 , UploadGame ok, UploadGame ok, UploadGame ok]", events.toString());
        JSONObject role = server.user(account).getJSONObject("role");
        assertEquals(gameInfo().userInfo.getUuid(), role.getString("uid"));
        assertEquals(account, role.getString("username"));
        // In AppLog the type "1" and type "2" uploads give createGameRole and updateLevel back to
        // back, so the type "3" upload adds nothing there.
        assertTrue(log("AppLog").contains("createGameRole r1;updateLevel 2;"));
        assertTrue(log("GismSDK").endsWith("role;upgrade 2;"));
        assertTrue(log("TurboAgent").endsWith("createRole hero;upgradeRole 2;"));
        gameInfo().userInfo = new LoginBean();
        sdk().uploadRoleInfo(new UploadGameBean("2", "r1", "hero", "2"));
        // The longer prefix skips the earlier empty -6 event still in the list and matches the
        // refusal with 用户不存在 caused by the empty LoginBean.
        assertEquals("UploadGame -6 用户不存在", awaitEvent("UploadGame -6 用"));
    }
}
