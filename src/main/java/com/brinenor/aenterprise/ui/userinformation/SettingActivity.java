/*
 * Builds the settings page in onCreate, where each row is shown, hidden or wired according to
 * app-wide flags in SeverConfig and BaseApplication. Choices are saved in two places:
 * SharedPreferences for simple flags and the xUtils database for per-uid rows. Two static
 * listeners pass those choices to other screens. Both logout paths end in toLogin, which this
 * screen and LogoutAllActivity call to end the session.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.CompanyScope;
import com.brinenor.aenterprise.bean.ProductDB;
import com.brinenor.aenterprise.bean.UserInfoDB;
import com.brinenor.aenterprise.databinding.ActivitySettingLayoutBinding;
import com.brinenor.aenterprise.listener.CallProductLinterer;
import com.brinenor.aenterprise.listener.OnSelectListener;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.regist.RegisterStatementActivity;
import com.brinenor.aenterprise.ui.response.NtpTimeResponse;
import com.brinenor.aenterprise.ui.services.LogoutService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.view.SelfDialog;

import org.xutils.ex.DbException;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置：业务分类、产品化开关、存储设置、清除缓存、应用取证录音开关、版本、隐私政策、权限管理、退出与注销。
 */
public class SettingActivity extends BaseActivity {
    /**
     * Static, so the listener outlives any one settings screen; it is set from elsewhere and may
     * still be null, which every use checks.
     */
    private static CallProductLinterer productLinterer;
    private static OnSelectListener selectListener;
    private ActivitySettingLayoutBinding binding;
    /**
     * Stored uid string, empty when none is saved; it is the uid written into UserInfoDB and
     * ProductDB rows and used in the ProductDB query.
     */
    private String uid;

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public static void setProductListener(CallProductLinterer listener) {
        productLinterer = listener;
    }

