/*
 * Records a call time for the order, blinks a phone icon for two and a half seconds, then opens
 * the dialer with the client's number taken from the Intent extras. A delayed callback sets
 * issueResolved, and the next onResume uses that flag to swap the text and reveal yes and no
 * choices. Yes closes the screen; no passes the order id to ReportIssueActivity.
 */
package com.dradavo.instashop.orderStatus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;
import com.dradavo.instashop.repositories.OrdersRepository;
import com.dradavo.instashop.splash.RootActivity;
import com.dradavo.instashop.utils.EventManager;

import java.util.Date;

public class CallToClientActivity extends RootActivity {

    protected BaseApplication app;
    Context context;
    /**
     * Set true by the delayed dial callback; onResume reads it to switch from the calling text to
     * the yes/no question.
     */
    Boolean issueResolved = false;
    /**
     * Cleared in onDestroy so a callback that fires after the screen is gone does not open the
     * dialer.
     */
    Boolean active = true;

    String orderId;
    String clientName;
    String clientPhone;

    TextView callingText;
    TextView noAndroidText;
    TextView yesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        setContentView(R.layout.call_to_client_activity);

        context = this;
        app = (BaseApplication) getApplication();
        issueResolved = false;

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        clientName = intent.getStringExtra("clientName");
        clientPhone = intent.getStringExtra("clientPhone");
        // Stores the current time against the order as soon as the screen opens, before any
        // animation or dialing.
        new OrdersRepository(getApplication()).updateOrderUserCalledShopField(orderId, new Date());


        TextView titleText = findViewById(R.id.instant_shop_title_text);
        titleText.setOnClickListener(v -> onCloseClick(v));
        titleText.setText(app.translate("Order_status_title"));

        ImageView imageView = findViewById(R.id.telephone_1);
        callingText = findViewById(R.id.title_1);
        noAndroidText = findViewById(R.id.text_no_android);
        yesText = findViewById(R.id.text_yes);

        // The clientName extra must be present, because String.replace throws NullPointerException
        // on a null replacement.
        callingText.setText(app.translate("Calling_client").replace("%client%", clientName));
        noAndroidText.setText(app.translate("Dialog_no_android"));
        noAndroidText.setVisibility(View.INVISIBLE);
        yesText.setText(app.translate("Villa_yes"));
        yesText.setVisibility(View.INVISIBLE);

        // Timeline: fade out at 500 ms, in at 1000, out at 1500 and in at 2000, each lasting 500
        // ms. The icon blinks twice before the dial callback at 2500 ms.
        new Handler().postDelayed(() -> YoYo.with(Techniques.FadeOut).duration(500).playOn(imageView), 500);
        new Handler().postDelayed(() -> YoYo.with(Techniques.FadeIn).duration(500).playOn(imageView), 1000);
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YoYo.with(Techniques.FadeOut).duration(500).playOn(imageView);
                }
            }, 1500);
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YoYo.with(Techniques.FadeIn).duration(500).playOn(imageView);
                }
            }, 2000);
        new Handler().postDelayed(() -> onCallDelayElapsed(), 2500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onCallDelayElapsed() {
        // Set even after the screen is destroyed, but the dialer opens only while onDestroy has
        // not run.
        issueResolved = true;
        if (active) {
            dialPhone(clientPhone);
        }
    }

    private void onDoneClick(View view) {
        finish();
    }


    private void openReportIssue(View view) {
        Intent intent = new Intent(CallToClientActivity.this, ReportIssueActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        // Finishing here keeps Back from returning to this call screen.
        finish();
    }

    public void dialPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // When no app handles the intent, nothing starts and no pause or resume follows, so the
        // choices stay hidden.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventManager.logScreenView(app,"call_client");
        app.recordTrace("CallToClientActivity", this, null);

        // The first resume after onCreate finds the flag false; coming back from the dialer finds
        // it true.
        if (issueResolved) {

            callingText.setText(app.translate("Client_resolved_issue").replace("%client%", clientName));
            noAndroidText.setVisibility(View.VISIBLE);
            yesText.setVisibility(View.VISIBLE);

            yesText.setOnClickListener(v -> onDoneClick(v));
            noAndroidText.setOnClickListener(v -> openReportIssue(v));

        }
    }
}
