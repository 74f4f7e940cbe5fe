/*
 * A tab cell that inflates an icon and a label into itself and passes its selection state on to
 * both.
 */
package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordezo.student.R;

public class HorizontalTabView extends FrameLayout{

    @BindView(R.id.iv_tab_src)
    AppCompatImageView ivTabSrc;
    @BindView(R.id.tv_tab_name)
    TextView tvTabName;

    private String tabName;

    public HorizontalTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this frame and returns
        // it, so ButterKnife finds iv_tab_src and tv_tab_name among them.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_horizontal_tab,this));
    }

    public void setContent(String tabName,@DrawableRes int resId){
        this.tabName = tabName;
        tvTabName.setText(tabName);
        ivTabSrc.setImageResource(resId);
    }

    public String getTabName() {
        return tabName;
    }

    /**
     * Only the icon and the label receive the state; super is not called, so the frame's own
     * isSelected value is left unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        ivTabSrc.setSelected(selected);
        tvTabName.setSelected(selected);
    }
}
