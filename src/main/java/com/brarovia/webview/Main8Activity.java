/*
 * Shows a hint text and two extended floating buttons labelled from string resources. Each click
 * shows a long Snackbar and then gives that button's first address, plus one shared fallback page,
 * to fetchAndOpen from base.BaseFetchActivity. onCreate inflates the layout and then finds and
 * wires the views.
 */
package com.brarovia.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class Main8Activity extends base.BaseFetchActivity {

    private TextView titleView;

    private ExtendedFloatingActionButton firstButton,secondButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating activity_main8 first is required for the lookups below to find hintText and
        // the two buttons.
        setContentView(R.layout.activity_main8);



        // This field is bound to R.id.hintText, not a title-specific ID, and it receives the
        // description text.
        titleView=findViewById(R.id.hintText);

        firstButton=findViewById(R.id.firstButton8);
        secondButton=findViewById(R.id.secondButton8);

        titleView.setText(getResources().getString(R.string.textDesc1));

        firstButton.setText(getResources().getString(R.string.textLinkOne));
        secondButton.setText(getResources().getString(R.string.textLinkTwo));

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Snackbar has an "Action" entry with no listener, which only closes it. The
                // message appears before the fetch call.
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


                // The only change from the first button is the address tried first; the fallback
                // stays the same.
                fetchAndOpen(view, "https://mirror-b.example", "https://github.com/sample-owner/sample-pages/wiki");
            }
        });


    }


}
