/*
 * An update prompt dialog. Setters store the message, version texts and button label in fields.
 * onCreate, which runs when the dialog is first shown, finds the views and copies the stored
 * strings into them. Text set after that first show is not applied, except through
 * setInstallApkProgress, which writes to the views directly and so needs onCreate to have run. The
 * yes button and the close image only forward to the listeners they were given; neither one
 * dismisses the dialog itself.
 */
package com.brinenor.aenterprise.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.SelfDialog;

public class UpdateAppDialog extends Dialog {

    private Button yes;
    private String yesStr;
    private ImageView closeupdate;
    private TextView messageTv;
    private String messageStr;
    private TextView versioncodename;    // 版本名称
    private String versioncodenameStr;
    private TextView newversion;    // 版本号
    private String newversionStr;

    private SelfDialog.onNoOnclickListener noOnclickListener;
    /**
     * Only the listener is stored; the close control is an image, so str sets no text.
     */
    public void setNoOnclickListener(String str, SelfDialog.onNoOnclickListener onNoOnclickListener){
        this.noOnclickListener = onNoOnclickListener;
    }
    private SelfDialog.onYesOnclickListener yesOnclickListener;
    /**
     * A null str keeps any label set earlier, or the layout's own label if none was set.
     */
    public void setYesOnclickListener(String str, SelfDialog.onYesOnclickListener onYesOnclickListener){
        if(str != null){
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    private ProgressBar install_progress;

    public UpdateAppDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatedialog_layout);
        // Outside taps do not close the dialog. initView must run before initData and initEvent,
        // because both use the views it finds.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yesOnclickListener != null){
                    yesOnclickListener.onYesClick();
                }
            }
        });
        closeupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noOnclickListener != null){
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    private void initData() {
        if(messageStr != null){
            //如果有值则显示，如果没有则不显示
            messageTv.setText(messageStr);
        }
        if(yesStr != null){
            //如果有值则显示，如果没有则不显示
            yes.setText(yesStr);
        }
        if (newversionStr!=null){
            newversion.setText(newversionStr);
        }
        if (versioncodenameStr!=null){
            versioncodename.setText(versioncodenameStr);
        }
    }

    private void initView() {
        yes = (Button) this.findViewById(R.id.yes);
        closeupdate = (ImageView) findViewById(R.id.closeupdate);
        messageTv = (TextView) this.findViewById(R.id.message);
        versioncodename= (TextView) this.findViewById(R.id.versioncodename);
        newversion=(TextView)this.findViewById(R.id.newversion);
        install_progress= (ProgressBar) findViewById(R.id.install_progress);
        tv_install_progress= (TextView) findViewById(R.id.tv_install_progress);
    }

    private TextView tv_install_progress;
    private boolean isInstallProgress;

    /**
     * p is a percentage shown in both the bar and the text; for example, 40 shows 正在下载: 40%. The
     * yes button is relabelled 取消下载 but keeps its listener, so its presses still reach the same
     * onYesClick as before.
     */
    public void setInstallApkProgress(int p){
        isInstallProgress = true;
        install_progress.setVisibility(View.VISIBLE);
        tv_install_progress.setVisibility(View.VISIBLE);
        install_progress.setProgress(p);
        tv_install_progress.setText("正在下载: " + p + "%");
        yes.setText("取消下载");
    }

    public void setMessage(String str){
        messageStr = str;
        isInstallProgress = false;
    }

    public void setVersioncodename(String versioncodename) {
        this.versioncodenameStr=versioncodename;
    }

    public void setNewversion(String newversionStr) {
        this.newversionStr = newversionStr;
    }

    /**
     * These nested interfaces are separate from SelfDialog's; the listener setters above take
     * SelfDialog's types.
     */
    public interface onNoOnclickListener{
        public void onNoClick();
    }
    public interface onYesOnclickListener{
        public void onYesClick();
    }

}
