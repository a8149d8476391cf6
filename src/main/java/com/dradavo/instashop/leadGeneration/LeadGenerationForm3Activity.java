/*
 * Shows the closing lead-generation screen from the application's lead form 3 JSON: a top image
 * loaded with Glide, an HTML description in a WebView and a localized button that closes the
 * screen. Each text is taken in the display language when present, otherwise in English, otherwise
 * left empty.
 */
package com.dradavo.instashop.leadGeneration;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;
import com.dradavo.instashop.utils.EventManager;

import org.json.JSONObject;

public class LeadGenerationForm3Activity extends Activity {

    /**
     * Static and reassigned in every onCreate; onResume reads it for logging.
     */
    public static BaseApplication application;

    @BindView(R.id.top_image) ImageView mTopImage;
    @BindView(R.id.description) WebView mDescription;
    @BindView(R.id.bottom_submit_title) Button mBottomSubmitTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = (BaseApplication) getApplication();
        setContentView(R.layout.form_lead_generation_3);
        ButterKnife.bind(this);

        JSONObject jsonObject = application.getLeadForm3Data();

        String topImageUrl = "";

        try {
            // A missing "image" throws into the empty catch, leaving the URL empty, and Glide is
            // still asked to load it.
            if (jsonObject.getString("image") != null) {
                topImageUrl = jsonObject.getString("image");
            }
        } catch (Exception e) { }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .centerInside()
                .placeholder(R.drawable.image_placeholder);

        Glide.with(application).load(topImageUrl).apply(options).into(mTopImage);

        String message = "";

        try {
            // The text sits two levels down, at description.placeholder; a missing object at
            // either level throws into the empty catch and leaves the message empty.
            if (jsonObject.getJSONObject("description").getJSONObject("placeholder") != null) {
                message = jsonObject.getJSONObject("description").getJSONObject("placeholder").getString("en");
                message = jsonObject.getJSONObject("description").getJSONObject("placeholder").getString(application.getDisplayLanguage());
            }
        } catch (Exception e) { }

        mDescription.getSettings();
        // A color of 0 is transparent, so the layout behind the WebView shows through.
        mDescription.setBackgroundColor(0);

        mDescription.getSettings().setDefaultTextEncodingName("utf-8");
        // The charset in the MIME type lets WebView decode non-ASCII text; unlike in the benefit
        // rows, paragraph tags are not stripped here.
        mDescription.loadData(message, "text/html; charset=utf-8", "utf-8");

        String submitBottomTitle = "";

        try {
            if (jsonObject.getJSONObject("button") != null) {
                submitBottomTitle = jsonObject.getJSONObject("button").getString("en");
                submitBottomTitle = jsonObject.getJSONObject("button").getString(application.getDisplayLanguage());
            }
        } catch (Exception e) { }

        mBottomSubmitTitle.setText(submitBottomTitle);

        mBottomSubmitTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two earlier form screens finished themselves when moving on, so closing this
                // one returns past them.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventManager.logScreenView(application, "lead_generation_three");
        application.recordTrace(LeadGenerationForm3Activity.class.getSimpleName(), this, null);
    }
}
