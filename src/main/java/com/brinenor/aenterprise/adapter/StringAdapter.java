/*
 * Shows strings one per row and hands the tapped string, together with its row view, to the
 * listener set by setOnSelectItemClickListener. setData swaps in a new list and redraws every row;
 * a null list becomes an empty one, so getItemCount never meets null.
 */
package com.brinenor.aenterprise.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;

import java.util.ArrayList;
import java.util.List;

/** A plain list of strings to pick one from. */
public class StringAdapter extends RecyclerView.Adapter<StringAdapter.ViewHolder> {
    /**
     * Starts empty, so the adapter can be attached to a RecyclerView before setData is called.
     */
    private List<String> data = new ArrayList<>();
    private OnSelectItemClickListener listener;

    public void setData(ArrayList<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String value = data.get(position);
        holder.tvValue.setText(value);
        // The value is captured at bind time. A rebind after setData replaces this listener with
        // one for the new value at that row.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnSelectItemClick(v, value);
            }
        });
    }

    public interface OnSelectItemClickListener {
        void OnSelectItemClick(View v, String value);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvValue;

        ViewHolder(View view) {
            super(view);
            tvValue = view.findViewById(R.id.tv_value);
        }
    }
}
