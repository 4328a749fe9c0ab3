/*
 * Shows a title, a hint and two buttons. Each button asks a server for the current address on a
 * background thread and opens the answer with the system's view handler, or a fixed fallback page
 * if anything goes wrong. onCreate fills in the texts and wires the buttons, and fetchAndOpen does
 * the network work off the UI thread.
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

//S级通道
public class Main2Activity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * This holds the channel name shown in the title. It is set once in onCreate.
     */
    private String title;

    private TextView titleView;

    private Button firstButton,secondButton;

    private TextView descriptionView;


    //获取最新地址并打开,失败时打开备用地址
    public void fetchAndOpen(View v, final String btnUrl, final String errUrl) {
        // Each click gets a new thread, because OkHttp's execute() blocks and Android rejects
        // network calls on the main thread.
        new Thread(
                new Runnable() {
                    public void run() {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        //设置超时
                        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
                        // Connect and read may each wait up to 10 seconds, so a dead server delays
                        // the fallback by that long.
                        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
                        OkHttpClient client = builder.build();
                        Request request = new Request.Builder().url(btnUrl).build();
                        String returnUrl = null;
                        try {
                            Response response = client.newCall(request).execute();
                            if (response.isSuccessful()) {
                                // The whole text body is taken as the address, so the server must
                                // reply with only the URL.
                                returnUrl = response.body().string();
                                if (returnUrl == null || returnUrl.equals("") || !returnUrl.startsWith("http")) {
                                    returnUrl = null;
                                }
                                Log.i("Main2Activity", "returnUrl=" + returnUrl);
                            } else {
                                // For a non-2xx status, returnUrl stays null and the fallback
                                // below is used.
                                Log.e("Main2Activity", "fetch url error");
                            }
                        } catch (IOException e) {
                            Log.e("Main2Activity", "fetch url error", e);
                            returnUrl = null;
                        }
                        // Every failure path ends here with null: a bad status, a rejected body or
                        // an IOException. Each of them switches to errUrl.
                        if (returnUrl==null || returnUrl.equals("")) {
                            returnUrl=errUrl;
                        }
                        Uri uri = Uri.parse(returnUrl);
                        // ACTION_VIEW on an http(s) Uri lets the system choose an app, usually a
                        // browser, to show the page.
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                    }
                }
        ).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);



        title="S级通道";

        titleView=findViewById(R.id.titleView2);

        firstButton=findViewById(R.id.firstButton2);
        secondButton=findViewById(R.id.secondButton2);

        descriptionView=findViewById(R.id.descriptionView2);

        // The title is set only if titleView2 exists. descriptionView2 and both buttons are used
        // without a check, so activity_main2 must contain them.
        if (titleView!=null) {
            // This yields "S级通道最新地址发布页".
            titleView.setText(title + "最新地址发布页");
        }

        descriptionView.setText("点击后会去实时获取最新地址,然后自动打开,这个过程可能需要几秒钟,请耐心等待......");

        firstButton.setText("最新地址一");
        secondButton.setText("最新地址二");


        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                fetchAndOpen(view, "https://mirror-a.example", "https://github.com/sample-owner/sample-pages/wiki");





            }
        });


        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The second button asks a different server first but falls back to the same page.
                fetchAndOpen(view, "https://mirror-b.example", "https://github.com/sample-owner/sample-pages/wiki");

            }
        });


    }



}
