package com.evdanix.xntongji;

import android.content.Context;
import android.text.TextUtils;

import okio.Buffer;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RegisterInterceptor
  implements Interceptor
{
  private Context context = null;
  
  public RegisterInterceptor(Context context)
  {
    this.context = context;
  }
  
  @Override
  public Response intercept(Interceptor.Chain chain)
    throws IOException
  {
    // A fresh "rfinish" track is created per request. When it is empty, the request passes through
    // unchanged.
    String track = XnTongjiUtils.createRegisterTrack(context, XnTongjiConstants.ACTION_RFINISH);
    Request request = chain.request();
    Response response;
    if (TextUtils.isEmpty(track))
    {
      response = chain.proceed(request);
    }
    else
    {
      Buffer buffer = new Buffer();
      // The body is serialized into a buffer so form content can be read back as text.
      if (request.body() != null)
      {
        request.body().writeTo(buffer);
      }
      RequestBody body = request.body();
      Request newRequest;
      if (body instanceof FormBody)
      {
        // append the track parameter to the form content
        String content = buffer.readUtf8();
        // "a=1" becomes "a=1&track=T". "a=1&" also becomes "a=1&track=T", with no doubled
        // separator.
        String newContent = content.endsWith("&") ? content + "track=" + track : content + "&track=" + track;
        RequestBody newBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), newContent);
        newRequest = request.newBuilder().method(request.method(), newBody).build();
      }
      else
      {
        // append the track parameter to the url
        HttpUrl url = request.url().newBuilder().addQueryParameter("track", track).build();
        // A non-form body is sent unchanged and only the URL gains the parameter, for example
        // "…?a=1" becomes "…?a=1&track=T" and "…/a" becomes "…/a?track=T".
        newRequest = request.newBuilder().method(request.method(), body).url(url).build();
      }
      response = chain.proceed(newRequest);
    }
    return response;
  }
}
