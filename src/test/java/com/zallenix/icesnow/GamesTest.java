/*
 * Exercises the tile-merging grid of gameoneactivity through real touch events and its undo
 * button, plus a pixel check of the brick screen's first frame. setUp builds the activity fresh
 * for every test. Tests replace the random opening board with setMyCards so that outcomes are
 * fixed, and board() reads the 16 cells back out in row-major order. Native graphics mode lets
 * views get real sizes and makes Canvas drawing produce real pixels for the bitmap checks.
 */
package com.zallenix.icesnow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallenix.icesnow.game.MyCard;
import com.zallenix.icesnow.game.MyGridView;
import com.zallenix.icesnow.game.PlayView;
import com.zallenix.icesnow.ui.gameitemactivity;
import com.zallenix.icesnow.ui.gameoneactivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesTest {

    private gameoneactivity game;
    private MyGridView grid;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(gameoneactivity.class).setup().get();
        grid = game.findViewById(R.id.game_grid);
    }

    /**
     * Only a DOWN and an UP 50 ms apart are sent, so the grid must work out the direction from the
     * two end points. For example, swipe(-200, 0) is a left swipe starting from (100, 100).
     */
    private void swipe(float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0);
        grid.dispatchTouchEvent(down);
        grid.dispatchTouchEvent(up);
    }

    private int[] board() {
        int[] b = new int[16];
        MyCard[][] cards = grid.getMyCards();
        // Cell i maps to row i / 4 and column i % 4, so index 5 is row 1, column 1.
        for (int i = 0; i < 16; i++) b[i] = cards[i / 4][i % 4].getNum();
        return b;
    }

    private static int tiles(int[] b) {
        int n = 0;
        for (int v : b) if (v > 0) n++;
        return n;
    }

    private String score() {
        return ((TextView) game.findViewById(R.id.game_score)).getText().toString();
    }

    private void undo() {
        game.findViewById(R.id.game_undo).performClick();
    }

    private void assertCardsFillTheirCells() {
        shadowOf(Looper.getMainLooper()).idle();
        // The cards are expected to split the grid's shorter side minus 10 px equally. For a 410
        // px square grid that is (410 - 10) / 4 = 100 px per card.
        int cell = (Math.min(grid.getWidth(), grid.getHeight()) - 10) / 4;
        for (MyCard[] row : grid.getMyCards())
            for (MyCard card : row) {
                assertEquals(cell, card.getWidth());
                assertEquals(cell, card.getHeight());
            }
    }

    /** A finger tap at the middle of a view, through its window as the host delivers it. */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The window location plus half the view's size gives its centre in window coordinates,
        // which is what the root view's dispatch expects.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The looper is idled again so that click handlers posted by the UP event run before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLeftSwipeMergesScoresAndAddsOneTile() {
        // A new game opens with two tiles.
        assertEquals(2, tiles(board()));
        assertCardsFillTheirCells();
        // The two 2s in the top row merge into a 4 at index 0, and the score grows by the merged
        // value 4. One new tile is added, so the board again holds 2 tiles.
        grid.setMyCards(new int[] {2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        swipe(-200, 0);
        assertEquals(4, board()[0]);
        assertEquals(2, tiles(board()));
        assertEquals("4", score());
        assertEquals(4, game.getScore());
        assertCardsFillTheirCells();
    }

    @Test
    public void aSecondSizeChangeResizesTheCardsAndKeepsTheGame() {
        int[] start = {2, 4, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16};
        grid.setMyCards(start);
        // Laying the grid out at 410 x 410 triggers a second size change. The grid must still hold
        // exactly 16 cards with the same numbers, now resized.
        grid.layout(grid.getLeft(), grid.getTop(), grid.getLeft() + 410, grid.getTop() + 410);
        assertEquals(16, grid.getChildCount());
        assertArrayEquals(start, board());
        assertCardsFillTheirCells();
    }

    @Test
    public void aSwipeThatMovesNothingAddsNoTileAndSavesNoRecord() {
        // A lone 2 already against the left edge cannot move, so no tile is added. The board is
        // then set directly and undo is pressed. Because the no-op swipe saved no record, nothing
        // is restored, the 8 stays, and the count on the undo button stays at 3.
        int[] start = {2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        grid.setMyCards(start);
        swipe(-200, 0);
        assertEquals(1, tiles(board()));
        grid.setMyCards(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8});
        undo();
        assertEquals(8, board()[15]);
        assertEquals("撤销(3)", ((Button) game.findViewById(R.id.game_undo)).getText().toString());
    }

    @Test
    public void undoPutsBoardAndScoreBackUpToTheAllowedTimes() {
        int[] start = {2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        grid.setMyCards(start);
        swipe(-200, 0);
        assertEquals("4", score());
        // Undo restores both the board and the score, which goes from 4 back to 0.
        undo();
        assertEquals(java.util.Arrays.toString(start), java.util.Arrays.toString(board()));
        assertEquals("0", score());

        // The first undo used one of the three allowed. After three more merging swipes, two
        // further undos bring the count to 0, and a press after that changes nothing on the board.
        for (int k = 0; k < 3; k++) {
            grid.setMyCards(start);
            swipe(-200, 0);
        }
        undo();
        undo();
        assertEquals("撤销(0)", ((Button) game.findViewById(R.id.game_undo)).getText().toString());
        int[] before = board();
        undo();
        assertEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(board()));
    }

    @Test
    public void aFullBoardWithNoMovesEndsTheGameAndRestartStartsANewOne() {
        // Alternating 2 and 4 in a checkerboard fills every cell with no equal neighbours in any
        // row or column. A left swipe therefore moves nothing and the game-over dialog appears.
        grid.setMyCards(new int[] {2, 4, 2, 4, 4, 2, 4, 2, 2, 4, 2, 4, 4, 2, 4, 2});
        swipe(-200, 0);
        Dialog over = ShadowDialog.getLatestDialog();
        assertNotNull(DialogsAndAdPageTest.inLatestDialog("    ≥﹏≤很遗憾，游戏结束！"));
        // The restart button is tapped through real touch events on the dialog's window rather
        // than with performClick.
        tap(DialogsAndAdPageTest.inLatestDialog("重新开始"));
        assertFalse(over.isShowing());
        // Restart clears the board down to two fresh tiles and resets the score to 0.
        assertEquals(2, tiles(board()));
        assertEquals("0", score());
    }

    @Test
    public void theBrickScreenDrawsBricksBallAndPaddle() {
        gameitemactivity bricks = Robolectric.buildActivity(gameitemactivity.class).setup().get();
        // tableWidth and tableHeight are static fields that the screen fills during setup. They
        // must be positive before a bitmap can be made from them.
        int w = gameitemactivity.tableWidth, h = gameitemactivity.tableHeight;
        assertTrue(w > 0 && h > 0);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The play view is the first child of the activity's content frame.
        PlayView play = (PlayView) ((android.view.ViewGroup) bricks.findViewById(android.R.id.content)).getChildAt(0);
        play.draw(new Canvas(bitmap));
        // Expected brick geometry: each brick column is w / 7 wide with a gap of a third of that,
        // and each row is h / 2 / 14 tall with half that as the vertical gap. For example, w = 700
        // and h = 1400 give perWidth 100, interWidth 33, perHeight 50 and interHeight 25.
        int perWidth = w / 7, interWidth = perWidth * 2 / 6;
        int perHeight = h / 2 / (8 + 4 + 2), interHeight = perHeight / 2;
        assertEquals(Color.BLACK, bitmap.getPixel(1, 1));
        // These are the centres of the first brick in the second and third brick rows. The two
        // white samples lie below mid-height, the second one three row-heights up from the bottom.
        assertEquals(Color.BLUE, bitmap.getPixel(interWidth + perWidth / 2, interHeight + perHeight + perHeight / 2));
        assertEquals(Color.RED, bitmap.getPixel(interWidth + perWidth / 2, 2 * (interHeight + perHeight) + perHeight / 2));
        assertEquals(Color.WHITE, bitmap.getPixel(w / 8, h / 2 + perHeight));
        assertEquals(Color.WHITE, bitmap.getPixel(w / 2, h - perHeight * 3 + perHeight / 2));
    }
}
