/*
 * Shows a bottom sheet for an order whose online payment failed: the user picks one of the
 * server-supplied actions on a wheel while a countdown runs to the order's expiration. newInstance
 * packs the title, description, expiration, order id and the whole result (as JSON) into the
 * arguments. onCreate unpacks them, so it must run before onCreateView reads options. Confirming
 * reports the picked index to the listener and may ask the server for more time, which restarts
 * the same countdown. When the countdown ends, the sheet opens PaymentDeclineConfirmationActivity
 * as expired and closes itself.
 */
package com.dradavo.instashop.creditCard;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.GsonBuilder;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.models.pojo_models.Action;
import com.dradavo.instashop.models.pojo_models.OptionsForFailedOrderResult;
import com.dradavo.instashop.models.pojo_models.RetrofitResponseIncreaseExpirationTime;
import com.dradavo.instashop.models.pojo_models.RetrofitResponseOptionsForFailedOnlineOrder;
import com.dradavo.instashop.repositories.LoginRepository;
import com.dradavo.instashop.utils.ApiUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BottomSheetPaymentDecclineOptions extends BottomSheetDialogFragment {
    private NumberPicker picker;
    private Button confirmButton;
    private TextView titleView, descriptionView, timeView;
    private String description, title;
    /**
     * Expiration as read from the arguments; it is shown raw in timeView only until the first tick
     * overwrites it.
     */
    private long time;
    private OptionsForFailedOrderResult options;
    private String orderId;
    /**
     * At most one timer is kept, because startCountdown cancels the previous one before replacing
     * it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in onCreateView from the activity's application context; stays null if onCreateView
     * returned early.
     */
    protected BaseApplication app;

    /**
     * The response must have a non-null result, since every argument is read from it. The result
     * is stored as JSON so onCreate can rebuild it, and the arguments bundle is kept when the
     * fragment is recreated.
     */
    public static BottomSheetPaymentDecclineOptions newInstance(RetrofitResponseOptionsForFailedOnlineOrder options, String orderId) {
        BottomSheetPaymentDecclineOptions fragment = new BottomSheetPaymentDecclineOptions();
        Bundle args = new Bundle();
        args.putString("title", options.getResult().getTitle());
        args.putString("description", options.getResult().getDescription());
        args.putLong("TIME", options.getResult().getExpiration());
        args.putString("orderId", orderId);
        args.putString("options", new GsonBuilder().create().toJson(options.getResult()));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the index of the chosen action, which is its position in the result's action list.
     */
    public interface OnOtherAmountListener {
        void onAmountSelected(int clickedOption);
    }

    private OnOtherAmountListener listener;

    public void setOnOtherAmountListener(OnOtherAmountListener listener) {
        this.listener = listener;
    }

    /**
     * The picker value is the index into options.getActions(), so the listener and both checks
     * refer to the same action. The sheet stays open only for the addNewCreditCard type. An action
     * with giveMoreTime also asks the server to extend the expiration, and for addNewCreditCard
     * the countdown is then restarted.
     */
    private void onConfirmClicked(View v) {

        if (listener != null) {
            listener.onAmountSelected(picker.getValue());
        }
        if (!options.getActions().get(picker.getValue()).getType().equals("addNewCreditCard"))
            dismiss();
        if (options.getActions().get(picker.getValue()).getGiveMoreTime()) {
            increaseExpirationTime(options.getActions().get(picker.getValue()).getType());
        }
    }

    /**
     * Rounds the seconds and splits them into days, hours, minutes and seconds, but only minutes
     * and seconds are formatted. For example, 3725 seconds gives 0 days, 1 hour, 62 − 60 = 2
     * minutes and 5 seconds, so the result is "02:05".
     */
    public String formatTime(double seconds) {
        long day = Math.round(seconds) / (24 * 3600);
        long hours = (Math.round(seconds) / (3600)) - (24 * day);
        long mins = (Math.round(seconds) / (60)) - (day * 24 * 60) - (hours * 60);
        long secs = (Math.round(seconds) % 60);
        return String.format("%02d:%02d", mins, secs);
    }

    /**
     * The argument is a duration, not a time stamp: callers pass an expiration in epoch
     * milliseconds minus System.currentTimeMillis(). If that is already zero or negative,
     * CountDownTimer finishes without ticking.
     */
    private void startCountdown(long timeInMilliSeconds) {
        if(countDownTimer != null){
            countDownTimer.cancel();
        }

        // The translated text is expected to hold the %time% placeholder, which each tick replaces
        // with the remaining time.
        String timer = app.translate("failed_online_order_timer");
        countDownTimer = new CountDownTimer(timeInMilliSeconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (timeView == null) return;
                // The time is wrapped in <b> and rendered as HTML; if that throws, the same text
                // is set without markup.
                try {
                    String f = timer.replace("%time%", "<b>" + formatTime(millisUntilFinished / 1000) + "</b>");
                    timeView.setText(Html.fromHtml(f));
                } catch (Exception e) {
                    timeView.setText(timer.replace("%time%", formatTime(millisUntilFinished / 1000)));
                }

                Log.d("CountDownTimer", "onTick: " + timer.replace("%time%", formatTime(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Nothing happens if the view or the current activity is gone, so a finished timer
                // does not start an activity from a dead context.
                if (timeView == null) return;
                if (app.getCurrentActivity() == null || app.getCurrentActivity().isDestroyed() || app.getCurrentActivity().isFinishing())
                    return;
                timeView.setText("done!");
                Intent confirmationIntent = new Intent(app.getCurrentActivity(), PaymentDeclineConfirmationActivity.class);
                confirmationIntent.putExtra("expired", true);
                confirmationIntent.putExtra("freshStart", true);
                confirmationIntent.putExtra("message", options.getExpirationMessage());
                confirmationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // isAdded guards startActivity and dismiss, which need the fragment attached to
                // its host.
                if (isAdded()) {
                    startActivity(confirmationIntent);
                    dismiss();
                }

            }
        }.start();
    }

    /**
     * type is the chosen action's type, and only addNewCreditCard restarts the countdown on
     * success. The performance trace is stopped on every outcome and tagged through the eventually
     * attribute.
     */
    private void increaseExpirationTime(final String type) {
        Call<RetrofitResponseIncreaseExpirationTime> responseCall = ApiUtils.getUserService(app.getCurrentActivity()).increaseExpirationTimeForFailedOnlineOrder(
                new LoginRepository(app).loadUserSessionToken().getToken(),
                app.buildPlatformInfo(), orderId);

        final Trace trace = FirebasePerformance.getInstance().newTrace("increaseExpirationTimeForFailedOnlineOrder");
        trace.putAttribute("source", "BottomSheetPaymentDecclineOptions");
        trace.start();

        responseCall.enqueue(new Callback<RetrofitResponseIncreaseExpirationTime>() {

            @Override
            public void onResponse(@NonNull Call<RetrofitResponseIncreaseExpirationTime> call, Response<RetrofitResponseIncreaseExpirationTime> response) {
                RetrofitResponseIncreaseExpirationTime result = response.body();
                // Success needs a body, a result and its success flag; a non-2xx response has no
                // body and lands in the else branch.
                if (result != null && result.getResult() != null && result.getResult().getSuccess()) {
                    trace.putAttribute("eventually", "isSuccessful");
                    trace.stop();

                    if (type.equals("addNewCreditCard")) {
                        // The server's new expiration time is turned into remaining milliseconds
                        // before the countdown restarts.
                        startCountdown(result.getResult().getExpirationTime() - System.currentTimeMillis());
                    }

                } else {
                    trace.putAttribute("eventually", "isNotSuccessful");
                    trace.stop();

                }
            }

            @Override
            public void onFailure(@NonNull Call<RetrofitResponseIncreaseExpirationTime> call, Throwable t) {
                trace.putAttribute("eventually", "error");
                trace.stop();
                app.logError(t, orderId, "increaseExpirationTimeForFailedOnlineOrder");
            }

        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        orderId = getArguments().getString("orderId");
        description = getArguments().getString("description");
        time = getArguments().getLong("TIME");
        // Rebuilds the result from the JSON string that newInstance stored.
        options = new GsonBuilder().create().fromJson(getArguments().getString("options"), OptionsForFailedOrderResult.class);

    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_payment_decline_options, container, false);
        // Without an activity the bare layout is returned, with no views bound and app left null.
        if (getActivity() == null) return view;
        app = (BaseApplication) getActivity().getApplicationContext();
        picker = view.findViewById(R.id.numberPicker);
        confirmButton = view.findViewById(R.id.confirmBtn);
        titleView = view.findViewById(R.id.title);
        descriptionView = view.findViewById(R.id.description);
        timeView = view.findViewById(R.id.time);
        LinkedHashMap<String, String> names = new LinkedHashMap<>();
        List<String> namesList = new ArrayList<>();
        // Picker positions 0 to size − 1 line up with the action list and show each action's
        // title.
        for (int i = 0; i < options.getActions().size(); i++) {
            names.put(options.getActions().get(i).getTitle(), options.getActions().get(i).getType());
            namesList.add(options.getActions().get(i).getTitle());
        }
        picker.setMinValue(0);
        picker.setMaxValue(options.getActions().size() - 1);
        picker.setDisplayedValues(namesList.toArray(new String[0]));
        // Wrapping is off, so the wheel stops at the first and last action.
        picker.setWrapSelectorWheel(false);

        titleView.setText(title);
        descriptionView.setText(description);
        timeView.setText(time + "");
        confirmButton.setText(app.translate("failed_online_order_confirmationBtnTitle"));

        confirmButton.setOnClickListener(v -> onConfirmClicked(v));

        // The countdown starts from the result's expiration, replacing the raw TIME text set
        // above.
        startCountdown(options.getExpiration() - System.currentTimeMillis());
        return view;
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog's bottom-sheet container exists only once laid out, so the behavior is set on
        // the first global layout and the listener is removed so this runs once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // The sheet opens fully expanded, and a zero peek height leaves no partly visible
                // collapsed height.
                behavior.setPeekHeight(0);
            }
        });
    }
}
