/*
 * Drives the two video panes of a class screen from event-bus Events: the student's own preview
 * inside rlMe and one remote user's view inside rlTeacher. Code 401 has to arrive first, because
 * init looks up the views and ids that every other branch then dereferences. State is split
 * between these fields and the static ClassInfo. ClassInfo's enterId (the remote uid being shown,
 * 0 for none), isOpenMyVideo, isOpenOtherVideo and teacherJoinStatus decide what resetVideo draws.
 * Each render path first removes a SurfaceView or TXCloudVideoView sitting at index 0 of its
 * container and then adds the new one at index 0, so repeated calls replace the view instead of
 * stacking views.
 */
package com.tordezo.student.project.ui.teaching.teachingclass.action;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.entity.Rtc_sdk_info;
import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.tordezo.student.project.ui.teaching.message.MsgEnterClass;
import com.tordezo.student.project.ui.teaching.message.MsgUpdateRtc;
import com.tordezo.student.project.ui.teaching.message.msgManager.AgoraVideoManager;
import com.tordezo.student.project.ui.teaching.message.msgManager.RTCBaseVideoManger;
import com.tordezo.student.project.ui.teaching.message.msgManager.RtcView;
import com.tordezo.student.project.ui.teaching.message.msgManager.TRTCVideoManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.growingio.android.sdk.utils.LogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import rx.functions.Action1;

/**
 * description : 受agora视频动作
 */
public class AgoraAction implements Action1<Events<?>> ,View.OnClickListener {
    /**
     * Parsed from the ClassInfo id strings in init; 0 when the string is null.
     */
    private int teacherId;
    private int studentId;
    private RelativeLayout rlTeacher;
    private RelativeLayout rlMe;
    private TextView tvTeacherHint;
    private TextView tvOtherName;
    private TextView tvMyHint;
    private View videoSwitch;


    private static final String TAG = "AgoraAction";

    /**
     * Taken from the root view in init and used for every createRendererView call.
     */
    private Context context;

    //自己的视频窗口
    private SurfaceView surfaceViewMy;

    //老师的视频窗口
    private SurfaceView surfaceViewTeacher;



    /**
     * Render views used when RTCBaseVideoManger.type is TRTC. For each pane only the field
     * matching the current type is refreshed, and the SurfaceView fields play the same role for
     * AGORA.
     */
    private TXCloudVideoView txCloudVideoMy;
    private TXCloudVideoView txCloudVideoTeacher;

