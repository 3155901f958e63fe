/*
 * Retrofit endpoint that GETs an absolute file URL with a caller-built RANGE header; @Streaming
 * leaves the body unbuffered so it can be written incrementally.
 */
package com.evdanix.textdown.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RangeDownloadService {
    @GET
    @Streaming
    Observable<ResponseBody> downloadRange(@Header("RANGE") String range, @Url String fileUrl);
}
