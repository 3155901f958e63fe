/*
 * Logs each request's URL, adding its body text for non-GET, non-multipart requests that have a
 * body, together with the response code and the full response text. The request passes through
 * unchanged. The response body is read fully into memory and replaced with a copy of the same
 * bytes, so callers can still read it.
 */
package com.evdanix.signature;

import com.tencent.mars.xlog.Log;

import okio.Buffer;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 日志拦截器类
 */
public class RequestLogInspector implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        RequestBody oldBody = request.body();

        StringBuilder sb = new StringBuilder();

        //标记
        String method = request.method().toUpperCase();

        // Multipart bodies are kept out of the log. Other bodies are copied into a separate Buffer
        // only for logging, and the original request is what gets sent.
        if(oldBody == null || oldBody instanceof MultipartBody || method.contains("GET")){
            sb.append(request.url().toString());
        }
        else {
            //body
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String oldParam = buffer.readUtf8();
            sb.append(request.url().toString())
                    .append("?")
                    .append(oldParam);
        }

        //执行请求，得到响应体
        Response response = chain.proceed(request);

        //读取响应体到缓存中
        Headers header = response.headers().newBuilder()
                .removeAll("Content-Encoding")
                .removeAll("Content-Length")
                .build();

        // Reading the body consumes it, so a new body is built from the same bytes before
        // returning. The encoding and length headers were removed because the text may not match
        // them.
        byte[] bytes = response.body().bytes();
        String responseText = new String(bytes, "UTF-8");
        response = response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), bytes))
                .headers(header)
                .build();

        // The body text is decoded as UTF-8 whatever charset the response declares, and it follows
        // "\nresponse:" and the status code.
        Log.d("RequestLogInspector", sb.append("\nresponse:")
                .append(response.code())
                .append(" content:")
                .append(responseText)
                .toString());

        //继续向下传递，这个控制权交给Retrofit
        return response;
    }
}
