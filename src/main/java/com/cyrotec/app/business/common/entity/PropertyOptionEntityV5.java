/*
 * One option of a property, either a single value or a min/max range held as strings and marked by
 * value_type. Equality and hash use only id. getValue renders the option with a unit for
 * PropertyItemEntity's text output.
 */
package com.cyrotec.app.business.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PropertyOptionEntityV5 implements Serializable {
    public long id;//选项id
    public String min_value;//最小值
    public String max_value;//最大值
    public int value_type; //0表示区间，1表示单值范围

    public PropertyOptionEntityV5(long id, String min_value, String max_value, int value_type) {
        this.id = id;
        this.min_value = min_value;
        this.max_value = max_value;
        this.value_type = value_type;
    }

    public PropertyOptionEntityV5() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PropertyOptionEntityV5 option = (PropertyOptionEntityV5) o;

        return id == option.id;

    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public String getValue(String unit) {
        if (TextUtils.isEmpty(unit)){
            unit = "";
        }

        // value_type 1 is a single value, so max_value is ignored.
        if (value_type == 1) {
            return min_value + unit;
        }
        // max_value is checked before min_value, so a "0" in both gives min_value plus unit plus
        // "以上". Only the exact string "0" matches this check.
        if ("0".equals(max_value)) {//按照服务器的返回格式，保留min、max
            return min_value + unit + "以上";
        }
        if ("0".equals(min_value)) {
            return max_value + unit + "以下";
        }

        // min "10", max "20" and unit "kg" give "10~20kg".
        return min_value + "~" + max_value + unit;
    }

}