    /**
     * Same rule as the product listener: the last one set wins, and null silences scope changes.
     */
    public static void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_layout);
        uid = SharedPreferencesUtils.getParam(this, "uid", "").toString();
        binding.imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initScope();
        initProduct();
        // The evidence settings row exists only when SeverConfig.isNewPay is set.
        binding.tvEvidence.setVisibility(SeverConfig.isNewPay ? View.VISIBLE : View.GONE);
        binding.tvEvidence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, EvidenceSetActivity.class));
            }
        });
        showCacheSize();
        binding.clearCacheLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both caches are emptied and then measured again, so the label shows whatever
                // could not be deleted.
                deleteDir(getCacheDir());
                deleteDir(getExternalCacheDir());
                showCacheSize();
            }
        });
        //应用取证是否录制声音，MediaProjectionService 读取
        binding.switchBtnAudio.setChecked("1".equals(SharedPreferencesUtils.getParam(this, "yyqzAudio", "1")));
        // Attached after the initial setChecked, so restoring the state never writes it back.
        // Toggles store "1" or "0", and a missing value reads as "1", which means on.
        binding.switchBtnAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtils.setParam(SettingActivity.this, "yyqzAudio", isChecked ? "1" : "0");
            }
        });
        // The upload-delete row is always hidden on this screen.
        binding.relUploaddel.setVisibility(View.GONE);
        binding.versionNumber.setText("V" + SystemTools.getAppVersionName(this));
        binding.relConceal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, RegisterStatementActivity.class));
            }
        });
        binding.tvSysManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, SysManagerActivity.class));
            }
        });
        binding.tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
        binding.tvLogoutall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, LogoutAllActivity.class));
            }
        });
    }

    /**
     * 业务分类：公司有多个分类时可切换，记录到 UserInfoDB 与 SP scode，并通知首页。
     */
    private void initScope() {
        final List<CompanyScope> scopes = BaseApplication.companyScopes;
        // With no list or a single category there is nothing to switch to, so the row is hidden.
        if (scopes == null || scopes.size() <= 1) {
            binding.rlScode.setVisibility(View.GONE);
            return;
        }
        // The label starts from the scode saved in SharedPreferences and is empty when none was
        // stored.
        binding.tvScopeName.setText(SharedPreferencesUtils.getParam(this, "scode", "").toString());
        binding.rlScode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes are read when the row is tapped, so the dialog reflects the list at that
                // moment; the dialog's which argument indexes this array.
                final String[] codes = new String[scopes.size()];
                for (int i = 0; i < scopes.size(); i++) {
                    codes[i] = scopes.get(i).getScode();
                }
                new AlertDialog.Builder(SettingActivity.this)
                        .setTitle("业务分类")
                        .setItems(codes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectScope(codes[which]);
                            }
                        }).show();
            }
        });
    }

    private void selectScope(String scode) {
        try {
            UserInfoDB infoDB = new UserInfoDB();
            infoDB.setUid(uid);
            infoDB.setScode(scode);
            // A database failure is only logged; the SharedPreferences value, the label and the
            // listener still update below.
            BaseApplication.dbManager.saveOrUpdate(infoDB);
        } catch (DbException e) {
            e.printStackTrace();
        }
        SharedPreferencesUtils.setParam(this, "scode", scode);
        binding.tvScopeName.setText(scode);
        // Notified last, so the listener runs after the new scode is already saved and displayed.
        if (selectListener != null) {
            selectListener.OnSelectClick(scode);
        }
    }

    /**
     * 产品化开关（HZFY），存入 ProductDB 并通知首页。
     */
    private void initProduct() {
        // The row is shown when notary_code is "HZFYGZ" or AppStyle is "HZFY", and hidden only
        // when both differ.
        if (!"HZFYGZ".equals(SeverConfig.notary_code) && !"HZFY".equals(SeverConfig.AppStyle)) {
            binding.relProduct.setVisibility(View.GONE);
            return;
        }
        binding.relProduct.setVisibility(View.VISIBLE);
        try {
            ProductDB productDB = BaseApplication.dbManager.selector(ProductDB.class).where("uid", "=", uid).findFirst();
            // Checked when a row exists for this uid and its flag is anything but "0", null
            // included; no row means off.
            binding.switchProductFy.setChecked(productDB != null && !"0".equals(productDB.getProductFlag()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Attached after the initial setChecked, so loading the stored state neither saves it
        // again nor fires the listener.
        binding.switchProductFy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // A fresh ProductDB with this uid and flag "1" or "0" is saved; a failed save
                    // is logged and the listener is still told.
                    ProductDB productDB = new ProductDB();
                    productDB.setUid(uid);
                    productDB.setProductFlag(isChecked ? "1" : "0");
                    BaseApplication.dbManager.saveOrUpdate(productDB);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (productLinterer != null) {
                    productLinterer.onProductLinterer(isChecked);
                }
            }
        });
    }

    private void showCacheSize() {
        // Sums the internal and external caches before formatting; for example 3000 bytes plus a
        // missing external directory (counted as 0) formats 3000 bytes.
        binding.cache.setText(Formatter.formatFileSize(this, dirSize(getCacheDir()) + dirSize(getExternalCacheDir())));
    }

    /**
     * Recursive size: null or a missing path counts 0, a file counts its length, and a directory
     * counts the sum of its entries. A directory that cannot be listed adds 0.
     */
    private long dirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += dirSize(file);
            }
        }
        return size;
    }

    /**
     * Empties dir but keeps dir itself. Subdirectories are emptied first because File.delete
     * removes a directory only when it is empty, and the delete results are ignored.
     */
    private void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                }
                file.delete();
            }
        }
    }

    private void showLogoutDialog() {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("确定退出登录？");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                // The server reply is not checked: both response and failure go to toLogin, so
                // logout always completes locally, even offline.
                OkHttpUtils.getJsonInstance().create(LogoutService.class).getlogout().enqueue(new Callback<NtpTimeResponse>() {
                    @Override
                    public void onResponse(Call<NtpTimeResponse> call, Response<NtpTimeResponse> response) {
                        toLogin(SettingActivity.this);
                    }

                    @Override
                    public void onFailure(Call<NtpTimeResponse> call, Throwable t) {
                        toLogin(SettingActivity.this);
                    }
                });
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
     * 结束会话并回到登录页（清空任务栈）。
     */
    static void toLogin(android.app.Activity activity) {
        // The session token is cleared and active_logout set before the login screen starts.
        BaseApplication.authToken = null;
        BaseApplication.active_logout = true;
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK works only together with NEW_TASK. Combined, they drop every activity in the
        // task, so the back button cannot return into the app, and the caller is finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void init() {
    }
}
