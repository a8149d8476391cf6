/*
 * Shows the outcome after a failed payment: an error icon when the expired extra is true,
 * otherwise a success icon, with the message extra in both cases. Tapping anywhere on the root
 * layout ends it. If freshStart is set, it may first restart TabBarActivity as the only task.
 */
package com.dradavo.instashop.creditCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.tabBar.view.TabBarActivity;
import com.dradavo.instashop.utils.EventManager;
import com.synnapps.carouselview.R;

public class PaymentDeclineConfirmationActivity extends Activity {
    protected BaseApplication app;

    /**
     * Without freshStart it only finishes, returning to whatever is underneath. With freshStart
     * and the home flag, the task is cleared and TabBarActivity becomes its root with a fade, so
     * back cannot return to the payment screens.
     */
    private void proceedAfterDecline(boolean freshStart, boolean shouldReturnToHomeAfterClosing, View v) {
        if(!freshStart){
            finish();
            return;
        }
        if (shouldReturnToHomeAfterClosing) {
            Intent intent = new Intent();
            intent.setClass(this, TabBarActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_declined_confirmation);
        app = (BaseApplication) getApplication();

        RelativeLayout layout = findViewById(R.id.dialogRoot);

        // The activity must be started with extras, since getExtras() is read directly. The
        // sheet's expiry path sets expired and freshStart to true and leaves
        // shouldReturnToHomeAfterClosing unset, so that value defaults to true.
        boolean expired = getIntent().getExtras().getBoolean("expired");
        boolean freshStart = getIntent().getExtras().getBoolean("freshStart");
        boolean shouldReturnToHomeAfterClosing = getIntent().getExtras().getBoolean("shouldReturnToHomeAfterClosing", true);
        String message = getIntent().getExtras().getString("message");

        ImageView success = findViewById(R.id.success);
        ImageView error = findViewById(R.id.error);
        TextView messageView = findViewById(R.id.message);
        TextView actionView = findViewById(R.id.action);
        actionView.setText(app.translate("Ok"));

        if (expired) {
            success.setVisibility(View.INVISIBLE);
            error.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            success.setVisibility(View.VISIBLE);
            error.setVisibility(View.INVISIBLE);
            messageView.setText(message);
        }

        layout.setOnClickListener(v -> proceedAfterDecline(freshStart, shouldReturnToHomeAfterClosing, v));
    }

    @Override
    public void onResume() {
        super.onResume();
        EventManager.logScreenView(app, "payment_declined");
        app.recordTrace("PaymentDeclineConfirmationActivity", this, null);
    }
}
