/*
 * Binds NotarialInfo entries into RecyclerView rows that show the notary name, and reports a
 * tapped row's entry, with the row view, to one optional listener. The list starts empty, and
 * setData replaces it by reference without notifying, so the caller triggers the refresh. A null
 * list counts as zero rows.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.NotarialInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公证处列表，每行显示名称，点击回调所选公证处。
 */
public class NotaryAdapter extends RecyclerView.Adapter<NotaryAdapter.NotaryViewHolder> {
    private Context context;
    private List<NotarialInfo> mList = new ArrayList<>();
    private OnSelectNotaryListener onSelectNotaryListener;

    public interface OnSelectNotaryListener {
        void OnSelectNotaryClick(View view, NotarialInfo notarialInfo);
    }

    public NotaryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NotarialInfo> list) {
        this.mList = list;
    }

    public void setSelectNotaryListener(OnSelectNotaryListener listener) {
        this.onSelectNotaryListener = listener;
    }

    @Override
    public NotaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notary, parent, false);
        return new NotaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotaryViewHolder holder, int position) {
        final NotarialInfo notarialInfo = mList.get(position);
        holder.tvNotaryName.setText(notarialInfo.getNotary_name());
        // The click handler captures this bind's entry, so a row that is rebound reports its new
        // entry rather than the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (onSelectNotaryListener != null) {
                    onSelectNotaryListener.OnSelectNotaryClick(v, notarialInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the name view once per holder, so binding does not search the view tree again.
     */
    static class NotaryViewHolder extends RecyclerView.ViewHolder {
        TextView tvNotaryName;

        NotaryViewHolder(View itemView) {
            super(itemView);
            tvNotaryName = itemView.findViewById(R.id.tv_notary_name);
        }
    }
}
