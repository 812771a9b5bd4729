/*
 * A product with id, name, parent id and parent name, level, category and pinyin fields, plus
 * helpers for search display. Equality and hash use only name, which must be non-null before
 * either is called. Several getters fill parentProductName from upname when it is empty. They then
 * build a label: grey HTML with a parent prefix, the string "parent --> name", or a search string
 * with the match coloured red. toJson4Save and fromJson carry only id, name and upid.
 */
package com.cyrotec.app.business.common.entity;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 品种 5.0 现在的是this.name产品名称，this.upname为品种类目名称
 *
 */
public class Product implements Serializable, Cloneable {
    private static final long serialVersionUID = 5268714274559022444L;

    public long id;				//产品ID
    public String name;			//产品名称
    public long upid; 			//父产品ID
    private String upname; 		//父产品名称
    public boolean isHot;		//热销产品(APP中用不到)
    public String icon = ""; 			//产品图标
    public int level = 0; 				//产品分级(二级，三级，默认为0)
    public int is_leaf = 0; 			// es数据结构
    /**
     * Transient, so it is not serialized; setHighLightName4Search fills it and getCompareStr
     * returns it.
     */
    private transient String compareStr;
    private long category_id;
    private long display_order;
    private String pinyin_s;
    private String pinyin_a;
    private String category_name; //谷物粮油 ，企业端 没有下级品种
    private String cname;//服务器返回谷物粮油
    private int class_id;
    public Product() {
    }

    public Product(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 搜索时
     */
    private transient SpannableString highlightName4Search;
    private String parentProductName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;

        // Only the name is compared, so two products with the same name but different ids or
        // parents are equal.
        return name.equals(product.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpid() {
        return upid;
    }

    public void setUpid(long upid) {
        this.upid = upid;
    }

    public String getUpname() {
        return upname;
    }

    public void setUpname(String upname) {
        this.upname = upname;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIs_leaf() {
        return is_leaf;
    }

    public void setIs_leaf(int is_leaf) {
        this.is_leaf = is_leaf;
    }

    public String getParentProductName() {
        return parentProductName;
    }

    public void setParentProductName(String parentProductName) {
        this.parentProductName = parentProductName;
    }

    public String getCompareStr() {
        return compareStr;
    }

    public void setCompareStr(String compareStr) {
        this.compareStr = compareStr;
    }

    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public long getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(long display_order) {
        this.display_order = display_order;
    }

    public String getPinyin_s() {
        return pinyin_s;
    }

    public void setPinyin_s(String pinyin_s) {
        this.pinyin_s = pinyin_s;
    }

    public String getPinyin_a() {
        return pinyin_a;
    }

    public void setPinyin_a(String pinyin_a) {
        this.pinyin_a = pinyin_a;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public CharSequence getV5SeachString() {
        if (TextUtils.isEmpty(parentProductName)) {
            // This fills the field as a side effect, so later calls reuse the parent name taken
            // from upname.
            parentProductName = getUpname();
        }
        // For parent "Grain" and name "Wheat", this yields grey "Grain  >  " followed by "Wheat".
        // The &gt; entity is needed because the string is parsed as HTML.
        return Html.fromHtml("<font color='#999999' >" + (TextUtils.isEmpty(parentProductName) ? "" : parentProductName + "  &gt;  ") + "</font>" + name);
    }

    //for v5
    public CharSequence getHighLightName4Search() {
        // A null or zero-length highlight means no search match has been set, so a plain span of
        // the name is returned.
        if (TextUtils.isEmpty(highlightName4Search)) {
            return new SpannableString(name);
        }
        return highlightName4Search;

    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;

    }

    //for v5
    public void setHighLightName4Search(String searchString) {
        // A name without the search text returns early and keeps any earlier highlight.
        // resetHighLightName4Search clears it between searches.
        if (!name.contains(searchString)) {
            return;
        }

        if (TextUtils.isEmpty(parentProductName)) {
            parentProductName = getUpname();
        }
        compareStr = parentProductName + "-->" + name;
        SpannableString s = new SpannableString(compareStr);
        // lastIndexOf places the span inside the name, because the name ends the string and
        // contains the search text. For "Grain-->Wheat" and "he", the index is 9 and the span
        // covers 9 to 11.
        s.setSpan(new ForegroundColorSpan(Color.RED), compareStr.lastIndexOf(searchString), compareStr.lastIndexOf(searchString) + searchString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightName4Search = s;
    }

    public void resetHighLightName4Search() {
        highlightName4Search = null;
    }

    public String getParentPrductName() {
        // Unlike the other parent-name helpers, this falls back to upname only on null, not on
        // empty, and does not store the result.
        return parentProductName == null ? getUpname() : parentProductName;
    }

    public void setParentPrductName(String upperProductName) {
        parentProductName = upperProductName;
    }

    /**
     * 将主数据格式化成Json, 该字符串就作为常量数据中的插入
     */
    public String toJson4Save() {
        // Produces text such as {"id"=1,"name"=Wheat,"upid"=0}: the keys are quoted, the name is
        // not, and each key is followed by '='.
        return "{" + "\"id\"=" + id + "," + "\"name\"=" + name + "," + "\"upid\"=" + upid + "}";
    }

    @Override
    public String toString() {
        return "Product [id=" + id + ", name=" + name + ", upid=" + upid + "]";
    }

    /**
     * json数据格式化成Product对象
     */
    public Product fromJson(String data) {
        // Gson parses into a temporary object, and only id, upid and name are copied into this
        // one. All other fields keep their values, and this is returned for chaining.
        Product p = new Gson().fromJson(data, Product.class);

        id = p.id;
        upid = p.upid;
        name = p.name;
        return this;
    }

    public boolean isThirdLevelProduct() {
        return level == 3;
    }

    public String getProductName() {
        // A level-3 product is named by itself; any other level is named by its parent.
        if (isThirdLevelProduct()) {
            return name;
        }
        if (TextUtils.isEmpty(parentProductName)) {
            parentProductName = getUpname();
        }
        // The own name is used only when no parent name exists at all. An empty but non-null
        // upname is returned as the empty string.
        return parentProductName == null ? name : parentProductName;
    }

    //return 品种类目-->产品名称
    public String getProductNameWithParent() {
        if (TextUtils.isEmpty(parentProductName)) {
            parentProductName = getUpname();
        }
        // For example, "Grain --> Wheat". This uses spaces around the arrow, unlike compareStr,
        // which joins the two with "-->".
        return TextUtils.isEmpty(parentProductName) ? name : parentProductName + " --> " + name;

    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
