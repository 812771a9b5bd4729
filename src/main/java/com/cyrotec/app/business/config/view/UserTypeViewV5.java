/*
 * Builds a wrapping row of tag badges inside an inflated FlowLayout, looking up each tag in
 * YmtTagsConfigManager and turning it into a remote icon, a short-name chip, a full-name chip
 * (filled or bordered), a bundled drawable or a name-plus-description row. There are two entry
 * points, both named setInfo. One takes a comma-separated id string and a display type. The other
 * takes a list of group/type/style ids. Each clears the flow layout before refilling it, so init
 * must have run first to build the image options and find flowLayout. Icon images load
 * asynchronously, and the static IconLoadingListener and the three Rx action classes keep each
 * ImageView GONE until a bitmap arrives.
 */
package com.cyrotec.app.business.config.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cyrotec.app.application.BaseYMTApp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyrotec.app.business.config.YmtTagsConfigManager;
import com.cyrotec.app.business.config.apiEntity.TagGroupTypeId;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.apiEntity.YmtTagEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.view.FlowLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.List;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Inflating with this as root places the layout's views directly inside this LinearLayout; only
 * the list overload of setInfo changes this layout's own orientation.
 */
public class UserTypeViewV5 extends LinearLayout {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;

    private long infoId;
    /**
     * Built once in init and used only by createCornerIconView; createIconView loads through
     * ImageLoadManager instead.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Receives every tag view; both setInfo overloads call removeAllViews first, so a second call
     * replaces the tags rather than appending to them.
     */
    private FlowLayout flowLayout;

    /**
     * Kept from the constructor and read by the view builders for resources and for creating child
     * views.
     */
    private Context context;

    /**
     * One listener instance is shared by every UserTypeViewV5 and holds no view reference. Because
     * it is created during class initialisation and its imageWidth reads BaseYMTApp.getApp()
     * resources, the application object must be available before this class is first used.
     */
    private static SimpleImageLoadingListener imageLoadingListener = new IconLoadingListener();
    /**
     * The string overload of setInfo has four branches: TYPE_ICON/TYPE_ICON_LIST, TYPE_IMAGE and
     * TYPE_TEXT_DESC each get one, and any other value, TYPE_TEXT_SMALL included, falls to the
     * name-plus-description branch.
     */
    public static final int TYPE_ICON = 1;
    public static final int TYPE_TEXT_DESC = 2;
    public static final int TYPE_TEXT_SMALL = 3;

    /**
     * Tag type ids that createDrawableView maps to bundled drawables; they are used only when a
     * tag has neither an icon URL nor a short name.
     */
    private static final int LEGACY_TYPE_ONE = 1;
    private static final int LEGACY_TYPE_TWO = 2;
    private static final int LEGACY_TYPE_THREE = 3;
    private static final int STYLE_CODE_51 = 51;
    private static final int STYLE_CODE_52 = 52;
    private static final int STYLE_CODE_53 = 53;
    private static final int STYLE_CODE_54 = 54;

    /**
     * Reached only through createGroupView, where it produces a full-name chip with a transparent
     * fill and a coloured border.
     */
    public static final int TYPE_AUTH = 6;

    /**
     * Behaves like TYPE_ICON except that tags are looked up with group 2 instead of group 1.
     */
    public static final int TYPE_ICON_LIST = 4;

    /**
     * Shows each tag's corner_icon image, looked up in group 2, through createCornerIconView.
     */
    public static final int TYPE_IMAGE = 5;

