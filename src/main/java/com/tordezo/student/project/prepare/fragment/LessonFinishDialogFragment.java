/*
 * Translucent, frameless result dialog that grades a lesson score from A to D, shows the matching
 * badge and message, and offers sharing to WeChat, WeChat Moments and Weibo through ShareSDK.
 * onCreate reads the score from the arguments, prepares the share text, title and URL, and starts
 * a request for share content, and onViewCreated then wires the buttons. The close buttons dismiss
 * the dialog and report RESULT_CANCELED to the target fragment. The show button reports RESULT_OK
 * without dismissing. Share outcomes come back to this fragment and appear as toasts.
 */
package com.tordezo.student.project.prepare.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tordezo.student.R;
import com.tordezo.student.common.util.ToastUtil;
import com.tordezo.student.project.prepare.base.http.entity.ShareContentItem;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LessonFinishDialogFragment extends DialogFragment implements PlatformActionListener {
    /**
     * Bundle key for the score; its value only has to match between newInstance and onCreate.
     */
    private static final String TAG_SOURCE = "asdasfasfasjkhdal";
    private String TAG = "LessonFinishDialogFragment";

    private ShareContentItem shareContentItem;
    private CompositeSubscription compositeSubscription;

    /**
     * Lesson score read in onCreate; the grade thresholds in onViewCreated and setShareContent
     * compare against it.
     */
    private int source;
    private String shareContent;
    private String shareTitle;
    private String shareURL;
    private String shareImages;

    public static LessonFinishDialogFragment newInstance(int source) {

        Bundle args = new Bundle();
        args.putInt(TAG_SOURCE,source);
        LessonFinishDialogFragment fragment = new LessonFinishDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME,android.R.style.Theme_Translucent);

        // The score must be read before setShareContent grades it, or the grade would be computed
        // from 0 and always be D.
        source=getArguments().getInt(TAG_SOURCE);
        shareContent=setShareContent();
        shareTitle=getString(R.string.shareTitle);
        shareURL=getString(R.string.shareTargetUrl);
        // Starts the share-content request. A successful result is kept in shareContentItem, and
        // failures are ignored.
        getShareContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here, after the dialog and its window exist, so the dialog enters with the
        // bottom-to-top animation.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.BottomToTopAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.prepare_lesson_finish_dialog,container);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageViewClass=(ImageView)view.findViewById(R.id.imageView_class);
        TextView textViewTip=(TextView)view.findViewById(R.id.textView_tip);

        // Thresholds are inclusive. 85 or more gives A, 70 gives B, 69 gives C and anything below
        // 60 gives D, the same cut-offs that setShareContent uses.
        if(source>=85){
            imageViewClass.setImageResource(R.drawable.finish_teg_a);
            textViewTip.setText("Perfect! Outstanding");
        }else if (source>=70){
            imageViewClass.setImageResource(R.drawable.finish_teg_b);
            textViewTip.setText("Above Satisfactory ");
        }else if (source>=60){
            imageViewClass.setImageResource(R.drawable.finish_teg_c);
            textViewTip.setText("Satisfactory");
        }else {
            imageViewClass.setImageResource(R.drawable.finish_teg_d);
            textViewTip.setText("Below Satisfactory");
        }

        LessonFinishDialogFragment thisFragment=this;

        // Requires a target fragment to be set before the dialog is shown, otherwise
        // getTargetFragment returns null and the click throws. The dialog is dismissed before the
        // target is told it was closed.
        view.findViewById(R.id.finish_buttom).setOnClickListener((v)->{
            thisFragment.dismiss();
            thisFragment.getTargetFragment().onActivityResult(thisFragment.getTargetRequestCode(),Activity.RESULT_CANCELED,null);
        });

        view.findViewById(R.id.button_dismiss).setOnClickListener((v)->{
            thisFragment.dismiss();
            thisFragment.getTargetFragment().onActivityResult(thisFragment.getTargetRequestCode(),Activity.RESULT_CANCELED,null);
        });

        // Unlike the close buttons, this leaves the dialog open and sends RESULT_OK, so the target
        // decides what to show next.
        view.findViewById(R.id.button_show).setOnClickListener((v)->{
            //通知外层，结算窗口结束  并且要显示分享
            thisFragment.getTargetFragment().onActivityResult(thisFragment.getTargetRequestCode(),Activity.RESULT_OK,null);
        });


        view.findViewById(R.id.share_wechat).setOnClickListener((v)->{
            //设置分享内容
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(thisFragment.shareTitle);
            sp.setText(thisFragment.shareContent);
            sp.setShareType(Platform.SHARE_WEBPAGE);

            sp.setUrl(thisFragment.shareURL);
            // With no share image URL, the launcher icon is decoded and sent as raw image data
            // instead.
            if(TextUtils.isEmpty(thisFragment.shareImages)) {
                sp.setImageData(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher));
            }
            else
                sp.setImageUrl(thisFragment.shareImages);

            //获取平台对象
            Platform wechat= ShareSDK.getPlatform(Wechat.NAME);
            // Registering this fragment routes the share result to onComplete, onError or onCancel
            // below.
            wechat.setPlatformActionListener(thisFragment);
            // 执行分享
            wechat.share(sp);
        });

        view.findViewById(R.id.share_wechat_moments).setOnClickListener((v)->{
            //设置分享内容
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(thisFragment.shareTitle);
            sp.setText(thisFragment.shareContent);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(thisFragment.shareURL);
            if(TextUtils.isEmpty(thisFragment.shareImages))
                sp.setImageData(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher));
            else
                sp.setImageUrl(thisFragment.shareImages);

            //获取平台对象
            Platform weChatMoments= ShareSDK.getPlatform(WechatMoments.NAME);
            weChatMoments.setPlatformActionListener(thisFragment);
            // 执行分享
            weChatMoments.share(sp);
        });

        // Sends the same title, text, URL and image fallback as the WeChat buttons, but to Weibo.
        view.findViewById(R.id.share_weibo).setOnClickListener((v)->{
            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(thisFragment.shareTitle);
            sp.setText(thisFragment.shareContent);
            sp.setUrl(thisFragment.shareURL);
            if(TextUtils.isEmpty(thisFragment.shareImages)) {
                sp.setImageData(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher));
            }
            else
                sp.setImageUrl(thisFragment.shareImages);
            weibo.setPlatformActionListener(thisFragment);
            weibo.share(sp);
        });

    }

    private String setShareContent(){
        String grade;
        if(source>=85)
            grade="A";
        else if(source>=70)
            grade="B";
        else if(source>=60)
            grade="C";
        else
            grade="D";

        // Every "$" in the template is replaced by the grade, so a score of 72 puts "B" into the
        // share text.
        return getString(R.string.shareContent).replace("$",grade);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops a pending share-content request so its callback does not run on a
        // destroyed fragment.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    private void getShareContent() {
        addSubscription(ApiClient.retrofit().create(ApiStores.class).getShareContent(3),
                new ApiCallback<ShareContentItem>() {
                    @Override
                    public void onSuccess(ShareContentItem model) {
                        shareContentItem=model;

                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The composite is created on first use. The work runs on the IO scheduler and results arrive
     * on the main thread, and every subscription added here is cancelled together in onDestroy.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {

        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }

        compositeSubscription.add(observable

                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(subscriber));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each share callback only shows a short toast; the platform and the action code are not
        // checked.
        ToastUtil.showShort("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.showShort("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showShort("分享取消");
    }
}
