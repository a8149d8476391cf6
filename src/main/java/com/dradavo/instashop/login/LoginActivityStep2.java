/*
 * Second login screen: the user enters the verification code sent to the phone number from the
 * previous step, or an SMS fills it in, and the code is submitted through LoginRepository. A
 * successful login stores the returned session token, fetches the full user, merges and saves it,
 * syncs analytics and consent preferences, and finishes with RESULT_OK carrying the phone number.
 * Resend and call-me requests go through the same repository and restart a 20-second countdown
 * that keeps both buttons disabled. The tapped and loginOnce flags hold back duplicate requests
 * and results while a call is in flight, and the result callbacks reset them. SMS auto-fill is set
 * up only when the package name does not contain "debug".
 */
package com.dradavo.instashop.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dradavo.instashop.BaseActivity;
import com.dradavo.instashop.BaseSlideUpActivity;
import com.dradavo.instashop.R;
import com.dradavo.instashop.contact.view.ContactActivity;
import com.dradavo.instashop.database.entry.GenericDataEntry;
import com.dradavo.instashop.database.entry.UserEntry;
import com.dradavo.instashop.gdpr.view.GDPRAfterLoginActivity;
import com.dradavo.instashop.gdpr.viewModel.PrefName;
import com.dradavo.instashop.models.kotlin_models.helpers.FetchMyUserHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.LoginHelper;
import com.dradavo.instashop.models.kotlin_models.helpers.SendCodeHelper;
import com.dradavo.instashop.models.pojo_models.GenericDataResultInitial;
import com.dradavo.instashop.models.pojo_models.LoginResponse;
import com.dradavo.instashop.models.pojo_models.SendCodeResponse;
import com.dradavo.instashop.models.pojo_models.User;
import com.dradavo.instashop.repositories.CategoriesRepository;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.utils.AdjustEventObject;
import com.dradavo.instashop.utils.EventManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements OtpReceivedInterface so the SMS broadcast receiver registered in onStart can hand
 * codes to this activity.
 */
public class LoginActivityStep2 extends BaseSlideUpActivity implements OtpReceivedInterface{

    @BindView(R.id.p_button_has_verification_code)
    Button mSendCodeButton;

    @BindView(R.id.verification_title)
    TextView mTitle;

    @BindView(R.id.back_button)
    ImageView backButton;

    @BindView(R.id.et_verification_pin)
    EditText mSmsCodeEditText;

    @BindView(R.id.p_button_resend_code)
    Button mResendConfirmationButton;

    @BindView(R.id.p_button_call_me)
    Button mCallMeButton;

    @BindView(R.id.pv_bottom_info_text)
    TextView mTermsText;

    @BindView(R.id.sub_title)
    TextView mCountdownTimer;

    @BindView(R.id.tvDescription)
    TextView mDescription;

    /**
     * Phone number, suffix and prefix come from the launching intent's extras and are reused for
     * resend, call-me and the phone info stored after login.
     */
    private String phoneNumber;

    private String suffix;

    private String prefix;

    /**
     * User object id from the launching intent; it is sent with the login request and its log
     * event.
     */
    String  userId;

    /**
     * Set when a submit, resend or call-me request starts and cleared by that request's result
     * callback; while it is true, the three button handlers return at once, so a double tap sends
     * one request.
     */
    private boolean tapped = false;

    /**
     * Set by handleLoginResult on the first result it handles; later results are dropped until it
     * is cleared on failure or after the activity finishes.
     */
    private boolean loginOnce = false;

    /**
     * Created and registered in onStart and unregistered in onStop, both only for non-debug
     * package names.
     */
    private MySMSBroadcastReceiver smsBroadcastReceiver;

    /**
     * Reset to the current time in each onResume and sent as sessionAt with every event this
     * screen logs.
     */
    Long sessionStartTime = 0l;


