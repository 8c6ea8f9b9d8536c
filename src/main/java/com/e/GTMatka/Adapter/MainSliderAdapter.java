/*
 * Feeds the banner slider one image per string in the given list. Each string is logged as it is
 * bound and then handed to the library's ImageSlideViewHolder to display.
 */
package com.e.GTMatka.Adapter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {
    Context context;
    ArrayList<String> slideritems;

    public MainSliderAdapter(Context context, ArrayList<String> imgitems) {
        this.context = context;
        this.slideritems = imgitems;
    }


    @Override
    public int getItemCount() {

        return slideritems.size();
    }


    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        Log.e("image","      "+slideritems.get(position));
        // The position indexes the list directly, so it must stay below the count returned above.
        viewHolder.bindImageSlide(slideritems.get(position));

    }
}
