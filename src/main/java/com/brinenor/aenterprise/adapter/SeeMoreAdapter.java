/*
 * Shows a list of home entries that folds to three entries plus an expand row once it holds more
 * than four, and unfolds to every entry plus a collapse row. The single mOpen flag drives both
 * getItemCount and getItemViewType. The toggle rows' click listeners flip that flag and call
 * notifyDataSetChanged, so the count and the row types are recomputed together. Entry rows show
 * the module name and an icon chosen from the module type code. They forward clicks by position to
 * an optional OnItemClick listener.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;

import java.util.List;

public class SeeMoreAdapter extends  RecyclerView.Adapter<SeeMoreAdapter.SeeMoreViewHolder>{
    /**
     * Whether the full list is shown; it starts collapsed and only the two toggle rows' click
     * listeners change it.
     */
    private  boolean mOpen=false;
    private  OnItemClick onItemClick;
    private List<HomeDisplaysBean> mList;
    private Context context;
    /**
     * Row kinds returned by getItemViewType: an entry, the expand row or the collapse row.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SEE_MORE = 1;
    private static final int TYPE_HIDE = 2;

    public SeeMoreAdapter(Context context, List<HomeDisplaysBean> mList) {
        this.context=context;
        this.mList=mList;
    }

    @Override
    public SeeMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so toggle rows and entry rows share one layout and differ only in
        // what onBindViewHolder writes into it.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.see_mro_item_view,parent,false);
        SeeMoreViewHolder holder=new SeeMoreViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SeeMoreViewHolder holder, int position) {

        // The collapse row exists only while open and sits just after the last entry; tapping it
        // closes the list, and the full rebind drops the count back to four.
        if (getItemViewType(position) == TYPE_HIDE) {
            holder.textView.setText("收起");
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOpen=false;
                    notifyDataSetChanged();
                }
            });
        }else if (getItemViewType(position) == TYPE_SEE_MORE){
            // The expand row takes the fourth slot while collapsed; tapping it opens the list, so
            // with 6 entries the count goes from 4 to 7.
            holder.textView.setText("查看更多");
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOpen=true;
                    notifyDataSetChanged();
                }
            });
        }else {
            // position is used directly as the list index, which holds because toggle rows always
            // come after every entry shown.
            holder.textView.setText(mList.get(position).getMoudleName());
            holder.rl_item.setClickable(false);
            // A listener is attached only if one was registered before this bind, so registering
            // later reaches only rows bound afterwards; the callback gets the position captured
            // here.
            if (onItemClick!=null) {
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick.onItemClick(position);
                    }
                });
            }
        }


        // Runs only for entry rows; both toggle rows are skipped and keep whatever icon the
        // recycled view had.
        if (getItemViewType(position) == TYPE_NORMAL) {
                String moudletType = mList.get(position).getMoudletType();

                // Each known type code picks an icon; a code not in this chain leaves the image
                // view as the recycled row had it.
                if ("PZ".equals(moudletType)) {
                    holder.image_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.home_pz_fy));
                } else if ("WPFW".equals(moudletType)) {
                    holder.image_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.wpfw));
                } else if ("LY".equals(moudletType)) {
                    holder.image_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.home_ly_fy));
                } else if ("LX".equals(moudletType)) {
                    holder.image_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.home_lx));
                } else if ("ZFY".equals(moudletType)) {
                    holder.image_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.home_zfy_fy));
                } else if ("YYQZ".equals(moudletType)) {
                    holder.image_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.home_yyqz_fy));
                } else if ("WYQZ".equals(moudletType)) {
                    holder.image_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.home_wy_fy));
                } else if ("SQGZGZ".equals(moudletType)) {
                    // For this code and the next, the label set from the module name above is
                    // overwritten with a fixed text.
                    holder.image_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.sqgz));
                   holder.textView.setText("术前告知");

                } else if ("XXBQQZ".equals(moudletType)) {
                    holder.image_type.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_xxbq));
                    holder.textView.setText("线下保全");
                }
            }

    }

    @Override
    public int getItemViewType(int position) {
        // Four or fewer entries are shown in full with no toggle row, matching getItemCount.
        if (mList.size()<=4){
            return TYPE_NORMAL;
        }
            // Open: positions 0 to size-1 are entries and position size is the collapse row.
            // Closed: positions 0 to 2 are entries and position 3 is the expand row, so entry 3
            // onward stays hidden.
            if (mOpen) {
                if (position==mList.size()){
                    return TYPE_HIDE;
                }else {
                    return TYPE_NORMAL;
                }
            }else {
                if (position==3){
                    return TYPE_SEE_MORE;
                }else {
                    return TYPE_NORMAL;
                }
            }

    }




    @Override
    public int getItemCount() {
        // A null or empty list yields no rows, so getItemViewType and onBindViewHolder, which read
        // mList, are never reached in that case.
        if (mList == null || mList.size() == 0) return 0;

        if (mList.size()>4){
            // More than four entries gives all of them plus the collapse row when open, otherwise
            // three entries plus the expand row.
            return mOpen? mList.size() + 1:4;
        }else {
            return mList.size();
        }
    }

    class SeeMoreViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_item;
        TextView textinfo;
        TextView textView;
        ImageView image_type;

        public SeeMoreViewHolder(View itemView) {
            super(itemView);
            rl_item =itemView.findViewById(R.id.rl_item);
            textinfo =  itemView.findViewById(R.id.info);
            textView = itemView.findViewById(R.id.name);
            image_type =  itemView.findViewById(R.id.image_type);
        }
    }

    public void setOnITEMClickListener(OnItemClick onItemClick){
        this.onItemClick=onItemClick;
    }

    public interface OnItemClick{
        void onItemClick(int position);
    }

}
