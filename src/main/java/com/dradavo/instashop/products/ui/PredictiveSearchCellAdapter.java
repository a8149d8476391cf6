/*
 * Fills the rows of a predictive search list from JSON objects, reusing recycled views. An object
 * with a true "header" shows only the header part with its "value" text; any other row shows
 * "value" in a rich text view, an optional category label, and bold coloring on the part matching
 * "key". Tapping the row's category image passes the displayed text to the OnSearchClickedListener
 * given at construction.
 */
package com.dradavo.instashop.products.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.androidessence.lib.RichTextView;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictiveSearchCellAdapter extends ArrayAdapter<JSONObject> {

    private final Context context;
    private OnSearchClickedListener listener;
    private final int layoutResource;
    /**
     * layoutResource must contain both the header and the category parts, since rows switch
     * between them.
     */
    public PredictiveSearchCellAdapter(Context context, int layoutResource, List<JSONObject> jsonResponses, OnSearchClickedListener listener) {
        super(context, layoutResource, jsonResponses);
        this.context                = context;
        this.listener               =listener;
        BaseApplication application = (BaseApplication) ((Activity)context).getApplication();
        this.layoutResource = layoutResource;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;   // re-use an existing view, if one is supplied
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(layoutResource, null);

        JSONObject json = getItem(position);  // get data item for this position
        // A null item returns the view unchanged.
        if (json!=null){
            try {
                // Header rows return early; a missing "header" key throws and is logged, and the
                // row then falls through to be filled as a normal entry without its part
                // visibility being changed.
                if(json.getBoolean("header")){
                    view.findViewById(R.id.category).setVisibility(View.GONE);
                    view.findViewById(R.id.header).setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.header_title)).setText(json.getString("value"));
                    return view;
                }
                else{
                    view.findViewById(R.id.category).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.header).setVisibility(View.GONE);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            RichTextView richText = view.findViewById(R.id.card_title);
            try {
                richText.setText(json.getString("value"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TextView categoryTitle = view.findViewById(R.id.tv_type);
            try {

                // A missing "category" or "categoryTitle" lands in the catch, which also hides the
                // label.
                if(json.getBoolean("category")){
                    categoryTitle.setVisibility(View.VISIBLE);
                    categoryTitle.setText(json.getString("categoryTitle"));
                }
                else
                    categoryTitle.setVisibility(View.GONE);
            } catch (JSONException e) {
                categoryTitle.setVisibility(View.GONE);
                e.printStackTrace();
            }

            try {

                // With "showAll" the trailing key-length characters are styled, e.g. value "Show
                // all milk" and key "milk" give 13 - 4 = 9, so characters 9 to 13 turn bold and
                // colorGent.
                if(json.getBoolean("showAll")){
                    richText.formatSpan(json.getString("value").length()-json.getString("key").length(),
                            json.getString("value").length(), RichTextView.FormatType.BOLD);
                    richText.colorSpan(json.getString("value").length()-json.getString("key").length(),
                            json.getString("value").length(), RichTextView.ColorFormatType.FOREGROUND,ContextCompat.getColor(context, R.color.colorGent));
                }else{
                    // Otherwise the key is found case-insensitively, e.g. key "milk" in "Fresh
                    // Milk" gives index 6 and styles 6 to 10 in bold black; no match or an empty
                    // key leaves the text plain.
                    int key_index = json.getString("value").toLowerCase().indexOf(json.getString("key").toLowerCase());
                    if(key_index != -1 && json != null && json.getString("key").length() > 0) {
                        richText.formatSpan(key_index, json.getString("key").length() + key_index, RichTextView.FormatType.BOLD);
                        richText.colorSpan(key_index, json.getString("key").length() + key_index, RichTextView.ColorFormatType.FOREGROUND, Color.BLACK);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ImageView imgCategory = view.findViewById(R.id.img_category);

            imgCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the text at click time, so it matches whatever this row shows then.
                    listener.onSearchClicked(richText.getText().toString());
                }
            });

        }



        return view;
    }



}
