/*
 * Shows cleaning-service pricing that PricingRepository fetches as HTML. onCreate binds the views,
 * sets the translated title and wires the back button. It then shows a non-cancelable loading
 * dialog and requests pricing for the "service_id" intent extra. The repository's callback goes to
 * onPricingResult, which fills the header, the footer and up to four body rows on Success, or
 * shows the error dialog on Failure. loadingDialog is the state shared between showLoadingDialog
 * and that handler. onResume logs a screen view and records a trace on every resume.
 */
package com.dradavo.instashop.houseCleaning;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavo.instashop.R;
import com.dradavo.instashop.models.kotlin_models.CleaningPricingHtmlResult;
import com.dradavo.instashop.repositories.PricingRepository;
import com.dradavo.instashop.splash.RootActivity;
import com.dradavo.instashop.utils.EventManager;

import java.util.List;

import kotlin.Unit;

public class PriceActivity extends RootActivity {

    ImageView backButton;
    TextView titleText;
    TextView priceText;
    TextView noteText;
    TextView item1Text;
    TextView item2Text;
    TextView item3Text;
    TextView item4Text;
    /**
     * Created by showLoadingDialog in onCreate and dismissed only by onPricingResult.
     */
    Dialog loadingDialog;

    /**
     * Returns null because the Kotlin callback expects Unit. Success dismisses the app-wide
     * loading dialog and this screen's own dialog. Failure dismisses this screen's dialog and
     * shows the error dialog.
     */
    private Unit onPricingResult(PricingRepository.NetworkResource result) {
        if (result instanceof PricingRepository.NetworkResource.Success) {
            baseApplication.dismissLoadingDialog();
            // This runs for every Success, with or without data.
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            if (((PricingRepository.NetworkResource.Success) result).getData() != null) {
                // The cast assumes the repository delivers a CleaningPricingHtmlResult for this
                // request; any other type throws ClassCastException here.
                CleaningPricingHtmlResult htmlResult = (CleaningPricingHtmlResult) ((PricingRepository.NetworkResource.Success) result).getData();
                if (htmlResult == null) {
                    return null;
                }
                priceText.setText(Html.fromHtml(htmlResult.getHeader()));
                noteText.setText(Html.fromHtml(htmlResult.getFooter()));

                // Item views are made visible only when a matching body entry exists; the others
                // keep their layout visibility.
                if (htmlResult.getBody() != null && htmlResult.getBody().size() > 0) {
                    List<String> bodyList = htmlResult.getBody();

                    // Index i maps to a fixed view, so entries past the fourth are ignored; for
                    // example, a body of six strings fills item1 to item4 and drops the last two.
                    for (int i = 0; i < htmlResult.getBody().size(); i++) {

                        if (i == 0) {
                            item1Text.setVisibility(View.VISIBLE);
                            item1Text.setText(Html.fromHtml((bodyList.get(i))));
                        } else if (i == 1) {
                            item2Text.setVisibility(View.VISIBLE);
                            item2Text.setText(Html.fromHtml((bodyList.get(i))));
                        } else if (i == 2) {
                            item3Text.setVisibility(View.VISIBLE);
                            item3Text.setText(Html.fromHtml((bodyList.get(i))));
                        } else if (i == 3) {
                            item4Text.setVisibility(View.VISIBLE);
                            item4Text.setText(Html.fromHtml((bodyList.get(i))));
                        }
                    }
                }
            }
        }
        // Checked separately from Success, so a result that is neither leaves the dialog open.
        if (result instanceof PricingRepository.NetworkResource.Failure) {
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            baseApplication.showErrorDialog(PriceActivity.this);
        }
        return null;
    }

    private void showLoadingDialog() {

        // Replaces any earlier dialog so that only one is tracked in loadingDialog; an exception
        // while dismissing the old one is ignored so the new one is still built.
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
        loadingDialog = new Dialog(PriceActivity.this);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires requestWindowFeature to come before setContentView, which is why the
        // no-title request sits on this line.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_view);
        // The back key cannot close it, so only the pricing result handler removes it.
        loadingDialog.setCancelable(false);
        // If showing fails, the exception is swallowed and the screen stays without a spinner.
        try {
            loadingDialog.show();
            loadingDialog.findViewById(R.id.loading).setVisibility(View.VISIBLE);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price);

        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.titleText);
        priceText = findViewById(R.id.price);
        item1Text = findViewById(R.id.item1text);
        item2Text = findViewById(R.id.item2text);
        item3Text = findViewById(R.id.item3text);
        item4Text = findViewById(R.id.item4text);
        noteText = findViewById(R.id.note_text);


        titleText.setText(baseApplication.translate("Cleaning_service_pricingTitle"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shown before the request starts, so the callback always finds a dialog to dismiss.
        showLoadingDialog();

        // Null when the extra is absent; it is passed to the repository unchanged.
        final String serviceId = getIntent().getStringExtra("service_id");
        PricingRepository pricingRepository = new PricingRepository(baseApplication);

        // The lambda returns Unit because the repository takes a Kotlin function type.
        pricingRepository.getCleaningPricingHtmlContent(serviceId, "PriceActivity", result -> {
            return onPricingResult(result);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventManager.logScreenView(baseApplication,"cleaning_pricing");

        baseApplication.recordTrace("PriceActivity",this,null);
    }
}
