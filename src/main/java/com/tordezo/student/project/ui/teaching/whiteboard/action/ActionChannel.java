/*
 * Keeps the whiteboard strokes and text of two channels, the local user's and the teacher's, and
 * turns queued whiteboard messages into them. Incoming messages go into cashMsgList through
 * addCashMsg, which invalidates the attached view. The next onDraw drains the queue through
 * pushCash into the two action lists, then paints every action, local ones first and teacher ones
 * on top. revertDraw, the clear methods and resetPoint edit the same lists, and refresh does
 * nothing until setDrawLineView has given it a view.
 */
package com.tordezo.student.project.ui.teaching.whiteboard.action;

import android.graphics.Canvas;

import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.ui.teaching.message.MsgHead;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawText;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawline;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 白板的通道
 * 我的通道，老师的通道
 */

public class ActionChannel {
  private DrawLineView drawLineView;
  /**
   * Action that incoming points of the current local stroke extend; right after creation it is
   * also the last element of myActionList, and teacherThisAction plays the same role for the
   * teacher list.
   */
  public DrawAction myThisAction;
  public List<DrawAction> myActionList = new ArrayList<>();
  public DrawAction teacherThisAction;
  public List<DrawAction> teacherActionList=new ArrayList<>();
  /**
   * Messages waiting to be applied; pushCash empties it, removing each message whether or not its
   * type is handled.
   */
  public List<MsgHead> cashMsgList = new ArrayList<>();
  /**
   * Matched as a substring of a message sender to route strokes and clears to the teacher channel.
   */
  private String teacherId;//老师id

  public ActionChannel(String teacherId) {
    this.teacherId = teacherId;
  }

  public void setDrawLineView(DrawLineView drawLineView) {
    this.drawLineView = drawLineView;
  }

  //清空我自己
  public void clearMyAction() {
    myThisAction = null;
    myActionList.clear();
  }

  //清空老师
  public void clearTeacherAction() {
    teacherThisAction = null;
    teacherActionList.clear();
  }

  //清空所有
  public void clearAllAction() {
    clearMyAction();
    clearTeacherAction();
  }


