/*
 * Builds a horizontal row of tag views from a list of group id and type id pairs, looking each
 * pair up in YmtTagsConfigManager to get a YmtTagEntity and adding one child view per usable
 * entity to the inflated tagContainer. setInfo(list, type) sends every entity through
 * createViewForEntity, which picks a network icon, then a short-name text, then a local type icon.
 * setInfo(list) instead chooses by group: bordered full-name text for groups 1, 15 and 16, and
 * full-name text or type icon for group 2. The row hides itself (INVISIBLE) when the list is
 * empty, a lookup or build fails, or nothing was added. Each method other than the constructors
 * first calls PatchProxy.proxy and, when it reports isSupported, returns that result instead of
 * running its own body.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyrotec.app.business.config.YmtTagsConfigManager;
import com.cyrotec.app.business.config.apiEntity.TagGroupTypeId;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.mass.apiEntity.YmtTagEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;

/**
 * 用户类型标签组件：根据标签组和类型 id 生成图片、文字或图标标签，并水平排列在容器中
 */
public class BusCircleUserTypeTagView extends LinearLayout {
    /**
     * 显示类型：种类分别有 1-4
     */
    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    /**
     * TYPE_1 to TYPE_3 are also matched as type ids in createTypeIconView's switch. TYPE_4 is the
     * display type setInfo(list) passes for group 2 icons.
     */
    public static final int TYPE_4 = 4;
    /**
     * GROUP_1 and GROUP_2 select the branches of the group switch in setInfo(list).
     */
    private static final int GROUP_1 = 1;
    private static final int GROUP_2 = 2;
    private static final int GROUP_3 = 3;
    /**
     * Type ids that createTypeIconView maps to fixed drawables, whatever the display type.
     */
    private static final int CODE_51 = 51;
    private static final int CODE_52 = 52;
    private static final int CODE_53 = 53;
    private static final int CODE_54 = 54;

    /**
     * Handed to each PatchProxy.proxy call together with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in initView from the inflated layout. Each non-empty setInfo call clears it and refills
     * it.
     */
    private LinearLayout tagContainer;            //标签容器

    /**
     * Built once in initView and shared by every icon load from createIconView.
     */
    private DisplayImageOptions displayImageOptions;   //图片配置

    /**
     * Kept for creating child views and reading dimensions in the builder methods.
     */
    private Context context;                      //上下文

