/*
 * Base Fragment that logs every lifecycle callback under the subclass's simple name and reports
 * page visibility to two analytics sinks: ActionLogUtil on start and stop, MobclickAgent on resume
 * and pause. In onCreate it wraps the host activity in a FragmentContext, and in onDestroy it
 * clears that wrapper. The toast helpers and getContext read this wrapper, so they only work
 * between those two callbacks. The $ lookup depends on the root view stored in onViewCreated.
 * RxJava work added through addSubscription is collected and unsubscribed in onDestroy.
 */
package com.tordezo.student.project.prepare.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tordezo.student.project.prepare.base.utils.ActionLogUtil;
import com.tordezo.student.project.prepare.base.utils.DefaultViewUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrepareBaseFragment extends Fragment{

    private static final String TAG = PrepareBaseFragment.class.getName();
    /**
     * Null before onCreate and after onDestroy; each showMessage overload checks it and silently
     * shows nothing when it is null.
     */
    private Context mContext;

    /**
     * getClass() is the runtime subclass, so a subclass named HomeFragment logs lines such as
     * "HomeFragment->onStart".
     */
    private String name = "" + getClass().getSimpleName();

    /**
     * Created lazily by the first addSubscription call, and reset to null in onDestroy.
     */
    private CompositeSubscription compositeSubscription;
    private final String PAGE_NAME = getClass().getSimpleName();
    private View parentView;

    /**
     * Built with $ as its view lookup, which needs parentView, so its init is deferred to
     * onViewCreated.
     */
    public DefaultViewUtil defaultViewUtil = new DefaultViewUtil(this::$);

    /**
     * Returns the wrapper built in onCreate, not the host activity, and null outside
     * onCreate..onDestroy.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    public void showMessage(String message) {
        if (mContext == null) {
            return;
        }
        Toast toast = Toast.makeText(mContext, message,
                Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public void showMessage(int message) {
        if (mContext == null) {
            return;
        }
        Toast toast = Toast.makeText(mContext, mContext.getString(message),
                Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * The return type is inferred at the call site, so asking for the wrong view type fails with
     * ClassCastException there. Calling this before onViewCreated hits a null parentView.
     */
    public final <T extends View> T $(int id) {
        return parentView.findViewById(id);
    }



    @Override
    public void onAttach(Activity activity) {
        LogUtil.d(TAG, name + "->onAttach");
        super.onAttach(activity);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, name + "->onCreate");
        mContext = new FragmentContext(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, name + "->onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, name + "->onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Stored before defaultViewUtil.init runs so that any $ lookup during init searches this
        // view.
        parentView = view;

        defaultViewUtil.init();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(TAG, name + "->onStart");
        // Start is reported with code 1 and stop with code 2, so a HomeFragment sends "null --
        // HomeFragment -- 1" here.
        ActionLogUtil.pageInfo(getPageInfo(1));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, name + "->onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, name + "->onResume");
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        LogUtil.d(TAG, name + "->onPause");

        MobclickAgent.onPageEnd(PAGE_NAME);
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtil.d(TAG, name + "->onStop");
        super.onStop();
        ActionLogUtil.pageInfo(getPageInfo(2));
    }

    @Override
    public void onDestroyView() {
        LogUtil.d(TAG, name + "->onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, name + "->onDestroy");
        if (compositeSubscription != null) {
            // An unsubscribed CompositeSubscription also unsubscribes anything added to it later,
            // so the field is nulled and a later addSubscription builds a fresh one.
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        mContext = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        LogUtil.d(TAG, name + "->onDetach");
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, name + "->onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, name + "->onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * The literal null is concatenated as the text "null", giving "null -- <name> -- <page>".
     */
    private String getPageInfo(int page){
        return null + " -- " + name + " -- " + page;
    }

    /**
     * Work subscribes on the io scheduler and delivers to s on the main thread. The subscription
     * is held until onDestroy unsubscribes it.
     */
    public void addSubscription(Observable o, Subscriber s) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s));
    }



    /**
     * Has no overrides, so every call delegates to the activity passed in onCreate.
     */
    class FragmentContext extends ContextWrapper {

        public FragmentContext(Context base) {
            super(base);
        }

    }


}
