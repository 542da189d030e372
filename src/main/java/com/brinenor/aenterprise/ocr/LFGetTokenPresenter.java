/*
 * getToken sends one asynchronous POST with the api name as a query parameter, and Retrofit calls
 * back with the outcome. Only a non-empty token reaches GetTokenCallback. Every other outcome
 * shows a toast instead: a missing body, missing data, an empty token or a network failure. The
 * callback is therefore never called with null.
 */
package com.brinenor.aenterprise.ocr;

import android.content.Context;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Asks the backend for a LinkFace SDK token for one API (e.g. "idcard_ocr") and hands it to the callback. */
public class LFGetTokenPresenter {
    private final Context context;
    private final GetTokenCallback callback;

    public LFGetTokenPresenter(Context context, GetTokenCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void getToken(String api) {
        OkHttpUtils.getJsonInstance().create(TokenService.class).getToken(api).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                TokenResponse body = response.body();
                // The body, data and token can each be missing from the reply, so all three are
                // checked before the token is used.
                if (body != null && body.data != null && !StringUtil.isNullOrEmpty(body.data.token)) {
                    callback.callback(body.data.token);
                } else {
                    UIUtils.showToast(context, StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                // Network and conversion errors arrive here and end only in a toast.
                UIUtils.showToast(context, ErrorUtils.showError(t));
            }
        });
    }

    public interface GetTokenCallback {
        void callback(String token);
    }

    interface TokenService {
        @POST("users/getLinkfaceToken")
        Call<TokenResponse> getToken(@Query("api") String api);
    }

    static class TokenResponse {
        /**
         * Null when the reply has no data object, which onResponse checks before reading token.
         */
        Data data;

        static class Data {
            String token;
        }
    }
}
