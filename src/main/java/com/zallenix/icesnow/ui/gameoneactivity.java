/*
 * Screen for the 2048 board. The grid reaches these methods through the static getMainActivity.
 * saveGame pushes a snapshot, refreshScore adds a move's gain, and clearRecords, clearScore and
 * setUndoTimes reset a round. The undo button pops the newest snapshot and puts it back on the
 * grid while undo uses remain.
 */
package com.zallenix.icesnow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.game.MyGridView;
import com.zallenix.icesnow.game.NumList;

import java.util.ArrayList;
import java.util.List;

/**
 * 2048：MyGridView 是棋盘。分数累加每一步的得分，和最大方块一起显示。每一步之前棋盘被存为一条记录，
 * 撤销取回最后一条，每局可以撤销 setUndoTimes 给的次数。
 */
public class gameoneactivity extends Activity {

	private static gameoneactivity mainActivity;

	/**
	 * Used as a stack: saveGame appends, and undo removes the last entry.
	 */
	private final List<NumList> records = new ArrayList<NumList>();
	private int score = 0;
	/**
	 * Drops by one per undo; at 0 the button does nothing even when records remain.
	 */
	private int undoTimes = 0;
	private TextView scoreText, maxText;
	private Button undo;
	private MyGridView grid;

	public static gameoneactivity getMainActivity() {
		return mainActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MyGridView asks for this screen as soon as it is laid out.
		mainActivity = this;
		setContentView(R.layout.game_one);
		scoreText = (TextView) findViewById(R.id.game_score);
		maxText = (TextView) findViewById(R.id.game_max);
		undo = (Button) findViewById(R.id.game_undo);
		grid = (MyGridView) findViewById(R.id.game_grid);
		undo.setOnClickListener(new UndoClickListener());
	}

	public void clearRecords() {
		records.clear();
	}

	public void setUndoTimes(int times) {
		undoTimes = times;
		undo.setText("撤销(" + undoTimes + ")");
	}

	/** Keeps the board (and score) from before a move. */
	public void saveGame(NumList num) {
		records.add(num);
	}

	public int getScore() {
		return score;
	}

	public void clearScore() {
		score = 0;
		scoreText.setText(String.valueOf(score));
	}

	/** max is the largest tile; gain is what the move scored. */
	public void refreshScore(int max, int gain) {
		score += gain;
		scoreText.setText(String.valueOf(score));
		maxText.setText(String.valueOf(max));
	}

	class UndoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (undoTimes <= 0 || records.isEmpty()) {
				return;
			}
			// A snapshot holds 17 numbers: indexes 0 to 15 are the 4x4 board cells and index 16 is
			// the score.
			NumList last = records.remove(records.size() - 1);
			int[] board = new int[16];
			for (int i = 0; i < 16; i++) {
				board[i] = last.getNumOfIndex(i);
			}
			grid.setMyCards(board);
			// The score is restored from the snapshot before grid.updateScore(0) is called.
			score = last.getNumOfIndex(16);
			grid.updateScore(0);
			// This also refreshes the label: with 3 uses left, one undo shows 撤销(2).
			setUndoTimes(undoTimes - 1);
		}
	}
}
