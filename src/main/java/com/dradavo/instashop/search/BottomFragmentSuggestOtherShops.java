/*
 * Bottom sheet telling the user how many other shops have results for the current search, with a
 * button to view them. The text comes from translated strings whose placeholders are filled from
 * clientCount and the application's search query; pressing the button closes the sheet and then
 * notifies the listener, if one is set.
 */
package com.dradavo.instashop.search;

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

public class BottomFragmentSuggestOtherShops extends BottomSheetDialogFragment {
    protected BaseApplication application;

    /**
     * Shown count; setClientCount must be called before the view is created to take effect.
     */
    private int clientCount = 1;
    public OnShowothersShopListener listener;

    public static BottomFragmentSuggestOtherShops newInstance() {
        return new BottomFragmentSuggestOtherShops();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_bottom_sheet, container, false);

        // Needs an attached activity; its application context is cast to BaseApplication.
        application = (BaseApplication)getActivity().getApplicationContext();


        String body = application.translate("search_client_redirect_prompt_text");
        // E.g. count 3 and query "bread" put "3" and "bread" into the two placeholders; a null
        // query becomes the text "null".
        String message = body.replace("%numberOfClients%",""+clientCount).replace("%searchQuery%",""+application.getSearchQuery());
        AppCompatTextView bottomSheetBody = v.findViewById(R.id.bottom_sheet_label);
        bottomSheetBody.setText(message);
        ((Button) v.findViewById(R.id.btn_action)).setText(application.translate("search_client_redirect_prompt_actionBtnTitle"));
        v.findViewById(R.id.btn_action).setOnClickListener(view-> onActionClicked(view));

        return v;
    }


    private void  onActionClicked(View view){
        // With no listener set the button only dismisses the sheet.
        this.dismiss();
        if(listener != null)
            listener.onShowOtherShops();
    }

    public void setClientCount(int count){
        this.clientCount = count;
    }

    public void setListener(OnShowothersShopListener listener){
        this.listener = listener;
    }

    public interface OnShowothersShopListener{
        void onShowOtherShops();
    }


}
