/*
 * Shows a fixed description and two floating buttons, and each button shows a long Snackbar before
 * handing a different first address to fetchAndOpen inherited from base.BaseFetchActivity. Both
 * buttons pass the same fallback page. All setup happens in onCreate, which must inflate the
 * layout before the views are looked up.
 */
package com.brarovia.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class Main10Activity extends base.BaseFetchActivity {

    private TextView titleView;



    private FloatingActionButton firstButton,secondButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, or the findViewById calls below return null and the
        // setText and listener calls throw.
        setContentView(R.layout.activity_main10);


        titleView=findViewById(R.id.titleView10);

        firstButton=findViewById(R.id.firstButton10);
        secondButton=findViewById(R.id.secondButton10);

        titleView.setText(getResources().getString(R.string.textDesc1));

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Snackbar action has a null listener, so tapping "Action" only dismisses the
                // bar. The message shows before fetchAndOpen is called.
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


                // This differs from the first button only in the address tried first; the fallback
                // page is the same.
                fetchAndOpen(view, "https://mirror-b.example", "https://github.com/sample-owner/sample-pages/wiki");
            }
        });


    }








}
