/*
 * Turns a list of JSON field descriptions into lead-form rows, showing only the section that
 * matches each field's "type" and hiding the others. Text watchers, toggle buttons, the spinner
 * and the date picker write the user's input into the shared BaseApplication through
 * app.putRecord, keyed by row position. app.getFieldStates(), also keyed by position, decides two
 * things: whether a row is prefilled (state "initialize") and whether a validation tooltip appears
 * ("shake..." states). The submit row only sends a "validate_now" broadcast. Rows are recycled, so
 * each bind hides every section first and swaps out the previous text watcher before adding a new
 * one.
 */
package com.dradavo.instashop.leadGeneration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.icu.util.Calendar;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dradavo.instashop.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.repositories.LoginRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter item is one form field object. Apart from the widget fields, the only state the
 * adapter keeps is spinnerSelections; everything the user enters goes to the application object.
 */
public class Form2DataFieldsAdapter extends ArrayAdapter<JSONObject> {
    private final Context context;
    /**
     * Shared store for records and field states. The constructor casts context to Activity and its
     * application to BaseApplication, so any other context fails with a ClassCastException there.
     */
    private final BaseApplication app;

    /**
     * The tooltip fields hold the tooltip shown most recently by any row. The delayed-removal
     * runnables and tap listeners read tooltipView when they run.
     */
    ToolTip tooltip;
    ToolTipView tooltipView;
    ToolTipRelativeLayout tooltipLayout;

    /**
     * Row layout that getView inflates when there is no recycled view. It must contain every id
     * looked up in getView, because each bind calls setVisibility on the results without null
     * checks.
     */
    private final int layoutResId;
    /**
     * Row position mapped to the spinner index the user chose, so a recycled spinner can be put
     * back to that choice when its row is bound again. Index 0 is the blank entry.
     */
    private final Map<Integer, Integer> spinnerSelections = new HashMap<>();
    /**
     * Reassigned by every dropdown row that is bound. The toggle-button click listeners read this
     * field when clicked, not when they were created.
     */
    JSONArray choices;
    /**
     * The widget fields are reassigned on each getView call, so they refer to the views of the row
     * bound last.
     */
    CardView phoneCard, emailCard, nameCard, dateCard, textCard, dropdownCard;
    EditText phoneField, emailField, nameField, textField, dropdownField;
    Spinner spinner;
    SingleSelectToggleGroup choiceGroup;
    RelativeLayout descriptionLayout, dropdownLayout, submitLayout, tooltipContainer;
    WebView webView;
    ImageView imageView;

    public Form2DataFieldsAdapter(Context context, int layoutResId, List<JSONObject> objects) {
        super(context, layoutResId, objects);
        this.context = context;
        // getApplication needs an Activity, which is why the context is cast here.
        this.app = (BaseApplication) ((Activity) context).getApplication();
        this.layoutResId = layoutResId;
    }

    /**
     * Builds a dd/MM/yyyy string with zero-padded day and month, shows it and records it for the
     * row. For example, dayOfMonth 5 and monthOfYear 0 give "05/01/" followed by the four-digit
     * year.
     */
    private void formatAndSetDate(final TextView editText, final int position, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        StringBuffer buffer = new StringBuffer();

        if(dayOfMonth < 10) {
            buffer.append("0");
        }

        buffer.append(dayOfMonth);
        buffer.append("/");

        // DatePicker months are zero-based, so 0 becomes 1 and 11 becomes 12 before padding.
        monthOfYear = monthOfYear + 1;
        if(monthOfYear < 10) {
            buffer.append("0");
        }

        buffer.append(monthOfYear);
        buffer.append("/");

        buffer.append(year);
        // The same string is shown and recorded, so the displayed date and the stored value always
        // match.
        editText.setText(buffer.toString());
        app.putRecord(position, buffer.toString());
    }

