/*
 * Binds each menu label string to a row of mine_item_jhyw, setting both the icon and the visible
 * name from that label.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;

public class MineAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Kept so that convert can load drawables from the resources.
     */
    private Context context;



    public MineAdapter(Context context) {
        super(R.layout.mine_item_jhyw);
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Only the six listed labels are matched. Any other string leaves the recycled row's icon
        // and name as they were the last time the row was bound, so new menu labels need a branch
        // here.
        ImageView mImage=helper.getView(R.id.image_type);
        if ("客服中心".equals(item)){
            mImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_custome));
            // The name text is set to the same string that was matched, so the label shown equals
            // the item.
            helper.setText(R.id.name,"客服中心");
        }else if ("系统设置".equals(item)){
            mImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_set));
            helper.setText(R.id.name,"系统设置");
        }else if ("账户安全".equals(item)){
            mImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_safe));
            helper.setText(R.id.name,"账户安全");
        }else if ("人员管理".equals(item)){
            mImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_personmagger));
            helper.setText(R.id.name,"人员管理");
        }else if ("执法仪设置".equals(item)){
            mImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_zfy_set));
            helper.setText(R.id.name,"执法仪设置");
        }else if ("邀请码".equals(item)){
            mImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_invitecode));
            helper.setText(R.id.name,"邀请码");
        }
    }

}
