/*
 * Lists BdcVerifyFaceBean entries with the person's name and a status. When getPersonStatus() is
 * 0, the status reads 验证通过 with getPerCount() in brackets, in green; any other value reads 待验证 in
 * red. The list is null until setList is called, and until then it counts as empty. setList does
 * not redraw, so the caller notifies after it.
 */
package com.brinenor.aenterprise.adapter.bdc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.BdcVerifyFaceBean;

import java.util.List;

/**
 * The parties of a property-registration video and how their face checks went: status 0 is a
 * match, anything else not (yet).
 */
public class GridVerifyPersonAdapter extends RecyclerView.Adapter<GridVerifyPersonAdapter.ViewHolder> {

    private Context context;
    private List<BdcVerifyFaceBean> list;

    public GridVerifyPersonAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<BdcVerifyFaceBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_verify_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BdcVerifyFaceBean bean = list.get(position);
        holder.name.setText(bean.getPersonName());
        boolean matched = bean.getPersonStatus() == 0;
        // For example, status 0 with a count of 2 reads 验证通过(2).
        holder.status.setText(matched ? "验证通过(" + bean.getPerCount() + ")" : "待验证");
        // Both branches set the colour, so a recycled row never keeps the previous row's colour.
        holder.status.setTextColor(matched ? Color.GREEN : Color.RED);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_person_name);
            status = (TextView) itemView.findViewById(R.id.tv_person_status);
        }
    }
}
