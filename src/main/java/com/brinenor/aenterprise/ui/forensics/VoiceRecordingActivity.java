/*
 * Turns a recorded call file into server evidence: after the user names it, the file is registered
 * under a case record and uploaded with a time signature and location. init reads the intent
 * extras and computes an SM3 digest of the file. onCreate starts location and requests a time
 * signature over the file's SHA1 digest. The fix button validates input and shows a summary. The
 * upload button creates the case record when needed, uploads the file, then posts the location.
 * The callbacks hand progress along through shared fields: forensicId, timesign, fixtime,
 * latitude/longitude and the shared progress dialog.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.DHLYbean;
import com.brinenor.aenterprise.databinding.ActivityDhlyRecordBinding;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.ui.request.CreateMattersRequest;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.response.MattersResponse;
import com.brinenor.aenterprise.ui.response.SetMattersLocationReponse;
import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;
import com.brinenor.aenterprise.ui.services.CreateMatterService;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.ui.services.SetMattersLocationService;
import com.brinenor.aenterprise.ui.services.UploadDHLYMattersEvidenceService;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.RetrofitMutiPartTool;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.sm3.SM3Digest;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceRecordingActivity extends BaseActivity implements CallBackLocationInteraction
{
    private ActivityDhlyRecordBinding activityDhlyRecordBinding;
    private LoadProgressDialog loadProgressDialog;
    private String filepath = "";
    /**
     * Epoch milliseconds parsed from the "longcreateTime" extra; formatted with sf into the
     * upload's creation time.
     */
    private long longcreateTime;
    /**
     * Server id of the case record; 0 means none has been created yet, which makes the upload
     * button call creatematter first.
     */
    private int forensicId;
    /**
     * Call address from the intent; sent as the called number and as the case address when
     * creating the record.
     */
    private String address = "";
    private String duration;
    private long uid;
    private int modelId;
    private String evname;
    /**
     * Only callBackLocation sets longitude and latitude; a latitude still at 0 is taken to mean no
     * fix, so the location upload is skipped.
     */
    private double longitude;
    private double latitude;
    private LocaltionUtils localtionUtils;
    private String customerName;
    private String modelName;
    private String usersign = "";
    /**
     * timesign and fixtime are filled only by a successful getTimeSign response; until then the
     * upload sends null for them.
     */
    private String timesign = null;
    private String timedigest = null;
    private String digest = null;    //sm3算法值
    private String mType;
    private String fixtime = null;

    private SimpleDateFormat sf;
    /**
     * Set only by setverify, so an upload made without pressing the fix button sends 0.
     */
    private long filesize;

    private String appid;
    private String scode;
    private String callId;
    private String caller;
    private String called;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activityDhlyRecordBinding = DataBindingUtil.setContentView(this, R.layout.activity_dhly_record);

        // These calls read address, mType and filepath, which only init assigns, so init must have
        // run before this point.
        activityDhlyRecordBinding.person.setVisibility(View.VISIBLE);

        activityDhlyRecordBinding.number.setText("电话："+address);
        activityDhlyRecordBinding.optName.setText("保全人："+SeverConfig.REL_NAME);
        //调用定位服务
        localtionUtils=new LocaltionUtils(this);
        // Registers this activity as the receiver for callBackLocation, which stores the first fix
        // and stops location updates.
        LocaltionUtils.setCallBackLocationInteraction(this);
        localtionUtils.startLocation();
        // Starts the time-signature request at once (isupload false), so timesign is usually ready
        // before the user uploads.
        fixDHLYEvidence();

        if ("YDLY".equals(mType))
        {
            callId=getIntent().getStringExtra("callId");
            scode=getIntent().getStringExtra("scode");
            // Reads a stored number, falling back to a run of zeros, and shows it as the calling
            // number for this type.
            String num = (String) SharedPreferencesUtils.getParam(this, "callsidNumber", "000000000000");
            activityDhlyRecordBinding.call.setText(num);
        }
        activityDhlyRecordBinding.back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        activityDhlyRecordBinding.btnFix.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String filename = activityDhlyRecordBinding.description.getText().toString();
                String person = activityDhlyRecordBinding.person.getText().toString();
                String call = activityDhlyRecordBinding.call.getText().toString();
                // Checks run in order: evidence name, then reason, then (for DHLY only) the local
                // number; the first empty one shows its prompt and stops.
                if(StringUtil.isNullOrEmpty(filename))
                {
                    showblock("1");
                    return;
                }
                if(StringUtil.isNullOrEmpty(person))
                {
                    showblock("person");
                    return;
                }

                if ("DHLY".equals(mType)&&TextUtils.isEmpty(call))
                {
                    showblock("call");
                    return;
                }

                if ("YDLY".equals(mType))
                {
                    // YDLY skips the SM3 check and the summary panel and creates the case record
                    // directly; the upload follows once the record is created.
                    creatematter();
                }else{
                    // The digest is null when init found no file path, so the fix fails with the
                    // "4" prompt.
                    if(StringUtil.isNullOrEmpty(digest))
                    {
                        showblock("4");
                        return;
                    }
                    setverify();
                }



            }
        });
        activityDhlyRecordBinding.upload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadProgressDialog.show();
                // A case record already created earlier in this screen is reused, so a repeated
                // upload does not create a second one.
                if (forensicId == 0)
                {
                    creatematter();
                } else
                {
                    uploadnofile();
                }
            }
        });
    }

    private void creatematter()
    {
        String timestamp = "";
        // Builds five random decimal digits, each 0 to 9.
        for (int i = 0; i < 5; i++)
        {
            timestamp = timestamp + (int) (Math.random() * 10);
        }
        SimpleDateFormat sfdate = new SimpleDateFormat("yyyyMMddHHmm");
        String date = sfdate.format(new Date());
        // The 12-digit yyyyMMddHHmm date followed by the five random digits gives a 17-character
        // number, used only for types other than DHLY and YDLY.
        String randomnumber = date + timestamp;
        String fileDesc = activityDhlyRecordBinding.description.getText().toString();
        String person = activityDhlyRecordBinding.person.getText().toString();

        if ("DHLY".equals(mType)||"YDLY".equals(mType))
        {
            // Call-based types send the number on screen as caller and the intent address as
            // called; only YDLY adds the callId from the intent.
            caller=activityDhlyRecordBinding.call.getText().toString();
            called=address;
            //移动对接
            if ("YDLY".equals(mType))
            {

                String num = (String) SharedPreferencesUtils.getParam(this, "callsidNumber", "000000000000");
                // The long uid goes through its decimal string to int; a uid beyond int range
                // throws NumberFormatException here.
                creatMatterRequest(new CreateMattersRequest(modelId,person,fileDesc,appid,address,Integer.parseInt(String.valueOf(uid)),modelName,caller,called,callId));
            }else{
                creatMatterRequest(new CreateMattersRequest(modelId,person,fileDesc,appid,address,Integer.parseInt(String.valueOf(uid)),modelName,caller,called,""));
            }


        }else{
           creatMatterRequest(new CreateMattersRequest(modelId,fileDesc,appid,randomnumber,Integer.parseInt(String.valueOf(uid)),modelName));
        }

    }

    private void creatMatterRequest(CreateMattersRequest createMattersRequest)
    {
        OkHttpUtils.getJsonInstance().create(CreateMatterService.class).createMatter(createMattersRequest).enqueue(new Callback<MattersResponse>()
        {
            @Override
            public void onResponse(Call<MattersResponse> call, Response<MattersResponse> response)
            {
                // A missing body means an HTTP error; the parsed error text is shown and no upload
                // is tried.
                if (response.body() == null)
                {
                    loadProgressDialog.dismiss();
                    UIUtils.showToast(VoiceRecordingActivity.this, StringUtil.printErrorLog(response));
                    return;
                }
                // Stores the new record id before the upload, which sends forensicId with the
                // file.
                forensicId=response.body().getForensicId();
                uploadnofile();
            }
            @Override
            public void onFailure(Call<MattersResponse> call, Throwable t)
            {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(VoiceRecordingActivity.this, t);
            }
        });
    }



    private void uploadnofile()
    {
        // A random UUID with its dashes removed, giving a 32-character hex evidence number.
        String evnumber=UUID.randomUUID().toString().replace("-","");
        UploadDHLYMattersEvidenceService uploadMattersEvidenceService = OkHttpUtils.getJsonInstance().create(UploadDHLYMattersEvidenceService.class);
        // This local address is the location text on screen and hides the call-address field of
        // the same name.
        String address=activityDhlyRecordBinding.edlocation.getText().toString();
        // The file is sent as the "uploadFile" multipart part, alongside the size, duration,
        // creation time, record id, type, uid, time signature, SHA1 digest, fix time and
        // coordinates.
        uploadMattersEvidenceService.uploadMattersEvidence(UpLoadFile(filepath), "", filesize, duration, sf.format(longcreateTime), forensicId,mType, uid, "",timesign, timedigest, "4", fixtime, "", "", "", "", "","1", "", "", evnumber,evname,"102010",longitude, latitude, address).enqueue(new Callback<UploadMattersEvidenceResponse>()
        {
            @Override
            public void onResponse(Call<UploadMattersEvidenceResponse> call, Response<UploadMattersEvidenceResponse> response)
            {
                UploadMattersEvidenceResponse uploadMattersEvidenceResponse = response.body();
                try
                {
                    if (uploadMattersEvidenceResponse != null)
                    {
                        // After a successful upload, the first local record for this uid is
                        // deleted, but only if it holds a non-empty file path.
                        DHLYbean dhlYbean= (DHLYbean) BaseApplication.dbManager.selector(DHLYbean.class).where("uid","=",String.valueOf(uid)).findFirst();
                        if(dhlYbean!=null)
                        {
                            if(!StringUtil.isNullOrEmpty(dhlYbean.getFilepath()))
                            {
                                BaseApplication.dbManager.delete(dhlYbean);
                            }
                        }
                        long id = response.body().getId();
                        // The location step runs only after a non-zero latitude;
                        // UploadFileLocation then closes the screen itself.
                        if (latitude != 0)
                        {
                            UploadFileLocation(id);//有定位上传定位
                        } else
                        {
                            loadProgressDialog.dismiss();
                            Toast.makeText(VoiceRecordingActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } else
                    {
                        loadProgressDialog.dismiss();
                        String errorCode = StringUtil.parseErrorCode(response);

                        // A hash mismatch reported by the server starts retrieveTimedigest, which
                        // recomputes the digest and uploads again once a new signature arrives.
                        if ("HASH_VERIFY_ERROR".equals(errorCode))
                        {
                            retrieveTimedigest();
                        } else
                        {
                            UIUtils.showToast(VoiceRecordingActivity.this, StringUtil.printErrorLog(response));
                        }
                    }

                } catch (DbException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<UploadMattersEvidenceResponse> call, Throwable t)
            {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(VoiceRecordingActivity.this, t);

            }
        });

    }

    private void retrieveTimedigest()
    {
        // Same as fixDHLYEvidence, except the signature request passes isupload true, so success
        // calls uploadnofile again.
        timedigest = DigestUtil.getFileDigest(new File(filepath), "SHA1");

        getTimeSign(new GetTimeSignRequest(timedigest, "102010", filepath), true);
    }

    /**
     * Sends the coordinates and the location text for evidence id; any response, including an
     * error one, is treated as success and closes the screen.
     */
    private void UploadFileLocation(long id)
    {
        OkHttpUtils.getJsonInstance().create(SetMattersLocationService.class).register(id, longitude, latitude, activityDhlyRecordBinding.edlocation.getText().toString()).enqueue(new Callback<SetMattersLocationReponse>()
        {
            @Override
            public void onResponse(Call<SetMattersLocationReponse> call, Response<SetMattersLocationReponse> response)
            {
                loadProgressDialog.dismiss();
                UIUtils.showToast(VoiceRecordingActivity.this, "上传成功");
                finish();
            }


            @Override
            public void onFailure(Call<SetMattersLocationReponse> call, Throwable t)
            {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(VoiceRecordingActivity.this, t);
                // Makes the upload button clickable again after a failed location upload.
                activityDhlyRecordBinding.upload.setClickable(true);
            }
        });
    }

    /**
     * 上传文件
     */
    private MultipartBody.Part UpLoadFile(String filePath)
    {
        // A null path gives no file part; a non-null path is always wrapped, whether or not the
        // file exists.
        if (filePath != null)
        {
            File file = new File(filePath);
            RequestBody imageBody = RetrofitMutiPartTool.toRequestBody(file);
            return MultipartBody.Part.createFormData("uploadFile", file.getName(), imageBody);
        } else
        {
            return null;
        }
    }

    private void fixDHLYEvidence()
    {
        // Hashes the file with SHA1 and asks the server to sign that digest; "102010" is sent
        // as-is, the same value the upload uses.
        timedigest = DigestUtil.getFileDigest(new File(filepath), "SHA1");

        getTimeSign(new GetTimeSignRequest(timedigest, "102010", filepath), false);

    }

    private void getTimeSign(GetTimeSignRequest getTimeSignRequest, final boolean isupload)
    {
        OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class).getTimeSign(getTimeSignRequest).enqueue(new Callback<GetTimeSignReponse>()
        {
            @Override
            public void onResponse(Call<GetTimeSignReponse> call, Response<GetTimeSignReponse> response)
            {
                GetTimeSignReponse body = response.body();
                // Success needs both a body and retCode 0; anything else, like a network failure,
                // shows the "3" prompt, whose OK button retries through fixDHLYEvidence.
                if (body != null && body.getRetCode() == 0)
                {
                    loadProgressDialog.dismiss();
                    activityDhlyRecordBinding.dhlyfixtimet.setVisibility(View.GONE);
                    timesign = response.body().getData().getTimeSign();
                    // The fix time is the local clock plus SeverConfig.TimeDeviation, formatted
                    // with sf.
                    fixtime = sf.format(System.currentTimeMillis()+SeverConfig.TimeDeviation);
                    if (isupload)
                    {
                        uploadnofile();
                    }
                } else
                {
                    loadProgressDialog.dismiss();
                    showblock("3");
                }
            }

            @Override
            public void onFailure(Call<GetTimeSignReponse> call, Throwable t)
            {
                loadProgressDialog.dismiss();
                showblock("3");
            }
        });

    }

    @Override
    protected void init()
    {
        // The progress dialog is created and shown here; the time-signature callbacks dismiss it.
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        loadProgressDialog.show();

        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Long.parseLong throws NumberFormatException if the "uid" or "longcreateTime" extra is
        // missing or not a number.
        uid=Long.parseLong(getIntent().getStringExtra("uid"));
        filepath=getIntent().getStringExtra("path");
        mType=getIntent().getStringExtra("type");
        evname=getIntent().getStringExtra("evname");
        customerName=getIntent().getStringExtra("customerName");
        modelId= getIntent().getIntExtra("modelId",0);
        modelName=getIntent().getStringExtra("modelName");
        address=getIntent().getStringExtra("address");
        duration = getIntent().getStringExtra("duration");
        appid=getIntent().getStringExtra("appid");
        longcreateTime=Long.parseLong(getIntent().getStringExtra("longcreateTime"));

        // Without a path the user only gets a toast; digest stays null, which later blocks the fix
        // button.
        if (StringUtil.isNullOrEmpty(filepath))
        {
            UIUtils.showToast(this, "文件暂未生产，请稍后。");
        } else
        {
            digest = SM3Digest.getSm3Diaest(filepath);
        }
    }
    private void setverify()
    {
        // Swaps the input panel for the result panel and shows the evidence name, a fix time and
        // the file size in bytes.
        activityDhlyRecordBinding.linCreatmatter.setVisibility(View.GONE);
        activityDhlyRecordBinding.linFixsucess.setVisibility(View.VISIBLE);
        activityDhlyRecordBinding.evdName.setText("证据名称："+activityDhlyRecordBinding.description.getText().toString());
        long createtime = System.currentTimeMillis()+SeverConfig.TimeDeviation;
        String fixtime = sf.format(createtime);
        activityDhlyRecordBinding.evdFixtime.setText("证据固定时间："+fixtime);
        filesize = FileUtil.getFileSize(filepath);
        activityDhlyRecordBinding.evdFilesize.setText("证据文件大小："+filesize+" B");
    }
    private void showblock(final String flag)
    {
        String diagolag = "";
        // A flag without a case leaves the message empty.
        switch (flag)
        {
            case "1":
                diagolag = "请输入证据名称";
                break;
            case "3":
                diagolag = getString(R.string.gettimeStampagain);
                break;
            case "4":
                diagolag = getString(R.string.gettimeFixError);
                break;
            case "person":
                diagolag = "请输入事由";
                break;
            case "call":
                diagolag = "请输入本机号码";
                break;
        }
        new AlertDialog.Builder(VoiceRecordingActivity.this)
                .setTitle("提示")
                .setMessage(diagolag)
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The "3" button restarts the signature request with the progress dialog;
                        // "2" deletes the file and closes; every other flag only closes the
                        // dialog.
                        if ("1".equals(flag))
                        {
                            dialog.cancel();
                        } else if ("2".equals(flag))
                        {
                            FileUtil.deleteFile(filepath);
                            finish();
                        } else if ("3".equals(flag))
                        {
                            loadProgressDialog.show();
                            fixDHLYEvidence();
                        } else
                        {
                            dialog.cancel();
                        }
                    }
                }).show();
    }
    @Override
    public void callBackLocation(double longitude, double latitude, String address)
    {
        // Stops updates on the first callback, so only the first fix is kept.
        localtionUtils.stopLocation();
        this.longitude=longitude;
        this.latitude=latitude;
        activityDhlyRecordBinding.edlocation.setText(address);
    }

}
