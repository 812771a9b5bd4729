/*
 * Draws a row of five star images whose filled count shows a score from 1 to 5, and can let the
 * user set the score by tapping. initView builds and adds the five ImageViews in code, and
 * setStarSize and setStarPadding then edit the layout params that addView gave them. setScroe
 * stores the score and picks full and empty drawables from starType, so setStarType must come
 * first to change the look. Each star has its own listener that, when selectable is true, sets the
 * matching score, redraws and fires this view's own click so outside listeners can read getScore.
 */
package com.cyrotec.app.business.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.cyrotec.app.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**五星评价视图组件
 */

public class FiveStarsView extends LinearLayout {

    /**
     * Static field passed to the PatchProxy.proxy calls of this class; when a call reports
     * isSupported, the method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only inside setScroe, so changing it redraws nothing by itself.
     */
    private int starType = TYPE_DEFAULT;

    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private ImageView fourthStar;
    private ImageView fifthStar;

    /**
     * Chosen again on each setScroe call from starType.
     */
    private int fullStarResId;
    private int emptyStarResId;

    /**
     * Package-private so the nested listeners can write it directly; setScroe also assigns it.
     */
    int score;

    /**
     * False by default, so the stars ignore taps until setSelectable(true) is called.
     */
    boolean selectable = false;

