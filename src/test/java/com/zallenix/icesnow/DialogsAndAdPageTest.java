/*
 * Covers the ad-page activity, which shows a URL passed in the ad extra, and the app's own
 * ActionSheetDialog and AlertDialog builders. Dialogs are found through
 * ShadowDialog.getLatestDialog and searched by visible text with withText, so a hidden view with
 * the same label never matches; BrowserTest reuses both helpers. WebView listeners are fired
 * directly on the shadow, and menus built on the platform AlertDialog are answered with
 * clickOnItem.
 */
package com.zallenix.icesnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.AlertDialog;
import com.zallenix.icesnow.ui.webadactivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndAdPageTest {

    private static final String AD = "http://127.0.0.1:9/ad.html";

    /**
     * The ad URL arrives as the ad extra, and setup brings the activity to resumed.
     */
    private webadactivity startAdPage() {
        return Robolectric.buildActivity(webadactivity.class, new Intent().putExtra("ad", AD)).setup().get();
    }

    /** Finds the first visible view showing this text in the tree. */
    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Starts from the decor view so title, message and buttons are all reachable, but looks only
     * at the most recently shown dialog.
     */
    static View inLatestDialog(String text) {
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void adPageLoadsItsUrlAndItsMenuReloadsOrOpensAnotherBrowser() {
        webadactivity ad = startAdPage();
        WebView web = ad.findViewById(R.id.ad_web);
        assertEquals(AD, shadowOf(web).getLastLoadedUrl());

        ad.findViewById(R.id.ad_web_more).performClick();
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the more menu reloads; item 1 opens the current URL in another app through
        // ACTION_VIEW.
        assertEquals("刷新", menu.getListView().getAdapter().getItem(0));
        shadowOf(menu).clickOnItem(0);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        ad.findViewById(R.id.ad_web_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent view = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(web.getUrl(), view.getDataString());

        // With the shadow's originalUrl cleared, full progress must leave the bar title empty.
        org.robolectric.util.ReflectionHelpers.setField(shadowOf(web), "originalUrl", null); // a page with no title yet
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("", ((TextView) ad.findViewById(R.id.ad_web_title)).getText().toString());
    }

    @Test
    public void downloadAsksWithTheSizeThenHandsTheFileToTheSystem() {
        webadactivity ad = startAdPage();
        WebView web = ad.findViewById(R.id.ad_web);
        // 3 × 1024 × 1024 bytes is exactly 3 × 1048576, shown as 3.00m at the end of the message.
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:9/a.apk", "ua", "", "application/zip", 3 * 1024 * 1024);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().endsWith("3.00m"));
        inLatestDialog("确定").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("http://127.0.0.1:9/a.apk", shadowOf(ad).getNextStartedActivity().getDataString());

        // From here on, an intent with no matching activity throws, which the page turns into the
        // no-app toast.
        shadowOf(ad.getApplication()).checkActivities(true);
        shadowOf(web).getDownloadListener().onDownloadStart("ftp://127.0.0.1:9/b.apk", "ua", "", "application/zip", 1024);
        inLatestDialog("确定").performClick();
        assertEquals("没有可操作的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void jsConfirmShowsTwoButtonsAndConfirmsOrCancels() {
        webadactivity ad = startAdPage();
        WebView web = ad.findViewById(R.id.ad_web);
        List<JsResult> done = new ArrayList<>();
        // Every JsResult reports into done; the outcome is read through getResult and the shadow's
        // wasCancelled instead.
        JsResult yes = new JsResult(done::add);
        shadowOf(web).getWebChromeClient().onJsConfirm(web, AD, "sure?", yes);
        // A confirm shows its message with both buttons; the alert below shows no cancel button.
        assertTrue(inLatestDialog("sure?") != null && inLatestDialog("取消") != null);
        inLatestDialog("确定").performClick();
        assertTrue(yes.getResult());

        JsResult no = new JsResult(done::add);
        shadowOf(web).getWebChromeClient().onJsConfirm(web, AD, "again?", no);
        inLatestDialog("取消").performClick();
        assertTrue(shadowOf(no).wasCancelled());
        // Cancelling the second confirm leaves the first result untouched.
        assertFalse(shadowOf(yes).wasCancelled());

        JsResult alert = new JsResult(done::add);
        shadowOf(web).getWebChromeClient().onJsAlert(web, AD, "hello", alert);
        assertEquals(null, inLatestDialog("取消"));
        // The looper is idled so the dialog is laid out before its title's line count is read; the
        // title must fit on one line.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((TextView) inLatestDialog("来自网页的提示")).getLineCount());
        inLatestDialog("知道了").performClick();
        assertTrue(alert.getResult());
    }

    @Test
    public void storedSkinColoursTheAdPageBar() {
        Activity probe = Robolectric.buildActivity(Activity.class).get();
        // The skin colour is read from this preference when the page starts, so it is written
        // first through a bare activity's context.
        probe.getSharedPreferences("zallenix_skin", 0).edit().putString("color", "7").commit();
        webadactivity ad = startAdPage();
        assertEquals(0xffE7EA00, ((ColorDrawable) ad.findViewById(R.id.frame_bar).getBackground()).getColor());
    }

    @Test
    public void actionSheetItemCallsItsListenerWithItsPositionAndCloses() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Items are numbered from zero in the order they were added, so the second one, 竖屏,
        // reports 1, and the sheet also closes.
        new ActionSheetDialog(a).builder().setTitle("旋转").setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("横屏", ActionSheetDialog.SheetItemColor.Black, w -> calls.add("h" + w))
                .addSheetItem("竖屏", ActionSheetDialog.SheetItemColor.Black, w -> calls.add("v" + w))
                .show();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(inLatestDialog("旋转") != null);
        inLatestDialog("竖屏").performClick();
        assertEquals(List.of("v1"), calls);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void alertDialogShowsTheButtonsThatWereSetAndRunsTheListenerThenCloses() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // These dialogs expose their buttons under R.string ids; with no button set, only pm2
        // shows, and tapping it just dismisses.
        AlertDialog none = new AlertDialog(a).builder().setTitle("T");
        none.show();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.string.pm2).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.string.list_ui_img).getVisibility());
        d.findViewById(R.string.pm2).performClick();
        assertFalse(d.isShowing());

        List<String> calls = new ArrayList<>();
        // A negative button alone leaves pm2, pm1 and look_jia1 hidden and shows list_ui_img.
        new AlertDialog(a).builder().setMsg("m").setNegativeButton("不", v -> calls.add("neg")).show();
        d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.string.pm2).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.string.list_ui_img).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.string.pm1).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.string.look_jia1).getVisibility());

        // With both buttons set, pm2 runs the positive listener, and the dialog is still showing
        // inside it, so dismissal follows the listener; the negative listener never fires.
        new AlertDialog(a).builder().setTitle("t").setPositiveButton("是", v -> {
            calls.add("pos");
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }).setNegativeButton("否", v -> calls.add("neg2")).show();
        d = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.string.pm1).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.string.list_ui_img).getVisibility());
        d.findViewById(R.string.pm2).performClick();
        assertEquals(List.of("pos"), calls);
        assertFalse(d.isShowing());
    }
}
