/*
 * Lists the related-person tables for one forensic record and lets the user add or edit
 * participants in them, or view a table's images. The list is fetched from the server with uid and
 * forensicId, which init reads from the launching intent along with viewIsClick. All three values
 * are forwarded to AddParticipantActivity under request code 10012. When that screen returns
 * result 10012, the list is cleared and fetched again. The download action fetches image paths for
 * a table and opens CheckPatricipantActivity with them. relatePersonList is one shared instance
 * that both the adapter and the network callbacks read and change.
 */
package com.brinenor.aenterprise.ui.testament;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.SelectParticipantAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.databinding.SelectParticipantLayoutBinding;
import com.brinenor.aenterprise.ui.response.DownloadFamilyTableResponse;
import com.brinenor.aenterprise.ui.response.GetlistRelatePerson;
import com.brinenor.aenterprise.ui.response.Persons;
import com.brinenor.aenterprise.ui.services.DownloadFamilyTableService;
import com.brinenor.aenterprise.ui.services.GetlistRelatePersonListServices;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 补充参与人
 */

public class SelectParticipantActivity extends BaseActivity implements
        View.OnClickListener, SelectParticipantAdapter.OnClickItem, SelectParticipantAdapter.OnEditParticipantItem {
    private SelectParticipantLayoutBinding selectParticipantLayoutBinding;
    /**
     * The adapter is built over this exact list instance, and callbacks only add to it or clear it
     * in place. Assigning a new list after onCreate would leave the adapter showing the old one.
     */
    private List<GetlistRelatePerson> relatePersonList;
    private long forensicId;
    private long uid;
    /**
     * Taken from the intent; it controls whether the adapter shows the add-participant entry, and
     * it is forwarded to AddParticipantActivity.
     */
    private boolean viewIsClick;
    private SelectParticipantAdapter selectParticipantAdapter;
    private LoadProgressDialog loadProgressDialog;
    private String addType = "";
    /**
     * Result code 10014 reported to the caller whenever this screen is left, by the back arrow or
     * the back key.
     */
    private int SELECT_PARTICIPANT=10014;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectParticipantLayoutBinding = DataBindingUtil.setContentView(this, R.layout.select_participant_layout);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);

        selectParticipantLayoutBinding.back.setOnClickListener(this);

        // The adapter is given the list before it has any rows; getPersonList fills it later and
        // then notifies the adapter.
        selectParticipantAdapter = new SelectParticipantAdapter(relatePersonList, this);
        selectParticipantAdapter.setAddParticipantIsShow(viewIsClick);
        selectParticipantAdapter.setOnEditParticipantItem(this);
        selectParticipantLayoutBinding.recyleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        selectParticipantLayoutBinding.recyleview.setAdapter(selectParticipantAdapter);
        selectParticipantAdapter.notifyDataSetChanged();
        // Item taps arrive in onClickItem, and edit taps arrive in onClickBuyer through the
        // listener set just above.
        selectParticipantAdapter.setClickItem(this);
        //获取列表
        getPersonList();
    }

    /**
     * Asynchronous fetch keyed by uid and forensicId. It appends the response to relatePersonList
     * instead of replacing it, so any caller that wants a fresh list must clear it first, as
     * onActivityResult does.
     */
    public void getPersonList() {
        OkHttpUtils.getJsonInstance().create(GetlistRelatePersonListServices.class).getlistRelate(uid, forensicId)
                .enqueue(new Callback<ArrayList<GetlistRelatePerson>>() {
                    @Override
                    public void onResponse(Call<ArrayList<GetlistRelatePerson>> call, Response<ArrayList<GetlistRelatePerson>> response) {
                        // Retrofit gives a null body for non-success responses. In that case the
                        // error text from StringUtil.printErrorLog is shown and the list is left
                        // unchanged.
                        if (response.body() == null) {
                            UIUtils.showToast(SelectParticipantActivity.this, StringUtil.printErrorLog(response));
                        } else {
                            relatePersonList.addAll(response.body());
                            selectParticipantAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<GetlistRelatePerson>> call, Throwable t) {
                        // Transport or conversion failure; only a toast is shown, and the list
                        // keeps whatever it already held.
                        UIUtils.showErrorToast(SelectParticipantActivity.this, t);

                    }
                });
    }


    @Override
    protected void init() {
        relatePersonList = new ArrayList<>();
        // Both ids are read as int extras and widened into the long fields, so a missing extra
        // yields 0 and is sent to the server as 0.
        forensicId =getIntent().getIntExtra("forensicId",0);
        uid = getIntent().getIntExtra("uid",0);
        viewIsClick = getIntent().getBooleanExtra("viewIsClick",false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // Returns the fixed code 10014 with no data Intent.
            setResult(SELECT_PARTICIPANT);
            finish();
        }
    }

    @Override
    public void onClickItem(GetlistRelatePerson getlistRelatePerson, String s) {
        if ("add".equals(s)) {
            Intent intent = new Intent(SelectParticipantActivity.this, AddParticipantActivity.class);
            intent.putExtra("forensicId", forensicId);
            intent.putExtra("uid", uid);
            intent.putExtra("operationType", "add");//新增类型
            intent.putExtra("viewIsClick", viewIsClick);//判断是补充进来还是新增
            intent.putExtra("tableId", getlistRelatePerson.getTableId());
            // Request code 10012 is the one onActivityResult checks before it reloads the list.
            startActivityForResult(intent, 10012);
        } else if ("download".equals(s)) {
            // The dialog is shown here and dismissed in both callbacks of getDownloadTablePath, so
            // every outcome closes it.
            loadProgressDialog.show();
            loadProgressDialog.setTvmsg("正在下载");
            //调下载家庭成员名单接口
            getDownloadTablePath(getlistRelatePerson.getTableId());

        }

    }

    private void getDownloadTablePath(int tableid) {
        // Requests the table's image paths using uid, the table id and forensicId. The response
        // opens a viewer screen rather than changing this list.
        OkHttpUtils.getJsonInstance().create(DownloadFamilyTableService.class).downloadFamilyTable(uid, tableid, forensicId)
                .enqueue(new Callback<DownloadFamilyTableResponse>() {
                    @Override
                    public void onResponse(Call<DownloadFamilyTableResponse> call, Response<DownloadFamilyTableResponse> response) {
                        loadProgressDialog.dismiss();
                        if (response.body() == null) {
                            UIUtils.showToast(SelectParticipantActivity.this, StringUtil.printErrorLog(response));
                        } else {
                            // The paths are copied into an ArrayList because
                            // putStringArrayListExtra accepts only that type.
                            ArrayList<String> strings = new ArrayList<>();
                            strings.addAll(response.body().getImgPath());
                            Intent intent = new Intent(SelectParticipantActivity.this, CheckPatricipantActivity.class);
                            intent.putStringArrayListExtra("strings", strings);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Call<DownloadFamilyTableResponse> call, Throwable t) {
                        loadProgressDialog.dismiss();
                        UIUtils.showErrorToast(SelectParticipantActivity.this, t);

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10012. The list is cleared first because getPersonList appends;
        // without the clear, every row would appear twice after an add or edit.
        if (requestCode == 10012 && resultCode == 10012) {
            relatePersonList.clear();
            getPersonList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the screen with the same code 10014 as the back arrow, so the caller
        // sees one result whichever way the user leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(SELECT_PARTICIPANT);
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickBuyer(GetlistRelatePerson getlistRelatePerson, Persons persons, int position) {
        Intent intent = new Intent(SelectParticipantActivity.this, AddParticipantActivity.class);
        intent.putExtra("forensicId", forensicId);
        intent.putExtra("uid", uid);
        intent.putExtra("operationType", "edit");//类型
        intent.putExtra("personID", persons.getId());//编辑的人id
        intent.putExtra("viewIsClick", viewIsClick);//判断是补充进来还是新编辑
        intent.putExtra("tableId", getlistRelatePerson.getTableId());
        startActivityForResult(intent, 10012);
    }
}
