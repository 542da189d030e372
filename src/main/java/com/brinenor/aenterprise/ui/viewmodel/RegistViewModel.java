/*
 * Forwards registration steps from RegistActivity to RegistModel and reports the results back to
 * the activity. getNotaryList chooses the server in SeverConfig from the first notary office
 * returned. checkUserNameIsExit, getUnableName and registAccount each build a new RegistModel and
 * report only success to the activity; on failure nothing is called.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.LoadListener;
import com.brinenor.aenterprise.ui.model.RegistModel;
import com.brinenor.aenterprise.ui.regist.RegistActivity;
import com.brinenor.aenterprise.ui.request.PhoneRegisterRequest;
import com.brinenor.aenterprise.ui.response.GetSmsReponse;
import com.brinenor.aenterprise.ui.response.PhoneRegisterResponse;

import java.util.List;

public class RegistViewModel {
    public RegistActivity registActivity;
    public RegistViewModel(RegistActivity activity){
        this.registActivity =activity;
    }

    /**
     * Parameters come in lng then lat order and are passed to the model in that same order.
     */
    public void getNotaryList(double lng,double lat){
        String url= registActivity.getResources().getString(R.string.opsUrlStr);
        RegistModel model=new RegistModel(registActivity);
        model.loadNotarialaListData(url, lng, lat, new LoadListener<NotarialInfo>() {

            @Override
            public void loadSuccess(List<NotarialInfo> retData) {

                // Any non-empty list uses its first entry as server, whereas LoginViewModel lets
                // the user choose when there are several; an empty list reports "notary office not
                // found".
                if(retData.size()>0){
                    // Serialised with fastjson only so it can be printed to standard output.
                    String truckInfo=JSON.toJSONString(retData);
                    System.out.println("地址："+truckInfo);
                    SeverConfig.setServerURL(retData.get(0));/*设置公证公司的url*/
                    registActivity.setNotarialInfo();
                }else{
                    registActivity.setNotarialInfoError("未找到公证处");
                }
            }

            @Override
            public void loadFailure(String msg) {
                registActivity.setNotarialInfoError(msg);
            }
        });
    }

    public void checkUserNameIsExit(String usname){
        //检查手机号是否注册
        RegistModel feed=new RegistModel(registActivity);
        // Success passes the response straight to checkSmsSuccess; the activity gets no call on
        // failure.
        feed.checkUsername(usname, new LoadDataListener<GetSmsReponse>() {
            @Override
            public void loadSuccess(GetSmsReponse retData) {
                registActivity.checkSmsSuccess(retData);
            }

            @Override
            public void loadFailure(String msg) {

            }
        });
    }

    public void getUnableName(String usname){/*获取不能用的用户名字*/
        RegistModel feed=new RegistModel(registActivity);
        // Same pattern as checkUserNameIsExit: only the success response reaches the activity,
        // through getUnableNameSuccess.
        feed.getUnableNameSms(usname, new LoadDataListener<GetSmsReponse>() {
            @Override
            public void loadSuccess(GetSmsReponse retData) {
                registActivity.getUnableNameSuccess(retData);
            }

            @Override
            public void loadFailure(String msg) {

            }
        });
    }

    public void registAccount(PhoneRegisterRequest registRequest){
        //注册
        RegistModel feed=new RegistModel(registActivity);
        // The request is sent as built by the caller; on failure getPhoneRegisterSuccess is not
        // called and the activity gets no other call.
        feed.registAccount(registRequest, new LoadDataListener<PhoneRegisterResponse>() {
            @Override
            public void loadSuccess(PhoneRegisterResponse retData) {
                registActivity.getPhoneRegisterSuccess(retData);
            }

            @Override
            public void loadFailure(String msg) {

            }
        });
    }
}
