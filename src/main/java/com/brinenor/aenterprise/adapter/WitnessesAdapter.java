/*
 * Shows each witness with its name and a status: 已认证 when getRncResultCode equals the string "2",
 * 未认证 otherwise. A tapped witness is passed to the listener together with its current position and
 * getWitnessType. The list is kept by reference and may be null, which shows no rows.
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
import com.brinenor.aenterprise.bean.RoleInfo;

import java.util.List;

/** Witnesses already added to a will matter; tapping one records that witness's video. */
public class WitnessesAdapter extends RecyclerView.Adapter<WitnessesAdapter.ViewHolder> {
    private final List<RoleInfo> list;
    private final Context context;
    /**
     * Optional. A tap with no listener set does nothing.
     */
    private OnClicBuyerkItem clickBuyerItem;

    public WitnessesAdapter(List<RoleInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setClickBuyerItem(OnClicBuyerkItem clickBuyerItem) {
        this.clickBuyerItem = clickBuyerItem;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_witness, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RoleInfo roleInfo = list.get(position);
        holder.tvName.setText(roleInfo.getName());
        // Comparing from the literal "2" means a null code shows 未认证 instead of throwing.
        holder.tvStatus.setText("2".equals(roleInfo.getRncResultCode()) ? "已认证" : "未认证");
        holder.itemView.setOnClickListener(v -> {
            if (clickBuyerItem != null) {
                // The position is read at tap time and is NO_POSITION (-1) if the row is leaving
                // the list.
                clickBuyerItem.onClickBuyer(roleInfo, holder.getAdapterPosition(), roleInfo.getWitnessType());
            }
        });
    }

    public interface OnClicBuyerkItem {
        void onClickBuyer(RoleInfo roleInfo, int position, String type);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvStatus;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvStatus = view.findViewById(R.id.tv_status);
        }
    }
}
