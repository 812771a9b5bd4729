/*
 * Draws a voice-style waveform: a thin horizontal baseline plus seventeen bell-shaped curves, each
 * mirrored about the vertical centre and blended additively, of which only the first waveCount are
 * shown. startAnim builds the waves and starts one ValueAnimator per wave, whose callbacks raise
 * and lower that wave's currentHeight. onDraw redraws the visible waves and reposts itself every
 * 20 ms while isStart holds. setVolume changes the shared amplitude, horizontal scale and visible
 * count that every Wave reads when drawing. stopAnim clears the flag and the list, which ends the
 * redraw loop.
 */
package com.cyrotec.app.business.iflytek.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 随机多重曲线叠加的波形视图
 *
 */
public class WaveView extends View {
	/**
	 * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
	 * method returns that result instead of running its own body.
	 */
	public static ChangeQuickRedirect patchRedirect;
    private Paint paint;
    private int width;//屏幕宽度
    private int height;//屏幕高度
    /**
     * Hex strings parsed by Color.parseColor when a wave is drawn; Wave.reset picks one at random
     * each time a wave restarts.
     */
    private String[] colors = {"#00ac8b", "#ff7901", "#ac2345"};//阶段颜色数组
    private List<Wave> waves = new ArrayList<Wave>();//波容器，用来保存波
    /**
     * Shared by all waves as the depth factor in curveValue; setVolume moves it between 0.6 and
     * 2.0.
     */
    private float amplitude = 0.3f;//振幅
    private Random random;
    private boolean isStart;
    private long mCheckTime;
    private static final float DEFAULT_WAVE_SIZE = 30f;
    /**
     * All stops are white, so the baseline gradient has one colour; the positions array must stay
     * the same length as this one for LinearGradient.
     */
    private int[] gradientColors = {Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,};
    private float[] gradientPositions = {0f, 0.1f, 0.9f, 1f};
    /**
     * Number of waves, counted from the front of the list, that activateWaves marks visible.
     */
    private int waveCount = 10;
    /**
     * Multiplies each wave's half width when drawing, so 1.2 spreads quiet-volume waves 20% wider.
     */
    private float horizontalScale = 1f;
    /**
     * Base for random peak heights in Wave.reset; for a view 300 high it is 300 * 2 / 3 = 200.
     */
    private int maxWaveHeight;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    	if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 1473, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
    		return;
    	}
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        maxWaveHeight = h * 2 / 3;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 1474, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
    		return;
    	}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records the measured size so drawing and wave sizing have width and height alongside the
        // values set in onSizeChanged.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    /**
     * 启动动画
     */
    public void startAnim() {
    	if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1475, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}
        // The flag makes repeated calls no-ops while running, so waves and their animators are not
        // rebuilt twice.
        if (!isStart) {
            isStart = true;
            waveCount = 10;
            // Waves must exist before activation, because activateWaves only flags entries already
            // in the list.
            createWaves();
            activateWaves(waveCount);
            // Starts the onDraw loop, which keeps itself going through postInvalidateDelayed.
            postInvalidate();
        }
    }

    private void activateWaves(int count) {
    	if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, patchRedirect, false, 1476, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
    		return;
    	}
        // With 17 waves and count 10, indices 0 to 9 become visible and 10 to 16 hidden; count 0
        // hides all, and a count above the list size is clamped to it.
        int waveSize = waves.size();
        if (count > waveSize) {
            count = waveSize;
        }
        for (int i = 0; i < waveSize; i++) {
            if (i < count) {
                waves.get(i).visible = true;
            } else {
                waves.get(i).visible = false;
            }
        }
    }

    /**
     * 自定义颜色
     *
     * @param colors
     */
    public void setRandomColors(String[] colors) {
        // The array replaces the palette for later resets; each entry must be a string
        // Color.parseColor accepts.
        this.colors = colors;
    }

    /**
     * 根椐音量大小，来确定振幅和横向缩放
     *
     * @param volume
     */
    public void setVolume(final float volume) {
    	if (PatchProxy.proxy(new Object[]{new Float(volume)}, this, patchRedirect, false, 1477, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
    		return;
    	}

        /*****************
         * volume<=5     horizontalScale = 1.2f; 区段一
         * 5<volume<10   horizontalScale = 1f;  区段二
         * 10<=volume<20 区段三
         * 20<=volume    区段四
         ********************/

        if (volume <= 5) {
            // Example: volume 3 gives amplitude 0.6 and scale 1.2, volume 7 gives 0.9 and 1.0; the
            // two louder bands raise only amplitude and leave horizontalScale at its last value.
            amplitude = 0.6f;
            waveCount = 10;
            horizontalScale = 1.2f;


        } else if (volume < 10) {
            amplitude = 0.9f;
            waveCount = 10;
            horizontalScale = 1f;

        } else if (volume < 20) {
            waveCount = 10;
            amplitude = 1.5f;

        } else if (volume >= 20) {
            waveCount = 10;
            amplitude = 2.0f;
        }
        activateWaves(waveCount);
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
    	if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1478, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}

        try {
            // With the flag cleared the next onDraw returns before reposting, which ends the
            // redraw loop.
            isStart = false;
            waveCount = 0;
            // Hiding the waves first means each running animator, on ending, sees visible as false
            // and does not restart.
            activateWaves(waveCount);
            waves.clear();
        } catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/business/iflytek/view/WaveView");
            e.printStackTrace();
        }
    }

    private void init() {
    	if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1479, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}
        paint = new Paint();
        random = new Random();
        paint.setAntiAlias(true);
        // ADD sums overlapping colours, so where translucent waves cross the result brightens.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
    }


    /**
     * 初始化几条波
     * 高度，颜色，宽度都是随机的
     */
    private void createWaves() {
    	if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1480, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}
        if (waves == null) {
            waves = new ArrayList<>();
        }
        waves.clear();
        // Each new wave is sized in its constructor and gets its own animator right away, hidden
        // ones included; visibility is set afterwards by activateWaves.
        for (int i = 0; i < 17; i++) {
            Wave wave = new Wave();
            animateWave(wave);
            waves.add(wave);
        }

    }


    @Override
    public void onDraw(Canvas canvas) {
    	if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 1481, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
    		return;
    	}
        super.onDraw(canvas);
        if (!isStart) {
            return;
        }

        // drawBaseline leaves the xfermode null, so ADD is set again before the waves are drawn.
        drawBaseline(canvas);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        for (Wave wave : waves) {
            if (wave.visible)
                wave.draw(canvas, paint);
        }
        //刷新频率，越小越流畅
        postInvalidateDelayed(20);
    }

    private void animateWave(final Wave wave) {
    	if (PatchProxy.proxy(new Object[]{wave}, this, patchRedirect, false, 1482, new Class[]{Wave.class}, Void.TYPE).isSupported) {
    		return;
    	}
        // The animator counts 0 up to the maxHeight fixed at this moment; a later reset needs a
        // new animator to take a new height.
        ValueAnimator animator = ValueAnimator.ofInt(0, wave.maxHeight);
        animator.setDuration(wave.duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public static ChangeQuickRedirect patchRedirect;

			@Override
            public void onAnimationUpdate(ValueAnimator animation) {
            	if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 1484, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            		return;
            	}
                wave.currentHeight = (int) animation.getAnimatedValue();
                // Folds the ramp into a rise and fall: with maxHeight 100, value 30 stays 30 and
                // value 70 becomes 30, so height peaks at 50 and returns to 0.
                if (wave.currentHeight > wave.maxHeight / 2) {
                    wave.currentHeight = wave.maxHeight - wave.currentHeight;
                }

            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
			public static ChangeQuickRedirect patchRedirect;

			@Override
            public void onAnimationEnd(Animator animation) {
            	if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 1485, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            		return;
            	}
                super.onAnimationEnd(animation);
                // Only visible waves loop: each cycle picks new size, duration and colour and
                // starts a fresh animator, so hidden waves stop animating after their current run.
                if (wave.visible) {
                    wave.reset();
                    animateWave(wave);
                }
            }
        });
        animator.start();
    }

    /*绘制一个渐变的线*/
    private void drawBaseline(Canvas canvas) {
    	if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 1483, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
    		return;
    	}
        canvas.save();
        // The line spans 1/40 to 39/40 of the width: for width 400 it runs from x 10 to 390 at
        // height/2.
        LinearGradient mBaseLineGradient = new LinearGradient(width / 40, 0, width * 39 / 40, 0, gradientColors, gradientPositions, Shader.TileMode.MIRROR);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setShader(mBaseLineGradient);
        paint.setStrokeWidth(2);
        canvas.drawLine(width / 40, height / 2, width * 39 / 40, height / 2, paint);
        // Clearing xfermode and shader stops the gradient from leaking into the waves drawn next
        // with the same paint.
        paint.setXfermode(null);
        paint.setShader(null);
        paint.clearShadowLayer();
        canvas.restore();
    }


    /**
     * 波
     * 模拟一种波，由于曲线有多重线性充加而成
     */
    class Wave {
    	public static ChangeQuickRedirect patchRedirect;
        int maxHeight;//波最大值
        int maxWidth;//波最大宽度
        String color;
        /**
         * One value picks both the peak-height band in reset and the horizontal centre in
         * drawCurves.
         */
        double seed;//表现曲线的随机因子
        /**
         * Larger values narrow the bell in curveValue.
         */
        double steepness;
        /**
         * Written by the animator's update listener, read when drawing.
         */
        int currentHeight;
        int duration;
        Paint paint;
        boolean visible = false;//是否显示这条波
        float speed = 0.3f;//运动速度


        public Wave() {
            // Refreshes the view's width and height from the measured size before reset sizes the
            // wave from them.
            height = getMeasuredHeight();
            width = getMeasuredWidth();
            reset();
        }

        public void reset() {
        	if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1486, new Class[0], Void.TYPE).isSupported) {
        		return;
        	}
            // nextInt needs a positive bound, so each bound is kept at least 1. Before the first
            // layout width and maxWaveHeight are zero, and the wave stays flat until its next reset.
            seed = Math.random();//0-1之间的随机数
            // Example: width 320 gives nextInt(20) + 87, so a half width of 87 to 106.
            maxWidth = random.nextInt(Math.max(1, width / 16)) + 3 * (width) / 11;//[3W/11,3W/11+W/16) 范围内确定宽度随机数
            // Middle seeds give the tallest waves: with maxWaveHeight 200, seed 0.5 gives
            // nextInt(100) + 80, so 80 to 179, while seeds at or below 0.2 or above 0.8 give
            // nextInt(33) + 40.
            if (seed <= 0.2) {
                maxHeight = random.nextInt(Math.max(1, maxWaveHeight / 6)) + maxWaveHeight / 5;// [H/5,H*11/30)范围内 取波峰高度随机数
                steepness = 2;
            } else if (seed <= 0.3 && seed > 0.2) {
                maxHeight = random.nextInt(Math.max(1, maxWaveHeight / 3)) + maxWaveHeight * 1 / 5;// [H*1/5,H*8/15)范围内 取波峰高度随机数
                steepness = 3;
            } else if (seed > 0.3 && seed <= 0.7) {
                maxHeight = random.nextInt(Math.max(1, maxWaveHeight / 2)) + maxWaveHeight * 2 / 5;// [H*2/5,H*9/10)范围内 取波峰高度随机数
                steepness = 3;
            } else if (seed > 0.7 && seed <= 0.8) {
                maxHeight = random.nextInt(Math.max(1, maxWaveHeight / 3)) + maxWaveHeight * 1 / 5;// [H*1/5,H*8/15)范围内 取波峰高度随机数
                steepness = 3;
            } else if (seed > 0.8) {
                maxHeight = random.nextInt(Math.max(1, maxWaveHeight / 6)) + maxWaveHeight / 5;// [H/5,H*11/30)范围内 取波峰高度随机数
                steepness = 2;
            }
            // Between 1000 and 1999 ms per rise and fall.
            duration = random.nextInt(1000) + 1000;//波的动画时长
            color = colors[random.nextInt(colors.length)];


        }

        /***********************
         * 一条曲线的值
         *
         * @param x 均匀取值[-1,1]
         ***********************/
        double curveValue(double x) {
        	PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(x)}, this, patchRedirect, false, 1487, new Class[]{Double.TYPE}, Double.TYPE);
        	if (result.isSupported) {
        		return (Double) result.result;
        	}
            // The curve is symmetric in x and never positive: with amplitude 1 and steepness 2 it
            // is -1 at x 0 and -1/(1+4)^2 = -0.04 at x 1, so the wave bulges upward on screen.
            x = Math.abs(x);
            return -1 * amplitude * Math.pow((1 / (1 + Math.pow(steepness * x, 2))), 2);
        }

        public void draw(Canvas canvas, Paint paint) {
        	if (PatchProxy.proxy(new Object[]{canvas, paint}, this, patchRedirect, false, 1488, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
        		return;
        	}
            // Uses the view's shared paint, whose xfermode onDraw has just set to ADD.
            this.paint = paint;
            int n;
            n = 1;
            drawCurves(n, canvas);

        }

        //n是具体的一条曲线
        private void drawCurves(int n, Canvas canvas) {
        	if (PatchProxy.proxy(new Object[]{new Integer(n), canvas}, this, patchRedirect, false, 1489, new Class[]{Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
        		return;
        	}
            Path path = new Path();
            Path mirrorPath = new Path();
            // Both paths begin at width/4 on the centre line, so the first lineTo joins that point
            // to the curve's start, and the default FILL style closes each path back to it.
            path.moveTo(width / 4, height / 2);
            mirrorPath.moveTo(width / 4, height / 2);
            // centerX moves with seed between about width/3 and 2*width/3: width 300 and seed 0.5
            // give 150 + (-50 + 50) = 150.
            double centerX;
            double x1 = 0;

            //centerX 也就相当于x轴的坐标
            centerX = width / 2 + (-width / 6 + seed * (width / 3));

            //y轴中心坐标
            double centerY = height / 2;

            // About 201 samples of i from -1 to 1 map to x within maxWidth * horizontalScale of
            // centerX and y above centerY by curveValue times currentHeight.
            for (double i = -1; i <= 1; i += 0.01) {

                // centerX+ maxWidth * i * horizontalScale;获得曲线的x坐标值
                double x = centerX + maxWidth * i * horizontalScale;
                //centerY + curveValue(i) * currentHeight;获得曲线y坐标值
                double y = (centerY + (curveValue(i) * currentHeight));
                if (x1 > 0 || x > 0) {
                    x1 = width / 4;
                }
                // Points at y 0.1 or less, at or above the top edge, are left out of both paths.
                if (y > 0.1) {

                    path.lineTo((float) x, (float) y);
                    // mirrorPath mirrors path about the centre line, giving a shape symmetric top and
                    // bottom.
                    mirrorPath.lineTo((float) x, (float) ((centerY - curveValue(i) * currentHeight)));
                }


            }
            // The colour was drawn from colors in reset, so it changes each animation cycle.
            paint.setColor(Color.parseColor(color));
            canvas.drawPath(path, paint);
            canvas.drawPath(mirrorPath, paint);



        }


        @Override
        public String toString() {
        	PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1490, new Class[0], String.class);
        	if (result.isSupported) {
        		return (String) result.result;
        	}
            // The amplitude shown is the view's shared value, not a per-wave one.
            return "Wave{" +
                    "maxHight=" + maxHeight +
                    ", maxWidth=" + maxWidth +
                    ", color=" + color +
                    ", speed=" + speed +
                    ", amplitude=" + amplitude +
                    ", seed=" + seed +
                    ", open_class=" + steepness +
                    ", mPaint=" + paint +
                    '}';
        }
    }
}
