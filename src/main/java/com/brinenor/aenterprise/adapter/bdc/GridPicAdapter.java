/*
 * Positions 0 to list.size()-1 are photos loaded with Glide. While list.size() is below selectMax,
 * one more position, list.size() itself, is the add cell, and its tap goes to the subclass's
 * onAddClick. Deleting a photo removes it from the list held here, redraws the grid and passes the
 * photo's createTime to the delete listener. Because removal changes the list object itself, the
 * caller that passed the list in sees the removal too.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.BdcAddPicBean;
import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of one real-estate photo category: the taken photos, each with a delete button, and
 * an add cell at the end while fewer than selectMax photos are shown. The subclasses differ only
 * in the listener that the add cell calls.
 */
public abstract class GridPicAdapter extends RecyclerView.Adapter<GridPicAdapter.ViewHolder> {
    private final Context context;
    private final DeleteBdcPicLinterer deleteListener;
    private List<BdcAddPicBean> list = new ArrayList<>();
    /**
     * The default limit is 9, so with 9 or more photos no add cell is shown. setSelectMax and
     * setList do not redraw.
     */
    private int selectMax = 9;

    GridPicAdapter(Context context, DeleteBdcPicLinterer deleteListener) {
        this.context = context;
        this.deleteListener = deleteListener;
    }

    /** Called when the add cell is tapped. */
    protected abstract void onAddClick();

    public void setList(List<BdcAddPicBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 photos give 4 items, the add cell being at position 3; 9 photos give
        // 9 items and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bdc_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reachable only while the list is under selectMax; otherwise getItemCount ends at
        // list.size()-1.
        if (position == list.size()) {
            holder.ivPic.setImageResource(R.mipmap.add_pic);
            holder.ivDel.setVisibility(View.GONE);
            holder.ivPic.setOnClickListener(v -> onAddClick());
            return;
        }
        BdcAddPicBean bean = list.get(position);
        Glide.with(context).load(bean.getPath()).into(holder.ivPic);
        // Cleared because a recycled holder may still carry the add cell's listener.
        holder.ivPic.setOnClickListener(null);
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivDel.setOnClickListener(v -> {
            // The position is read at tap time and checked against the list, because a stale
            // holder can report -1 or an index past a list that has shrunk.
            int index = holder.getAdapterPosition();
            if (index < 0 || index >= list.size()) {
                return;
            }
            BdcAddPicBean removed = list.remove(index);
            // A full redraw, because removing one photo shifts every later position and may bring
            // the add cell back.
            notifyDataSetChanged();
            if (deleteListener != null) {
                deleteListener.onDeleteBdcPicLinterer(removed.getCreateTime());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPic;
        final ImageView ivDel;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_pic);
            ivDel = view.findViewById(R.id.iv_del);
        }
    }
}
