/*
 * Binds a list of Matter records into parent rows, each of which hosts a nested RecyclerView of
 * its Evidence items when the Matter is marked expandable. Each parent row shows a title, time,
 * description and a type-based icon, plus three action buttons whose labels and operation codes
 * depend on viewType. Clicks leave through three optional callbacks: OnOprClick for the buttons,
 * OnclickPrentItem for the row body, and OnclickPrentChildItem, which receives child-row clicks
 * relayed from each NewPayChildAdapter through this adapter's OnclickChildItem. A callback left
 * null makes the matching click do nothing.
 */
package com.brinenor.aenterprise.ui.expandablelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewPayAdapter extends RecyclerView.Adapter<NewPayAdapter.ViewHolder> implements NewPayChildAdapter.OnclickChildItem {

    /**
     * Held by reference, not copied, so caller changes appear after a notify call; getItemCount
     * reads its size each time.
     */
    private List<Matter> mData;
    private Context context;
    /**
     * Rebuilt on each bind of an expanded row and handed to that row's child adapter, so it refers
     * to the most recently bound expanded row's list.
     */
    private List<Evidence> childlist;
    private OnclickPrentChildItem onclickEvCallBack;
    private OnclickPrentItem onclickPrent;
    private boolean clickChildItem = false;//是否可以选择子列表的item项目
    /**
     * "1" or "2" give delete and renew labels, "3" gives permanent delete and recovery; other
     * values leave the labels untouched. Unrelated to the int viewType parameter of
     * onCreateViewHolder.
     */
    private String viewType = "1";
    private OnOprClick oprClick;

    public void setClildItem() {
        clickChildItem = true;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public NewPayAdapter(List<Matter> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    public void setClickPrentChild(OnclickPrentChildItem onclickEvCallBack) {
        this.onclickEvCallBack = onclickEvCallBack;
    }

    public void setClickPrent(OnclickPrentItem onclickPrent) {
        this.onclickPrent = onclickPrent;
    }

    public void setOprClick(OnOprClick oprClick) {
        this.oprClick = oprClick;
    }

    /**
     * Caches the parent row's views once per inflated layout, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView parent_textView;
        public ImageView lmi_avatar;
        public TextView lmi_describe;
        public TextView lmi_actor;
        public RelativeLayout rel_imag;
        public LinearLayout lin_main_info;
        public ImageView image_select_parent;
        public ImageView prend_image;
        public TextView tv_istype;
        public LinearLayout lin_main;
        public TextView prent_tv_del, prent_tv_xufei, prent_tv_detail;
        public NewPayChildRecyclerView child_rv;

        public ViewHolder(View view) {
            super(view);
            parent_textView = view.findViewById(R.id.parent_item_text);
            lmi_avatar = view.findViewById(R.id.lmi_avatar);
            lmi_describe = view.findViewById(R.id.lmi_describe);
            lmi_actor = view.findViewById(R.id.lmi_actor);
            rel_imag = view.findViewById(R.id.rel_imag);
            lin_main_info = view.findViewById(R.id.lin_main_info);

            image_select_parent = view.findViewById(R.id.image_select_parent);
            prend_image = view.findViewById(R.id.prend_image);
            // 显示是否已打开事项
            tv_istype = view.findViewById(R.id.tv_istype);
            lin_main = view.findViewById(R.id.lin_main);
            //删除
            prent_tv_del = view.findViewById(R.id.prent_tv_del);
            //续费
            prent_tv_xufei = view.findViewById(R.id.prent_tv_xufei);
            //详情
            prent_tv_detail = view.findViewById(R.id.prent_tv_detail);

            child_rv = view.findViewById(R.id.child_rv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout; attachToRoot is false because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.new_pay_prent_item_layout,
                                      parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        /**
         * 这里获取的为一级标签下的 每一项事项的数据 matter model
         */
        final Matter prentData = mData.get(position);

        //装配子存证列表数据
        if (prentData.isExpandable()) {
            // A fresh NewPayChildAdapter over a new list copied from the Matter's evidences is
            // built on every bind, with this adapter as its click relay, so re-expanding shows the
            // evidences current at that moment.
            holder.child_rv.setVisibility(View.VISIBLE);
            holder.prend_image.setImageResource(R.mipmap.down_image);
            childlist = new ArrayList<>();
            if (prentData != null) {
                NewPayChildAdapter newPayChildAdapter = new NewPayChildAdapter(childlist, context);
                List<Evidence> allEvidences = prentData.getEvidences();
                childlist.addAll(allEvidences);
                holder.child_rv.setLayoutManager(new LinearLayoutManager(context));
                //给adapter的  每个存证点击回调添加方法  OnclickChildItem
                newPayChildAdapter.setClickCallBack(this);
                holder.child_rv.setAdapter(newPayChildAdapter);

            }
        } else {
            // Hiding the nested list and resetting the arrow are both needed because this holder
            // may be recycled from an expanded row.
            holder.child_rv.setVisibility(View.GONE);
            holder.prend_image.setImageResource(R.mipmap.rignt_image);
        }

        // Null or empty fields fall back: address and business name to placeholder text, time and
        // model name to empty strings, so setText never gets null and describe is non-null for the
        // contains checks below.
        String address = StringUtil.isNullOrEmpty(prentData.getAddress()) ? "暂无" :
            prentData.getAddress();
        String time = StringUtil.isNullOrEmpty((prentData.getCreateTime())) ? ""
            : prentData.getCreateTime();
        String describe = StringUtil.isNullOrEmpty(prentData.getModelName()) ? "" :
            prentData.getModelName();
        String name = StringUtil.isNullOrEmpty(prentData.getBusName()) ? "暂无" :
            prentData.getBusName();

        String type = prentData.getType();
        // The open-state label shows only when isType is 2; both branches set visibility because
        // holders are reused.
        if (prentData.getIsType() == 2) {
            holder.tv_istype.setVisibility(View.VISIBLE);
        } else {
            holder.tv_istype.setVisibility(View.GONE);
        }

        // The three listed type codes title the row with the business name; every other type,
        // including null, uses the address.
        if ("CDHTGZ".equals(prentData.getType())) {
            holder.parent_textView.setText(name);
        } else if ("YZSPBQ".equals(prentData.getType())) {
            holder.parent_textView.setText(name);
        } else if ("SQGZGZ".equals(prentData.getType())) {
            holder.parent_textView.setText(name);
        } else {
            //事项卡显示当时取得存证的地址
            holder.parent_textView.setText(address);
        }

        holder.lmi_actor.setText(time);
        holder.lmi_describe.setText(describe);

        // First match wins: type codes are tested before the keyword in describe, so a null type
        // whose describe holds the video keyword still gets the video icon; no match gives the
        // folder icon.
        if ("YDLY".equals(type) || "DHLY".equals(type)) {
            holder.lmi_avatar.setBackground(context.getResources().getDrawable(R.mipmap.file_phonecall_recording));
        } else if ("SPJDQZ".equals(type) || describe.contains("视频")) {
            holder.lmi_avatar.setBackground(context.getResources().getDrawable(R.mipmap.file_video));
        } else if ("YYQZ".equals(type) || describe.contains("应用")) {
            holder.lmi_avatar.setBackground(context.getResources().getDrawable(R.mipmap.file_application_record));
        } else if ("BDCDJ".equals(type)) {
            holder.lmi_avatar.setBackground(context.getResources().getDrawable(R.mipmap.homepage_build));
        } else {
            //默认文件夹
            holder.lmi_avatar.setBackground(context.getResources().getDrawable(R.mipmap.file_folder));
        }

        // Both labels are set together so a recycled row never mixes labels from two view types.
        if ("1".equals(viewType) || "2".equals(viewType)) {
            holder.prent_tv_del.setText("删除");
            holder.prent_tv_xufei.setText("存证续费");
        } else if ("3".equals(viewType)) {
            holder.prent_tv_del.setText("彻底删除");
            holder.prent_tv_xufei.setText("证据找回");
        }
        // Buttons turn grey when the Matter has no evidences, null or empty, and black otherwise;
        // the click handlers below apply the same test, so grey buttons send nothing.
        if (prentData.getEvidences() != null) {
            if (prentData.getEvidences().size() > 0) {
                holder.prent_tv_del.setTextColor(context.getResources()
                                                        .getColor(R.color.black_text));
                holder.prent_tv_xufei.setTextColor(context.getResources()
                                                          .getColor(R.color.black_text));
            } else {
                holder.prent_tv_del.setTextColor(context.getResources()
                                                        .getColor(R.color.color_font_gray));
                holder.prent_tv_xufei.setTextColor(context.getResources()
                                                          .getColor(R.color.color_font_gray));
            }
        } else {
            holder.prent_tv_del.setTextColor(context.getResources()
                                                    .getColor(R.color.color_font_gray));
            holder.prent_tv_xufei.setTextColor(context.getResources()
                                                      .getColor(R.color.color_font_gray));
        }

        // Sends "cd_delete" when viewType is "3" and "delete" otherwise; position is the index
        // captured when this row was bound.
        holder.prent_tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prentData.getEvidences() != null && prentData.getEvidences().size() > 0) {
                    if (oprClick != null) {
                        String opt = "3".equals(viewType) ? "cd_delete" : "delete";
                        oprClick.oprClick(prentData, position, opt);
                    }
                }
            }
        });

        // Sends "revBack" when viewType is "3" and "renewal" otherwise, under the same evidence
        // check as delete.
        holder.prent_tv_xufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prentData.getEvidences() != null && prentData.getEvidences().size() > 0) {
                    if (oprClick != null) {
                        String opt = "3".equals(viewType) ? "revBack" :
                            "renewal";
                        oprClick.oprClick(prentData, position, opt);
                    }
                }
            }
        });

        // Detail needs no evidences and sends "detail" whenever a callback is set.
        holder.prent_tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oprClick != null) {
                    //查看存证信息
                    oprClick.oprClick(prentData, position, "detail");
                }
            }
        });

        // The open label, image area and info area all send the same "open" event to onclickPrent.
        holder.tv_istype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickPrent != null) {
                    onclickPrent.clickPrent(prentData, position, "open");
                }
            }
        });
        holder.rel_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickPrent != null) {
                    onclickPrent.clickPrent(prentData, position, "open");
                }
            }
        });
        holder.lin_main_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickPrent != null) {
                    onclickPrent.clickPrent(prentData, position, "open");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 重写子item的方法---点击每个item的输出回调
     */
    @Override
    public void OnclickChildItem(Evidence bean, int position, String opt) {
        if (onclickEvCallBack != null)
            onclickEvCallBack.OnclickChildItem(bean, position, opt);
    }

    /**
     * 一级标签中的事项操作详情
     */
    public interface OnOprClick {
        /**
         * opr is one of "delete", "cd_delete", "renewal", "revBack" or "detail", as sent by the
         * row buttons.
         */
        void oprClick(Matter prentData, int position, String opr);
    }

    /**
     * 一级标签中的事项点击
     */
    public interface OnclickPrentItem {
        /**
         * opr is "open" for every call made by this adapter.
         */
        void clickPrent(Matter prentData, int position, String opr);
    }

    /**
     * 二级标签中的存证点击
     */
    public interface OnclickPrentChildItem {
        /**
         * Receives the Evidence, its index in its parent's child list, and the opr passed up by
         * the child adapter, "select" in the shown code.
         */
        void OnclickChildItem(Evidence bean, int position, String opr);
    }

}
