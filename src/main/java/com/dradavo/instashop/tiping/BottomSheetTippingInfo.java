/*
 * Shows a bottom sheet with a translated explanation of tipping and an OK button that dismisses
 * it. Translations come from the application context cast to BaseApplication. The text and button
 * are only filled in while the fragment is attached to an activity; otherwise the inflated layout
 * is returned as it is.
 */
package com.dradavo.instashop.tiping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;

public class BottomSheetTippingInfo extends BottomSheetDialogFragment {
    protected BaseApplication application;
    public static BottomSheetTippingInfo newInstance(){
        return new BottomSheetTippingInfo();
    }

    private void onOkClicked (View v) { this.dismiss(); }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.bottom_sheet_tipping_info, container, false);
        if ( getActivity() != null ) {
            application = (BaseApplication) getActivity().getApplicationContext();
            AppCompatTextView infoText = view.findViewById(R.id.info_text);
            infoText.setText(application.translate("order_tip_info_popup"));
            Button button = view.findViewById(R.id.ok_btn);
            button.setText(application.translate("ok"));
            // The click listener goes on a second lookup of the same button id, so it is the same
            // view that got the translated text.
            view.findViewById(R.id.ok_btn).setOnClickListener((v)->onOkClicked(v));
        }
        return view;
    }
}
