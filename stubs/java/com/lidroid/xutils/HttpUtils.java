// Stand-in for xUtils 2 (no registry serves it): downloads a URL to a file with java.net.HttpURLConnection on a
// shared background pool, resuming a partial file with a Range request and reporting start/progress/success/failure.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils {
    private static final int DEFAULT_POOL_SIZE = 3;
    private static final long PROGRESS_INTERVAL_MS = 300L;
    private static final int TIMEOUT_MS = 15000;

    /** One pool for every HttpUtils, as the pool size is a shared setting. */
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE,
            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "HttpUtils-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    /** How many downloads run at once (for all HttpUtils); the others wait in order. */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) {
            synchronized (POOL) {
                if (threadPoolSize > POOL.getMaximumPoolSize()) {
                    POOL.setMaximumPoolSize(threadPoolSize);
                    POOL.setCorePoolSize(threadPoolSize);
                } else {
                    POOL.setCorePoolSize(threadPoolSize);
                    POOL.setMaximumPoolSize(threadPoolSize);
                }
            }
        }
        return this;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        return download(url, target, null, autoResume, autoRename, callback);
    }

    /**
     * Queues a GET of url into the file target and returns its handler (state WAITING). With autoResume an
     * existing file is continued from its length; with autoRename the finished file takes the name from the
     * response's Content-Disposition header. params carries nothing in this stand-in.
     */
    public HttpHandler<File> download(String url, String target, RequestParams params, boolean autoResume,
                                      boolean autoRename, RequestCallBack<File> callback) {
        FileDownload task = new FileDownload(url, target, autoResume, autoRename, callback);
        POOL.execute(task);
        return task;
    }

    private static final class FileDownload extends HttpHandler<File> implements Runnable {
        private final String url;
        private final String target;
        private final boolean autoResume;
        private final boolean autoRename;
        private volatile HttpURLConnection connection;

        FileDownload(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callback) {
            super(callback);
            this.url = url;
            this.target = target;
            this.autoResume = autoResume;
            this.autoRename = autoRename;
        }

        @Override
        protected void onCancel() {
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
        }

        @Override
        public void run() {
            if (isCancelled()) {
                return;
            }
            publishStart();
            InputStream in = null;
            OutputStream out = null;
            try {
                File file = new File(target);
                File dir = file.getAbsoluteFile().getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                long existing = autoResume && file.isFile() ? file.length() : 0L;
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                connection = conn;
                if (isCancelled()) {
                    return;
                }
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setInstanceFollowRedirects(true);
                if (existing > 0) {
                    conn.setRequestProperty("Range", "bytes=" + existing + "-");
                }
                int code = conn.getResponseCode();
                // A 416 reply to a resumed download is reported as a success here, while xUtils 2
                // reports it to the callback as a failure with an HttpException.
                if (code == 416 && existing > 0) {
                    // the stored part is already the whole file
                    publishLoading(existing, existing);
                    publishSuccess(new ResponseInfo<File>(file));
                    return;
                }
                if (code >= 300) {
                    throw new HttpException(code, conn.getResponseMessage());
                }
                boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                long current = append ? existing : 0L;
                long length = contentLength(conn);
                long total = length < 0 ? -1L : current + length;

                in = conn.getInputStream();
                out = new FileOutputStream(file, append);
                publishLoading(total, current);
                byte[] buffer = new byte[8192];
                long lastReport = System.currentTimeMillis();
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    long now = System.currentTimeMillis();
                    // Progress is reported at a fixed 300 ms spacing here, while xUtils 2 takes
                    // the spacing from the rate set on the RequestCallBack.
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        publishLoading(total, current);
                    }
                }
                out.flush();
                out.close();
                out = null;
                publishLoading(total < 0 ? current : total, current);
                publishSuccess(new ResponseInfo<File>(autoRename ? renamed(file, conn) : file));
            } catch (HttpException e) {
                if (!isCancelled()) {
                    publishFailure(e, e.getMessage());
                }
            } catch (Throwable e) {
                if (!isCancelled()) {
                    publishFailure(new HttpException(e), e.getMessage());
                }
            } finally {
                closeQuietly(in);
                closeQuietly(out);
                HttpURLConnection conn = connection;
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private static long contentLength(HttpURLConnection conn) {
            String value = conn.getHeaderField("Content-Length");
            if (value == null) {
                return -1L;
            }
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return -1L;
            }
        }

        /** Moves file to the name in Content-Disposition (same folder); keeps it where it is otherwise. */
        private static File renamed(File file, HttpURLConnection conn) {
            String disposition = conn.getHeaderField("Content-Disposition");
            if (disposition == null) {
                return file;
            }
            int at = disposition.toLowerCase().indexOf("filename=");
            if (at < 0) {
                return file;
            }
            String name = disposition.substring(at + "filename=".length()).trim();
            int end = name.indexOf(';');
            if (end >= 0) {
                name = name.substring(0, end).trim();
            }
            if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
                name = name.substring(1, name.length() - 1);
            }
            name = new File(name).getName();
            if (name.isEmpty()) {
                return file;
            }
            File dest = new File(file.getAbsoluteFile().getParentFile(), name);
            if (dest.equals(file.getAbsoluteFile()) || dest.exists()) {
                return file;
            }
            return file.renameTo(dest) ? dest : file;
        }

        private static void closeQuietly(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }
}
