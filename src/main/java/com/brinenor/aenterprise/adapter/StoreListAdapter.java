/*
 * Lists StoreDayBean items and binds each item's remark into one TextView per row. The list can be
 * supplied together with the Context through setData, which does not refresh the view, or alone
 * through setmData, which calls notifyDataSetChanged.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.StoreDayBean;

import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ViewHolder> {

  private List<StoreDayBean> mData;
  private Context context;

  /**
   * Replaces the list and context without notifying RecyclerView, so rows already on screen keep
   * their old binding until a later notify.
   */
  public void setData(List<StoreDayBean> data, Context c) {
    mData = data;
    context = c;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_store_layout, parent, false);
    return new ViewHolder(v);
  }

  public void setmData(List<StoreDayBean> mData) {
    this.mData = mData;
    this.notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    StoreDayBean items= mData.get(position);
    holder.lmi_name.setText(items.getRemark());

  }

  @Override
  public int getItemCount() {
    // mData has no default value, so a setter must supply a non-null list before RecyclerView asks
    // for the count.
    return mData.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView lmi_name;

    ViewHolder(View itemView) {
      super(itemView);
      lmi_name = (TextView) itemView.findViewById(R.id.lmi_name);
      // Taps on the name view are routed to this holder's onClick.
      lmi_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      v.getId();
    }
  }

  public void setClickItemBtn(OnClickCDBtn onClickBtn) {
    this.onClickBtn = onClickBtn;
  }

  /**
   * Callback that carries a StoreDayBean; it is registered through setClickItemBtn and kept in
   * onClickBtn.
   */
  public interface OnClickCDBtn{
    void onClickBtn(StoreDayBean bean);
  }

  public  OnClickCDBtn onClickBtn;



}
