/*
 * Shows a description and two material buttons whose labels come from string resources. Each click
 * shows a long Snackbar and then passes that button's first address and a shared fallback page to
 * fetchAndOpen inherited from base.BaseFetchActivity. Everything is set up in onCreate after the
 * layout is inflated.
 */
package com.brarovia.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

public class Main7Activity extends base.BaseFetchActivity {

    private TextView titleView;

    private MaterialButton firstButton,secondButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups, or the views come back null and the following
        // calls throw.
        setContentView(R.layout.activity_main7);



        titleView=findViewById(R.id.titleView7);

        firstButton=findViewById(R.id.firstButton7);
        secondButton=findViewById(R.id.secondButton7);

        // The title view holds the textDesc1 description; there is no separate channel title here.
        titleView.setText(getResources().getString(R.string.textDesc1));

        firstButton.setText(getResources().getString(R.string.textLinkOne));
        secondButton.setText(getResources().getString(R.string.textLinkTwo));

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Snackbar's "Action" has no listener, so it only dismisses the bar. It is
                // shown before fetchAndOpen runs.
                Snackbar.make(view, getResources().getString(R.string.textToas1), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();


                fetchAndOpen(view, "https://mirror-a.example", "https://github.com/sample-owner/sample-pages/wiki");


            }
        });


        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Snackbar.make(view, getResources().getString(R.string.textToas2), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();


                // The second button passes a different first address with the same fallback page.
                fetchAndOpen(view, "https://mirror-b.example", "https://github.com/sample-owner/sample-pages/wiki");
            }
        });


    }


}
