/*
 * Binds each Matter to a list row that shows the order number, application time, colored status
 * text and project description, and turns row taps into detail screens chosen by the Matter's type
 * string. setBidFragment must be called before rows are bound, because convert and every click
 * handler use the stored context, uid and fragment. convert wires three listeners per row: copying
 * the order number, opening a detail screen, and the revoke-or-reapply label. That label either
 * hands reapply and revoke back to the fragment or opens a confirmation dialog first. The
 * voice-recording route reads the Matter that the row-click listener stored in a shared field just
 * before calling it.
 */
package com.brinenor.aenterprise.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.evidencedetail.VoiceRecordingDetailActivity;
import com.brinenor.aenterprise.ui.fragment.BidItemFragment;
import com.brinenor.aenterprise.ui.preoperative.PreoperativeDetailActivity;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;
import com.brinenor.aenterprise.view.SelfDialog;

public class BidQuickAdapter extends BaseQuickAdapter<Matter, BaseViewHolder> {
    private Context context;
    /**
     * Holds the Matter of the row last tapped; the row-click listener assigns it before
     * startZJDetail reads it, so that method depends on this order.
     */
    private Matter mDataBeans;
    private BidItemFragment fragment;
    /**
     * Current user id; it is sent to detail screens as a string and compared with a Matter's
     * assistant user id to block revoking.
     */
    private int uid;

    public BidQuickAdapter() {
        super(R.layout.listitem_bidnomal_layout);
    }

    /**
     * Has to run before binding: convert calls context.getResources() for status colors and passes
     * clicks to fragment, so an unset context fails inside the try block and the row is left
     * partly bound.
     */
    public void setBidFragment(Context context,int uid,BidItemFragment fragment) {
        this.fragment = fragment;
        this.context = context;
        this.uid=uid;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final Matter item) {
        // Any exception during binding is caught and printed, so one bad Matter does not stop the
        // list from drawing, but its row may keep values from an earlier binding.
        try {
            String orderno = item.getOrderno() == null ? "" : item.getOrderno();
            final String codeStatus = item.getCodeStatus() == null ? "" : item.getCodeStatus();
            String notary_dtime = item.getNotary_dtime();
            // The application time falls back to notarystore_dtime when notary_dtime is null or
            // empty; if both are null the label reads "申办时间: null".
            if ("".equals(notary_dtime) || notary_dtime == null) {
                notary_dtime = item.getNotarystore_dtime();
            }
            String modelName = item.getModelName() == null ? "" : item.getModelName();
            String participator = item.getParticipator() == null ? "" : item.getParticipator();
            String prOrderNo = item.getPrOrderNo() == null ? "" : item.getPrOrderNo();
            String statusText = item.getStatusText()== null ? "" : item.getStatusText();

            RelativeLayout relRevoke = viewHolder.getView(R.id.rel_revoke);
            final TextView tv_revoke = viewHolder.getView(R.id.tv_revoke);
            // Only 107006 shows the revoke/reapply row. 107007, 107009 and 107011 color the status
            // blue, while 107008, 107010 and 107012 to 107015 color it red. Any other code, the
            // empty string included, changes neither the row's visibility nor the color, so a
            // recycled view keeps the state from its previous binding.
            if ("107006".equals(codeStatus)) {
                relRevoke.setVisibility(View.VISIBLE);
                viewHolder.setTextColor(R.id.lmi_status,context.getResources().getColor(R.color.blue_text));
            } else if ("107007".equals(codeStatus)) {
                relRevoke.setVisibility(View.GONE);
                viewHolder.setTextColor(R.id.lmi_status,context.getResources().getColor(R.color.blue_text));
            } else if ("107008".equals(codeStatus)) {
                relRevoke.setVisibility(View.GONE);
                viewHolder.setTextColor(R.id.lmi_status,context.getResources().getColor(R.color.redcolor));
            } else if ("107009".equals(codeStatus)) {
                relRevoke.setVisibility(View.GONE);
                viewHolder.setTextColor(R.id.lmi_status,context.getResources().getColor(R.color.blue_text));
            }  else if ("107010".equals(codeStatus)) {
                relRevoke.setVisibility(View.GONE);
                viewHolder.setTextColor(R.id.lmi_status,context.getResources().getColor(R.color.redcolor));
            } else if ("107011".equals(codeStatus)) {
                relRevoke.setVisibility(View.GONE);
                viewHolder.setTextColor(R.id.lmi_status,context.getResources().getColor(R.color.blue_text));
            } else if ("107012".equals(codeStatus)) {
                relRevoke.setVisibility(View.GONE);
                viewHolder.setTextColor(R.id.lmi_status,context.getResources().getColor(R.color.redcolor));
            } else if ("107013".equals(codeStatus)) {
                relRevoke.setVisibility(View.GONE);
                viewHolder.setTextColor(R.id.lmi_status,context.getResources().getColor(R.color.redcolor));
            } else if ("107014".equals(codeStatus)) {
                relRevoke.setVisibility(View.GONE);
                viewHolder.setTextColor(R.id.lmi_status,context.getResources().getColor(R.color.redcolor));
            } else if ("107015".equals(codeStatus)) {
                relRevoke.setVisibility(View.GONE);
                viewHolder.setTextColor(R.id.lmi_status,context.getResources().getColor(R.color.redcolor));
            }
            String type;
            type = "申办项目: " + modelName;
            // Only type "CD" adds a second line: a modelName "A" with participator "B" gives
            // "申办项目: A", a line break, then "参与人: B".
            if ("CD".equals(item.getType())) {
                type += "\r\n参与人: " + participator;
            }

            // The copy button always copies orderno, even when the number label below shows
            // prOrderNo instead.
            final String evOrdnumber = orderno;
            viewHolder.getView(R.id.imagecopy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    //将文本内容放到系统剪贴板里。
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", evOrdnumber));
                    UIUtils.showToast(context, "复制成功");
                }
            });
            // The label prefers prOrderNo and uses orderno only when prOrderNo is null or empty.
            if (!StringUtil.isNullOrEmpty(prOrderNo)) {
                viewHolder.setText(R.id.lmi_ordnumber, "申办单号: " + prOrderNo);
            }else{
                viewHolder.setText(R.id.lmi_ordnumber, "申办单号: " + orderno);
            }
            viewHolder.setText(R.id.lmi_creattime, "申办时间: " + notary_dtime)
                    .setText(R.id.lmi_status, statusText)
                    .setText(R.id.lmi_participant, "")
                    .setText(R.id.lmi_type, type);

