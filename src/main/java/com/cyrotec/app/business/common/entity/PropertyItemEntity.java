/*
 * One property of a listing, with name, unit, spec_id and a list of options. Both render methods
 * join each non-null option's getValue(unit) with spaces. toStrProperty puts the name first and
 * keeps a trailing space. toStrDetail leaves out the name, writes an empty unit back when none is
 * set, and trims the last space.
 */
package com.cyrotec.app.business.common.entity;

import java.io.Serializable;
import java.util.List;

public class PropertyItemEntity implements Serializable {
    public String unit;//单位
    public String name;//类型
    public List<PropertyOptionEntityV5> options;
    public long spec_id;


    public PropertyItemEntity() {

    }

    public PropertyItemEntity(long spec_id, List<PropertyOptionEntityV5> options) {
        this.spec_id = spec_id;
        this.options = options;
    }

    public String toStrProperty() {
        StringBuffer sb = new StringBuffer();
        // A null name returns "" even when options exist. Once a name is set, options must be
        // non-null, because the loop iterates it directly.
        if (name == null) {
            return "";
        }
        sb.append(name);
        sb.append(" ");

        for (PropertyOptionEntityV5 option : options) {
            if (option != null) {
                sb.append(option.getValue(unit));
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public String toStrDetail() {
        StringBuffer sb = new StringBuffer();
        if (options == null || options.size() <= 0) {
            return "";
        }
        if (unit == null) {
            // The normalized unit is stored back in the field, not only used locally.
            unit = "";
        }
        for (PropertyOptionEntityV5 option : options) {
            if (option != null) {
                sb.append(option.getValue(unit));
                sb.append(" ");
            }
        }
        // Drops the final separator. Options 10~20 and 30 with unit kg give "10~20kg 30kg".
        if (sb.length() >= 1)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
