/*
 * Binds one Matter's Evidence list into child rows showing name, expiry date, a size or duration
 * summary, a selection mark and a type icon. Row and selector clicks both report "select" through
 * an optional OnclickChildItem callback. The adapter never changes isSelect itself, so the mark
 * changes only when the caller updates the Evidence and the row is rebound.
 */
package com.brinenor.aenterprise.ui.expandablelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;

import java.util.List;

public class NewPayChildAdapter extends RecyclerView.Adapter<NewPayChildAdapter.ViewHolder> {
    /**
     * Held by reference; NewPayAdapter passes a list it creates for each bind of an expanded row.
     */
    private List<Evidence> childlist;
    private OnclickChildItem onclickEvCallBack;
    private Context context;
    private boolean itemSelect;

    public NewPayChildAdapter(List<Evidence> childlist, Context context) {
        this.childlist = childlist;
        this.context = context;
    }

    public void setClickCallBack(OnclickChildItem onclickEvCallBack) {
        this.onclickEvCallBack = onclickEvCallBack;
    }


    /**
     * Caches the child row's views once per inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView child_text;
        public TextView child_item_time, tv_pay_msg, tv_tst;
        public ImageView image_select_child, child_file_folder;
        public RelativeLayout rel_child_select;

        public ViewHolder(View view) {
            super(view);
            child_text = view.findViewById(R.id.child_item_title);
            child_item_time = view.findViewById(R.id.child_item_time);
            image_select_child = view.findViewById(R.id.image_select_child);
            rel_child_select = view.findViewById(R.id.rel_child_select);
            child_file_folder = view.findViewById(R.id.child_image);
            tv_pay_msg = view.findViewById(R.id.tv_pay_msg);
            tv_tst = view.findViewById(R.id.tv_tst);
        }
    }

    @Override
    public NewPayChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.new_pay_child_item_layout,
                                      parent, false);
        return new NewPayChildAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        /**
         * 这里获取二级子数据集合
         */
        final Evidence childbean = childlist.get(position);
        if (childbean.isSelect) {
            holder.image_select_child.setImageResource(R.mipmap.choos_sel);
        } else {
            holder.image_select_child.setImageResource(R.mipmap.choos_normal);
        }
        String type = childbean.getType();

        String evname = childbean.getEvname();
        holder.child_text.setText(evname);
        // The expiry timestamp is turned into a string and formatted by DateUtils.stampToDate,
        // then prefixed with the validity label.
        holder.child_item_time.setText("有效期:" + DateUtils.stampToDate(String.valueOf(childbean.getExpireTimes())));
        int dataStatus = childbean.getDataStatus();
        // Expiry text is black only when dataStatus is nonzero and isType equals "1"; status 0, or
        // any other isType including null, shows red.
        if (dataStatus == 0) {
            holder.child_item_time.setTextColor(context.getColor(R.color.redcolor));
        } else {
            String isType = childbean.getIsType();
            if ("1".equals(isType)) {
                holder.child_item_time.setTextColor(context.getColor(R.color.black));
            } else {
                holder.child_item_time.setTextColor(context.getColor(R.color.redcolor));
            }
        }

        String fileCount = childbean.getFileCount() + "";
        long filesize = childbean.getFilesize();
        String filesize1 = FileUtil.getNetFileSizeDescription(filesize);
        String duration = childbean.getDuration();
        // type must be non-null here. Photo types, any code containing PZ, show count and size,
        // e.g. 3 files with size text S show "(3张，S)".
        if (type.contains("PZ")) {
            if (StringUtil.isNullOrEmpty(fileCount)) {
                holder.tv_pay_msg.setText("(" + filesize1 + ")");

            } else {
                holder.tv_pay_msg.setText("(" + fileCount + "张，" + filesize1 + ")");
            }

        } else {
            // Other types show whole minutes plus one, so duration must be a decimal integer
            // string, e.g. "125" gives 125/60 = 2 and is shown as 3min.
            int mint = Integer.parseInt(duration) / 60;
            holder.tv_pay_msg.setText("(" + (mint + 1) + "min，" + filesize1 + ")");
        }

        // Checks run in order, so an exact "PZ" gets the image icon before the broader contains-PZ
        // test gives other PZ codes the screenshot icon; a type matching none sets no icon here.
        if (type.equals("LY")) {
            holder.child_file_folder.setImageResource(R.mipmap.file_audio);
        } else if (type.equals("LX") || type.equals("108005")) {
            holder.child_file_folder.setImageResource(R.mipmap.file_video);
        } else if (type.equals("PZ")) {
            holder.child_file_folder.setImageResource(R.mipmap.file_image);
        } else if (type.contains("PZ") || type.equals("108009")) {
            holder.child_file_folder.setImageResource(R.mipmap.file_screenshot);
        } else if ("ZFY".equals(type)) {
            holder.child_file_folder.setImageResource(R.mipmap.file_device);
        } else if ("YYQZ".equals(type)) {
            holder.child_file_folder.setImageResource(R.mipmap.file_application_record);
        }
        // The whole row and the selector area send the same "select" event with the index captured
        // at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickEvCallBack != null) {
                    onclickEvCallBack.OnclickChildItem(childbean, position, "select");
                }
            }
        });
        holder.rel_child_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickEvCallBack != null) {
                    onclickEvCallBack.OnclickChildItem(childbean, position, "select");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Read fresh on each call, so the count follows the shared list's current size.
        return childlist.size();
    }

    /**
     * 定义子item点击回调
     */
    public interface OnclickChildItem {
        void OnclickChildItem(Evidence bean, int position, String opr);
    }


}