            // Tapping a row dispatches on the Matter's type string. YZSPBQ, SQGZGZ, BDCDJ and
            // YDLY/DHLY each have their own screen, CDHTGZ does nothing, and every other type goes
            // to the generic detail screen.
            viewHolder.getView(R.id.lin_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataBeans = item;
                    if("CDHTGZ".equals(mDataBeans.getType())){

                    }else if("YZSPBQ".equals(mDataBeans.getType())){//遗嘱视频保全
                        intoYZBQDetail(mDataBeans);
                    }else if("SQGZGZ".equals(mDataBeans.getType())){
                        Intent intent = new Intent(context, PreoperativeDetailActivity.class);
                        intent.putExtra("uid", "" + uid);
                        intent.putExtra("customerModelId", "" + mDataBeans.getModelId());
                        intent.putExtra("forensicId", "" + mDataBeans.getId());
                        context.startActivity(intent);
                    }else if("BDCDJ".equals(mDataBeans.getType())){
                        Intent intent;
                        // SeverConfig.isNewHouse is read at click time, so changing it affects
                        // rows that are already bound.
                        if (SeverConfig.isNewHouse) {//新的不动产登记流程
                            intent = new Intent(context, TenementTradingActivity.class);
                        } else {//原来的不动产登记
                            intent = new Intent(context, RealestateDetailActivity.class);
                        }
                        intent.putExtra("forensicId", mDataBeans.getId());
                        // This adapter sends prOrderNo under "orderno", while EvidenceListAdapter
                        // sends getOrderno under the same key.
                        intent.putExtra("orderno", mDataBeans.getPrOrderNo());
                        intent.putExtra("address","");
                        intent.putExtra("uid", "" + uid);
                        intent.putExtra("customerModelId", String.valueOf(mDataBeans.getModelId()));
                        context.startActivity(intent);
                    }else if("YDLY".equals(mDataBeans.getType())||"DHLY".equals(mDataBeans.getType())){
                        startZJDetail();
                    }else {
                        Intent intent;
                        // The generic route opens OfferDetailActivity only when openNewOfferDetail
                        // is exactly the string "1"; any other value, null included, opens
                        // EvidenceParticularsActivity.
                        if ("1".equals(SeverConfig.openNewOfferDetail)) {
                            intent = new Intent(context, OfferDetailActivity.class);
                        } else {
                            intent = new Intent(context, EvidenceParticularsActivity.class);
                        }
                        intent.putExtra("modelName", "" + item.getModelName());
                        intent.putExtra("customerModelId", "" + item.getModelId());
                        intent.putExtra("forensicId", "" + mDataBeans.getId());
                        intent.putExtra("no", mDataBeans.getNo());
                        intent.putExtra("name", mDataBeans.getName());
                        intent.putExtra("clerkUserName", mDataBeans.getClerkUserName());
                        intent.putExtra("address", mDataBeans.getAddress());
                        intent.putExtra("optFullName", mDataBeans.getOptFullName());
                        intent.putExtra("uid", "" + uid);
                        context.startActivity(intent);
                    }
                }
            });

            /**
             * 二次确认页面，防止误点击
             */
            tv_revoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String revokeStr = tv_revoke.getText().toString();
                    // The action depends on the label's current text, not on codeStatus. Reapply
                    // sets SeverConfig.ApplyProof before the fragment takes over, and any other
                    // text does nothing.
                    if ("重新申请".equals(revokeStr)) {
                        SeverConfig.ApplyProof = true;
                        fragment.applyProof(tv_revoke, item.getId());
                    } else if ("撤销申办".equals(revokeStr)) {
                        // A Matter with assistant info refuses to revoke when the current uid
                        // equals its assistant user id; the int uid is widened to long for this
                        // comparison.
                        if(item.getWgInfo()!=null){
                            long assId=item.getWgInfo().getAssitUserId();
                            int huser=uid;
                            if(huser==assId){
                                UIUtils.showToast(context, "协办人无权限撤销此业务！");
                                return;
                            }
                        }
                        final SelfDialog selfDialog = new SelfDialog(context);
                        selfDialog.setTitle("提示");
                        selfDialog.setMessage("确定撤销申办?");
                        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {

                            @Override
                            public void onYesClick() {
                                selfDialog.dismiss();
                                // The position is read when the user confirms, not when the row
                                // was bound, so the fragment gets the row's current layout
                                // position.
                                int pos = viewHolder.getLayoutPosition();
                                fragment.revokeProof(item.getId(), pos);
                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {

                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.show();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 进入遗嘱视频保全的详情页
     * @param mDataBeans
     */
    private void intoYZBQDetail(Matter mDataBeans) {
        Intent intent = new Intent(context, TestamentDetailActivity.class);
        // This screen receives the id under the lowercase key "forensicid", gets the address under
        // "reason", and gets the model id unconverted rather than as a string.
        intent.putExtra("forensicid", mDataBeans.getId());
        intent.putExtra("modelName", mDataBeans.getModelName());
        intent.putExtra("reason", mDataBeans.getAddress());
        intent.putExtra("name", mDataBeans.getName());
        intent.putExtra("no", mDataBeans.getNo());
        intent.putExtra("customerModelId", mDataBeans.getModelId());
        context.startActivity(intent);
    }

    /**
     * 进入录音证据的详情页
     */
    private void startZJDetail() {
        // The first Evidence supplies both the evidence id and the fix time; an empty list shows a
        // "not generated yet, try later" toast and nothing opens.
        if(mDataBeans.getEvidences().size()>0){
            String etype=mDataBeans.getType();
            String eid=""+((Evidence) mDataBeans.getEvidences().get(0)).getEvidenceId();
            Intent intent = new Intent(context, VoiceRecordingDetailActivity.class);
            intent.putExtra("etype",etype);
            intent.putExtra("uid",String.valueOf(uid));
            intent.putExtra("filename", mDataBeans.getName());
            intent.putExtra("eid",eid);
            intent.putExtra("forensicId", "" + mDataBeans.getId());
            intent.putExtra("fixtime", ""+((Evidence) mDataBeans.getEvidences().get(0)).getFixtime());
            // The recording screen is always told isAdmin is false here, whereas
            // EvidenceListAdapter reads this flag from shared preferences.
            intent.putExtra("isAdmin",false);
            intent.putExtra("stage",mDataBeans.getStage());
            intent.putExtra("no",mDataBeans.getNo());
            intent.putExtra("tmpType", "1");
            intent.putExtra("clerkUserName", mDataBeans.getClerkUserName());
            context.startActivity(intent);
        }else{
            UIUtils.showToast(context,"证据尚未生成，请稍后再试");
        }
    }
}
