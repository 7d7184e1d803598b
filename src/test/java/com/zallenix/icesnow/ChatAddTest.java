/*
 * Exercises the post-composing activity against the in-process BmobServer started by Backend and
 * inspects the rows stored under addChat. The server and the activity are rebuilt for every test.
 * Saving and uploading finish asynchronously, so each check waits through Backend.await, which
 * also runs main-looper callbacks. A successful post always ends the way assertPosted checks;
 * failures are driven by stopping the server or removing the picked file.
 */
package com.zallenix.icesnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.bmob.v3.server.BmobServer;

import com.google.gson.JsonObject;
import com.zallenix.icesnow.ui.chataddactivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatAddTest {

    private BmobServer server;
    private chataddactivity chat;
    private EditText content;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        chat = Robolectric.buildActivity(chataddactivity.class).setup().get();
        content = chat.findViewById(R.id.main_add_content);
    }

    @After
    public void tearDown() {
        // Every test stops its server here, including the one that already stopped it mid-test.
        server.stop();
    }

    /**
     * Every stored post must carry the fixed title 无标题, the text as address, four counters at 0
     * and if_img set to the given marker, which is empty for text-only posts; the activity must
     * also return RESULT_OK with the data_return extra and be finishing.
     */
    private void assertPosted(JsonObject row, String text, String ifImg) {
        assertEquals("无标题", row.get("name").getAsString());
        assertEquals(text, row.get("address").getAsString());
        for (String counter : new String[] {"look", "zan", "no_love", "commen"}) {
            assertEquals(0, row.get(counter).getAsInt());
        }
        assertEquals(ifImg, row.get("if_img").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        assertEquals("hello,FirstActivity", shadowOf(chat).getResultIntent().getStringExtra("data_return"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void textPostSavesAnAddChatRowAndReturnsOk() throws Exception {
        content.setText("今天天气好");
        chat.findViewById(R.id.main_add_post).performClick();
        // The row and the finish are awaited separately because neither is done when the click
        // returns.
        assertTrue(Backend.await(() -> server.rows("addChat").size() == 1));
        assertTrue(Backend.await(chat::isFinishing));
        assertPosted(server.rows("addChat").get(0), "今天天气好", "");
    }

    @Test
    public void picturePostUploadsTheFileFirstThenSavesTheRowWithItsUrl() throws Exception {
        File pic = new File(chat.getCacheDir(), "pick.png");
        // A 4000×3000 image is larger than the screen, so the preview has to be scaled down.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4000, 3000, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", pic);
        chat.findViewById(R.id.main_add_float_button).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is fed straight back to the activity as if the gallery had returned this
        // file's Uri.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.main_add_imageview).getVisibility());
        android.graphics.Bitmap preview = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) chat.findViewById(R.id.main_add_imageview)).getDrawable()).getBitmap();
        assertTrue(preview.getWidth() <= chat.getResources().getDisplayMetrics().widthPixels);
        // Integer ratios that match on both axes show the aspect ratio was kept: a 1000×750
        // preview gives 4 and 4.
        assertEquals(4000 / preview.getWidth(), 3000 / preview.getHeight());

        content.setText("有图有真相");
        chat.findViewById(R.id.main_add_post).performClick();
        // While uploading, the progress area shows, the tip text is set and the post button stops
        // being clickable.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.main_add_post_relative).getVisibility());
        assertTrue(((TextView) chat.findViewById(R.id.main_add_tip_bar)).getText().toString().startsWith("上传数据中，请稍等..."));
        assertFalse(chat.findViewById(R.id.main_add_post).isClickable());
        assertTrue(Backend.await(() -> server.rows("addChat").size() == 1));
        assertTrue(Backend.await(chat::isFinishing));
        JsonObject row = server.rows("addChat").get(0);
        assertPosted(row, "有图有真相", "有图");
        // The row stores the uploaded file's URL, and fetching it from the server must return the
        // picked file byte for byte.
        String url = row.getAsJsonObject("image").get("url").getAsString();
        try (InputStream served = new URL(url).openStream()) {
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(pic.toPath()), served.readAllBytes()));
        }
    }

    @Test
    public void whitespaceOnlyTextIsRefusedAndNothingIsSent() throws Exception {
        content.setText("  \n ");
        chat.findViewById(R.id.main_add_post).performClick();
        assertEquals("内容不可以为空哦～", FirstScreensTest.toastText());
        // Whitespace-only text counts as empty; the short sleep gives any stray request time to
        // arrive before asserting that nothing was saved.
        Thread.sleep(200);
        assertTrue(server.rows("addChat").isEmpty());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void tappingAFaceInsertsItsTextAtTheCursorAsAnImage() {
        content.setText("ab");
        content.setSelection(1);
        GridView grid = chat.findViewById(R.id.grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The face grid lists 106 entries; item 5 inserts smiley_array[5] at the cursor, so with
        // the cursor after a the text becomes a, face, b, carrying one ImageSpan that starts at 1.
        assertEquals(106, grid.getAdapter().getCount());
        String face = chat.getResources().getStringArray(R.array.smiley_array)[5];
        grid.performItemClick(null, 5, 5);
        assertEquals("a" + face + "b", content.getText().toString());
        ImageSpan[] spans = content.getText().getSpans(0, content.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, ((Spanned) content.getText()).getSpanStart(spans[0]));
    }

    @Test
    public void backAsksBeforeDiscardingMoreThanOneCharacter() {
        content.setText("写了");
        // Tapping the text field hides the face grid.
        content.performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.grid).getVisibility());
        // Two characters of text make back ask first; with one character, below, back finishes at
        // once and no new dialog appears.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(DialogsAndAdPageTest.inLatestDialog("确定放弃编辑的内容？"));
        assertFalse(chat.isFinishing());
        DialogsAndAdPageTest.inLatestDialog("确定").performClick();
        assertTrue(chat.isFinishing());

        chataddactivity other = Robolectric.buildActivity(chataddactivity.class).setup().get();
        ((EditText) other.findViewById(R.id.main_add_content)).setText("一");
        other.findViewById(R.id.mainadd_face).performClick();
        int dialogs = ShadowDialog.getShownDialogs().size();
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aSaveThatFailsLeavesTheScreenOpenToRetry() throws Exception {
        // With the server stopped the save fails; the screen stays open and the post button is
        // clickable again.
        server.stop();
        content.setText("再试一次");
        chat.findViewById(R.id.main_add_post).performClick();
        assertTrue(Backend.await(() -> "失败了，重试一下？".equals(FirstScreensTest.toastText())));
        assertFalse(chat.isFinishing());
        assertTrue(chat.findViewById(R.id.main_add_post).isClickable());
    }

    @Test
    public void aPictureUploadThatFailsSavesNothingAndARetryPostsOnce() throws Exception {
        File pic = new File(chat.getCacheDir(), "gone.png");
        Files.write(pic.toPath(), new byte[] {1, 2, 3});
        chat.findViewById(R.id.main_add_float_button).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        // Deleting the picked file after choosing it makes the upload fail.
        assertTrue(pic.delete());
        content.setText("图没传上");
        chat.findViewById(R.id.main_add_post).performClick();
        assertTrue(Backend.await(() -> "图片上传失败T_T请重试".equals(FirstScreensTest.toastText())));
        // The pause and the extra idle let any late callback run before the test asserts that no
        // row appeared.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(server.rows("addChat").isEmpty());
        assertFalse(chat.isFinishing());
        assertEquals(View.GONE, chat.findViewById(R.id.main_add_post_relative).getVisibility());
        // Restoring the file lets the retry succeed; exactly one row proves the failed attempt
        // saved nothing and the retry posted only once.
        Files.write(pic.toPath(), new byte[] {1, 2, 3});
        chat.findViewById(R.id.main_add_post).performClick();
        assertTrue(Backend.await(chat::isFinishing));
        assertPosted(server.rows("addChat").get(0), "图没传上", "有图");
        assertEquals(1, server.rows("addChat").size());
    }
}
