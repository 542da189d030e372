/*
 * Declares Retrofit calls that each post a user name and password as form fields to the same
 * notary login path, each returning a Call parsed as GetNotaryListByIndexReponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.GetNotaryListByIndexReponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface INews {

    /**
     * Adds pwdEncryptFlag to the form body, sent as the decimal text of the int.
     */
    @FormUrlEncoded
    @POST("czusr/login/notary")
    Call<GetNotaryListByIndexReponse> getOPSENCFeed(@Field("uname") String uname,@Field("pwd") String pwd,@Field("pwdEncryptFlag") int pwdEncryptFlag);


    @FormUrlEncoded
    @POST("czusr/login/notary")
    Call<GetNotaryListByIndexReponse> getFeed(@Field("uname") String uname,@Field("pwd") String pwd);


    /**
     * Sends flag but not pwdEncryptFlag; the next method sends both.
     */
    @FormUrlEncoded
    @POST("czusr/login/notary")
    Call<GetNotaryListByIndexReponse> getFeedByflag(@Field("uname") String uname,@Field("pwd") String pwd,@Field("flag") int flag);

    @FormUrlEncoded
    @POST("czusr/login/notary")
    Call<GetNotaryListByIndexReponse> getFeedByOPSENCflag(@Field("uname") String uname,@Field("pwd") String pwd,@Field("flag") int flag,@Field("pwdEncryptFlag") int pwdEncryptFlag);

}
