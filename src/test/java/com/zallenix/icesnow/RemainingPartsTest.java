/*
 * Covers the smaller pieces. These are the chat and comment list adapters, fed by rows saved and
 * queried through the Bmob SDK against a local server, plus the popup menu and game list adapters,
 * the floating hearts and Bezier views, the square layout, and the skin and preference helpers. A
 * plain Activity built for each test instance serves as context. save and Rows turn the SDK's
 * callbacks into values that the tests wait on through Backend.await.
 */
package com.zallenix.icesnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;
import cn.bmob.v3.server.BmobServer;

import com.zallenix.icesnow.UiAdapter.ChatUiAdapter;
import com.zallenix.icesnow.adapter.ChatCommentAdapter;
import com.zallenix.icesnow.adapter.GameItemAdapter;
import com.zallenix.icesnow.crash.BezierCurveView;
import com.zallenix.icesnow.crash.MeipaiLayout;
import com.zallenix.icesnow.crash.SetAndGetDataUtil;
import com.zallenix.icesnow.popupmenu.BodyAdapter;
import com.zallenix.icesnow.popupmenu.TitleAdapter;
import com.zallenix.icesnow.skin.Define;
import com.zallenix.icesnow.skin.Random;
import com.zallenix.icesnow.sql.Chat_comment;
import com.zallenix.icesnow.sql.addChat;
import com.zallenix.icesnow.view.SquareLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemainingPartsTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void save(BmobObject row) throws Exception {
        // done collects either the new objectId or the exception. The second assertion fails with
        // the exception's text as its message when the save did not succeed.
        List<Object> done = new ArrayList<>();
        row.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
                done.add(e == null ? id : e);
            }
        });
        assertTrue(Backend.await(() -> !done.isEmpty()));
        assertTrue(String.valueOf(done.get(0)), done.get(0) instanceof String);
    }

    /**
     * The distinct counters 5, 1, 9 and 2 let the adapter test match each value to its own label.
     */
    private static addChat joke(String text, BmobFile image) {
        addChat row = new addChat();
        row.setAddress(text);
        row.setzan(5);
        row.setno_love(1);
        row.setlook(9);
        row.setcommen(2);
        row.setimgg(image);
        return row;
    }

    /** Rows of a table read back through BmobQuery, oldest first. */
    static class Rows<T> extends FindListener<T> {
        List<T> rows;

        @Override
        public void done(List<T> list, BmobException e) {
            rows = list;
        }
    }

    @Test
    public void jokeRowsShowTextCountersAndThePictureFromTheServer() throws Exception {
        BmobServer server = Backend.start();
        try {
            Bmob.initialize(activity, "YOUR_BMOB_APP_ID");
            File pic = new File(activity.getCacheDir(), "p.png");
            // A real PNG from the app's drawables is copied into the cache, so the uploaded file
            // later decodes into a bitmap.
            Files.write(pic.toPath(), Files.readAllBytes(new File("src/main/res/drawable/ic_heart_love_img.png").toPath()));
            BmobFile file = new BmobFile(pic);
            List<BmobException> up = new ArrayList<>();
            // The file is uploaded before the row that refers to it is saved, so that the row
            // carries the uploaded file.
            file.uploadblock(new UploadFileListener() {
                @Override
                public void done(BmobException e) {
                    up.add(e);
                }
            });
            assertTrue(Backend.await(() -> !up.isEmpty()));
            save(joke("有图[yun]", file));
            save(joke("没图", null));
            // Creating an anonymous subclass with {} records addChat as the type argument in the
            // class signature.
            Rows<addChat> read = new Rows<addChat>() {};
            // Ordering by createdAt returns rows oldest first, so index 0 is the row with the
            // picture.
            new BmobQuery<addChat>().order("createdAt").findObjects(read);
            assertTrue(Backend.await(() -> read.rows != null));

            ChatUiAdapter adapter = new ChatUiAdapter(activity, read.rows);
            View withPic = adapter.getView(0, null, new FrameLayout(activity));
            TextView text = withPic.findViewById(R.id.tv_content);
            assertEquals("有图[yun]", text.getText().toString());
            // The [yun] tag becomes exactly one ImageSpan while the text itself is kept.
            assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
            assertEquals("5", ((TextView) withPic.findViewById(R.id.list_item_love)).getText().toString());
            assertEquals("1", ((TextView) withPic.findViewById(R.id.list_item_ohh)).getText().toString());
            assertEquals("9", ((TextView) withPic.findViewById(R.id.list_item_look)).getText().toString());
            assertEquals("2", ((TextView) withPic.findViewById(R.id.list_item_comment)).getText().toString());
            assertEquals(read.rows.get(0).getObjectId(), ((TextView) withPic.findViewById(R.id.obg)).getText().toString());
            ImageView image = withPic.findViewById(R.id.iv_image);
            // The picture loads asynchronously, so the test waits until the view holds a bitmap
            // with the expected pixel at (32, 32).
            assertTrue(Backend.await(() -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(32, 32) == 0xffff3366));

            View noPic = adapter.getView(1, null, new FrameLayout(activity));
            assertEquals(View.GONE, noPic.findViewById(R.id.iv_image).getVisibility());

            // Storing "0" under three in set-sb3 turns pictures off, so even the row that has a
            // file hides its image.
            activity.getSharedPreferences("set-sb3", 0).edit().putString("three", "0").commit();
            View picOff = adapter.getView(0, null, new FrameLayout(activity));
            assertEquals(View.GONE, picOff.findViewById(R.id.iv_image).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void commentRowsShowTimeFloorAndText() throws Exception {
        BmobServer server = Backend.start();
        try {
            Bmob.initialize(activity, "YOUR_BMOB_APP_ID");
            for (String text : new String[] {"第一[yun]", "第二"}) {
                Chat_comment c = new Chat_comment();
                c.setcontent(text);
                // Each comment points at a new joke row through setData, and the server keeps that
                // row nested under ment, as checked below.
                c.setData(joke("被评论的", null));
                save(c);
            }
            assertEquals("被评论的", server.rows("Chat_comment").get(0).getAsJsonObject("ment").get("address").getAsString());
            Rows<Chat_comment> read = new Rows<Chat_comment>() {};
            new BmobQuery<Chat_comment>().order("createdAt").findObjects(read);
            assertTrue(Backend.await(() -> read.rows != null));
            ChatCommentAdapter adapter = new ChatCommentAdapter(activity, read.rows);
            View second = adapter.getView(1, null, new FrameLayout(activity));
            // Floor numbers count from 1, so position 1 shows floor 2. The time label shows
            // createdAt unchanged, in yyyy-MM-dd HH:mm:ss form.
            assertEquals("2楼", ((TextView) second.findViewById(R.id.index_comment)).getText().toString());
            assertEquals(read.rows.get(1).getCreatedAt(), ((TextView) second.findViewById(R.id.userName_comment)).getText().toString());
            assertTrue(read.rows.get(1).getCreatedAt().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            TextView first = adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.content_comment);
            assertEquals("第一[yun]", first.getText().toString());
            assertEquals(1, ((Spanned) first.getText()).getSpans(0, first.length(), ImageSpan.class).length);
        } finally {
            server.stop();
        }
    }

    @Test
    public void menuAdaptersBuildTheirRows() {
        // The title at the selected index, 1, is white and every other title is gray.
        TitleAdapter titles = new TitleAdapter(List.of("笑话", "游戏", "设置"), activity, 1);
        assertEquals(Color.GRAY, ((TextView) titles.getView(0, null, null)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) titles.getView(1, null, null)).getCurrentTextColor());

        // BodyAdapter builds its row in code, with the icon at child 0 and the label at child 1.
        LinearLayout body = (LinearLayout) new BodyAdapter(activity, List.of("皮肤"), List.of(R.drawable.ic_skin_true_img))
                .getView(0, null, null);
        assertTrue(body.getChildAt(0) instanceof ImageView);
        assertEquals("皮肤", ((TextView) body.getChildAt(1)).getText().toString());

        // GameItemAdapter reads the image and title keys of each map.
        Map<String, Object> item = new HashMap<>();
        item.put("image", R.drawable.ic_download_img_1);
        item.put("title", "2048");
        View row = new GameItemAdapter(activity, List.of(item)).getView(0, null, null);
        assertEquals("2048", ((TextView) row.findViewById(R.id.pop_search)).getText().toString());
        assertNotNull(row.findViewById(R.id.popupmenuHorizontalScrollView1).getBackground());
    }

    @Test
    public void heartsStartAtTheBottomCentreAndGoAwayAtTheEnd() {
        MeipaiLayout hearts = new MeipaiLayout(activity, null);
        hearts.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        hearts.layout(0, 0, 400, 600);
        // Both calls add a 64 px heart at the bottom centre: x = (400 - 64) / 2 = 168 and y = 600
        // - 64 = 536.
        hearts.addImageView();
        hearts.lowImageView();
        assertEquals(2, hearts.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView heart = (ImageView) hearts.getChildAt(i);
            assertEquals(64, ((BitmapDrawable) heart.getDrawable()).getBitmap().getWidth());
            assertEquals((400 - 64) / 2f, heart.getX(), 0.01f);
            assertEquals(600 - 64f, heart.getY(), 0.01f);
        }
        // Advancing the clock by 11 s runs the hearts' animations to the end, after which none
        // remain in the layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11000));
        assertEquals(0, hearts.getChildCount());
    }

    @Test
    public void bezierCurveAndSquareLayoutDrawAndMeasure() {
        BezierCurveView curve = new BezierCurveView(activity);
        curve.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        curve.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        curve.draw(new Canvas(bitmap));
        // The point (20, 180) near the bottom-left must be white. The centre only has to be mostly
        // red, and its hex value is shown if it is not.
        assertEquals(Color.WHITE, bitmap.getPixel(20, 180));
        int mid = bitmap.getPixel(100, 100);
        assertTrue(Integer.toHexString(mid), Color.red(mid) > 200 && Color.green(mid) < 200);

        SquareLayout square = new SquareLayout(activity);
        square.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // SquareLayout takes its width as its height, so a 300 x 500 measure gives a height of
        // 300.
        assertEquals(300, square.getMeasuredHeight());
    }

    @Test
    public void smallUtilitiesStoreAndApplyTheirValues() {
        activity.setContentView(R.layout.activity_about);
        // Before setValue, setTitle colours about_list with the default background. After
        // setValue(color2, color3), it gives frame_bar the second colour.
        Define.setTitle(activity);
        assertEquals(activity.getColor(R.color.background),
                ((ColorDrawable) activity.findViewById(R.id.about_list).getBackground()).getColor());
        Define.setValue(activity, R.color.color2, R.color.color3);
        Define.setTitle(activity);
        assertEquals(activity.getColor(R.color.color3),
                ((ColorDrawable) activity.findViewById(R.id.frame_bar).getBackground()).getColor());
        // setbk and setTitl are a separate pair, and the button takes the second colour passed in,
        // color5.
        Define.setbk(activity, R.color.color4, R.color.color5);
        Define.setTitl(activity);
        assertEquals(activity.getColor(R.color.color5),
                ((ColorDrawable) ((Button) activity.findViewById(R.id.activityaboutImageView1)).getBackground()).getColor());

        Random random = new Random();
        for (int i = 0; i < 50; i++) {
            // The float form of getRandom stays in [2, 5) for arguments (5, 2), and the int form
            // stays in [0, n).
            float f = random.getRandom(5f, 2f);
            assertTrue(f >= 2f && f < 5f);
            int n = random.getRandom(3);
            assertTrue(n >= 0 && n < 3);
        }

        // An unset key reads back as an empty string, and a value stored with SetData is returned
        // afterwards.
        assertEquals("", SetAndGetDataUtil.GetData(activity, "util", "k"));
        SetAndGetDataUtil.SetData(activity, "util", "k", "v");
        assertEquals("v", SetAndGetDataUtil.GetData(activity, "util", "k"));
    }
}
