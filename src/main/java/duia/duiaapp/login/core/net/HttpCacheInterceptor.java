/*
 * Caches successful API responses by request. This OkHttp interceptor reads a copy of the request
 * body, lets the rest of the chain run, and checks whether the response text contains "state":0.
 * If it does, it writes that text to HttpCacheStore on an io-scheduler thread. The key comes from
 * HttpCacheStore.buildCacheKeyFromQuery, using the URL and the decoded body, so it matches keys
 * built elsewhere from the same URL and parameter map. The response returned is the original
 * object; its body is buffered but not consumed.
 */
package duia.duiaapp.login.core.net;

import android.text.TextUtils;

import duia.duiaapp.core.helper.AppEnvironment;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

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

public final class HttpCacheInterceptor implements Interceptor {
    /**
     * Default charset when a body's media type names none.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final String url = request.url().toString();
        AppLogger.info("DUIA_CACHE", "HttpCacheInterceptor url:" + url);

        RequestBody requestBody = request.body();

        final String reqMethod = request.method().toUpperCase();
        MediaType mediaType = requestBody != null ? requestBody.contentType() : null;

        String reqContentType = "";
        if (requestBody != null && requestBody.contentType() != null)
            reqContentType = requestBody.contentType().subtype().toUpperCase();

        // The body is copied into a local buffer only so it can be read as text; the request
        // passed to proceed is the unchanged original.
        Buffer requestBuffer = new Buffer();
        if (requestBody != null) requestBody.writeTo(requestBuffer);

        Charset requestCharset = UTF_8;
        if (mediaType != null) requestCharset = mediaType.charset(UTF_8);
        String requestBodyString = null;
        // Text is taken only from bodies that are not GET, whose subtype does not contain JSON,
        // and that are not multipart. For example, a POST with application/json leaves
        // requestBodyString null, so its key is built from the URL alone.
        if ((!reqMethod.contains("GET") && !reqContentType.contains("JSON")) && !(requestBody instanceof MultipartBody)) {
            if (isPlainText(requestBuffer)) {
                requestBodyString = requestBuffer.readString(requestCharset);
            }
        }
        final String finalRequestBodyString = requestBodyString;
        if (AppEnvironment.isDebug()) {
            AppLogger.info("DUIA_CACHE", "HttpCacheInterceptor url_params:" + finalRequestBodyString);
        }

        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE makes the source buffer the whole body. Reading a clone
            // leaves the original buffer intact for whoever reads the body next.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            String responseBodyString = null;
            Charset responseCharset = UTF_8;
            MediaType responseType = responseBody.contentType();
            if (responseType != null) {
                responseCharset = responseType.charset(UTF_8);
            }
            responseBodyString = buffer.clone().readString(responseCharset);
            final String finalResponseBodyString = responseBodyString;
            // The match is plain text: only bodies containing exactly "state":0 are cached, and a
            // space after the colon would not match.
            if (finalResponseBodyString != null && finalResponseBodyString.contains("\"state\":0")) {
                // An empty Observable completes at once. observeOn moves that completion, and with
                // it the decode and disk write, onto an io thread, so this request thread returns
                // without waiting.
                Observable.empty()
                        .observeOn(Schedulers.io())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                String query = null;
                                if (!TextUtils.isEmpty(finalRequestBodyString)) {
                                    // Decodes the body text before it is split into pairs, so
                                    // that, for example, name=a%20b is keyed as name=a b.
                                    query = URLDecoder.decode(finalRequestBodyString, "UTF-8");
                                }
                                String key = HttpCacheStore.buildCacheKeyFromQuery(url, query);
                                AppLogger.info("DUIA_CACHE", "HttpCacheInterceptor key:" + key);
                                HttpCacheStore.putCache(key, finalResponseBodyString);
                            }
                        })
                        .subscribe();
            }

        }

        return response;
    }

    /**
     * Inspects at most 16 code points taken from the first 64 bytes, and copyTo leaves the source
     * buffer unread. Any control character other than whitespace makes the result false, while an
     * empty buffer returns true.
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
            return false; // Truncated UTF-8 sequence.
        }
    }


}
