/*
 * Checks the four grid actions of JokeMenuActivity, which is built with the joke text, its
 * objectId in obg and its table in id. Position 0 shares, 1 copies, 2 returns a refresh result to
 * the caller, and 3 reports after a confirm dialog. Each test gets its own local server, which is
 * stopped afterwards.
 */
package com.zallenix.icesnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.server.BmobServer;

import com.zallenix.icesnow.ui.JokeMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JokeMenuTest {

    private BmobServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JokeMenuActivity menu(String obg) {
        Intent intent = new Intent().putExtra("content", "一个笑话").putExtra("obg", obg).putExtra("id", "addNei");
        return Robolectric.buildActivity(JokeMenuActivity.class, intent).setup().get();
    }

    private static void tap(JokeMenuActivity menu, int position) {
        GridView gv = menu.findViewById(R.id.joke_menu_gv);
        gv.performItemClick(null, position, position);
    }

    @Test
    public void reportSavesAJubaoRowOnceTheSdkWasInitialised() throws Exception {
        // The SDK is initialised with a plain activity before the menu is built. That
        // initialisation is the precondition under which a report must be stored.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Bmob.initialize(screen, "YOUR_BMOB_APP_ID");
        JokeMenuActivity menu = menu("k3j4");
        tap(menu, 3);
        DialogsAndAdPageTest.inLatestDialog("确定").performClick();
        assertTrue(Backend.await(() -> server.rows("Jubao").size() == 1));
        // The stored jubao value is the table name joined directly to the objectId: addNei + k3j4
        // gives addNeik3j4.
        assertEquals("addNeik3j4", server.rows("Jubao").get(0).get("jubao").getAsString());
        assertTrue(Backend.await(menu::isFinishing));
        assertEquals("举报成功！感谢您的举报！我们将尽快处理。", FirstScreensTest.toastText());
    }

    @Test
    public void reportWithoutAnObjectIdSendsNothing() throws Exception {
        // With no objectId the report fails at once with a toast and closes the menu. The 200 ms
        // sleep gives any stray request time to arrive before the test checks that none did.
        JokeMenuActivity menu = menu(null);
        tap(menu, 3);
        DialogsAndAdPageTest.inLatestDialog("确定").performClick();
        assertEquals("举报失败，该条笑话可能已被删除", FirstScreensTest.toastText());
        assertTrue(menu.isFinishing());
        Thread.sleep(200);
        assertTrue(server.rows("Jubao").isEmpty());
    }

    @Test
    public void shareCopyAndRefresh() {
        JokeMenuActivity menu = menu("k3j4");
        tap(menu, 0);
        // Sharing starts a chooser wrapped around an ACTION_SEND whose text starts with the joke,
        // a newline and a dashed line, and ends with APP.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("一个笑话\n  ---") && shared.endsWith("APP"));

        // A new menu is built for each action, because the previous one may already have finished.
        menu = menu("k3j4");
        tap(menu, 1);
        ClipboardManager cm = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the same text as share onto the clipboard.
        assertEquals(shared, cm.getText().toString());
        assertEquals("复制成功！", FirstScreensTest.toastText());

        menu = menu("k3j4");
        tap(menu, 2);
        ShadowActivity shadow = shadowOf(menu);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Refresh returns RESULT_OK with a fixed data_return string and finishes. The look screen
        // in JokeListTest reloads on any RESULT_OK from this menu.
        assertEquals("hello,FirstActivity", shadow.getResultIntent().getStringExtra("data_return"));
        assertTrue(menu.isFinishing());
    }
}
