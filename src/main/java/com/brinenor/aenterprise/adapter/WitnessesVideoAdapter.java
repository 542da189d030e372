/*
 * Binds a list of RoleInfo people, one row each, showing name, certificate number, witness type
 * and the first attached evidence record: its name, time, coordinates, duration and size, expiry,
 * certificate status and an action button. The button's label is worked out during binding from
 * the upload flag and from whether the file exists locally, and the click listeners later read
 * that label back to choose what to do. Callers register listener interfaces through the setters
 * and are handed either the RoleInfo with its RoleEvidence or a MattersEvidence built from it,
 * plus the row position. uploadStatus and percent are held once for the whole adapter and relabel
 * the button on every row at the next bind.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.RoleEvidence;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.ui.forensics.RecordVideoViewActivity;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * Row data and callbacks live in fields, and each bind reads them, so a setter takes effect on
 * rows bound after the call.
 */
public class WitnessesVideoAdapter extends RecyclerView.Adapter<WitnessesVideoAdapter.ViewHolder> {
    /**
     * Held by reference. getItemCount and onBindViewHolder read it directly, so changes made by
     * the owner appear once the owner notifies the adapter.
     */
    private List<RoleInfo> mData;
    private OnClickItem onClickItem;
    private OnAddWitnessVideo addWitnessVideo;
    private OnWitnessOutCZHBtn onOutCZHBtn;
    private OnclickWitnessRenewal onclickWitnessRenewal;
    private OnIsWillOpenBtn onClickWillOpenBtn;
    /**
     * Written during binding whenever a local or downloaded file is found. Each bind overwrites
     * it, so it ends up holding the path from the last row bound.
     */
    private String openPath;
    /**
     * Text placed on the button while uploadStatus is 1. It starts at "0" so that text is never
     * null.
     */
    private String percent="0";
    /**
     * One value shared by every row. 1 to 4 replace the button label at the end of
     * onBindViewHolder, and any other value keeps the label worked out from the evidence.
     */
    private int uploadStatus;
    /**
     * Used for colour resources, toasts and starting the video player activity, so it has to be
     * able to start activities.
     */
    private Context context;

    public WitnessesVideoAdapter (List<RoleInfo> mData,Context context) {
        this.mData = mData;
        this.context=context;
    }

    public void setClickIsWitnessRenewal(OnclickWitnessRenewal clickIsWitnessRenewal) {
        onclickWitnessRenewal = clickIsWitnessRenewal;
    }

    public void setClickIsWitnessOpenBtn(OnIsWillOpenBtn clickIsWitnessOpenBtn) {
        onClickWillOpenBtn = clickIsWitnessOpenBtn;
    }

    /**
     * Only stores the value. Nothing is redrawn until the caller notifies the adapter and rows are
     * bound again.
     */
    public void setUploadStatus(int status){
            uploadStatus=status;

    }
    /**
     * Shown as the button text only while uploadStatus is 1.
     */
    public void setpercent(String p){
        percent=p;

    }

    /**
     * Receives the upload click, with the label text as evidenceType.
     */
    public interface OnClickItem{
        void onClickItem(RoleInfo group, RoleEvidence evidenceItem, String evidenceType, int groupPosition);
    }

    public void  setClickItem(OnClickItem clickItem){
        this.onClickItem=clickItem;
    }

    /**
     * Receives the certificate button click, as a MattersEvidence copied from the first evidence
     * record.
     */
    public interface OnWitnessOutCZHBtn{
        void onWitnessOutCZHBtn(MattersEvidence mainItem,int groupPosition);
    }

    /**
     * Receives a click anywhere on the row's releateritem view.
     */
    public interface OnAddWitnessVideo{
        void onAddWitnessVideo(RoleInfo item,int groupPosition);
    }
    /**
     * Receives open and download clicks, with evidenceType set to the label text.
     */
    public interface OnIsWillOpenBtn{
        void onClickWillOpenBtn(RoleInfo group,RoleEvidence evidenceItem,String evidenceType, int groupPosition);
    }
    /**
     * Receives the renewal button click, with the same MattersEvidence copy as the certificate
     * button.
     */
    public interface OnclickWitnessRenewal{
        void onclickWitnessRenewal(MattersEvidence mainItem,int groupPosition);
    }


    public void setWitnessonOutCZH(OnWitnessOutCZHBtn onOutCZHBtn) {
        this.onOutCZHBtn = onOutCZHBtn;
    }

