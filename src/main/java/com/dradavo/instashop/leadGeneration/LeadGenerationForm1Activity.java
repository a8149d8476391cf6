/*
 * Shows the first lead-generation screen from the application's lead form 1 JSON: a top image, a
 * localized title, a list of benefit rows and a localized button. onCreate flattens each entry of
 * "fields" into an object holding "type", a localized "placeholder" string and "image", then hands
 * the list to Form1DataBenefitsAdapter. If user preferences exist, the cart button opens
 * LeadGenerationForm2Activity at once. Otherwise it first opens LoginActivity with request code 22
 * and moves on in onActivityResult only on RESULT_OK. Either way this screen finishes once the
 * second screen starts.
 */
package com.dradavo.instashop.leadGeneration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;
import com.dradavo.instashop.login.LoginActivity;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.utils.EventManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadGenerationForm1Activity extends Activity {

    Context context;

    /**
     * Static and reassigned in every onCreate; it holds the same object that this Activity's
     * getApplication returns.
     */
    public static BaseApplication application;

    @BindView(R.id.benefits) ListView mBenefits;
    @BindView(R.id.cart_btn) RelativeLayout mCartButton;
    @BindView(R.id.bottom_submit_title) Button mBottomSubmitTitle;
    @BindView(R.id.close) ImageView mCloseButton;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.top_image) ImageView mTopImage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 22 matches the login started from the cart button; a cancelled login leaves
        // the user on this screen.
        if(requestCode == 22 && resultCode == RESULT_OK) {
            Intent intent = new Intent(context, LeadGenerationForm2Activity.class);
            context.startActivity(intent);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // application is set first because every later step reads form data, the display language
        // and Glide's context from it.
        application = (BaseApplication) getApplication();
        context = this;
        setContentView(R.layout.form_lead_generation_1);
        ButterKnife.bind(this);

        JSONObject jsonObject = application.getLeadForm1Data();

        JSONArray fields;
        try {
            fields = jsonObject.getJSONArray("fields");
        } catch (JSONException e) {
            // A missing "fields" array becomes an empty one, so the list gets no adapter but the
            // rest of the screen still loads.
            fields = new JSONArray();
            e.printStackTrace();
        }

        List<JSONObject> items = new ArrayList<>();

        for (int i = 0; i < fields.length(); i++) {
            // Each field is copied into a new object holding only the three keys the adapter
            // reads; a key that fails to copy is left out, and the adapter catches the resulting
            // JSONException for that row.
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("type", fields.getJSONObject(i).getString("type"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            String placeHolder = "";

            // English is the fallback when no text exists for the display language
            try {
                placeHolder = fields.getJSONObject(i).getJSONObject("placeholder").getString("en");
                // If the display-language key is absent, getString throws before assigning, so
                // placeHolder keeps the English text; with no "en" either, it stays empty.
                // Example: with language "fr" and placeholder {"en":"Fast"}, the row shows "Fast".
                placeHolder = fields.getJSONObject(i).getJSONObject("placeholder").getString(application.getDisplayLanguage());
            } catch (Exception e) { e.printStackTrace(); }

            try {
                jsonObject1.put("placeholder", placeHolder);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                jsonObject1.put("image", fields.getJSONObject(i).getString("image"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            items.add(jsonObject1);
        }

        // With no fields, no adapter is set and the ListView stays empty.
        if (items.size() > 0) {
            Form1DataBenefitsAdapter adapter = new Form1DataBenefitsAdapter(this, R.layout.form_lead_generation_1_item, items);
            mBenefits.setAdapter(adapter);
        }

        String topImageUrl = "";

        try {
            // A missing "image" throws into the empty catch, leaving topImageUrl empty, and Glide
            // is still asked to load it.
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

        String title = "";

        try {
            // A missing "title" object throws into the empty catch and leaves the title empty;
            // otherwise the display-language text replaces the English one when present.
            if (jsonObject.getJSONObject("title") != null) {
                title = jsonObject.getJSONObject("title").getString("en");
                title = jsonObject.getJSONObject("title").getString(application.getDisplayLanguage());
            }
        } catch (Exception e) { }

        mTitle.setText(title);

        String submitBottomTitle = "";

        try {
            if (jsonObject.getJSONObject("button") != null) {
                submitBottomTitle = jsonObject.getJSONObject("button").getString("en");
                submitBottomTitle = jsonObject.getJSONObject("button").getString(application.getDisplayLanguage());
            }
        } catch (Exception e) { }

        mBottomSubmitTitle.setText(submitBottomTitle);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Missing user preferences count as signed out, and then the second screen opens
                // only after a login result reaches onActivityResult.
                if(new LoginRepository(application).getUserPreferences() == null) {
                    Intent intent = new Intent(LeadGenerationForm1Activity.this, LoginActivity.class);
                    startActivityForResult(intent, 22);
                } else {
                    Intent intent = new Intent(context, LeadGenerationForm2Activity.class);
                    context.startActivity(intent);
                    // finish removes this screen, so pressing Back on the second screen does not
                    // return here.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this screen logs the screen view and the trace
        // again.
        EventManager.logScreenView(application, "lead_generation_one");
        application.recordTrace(LeadGenerationForm1Activity.class.getSimpleName(), this, null);
    }
}