    /**
     * Any value other than these three draws with the TYPE_DEFAULT drawables.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALT = 1;
    public static final int TYPE_OUTLINE = 2;

    public FiveStarsView(Context context) {
        super(context);
        initView();
    }

    public FiveStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The stars are built in code rather than inflated, and no drawable is set on them until
        // setScroe runs.
        firstStar = new ImageView(getContext());
        firstStar.setScaleType(ImageView.ScaleType.CENTER_CROP);

        secondStar = new ImageView(getContext());
        secondStar.setScaleType(ImageView.ScaleType.CENTER_CROP);

        thirdStar = new ImageView(getContext());
        thirdStar.setScaleType(ImageView.ScaleType.CENTER_CROP);

        fourthStar = new ImageView(getContext());
        fourthStar.setScaleType(ImageView.ScaleType.CENTER_CROP);

        fifthStar = new ImageView(getContext());
        fifthStar.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Each listener holds this view and differs from the others only in the score it assigns,
        // 1 to 5.
        firstStar.setOnClickListener(new FirstStarClickListener(this));
        secondStar.setOnClickListener(new SecondStarClickListener(this));
        thirdStar.setOnClickListener(new ThirdStarClickListener(this));
        fourthStar.setOnClickListener(new FourthStarClickListener(this));
        fifthStar.setOnClickListener(new FifthStarClickListener(this));

        // The order of addView is the left-to-right order; addView also gives each star the
        // default LinearLayout.LayoutParams that setStarSize and setStarPadding later cast and
        // edit, so those methods need initView to have run.
        addView(firstStar);
        addView(secondStar);
        addView(thirdStar);
        addView(fourthStar);
        addView(fifthStar);

    }

    public void setStarSize(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 1153, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Width and height get the same value, so the stars are square; the size is in pixels, as
        // LayoutParams take it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstStar.getLayoutParams();
        params.width = size;
        params.height = size;
        firstStar.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) secondStar.getLayoutParams();
        params.width = size;
        params.height = size;
        secondStar.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) thirdStar.getLayoutParams();
        params.width = size;
        params.height = size;
        thirdStar.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) fourthStar.getLayoutParams();
        params.width = size;
        params.height = size;
        fourthStar.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) fifthStar.getLayoutParams();
        params.width = size;
        params.height = size;
        fifthStar.setLayoutParams(params);
    }

    /**
     * Only stars two to five get a left margin, so padding is the gap between stars. With size 20
     * and padding 8 the row is 5×20 + 4×8 = 132 pixels wide.
     */
    public void setStarPadding(int padding) {
        if (PatchProxy.proxy(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, 1154, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the left margin changes; top, right and bottom are read back from the same params
        // and kept.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondStar.getLayoutParams();
        params.setMargins(padding, params.topMargin, params.rightMargin, params.bottomMargin);
        secondStar.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) thirdStar.getLayoutParams();
        params.setMargins(padding, params.topMargin, params.rightMargin, params.bottomMargin);
        thirdStar.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) fourthStar.getLayoutParams();
        params.setMargins(padding, params.topMargin, params.rightMargin, params.bottomMargin);
        fourthStar.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) fifthStar.getLayoutParams();
        params.setMargins(padding, params.topMargin, params.rightMargin, params.bottomMargin);
        fifthStar.setLayoutParams(params);
    }

    /**
     * The score decides how many stars from the left are full: score 3 gives full, full, full,
     * empty, empty.
     */
    public void setScroe(int score) {
        if (PatchProxy.proxy(new Object[]{new Integer(score)}, this, changeQuickRedirect, false, 1155, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.score = score;

        // The drawable pair is picked at call time, so a later setStarType only shows after
        // another setScroe.
        if (this.starType == TYPE_DEFAULT) {
            fullStarResId = R.drawable.ic_star_full;
            emptyStarResId = R.drawable.ic_star_empty;
        } else if (this.starType == TYPE_ALT) {
            fullStarResId = R.drawable.ic_star_alt_full;
            emptyStarResId = R.drawable.ic_star_alt_empty;
        } else if (this.starType == TYPE_OUTLINE) {
            fullStarResId = R.drawable.ic_star_outline_full;
            emptyStarResId = R.drawable.ic_star_outline_empty;
        } else {
            fullStarResId = R.drawable.ic_star_full;
            emptyStarResId = R.drawable.ic_star_empty;
        }

        // Only 1 to 5 fill stars; 0, negatives and anything above 5 fall to the last branch and
        // show all five empty, while score still keeps the raw value for getScore.
        if (score == 5) {
            firstStar.setImageResource(fullStarResId);
            secondStar.setImageResource(fullStarResId);
            thirdStar.setImageResource(fullStarResId);
            fourthStar.setImageResource(fullStarResId);
            fifthStar.setImageResource(fullStarResId);
        } else if (score == 4) {
            firstStar.setImageResource(fullStarResId);
            secondStar.setImageResource(fullStarResId);
            thirdStar.setImageResource(fullStarResId);
            fourthStar.setImageResource(fullStarResId);
            fifthStar.setImageResource(emptyStarResId);
        } else if (score == 3) {
            firstStar.setImageResource(fullStarResId);
            secondStar.setImageResource(fullStarResId);
            thirdStar.setImageResource(fullStarResId);
            fourthStar.setImageResource(emptyStarResId);
            fifthStar.setImageResource(emptyStarResId);
        } else if (score == 2) {
            firstStar.setImageResource(fullStarResId);
            secondStar.setImageResource(fullStarResId);
            thirdStar.setImageResource(emptyStarResId);
            fourthStar.setImageResource(emptyStarResId);
            fifthStar.setImageResource(emptyStarResId);
        } else if (score == 1) {
            firstStar.setImageResource(fullStarResId);
            secondStar.setImageResource(emptyStarResId);
            thirdStar.setImageResource(emptyStarResId);
            fourthStar.setImageResource(emptyStarResId);
            fifthStar.setImageResource(emptyStarResId);
        } else {
            firstStar.setImageResource(emptyStarResId);
            secondStar.setImageResource(emptyStarResId);
            thirdStar.setImageResource(emptyStarResId);
            fourthStar.setImageResource(emptyStarResId);
            fifthStar.setImageResource(emptyStarResId);
        }
    }

    /**
     * Does not redraw; to apply it, call setScroe afterwards, e.g. setStarType(TYPE_ALT) then
     * setScroe(getScore()).
     */
    public void setStarType(int type) {
        this.starType = type;
    }

    public int getScore() {
        return score;
    }

    /**
     * Only gates the star listeners; setScroe still works when this is false.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Listener for the leftmost star; it is a static class holding an explicit reference to the
     * view. The four listeners below follow the same steps with scores 2 to 5.
     */
    private static class FirstStarClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FiveStarsView starsView;

        FirstStarClickListener(final FiveStarsView starsView) {
            this.starsView = starsView;

        }

        @Override
        public void onClick(final View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1156, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The NBSActionInstrumentation calls are paired: both the early return and the normal
            // path call onClickEventExit after onClickEventEnter.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/business/common/view/FiveStarsView$1");
            // When not selectable, the tap is dropped without changing the score or firing this
            // view's click.
            if (!this.starsView.selectable) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The score is written before setScroe redraws and before performClick, so a click
            // listener set on the FiveStarsView reads the new value through getScore.
            this.starsView.score = 1;
            this.starsView.setScroe(this.starsView.score);
            // performClick runs the OnClickListener of the FiveStarsView itself, not that of the
            // star.
            this.starsView.performClick();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same flow as the first listener, assigning score 2.
     */
    private static class SecondStarClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FiveStarsView starsView;

        SecondStarClickListener(final FiveStarsView starsView) {
            this.starsView = starsView;

        }

        @Override
        public void onClick(final View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1157, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/business/common/view/FiveStarsView$2");
            if (!this.starsView.selectable) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Tapping a star always sets its own score, even when the score already equals it, so
            // a tap never clears the score back to 0.
            this.starsView.score = 2;
            this.starsView.setScroe(this.starsView.score);
            this.starsView.performClick();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same flow as the first listener, assigning score 3.
     */
    private static class ThirdStarClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FiveStarsView starsView;

        ThirdStarClickListener(final FiveStarsView starsView) {
            this.starsView = starsView;

        }

        @Override
        public void onClick(final View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1158, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/business/common/view/FiveStarsView$3");
            if (!this.starsView.selectable) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            this.starsView.score = 3;
            this.starsView.setScroe(this.starsView.score);
            this.starsView.performClick();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same flow as the first listener, assigning score 4.
     */
    private static class FourthStarClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FiveStarsView starsView;

        FourthStarClickListener(final FiveStarsView starsView) {
            this.starsView = starsView;

        }

        @Override
        public void onClick(final View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1159, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/business/common/view/FiveStarsView$4");
            if (!this.starsView.selectable) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            this.starsView.score = 4;
            this.starsView.setScroe(this.starsView.score);
            this.starsView.performClick();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same flow as the first listener, assigning score 5, which fills every star.
     */
    private static class FifthStarClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FiveStarsView starsView;

        FifthStarClickListener(final FiveStarsView starsView) {
            this.starsView = starsView;

        }

        @Override
        public void onClick(final View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1160, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/business/common/view/FiveStarsView$5");
            if (!this.starsView.selectable) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            this.starsView.score = 5;
            this.starsView.setScroe(this.starsView.score);
            this.starsView.performClick();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
