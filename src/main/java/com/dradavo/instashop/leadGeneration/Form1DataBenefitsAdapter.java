/*
 * Renders each JSON object of a list as one ListView row, in one of two shapes chosen by the
 * item's "type" string. A "description" row shows only the description layout, with its
 * "placeholder" HTML in a WebView. Every other type shows the title card, with the placeholder
 * HTML in a title WebView and the "image" URL loaded into an ImageView through Glide. Rows are
 * recycled through convertView, so each branch sets both layouts' visibility and reloads or clears
 * its content each time. Items are read through the string keys "type", "placeholder" and "image";
 * a missing key is caught and printed, not thrown.
 */
package com.dradavo.instashop.leadGeneration;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the application, used for Glide requests, and the row layout to inflate for every
 * position.
 */
public class Form1DataBenefitsAdapter extends ArrayAdapter<JSONObject> {
    private final Context context;
    /**
     * Glide requests are bound to the application rather than the Activity, so they follow the
     * application's lifecycle rather than this screen's.
     */
    private final BaseApplication application;
    private final int layoutResource;

    /**
     * The context must be an Activity whose application is a BaseApplication, or the casts below
     * throw ClassCastException.
     */
    public Form1DataBenefitsAdapter(Context context, int layoutResource, List<JSONObject> items) {
        super(context, layoutResource, items);
        this.context = context;
        this.application = (BaseApplication) ((Activity) context).getApplication();
        this.layoutResource = layoutResource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // A new row is inflated only when there is no recycled view to reuse; with a null
            // parent the ListView's layout parameters are not applied to the root.
            view = layoutInflater.inflate(layoutResource, null);
        }

        // A null entry in the list skips all binding, so the row is returned with whatever content
        // it had before.
        final JSONObject jsonObject = getItem(position);

        CardView titleLayout = view.findViewById(R.id.titleLayout);

        RelativeLayout descriptionLayout = view.findViewById(R.id.descriptionLayout);

        if (jsonObject != null) {

            try {
                // A missing "type" throws here and is caught by the outer catch, which leaves the
                // row unchanged.
                if (jsonObject.getString("type").equals("description")) {

                    titleLayout.setVisibility(View.GONE);
                    descriptionLayout.setVisibility(View.VISIBLE);

                    WebView description = view.findViewById(R.id.description);
                    description.getSettings();
                    description.getSettings().setDefaultTextEncodingName("utf-8");
                    // A color of 0 is fully transparent, so the row's background shows behind the
                    // HTML.
                    description.setBackgroundColor(0);

                    try {
                        // An empty placeholder loads an empty page, which also clears HTML left in
                        // a recycled row's WebView.
                        if (jsonObject.getString("placeholder") != null && !jsonObject.getString("placeholder").isEmpty()) {
                            String myHtmlString = jsonObject.getString("placeholder");
                            // Paragraph tags are stripped before the HTML is rendered
                            if (myHtmlString.contains("<p>")) {

                                // String.replace removes every occurrence, not only the first; for
                                // example "<p>Free delivery</p>" becomes "Free delivery".
                                String fileContent = myHtmlString.replace("<p>", "");
                                fileContent = fileContent.replace("</p>", "");

                                // Putting the charset in the MIME type makes WebView decode
                                // non-ASCII text as UTF-8.
                                description.loadData(fileContent, "text/html; charset=utf-8", "utf-8");
                            } else {
                                description.loadData(myHtmlString, "text/html; charset=utf-8", "utf-8");
                            }
                        } else {
                            description.loadData("", "text/html; charset=utf-8", "utf-8");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {

                    // Every type other than "description" takes this branch and shows the title
                    // card with an optional image.
                    titleLayout.setVisibility(View.VISIBLE);
                    descriptionLayout.setVisibility(View.GONE);

                    WebView title = view.findViewById(R.id.title);
                    ImageView image = view.findViewById(R.id.image);

                    try {
                        // Both the Activity and this check treat an empty placeholder as absent,
                        // so the WebView is loaded with empty content for such a row.
                        if (jsonObject.getString("placeholder") != null && !jsonObject.getString("placeholder").isEmpty()) {
                            title.getSettings().setDefaultTextEncodingName("utf-8");
                            String myHtmlString = jsonObject.getString("placeholder");
                            if (myHtmlString.contains("<p>")) {

                                String fileContent = myHtmlString.replace("<p>", "");
                                fileContent = fileContent.replace("</p>", "");

                                title.loadData(fileContent, "text/html; charset=utf-8", "utf-8");
                            } else {
                                title.loadData(myHtmlString, "text/html; charset=utf-8", "utf-8");
                            }
                        } else {
                            title.loadData("", "text/html; charset=utf-8", "utf-8");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Rows without an image clear the ImageView, so a recycled ImageView does
                        // not keep an earlier row's picture.
                        if (jsonObject.getString("image") != null && !jsonObject.getString("image").isEmpty()) {
                            // DiskCacheStrategy.DATA caches the downloaded source bytes on disk,
                            // and the placeholder drawable shows until the load completes.
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .centerCrop()
                                    .centerInside()
                                    .placeholder(R.drawable.image_placeholder);

                            Glide.with(application).load(jsonObject.getString("image")).apply(options).into(image);
                        } else {
                            Glide.with(application).clear(image);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                // Only a missing "type" reaches this catch, because the inner blocks catch their
                // own JSONExceptions.
                e.printStackTrace();
            }
        }
        // The same view is returned whether it was recycled or newly inflated, so the ListView can
        // reuse it for later positions.
        return view;
    }
}
