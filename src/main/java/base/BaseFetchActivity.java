/*
 * Fetches a plain-text address from a mirror URL on a new background thread and opens it with an
 * ACTION_VIEW intent, using a second URL when the fetch fails. fetchAndOpen returns at once. The
 * request, the check of the body and startActivity all run on the spawned thread, so the caller
 * sees the result only as a started activity. The View argument is not read.
 */
package base;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Screens that fetch the newest address from a mirror and open it with ACTION_VIEW.
 */
public class BaseFetchActivity extends androidx.appcompat.app.AppCompatActivity {

    //获取最新地址并打开,失败时打开备用地址
    public void fetchAndOpen(View v, final String btnUrl, final String errUrl) {
        // Each call builds its own thread and client, so the blocking execute() stays off the
        // caller's thread and calls share no state.
        new Thread(
                new Runnable() {
                    public void run() {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        //设置超时
                        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
                        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
                        OkHttpClient client = builder.build();
                        Request request = new Request.Builder().url(btnUrl).build();
                        String returnUrl = null;
                        try {
                            Response response = client.newCall(request).execute();
                            if (response.isSuccessful()) {
                                returnUrl = response.body().string();
                                // Only a body that starts with "http" is kept; for example, a body
                                // of "<html>…" becomes null and leads to errUrl.
                                if (returnUrl == null || returnUrl.equals("") || !returnUrl.startsWith("http")) {
                                    returnUrl = null;
                                }
                                Log.i("BaseFetchActivity", "returnUrl=" + returnUrl);
                            } else {
                                Log.e("BaseFetchActivity", "fetch url error");
                            }
                        } catch (IOException e) {
                            Log.e("BaseFetchActivity", "fetch url error", e);
                            returnUrl = null;
                        }
                        // A non-2xx status, an IOException or a rejected body all leave returnUrl
                        // null here, so errUrl is what gets opened.
                        if (returnUrl==null || returnUrl.equals("")) {
                            returnUrl=errUrl;
                        }
                        Uri uri = Uri.parse(returnUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                    }
                }
        ).start();
    }
}
