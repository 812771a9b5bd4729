/*
 * Keeps the app's tag configuration, a map from JSON key to a list of tag entities, and answers
 * lookups against it. refreshFromServer fetches the config and hands it to setConfig, which keeps
 * it in memory and in AppPreferences, then records the caller's timestamp. When memory is empty,
 * getConfig parses the stored string, so lookups still work after a restart before any refresh.
 * getTag, getTagsByGroup, getTagByShortName and findTagInConfig all read through getConfig. Most
 * methods first let PatchProxy handle the call and return its result when isSupported is set.
 */
package com.cyrotec.app.business.config;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.apiEntity.YmtTagEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YmtTagsConfigManager {

    /**
     * Group ids compared against YmtTagEntity.group_id; only TAG_GROUP_7 is used here, by
     * getTagByShortName. TAG_GROUP_2_ALIAS has the same value as TAG_GROUP_2, so both select the
     * same tags.
     */
    public static final int TAG_GROUP_1 = 1;
    public static final int TAG_GROUP_2 = 2;
    public static final int TAG_GROUP_3 = 3;
    public static final int TAG_GROUP_4 = 4;
    public static final int TAG_GROUP_5 = 5;
    public static final int TAG_GROUP_7 = 7;
    public static final int TAG_GROUP_2_ALIAS = 2;
    public static final int TAG_GROUP_8 = 8;
    public static final int TAG_GROUP_9 = 9;
    public static final int TAG_GROUP_10 = 10;
    public static final int TAG_GROUP_15 = 15;

    /**
     * Single instance, created lazily by getInstance.
     */
    private static YmtTagsConfigManager instance;
    /**
     * In-memory copy of the current config; null until setConfig runs or getConfig loads it from
     * preferences.
     */
    private YmtTagsConfigResponse cachedConfig;
    public static ChangeQuickRedirect changeQuickRedirect;

    private YmtTagsConfigManager() {
    }

    /**
     * On the first call that no patch answers, this creates the instance; later calls return that
     * same object.
     */
    public static YmtTagsConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1261, new Class[0], YmtTagsConfigManager.class);
        if (result.isSupported) {
            return (YmtTagsConfigManager) result.result;
        }
        if (instance == null) {
            instance = new YmtTagsConfigManager();
        }
        return instance;
    }

    /**
     * Nothing changes unless the response succeeds, carries data and has status 0, so a failed
     * fetch leaves both the cached config and the previously stored timestamp as they were.
     */
    public void refreshFromServer(final long timeStamp) {
        if (PatchProxy.proxy(new Object[]{new Long(timeStamp)}, this, changeQuickRedirect, false, 1262, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataResponse response = API.fetchDataSync(new YmtTagsConfigRequest(), "");
        if (response != null && response.success && response.responseData != null) {
            YmtTagsConfigResponse data = (YmtTagsConfigResponse) response.responseData;
            if (data.getStatus() == 0) {
                setConfig(data);
                // The timestamp goes into UpdateConfigDataManager's preferences under
                // YMT_TAGS_CONFIG, and only after setConfig has saved the config itself.
                UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(UpdateConfigDataManager.YMT_TAGS_CONFIG, timeStamp).apply();
            }
        }
    }

    /**
     * A null response is ignored and the previous config kept; otherwise the object replaces the
     * cache and its toString form is persisted for getConfig to parse on a later cold start.
     */
    public void setConfig(YmtTagsConfigResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1263, new Class[]{YmtTagsConfigResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response != null) {
            cachedConfig = response;
            AppPreferences.getInstance().saveYmtTagsConfig(response.toString());
        }
    }

    public YmtTagsConfigResponse getConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], YmtTagsConfigResponse.class);
        if (result.isSupported) {
            return (YmtTagsConfigResponse) result.result;
        }
        // Loads from preferences only when nothing is cached; if the stored text is empty or fails
        // to parse, the cache stays null and the next call tries again.
        if (cachedConfig == null) {
            String configJson = AppPreferences.getInstance().getYmtTagsConfig();
            if (!TextUtils.isEmpty(configJson)) {
                YmtTagsConfigResponse response = parseConfig(configJson);
                if (response != null) {
                    cachedConfig = response;
                }
            }
        }
        return cachedConfig;
    }

    /**
     * 从ymt_all_tags中根据映射关系取数据
     */
    public YmtTagEntity getTag(int group_id, int type_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(group_id), new Integer(type_id)}, this, changeQuickRedirect, false, 1265, new Class[]{Integer.TYPE, Integer.TYPE}, YmtTagEntity.class);
        if (result.isSupported) {
            return (YmtTagEntity) result.result;
        }
        // Delegates unchanged to findTagInConfig, so both return the same entity for the same
        // group and type.
        return findTagInConfig(group_id, type_id);
    }

    /**
     * 从ymt_all_tags中根据映射关系取数据
     */
    public List<YmtTagEntity> getTagsByGroup(int group_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(group_id)}, this, changeQuickRedirect, false, 1266, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns null when there is no config or no list matches, and empty lists never match.
        // For example, with a=[group 7, group 7] and b=[group 3], asking for group 3 returns all
        // of b. If two lists start with the same group, HashMap iteration order decides which one
        // is returned.
        if (getConfig() != null) {
            Collection<List<YmtTagEntity>> entitys = getConfig().ymt_all_tags.values();
            for (List<YmtTagEntity> value : entitys) {
                // only the first entry of each list decides its group
                Iterator<YmtTagEntity> iterator = value.iterator();
                if (iterator.hasNext() && iterator.next().group_id == group_id) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * 从ymt_all_tags中根据映射关系取数据
     */
    public YmtTagEntity getTagByShortName(String name_short) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name_short}, this, changeQuickRedirect, false, 1267, new Class[]{String.class}, YmtTagEntity.class);
        if (result.isSupported) {
            return (YmtTagEntity) result.result;
        }
        // Short names are searched only within the group-7 list, so a tag from another group is
        // not found even if its name_short matches.
        List<YmtTagEntity> list = getTagsByGroup(TAG_GROUP_7);
        if (list == null || list.size() == 0) {
            return null;
        }
        // The first entity in list order whose name_short equals the argument wins; null when none
        // does.
        for (YmtTagEntity e : list) {
            if (e.name_short.equals(name_short)) {
                return e;
            }

        }
        return null;
    }


    public YmtTagEntity findTagInConfig(int group_id, int type_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(group_id), new Integer(type_id)}, this, changeQuickRedirect, false, 1268, new Class[]{Integer.TYPE, Integer.TYPE}, YmtTagEntity.class);
        if (result.isSupported) {
            return (YmtTagEntity) result.result;
        }
        // Every entity of every list is checked, unlike getTagsByGroup, so a tag is found even
        // when its list starts with another group; the first match in map iteration order wins.
        if (getConfig() != null) {
            Collection<List<YmtTagEntity>> entitys = getConfig().ymt_all_tags.values();
            for (List<YmtTagEntity> value : entitys) {
                for (YmtTagEntity entity : value) {
                    if (entity.group_id == group_id && entity.type_id == type_id) {
                        return entity;
                    }
                }
            }
        }
        return null;
    }

    private YmtTagsConfigResponse parseConfig(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 1269, new Class[]{String.class}, YmtTagsConfigResponse.class);
        if (result.isSupported) {
            return (YmtTagsConfigResponse) result.result;
        }
        // Any exception from building or populating the JSON object is logged and turned into
        // null, which getConfig treats as having no stored config.
        YmtTagsConfigResponse parsedResponse = new YmtTagsConfigResponse();
        try {
            parsedResponse.populateUsingJSONObject(NBSJSONObjectInstrumentation.init(content));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/YmtTagsConfigManager");
            e.printStackTrace();
            parsedResponse = null;
        }
        return parsedResponse;
    }

    /**
     * Request without parameters; its type argument names YmtTagsConfigResponse as the reply type.
     */
    @Post("uc/ucenter/index/appget_ymt_tags")
    public static class YmtTagsConfigRequest extends YmtRequest<YmtTagsConfigResponse> {

    }

    public static class YmtTagsConfigResponse extends YmtResponse {

        public static ChangeQuickRedirect changeQuickRedirect;
        public Map<String, List<YmtTagEntity>> ymt_all_tags;

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 1270, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            // The base class reads its own fields first; after that, every top-level key of the
            // reply is tried as a tag list.
            super.populateUsingJSONObject(jsonObject);

            Map<String, List<YmtTagEntity>> tempMap = new HashMap<>();
            @SuppressWarnings("rawtypes")
            Iterator eachChildJSONObjectIterator = jsonObject.keys();
            String eachJSONObjectKey;
            while (eachChildJSONObjectIterator.hasNext()) {
                eachJSONObjectKey = (String) eachChildJSONObjectIterator.next();
                // getString turns the value into text whatever its JSON type, and
                // JsonHelper.jsonToList parses it as an array of YmtTagEntity; a value that fails
                // to parse is skipped by the catch and leaves no map entry.
                String eachJSONObjectValue = jsonObject.getString(eachJSONObjectKey);
                try {
                    List<YmtTagEntity> entitys = JsonHelper.jsonToList(eachJSONObjectValue, YmtTagEntity[].class);
                    tempMap.put(eachJSONObjectKey, entitys);
                } catch (Exception e) {
                    continue;
                }
            }
            // The field is replaced in one step after the loop; if getString throws, the exception
            // propagates and the field keeps its previous value.
            ymt_all_tags = tempMap;
        }
    }

    /**
     * Same as refreshFromServer: on success, the version number is stored as the refresh
     * timestamp.
     */
    public void updateTags(long configVersion) {
        refreshFromServer(configVersion);
    }
}
