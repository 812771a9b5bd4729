/*
 * Renders a card whose look is driven by a status and a view type. setViewType fills four parallel
 * arrays, indexed by the status constants, with background, icon, title and description resources.
 * setCardStatus stores a status and calls refreshViews, which reads those arrays at that index to
 * paint the card, so setViewType has to run before the first setCardStatus. setOrder, setErrorMsg
 * and setVideoInfo only store values, and they appear on screen at the next setCardStatus. Only
 * the extra view type in normal status uses the video fields and the error message, choosing
 * between a cover preview, a warning text and a red error line.
 */
package com.cyrotec.app.business.common.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;

/**
 * 进阶认证卡片
 */

public class AdvanceVerifyCardView extends RelativeLayout {

    /**
     * The status values double as indexes into the four resource arrays, so a status must lie
     * between 0 and 3.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SELECTED = 1;
    public static final int STATUS_WARNING = 2;
    public static final int STATUS_DISABLED = 3;

    /**
     * The view type picks which resources setViewType loads; refreshViews checks for
     * VIEW_TYPE_EXTRA.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;
    public static final int VIEW_TYPE_ALT = 1;
    public static final int VIEW_TYPE_EXTRA = 2;

    /**
     * Static field passed to every PatchProxy.proxy call in this class; when that call reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at STATUS_NORMAL, but nothing is painted until setCardStatus runs refreshViews.
     */
    private int cardStatus = STATUS_NORMAL;
    /**
     * Empty by default, which refreshViews treats the same as no error, since TextUtils.isEmpty is
     * true for both empty and null.
     */
    private String errorMsg = "";

    private RelativeLayout statusContainer;
    private TextView titleView;
    private TextView descView;
    private ImageView statusIcon;
    private ImageView extraIconView;
    /**
     * Used to number the title as order + "、" + title; with order 2 and title T the text is 2、T.
     * Changing it does not redraw.
     */
    private int order = 1;
    private int viewType = VIEW_TYPE_DEFAULT;

    //  视频
    private String videoUrl;
    /**
     * Both coverUrl and videoUrl must be non-empty for the preview branch in refreshViews; only
     * coverUrl is loaded into previewImage, while videoUrl is only tested.
     */
    private String coverUrl;
    private RelativeLayout previewLayout;
    private ImageView previewImage;

    /**
     * Parallel arrays indexed by status and filled by setViewType; the default and alternate types
     * leave index 3 (STATUS_DISABLED) unset, and only the extra type fills it.
     */
    public int[] backgroundResIds = new int[4];
    public int[] iconResIds = new int[4];
    public String[] titles = new String[4];
    public String[] descriptions = new String[4];

    public AdvanceVerifyCardView(Context context) {
        super(context);
        initViews();
    }

    public AdvanceVerifyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates the layout into this view itself, so the findViewById calls below search the
        // inflated children.
        inflate(getContext(), R.layout.view_advance_verify_card, this);
        statusContainer = (RelativeLayout) findViewById(R.id.rl_status_container);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        statusIcon = (ImageView) findViewById(R.id.iv_status_icon);
        previewLayout = (RelativeLayout) findViewById(R.id.rl_video_preview);
        previewImage = (ImageView) findViewById(R.id.iv_video_preview);

