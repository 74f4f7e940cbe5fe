/*
 * Base type of every whiteboard item: holds the packed start point, the view's pixel size used to
 * scale points, a colour and a stroke size, and leaves moving and painting to subclasses.
 */
package com.tordezo.student.project.ui.teaching.whiteboard.action;

import android.graphics.Canvas;

/**
 * 绘图动作
 */

public abstract class DrawAction {

  // 工具--------------------------------------------------------------------------
  /**
   * 笔（曲线）
   */
  public static final int TYPE_CURVE = 1;
  /**
   * 线段
   */
  public static final int TYPE_LINE = 2;
  /**
   * 矩形
   */
  public static final int TYPE_RECT = 3;
  /**
   * 正方形
   */
  public static final int TYPE_SQUARE = 4;
  /**
   * 椭圆
   */
  public static final int TYPE_OVAL = 5;
  /**
   * 圆形
   */
  public static final int TYPE_CIRC = 6;
  /**
   * 半透明笔（光亮效果)
   */
  public static final int TYPE_PENALPHA = 7;
  /**
   * 橡皮擦
   */
  public static final int TYPE_ERASE = 0;
  /**
   * Pixel size of the view when the action was created; subclasses scale normalised 0 to 10000
   * coordinates by it.
   */
  protected int width;
  protected int height;
  protected int startPoint;
  public int color;
  protected int size;
  /**
   * One of the TYPE_ constants; CurveAction sets TYPE_CURVE.
   */
  public int type;

  public DrawAction(int startPoint,int width,int height,int color,int size) {
    this.startPoint = startPoint;
    this.width = width;
    this.height = height;
    this.color = color;
    this.size = size;
  }

  /**
   * 移动
   */
  public abstract void onMove(int point);

  /**
   * 绘制
   */
  public abstract void onDraw(Canvas canvas);

  /**
   * 计算新的点
   *
   * @param winWidth  界面宽
   * @param winHeight 界面高
   */
  public void resetPoint(int winWidth,int winHeight){

  }
}
