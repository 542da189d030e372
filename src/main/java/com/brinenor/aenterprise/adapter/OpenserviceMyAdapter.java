/*
 * Binds Openbean packages into rows that show the price per period and any gift, and highlights
 * the row at selectedIndex. A tap only reports the package and its position to the listener. The
 * highlight moves when the caller calls setSelectedIndex, which redraws every row.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;

import java.util.List;

/**
 * Service packages to open or buy; one row per package, the selected one highlighted (first by
 * default).
 */
public class OpenserviceMyAdapter extends RecyclerView.Adapter<OpenserviceMyAdapter.ViewHolder> {

    private List<OpenServiceRponse.Openbean> mData;
    private Context context;
    /**
     * Starts at 0 so the first row is highlighted before any tap; a value outside the list
     * highlights nothing.
     */
    private int selectedIndex = 0;
    private OnClickitemListener onClickitemListener;

    public OpenserviceMyAdapter(List<OpenServiceRponse.Openbean> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    public void setOnclickitemListener(OnClickitemListener onClickitemListener) {
        this.onClickitemListener = onClickitemListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // mData must not be null.
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_openservice, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OpenServiceRponse.Openbean openbean = mData.get(position);
        String type = openbean.getType();
        // Maps the type to a period unit: "year" gives 年, "season" gives 季, "month" gives 月, and
        // anything else, including null, gives an empty unit.
        String period = "year".equals(type) ? "年" : "season".equals(type) ? "季" : "month".equals(type) ? "月" : "";
        // For example, amount 100 with type "year" shows "100元/年"; with an unknown type the slash
        // is dropped, giving "100元".
        holder.tv_amount.setText(openbean.getAmount() + "元" + (period.length() > 0 ? "/" + period : ""));
        holder.tv_gift.setText(openbean.getGiftAmount() == null ? "" : "赠送" + openbean.getGiftAmount());
        // Every row sets its background, so a recycled row never keeps an old highlight.
        holder.itemView.setBackgroundColor(position == selectedIndex ? Color.rgb(0xBB, 0xDE, 0xFB) : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickitemListener != null) {
                    // getAdapterPosition gives the row's current index, which stays correct after
                    // items shift, unlike the position bound earlier.
                    onClickitemListener.clickitem(openbean, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnClickitemListener {
        void clickitem(OpenServiceRponse.Openbean openbean, int post);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_amount, tv_gift;

        ViewHolder(View itemView) {
            super(itemView);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_gift = (TextView) itemView.findViewById(R.id.tv_gift);
        }
    }
}
