/*
 * Reacts to classroom events that arrive through call() by their Events code, and drives the
 * class-mode fragment's views from them. It switches between page and H5 material, caches
 * whiteboard draw and erase messages per page, and applies function controls. It also runs the
 * countdown, plays the reward animation and shows the highlight mask. Whiteboard messages go into
 * WhiteboardManager page actions, and a debounced 109 event is then posted on RxBus for the
 * zero-based page. EventBus delivers ViewLocation events, which set the content size used for
 * highlight geometry, and network-quality events, which are mapped to icon levels on the UI
 * thread.
 */
package com.tordezo.student.project.ui.teaching.teachingclass.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.global.h5.WebH5ClassManager;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.prepare.base.event.EventNetworkQuality;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.ui.event.ViewLocation;
import com.tordezo.student.project.ui.mine.PreviewVideoActivity;
import com.tordezo.student.project.ui.teaching.message.MsgClassMaterialType;
import com.tordezo.student.project.ui.teaching.message.MsgControlMeasures;
import com.tordezo.student.project.ui.teaching.message.MsgCountDown;
import com.tordezo.student.project.ui.teaching.message.MsgEnterClass;
import com.tordezo.student.project.ui.teaching.message.MsgExitClass;
import com.tordezo.student.project.ui.teaching.message.MsgFunctionControl;
import com.tordezo.student.project.ui.teaching.message.MsgIncentiveMeasures;
import com.tordezo.student.project.ui.teaching.message.MsgRevertLine;
import com.tordezo.student.project.ui.teaching.message.MsgTurnPage;
import com.tordezo.student.project.ui.teaching.message.MsgVideoOperation;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawText;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawline;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardErasure;
import com.tordezo.student.project.ui.teaching.teachingclass.ClassModeFragment;
import com.tordezo.student.project.ui.teaching.teachingclass.TeachingClassActivity;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;
import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.tordezo.student.project.ui.view.CountTimer;
import com.tordezo.student.project.ui.view.PrizeCupView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.growingio.cp_annotation.Subscribe;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessageAction implements Action1<Events<?>>{
    private ClassModeFragment classModeFragment;
    /**
     * Replaced by a fresh CountTimer on each 119 event; the zero-second timer made by the
     * constructor only binds tvCountDown until then.
     */
    private CountTimer countTimer;
    private static final String TAG = "MessageAction";
    private boolean isHorizontal;
    /**
     * Holds the first active highlight message since the last clear; set back to null when
     * highlighting is switched off or when user type 0 exits.
     */
    private MsgControlMeasures msgControlMeasures;
    /**
     * Content size from the last ViewLocation event; it stays 0 until one arrives, and then
     * highlight offsets are measured from the container centre.
     */
    private float actualWidth;
    private float actualHeight;
    private PrizeCupView mPrizeCupView;
    /**
     * Last icon level shown for the teacher and for this user; -1 means nothing cached, so the
     * next quality report always updates the icon.
     */
    private int lastAgoraNetworkLevelTeacher = -1;
    private int lastAgoraNetworkLevelMe = -1;

    /**
     * The fragment's views must already exist, since tvCountDown is bound and the teacher network
     * icon is hidden here; registering on EventBus routes ViewLocation and network-quality events
     * to the onEvent methods.
     */
    public MessageAction(ClassModeFragment classModeFragment, boolean isHorizontal) {
        this.classModeFragment = classModeFragment;
        countTimer = new CountTimer(0);
        this.isHorizontal = isHorizontal;
        countTimer.setTextView(classModeFragment.tvCountDown);
        EventBus.getDefault().register(this);
        // Hiding each icon also resets its cached level to -1.
        hideTeacherNetworkQuality();
        hideMyNetworkQuality();
    }

    @Override
    public void call(Events<?> events) {
        // Codes without a case, and 403 and 682, change no state.
        switch (events.code) {
            case 102: {
                // H5教材下载失败时，通知切换回普通教材
                Integer h5Status = (Integer) WebH5ClassManager.getInstance().getClassInfoStatusMap()
                        .get(ClassInfo.classId);
                // A stored H5 status of 65536 for the current class makes this client send a
                // material-type message with type "0", falling back to page material.
                if (h5Status != null && h5Status.intValue() == 65536) {
                    Logger.t(TAG).e("className:TeachingClassPresenter methodName:createH5WebView down h5Class failure");
                    MsgManager.getInstance().sendMsg(MsgFactory.getInstance().classMaterialType("0"));
                    return;
                }
            }
            break;
            case 103:
                MsgEnterClass msgEnterClass = (MsgEnterClass) events.content;
                // Only enter-class messages whose sender contains the teacher id are handled.
                if (!msgEnterClass.sender.contains(String.valueOf(ClassInfo.teacherId))) {
                    return;
                }
                boolean hasH5Support = checkMaterialHasH5(msgEnterClass);
                Logger.t(TAG).i("className:MessageAction methodName:call CODE_ENTER_CLASS hasH5Support:" + hasH5Support);
                // When compatibleData lists H5 support, the material type is left as it is.
                if (!hasH5Support) {
                    setCurrentMaterialType("0");
                }
                break;
            case 104:
                if (!countTimer.isFinished()) {
                    countTimer.cancelCount();
                }
                // Resetting the cached level makes the next teacher report redraw the icon; level
                // 3 is what getAgoraNetworkLevel gives for unknown or poor quality.
                lastAgoraNetworkLevelTeacher = -1;
                classModeFragment.ivNetworkTeacher.setImageLevel(3);
                MsgExitClass msgExitClass = (MsgExitClass) events.content;
                // Only user type "0" clears the highlight mask and re-enables the cross-screen
                // button; for every exit the microphone is unmuted and the screen is reset.
                if ("0".equals(msgExitClass.userType)) {
                    Log.e(TAG, "老师退出了课堂");
                    msgControlMeasures = null;
                    if (classModeFragment.maskView != null) {
                        classModeFragment.maskView.setVisibility(View.GONE);
                    }
                    if (classModeFragment.ivCrossScreen != null) {
                        classModeFragment.ivCrossScreen.setEnabled(true);
                    }
                }
                this.openMicrophone();
                classModeFragment.resetScreen();
                break;
            case 797:
                MsgClassMaterialType msgClassType = (MsgClassMaterialType) events.content;
                // A message or payload that is null ends the call without changing the material
                // type.
                if (msgClassType == null) {
                    return;
                }
                if (msgClassType.data == null) {
                    return;
                }
                setCurrentMaterialType(msgClassType.data.type);
                break;
            /**
             * 白板相关
             */
            case 106: {
                //画线
                MsgWhiteboardDrawline msgWhiteboardDrawline = (MsgWhiteboardDrawline) events.content;
                MsgWhiteboardDrawline.ObjectDetail objectDetail = JSON.parseObject(
                        msgWhiteboardDrawline.data.objectdetail, MsgWhiteboardDrawline.ObjectDetail.class);
                // Page numbers in messages are 1-based, so page 3 becomes position 2 for
                // getPageAction and for the 109 event.
                int position = objectDetail.element.page - 1;
                // The stroke is only cached here; drawing waits for the debounced 109 event posted
                // next.
                WhiteboardManager.getInstance().getPageAction(position).addCashMsg(msgWhiteboardDrawline);
                RxBus.getInstance().debounceSend(109, position);
            }
            break;
            case 107:
                //画文字
                MsgWhiteboardDrawText msgWhiteboardDrawText = (MsgWhiteboardDrawText) events.content;

                int position = msgWhiteboardDrawText.data.page - 1;
                WhiteboardManager.getInstance().getPageAction(position).addCashMsg(msgWhiteboardDrawText);
                RxBus.getInstance().debounceSend(109, position);
                break;
            case 108: {
                MsgWhiteboardErasure msgWhiteboardErasure = (MsgWhiteboardErasure) events.content;
                // Erasures are cached for every sender, but a 109 event is posted only when the
                // sender contains the teacher id.
                int toPage = msgWhiteboardErasure.data.toPage - 1;
                WhiteboardManager.getInstance().getPageAction(toPage).addCashMsg(msgWhiteboardErasure);
                if (msgWhiteboardErasure.sender.contains(ClassInfo.teacherId)) {
                    RxBus.getInstance().debounceSend(109, toPage);
                }
            }
            break;
            case 109: {
                // A turn-page message re-posts its target page, made zero-based, as the same
                // debounced 109 event used by the drawing cases.
                int toPage = ((MsgTurnPage) events.content).data.toPage - 1;
                RxBus.getInstance().debounceSend(109, toPage);
            }
            break;
            case 117: {
                MsgRevertLine msgRevertLine = (MsgRevertLine) events.content;
                // The page value is passed to getPageAction as sent, with no 1-based conversion.
                int position1 = msgRevertLine.data.page;
                WhiteboardManager.getInstance().getPageAction(position1).revertDraw(msgRevertLine.sender);
            }
            break;
            /**
             * 功能控制
             */
            case 110:
                MsgFunctionControl msgFunctionControl = (MsgFunctionControl) events.content;

                // Types other than 1, 8 and 32 are ignored; for each handled type, enabled 0
                // switches the function off.
                switch (msgFunctionControl.data.type) {
                    case 1:
                        // canDraw is true only for enabled 1, while the button is disabled, dimmed
                        // to 40% and the pen menu closed only for enabled 0.
                        ClassInfo.canDraw = msgFunctionControl.data.enabled == 1;
                        if (msgFunctionControl.data.enabled == 0) {
                            classModeFragment.ivDraw.setEnabled(false);
                            classModeFragment.ivDraw.setAlpha(0.4f);
                            classModeFragment.penMenuView.close();
                        } else {
                            classModeFragment.ivDraw.setEnabled(true);
                            classModeFragment.ivDraw.setAlpha(1.0f);
                        }
                        break;
                    case 8:
                        if (msgFunctionControl.data.enabled == 0) {
                            this.closeMicrophone();
                        } else {
                            this.openMicrophone();
                        }
                        break;
                    case 32:
                        Logger.t(TAG).i("className:MessageAction methodName:TYPE_FORBIDDEN_GESTURE " + "call:" + msgFunctionControl.data.enabled);
                        if (msgFunctionControl.data.enabled == 0) {
                            classModeFragment.flH5WebViewTouchableContainer.setCanTouchable(false);
                        } else {
                            classModeFragment.flH5WebViewTouchableContainer.setCanTouchable(true);
                        }

                        break;

                }
                break;

            case 119:
                // A running countdown is cancelled before the new one is built; a null message or
                // payload then leaves no timer running.
                if (countTimer != null) {
                    if (!countTimer.isFinished()) {
                        countTimer.cancel();
                    }
                }
                MsgCountDown msgCountDown = (MsgCountDown) events.content;
                if (msgCountDown == null || msgCountDown.data == null) {
                    return;
                }
                int seconds = msgCountDown.data.seconds;
                // The new timer is bound to tvCountDown just after it starts, because each 119
                // event builds a new instance.
                countTimer = new CountTimer(seconds);
                countTimer.start();
                countTimer.setTextView(classModeFragment.tvCountDown);
                break;
            case 120:
                if (countTimer != null) {
                    if (!countTimer.isFinished()) {
                        countTimer.cancelCount();
                    }
                }
                break;
            case 111:
                Logger.t(TAG).i("className:MessageAction methodName:call CODE_INCENTIVE_MEASURES");
                MsgIncentiveMeasures msgIncentiveMeasures = (MsgIncentiveMeasures) events.content;
                int incentiveMeasuresType = msgIncentiveMeasures.data.type;

                int[] mLocation = new int[2];

                RelativeLayout startView = classModeFragment.relMe;

                mPrizeCupView = classModeFragment.prizeCupView;

                mPrizeCupView.setIncentiveMeasuresType(incentiveMeasuresType);

                TextView endView = classModeFragment.tvLikeMe;

                startView.getLocationInWindow(mLocation);


                // The cup flies from the centre of prizeCupView, in its parent's coordinates, to
                // the centre of relMe in window coordinates; relMe at (40, 600) sized 200x100
                // gives end point (140, 650).
                Point startPoint = new Point(mPrizeCupView.getLeft() + mPrizeCupView.getWidth() / 2, mPrizeCupView.getTop() + mPrizeCupView.getHeight() / 2);

                Point endPoint = new Point(mLocation[0] + startView.getWidth() / 2, mLocation[1] + startView.getHeight() / 2);

                mPrizeCupView.prize(startPoint, endPoint);


                // The like count is raised and shown before the server call is made.
                ClassInfo.studentLikeNum += 1;
                endView.setText("x" + ClassInfo.studentLikeNum);

                ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
                // Runs on the IO scheduler; the response is ignored and failures are only logged.
                apiStores.clickLike(ClassInfo.classId, ClassInfo.teacherId).
                        subscribeOn(Schedulers.io()).subscribe(new Action1<BasePOJO>() {
                    @Override
                    public void call(BasePOJO basePOJO) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.t(TAG).e("className:MessageAction methodName:clickLike" + AppLog.getStackTraceString(throwable));
                    }
                });
                break;
            case 403:
                break;
            case 682:
                Log.e(TAG, "切换SDK");
                break;
            case 502:
                MsgControlMeasures msg = (MsgControlMeasures) events.content;
                // isOn false clears the mask, re-enables cross-screen and drops the stored
                // message; otherwise only the first message since a clear is stored, while every
                // message goes to showHighlightOptions.
                if (msg.data.isOn == false) {
                    classModeFragment.maskView.setVisibility(View.GONE);
                    classModeFragment.ivCrossScreen.setEnabled(true);
                    msgControlMeasures = null;
                    return;
                }
                if (msgControlMeasures == null) {
                    msgControlMeasures = msg;
                }
                showHighlightOptions(msg);
                break;
            //调起预览视频的activity
            case 503:
                MsgVideoOperation msgVideoOperation = (MsgVideoOperation) events.content;
                // Only type 1 opens the preview screen, passing videoid as the extra; every video
                // message is logged.
                if (msgVideoOperation.data.type == 1) {
                    Intent intent1 = new Intent(classModeFragment.getActivity(), PreviewVideoActivity.class);
                    intent1.putExtra("videoid", msgVideoOperation.data.videoid);
                    classModeFragment.getActivity().startActivity(intent1);
                }
                Log.e(TAG, "这是视频消息");
                break;

        }
    }


    //设置当前教材类型
    public void setCurrentMaterialType(String materialType) {
        // Empty or "0" shows the page list with its progress and loading views, and "1" shows the
        // H5 container; any other value only reaches the activity. Any exception is caught and
        // logged, which skips the remaining steps.
        Logger.t(TAG).i("className:MessageAction methodName:call materialType:" + materialType);
        try {
            // The activity is told first, so its type is set even if a later view step throws.
            if (classModeFragment.getActivity() instanceof TeachingClassActivity) {
                ((TeachingClassActivity) classModeFragment.getActivity()).setCurrentMaterialType(materialType);
            }
            if (TextUtils.isEmpty(materialType) || "0".equals(materialType)) {
                classModeFragment.flH5WebViewContainer.setVisibility(View.INVISIBLE);
                classModeFragment.pageRecyclerView.setVisibility(View.VISIBLE);
                classModeFragment.llProgressContainer.setVisibility(View.VISIBLE);
                classModeFragment.flPdfLoadingStatus.setVisibility(View.VISIBLE);

                // findViewByPosition looks the view up by adapter position, so the current page is
                // used as a position. If that page is not laid out, the null fails inside the try
                // and the rest of the method is skipped.
                int currentMaterialPage = classModeFragment.getCurrentMaterialPage();
                DrawLineView drawLineView = (DrawLineView) classModeFragment.pageRecyclerView.getLayoutManager()
                        .findViewByPosition(currentMaterialPage)
                        .findViewById(R.id.drawlineview);
                drawLineView.setPageNum(currentMaterialPage);

            }
            if ("1".equals(materialType)) {
                classModeFragment.flH5WebViewContainer.setVisibility(View.VISIBLE);
                classModeFragment.pageRecyclerView.setVisibility(View.INVISIBLE);
                classModeFragment.llProgressContainer.setVisibility(View.GONE);
                classModeFragment.flPdfLoadingStatus.setVisibility(View.GONE);
                // Each DrawLineView in the H5 overlay container has its page number set again to
                // its current value.
                for (int i = 0; i < classModeFragment.flH5OverlayContainer.getChildCount(); i++) {
                    if (classModeFragment.flH5OverlayContainer.getChildAt(i) instanceof DrawLineView) {
                        DrawLineView drawLineView = (DrawLineView) classModeFragment.flH5OverlayContainer.getChildAt(i);
                        drawLineView.setPageNum(drawLineView.getPageNum());
                    }
                }
            }
        } catch (Exception e) {
            Logger.t(TAG).e("className:MessageAction methodName:setCurrentMaterialType" + AppLog.getStackTraceString(e));
            e.printStackTrace();
        }

    }

    /**
     * Returns true if any entry in the compatibleData JSON array has function 685; an exception
     * while parsing or looping, or a list without 685, gives false.
     */
    private boolean checkMaterialHasH5(MsgEnterClass msgEnterClass) {
        String compatibleData = msgEnterClass.data.compatibleData;
        Logger.t(TAG).i("className:MessageAction methodName:checkMaterialHasH5" + compatibleData);
        try {
            List<MsgEnterClass.CompatibleData> compatibleDataList = JSON.parseObject(compatibleData, new
                    TypeReference<List<MsgEnterClass.CompatibleData>>() {
                    });
            for (MsgEnterClass.CompatibleData data : compatibleDataList) {
                if (data.function == 685) {
                    return true;
                }
            }

        } catch (Exception e) {
            Logger.t(TAG).i("className:MessageAction methodName:checkMaterial" + AppLog.getStackTraceString(e));
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * Does nothing unless the message marks an end point, and draws only when isOn is true.
     */
    private void showHighlightOptions(MsgControlMeasures msg) {
        if (msg.data.isEndPoint == false) {
            return;
        }
        Log.e("MessageAction", "x:" + msg.data.x + "   y:" + msg.data.y + "heigh/width:" + msg.data.height + "/" + msg.data.width);
        int width;
        int height;
        // The container is the fragment size with one axis scaled by 0.7: height in horizontal
        // mode, width otherwise.
        if (isHorizontal) {
            width = classModeFragment.width;
            height = (int) (classModeFragment.height * 0.7d);

        } else {
            width = (int) (classModeFragment.width * 0.7d);
            height = classModeFragment.height;
        }

        // Content of actualWidth by actualHeight is centred in the container, and x and y are
        // fractions of it; width 1000, actualWidth 800 and x 0.25 give left 100 + 200 = 300.
        int left = (width - (int) (actualWidth)) / 2 + (int) (msg.data.x * (actualWidth));
        int top = (height - (int) (actualHeight)) / 2 + (int) (msg.data.y * (actualHeight));

        // Half the scaled message width is used as the offset on both axes and as the third
        // argument; data.width 0.1 with actualWidth 800 gives 40.
        int halfLength = (int) (msg.data.width * (actualWidth)) / 2;

        if (msg.data.isOn == true) {
            classModeFragment.maskView.setVisibility(View.VISIBLE);
            classModeFragment.maskView.setViewLoaction(left + halfLength, top + halfLength, halfLength);
            classModeFragment.ivCrossScreen.setEnabled(false);
            // Returning true consumes every touch, so views under the visible mask receive none.
            classModeFragment.maskView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

    }

    /**
     * 重置奖杯视图状态
     */
    public void resetData() {
        if (mPrizeCupView != null) {
            mPrizeCupView.resetPrizeCpuView();
        }
    }


    /**
     * 打开麦克风
     */
    private void openMicrophone() {
        // Communication mode is set before unmuting, as closeMicrophone does before muting.
        AudioManager mAudioManager = (AudioManager) classModeFragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setMicrophoneMute(false);
    }

    /**
     * 关闭麦克风
     */
    private void closeMicrophone() {
        AudioManager mAudioManager = (AudioManager) classModeFragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setMicrophoneMute(true);
    }

    @Subscribe
    public void onEvent(ViewLocation viewLocation) {
        // x and y are stored as the content width and height that showHighlightOptions scales
        // message fractions by.
        actualWidth = viewLocation.x;
        actualHeight = viewLocation.y;
    }

    @Subscribe
    public void onEvent(final EventNetworkQuality eventNetworkQuality) {
        // The fields are copied into finals for the runnable, and nothing happens if the fragment
        // has no activity.
        if (eventNetworkQuality == null) return;
        final int sdkType = eventNetworkQuality.sdkType;
        final int uid = eventNetworkQuality.uid;
        final int rxQuality = eventNetworkQuality.rxQuality;
        final int txQuality = eventNetworkQuality.txQuality;
        if (classModeFragment.getActivity() == null) return;
        classModeFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setNetworkUI(sdkType, uid, rxQuality, txQuality);
            }
        });
    }

    private void setNetworkUI(final int sdkType, int uid, final int rxQuality, final int txQuality) {
        boolean isLocalUser = false;
        int level = 0;
        String strUid = String.valueOf(uid);

        // uid 0 or the student's own id counts as this user; a report with rxQuality 0 is dropped
        // before any UI change.
        if (uid == 0 || strUid.equals(ClassInfo.studentId)) {
            isLocalUser = true;
        }
        if (rxQuality == 0) {
            return;
        }
        // This user's level comes from rxQuality, a remote user's from txQuality.
        if (!isLocalUser) {
            level = getAgoraNetworkLevel(txQuality);
        } else {
            level = getAgoraNetworkLevel(rxQuality);
        }
        if (isLocalUser) {
            // 网络质量提示
            if (classModeFragment.mNetWorkViewNotice != null) {
                classModeFragment.mNetWorkViewNotice.setContent(level);
            }
            // The notice gets every level, but the icon changes only when the level differs from
            // the cached one; a null icon returns before caching, so a later report retries.
            if (lastAgoraNetworkLevelMe == -1 || lastAgoraNetworkLevelMe != level) {
                if (classModeFragment.ivNetworkMe == null) {
                    return;
                }
                if (classModeFragment.ivNetworkMe.getVisibility() == View.GONE) {
                    classModeFragment.ivNetworkMe.setVisibility(View.VISIBLE);
                }
                lastAgoraNetworkLevelMe = level;
                classModeFragment.ivNetworkMe.setImageLevel(level);
            }
        } else {
            // Reports from anyone other than this user and the teacher are ignored.
            if (strUid.equals(ClassInfo.teacherId)) {
                if (lastAgoraNetworkLevelTeacher == -1 || lastAgoraNetworkLevelTeacher != level) {
                    if (classModeFragment.ivNetworkTeacher == null) {
                        return;
                    }
                    if (classModeFragment.ivNetworkTeacher.getVisibility() == View.GONE) {
                        classModeFragment.ivNetworkTeacher.setVisibility(View.VISIBLE);
                    }
                    lastAgoraNetworkLevelTeacher = level;
                    classModeFragment.ivNetworkTeacher.setImageLevel(level);
                }
            } else {
                return;
            }
        }
    }

    private void hideMyNetworkQuality() {
        lastAgoraNetworkLevelMe = -1;
        if (classModeFragment.ivNetworkMe != null) {
            classModeFragment.ivNetworkMe.setVisibility(View.GONE);
        }
    }

    private void hideTeacherNetworkQuality() {
        // Cached level reset to -1 so the next teacher report shows the icon again.
        lastAgoraNetworkLevelTeacher = -1;
        classModeFragment.ivNetworkTeacher.setVisibility(View.GONE);
    }

    private void resetNetworkQualityStatus() {
        lastAgoraNetworkLevelTeacher = -1;
        lastAgoraNetworkLevelMe = -1;
    }

    /**
     * Maps a quality value to an icon level: 1 and 2 give 0, 3 gives 1, 4 gives 2, and any other
     * value, such as 0 or 5, gives 3.
     */
    private int getAgoraNetworkLevel(int networkLevel) {
        int level = 0;
        if (networkLevel >= 1 && networkLevel <= 2) {
            level = 0;
        } else if (networkLevel == 3) {
            level = 1;
        } else if (networkLevel == 4) {
            level = 2;
        } else {
            level = 3;
        }
        return level;
    }

}
