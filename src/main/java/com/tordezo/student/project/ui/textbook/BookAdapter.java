/*
 * Flattens a list of material groups into one RecyclerView list in which each group is a header
 * row followed by one row per material. The constructor records where every header sits; position
 * lookups walk the groups' sizes again to find a row's group and its material. Item rows carry
 * their position as a view tag, and a tap reads it back to open BookDetailActivity for that
 * material.
 */
package com.tordezo.student.project.ui.textbook;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.project.entity.MeterialInfo;
import com.tordezo.student.project.retrofit.pojo.MeterialListPOJO;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookHold> implements View.OnClickListener {
  /**
   * 头
   */
  public static final int TYPE_HEAD = 0;
  /**
   * 教材
   */
  public static final int TYPE_ITEM = 1;

  /**
   * Sum over groups of materials plus one header each.
   */
  private int size;//总数包括头
  private List<MeterialListPOJO.MeterialFater> meterialFaterList;
  //下标
  private List<Integer> headPosition = new ArrayList<>();
  /**
   * Captured when holders are created; onClick uses it to start the activity.
   */
  private Context context;
  private boolean isChangeTextBook;

  public BookAdapter(List<MeterialListPOJO.MeterialFater> meterialFaterList, boolean isChangeTextBook) {
    this.meterialFaterList = meterialFaterList;
    this.isChangeTextBook = isChangeTextBook;
    size = 0;
    headPosition.add(size);
    for (MeterialListPOJO.MeterialFater meterialFater : meterialFaterList) {
      size += meterialFater.data.size() + 1;
      headPosition.add(size);
    }
  }

  @Override
  public BookHold onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();
    if (viewType == TYPE_HEAD) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_head, parent, false);
      return new BookHold(view, TYPE_HEAD);
    }
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false);
    view.setOnClickListener(this);
    return new BookHold(view, TYPE_ITEM);
  }

  @Override
  public void onBindViewHolder(BookHold holder, int position) {
    //头
    if (getItemViewType(position) == TYPE_HEAD) {
      MeterialListPOJO.MeterialFater meterialFater = meterialFaterList.get(getHeadPosition(position));
      holder.tvType.setText(meterialFater.type);
      holder.tvName.setText(meterialFater.cName);
    } else if (getItemViewType(position) == TYPE_ITEM) {
      // The position tag is what onClick uses to find the material.
      holder.itemView.setTag(position);
      MeterialListPOJO.MeterialFater meterialFater = meterialFaterList.get(getHeadPosition(position));
      MeterialInfo meterialInfo = getMeterial(position);
      holder.tvName.setText(meterialInfo.tName);
      holder.ivBook.setImage(meterialInfo.img_url, R.drawable.bg_material_default);
      holder.tvProgress.setText(meterialInfo.count+"/"+meterialInfo.totCount);
      if (meterialFater.stype == -1) {
        holder.ivLock.setVisibility(View.GONE);
      } else if (meterialFater.stype != 0 && meterialInfo.tId > meterialFater.stype) {
        holder.ivLock.setVisibility(View.GONE);
      } else {
        holder.ivLock.setVisibility(View.GONE);
      }
    }
  }

  /**
   * @return 获取组下标
   */
  private int getHeadPosition(int position) {
    // Walks cumulative group lengths until position falls inside one; with groups of 2 and 3,
    // position 5 passes 3 and stops at 7, giving group 1. A position past the end yields 0.
    int pos = 0;
    for (int i = 0; i < meterialFaterList.size(); i++) {
      pos += meterialFaterList.get(i).data.size() + 1;
      if (position < pos) {
        return i;
      }
    }
    return 0;
  }

  private MeterialInfo getMeterial(int position) {
    // Subtracts the rows of earlier groups and the group's header; position 5 gives 5 - 3 - 1 =
    // index 1 of group 1. Not for a header position, where the index would be -1.
    int headPos = getHeadPosition(position);
    MeterialListPOJO.MeterialFater meterialFater = meterialFaterList.get(headPos);
    int pos = 0;
    for (int i = 0; i < headPos; i++) {
      pos += meterialFaterList.get(i).data.size() + 1;
    }
    return meterialFater.data.get(position - pos - 1);

  }

  @Override
  public int getItemCount() {
    return size;
  }

  @Override
  public int getItemViewType(int position) {
    // A linear scan over the header list, which has one entry per group plus one.
    if (headPosition.contains(position)) {
      return TYPE_HEAD;
    }
    return TYPE_ITEM;
  }


  /**
   * Only the views for its row type are looked up; the others stay null.
   */
  class BookHold extends RecyclerView.ViewHolder {
    TextView tvType;//类型
    TextView tvName;
    NetworkImageView ivBook;
    ImageView ivLock;
    TextView tvProgress;//课程进度

    public BookHold(View itemView, int type) {
      super(itemView);
      tvName = itemView.findViewById(R.id.tv_name);
      if (type == TYPE_HEAD) {
        tvType = itemView.findViewById(R.id.tv_type);
      } else {
        ivBook = itemView.findViewById(R.id.iv_book);
        ivLock = itemView.findViewById(R.id.iv_lock);
        tvProgress = itemView.findViewById(R.id.courseProgress);
      }
    }

  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Tag set in onBindViewHolder; only item rows have this listener.
    int position = (int) v.getTag();
    MeterialListPOJO.MeterialFater meterialFater = meterialFaterList.get(getHeadPosition(position));
    MeterialInfo meterialInfo = getMeterial(position);
    int stype = meterialFater.stype;
    Intent intent = new Intent(context, BookDetailActivity.class);
    // Passes tId, or tid when tId is 0, under the key stype.
    intent.putExtra("stype", meterialInfo.tId == 0 ? meterialInfo.tid : meterialInfo.tId);
    intent.putExtra("isChangeTextBook", isChangeTextBook);
    context.startActivity(intent);
  }
}
