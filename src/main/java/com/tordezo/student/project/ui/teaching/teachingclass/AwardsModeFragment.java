/*
 * Shows the awards screen and keeps an AwardsAction subscribed to RxBus only while its view
 * exists. onCreateView subscribes first, inflates the layout, sends the root view over the bus
 * with codes 4/401 and 1/203, and then binds the sunshine image. onViewCreated starts the sunshine
 * animation on that image. onDestroyView releases both the binding and the subscription.
 */
package com.tordezo.student.project.ui.teaching.teachingclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.ui.teaching.teachingclass.action.AwardsAction;

import rx.Subscription;

public class AwardsModeFragment extends BaseFragment {

    @BindView(R.id.iv_sunshine)
    ImageView ivSunshine;

    Unbinder unbinder;

    private Subscription awardsSubscription;

    @Override
    protected BaseMvpPresenter createPresenter() {
        // No presenter is built, so this fragment has no mvpPresenter to call.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The handle is kept so that onDestroyView can remove this subscriber. Every view creation
        // adds a new subscription, and each one is paired with the unsubscribe in onDestroyView.
        awardsSubscription = RxBus.getInstance().subscribe(1, new AwardsAction());
        View view = inflater.inflate(R.layout.fragment_awards_mode, container, false);
        RxBus.getInstance().send(4, 401, view);
        RxBus.getInstance().send(1, 203, view);
        // ivSunshine is filled here, which must happen before onViewCreated starts the animation
        // on it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim
                .anim_awards_sunshine);
        ivSunshine.startAnimation(animation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Without this, the AwardsAction would stay subscribed after the view is gone.
        RxBus.getInstance().unsubscribe(awardsSubscription);
    }
}
