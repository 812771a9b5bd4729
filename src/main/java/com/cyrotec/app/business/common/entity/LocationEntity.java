/*
 * Identifies a place either by province, city and county ids or by a market id, with a display
 * name and product count. updateLevel derives level whenever a region id is set through the
 * three-id constructor or the region setters: 3 for a county, 2 for a city, 1 for a province.
 * containsLocation and equalLocation compare two entries by these ids, and getLocationId picks the
 * most specific one. Parceling writes the region ids, level, market id and display name. id and
 * count are not written, so a restored copy has them at 0.
 */
package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LocationEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Separate from the region and market ids; getLocationId never reads it.
     */
    private int id;
    private int province_id;
    private int city_id;
    private int county_id;
    /**
     * Stays 0 when no region id is positive, since updateLevel only assigns a value when it finds
     * a positive id.
     */
    private int level;
    private int marketId;
    private String displayName;//省 市 区 拼接的字符串
    private int count; //产品数量

    public LocationEntity() {
    }

    public LocationEntity(int province_id, int city_id, int county_id) {
        super();
        this.province_id = province_id;
        this.city_id = city_id;
        this.county_id = county_id;
        // Sets level from the ids just stored: (12, 0, 0) gives level 1 and (12, 1201, 120102)
        // gives 3.
        updateLevel();
    }

    public LocationEntity(int marketId, int level) {
        super();
        this.marketId = marketId;
    }

    /**
     * Picks the deepest positive id and treats zero or negative ids as unset. When all three are
     * unset, the previous level is kept.
     */
    private void updateLevel() {
        if (county_id > 0) {
            level = 3;
        } else if (city_id > 0) {
            level = 2;
        } else if (province_id > 0) {
            level = 1;
        }
    }

    /**
     * Only a city (level 2) or a province (level 1) can contain another entry, and only one of a
     * deeper level. A city contains a county with the same city_id, and a province contains a city
     * or county with the same province_id. For example, a level-1 entry with province 12 contains
     * a level-3 line with province_id 12. Equal levels and any level-3 receiver give false. A null
     * line throws NullPointerException.
     */
    public boolean containsLocation(LocationEntity line) {
        boolean result = false;
        if (level != 3 && level < line.level) {
            if (level == 2 && line.level == 3) {
                result = city_id == line.city_id;
            } else if (level == 1 && level < line.level) {
                result = province_id == line.province_id;
            }
        }
        return result;
    }

    /**
     * Returns true when city, province, market and county ids all match, checking in that order
     * and stopping at the first difference. level, id and count are not compared.
     */
    public boolean equalLocation(LocationEntity locationEntity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{locationEntity}, this, changeQuickRedirect, false, 530, new Class[]{LocationEntity.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        if (city_id != locationEntity.city_id) {
            return false;
        } else if (province_id != locationEntity.province_id) {
            return false;
        } else if (marketId != locationEntity.marketId) {
            return false;
        } else if (county_id != locationEntity.county_id) {
            return false;
        } else {
            if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(displayName) && displayName.equals(locationEntity.displayName)) {
            }
            return true;
        }
    }


    public static final Parcelable.Creator<LocationEntity> CREATOR = new ParcelCreator();

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(province_id)}, this, changeQuickRedirect, false, 531, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.province_id = province_id;
        // Re-derives level, so setting province_id alone on an empty entry yields level 1.
        updateLevel();
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(city_id)}, this, changeQuickRedirect, false, 532, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.city_id = city_id;
        // A positive city id gives level 2 when no county is set.
        updateLevel();
    }

    public int getCounty_id() {
        return county_id;
    }

    public void setCounty_id(int county_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(county_id)}, this, changeQuickRedirect, false, 533, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.county_id = county_id;
        // Setting the county back to 0 drops level to 2 or 1 if the city or province id is
        // positive.
        updateLevel();
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Overrides the derived level directly; the next region setter recomputes it from the ids.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 534, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "[province_id=" + province_id + ", city_id=" + city_id + ", county_id=" + county_id + ", market_id=" + marketId + "displayName=" + displayName + "]";
    }

    /**
     * An entry counts as a market whenever marketId is positive, whatever its region ids hold.
     */
    public boolean isMarket() {
        return marketId > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A positive market id wins. Otherwise the result is the most specific positive region id,
     * falling back to province_id even when that is 0. With market 0, county 0, city 1201 and
     * province 12 it returns 1201.
     */
    public int getLocationId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 535, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported)
            return ((Integer) proxyResult.result).intValue();
        if (marketId > 0) {
            return marketId;
        }

        return getCounty_id() > 0 ? getCounty_id() : getCity_id() > 0 ? getCity_id() : getProvince_id();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 536, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // These five ints and the string must stay in this order to match createFromParcel.
        dest.writeInt(province_id);
        dest.writeInt(city_id);
        dest.writeInt(county_id);
        dest.writeInt(level);
        dest.writeInt(marketId);
        dest.writeString(displayName);
    }

    private static final class ParcelCreator implements Parcelable.Creator<LocationEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;

        ParcelCreator() {
        }

        public LocationEntity createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 537, new Class[]{Parcel.class}, LocationEntity.class);
            if (proxyResult.isSupported) {
                return (LocationEntity) proxyResult.result;
            }
            // Uses the setters so updateLevel runs after each id, then setLevel overwrites level
            // with the parceled value. The written level therefore wins even if it differs from
            // the ids, and the reads follow the write order exactly.
            LocationEntity locationEntity = new LocationEntity();
            locationEntity.setProvince_id(source.readInt());
            locationEntity.setCity_id(source.readInt());
            locationEntity.setCounty_id(source.readInt());
            locationEntity.setLevel(source.readInt());
            locationEntity.setMarketId(source.readInt());
            locationEntity.setDisplayName(source.readString());
            return locationEntity;
        }

        public LocationEntity[] newArray(int size) {
            return new LocationEntity[size];
        }

    }
}