    private void onSubmitClicked(View view){

        if(tapped)
            return;

        // The code must have exactly the number of digits set by
        // loadConfig().getLoginCodeDigits(); the empty check and the 4 to 14 length bounds reject
        // it whatever that setting is. With a 6-digit setting, "12345" shakes the field and
        // nothing is sent.
        if(mSmsCodeEditText.getText().toString().equals("") ||
                mSmsCodeEditText.getText().toString().length() < 4 ||
                mSmsCodeEditText.getText().toString().length() > 14||
                mSmsCodeEditText.getText().toString().length() != new LoginRepository(application).loadConfig().getLoginCodeDigits()){

            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .playOn(mSmsCodeEditText);

            return;
        }

        // Set only after validation passes, so an invalid entry can be corrected and resubmitted
        // right away.
        tapped = true;


        submitLogin("fromButton");


    }

    /**
     * This function submits the login (can be called both manually and automatically)
     *
     * */
    private void submitLogin(final  String source){

        // The loader stays up until a result callback or onUserFetched hides it.
        application.showLoading(LoginActivityStep2.this,false);

        LoginHelper loginHelper = new LoginHelper();
        loginHelper.setCodeEntry(mSmsCodeEditText.getText().toString());
        loginHelper.setSystemInfo(application.getSystemInfo());
        loginHelper.setUserObjectId(userId);

        LoginRepository loginRepository = new LoginRepository(application);

        // The request is logged as a "login" event before it is sent; a JSONException only drops
        // the fields after the put that failed.
        JSONObject loginParams = new JSONObject();
        try {
            loginParams.put("logIn",loginHelper.toString());
            // Without a stored session token, none is logged.
            if (new LoginRepository(application).loadUserSessionToken() != null) {
                loginParams.put("sessionToken",new LoginRepository(application).loadUserSessionToken().getToken());
            }
            loginParams.put("user",userId);
            loginParams.put("sessionAt",sessionStartTime);
            loginParams.put("source",source);
            loginParams.put("mTapped",tapped);
            loginParams.put("mLoginOnce",loginOnce);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        application.logEvent("login",null,loginParams);

        // handleLoginResult gets this same repository instance, and it is used for the token save,
        // the user fetch and the final save.
        loginRepository.login("LoginActivityStep2",loginHelper, networkResource -> handleLoginResult(source,loginRepository,networkResource));

    }

    /**
     * Asks the backend to send a new code for the stored phone details; onResendCodeResult clears
     * tapped and either restarts the countdown or blocks further resends.
     */
    private void onResendClicked(String packageName, View view){

        if(tapped)
            return;

        tapped = true;


        application.showLoading(LoginActivityStep2.this,false);
        SendCodeHelper sendCodeHelper = new SendCodeHelper();
        sendCodeHelper.setServiceProvider(application.getServiceProvider());
        sendCodeHelper.setSuffix(this.suffix);
        sendCodeHelper.setPhoneNumber(this.phoneNumber);
        // A null user id is sent when no user is stored yet.
        sendCodeHelper.setUserObjectId(new LoginRepository(application).loadUser() != null ? new LoginRepository(application).loadUser().getObjectId() : null);
        sendCodeHelper.setPrefix(this.prefix);

        // Only non-debug package names set the android hash and send_hash_code fields, the same
        // condition that enables SMS retrieval in onCreate and onStart.
        if(packageName != null && !packageName.contains("debug")){
            sendCodeHelper.setAndroid_hash("APP_SIGNATURE_HASH");
            sendCodeHelper.setSend_hash_code(true);
        }

        sendCodeHelper.setSystemInfo(application.getSystemInfo());

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("sendCodeParameters",sendCodeHelper.toString());
            if (new LoginRepository(application).loadUser() != null) {
                parameters.put("sessionToken",new LoginRepository(application).loadUserSessionToken().getToken());
                parameters.put("user",new LoginRepository(application).loadUser().getObjectId());
            }
            parameters.put("sessionAt",sessionStartTime);
            parameters.put("source","buttonResend");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logged under the sendCode event name with source buttonResend.
        application.logEvent("sendCode",null,parameters);

        new LoginRepository(application).sendCode(LoginActivityStep2.class.getSimpleName(), sendCodeHelper, this::onResendCodeResult);


    }

    /**
     * Requests a phone call for the same phone details; onCallMeResult clears tapped and restarts
     * the countdown on success. Unlike resend, this path logs no event and sends no hash fields.
     */
    private void onCallMeClicked(View view){

        if(tapped)
            return;

        tapped = true;

        application.showLoading(LoginActivityStep2.this,false);
        SendCodeHelper sendCodeHelper = new SendCodeHelper();
        sendCodeHelper.setServiceProvider(application.getServiceProvider());
        sendCodeHelper.setSuffix(this.suffix);
        sendCodeHelper.setPhoneNumber(this.phoneNumber);
        sendCodeHelper.setUserObjectId(new LoginRepository(application).loadUser() != null ? new LoginRepository(application).loadUser().getObjectId() : null);
        sendCodeHelper.setPrefix(this.prefix);

        sendCodeHelper.setSystemInfo(application.getSystemInfo());
        new LoginRepository(application).callUser(LoginActivityStep2.class.getSimpleName(), sendCodeHelper, this::onCallMeResult);

    }

    private void onBackClicked(View view){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_pin);

        ButterKnife.bind(this);

        backButton.setOnClickListener(this::onBackClicked);

        final String packageName = getApplicationContext().getPackageName();

        // The countdown starts before the extras are read, so resend and call-me are disabled from
        // the moment the screen opens.
        startCountdown();

        Intent intent = getIntent();

        phoneNumber = intent.getStringExtra("PhoneNumber");

        suffix = intent.getStringExtra("suffix");

        prefix = intent.getStringExtra("prefix");

        // A leading U+200E left-to-right mark keeps the number in left-to-right order inside
        // right-to-left layouts.
        mTitle.setText(String.format("\u200E%s",phoneNumber));

        userId = intent.getStringExtra("userId");

        // All visible texts come from application.translate keys rather than string resources.
        mDescription.setText(application.translate("Phone_pin_entry_title"));
        mSendCodeButton.setText(application.translate("Pv_validatePin_btnTitle"));
        mResendConfirmationButton.setText(application.translate("Resend_code"));
        mCallMeButton.setText(application.translate("Phone_auth_call"));

        mSmsCodeEditText.setHint(application.translate("confirmation_code_hint"));

        mCallMeButton.setOnClickListener(this::onCallMeClicked);

        mResendConfirmationButton.setOnClickListener(view -> onResendClicked(packageName, view));

        // The bottom text embeds the submit button's title through its {{pv_validatePin_btnTitle}}
        // placeholder.
        String bottomText = application.translate("Pv_pin_bottom_InfoText")
                .replace("{{pv_validatePin_btnTitle}}",application.translate("Pv_validatePin_btnTitle"));

        mTermsText.setText(bottomText);

        mSendCodeButton.setOnClickListener(this::onSubmitClicked);

        // The retriever is started once per creation; the receiver that gets its broadcast is
        // registered in onStart.
        if(packageName != null && !packageName.contains("debug"))
            requestSmsRetriever();

    }

