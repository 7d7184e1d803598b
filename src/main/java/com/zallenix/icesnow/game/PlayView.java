/*
 * Draws a playfield of eight rows of five coloured rectangles, a white circle and a bar near the
 * bottom. Each size is worked out from the screen size on first draw and then cached, with 0 or -1
 * meaning not yet computed. onDraw shows an end text when isOver is set, a win text when
 * baffleTotle is 0, and otherwise the full scene.
 */
package com.zallenix.icesnow.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zallenix.icesnow.ui.gameitemactivity;

public class PlayView extends View {
	int screenWidth = 0;
	int screenHeight = 0;
	int perWidth = 0;
	int InterWidth = 0;
	int perHeight = 0;
	int InterHeight = 0;
	public int baffleLev = 8;
	public int baffleNum = 5;
	public int baffleWith;
	public int[] colors = { Color.BLUE, Color.RED, Color.GREEN, Color.YELLOW,
			Color.BLUE, Color.RED, Color.GREEN, Color.YELLOW };
	/**
	 * Worked out once from the defaults, 8 x 5 = 40.
	 */
	public int baffleTotle = baffleLev * baffleNum;
	int baffleX[] = null;
	int baffleY[] = null;
	int baffleArr[][] = null;
	Paint paint = null;
	float circleX = -1;
	float circleY = -1;
	int radius = 0;
	int speedX = 1;
	int speedY = 1;
	float paiX = -1;
	float paiY = -1;
	int paiWidth = 0;
	int paiHeight = 0;
	boolean isOver = false;
	int scroe = 0;

	public PlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isOver) {
			paint = (paint != null) ? paint : new Paint();
			paint.setColor(Color.RED);
			paint.setTextSize(40);
			canvas.drawText("游戏结束啦", 50, 200, paint);
		} else if (baffleTotle == 0) {
			paint.setColor(Color.RED);
			paint.setTextSize(40);
			canvas.drawText("你胜利啦", 50, 200, paint);

		} else {
			// Order matters: drawBaffle creates the Paint and sizes, drawCircle sets it to white,
			// and drawPai reuses that white paint.
			canvas.drawColor(Color.BLACK); // 背景颜色
			drawBaffle(canvas);
			drawCircle(canvas);
			drawPai(canvas);

		}

	}

	/**
	 * Example with a 700x1400 table: perWidth 700/7 = 100, InterWidth 200/6 = 33, perHeight
	 * 1400/2/14 = 50, InterHeight 25; the fifth rectangle spans 565 to 665.
	 */
	public void drawBaffle(Canvas canvas) {

		// 边界const
		screenWidth = (screenWidth != 0) ? screenWidth
				: gameitemactivity.tableWidth;
		screenHeight = (screenHeight != 0) ? screenHeight
				: gameitemactivity.tableHeight;

		// 挡板宽度.
		perWidth = (perWidth != 0) ? perWidth : screenWidth / (baffleNum + 2);
		// 挡板间隔.
		InterWidth = (InterWidth != 0) ? InterWidth : (perWidth * 2)
				/ (baffleNum + 1);

		// 挡板高度.
		perHeight = (perHeight != 0) ? perHeight : screenHeight / 2
				/ (colors.length + (baffleLev / 2) + 2);
		// 挡板间隔.
		InterHeight = (InterHeight != 0) ? InterHeight : perHeight / 2;

		// 矩形起点坐标
		int high = 0;
		// 画笔
		paint = new Paint();
		// 开启抗锯齿
		paint.setAntiAlias(true);
		// 设置画笔的线宽
		paint.setStrokeWidth(3);
		// 设置画笔的风格为：填充
		paint.setStyle(Paint.Style.FILL);
		baffleX = baffleX != null ? baffleX : new int[baffleNum];
		baffleY = baffleY != null ? baffleY : new int[baffleLev];
		baffleArr = baffleArr != null ? baffleArr : new int[baffleNum][baffleLev];
		for (int j = 0; j < baffleLev; j++) {
			paint.setColor(colors[j]);
			
			// Row j's top is (j+1)*(InterHeight+perHeight): 75, 150, 225 with the numbers above.
			high = (j == 0) ? InterHeight + perHeight : high + InterHeight + perHeight;
			int end_x;
			int end_y;
			end_y = high + perHeight;
			baffleY[j] = (baffleY[j] == 0) ? high : baffleY[j];
			for (int i = 0; i < baffleNum; i++) {
				// 直线起点坐标
				int start_x = InterWidth * (i + 1) + perWidth * i;
				// 直线终点坐标
				end_x = start_x + perWidth;
				baffleX[i] = (baffleX[i] == 0) ? start_x : baffleX[i];
				// A nonzero baffleArr[column][row] entry hides that rectangle.
				if (baffleArr[i][j] == 0) {

					canvas.drawRect(start_x, high, end_x, end_y, paint);
				}
			}
		}

	}

	public void drawCircle(Canvas canvas) {

		paint.setColor(Color.WHITE);
		// Depends on drawBaffle having set screenWidth, screenHeight and perHeight first.
		circleX = (circleX != -1) ? circleX : screenWidth / 8;
		circleY = (circleY != -1) ? circleY : screenHeight / 2 + perHeight;
		radius = (radius != 0) ? radius : perHeight / 2;
		canvas.drawCircle(circleX, circleY, radius, paint);
	}

	/**
	 * The bar is a fifth of the width wide and one rectangle high, centred, with its top three
	 * rectangle heights above the bottom.
	 */
	public void drawPai(Canvas canvas) {
		paiWidth = (paiWidth != 0) ? paiWidth : screenWidth / 5;
		paiHeight = (paiHeight != 0) ? paiHeight : perHeight;
		paiX = (paiX != -1) ? paiX : (screenWidth - paiWidth) / 2;
		paiY = (paiY != -1) ? paiY : screenHeight - perHeight * 3;
		canvas.drawRect(paiX, paiY, paiX + paiWidth, paiY + paiHeight, paint);
	}

}
