/*
 * Runs the joke and school list screens against a local BmobServer seeded over HTTP. It checks
 * paging ten rows newest-first, loading more at the end, pull-to-refresh, error and retry, opening
 * a row and its menu, and adding a row. A test that starts a server keeps it in the field so that
 * tearDown stops it even after a failed assertion. Rows are read through the list's adapter, which
 * holds one extra item before the rows and one after them; row and rows skip both.
 */
package com.zallenix.icesnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.server.BmobServer;

import com.zallenix.icesnow.adapter.Fruit;
import com.zallenix.icesnow.adapter.RefreshListView;
import com.zallenix.icesnow.ui.JokeMenuActivity;
import com.zallenix.icesnow.ui.neiactivity;
import com.zallenix.icesnow.ui.neiaddactivity;
import com.zallenix.icesnow.ui.neilookactivity;
import com.zallenix.icesnow.ui.schoolactivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JokeListTest {

    private BmobServer server;

    @After
    public void tearDown() {
        // server is null when a test never started one.
        if (server != null) server.stop();
    }

    /** Saves rows "joke 1" … "joke n" on the server, as another client would. */
    static void seed(BmobServer server, String table, int n) throws Exception {
        for (int k = 1; k <= n; k++) {
            // Each row is a POST to the server's /8/create with the table name under c and the
            // fields under data. The address is "joke k" and zan is k, so a later row has both a
            // higher count and a newer creation.
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBase() + "/8/create").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"c\":\"" + table + "\",\"data\":{\"name\":\"无标题\",\"address\":\"joke " + k
                        + "\",\"zan\":" + k + ",\"no_love\":0,\"look\":0,\"commen\":0,\"if_img\":\"\"}}").getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code completes the request, and a non-200 reply fails the
            // seeding at once.
            assertEquals(200, c.getResponseCode());
        }
    }

    static String row(ListView lv, int k) {
        // Adding 1 skips the leading extra item, so row 0 is adapter item 1. getPrice returns the
        // joke text that was seeded as address.
        return ((Fruit) lv.getAdapter().getItem(k + 1)).getPrice();
    }

    static int rows(ListView lv) {
        return lv.getAdapter().getCount() - 2;
    }

    private static void scrollToEnd(RefreshListView lv) {
        // Selecting count - 2 brings the last real row into view, and idling 100 ms lets the
        // scroll settle. The IDLE scroll state is then delivered by hand, as at the end of a real
        // fling.
        lv.setSelection(lv.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void pullDown(View lv) {
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 20 to y 300, a 280 px pull, and is held there before release.
        // This is a pull long enough for the header tip to show, as asserted later.
        float[] ys = {20, 120, 300, 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0);
            lv.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The joke list on a new replacement server holding `saved` rows, once it shows `shown` of them. */
    private neiactivity openList(int saved, int shown) throws Exception {
        // Rows are saved before the activity opens so that its first query already finds them.
        server = Backend.start();
        seed(server, "addNei", saved);
        neiactivity nei = Robolectric.buildActivity(neiactivity.class).setup().get();
        RefreshListView lv = nei.findViewById(R.id.mainaddLinearLayout1);
        assertTrue(Backend.await(() -> rows(lv) == shown));
        return nei;
    }

    @Test
    public void listShowsNewestTenThenLoadsMoreThenRefreshes() throws Exception {
        neiactivity nei = openList(12, 10);
        RefreshListView lv = nei.findViewById(R.id.mainaddLinearLayout1);
        // The list is newest first, so with 12 saved, position k holds joke 12 - k. The first page
        // runs from joke 12 down to joke 3.
        for (int k = 0; k < 10; k++) assertEquals("joke " + (12 - k), row(lv, k));

        // Scrolling to the end fetches the next page, which holds only the last 2 rows and ends at
        // joke 1.
        scrollToEnd(lv);
        assertTrue(Backend.await(() -> rows(lv) == 12));
        assertEquals("joke 1", row(lv, 11));
        // When loading ends, the footer's progress bar is either gone from the tree or set to
        // GONE.
        assertTrue(Backend.await(() -> nei.findViewById(R.id.foot_bar) == null
                || lv.findViewById(R.id.foot_bar).getVisibility() == View.GONE));
        // A further scroll finds nothing left and shows the end-of-list toast, whose text sits in
        // the view with id webactivityTextView1.
        scrollToEnd(lv);
        assertTrue(Backend.await(() -> ShadowToast.getLatestToast() != null));
        TextView end = ShadowToast.getLatestToast().getView().findViewById(R.id.webactivityTextView1);
        assertEquals("到底了\uD83C\uDF43", end.getText().toString());

        // A 13th row is saved, and the list is scrolled to the top in half-height steps, at most
        // 50 of them, so the pull starts at position 0.
        seed(server, "addNei", 1);
        for (int i = 0; i < 50 && lv.getFirstVisiblePosition() > 0; i++) lv.scrollListBy(-lv.getHeight() / 2);
        assertEquals(0, lv.getFirstVisiblePosition());
        pullDown(lv);
        assertEquals(View.VISIBLE, lv.findViewById(R.id.head_tip).getVisibility());
        // Refresh reloads only the first page of ten. The new row reads joke 1 because seed
        // restarts its numbering, and it comes before joke 12 as the newest.
        assertTrue(Backend.await(() -> rows(lv) == 10));
        assertEquals("joke 1", row(lv, 0));
        assertEquals("joke 12", row(lv, 1));
        // The header tip hides once the refresh finishes.
        assertTrue(Backend.await(() -> lv.findViewById(R.id.head_tip).getVisibility() == View.GONE));
    }

    @Test
    public void withNoServerTheErrorShowsAndATapRetriesOnceItIsUp() throws Exception {
        int port;
        // Binding port 0 and then closing the socket yields a free port with nothing listening on
        // it. Pointing the SDK's server property there makes the first load fail.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty(cn.bmob.v3.core.SdkHelper.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        Backend.reset();
        neiactivity nei = Robolectric.buildActivity(neiactivity.class).setup().get();
        // The view with id main_add_float_button shows the error text and also takes the retry
        // tap.
        TextView error = nei.findViewById(R.id.main_add_float_button);
        assertTrue(Backend.await(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(nei.getString(R.string.error_text), error.getText().toString());

        // A server starts on that same port, so the retry reaches it without the property
        // changing.
        server = new BmobServer(port);
        seed(server, "addNei", 3);
        error.performClick();
        RefreshListView lv = nei.findViewById(R.id.mainaddLinearLayout1);
        assertTrue(Backend.await(() -> rows(lv) == 3));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aFailedPageThenARetryShowsEachRowOnceAndLoadsMoreAgain() throws Exception {
        neiactivity nei = openList(25, 10);
        RefreshListView lv = nei.findViewById(R.id.mainaddLinearLayout1);
        TextView error = nei.findViewById(R.id.main_add_float_button);
        // The port is taken from the base URL by dropping everything up to the last colon. It is
        // read before the server is stopped, so that the replacement can reuse it.
        int port = Integer.parseInt(server.getBase().replaceAll(".*:", ""));
        server.stop();
        // With the server down, loading the second page fails and brings up the error view.
        scrollToEnd(lv);
        assertTrue(Backend.await(() -> error.getVisibility() == View.VISIBLE));

        // The restarted server is empty until the 25 rows are seeded again. The retry reloads from
        // the first page, so exactly 10 rows show, with nothing duplicated from the failed
        // attempt.
        server = new BmobServer(port);
        seed(server, "addNei", 25);
        error.performClick();
        assertTrue(Backend.await(() -> rows(lv) == 10 && lv.findViewById(R.id.foot_bar).getVisibility() == View.GONE));
        scrollToEnd(lv);
        // The next load-more reaches 20 rows, in order from joke 25 down to joke 6.
        assertTrue(Backend.await(() -> rows(lv) == 20));
        for (int k = 0; k < 20; k++) assertEquals("joke " + (25 - k), row(lv, k));
    }

    @Test
    public void aTappedRowOpensItsLookScreenWhoseMenuRefreshesIt() throws Exception {
        neiactivity nei = openList(2, 2);
        RefreshListView lv = nei.findViewById(R.id.mainaddLinearLayout1);
        // Position 2 is the second real row, because position 0 is the extra leading item. With
        // two rows shown newest first, that row is joke 1, the first row the server stored.
        lv.performItemClick(null, 2, 2);
        Intent open = shadowOf(nei).getNextStartedActivity();
        assertEquals(neilookactivity.class.getName(), open.getComponent().getClassName());
        String objectId = server.rows("addNei").get(0).get("objectId").getAsString();
        // The row's objectId is passed to the look screen in the sql extra.
        assertEquals(objectId, open.getStringExtra("sql"));

        neilookactivity look = Robolectric.buildActivity(neilookactivity.class, open).setup().get();
        TextView content = look.findViewById(R.id.look_content);
        assertTrue(Backend.await(() -> "joke 1".equals(content.getText().toString())));
        // The zan label includes the count, which is 1 for joke 1.
        assertTrue(((TextView) look.findViewById(R.id.look_tv_zan)).getText().toString().contains("赞 1"));

        look.findViewById(R.id.look_menu).performClick();
        // The menu is started for a result and receives the content, the objectId in obg and the
        // table in id.
        Intent menu = shadowOf(look).getNextStartedActivityForResult().intent;
        assertEquals(JokeMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("joke 1", menu.getStringExtra("content"));
        assertEquals(objectId, menu.getStringExtra("obg"));
        assertEquals("addNei", menu.getStringExtra("id"));
        // Clearing the text and then delivering RESULT_OK makes the look screen reload, which
        // refills the content from the server.
        content.setText("");
        shadowOf(look).receiveResult(menu, Activity.RESULT_OK, new Intent().putExtra("data_return", "x"));
        assertTrue(Backend.await(() -> "joke 1".equals(content.getText().toString())));
    }

    @Test
    public void theAddScreenSavesARowThatTheListShowsFirst() throws Exception {
        neiactivity nei = openList(2, 2);
        RefreshListView lv = nei.findViewById(R.id.mainaddLinearLayout1);
        nei.findViewById(R.id.mainaddRelativeLayout1).performClick();
        Intent add = shadowOf(nei).getNextStartedActivityForResult().intent;
        neiaddactivity adder = Robolectric.buildActivity(neiaddactivity.class, add).setup().get();
        EditText text = adder.findViewById(R.id.him_add_content);
        // Whitespace-only content is rejected with a toast, and the screen stays open.
        text.setText("   ");
        adder.findViewById(R.id.him_add_post).performClick();
        assertEquals("内容不可以为空哦～", FirstScreensTest.toastText());
        text.setText("新的笑话");
        // A real post finishes the add screen with RESULT_OK. The new row, third on the server,
        // gets the same name and empty if_img that seeded rows have.
        adder.findViewById(R.id.him_add_post).performClick();
        assertTrue(Backend.await(adder::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(adder).getResultCode());
        assertEquals("无标题", server.rows("addNei").get(2).get("name").getAsString());
        assertEquals("", server.rows("addNei").get(2).get("if_img").getAsString());

        // Passing the add screen's result intent back to the list makes it reload, and the new
        // joke then shows first.
        shadowOf(nei).receiveResult(add, Activity.RESULT_OK, shadowOf(adder).getResultIntent());
        assertTrue(Backend.await(() -> rows(lv) == 3 && "新的笑话".equals(row(lv, 0))));
    }

    @Test
    public void schoolListShowsItsRowsNewestFirst() throws Exception {
        // The school screen reads the addSchool table, also newest first.
        server = Backend.start();
        seed(server, "addSchool", 3);
        schoolactivity school = Robolectric.buildActivity(schoolactivity.class).setup().get();
        RefreshListView lv = school.findViewById(R.id.bmob_update_content);
        assertTrue(Backend.await(() -> rows(lv) == 3));
        assertEquals("joke 3", row(lv, 0));
        // Adapter item 1 is the top row, and its getzan gives that row's count, 3, as text.
        assertEquals("3", ((Fruit) lv.getAdapter().getItem(1)).getzan());
        assertFalse(school.isFinishing());
    }
}
