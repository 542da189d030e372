/*
 * Provides one row layout and one binding for every party list. Subclasses supply only how to read
 * name, ID number and check code from their item type, and may override onItemClick. The list is
 * held by reference, and a null list shows no rows.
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

import java.util.List;

/**
 * Parties of a real-estate matter (sellers, buyers, entrusting and entrusted persons): name, ID
 * number and whether the real-name check passed (rncResultCode 2). A tap is passed to onItemClick.
 */
public abstract class PartyAdapter<T> extends RecyclerView.Adapter<PartyAdapter.ViewHolder> {
    private final List<T> list;
    private final Context context;

    /**
     * The constructor is package-private, so only adapters in this package can subclass this
     * class.
     */
    PartyAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    protected abstract String name(T item);

    protected abstract String idCardNo(T item);

    protected abstract int rncResultCode(T item);

    /**
     * Does nothing by default, so a subclass that does not override it ignores taps.
     */
    protected void onItemClick(T item, int position) {
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_party, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final T item = list.get(position);
        holder.tvName.setText(name(item));
        holder.tvIdcard.setText(idCardNo(item));
        // Only code 2 counts as verified; every other value, including 0, shows the 去认证 prompt in
        // red.
        boolean verified = rncResultCode(item) == 2;
        holder.tvStatus.setText(verified ? "已认证" : "去认证");
        // The colours are ARGB ints with full alpha: dark green when verified and dark red
        // otherwise.
        holder.tvStatus.setTextColor(verified ? 0xFF2E7D32 : 0xFFC62828);
        holder.itemView.setOnClickListener(v -> onItemClick(item, holder.getAdapterPosition()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvIdcard;
        final TextView tvStatus;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvIdcard = view.findViewById(R.id.tv_idcard);
            tvStatus = view.findViewById(R.id.tv_status);
        }
    }
}
