/*
 * Runs a 4x4 sliding-number board inside a GridLayout. The first size change creates sixteen
 * MyCard children and keeps them in cards[row][column], in the same row-major order the grid lays
 * them out, then deals two tiles. SwipeTouchListener turns a finished swipe into one of four move
 * methods. Each move slides and merges every column or row toward one edge. Only if something
 * changed does it hand a pre-move snapshot to the activity, report the merged points and drop a
 * new tile. Records, undo count, score and saves all go through gameoneactivity.getMainActivity().
 */
package com.zallenix.icesnow.game;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.DialogGameOne;
import com.zallenix.icesnow.ui.gameoneactivity;

import java.util.ArrayList;
import java.util.List;

public class MyGridView extends GridLayout {
	/**
	 * Stays null until onSizeChanged first runs, so every method that reads a card needs at least
	 * one layout pass first.
	 */
	private MyCard[][] cards;		// 二维数组保存卡片对象
	/**
	 * Scratch list refilled by each addRandomCard call; it keeps nothing between calls.
	 */
	private List<Point> emptyPoints;

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 初始化卡片数组
		cards = new MyCard[4][4];
		// 保存空白卡片
		emptyPoints = new ArrayList();

		initGame();
	}
	
	
	/**
	 * Returns the live array rather than a copy, so a caller's changes act on the cards shown on
	 * screen.
	 */
	public MyCard[][] getMyCards() {
		return cards;
	}

	/**
	 * Reads the row-major order that getNumList writes, so array[i*4+j] lands on row i, column j;
	 * array needs at least 16 entries, and a 17th score slot is ignored here.
	 */
	public void setMyCards(int[] array) {
		for(int i=0; i<4; i++)
			for(int j=0; j<4; j++) {
				cards[i][j].setNum(array[i*4+j]);
			}
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cards = new MyCard[4][4];
		emptyPoints = new ArrayList<Point>();
		initGame();
	}

	public MyGridView(Context context) {
		super(context);
		cards = new MyCard[4][4];
		emptyPoints = new ArrayList<Point>();
		initGame();
	}

	/**
	 * Shared by all three constructors; cards are not created here because their size is known
	 * only in onSizeChanged.
	 */
	private void initGame() {
		setColumnCount(4); // 设置列数
		setRowCount(4); // 设置行数

		// 设置GridView的背景颜色
		setBackgroundColor(0xffbcaea1);
		// 初始化拖拽监听器
		setOnTouchListener(new SwipeTouchListener());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cards are square and sized from the shorter side less a 10 px margin, e.g. a 1080x1500
		// view gives (1080-10)/4 = 267 px per card.
		int cardWidth = (Math.min(w, h) - 10) / 4;
		// A later size change resizes the cards already there and keeps the running game.
		boolean first = cards[0][0] == null;
		if (first) addCards(cardWidth, cardWidth);
		else for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getLayoutParams().width = getChildAt(i).getLayoutParams().height = cardWidth;
		}
		// Cards added during layout are measured only by the next layout pass.
		post(new Runnable() {
			public void run() {
				requestLayout();
			}
		});
		// Only the first size change starts a game, since startGame needs the cards that addCards
		// has just made.
		if (first) startGame();
	}
	
	private void initCards() {
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				cards[x][y].setNum(0);
			}
		}
	}

	/**
	 * Clears records and sets three undos on the activity before dealing, then zeroes every card
	 * and places two tiles; updateScore(0) reports the largest starting tile with no points
	 * gained.
	 */
	public void startGame() {
		// 执行清空纪录
		gameoneactivity.getMainActivity().clearRecords();
		gameoneactivity.getMainActivity().setUndoTimes(3);
		initCards();
		// 随机添加数字
		addRandomCard();
		addRandomCard();
		updateScore(0);
	}

	/**
	 * Adds children row by row, matching the 4-column grid's fill order, so cards[x][y] is the
	 * view at row x, column y.
	 */
	private void addCards(int cardWidth, int cardHeight) {
		MyCard card;
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				card = new MyCard(getContext());
				addView(card, cardWidth, cardHeight);
				cards[x][y] = card;
			}
		}
	}

	// 随机添加数字
	private void addRandomCard() {
		// Precondition: at least one card holds 0 or less, otherwise remove receives index 0 on an
		// empty list and throws; callers here run it on a cleared board or after a move that
		// emptied a cell.
		emptyPoints.clear();
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				if (cards[x][y].getNum() <= 0) {
					emptyPoints.add(new Point(x, y));
				}
			}
		}
		// 取出随机空白卡片
		Point point = emptyPoints.remove((int)(Math.random() * emptyPoints.size()));
		// 设置该位置的数字为 2 和 4 的概率为9:1
		cards[point.x][point.y].setNum(Math.random() > 0.1 ? 2 : 4);
	}

	/**
	 * Returns 17 ints: indexes 0-15 hold the cards row by row (row 0 columns 0-3, then row 1, and
	 * so on), and index 16 holds the activity's current score.
	 */
	public NumList getNumList() {
	    NumList num = new NumList(17);
	    int t_x = 0;
	    MyCard numlist[][] = getMyCards();
	    for (MyCard[] myCards : numlist) {
	        for (MyCard myCard : myCards) {
	            num.setNumOfIndex(t_x++, myCard.getNum());
	        }
	    }
	    num.setNumOfIndex(16, gameoneactivity.getMainActivity().getScore());
	    return num;
	}

