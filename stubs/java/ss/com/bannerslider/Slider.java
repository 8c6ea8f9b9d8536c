// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves.
// Written from the app's callers (Home, Fragment/BlankFragment).
package ss.com.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * A horizontal pager of images, one slide per page. With an interval set it advances on the main
 * looper; at the last slide it goes back to the first only when looping is on, else it stops there.
 * The adapter's count is re-read on every tick, since callers change its list without notifying.
 */
public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = this::advance;
    private SliderAdapter sliderAdapter;
    private int count;
    private int interval;
    private boolean loopSlides = true;

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public Slider(Context context) {
        this(context, null);
    }

    /**
     * Attributes go only to FrameLayout. Unlike the library's Slider, this stub reads no slider
     * settings from XML and draws no slide indicators.
     */
    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new Pages());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(SliderAdapter adapter) {
        sliderAdapter = adapter;
        refreshCount(true);
        schedule();
    }

    /** Milliseconds between automatic slide changes; 0 or less turns it off. */
    public void setInterval(int interval) {
        this.interval = interval;
        schedule();
    }

    public void setSelectedSlide(int position) {
        refreshCount(false);
        if (position >= 0 && position < count) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
        schedule();
    }

    private void refreshCount(boolean force) {
        int now = sliderAdapter == null ? 0 : sliderAdapter.getItemCount();
        if (force || now != count) {
            count = now;
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void schedule() {
        handler.removeCallbacks(advance);
        if (interval > 0 && sliderAdapter != null && isAttachedToWindow()) {
            handler.postDelayed(advance, interval);
        }
    }

    private void advance() {
        refreshCount(false);
        int current = layoutManager.findFirstVisibleItemPosition();
        int next = current + 1;
        if (count > 1 && next >= count) {
            if (!loopSlides) {
                return;
            }
            next = 0;
        }
        if (count > 1) {
            recyclerView.smoothScrollToPosition(next);
        }
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private class Pages extends RecyclerView.Adapter<ImageSlideViewHolder> {

        @NonNull
        @Override
        public ImageSlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ImageSlideViewHolder(imageView, imageLoadingService);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageSlideViewHolder holder, int position) {
            if (sliderAdapter != null && position < sliderAdapter.getItemCount()) {
                sliderAdapter.onBindImageSlide(position, holder);
            }
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
