/*
 * Wraps a file on disk as an OkHttp multipart form part for Retrofit upload calls.
 */
package com.brinenor.aenterprise.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Multipart pieces for file uploads. */
public class RetrofitMutiPartTool {

    public static RequestBody toRequestBody(File file) {
        // Every file is sent with the generic multipart/form-data type, not a type matched to its
        // content.
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    /** The file at path as the form part named partName. */
    public static MultipartBody.Part UpLoadFile(String path, String partName) {
        File file = new File(path);
        // The filename sent is the last segment of the path.
        return MultipartBody.Part.createFormData(partName, file.getName(), toRequestBody(file));
    }
}
