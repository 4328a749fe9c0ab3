/*
 * Shows a title, a description and two buttons with texts taken from string resources. Each button
 * shows a short Toast and then fetches the current address in the background, opening it with the
 * system viewer or falling back to a fixed page. onCreate prepares the views and listeners, and
 * fetchAndOpen runs the request and launch on a new thread. Unlike the logging variants, failures
 * here are silent.
 */
package com.brarovia.webview;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class Main6Activity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * The channel name is set in onCreate and used as the start of the title.
     */
    private String title;

    private TextView titleView;
    private TextView descriptionView;

    private Button firstButton, secondButton;


    //获取最新地址并打开,失败时打开备用地址
    public void fetchAndOpen(View v, final String btnUrl, final String errUrl) {
        // The network call blocks, so it runs on its own thread rather than the main thread.
        new Thread(
                new Runnable() {
                    public void run() {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        //设置超时
                        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
                        // Connect and read each time out after 10 seconds, which raises an
                        // IOException and leads to the fallback.
                        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
                        OkHttpClient client = builder.build();
                        Request request = new Request.Builder().url(btnUrl).build();
                        String returnUrl = null;
                        try {
                            Response response = client.newCall(request).execute();
                            if (response.isSuccessful()) {
                                // The body text is used directly as the address to open.
                                returnUrl = response.body().string();
                                if (returnUrl == null || returnUrl.equals("") || !returnUrl.startsWith("http")) {
                                    returnUrl = null;
                                }
                            }
                        } catch (IOException e) {
                            // The exception is dropped without logging; only the null result
                            // matters for the fallback.
                            returnUrl = null;
                        }
                        // An unsuccessful status also leaves returnUrl null, since nothing in the
                        // try block assigns it in that case, and it ends up here too.
                        if (returnUrl == null || returnUrl.equals("")) {
                            returnUrl = errUrl;
                        }
                        Uri uri = Uri.parse(returnUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // This starts an implicit ACTION_VIEW activity for the chosen address,
                        // from the worker thread.
                        startActivity(intent);
                    }
                }
        ).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main6);


        title = "S级通道";

        titleView = findViewById(R.id.titleView6);
        descriptionView = findViewById(R.id.descriptionView6);

        firstButton = findViewById(R.id.firstButton6);
        secondButton = findViewById(R.id.secondButton6);

        // Only the title view is null-checked. The description and both buttons are used directly
        // and must exist in activity_main6.
        if (titleView != null) {
            // The title is the channel name followed by the textDesc2 resource text.
            titleView.setText(title + getResources().getString(R.string.textDesc2));
        }

        descriptionView.setText(getResources().getString(R.string.textDesc1));

        firstButton.setText(getResources().getString(R.string.textLinkOne));
        secondButton.setText(getResources().getString(R.string.textLinkTwo));

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The application context is enough for a Toast and does not tie it to this
                // activity instance.
                Context context = getApplicationContext();

                int duration = Toast.LENGTH_SHORT;

                // The Toast appears before the fetch begins, since fetchAndOpen returns
                // immediately after starting its thread.
                Toast.makeText(context, getResources().getString(R.string.textToas1), duration).show();


                fetchAndOpen(view, "https://mirror-a.example", "https://github.com/sample-owner/sample-pages/wiki");


            }
        });


        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context = getApplicationContext();

                int duration = Toast.LENGTH_SHORT;

                // The second button uses a different Toast message but the same flow as the first.
                Toast.makeText(context, getResources().getString(R.string.textToas2), duration).show();


                // Only the first address differs from the other button; the fallback page is
                // shared.
                fetchAndOpen(view, "https://mirror-b.example", "https://github.com/sample-owner/sample-pages/wiki");

            }
        });


    }


}
