/*
 * Maps a request failure, by the exception's type, to a message in Chinese for the user or to an
 * error code.
 */
package com.brinenor.aenterprise.util;

import com.brinenor.aenterprise.bean.ErrorBean;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/** Turns a failed request's Throwable into a message for the user or into an error code. */
public class ErrorUtils {

    public static String showError(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (t instanceof HttpException) {
            // For an HTTP error reply, StringUtil builds the text from the response.
            return StringUtil.printErrorLog(((HttpException) t).response());
        }
        // Any other failure shows its message after a fixed prefix; a null message appears as
        // "null".
        return "请求失败：" + t.getMessage();
    }

    /** The server's error code when the Throwable carries a reply, else the failure's kind. */
    public static String showErrorCode(Throwable t) {
        if (t instanceof HttpException) {
            ErrorBean bean = StringUtil.errorBean(((HttpException) t).response());
            if (bean.getCode() != null) {
                return bean.getCode();
            }
        }
        // An HTTP reply without a code, and every failure other than a timeout, give
        // NETWORK_ERROR.
        return t instanceof SocketTimeoutException ? "TIMEOUT" : "NETWORK_ERROR";
    }
}
