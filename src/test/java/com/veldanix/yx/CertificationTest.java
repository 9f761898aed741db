/*
 * Drives the real-name certification flow through the SDK's dialogs. It checks what reaches the
 * game's Certification and Pay callbacks and how the static CertTimer timer and task change. Each
 * test signs up a fresh account, then calls startCertification or opens the dialog through
 * DialogController. Some tests set the server's game to trueNameType "4", which makes sign-up
 * schedule the timed check, so CertTimer's fields are cancelled, set or cleared by hand before
 * each step.
 */
package com.veldanix.yx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.veldanix.yx.model.centre.DialogController;
import com.veldanix.yx.model.utils.CertTimer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class CertificationTest extends SdkTestBase {
    private static final String ADULT_ID = "110101199001011234";
    /**
     * The year digits are the current year minus 10 rather than a fixed year, so this holder stays
     * under age whenever the suite runs.
     */
    private static final String MINOR_ID = "110101" + (Calendar.getInstance().get(Calendar.YEAR) - 10) + "01011234";

    @Test
    public void startCertificationOpensTheDialogOnlyForAnUncertifiedPlayer() throws Exception {
        // Called once before init and once before sign-up; both calls fail with -7 and an empty
        // message, which is why the same event is awaited twice.
        sdk().startCertification();
        initSdk();
        sdk().startCertification();
        assertEquals("Certification -7 ", awaitEvent("Certification"));
        assertEquals("Certification -7 ", awaitEvent("Certification"));
        signUp();
        sdk().startCertification();
        assertTrue(shows("yw_et_certification_id"));
        certify("张三", ADULT_ID);
        assertEquals("Certification ok", awaitEvent("Certification"));
        // Once the player is certified, a further call is refused with -7 again instead of
        // reopening the dialog.
        sdk().startCertification();
        assertEquals("Certification -7 ", awaitEvent("Certification"));
    }

    @Test
    public void certificationDialogChecksSendsAndAnswers() throws Exception {
        initSdk();
        signUp();
        sdk().startCertification();
        Dialog first = dialog();
        // An empty name is refused locally with a toast, no callback fires, and the same dialog
        // stays open.
        certify("", ADULT_ID);
        assertEquals("名字或者身份证都不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isShowing());
        // A malformed ID is refused with a message that reaches the game, and a new certification
        // dialog replaces the first one.
        certify("张三", "12345");
        assertEquals("Certification -7 姓名或身份证号码错误", awaitEvent("Certification"));
        assertTrue(shows("yw_et_certification_id") && dialog() != first);
        assertFalse(gameInfo().userInfo.isTrueName());
        // Plants a timer so the asserts below can show that a successful certification leaves
        // CertTimer.timer null.
        CertTimer.timer = new java.util.Timer();
        certify("李四", ADULT_ID);
        assertEquals("Certification ok", awaitEvent("Certification"));
        assertTrue(gameInfo().userInfo.isTrueName());
        assertNull(CertTimer.timer);
    }

    @Test
    public void backAndAMinorsAnswerStartTheTimedCheck() throws Exception {
        // Under trueNameType "4", sign-up has already started a timer, so it is cancelled and
        // cleared here to prove that the back button starts a new one.
        server.addGame(APP_ID, APP_KEY).put("trueNameType", "4");
        initSdk();
        signUp();
        CertTimer.timer.cancel();
        CertTimer.timer = null;
        DialogController.getInstance().showCertificationDialog(activity, true);
        Dialog certification = dialog();
        // Backing out of a dialog opened with true reports two failures, a cancelled certification
        // and an unverified-account Pay, and it starts the timer.
        click(certification, "yw_tv_certification_back");
        assertEquals("Certification -7 取消实名认证", awaitEvent("Certification"));
        assertEquals("Pay -4 账号未实名", awaitEvent("Pay"));
        assertNotNull(CertTimer.timer);
        assertFalse(certification.isShowing());
        java.util.Timer running = CertTimer.timer;
        // Opened with false, backing out still reports -7 but keeps the running timer instead of
        // replacing it.
        DialogController.getInstance().showCertificationDialog(activity, false);
        click(dialog(), "yw_tv_certification_back");
        awaitEvent("Certification -7");
        assertSame(running, CertTimer.timer);
        CertTimer.timer.cancel();
        CertTimer.timer = null;
        CertTimer.task = null;
        DialogController.getInstance().showCertificationDialog(activity, false);
        // With no timer left, the minor's successful certification must itself bring up the tip
        // titled 防沉迷提示.
        certify("李四", MINOR_ID);
        assertEquals("Certification ok", awaitEvent("Certification"));
        await(() -> shows("yw_tip_title") && text(dialog(), "yw_tip_title").equals("防沉迷提示"));
    }

    @Test
    public void timedCheckShowsTheNoticeThenTheLimitForACertifiedMinor() throws Exception {
        server.addGame(APP_ID, APP_KEY).put("trueNameType", "4");
        initSdk();
        String account = signUp();
        // Sign-up under trueNameType "4" leaves a scheduled task, and the 实名认证 tip then appears
        // without any further call.
        assertNotNull(CertTimer.task);
        await(() -> shows("yw_tip_title"));
        assertEquals("实名认证", text(dialog(), "yw_tip_title"));
        sdk().checkRealName(activity, "nobody");
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        DialogController.getInstance().showCertificationDialog(activity, false);
        certify("李四", MINOR_ID);
        awaitEvent("Certification ok");
        // For the certified minor, checkRealName shows the anti-addiction tip and drops the timer,
        // and confirming that tip ends in a successful Exit.
        sdk().checkRealName(activity, account);
        await(() -> shows("yw_tip_title") && text(dialog(), "yw_tip_title").equals("防沉迷提示"));
        assertNull(CertTimer.timer);
        click(dialog(), "yw_tip_confirm");
        assertEquals("Exit ok", awaitEvent("Exit"));
    }

    @Test
    public void otherTrueNameTypesStopTheTimers() throws Exception {
        // The game is left as setUp added it, without trueNameType "4", so sign-up schedules
        // nothing, and checkRealName must null both planted fields whatever account it is given.
        initSdk();
        signUp();
        assertNull(CertTimer.timer);
        CertTimer.timer = new java.util.Timer();
        CertTimer.task = new java.util.TimerTask() {
            @Override
            public void run() {
            }
        };
        sdk().checkRealName(activity, "any");
        assertNull(CertTimer.timer);
        assertNull(CertTimer.task);
    }
}
