/*
 * Retrofit interface for the tracking endpoints, obtained through `HttpServer.getHttp()`. Each
 * method POSTs and returns a `Call<ResponseBean>` that the caller runs synchronously or enqueues.
 * `register` comes in two forms, one with form-encoded fields and one taking a prepared body.
 * `chooseSku`, `consultation` and `startUp` take a caller-built JSON body.
 */
package com.evdanix.xntongji;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public abstract interface XnTongjiApi
{
  /**
   * Every argument is sent as a name=value form field; the boolean goes as "true" or "false" and
   * the ints as decimal text.
   */
  @FormUrlEncoded
  @POST("/track/v1/register")
  public abstract Call<ResponseBean> register(@Field("skuCode") int skuCode, @Field("appType") int appType, @Field("platform") int platform, @Field("channel") String channel, @Field("scene") String scene, @Field("position") String position, @Field("action") String action, @Field("deviceId") String deviceId, @Field("serialNumber") String serialNumber, @Field("userId") String userId, @Field("debug") boolean debug, @Field("mobile") int mobile, @Field("wx") String wx);
  
  /**
   * Overload taking a body the caller has already encoded, declared as JSON in both request and
   * expected response headers.
   */
  @POST("/track/v1/register")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  public abstract Call<ResponseBean> register(@Body RequestBody body);
  
  /**
   * Like the other JSON endpoints, the body is sent as given; no serialization happens here.
   */
  @POST("/track/v1/chooseSku")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  public abstract Call<ResponseBean> chooseSku(@Body RequestBody body);
  
  @POST("/track/v1/consultation")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  public abstract Call<ResponseBean> consultation(@Body RequestBody body);
  
  @POST("/track/v1/startUp")
  @Headers({"Content-Type: application/json","Accept: application/json"})
  public abstract Call<ResponseBean> startUp(@Body RequestBody body);
}
