/*
 * Feeds AddressInfo items to a RecyclerView as AddressItemView rows and opens the edit form when a
 * row is tapped. Each row stores its adapter position as a tag when bound. The single shared
 * onClick reads that tag back, serializes the matching AddressInfo to JSON and passes it under
 * "addressInfo", the key AddressAddActivity reads to enter edit mode.
 */
package com.tordezo.student.project.ui.mine.address;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.project.entity.AddressInfo;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressItemViewHolder> implements View.OnClickListener {

    private List<AddressInfo> addressInfoList;

    public AddressListAdapter(List<AddressInfo> list) {
        // Keeps the caller's list object itself, not a copy; it may be null.
        addressInfoList = list;
    }

    @Override
    public AddressItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddressItemView addressItemView = new AddressItemView(parent.getContext(), null);
        // One listener instance serves every row, and the row's tag tells them apart.
        addressItemView.setOnClickListener(this);
        return new AddressItemViewHolder(addressItemView);
    }

    @Override
    public void onBindViewHolder(AddressItemViewHolder holder, int position) {
        AddressInfo addressInfo = addressInfoList.get(position);
        // Rebinding a recycled row overwrites its tag, so the tag holds the position it was last
        // bound to.
        holder.addressItemView.setTag(position);
        holder.addressItemView.setData(addressInfo);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return addressInfoList == null ? 0 : addressInfoList.size();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The tag is the Integer set in onBindViewHolder, unboxed here.
        int postion = (int) view.getTag();
        if (addressInfoList == null || addressInfoList.size() == 0) {
            return;
        }
        AddressInfo addressInfo = addressInfoList.get(postion);
        Context context = view.getContext();
        Intent intent = new Intent(context, AddressAddActivity.class);
        // AddressAddActivity parses this back with JSON.parseObject to prefill its form.
        intent.putExtra("addressInfo", JSON.toJSONString(addressInfo));
        context.startActivity(intent);

    }

    class AddressItemViewHolder extends RecyclerView.ViewHolder {
        public AddressItemView addressItemView;

        public AddressItemViewHolder(View addressView) {
            super(addressView);
            // Every view passed in comes from onCreateViewHolder, so this cast holds.
            addressItemView = (AddressItemView) addressView;
        }

    }
}
