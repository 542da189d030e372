/*
 * A started service that shows a floating icon through FloatingViewManager while a forensic
 * session runs in the background, holding that session's parameters copied from its start Intent.
 * onStartCommand reads the extras into fields, inflates the float layout, starts a one-second
 * timer that swaps the icon image, and adds the view with a position based on screen size. A tap
 * on the view, or a cloceZfyFloat call, runs closemsg: it clears the shared SeverConfig flag,
 * stops the service, removes the float and reopens InstrumentConnectActivity with the stored
 * parameters. The static manager field also acts as a single-instance guard, because while it is
 * non-null every further start command returns at once.
 */
package com.brinenor.aenterprise.listener;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.forensics.InstrumentConnectActivity;
import com.brinenor.aenterprise.ui.model.HomeModel;

import java.util.Timer;
import java.util.TimerTask;

public class FloatingViewService extends Service implements FloatingViewListener, CloseZFYFloatInterface {

    private static boolean webScoketisconnect;
    private static final String TAG = "FloatingViewService";
    private ImageView iv_record;
    /**
     * Static so that the static closefloat can remove the float without a service reference; a
     * non-null value means a float is showing.
     */
    private static FloatingViewManager mFloatingViewManager;
    private ImageView call_icon_iv;
    private String status;
    private String deviceId;
    private double longitude;
    private double latitude;
    private String detailAddress;
    private String evidencePackageUUID;
    private String evname;
    private String obtainWay;
    private long forensicId;
    private long userCameraId;
    private long userId;
    private String purpose;
    private String type;
    private String deviceName;
    private long forensicCameraId;
    private String modelName;
    private String no;
    private String address;
    private String deviceSource;
    private String name;
    private int customerModelId;
    private String clerkUserName;
    private long startTimeForServices;
    public int free;
    public int day;

