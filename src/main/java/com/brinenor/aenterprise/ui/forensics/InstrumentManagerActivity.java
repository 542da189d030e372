/*
 * Lets the user view and manage the instrument records tied to the stored user id: loading the
 * list, adding an entry, deleting one and marking one as default. Each action builds a request
 * object and hands it to InstrumentViewModel, and separate public methods take the results and
 * update the screen. The shared instrumentBeanList backs the adapter and is changed in place,
 * while the binding's rel view and listinstrument list are toggled so only one of them shows.
 * Adding and setting a default both end by reloading the whole list with the single stored list
 * request, whereas a delete removes the row locally at once.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.InstrumentAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.bean.InstrumentBean;
import com.brinenor.aenterprise.databinding.ActivityInstrumentLayoutBinding;
import com.brinenor.aenterprise.ui.request.AddZFYRequest;
import com.brinenor.aenterprise.ui.request.DelteZFYRequest;
import com.brinenor.aenterprise.ui.request.GetZFYlistRequest;
import com.brinenor.aenterprise.ui.request.SetDefaultZFYRequest;
import com.brinenor.aenterprise.ui.response.AddZFYReponse;
import com.brinenor.aenterprise.ui.response.DeltetZFYReponse;
import com.brinenor.aenterprise.ui.response.GetZFYlISTResponse;
import com.brinenor.aenterprise.ui.response.SetDefaultZFYReponse;
import com.brinenor.aenterprise.ui.viewmodel.InstrumentViewModel;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.AddInstrumentfDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.util.ArrayList;
import java.util.List;

public class InstrumentManagerActivity extends BaseActivity implements InstrumentAdapter.OnDeleteInstrumentListener, InstrumentAdapter.OnSetDefaultInstrumentListener {

    private ActivityInstrumentLayoutBinding instrumentLayoutBinding;
    private InstrumentViewModel instrumentViewModel;
    private InstrumentAdapter adapter;
    /**
     * Backing data for the adapter; zfylistData empties and refills it, and a confirmed delete
     * removes one entry from it directly.
     */
    private List<InstrumentBean> instrumentBeanList;
    /**
     * Parsed from the stored uid preference in init and sent with the list, add, delete and
     * set-default requests.
     */
    private long userID;
    /**
     * Built once in onCreate and reused for every reload, so it carries the userID value held at
     * that moment.
     */
    private GetZFYlistRequest getZFYlistRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instrumentLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_instrument_layout);
        instrumentViewModel = new InstrumentViewModel(this);
        // The adapter gets the instrumentBeanList reference current at this point, and later
        // changes reach the screen through notifyDataSetChanged.
        adapter = new InstrumentAdapter(this, instrumentBeanList);
        instrumentLayoutBinding.listinstrument.setAdapter(adapter);
        // The activity itself handles each row's delete and set-default actions through the two
        // listener interfaces.
        adapter.setdeleteListener(this);
        adapter.setdefaultListener(this);
        getZFYlistRequest = new GetZFYlistRequest(userID);
        // Starts the first load of the list for this user.
        instrumentViewModel.getInstrumentList(getZFYlistRequest);
        // Both this control and btnInstrument open the same add dialog.
        instrumentLayoutBinding.tvAddzfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addInstrumentClick();
            }
        });
        instrumentLayoutBinding.btnInstrument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addInstrumentClick();
            }
        });
        instrumentLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        instrumentBeanList = new ArrayList<>();
        // The uid preference is read back as an object, turned into a string and parsed to a long.
        userID = Long.parseLong(SharedPreferencesUtils.getParam(this, "uid", "").toString());
    }


    /**
     * Replaces the list contents with the response data. A response with 0 items, or with null
     * data, leaves instrumentBeanList empty, shows rel and hides the list. A response with 3 items
     * fills the list with those 3, shows it and notifies the adapter.
     */
    public void zfylistData(GetZFYlISTResponse zfYlISTResponse) {
        List<InstrumentBean> instrumentBeans = zfYlISTResponse.getData();
        // Clearing instead of reassigning keeps the same list object the adapter was given,
        // whenever one already exists.
        if (instrumentBeanList != null) {
            instrumentBeanList.clear();
        } else {
            instrumentBeanList = new ArrayList<>();
        }
        if (instrumentBeans != null) {
            if (instrumentBeans.size() > 0) {
                instrumentLayoutBinding.rel.setVisibility(View.GONE);
                instrumentLayoutBinding.listinstrument.setVisibility(View.VISIBLE);
                instrumentBeanList.addAll(instrumentBeans);
                adapter.notifyDataSetChanged();
            } else {
                instrumentLayoutBinding.rel.setVisibility(View.VISIBLE);
                instrumentLayoutBinding.listinstrument.setVisibility(View.GONE);
            }
        } else {
            instrumentLayoutBinding.rel.setVisibility(View.VISIBLE);
            instrumentLayoutBinding.listinstrument.setVisibility(View.GONE);
        }

    }


    /**
     * Asks for confirmation before deleting the row at position, naming its device in the message.
     * On confirm, the delete request is sent and the row is removed from the list straight away,
     * without waiting for the reply.
     */
    @Override
    public void deleteInstrumentClick(final int position) {
        String message = "是否删除 " + instrumentBeanList.get(position).getDeviceName() + " 执法仪?";
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(message);
        selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                // The camera id is read before the remove below, because after removal position
                // points at another row or past the end.
                DelteZFYRequest delteZFYRequest = new DelteZFYRequest(instrumentBeanList.get(position).getUserCameraid(), userID);
                instrumentViewModel.deletezfy(delteZFYRequest);
                instrumentBeanList.remove(position);
                adapter.notifyDataSetChanged();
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

    /**
     * The row was already removed on confirm, so this only reports success and switches to the
     * empty view when nothing is left.
     */
    public void deletezfysuccess(DeltetZFYReponse deltetZFYReponse) {
        UIUtils.showToast(this, "删除成功");
        if (instrumentBeanList.size() == 0) {
            instrumentLayoutBinding.rel.setVisibility(View.VISIBLE);
            instrumentLayoutBinding.listinstrument.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the add dialog. The entered device number, source and passageway code become the
     * fields of an AddZFYRequest.
     */
    public void addInstrumentClick() {
        final AddInstrumentfDialog instrumentDialog = new AddInstrumentfDialog(this);
        instrumentDialog.setMessageHine("请输入执法仪编号");
        instrumentDialog.setYesOnclickListener("确定", new AddInstrumentfDialog.onaddinstrumentlickListener() {
            @Override
            public void onYesClick(String instrument, String sCameraId, String passagewayCode) {
                // The dialog closes before the input is checked, so an empty number only shows a
                // toast and the user must open the dialog again.
                instrumentDialog.dismiss();
                if (StringUtil.isNullOrEmpty(instrument)) {
                    UIUtils.showToast(InstrumentManagerActivity.this, "请输入执法仪编号");
                } else {
                    // The list is made visible before any reply arrives; it only gains the new
                    // entry when the list is reloaded after a successful add.
                    instrumentLayoutBinding.rel.setVisibility(View.GONE);
                    instrumentLayoutBinding.listinstrument.setVisibility(View.VISIBLE);
                    AddZFYRequest addZFYRequest = new AddZFYRequest();
                    addZFYRequest.setDeviceId(instrument);
                    addZFYRequest.setUserId(userID);
                    addZFYRequest.setDeviceSource(sCameraId);
                    addZFYRequest.setPassagewayCode(passagewayCode);
                    instrumentViewModel.addzfy(addZFYRequest);
                }
            }
        });
        instrumentDialog.setNoOnclickListener("取消", new AddInstrumentfDialog.onDeleteInstrumentOnclickListener() {
            @Override
            public void onNoClick() {
                instrumentDialog.dismiss();
            }
        });
        instrumentDialog.show();

    }

    /**
     * Adds no row by itself; it reloads the whole list with the stored request, so the new entry
     * appears as the server returns it.
     */
    public void addzfysuccess(AddZFYReponse addZFYReponse) {
        instrumentViewModel.getInstrumentList(getZFYlistRequest);
    }

    /**
     * Shows the failure message in a dialog whose two buttons both simply close it.
     */
    public void addzfyFail(String message) {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(message);
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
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

    /**
     * Sends the set-default request for the chosen row. The list is refreshed only after
     * setDefaultzfysuccess sees a success code.
     */
    @Override
    public void setdefaultClick(InstrumentBean instrumentBean) {
        SetDefaultZFYRequest setDefaultZFYRequest = new SetDefaultZFYRequest(instrumentBean.getUserCameraid(), userID);
        instrumentViewModel.setdefaultzfy(setDefaultZFYRequest);
    }

    /**
     * A retCode of 0 counts as success and triggers a full reload. Any other code only shows a
     * failure toast and leaves the list as it is.
     */
    public void setDefaultzfysuccess(SetDefaultZFYReponse setDefaultZFYReponse) {
        if (setDefaultZFYReponse.getRetCode() == 0) {
            UIUtils.showToast(this, "成功设置为默认执法仪");
            // The adapter is notified right after clearing, so it shows no rows until zfylistData
            // refills the same list and notifies it.
            instrumentBeanList.clear();
            adapter.notifyDataSetChanged();
            instrumentViewModel.getInstrumentList(getZFYlistRequest);
        } else {
            UIUtils.showToast(this, "设置默认执法仪失败");

        }
    }
}