/**
 * Compacts each column toward row 0, with befor_y as the target row. A tile moves into an empty
 * target, merges with an equal one (doubling it and adding the result to jia), or slides to the
 * cell just past it. The target advances after each occupied one, so a merged tile can't merge
 * again in the same move. Example: column 2,2,4,0 becomes 4,4,0,0 with jia 4.
 */
private void moveup() {
	       boolean flag = false;
	       // Checked before moving; when no empty cell or equal neighbour is left the end dialog
	       // opens, and the loop below then finds nothing to change.
	       if(checkComplete()) 
	        showAgainDialog();
	       int jia = 0;
	       // Taken before any card changes, so what gets saved is the board as it stood before
	       // this move.
	       NumList num = getNumList();
	       for (int x = 0; x < 4; x++){
	           int befor_y = 0;
	           for(int j = 1; j < 4; j++){
	               if(cards[j][x].getNum()>0){
	                   if(cards[befor_y][x].getNum()<=0){
	                       cards[befor_y][x].setNum(cards[j][x].getNum());
	                       cards[j][x].setNum(0);
	                       flag = true;
	                   }else {
	                       if(cards[befor_y][x].equals(cards[j][x]) ) {
	                           cards[befor_y][x].setNum(cards[befor_y][x].getNum() * 2);
	                           cards[j][x].setNum(0);
	                           jia = jia + cards[befor_y][x].getNum();
	                           Log.d("increment", jia+"");
	                           flag = true;
	                       }else if(j-befor_y > 1) {
	                           cards[befor_y + 1][x].setNum(cards[j][x].getNum());
	                           cards[j][x].setNum(0);
	                           flag = true;
	                       }
	                       befor_y++;
	                   }
	               }
	           }
	       }
	       // Only a move that changed something saves, scores and adds a tile; a swipe into a wall
	       // leaves everything as it was.
	       if ( flag ) {
	           gameoneactivity.getMainActivity().saveGame(num);
	           updateScore(jia);
	           addRandomCard();
	       } 
	}

	/**
	 * Mirror of moveup toward row 3: befor_y starts at 3 and counts down, and the slide-beside
	 * case writes to befor_y - 1.
	 */
	private void movedown() {
		   boolean flag = false;
	       if(checkComplete()) 
	        showAgainDialog();
	       int jia = 0;
	       NumList num = getNumList();
	       for (int x = 0; x < 4; x++){
	           int befor_y = 3;
	           for(int j = 2; j >=0; j--){
	               if(cards[j][x].getNum()>0){
	                   if(cards[befor_y][x].getNum()<=0){
	                       cards[befor_y][x].setNum(cards[j][x].getNum());
	                       cards[j][x].setNum(0);
	                       flag = true;
	                   }else {
	                       if(cards[befor_y][x].equals(cards[j][x]) ) {
	                           cards[befor_y][x].setNum(cards[befor_y][x].getNum() * 2);
	                           cards[j][x].setNum(0);
	                           jia = jia + cards[befor_y][x].getNum();
	                           flag = true;
	                           Log.d("increment", jia+"");
	                       }else if(befor_y- j > 1) {
	                           cards[befor_y - 1][x].setNum(cards[j][x].getNum());
	                           cards[j][x].setNum(0);
	                           flag = true;
	                       }
	                       befor_y--;
	                   }
	               }
	           }
	       }
	       if ( flag ) {
	           gameoneactivity.getMainActivity().saveGame(num);
	           updateScore(jia);
	           addRandomCard();
	       }
	}

	/**
	 * Same scheme along each row toward column 0; here the first index y is the row and befor_x2
	 * the target column.
	 */
	private void moveleft() {
		   boolean flag = false;
	       if(checkComplete()) 
	        showAgainDialog();
	       int jia = 0;
	       NumList num = getNumList();
	       for (int y = 0; y < 4; y++){
	           int befor_x2 = 0;
	           for(int i = 1; i < 4; i++){
	               if(cards[y][i].getNum()>0){
	                   if(cards[y][befor_x2].getNum()<=0){
	                       cards[y][befor_x2].setNum(cards[y][i].getNum());
	                       cards[y][i].setNum(0);
	                       flag = true;
	                   }else {
	                       if(cards[y][befor_x2].equals(cards[y][i]) ) {
	                           cards[y][befor_x2].setNum(cards[y][befor_x2].getNum() * 2);
	                           cards[y][i].setNum(0);
	                           jia = jia + cards[y][befor_x2].getNum();
	                           flag = true;
	                       }else if(i-befor_x2 > 1) {
	                           cards[y][befor_x2 + 1].setNum(cards[y][i].getNum());
	                           cards[y][i].setNum(0);
	                           flag = true;
	                       }
	                       befor_x2++;
	                   }
	               }
	           }
	       }
	       if ( flag ) {
	           gameoneactivity.getMainActivity().saveGame(num);
	           updateScore(jia);
	           addRandomCard();
	       } 
	}

	
	/**
	 * Row mirror toward column 3, scanning columns 2 down to 0; e.g. row 0,2,2,2 ends as 0,0,2,4
	 * with jia 4.
	 */
	private void moveright() {
		   boolean flag = false;
	       if(checkComplete()) 
	        showAgainDialog();
	       int jia = 0;
	       NumList num = getNumList();
	       for (int y = 0; y < 4; y++){
	           int befor_x2 = 3;
	           for(int i = 2; i >= 0; i--){
	               if(cards[y][i].getNum()>0){
	                   if(cards[y][befor_x2].getNum()<=0){
	                       cards[y][befor_x2].setNum(cards[y][i].getNum());
	                       cards[y][i].setNum(0);
	                       flag = true;
	                   }else {
	                       if(cards[y][befor_x2].equals(cards[y][i]) ) {
	                           cards[y][befor_x2].setNum(cards[y][befor_x2].getNum() * 2);
	                           cards[y][i].setNum(0);
	                           jia = jia + cards[y][befor_x2].getNum();
	                           Log.d("increment", jia+"");
	                           flag = true;
	                       }else if(befor_x2 -i > 1) {
	                           cards[y][befor_x2 - 1].setNum(cards[y][i].getNum());
	                           cards[y][i].setNum(0);
	                           flag = true;
	                       }
	                       befor_x2--;
	                   }
	               }
	           }
	       }
	       if ( flag ) {
	           // 有过合并或者空白格子时才会刷新生成新方块与保存游戏记录
	           gameoneactivity.getMainActivity().saveGame(num);
	           updateScore(jia);
	           addRandomCard();
	       }
	   }
	
	/*从弹出框找到相应的按钮事件监听的类*/
    class DismissClickListener implements DialogInterface.OnClickListener
    {
        /**
         * Only closes the dialog and leaves the board as it is.
         */
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();           
        }
    }
    /**
     * Restart button handler: starts a fresh game, clears the activity's score, then detaches the
     * inflated view from its parent before calling the builder's setmiss.
     */
    class RestartClickListener implements OnClickListener
    {
        private final View dialogView;
        private final DialogGameOne.Builder dialogBuilder;
        RestartClickListener(View dialogView,DialogGameOne.Builder dialogBuilder){
            this.dialogView = dialogView;
            this.dialogBuilder = dialogBuilder;
        }
        @Override
        public void onClick(View v) {
            startGame();
            gameoneactivity.getMainActivity().clearScore();
            ((ViewGroup)this.dialogView.getParent()).removeView(this.dialogView);
                dialogBuilder.setmiss();
        }
    }

    /**
     * Builds the game-over dialog from R.layout.finished; both the view and the builder go to
     * RestartClickListener so the button can tear the dialog down itself.
     */
    private void showAgainDialog() {
        DialogGameOne.Builder builder = new DialogGameOne.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.finished, null);
        TextView msg = ((TextView)dialogView.findViewById(R.id.again_msg));
        Button okButton = (Button)dialogView.findViewById(R.id.colse_ok_btn);
        msg.setText("    ≥﹏≤很遗憾，游戏结束！");
        okButton.setText("重新开始");
        okButton.setOnClickListener(new RestartClickListener(dialogView, builder));
        builder.setContentView(dialogView);
        builder.setclose("", new DismissClickListener());
        builder.create().show();
    }
	    /**
	     * Returns true only when every card is nonzero and none equals a card directly beside it;
	     * the i>0-style guards keep edge cards inside the 4x4 array.
	     */
	    private boolean checkComplete() {
	       for(int i=0 ;i<4;i++)
	           for(int j=0;j<4;j++){
	               if(cards[i][j].getNum() == 0 || 
	                   (i>0&&cards[i-1][j].equals(cards[i][j])) || 
	                   (i<3&&cards[i+1][j].equals(cards[i][j])) ||
	                   (j>0&&cards[i][j-1].equals(cards[i][j])) ||
	                   (j<3&&cards[i][j+1].equals(cards[i][j]))) 
	                   return false;
	           }
	       return true;
	   }
   /* 修改分数显示*/
    public void updateScore(int score) {
        // Sends the largest card together with the points this move gained, e.g. after two 8s
        // merge both values can be 16.
        int max=0;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if(max<cards[i][j].getNum())
                    max = cards[i][j].getNum();
            }
        }
        gameoneactivity.getMainActivity().refreshScore(max, score);
    }

	/**
	 * Acts only on ACTION_DOWN and ACTION_UP, so one swipe gives at most one move, however the
	 * finger travels in between.
	 */
	class SwipeTouchListener implements OnTouchListener {
		// 定义手指开始触碰的坐标
		private float startX, startY, offsetX, offsetY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			   case MotionEvent.ACTION_DOWN:
				startX = event.getX();
				startY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				offsetX = event.getX() - startX;
				offsetY = event.getY() - startY;
				// x轴上的移动距离大于y轴时，说明欲执行左右拖动
				if (Math.abs(offsetX) > Math.abs(offsetY)) {
					// Needs more than 5 px along the longer axis, e.g. an offset of (40, -12)
					// moves right and (3, 1) does nothing.
					if (offsetX > 5) {
						moveright();
					} else if (offsetX < -5) {
						moveleft();
					}
				} else {
					// Also reached when both offsets have equal size, so ties count as vertical
					// swipes.
					if (offsetY > 5) {
						movedown();
					} else if (offsetY < -5) {
						moveup();
					}
				}
				break;
			}
			// Returning true consumes ACTION_DOWN, which lets this listener receive the matching
			// ACTION_UP.
			return true;
		}
	}
}
