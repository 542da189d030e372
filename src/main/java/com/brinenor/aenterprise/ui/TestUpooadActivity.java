/*
 * Sends one evidence upload request when the on-screen trigger is tapped, then reports the
 * outcome. onCreate binds the two views and routes each tap to upload(). upload() fills every
 * request field from fixed literals, except the member id, which it reads from stored preferences,
 * and enqueues the call through a Retrofit service built from OkHttpUtils. The asynchronous
 * callback sorts the reply into four cases: an error body parsed into ErrorBean, a body whose
 * retCode is 0, a body with any other retCode, and a transport failure. Each case writes the same
 * text to a toast and to test_msg, so the screen keeps the last result.
 */
package com.brinenor.aenterprise.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.ErrorBean;
import com.brinenor.aenterprise.ui.response.UploadMattersEvidenceResponse;
import com.brinenor.aenterprise.ui.services.UploadMattersEvidenceService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestUpooadActivity extends BaseActivity {
    /**
     * test_uplod is the tap target that starts an upload, and test_msg holds the text of the most
     * recent outcome, which every callback branch overwrites.
     */
    private TextView test_uplod, test_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they return null
        // and the listener setup fails.
        setContentView(R.layout.test_upload_activity);
        test_uplod = findViewById(R.id.test_uplod);
        test_msg = findViewById(R.id.test_msg);

        // Each tap calls upload() again, so repeated taps enqueue separate requests carrying the
        // same fields.
        test_uplod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    /**
     * Left empty, since all view setup for this screen is done in onCreate.
     */
    @Override
    protected void init() {

    }

    /**
     * Builds the full argument set in local variables and hands it to the service in one
     * positional call; nothing here is read from the views or from savedInstanceState.
     */
    private void upload() {
//拼装请求参数
        String savePath = "/datafile/evidence/2023/05/26/1685082070029021/LX202305261400271721.mp4";
        String beginRetvalue = "";

        long startTime = 379824727;
        String caseNo = "609";
        String evidenceTime = "2023-05-26 14:00:29";
        long beginTime = 110243;

        String caseType = "LX";
        // The stored uid comes back as an Object, is turned into text and then parsed. With no
        // stored value the default "0" gives memberID 0, while a non-numeric value throws
        // NumberFormatException out of the click handler.
        int memberID = Integer.parseInt(SharedPreferencesUtils.getParam(TestUpooadActivity.this, "uid", "0").toString());

        String emergencyMsg = "";
        String evStamp = "MIAGCSqGSIb3DQEHAqCAMIIHBwIBAzELMAkGBSsOAwIaBQAwewYLKoZIhvcNAQkQAQSgbARqMGgCAQEGCiqBHIbvFwEBAgEwKzAJBgUrDgMCGgUABB7h/nfnvnnnv3157br3Rvd/fV/hvTnxrznxvt9/R3oCEQCjsrUaGEtCyJIogybfMsIyGA8yMDIzMDUyNjA2MTA0MloCBgGIVq5IQaCCBA0wggQJMIIC8aADAgECAhRzdkoPX4ky9yqiROpG5dy8Uvx6fDANBgkqhkiG9w0BAQUFADBrMQswCQYDVQQGEwJDTjETMBEGA1UEChMKaVRydXNDaGluYTEcMBoGA1UECxMTQ2hpbmEgVHJ1c3QgTmV0d29yazEpMCcGA1UEAxMgaVRydXNDaGluYSBUaW1lIFN0YW1waW5nIENBIC0gRzMwHhcNMTUwMjEyMDQzMzEwWhcNMjUwMjEyMDQzMzEwWjBtMQswCQYDVQQGEwJDTjETMBEGA1UEChMKaVRydXNDaGluYTEcMBoGA1UECxMTQ2hpbmEgVHJ1c3QgTmV0d29yazErMCkGA1UEAxMiaVRydXNDaGluYSBUaW1lIFN0YW1waW5nIEF1dGhvcml0eTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAKX5ZtbrMu6nEhhgYNUoqRPawOUtHvHt73+o1Xoshn5YY9uI0TXM63t7cbQq0mFWS9xnbRfgofHoylllxYuVKZ/SJvRE0dBTWrOCJT+lB2Xr8mFdFSF4pYHXfzq4/oTEwBCRbquL6/5a3Rv1tm9GWmCUioCzl0cU3BExQArYCQQMh2yhZxXXjwfJql+PIEKWMUoZiOZ1NvK+XRFxMaepfVecbmwOyYFExlIlSjHY53IF9flviuOl//LnGPPAiBfW63E+ATe/a5fpMeyItuphI0273caSnYMeRV3OQpGPEMLRTMSVuikiGsbLU3s0qqYB24EPCbFUJrjl7ZPWKd3E6vcCAwEAAaOBojCBnzAMBgNVHRMBAf8EAjAAMA4GA1UdDwEB/wQEAwIGwDAfBgNVHREEGDAWpBQwEjEQMA4GA1UEAwwHc3dzcy0zMDBGBgNVHSAEPzA9MDsGCiqBHIbvFwEBAQMwLTArBggrBgEFBQcCARYfaHR0cHM6Ly93d3cuaXRydXMuY29tLmNuL2N0bmNwczAWBgNVHSUBAf8EDDAKBggrBgEFBQcDCDANBgkqhkiG9w0BAQUFAAOCAQEAAl4t8y0r/XaOzYz/7/mtVUL0g5WiEX/+6jUSrBbik9EQ0ZzC+RrsuLqe9LaDVOG4cy3+aMMej9vFnCzg1//HV86xUtjOm8ik/BrRAFnt8E8x95oAt7W0zjQGxqBAQ0kmVNvEGYf4M29hHEEqynQYXRAOF+/5eqbCaJZGbY34x3k20o4+CyCHeTysuGmDlu3173Ge8VmJFC+Xna+CQXQYUpgqkPp7iNX1AEhc/4XwCzAp3dI/H6MrCQTK4yIjBe8tHHFNOfh0CBVxrBoM58o4vZcMJ8wcPPm/4emyPjB/Z0wZew2xx37OXx0lmih5lJwJtTH4UvLx39Xb7inOCoUTPDGCAmUwggJhAgEBMIGDMGsxCzAJBgNVBAYTAkNOMRMwEQYDVQQKEwppVHJ1c0NoaW5hMRwwGgYDVQQLExNDaGluYSBUcnVzdCBOZXR3b3JrMSkwJwYDVQQDEyBpVHJ1c0NoaW5hIFRpbWUgU3RhbXBpbmcgQ0EgLSBHMwIUc3ZKD1+JMvcqokTqRuXcvFL8enwwCQYFKw4DAhoFAKCBtzAaBgkqhkiG9w0BCQMxDQYLKoZIhvcNAQkQAQQwHAYJKoZIhvcNAQkFMQ8XDTIzMDUyNjA2MTA0MlowIwYJKoZIhvcNAQkEMRYEFFleWzXxFhGBjLMwPeGB6+IwI++uMCkGCSqGSIb3DQEJNDEcMBowCQYFKw4DAhoFAKENBgkqhkiG9w0BAQEFADArBgsqhkiG9w0BCRACDDEcMBowGDAWBBR2BNGmqMsKkRwbUpk7eTET96h7OTANBgkqhkiG9w0BAQEFAASCAQAVf/YQmOf1ij+5vTONnz0P/LvCuQNgNVBjEF/fD2QJ53EbzwV8oIgj00ehyxW9c1veGvGE21qS1emxnE9giQFhcuzYfWFdkBDXkEz2C4khhVSNl9WTbqANO1legK1L1lQp/zq7Q2Zd4Mc6UDSWOdA2qnrRTfBzOnwPEFPGjpfF2gm4PP+c6ZUvaLZ6CXE67/3F/CIeummmH7aIitHyHun7GwbVCOsR8bqFirJi+Mg0HTjTZWMtNcW3lNpFzPhRJypNeS1pUklQxWL0I54YZUdY3+HGEgNDY3Oga9mo7nfD8rcsTTUAoIJKEL9EiJUqtGF9DXBEwwpKeLMbXsSxUi1QAAAAAA==";
        String hashValue = "4f5357555799ee2690b3f31f4b058a858b7ff0d6";
        String evidenceType = "1";

        String gatherTime = "2023-05-26 14:10:42";
        String gatherTools = "视频取证";
        String gatherPerson = "";
        String backupPublicKey = "";
        String backupProtectedKey = "";
        String backupKeyAlertors = "";
        String backupKeyNumbers = "1";
        String backupKeystore = "";
        String backupCertificate = "";

        String originalName = "LX202305261400271721.mp4";
        String labelCode = "71f10d97c62e45bda345a3db29912d3e";
        String labelName = "视频取证";
        String departCode = "102010";
        String departName = "国家授时中心";
        String institutionName = "国家授时中心";
        String institutionCode = "国家授时中心";
        String stampedOn = "2023-05-26 14:10:39";
        double lon = 120.125275922371;
        double lat = 29.391866243287666;
        String address = "示例省示例市示例路1号";
        String btDeviceInfo = "";
        String caseNoCamera = "";
        String bDataInfo = "eyJmb3JtYXRUaW1lIjoiMjAyMy0wNS0yNiAxNDowMDoyOSIsImxhc3RTeW5jVGltZSI6MCwic291cmNlIjoi5Zu95a625o6I5pe25Lit5b+DIiwidGltZSI6MTY4NTA4MDgyOTM5MiwidGltZURpZmZlcmVuY2UiOjAsInRpbWVUeXBlIjoiRSJ9";
        String eDataInfo = "eyJmb3JtYXRUaW1lIjoiMjAyMy0wNS0yNiAxNDoxMDozOSIsImxhc3RTeW5jVGltZSI6MCwic291cmNlIjoi5Zu95a625o6I5pe25Lit5b+DIiwidGltZSI6MTY4NTA4MTQzOTYzNiwidGltZURpZmZlcmVuY2UiOjAsInRpbWVUeXBlIjoiRSJ9";
        String gDataInfo = "eyJmb3JtYXRUaW1lIjoiMjAyMy0wNS0yNiAxNDoxMDo0MiIsImxhc3RTeW5jVGltZSI6MCwic291cmNlIjoi5Zu95a625o6I5pe25Lit5b+DIiwidGltZSI6MTY4NTA4MTQ0MjAwMCwidGltZURpZmZlcmVuY2UiOjAsInRpbWVUeXBlIjoiRSJ9";
        String btBusiness = "";
        String eBusiness = "";
        String verifyContent = "eyJkaWdlc3RFbmRUaW1lIjp7ImxvY2FsVGltZSI6MTY4NTA4MTQ0MTgzMiwibnRwVGltZSI6MCwic2VydmVyVGltZSI6MH0sImRpZ2VzdFN0YXJ0VGltZSI6eyJsb2NhbFRpbWUiOjE2ODUwODE0NDE1MTAsIm50cFRpbWUiOjAsInNlcnZlclRpbWUiOjB9LCJlbmRUaW1lIjp7ImxvY2FsVGltZSI6MTY4NTA4MTQzOTc0NywibnRwVGltZSI6MTY4NTA4MTQzOTYzNiwic2VydmVyVGltZSI6MTY4NTA4MTQzOTY1OH0sImZpeFRpbWUiOnsibG9jYWxUaW1lIjoxNjg1MDgxNDQyODg4LCJudHBUaW1lIjoxNjg1MDgxNDQyMDAwLCJzZXJ2ZXJUaW1lIjoxNjg1MDgxNDQyMDAwfSwic3RhcnRUaW1lIjp7ImxvY2FsVGltZSI6MTY4NTA4MDgyOTQ5NCwibnRwVGltZSI6MTY4NTA4MDgyOTM5Miwic2VydmVyVGltZSI6MTY4NTA4MDgyOTQwM30sInVwbG9hZFRpbWUiOnsibG9jYWxUaW1lIjoxNjg1MDgyMjE3MzE2LCJudHBUaW1lIjoxNjg1MDgyMjE2NDkyLCJzZXJ2ZXJUaW1lIjoxNjg1MDgyMjE2NTI4fSwidmVyaWZ5SUQiOjB9";
        double bbdlantituded = 0.0;
        double bbdlongituded = 0.0;
        String method = "";
        String simNo = "";
        String evtype = "1";
        int width = 1080;
        int height = 2;
        int duration = 1;

        // The arguments are positional, so this order must match the parameter order of
        // uploadMattersEvidence; two swapped strings would still compile but send the wrong
        // fields. enqueue returns at once, and Retrofit on Android delivers the callback on the
        // main thread by default, which is why the callbacks can update views directly.
        OkHttpUtils.getUploadEvidenceNofileInstance().create(UploadMattersEvidenceService.class)
                .uploadMattersEvidence(savePath, beginRetvalue, startTime,
                        caseNo, evidenceTime, beginTime, caseType, memberID,
                        emergencyMsg, evStamp, hashValue, evidenceType,
                        gatherTime, gatherTools, gatherPerson, backupPublicKey,
                        backupProtectedKey, backupKeyAlertors, backupKeyNumbers,
                        backupKeystore, backupCertificate, originalName,
                        labelCode, labelName, departCode, departName, institutionName,
                        institutionCode, stampedOn, lon, lat, address, btDeviceInfo,
                        caseNoCamera, bDataInfo, eDataInfo, gDataInfo, btBusiness,
                        eBusiness, verifyContent, bbdlantituded, bbdlongituded,
                        method, simNo, evtype, width, height, duration).enqueue(new Callback<UploadMattersEvidenceResponse>() {
                    @Override
                    public void onResponse(Call<UploadMattersEvidenceResponse> call,
                                           Response<UploadMattersEvidenceResponse> response) {
                        try {
                            // Retrofit leaves body() null when the HTTP status is not successful,
                            // and the server's reply is then read from errorBody(). string() reads
                            // that stream, and any IOException it throws lands in the catch below.
                            if (response.body() == null) {
                                ErrorBean errorBean = JSON.parseObject(response.errorBody().string(), ErrorBean.class);
                                // A null parse result falls back to the generic request-error
                                // text, so the user still sees a message.
                                if (errorBean != null) {
                                    UIUtils.showToast(TestUpooadActivity.this, errorBean.getMessage());
                                    test_msg.setText(errorBean.getMessage());
                                } else {
                                    UIUtils.showToast(TestUpooadActivity.this, "请求出错");
                                    test_msg.setText("请求出错");
                                }
                            } else {
                                UploadMattersEvidenceResponse uploadMattersEvidenceResponse = response.body();
                                // Only retCode 0 counts as success; any other code shows the
                                // server's retMsg instead.
                                if (uploadMattersEvidenceResponse.getRetCode() == 0) {
                                    test_msg.setText("上传成功");
                                    UIUtils.showToast(TestUpooadActivity.this, "上传成功");
                                } else {
                                    String errorMsg = uploadMattersEvidenceResponse.getRetMsg();
                                    UIUtils.showToast(TestUpooadActivity.this, errorMsg);
                                    test_msg.setText(errorMsg);
                                }
                            }
                        } catch (IOException | JSONException e) {
                            UIUtils.showToast(TestUpooadActivity.this, e.toString());
                            test_msg.setText(e.toString());
                        }
                    }

                    // Called when no usable response arrived, such as a network error or a failure
                    // converting the body; the throwable's text replaces test_msg.
                    @Override
                    public void onFailure(Call<UploadMattersEvidenceResponse> call, Throwable t) {
                        UIUtils.showErrorToast(TestUpooadActivity.this, t);
                        test_msg.setText(t.toString());
                    }
                });
    }
}
