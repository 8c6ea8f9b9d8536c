/*
 * Shows a single image full screen: the value of the "image" intent extra is loaded by Glide into
 * an ImageView, and the back arrow closes the screen.
 */
package com.e.GTMatka;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class ImageDisplay extends AppCompatActivity {

    ImageView view_pager,imgback;
    String image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);

        imgback=findViewById(R.id.imgback);
        view_pager=findViewById(R.id.view_pager);

        image = getIntent().getStringExtra("image");
        // Glide ties this load to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed first.
        Glide.with(ImageDisplay.this).load(image).into(view_pager);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