        extraIconView = (ImageView) findViewById(R.id.iv_extra);
    }

    public void setCardStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 1144, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        cardStatus = status;
        refreshViews();
    }

    private void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Background, icon and description come from the status index first; the switch then sets
        // the title and colors and may overwrite the description.
        statusContainer.setBackgroundResource(backgroundResIds[cardStatus]);
        statusIcon.setImageResource(iconResIds[cardStatus]);
        descView.setText(Html.fromHtml(descriptions[cardStatus]));
        switch (cardStatus) {
            // Disabled shows the plain title without the order number.
            case STATUS_DISABLED:
                titleView.setText(titles[cardStatus]);
                titleView.setTextColor(0xFFC69D6D);
                descView.setTextColor(0xFF999999);

                break;
            case STATUS_NORMAL:
                titleView.setText(order + "、" + titles[cardStatus]);
                if (viewType == VIEW_TYPE_EXTRA) {
                    titleView.setTextColor(0xFFC69D6D);
                    // Video branch: with both URLs present, the title drops the order number, the
                    // status icon is hidden and the cover image is loaded into the preview.
                    if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(coverUrl)) {
                        titleView.setText(titles[cardStatus]);
                        statusIcon.setVisibility(View.GONE);
                        previewLayout.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(coverUrl, previewImage);
                        descView.setTextColor(0xFF999999);
                    } else {
                        // No video: the icon returns and the preview hides, undoing an earlier
                        // video branch, and the title switches to the warning entry with the order
                        // number.
                        statusIcon.setVisibility(View.VISIBLE);
                        previewLayout.setVisibility(View.GONE);
                        titleView.setText(order + "、" + titles[STATUS_WARNING]);
                        // With no error message, the description becomes the warning text in grey;
                        // for example, order 1 gives the title 1、 followed by the warning title.
                        if (TextUtils.isEmpty(errorMsg)) {
                            descView.setTextColor(0xFF999999);
                            descView.setText(Html.fromHtml(descriptions[STATUS_WARNING]));
                        } else {
                            // With an error message, the title goes back to the normal entry and
                            // the message is shown as plain red text, not parsed as HTML.
                            titleView.setText(order + "、" + titles[STATUS_NORMAL]);
                            descView.setTextColor(0xFFFF0000);
                            descView.setText(errorMsg);
                        }
                    }
                } else {
                    // Other view types in normal status keep the numbered title set above and only
                    // set colors; the icon and preview visibility keep whatever an earlier refresh
                    // left.
                    titleView.setTextColor(0xFFC69D6D);
                    descView.setTextColor(0xFF999999);

                }
                break;
            // Selected shows the title without a number, in its own color.
            case STATUS_SELECTED:
                titleView.setText(titles[cardStatus]);
                titleView.setTextColor(0xFF00AC8B);
                descView.setTextColor(0xFF999999);
                break;
            // Warning keeps the number and gives both title and description the same grey color.
            case STATUS_WARNING:
                titleView.setText(order + "、" + titles[cardStatus]);
                titleView.setTextColor(0xFFCFCFCF);
                descView.setTextColor(0xFFCFCFCF);
                break;

        }
    }

    /**
     * Stored only; call setCardStatus afterwards for the new number to appear.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Writes entries per type and leaves others as they were, so switching types keeps values the
     * new type does not assign, such as index 3 after the extra type. Calling it does not redraw.
     */
    public void setViewType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1146, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewType = type;
        if (type == VIEW_TYPE_DEFAULT) {
            backgroundResIds[STATUS_NORMAL] = R.drawable.bg_verify_card_normal;
            backgroundResIds[STATUS_SELECTED] = R.drawable.bg_verify_card_selected;
            backgroundResIds[STATUS_WARNING] = R.drawable.bg_verify_card_normal;

            // The icons are the same three drawables for every type; indexes 0, 1 and 2 match
            // STATUS_NORMAL, STATUS_SELECTED and STATUS_WARNING.
            iconResIds[0] = R.drawable.ic_verify_card_normal;
            iconResIds[2] = R.drawable.ic_verify_card_warning;
            iconResIds[1] = R.drawable.ic_verify_card_selected;

            titles[STATUS_NORMAL] = getContext().getString(R.string.verify_card_default_title);
            // Normal and warning share their strings and background here, so on screen they differ
            // only by icon and text color.
            titles[STATUS_WARNING] = getContext().getString(R.string.verify_card_default_title);
            titles[STATUS_SELECTED] = getContext().getString(R.string.verify_card_default_selected_title);

            descriptions[STATUS_NORMAL] = getContext().getString(R.string.verify_card_default_desc);
            descriptions[STATUS_WARNING] = getContext().getString(R.string.verify_card_default_desc);
            descriptions[STATUS_SELECTED] = getContext().getString(R.string.verify_card_default_selected_desc);

        } else if (type == VIEW_TYPE_ALT) {
            backgroundResIds[STATUS_NORMAL] = R.drawable.bg_verify_card_alt_normal;
            backgroundResIds[STATUS_SELECTED] = R.drawable.bg_verify_card_alt_selected;
            backgroundResIds[STATUS_WARNING] = R.drawable.bg_verify_card_alt_warning;

            iconResIds[0] = R.drawable.ic_verify_card_normal;
            iconResIds[2] = R.drawable.ic_verify_card_warning;
            iconResIds[1] = R.drawable.ic_verify_card_selected;

            titles[STATUS_NORMAL] = getContext().getString(R.string.verify_card_alt_title);
            titles[STATUS_WARNING] = getContext().getString(R.string.verify_card_alt_title);
            titles[STATUS_SELECTED] = getContext().getString(R.string.verify_card_alt_selected_title);

            descriptions[STATUS_NORMAL] = getContext().getString(R.string.verify_card_alt_desc);
            descriptions[STATUS_WARNING] = getContext().getString(R.string.verify_card_alt_desc);
            descriptions[STATUS_SELECTED] = getContext().getString(R.string.verify_card_alt_selected_desc);
        } else if (type == VIEW_TYPE_EXTRA) {
            // Extra is the only type that fills STATUS_DISABLED and has separate warning strings;
            // refreshViews reuses the warning title and description as the no-video prompt in
            // normal status.
            backgroundResIds[STATUS_NORMAL] = R.drawable.bg_verify_card_extra;
            backgroundResIds[STATUS_DISABLED] = R.drawable.bg_verify_card_extra;
            backgroundResIds[STATUS_SELECTED] = R.drawable.bg_verify_card_extra;
            backgroundResIds[STATUS_WARNING] = R.drawable.bg_verify_card_extra_warning;

            iconResIds[0] = R.drawable.ic_verify_card_normal;
            iconResIds[2] = R.drawable.ic_verify_card_warning;
            iconResIds[1] = R.drawable.ic_verify_card_selected;
            iconResIds[3] = R.drawable.ic_verify_card_normal;

            titles[STATUS_NORMAL] = getContext().getString(R.string.verify_card_extra_title);
            titles[STATUS_WARNING] = getContext().getString(R.string.verify_card_extra_warning_title);
            titles[STATUS_SELECTED] = getContext().getString(R.string.verify_card_extra_title);
            titles[STATUS_DISABLED] = getContext().getString(R.string.verify_card_extra_title);

            descriptions[STATUS_NORMAL] = getContext().getString(R.string.verify_card_extra_desc);
            descriptions[STATUS_WARNING] = getContext().getString(R.string.verify_card_extra_warning_desc);
            descriptions[STATUS_SELECTED] = getContext().getString(R.string.verify_card_extra_desc);
            descriptions[STATUS_DISABLED] = getContext().getString(R.string.verify_card_extra_disabled_desc);

        }
    }

    /**
     * Stored only; it is shown on the next setCardStatus, and only for the extra type in normal
     * status without both video URLs.
     */
    public void setErrorMsg(String msg) {
        this.errorMsg = msg;
    }

    /**
     * Returns the description view itself; any text or color a caller sets on it is overwritten by
     * the next refreshViews.
     */
    public View getDescView() {
        return descView;
    }

    /**
     * Returns the preview container, whose visibility refreshViews changes only for the extra type
     * in normal status.
     */
    public View getPreviewView() {
        return previewLayout;
    }

    /**
     * Note the parameter order: url first, cover second. The values are stored only and take
     * effect on the next setCardStatus.
     */
    public void setVideoInfo(String url, String cover) {
        this.coverUrl = cover;
        this.videoUrl = url;
    }

    public int getCardStatus() {
        return cardStatus;
    }
}
