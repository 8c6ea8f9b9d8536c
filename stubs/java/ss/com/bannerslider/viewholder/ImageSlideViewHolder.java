// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves.
// Written from the app's caller (Adapter/MainSliderAdapter).
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ss.com.bannerslider.ImageLoadingService;

/** One slide: an ImageView filled through the slider's ImageLoadingService. */
public class ImageSlideViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    private final ImageLoadingService imageLoadingService;

    public ImageSlideViewHolder(ImageView imageView, ImageLoadingService imageLoadingService) {
        super(imageView);
        this.imageView = imageView;
        this.imageLoadingService = imageLoadingService;
    }

    public void bindImageSlide(String url) {
        if (imageLoadingService != null) {
            imageLoadingService.loadImage(url, imageView);
        }
    }
}
