/*
 * Draws one freehand stroke as an Android Path built from packed, normalised points, and keeps the
 * raw points so the path can be rebuilt for another view size. The path can also be closed and
 * filled, with or without an outline.
 */
package com.tordezo.student.project.ui.teaching.whiteboard.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线
 */

public class CurveAction extends DrawAction {
  private static final String TAG = "CurveAction";
  private Path path;
  private Paint paint;
  /**
   * Raw packed points in arrival order; resetPoint replays them.
   */
  private List<Integer> points = new ArrayList<>();
  private boolean isfill = false;//是否填充
  private boolean isHaveBorder = false;//填充之后是否描边
  private int  fillColor = -1;//填充颜色


  public CurveAction(int startPoint, int winWidthPx, int winHeightPx, int color, int size) {
    super(startPoint, winWidthPx, winHeightPx, color, size);
    //y,x ！！！高在前
    int yy = (short)(startPoint>>16)*winHeightPx/10000;
    int xx = (short) startPoint*winWidthPx/10000;
    path = new Path();
    path.moveTo(xx,yy);
    // A zero-length segment, so a stroke with a single point still draws a round-capped dot.
    path.lineTo(xx,yy);//绘制一个点
    points.add(startPoint);
    type = TYPE_CURVE;
  }

  @Override
  public void onMove(int point) {
    //y,x ！！！高在前
    int yy = (short)(point>>16)*height/10000;
    int xx = (short) point*width/10000;
    path.lineTo(xx,yy);
    points.add(point);
  }

  @Override
  public void resetPoint(int winWidthPx, int winHeightPx){
    // Clears the old pixels and redraws from the first stored point with the new size, so every
    // point keeps its relative position.
    path.reset();
    int xx,yy;
    for (int i = 0; i < points.size(); i++) {
      //y,x ！！！高在前
      yy = (short)(points.get(i)>>16)*winHeightPx/10000;
      xx = (short) ((int)points.get(i))*winWidthPx/10000;
      if(i==0) {
        path.moveTo(xx,yy);
      }
      path.lineTo(xx,yy);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (canvas == null) {
      return;
    }
    // The paint is built once with the stroke width; colour and style are set on every draw
    // because fill and border drawing switch them.
    if (paint == null) {
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setDither(true);
      paint.setStrokeWidth(size);
      paint.setStrokeJoin(Paint.Join.ROUND);
      paint.setStrokeCap(Paint.Cap.ROUND);
    }
    if (isfill) {
      // Closing joins the last point to the first so the fill covers the area the stroke encloses.
      path.close();

      paint.setColor(fillColor);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawPath(path,paint);

      if (isHaveBorder) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path,paint);
      }
    }else {
      paint.setColor(color);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(path,paint);
    }
  }

  void fill(Boolean isfill, Boolean isHaveBorder, int fillColor) {
    this.isfill = isfill;
    this.isHaveBorder = isHaveBorder;
    this.fillColor = fillColor;
  }
}
