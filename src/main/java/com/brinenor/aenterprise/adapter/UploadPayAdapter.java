/*
 * Binds MattersEvidence records into rows that show a type icon and a default name, a size
 * summary, the creation date, an optional checkbox and an expiry line. Three adapter-wide flags,
 * set through setSelect, setItemSelectAll and setItemSelect, control the checkbox on every row at
 * once. These setters do not notify, so callers must refresh the adapter before a change appears.
 * Tapping a row's icon hands the record to FileUtil.checkMatter. Tapping the row while selection
 * mode is on reports the record and its position to the OnClickDeleteItem callback.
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
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;

import java.util.List;

public class UploadPayAdapter extends RecyclerView.Adapter<UploadPayAdapter.ViewHolder> {

    private List<MattersEvidence> mData;
    private Context context;
    /**
     * isSelect shows the checkbox on every row, and isSelectAll checks all of them.
     */
    private boolean isSelect, isSelectAll;
    /**
     * One flag for the whole adapter rather than per record, so together with isSelect it marks
     * every row as checked.
     */
    private boolean itemSelect;

    public void setClickDeleteItemBtn(OnClickDeleteItem clickDeleteItem) {
        this.clickDeleteItem = clickDeleteItem;
    }

    private OnClickDeleteItem clickDeleteItem;

    public UploadPayAdapter(List<MattersEvidence> mData, Context c) {
        this.mData = mData;
        context = c;
    }

    public void setItemSelect(boolean select) {
        itemSelect = select;
    }

    public void setItemSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getItemCount() {
        // mData comes from the constructor and is used as given, so it must not be null.
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.evidence_pay_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MattersEvidence items = mData.get(position);
        String evtype = items.getMattersType();//证据类型
        String evname = items.getEvname();//证据名称
        String crttime = items.getCrttime();//创建时间
        String isNeedUp = items.getIsNeedUp();//是否需要上传
        String fileCount = items.getFileCount();//文件数量
        String filesize = FileUtil.getNetFileSizeDescription(items.getFilesize());//文件大小
        String duration = items.getDuration();//音视频文件时长 单位秒
        String expireTime = items.getExpireTime();
        int expiringFlag = items.getExpiringFlag();
        String dataStatus = items.getDataStatus();

        // evtype must be non-null here. Any type containing PZ gets a photo-count summary, and
        // every other type is treated as timed media.
        if (evtype.contains("PZ")) {
            if (StringUtil.isNullOrEmpty(fileCount)) {
                holder.tv_pay_msg.setText("(" + filesize + ")");
            } else {
                holder.tv_pay_msg.setText("(" + fileCount + "张" + "，" + filesize + ")");
            }
        } else {
            // Seconds become minutes by whole division plus one: 125 s gives 125/60+1 = 3, and
            // exactly 120 s also gives 3. parseInt throws on a null or non-numeric duration, and
            // this line is outside the try block below, so the exception leaves onBindViewHolder.
            int d = Integer.parseInt(duration) / 60 + 1;
            holder.tv_pay_msg.setText("(" + d + "min" + "，" + filesize + ")");
        }

        // The name is always set from evname first; the type chain below replaces it with a
        // default label only when evname is empty.
        holder.tvname.setText(evname);//名字
        holder.tvtime.setText("创建日期：" + crttime);

        // The exact PZ check must come before the contains-PZ check, otherwise plain photos would
        // take the screenshot icon. A type that matches no branch keeps the icon from the recycled
        // view.
        if (evtype.equals("LY")) {
            if (StringUtil.isNullOrEmpty(evname)) {
                holder.tvname.setText("现场录音");
            }
            holder.imagetype.setImageResource(R.mipmap.file_audio);
        } else if (evtype.equals("LX") || evtype.equals("108005")) {
            if (StringUtil.isNullOrEmpty(evname)) {
                holder.tvname.setText("视频取证");
            }
            holder.imagetype.setImageResource(R.mipmap.file_video);

        } else if (evtype.equals("PZ")) {
            if (StringUtil.isNullOrEmpty(evname)) {
                holder.tvname.setText("拍照取证");
            }
            holder.imagetype.setImageResource(R.mipmap.file_image);
        } else if (evtype.contains("PZ") || evtype.equals("108009")) {
            if (StringUtil.isNullOrEmpty(evname)) {
                holder.tvname.setText("视频截图");
            }
            holder.imagetype.setImageResource(R.mipmap.file_screenshot);
        } else if ("ZFY".equals(evtype)) {
            if (StringUtil.isNullOrEmpty(evname)) {
                holder.tvname.setText("执法仪取证");
            }
            holder.imagetype.setImageResource(R.mipmap.file_device);

        } else if ("YYQZ".equals(evtype)) {
            if (StringUtil.isNullOrEmpty(evname)) {
                holder.tvname.setText("应用取证");
            }
            holder.imagetype.setImageResource(R.mipmap.file_application_record);

        }

        // Exceptions in the selection and expiry block are printed and swallowed, leaving those
        // views in whatever state the block had reached.
        try {
            // Example: with isSelect true, isSelectAll false and itemSelect true, every row still
            // shows choos_sel, because neither flag depends on position.
            if (isSelect) {
                holder.image_select.setVisibility(View.VISIBLE);
                if (isSelectAll) {
                    holder.image_select.setImageResource(R.mipmap.choos_sel);
                } else if (itemSelect) {
                    holder.image_select.setImageResource(R.mipmap.choos_sel);
                } else {
                    holder.image_select.setImageResource(R.mipmap.choos_normal);
                }

            } else {
                holder.image_select.setVisibility(View.GONE);
            }

            // Hidden first so a recycled row does not keep it visible; only the dataStatus 0 and
            // expiringFlag 2 cases below show it again.
            holder.tv_station.setVisibility(View.GONE);

            // An empty isNeedUp runs the same expiry logic as any value other than 1; only 1 hides
            // the expiry line outright.
            if (StringUtil.isNullOrEmpty(isNeedUp)) {
                if (StringUtil.isNullOrEmpty(expireTime)) {
                    holder.tv_expireTime.setVisibility(View.GONE);
                } else {
                    //有效期
                    holder.tv_expireTime.setVisibility(View.VISIBLE);
                    holder.tv_expireTime.setText("有效期：" + expireTime);
                    // dataStatus 0 takes precedence over expiringFlag: the expiry line is hidden
                    // and the station view is shown instead.
                    if ("0".equals(dataStatus)) {
                        holder.tv_expireTime.setVisibility(View.GONE);
                        holder.tv_station.setVisibility(View.VISIBLE);
                    } else {
                        // The flag 1 and default branches both set the colour explicitly, because
                        // a recycled view would otherwise keep the red from an earlier row. Flag 2
                        // hides the date and shows the station view.
                        if (expiringFlag == 1) {
                            //有效期变红
                            holder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.redcolor));
                        } else if (expiringFlag == 2) {
                            holder.tv_expireTime.setVisibility(View.GONE);
                            holder.tv_station.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.black));

                        }
                    }
                }

            } else if ("1".equals(isNeedUp)) {
                holder.tv_expireTime.setVisibility(View.GONE);
            } else {
                if (StringUtil.isNullOrEmpty(expireTime)) {
                    holder.tv_expireTime.setVisibility(View.GONE);
                } else {
                    holder.tv_expireTime.setVisibility(View.VISIBLE);
                    holder.tv_expireTime.setText("有效期：" + expireTime);
                    if ("0".equals(dataStatus)) {
                        holder.tv_expireTime.setVisibility(View.GONE);
                        holder.tv_station.setVisibility(View.VISIBLE);
                    } else {
                        if (expiringFlag == 1) {
                            //有效期变红
                            holder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.redcolor));

                        } else if (expiringFlag == 2) {
                            holder.tv_expireTime.setVisibility(View.GONE);
                            holder.tv_station.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.black));

                        }
                    }
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the row views once; taps on the icon and on the whole row both come back to this
     * holder's onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout rel_item;
        public ImageView imagetype;
        public TextView tvname;
        public TextView tvtime;
        private ImageView image_select;
        private TextView tv_expireTime, tv_pay_msg, tv_station;


        ViewHolder(View itemView) {
            super(itemView);
            imagetype = (ImageView) itemView.findViewById(R.id.imagetype);
            tvname = (TextView) itemView.findViewById(R.id.tvname);
            tvtime = (TextView) itemView.findViewById(R.id.tvtime);
            image_select = (ImageView) itemView.findViewById(R.id.image_select);
            rel_item = itemView.findViewById(R.id.rel_item);
            tv_expireTime = itemView.findViewById(R.id.tv_expireTime);
            tv_pay_msg = itemView.findViewById(R.id.tv_pay_msg);
            tv_station = itemView.findViewById(R.id.tv_station);

            imagetype.setOnClickListener(this);
            rel_item.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // The layout position is read at click time, so it reflects the row's current place
            // rather than its place at bind.
            int position = getLayoutPosition(); // gets item position
            MattersEvidence mattersEvidence = (MattersEvidence) mData.get(getLayoutPosition());

            switch (id) {
                case R.id.imagetype:
                    // A tap on the icon opens the record whether or not selection mode is on.
                    FileUtil.checkMatter(context, mattersEvidence);
                    break;
                case R.id.rel_item:
                    // The delete callback fires only in selection mode, and clickDeleteItem must
                    // be set by then, since it is called without a null check.
                    if (isSelect) {
                        clickDeleteItem.onDeleteItem(mattersEvidence, position);
                    }
                    break;

            }

        }
    }

    /**
     * Receives the tapped record and its layout position.
     */
    public interface OnClickDeleteItem {
        void onDeleteItem(MattersEvidence deletechildbean, int position);
    }

}
