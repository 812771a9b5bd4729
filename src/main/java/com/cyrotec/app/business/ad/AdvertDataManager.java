/*
 * Caches advert materials per ad position through AdPreference and turns fetch responses into
 * material lists. fetchAds sends an AdvertFetchRequest and drops null or error responses.
 * buildAdList then refreshes the cache from the response's available ids and materials, clears the
 * whole cache once its save date is more than 30 days old, and resolves the ids to show from the
 * cache. The static pageAdViews map lets refreshAdView tell a registered view to refresh.
 * getAdPosition reads the numeric position for a key from the ymt_ad_position config.
 */
package com.cyrotec.app.business.ad;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.ad.api.AdApi;
import com.cyrotec.app.business.ad.apiEntity.AdMateriel;
import com.cyrotec.app.business.ad.apiEntity.AdvertEntity;
import com.cyrotec.app.business.ad.ymtinternal.AdPreference;
import com.cyrotec.app.business.common.entity.MainPageDataPageStructEntity;
import com.cyrotec.app.business.common.interfaces.MainPageAdView;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;

public class AdvertDataManager {
    /**
     * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is above the int maximum of
     * 2,147,483,647; the L suffix makes the final multiplication long, so the value does not
     * overflow.
     */
    public static final long AD_EXPIRE_MS = 30 * 24 * 60 * 60 * 1000L; //一个月后过期
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and shared; entries stay until unregisterAdView removes them, and lookups rely on
     * MainPageDataPageStructEntity's equals and hashCode.
     */
    public static Map<MainPageDataPageStructEntity, MainPageAdView> pageAdViews = new HashMap<>();

