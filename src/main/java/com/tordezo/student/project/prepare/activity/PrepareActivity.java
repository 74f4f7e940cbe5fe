/*
 * PrepareActivity either hosts a PrepareFragment or forwards to another screen, depending on which
 * extra the launching intent carries. The getIntent overloads build those intents. When a
 * "LessonDetail" extra is present, the fragment is placed in R.id.container and the "step" extra
 * is kept in currentStep. Otherwise the activity starts LessonGuideActivity, LessonListActivity or
 * LevelListActivity and finishes itself at once. Back handling later branches on currentStep, so
 * the step read at parse time decides how the screen closes.
 */
package com.tordezo.student.project.prepare.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordezo.student.R;
import com.tordezo.student.common.util.ToastUtil;
import com.tordezo.student.project.prepare.base.PrepareBaseActivity;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.entity.StatisticRecord;
import com.tordezo.student.project.prepare.exercise.ExerciseVideoFragment;
import com.tordezo.student.project.prepare.fragment.PrepareFragment;
import com.tordezo.student.project.prepare.widget.ViewTransferLayer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.utils.LogUtil;

import java.util.ArrayList;

public class PrepareActivity extends PrepareBaseActivity {

    private static final String TAG = PrepareActivity.class.getCanonicalName();

    /**
     * Sentinel default for mTipFinishStep, meaning no finish step has been recorded.
     */
    public static final int NO_TIP_FINISH_STEP = -1;

    PrepareFragment fragment;
    private UserProfileManger userProfileManger;
    /**
     * Set only from the "step" extra in the LessonDetail branch, so it stays 0 on every other
     * path; onBackPressed reads it to pick a close behaviour.
     */
    private int currentStep;

    /**
     * Produces an intent that parseIntent routes to LessonGuideActivity; the mId string is
     * converted to an int only there.
     */
    public static Intent getIntent(Context context, String mId, String cId, String lessonName) {
        Intent intent = new Intent(context, PrepareActivity.class);
        intent.putExtra("mId", mId);
        intent.putExtra("cId", cId);
        intent.putExtra("lessonName", lessonName);
        return intent;
    }

    /**
     * Produces an intent that parseIntent routes to LessonListActivity.
     */
    public static Intent getIntent(Context context, int userLevel) {
        Intent intent = new Intent(context, PrepareActivity.class);
        intent.putExtra("userLevel", userLevel);
        return intent;
    }

    /**
     * Carries no extras, so parseIntent falls through to LevelListActivity.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, PrepareActivity.class);
        return intent;
    }

    public ArrayList<StatisticRecord> mStatisticData;
    public String cId;
    public int totalScore;
    private ViewTransferLayer viewTransferLayer;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userProfileManger = UserProfileManger.getInstance();
        // The layout must be set before parseIntent, because replace targets R.id.container from
        // this layout.
        setContentView(R.layout.activity_prepare);
        mStatisticData = new ArrayList<>();
        viewTransferLayer = (ViewTransferLayer) findViewById(R.id.view_transfer_layer);
        //解析通过intent传递过来的参数
        parseIntent(getIntent());
        setStatusBar(Color.parseColor("#2e323a"));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(color);
        }
    }

    private int mTipFinishStep = NO_TIP_FINISH_STEP;

    /**
     * Keeps the step in a field and then closes the screen.
     */
    public void storeTipFinishStatus(int finishStep) {
        mTipFinishStep = finishStep;
        finish();
    }

    //解析通过intent传递过来的参数
    private void parseIntent(Intent intent) {
        // The checks run in priority order: LessonDetail wins over mId, and mId wins over
        // userLevel. An intent with none of these extras goes to the level list.
        if (intent.hasExtra("LessonDetail")){
            Bundle bundle2 = intent.getExtras();
            if (null != bundle2) {
                LessonDetailEntity lessonDetail = (LessonDetailEntity) bundle2.getSerializable("LessonDetail");
                // getInt returns 0 when "step" is absent, which onBackPressed treats as the video
                // step.
                int step = bundle2.getInt("step");
                String lessonName=bundle2.containsKey("lessonName")?bundle2.getString("lessonName"):null;
                String cId=bundle2.containsKey("cId")?bundle2.getString("cId"):null;
                currentStep = step;
                fragment = PrepareFragment.newInstance(lessonDetail,step,lessonName,cId);
                // This is not added to the back stack, so the back key reaches onBackPressed below
                // instead of popping the fragment.
                replace(fragment, false);
            }
        }else if(intent.hasExtra("mId")){
            String mIdStr = getIntent().getStringExtra("mId");
            // If parsing throws, mid stays 0; the error is logged and navigation still proceeds.
            int mid = 0;
            try {
                mid = NumberUtil.toInt(mIdStr);
            }catch(Exception e){
                LogUtil.e(TAG,e.getMessage()+",mid="+mIdStr+",cId="+cId);
            }
            cId = getIntent().getStringExtra("cId");
            String lessonName=getIntent().getStringExtra("lessonName");
            Intent intent1=new Intent(this, LessonGuideActivity.class);
            intent1.putExtra("mId",mid);
            intent1.putExtra("step",0);//LessonGuideActivity
            intent1.putExtra("lessonName",lessonName);
            intent1.putExtra("cId", cId);
            startActivity(intent1);
            finish();
        }else if(intent.hasExtra("userLevel")){
            // The -1 default applies only when the extra exists but is not an int, since hasExtra
            // was already checked.
            int userLevel = getIntent().getIntExtra("userLevel",-1);
            Intent intent1 = new Intent(this, LessonListActivity.class);
            intent1.putExtra("userLevel",userLevel);
            startActivity(intent1);
            finish();
        }else {
            startActivity(new Intent(this,LevelListActivity.class));
            finish();
        }

    }

    public void replace(Fragment f, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // transaction.replace is evaluated as an argument, so the replace itself happens here and
        // VdsAgent is notified with its result.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, f, transaction.replace(R.id.container, f));


        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Committing with state loss avoids an exception when this runs after onSaveInstanceState,
        // at the cost of the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A View-taking variant so a layout click handler can trigger the same back logic.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Step 2 finishes in both branches and adds a toast only when the fragment is unfinished.
        // Step 1 finishes directly. Step 0 first leaves fullscreen video. Any other value ignores
        // the back key.
        if (currentStep == 2) {
            if (fragment != null && !fragment.isFinished()) {
                ToastUtil.showShort(getString(R.string.not_finish_prompt));
                finish();
            }else{
                finish();
            }
        }else if (currentStep == 1) {
            finish();
        }else if (currentStep == 0 ){
            // Expects R.id.container to hold a PrepareFragment whose child container holds an
            // ExerciseVideoFragment; any other fragment there makes these casts throw.
            ExerciseVideoFragment container = (ExerciseVideoFragment) ((PrepareFragment)getSupportFragmentManager().findFragmentById(R.id.container)).getChildFragmentManager().findFragmentById(R.id.container);
            if (container.isFullscreen()) {
                container.deletereltoplandspace();
                container.reverseScreen();
            } else
                finish();
        }
    }


    /**
     * Looks the view up again if the field is still null, so callers get it even before onCreate's
     * lookup.
     */
    public ViewTransferLayer getViewTransferLayer() {
        if (viewTransferLayer == null) {
            viewTransferLayer = (ViewTransferLayer) findViewById(R.id.view_transfer_layer);
        }
        return viewTransferLayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
