/*
 * Stores successful response bodies in HttpCacheStore. The key is the request URL plus, for
 * form-style bodies, the decoded request parameters. The interceptor first copies the request body
 * into a buffer to pull out those parameters, then lets the request proceed. Only when the
 * response is 2xx and its text contains "state":0 does it schedule the cache write on the RxJava
 * io scheduler. The response is returned with its body still unread, so callers can consume it as
 * usual.
 */
package duia.duiaapp.core.net;

import android.text.TextUtils;

import duia.duiaapp.login.core.net.HttpCacheStore;
import duia.duiaapp.core.utils.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

public final class CacheInterceptor implements Interceptor {
    /**
     * Fallback charset used when a request or response has no content type, or its content type
     * names no charset.
     */
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final String url = request.url().toString();
        LogUtils.info("DUIA_CACHE","HttpCacheInterceptor url:" + url);
        //read request params
        RequestBody requestBody = request.body();
        // Uppercased so the later contains("GET") test does not depend on how the method was
        // spelled.
        String method = request.method().toUpperCase();
        MediaType mediaType = requestBody != null ? requestBody.contentType() : null;
        // Stays empty when there is no body or no content type, and an empty subtype passes the
        // not-JSON test below.
        String subType = "";
        if (requestBody != null && requestBody.contentType() != null)
            subType = requestBody.contentType().subtype().toUpperCase();
        // Writing the body into a separate buffer lets the parameters be read here while the
        // request still goes out with its own body.
        Buffer requestBuffer = new Buffer();
        // requests without a body (e.g. GET) have nothing to write
        if (requestBody != null)
            requestBody.writeTo(requestBuffer);
        Charset charset = UTF8_CHARSET;
        if (mediaType != null)
            charset = mediaType.charset(UTF8_CHARSET);
        String urlParams = null;
        // Parameters are read only for non-GET requests whose body is neither JSON nor multipart,
        // such as url-encoded forms. In every other case urlParams stays null and the key uses
        // the URL alone.
        if (!method.contains("GET")
                && (subType == null || !subType.contains("JSON"))
                && !(requestBody instanceof MultipartBody)) {
            // A body that looks binary (a non-whitespace control character among its first 16 code
            // points) leaves urlParams null, so the request is keyed on its URL alone.
            if (CacheInterceptor.isPlainText(requestBuffer))
                urlParams = requestBuffer.readString(charset);
        }
        LogUtils.info("DUIA_CACHE","HttpCacheInterceptor url_params:" + urlParams);

        //fetch response
        Response response = chain.proceed(request);
        // Non-2xx responses are passed back untouched and are never cached.
        if (!response.isSuccessful()) {
            return response;
        }
        //save response
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Pulls the entire response body into the source's buffer so it can be copied as text
            // below.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset responseCharset = UTF8_CHARSET;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                responseCharset = contentType.charset(UTF8_CHARSET);
            }
            // read a copy so the response body stays unconsumed
            final String content=buffer.clone().readString(responseCharset);
            // Caching needs the exact substring "state":0, for example {"state":0,"resInfo":{}}
            // qualifies, while {"state": 0} with a space or {"state":1} does not.
            if (content!=null && content.contains("\"state\":0")) {
                // Copied into a final local because the anonymous Action below captures it.
                final String capturedParams = urlParams;
                // Observable.empty() completes at once, and observeOn moves that completion, and
                // with it the doOnComplete action, onto the io scheduler. The key building and
                // cache write therefore run off the calling thread, and the response returns
                // without waiting for them.
                Observable.empty().observeOn(io.reactivex.schedulers.Schedulers.io()).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        String decodedParams = null;
                        // An empty or null parameter string leaves decodedParams null rather than
                        // decoding it.
                        if(!TextUtils.isEmpty(capturedParams)){
                            // Percent-decodes the form text before it goes into the key, for
                            // example "q=a%20b&page=1" becomes "q=a b&page=1".
                            decodedParams= URLDecoder.decode(capturedParams,"UTF-8");
                        }
                        String key = HttpCacheStore.buildCacheKeyFromQuery(url, decodedParams);
                        LogUtils.info("DUIA_CACHE", "HttpCacheInterceptor key:" + key);
                        HttpCacheStore.putCache(key, content);
                    }
                }).subscribe();
            }
        return response;
    }
    /**
     * Treats the buffer as text when up to 16 UTF-8 code points, read from its first 64 bytes,
     * hold no control character other than whitespace. An empty buffer counts as text. copyTo
     * leaves the source buffer unread, so the caller can still read the full body afterwards.
     */
    static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // Truncated UTF-8 sequence.
        }
        return false;
    }
}