    /**
     * These are the two frames the timer alternates between; num indexes this array and wraps back
     * to 0.
     */
    int[] images = {R.mipmap.screenshot_recording_normal, R.mipmap.screenshot_recording_gary};
    /**
     * This is the message code the timer posts, and handleMessage ignores any other value.
     */
    int SIGN = 17;
    int num = 0;
    /**
     * There is one timer per service instance, created with the object; once onDestroy cancels it,
     * it cannot be scheduled again.
     */
    final Timer timers = new Timer();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }

    public FloatingViewService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while a float is showing keeps the first session's fields and view
        // untouched.
        if (mFloatingViewManager != null) {
            return FloatingViewService.START_STICKY;
        }
        status = intent.getStringExtra("status");
        deviceId = intent.getStringExtra("deviceId");
        longitude = intent.getDoubleExtra("longitude", 0);
        latitude = intent.getDoubleExtra("latitude", 0);
        detailAddress = intent.getStringExtra("detailAddress");
        evidencePackageUUID = intent.getStringExtra("evidencePackageUuid");
        // These ids arrive as strings and are parsed here, so a missing or non-numeric extra
        // throws NumberFormatException; closemsg turns them back into strings.
        forensicId = Long.parseLong(intent.getStringExtra("forensicId"));
        userCameraId = Long.parseLong(intent.getStringExtra("userCameraId"));
        userId = Long.parseLong(intent.getStringExtra("userId"));
        evname = intent.getStringExtra("evname");
        obtainWay = intent.getStringExtra("obtainWay");
        purpose = intent.getStringExtra("purpose");
        type = intent.getStringExtra("type");
        deviceName = intent.getStringExtra("deviceName");
        forensicCameraId = Long.parseLong(intent.getStringExtra("forensicCameraId"));
        modelName = intent.getStringExtra("modelName");
        no = intent.getStringExtra("no");
        address = intent.getStringExtra("address");
        deviceSource = intent.getStringExtra("deviceSource");
        name = intent.getStringExtra("name");
        clerkUserName = intent.getStringExtra("clerkUserName");
        // This one is read through getExtras().getString and parsed with the same failure rule as
        // the long ids.
        customerModelId = Integer.parseInt(intent.getExtras().getString("customerModelId"));
        startTimeForServices = intent.getLongExtra("startTimeForServices", 0);
        free = intent.getIntExtra("free", 0);
        day = intent.getIntExtra("day", 0);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.call_float_view, null, false);

        call_icon_iv = view.findViewById(R.id.call_icon_iv);
        iv_record = view.findViewById(R.id.iv_record);
        // Only call_icon_iv animates; the record icon stays hidden.
        iv_record.setVisibility(View.GONE);
        HomeModel.callAssestinfo(this);
        // This must run after call_icon_iv is assigned, because the timer's handler writes to that
        // view.
        addimg();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closemsg();
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // The service is passed as the FloatingViewListener, so the manager's finish callback
        // reaches onFinishFloatingView and stops the service.
        mFloatingViewManager = new FloatingViewManager(this, this);
        // Start position is half the screen width and a quarter of the height, and overMargin is
        // minus 8 dp; on a 1080x1920 screen at density 3.0 that gives x=540, y=480 and overMargin
        // -24 px.
        FloatingViewManager.Configs options = new FloatingViewManager.Configs();
        //设置FloatingView的x坐标
        options.floatingViewX = displayMetrics.widthPixels / 2;
        //设置FloatingView的y坐标
        options.floatingViewY = displayMetrics.heightPixels / 4;
        //设置边缘的间隔
        options.overMargin = -(int) (8 * displayMetrics.density);
        mFloatingViewManager.addFloatingView(view, options);
        // A fresh start asks the system to redeliver this Intent after a kill, so the extras can
        // be read again.
        return FloatingViewService.START_REDELIVER_INTENT;
    }

    //点击悬浮图标后关闭悬浮窗并返回取证页面
    public void closemsg() {
        // The shared flag is cleared first so other screens see the float as gone.
        SeverConfig.windowsIsZFYShow = false;
        // stopSelf does not destroy the service right away, so the fields below are still readable
        // while the return Intent is built; closefloat nulls the manager, which leaves
        // destroyFloatingView nothing to do later.
        stopSelf();
        closefloat();
        Intent intent = new Intent(this, InstrumentConnectActivity.class);
        // This flag is needed because the activity is started from a Service context rather than
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("evidencePackageUuid", evidencePackageUUID);
        intent.putExtra("userCameraId", String.valueOf(userCameraId));
        intent.putExtra("userId", String.valueOf(userId));
        intent.putExtra("status", status);
        intent.putExtra("deviceName", deviceName);
        // evidencePathWay, evidence_condition, size and isService are fixed values and do not come
        // from the start Intent.
        intent.putExtra("evidencePathWay", "trust");
        intent.putExtra("evidence_condition", "102010");
        intent.putExtra("evname", evname);
        intent.putExtra("obtainWay", obtainWay);
        intent.putExtra("size", -1);
        intent.putExtra("isService", true);
        intent.putExtra("purpose", purpose);

        // The same status value is sent under both "status" and "forensiceStatus".
        intent.putExtra("forensiceStatus", status);
        intent.putExtra("forensicCameraId", String.valueOf(forensicCameraId));
        intent.putExtra("type", type);

        intent.putExtra("startTimeForServices", startTimeForServices);

        intent.putExtra("deviceId", deviceId);
        intent.putExtra("modelName", modelName);
        intent.putExtra("customerModelId", String.valueOf(customerModelId));
        intent.putExtra("no", no);
        intent.putExtra("name", name);

        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("detailAddress", detailAddress);
        intent.putExtra("clerkUserName", clerkUserName);
        intent.putExtra("address", address);
        intent.putExtra("deviceSource", deviceSource);
        intent.putExtra("forensicId", String.valueOf(forensicId));
        startActivity(intent);
    }

    /**
     * Removes every floating view and nulls the manager, so the guard in onStartCommand lets the
     * next start build a new float; it does nothing when no float exists.
     */
    public static void closefloat() {
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllFloatingView();
            mFloatingViewManager = null;
        }
    }

    @Override
    public void onFinishFloatingView() {
        // Stopping the service leads to onDestroy, which cancels the timer and removes any views
        // still showing.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops new ticks from being posted while the views are being removed.
        timers.cancel();
        destroyFloatingView();
        super.onDestroy();
    }

    private void destroyFloatingView() {
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllFloatingView();
            mFloatingViewManager = null;
        }
    }

    private void addimg() {
        // The handler binds to the looper of the thread that calls addimg, which is the main
        // thread in onStartCommand, so setImageResource runs on the UI thread while the TimerTask
        // runs on the timer's own thread.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ///执行定时操作
                if (msg.what == SIGN) {
                    // The post-increment shows images[num] and then advances: the first tick shows
                    // frame 0 and sets num to 1, the second shows frame 1 and num becomes 2, which
                    // resets to 0.
                    call_icon_iv.setImageResource(images[num++]);
                    if (num >= images.length) {
                        num = 0;
                    }
                }
            }
        };
        // The timer thread runs every 1000 ms after a 1000 ms delay; onDestroy cancels it.
        timers.schedule(new TimerTask() {
            @Override
            public void run() {
                ///要执行的方法
                Message message = new Message();
                message.what = SIGN;
                handler.sendMessage(message);
            }
        }, 1000, 1000);

    }


    @Override
    public void cloceZfyFloat() {
        // External close requests follow the same path as a tap, so the forensic screen is
        // reopened here too.
        closemsg();
    }
}
