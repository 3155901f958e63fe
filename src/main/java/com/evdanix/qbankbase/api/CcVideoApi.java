/*
 * Fetches video data with a GET to a URL given whole on each call; RetrofitManager decodes the
 * reply as XML.
 */
package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.CCVideoDataXml;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CcVideoApi {
    @GET
    Observable<CCVideoDataXml> getVideoData(@Url String url);
}
