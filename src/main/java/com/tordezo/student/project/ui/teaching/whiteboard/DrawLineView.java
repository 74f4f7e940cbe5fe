/*
 * Captures finger strokes on one whiteboard page and turns them into draw-line messages for the
 * class. Drawing happens only while ClassInfo.penColor is set and ClassInfo.canDraw is true. Each
 * stroke becomes a CurveAction in the page's ActionChannel, which onDraw paints. Points are packed
 * as per-ten-thousand coordinates and buffered in ptList; they are sent through MsgFactory and
 * MsgManager in batches of up to ten, plus a final batch on lift. setPageNum or onSizeChanged must
 * fetch the channel before the view draws or handles touches.
 */
package com.tordezo.student.project.ui.teaching.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawline;
import com.tordezo.student.project.ui.teaching.teachingclass.TeachingClassActivity;
import com.tordezo.student.project.ui.teaching.whiteboard.action.ActionChannel;
import com.tordezo.student.project.ui.teaching.whiteboard.action.CurveAction;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class DrawLineView extends View {
    private static final String TAG = "DrawLineView";

    /**
     * Holds the packed points of the batch not yet sent; after each batch it restarts with the
     * last point so consecutive batches join up.
     */
    private ArrayList<Integer> ptList = new ArrayList<>();

    private LineColor penColor = LineColor.red;

    private int lastX;
    private int lastY;
    /**
     * Null until setPageNum or onSizeChanged looks it up for pageNum.
     */
    private ActionChannel actionChannel;
    private int pageNum;

    public DrawLineView(Context context) {
        super(context);
    }

    public DrawLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        actionChannel.onDraw(canvas, this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The channel is looked up by pageNum and the current material type, and the new size is
        // then handed to it.
        actionChannel = WhiteboardManager.getInstance().getPageAction(pageNum);
        actionChannel.resetPoint(w, h);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While drawing is allowed, the parent is asked not to intercept, so an enclosing
        // container does not take over the drag as a scroll.
        getParent().requestDisallowInterceptTouchEvent(ClassInfo.penColor != null && ClassInfo.canDraw);
        return super.dispatchTouchEvent(event);
    }

    /**
     * True while the first finger of the gesture is still down; lifting that finger as a secondary
     * pointer-up ends the stroke, and later moves are ignored until the next ACTION_DOWN.
     */
    boolean first_action_down = true;//默认记住第一根手指

    @Override

    public boolean onTouchEvent(MotionEvent event) {

        if (ClassInfo.penColor == null || !ClassInfo.canDraw) {
            return false;
        }
        penColor = ClassInfo.penColor;
        int event_code = event.getActionMasked();
        switch (event_code) {
            case MotionEvent.ACTION_DOWN:

                first_action_down = true;
                actionDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (first_action_down) {

                    actionMove(event);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // The lift point is applied as a last move, then actionUp sends whatever remains
                // in ptList.
                if (first_action_down) {
                    actionMove(event);
                    actionUp(event);
                    // 本次结束提交后重置
                    actionChannel.myThisAction = null;
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Extracts which pointer went up; only index 0, the finger that started the
                // stroke, ends it, and other fingers are ignored.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                    >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                if (pointerIndex == 0) {
                    first_action_down = false;
                    actionMove(event);
                    actionUp(event);

                    // 本次结束提交后重置
                    actionChannel.myThisAction = null;
                }
                break;
        }
        return true;

    }

    private void actionDown(MotionEvent event) {
        ptList.clear();
        lastX = (int) event.getX();
        lastY = (int) event.getY();

        int color = getColor(penColor);
        int firstPoint = pointToInt(lastX, lastY);
        actionChannel.myThisAction = new CurveAction(
            firstPoint,
            getWidth(),
            getHeight(),
            color,
            PAINT_SIZE);
        actionChannel.myActionList.add(actionChannel.myThisAction);

        // Posts an RxBus event carrying this page number when a stroke starts.
        RxBus.getInstance().send(3, 204, pageNum);
        ptList.add(firstPoint);

        invalidate();
    }

    private void actionMove(MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        // Points outside the view are dropped, which also keeps pointToInt within 0..10000 per
        // axis.
        if (eventX > this.getWidth() || eventY > this.getHeight()
            || eventX < 0 || eventY < 0) {
            return;
        }
        // 移动不足5像素时忽略
        int deltaX = Math.abs(eventX - lastX);
        int deltaY = Math.abs(eventY - lastY);

        // A point is skipped only if both axes moved under 5 px; for example, dx 3 with dy 6 is
        // kept.
        if (deltaX < 5 && deltaY < 5) {
            return;
        }
        lastX = eventX;
        lastY = eventY;

        // With no open curve, a new one is started at this point before the move is applied.
        if (actionChannel.myThisAction == null) {
            actionDown(event);
        }
        int point = pointToInt(lastX, lastY);
        actionChannel.myThisAction.onMove(point);
        ptList.add(point);

        // 当数据量太大时先分发到界面上
        if (ptList.size() >= 10) {
            // At ten buffered points the batch is sent, and the last point is kept as the first of
            // the next batch so the remote line stays continuous.
            actionUp(event);
            ptList.clear();
            ptList.add(point);
        }

        invalidate();
    }

    private void actionUp(MotionEvent event) {

        // An empty buffer sends nothing.
        if (ptList.size() > 0) {


            MsgWhiteboardDrawline msg = new MsgWhiteboardDrawline();
            MsgWhiteboardDrawline.ObjectDetail objectDetail = new MsgWhiteboardDrawline.ObjectDetail();
            MsgWhiteboardDrawline.ObjectElement objectElement = objectDetail.element;

            // Falls back to the same red as getColor's default when no curve is open.
            long myColor = actionChannel.myThisAction != null ?
                colorToNum(actionChannel.myThisAction.color) :
                colorToNum(Color.argb(0xff, 0xf5, 0x35, 0x20));
            int[] ptArry = new int[ptList.size()];
            for (int i = 0; i < ptList.size(); i++) {
                ptArry[i] = ptList.get(i);
            }

            objectElement.color = myColor;
            objectElement.owner = LocalUserInfo.getInstance().getUserInfo().nickname;
            // Sent as pageNum + 1, so position 0 goes out as page 1.
            objectElement.page = pageNum + 1;
            // The message carries a fixed size of 3, independent of the PAINT_SIZE used for the
            // local curve.
            objectElement.size = 3;
            objectElement.ptArray = ptArry;
            if (actionChannel.myThisAction != null) {
                objectElement.type = actionChannel.myThisAction.type;
            }
            msg.data.objectdetail = JSON.toJSONString(objectDetail);

            String sendMsg = MsgFactory.getInstance().drawLineMsg(msg);
            MsgManager.getInstance().sendMsg(sendMsg);

        }

    }

    /**
     * Reverses colorToNum: red comes from the low byte, green from the next byte, blue from bits
     * 16 to 23 and alpha from the top byte; for example, 0xFF2035F5 gives argb(0xFF, 0xF5, 0x35,
     * 0x20).
     */
    public int numToColor(long data) {
        int alpha = (int) ((data & 0xFF000000) >> 24);
        int red = (int) ((data & 0xFF) >> 0);
        int green = (int) ((data & 0xFF00) >> 8);
        int blue = (int) ((data & 0xFF0000) >> 16);
        return Color.argb(alpha, red, green, blue);
    }

    public final int PAINT_SIZE = 6; // 画笔粗细

    /**
     * 一个画笔点为 4个字节 低位两个字节代表 x轴 高位两个字节代表y轴 其值按万分比算出 用于提交服务器
     */
    private int pointToInt(int x, int y) {
        // For example, in a 1000 x 500 view, (250, 100) gives x 2500 and y 2000, packed as 2000 <<
        // 16 | 2500; the maximum of 10000 still fits in 16 bits.
        int xInt = x * 10000 / getWidth();
        int yInt = y * 10000 / getHeight() << 16;
        return xInt | yInt;
    }

    private int getColor(LineColor penType) {
        int color;
        // A null pen falls back to red, as does the default branch.
        if (penType == null) {
            penType = LineColor.red;
        }
        switch (penType) {
            case blue:
                color = Color.argb(0xff, 0x17, 0x5c, 0xe6);
                break;

            case red:
                color = Color.argb(0xff, 0xf5, 0x35, 0x20);
                break;

            case yellow:
                color = Color.argb(0xff, 0xff, 0xde, 0x16);
                break;

            case green:
                color = Color.argb(0xff, 0x67, 0xe8, 0x1f);
                break;
            case new1:
                color = Color.argb(0xff, 0xb4, 0x3f, 0x13);
                break;
            case new2:
                color = Color.argb(0xff, 0xfe, 0x6e, 0x11);
                break;
            case new3:
                color = Color.argb(0xff, 0xaf, 0x58, 0xe2);
                break;
            case new4:
                color = Color.argb(0xff, 0xf9, 0x82, 0xb7);
                break;
            case new5:
                color = Color.argb(0xff, 0x1a, 0xd7, 0xaa);
                break;
            case white:
                color = Color.argb(0xff, 0xff, 0xff, 0xff);
                break;
            case new6:
                color = Color.argb(0xff, 0x6c, 0x6c, 0x6c);
                break;
            case new7:
                color = Color.argb(0xff, 0x0, 0x0, 0x0);
                break;
            default:
                color = Color.argb(0xff, 0xf5, 0x35, 0x20);
                break;
        }

        return color;
    }

    public void setPageNum(int position) {
        pageNum = position;

        actionChannel = WhiteboardManager.getInstance().getPageAction(pageNum);
        actionChannel.setDrawLineView(this);

        // For material type "1", the resize is posted so it runs after the view has been laid out
        // and getWidth and getHeight are set.
        if ("1".equals(TeachingClassActivity.currentMaterialType)) {
            post(new Runnable() {
                @Override
                public void run() {

                    actionChannel.resetPoint(getWidth(), getHeight());
                }
            });
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * 把颜色编号转为整型值
     */
    private long colorToNum(int color) {

        // Swaps the red and blue bytes of the ARGB input and forces alpha to 0xFF; for example,
        // 0xFFF53520 becomes 0xFF2035F5, which numToColor turns back.
        long blue = (color & 0Xff0000) >> 16 << 0 & 0xff;
        long green = (color & 0Xff00) >> 8 << 8 & 0xff00;
        long red = (color & 0Xff) << 16 & 0xff0000;
        long alpha = 0xff000000L;

        return blue + green + red + alpha;
    }

    public enum LineColor {
        red,
        yellow,
        blue,
        green,
        new1,
        new2,
        new3,
        new4,
        new5,
        white,
        new6,
        new7
    }

}
