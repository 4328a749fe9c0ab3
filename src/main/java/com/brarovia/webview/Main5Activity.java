/*
 * Presents a title, a description and two buttons. Each button looks up the current address from a
 * server in the background and launches it through the system, or launches a fixed fallback page
 * when the lookup fails. The views are filled and wired in onCreate, and fetchAndOpen performs the
 * lookup on a new thread and starts the viewer activity from there.
 */
package com.brarovia.webview;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class Main5Activity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * This is set in onCreate to the channel name and prepended to the title.
     */
    private String title;

    private TextView titleView;
    private TextView descriptionView;

    private Button firstButton, secondButton;

    //获取最新地址并打开,失败时打开备用地址
    public void fetchAndOpen(View v, final String btnUrl, final String errUrl) {
        // A separate thread is needed because the blocking OkHttp call cannot run on the main
        // thread.
        new Thread(
                new Runnable() {
                    public void run() {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        //设置超时
                        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
                        // With 10000 ms for both connect and read, a stalled server holds the
                        // fallback back for up to that long per phase.
                        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
                        OkHttpClient client = builder.build();
                        Request request = new Request.Builder().url(btnUrl).build();
                        String returnUrl = null;
                        try {
                            Response response = client.newCall(request).execute();
                            if (response.isSuccessful()) {
                                // The entire response text becomes the candidate URL.
                                returnUrl = response.body().string();
                                if (returnUrl == null || returnUrl.equals("") || !returnUrl.startsWith("http")) {
                                    returnUrl = null;
                                }
                                Log.i("Main5Activity", "returnUrl=" + returnUrl);
                            } else {
                                // For a non-success status, nothing is read and the fallback will
                                // apply.
                                Log.e("Main5Activity", "fetch url error");
                            }
                        } catch (IOException e) {
                            Log.e("Main5Activity", "fetch url error", e);
                            returnUrl = null;
                        }
                        // Null here means the fetch, status or body check failed, and errUrl is
                        // opened instead.
                        if (returnUrl == null || returnUrl.equals("")) {
                            returnUrl = errUrl;
                        }
                        Uri uri = Uri.parse(returnUrl);
                        // ACTION_VIEW leaves the choice of app to the system, typically a browser
                        // for http(s).
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
        ).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);


        title = "S级通道";

        titleView = findViewById(R.id.titleView5);
        descriptionView = findViewById(R.id.descriptionView5);

        firstButton = findViewById(R.id.firstButton5);
        secondButton = findViewById(R.id.secondButton5);


        // The title is guarded against a missing view, but the description and buttons are not, so
        // activity_main5 must define them.
        if (titleView != null) {
            // The result is "S级通道最新地址发布页".
            titleView.setText(title + "最新地址发布页");
        }

        descriptionView.setText("点击后会去实时获取最新地址,然后自动打开,这个过程可能需要几秒钟,请耐心等待......");

        firstButton.setText("最新地址一");
        secondButton.setText("最新地址二");

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // This starts the lookup against the first server, with the shared fallback page.
                fetchAndOpen(view, "https://mirror-a.example", "https://github.com/sample-owner/sample-pages/wiki");


            }
        });


        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The same fallback is used, but the lookup goes to the second server first.
                fetchAndOpen(view, "https://mirror-b.example", "https://github.com/sample-owner/sample-pages/wiki");
            }
        });


    }
}
