/*
 * Full-screen activity that shows one image, taken as raw bytes from the application object, with
 * a close button that finishes it. ButterKnife binds the views after the layout is set, then Glide
 * decodes the bytes into a zoomable PhotoView with loading and fallback drawables. Each resume
 * logs a screen view and records a trace.
 */
package com.dradavo.instashop.prescriptions;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.utils.EventManager;
import com.synnapps.carouselview.R;

public class ImagePreviewActivity extends Activity {

    /**
     * Static, so every instance shares it; each onCreate reassigns it.
     */
    public static BaseApplication app;

    @BindView(com.dradavo.instashop.R.id.close_button)
    ImageView mCloseButton;

    @BindView(R.id.image)
    PhotoView mFullScreenImage;

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (BaseApplication) getApplication();

        setContentView(com.dradavo.instashop.R.layout.image_preview);
        // Binding has to follow setContentView, because the views are looked up in the content
        // view.
        ButterKnife.bind(this);

        mCloseButton.setOnClickListener(view -> onCloseClick(view));

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fallback(com.dradavo.instashop.R.drawable.image_fallback)
                .placeholder(com.dradavo.instashop.R.drawable.image_loading);

        // A null byte array makes Glide show the fallback drawable instead.
        byte[] image = app.getHashBytes();
        Glide.with(this)
                .load(image)
                .apply(requestOptions)
                .into(mFullScreenImage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventManager.logScreenView(app,"upload_image_preview");
        app.recordTrace("ImagePreviewActivity", this, null);
    }

}
