// Stand-in for com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog (a fork of the "sweet-alert-dialog"
// library, not served; the served cn.pedant.sweetalert 1.3 is left out because its res do not link here).
// The same dialog built in code: a type mark (error, success, warning, custom image or progress wheel), a title,
// a content text, a confirm and an optional cancel button that call back or else close the dialog.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    private final int alertType;
    private final LinearLayout dialogView;
    private final TextView typeMark;
    private final ImageView customImage;
    private final ProgressWheel progressWheel;
    private final TextView titleTextView;
    private final TextView contentTextView;
    private final Button cancelButton;
    private final Button confirmButton;
    private final ProgressHelper progressHelper;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        dialogView = new LinearLayout(context);
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        dialogView.setBackground(background);

        typeMark = new TextView(context);
        typeMark.setTextSize(40);
        typeMark.setGravity(Gravity.CENTER);
        typeMark.setVisibility(View.GONE);
        customImage = new ImageView(context);
        customImage.setVisibility(View.GONE);
        progressWheel = new ProgressWheel(context);
        progressWheel.setVisibility(View.GONE);
        progressHelper = new ProgressHelper(progressWheel);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(19);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setVisibility(View.GONE);
        contentTextView = new TextView(context);
        contentTextView.setTextSize(14);
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setVisibility(View.GONE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        // The button captions are fixed English words, where the library takes them from its
        // string resources.
        cancelButton.setText("Cancel");
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
        confirmButton = new Button(context);
        confirmButton.setText("OK");
        confirmButton.setOnClickListener(this);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);

        int wheelSize = (int) (60 * density);
        dialogView.addView(typeMark);
        dialogView.addView(customImage);
        dialogView.addView(progressWheel, new LinearLayout.LayoutParams(wheelSize, wheelSize));
        dialogView.addView(titleTextView);
        dialogView.addView(contentTextView);
        dialogView.addView(buttons);

        switch (alertType) {
            case ERROR_TYPE:
                showMark("\u2715", "#F27474");
                break;
            case SUCCESS_TYPE:
                showMark("\u2713", "#A5DC86");
                break;
            case WARNING_TYPE:
                showMark("!", "#F8BB86");
                break;
            case PROGRESS_TYPE:
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.spin();
                confirmButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The error, success and warning marks are plain coloured text glyphs drawn once, where the
     * library shows animated icons that play when the dialog appears.
     */
    private void showMark(String mark, String color) {
        typeMark.setText(mark);
        typeMark.setTextColor(Color.parseColor(color));
        typeMark.setVisibility(View.VISIBLE);
    }

    /**
     * Only sets the content and a clear window background; the library's dialog also plays a
     * scale-in animation when it starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleTextView.setText(text);
        titleTextView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public String getTitleText() {
        return titleTextView.getText().toString();
    }

    public SweetAlertDialog setContentText(String text) {
        contentTextView.setText(text);
        contentTextView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public String getContentText() {
        return contentTextView.getText().toString();
    }

    public SweetAlertDialog setConfirmText(String text) {
        if (text != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    public String getConfirmText() {
        return confirmButton.getText().toString();
    }

    public SweetAlertDialog setCancelText(String text) {
        if (text != null) {
            showCancelButton(true);
            cancelButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCustomImage(Drawable drawable) {
        if (drawable != null) {
            customImage.setImageDrawable(drawable);
            customImage.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setCustomImage(int resourceId) {
        return setCustomImage(getContext().getResources().getDrawable(resourceId, getContext().getTheme()));
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /**
     * Closes at once, where the library first runs its scale-and-fade-out animation and dismisses
     * only when that ends.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v == cancelButton ? cancelClickListener : confirmClickListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }
}
