/*
 * Lists persons followed by at most one footer row. The footer exists whenever showFooter, nomore
 * or noData is set, and it always sits at position data.size(). Its text picks noData first, then
 * nomore, and otherwise shows the loading text. The paging code sets these flags as pages arrive;
 * isFooter reports showFooter alone. A tap on a person row passes that InquiryPerson to the
 * listener.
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
import com.brinenor.aenterprise.bean.InquiryPerson;

import java.util.ArrayList;

/**
 * Notaries who can hold a remote video interview, paged, with a footer row that says whether more
 * are loading, none are left or none exist.
 */
public class VedioAskerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;
    private ArrayList<InquiryPerson> data = new ArrayList<>();
    /**
     * Neither isShowFooter nor setNomore redraws. Their effect shows at the next notify, such as
     * the one in setData or setmNoData.
     */
    private boolean showFooter;
    private boolean nomore;
    private boolean noData;
    private OnInquiryPersonItemClickListener itemClickListener;

    public VedioAskerAdapter(Context context) {
        this.context = context;
    }

    public void setInquiryPersonItemClickListener(OnInquiryPersonItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(ArrayList<InquiryPerson> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Whether the "loading more" footer is showing, that is, another page may follow. */
    public boolean isFooter() {
        return showFooter;
    }

    public void isShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setNomore(boolean nomore) {
        this.nomore = nomore;
    }

    public void setmNoData(boolean noData) {
        this.noData = noData;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return showFooter || nomore || noData;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one position can be the footer. With 5 persons, position 5 is the footer while
        // hasFooter() is true; when it is false, getItemCount is 5 and position 5 is never
        // requested.
        return position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_list_footer : R.layout.item_inquiry_person;
        // An empty anonymous ViewHolder is enough, because onBindViewHolder looks up views by id
        // each time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView.findViewById(R.id.tv_footer)).setText(noData ? "暂无数据" : nomore ? "没有更多了" : "加载中...");
            return;
        }
        final InquiryPerson person = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_inquiry_name)).setText(person.getName());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(person);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    public interface OnInquiryPersonItemClickListener {
        void onItemClick(InquiryPerson data);
    }
}
