/*
 * Shows a payment QR code loaded from the qrPath extra with a deadline one hour after opening, and
 * lets the user query the order or save the image. Screen brightness is forced to full while the
 * screen is open and handed back to the system in onDestroy. The query button calls rechargeQuery,
 * whose response feeds showDialogMsg; confirming with status "2" notifies the listener stored
 * statically by setrefreshListener, so that listener has to be set before then. Saving names the
 * file in the click handler and then copies the downloaded image in download on background
 * threads.
 */
package com.brinenor.aenterprise.ui.testament;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.listener.OnPaysuccessListener;
import com.brinenor.aenterprise.ui.request.RechargeQueryRequest;
import com.brinenor.aenterprise.ui.response.RechargeQueryResponse;
import com.brinenor.aenterprise.ui.services.RechargeQueryService;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.SelfDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二维码扫码支付页面
 */
public class QrCodePayActivity extends Activity {

    private int uid;
    private ImageView image_qr_code_pay;
    private TextView tv_asof_date;
    private ImageView back;
    private Button btn_qr_code_pay_query;
    private String qrPath;
    private File destFile;
    private TextView tv_save_qrcode;
    private String fileName = "";
    private String rechargeOrderNo;
    private LoadProgressDialog loadProgressDialog;
    /**
     * Static, so a caller can register it before starting this activity, and it outlives any
     * single instance.
     */
    private static OnPaysuccessListener onPaysuccessListener;

    /**
     * 支付成功回调监听
     *
     * @param paysuccessListener
     */
    public static void setrefreshListener(OnPaysuccessListener paysuccessListener) {
        // Replaces any listener registered earlier.
        onPaysuccessListener = paysuccessListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1f is the maximum window brightness; onDestroy passes -1 to drop the override.
        setWindowBrightness(1f);
        setContentView(R.layout.qr_code_pay_layout);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        image_qr_code_pay = (ImageView) findViewById(R.id.image_qr_code_pay);
        back = (ImageView) findViewById(R.id.back);
        tv_asof_date = (TextView) findViewById(R.id.tv_asof_date);
        btn_qr_code_pay_query = (Button) findViewById(R.id.btn_qr_code_pay_query);
        tv_save_qrcode = (TextView) findViewById(R.id.tv_save_qrcode);

        //获取当前时间
        Long curDate = System.currentTimeMillis();
        // Adds 3,600,000 ms; e.g. opened at 14:05:30 the text shows 15:05:30 in the yyyy-MM-dd
        // HH:mm:ss format. The deadline is computed locally and is not read from the order.
        Long expiredtime = curDate + 60 * 60 * 1000L;// 1小时后时间
        Date date = new Date(expiredtime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(date);
        System.out.println(dateString);//当前时间1小时后
        String str = "请在" + dateString + "前完成支付。";
        tv_asof_date.setText(str);
        // uid falls back to 0; qrPath and rechargeOrderNo come from the extras bundle and are used
        // by the load, save and query steps.
        uid = getIntent().getIntExtra("uid", 0);
        qrPath = getIntent().getExtras().getString("qrPath");
        rechargeOrderNo = getIntent().getExtras().getString("rechargeOrderNo");
        // The placeholder image is shown until the QR image has loaded.
        Glide.with(this).load(qrPath).placeholder(R.mipmap.qr_code_no).into(image_qr_code_pay);

        btn_qr_code_pay_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechargeQuery();
            }
        });
        tv_save_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A millisecond timestamp gives each save click a new file name, which download
                // reads when it copies.
                fileName = System.currentTimeMillis() + ".jpg";
                download(qrPath);
                // download runs asynchronously, so this toast appears as soon as the download
                // starts, before the copy has been written.
                UIUtils.showToast(QrCodePayActivity.this, "文件已下载至：" + "/storage/emulated/0/realestate/" + fileName);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A negative value means no override, so the user's own brightness applies again.
        setWindowBrightness(-1);
    }

    //设置屏幕亮度
    private void setWindowBrightness(float value) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = value;
        window.setAttributes(lp);
    }

    /**
     * 查询充值订单状态
     */
    private void rechargeQuery() {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("订单查询中");
        // The request carries the uid and order number taken from the intent.
        RechargeQueryRequest rechargeQueryRequest = new RechargeQueryRequest(uid, rechargeOrderNo);
        RechargeQueryService rechargeQueryService = OkHttpUtils.getJsonInstance().create(RechargeQueryService.class);
        Call<RechargeQueryResponse> rechargeQueryResponseCall = rechargeQueryService.rechargeQuery(rechargeQueryRequest);
        rechargeQueryResponseCall.enqueue(new Callback<RechargeQueryResponse>() {
            @Override
            public void onResponse(Call<RechargeQueryResponse> call, Response<RechargeQueryResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body() == null) {
                    UIUtils.showToast(QrCodePayActivity.this, StringUtil.printErrorLog(response));
                } else {
                    // retCode 0 means the query succeeded and its data holds the order status; any
                    // other code shows the server's retMsg.
                    if (response.body().getRetCode() == 0) {
                        String status = response.body().getData().getStatus();//充值订单状态
                        String statusDesc = response.body().getData().getStatusDesc();
                        showDialogMsg(status, statusDesc);

                    } else {
                        UIUtils.showToast(QrCodePayActivity.this, response.body().getRetMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeQueryResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(QrCodePayActivity.this, t);
            }
        });
    }

    private void showDialogMsg(String status, String statusDesc) {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        // The message is the server's status description followed by a question asking whether to
        // leave.
        selfDialog.setMessage(statusDesc + "是否离开？");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                // Only status "2" triggers the payment-success listener, but every Yes closes the
                // screen whatever the status.
                if ("2".equals(status)) {
                    onPaysuccessListener.paysuccess();
                }
                finish();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // No only closes the dialog and keeps the screen open.
                selfDialog.dismiss();

            }
        });
        selfDialog.show();
    }


    /**
     * Glide's get() blocks until the image is fetched, so the fetch runs on the io scheduler and
     * the copy runs on a new thread.
     */
    private void download(String path) {
        //1.Observable：被观察者
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // downloadOnly at SIZE_ORIGINAL yields a local File holding the full-size image,
                // which is emitted once before completing.
                emitter.onNext(Glide.with(QrCodePayActivity.this)
                        .load(path)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())//下载所在线程
                .observeOn(Schedulers.newThread())//处理收到的消息的线程
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(final File downloadedFile) {
                        try {
                            // The destination folder is realestate under FILE_ABSOULT_path and is
                            // created if it does not exist.
                            String realestatepath = SeverConfig.FILE_ABSOULT_path + "/realestate";
                            File file1 = new File(realestatepath);
                            if (!file1.exists()) {
                                file1.mkdirs();
                            }
                            // Uses the fileName value set by the most recent click at the time
                            // this copy runs.
                            destFile = new File(file1, fileName);
                            FileUtil.copy(downloadedFile, destFile);
                            //通知媒体库扫描文件
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(destFile.getPath()));
                            scannerIntent.setData(uri);
                            sendBroadcast(scannerIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Download errors are only printed, and nothing is copied.
                        throwable.printStackTrace();
                    }
                });

    }


}
