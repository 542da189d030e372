/*
 * Binds MattersEvidence photos into rows with a name, a time and one action button whose meaning
 * depends on upload state. The button sends pending photos to the upload listener and uploaded
 * ones to the download listener, and both listeners are optional. The uploading flag changes only
 * the labels, not the behaviour, and is read at bind time.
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
import com.brinenor.aenterprise.bean.MattersEvidence;

import java.util.List;

/**
 * The photos of one photo package. A photo not yet uploaded (isNeedUp "1") offers "上传", an
 * uploaded one "下载"; while an upload-all runs the pending rows show "上传中".
 */
public class PiclistItemAdapter extends RecyclerView.Adapter<PiclistItemAdapter.ViewHolder> {
    private final List<MattersEvidence> list;
    private final Context context;
    private OnClickItem clickItem;
    private OnClickDown clickDown;
    private boolean uploading;

    public PiclistItemAdapter(List<MattersEvidence> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setClickItemBtn(OnClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public void setClickdown(OnClickDown clickDown) {
        this.clickDown = clickDown;
    }

    /**
     * Rows show the new label only when they are next bound, so callers refresh the adapter after
     * changing this flag.
     */
    public void setuploadStatus(boolean uploading) {
        this.uploading = uploading;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MattersEvidence matter = list.get(position);
        holder.tvName.setText(matter.getEvname());
        holder.tvTime.setText(matter.getCrttime());
        // Only the exact string "1" means pending; null or any other value is treated as uploaded
        // and offers download.
        final boolean pending = "1".equals(matter.getIsNeedUp());
        // For example, a pending photo shows 上传中 while uploading and 上传 otherwise, and an uploaded
        // photo always shows 下载.
        holder.tvAction.setText(pending ? (uploading ? "上传中" : "上传") : "下载");
        holder.tvAction.setOnClickListener(v -> {
            // If no listener is set for the row's state the tap does nothing; it never falls
            // through to the other listener.
            if (pending && clickItem != null) {
                clickItem.onUploadItem(matter);
            } else if (!pending && clickDown != null) {
                clickDown.onDownItem(matter);
            }
        });
    }

    public interface OnClickItem {
        void onUploadItem(MattersEvidence matterModel);
    }

    public interface OnClickDown {
        void onDownItem(MattersEvidence mattersEvidence);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTime;
        final TextView tvAction;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvAction = view.findViewById(R.id.tv_action);
        }
    }
}
