/*
 * A form screen that creates a courier-related matter from three typed fields: courier number,
 * courier company and a reason. It can also attach a collaborating account. onCreate reads the
 * "flag" and "wgshBQUsableJson" intent extras and parses the JSON into a UsableModelBean. It reads
 * uid from shared preferences and wires the buttons. The picker result in onActivityResult fills
 * the assist ids. creatMatterRequest validates the fields, builds a CreateMattersRequest and posts
 * it asynchronously through Retrofit. A non-null response body opens EvidenceParticularsActivity
 * with the new forensicId and closes this screen.
 */
package com.brinenor.aenterprise.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.databinding.ShoppingCreateLayoutBinding;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.request.CreateMattersRequest;
import com.brinenor.aenterprise.ui.response.MattersResponse;
import com.brinenor.aenterprise.ui.services.CreateMatterService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCreateActivity extends BaseActivity{

    /**
     * "0" hides the collaborative row and sends the request without assist ids. "1" requires a
     * collaborator to be chosen. Any other value still sends assist ids but skips that check.
     */
    private String flag;
    /**
     * Supplies the customer model id, model name and FmAppId for the request; if it is null, no
     * request is sent.
     */
    private UsableModelBean usableModelBean;
    private String wgshBQUsableJson;
    /**
     * Parsed with Integer.parseInt, so the stored "uid" preference must be a numeric string.
     */
    private int uid;
    private LoadProgressDialog loadProgressDialog;
    private ShoppingCreateLayoutBinding shoppingCreateLayoutBinding;
    /**
     * Both assist ids stay 0 until the picker returns a result, and they are then sent as-is.
     */
    private int assistUserId;
    private int assistCustomerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shoppingCreateLayoutBinding = DataBindingUtil.setContentView(this,R.layout.shopping_create_layout);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        flag = getIntent().getStringExtra("flag");
        wgshBQUsableJson = getIntent().getStringExtra("wgshBQUsableJson");
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(this, "uid", "").toString());
        usableModelBean = JSON.parseObject(wgshBQUsableJson, UsableModelBean.class);
        // Only the exact string "0" hides the row. A null or other flag leaves it visible.
        if ("0".equals(flag)){
            shoppingCreateLayoutBinding.relCollaborativeForensics.setVisibility(View.GONE);
        }

        shoppingCreateLayoutBinding.relCollaborativeForensics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoppingCreateActivity.this, CommonObtainersListActivity.class);
                // The picker is matched by request code 60001 in onActivityResult below.
                startActivityForResult(intent,60001);
            }
        });

        shoppingCreateLayoutBinding.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCreateActivity.this.creatMatterRequest();
            }
        });
        shoppingCreateLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCreateActivity.this.finish();
            }
        });

    }



    @Override
    protected void init() {


    }

    /**
     * Reads the three fields, validates them and picks the request shape from flag. The server
     * call is enqueued, so the method returns before any response arrives.
     */
    public void creatMatterRequest(){
        String strAddress =shoppingCreateLayoutBinding.edTvperson.getText().toString();
        String CourierCompany =shoppingCreateLayoutBinding.edCourierCompany.getText().toString();
        String CourierNumber =shoppingCreateLayoutBinding.edCourierNumber.getText().toString();

        // The checks run in a fixed order: number, company, then reason. Only the first empty
        // field produces a toast, and the method stops there.
        if (StringUtil.isNullOrEmpty(CourierNumber)) {
            UIUtils.showToast(this,"请输入快递单号");
            return;
        }
        if (StringUtil.isNullOrEmpty(CourierCompany)) {
            UIUtils.showToast(this,"请输入快递公司");
            return;
        }
        if (StringUtil.isNullOrEmpty(strAddress)) {
            UIUtils.showToast(this,"请输入事由");
            return;
        }

        if ("1".equals(flag)){
            // The selected username in this field is the only sign that a collaborator was picked;
            // the ids themselves are not checked.
            if (StringUtil.isNullOrEmpty(shoppingCreateLayoutBinding.edCollaborativeForensics.getText().toString())){
                UIUtils.showToast(this,"请选择协同取证账号");
                return;
            }
        }

        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("业务创建中");
        if (usableModelBean == null) return;
        int customerModelId = usableModelBean.getCustomerModelId();
        String moudleName = usableModelBean.getModelName();
        String mark = usableModelBean.getFmAppId();

        CreateMattersRequest createMattersRequest;

        // The "0" request omits the assist ids. Every other flag uses the longer constructor
        // carrying assistCustomerId and assistUserId.
        if ("0".equals(flag)){
            createMattersRequest = new CreateMattersRequest(strAddress, "", customerModelId,
                    moudleName, "", "", "", mark, uid, null, SeverConfig.SCODE,CourierNumber,CourierCompany,flag);
        }else {
            createMattersRequest = new CreateMattersRequest(strAddress, "", customerModelId,
                    moudleName, "", "", "", mark, uid, null, SeverConfig.SCODE,
                    CourierNumber, CourierCompany,flag,assistCustomerId, assistUserId);
        }

        // On Android, Retrofit delivers these callbacks on the main thread, so the dialog and
        // toasts can be touched directly.
        OkHttpUtils.getJsonInstance().create(CreateMatterService.class).
                createMatter(createMattersRequest).enqueue(new Callback<MattersResponse>() {
            @Override
            public void onResponse(Call<MattersResponse> call, Response<MattersResponse> response) {
                loadProgressDialog.dismiss();
                // Retrofit leaves the body null for non-2xx responses, so those go to the error
                // toast.
                if (response.body() != null){
                    Intent intent = new Intent(ShoppingCreateActivity.this, EvidenceParticularsActivity.class);
                    intent.putExtra("modelName",moudleName);
                    // Ids are passed as strings. For example, customerModelId 12 becomes "12", and
                    // uid is converted the same way.
                    intent.putExtra("customerModelId",customerModelId+"");
                    intent.putExtra("forensicId",response.body().getForensicId()+"");
                    intent.putExtra("no","");
                    intent.putExtra("name","");
                    intent.putExtra("clerkUserName", SeverConfig.REL_NAME);
                    intent.putExtra("address", strAddress);
                    intent.putExtra("uid",uid+"");
                    startActivity(intent);
                    // Finishing means Back from the details screen does not return to this form.
                    finish();
                }else {
                    loadProgressDialog.dismiss();
                    UIUtils.showToast(ShoppingCreateActivity.this,StringUtil.printErrorLog(response));
                }
            }
            @Override
            public void onFailure(Call<MattersResponse> call, Throwable t) {
                // Covers network and conversion errors; the toast shows the throwable's message.
                loadProgressDialog.dismiss();
                UIUtils.showToast(ShoppingCreateActivity.this,t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 60001, so the picker has to call setResult with 60001 for the
        // selection to apply.
        if (requestCode == 60001&&resultCode == 60001){
            // A missing extra falls back to 0, the same as the fields' initial values.
            assistUserId = data.getIntExtra("assistUserId",0);
            assistCustomerId = data.getIntExtra("assistCustomerId",0);
            String username = data.getStringExtra("username");
            shoppingCreateLayoutBinding.edCollaborativeForensics.setText(username);
        }
    }
}
