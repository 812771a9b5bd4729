package com.cyrotec.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF, given as a raw resource or as a decoded Movie, scaled to fit the view.
 */
public class GifView extends View {
    private Movie movie;
    private long startTime;
    private boolean playing;

    public GifView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The GIF of a raw (or drawable) resource.
     */
    public void setGifResource(int resId) {
        try (InputStream in = getResources().openRawResource(resId)) {
            setMovie(Movie.decodeStream(in));
        } catch (IOException ignored) {
        }
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        startTime = 0;
        requestLayout();
        invalidate();
    }

    public void play() {
        playing = true;
        startTime = 0;
        invalidate();
    }

    public void pause() {
        playing = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime(playing ? (int) ((now - startTime) % duration) : 0);
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        int save = canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
