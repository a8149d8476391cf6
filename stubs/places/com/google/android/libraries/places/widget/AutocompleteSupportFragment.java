// Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment (Places SDK: 3.x not served,
// the served 6.x lacks it). The search bar (icon and query field, with the library's view ids
// places_autocomplete_search_button / places_autocomplete_search_input where the app's res declare them). No Places
// service can be reached here, so a submitted query is answered with a network error through the listener.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private List<Place.Field> placeFields;
    private PlaceSelectionListener placeSelectionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout searchBar = new LinearLayout(inflater.getContext());
        ImageView searchButton = new ImageView(inflater.getContext());
        searchButton.setId(id("places_autocomplete_search_button"));
        searchButton.setImageResource(android.R.drawable.ic_menu_search);
        EditText searchInput = new EditText(inflater.getContext());
        searchInput.setId(id("places_autocomplete_search_input"));
        searchInput.setHint("Search");
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (placeSelectionListener != null) {
                placeSelectionListener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, "Places API cannot be reached"));
            }
            return true;
        });
        searchBar.addView(searchButton);
        searchBar.addView(searchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return searchBar;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", requireContext().getPackageName());
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        placeSelectionListener = listener;
    }
}
