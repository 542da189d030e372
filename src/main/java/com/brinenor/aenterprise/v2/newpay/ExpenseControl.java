/*
 * Runs the pay dialog for uploading, renewing or directly retrieving evidence items. forecast
 * takes the first configured term from SeverConfig, asks the server for a batch cost estimate, and
 * shows UploadPayDialog; the estimate reply fills in the balance later. Picking another term in
 * the dialog updates finalDay and renewalfree and re-runs the estimate, and the renewal request
 * later sends those values. On confirm, the dialog's flag chooses direct retrieval; otherwise
 * chargeType "1" posts an upload event and any other type sends a renewal. Retrieval and renewal
 * results are matched by id against mattersAllData and posted as ExpensePayEvents carrying the
 * matched index, so setExpensePayData must be called before those replies arrive.
 */
package com.brinenor.aenterprise.v2.newpay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.RenewalDayBean;
import com.brinenor.aenterprise.bean.StoreDayBean;
import com.brinenor.aenterprise.ui.request.BatchExpectPayRequest;
import com.brinenor.aenterprise.ui.request.DirectlyBackRequest;
import com.brinenor.aenterprise.ui.request.RenewalRequest;
import com.brinenor.aenterprise.ui.response.DirectlyBackResponse;
import com.brinenor.aenterprise.ui.response.ExpectPayResponse;
import com.brinenor.aenterprise.ui.response.RenewalResponse;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.v2.ApiServices;
import com.brinenor.aenterprise.view.ydtel.UploadPayDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpenseControl {

    /**
     * Used to build the dialog and to show every Toast, including those raised from network
     * callbacks.
     */
    private Context context;
    /**
     * Replaced on each forecast call; the estimate callbacks read this field when the reply
     * arrives, not a copy taken at send time.
     */
    private UploadPayDialog payDialog;
    /**
     * User id, sent as a string in the estimate and as an int in direct retrieval.
     */
    private int uid;
    /**
     * Free duration sent with a renewal; seeded from the first config entry in forecast and
     * overwritten when the user picks a time limit.
     */
    private int renewalfree = 0;
    /**
     * Term in days handed to renewalRequest when the user confirms.
     */
    private int finalDay = 0;
    /**
     * Full list that the retrieval and renewal callbacks search by id; the index of a match
     * becomes the event's position.
     */
    private List<MattersEvidence> mattersAllData;

    public ExpenseControl(Context cont){
        context = cont;
    }

    /**
     * Must run before any retrieval or renewal reply is handled, because those callbacks loop over
     * mattersAllData without a null check.
     */
    public void setExpensePayData(int uid,List<MattersEvidence> mattersAllData){
        this.uid = uid;
        this.mattersAllData = mattersAllData;
    }


    /**
     * evidenceCallBack -true  证据找回
     *                  -false 上传存证或续费存证
     */
    public void forecast(String chargeType,List<MattersEvidence> list,int position,UPloadDB uPloadDB,boolean evidenceCallBack){

        // A new dialog per call; it shows only after config is read and the estimate is sent, and
        // an early return leaves it unshown.
        payDialog = new UploadPayDialog(context);
        // Only the list that matches chargeType is read below.
        List<StoreDayBean> storeList = JSONObject.parseArray(SeverConfig.storeDayList,StoreDayBean.class);
        List<RenewalDayBean> renewalList = JSONObject.parseArray(SeverConfig.renewalDayList,RenewalDayBean.class);
        int free = 0;
        int day = 0;

        // Any chargeType other than "1", including null, takes the renewal branch.
        if("1".equals(chargeType)){// 上传存证
            if(storeList != null){
                if(storeList.size()>0){
                    // Only the first configured entry supplies the default free duration and day
                    // count.
                    free = storeList.get(0).getFree();
                    day = storeList.get(0).getDay();
                }else{
                    // A null list and an empty list both end forecast here with a toast, before
                    // any request is sent or dialog is shown.
                    Toast.makeText(context,"暂未配置存证期限",Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                Toast.makeText(context,"暂未配置存证期限",Toast.LENGTH_SHORT).show();
                return;
            }
        }else{// 续费存证
            if(renewalList != null){
                if(renewalList.size()>0){
                    free = renewalList.get(0).getFree();
                    day = renewalList.get(0).getDay();
                }else{
                    Toast.makeText(context,"暂未配置续费期限",Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                Toast.makeText(context,"暂未配置续费期限",Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Sent before the dialog appears; the reply fills in the balance asynchronously, so the
        // dialog can show before the figures arrive.
        setForecastRequest(day,free,chargeType,list);

        String noButtonText;
        // Two or more items label the second button "select all"; one item labels it "close".
        if(list.size() > 1){
            noButtonText = "全选";
        }else{
            noButtonText = "关闭";
        }
        String title;
        // Retrieval mode sets the title whatever chargeType says.
        if(evidenceCallBack){
            title = "证据找回";
        }else{
            if("1".equals(chargeType)){
                title = "上传存证";
            }else{
                title = "续费存证";
            }
        }

        payDialog.setEvidenceCallBACK(evidenceCallBack);
        payDialog.setTitle(title);
        payDialog.setMessage(list);

        finalDay = day;
        payDialog.setEvidenceCallBACK(evidenceCallBack);
        payDialog.setTitle(title);
        payDialog.setMessage(list);

        finalDay = day;
        // These defaults are what a renewal sends if the user confirms without picking another
        // time limit.
        renewalfree = free;
        // The dialog passes back its chosen items and a flag; a true flag means direct retrieval
        // of those items whatever the chargeType.
        payDialog.setYesOnclickListener("确认提交",new UploadPayDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(List<MattersEvidence> List,boolean flag) {
                payDialog.dismiss();
                if(flag){
                    directlyBackEvidence(List);

                }else{
                    if("1".equals(chargeType)){// 上传
                        // Upload uses the first item of the list given to forecast, not the
                        // dialog's selection; position and uPloadDB pass through so the subscriber
                        // can find the row.
                        MattersEvidence matter = list.get(0);
                        PayEventBean payEventBean = new PayEventBean();
                        payEventBean.setPosition(position);
                        payEventBean.setPayType("uploadPay");
                        payEventBean.setMatter(matter);
                        payEventBean.setuPloadDB(uPloadDB);

                        // Nothing is sent to the server for an upload here; an EventBus subscriber
                        // handles the payment.
                        EventBus.getDefault().post(new ExpensePayEvent(payEventBean));
                    }else{
                        // finalDay is read at click time, so it reflects the last time limit
                        // picked.
                        renewalRequest(finalDay,List);
                    }

                }
            }
        });
        payDialog.setTimeLimitClickListener(chargeType,new UploadPayDialog.onSelectTimeLimitListener() {
            @Override
            public void onSelectTimeLimit(int free,int day,String chargeType,List<MattersEvidence> mattersEvidences) {

                // A picked time limit replaces the default free value set when the dialog opened.
                renewalfree = free;
                finalDay = day;
                // Re-estimates the cost for the items the dialog hands back, using the newly
                // picked term.
                setForecastRequest(day,free,chargeType,mattersEvidences);
            }
        });
        payDialog.setNoOnclickListener(noButtonText, new UploadPayDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {


            }
        });

        payDialog.show();

    }

    /**
     * Builds one BatchData per matter, numbers turned into strings by concatenation (a file size
     * of 2048 becomes "2048"), then sends the batch and feeds the reply to the dialog.
     */
    private void setForecastRequest(int day,int free,String chargeType,List<MattersEvidence> matters){
        List<BatchExpectPayRequest.BatchData> dataList = new ArrayList<>();

        for(int i=0;i<matters.size();i++){

            BatchExpectPayRequest.BatchData data = new BatchExpectPayRequest.BatchData();
            data.setDuration(matters.get(i).getDuration());
            data.setFileSize(matters.get(i).getFilesize()+"");
            data.setForensicId(matters.get(i).getForensicId()+"");
            data.setMttype(matters.get(i).getMattersType());
            // File count is sent only when the type contains "PZ"; every other type sends an empty
            // string.
            if(matters.get(i).getMattersType().contains("PZ")){
                data.setFileCount(matters.get(i).getFileCount()+"");
            }else{
                data.setFileCount("");
            }
            dataList.add(data);
            Log.i("mattersType","证据类型："+matters.get(i).getMattersType());
        }
        BatchExpectPayRequest request = new BatchExpectPayRequest();
        request.setChargeType(chargeType);
        // day goes as a string (30 becomes "30") while free stays an int here, unlike the renewal
        // request, which sends free as a string.
        request.setDay(day+"");
        request.setFree(free);
        request.setUserId(uid+"");
        request.setList(dataList);


        OkHttpUtils.getRegistInstance()
                .create(ApiServices.class)
                .batchexpectPay(request)
                .enqueue(new Callback<ExpectPayResponse>() {
                    @Override
                    public void onResponse(Call<ExpectPayResponse> call, Response<ExpectPayResponse> response) {
                        // A null body and a non-zero code both reset the dialog to zero balance,
                        // not enough, and zero amounts.
                        if(response.body() == null){
                            payDialog.setBalance(BigDecimal.ZERO,false,0,0);
                        }else if(response.body().getCode() == 0){
                            // Code 0 passes the available balance, the enough flag, the expected
                            // pay and the actual pay to the dialog.
                            float pay = response.body().getData().getPay();
                            BigDecimal accountAvailable = response.body().getData().getAccountAvailable();
                            float expectPay = response.body().getData().getExpectPay();
                            boolean enough = response.body().getData().isEnough();

                            Log.i("mattersType","预估："+expectPay+"----实付："+pay);
                            payDialog.setBalance(accountAvailable,enough,expectPay,pay);
                        }else{
                            payDialog.setBalance(BigDecimal.ZERO,false,0,0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ExpectPayResponse> call, Throwable t) {
                        // A network failure only shows a toast; the dialog's balance is left as it
                        // was.
                        String errorDescription = ErrorUtils.showError(t);
                        Toast.makeText(context, errorDescription, Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Sends the selected items' ids with uid for direct retrieval; success is judged by retCode,
     * whereas the estimate checks getCode.
     */
    private void directlyBackEvidence(List<MattersEvidence> evidencelist){

        List<Long> ids = new ArrayList<>();
        for(int i=0;i<evidencelist.size();i++){
            ids.add(evidencelist.get(i).getId());
        }
        Long[] evidenceIdList=ids.toArray(new Long[ids.size()]);//toArray方法参数是类型数组

        DirectlyBackRequest request = new DirectlyBackRequest();
        request.setEvidenceIdList(evidenceIdList);
        request.setUid(uid);

        OkHttpUtils.getJsonInstance()
                .create(ApiServices.class)
                .directly(request)
                .enqueue(new Callback<DirectlyBackResponse>() {
                    @Override
                    public void onResponse(Call<DirectlyBackResponse> call, Response<DirectlyBackResponse> response) {
                        if(response.body() == null){
                            Toast.makeText(context,"直接找回失败",Toast.LENGTH_SHORT).show();
                        }else if(response.body().getRetCode() == 0){
                            Toast.makeText(context,"直接找回成功",Toast.LENGTH_SHORT).show();
                            for(int i = 0;i<evidencelist.size();i++){
                                MattersEvidence evidencelistBean = evidencelist.get(i);
                                // Every selected item is checked against every entry, so an id
                                // found twice in mattersAllData posts two events.
                                for(int j=0;j<mattersAllData.size();j++){
                                    MattersEvidence evidenceBean = mattersAllData.get(j);
                                    if(evidencelistBean.getId() == evidenceBean.getId()){
                                        PayEventBean payEventBean = new PayEventBean();
                                        payEventBean.setPosition(j);
                                        payEventBean.setPayType("directlyBack");
                                        // Marks the row as retrieved: dataStatus "1" and expiring
                                        // flag cleared to 0.
                                        payEventBean.setDataStatus("1");
                                        payEventBean.setExpiringFlag(0);
                                        payEventBean.setMatter(evidenceBean);
                                        EventBus.getDefault().post(new ExpensePayEvent(payEventBean));
                                    }
                                }
                            }

                        }else{
                            Toast.makeText(context,"直接找回失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DirectlyBackResponse> call, Throwable t) {
                        String errorDescription = ErrorUtils.showError(t);
                        Toast.makeText(context, errorDescription, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The finalDay parameter shadows the field; forecast passes the field's value at confirm time.
     */
    private void renewalRequest(int finalDay,List<MattersEvidence> matters){

        List<Long> ids = new ArrayList<>();
        for(int i=0;i<matters.size();i++){
            ids.add(matters.get(i).getId());
        }
        Long[] evidenceIdList=ids.toArray(new Long[ids.size()]);//toArray方法参数是类型数组

        RenewalRequest request = new RenewalRequest();
        request.setDay(finalDay+"");
        // Always sent as charge type "2"; forecast reaches this only when chargeType is not "1".
        request.setChargeType("2");
        // renewalfree is sent as a string, so 0 becomes "0".
        request.setFree(String.valueOf(renewalfree));// 免费时长
        request.setEvidenceList(evidenceIdList);
        request.setEvidenceTableType(0);
        Log.i("evindecearr","证据ID："+ Arrays.toString(evidenceIdList)+"-- day:"+finalDay+"-- free:"+renewalfree);
        OkHttpUtils.getRegistInstance()
                .create(ApiServices.class)
                .renewal(request)
                .enqueue(new Callback<RenewalResponse>() {
                    @Override
                    public void onResponse(Call<RenewalResponse> call, Response<RenewalResponse> response) {
                        if(response.body() == null){
                            Toast.makeText(context,"续费失败",Toast.LENGTH_SHORT).show();
                        }else if(response.body().getRetCode() == 0){
                            Toast.makeText(context,"续费成功",Toast.LENGTH_SHORT).show();


                            List<RenewalResponse.RenewalData> renewalDatas = new ArrayList<>();

                            // Events come from the server's returned list, so an id that was sent
                            // but is missing from the reply gets no event.
                            renewalDatas = response.body().getData();
                            for(int j = 0; j<renewalDatas.size(); j++){
                                RenewalResponse.RenewalData renewalData = renewalDatas.get(j);
                                for(int i=0;i<mattersAllData.size();i++){
                                    MattersEvidence evidenceBean = mattersAllData.get(i);
                                    // A returned forensic evidence id is matched against each
                                    // entry's id, and the match's index in mattersAllData is the
                                    // position.
                                    if(renewalData.getForensicEvidenceId() == evidenceBean.getId()){
                                        PayEventBean payEventBean = new PayEventBean();
                                        payEventBean.setPosition(i);
                                        payEventBean.setPayType("renewal");
                                        // Passes the server's new expiry time on to the
                                        // subscriber.
                                        payEventBean.setExpireTime(renewalData.getExpireTime());
                                        payEventBean.setMatter(evidenceBean);
                                        EventBus.getDefault().post(new ExpensePayEvent(payEventBean));
                                    }
                                }
                            }
                        }else{
                            Toast.makeText(context,"续费失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RenewalResponse> call, Throwable t) {
                        String errorDescription = ErrorUtils.showError(t);
                        Toast.makeText(context, errorDescription, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
