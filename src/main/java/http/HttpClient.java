package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Performs GET requests with java.net.HttpURLConnection, with a connect and a read timeout.
 */
public class HttpClient {

    private final int connectTimeoutMillis;

    private final int readTimeoutMillis;

    private HttpClient(int connectTimeoutMillis, int readTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    public Call newCall(HttpRequest request) {
        return new Call(request);
    }

    public class Call {

        private final HttpRequest request;

        private Call(HttpRequest request) {
            this.request = request;
        }

        //发送请求,读取状态码和内容;无法连接或超时时抛出IOException
        public HttpResponse execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            try {
                int code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) {
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                }
                return new HttpResponse(code, new String(out.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        }
    }

    public static class Builder {

        private long connectTimeoutMillis;

        private long readTimeoutMillis;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeoutMillis = unit.toMillis(timeout);
            return this;
        }

        public HttpClient build() {
            return new HttpClient((int) connectTimeoutMillis, (int) readTimeoutMillis);
        }
    }
}
