/*
 * Binds GetlistProWitness entries into rows that show the witness name and company name. A tap
 * reports the entry, its current position and the tapped view to one optional listener. The list
 * is held by reference and may be null, in which case no rows are shown.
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
import com.brinenor.aenterprise.ui.response.GetlistProWitness;

import java.util.List;

/** The saved ("常用") witnesses of the account; tapping one picks that witness. */
public class ProfessionalWitnessesAdapter extends RecyclerView.Adapter<ProfessionalWitnessesAdapter.ViewHolder> {
    private final List<GetlistProWitness> list;
    private final Context context;
    private OnClicBuyerkItem clickBuyerItem;

    public ProfessionalWitnessesAdapter(List<GetlistProWitness> list, Context context) {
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
        final GetlistProWitness witness = list.get(position);
        holder.tvName.setText(witness.getName());
        // The status text view shows the company name, not a status.
        holder.tvStatus.setText(witness.getCompanyName());
        holder.itemView.setOnClickListener(v -> {
            if (clickBuyerItem != null) {
                // The position comes from getAdapterPosition at tap time, so it reflects moves
                // since binding; it can be RecyclerView.NO_POSITION while the row is being
                // removed.
                clickBuyerItem.onClickBuyer(witness, holder.getAdapterPosition(), v);
            }
        });
    }

    public interface OnClicBuyerkItem {
        void onClickBuyer(GetlistProWitness getlistProWitness, int position, View view);
    }

    /**
     * Caches the two text views once per inflated row.
     */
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
