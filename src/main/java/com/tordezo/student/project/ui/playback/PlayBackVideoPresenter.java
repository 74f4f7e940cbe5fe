/*
 * Presents the playback fragment. It subscribes the video and PDF-page handlers to RxBus when
 * created, binds the fragment's views and starts playback in init, and tracks the current PDF
 * page. init must run once after the fragment's view exists and before onUnsubscribe, which
 * unbinds the views, stops both players and drops both subscriptions.
 */
package com.tordezo.student.project.ui.playback;

import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.download.DownloadUtil;
import com.tordezo.student.project.ui.playback.action.DebounceAction;
import com.tordezo.student.project.ui.playback.action.VideoAction;
import com.tordezo.student.project.ui.teaching.pdf.PageAdapter;
import com.tordezo.student.project.ui.view.ViewPagerRecyclerView;

import java.io.File;

import rx.Subscription;

public class PlayBackVideoPresenter extends BaseMvpPresenter<PlayBackVideoView>
    implements ViewPagerRecyclerView.onPagerSelectedListener{

    private PlayBackVideoFragment fragment;
    private VideoAction videoAction;
    private Unbinder unbinder;

    private Subscription videoSubscription;
    private Subscription debounceSubscribe;

    public PlayBackVideoPresenter(PlayBackVideoFragment fragment) {
        super(fragment);
        this.fragment =fragment;
        videoAction = new VideoAction(fragment);
        // Video events come in on channel 4 and page events through the debounced stream; both
        // subscriptions are kept so onUnsubscribe can cancel them.
        videoSubscription = RxBus.getInstance().subscribe(4, videoAction);
        debounceSubscribe = RxBus.getInstance().debounceSubscribe(new DebounceAction(fragment));
    }

    public void init(View view){
        // Binding comes first because initPDF and initView read fragment fields that ButterKnife
        // fills in, such as pageRecyclerView and tvCountDown.
        unbinder = ButterKnife.bind(fragment,view);
        fragment.pageRecyclerView.setonPagerSelectedListener(this);
        initPDF();
        initView();
        // room event channel, playback init code
        RxBus.getInstance().send(4,510,null);
    }

    public void initPDF() {
        String mdl = ((PlayBackActivity)fragment.getActivity()).classData.materials.mdl;
        // With no material link the pager still gets an adapter, built with a null path; otherwise
        // the path is the app cache directory, a separator and the default file name derived from
        // the link.
        if (TextUtils.isEmpty(mdl)) {
            fragment.pageRecyclerView.setAdapter(new PageAdapter(null));
        } else {
            String catchPath = DownloadUtil.getExternalAppCachePath();
            String pdfFileName = DownloadUtil.getDefaultFileName(mdl);
            String pdfPath = catchPath + File.separator + pdfFileName;
            fragment.pageRecyclerView.setAdapter(new PageAdapter(pdfPath));
        }
        // Restores the page saved in fragment.pageNum, which onPagerSelected keeps up to date.
        fragment.pageRecyclerView.scrollToPosition(fragment.pageNum);
    }

    public void initView(){
        fragment.countTimer.setTextView(fragment.tvCountDown);
    }

    public int getCurrentTime (){
        return videoAction.getCurrentTime();
    }

    @Override
    public void onPagerSelected(int position) {
        // DebounceAction reads this value to find the page view currently on screen.
        fragment.pageNum = position;
    }

    @Override
    public void onUnsubscribe() {
        super.onUnsubscribe();
        // unbind throws if the bindings are already cleared, so this must run at most once per
        // init.
        unbinder.unbind();
        videoAction.release();

        RxBus.getInstance().unsubscribe(debounceSubscribe);
        RxBus.getInstance().unsubscribe(videoSubscription);
    }
}
