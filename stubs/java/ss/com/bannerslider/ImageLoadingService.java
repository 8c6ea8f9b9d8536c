// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves.
// Written from the app's callers: the app's PicassoImageLoadingService implements this.
package ss.com.bannerslider;

import android.widget.ImageView;

/** Loads slide images; given once to {@link Slider#init(ImageLoadingService)}. */
public interface ImageLoadingService {

    /**
     * The library also declares resource and placeholder overloads of loadImage.
     */
    void loadImage(String url, ImageView imageView);
}
