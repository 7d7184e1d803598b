/*
 * Launches one of the app's activities under Robolectric, drains its main looper, then prints the
 * visible text of its window, of a showing dialog and of the latest toast, and saves a PNG of the
 * window. The order matters: the backend address goes into a system property before the activity
 * exists, because SdkHelper.server reads that property on every request, and nothing is read or
 * drawn until the looper has run.
 */
package com.zallenix.icesnow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import cn.bmob.v3.core.SdkHelper;
import cn.bmob.v3.server.BmobServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric the way Android does (not a test: the plain test run skips it).
 * mvn -q test -Dtest=Start [-Dactivity=ui.webgetactivity] [-Dextras="k=v;k2=v2"] [-Ddata=URI]
 * The backend is the replacement server on a free loopback port, unless -Dbmob.server=URL names one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // An empty value counts as unset too; only then is a local BmobServer started and its base
        // address stored.
        if (System.getProperty(SdkHelper.SERVER_PROPERTY, "").isEmpty()) {
            System.setProperty(SdkHelper.SERVER_PROPERTY, new BmobServer(0).getBase());
        }
        System.out.println("== backend: " + System.getProperty(SdkHelper.SERVER_PROPERTY));
        Context ctx = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // With no activity property the launcher intent is used; otherwise the name is appended to
        // the package, so ui.webgetactivity gives com.zallenix.icesnow.ui.webgetactivity.
        Intent intent = name.isEmpty()
                ? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
                : new Intent().setClassName(ctx, "com.zallenix.icesnow." + name);
        // Each pair splits at its first '=': "k=v;k2=a=b" gives k="v" and k2="a=b". Keys are
        // trimmed and values are kept as strings, and pieces with no '=' or an empty key are
        // skipped.
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() creates, starts, resumes and shows the activity, so its window is attached and
        // laid out before it is read.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // 40 rounds of 100 ms looper time and 50 ms sleep give about 4 s of simulated time and 2 s
        // of real time for delayed posts and background replies.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("== " + cls.getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The bitmap takes the laid-out decor size; createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        noAnimationCache(root);
        root.draw(new android.graphics.Canvas(bitmap));
        // Named by simple class name, so a rerun of the same activity overwrites its picture.
        File out = new File("target/start-" + cls.getSimpleName() + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    /** A still picture: layout animations (list rows fading in) are dropped, as Robolectric draws them blank. */
    private static void noAnimationCache(View v) {
        if (v instanceof ViewGroup) {
            ((ViewGroup) v).setLayoutAnimation(null);
            ((ViewGroup) v).setAnimationCacheEnabled(false);
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) noAnimationCache(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Depth-first; a view that is not VISIBLE hides its whole subtree, and buttons count as
     * TextViews.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println(t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