    /**
     * 使用自定义属性
     * @param context
     * @param attrs
     */
    public BusCircleUserTypeTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs after super so that inflation can attach children to this view.
        initView(context);
    }

    /**
     * 不使用自定义属性
     * @param context
     */
    public BusCircleUserTypeTagView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化标签容器和图片配置
     * @param context
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1294, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Inflating with this as the root attaches the layout's children to this LinearLayout.
        // ll_tag_container must exist in that layout, or tagContainer stays null and setInfo
        // fails.
        LayoutInflater.from(context).inflate(R.layout.view_bus_circle_user_type_tag, this);
        tagContainer = (LinearLayout) findViewById(R.id.ll_tag_container);
        // Both memory and disk caching are on, so a repeated tag icon is not fetched again.
        // RGB_565 stores no alpha channel and uses half the memory of ARGB_8888. EXACTLY scales
        // the decoded image to the target size.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * 按显示类型为每个标签生成视图
     * @param tagGroupTypeIdArrayList 标签信息集合
     * @param type 显示类型
     */
    public void setInfo(ArrayList<TagGroupTypeId> tagGroupTypeIdArrayList, int type) {
        if (PatchProxy.proxy(new Object[]{tagGroupTypeIdArrayList, new Integer(type)}, this, changeQuickRedirect, false, 1295, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // A null list throws here, outside the per-item try. An empty list hides the row but
        // leaves the previous children in tagContainer, because clearing happens only in the else
        // branch.
        if (tagGroupTypeIdArrayList.size() <= 0) { //没有标签信息时隐藏控件
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            // Clearing first makes a repeated call replace the old tags rather than append to
            // them.
            tagContainer.removeAllViews(); //清除容器内所有的 View
            tagContainer.setOrientation(HORIZONTAL); //设置容器为水平布局
            //整理所有的标签View布局
            for (int i = 0; i < tagGroupTypeIdArrayList.size(); i++) {
                try {
                    // Each entry has its own try, so a failing entry is logged and the loop moves
                    // on to the rest.
                    TagGroupTypeId tagGroupTypeId = tagGroupTypeIdArrayList.get(i);
                    int groupId = tagGroupTypeId.group_id;         //标签组id
                    int typeId =  tagGroupTypeId.type_id;          //标签类型id
                    YmtTagEntity entity = YmtTagsConfigManager
                            .getInstance()
                            .getTag(groupId, typeId);
                    if (entity != null) {  //如果存在对应的模型
                        // isLast is true only for the final index; with three pairs, only i = 2.
                        // It decides whether createViewForEntity keeps the builder's own layout
                        // params.
                        View view = createViewForEntity(type, i == (tagGroupTypeIdArrayList.size() - 1), typeId, entity);
                        // A null view from createViewForEntity, such as an unmapped type id, makes
                        // addView throw. The catch below then logs it and hides the row.
                        tagContainer.addView(view);    //将view添加到容器中
                    } else {
                        // One unknown pair hides the whole row, and nothing later in the loop sets
                        // it back to VISIBLE. For example, three pairs with the second unknown add
                        // two children but the row stays invisible.
                        setVisibility(INVISIBLE); //隐藏View
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/business/config/view/BusCircleUserTypeTagView");
                    setVisibility(INVISIBLE);//隐藏View
                    e.printStackTrace();
                }
            }

            // Covers the case where every entry was skipped or failed, so an empty container is
            // never shown.
            if (tagContainer.getChildCount()==0){
                setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 按标签组生成标签视图：组 1、15、16 为文字标签，组 2 为全称或图标
     * @param tagGroupTypeIdArrayList 标签组
     */
    public void setInfo(ArrayList<TagGroupTypeId> tagGroupTypeIdArrayList) {
        if (PatchProxy.proxy(new Object[]{tagGroupTypeIdArrayList}, this, changeQuickRedirect, false, 1296, new Class[]{ArrayList.class}, Void.TYPE).isSupported)
            return;
        if (tagGroupTypeIdArrayList.size() <= 0) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            tagContainer.removeAllViews(); //清除所有的View
            tagContainer.setOrientation(HORIZONTAL); //设置容器为水平布局

            //其他标签组不显示
            for (int i=0;i<tagGroupTypeIdArrayList.size();i++){
                try {
                    View view;
                    TagGroupTypeId tagGroupTypeId = tagGroupTypeIdArrayList.get(i);
                    int groupId = tagGroupTypeId.group_id;        //标签组
                    int typeId = tagGroupTypeId.type_id;          //标签类型
                    // The entity can be null. It is then dereferenced inside createNameTextView or
                    // at entity.name_full, and the resulting exception is caught below, hiding the
                    // row.
                    YmtTagEntity entity = YmtTagsConfigManager
                            .getInstance()
                            .getTag(groupId, typeId);    //获取对应的标签模型（YmtTagEntity）
                    // Group ids other than 1, 15, 16 and 2 add nothing. 15 and 16 are matched as
                    // literals.
                    switch (groupId) {
                        case GROUP_1:
                        case 15:
                        case 16:
                            view = createNameTextView(entity);
                            if (view != null) {
                                // Only non-last views get new params: WRAP_CONTENT both ways plus
                                // a right margin. This drops the fixed tag_height that
                                // createNameTextView set, while the last view keeps that height.
                                if (i != (tagGroupTypeIdArrayList.size() - 1)) { //非最后一个组
                                    LayoutParams params = new LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // Falls back to 12 px when the context returns no resources.
                                    params.rightMargin = context.getResources() != null ?
                                            context.getResources().getDimensionPixelSize(R.dimen.tag_flow_spacing) : 12;
                                    view.setLayoutParams(params);
                                }
                                tagContainer.addView(view);
                            } else {
                                setVisibility(INVISIBLE);
                            }
                            break;
                        case GROUP_2:
                            // Group 2 prefers the full name as text. Otherwise it shows a local
                            // icon with display type TYPE_4, which for type id 3 selects
                            // ic_tag_legacy_three.
                            if (!TextUtils.isEmpty(entity.name_full)) {
                                view = createFullNameView(entity);
                            } else {
                                view = createTypeIconView(typeId, TYPE_4);
                            }
                            // A null icon (unmapped type id) is skipped without hiding the row,
                            // unlike the name branch above.
                            if (view != null) {
                                // Every group 2 view gets the margin, including the last one. This
                                // replaces any params createTypeIconView set.
                                LayoutParams params = new LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.rightMargin = context.getResources() != null ?
                                        context.getResources().getDimensionPixelSize(R.dimen.tag_flow_spacing) : 12;
                                view.setLayoutParams(params);
                                tagContainer.addView(view);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/business/config/view/BusCircleUserTypeTagView");
                    setVisibility(INVISIBLE);
                    e.printStackTrace();
                }
            }

            if (tagContainer.getChildCount()==0){
                setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 获取带边框的全称文字标签
     * @param entity 标签模型
     * @return
     */
    private TextView createNameTextView(YmtTagEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1297, new Class[]{YmtTagEntity.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        //draw rect border tip
        TextView view = new TextView(context);
        view.setLayoutParams(new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.tag_height)));
        view.setText(entity.getNameFull());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tag_text_size));
        view.setBackgroundResource(R.drawable.bg_tag_icon_text);
        view.setGravity(Gravity.CENTER);

        // mutate gives this view its own drawable state, so setColor and setStroke do not tint
        // other views that use bg_tag_icon_text. The cast requires that drawable to be a shape,
        // which inflates to a GradientDrawable.
        GradientDrawable gd = (GradientDrawable) view.getBackground().mutate();
        int color;
        try {
            // The fill comes from unauth_bg and falls back to transparent when empty or
            // unparsable. The border comes from border_color and the text colour from bg, each
            // falling back to white.
            if (TextUtils.isEmpty(entity.unauth_bg)) {
                color = Color.TRANSPARENT;
            } else {
                color = Color.parseColor(entity.unauth_bg);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/BusCircleUserTypeTagView");
            color = Color.TRANSPARENT;
        }
        gd.setColor(color);
        int rectBorderColor, contentColor;
        // Separate try blocks mean one bad colour string resets only its own value.
        try {
            rectBorderColor = TextUtils.isEmpty(entity.border_color) ? Color.WHITE :
                    Color.parseColor(entity.border_color);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/BusCircleUserTypeTagView");
            rectBorderColor = Color.WHITE;
        }
        try {
            contentColor = TextUtils.isEmpty(entity.bg) ? Color.WHITE : Color.parseColor(entity.bg);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/BusCircleUserTypeTagView");
            contentColor = Color.WHITE;
        }
        gd.setStroke(getResources().getDimensionPixelSize(R.dimen.tag_border_width), rectBorderColor);
        view.setTextColor(contentColor);
        return view;
    }

    /**
     * 获取UI图片
     * @param entity 标签名称、图片组合
     * @return
     */
    private ImageView createIconView(YmtTagEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1298, new Class[]{YmtTagEntity.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        //draw imageView
        ImageView view = new ImageView(getContext());
        // A square of tag_height on both sides, regardless of position in the row.
        view.setLayoutParams(new LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.tag_height),
                getResources().getDimensionPixelSize(R.dimen.tag_height)));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail is requested at the same pixel size as the view, so the image needs no
        // further scaling.
        int size = context.getResources().getDimensionPixelSize(R.dimen.tag_height);
        String url = PicUtil.getThumbnailUrl(entity.icon, size, size);
        // The load is asynchronous and the view is returned at once. The listener keeps it GONE
        // from start until completion, so a failed or cancelled icon takes up no space.
        ImageLoader.getInstance().displayImage(url, view, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 1306, new Class[]{String.class, View.class}, Void.TYPE).isSupported)
                    return;
                //隐藏视图
                if (view != null) view.setVisibility(GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 1307, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported)
                    return;
                // Shows the view only once its bitmap has arrived.
                view.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 1308, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported)
                    return;
                //加载图片失败时隐藏
                if (view != null) view.setVisibility(GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 1309, new Class[]{String.class, View.class}, Void.TYPE).isSupported)
                    return;
                //隐藏视图
                if (view != null) view.setVisibility(GONE);
                // Visibility is changed before the listener's default handling runs.
                super.onLoadingStarted(imageUri, view);
            }
        });
        return view;
    }

    /**
     * 获取UI - 简单角色短名称
     * @param entity 标签实体类
     * @return
     */
    private TextView createShortNameView(YmtTagEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1299, new Class[]{YmtTagEntity.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        //draw rounded tip
        TextView view = new TextView(context);
        view.setLayoutParams(
                new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.tag_height)));
        view.setText(entity.name_short);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tag_text_size));
        int textColor, borderColor, bgColor;
        // All three colours share one try, so a single unparsable string resets all of them to
        // white. For example, a valid color with a bad bg gives white text on a white fill.
        try {
            textColor = TextUtils.isEmpty(entity.color) ? Color.WHITE : Color.parseColor(entity.color);
            borderColor = TextUtils.isEmpty(entity.border_color) ? Color.WHITE : Color.parseColor(entity.border_color);
            bgColor = TextUtils.isEmpty(entity.bg) ? Color.WHITE : Color.parseColor(entity.bg);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/BusCircleUserTypeTagView");
            textColor = Color.WHITE;
            borderColor = Color.WHITE;
            bgColor = Color.WHITE;
        }
        view.setTextColor(textColor);
        view.setBackgroundResource(R.drawable.bg_tag_text);
        view.setGravity(Gravity.CENTER);
        // Mutated for the same reason as in createNameTextView, so the shared bg_tag_text drawable
        // keeps its original colours.
        GradientDrawable gd = (GradientDrawable) view.getBackground().mutate();
        gd.setStroke(getResources().getDimensionPixelSize(R.dimen.tag_border_width), borderColor);
        gd.setColor(bgColor);
        return view;
    }

    /**
     * 获取标签UI - 全名
     * @param entity
     * @return
     */
    private TextView createFullNameView(YmtTagEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1300, new Class[]{YmtTagEntity.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        //draw rounded tip
        TextView view = new TextView(context);
        view.setLayoutParams(
                new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.tag_height)));
        // Styled like createShortNameView but shows name_full. setInfo(list) calls it only after
        // checking that name_full is non-empty.
        view.setText(entity.name_full);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tag_text_size));
        int textColor, borderColor, bgColor;
        // As in createShortNameView, one bad colour string resets all three colours to white.
        try {
            textColor = TextUtils.isEmpty(entity.color) ? Color.WHITE : Color.parseColor(entity.color);
            borderColor = TextUtils.isEmpty(entity.border_color) ? Color.WHITE : Color.parseColor(entity.border_color);
            bgColor = TextUtils.isEmpty(entity.bg) ? Color.WHITE : Color.parseColor(entity.bg);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/BusCircleUserTypeTagView");
            textColor = Color.WHITE;
            borderColor = Color.WHITE;
            bgColor = Color.WHITE;
        }
        view.setTextColor(textColor);
        view.setBackgroundResource(R.drawable.bg_tag_text);
        view.setGravity(Gravity.CENTER);
        GradientDrawable gd = (GradientDrawable) view.getBackground().mutate();
        gd.setStroke(getResources().getDimensionPixelSize(R.dimen.tag_border_width), borderColor);
        gd.setColor(bgColor);
        return view;
    }

    /**
     * 类型图标UI，图标由类型 id 和显示类型决定
     * @param typeId 图标类型ID
     * @param hasRightMargin 显示类型，为 1 时不设置右边距
     * @return 没有对应图标时返回 null
     */
    private TextView createTypeIconView(int typeId, int hasRightMargin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(typeId), new Integer(hasRightMargin)}, this, changeQuickRedirect, false, 1301, new Class[]{Integer.TYPE, Integer.TYPE}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        // The TextView has no text and only carries the icon as its left compound drawable.
        TextView view = new TextView(context);
        int resId = 0;
        // Display type affects only type ids 1 to 3. Types 1 and 2 use the _icon variant when the
        // display type is TYPE_1. Type 3 uses the small variant when the display type is TYPE_3.
        // Unmatched ids leave resId at 0.
        switch (typeId) {
            case CODE_51:
                resId = R.drawable.ic_tag_style_51;
                break;
            case CODE_52:
                resId = R.drawable.ic_tag_style_52;
                break;
            case CODE_53:
                resId = R.drawable.ic_tag_style_53;
                break;
            case CODE_54:
                resId = R.drawable.ic_tag_style_54;
                break;
            case TYPE_1:
                resId = hasRightMargin == TYPE_1 ? R.drawable.ic_tag_legacy_one_icon : R.drawable.ic_tag_legacy_one;
                break;
            case TYPE_2:
                resId = hasRightMargin == TYPE_1 ? R.drawable.ic_tag_legacy_two_icon : R.drawable.ic_tag_legacy_two;
                break;
            case TYPE_3:
                if (hasRightMargin == TYPE_3) {
                    resId = R.drawable.ic_tag_legacy_three_small;
                } else {
                    resId = R.drawable.ic_tag_legacy_three;
                }
                break;
        }
        // Zero is not a valid resource id, so resId 0 means no match and the method returns null.
        if (resId > 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            // For every display type except TYPE_1, the icon gets a right margin read from
            // normal_dialog_top_image_radius. With TYPE_1 it has no params of its own, so it takes
            // the container's defaults when added.
            if (hasRightMargin != TYPE_1) {
                LayoutParams params = new LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.normal_dialog_top_image_radius);
                view.setLayoutParams(params);
            }
        } else {
            view = null;
        }
        return view;
    }

    /**
     * 获取标签（组）
     * @param type 类型
     * @param entity  标签实体
     * @param isLast 是否是最后一条
     * @return
     */
    private View createTagView(int type, YmtTagEntity entity, boolean isLast) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), entity, new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1302, new Class[]{Integer.TYPE, YmtTagEntity.class, Boolean.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = null;
        // Display type 1 uses the icon, short-name or type-icon cascade. Type 2 gives a
        // solid-background box and 6 an outlined one. Any other type returns null.
        switch (type) {
            case TYPE_1:
                // The entity's own type_id serves as the type id for the icon fallback.
                view = createViewForEntity(type, isLast, entity.type_id, entity);
                break;
            case TYPE_2:
                view = createBoxTextView(entity, false);  //实心背景
                break;
            case 6://描边框
                view = createBoxTextView(entity, true);
                break;
        }
        return view;
    }

    /**
     * 根据实体类构建标签View：
     *         1. 如果icon 存在，显示网络图片  ---> 优先级最高
     *         2. 如果short_name存在，显示短名称  ---> 优先级其次
     *         3. 显示图标
     * @param type  显示类型
     * @param isLast 是否是最后一个
     * @param typeId ID
     * @param entity 标签实体类
     * @return
     */
    private View createViewForEntity(int type, boolean isLast, int typeId, YmtTagEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), new Byte(isLast ? (byte) 1 : (byte) 0), new Integer(typeId), entity}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE, YmtTagEntity.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = null;
        //first icon
        //second name_short
        //third type icon

        //如果icon的网络图片存在
        if (!TextUtils.isEmpty(entity.icon)) {   //第一优先级   网络图片加载
            view = createIconView(entity);
        } else {                                 //非网络图片
            //如果短名称存在显示TEXTView
            if (!TextUtils.isEmpty(entity.name_short)) {  //第二优先级   短名称显示
                view = createShortNameView(entity);
            } else {  //第三优先级  类型图标显示
                view = createTypeIconView(typeId, type);
            }
            //是否是最后一个
            if (view != null && !isLast) {
                view.setLayoutParams(
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return view;
    }

    /**
     * 创建TextView标签
     * @param entity 标签模型
     * @param dashBg true 为透明背景加描边，false 为实心背景
     * @return
     */
    private TextView createBoxTextView(YmtTagEntity entity, boolean dashBg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Byte(dashBg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1304, new Class[]{YmtTagEntity.class, Boolean.TYPE}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView view = new TextView(context);
        // Names shorter than four characters are replaced by title. For example, a two-character
        // full name shows the title instead.
        String name = entity.getNameFull();
        if (name.length() < 4) {
            name = entity.title;
        }
        view.setText(name);
        // Text size reads normal_dialog_top_image_radius, the same dimension createTypeIconView
        // uses for its margin.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_dialog_top_image_radius));
        int textColor;
        try {
            // parseColorSafely already catches IllegalArgumentException, so this catch handles
            // only other exceptions.
            textColor = TextUtils.isEmpty(entity.color) ? Color.WHITE : parseColorSafely(entity.color);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/view/BusCircleUserTypeTagView");
            textColor = Color.WHITE;
        }
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // The shape is mutated so that each box gets its own fill and stroke.
        GradientDrawable gd = (GradientDrawable) view.getResources().getDrawable(R.drawable.bg_tag_shape).mutate();
        // Outlined boxes have a transparent fill with a border_color stroke. Solid boxes are
        // filled from bg, and a stroke width of 0 removes the border. An unparsable colour in
        // either case becomes transparent.
        if (dashBg) {
            gd.setColor(Color.TRANSPARENT);
            gd.setStroke(context.getResources().getDimensionPixelSize(R.dimen.tag_border_width), parseColorSafely(entity.border_color));
        } else {
            gd.setColor(parseColorSafely(entity.bg));
            gd.setStroke(0, 0);
        }
        view.setBackgroundDrawable(gd);
        // Horizontal padding depends on the shown text: more than two characters uses
        // tag_padding_h_long. For example, a four-character name gets the long padding and a
        // two-character title gets the short one.
        int left_right = context.getResources().getDimensionPixelSize(name.length() > 2 ? R.dimen.tag_padding_h_long : R.dimen.tag_padding_h_short);
        view.setPadding(left_right, context.getResources().getDimensionPixelSize(R.dimen.tag_padding_v), left_right, context.getResources().getDimensionPixelSize(R.dimen.tag_padding_v));
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * 转换成颜色，无法解析时返回透明色
     * @param color 颜色字符串
     * @return
     */
    private int parseColorSafely(String color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 1305, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result);
        }
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name. Anything else throws
        // IllegalArgumentException, which is logged, and the method then returns transparent.
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException iae) {
            LocalLog.log(iae, "com/ymt360/app/business/config/view/BusCircleUserTypeTagView");
        }
        return Color.TRANSPARENT;
    }

}