    public static void saveAvailableAds(int position, Set<Integer> availableAdIds, HashMap<String, AdMateriel> adMaterials) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), availableAdIds, adMaterials}, null, changeQuickRedirect, true, 231, new Class[]{int.class, Set.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty id set leaves the stored cache untouched rather than clearing it.
        if (null == availableAdIds || availableAdIds.size() == 0) return;

        // The new map holds only ids listed as available, so cached entries for other ids are
        // dropped when it is saved. For example, cache {1,2}, available {2,3} and materials {"3"}
        // give {2 from the cache, 3 from the response}.
        Map<Integer, AdMateriel> localAvailableAds = AdPreference.getInstance().getAdvertData(position);
        HashMap<Integer, AdMateriel> freshAvailableAds = new HashMap<>();
        try {
            for (int adId : availableAdIds) {
                if (null != localAvailableAds && localAvailableAds.containsKey(adId)) {
                    freshAvailableAds.put(adId, localAvailableAds.get(adId));   //若已有缓存，直接使用
                } else if (adMaterials.containsKey("" + adId)) {
                    freshAvailableAds.put(adId, adMaterials.get("" + adId));
                }
            }

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/ad/AdvertDataManager");
            e.printStackTrace();
        }

        AdPreference.getInstance().saveAdvertData(position, freshAvailableAds);
    }

    public static AdMateriel getAdMateriel(int position, int adId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(adId)}, null, changeQuickRedirect, true, 232, new Class[]{int.class, int.class}, AdMateriel.class);
        if (result.isSupported) {
            return (AdMateriel) result.result;
        }

        Map<Integer, AdMateriel> map = AdPreference.getInstance().getAdvertData(position);
        // Returns null both when the position has no cached map and when the id is absent from it.
        if (null == map) return null;
        return map.get(adId);
    }

    public static Set<Integer> getAvailableAdIds(int adPos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(adPos)}, null, changeQuickRedirect, true, 233, new Class[]{Integer.TYPE}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }

        Map<Integer, AdMateriel> map = AdPreference.getInstance().getAdvertData(adPos);

        // A missing cache yields a new empty set, so callers never receive null.
        if (null == map) return new HashSet<>();
        return map.keySet();
    }

    /**
     * 清理过期缓存
     */
    public static void clearExpiredAds() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 234, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        long saveTime = AdPreference.getInstance().getSaveDate();

        // A zero save date means none has been stored; nothing is cleared, and no date is written
        // here.
        if (0 == saveTime) return;  //首次

        long now = System.currentTimeMillis();
        // Expired data is cleared for every position at once, and the save date restarts at now.
        if (now - saveTime > AD_EXPIRE_MS) {
            AdPreference.getInstance().clearAdvertData();
            AdPreference.getInstance().setSaveDate(now);
        }
    }

    /**
     * 注册广告视图，用于更新活动稿
     */
    public static void registerAdView(MainPageDataPageStructEntity entity, MainPageAdView adView) {
        if (PatchProxy.proxy(new Object[]{entity, adView}, null, changeQuickRedirect, true, 235, new Class[]{MainPageDataPageStructEntity.class, MainPageAdView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Replaces any view already registered for an equal entity.
        pageAdViews.put(entity, adView);
    }

    /**
     * 取消注册广告视图
     */
    public static void unregisterAdView(MainPageDataPageStructEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 236, new Class[]{MainPageDataPageStructEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        pageAdViews.remove(entity);
    }

    /**
     * 更新首页活动稿
     */
    public static void refreshAdView(MainPageDataPageStructEntity pageStructEntity) {
        if (PatchProxy.proxy(new Object[]{pageStructEntity}, null, changeQuickRedirect, true, 237, new Class[]{MainPageDataPageStructEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // An entity with no registered view is ignored.
        if (pageAdViews.get(pageStructEntity) != null)
            pageAdViews.get(pageStructEntity).refresh();
    }

    public static Observable<List<AdMateriel>> fetchAds(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, null, changeQuickRedirect, true, 238, new Class[]{Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }

        // The request is made with no view. filter drops null or error responses, so subscribers
        // receive no item for them, and map builds the material list for valid ones.
        return RxAPI.fetch(new AdApi.AdvertFetchRequest(position), (View) null)
                .filter(response -> isResponseValid(response))
                .map(response -> toAdList(position, response));
    }

    private static Boolean isResponseValid(AdApi.AdvertFetchResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 242, new Class[]{AdApi.AdvertFetchResponse.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return null != response && !response.isStatusError();
    }

    private static List toAdList(int position, AdApi.AdvertFetchResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), response}, null, changeQuickRedirect, true, 241, new Class[]{Integer.TYPE, AdApi.AdvertFetchResponse.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        return buildAdList(response, position);
    }

    /**
     * 更新广告缓存ID
     *
     * @return 当前展示的广告素材，response为空时返回null
     */
    private static List<AdMateriel> buildAdList(AdApi.AdvertFetchResponse response, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, new Integer(position)}, null, changeQuickRedirect, true, 239, new Class[]{AdApi.AdvertFetchResponse.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        if (null == response) return null;
        AdvertEntity data = response.data;

        //保存可用素材列表
        saveAvailableAds(position, data.avai_ads, data.ad_materials);

        // Runs after saving, so freshly saved materials are also wiped if the stored save date is
        // more than 30 days old.
        clearExpiredAds();  //清理过期缓存

        //使用当前实际展现的ID获取素材
        List<AdMateriel> allAds = new ArrayList<>();
        // Each show id is looked up in the just-updated cache, and an id without a cached material
        // adds null to the list. No show ids gives an empty list.
        if (null != data.show_ad_ids && data.show_ad_ids.size() > 0) {
            for (Integer id : response.data.show_ad_ids) {
                allAds.add(getAdMateriel(position, id));
            }
        }
        return allAds;
    }

    public static int getAdPosition(String position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, null, changeQuickRedirect, true, 240, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        try {
            // optInt gives 0 when the key is missing or not numeric; a null config, or any
            // exception while reading it, also ends at 0.
            JSONObject configJson = UniversalConfigManager.getInstance().getConfigJson("ymt_ad_position");
            if (configJson != null) {
                return configJson.optInt(position);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/ad/AdvertDataManager");
            e.printStackTrace();
        }
        return 0;
    }
}
