/*
 * Drives the in-app browser activity under Robolectric and reads results back through
 * ShadowWebView: which URL was loaded, how many back, forward and reload calls arrived, and which
 * listeners the activity registered. Tests fire those listeners directly (download, long click,
 * chrome client) and answer the dialogs they raise by text through
 * DialogsAndAdPageTest.inLatestDialog. Preferences carry state between launches: the URL saved by
 * the exit item is what the next launch offers to restore.
 */
package com.zallenix.icesnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sun.net.httpserver.HttpServer;
import com.zallenix.icesnow.ui.webactivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * The page a fresh launch loads when no link is passed in and nothing is restored; the address
     * box is also prefilled with it.
     */
    private static final String START = "https://m.baidu.com/?from=844b&vit=fps";

    /**
     * setup runs the activity through create, start and resume, so its views and WebView listeners
     * exist when this returns.
     */
    private webactivity browser(Intent intent) {
        return Robolectric.buildActivity(webactivity.class, intent).setup().get();
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.web);
    }

    private static SharedPreferences prefs(Activity a, String name) {
        return a.getSharedPreferences(name, 0);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Opens the bottom menu, which shows as a PopupWindow rather than a dialog, then taps the item
     * with the given id inside it.
     */
    private static void menuItem(webactivity b, int id) {
        b.findViewById(R.id.web_menu).performClick();
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(id).performClick();
    }

    @Test
    public void opensTheStartPageOrRestoresTheLastOne() {
        webactivity b = browser(new Intent());
        assertEquals(START, shadowOf(web(b)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, b.findViewById(R.id.web_s_relative).getVisibility());
        // With the shadow's originalUrl cleared, completing progress must leave the title blank
        // instead of failing.
        org.robolectric.util.ReflectionHelpers.setField(shadowOf(web(b)), "originalUrl", null); // no title yet
        shadowOf(web(b)).getWebChromeClient().onProgressChanged(web(b), 100);
        assertEquals("", ((android.widget.TextView) b.findViewById(R.id.web_title)).getText().toString());

        // A URL saved under this key before the next launch makes that launch ask whether to
        // restore it; the exit menu item writes the same key.
        prefs(b, "web-finish").edit().putString("finish", "http://127.0.0.1:9/last").commit();
        webactivity again = browser(new Intent());
        assertNotNull(DialogsAndAdPageTest.inLatestDialog("是否恢复上一次浏览的界面？\n网址:http://127.0.0.1:9/last"));
        DialogsAndAdPageTest.inLatestDialog("确定").performClick();
        assertEquals("http://127.0.0.1:9/last", shadowOf(web(again)).getLastLoadedUrl());
    }

    @Test
    public void aLinkPassedInLoadsAndHidesTheSearchBar() {
        // An ACTION_VIEW intent bypasses the start page, and the search bar is gone from the
        // start.
        webactivity b = browser(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/page?q=1")));
        assertEquals("http://127.0.0.1:9/page?q=1", shadowOf(web(b)).getLastLoadedUrl());
        assertEquals(View.GONE, b.findViewById(R.id.web_s_relative).getVisibility());
    }

    @Test
    public void backForwardAndReloadReachTheWebView() {
        webactivity b = browser(new Intent());
        // Two history entries give the back and forward buttons somewhere to go; each click is
        // counted exactly once.
        shadowOf(web(b)).pushEntryToHistory("http://127.0.0.1:9/a");
        shadowOf(web(b)).pushEntryToHistory("http://127.0.0.1:9/b");
        b.findViewById(R.id.web_left).performClick();
        b.findViewById(R.id.web_right).performClick();
        b.findViewById(R.id.web_load).performClick();
        assertEquals(1, shadowOf(web(b)).getGoBackInvocations());
        assertEquals(1, shadowOf(web(b)).getGoForwardInvocations());
        assertEquals(1, shadowOf(web(b)).getReloadInvocations());
    }

    @Test
    public void aTypedAddressLoadsOnGoAndOnEnter() {
        webactivity b = browser(new Intent());
        // These two taps open the address box, prefilled with the current URL.
        b.findViewById(R.id.web_view).performClick();
        b.findViewById(R.id.web_seach_kai).performClick();
        EditText address = b.findViewById(R.id.web_url_edit);
        assertEquals(START, address.getText().toString());
        address.setText("127.0.0.1:9/typed");
        b.findViewById(R.id.web_seach_go).performClick();
        assertEquals("http://127.0.0.1:9/typed", shadowOf(web(b)).getLastLoadedUrl());
        assertEquals(View.GONE, b.findViewById(R.id.web_s_relative).getVisibility());

        address.setText("https://127.0.0.1:9/entered");
        // Enter on the keyboard submits the same way as the go button.
        address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://127.0.0.1:9/entered", shadowOf(web(b)).getLastLoadedUrl());
    }

    @Test
    public void bottomMenuItemsDoTheirJobs() {
        webactivity b = browser(new Intent());
        WebView web = web(b);
        menuItem(b, R.id.pop_load);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Searching from the menu reveals the look_button_zan view, which hides itself once
        // tapped.
        menuItem(b, R.id.pop_search);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.view_input_edit)).setText("笑话");
        ShadowDialog.getLatestDialog().findViewById(R.id.input_ok).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.look_button_zan).getVisibility());
        b.findViewById(R.id.look_button_zan).performClick();
        assertEquals(View.GONE, b.findViewById(R.id.look_button_zan).getVisibility());

        menuItem(b, R.id.pop_zhuan);
        // Item 0 of the rotate sheet picks landscape and stores true under web-rotate.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, b.getRequestedOrientation());
        assertTrue(prefs(b, "web-rotate").getBoolean("rotate", false));

        menuItem(b, R.id.pop_size);
        // Button 4 of the text-size popup maps to WebSettings.TextSize.LARGER and stores 4 under
        // web-txt-size.
        latestPopup().getContentView().findViewById(R.id.web_size_button4).performClick();
        assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
        assertEquals(4, prefs(b, "web-txt-size").getInt("size", 0));

        menuItem(b, R.id.pop_image);
        // Item 1 of the image sheet blocks network images and stores false under image-load.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(web.getSettings().getBlockNetworkImage());
        assertEquals(false, prefs(b, "image-load").getBoolean("loading", true));

        // Exit finishes the activity and writes the current URL to web-finish, the key the first
        // test reads back at the next launch.
        menuItem(b, R.id.pop_end);
        assertTrue(b.isFinishing());
        assertEquals(web.getUrl(), prefs(b, "web-finish").getString("finish", null));
    }

    @Test
    public void aDownloadAsksWithItsSizeThenHandsTheFileOn() {
        webactivity b = browser(new Intent());
        // 1572864 bytes is 1.5 × 1048576, which the prompt shows with two decimals as 1.50m;
        // confirming hands the URL on in an ACTION_VIEW intent.
        shadowOf(web(b)).getDownloadListener().onDownloadStart("http://127.0.0.1:9/f.zip", "ua", "", "application/zip", 1572864);
        assertNotNull(DialogsAndAdPageTest.inLatestDialog("确定要下载吗？\n文件大小:1.50m"));
        DialogsAndAdPageTest.inLatestDialog("确定").performClick();
        Intent view = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:9/f.zip", view.getDataString());

        // With activity checking on, starting an intent that no activity resolves throws, so the
        // ftp URL ends in the no-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web(b)).getDownloadListener().onDownloadStart("ftp://127.0.0.1:9/g.zip", "ua", "", "application/zip", 1024);
        DialogsAndAdPageTest.inLatestDialog("确定").performClick();
        assertEquals("没有可操作的应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnAnImageSavesItIntoTheImageFolderEvenWithoutAnExtension() throws Exception {
        // A real PNG from the app's drawables is served so the saved file can be compared byte for
        // byte.
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/img_face_yun.png").toPath());
        HttpServer server = Backend.serve(png);
        try {
            webactivity b = browser(new Intent());
            WebView.HitTestResult hit = new WebView.HitTestResult();
            hit.setType(WebView.HitTestResult.IMAGE_TYPE);
            // The URL ends in a query with no extension, yet exactly one .png file is expected, so
            // the saved name's extension does not come from the URL.
            hit.setExtra("http://127.0.0.1:" + server.getAddress().getPort() + "/img?id=7");
            shadowOf(web(b)).setHitTestResult(hit);
            shadowOf(web(b)).getOnLongClickListener().onLongClick(web(b));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            File folder = new File(Environment.getExternalStorageDirectory(), "zallenix/image");
            assertNotNull(DialogsAndAdPageTest.inLatestDialog("图片将会保存到手机内存:" + folder + "/文件内"));
            DialogsAndAdPageTest.inLatestDialog("确定").performClick();
            // The save finishes asynchronously, so the check waits until one .png exists with the
            // full length rather than a partly written file.
            assertTrue(Backend.await(() -> {
                File[] saved = folder.listFiles((d, n) -> n.endsWith(".png"));
                return saved != null && saved.length == 1 && saved[0].length() == png.length;
            }));
            File saved = folder.listFiles((d, n) -> n.endsWith(".png"))[0];
            assertTrue(Arrays.equals(png, Files.readAllBytes(saved.toPath())));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void thePagesJsAlertConfirmAndLocationPromptReachTheirDialogs() {
        webactivity b = browser(new Intent());
        WebView web = web(b);
        // The consumer given to JsResult does nothing here; getResult and the shadow's
        // wasCancelled show which way each dialog answered.
        JsResult alert = new JsResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsAlert(web, START, "你好", alert);
        assertNotNull(DialogsAndAdPageTest.inLatestDialog("你好"));
        DialogsAndAdPageTest.inLatestDialog("知道了").performClick();
        assertTrue(alert.getResult());

        JsResult confirm = new JsResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsConfirm(web, START, "继续？", confirm);
        DialogsAndAdPageTest.inLatestDialog("取消").performClick();
        assertTrue(shadowOf(confirm).wasCancelled());

        java.util.List<String> answers = new java.util.ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://h", (o, allow, keep) -> answers.add(o + allow + keep));
        DialogsAndAdPageTest.inLatestDialog("取消").performClick();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://h", (o, allow, keep) -> answers.add(o + allow + keep));
        DialogsAndAdPageTest.inLatestDialog("确定").performClick();
        assertEquals(Arrays.asList("http://hfalsefalse", "http://htruetrue"), answers);
    }
}
