/*
 * Carousel page that shows one product image, picked by position from the application object's
 * list of strings. Tapping the image opens ImageFullViewSwipeActivity. onCreateView reaches the
 * Activity through the context chain to get the application, then calls loadImage. loadImage
 * chooses Glide scaling from the product id, the url suffix and the zoom mode reported for the
 * current product. In the last case, a listener samples four pixels near the corners and may
 * switch to center crop.
 */
package com.dradavo.instashop.productDescription;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.R;

import java.util.List;

public class ImageDescriptionCardFragment extends Fragment {

    protected BaseApplication app;
    private int position;
    private List<String> images;
    private Context context;
    private String productId;

    @BindView(com.synnapps.carouselview.R.id.image)
    ImageView mImage;

    public static ImageDescriptionCardFragment newInstance(int position, String productId) {
        ImageDescriptionCardFragment f = new ImageDescriptionCardFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("productId", productId);
        f.setArguments(args);
        return f;
    }

    /**
     * Unwraps context wrappers until the underlying Activity is reached.
     *
     * @param context the context from which to find the base activity
     * @return the Activity behind the {@code context}
     */
    private static Activity findActivity(Context context) {
        // Each step moves one wrapper inward. A chain ending at a context that is neither an
        // Activity nor a wrapper makes the cast throw ClassCastException. A null base context ends
        // the loop and returns null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        return (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // productId may be null, and loadImage treats that like an empty id.
        position = getArguments().getInt("position");
        productId = getArguments().getString("productId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.product_description_image_card, container, false);
        ButterKnife.bind(this, rootView);

        context = container.getContext();

        Activity realActivity = findActivity(rootView.getContext());
        app = (BaseApplication) realActivity.getApplication();

        images = app.getSubstituteIds();

        // images.get throws IndexOutOfBoundsException when position lies outside the list.
        loadImage(images.get(position), mImage);

        app.recordTrace("ImageDescriptionCardFragment", null, null);

        return rootView;
    }

    private void loadImage(String url, ImageView imageView){
        // The listener goes on mImage while the image loads into the imageView argument; the only
        // caller passes mImage for both.
        mImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent = new Intent(context, ImageFullViewSwipeActivity.class);
                // The tapped position is handed over through setRetryCount on the application
                // object before the new screen starts.
                app.setRetryCount(position);
                context.startActivity(intent);
            }
        });

        // Missing product id, a png or gif url, or zoom mode 1 all take the first branch; both
        // checks ignore case.
        if(productId == null || productId.isEmpty() || (url != null && (url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".gif"))) || (app.getImageZoomMode(app.getCurrentProduct()) == 1)){
            // This branch fits the whole image inside the view without cropping and runs no corner
            // check.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.image_placeholder)
                    .centerInside();
            RequestBuilder<Drawable> requestBuilder = Glide.with(app)
                    .load(url)
                    .apply(requestOptions);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.into(imageView);
        }else if(app.getImageZoomMode(app.getCurrentProduct()) == 0){
            // Reached with a non-empty product id, a url not ending in png or gif, and zoom mode
            // 0; the image fills the view by center crop.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.image_placeholder)
                    .centerCrop();
            RequestBuilder<Drawable> requestBuilder = Glide.with(app)
                    .load(url)
                    .apply(requestOptions);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.into(imageView);
        }else{
            // Any other zoom mode starts as center inside and lets the listener decide on cropping
            // once the image arrives.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.image_placeholder)
                    .centerInside();
            RequestBuilder<Drawable> requestBuilder = Glide.with(app)
                    .load(url)
                    .apply(requestOptions);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());

            requestBuilder.listener(new RequestListener<Drawable>()
            {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource)
                {
                    // The check runs only for a non-null url and a logged-in user. The cast
                    // assumes Glide delivered a BitmapDrawable, and any other drawable type throws
                    // ClassCastException.
                    if(url != null && app.isUserLoggedIn()){
                        // Get bitmap and compute four corner values

                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();

                        // getPixel returns a packed ARGB int, and each test below is a plain
                        // signed comparison against this parsed value.
                        int framePixelValue = Integer.parseInt("-724000");

                        int countMatches = 0;
                        // Samples sit at offset 2 from the left and top and at width-2 and
                        // height-2. The bitmap needs at least three pixels each way, or getPixel
                        // throws IllegalArgumentException.
                        if(bitmap.getPixel(2, 2) > framePixelValue ){
                            ++countMatches;
                        }
                        if(bitmap.getPixel(2, bitmap.getHeight() - 2) > framePixelValue ){
                            ++countMatches;
                        }
                        if(bitmap.getPixel(bitmap.getWidth() - 2, 2) > framePixelValue ){
                            ++countMatches;
                        }
                        if(bitmap.getPixel(bitmap.getWidth() - 2, bitmap.getHeight() - 2) > framePixelValue ){
                            ++countMatches;
                        }

                        // Fewer than two corners above the threshold switch to center crop. For
                        // example, one match gives countMatches 1 and crops, while two, three or
                        // four matches keep center inside.
                        if(countMatches < 2){
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }

                    // Returning false lets Glide still set the drawable on the view.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Failures fall through to Glide, which shows the error placeholder from the
                    // request options.
                    return false;
                }
            });

            requestBuilder.into(imageView);

        }

    }
}
