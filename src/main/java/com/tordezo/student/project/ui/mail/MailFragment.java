/*
 * Shows a list of notices and the detail of the one the user taps. Each resume shows a loading
 * indicator, fetches all notices, and replaces both the data field and the adapter with the
 * result. The row click handler reads the same data field, so taps before the first successful
 * load do nothing. A tap marks that Mail's status as "1" locally, shows its HTML content and title
 * in place of the default image, highlights the row, and sends a read request whose result is
 * ignored.
 */
package com.tordezo.student.project.ui.mail;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.common.listener.RecyclerTouchListener;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.Mail;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.NoDealCallback;
import com.tordezo.student.project.retrofit.pojo.NoticePOJO;

import java.util.List;

public class MailFragment extends BaseFragment {
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * This is the same list instance the adapter holds, so a status change made on click shows up
     * when the adapter rebinds.
     */
    List<Mail> data;
    private MailAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerTouchListener listener = new RecyclerTouchListener(getActivity(), recyclerView);
        listener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                // Ignores taps made before the data has loaded or when the list is empty.
                if (data != null && data.size() > 0) {
                    Mail mail = data.get(position);
                    // Marks the notice as read locally so the rebind below styles it at once,
                    // without waiting for the server.
                    mail.status = "1";
                    ivDefault.setVisibility(View.GONE);
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(Html.fromHtml(mail.content));
                    tvTitle.setText(mail.title);

                    // setSelectedPosition triggers a full rebind, which also picks up the status
                    // change made above.
                    adapter.setSelectedPosition(position);
                    readNotice(mail.id);
                }
            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {

            }
        });
        recyclerView.addOnItemTouchListener(listener);
        return view;
    }

    /**
     * The subscription is attached to the host activity, so the cast requires the host to be a
     * BaseActivity; otherwise it throws ClassCastException.
     */
    private void readNotice(String notice_ids) {
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        ((BaseActivity) getActivity()).addSubscription(apiStores.readNotice(notice_ids), new NoDealCallback());
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user returns to this screen.
        // hideLoading is called from onFinish.
        showLoading();
        ApiStores stores = ApiClient.retrofit().create(ApiStores.class);
        ((BaseActivity) getActivity()).addSubscription(stores.allNotice(), new ApiCallback<NoticePOJO>() {
            @Override
            public void onSuccess(NoticePOJO model) {
                // On an unsuccessful response, the existing list and adapter stay in place.
                if (model.isSuccess()) {
                    data = model.data;
                    // A new adapter starts with selectedPosition -1, so any earlier highlight is
                    // cleared while the detail pane keeps its last content.
                    adapter = new MailAdapter(model.data);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The binding throws if unbind is called a second time.
        unbinder.unbind();
    }
}
