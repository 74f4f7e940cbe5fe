/*
 * Row view for one address: the constructor inflates item_address into this frame and caches its
 * text views and edit button, and setData copies an AddressInfo into them.
 */
package com.tordezo.student.project.ui.mine.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordezo.student.R;
import com.tordezo.student.project.entity.AddressInfo;

public class AddressItemView extends FrameLayout {
    public TextView tvUser;
    public TextView tvPhone;
    public TextView tvDefault;
    public TextView tvAddress;
    public RelativeLayout editButton;

    public AddressItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout as a child, so the findViewById
        // calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.item_address, this);
        tvUser = (TextView) findViewById(R.id.tv_user);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvDefault = (TextView) findViewById(R.id.tv_default_addr);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        editButton = (RelativeLayout) findViewById(R.id.btn_edit);
    }

    public void setData(AddressInfo addressInfo) {
        tvUser.setText(addressInfo.name);
        tvPhone.setText(addressInfo.phone);
        // Parts are joined with no separator, e.g. province "A", city "B" and detail "C" show as
        // "ABC".
        String detailAddress = addressInfo.province + addressInfo.city + addressInfo.address_detail;
        tvAddress.setText(detailAddress);
        // Status 2 is the value the edit form writes when its switch is on; it shows the tvDefault
        // label, and any other value hides it.
        if (addressInfo.status == 2) {
            tvDefault.setVisibility(View.VISIBLE);
        }else {
            tvDefault.setVisibility(View.GONE);
        }
    }
}
