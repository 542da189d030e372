/*
 * Builds the "mine" profile page from global values in SeverConfig: user name, company,
 * role-dependent account and personnel entries, and one of two layouts chosen by
 * SeverConfig.AppStyle. The "JHYW" style shows a three-column grid whose item labels are matched
 * back to actions, while other styles use fixed views with their own click handlers. Both routes
 * open the same settings, security, instrument and personnel activities. Both also let the user
 * enter an invite code through a dialog and a Retrofit call that can set the shared
 * SeverConfig.inviteCodeStatus flag, and reach customer service through a CALL_PHONE permission
 * request followed by a confirm dialog. A static reference to the instrument row lets other code
 * show or hide it through setZFYManagerUI.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.MineFragmentBinding;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.forensics.InstrumentManagerActivity;
import com.brinenor.aenterprise.ui.request.InviteSaveRequest;
import com.brinenor.aenterprise.ui.response.InviteSaveResponse;
import com.brinenor.aenterprise.ui.services.InviteSaveServices;
import com.brinenor.aenterprise.ui.testament.YzPayInfoPopupWindow;
import com.brinenor.aenterprise.ui.userinformation.AccountActivity;
import com.brinenor.aenterprise.ui.userinformation.AccoutSaftSaleActivity;
import com.brinenor.aenterprise.ui.userinformation.PersonerManagerActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.AddHisPurposeDialog;
import com.brinenor.aenterprise.view.OfflineDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的fragment
 */
public class MineFragment extends BaseFragment {

    private MineFragmentBinding mineFragmentBinding;
    /**
     * Static so that setZFYManagerUI can reach the instrument row without a fragment instance; it
     * is assigned each time onCreateView runs and stays null until the first view is created.
     */
    private static TextView zfyManager;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code arriving there is ignored.
     */
    private static final int REQUEST_Call_PERMISSION = 4; // 拨打电话权限请求码
    private YzPayInfoPopupWindow leftTopWindow;
    private MineAdapter mineAdapter;

