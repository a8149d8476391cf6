/*
 * Shows the second lead-generation screen as a list of input rows built from the application's
 * lead form 2 JSON, and submits the values entered. onCreate builds fields as a synthetic "image"
 * row, then each entry of "fields", then a synthetic "submit" row. It seeds a position-keyed value
 * map with "initialize" and passes it to the application. A "validate_now" broadcast runs
 * validateAndSubmit, which reads values back from the application and flags and scrolls to the
 * first invalid row, or else sends them through GenericRepository. On success it opens
 * LeadGenerationForm3Activity and finishes; on failure it shows an error dialog.
 */
package com.dradavo.instashop.leadGeneration;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;
import com.dradavo.instashop.repositories.GenericRepository;
import com.dradavo.instashop.utils.EventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadGenerationForm2Activity extends Activity {

    Context context;

    /**
     * Rows in display order: index 0 is the image row, 1..n are the form fields and the last is
     * the submit row; the indexes match the keys of values.
     */
    List<JSONObject> fields;

    /**
     * Field values keyed by row position; they are replaced with the application's map at the
     * start of each validation.
     */
    HashMap<Integer, String> values;

    public static BaseApplication application;

    /**
     * Created in every onCreate, because fields always holds the image row before the size check.
     */
    Form2DataFieldsAdapter adapter;

    @BindView(R.id.fields) ListView mFields;
    @BindView(R.id.close) ImageView mCloseButton;
    @BindView(R.id.title) TextView mTitle;

    /**
     * Registered in onCreate and unregistered in onDestroy; each "validate_now" broadcast runs a
     * full validation and, if that passes, a submission.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            validateAndSubmit();
        }
    };

    /**
     * Stops at the first field that fails a check: a non-empty email that isValidEmail rejects, a
     * non-empty phone shorter than 7 characters, or a missing or empty value. The failing row gets
     * a shake marker through putRecord, the list is refreshed and scrolled to it, and nothing is
     * sent. Otherwise each value is paired with its English placeholder and type. Example: with a
     * phone at position 2 holding "12345", row 2 is flagged.
     */
    private void validateAndSubmit() {
        values = application.getFieldValues();

        JSONArray paramsArray = new JSONArray();

        // The loop runs to values.size(), the number of cart fields, which sit at positions 1..n
        // after the leading image row.
        for (int i = 0; i <= values.size(); i++) {

            try {
                // The image row at position 0 and description rows take no input, so they neither
                // block submission nor go into the request.
                if (fields.get(i).getString("type").equals("image")) {
                    continue;
                }

                if (fields.get(i).getString("type").equals("description")) {
                    continue;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An invalid field is flagged so the adapter animates it, then the list scrolls to it
            try {
                // trim applies only to the email check; the value sent later is the untrimmed one.
                if (fields.get(i).getString("type").equals("email") && values.get(i) != null && !values.get(i).equals("") && !application.isValidEmail(values.get(i).trim())) {
                    application.putRecord(i, "shakeEditText");
                    adapter.notifyDataSetChanged();
                    mFields.setSelection(i);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Example: a phone of "12345" has length 5, which is under 7, so it is flagged; an
                // empty phone falls through to the required-value check below instead.
                if (fields.get(i).getString("type").equals("phone") && values.get(i) != null && !values.get(i).equals("") && values.get(i).length() < 7) {
                    application.putRecord(i, "shakeEditText");
                    adapter.notifyDataSetChanged();
                    mFields.setSelection(i);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Every remaining field is treated as required; the marker passed to putRecord chooses
            // which kind of row shakes: date, dropdown or edit text.
            if (values.get(i) == null || values.get(i).equals("")) {
                try {
                    if (fields.get(i).getString("type").equals("date")) {
                        application.putRecord(i, "shakeDate");
                    } else if(fields.get(i).getString("type").equals("dropdown")) {
                        application.putRecord(i, "shakeDropdown");
                    } else {
                        application.putRecord(i, "shakeEditText");
                    }

                    adapter.notifyDataSetChanged();
                    mFields.setSelection(i);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject paramsObject = new JSONObject();
            try {
                paramsObject.put("value", values.get(i));
                // Each value is labelled with the English placeholder whatever the display
                // language; a field without one throws here and is left out of paramsArray.
                paramsObject.put("placeholder", fields.get(i).getJSONObject("placeholder").getString("en"));
                paramsObject.put("type", fields.get(i).getString("type"));
                paramsArray.put(paramsObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // When nothing was collected, no request is sent and no progress indicator is shown.
        if (paramsArray.length() == 0) {
            return;
        }

        application.showProgress(this, false);

        GenericRepository repository = new GenericRepository(application);

        repository.submitDataForBanners(
                paramsArray,
                "LeadGenerationForm2Activity",
                resource -> {
                    // The progress indicator is dismissed first in the callback, whatever the
                    // outcome.
                    application.dismissProgress();

                    // A success with null data neither moves on nor shows an error.
                    if (resource instanceof GenericRepository.NetworkResource.Success && ((GenericRepository.NetworkResource.Success) resource).getData() != null) {
                        application.trackEvent("banConv", "", application.getCurrentCountry(), "leadGenerationForm");
                        Intent intent = new Intent(context, LeadGenerationForm3Activity.class);
                        context.startActivity(intent);
                        finish();
                    }

                    if (resource instanceof GenericRepository.NetworkResource.FailureWithCode) {
                        int code = ((GenericRepository.NetworkResource.FailureWithCode) resource).getCode();
                        String message = ((GenericRepository.NetworkResource.FailureWithCode) resource).getMessage();

                        // A 400 code shows the fixed text "Unknown Error!" instead of the server's
                        // message.
                        if (code == 400) {
                            application.showErrorDialog("Unknown Error!", this);
                        } else {
                            application.showErrorDialog(message, this);
                        }
                    }

                    if (resource instanceof GenericRepository.NetworkResource.Failure) {
                        String message = ((GenericRepository.NetworkResource.Failure) resource).getMessage();
                        application.showErrorDialog(message, this);
                    }

                    return null;
                }
        );
    }

    /**
     * Hides the soft keyboard shown for the window that holds the given view; any view of this
     * screen's window will do.
     */
    public void hideKeyboard(View view) {

        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = (BaseApplication) getApplication();
        context = this;
        setContentView(R.layout.form_lead_generation_2);
        ButterKnife.bind(this);

        IntentFilter intentFilter = new IntentFilter("validate_now");
        // On API 33 and up, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching
        // this receiver; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }

        JSONObject jsonObject = application.getLeadForm2Data();

        JSONArray fieldsCart;
        try {
            fieldsCart = jsonObject.getJSONArray("fields");
        } catch (JSONException e2) {
            fieldsCart = new JSONArray();
            e2.printStackTrace();
        }


        fields = new ArrayList<>();
        values = new HashMap<>();

        // The synthetic image row takes position 0, so the cart fields start at position 1,
        // matching the keys placed in values.
        JSONObject imageFieldJson = new JSONObject();
        try {
            imageFieldJson.put("type", "image");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        fields.add(imageFieldJson);

        for (int i = 0; i < fieldsCart.length(); i++) {
            try {
                fields.add(fieldsCart.getJSONObject(i));
                // Each cart field's value starts as the string "initialize", keyed by its list
                // position, as the adapter keys it.
                values.put(i + 1, "initialize");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // validateAndSubmit later reads the values back through getFieldValues rather than from
        // this local map.
        application.setIdNameMap(values);

        String submitBottomTitle = "";

        try {
            if (jsonObject.getJSONObject("button") != null) {
                submitBottomTitle = jsonObject.getJSONObject("button").getString("en");
                submitBottomTitle = jsonObject.getJSONObject("button").getString(application.getDisplayLanguage());
            }
        } catch (Exception e) { }

        // fields already holds the image row, so this block always runs and the submit row always
        // ends the list.
        if (fields.size() > 0) {
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("type", "submit");
                jsonObject1.put("title", submitBottomTitle);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            fields.add(jsonObject1);

            adapter = new Form2DataFieldsAdapter(this, R.layout.form_lead_generation_2_item, fields);
            mFields.setAdapter(adapter);
        }

        String title = "";

        try {
            if (jsonObject.getJSONObject("title") != null) {
                title = jsonObject.getJSONObject("title").getString("en");
                // The display-language title replaces the English one only when present; a missing
                // "title" object leaves the title empty.
                title = jsonObject.getJSONObject("title").getString(application.getDisplayLanguage());
            }
        } catch (Exception e) { }

        mTitle.setText(title);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Wrapped so that a failure during teardown, such as an unregistered receiver, does
            // not crash onDestroy.
            context.unregisterReceiver(receiver);
        } catch (Exception e) { }
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventManager.logScreenView(application, "lead_generation_two");
        application.recordTrace(LeadGenerationForm2Activity.class.getSimpleName(), this, null);
    }
}