    /**
     * Both constructors set the context field before init, because the view builders read the
     * field rather than a parameter.
     */
    public UserTypeViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public UserTypeViewV5(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // When PatchProxy reports the call as supported, the redirect handles it and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 1321, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.view_user_type_v5, this);
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. EXACTLY decodes the image
        // scaled to the target view size. RoundedBitmapDisplayer rounds the corners by
        // tag_icon_radius pixels.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(context.getResources().
                        getDimensionPixelSize(R.dimen.tag_icon_radius))).build();
        flowLayout = (FlowLayout) findViewById(R.id.tagGroup);
    }

    /**
     * tagGroup is a list of numeric tag ids such as "1,52". For an empty string or exactly "0" the
     * view is set GONE, and it is also set GONE at the end if no tag produced a child.
     */
    public void setInfo(String tagGroup, int type, long infoId) {
        if (PatchProxy.proxy(new Object[]{tagGroup, type, infoId}, this, patchRedirect, false, 1322,
                new Class[]{String.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        this.infoId = infoId;
        // Only the exact string "0" is rejected here; "0,0" goes on to split and lookup.
        if (TextUtils.isEmpty(tagGroup) || tagGroup.equals("0")) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        flowLayout.removeAllViews();

        YmtTagsConfigManager manager = YmtTagsConfigManager.getInstance();

        if (TextUtils.isEmpty(tagGroup) || tagGroup.equals("0")) {
            return;
        }

        // split drops trailing empty strings, so "," gives a zero-length array and the view ends
        // up GONE. "12,,5" gives three items: the empty middle one fails parseInt and is skipped
        // by the catch, while 12 and 5 are still looked up.
        String[] array = tagGroup.split(",");
        int length = array.length;
        if (length > 0) {
            // In the icon branches, isLast is handed to createTagView, which gives fresh
            // WRAP_CONTENT params to every non-icon view except the last.
            if (type == TYPE_ICON || type == TYPE_ICON_LIST) {
                flowLayout.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.tag_flow_spacing));
                flowLayout.setVerticalSpacing(context.getResources().getDimensionPixelSize(R.dimen.tag_flow_spacing));
                for (int i = 0; i < length; i++) {
                    boolean isLast = i == length - 1;
                    try {
                        int typeId = Integer.parseInt(array[i]);
                        YmtTagEntity entity;
                        // TYPE_ICON_LIST looks tags up in group 2 and TYPE_ICON in group 1; the
                        // same numeric id can map to different entities in each group.
                        if (type == TYPE_ICON_LIST) {
                            entity = manager.getTag(2, typeId);
                        } else {
                            entity = manager.getTag(1, typeId);
                        }
                        // A tag id with no config entry is skipped without adding anything.
                        if (entity != null) {
                            View view = createTagView(type, isLast, typeId, entity);

                            flowLayout.addView(view);
                        }
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/business/config/view/UserTypeViewV5");
                        e.printStackTrace();
                    }
                }
            } else if (type == TYPE_IMAGE) {
                flowLayout.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.tag_flow_spacing));
                flowLayout.setVerticalSpacing(context.getResources().getDimensionPixelSize(R.dimen.tag_flow_spacing));
                for (int i = 0; i < length; i++) {
                    try {
                        int typeId = Integer.parseInt(array[i]);
                        YmtTagEntity entity = manager.getTag(2, typeId);
                        if (entity != null) {
                            ImageView imageView = createCornerIconView(entity);
                            flowLayout.addView(imageView);
                        }
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/business/config/view/UserTypeViewV5");
                        e.printStackTrace();
                    }
                }
            } else if (type == TYPE_TEXT_DESC) {
                // The text branches use normal_dialog_top_image_radius for horizontal spacing and
                // tag_flow_vertical_spacing for vertical spacing, unlike the icon branches, which
                // use tag_flow_spacing on both axes.
                flowLayout.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.normal_dialog_top_image_radius));
                flowLayout.setVerticalSpacing(context.getResources().getDimensionPixelSize(R.dimen.tag_flow_vertical_spacing));
                for (int i = 0; i < length; i++) {
                    boolean isLast = i == length - 1;
                    try {
                        int typeId = Integer.parseInt(array[i]);
                        YmtTagEntity entity = manager.getTag(1, typeId);

                        TextView textView = null;
                        // Entities without a full name produce no chip and are skipped.
                        if (entity != null && !TextUtils.isEmpty(entity.getNameFull())) {
                            textView = createFullNameView(entity, false);
                        }

                        if (textView != null && !isLast) {
                            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        if (textView != null) {
                            flowLayout.addView(textView);
                        }
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/business/config/view/UserTypeViewV5");
                        e.printStackTrace();
                    }
                }
            } else {
                // Each tag becomes a full-width horizontal row made of its full-name chip followed
                // by its description text, so the rows stack one per line.
                flowLayout.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.normal_dialog_top_image_radius));
                flowLayout.setVerticalSpacing(context.getResources().getDimensionPixelSize(R.dimen.tag_flow_vertical_spacing));
                for (int i = 0; i < length; i++) {
                    try {
                        int typeId = Integer.parseInt(array[i]);
                        YmtTagEntity entity = manager.getTag(1, typeId);

                        LinearLayout linearLayout = new LinearLayout(context);
                        // params is kept so that bottomMargin can be changed after the row is
                        // built and applied again.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        linearLayout.setLayoutParams(params);
                        linearLayout.setOrientation(HORIZONTAL);
                        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                        TextView textView = null;
                        if (entity != null && !TextUtils.isEmpty(entity.getNameFull())) {
                            textView = createFullNameView(entity, false);
                        }

                        // A non-null textView implies a non-null entity, which is why entity.desc
                        // can be read here without a further check.
                        if (textView != null) {
                            linearLayout.addView(textView);
                            TextView descView = new TextView(context);
                            // The description view is added only when desc is non-empty; otherwise
                            // the row holds just the chip.
                            if (!TextUtils.isEmpty(entity.desc)) {
                                descView.setText(entity.desc);
                                descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.permission_popup_content_small_text_size));
                                // Falls back to Color.GRAY only when the context returns no
                                // Resources.
                                descView.setTextColor(context.getResources() != null ? context.getResources().getColor(R.color.user_type_desc_text) : Color.GRAY);
                                linearLayout.addView(descView);
                            }
                            // The margin depends on the position in the split array, not on rows
                            // actually added. With ids "1,2,3", rows 0 and 1 get the bottom margin
                            // and row 2 does not; if id 3 is skipped, row 1 still keeps its
                            // margin.
                            if (i != length - 1) {
                                params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.tag_flow_vertical_spacing);
                                linearLayout.setLayoutParams(params);
                            }
                            flowLayout.addView(linearLayout);
                        }
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/business/config/view/UserTypeViewV5");
                        e.printStackTrace();
                    }
                }
            }
        }
        // Catches the case where every id was unknown, malformed or empty-named; only this
        // overload hides the view for that reason.
        if (flowLayout.getChildCount() == 0) {
            setVisibility(View.GONE);
        }
    }

    /**
     * An icon URL comes first, then a short name, then a drawable chosen by typeId. Layout params
     * are changed only in the non-icon branch: for a non-last short-name chip, the fixed
     * tag_height is replaced by WRAP_CONTENT, so only the last chip keeps tag_height.
     */
    private View createTagView(int type, boolean isLast, int typeId, YmtTagEntity entity) {
        // isLast goes to the proxy as a Byte 1 or 0, while the declared parameter class stays
        // boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, Byte.valueOf(isLast ? (byte) 1 : (byte) 0),
                typeId, entity}, this, patchRedirect, false, 1323,
                new Class[]{int.class, boolean.class, int.class, YmtTagEntity.class}, View.class);
        // For methods that return a value, the redirect's result object is cast and returned
        // instead of running the body.
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = null;
        if (!TextUtils.isEmpty(entity.icon)) {
            view = createIconView(entity);
        } else {
            if (!TextUtils.isEmpty(entity.name_short)) {
                view = createShortNameView(entity);
            } else {
                //drawable处理
                view = createDrawableView(typeId, type);
            }
            if (view != null && !isLast) {
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return view;
    }

    /**
     * Makes a square ImageView with tag_corner_icon_size on each side, using CENTER_CROP. The
     * shared listener hides it when loading starts and on failure or cancel, and shows it again on
     * completion.
     */
    private ImageView createCornerIconView(YmtTagEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 1324,
                new Class[]{YmtTagEntity.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int length = context.getResources().getDimensionPixelSize(R.dimen.tag_corner_icon_size);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(length,
                length);
        imageView.setLayoutParams(layoutParams);
        // Loads through the universal ImageLoader with the rounded, cached options from init.
        ImageLoader.getInstance().displayImage(entity.corner_icon, imageView, imageOptions, imageLoadingListener);
        return imageView;
    }

    /**
     * The width is WRAP_CONTENT with adjustViewBounds and the height is fixed at tag_height, so
     * the width follows the bitmap's aspect ratio; a 3:1 image in a 20px-high view is about 60px
     * wide.
     */
    private ImageView createIconView(YmtTagEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 1325,
                new Class[]{YmtTagEntity.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        int height = context.getResources().getDimensionPixelSize(R.dimen.tag_height);
        int length = context.getResources().getDimensionPixelSize(R.dimen.tag_icon_size);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                height);
        imageView.setLayoutParams(layoutParams);

        // Corners are rounded by tag_padding_v pixels. The start action hides the view, success
        // shows it only for a non-null bitmap, and error hides it again.
        ImageLoadManager
                .loadRoundedImage(context, entity.icon, imageView, (float) context.getResources().getDimensionPixelSize(R.dimen.tag_padding_v))
                .setOnStartAction(new IconLoadStartAction(this, imageView))
                .setOnSuccess(new IconLoadSuccessAction(this, imageView))
                .onError(new IconLoadErrorAction(this, imageView));
        return imageView;
    }

    /**
     * A fixed-height chip showing name_short, with a per-view fill colour taken from entity.bg.
     */
    private TextView createShortNameView(YmtTagEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 1326,
                new Class[]{YmtTagEntity.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.tag_height));
        textView.setLayoutParams(layoutParams);
        textView.setText(entity.name_short);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tag_text_size));
        int colorInt;
        try {
            // Only an empty color string selects white. A non-empty string goes through
            // parseColor, which returns 0 on a parse error rather than throwing.
            colorInt = TextUtils.isEmpty(entity.color) ? Color.WHITE : parseColor(entity.color);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/UserTypeViewV5");
            colorInt = Color.WHITE;
        }
        textView.setTextColor(colorInt);
        // bg_tag_shape must be a GradientDrawable for the cast below. mutate gives this view its
        // own drawable state, so setColor does not recolour other views that use the same
        // resource.
        textView.setBackgroundResource(R.drawable.bg_tag_shape);
        textView.setGravity(Gravity.CENTER);

        GradientDrawable drawable = ((GradientDrawable) textView.getBackground().mutate());
        // A bg value that cannot be parsed becomes 0, which is fully transparent.
        drawable.setColor(parseColor(entity.bg));
        return textView;
    }

    /**
     * withBorder true gives a transparent fill with a border in border_color; false gives a bg
     * fill with a zero-width stroke. The text and padding depend on the final displayed name.
     */
    private TextView createFullNameView(YmtTagEntity entity, boolean withBorder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, Byte.valueOf(withBorder ? (byte) 1 : (byte) 0)},
                this, patchRedirect, false, 1327, new Class[]{YmtTagEntity.class, boolean.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(context);
        String name = entity.getNameFull();
        // A full name shorter than 4 characters is replaced by a non-empty title, so "VIP" with
        // title "Gold member" shows "Gold member". name.length() requires getNameFull() to be
        // non-null; the string overload checks this before calling.
        if (name.length() < 4 && !TextUtils.isEmpty(entity.title)) {
            name = entity.title;
        }
        textView.setText(name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_dialog_top_image_radius));
        int textColor = Color.WHITE;
        try {
            textColor = TextUtils.isEmpty(entity.color) ? Color.WHITE : parseColor(entity.color);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/UserTypeViewV5");
        }
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        // Each call takes its own mutated copy of bg_tag_shape, so the fill and stroke set below
        // affect only this view.
        GradientDrawable drawable = (GradientDrawable) textView.getResources().getDrawable(R.drawable.bg_tag_shape).mutate();

        if (withBorder) {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen.tag_border_width), parseColor(entity.border_color));
        } else {
            drawable.setColor(parseColor(entity.bg));
            // The zero-width stroke covers any stroke already present in the bg_tag_shape
            // resource.
            drawable.setStroke(0, Color.TRANSPARENT);
        }
        textView.setBackgroundDrawable(drawable);
        // More than two characters selects tag_padding_h_long, otherwise tag_padding_h_short; "AB"
        // gets short padding and "ABC" gets long padding.
        int paddingLR = context.getResources().getDimensionPixelSize(name.length() > 2 ? R.dimen.tag_padding_h_long : R.dimen.tag_padding_h_short);
        int paddingT = context.getResources().getDimensionPixelSize(R.dimen.tag_padding_v);
        int paddingB = context.getResources().getDimensionPixelSize(R.dimen.tag_padding_v);
        textView.setPadding(paddingLR, paddingT, paddingLR, paddingB);

        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Wraps Color.parseColor, which accepts forms such as "#RRGGBB" and "#AARRGGBB". Any exception
     * is logged and 0 is returned, so callers get transparent instead of an error.
     */
    private int parseColor(String color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, patchRedirect, false, 1328,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/UserTypeViewV5");
            return 0;
        }
    }

    /**
     * drawable设置。
     *
     * @param typeId ：标签类型id
     * @param type   ：展示类型
     */
    private TextView createDrawableView(int typeId, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{typeId, type}, this, patchRedirect, false, 1329,
                new Class[]{int.class, int.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        // Uses the drawable as the TextView's left compound drawable with its intrinsic bounds and
        // no text.
        TextView resultTextView = new TextView(context);
        int resId = 0;
        // Ids 1 and 2 pick an icon variant for TYPE_ICON, id 3 picks a small variant for
        // TYPE_TEXT_SMALL, and ids 51 to 54 always get a fixed drawable. For example, typeId 2
        // with TYPE_ICON_LIST selects ic_tag_legacy_two.
        switch (typeId) {
            case LEGACY_TYPE_ONE:
                resId = type == TYPE_ICON ? R.drawable.ic_tag_legacy_one_icon : R.drawable.ic_tag_legacy_one;
                break;
            case LEGACY_TYPE_TWO:
                resId = type == TYPE_ICON ? R.drawable.ic_tag_legacy_two_icon : R.drawable.ic_tag_legacy_two;
                break;
            case LEGACY_TYPE_THREE:
                resId = type == TYPE_TEXT_SMALL ? R.drawable.ic_tag_legacy_three_small : R.drawable.ic_tag_legacy_three;
                break;
            case STYLE_CODE_51:
                resId = R.drawable.ic_tag_style_51;
                break;
            case STYLE_CODE_52:
                resId = R.drawable.ic_tag_style_52;
                break;
            case STYLE_CODE_53:
                resId = R.drawable.ic_tag_style_53;
                break;
            case STYLE_CODE_54:
                resId = R.drawable.ic_tag_style_54;
                break;
        }
        // Generated resource ids are positive, so resId 0 means no case matched and the method
        // returns null.
        if (resId > 0) {
            resultTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    type == TYPE_ICON ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // TYPE_ICON views are returned without layout params and get them only from
            // createTagView's non-last override.
            if (type != TYPE_ICON) {
                resultTextView.setLayoutParams(layoutParams);
            }
        } else {
            return null;
        }
        return resultTextView;
    }


    /**
     * 按group_id 分组显示
     *
     * @param list : 标签的group_id、type_id、style_id
     * @param type : 未指定style_id时使用的样式
     */
    public void setInfo(List<TagGroupTypeId> list, int type, long infoId) {
        if (PatchProxy.proxy(new Object[]{list, type, infoId}, this, patchRedirect, false, 1330,
                new Class[]{List.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the string overload, this one keeps the view visible when the list is non-empty
        // even if no entry produces a child.
        this.infoId = infoId;
        if (list == null || list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        flowLayout.removeAllViews();
        // Sets the orientation of this LinearLayout, not of the flow layout. Only this overload
        // sets it, so a later call to the string overload keeps whatever orientation was last set
        // here.
        if (type == TYPE_TEXT_SMALL) {
            setOrientation(LinearLayout.VERTICAL);
        } else {
            setOrientation(LinearLayout.HORIZONTAL);
        }
        flowLayout.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.tag_flow_spacing));
        flowLayout.setVerticalSpacing(context.getResources().getDimensionPixelSize(R.dimen.tag_flow_spacing));
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TagGroupTypeId tagGroupTypeId = list.get(i);
            // Entries are looked up by both group_id and type_id; an entry with no matching config
            // is skipped.
            YmtTagEntity cfgTagEntity = YmtTagsConfigManager.getInstance().findTagInConfig(tagGroupTypeId.group_id, tagGroupTypeId.type_id);
            if (cfgTagEntity == null) {
                continue;
            }

            // isLast follows the position in the input list. If the final entry has no config, no
            // added view is treated as last.
            boolean isLast = (i == size - 1);

            View view;
            // group_id 3 always goes to createUnauthView, whatever style_id or type is given.
            if (tagGroupTypeId.group_id == 3) {
                //未认证
                view = createUnauthView(cfgTagEntity);
            } else {
                // A positive style_id takes precedence over the type argument. With type
                // TYPE_AUTH, an entry with style_id 0 gets a bordered chip and one with style_id 2
                // gets a filled TYPE_TEXT_DESC chip.
                int style = tagGroupTypeId.style_id > 0 ? tagGroupTypeId.style_id : type;
                view = createGroupView(style, cfgTagEntity, isLast);
            }

            // createGroupView returns null for styles other than TYPE_ICON, TYPE_TEXT_DESC and
            // TYPE_AUTH, so those entries are dropped.
            if (view != null) {
                flowLayout.addView(view);
            }
        }
    }

    /**
     * @param type 标签样式
     * @return 对应样式的View，无对应样式时为null
     */

    private View createGroupView(int type, YmtTagEntity entity, boolean isLast) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, entity,
                Byte.valueOf(isLast ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1331,
                new Class[]{int.class, YmtTagEntity.class, boolean.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        View view = null;
        // TYPE_ICON goes through createTagView with the entity's own type_id, which
        // createDrawableView uses if there is no icon or short name.
        switch (type) {
            case TYPE_ICON:
                view = createTagView(type, isLast, entity.type_id, entity);
                break;
            case TYPE_TEXT_DESC:
                view = createFullNameView(entity, false);
                break;
            case TYPE_AUTH:
                view = createFullNameView(entity, true);
                break;
        }
        return view;
    }

    /**
     * A fixed-height chip on the bg_tag_legacy background showing the full name, with fill and
     * border colours taken from separate entity fields.
     */
    private TextView createUnauthView(YmtTagEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 1332,
                new Class[]{YmtTagEntity.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView resultTextView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.tag_height));
        resultTextView.setLayoutParams(layoutParams);
        resultTextView.setText(entity.getNameFull());
        resultTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tag_text_size));
        int textColor;
        try {
            // This calls Color.parseColor directly, so both an empty and an unparsable color fall
            // back to green.
            textColor = TextUtils.isEmpty(entity.color) ? Color.GREEN : Color.parseColor(entity.color);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/UserTypeViewV5");
            textColor = Color.GREEN;
        }
        resultTextView.setTextColor(textColor);
        resultTextView.setBackgroundResource(R.drawable.bg_tag_legacy);
        resultTextView.setGravity(Gravity.CENTER);

        // bg_tag_legacy must be a GradientDrawable for this cast. mutate keeps the colour changes
        // on this view only.
        GradientDrawable drawable = (GradientDrawable) resultTextView.getBackground().mutate();
        int color;
        try {
            // unauth_bg sets the fill, with white as the fallback.
            color = TextUtils.isEmpty(entity.unauth_bg) ? Color.WHITE : Color.parseColor(entity.unauth_bg);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/UserTypeViewV5");
            color = Color.WHITE;
        }
        drawable.setColor(color);
        try {
            // Here entity.bg is used as the border colour, with white as the fallback; the color
            // variable is reused after the fill has been applied.
            color = TextUtils.isEmpty(entity.bg) ? Color.WHITE : Color.parseColor(entity.bg);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/UserTypeViewV5");
            color = Color.WHITE;
        }
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.tag_border_width), color);
        return resultTextView;
    }

    private static final class IconLoadingListener extends SimpleImageLoadingListener {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Read once per listener instance from application resources; it matches the size
         * createCornerIconView already gives each corner icon.
         */
        int imageWidth = BaseYMTApp.getApp().getResources().getDimensionPixelSize(R.dimen.tag_corner_icon_size);

        IconLoadingListener() {
        }

        @Override
        public void onLoadingCancelled(final String imageUri, final View view) {
            if (PatchProxy.proxy(new Object[]{imageUri, view}, this, patchRedirect, false, 1333, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A cancelled load leaves the corner icon hidden.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
            if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, patchRedirect, false, 1334, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            if (view == null) {
                return;
            }
            // Showing the view undoes the GONE set in onLoadingStarted; the width is then set to
            // imageWidth in the view's existing params.
            view.setVisibility(View.VISIBLE);
            if (view instanceof ImageView) {
                view.getLayoutParams().width = imageWidth;
            }
        }

        @Override
        public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
            if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, patchRedirect, false, 1335, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                return;
            }
            // A failed load keeps the corner icon GONE so it takes no space in the flow.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (PatchProxy.proxy(new Object[]{imageUri, view}, this, patchRedirect, false, 1336, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Hides the view for the whole load, so nothing is shown until onLoadingComplete.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            super.onLoadingStarted(imageUri, view);
        }
    }

    /**
     * Error callback for createIconView's load. owner is kept, but only imageView is used.
     */
    private static class IconLoadErrorAction implements Action1 {
        public static ChangeQuickRedirect patchRedirect;
        final UserTypeViewV5 owner;
        final ImageView imageView;

        IconLoadErrorAction(UserTypeViewV5 owner, ImageView imageView) {
            this.owner = owner;
            this.imageView = imageView;
        }

        @Override // rx.functions.Action1
        public void call(Object throwable) {
            ThreadMonitor.preRunAction("com/cyrotec/app/business/config/view/UserTypeViewV5$2", "rx");
            hideOnError((Throwable) throwable);
        }

        public void hideOnError(Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, 1337, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/config/view/UserTypeViewV5$2", "rx");
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Success callback for createIconView's load.
     */
    private static class IconLoadSuccessAction implements Action1 {
        public static ChangeQuickRedirect patchRedirect;
        final UserTypeViewV5 owner;
        final ImageView imageView;

        IconLoadSuccessAction(UserTypeViewV5 owner, ImageView imageView) {
            this.owner = owner;
            this.imageView = imageView;
        }

        @Override // rx.functions.Action1
        public void call(Object bitmap) {
            ThreadMonitor.preRunAction("com/cyrotec/app/business/config/view/UserTypeViewV5$3", "rx");
            showOnLoaded((Bitmap) bitmap);
        }

        public void showOnLoaded(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 1338, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/config/view/UserTypeViewV5$3", "rx");
            // A null bitmap leaves the view hidden, as the start action left it.
            if (bitmap != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Start callback for createIconView's load; it hides the image until the success callback
     * shows it.
     */
    private static class IconLoadStartAction implements Action0 {
        public static ChangeQuickRedirect patchRedirect;
        final UserTypeViewV5 owner;
        final ImageView imageView;

        IconLoadStartAction(UserTypeViewV5 owner, ImageView imageView) {
            this.owner = owner;
            this.imageView = imageView;
        }

        @Override // rx.functions.Action0
        public void call() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1339, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/config/view/UserTypeViewV5$4", "rx");
            imageView.setVisibility(View.GONE);
        }
    }
}