    /**
     * Opens a date dialog preset to today's year, month and day. android.icu.util.Calendar needs
     * API level 24 or higher. The chosen date is passed on to formatAndSetDate with the row
     * position captured here.
     */
    private void showDatePicker(final TextView editText, final int position, View v) {

        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                formatAndSetDate(editText, position, view, year, monthOfYear, dayOfMonth);
            }
        };

        // Calendar.MONTH is zero-based, the same as the dialog's month argument, so it is passed
        // through unchanged.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpDialog = new DatePickerDialog(context, R.style.DialogTheme, listener, mYear, mMonth, mDay);

        dpDialog.show();
    }

    /**
     * Binds one field row. It resets every section to GONE, makes the section for the field's type
     * visible and fills it, applies any validation tooltip requested by the field state, and
     * finally clears the record when the state is still "initialize".
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            // With a null parent the row's root layout parameters are ignored at inflation. The
            // parent does not size the row.
            view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        }

        // A null item skips all binding, and the row is returned with every section hidden.
        final JSONObject field = getItem(position);

        // Every section is hidden before anything else. A recycled row may still show the section
        // of the field it held before, and only the branch for the current type turns its own
        // section back on.
        nameCard = view.findViewById(R.id.nameCard);
        descriptionLayout = view.findViewById(R.id.descriptionLayout);
        phoneCard = view.findViewById(R.id.phoneCard);
        nameCard.setVisibility(View.GONE);
        phoneCard.setVisibility(View.GONE);
        descriptionLayout.setVisibility(View.GONE);
        emailCard = view.findViewById(R.id.emailCard);
        emailCard.setVisibility(View.GONE);
        textCard = view.findViewById(R.id.textCard);
        textCard.setVisibility(View.GONE);
        dateCard = view.findViewById(R.id.dateCard);
        dateCard.setVisibility(View.GONE);
        dropdownLayout = view.findViewById(R.id.dropdownLayout);
        dropdownLayout.setVisibility(View.GONE);
        imageView = view.findViewById(R.id.imageView);
        imageView.setVisibility(View.GONE);
        tooltipContainer = view.findViewById(R.id.tooltipContainer);
        tooltipContainer.setVisibility(View.GONE);
        choiceGroup = view.findViewById(R.id.choiceGroup);
        choiceGroup.setVisibility(View.GONE);
        spinner = view.findViewById(R.id.spinner);
        spinner.setVisibility(View.GONE);
        dropdownField = view.findViewById(R.id.dropdown_text_input);
        dropdownField.setVisibility(View.GONE);
        dropdownCard = view.findViewById(R.id.dropdownCard);
        dropdownCard.setVisibility(View.GONE);
        submitLayout = view.findViewById(R.id.submitLayout);
        submitLayout.setVisibility(View.GONE);

        // Each branch below reads "type" with getString. A missing "type" throws a JSONException
        // into the outer catch, which skips the tooltip handling as well.
        if (field != null) {
            try {

                // Description rows render the localized placeholder as HTML in a WebView with a
                // transparent background.
                if (field.getString("type").equals("description")) {

                    descriptionLayout.setVisibility(View.VISIBLE);
                    webView = view.findViewById(R.id.webview);
                    webView.getSettings();
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    try {
                        // Android's org.json getString turns a nested object into its JSON text,
                        // so this check only tests that "placeholder" exists and is not empty
                        // before it is read as an object. If "en" is missing, the JSONException
                        // lands in the inner catch and the WebView is left unchanged.
                        if (field.getString("placeholder") != null && !field.getString("placeholder").isEmpty()) {
                            JSONObject placeholder = field.getJSONObject("placeholder");
                            String placeholderString = placeholder.getString("en");
                            try {
                                // The display-language entry replaces the English text when it
                                // exists. Any failure is ignored, so English remains the fallback.
                                placeholderString = placeholder.getString(app.getDisplayLanguage());
                            } catch (Exception confusion) {}
                            String html_asString = placeholderString;
                            // Paragraph tags are stripped from the placeholder; other markup is
                            // passed to the WebView as it is.
                            if (html_asString.contains("<p>")) {
                                html_asString = html_asString.replace("<p>", "");
                                html_asString = html_asString.replace("</p>", "");
                            }
                            webView.getSettings().setDefaultTextEncodingName("utf-8");
                            // The MIME type and encoding arguments both say UTF-8, so non-ASCII
                            // placeholder text is decoded correctly.
                            webView.loadData(html_asString, "text/html; charset=utf-8", "utf-8");
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                else if (field.getString("type").equals("name")) {
                    nameCard.setVisibility(View.VISIBLE);

                    nameField = view.findViewById(R.id.name);
                    // A recycled EditText still holds the watcher added for its previous position,
                    // stored in a tag under R.id.name. Removing it first stops the old watcher
                    // from writing the prefill or new typing into the wrong position.
                    if (nameField != null && nameField.getTag(R.id.name) instanceof TextWatcher) {
                        nameField.removeTextChangedListener((TextWatcher) nameField.getTag(R.id.name));
                    }
                    try {
                        if (field.getString("placeholder") != null && !field.getString("placeholder").isEmpty()) {
                            JSONObject placeholder = field.getJSONObject("placeholder");
                            String placeholderString = placeholder.getString("en");
                            try {
                                placeholderString = placeholder.getString(app.getDisplayLanguage());
                            } catch (Exception confusion) {}
                            String finalPlaceholderString = placeholderString;
                            nameField.setHint(finalPlaceholderString);
                        }
                        // Prefill happens only when the field is marked preFilled, delivery
                        // details exist and the state for this row is "initialize". The value is
                        // recorded explicitly because the new watcher is only attached below,
                        // after setText.
                        if (field.getBoolean("preFilled") && app.getCurrentDeliveryDetails() != null && app.getFieldStates().get(position) != null && app.getFieldStates().get(position).equals("initialize")) {
                            nameField.setText(app.getCurrentDeliveryDetails().getName());
                            app.putRecord(position, app.getCurrentDeliveryDetails().getName());
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    if(nameField != null) {
                        // beforeTextChanged and onTextChanged are required by the interface but
                        // unused; only the final text matters.
                        TextWatcher nameWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Records the trimmed text on every edit, so "  abc " is stored as
                                // "abc". The record is keyed by the position captured when the row
                                // was bound.
                                app.putRecord(position, s.toString().trim());
                            }
                        };
                        nameField.addTextChangedListener(nameWatcher);
                        // The watcher is kept in a tag so that the next bind of this view can find
                        // it and remove it.
                        nameField.setTag(R.id.name, nameWatcher);
                    }
                }
                else if (field.getString("type").equals("phone")) {
                    phoneCard.setVisibility(View.VISIBLE);

                    phoneField = view.findViewById(R.id.phone);
                    // Same watcher swap as for the name row, using the R.id.phone tag key.
                    if (phoneField != null && phoneField.getTag(R.id.phone) instanceof TextWatcher) {
                        phoneField.removeTextChangedListener((TextWatcher) phoneField.getTag(R.id.phone));
                    }

                    try {
                        if (field.getString("placeholder") != null && !field.getString("placeholder").isEmpty()) {
                            JSONObject placeholder = field.getJSONObject("placeholder");
                            String placeholderString = placeholder.getString("en");
                            try {
                                placeholderString = placeholder.getString(app.getDisplayLanguage());
                            } catch (Exception confusion) {}
                            String finalPlaceholderString = placeholderString;
                            phoneField.setHint(finalPlaceholderString);
                        }

                        // Phone prefill uses the same conditions as the name row and takes its
                        // value from the current delivery details.
                        if (field.getBoolean("preFilled") && app.getCurrentDeliveryDetails() != null && app.getFieldStates().get(position) != null && app.getFieldStates().get(position).equals("initialize")) {
                            phoneField.setText(app.getCurrentDeliveryDetails().getPhoneNumber());
                            app.putRecord(position, app.getCurrentDeliveryDetails().getPhoneNumber());
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    if(phoneField != null) {
                        TextWatcher phoneWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {}

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Phone input is stored trimmed, in the same way as names.
                                app.putRecord(position, s.toString().trim());
                            }
                        };
                        phoneField.addTextChangedListener(phoneWatcher);
                        phoneField.setTag(R.id.phone, phoneWatcher);
                    }

                }
                else if (field.getString("type").equals("email")) {
                    emailCard.setVisibility(View.VISIBLE);

                    emailField = view.findViewById(R.id.email);
                    // Same watcher swap, using the R.id.email tag key.
                    if (emailField != null && emailField.getTag(R.id.email) instanceof TextWatcher) {
                        emailField.removeTextChangedListener((TextWatcher) emailField.getTag(R.id.email));
                    }

                    try {
                        if (field.getString("placeholder") != null && !field.getString("placeholder").isEmpty()) {
                            JSONObject placeholder = field.getJSONObject("placeholder");
                            String placeholderString = placeholder.getString("en");
                            try {
                                placeholderString = placeholder.getString(app.getDisplayLanguage());
                            } catch (Exception confusion) {}
                            String finalPlaceholderString = placeholderString;
                            emailField.setHint(finalPlaceholderString);
                        }
                        // The email prefill does not depend on delivery details. It loads the
                        // stored user through LoginRepository and uses the unverified email when
                        // it is non-null and the state is "initialize".
                        if (field.getBoolean("preFilled")) {
                            String email = new LoginRepository(app).loadUser().getUnverifiedEmail();
                            if (email != null && app.getFieldStates().get(position) != null && app.getFieldStates().get(position).equals("initialize")) {
                                emailField.setText(email);
                                app.putRecord(position, email);
                            }
                        }
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    if(emailField != null) {
                        TextWatcher emailWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Email input is stored trimmed, with no format check at this
                                // point.
                                app.putRecord(position, s.toString().trim());
                            }
                        };
                        emailField.addTextChangedListener(emailWatcher);
                        emailField.setTag(R.id.email, emailWatcher);
                    }
                }
                else if (field.getString("type").equals("string")) {
                    textCard.setVisibility(View.VISIBLE);

                    textField = view.findViewById(R.id.text);
                    // Free-text rows swap their watcher under the R.id.text tag and never prefill.
                    if (textField != null && textField.getTag(R.id.text) instanceof TextWatcher) {
                        textField.removeTextChangedListener((TextWatcher) textField.getTag(R.id.text));
                    }

                    try {
                        if (field.getString("placeholder") != null && !field.getString("placeholder").isEmpty()) {
                            JSONObject placeholder = field.getJSONObject("placeholder");
                            String placeholderString = placeholder.getString("en");
                            try {
                                placeholderString = placeholder.getString(app.getDisplayLanguage());
                            } catch (Exception confusion) {}
                            textField.setHint(placeholderString);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    if(textField != null) {
                        TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The text row's record follows every edit, trimmed.
                                app.putRecord(position, s.toString().trim());
                            }
                        };
                        textField.addTextChangedListener(textWatcher);
                        textField.setTag(R.id.text, textWatcher);
                    }
                }
                else if (field.getString("type").equals("dropdown")) {
                    // The choices come from the "choices" object: the English array first, then
                    // the display-language array if it exists. If "choices" or "en" is missing,
                    // the exception goes to the outer catch.
                    dropdownLayout.setVisibility(View.VISIBLE);

                    JSONObject dropdown = field.getJSONObject("choices");
                    choices = dropdown.getJSONArray("en");
                    try {
                        choices = field.getJSONObject("choices").getJSONArray(app.getDisplayLanguage());
                    } catch (Exception confusion) {}

                    // Up to three choices are shown as toggle buttons, more as a spinner
                    if (choices.length() < 4) {
                        // The loop always visits the three fixed buttons. Buttons past the number
                        // of choices are hidden. With 2 choices, choice1 and choice2 show the
                        // texts and choice3 is hidden; with 0 choices the group shows with no
                        // buttons.
                        choiceGroup.setVisibility(View.VISIBLE);
                        for (int index = 0; index < 3; index++) {
                            RadioButton choiceButton;
                            if (index == 0) {
                                choiceButton = view.findViewById(R.id.choice1);
                            } else if (index == 1) {
                                choiceButton = view.findViewById(R.id.choice2);
                            } else if (index == 2) {
                                choiceButton = view.findViewById(R.id.choice3);
                            } else {
                                choiceButton = null;
                            }
                            if (choiceButton != null && index >= choices.length()) {
                                choiceButton.setVisibility(View.GONE);
                            } else if (choiceButton != null) {
                                choiceButton.setVisibility(View.VISIBLE);
                                choiceButton.setText(choices.getString(index));
                                // The index is copied into a final local so the click listener can
                                // use it. The listener records the text from the choices field
                                // when it is clicked.
                                final int choiceIndex = index;
                                choiceButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            app.putRecord(position, choices.getString(choiceIndex));
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // Four or more choices use the spinner with a text field carrying the
                        // hint. Here "placeholder" is read without a presence check, so a missing
                        // entry ends the binding in the outer catch.
                        spinner.setVisibility(View.VISIBLE);
                        dropdownCard.setVisibility(View.VISIBLE);
                        dropdownField.setVisibility(View.VISIBLE);
                        List<String> items = new ArrayList<>();
                        JSONObject placeholder = field.getJSONObject("placeholder");
                        String placeholderString = placeholder.getString("en");
                        try {
                            placeholderString = placeholder.getString(app.getDisplayLanguage());
                        } catch (Exception confusion) {}
                        // A blank first item means index 0 is "no choice", and spinner index i
                        // shows choice i-1. With 5 choices the spinner has 6 items, and index 3
                        // records choices[2].
                        items.add("");
                        dropdownField.setHint(placeholderString);
                        for (int index = 0; index < choices.length(); index++) {
                            items.add(choices.getString(index));
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter);
                        // The saved index is restored without animation. Positions with no saved
                        // selection stay at the adapter's default.
                        Integer savedSelection = spinnerSelections.get(position);
                        if (savedSelection != null) {
                            spinner.setSelection(savedSelection, false);
                        }
                        final String hint = placeholderString;
                        // Android reports the initial selection once the adapter is set, so the
                        // restored index, or 0 recording "", is recorded as soon as the row is
                        // shown. Picking the blank entry again clears the record and brings back
                        // the hint.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int index, long id) {
                                // The index is saved before recording, so the next bind of this
                                // position restores the same selection.
                                spinnerSelections.put(position, index);
                                if (index == 0) {
                                    app.putRecord(position, "");
                                    dropdownField.setHint(hint);
                                } else {
                                    // The recorded value is the displayed item text, which equals
                                    // the JSON choice string.
                                    String selected = adapterView.getItemAtPosition(index).toString();
                                    app.putRecord(position, selected);
                                    dropdownField.setHint("");
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {}
                        });
                    }
                }
                else if (field.getString("type").equals("date")) {
                    dateCard.setVisibility(View.VISIBLE);

                    // The date row is a TextView that opens the picker when tapped. It has no
                    // watcher; only formatAndSetDate records a value.
                    final TextView dateEditText = view.findViewById(R.id.date);
                    try {
                        if(field.getString("placeholder") != null && !field.getString("placeholder").isEmpty()) {
                            JSONObject placeholder = field.getJSONObject("placeholder");
                            String placeholderString = placeholder.getString("en");
                            try {
                                placeholderString = placeholder.getString(app.getDisplayLanguage());
                            } catch (Exception confusion) {}
                            dateEditText.setHint(placeholderString);
                            // The click listener is attached only inside the placeholder check. A
                            // date field without a non-empty placeholder gets a hint and no
                            // picker.
                            dateEditText.setOnClickListener(v -> showDatePicker(dateEditText, position, v));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                else if (field.getString("type").equals("image")) {
                    imageView.setVisibility(View.VISIBLE);

                    // The image URL comes from the lead form data. It stays empty if the key is missing
                    // or reading it throws, and Glide then shows the placeholder drawable.
                    JSONObject leadForm2Data = app.getLeadForm2Data();
                    String imageUrl = "";
                    try {
                        if(leadForm2Data.getString("image") != null) {
                            imageUrl = leadForm2Data.getString("image");
                        }
                    } catch (Exception vice) {}
                    // DATA caches the fetched source bytes on disk. Until the load completes, or
                    // when it fails, the menu placeholder drawable is shown.
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .centerCrop()
                            .centerInside()
                            .placeholder(R.drawable.menu_placeholder);
                    // Using the application context ties the request to the application, not to
                    // the activity's lifecycle.
                    Glide.with(app)
                            .load(imageUrl)
                            .apply(options)
                            .into(imageView);
                }
                else if (field.getString("type").equals("submit")) {
                    // The button only carries the field's "title" text. The click listener sits on
                    // the surrounding save_button_layout.
                    final Button button = view.findViewById(R.id.save_button);
                    final RelativeLayout submitButton = view.findViewById(R.id.save_button_layout);

                    submitLayout.setVisibility(View.VISIBLE);

                    button.setText(field.getString("title"));
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent();
                            i.setAction("validate_now");
                            // An implicit broadcast with the action "validate_now". This adapter
                            // does no validation itself.
                            context.sendBroadcast(i);
                        }
                    });
                }
                // The field states below show a tooltip for this row and then record null, which
                // clears the stored value at this position.
                if(app.getFieldStates().get(position) != null) {
                    if (app.getFieldStates().get(position).equals("shakeEditText")) {
                        tooltipContainer.setVisibility(View.VISIBLE);
                        tooltipLayout = view.findViewById(R.id.tooltipLayout);
                        String message;
                        // The translation key is chosen by field type. Types other than name,
                        // email and phone, such as "string", use the generic key and anchor to
                        // textField.
                        switch (field.getString("type")) {
                            case "name": message = "address_editor_valid_name"; break;
                            case "email": message = "valid_email_request"; break;
                            case "phone": message = "address_editor_valid_phone"; break;
                            default: message = "please_enter_all_the_required_details";
                        }
                        tooltip = new ToolTip()
                                .withText(app.translate(message))
                                .withColor(context.getResources().getColor(R.color.tooltipBackground))
                                .withTextColor(context.getResources().getColor(R.color.tooltipText))
                                .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                        switch (field.getString("type")) {
                            // The anchor is the EditText that the type branch above assigned from
                            // this row's view.
                            case "name": tooltipView = tooltipLayout.showToolTipForView(tooltip, nameField); break;
                            case "email": tooltipView = tooltipLayout.showToolTipForView(tooltip, emailField); break;
                            case "phone": tooltipView = tooltipLayout.showToolTipForView(tooltip, phoneField); break;
                            default: tooltipView = tooltipLayout.showToolTipForView(tooltip, textField); break;
                        }
                        // The no-argument Handler posts to the looper of the current thread, which
                        // is the UI thread in getView. The runnable removes whatever tooltipView
                        // holds after 3000 ms and ignores any exception from remove.
                        final Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    tooltipView.remove();
                                }
                                catch (Exception Fiasco) {}
                            }
                        }, 3000);
                        // Tapping the tooltip removes it before the timer fires.
                        tooltipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tooltipView.remove();
                            }
                        });
                        app.putRecord(position, null);
                    }
                    else if(app.getFieldStates().get(position).equals("shakeDate")) {
                        // The date tooltip anchors to the whole dateCard and has a fixed message
                        // key.
                        tooltip = new ToolTip()
                                .withText(app.translate("please_enter_a_date"))
                                .withColor(context.getResources().getColor(R.color.tooltipBackground))
                                .withTextColor(context.getResources().getColor(R.color.tooltipText))
                                .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                        tooltipLayout = view.findViewById(R.id.tooltipLayout);
                        tooltipContainer.setVisibility(View.VISIBLE);
                        tooltipView = tooltipLayout.showToolTipForView(tooltip, dateCard);
                        final Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    tooltipView.remove();
                                }
                                catch (Exception Fiasco) {}
                            }
                        }, 3000);
                        tooltipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tooltipView.remove();
                            }
                        });
                        app.putRecord(position, null);
                    }
                    else if(app.getFieldStates().get(position).equals("shakeDropdown")) {
                        // The dropdown tooltip anchors to dropdownLayout, so it covers both the
                        // toggle and the spinner layouts.
                        tooltipContainer.setVisibility(View.VISIBLE);

                        tooltip = new ToolTip()
                                .withText(app.translate("please_make_a_selection"))
                                .withColor(context.getResources().getColor(R.color.tooltipBackground))
                                .withTextColor(context.getResources().getColor(R.color.tooltipText))
                                .withAnimationType(ToolTip.AnimationType.FROM_TOP);
                        tooltipLayout = view.findViewById(R.id.tooltipLayout);
                        tooltipView = tooltipLayout.showToolTipForView(tooltip, dropdownLayout);
                        final Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    tooltipView.remove();
                                }
                                catch (Exception Fiasco) {}
                            }
                        }, 3000);
                        tooltipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tooltipView.remove();
                            }
                        });
                        app.putRecord(position, null);

                    }
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // If the state at this position is still "initialize" when binding ends, a null record
            // is written for it.
            if(app.getFieldStates().get(position) != null && app.getFieldStates().get(position).equals("initialize")) {
                app.putRecord(position, null);
            }
        }

            // The view is returned in every case, including a null item or a JSON failure.
            return view;

    }
}
