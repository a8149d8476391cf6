/*
 * Shows a bottom sheet with a scrolling picker of tip amounts and reports the chosen amount to a
 * listener. The first entry means no custom tip, and the rest run from a minimum to a maximum in
 * fixed steps. newInstance stores the range bounds, step and currency in the fragment arguments,
 * and onCreate reads them back into fields. onCreateView then builds an ordered map from each
 * amount to its formatted label, which feeds both the picker and confirmSelection. The listener
 * has to be set before the select button is tapped, or the sheet just closes.
 */
package com.dradavo.instashop.tiping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;
import com.dradavo.instashop.models.pojo_models.tabBarHelpers.CountryTips;
import com.dradavo.instashop.utils.BaseUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BottomSheetEnterOtherAmount extends BottomSheetDialogFragment {
    private OnOtherAmountListener listener;
    private NumberPicker picker;
    private Button button;

    private double min;
    private double max;
    private double step;
    private String currency;

    protected BaseApplication application;
    public static BottomSheetEnterOtherAmount newInstance(CountryTips tips , String currency){
        BottomSheetEnterOtherAmount fragment = new BottomSheetEnterOtherAmount();
        Bundle bundle = new Bundle();
        bundle.putDouble("min", tips.getCustomRange().getMin());
        bundle.putDouble("max", tips.getCustomRange().getMax());

        // A null or non-positive step becomes 1, so the amount loop in onCreateView always moves
        // forward and ends.
        bundle.putDouble("step", ( tips.getCustomRange().getStep() != null && tips.getCustomRange().getStep() > 0 ) ? tips.getCustomRange().getStep() : 1);
        bundle.putString("currency" , currency );
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps the picker's displayed label back to its amount by scanning the map's labels with a
     * case-insensitive match and stopping at the first hit. Choosing the first entry reports 0.0.
     * The sheet is dismissed whether or not a listener is set or a match is found.
     */
    private void confirmSelection (LinkedHashMap map , View v) {
        //key: amount - value : formatted amount
        if ( listener != null ) {
            for ( Object key : map.keySet() ) {
                if ( ((String)map.get(key)).equalsIgnoreCase(picker.getDisplayedValues()[picker.getValue()]) ){
                    listener.onAmountSelected((double) key);
                    break;
                }
            }
        }
        dismiss();
    }

    public void setOnOtherAmountListener(OnOtherAmountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fallbacks of 1, 10, 1 and an empty currency apply only when there is no arguments
        // bundle at all. A bundle without a key yields 0.0 or null instead.
        this.min = getArguments() != null ? getArguments().getDouble("min") : 1 ;
        this.max = getArguments() != null ? getArguments().getDouble("max") : 10 ;
        this.step = getArguments() != null ? getArguments().getDouble("step") : 1 ;
        this.currency = getArguments() != null ? getArguments().getString("currency") : "" ;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.bottom_sheet_enter_other_amount, container, false);
        if ( getActivity() != null ) {
            application = (BaseApplication) getActivity().getApplicationContext();
            picker = view.findViewById(R.id.picker);

            LinkedHashMap<Double , String> map = new LinkedHashMap<>();
            // This key goes in first, and LinkedHashMap keeps insertion order, so it is the top
            // row. If min is 0, the loop reuses this key: the label is replaced with a formatted
            // amount and the row keeps its first position.
            map.put( 0.0 ,application.translate("order_rating_no_customTip") );
            // Example: min 5, max 20, step 5 gives 5, 10, 15, 20. Rounding to three decimals keeps
            // keys like 0.30000000000000004 out of the map when steps are fractional.
            for ( double x = min ; x <= max ; x += step ) {
                double amount = BaseUtils.roundToDecimals(x,3);
                // Whole amounts such as 10.0 use the format without decimals, and amounts such as
                // 2.5 use the decimal format.
                if ( amount % 1 == 0 )
                    map.put( amount , getString(R.string.currency_no_decimals_format , amount , currency ) );
                else
                    map.put( amount , getString(R.string.currency_format , amount , currency ) );
            }

            List<String> items = new ArrayList<>();

            for ( Object key : map.keySet() ) {
                items.add( map.get((double) key) );
            }

            picker.setMinValue(0);
            // The map always holds at least the zero entry, so the maximum index is never below 0.
            picker.setMaxValue(items.size() - 1);
            picker.setDisplayedValues( items.toArray(new String[map.size()]) );
            picker.setWrapSelectorWheel(false);

            button = view.findViewById(R.id.selectBtn);
            button.setText(application.translate("select"));
            button.setOnClickListener((v)->confirmSelection(map , v));
        }
        return view;
    }


    public interface OnOtherAmountListener {
        void onAmountSelected(double amount);
    }
}
