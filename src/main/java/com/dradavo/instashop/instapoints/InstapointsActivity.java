/*
 * Shows the introduction to earning instapoints by inviting friends and leads to
 * ContactsListActivity. On creation, it starts fetching local contacts through the application
 * when contact access is already granted and user preferences exist. It fills the translated texts
 * with the points per invitation and bounces in the arrow after 500 ms. A points-to-money line
 * appears only when the multiplier is not 1.
 */
package com.dradavo.instashop.instapoints;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dradavo.instashop.BaseSlideUpActivity;
import com.dradavo.instashop.R;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.utils.EventManager;

public class InstapointsActivity extends BaseSlideUpActivity {

    private ImageView backButton;
    private TextView priceView;
    private TextView titleView;
    private TextView headerView;
    private TextView descriptionView;
    private Button nextButton;
    private ImageView arrowView;

    private boolean hasContactsPermission() {
        return isPermissionGranted(Manifest.permission.READ_CONTACTS);
    }

    private boolean isPermissionGranted(String permissionToCheck) {
        return (checkSelfPermission(permissionToCheck) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instapoints);

        // Without contact access or stored user preferences, no fetch starts here;
        // ContactsListActivity asks for the permission itself.
        if(hasContactsPermission() && new LoginRepository(application).getUserPreferences() != null){
            application.fetchLocalContacts();
        }

        titleView = findViewById(R.id.instapoints_title_view);
        headerView = findViewById(R.id.header_view);
        descriptionView = findViewById(R.id.instapoints_description_view);
        priceView = findViewById(R.id.price_view);
        nextButton = findViewById(R.id.next_btn);
        arrowView = findViewById(R.id.arrow_icon);

        titleView.setText(application.translate("Instafriend_page_title"));
        headerView.setText(application.translate("Instafriend_page_header"));
        descriptionView.setText(application.translate("Instafriend_page_description_v2").replace("%amount%","" + new LoginRepository(application).loadConfig().getInvitationPoints()));

        nextButton.setText(application.translate("Next"));

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this::onBackClicked);

        // Hidden first, so the arrow appears only when the delayed bounce runs.
        arrowView.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(() -> showArrowAnimated(), 500);
        nextButton.setOnClickListener(this::onNextClicked);

        try {
            LoginRepository loginRepository = new LoginRepository(application);
            // A multiplier of 1 hides the line. E.g. 50 points with a multiplier of 0.1 shows '50
            // instapoints = ', then roundPrice of 5.0 and the currency.
            if (loginRepository.loadGenericData().getInstapointsMultiplier() != 1) {
                priceView.setText(loginRepository.loadConfig().getInvitationPoints()+" instapoints = "+application.roundPrice(loginRepository.loadConfig().getInvitationPoints() * loginRepository.loadGenericData().getInstapointsMultiplier()) + " " + loginRepository.loadGenericData().getCurrency());
            }else{
                priceView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void showArrowAnimated() {
        // animate
        arrowView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.BounceInRight)
                .duration(1000)
                .playOn(arrowView);
    }

    /**
     * Opens the contacts list without finishing this screen, so going back returns here.
     */
    private void onNextClicked(View view) {
        Intent intent = new Intent(InstapointsActivity.this, ContactsListActivity.class);
        startActivity(intent);
    }

    /**
     * Logs this screen and records a trace on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventManager.logScreenView(application, "invite_friends_intro");
        application.recordTrace("InstapointsActivity", this, null);
    }
}
