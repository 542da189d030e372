/*
 * Renders SignAddPicBean categories, each as a titled row whose cells are inflated by hand into a
 * LinearLayout, one cell per entry of getData(). A cell counts as taken when its path is non-null
 * and non-empty. A taken cell loads the image with Glide and shows a delete button; any other cell
 * shows the add picture. Tapping a picture hands the category position, the cell index and the
 * entry to the item listener. Deleting clears path and signTime on the entry itself, redraws the
 * category and reports the old signTime to the delete listener.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.SignAddPicBean;
import com.brinenor.aenterprise.listener.DeleteBdcPicLinterer;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed real-estate photo template (asset add_bdc.json): one row per category with one cell per
 * required photo. Tapping a cell asks for that photo; the delete button on a taken photo removes it.
 */
public class BDCImageAdapter extends RecyclerView.Adapter<BDCImageAdapter.ViewHolder> {
    private final Context context;
    private final OnItemClickListener itemClickListener;
    private final DeleteBdcPicLinterer deleteListener;
    /**
     * setList replaces this reference without redrawing, and turns null into an empty list.
     */
    private List<SignAddPicBean> list = new ArrayList<>();

    public BDCImageAdapter(Context context, OnItemClickListener itemClickListener, DeleteBdcPicLinterer deleteListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.deleteListener = deleteListener;
    }

    public void setList(List<SignAddPicBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bdc_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SignAddPicBean bean = list.get(position);
        holder.tvTitle.setText(bean.getName());
        holder.linPics.removeAllViews();
        // A category whose getData() is null gets a title and no cells.
        List<SignAddPicBean.data> items = bean.getData() == null ? new ArrayList<>() : bean.getData();
        // The cell width is 80dp converted to pixels: density 2.0 gives 160 px, and 3.0 gives 240
        // px.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so that the click lambda captures this cell's index.
            final int child = i;
            final SignAddPicBean.data data = items.get(i);
            View cell = LayoutInflater.from(context).inflate(R.layout.item_bdc_pic, holder.linPics, false);
            ImageView ivPic = cell.findViewById(R.id.iv_pic);
            ImageView ivDel = cell.findViewById(R.id.iv_del);
            TextView tvName = cell.findViewById(R.id.tv_name);
            tvName.setText(data.getFilename());
            // Taken-ness depends on the path alone. Once delete sets the path to null, the cell
            // shows the add picture again at the next bind.
            boolean taken = data.getPath() != null && !data.getPath().isEmpty();
            if (taken) {
                Glide.with(context).load(data.getPath()).into(ivPic);
            } else {
                ivPic.setImageResource(R.mipmap.add_pic);
            }
            ivDel.setVisibility(taken ? View.VISIBLE : View.GONE);
            ivDel.setOnClickListener(v -> {
                // signTime is read before it is cleared, so the delete listener still receives the
                // old value.
                String signTime = data.getSignTime();
                // Changes the shared SignAddPicBean.data entry in place, so anyone holding the
                // same list sees the deletion.
                data.setPath(null);
                data.setSignTime(null);
                notifyItemChanged(position);
                if (deleteListener != null) {
                    deleteListener.onDeleteBdcPicLinterer(signTime);
                }
            });
            ivPic.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition(), child, data));
            // The width is fixed at the computed size, and the height wraps the cell's content.
            holder.linPics.addView(cell, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int parentPosition, int childPosition, SignAddPicBean.data data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final LinearLayout linPics;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            linPics = view.findViewById(R.id.lin_pics);
        }
    }
}
