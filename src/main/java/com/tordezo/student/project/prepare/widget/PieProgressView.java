/*
 * Draws a filled background circle with a pie wedge of `scale` degrees over it. The wedge starts
 * at 12 o'clock, runs clockwise, and shares the circle's centre and diameter (the smaller measured
 * side). Only setScale triggers a redraw; the colour setters take effect at the next draw.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieProgressView extends View {

	private int x;
	private int y;
	private int d;


	Paint paint = new Paint();

	int bGColor = Color.parseColor("#2c9280");
	
	int mainColor = Color.parseColor("#50e3ca");

	int scale = 0;

	public PieProgressView(Context context) {
		this(context,null);
	}

	public PieProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PieProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setAntiAlias(true);
	}


	public void setbGColor(int bGColor) {
		this.bGColor = bGColor;
	}


	public void setMainColor(int mainColor) {
		this.mainColor = mainColor;
	}

	/**
	 * 设置进度
	 * @param scale  0<scale<360
	 */
	public void setScale(int scale) {
		this.scale = scale;
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a 200×120 view gives d 120, centre (100, 60) and radius 60, all in integer
		// division.
		d = getMeasuredWidth() >= getMeasuredHeight() ? getMeasuredHeight() : getMeasuredWidth();
		x = getMeasuredWidth()/2;
		y = getMeasuredHeight()/2;


        //这部分是背景圆
		paint.setColor(bGColor);
		canvas.drawCircle(x, y, d/2, paint);

		//这部分是进度扇形
		paint.setColor(mainColor);
		// scale is used directly as degrees, so 90 fills a quarter; useCenter true closes the
		// wedge to the centre.
		canvas.drawArc(new RectF(x-d/2, y-d/2, x+d/2, y+d/2), -90, scale, true, paint);
	}



	
}
