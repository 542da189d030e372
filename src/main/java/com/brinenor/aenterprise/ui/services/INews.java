/*
 * Declares four Retrofit POSTs to the same czusr/login/notary endpoint, all sending uname and pwd
 * as query parameters and parsing a GetNotaryListByIndexReponse. The variants differ only in which
 * optional ints they append, flag and pwdEncryptFlag, so the caller picks one by which of these
 * the server should receive.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.GetNotaryListByIndexReponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface INews {

    @POST("czusr/login/notary")
    Call<GetNotaryListByIndexReponse> getOPSENCFeed(@Query("uname") String uname,@Query("pwd") String pwd,@Query("pwdEncryptFlag") int pwdEncryptFlag);


    @POST("czusr/login/notary")
    Call<GetNotaryListByIndexReponse> getFeed(@Query("uname") String uname,@Query("pwd") String pwd);


    @POST("czusr/login/notary")
    Call<GetNotaryListByIndexReponse> getFeedByflag(@Query("uname") String uname,@Query("pwd") String pwd,@Query("flag") int flag);

    @POST("czusr/login/notary")
    Call<GetNotaryListByIndexReponse> getFeedByOPSENCflag(@Query("uname") String uname,@Query("pwd") String pwd,@Query("flag") int flag,@Query("pwdEncryptFlag") int pwdEncryptFlag);

}
