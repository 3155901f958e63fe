/*
 * Wraps a response body so that every read from it reports cumulative progress to a
 * ProgressListener, while content type and length come straight from the wrapped body.
 */
package com.evdanix.textdown.service.progress;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {
    private ProgressListener listener;
    private ResponseBody responseBody;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The counting source is built once and cached, so all reads share one byte counter;
        // building a new wrapper on each call would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read()  调用返回值， 读取到的字节数， 读取完了返回-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    // done becomes true only on the read that returns -1, and the total comes from
                    // the wrapped body's contentLength, which OkHttp reports as -1 when it is
                    // unknown.
                    listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }

                return bytesRead;
            }
        };
    }
}