  /**
   * Applies queued messages first so new strokes appear in the same frame; the view passed here,
   * not the one stored by setDrawLineView, supplies the pixel size.
   */
  public void onDraw(Canvas canvas, DrawLineView drawLineView) {
    pushCash(drawLineView);
    for (DrawAction action : myActionList) {
      action.onDraw(canvas);
    }
    for (DrawAction action : teacherActionList) {
      action.onDraw(canvas);
    }
  }
  /**
   * 加入缓存
   */
  public void addCashMsg(MsgHead msg) {
    cashMsgList.add(msg);
    refresh();
  }
  public void refresh() {
    if (drawLineView != null) {
      drawLineView.invalidate();
    }
  }
  /**
   * 撤销最后一笔（自己的或老师的）
   */
  public void revertDraw(String uid) {
    // uid must be non-null. A uid equal to the local user removes the local channel's newest
    // action, any other uid the teacher's; an empty list is left as is, and the view is redrawn
    // either way.
    if (uid.equals(LocalUserInfo.getUid()) && myActionList.size() > 0) {
      myActionList.remove(myActionList.size() - 1);
    } else if (!uid.equals(LocalUserInfo.getUid()) && teacherActionList.size() > 0) {
      teacherActionList.remove(teacherActionList.size() - 1);
    }
    refresh();
  }
  /**
   * 按新的界面尺寸重新计算所有点
   */
  public void resetPoint(int winWidth, int winHeight) {
    // Rebuilds each stored action's pixels from its normalised points for the given size; actions
    // without their own resetPoint, such as text, keep what they had.
    for (DrawAction action : myActionList) {
      action.resetPoint(winWidth, winHeight);
    }
    for (DrawAction action : teacherActionList) {
      action.resetPoint(winWidth, winHeight);
    }
  }
  /**
   * 处理缓存
   */
  public void pushCash(DrawLineView drawLineView) {
    // A negative layout width is MATCH_PARENT or WRAP_CONTENT, so the view has no fixed pixel size
    // yet; the queue is kept until a later draw when the width is concrete.
    if (drawLineView.getLayoutParams().width < 0) {
      return;
    }
    Iterator<MsgHead> iterator = cashMsgList.iterator();
    while (iterator.hasNext()) {
      MsgHead msg = iterator.next();
      // Types 300, 303 and 304 are handled; any other type is removed from the queue without
      // effect.
      switch (msg.type) {
        case 300://klc新建线条消息
          pushDrawLine(drawLineView, msg);
          break;
        case 303://清除
          pushErase(msg);
          break;
        case 304://添加文本
          pushDrawText(drawLineView, msg);
          break;
      }
      iterator.remove();//处理完毕移除
    }
  }
  /**
   * 线条
   */
  private void pushDrawLine(DrawLineView drawLineView, MsgHead msg) {
    // Each ptArray entry packs one point, y in the high 16 bits and x in the low 16, on a 0 to
    // 10000 scale of the view; the first entry starts a new CurveAction and every entry, the first
    // included, is added through onMove. An empty array adds nothing.
    MsgWhiteboardDrawline msgWhiteboardDrawline = (MsgWhiteboardDrawline) msg;
    MsgWhiteboardDrawline.ObjectElement element = JSON.parseObject(msgWhiteboardDrawline.data.objectdetail, MsgWhiteboardDrawline.ObjectDetail.class).element;
    int[] ptArray = element.ptArray;
    for (int i = 0; i < ptArray.length; i++) {
      int point = ptArray[i];
      // This check matches by substring; a sender equal to the local uid is left to the local
      // branch. Teacher strokes use width 6 when objecttype is 1, otherwise 15.
      if (msg.sender.contains(teacherId) && !msg.sender.equals(LocalUserInfo.getUid())) {
        if (i == 0) {//起点,创建一个新的线
          teacherThisAction = new CurveAction(point, drawLineView.getWidth(), drawLineView.getHeight(), drawLineView.numToColor(element.color), msgWhiteboardDrawline.data.objecttype == 1 ? 6 : 15);
          teacherActionList.add(teacherThisAction);
        }
        // On the last point a teacher stroke takes its fill flag from isfill, always with a border
        // and fill colour -1.
        if (i == ptArray.length - 1) {//终点！划完了，注意填充阴影
          teacherThisAction.onMove(point);
          CurveAction action = (CurveAction)teacherThisAction;
          action.fill(element.isfill == 1,true,-1);
        } else {
          teacherThisAction.onMove(point);
        }
        continue;
      }

      // Local strokes always use width 6 and are never filled.
      if (msg.sender.contains(LocalUserInfo.getUid())) {//我自己的动作
        if (i == 0) {//起点,创建一个新的线
          myThisAction = new CurveAction(point, drawLineView.getWidth(), drawLineView.getHeight(), drawLineView.numToColor(element.color), 6);
          myActionList.add(myThisAction);
        }
        if (i == ptArray.length - 1) {//终点
          myThisAction.onMove(point);
        } else {
          myThisAction.onMove(point);
        }
        continue;
      }

      // Senders matching neither the teacher nor the local user still go to the teacher channel,
      // with the same widths but no fill step.
      if (i == 0) {//起点,创建一个新的线
        teacherThisAction = new CurveAction(point, drawLineView.getWidth(), drawLineView.getHeight(), drawLineView.numToColor(element.color), msgWhiteboardDrawline.data.objecttype == 1 ? 6 : 15);
        teacherActionList.add(teacherThisAction);
      }
      if (i == ptArray.length - 1) {//终点
        teacherThisAction.onMove(point);
      } else {
        teacherThisAction.onMove(point);
      }
    }
  }
  /**
   * 清除
   */
  private void pushErase(MsgHead msg) {
    // A null sender clears nothing. A teacher clear empties both channels; the local user's own
    // clear empties only the local channel and, while ClassInfo.classId is set, posts event 204 on
    // the bus; any other sender empties the teacher channel.
    if (msg.sender != null) {
      if (msg.sender.contains(teacherId) && !msg.sender.equals(LocalUserInfo.getUid())) {
        clearAllAction();
      } else if (msg.sender.contains(LocalUserInfo.getUid())) {
        clearMyAction();
        if(ClassInfo.classId != null) {
          RxBus.getInstance().send(3, 204,null);
        }
      } else {
        clearTeacherAction();
      }
    }
  }
  /**
   * 文本
   */
  private void pushDrawText(DrawLineView drawLineView,MsgHead msg) {
    MsgWhiteboardDrawText msgWhiteboardDrawText = (MsgWhiteboardDrawText)msg;
    MsgWhiteboardDrawText.Data data = msgWhiteboardDrawText.data;
    // Needs at least two rect entries but only rect[0], a packed y/x start point, is used; the
    // text always goes to the teacher channel whoever sent it.
    if(msgWhiteboardDrawText.data.rect != null && msgWhiteboardDrawText.data.rect.length>1){
      int startPoint = msgWhiteboardDrawText.data.rect[0];
      TextAction action = new TextAction(startPoint, drawLineView.getWidth(), drawLineView.getHeight(), drawLineView.numToColor(data.color), 3);
      // Font size is scaled by the view's layout height over 10000; for example fontSize 300 with
      // a height of 600 gives 18.
      float textSize = data.fontSize*drawLineView.getLayoutParams().height/10000;
      action.setData(data.text,textSize);
      teacherThisAction = action;
      teacherActionList.add(teacherThisAction);
    }
  }

}