    @Override
    protected void onResume() {
        super.onResume();

        EventManager.logScreenView(application, "login_confirmation_code");


        sessionStartTime = System.currentTimeMillis();

        application.logEvent(LoginActivityStep2.class.getSimpleName(),this,null);

    }

    @Override
    protected void onStart() {
        super.onStart();

        final String packageName = getApplicationContext().getPackageName();

        // Registered on the application context and paired with the unregister in onStop under the
        // same package-name check, so each start has a matching stop.
        if(packageName != null && !packageName.contains("debug")) {
            smsBroadcastReceiver = new MySMSBroadcastReceiver();
            smsBroadcastReceiver.setListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            getApplicationContext().registerReceiver(smsBroadcastReceiver, intentFilter);
        }


    }

    @Override
    protected void onStop() {

        final String packageName = getApplicationContext().getPackageName();

        if(packageName != null && !packageName.contains("debug")) {
            smsBroadcastReceiver.setListener(null);
            getApplicationContext().unregisterReceiver(smsBroadcastReceiver);
        }

        super.onStop();

    }


    /**
     * Shows a 20-second countdown that ticks each second and disables resend and call-me until it
     * ends. Each tick shows whole seconds left, for example 14500 ms shows 14. Every call starts a
     * new timer without cancelling an earlier one.
     */
    private void startCountdown(){

        mCountdownTimer.setVisibility(View.VISIBLE);
        mResendConfirmationButton.setEnabled(false);
        mCallMeButton.setEnabled(false);


        new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {
                mCountdownTimer.setText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                mCountdownTimer.setVisibility(View.GONE);
                mCountdownTimer.setText("");
                mResendConfirmationButton.setEnabled(true);
                mCallMeButton.setEnabled(true);

            }

        }.start();

    }

    /**
     * Opens the GDPR consent screen after login when generic data enables GDPR and the stored user
     * has neither push nor email consent set to true. A missing key, or one that is not readable
     * as a boolean, counts as false because its exception is swallowed. Returns early when there
     * is no user, no preferences, or GDPR is disabled.
     */
    private void showGdprTermsIfNeeded(){

        UserEntry userEntry = new LoginRepository(application).loadUser();

        if(userEntry == null)
            return;

        if(userEntry.getPreferences() == null)
            return;

        JsonObject userPreferences = new Gson().fromJson(userEntry.getPreferences(),JsonObject.class);
        boolean gdprPushConsent = false;
        boolean gdprEmailConsent = false;

        try {
            gdprEmailConsent = userPreferences.get("gdprEmailConsent").getAsBoolean();
        } catch (Exception err){}

        try {
            gdprPushConsent = userPreferences.get("gdprPushConsent").getAsBoolean();
        } catch (Exception err){}

        GenericDataEntry genericDataEntry = new LoginRepository(application).loadGenericData();
        // Missing generic data or a null gdpr flag counts as disabled.
        boolean isEnabled =  genericDataEntry != null && genericDataEntry.getGdpr() != null && genericDataEntry.getGdpr();

        if(!isEnabled){
            return;
        }

        if(gdprPushConsent || gdprEmailConsent)
            return;

        Timber.tag("GDPR").d("SHOULD OPEN ACTIVITY TO ACCEPT TERMS");

        Intent intent = new Intent(this, GDPRAfterLoginActivity.class);
        intent.putExtra("RedTheme",false);
        startActivity(intent);

    }


    /**
     * Positive button of the resend-blocked dialog; CLEAR_TOP reuses a ContactActivity already in
     * the task by closing the activities above it.
     */
    private void onContactUsClicked(DialogInterface dialogInterface, int i) {

        Intent intent = new Intent(LoginActivityStep2.this, ContactActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Result of callUser: clears tapped and the loader, then restarts the countdown on Success or
     * shows an error otherwise. The body of a successful response is not read. The callback type
     * returns Unit, and null is returned.
     */
    private Unit onCallMeResult(CategoriesRepository.NetworkResource<ResponseBody> networkResource){



        tapped = false;

        application.hideLoading();

        if (networkResource instanceof CategoriesRepository.NetworkResource.Success) {

            application.hideLoading();
            startCountdown();


        }else if (networkResource instanceof CategoriesRepository.NetworkResource.Failure) {

            application.hideLoading();

            application.showError("Unknown Error 3!!!",this);

        } else {
            application.hideLoading();
            application.showError("Unknown Error 4!!!",this);
        }


        return null;

    }

    /**
     * A Success whose body has both a code and an error is shown as "Error <code>: <error>".
     * Otherwise reSendCode decides the outcome: false disables resend and offers a contact-us
     * dialog, and true restarts the countdown. In both cases a sendCode event with the outcome is
     * logged.
     */
    private Unit onResendCodeResult(CategoriesRepository.NetworkResource<SendCodeResponse> networkResource){

        tapped = false;

        application.hideLoading();

        if (networkResource instanceof CategoriesRepository.NetworkResource.Success) {

            SendCodeResponse response = ((CategoriesRepository.NetworkResource.Success<SendCodeResponse>) networkResource).getData();

            if(response.getCode() != null && response.getError() != null){
                application.showError("Error " + response.getCode() + ": " + response.getError(),this);
            }else {

                // This local userId shadows the field and is only used in the logged event.
                String userId = response.getResult().getUser();

                boolean canSendCode = response.getResult().getReSendCode();

                if(!canSendCode){

                    mResendConfirmationButton.setEnabled(false);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                    builder.setMessage(application.translate("Login_contact_us_text"));

                    builder.setPositiveButton(application.translate("Contact_us"), this::onContactUsClicked);

                    builder.setNegativeButton(application.translate("CloseBtn"), (dialog, which) -> {

                        try {
                            dialog.dismiss();
                        }catch (Exception err){};
                    });


                    AlertDialog dialog = builder.create();
                    dialog.show();

                }else {
                    startCountdown();
                }

                JSONObject parameters = new JSONObject();
                try {
                    parameters.put("reSendCode",canSendCode);
                    parameters.put("userId",userId);
                    parameters.put("sessionAt",sessionStartTime);
                    parameters.put("source","buttonResend");
                    parameters.put("mTapped",tapped);
                    parameters.put("mLoginOnce",loginOnce);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                application.logEvent("sendCode",null,parameters);

            }

        }else if (networkResource instanceof CategoriesRepository.NetworkResource.Failure) {

            String message = ((CategoriesRepository.NetworkResource.Failure) networkResource).getMessage();
            application.showError(message,this);

        } else {
            application.showGenericError(this);
        }

        return null;

    }


    /**
     * Handles the login response for both the button path and the SMS path. tapped is cleared
     * first, even when the result is then dropped. With a token, the token is logged and stored on
     * the saved user (a new UserEntry if none exists), and fetchMyUser continues in onUserFetched
     * with the loader still shown. A Success without a token only hides the loader and shows no
     * message. Failure and other results show an error. Every path except the token path clears
     * loginOnce so the user can submit again.
     */
    private Unit handleLoginResult(final String source, final LoginRepository loginRepository, CategoriesRepository.NetworkResource<LoginResponse> networkResource){

        tapped = false;

        // A second result, for example when both an SMS and a button tap submitted, is dropped
        // while the first is still being processed.
        if(loginOnce)
            return null;

        loginOnce = true;

        if (networkResource instanceof CategoriesRepository.NetworkResource.Success) {

            final LoginResponse response = ((CategoriesRepository.NetworkResource.Success<LoginResponse>) networkResource).getData();

            if(response != null && response.getResult() != null && response.getResult().getToken() != null){

                String remoteSessionId = response.getResult().getToken();

                JSONObject parameters = new JSONObject();
                try {
                    parameters.put("token",remoteSessionId);
                    parameters.put("sessionAt",sessionStartTime);
                    parameters.put("source",source);
                    parameters.put("mTapped",tapped);
                    parameters.put("mLoginOnce",loginOnce);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                application.logEvent("becomeInBackground",null,parameters);

                UserEntry userEntry = loginRepository.loadUser();

                if(userEntry == null){
                    userEntry = new UserEntry();
                }

                userEntry.setRemoteSessionToken(remoteSessionId);

                loginRepository.saveUser(userEntry);


                FetchMyUserHelper fetchMyUserHelper = new FetchMyUserHelper();
                fetchMyUserHelper.setSystemInfo(application.getSystemInfo());

                loginRepository.fetchMyUser("becomeInBackground",fetchMyUserHelper, networkResource2 -> onUserFetched(loginRepository,source,networkResource2));

            }else{
                // No error is shown for a missing token; the code stays in the field for another
                // submit.
                loginOnce = false;
                application.hideLoading();
            }

        }else if (networkResource instanceof CategoriesRepository.NetworkResource.Failure) {

            String message = ((CategoriesRepository.NetworkResource.Failure) networkResource).getMessage();
            application.showError(message,this);
            application.hideLoading();
            loginOnce =  false;

        } else {
            loginOnce =  false;
            application.showGenericError(this);
            application.hideLoading();

        }


        return null;
    }

    /**
     * Finishes login: it syncs the analytics identity and consent preferences, stores the phone
     * info, persists the user and closes with RESULT_OK. A non-Success result hides the loader,
     * clears loginOnce and shows an error so the user can retry.
     */
    private Unit onUserFetched(LoginRepository loginRepository, final String source, CategoriesRepository.NetworkResource<GenericDataResultInitial<User>> dataResultNetworkResource) {

        if (dataResultNetworkResource instanceof CategoriesRepository.NetworkResource.Success) {

            com.dradavo.instashop.models.pojo_models.User user = ((CategoriesRepository.NetworkResource.Success<GenericDataResultInitial<User>>) dataResultNetworkResource).getData().getResult();

            UserEntry userEntry = user.toUserEntry();

            // The merged entry, not the fetched one, is used from here on, including for the
            // analytics user id and the final save.
            userEntry = loginRepository.mergeUser(userEntry);

            Appboy.getInstance(LoginActivityStep2.this).changeUser(userEntry.getObjectId());

            // The unverified email is read back from the stored user, and the phone number comes
            // from this screen's field.
            if (new LoginRepository(application).loadUser().getUnverifiedEmail() != null)
                Appboy.getInstance(LoginActivityStep2.this).getCurrentUser().setEmail(new LoginRepository(application).loadUser().getUnverifiedEmail());

            Appboy.getInstance(LoginActivityStep2.this).getCurrentUser().setPhoneNumber(this.phoneNumber);

            AppboyProperties appboyProperties = new AppboyProperties();

            appboyProperties.addProperty("userTimeStamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(new Date()));

            Appboy.getInstance(LoginActivityStep2.this).logCustomEvent("app_finish_registration", appboyProperties);

            // Each consent key present in the preferences is pushed with
            // changeUserNotificationPreferences, and its result is ignored.
            if (userEntry.getPreferences() != null) {

                JsonObject userPreferences = new Gson().fromJson(userEntry.getPreferences(), JsonObject.class);

                if (userPreferences != null && userPreferences.has("gdprPushConsent")) {
                    loginRepository.changeUserNotificationPreferences(PrefName.PUSH_CONSENT, userPreferences.get("gdprPushConsent").getAsBoolean(), LoginActivityStep2.class.getSimpleName(), result -> null);
                }

                if (userPreferences != null && userPreferences.has("gdprEmailConsent")) {
                    loginRepository.changeUserNotificationPreferences(PrefName.EMAIL_CONSENT, userPreferences.get("gdprEmailConsent").getAsBoolean(), LoginActivityStep2.class.getSimpleName(), result -> null);
                }
            }

            // A user without digitsAuth is reported to trackLoginEvent as new.
            boolean newUser = false;
            if( user.getDigitsAuth() == null){
                newUser = true;
            }

            AdjustEventObject.trackLoginEvent(application,newUser);

            JSONObject parameters = new JSONObject();
            try {
                parameters.put("sessionToken",new LoginRepository(application).loadUserSessionToken().getToken());
                parameters.put("user",new LoginRepository(application).loadUser().getObjectId());
                parameters.put("sessionAt",sessionStartTime);
                parameters.put("source",source);
                parameters.put("mTapped",tapped);
                parameters.put("mLoginOnce",loginOnce);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            application.logEvent("becomeInBackgroundDone",null,parameters);

            JsonObject phoneInfo = new JsonObject();
            phoneInfo.addProperty("phoneNumber", this.phoneNumber);
            phoneInfo.addProperty("serviceProvider", application.getServiceProvider());
            phoneInfo.addProperty("lastEventDate", String.valueOf(new Date()));
            phoneInfo.addProperty("suffix", this.suffix);
            phoneInfo.addProperty("prefix", this.prefix);

            // The array set below replaces this object before the entry is saved, so only the
            // array is persisted.
            userEntry.setPhoneNumbers(phoneInfo.toString());

            JsonArray phoneNumbers = new JsonArray();
            JsonObject phoneInfoObject = new JsonObject();
            phoneInfoObject.addProperty("phoneNumber", this.phoneNumber);
            phoneInfoObject.addProperty("latestAuthenticationDate", String.valueOf(new Date()));
            phoneNumbers.add(phoneInfoObject);

            // commit writes the flag synchronously, so it is stored before the activity finishes.
            SharedPreferences.Editor editor = getSharedPreferences("MY_GLOBAL_SETTINGS", MODE_PRIVATE).edit();
            editor.putBoolean("RECOVER_LOGIN_SESSION", false);
            editor.commit();

            userEntry.setPhoneNumbers(phoneNumbers.toString());

            List<String> exceptions = new ArrayList<>();
            exceptions.add("id");
            exceptions.add("objectId");
            exceptions.add("phoneNumbers");
            exceptions.add("digitsAuth");

            loginRepository.saveUserLocallyAndOnline(userEntry, LoginActivity.class.getSimpleName(), exceptions, null);

            loginRepository.saveInstallationFromLocalToOnline(LoginActivityStep2.class.getSimpleName(), true);

            // The caller receives the phone number with RESULT_OK; the GDPR screen, if it is
            // needed, is started before finish.
            Intent data = new Intent();
            data.putExtra("phoneNumber", this.phoneNumber);
            setResult(Activity.RESULT_OK, data);
            showGdprTermsIfNeeded();
            finish();

            loginOnce = false;

            application.setLoggingIn(true);

        } else {
            // With loginOnce cleared and the loader hidden, the user can submit again.
            loginOnce = false;
            application.hideLoading();
            application.showGenericError(this);
        }


        return null;
    }

    /**
     * Keeps only the digits of the message's first line, for example "Code 1234 is yours\nxyz"
     * fills in 1234, then submits at once with source fromSMS. Unlike the button path, it checks
     * neither tapped nor the configured digit count; a duplicate result is dropped by loginOnce in
     * handleLoginResult. Any exception is swallowed.
     */
    private void onOTPReceived(String otp) {

        try {
            String[] segments = otp.split("\\r?\\n");
            if (segments != null && segments.length > 0) {
                String firstSegment = segments[0];
                String digitsOnly = firstSegment.replaceAll("[^0-9]", "");
                if (digitsOnly != null && !digitsOnly.isEmpty()) {

                    mSmsCodeEditText.setText(digitsOnly);
                    submitLogin("fromSMS");

                }

            }
        }catch (Exception err){}

    }

    @Override
    public void onOtpReceived(String otp){
        if( otp != null && !otp.isEmpty())
            onOTPReceived(otp);
    }

    @Override
    public void onOtpTimeout(){
    }

    /**
     * Starts the Play Services SMS Retriever; a matching message later arrives as an
     * SMS_RETRIEVED_ACTION broadcast to the receiver registered in onStart. The start's success
     * and failure are both ignored, so if it fails, manual entry is the only path.
     */
    public void requestSmsRetriever(){

        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception excptn) {
            }
        });

    }

}
