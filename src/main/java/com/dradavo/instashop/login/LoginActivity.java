/*
 * Runs the first login step: the user picks a country from a searchable list built from a bundled
 * country JSON, types a phone number and asks the server to send a confirmation code. sendCode
 * checks the input and posts the request. handleSendCodeResult then either logs in directly
 * through performLogin, handleLoginResult and handleFetchUserResult, or hands off to
 * LoginActivityStep2 and waits in onActivityResult. The dialPrefix and phoneSuffix fields and the
 * sendingCode and loggingIn flags are shared across these callbacks. Both success paths clear the
 * RECOVER_LOGIN_SESSION preference, return RESULT_OK with the phone number and finish. Optional
 * GDPR terms are fetched and shown as HTML with clickable links.
 */
package com.dradavo.instashop.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.dradavo.instashop.BaseSlideUpActivity;
import com.dradavo.instashop.R;
import com.dradavo.instashop.database.entry.GenericDataEntry;
import com.dradavo.instashop.database.entry.UserEntry;
import com.dradavo.instashop.models.kotlin_models.GDPRTermsLoginResponse;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchMyUserHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.LoginHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.SendCodeHelper;
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial;
import com.dradavo.instashop.models.pojo_models.LoginResponse;
import com.dradavo.instashop.models.pojo_models.SendCodeResponse;
import com.dradavo.instashop.models.pojo_models.User;
import com.dradavo.instashop.repositories.CategoriesRepository.NetworkResource;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.utils.AdjustEventObject;
import com.dradavo.instashop.utils.EventManager;
import com.dradavo.instashop.utils.KotlinUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LoginActivity extends BaseSlideUpActivity {

    /**
     * Dial code with a leading plus, such as "+971". It is set in onCreate from the detected
     * country and again when a country is tapped in the search list. sendCode strips it from the
     * typed number.
     */
    String dialPrefix = "";
    /**
     * Display label in the form "+<dial code> <name>", used as the toolbar title.
     */
    String selectedCountry = "";
    JSONArray countries = null;
    /**
     * countryNames and dialCodes are filled side by side in onCreate, so a position in one list is
     * expected to match the same position in the other.
     */
    List<String> countryNames;
    List<String> dialCodes;
    /**
     * Set while a send-code request is in flight, so repeated taps or IME Done presses do not
     * start a second request. handleSendCodeResult resets it.
     */
    private boolean sendingCode = false;
    /**
     * Set by handleLoginResult while a login and user fetch are running. It is reset on every
     * failure path but stays set after a successful fetch, because the activity then finishes.
     */
    private boolean loggingIn = false;
    /**
     * Epoch milliseconds of the last onResume, attached as "sessionAt" to every sendCode analytics
     * event.
     */
    Long sessionStartTime = 0L;

    @BindView(R.id.phoneNumberEditText)
    EditText mPhoneNumberEditText;
    @BindView(R.id.terms_text_body)
    TextView mTermsText;
    @BindView(R.id.gdpr_terms)
    TextView mGdprTerms;
    ImageView backButton;
    TextView titleText;
    Button sendCodeButton;

    @BindView(R.id.search_view)
    MaterialSearchView searchView;

    /**
     * Supplies the country list to the MaterialSearchView and filters it by substring. Tapping a
     * row makes that country the current selection.
     */
    private class SearchAdapter extends BaseAdapter implements Filterable {

        private class MyViewHolder {
            TextView textView;

            public MyViewHolder(View view) {
                textView = view.findViewById(android.R.id.text1);
            }
        }

        LayoutInflater inflater;
        private ArrayList<String> items;
        /**
         * Holds the list reference taken at construction, so the adapter must be created after
         * onCreate has filled countryNames.
         */
        private final List<String> allCountries;

        public SearchAdapter() {
            inflater = LayoutInflater.from(LoginActivity.this);
            // Starts empty, so no rows show until a non-empty query has been filtered.
            items = new ArrayList<>();
            allCountries = countryNames;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    List<String> filteredItems = new ArrayList<String>();

                    if (!TextUtils.isEmpty(constraint)) {
                        for (String item : allCountries) {
                            if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filteredItems.add(item);
                            }
                        }
                        filterResults.values = filteredItems;
                        filterResults.count = filteredItems.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                    // A null values means the constraint was empty; the displayed items are kept
                    // rather than cleared.
                    if (filterResults.values != null) {
                        items = (ArrayList) filterResults.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder vh;
            // Uses the standard view-holder pattern: the holder is stored as the row's tag and
            // reused when the list recycles the row.
            if (convertView == null) {
                convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                vh = new MyViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (MyViewHolder) convertView.getTag();
            }

            final String countryName = (String) getItem(position);
            vh.textView.setText(countryName);
            // The click listener is set again on every bind because the captured countryName
            // changes when a row is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSupportActionBar().setTitle(countryName);
                    selectedCountry = countryName;
                    // Finds the dial code by the row label's position in countryNames. Selecting
                    // "+971 United Arab Emirates" at index i gives dialPrefix "+" +
                    // dialCodes.get(i).
                    dialPrefix = "+" +
                            dialCodes.get(countryNames.indexOf(countryName));
                    searchView.closeSearch();
                }
            });
            return convertView;
        }

    }

    /**
     * Validates the typed number, then sends the code request. Empty input, fewer than 6
     * characters or more than 14 characters shakes the field and sends nothing. For example,
     * "12345" is rejected and "501234567" passes. The checks use the raw text, so a typed "+971"
     * prefix counts toward the length.
     */
    private void sendCode() {
        if (mPhoneNumberEditText.getText().toString().equals("")) {

            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .playOn(mPhoneNumberEditText);
            return;
        }
        if (mPhoneNumberEditText.getText().toString().length() < 6) {

            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .playOn(mPhoneNumberEditText);
            return;
        }
        if (mPhoneNumberEditText.getText().toString().length() > 14) {

            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .playOn(mPhoneNumberEditText);
            return;
        }

        // The duplicate-request guard comes after validation, so invalid input still shakes the
        // field even while a request is pending.
        if (sendingCode) return;
        
        LoginRepository repository = new LoginRepository(application);

        sendingCode = true;
        application.showProgress(this, false);
        String _prefix = dialPrefix;
        // Strips the selected dial prefix if the user typed it. With dialPrefix "+971", the text
        // "+971501234567" gives phoneSuffix "501234567".
        phoneSuffix = mPhoneNumberEditText.getText().toString().replace(_prefix, "");
        // In Arabic, digits are normalised to ASCII after the prefix has been stripped. Both
        // prefix and suffix go through convertArabicDigits, so the request always carries ASCII
        // digits.
        if (application.getLanguage().equals("ar")) {
            _prefix = convertArabicDigits(_prefix);
            phoneSuffix = convertArabicDigits(phoneSuffix);
        }
        SendCodeHelper sendCodeHelper = new SendCodeHelper();
        sendCodeHelper.setServiceProvider(application.getServiceProvider());
        sendCodeHelper.setSuffix(phoneSuffix);
        sendCodeHelper.setPhoneNumber(_prefix + phoneSuffix);
        // The stored user is read again for each use; a null user sends no object id.
        sendCodeHelper.setUserObjectId(repository.loadUser() != null ? repository.loadUser().getObjectId() : null);
        sendCodeHelper.setPrefix(_prefix);
        String packageName = getApplicationContext().getPackageName();
        // Only package names without "debug" attach the fixed hash and the send-hash flag to the
        // request.
        if (packageName != null && !packageName.contains("debug")) {
            sendCodeHelper.setAndroid_hash("rLfiYSPy4PQ");
            sendCodeHelper.setSend_hash_code(true);
        }
        sendCodeHelper.setSystemInfo(application.getSystemInfo());

        // Builds the analytics payload. A JSONException is only printed, so the event is still
        // logged with whatever fields were put before the failure.
        JSONObject param = new JSONObject();
        try {
            param.put("sendCodeParameters", sendCodeHelper.toString());
            if (repository.loadUser() != null) {
                if (repository.loadUserSessionToken().getSessionToken() != null) {
                    param.put("sessionToken", repository.loadUserSessionToken().getSessionToken());
                }
                if (repository.loadUser().getObjectId() != null) {
                    param.put("user", repository.loadUser().getObjectId());
                }
            }
            param.put("sessionAt", sessionStartTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        application.logEvent("sendCode", null, param);

        // Copies the possibly converted prefix into an effectively final local so the lambda can
        // capture it.
        String finalPrefix = _prefix;
        repository.sendCode("LoginActivity", sendCodeHelper, res -> {
            return handleSendCodeResult(finalPrefix, repository, res);
        });
    }

    // Maps Arabic-Indic and Extended Arabic-Indic digits to ASCII digits
    public static String convertArabicDigits(final String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch >= 0x06F0 && ch <= 0x6F9) {
                ch -= 0x06F0;
                ch += 0x0030;
            } else if (ch >= 0x0660 && ch <= 0x0669) {
                ch -= 0x0660;
                ch += 0x0030;
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Callback for the send-code request. It clears the in-flight flag and the progress dialog
     * first, so every branch leaves the button usable again. It returns null because the Kotlin
     * callback expects Unit.
     */
    private Unit handleSendCodeResult(final String _prefix, LoginRepository repository, NetworkResource<SendCodeResponse> res) {
        sendingCode = false;
        application.hideProgress();
        if (res instanceof NetworkResource.Success) {
            SendCodeResponse sendCodeResponse = (SendCodeResponse) ((NetworkResource.Success<?>) res).getData();
            // A response is treated as an error only when both code and error are present;
            // otherwise result is read as a success.
            if (sendCodeResponse.getCode() != null && sendCodeResponse.getError() != null) {
                application.showError("Error " + sendCodeResponse.getCode() + ": " + sendCodeResponse.getError(), this);
            } else {
                // The server's suffix replaces the typed one and is written back into the field; a
                // missing suffix becomes an empty string.
                phoneSuffix = sendCodeResponse.getResult().getSuffix();
                if (phoneSuffix == null) phoneSuffix = "";

                mPhoneNumberEditText.setText(phoneSuffix);

                String userId = sendCodeResponse.getResult().getUser();
                // Rebuilds the full number and strips the prefix from the suffix first, so a
                // suffix that already contains "+971" does not give "+971+971...".
                String phoneNumber = _prefix + phoneSuffix.replace(_prefix, "");
                // Direct login is chosen when the service provider is "none", or when the config's
                // demo-number list, as JSON text, contains the number in double quotes. For
                // example, ["+971500000000"] matches "+971500000000" but not "+97150000000". The
                // quotes stop partial matches.
                if (application.getServiceProvider().equals("none") ||
                        repository.loadConfig().getDemoPhoneNumbers() != null &&
                        repository.loadConfig().getDemoPhoneNumbers().toString().contains("\"" + phoneNumber + "\"")) {
                    //this phone number is directly authenticated
                    performLogin(sendCodeResponse.getResult().getCodeEntry(), userId, phoneNumber);
                    JSONObject param = new JSONObject();
                    try {
                        param.put("getPhoneAuth", "none");
                        param.put("PhoneNumber", phoneNumber);
                        param.put("userId", userId);
                        param.put("sessionAt", sessionStartTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    application.logEvent("sendCode", null, param);

                } else {
                    JSONObject param = new JSONObject();
                    try {
                        param.put("getPhoneAuth", "yes");
                        param.put("PhoneNumber", phoneNumber);
                        param.put("userId", userId);
                        param.put("sessionAt", sessionStartTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    application.logEvent("sendCode", null, param);

                    // Saves the number, prefix, suffix and user id with RECOVER_LOGIN_SESSION set
                    // to true before leaving for step 2. The flag is cleared again in
                    // onActivityResult on success.
                    saveLoginSession(this, phoneNumber, userId);

                    String PhoneNumber = _prefix + phoneSuffix;
                    Intent intent = new Intent(this, LoginActivityStep2.class);
                    intent.putExtra("PhoneNumber", PhoneNumber);
                    intent.putExtra("userId", userId);
                    intent.putExtra("suffix", phoneSuffix);
                    intent.putExtra("prefix", _prefix);
                    // Request code 22 is matched in onActivityResult to finish this screen with
                    // the verified number.
                    startActivityForResult(intent, 22);
                }
            }
        } else if (res instanceof NetworkResource.Failure) {
            String errorMessage = ((NetworkResource.Failure<?>) res).getMessage();
            application.showError(errorMessage, this);
        } else {
            application.showGenericError(this);
        }
        return null;
    }

    /**
     * Final step of a direct login. It merges the fetched user into the stored entry, attaches a
     * digitsAuth record and a single-entry phone list, saves only the listed fields locally and
     * online, pushes the installation, then returns RESULT_OK with the phone number. It uses the
     * phoneSuffix and dialPrefix fields, not its suffix parameter, when writing digitsAuth.
     */
    private Unit handleFetchUserResult(LoginRepository repository, String phoneNumber, String suffix,  NetworkResource<GenericDataResultInitial<User>> res) {
        if (res instanceof NetworkResource.Success) {
            GenericDataResultInitial<User> genericDataResultInitial = (GenericDataResultInitial<User>) ((NetworkResource.Success<?>) res).getData();
            User user = genericDataResultInitial.getResult();

            UserEntry userEntry = user.toUserEntry();
            userEntry = repository.mergeUser(userEntry);

            JsonObject data = new JsonObject();
            data.addProperty("phoneNumber", phoneNumber);
            data.addProperty("serviceProvider", application.getServiceProvider());
            data.addProperty("lastEventDate", String.valueOf(new Date()));
            data.addProperty("suffix", phoneSuffix);
            data.addProperty("prefix", dialPrefix);

            userEntry.setDigitsAuth(data.toString());

            JsonArray userPhoneNumbers = new JsonArray();
            JsonObject userPhoneNumber = new JsonObject();
            userPhoneNumber.addProperty("phoneNumber", phoneNumber);
            userPhoneNumber.addProperty("latestAuthenticationDate", String.valueOf(new Date()));
            userPhoneNumbers.add(userPhoneNumber);

            userEntry.setPhoneNumbers(userPhoneNumbers.toString());

            // Names the fields to be saved, so the save covers the id, object id and the two
            // fields just built.
            List<String> list = new ArrayList<>();
            list.add("id");
            list.add("objectId");
            list.add("phoneNumbers");
            list.add("digitsAuth");

            repository.saveUserLocallyAndOnline(userEntry, "LoginActivity", list, null);

            repository.saveInstallationFromLocalToOnline("LoginActivity", true);

            application.hideProgress();
            sendCodeButton.setText(getString(R.string.login));
            SharedPreferences globalPrefs = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor globalEditor = globalPrefs.edit();
            globalEditor.putBoolean("RECOVER_LOGIN_SESSION", false);
            globalEditor.commit();

            // The login event is tracked with a flag that is true when the user record the server
            // returned has no digitsAuth.
            AdjustEventObject.trackLoginEvent(application, user.getDigitsAuth() == null);

            Intent data1 = new Intent();
            data1.putExtra("phoneNumber", phoneNumber);
            setResult(Activity.RESULT_OK, data1);
            finish();
        } else if (res instanceof NetworkResource.Failure) {
            String errorMessage = ((NetworkResource.Failure<?>) res).getMessage();
            application.showError(errorMessage, this);
            // Both failure branches clear loggingIn and the progress dialog so the user can try
            // again.
            loggingIn = false;
            application.hideProgress();
        } else {
            application.hideProgress();
            loggingIn = false;
            application.showGenericError(this);
        }
        return null;
    }

    private Unit handleLoginResult(LoginRepository repository, String phoneNumber, String suffix, NetworkResource<LoginResponse> res) {
        // Ignores a second result while a login is already being processed. loggingIn is then set
        // before any branch, and every branch except the success path resets it.
        if (loggingIn) return null;
        loggingIn = true;
        if (res instanceof NetworkResource.Success) {
            LoginResponse loginResponse = (LoginResponse) ((NetworkResource.Success<?>) res).getData();
            // A success with no response, result or token is dropped silently: progress is hidden
            // and no error is shown.
            if (loginResponse == null || loginResponse.getResult() == null || loginResponse.getResult().getToken() == null) {
                loggingIn = false;
                application.hideProgress();
                return null;
            }

            String sessionToken = loginResponse.getResult().getToken();
            // The new session token is stored on the existing local user, or on a fresh entry when
            // none exists, before the user record is requested.
            UserEntry userSessionToken = repository.loadUser();
            if (userSessionToken == null) {
                userSessionToken = new UserEntry();
            }
            userSessionToken.setSessionToken(sessionToken);
            repository.saveUser(userSessionToken);

            FetchMyUserHelper request = new FetchMyUserHelper();
            request.setSystemInfo(application.getSystemInfo());

            repository.fetchMyUser("becomeInBackground", request, rs -> {
                return handleFetchUserResult(repository, phoneNumber, suffix, rs);
            });
        } else if (res instanceof NetworkResource.Failure) {
            String errorMessage = ((NetworkResource.Failure<?>) res).getMessage();
            application.showError(errorMessage, this);
            loggingIn = false;
            application.hideProgress();
        } else {
            application.hideProgress();
            loggingIn = false;
            application.showGenericError(this);
        }
        return null;
    }

    /**
     * Shows the GDPR terms view only when the fetched terms text is non-empty. On failure or empty
     * text, the view keeps its layout visibility.
     */
    private Unit handleTermsResult(NetworkResource<GenericDataResultInitial<GDPRTermsLoginResponse>> res) {
        if (res instanceof NetworkResource.Success) {
            GDPRTermsLoginResponse gdprTerms = ((GenericDataResultInitial<GDPRTermsLoginResponse>) ((NetworkResource.Success<?>) res).getData()).getResult();
            if (gdprTerms != null && gdprTerms.getTermsAndConditions() != null && gdprTerms.getTermsAndConditions().length() > 0) {
                mGdprTerms.setVisibility(View.VISIBLE);
                setHtmlTextWithLinks(mGdprTerms, gdprTerms.getTermsAndConditions());
            }
        }
        return null;
    }

    /**
     * Used for direct login. It sends the code entry and user id from the send-code response and
     * continues in handleLoginResult. The codeEntry value is also passed as that callback's suffix
     * argument.
     */
    private void performLogin(String codeEntry, String userId, String phoneNumber) {
        application.showProgress(this, false);
        LoginHelper request = new LoginHelper();
        request.setCodeEntry(codeEntry);
        request.setUserObjectId(userId);
        request.setSystemInfo(application.getSystemInfo());

        LoginRepository repository = new LoginRepository(application);
        repository.login("LoginActivity", request, res -> {
            return handleLoginResult(repository, phoneNumber, codeEntry, res);
        });
    }


    private void loadSavedHashMap() {

        Map<String, Integer> hashMap = null;
        try {
            FileInputStream fileInputStream
                    = new FileInputStream(getFilesDir() + "/hashmap.ser");
            ObjectInputStream objectInputStream
                    = new ObjectInputStream(fileInputStream);
            hashMap = (HashMap) objectInputStream.readObject();
            objectInputStream.close();
            fileInputStream.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        } catch (ClassNotFoundException c) {
            System.out.println("Class not found");
            c.printStackTrace();
            return;
        }
        System.out.println("Deserialized HashMap..");
    }

    /**
     * commit writes synchronously, so the values are on disk before step 2 starts.
     */
    private void saveLoginSession(Activity activity, String phoneNumber, String userId) {
        SharedPreferences globalPrefs = activity.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor globalEditor = globalPrefs.edit();
        globalEditor.putString("phoneNumber", phoneNumber);
        globalEditor.putString("suffix", phoneSuffix);
        globalEditor.putString("prefix", dialPrefix);
        globalEditor.putString("userId", userId);
        globalEditor.putBoolean("RECOVER_LOGIN_SESSION", true);
        globalEditor.commit();
    }

    /**
     * Fetches terms only when the cached generic data has its gdpr flag set to true; a missing
     * entry or a null flag counts as false.
     */
    private void loadTermsAndConditions() {
        LoginRepository repository = new LoginRepository(application);
        GenericDataEntry genericDataEntry = repository.loadGenericData();
        boolean showGdpr = false;
        if (genericDataEntry != null && genericDataEntry.getGdpr() != null && genericDataEntry.getGdpr()) {
            showGdpr = true;
        }

        if (showGdpr) {
            repository.fetchGdprTerms("termsAndConditionsHtml", this::handleTermsResult);
        }
    }

    /**
     * Swaps a URLSpan for a ClickableSpan over the same range with the same flags. The click opens
     * the URL with ACTION_VIEW, and any exception, such as no app able to handle it, is logged
     * instead of crashing.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(e);
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * HtmlCompat produces URLSpans for anchor tags; each is replaced through makeLinkClickable.
     * The LinkMovementMethod is needed for taps to reach the spans at all.
     */
    protected void setHtmlTextWithLinks(TextView textView, String htmlText) {
        Spanned spanned = HtmlCompat.fromHtml(htmlText, 0);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = strBuilder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Local part of the number without the dial prefix. It is set in sendCode, replaced by the
     * server's value in handleSendCodeResult, and read by saveLoginSession, handleFetchUserResult
     * and onActivityResult.
     */
    private String phoneSuffix;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result from LoginActivityStep2. On RESULT_OK the recover flag is cleared and the
            // step-2 phone number is passed up with this screen's suffix and prefix. Other results
            // break to super.
            case 22:
                if (resultCode == Activity.RESULT_OK) {

                    SharedPreferences globalPrefs = getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor globalEditor = globalPrefs.edit();
                    globalEditor.putBoolean("RECOVER_LOGIN_SESSION", false);
                    globalEditor.commit();

                    String phoneNumber = data.getStringExtra("phoneNumber");
                    Intent data1 = new Intent();
                    data1.putExtra("phoneNumber", phoneNumber);
                    data1.putExtra("suffix", phoneSuffix);
                    data1.putExtra("prefix", dialPrefix);
                    setResult(Activity.RESULT_OK, data1);
                    finish();
                }
                break;
            // Speech-recognition result: the top match becomes the search query without submitting
            // it. A successful result returns early, skipping super; a non-OK result falls out of
            // the switch to super.
            case 9999:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (matches != null && matches.size() > 0) {
                        String searchWrd = matches.get(0);
                        if (!TextUtils.isEmpty(searchWrd)) {
                            searchView.setQuery(searchWrd, false);
                        }
                    }
                    return;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open country search, and only leaves the screen when the search is
        // closed.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        ButterKnife.bind(this);

        loadSavedHashMap();

        // Reads the raw countries resource line by line into one string. A read error is printed,
        // and the partial text is still parsed.
        BufferedReader reader = null;
        reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.countries)));
        // do reading, usually loop until end of file reading
        StringBuilder mLine = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                //process line
                mLine.append(line);
                mLine.append("\n");
            }
        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        }
        // A parse failure leaves countries null, so the lists stay empty and no country is
        // preselected.
        try {
            countries = new JSONArray(mLine.toString());
        } catch (Exception expr) {
        }

        countryNames = new ArrayList<>();
        dialCodes = new ArrayList<>();

        // Country code fallback order: the application's value, then the location JSON's
        // "countryCode", then the SIM's ISO code, then "AE".
        String countryCode = application.getCountryCode();
        if (countryCode == null || countryCode.isEmpty()) {
            JsonObject locationJson = KotlinUtils.INSTANCE.getLocationJson(application);
            countryCode = locationJson.get("countryCode").getAsString();
        }

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (countryCode == null || countryCode.isEmpty())
            countryCode = tm.getSimCountryIso();

        if (countryCode == null || countryCode.isEmpty())
            countryCode = "AE";

        if (countries != null) {
            // Each entry is expected to have "dial_code" as an int, "name" and "code". For
            // example, {"code":"AE","dial_code":971,"name":"United Arab Emirates"} adds "+971
            // United Arab Emirates" and "971". Each field is read in its own try, so a bad entry
            // can add to one list but not the other.
            for (int i = 0; i < countries.length(); i++) {
                try {
                    countryNames.add("+" + countries.getJSONObject(i).getInt("dial_code") + " " +
                            countries.getJSONObject(i).getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    dialCodes.add("" + countries.getJSONObject(i).getInt("dial_code"));
                } catch (Exception exc) {
                }

                try {
                    // The code is upper-cased because SIM ISO codes come in lower case, such as
                    // "ae". If several entries match, the last one wins.
                    if (countries.getJSONObject(i).getString("code").equals(countryCode.toUpperCase())) {
                        selectedCountry = "+" + countries.getJSONObject(i).getInt("dial_code") + " " +
                                countries.getJSONObject(i).getString("name");
                        dialPrefix = "+" + countries.getJSONObject(i).getInt("dial_code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_text);
        titleText.setText(application.getTranslation( "Login_screen_title"));

        // The info text's placeholders are replaced with the translated labels of the buttons and
        // actions they name.
        String infoText = application.getTranslation( "Confirmation_code_info")
                .replace("{{send_confirmation_code}}", application.getTranslation( "Send_confirmation_code"))
                .replace("{{resend_code}}", application.getTranslation( "Resend_code"))
                .replace("{{phone_auth_call}}", application.getTranslation( "Phone_auth_call"));
        mTermsText.setText(infoText);

        sendCodeButton = findViewById(R.id.button_send_code);
        sendCodeButton.setText(application.getTranslation( "Send_confirmation_code"));

        mPhoneNumberEditText.setHint(application.getTranslation("Phone_number"));
        // The keyboard's Done action sends the code the same way the button does; other actions
        // are left to the default handling.
        mPhoneNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendCode();
                    return true;
                }
                return false;
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        MaterialSearchView materialSearchView = findViewById(R.id.search_view);
        materialSearchView.setBackIcon(null);
        materialSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            // Both query listeners return false, leaving query handling to the search view itself.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        materialSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {

            @Override
            public void onSearchViewClosed() {
            }

            @Override
            public void onSearchViewShown() {
            }
        });

        materialSearchView.setCursorDrawable(R.drawable.custom_cursor);
        // Created here, after the country lists are filled, because the adapter keeps the
        // countryNames reference at construction.
        materialSearchView.setAdapter(new SearchAdapter());

        getSupportActionBar().setTitle(selectedCountry);

        // Tapping the toolbar, which shows the selected country as its title, opens the country
        // search.
        toolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                materialSearchView.showSearch();
            }
        });

        loadTermsAndConditions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // The search view needs the menu item to open and close from the action bar.
        searchView.setMenuItem(item);

        // The icon is wrapped before tinting so the tint is applied through DrawableCompat on all
        // API levels.
        Drawable drawable = DrawableCompat.wrap(menu.findItem(R.id.action_search).getIcon());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.color14));
        menu.findItem(R.id.action_search).setIcon(drawable);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventManager.logScreenView(application, "login_number_input");

        // Restarted on every resume, so "sessionAt" in the sendCode events reflects the latest
        // time the screen was shown.
        sessionStartTime = System.currentTimeMillis();

        application.logEvent("LoginActivity", this, null);
    }
}
