/*
 * Draws one block of text whose position is a packed y/x point on a 0 to 10000 scale, recomputed
 * from the canvas size on each draw so it follows size changes without resetPoint.
 */
package com.tordezo.student.project.ui.teaching.whiteboard.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextAction extends DrawAction {
  private TextPaint paint;
  private String text;
  private float textSize;
  private float textheight;

  public TextAction(int startPoint, int width, int height, int color, int size) {
    super(startPoint, width, height, color, size);
  }

  /**
   * Must be called before the first onDraw, because the paint, and the text size with it, is built
   * only once.
   */
  public void setData(String text, float textSize) {
    this.text = text;
    this.textSize = textSize;
  }

  @Override
  public void onMove(int point) {

  }

  @Override
  public void onDraw(Canvas canvas) {
    if (canvas==null)
      return;
    if (paint==null){
      paint = new TextPaint();
      paint.setAntiAlias(true);
      paint.setDither(true);
      paint.setColor(color);
      paint.setStrokeWidth(size);
      paint.setTextSize(textSize);
      paint.setStyle(Paint.Style.FILL);
    }
    // save and restore keep the translation from shifting actions drawn after this one on the same
    // canvas.
    canvas.save();
    int x = (short)startPoint;
    int y = (short)(startPoint>>16);//画笔移动到坐标
    canvas.translate(x*canvas.getWidth()/10000,y* canvas.getHeight()/10000);
    // Lines wrap at the full canvas width.
    StaticLayout layout = new StaticLayout(text,paint,canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL,1.0F,0.0F,true);
    layout.draw(canvas);
    canvas.restore();
  }
}
