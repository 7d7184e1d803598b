/*
 * Drives several screens under Robolectric and checks what a user would see: the skin picker's
 * stored choice and its effect on another screen's bar, the image viewer's copy-to-storage and
 * tip, the page-source screen reading from a local HTTP server, swipe-to-close, the image loader's
 * disk cache limit and the crash handler. Each test builds its own activities. The swipe and
 * toastText helpers are shared, and JokeListTest and JokeMenuTest also call toastText. Results
 * that arrive off the main thread are polled with Backend.await instead of being read at once.
 */
package com.zallenix.icesnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenix.icesnow.crash.CrashApplication;
import com.zallenix.icesnow.crash.CrashHandler;
import com.zallenix.icesnow.ui.lookimageactivity;
import com.zallenix.icesnow.ui.skinactivity;
import com.zallenix.icesnow.ui.webgetactivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    @Test
    public void pickedSkinIsStoredAndColoursAnotherScreensBar() {
        // Clicking the third colour both finishes the picker and writes "3" under "color" in the
        // zallenix_skin preferences. The toast is read only after the main looper is idled.
        skinactivity skin = Robolectric.buildActivity(skinactivity.class).setup().get();
        skin.findViewById(R.id.color3).performClick();
        assertTrue(skin.isFinishing());
        assertEquals("3", skin.getSharedPreferences("zallenix_skin", 0).getString("color", null));
        assertEquals("设置成功！", toastText());

        // The loopback URL on port 1 only gives the screen an address to load. The assertion is
        // about the bar colour taken from the stored skin, not about the page.
        webgetactivity get = Robolectric.buildActivity(webgetactivity.class, new Intent().putExtra("code", "http://127.0.0.1:1/"))
                .setup().get();
        ColorDrawable bar = (ColorDrawable) get.findViewById(R.id.frame_bar).getBackground();
        // This is the value expected for skin "3", which the picker above stored in the same
        // test's preferences.
        assertEquals(0xfffd5858, bar.getColor());
    }

    @Test
    public void imageViewerSavesACopyThenSaysItExists() throws Exception {
        // A four-byte file in the app cache serves as the image. Its length of 4 is what the saved
        // copy is compared against later.
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.png");
        Files.write(src.toPath(), new byte[] {1, 2, 3, 4});
        Intent intent = new Intent().putExtra("imgurl", src.getPath()).putExtra("fname", "cat.png");
        lookimageactivity look = Robolectric.buildActivity(lookimageactivity.class, intent).setup().get();
        // With a local file path the reload control stays hidden, and the tip overlay shows
        // because lookimage_tip has not yet been set to false.
        assertEquals(View.GONE, look.findViewById(R.id.lookimage_reload).getVisibility());
        assertEquals(View.VISIBLE, look.findViewById(R.id.lookimage_relative_tip).getVisibility());

        // The first click copies into icesnow/looksave under external storage. The second click
        // finds the copy already there and only toasts, so the two toast texts differ.
        look.findViewById(R.id.lookimage_download).performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "icesnow/looksave/cat.png");
        assertEquals(4, copy.length());
        assertEquals("图片已保存到:/手机内存/icesnow/looksave/文件夹内", toastText());
        look.findViewById(R.id.lookimage_download).performClick();
        assertEquals("图片已存在，/手机内存/icesnow/looksave/文件夹内", toastText());

        // Dismissing the tip writes false to lookimage_tip in the main1 preferences.
        look.findViewById(R.id.lookimage_tip_button).performClick();
        assertFalse(look.getSharedPreferences("main1", 0).getBoolean("lookimage_tip", true));
    }

    @Test
    public void pageSourceShowsWhatTheServerReturns() throws Exception {
        byte[] page = "<html>hello source</html>".getBytes(StandardCharsets.UTF_8);
        // Backend.serve returns a started HttpServer serving these bytes. It is stopped in finally
        // so that a failed assertion does not leave it running.
        HttpServer server = Backend.serve(page);
        try {
            Intent intent = new Intent().putExtra("code", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            webgetactivity get = Robolectric.buildActivity(webgetactivity.class, intent).setup().get();
            // The source goes into a TextView whose id is image. The text is filled
            // asynchronously, so the test waits for it to be non-empty before comparing.
            TextView text = get.findViewById(R.id.image);
            assertTrue(Backend.await(() -> text.getText().length() > 0));
            assertEquals("<html>hello source</html>", text.getText().toString());
            // Once the text is in, the loading message is hidden.
            assertEquals(View.GONE, get.findViewById(R.id.tv_loading_msg).getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void rightSwipeClosesAScreenAndAShortOrSteepOneDoesNot() {
        Activity skin = Robolectric.buildActivity(skinactivity.class).setup().get();
        // A 60 px drag to the right is too short, and a 160 px drag with 500 px of vertical travel
        // is too steep, so neither finishes the screen. A flat 250 px drag does.
        swipe(skin, 20, 60, 0);
        assertFalse(skin.isFinishing());
        swipe(skin, 5, 160, 500);
        assertFalse(skin.isFinishing());
        swipe(skin, 20, 250, 0);
        assertTrue(skin.isFinishing());

        // Starting at x = 5 lands on padding instead of on a colour button, so the same drag must
        // also close the screen from there.
        Activity blank = Robolectric.buildActivity(skinactivity.class).setup().get();
        swipe(blank, 5, 250, 0);
        assertTrue(blank.isFinishing());
    }

    /** A drag from (x, 200) by (dx, dy); x = 5 is blank padding, x = 20 a colour button. */
    private static void swipe(Activity a, int x, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        View root = a.getWindow().getDecorView();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // These are the fractions of the full drag for each event: DOWN at the start, one MOVE
        // halfway, then a MOVE and the UP at the end, 10 ms apart. For example, x = 20 and dx =
        // 250 give x positions 20, 145, 270 and 270.
        float[] f = {0, 0.5f, 1, 1};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], x + dx * f[i], 200 + dy * f[i], 0);
            // Each event goes to the decor view so that the whole window's touch path sees it, and
            // it is recycled after dispatch, as MotionEvent.obtain expects.
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The app's toasts carry their text in mytoast's toast_txt; null while none has shown. */
    static String toastText() {
        // Idling the main looper first lets a toast posted by a click actually show before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    @Test
    public void imageDiskCacheDropsTheOldestFilesPastFiftyMegabytes() throws Exception {
        // Destroying the singleton first lets initImageLoader configure a fresh instance, so the
        // cache under test is the one the app sets up and not one left over from an earlier test.
        ImageLoader.getInstance().destroy();
        CrashApplication.initImageLoader(RuntimeEnvironment.getApplication());
        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        // Each entry is 30 << 20 = 31,457,280 bytes, so the two together total 60 MiB, which is
        // past the 50 << 20 limit. The size check polls because the trimming may happen off the
        // calling thread.
        cache.save("http://h/a.png", new ByteArrayInputStream(new byte[30 << 20]), null);
        cache.save("http://h/b.png", new ByteArrayInputStream(new byte[30 << 20]), null);
        assertTrue(Backend.await(() -> {
            long bytes = 0;
            for (File f : cache.getDirectory().listFiles()) bytes += f.length();
            return bytes <= 50 << 20;
        }));
        // The newer entry b survives, which shows that the older entry a is the one removed.
        assertTrue(cache.get("http://h/b.png").exists());
    }

    @Test
    public void crashHandlerRecordsTheCrashAndHandsItOn() throws Exception {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // The previous default handler is saved and a recording one is installed. Receiving the
        // exception in handedOn then proves that CrashHandler passes the crash on to whatever
        // default handler was set before it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        try {
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            Thread t = new Thread(() -> {
                throw new IllegalStateException("boom in worker");
            });
            t.start();
            // join ensures the worker has died and the handler has run before the log is read.
            t.join();
            File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash.log");
            assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("boom in worker"));
            assertEquals("boom in worker", handedOn.get().getMessage());
        } finally {
            // Restoring the original handler stops later tests from sending their crashes to this
            // lambda or to CrashHandler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
