// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves.
// Written from the app's caller (Adapter/MainSliderAdapter).
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/** Supplies a {@link ss.com.bannerslider.Slider} with its slides, one image per position. */
public abstract class SliderAdapter {

    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder viewHolder);
}
