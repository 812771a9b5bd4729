/*
 * Holds one block of the main page: display settings, a header list, the item list list_data and
 * an ad slot id. setListDataVisible and setListDataInVisible set the exposure flag on every item.
 * Only the visible path then hands the block to AdvertDataManager.refreshAdView. parseFromMateriel
 * rebuilds list_data from ad materials. It takes the ids from an AdvertEntity, looks each one up
 * in the material map that AdPreference returns for ad_pos_id, and copies the fields into new
 * items.
 */
package com.cyrotec.app.business.common.entity;

import com.cyrotec.app.business.ad.AdvertDataManager;
import com.cyrotec.app.business.ad.apiEntity.AdMateriel;
import com.cyrotec.app.business.ad.apiEntity.AdvertEntity;
import com.cyrotec.app.business.ad.ymtinternal.AdPreference;
import com.cyrotec.app.business.common.interfaces.MainPageAdView;
import com.cyrotec.app.utils.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPageDataPageStructEntity implements Serializable {
    public int divider;//下面分割线样式
    public int column;//文字label的数量
    public String topics_format;//主题有关，如果是主题关注或者主题推荐就用这个，一般不是它

    public int model_id;

    public String default_banner;//常量字段，定义常量样式
    public String model_type = "";

    public int model_sync;

    public ArrayList<MainPageListTitleEntity> top_line;//头部列表

    public ArrayList<MainPageListDataEntity> list_data;

    public MainPageListDataEntity title_info;

    public int ad_pos_id;//广告位id
    /**
     * The map is static, so every instance shares one map. This class does not override equals or
     * hashCode, so keys match by object identity.
     */
    public static Map<MainPageDataPageStructEntity, MainPageAdView> dataViews = new HashMap<>();//弹出浮层

    public List<String> banner_search_text;//背景文案

    public void setListDataVisible() {
        // A null or empty list returns before the flags are set, so refreshAdView is not called
        // either.
        if (ListUtil.isEmpty(list_data)) {
            return;
        }
        for (MainPageListDataEntity entity : list_data) {
            entity.is_inEyeArea = true;
        }

        // The refresh runs after the loop, so it sees every item already marked as visible.
        AdvertDataManager.refreshAdView(this);
    }

    public void setListDataInVisible() {
        if (ListUtil.isEmpty(list_data)) {
            return;
        }
        for (MainPageListDataEntity entity : list_data) {
            entity.is_inEyeArea = false;
        }
    }

    public void parseFromMateriel(AdvertEntity entity) {
        if (entity == null) return;
        if (ListUtil.isEmpty(entity.show_ad_ids)) return;

        if (list_data == null) {
            list_data = new ArrayList<>();
        }
        // The list is cleared before the material lookup, so any later early return leaves it
        // empty or partly filled.
        list_data.clear();

        HashMap<Integer, AdMateriel> map = AdPreference.getInstance().getAdvertData(ad_pos_id);
        // With no material map for this ad slot, the block keeps an empty list.
        if (map == null) return;
        for (int id : entity.show_ad_ids) {
            AdMateriel materiel = map.get(id);
            // The first missing id ends the whole method, and items added before it stay. For
            // example, ids [5, 7, 9] with 7 missing leave only the item for 5.
            if (materiel == null) return; //不完全,return

            MainPageListDataEntity listDataEntity = new MainPageListDataEntity();
            listDataEntity.target_url = materiel.url;
            // An is_outer_browser value of 1 gives jump_type 2, and any other value gives 1.
            listDataEntity.jump_type = materiel.is_outer_browser == 1 ? 2 : 1;
            listDataEntity.title = materiel.ad_title;
            listDataEntity.icon_url = materiel.img_url;
            // The id field is written directly rather than through setId, so the item's ad_id is
            // only filled when getAd_id is next called.
            listDataEntity.id = id;
            listDataEntity.track = materiel.track;

            listDataEntity.attr = materiel.attr;
            listDataEntity.is_show_icon = materiel.is_show_icon;

            list_data.add(listDataEntity);
        }
    }
}