    /**
     * Base labels for the JHYW grid; the same strings are compared in the item click handler, so
     * changing a label here without changing that handler leaves the item with no action.
     */
    String[] listName = {"客服中心", "系统设置", "账户安全", "执法仪设置","邀请码"};


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mineFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.mine_fragment, container, false);
        leftTopWindow = new YzPayInfoPopupWindow(getActivity());
        // The label reflects the global flag at view creation time; after a successful save only
        // saveInviteCode rewrites this label, since saveInviteCodeJhyw changes the flag alone.
        if (SeverConfig.inviteCodeStatus) {
            mineFragmentBinding.tvInviteCode.setText("邀请码   (已录入)");
        } else {
            mineFragmentBinding.tvInviteCode.setText("邀请码   (未录入)");
        }

        zfyManager = mineFragmentBinding.relinstrument;
        mineFragmentBinding.userName.setText(SeverConfig.REL_NAME);
        mineFragmentBinding.userCompany.setText(SeverConfig.COMPANY_NAME);
        // Account and personnel entries are shown only to managers; the YFIP branch further down
        // hides both again regardless of this result.
        if (SeverConfig.isManager) {
            mineFragmentBinding.personerManager.setVisibility(View.VISIBLE);
            mineFragmentBinding.tvaccount.setVisibility(View.VISIBLE);
        } else {
            mineFragmentBinding.tvaccount.setVisibility(View.GONE);
            mineFragmentBinding.personerManager.setVisibility(View.GONE);
        }
        // Exactly one of linJhyw and linNomal ends up visible, so views of the hidden layout keep
        // their listeners but cannot be tapped.
        if ("JHYW".equals(SeverConfig.AppStyle)) {
            mineFragmentBinding.linNomal.setVisibility(View.GONE);
            mineFragmentBinding.linJhyw.setVisibility(View.VISIBLE);
            mineAdapter = new MineAdapter(getActivity());
            mineFragmentBinding.setListJhyw.addItemDecoration(new RecyclerMinItemSpace(this.getActivity(), 1, R.color.gray_Line));
            mineFragmentBinding.setListJhyw.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));
            List<String> list = new ArrayList<>();
            // Inserts the personnel entry just before index 3 for managers. A manager gets six
            // items (service, settings, security, personnel, instrument, invite), which fill two
            // rows of the three-column grid; a non-manager gets the five base labels, leaving one
            // cell of the second row empty.
            for (int i = 0; i < listName.length; i++) {
                if (i == 3) {
                    if (SeverConfig.isManager) {
                        list.add("人员管理");
                        mineFragmentBinding.tvaccountJhyw.setVisibility(View.VISIBLE);
                    } else {
                        mineFragmentBinding.tvaccountJhyw.setVisibility(View.GONE);
                    }
                }
                list.add(listName[i]);
            }
            // replaceData copies the built list into the adapter before it is attached, so the
            // grid shows the role-specific items on first layout.
            mineAdapter.replaceData(list);
            mineFragmentBinding.setListJhyw.setAdapter(mineAdapter);
            mineAdapter.notifyDataSetChanged();

            // Same routing as the tvaccount listener below: isNewPay picks RechargeActivity,
            // otherwise AccountActivity.
            mineFragmentBinding.tvaccountJhyw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    if (SeverConfig.isNewPay) {
                        intent = new Intent(getActivity(), RechargeActivity.class);
                    } else {
                        intent = new Intent(getActivity(), AccountActivity.class);
                    }
                    startActivity(intent);
                }
            });

            mineFragmentBinding.userNameJhyw.setText(SeverConfig.USERNAME);
            mineFragmentBinding.userCompanyJhyw.setText(SeverConfig.COMPANY_NAME);
            mineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The action is chosen by the label text rather than by position, because the
                    // manager-only entry shifts every later position by one.
                    String str = (String) adapter.getItem(position);
                    if ("客服中心".equals(str)) {
                        // Starts the permission check; the call dialog appears either at once or
                        // after the system grant result comes back.
                        getCallPermissions();
                    } else if ("系统设置".equals(str)) {
                        startActivity(new Intent(getActivity(), SettingActivity.class));
                    } else if ("账户安全".equals(str)) {
                        startActivity(new Intent(getActivity(), AccoutSaftSaleActivity.class));
                    } else if ("人员管理".equals(str)) {
                        startActivity(new Intent(getActivity(), PersonerManagerActivity.class));
                    } else if ("执法仪设置".equals(str)) {
                        startActivity(new Intent(getActivity(), InstrumentManagerActivity.class));
                    } else if ("邀请码".equals(str)) {
                        // Uses setCode, whose save path updates only the global flag and not the
                        // tvInviteCode label.
                        setCode();
                    }
                }
            });

            Glide.with(getActivity())
                    .load(R.mipmap.default_company_jhyw)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mineFragmentBinding.headPicJhyw);
        } else {
            mineFragmentBinding.linNomal.setVisibility(View.VISIBLE);
            mineFragmentBinding.linJhyw.setVisibility(View.GONE);
            // The YFIP style uses the normal layout but removes the account and personnel entries
            // even for managers, overriding the visibility set above.
            if ("YFIP".equals(SeverConfig.AppStyle)) {
                mineFragmentBinding.tvaccount.setVisibility(View.GONE);
                mineFragmentBinding.personerManager.setVisibility(View.GONE);
            }
        }

        mineFragmentBinding.relsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });

        mineFragmentBinding.relinstrument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InstrumentManagerActivity.class));
            }
        });
        mineFragmentBinding.fraKfTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallPermissions();
            }
        });
        mineFragmentBinding.tvInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once a code is recorded the label is inert, so the dialog can never submit a
                // second code in this state.
                if (SeverConfig.inviteCodeStatus) {
                    return;
                }
                final AddHisPurposeDialog dialog = new AddHisPurposeDialog(getActivity());
                dialog.sethineText("请填写邀请码");
                dialog.setYesOnclickListener(new AddHisPurposeDialog.onaddHisPurposelickListener() {
                    @Override
                    public void onYesClick(String hisPurpose) {
                        // The dialog is dismissed before validation, so an empty entry closes it
                        // and only shows a toast; the user must tap again to retry.
                        dialog.dismiss();
                        if (StringUtil.isNullOrEmpty(hisPurpose)) {
                            UIUtils.showToast(getActivity(), "请填写邀请码");
                        } else {
                            saveInviteCode(hisPurpose);
                        }
                    }
                });
                dialog.setCancleOnclickListener(new AddHisPurposeDialog.onCanclelickListener() {
                    @Override
                    public void onCancleClick() {

                    }
                });
                dialog.show();
            }
        });
        mineFragmentBinding.safeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AccoutSaftSaleActivity.class));
            }
        });

        mineFragmentBinding.tvaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (SeverConfig.isNewPay) {
                    intent = new Intent(getActivity(), RechargeActivity.class);
                } else {
                    intent = new Intent(getActivity(), AccountActivity.class);
                }
                startActivity(intent);
            }
        });

        mineFragmentBinding.addLender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mineFragmentBinding.personerManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersonerManagerActivity.class));
            }
        });

        // Loads the bundled default avatar into the normal layout's head image; Glide's ALL
        // strategy caches both the original and the transformed result on disk.
        Glide.with(getActivity())
                .load(R.mipmap.default_user)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mineFragmentBinding.headPic);
        return mineFragmentBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Submits the code for the stored user and, on a positive server answer, sets the global flag
     * and rewrites the label so further taps are blocked.
     */
    private void saveInviteCode(String inviteCode) {
        // The uid comes from shared preferences as a string; when the key is absent the default
        // "0" is used, so the request is sent with uid 0.
        int uid = Integer.parseInt(SharedPreferencesUtils.getParam(getActivity(), "uid", "0").toString());
        InviteSaveRequest inviteSaveRequest = new InviteSaveRequest(inviteCode, uid);
        InviteSaveServices inviteSaveServices = OkHttpUtils.getJsonInstance().create(InviteSaveServices.class);
        Call<InviteSaveResponse> call = inviteSaveServices.getinviteSave(inviteSaveRequest);
        // enqueue runs the request off the main thread and Retrofit delivers onResponse and
        // onFailure on the Android main thread, which is why the label can be set directly here.
        call.enqueue(new Callback<InviteSaveResponse>() {
            @Override
            public void onResponse(Call<InviteSaveResponse> call, Response<InviteSaveResponse> response) {
                // Retrofit leaves body() null for non-2xx responses, so those end up here with a
                // message built by StringUtil.printErrorLog.
                if (response.body() == null) {
                    UIUtils.showToast(getActivity(), StringUtil.printErrorLog(response));
                } else if (response.body().isInviteCodeStatus()) {
                    SeverConfig.inviteCodeStatus = true;
                    mineFragmentBinding.tvInviteCode.setText("邀请码   (已录入)");
                    UIUtils.showToast(getActivity(), "邀请码填写完成");
                } else {
                    UIUtils.showToast(getActivity(), "邀请码不正确");
                }
            }

            @Override
            public void onFailure(Call<InviteSaveResponse> call, Throwable throwable) {
                // onFailure covers transport errors such as no network or a body that cannot be
                // converted.
                UIUtils.showErrorToast(getActivity(), throwable);
            }
        });
    }

    /**
     * 设置邀请码
     */
    private void setCode() {
        // Same guard as the tvInviteCode listener: nothing opens once the global flag is set,
        // whichever screen set it.
        if (SeverConfig.inviteCodeStatus) {
            return;
        }
        final AddHisPurposeDialog dialog = new AddHisPurposeDialog(getActivity());
        dialog.sethineText("请填写邀请码");
        dialog.setYesOnclickListener(new AddHisPurposeDialog.onaddHisPurposelickListener() {
            @Override
            public void onYesClick(String hisPurpose) {
                dialog.dismiss();
                if (StringUtil.isNullOrEmpty(hisPurpose)) {
                    UIUtils.showToast(getActivity(), "请填写邀请码");
                } else {
                    saveInviteCodeJhyw(hisPurpose);
                }
            }
        });
        dialog.setCancleOnclickListener(new AddHisPurposeDialog.onCanclelickListener() {
            @Override
            public void onCancleClick() {

            }
        });
        dialog.show();
    }

    /**
     * Same request and handling as saveInviteCode, except that on success it only sets the global
     * flag and does not touch the tvInviteCode label, which belongs to the hidden normal layout.
     */
    private void saveInviteCodeJhyw(String inviteCode) {
        int uid = Integer.parseInt(SharedPreferencesUtils.getParam(getActivity(), "uid", "0").toString());
        InviteSaveRequest inviteSaveRequest = new InviteSaveRequest(inviteCode, uid);
        InviteSaveServices inviteSaveServices = OkHttpUtils.getJsonInstance().create(InviteSaveServices.class);
        Call<InviteSaveResponse> call = inviteSaveServices.getinviteSave(inviteSaveRequest);
        call.enqueue(new Callback<InviteSaveResponse>() {
            @Override
            public void onResponse(Call<InviteSaveResponse> call, Response<InviteSaveResponse> response) {
                if (response.body() == null) {
                    UIUtils.showToast(getActivity(), StringUtil.printErrorLog(response));
                } else if (response.body().isInviteCodeStatus()) {
                    SeverConfig.inviteCodeStatus = true;
                    UIUtils.showToast(getActivity(), "邀请码填写完成");
                } else {
                    UIUtils.showToast(getActivity(), "邀请码不正确");
                }
            }

            @Override
            public void onFailure(Call<InviteSaveResponse> call, Throwable throwable) {
                UIUtils.showErrorToast(getActivity(), throwable);
            }
        });
    }

    /**
     * Shows the service number and address in a confirm dialog and places a direct call on
     * confirm; it is reached only from getCallPermissions or a granted permission result.
     */
    private void call() {
        final OfflineDialog offlineDialog = new OfflineDialog(getContext());
        // R.string.offline is a format string whose placeholders receive the notary phone and
        // address in that order.
        offlineDialog.setMessage(String.format(getString(R.string.offline), SeverConfig.notary_phone, SeverConfig.NOTARY_ADDR));
        offlineDialog.setYesOnclickListener("呼叫", new OfflineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                offlineDialog.dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SeverConfig.notary_phone));
                    // ACTION_CALL needs CALL_PHONE at the moment the activity starts; if the grant
                    // was revoked since the dialog opened, the method returns without calling and
                    // without any message.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        offlineDialog.setNoOnclickListener("取消", new OfflineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                offlineDialog.dismiss();
            }
        });
        offlineDialog.show();
        // Applied after show, so tapping outside the dialog dismisses it without choosing either
        // button.
        offlineDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * With the permission already held the dialog opens at once; otherwise the system prompt
     * appears and the outcome arrives in onRequestPermissionsResult with code 4.
     */
    private void getCallPermissions() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions is used rather than ActivityCompat, so the
            // result is delivered to this fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_Call_PERMISSION);
        } else {
            call();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_Call_PERMISSION) {
            // grantResults is empty when the request is interrupted, so the length check treats
            // that case as a denial and shows the settings prompt.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                showMissingPermissionDialog();
            }
        }
    }

    // 显示缺失拨打电话权限提示
    private void showMissingPermissionDialog() {
        final SelfDialog selfDialog = new SelfDialog(getActivity());
        selfDialog.setTitle("提示");
        selfDialog.setMessage("当前应用缺少必要权限。\\n\\n请点击\\\"设置\\\"-\\\"权限\\\"-打开所需权限。");
        selfDialog.setYesOnclickListener("设置", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                startAppSettings();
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

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells the settings screen which app's detail page to open; the package
        // name comes from SystemTools.
        intent.setData(Uri.parse("package:" + SystemTools.getPackageName()));
        startActivity(intent);
    }

    /**
     * Can be called before any view exists; the null check then makes it a no-op. After
     * onCreateView it acts on the row from the most recently created view, and a later
     * onCreateView starts again from that layout's own visibility.
     */
    public static void setZFYManagerUI(boolean isShow){
        if (zfyManager != null){
            if (isShow){
                zfyManager.setVisibility(View.VISIBLE);
            }else {
                zfyManager.setVisibility(View.GONE);
            }
        }

    }
}
