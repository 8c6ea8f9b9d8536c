/*
 * Lets the banner slider load its images through Picasso's shared instance, fetching each URL
 * straight into the given view.
 */
package com.e.GTMatka.Utility;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the slider's images through Picasso.
 */
public class PicassoImageLoadingService implements ImageLoadingService {
    public Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // Picasso cancels any earlier load into the same view when a new one starts.
        Picasso.get().load(url).into(imageView);
    }
}
