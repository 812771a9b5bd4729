/*
 * Square photo or video cell for a grid, built by inflating a layout that holds an image, a
 * selection number, a duration label, a check overlay and a progress bar. Every constructor
 * funnels into the three-argument one, which inflates the layout, looks up the child views and
 * sizes the image and overlay to the same square side. Callers then drive the cell through
 * setters: setChecked shows or hides the overlay with a number, setProgress moves the bar, and the
 * image and duration setters fill in content.
 */
package com.cyrotec.app.mass.tools.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrotec.app.util.DisplayUtil;

public class PhotoGridItem extends RelativeLayout {
    private Context context;
    private ImageView imageView;
    private TextView durationView;

    private TextView numberView;
    private View checkMask;
    /**
     * Kept apart from the overlay's visibility and only read back through isChecked, so it
     * reflects the last setChecked call.
     */
    private boolean checked;

    private ProgressBar progressBar;

    public PhotoGridItem(Context context) {
        this(context, null);
    }

    public PhotoGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.item_photo_grid, this);
        imageView = (ImageView) findViewById(R.id.photo_grid_item_imageview);
        numberView = (TextView) findViewById(R.id.photo_grid_item_select_number);
        durationView = (TextView) findViewById(R.id.photo_grid_item_duration);
        checkMask = findViewById(R.id.check_mask);
        // Three items per row, minus the horizontal margins on both sides
        int width = (int) ((DisplayUtil.getScreenWidth() - (DisplayUtil.convertDimension(getResources().getDimension(R.dimen.public_width_4))) * 2.0F) / 3.0F);
        // With a 1080 px screen and a converted margin of 12, the side is (1080 - 24) / 3 = 352.0,
        // cast to 352; setting width and height alike keeps the cell square.
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = width;
        checkMask.getLayoutParams().width = width;
        checkMask.getLayoutParams().height = width;
        progressBar = (ProgressBar) findViewById(R.id.photo_grid_item_progress);
        // Progress is treated as a percentage, so callers pass 0 to 100.
        progressBar.setMax(100);
    }

    public void setChecked(boolean checked, int number) {
        this.checked = checked;
        System.out.println(checked);
        if (checked) {
            // Unchecking only hides the mask and leaves this text as it was.
            numberView.setText("" + number);
            checkMask.setVisibility(VISIBLE);
        } else {
            checkMask.setVisibility(GONE);
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // A value of 100 or more fills the bar and then clears it to 0 at once, so a finished item
        // shows an empty bar.
        if (progress >= 100) {
            progressBar.setProgress(0);
        }
    }


    public boolean isChecked() {
        return checked;
    }

    public void setImgResID(int resid) {
        if (imageView != null) {
            // This sets the background, so a bitmap given to SetBitmap is drawn on top of it
            // rather than replacing it.
            imageView.setBackgroundResource(resid);
        }
    }

    public void SetBitmap(Bitmap bitmap) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setVideo_duration(String duration) {
        durationView.setText(duration);
    }
}