    @Override
    public void call(Events<?> events) {
        // The cases read events.content with different casts, so each code must carry the matching
        // payload type.
        switch (events.code){
            case 401: //视频通道
                // The order matters: init binds views and ids, setLocalVideo attaches the own
                // preview, and resetVideo then hides or restores panes from the ClassInfo flags.
                init((View)events.content);
                setLocalVideo();
                resetVideo();
                break;
            case 404:
                //用户是否关闭视频
                userMuteVideo((Integer) events.content);
                break;
            case 103:
                MsgEnterClass msgEnterClass = (MsgEnterClass) events.content;
                MsgEnterClass.UserInfo user = msgEnterClass.data.userInfo;
                if (user != null){
                    // While the teacher is the shown user, enter messages from anyone else are
                    // dropped so the teacher's name is not overwritten. Example: teacherId 12,
                    // enterId 12, sender "34" returns early.
                    if (ClassInfo.enterId==teacherId && !msgEnterClass.sender.equals(""+teacherId)){
                        return;
                    }
                    ClassInfo.enterNickname = user.name;
                    setText(tvOtherName,View.VISIBLE,user.name);
                }
                break;
            case 407:
                resetVideo();
                break;
            case 682:
                //当进入教室的rtc有变化的时候，更新rtc,断开已经开启的rtc，重新设置视频流
                Log.e(TAG, "接收到切换SDK消息2");
                MsgUpdateRtc msgUpdateRtc = (MsgUpdateRtc) events.content;
                // Type 0, or the type already in use, causes no switch.
                if (msgUpdateRtc.data.rtc_sdk_type==0 || msgUpdateRtc.data.rtc_sdk_type==RTCBaseVideoManger.type){
                    return;
                }
                //销毁用户视频
                deInitRtc();
                RTCBaseVideoManger.getInstance().leaveChannel();
                // 获取新的rtc的type;
                RTCBaseVideoManger.type = msgUpdateRtc.data.rtc_sdk_type;
                Log.e(TAG, "当前的sdk版本是:"+RTCBaseVideoManger.type);
                // Takes the keys of the matching list entry; if several match the last wins, and
                // if none match the previous keys stay.
                for (Rtc_sdk_info temp : ClassInfo.rtc_sdk_info_list){
                    if (temp.rtc_sdk_type==msgUpdateRtc.data.rtc_sdk_type){
                        ClassInfo.mediaKey = temp.media_key;
                        ClassInfo.sigKey = temp.sig_key;
                    }
                }
                MsgManager.getInstance().resetWithoutTencent();
                // The Handler is bound to the calling thread's Looper. After 3000 ms it rebuilds
                // in this order: local view, camera, panes, message manager, then joinChannel with
                // the newly chosen mediaKey.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //重新开启视频
                        setLocalVideo();
                        //重新打开摄像头
                        RTCBaseVideoManger.getInstance().openVideo();
                        //重置首页的视频
                        resetVideo();
                        //重新初始化消息管理
                        MsgManager.getInstance().initWithoutTencent(ClassInfo.classId, String.valueOf(AgoraAction.this.teacherId));
                        //重新调用加入通道
                        RTCBaseVideoManger.getInstance().joinChannel(ClassInfo.mediaKey,ClassInfo.classId,ClassInfo.studentId);
                    }
                },3000);
                break;
            case 405://通知学生老师加入频道了
                //老师加入教室
                MsgManager.getInstance().sendMsg(MsgFactory.getInstance().enterClassMsg());
                ClassInfo.teacherJoinStatus=1;
                Integer enterId = (Integer) events.content;
                // With no remote user shown, any joining uid takes the pane, but the nickname is
                // only set when that uid is the teacher.
                if (ClassInfo.enterId  == 0){
                    ClassInfo.isOpenOtherVideo = true;
                    ClassInfo.enterId = enterId;
                    setRemoteVideo(enterId);
                    if (enterId  == teacherId){
                        setText(tvOtherName,View.VISIBLE,ClassInfo.teacherNickname);
                        ClassInfo.enterNickname = ClassInfo.teacherNickname;
                    }
                   return;
                }
                // With someone already shown, only the teacher may replace them. Example: enterId
                // 34, teacher 12 joins and the pane switches to 12; a later uid 56 is ignored.
                if (enterId != ClassInfo.enterId && enterId == teacherId){
                    ClassInfo.enterId = enterId;
                    ClassInfo.isOpenOtherVideo = true;
                    setRemoteVideo(enterId);
                    setText(tvOtherName,View.VISIBLE,ClassInfo.teacherNickname);
                    ClassInfo.enterNickname = ClassInfo.teacherNickname;
                }
                break;
            case 406://老师离开教室
                Integer offlineId = (Integer) events.content;
                // While a remote user is shown, leave events for other users are ignored.
                if (ClassInfo.enterId != 0 && offlineId != ClassInfo.enterId){
                    return;
                }
                if (tvOtherName != null){
                    tvOtherName.setVisibility(View.INVISIBLE);
                }
                setText(tvTeacherHint,View.VISIBLE,"已离开");

                if (rlTeacher.getChildAt(0)  instanceof SurfaceView || rlTeacher.getChildAt(0)  instanceof TXCloudVideoView){
                    rlTeacher.removeViewAt(0);
                }
                // Clearing the teacher view fields makes a later unmute in userMuteVideo return
                // early. Resetting enterId to 0 lets the next 405 take the pane.
                ClassInfo.teacherJoinStatus = 2;
                surfaceViewTeacher = null;
                txCloudVideoTeacher = null;
                ClassInfo.enterId = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Removes both render views before leaving the channel so neither pane keeps a view tied to
     * the old SDK type.
     */
    private void deInitRtc() {
        if (rlMe.getChildAt(0)  instanceof SurfaceView || rlMe.getChildAt(0)  instanceof TXCloudVideoView){
            rlMe.removeViewAt(0);
        }
        if (rlTeacher.getChildAt(0)  instanceof SurfaceView || rlTeacher.getChildAt(0)  instanceof TXCloudVideoView){
            rlTeacher.removeViewAt(0);
        }

        RTCBaseVideoManger.getInstance().leaveChannel();
    }

    /**
     * Null-safe because optional views such as tvOtherName may be absent from the layout.
     */
    private void setText(TextView textView, int visibility, String msg) {
        if (textView != null){
            textView.setVisibility(visibility);
            textView.setText(msg);
        }
    }

    /**
     *  初始化ui控件
     * @param contentView
     */
    private void init(View contentView){
        // Must run before any other method here, since they all use the fields bound in this
        // method.
        context = contentView.getContext();

        //设置老师和自己的id
        LogUtil.i(TAG,"className:"+"AgoraAction"+" methodName:"+"init"
                        +" teacherId:"+ ClassInfo.teacherId+" studentID:"+ClassInfo.studentId);
        // Integer.parseInt throws NumberFormatException on non-numeric ids.
        teacherId = Integer.parseInt(ClassInfo.teacherId == null?"0":ClassInfo.teacherId);
        studentId = Integer.parseInt(ClassInfo.studentId == null?"0":ClassInfo.studentId);

        //相关的控件
        tvTeacherHint = contentView.findViewById(R.id.tv_hint);
        tvMyHint = contentView.findViewById(R.id.tv_my_hint);

        videoSwitch = contentView.findViewById(R.id.iv_video);
        videoSwitch.setOnClickListener(this);
        TextView tv_my_name = contentView.findViewById(R.id.tv_my_name);
        TextView tv_like_num_my = contentView.findViewById(R.id.tv_like_num_my);
        tvOtherName = contentView.findViewById(R.id.tv_teacher_name);

        // Restores a nickname kept in ClassInfo by earlier 103 or 405 events, so a rebuilt layout
        // shows the same name.
        if (tvOtherName != null && ClassInfo.enterNickname != null){
            setText(tvOtherName,View.VISIBLE,ClassInfo.enterNickname);
        }

        tv_my_name.setText(ClassInfo.studentNickename);
        tv_like_num_my.setText("x"+ClassInfo.studentLikeNum);

        rlMe = contentView.findViewById(R.id.rl_me);
        rlTeacher = contentView.findViewById(R.id.rl_teacher);
    }


    /**
     * 按当前状态重置自己和老师的视频显示
     */
    private void resetVideo(){
        // The switch's selected state means the camera is off, matching onClick.
        if (!ClassInfo.isOpenMyVideo){
            videoSwitch.setSelected(true);
            setText(tvMyHint,View.VISIBLE,"未打开摄像头");
            if (rlMe.getChildAt(0)  instanceof SurfaceView || rlMe.getChildAt(0)  instanceof TXCloudVideoView){
                rlMe.removeViewAt(0);
            }
        }else {
            videoSwitch.setSelected(false);
            tvMyHint.setVisibility(View.GONE);
        }
        if (!ClassInfo.isOpenOtherVideo){
            //老师的视频未打开
            setText(tvTeacherHint,View.VISIBLE,"未打开摄像头");
            if (rlTeacher.getChildAt(0)  instanceof SurfaceView || rlTeacher.getChildAt(0)  instanceof TXCloudVideoView){
                rlTeacher.removeViewAt(0);
            }
        }else {
            // Status 1 re-renders the current enterId, and status 2 shows the left hint. Any other
            // status leaves the teacher pane untouched.
            if (ClassInfo.teacherJoinStatus == 1){
              setRemoteVideo(ClassInfo.enterId);
            }else if (ClassInfo.teacherJoinStatus == 2){
                tvTeacherHint.setText("已离开");
            }

        }
    }




    // 设置自已的视频画面
    private void setLocalVideo() {
        // The concrete manager is cast according to type to reach previewLocal. If type is neither
        // constant, the old view is removed and nothing is added.
        RtcView renderView = RTCBaseVideoManger.getInstance().createRendererView(context);
        if (rlMe.getChildAt(0)  instanceof SurfaceView || rlMe.getChildAt(0)  instanceof TXCloudVideoView){
            rlMe.removeViewAt(0);
        }
        if (RTCBaseVideoManger.type == RTCVideoMangerType.AGORA){
            this.surfaceViewMy = renderView.getSurfaceView();
            // Places this surface above the remote SurfaceView within the window so the two
            // overlapping surfaces layer predictably.
            this.surfaceViewMy.setZOrderMediaOverlay(true);
            ((AgoraVideoManager)(RTCBaseVideoManger.getInstance())).previewLocal(renderView, studentId);
            rlMe.addView(surfaceViewMy,0);
        }else if (RTCBaseVideoManger.type == RTCVideoMangerType.TRTC){
            this.txCloudVideoMy = renderView.getRtcView();
            ((TRTCVideoManager) (RTCBaseVideoManger.getInstance())).previewLocal(renderView, studentId);
            rlMe.addView(txCloudVideoMy,0);
        }


    }

    // 设置老师的视频画面
    private void setRemoteVideo(int uId) {
        RtcView renderView = RTCBaseVideoManger.getInstance().createRendererView(context);

        // Returns without rendering when rlTeacher is null, which is the case before init has run.
        if (rlTeacher == null){
            return;
        }
        if (rlTeacher.getChildAt(0)  instanceof SurfaceView || rlTeacher.getChildAt(0)  instanceof TXCloudVideoView){
            rlTeacher.removeViewAt(0);
        }
        if (RTCBaseVideoManger.type == RTCVideoMangerType.AGORA){
            this.surfaceViewTeacher = renderView.getSurfaceView();
            RTCBaseVideoManger.getInstance().previewRemote(renderView, uId);
            rlTeacher.addView(surfaceViewTeacher,0);
            tvTeacherHint.setVisibility(View.GONE);
        }else if (RTCBaseVideoManger.type == RTCVideoMangerType.TRTC){
            this.txCloudVideoTeacher = renderView.getRtcView();
            RTCBaseVideoManger.getInstance().previewRemote(renderView, uId);
            rlTeacher.addView(txCloudVideoTeacher,0);
            tvTeacherHint.setVisibility(View.GONE);
        }

    }

    private void userMuteVideo(Integer muted) {
        // The sign encodes the state and the magnitude is the uid. Example: 12 means uid 12 turned
        // video off, and -12 means uid 12 turned it back on; 0 counts as on for uid 0.
        boolean isMuted = (muted > 0);
        Integer uid = Math.abs(muted);

        // While a remote user is shown, mute changes from other uids are ignored.
        if(ClassInfo.enterId != 0 && uid != ClassInfo.enterId){
            return;
        }
        // Muting detaches the view but keeps the field, which is what lets the unmute branch below
        // recognise a paused view.
        if(isMuted) {
            ClassInfo.isOpenOtherVideo = false;
            setText(tvTeacherHint,View.VISIBLE,"未打开摄像头");

            if (rlTeacher.getChildAt(0)  instanceof SurfaceView || rlTeacher.getChildAt(0)  instanceof TXCloudVideoView){
                rlTeacher.removeViewAt(0);
            }
        }else {
            // 只有老师的视频窗口已存在且未显示时才重新显示
            if (!((surfaceViewTeacher != null && surfaceViewTeacher.getParent() == null)
                    || (txCloudVideoTeacher != null && txCloudVideoTeacher.getParent() == null))){
                return;
            }
            ClassInfo.isOpenOtherVideo = true;
            // A fresh renderer replaces the stored field instead of reattaching the detached view.
            RtcView renderView = RTCBaseVideoManger.getInstance().createRendererView(context);
            if (rlTeacher.getChildAt(0)  instanceof SurfaceView || rlTeacher.getChildAt(0)  instanceof TXCloudVideoView){
                rlTeacher.removeViewAt(0);
            }
            if (RTCBaseVideoManger.type == RTCVideoMangerType.AGORA){
                this.surfaceViewTeacher = renderView.getSurfaceView();
                RTCBaseVideoManger.getInstance().previewRemote(renderView, uid);
                setText(tvTeacherHint,View.GONE,"");
                rlTeacher.addView(surfaceViewTeacher, 0);
            }else if (RTCBaseVideoManger.type == RTCVideoMangerType.TRTC){
                this.txCloudVideoTeacher = renderView.getRtcView();
                RTCBaseVideoManger.getInstance().previewRemote(renderView, uid);
                setText(tvTeacherHint,View.GONE,"");
                rlTeacher.addView(txCloudVideoTeacher, 0);
            }

        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Branches on the old flag value, and the flag is flipped only at the end.
        if (ClassInfo.isOpenMyVideo){
            v.setSelected(true);
            RTCBaseVideoManger.getInstance().closeVideo();
            setText(tvMyHint,View.VISIBLE,v.getContext().getString(R.string.not_open_camera));
            if (rlMe.getChildAt(0)  instanceof SurfaceView || rlMe.getChildAt(0)  instanceof TXCloudVideoView){
                rlMe.removeViewAt(0);
            }
        }else {
            v.setSelected(false);
            RTCBaseVideoManger.getInstance().openVideo();
            tvMyHint.setVisibility(View.GONE);
            setLocalVideo();
        }

        ClassInfo.isOpenMyVideo = !ClassInfo.isOpenMyVideo;
    }
}