    public void setonAddWitnessVidwo(OnAddWitnessVideo onAddWitnessVidwo) {
        this.addWitnessVideo = onAddWitnessVidwo;
    }

    /**
     * Passing false for attachToRoot leaves attaching the row view to RecyclerView itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.witnesses_video_item, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // A final copy of the position, so the anonymous click listeners can capture it.
        final int groupPosition=position;
        final RoleInfo roleInfo = mData.get(position);
        viewHolder.tv_username.setText(roleInfo.getName());
        String witnesstype=roleInfo.getWitnessType();

        if(!StringUtil.isNullOrEmpty(roleInfo.getCertNo())){
            // Only an 18-character certificate number goes through SeverConfig.idHandle before
            // display. Any other length is shown as stored. If there is no number, tvno is
            // cleared.
            if(roleInfo.getCertNo().length()==18){
                String idcard=roleInfo.getCertNo();
                idcard=SeverConfig.idHandle(idcard);
                viewHolder.tvno.setText(idcard);
            }else{
                viewHolder.tvno.setText(roleInfo.getCertNo());
            }
        }else{
            viewHolder.tvno.setText("");
        }
        // Only a result code of "2" hides tv_rncode. Any other value, null included, shows it.
        if("2".equals(roleInfo.getRncResultCode())){
            viewHolder.tv_rncode.setVisibility(View.GONE);
        }else{
            viewHolder.tv_rncode.setVisibility(View.VISIBLE);
        }

        // Types "0" to "3" each get their own label. Any other type, null included, hides the
        // label.
        if("1".equals(witnesstype)){
            viewHolder.tvrncstates.setText("见证人");
        }else if("2".equals(witnesstype)){
            viewHolder.tvrncstates.setText("见证人(代书人)");
        }else if("0".equals(witnesstype)){
            viewHolder.tvrncstates.setText(R.string.professional_witness);
        }else if("3".equals(witnesstype)){
            viewHolder.tvrncstates.setText(R.string.professional_allograph_witness);
        }else{
            viewHolder.tvrncstates.setVisibility(View.GONE);
        }

        // Evidence parsed from the JSON string wins. The roleEvidences list is used only when
        // parsing gives null. The click handlers below read getRoleEvidences().get(0), and fall
        // back to this parsed list when that list is null or empty.
        List<RoleEvidence>  mroleEvidenceJson=JSON.parseArray(roleInfo.getRoleEvidenceJson(),RoleEvidence.class);
        List<RoleEvidence> roleEvidences=roleInfo.getRoleEvidences();
        if(mroleEvidenceJson==null){
            mroleEvidenceJson=roleEvidences;
        }
        // mroleEvidenceJson is reassigned above, so it is not effectively final. This final alias
        // is what the listeners capture.
        final List<RoleEvidence> shownEvidences=mroleEvidenceJson;
        if(mroleEvidenceJson!=null){
            // An empty list hides the evidence block, but the listeners further down are still
            // attached.
            if(mroleEvidenceJson.size()>0){
                viewHolder.linearLayout.setVisibility(View.VISIBLE);
                RoleEvidence roleEvidence=mroleEvidenceJson.get(0);
                // The value returned here is not used.
                roleEvidence.getFileCount();
                String sizeSapce= FileUtil.getNetFileSizeDescription(roleEvidence.getFilesize());
                String timeLong=roleEvidence.getDuration();
                String validtime=roleEvidence.getExpireTime();
                int isvalid=roleEvidence.getExpiringFlag();
                String dataStatus=roleEvidence.getDataStatus();
                int status=roleEvidence.getStatus();
                int visibleDCC= roleEvidence.getVisibleDCC();
                String manualApplicationDCC="";
                // Empty or null values become "", so the "1" comparison below needs no null test.
                if(!StringUtil.isNullOrEmpty(roleEvidence.getManualApplicationDCC())){
                    manualApplicationDCC= roleEvidence.getManualApplicationDCC();
                }
                String refuseRemarks="";
                // A non-empty reason is wrapped in parentheses, so "late" is shown as "(late)".
                // With no reason the text is "".
                if(!StringUtil.isNullOrEmpty(roleEvidence.getRefuseRemarks())){
                    refuseRemarks="("+roleEvidence.getRefuseRemarks()+")";
                }
                // The certificate section appears only when visibleDCC is 1. Inside it, status 1
                // offers a view button and status 0 offers an apply button only when
                // manualApplicationDCC is "1". Status 2 and 3 hide the button, and 3 also shows
                // the refusal reason. Any other status leaves tv_item_stats text as it was.
                if(visibleDCC==1){
                    viewHolder.lin_czh_detail.setVisibility(View.VISIBLE);
                    if(status==1){
                        viewHolder.tv_item_stats.setText("已出具");
                        viewHolder.tv_remark.setVisibility(View.GONE);
                        viewHolder.btn_cjczh.setVisibility(View.VISIBLE);
                        viewHolder.btn_cjczh.setText("查看");
                    }else{
                        viewHolder.btn_cjczh.setVisibility(View.GONE);
                        viewHolder.tv_remark.setVisibility(View.GONE);
                        if(status==0){
                            viewHolder.tv_item_stats.setText("未出具");
                            if("1".equals(manualApplicationDCC)){
                                viewHolder.btn_cjczh.setVisibility(View.VISIBLE);
                                viewHolder.btn_cjczh.setText("申请出具");
                            }else {
                                viewHolder.btn_cjczh.setVisibility(View.GONE);
                            }
                        }else if(status==2){
                            viewHolder.tv_item_stats.setText("待审核");
                        }else if(status==3){
                            viewHolder.tv_item_stats.setText("已拒绝");
                            viewHolder.tv_remark.setVisibility(View.VISIBLE);
                            viewHolder.tv_remark.setText(refuseRemarks);
                        }
                    }
                }else{
                    viewHolder.lin_czh_detail.setVisibility(View.GONE);
                    viewHolder.btn_cjczh.setVisibility(View.GONE);
                }


                viewHolder.tv_evidencename.setText(roleEvidence.getEvname());
                viewHolder.tv_evidencetime.setText(roleEvidence.getCrttime());
                double latitude=roleEvidence.getLatitude();
                double longitude=roleEvidence.getLongitude();
                // new BigDecimal(double) keeps the exact binary value of the double, and the
                // half-up rounding is applied to that exact value.
                BigDecimal la=new BigDecimal(latitude);
                BigDecimal lb=new BigDecimal(longitude);

                // Example: a longitude of 120.5 becomes 120.500000 and is shown as "E120.500000".
                // Scale 6 always prints six decimal places.
                BigDecimal latitude6 = la.setScale(6,BigDecimal.ROUND_HALF_UP);
                BigDecimal longitude6 = lb.setScale(6,BigDecimal.ROUND_HALF_UP);

                // Either coordinate being exactly 0.0 is treated as having no location, and the
                // fixed failure text is shown in place of both.
                if(longitude==0.0||latitude==0.0){
                    viewHolder.tv_evidencelocaltion.setText("定位失败");
                }else{
                    String lon="E"+longitude6;
                    String lat="N"+latitude6;
                    viewHolder.tv_evidencelocaltion.setText(lon+","+lat);
                }
                String isNeedUp=roleEvidence.getIsNeedUp();
                String localurl=roleEvidence.getLocalFile();
                String serverurl=roleEvidence.getFilepath();
                // Seconds are turned into whole minutes by integer division, then one is added for
                // display. Example: "125" gives 2, shown as "(3min, size)". "59" gives 0, shown as
                // "1min".
                int time=Integer.parseInt(timeLong)/60;
                viewHolder.tv_pay_msg.setText("("+(time+1)+"min，"+sizeSapce+")");
                // An empty flag means no upload is pending, so the label is either open or
                // download, depending on whether a copy of the file is found on disk.
                if(StringUtil.isNullOrEmpty(isNeedUp)){//是否需要上传
                    if(StringUtil.isNullOrEmpty(localurl)){
                        // The file name is the part after the last "/". Example: "a/b/c.mp4" gives
                        // "c.mp4". With no "/", lastIndexOf returns -1, the start becomes 0 and
                        // the whole string is used. The download folder path is then put in front
                        // of it.
                        String fileName=serverurl.substring(serverurl.lastIndexOf("/") + 1, serverurl.length());
                        String residufepath=SeverConfig.FILE_DOWNLOAD+fileName;
                        File endfile=new File(residufepath);
                        if(endfile.exists()){
                            openPath=residufepath;
                            viewHolder.btn.setText("打开");
                        }else{
                            viewHolder.btn.setText("下载");
                        }
                    }else{
                        // A stored local path is checked first. If that file is gone, the
                        // downloaded copy named after the server path is tried next.
                        File endfile=new File(localurl);
                        if(endfile.exists()){
                            openPath=localurl;
                            viewHolder.btn.setText("打开");
                        }else{
                            String fileName=serverurl.substring(serverurl.lastIndexOf("/") + 1, serverurl.length());
                            String residufepath=SeverConfig.FILE_DOWNLOAD+fileName;
                            File file=new File(residufepath);
                            if(file.exists()){
                                openPath=residufepath;
                                viewHolder.btn.setText("打开");
                            }else{
                                viewHolder.btn.setText("下载");
                            }
                        }

                    }

                }else{
                    // With an upload pending, an empty timesign gives the in-progress label and a
                    // non-empty one gives the upload label. The click handlers do nothing on the
                    // in-progress label.
                    if(StringUtil.isNullOrEmpty(roleEvidence.getTimesign())){
                        viewHolder.btn.setText("固证中");
                    }else{
                        viewHolder.btn.setText("上传");
                    }

                }
                // Resets the default layout before the pay branches, so a recycled row that hid
                // btn or showed the station views starts from normal.
                viewHolder.tv_station.setVisibility(View.GONE);
                viewHolder.btn.setVisibility(View.VISIBLE);
                viewHolder.btn_callstation.setVisibility(View.GONE);
                // With isNewPay off, both renewal and the duration/size line are hidden. With it
                // on, the rules below apply.
                if(SeverConfig.isNewPay){
                    // No upload pending: renewal is offered. Expiry is shown when a time exists.
                    // dataStatus "0" or expiringFlag 2 swap the action button for tv_station and
                    // btn_callstation. Flag 1 colours the expiry red, and any other flag colours
                    // it black.
                    if(StringUtil.isNullOrEmpty(isNeedUp)){
                        viewHolder.btn_renve.setVisibility(View.VISIBLE);
                        if(StringUtil.isNullOrEmpty(validtime)){
                            viewHolder.tv_expireTime.setVisibility(View.GONE);
                        }else{
                            viewHolder.tv_expireTime.setVisibility(View.VISIBLE);
                            viewHolder.tv_expireTime.setText("有效期："+validtime);
                            if("0".equals(dataStatus)){
                                viewHolder.tv_expireTime.setVisibility(View.GONE);
                                viewHolder.btn.setVisibility(View.GONE);
                                viewHolder.tv_station.setVisibility(View.VISIBLE);
                                viewHolder.btn_callstation.setVisibility(View.VISIBLE);
                            }else{
                                if(isvalid==1){
                                    viewHolder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.redcolor));
                                }else if(isvalid==2){
                                    viewHolder.tv_expireTime.setVisibility(View.GONE);
                                    viewHolder.btn.setVisibility(View.GONE);
                                    viewHolder.tv_station.setVisibility(View.VISIBLE);
                                    viewHolder.btn_callstation.setVisibility(View.VISIBLE);
                                }else{
                                    viewHolder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.black));
                                }
                            }

                        }
                    }else{
                        // An isNeedUp of "1" hides renewal and expiry. Any other non-empty value
                        // follows the same rules as the empty case above.
                        if("1".equals(isNeedUp)){
                            viewHolder.btn_renve.setVisibility(View.GONE);
                            viewHolder.tv_expireTime.setVisibility(View.GONE);
                        }else{
                            viewHolder.btn_renve.setVisibility(View.VISIBLE);
                            if(StringUtil.isNullOrEmpty(validtime)){
                                viewHolder.tv_expireTime.setVisibility(View.GONE);
                            }else{
                                viewHolder.tv_expireTime.setVisibility(View.VISIBLE);
                                viewHolder.tv_expireTime.setText("有效期："+validtime);
                                if("0".equals(dataStatus)){
                                    viewHolder.tv_expireTime.setVisibility(View.GONE);
                                    viewHolder.btn.setVisibility(View.GONE);
                                    viewHolder.btn_callstation.setVisibility(View.VISIBLE);
                                    viewHolder.tv_station.setVisibility(View.VISIBLE);
                                }else{
                                    if(isvalid==1){
                                        viewHolder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.redcolor));
                                    }else if(isvalid==2){
                                        viewHolder.tv_expireTime.setVisibility(View.GONE);
                                        viewHolder.btn.setVisibility(View.GONE);
                                        viewHolder.btn_callstation.setVisibility(View.VISIBLE);
                                        viewHolder.tv_station.setVisibility(View.VISIBLE);
                                    }else{
                                        viewHolder.tv_expireTime.setTextColor(context.getResources().getColor(R.color.black));
                                    }
                                }

                            }
                        }

                    }
                }else{
                    viewHolder.btn_renve.setVisibility(View.GONE);
                    viewHolder.tv_pay_msg.setVisibility(View.GONE);
                }

            }else{
                viewHolder.linearLayout.setVisibility(View.GONE);
            }
            // Listeners are set up on every bind and replace the ones left by the row's previous
            // use. They capture this bind's roleInfo, list and position.
            viewHolder.btn_renve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onclickWitnessRenewal!=null){
                        // Copies the first evidence's fields into a new MattersEvidence marked
                        // with type "LX", so the callback gets the same shape the receiver uses
                        // for other evidence.
                        RoleEvidence roleEvidence=firstEvidence(roleInfo,shownEvidences);
                        MattersEvidence mattersEvidence=new MattersEvidence();
                        mattersEvidence.setCrttime(roleEvidence.getCrttime());
                        mattersEvidence.setId(roleEvidence.getId());
                        mattersEvidence.setFileCount(roleEvidence.getFileCount());
                        mattersEvidence.setForensicId(roleEvidence.getForensicId());
                        mattersEvidence.setMattersType("LX");
                        mattersEvidence.setDuration(roleEvidence.getDuration());
                        mattersEvidence.setExpireTime(roleEvidence.getExpireTime());
                        mattersEvidence.setExpiringFlag(roleEvidence.getExpiringFlag());
                        mattersEvidence.setDataStatus(roleEvidence.getDataStatus());
                        mattersEvidence.setFilesize(roleEvidence.getFilesize());
                        mattersEvidence.setPersonInfoId(roleEvidence.getPersonInfoId());
                        onclickWitnessRenewal.onclickWitnessRenewal(mattersEvidence,groupPosition);
                    }

                }
            });

            // Builds the same MattersEvidence as the renewal button, but sends it to the
            // certificate callback.
            viewHolder.btn_cjczh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onOutCZHBtn!=null){
                        RoleEvidence roleEvidence=firstEvidence(roleInfo,shownEvidences);
                        MattersEvidence mattersEvidence=new MattersEvidence();
                        mattersEvidence.setCrttime(roleEvidence.getCrttime());
                        mattersEvidence.setId(roleEvidence.getId());
                        mattersEvidence.setFileCount(roleEvidence.getFileCount());
                        mattersEvidence.setForensicId(roleEvidence.getForensicId());
                        mattersEvidence.setMattersType("LX");
                        mattersEvidence.setDuration(roleEvidence.getDuration());
                        mattersEvidence.setExpireTime(roleEvidence.getExpireTime());
                        mattersEvidence.setExpiringFlag(roleEvidence.getExpiringFlag());
                        mattersEvidence.setDataStatus(roleEvidence.getDataStatus());
                        mattersEvidence.setFilesize(roleEvidence.getFilesize());
                        mattersEvidence.setPersonInfoId(roleEvidence.getPersonInfoId());
                        onOutCZHBtn.onWitnessOutCZHBtn(mattersEvidence,groupPosition);
                    }

                }
            });


            viewHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action comes from the label set during binding. A label written by
                    // uploadStatus, such as the percentage, matches none of the branches, so the
                    // click does nothing.
                    String evidenceType=viewHolder.btn.getText().toString();
                    RoleEvidence roleEvidence=firstEvidence(roleInfo,shownEvidences);
                    // Upload needs the local file to still exist. onClickItem is called without a
                    // null test, so it must be registered before an upload click can happen.
                    if("上传".equals(evidenceType)){
                        String localurl=roleEvidence.getLocalFile();
                        File endfile=new File(localurl);
                        if(!endfile.exists()){
                            UIUtils.showToast(context,"文件不存在");
                        }else{
                            onClickItem.onClickItem(roleInfo,roleEvidence,evidenceType,groupPosition);
                        }
                    }else{
                        if("打开".equals(evidenceType)){
                            if(onClickWillOpenBtn!=null){
                                onClickWillOpenBtn.onClickWillOpenBtn(roleInfo,roleEvidence,"打开",groupPosition);

                            }

                        }else if("下载".equals(evidenceType)){
                            if(onClickWillOpenBtn!=null){
                                onClickWillOpenBtn.onClickWillOpenBtn(roleInfo,roleEvidence,"下载",groupPosition);
                            }

                        }

                    }

                }
            });

            // Tapping the thumbnail on a pending upload plays the local file in
            // RecordVideoViewActivity through the "recordurl" extra. Open goes to the same
            // callback as the button, and download only shows a toast asking for the file to be
            // downloaded first.
            viewHolder.imagetype.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String evidenceType=viewHolder.btn.getText().toString();
                    RoleEvidence roleEvidence=firstEvidence(roleInfo,shownEvidences);
                    if("上传".equals(evidenceType)){
                        String localurl=roleEvidence.getLocalFile();
                        File endfile=new File(localurl);
                        if(!endfile.exists()){
                            UIUtils.showToast(context,"文件不存在");
                        }else{
                            Intent intent=new Intent(context, RecordVideoViewActivity.class);
                            intent.putExtra("recordurl",localurl);
                            context.startActivity(intent);
                        }
                    }else{
                        if("打开".equals(evidenceType)){
                            if(onClickWillOpenBtn!=null){
                                onClickWillOpenBtn.onClickWillOpenBtn(roleInfo,roleEvidence,"打开",groupPosition);

                            }
                        }else if("下载".equals(evidenceType)){
                          UIUtils.showToast(context,"请先下载文件");
                        }

                    }
                }
            });
        }else{
            viewHolder.linearLayout.setVisibility(View.GONE);
        }
        // 1 uploading, 2 done, 3 downloading, 4 waiting
        if(uploadStatus==1){
            viewHolder.btn.setText(percent);
        }else if(uploadStatus==2){
            viewHolder.btn.setText("打开");
        }else if(uploadStatus==3){
            viewHolder.btn.setText("下载中");
        }else if(uploadStatus==4){
            viewHolder.btn.setText("等待中");
        }
        // addWitnessVideo is called without a null test, so it has to be registered before the row
        // can be tapped.
        viewHolder.releateritem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addWitnessVideo.onAddWitnessVideo(roleInfo,groupPosition);
            }
        });



    }

    /**
     * Prefers the first item of the RoleInfo's own list. Otherwise it uses the list shown at bind
     * time. Listeners are attached only when that list is non-null, so shown is not null here.
     */
    private RoleEvidence firstEvidence(RoleInfo roleInfo, List<RoleEvidence> shown){
        List<RoleEvidence> roleEvidences=roleInfo.getRoleEvidences();
        if(roleEvidences!=null&&!roleEvidences.isEmpty()){
            return roleEvidences.get(0);
        }
        return shown.get(0);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * Looks up every child view once per inflated row. The bind code relies on all of them being
     * present in witnesses_video_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_username;
        public  ImageView imagetype;
        public  Button btn;
        public TextView tvno;
        public TextView tvrncstates;
        public TextView tv_rncode;
        public TextView tv_evidencename;
        public TextView tv_evidencetime;
        public TextView tv_evidencelocaltion;
        public LinearLayout linearLayout;
        public LinearLayout releateritem;
        public TextView tv_expireTime;
        public TextView tv_pay_msg;
        public TextView tv_station;
        public Button btn_renve;
        public Button btn_callstation;
        public LinearLayout lin_czh_detail;
        public Button btn_cjczh;
        public TextView tv_item_stats;
        public TextView tv_remark;
       ViewHolder(View view) {
            super(view);
            tv_username = view.findViewById(R.id.tv_username);
            tvno = view.findViewById(R.id.tvno);
            btn = view.findViewById(R.id.btn);
            imagetype=view.findViewById(R.id.imagetype);
            tv_rncode=view.findViewById(R.id.tv_rncode);
            tvrncstates=view.findViewById(R.id.tvrncstates);
            tv_evidencename=view.findViewById(R.id.tv_evidencename);
            tv_evidencetime=view.findViewById(R.id.tv_evidencetime);
            tv_evidencelocaltion=view.findViewById(R.id.tv_evidencelocaltion);
            // The evidence block whose visibility is toggled when a row has evidence or none.
            linearLayout=view.findViewById(R.id.lin_witness_evidence);
            releateritem=view.findViewById(R.id.releateritem);
            tv_expireTime=view.findViewById(R.id.tv_expireTime);
            tv_pay_msg=view.findViewById(R.id.tv_pay_msg);
            tv_station=view.findViewById(R.id.tv_station);
            btn_renve=view.findViewById(R.id.btn_renve);
            btn_callstation=view.findViewById(R.id.btn_callstation);
            lin_czh_detail=view.findViewById(R.id.lin_czh_detail);
            btn_cjczh=view.findViewById(R.id.btn_cjczh);
            tv_item_stats=view.findViewById(R.id.tv_item_stats);
            tv_remark=view.findViewById(R.id.tv_remark);
        }


    }

}
