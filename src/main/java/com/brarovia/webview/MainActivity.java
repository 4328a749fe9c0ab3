/*
 * Shows a title bar, a hint and two link texts. Each link fetches the current address in the
 * background and opens it inside the app's MyWebViewActivity, passing the channel title along, or
 * a fixed fallback page if the fetch fails. onCreate sets title and texts through
 * base.BaseTitleActivity and wires the links, and fetchAndShowWebView does the request and launch
 * on a new thread.
 */
package com.brarovia.webview;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MainActivity extends base.BaseTitleActivity {

    /**
     * This is read by the worker thread when building the extras. It is set in onCreate, so it is
     * available before any link can be tapped.
     */
    private String title;

    private TextView firstLink,secondLink;

    private TextView descriptionView;


    //获取最新地址并在内置浏览器中打开,失败时打开备用地址
    public void fetchAndShowWebView(View view, final String btnUrl, final String errUrl) {
        // The request runs on a new thread because OkHttp's execute() blocks, and Android forbids
        // network use on the main thread.
        new Thread(
                new Runnable() {
                    public void run() {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        //设置超时
                        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
                        // Each of connect and read may take up to 10 seconds before an IOException
                        // sends control to the fallback.
                        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
                        OkHttpClient client = builder.build();
                        Request request = new Request.Builder().url(btnUrl).build();
                        String returnUrl = null;
                        try {
                            Response response = client.newCall(request).execute();
                            if (response.isSuccessful()) {
                                // The full text body is used as the address, so the server must
                                // return only the URL.
                                returnUrl = response.body().string();
                                // Empty bodies and those not starting with "http" are rejected.
                                // For example, "x.org" becomes null and the fallback is used.
                                if (returnUrl == null || returnUrl.equals("") || !returnUrl.startsWith("http")) {
                                    returnUrl = null;
                                }
                                Log.i("MainActivity", "returnUrl=" + returnUrl);
                            } else {
                                // For a non-success status, returnUrl stays null, so errUrl is
                                // used below.
                                Log.e("MainActivity", "fetch url error");
                            }
                        } catch (IOException e) {
                            Log.e("MainActivity", "fetch url error", e);
                            returnUrl = null;
                        }
                        // Every failure path arrives here with null and is replaced by errUrl.
                        if (returnUrl==null || returnUrl.equals("")) {
                            returnUrl=errUrl;
                        }

                        Bundle bd =new Bundle();
                        // MyWebViewActivity receives the keys KEY_TITLE and KEY_URL, so renaming
                        // them here means changing them on the reading side too.
                        bd.putString("KEY_TITLE",title);
                        bd.putString("KEY_URL",returnUrl);

                        // An explicit intent keeps the page inside the app instead of handing it
                        // to an external browser.
                        Intent intent = new Intent(MainActivity.this, MyWebViewActivity.class);

                        intent.putExtras(bd);

                        startActivity(intent);




                    }
                }
        ).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        title="S级通道";

        // The title becomes "S级通道最新地址发布页", set through the base class's setTitleText.
        setTitleText(title + "最新地址发布页");

        firstLink=findViewById(R.id.firstLink);

        secondLink=findViewById(R.id.secondLink);

        // The hint view is found by R.id.hintText and used without a null check, as are both
        // links.
        descriptionView=findViewById(R.id.hintText);

        descriptionView.setText("点击后会去实时获取最新地址,然后自动打开,这个过程可能需要几秒钟,请耐心等待......");

        firstLink.setText("最新地址一");
        secondLink.setText("最新地址二");

        firstLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fetchAndShowWebView(view, "https://mirror-a.example", "https://github.com/sample-owner/sample-pages/wiki");
            }
        });


        secondLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The second link asks the other server first and falls back to the same page.
                fetchAndShowWebView(view, "https://mirror-b.example", "https://github.com/sample-owner/sample-pages/wiki");
            }
        });





    }



}
