package com.renvozo.http;

import android.os.Handler;
import android.os.Looper;

import com.renvozo.net.RequestCallback;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * Sends POST requests on one worker thread, in the order they are made, and reports each stage
 * to a RequestCallback on the main thread. Credentials found for the target host go out with the
 * first request (Basic).
 */
public final class AuthClient {

    /** 失败后重试次数 */
    private static final int MAX_RETRIES = 2;

    /**
     * Applies to connect and to each socket read, per attempt; MAX_RETRIES 2 allows three attempts
     * in all.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /** One worker for all clients, so a consume cannot reach the server before an earlier add. */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private CloseableHttpClient httpClient;

    /**
     * Builds the client with the preemptive auth interceptor ahead of all others. Only plain http
     * sockets are registered: the platform's own org.apache.http classes shadow the library's SSL
     * factory.
     */
    public void init() {
        // init must run before the first post, which uses httpClient on the worker thread.
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT_MILLIS)
                .setSocketTimeout(TIMEOUT_MILLIS).build();
        httpClient = HttpClientBuilder.create()
                .addInterceptorFirst(new PreemptiveAuthInterceptor(this))
                .setDefaultRequestConfig(config)
                .setConnectionManager(new PoolingHttpClientConnectionManager(
                        RegistryBuilder.<ConnectionSocketFactory>create()
                                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                                .build()))
                .build();
    }

    /**
     * Posts to url, whose parameters travel in its query string; characters not allowed in a URI,
     * such as the space in a nickname, are escaped.
     */
    public void post(final String url, final RequestCallback callback) {
        // Posted before the send is queued, so onStart reaches the callback before any later
        // stage.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the shared SENDER thread, so all clients' requests go out one at a time.
                execute(url, callback);
            }
        });
    }

    private void execute(String url, final RequestCallback callback) {
        // Attempt 0 is the first send; attempts 1 and 2 are announced as onRetry(1) and
        // onRetry(2).
        for (int attempt = 0; ; attempt++) {
            try {
                URL parsed = new URL(url);
                // The multi-argument URI constructor quotes illegal characters, e.g. a space in
                // the query becomes %20.
                HttpPost request = new HttpPost(new URI(parsed.getProtocol(), parsed.getAuthority(),
                        parsed.getPath(), parsed.getQuery(), null));
                HttpResponse response = httpClient.execute(request);
                final int status = response.getStatusLine().getStatusCode();
                // No entity yields an empty body, so onSuccess never gets null.
                final byte[] body = response.getEntity() == null ? new byte[0]
                        : EntityUtils.toByteArray(response.getEntity());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status >= 200 && status < 300) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
                // A received answer ends the loop whatever its status.
                return;
            } catch (IOException e) {
                // Only transport failures are retried; an answer with an error status is final.
                if (attempt < MAX_RETRIES) {
                    final int retryNo = attempt + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRetry(retryNo);
                        }
                    });
                    continue;
                }
            } catch (Exception e) {
                // A malformed URL is not retried.
            }
            // Reached after the third IOException or after any other exception.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            });
            return;
        }
    }
}
