/*
 * Connects an AwardsFragment to playback events. The constructor creates a VideoAction for the
 * fragment and subscribes it to bus channel 4. init posts event 510 on that channel, and
 * getCurrentTime reads the time from the VideoAction.
 */
package com.tordezo.student.project.ui.playback;

import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.ui.playback.action.VideoAction;

import rx.Subscription;

public class AwardsPresenter extends BaseMvpPresenter<AwardsView> {

    public AwardsPresenter(AwardsFragment view) {
        super(view);
        videoAction = new VideoAction(view);
        // Because it subscribes in the constructor, the VideoAction is already listening before
        // init sends.
        subscription = RxBus.getInstance().subscribe(4, videoAction);
    }

    private Subscription subscription;

    private final VideoAction videoAction;

    public void init() {
        RxBus.getInstance().send(4, 510, null);
    }


    public int getCurrentTime() {
        return videoAction.getCurrentTime();
    }

    @Override
    public void onUnsubscribe() {
        super.onUnsubscribe();
        // Releases the channel 4 subscription so the VideoAction stops receiving events, and
        // stops its players.
        RxBus.getInstance().unsubscribe(subscription);
        videoAction.release();
    }
}
