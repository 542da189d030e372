/*
 * Reads a failed Retrofit response's error body as text, parses it into an ErrorBean, and derives
 * the error code and a user-facing message from it.
 */
package com.brinenor.aenterprise.util;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.bean.ErrorBean;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.Response;

/** String checks, and the reading of a server's error reply ({"code":…,"message":…}). */
public class StringUtil {

    public static Boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** The error body's text, read without consuming it, so it can be read again; "" if none. */
    private static String errorText(Response<?> response) {
        ResponseBody body = response.errorBody();
        if (body == null) {
            return "";
        }
        try {
            BufferedSource source = body.source();
            // Requesting Long.MAX_VALUE buffers the whole body.
            source.request(Long.MAX_VALUE);
            // Reading a clone leaves the original buffer full, so each helper below can read the
            // same body again.
            return source.buffer().clone().readUtf8();
        } catch (Exception e) {
            return "";
        }
    }

    /** The error reply as an ErrorBean, or null when it has none or is not JSON. */
    public static ErrorBean getResponseErrorBean(Response<?> response) {
        try {
            // Parse failures of any kind come back as null.
            return JSON.parseObject(errorText(response), ErrorBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Like getResponseErrorBean, but never null: an unreadable reply gives an empty ErrorBean. */
    public static ErrorBean errorBean(Response<?> response) {
        ErrorBean bean = getResponseErrorBean(response);
        return bean != null ? bean : new ErrorBean();
    }

    /** The server's error code, or null. */
    public static String parseErrorCode(Response<?> response) {
        // An empty ErrorBean gives whatever its getter returns when nothing was set.
        return errorBean(response).getCode();
    }

    /** A message for the user: the server's message, else the HTTP status. */
    public static String printErrorLog(Response<?> response) {
        ErrorBean bean = errorBean(response);
        if (!isNullOrEmpty(bean.getMessage())) {
            return bean.getMessage();
        }
        // With no server message, a 500 reply gives "请求失败(500)".
        return "请求失败(" + response.code() + ")";
    }
}
