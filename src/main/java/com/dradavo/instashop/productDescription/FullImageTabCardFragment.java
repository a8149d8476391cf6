/*
 * Pager page that shows one image in a zoomable PhotoView, picked by position from the list of
 * strings the application object returns. newInstance puts the position into the arguments and
 * onCreate reads it back. onCreateView then binds the view, reaches the application through the
 * container's Activity and hands the string to Glide.
 */
package com.dradavo.instashop.productDescription;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.dradavo.instashop.BaseApplication;
import com.synnapps.carouselview.R;

import java.util.List;

public class FullImageTabCardFragment extends Fragment {

    protected BaseApplication app;
    private int position;
    private List<String> images;
    private Context context;

    @BindView(R.id.image)
    PhotoView mImage;


    public static FullImageTabCardFragment newInstance(int position) {
        FullImageTabCardFragment f = new FullImageTabCardFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects construction through newInstance; without arguments, getArguments returns null
        // and this line throws.
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.dradavo.instashop.R.layout.full_image_tab_card, container, false);
        ButterKnife.bind(this, rootView);

        // The container's context is cast straight to Activity, so any other context type throws
        // ClassCastException.
        context = container.getContext();
        app = (BaseApplication) ((Activity)context).getApplication();

        images = app.getSubstituteIds();

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fallback(com.dradavo.instashop.R.drawable.image_placeholder)
                .placeholder(com.dradavo.instashop.R.drawable.image_placeholder);

        // The list is indexed directly, so a position outside it throws IndexOutOfBoundsException.
        // Glide.with(app) ties the request to the application rather than to this fragment.
        Glide.with(app)
                .load(images.get(position))
                .apply(requestOptions)
                .into(mImage);

        app.recordTrace("FullImageTabCardFragment", null, null);

        return rootView;
    }

}
