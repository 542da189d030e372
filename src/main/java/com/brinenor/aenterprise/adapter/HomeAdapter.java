/*
 * Binds HomeDisplaysBean items through BaseQuickAdapter into the layout the caller passes in,
 * filling in the name, the description and an icon chosen from the module type. iconOf is static,
 * so other adapters show the same icon for the same type code.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;

/**
 * 首页业务宫格 / 列表：每项显示业务图标、名称和说明
 */
public class HomeAdapter extends BaseQuickAdapter<HomeDisplaysBean, BaseViewHolder> {

    public HomeAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDisplaysBean item) {
        helper.setText(R.id.name, item.getMoudleName());
        helper.setText(R.id.info, item.getMoudleInfo() == null ? "" : item.getMoudleInfo());
        ((ImageView) helper.getView(R.id.image_type)).setImageResource(iconOf(item.getMoudletType()));
    }

    /**
     * 业务类型对应的图标
     */
    public static int iconOf(String moudletType) {
        // Each branch calls equals on the constant, so a null type matches none of them and falls
        // through to the folder icon; "YDLY" and "DHLY" share one icon.
        if ("PZ".equals(moudletType)) {
            return R.mipmap.home_pz_fy;
        } else if ("LY".equals(moudletType)) {
            return R.mipmap.home_ly_fy;
        } else if ("LX".equals(moudletType)) {
            return R.mipmap.home_lx;
        } else if ("ZFY".equals(moudletType)) {
            return R.mipmap.home_zfy_fy;
        } else if ("YYQZ".equals(moudletType)) {
            return R.mipmap.home_yyqz_fy;
        } else if ("WYQZ".equals(moudletType)) {
            return R.mipmap.home_wy_fy;
        } else if ("WPFW".equals(moudletType)) {
            return R.mipmap.wpfw;
        } else if ("SQGZGZ".equals(moudletType)) {
            return R.mipmap.sqgz;
        } else if ("XXBQQZ".equals(moudletType)) {
            return R.mipmap.ic_xxbq;
        } else if ("YDLY".equals(moudletType) || "DHLY".equals(moudletType)) {
            return R.mipmap.file_phonecall_recording;
        } else if ("SPJDQZ".equals(moudletType)) {
            return R.mipmap.file_video;
        } else if ("BDCDJ".equals(moudletType)) {
            return R.mipmap.homepage_build;
        } else if ("ZXGZ".equals(moudletType)) {
            return R.mipmap.product_zxgz;
        } else if ("DZQY".equals(moudletType)) {
            return R.mipmap.product_dzqy;
        } else if ("WGBQ".equals(moudletType)) {
            return R.mipmap.product_wgbq;
        }
        // Any unknown code, for example "ABC", gets the generic folder icon.
        return R.mipmap.file_folder;
    }
}
