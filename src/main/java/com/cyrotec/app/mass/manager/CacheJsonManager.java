/*
 * Caches objects keyed by their class name, both in an in-memory map and, unless flagged
 * memory-only, as JSON in BaseAppPreferences. cacheObject wraps the object in a CacheEntity that
 * carries a lifetime in minutes and a cache-type flag. It writes the JSON for type 0, then records
 * the entity in the map. getCachedObject checks the map first and falls back to preferences only
 * when the class name has no map key; in that case it parses the stored object again as the
 * requested class. Entries whose CacheEntity reports a timeout are not returned.
 */
package com.cyrotec.app.mass.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.mass.apiEntity.CacheEntity;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：缓存类
 */
public class CacheJsonManager {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Cache type 1 means memory-only. Such entries go into the map but are not written to
     * preferences, so they last only as long as this instance.
     */
    public static final int HEIGHT_CACHE_FLAG = 1;
    public static final int DEFAULT_CACHE_MINUTES = 60;
    private static CacheJsonManager instance;
    private Map<String, CacheEntity> cacheEntities = new HashMap<String, CacheEntity>();
    /**
     * 1440 minutes (60 × 24), which is one day. It is used whenever a lifetime of 0 or less is
     * passed.
     */
    private final int defaultCacheMinutes = DEFAULT_CACHE_MINUTES * 24;
    private final int defaultCacheType = 0;

    private CacheJsonManager() {
        init();
    }

    public static CacheJsonManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4592, new Class[0], CacheJsonManager.class);
        if (proxyResult.isSupported) {
            return (CacheJsonManager) proxyResult.result;
        }

        if (instance == null) {
            instance = new CacheJsonManager();
        }
        return instance;
    }

    public void cacheObject(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, patchRedirect, false, 4593, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // Starts from type 0 and lifetime 0. If the map already holds an entry for this class, its
        // type and lifetime are reused, and a lifetime of 0 later becomes the one-day default. A
        // null object passes through and is ignored by the three-argument overload.
        int mIsHeigthCache = defaultCacheType;
        long mMaxCacheTime = 0L;
        if (object != null) {
            if (cacheEntities.containsKey(object.getClass().getName())) {
                if (cacheEntities.get(object.getClass().getName()) != null) {
                    mIsHeigthCache = cacheEntities.get(object.getClass().getName()).isHeigthCache;
                    mMaxCacheTime = cacheEntities.get(object.getClass().getName()).maxCacheTime;
                }
            }
        }
        cacheObject(object, mMaxCacheTime, mIsHeigthCache);
    }

    public void cacheObject(Object object, int isHeightCache) {
        if (PatchProxy.proxy(new Object[]{object, new Integer(isHeightCache)}, this, patchRedirect, false, 4594, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A lifetime of 0 here is replaced by the one-day default.
        cacheObject(object, 0L, isHeightCache);
    }

    public void cacheObject(Object object, long cacheMinutes, int isHeightCache) {
        if (PatchProxy.proxy(new Object[]{object, new Long(cacheMinutes), new Integer(isHeightCache)}, this, patchRedirect, false, 4595, new Class[]{Object.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (object == null) {
            return;
        }
        Gson gson = new Gson();
        if (cacheMinutes <= 0) {
            cacheMinutes = defaultCacheMinutes;
        }
        // Any flag outside 0..1 becomes 0; for example, 5 or -1 are cached and written to
        // preferences just like type 0.
        if (isHeightCache > HEIGHT_CACHE_FLAG || isHeightCache < 0) {
            isHeightCache = defaultCacheType;
        }

        CacheEntity cacheEntity = new CacheEntity(cacheMinutes, isHeightCache, object);
        // 内存级缓存不写入本地存储
        if (isHeightCache != HEIGHT_CACHE_FLAG) {
            // gson is always a Gson here, so the instrumented toJson branch is the one that runs.
            String toJson = gson instanceof Gson ? NBSGsonInstrumentation.toJson((Gson) gson, cacheEntity) : gson.toJson(cacheEntity);
            // When serialization gives empty text, the method returns before the map is updated.
            // Both stores then keep whatever entry they held before.
            if (TextUtils.isEmpty(toJson)) {
                return;
            }
            BaseAppPreferences.getInstance().putString(object.getClass().getName(), toJson);
        }
        cacheEntities.put(object.getClass().getName(), cacheEntity);
    }

    public <T> T getCachedObject(Class<T> classType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classType}, this, patchRedirect, false, 4596, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        if (classType == null) {
            return null;
        }
        // A map key takes priority even when its entry is expired or empty. In that case the
        // method returns null without looking at preferences.
        if (cacheEntities.containsKey(classType.getName())) {
            CacheEntity cacheEntity = cacheEntities.get(classType.getName());
            if (cacheEntity == null || cacheEntity.obj == null) {
                return null;
            }
            if (!cacheEntity.isCacheTimeOut()) {
                cacheEntities.put(classType.getName(), cacheEntity);
                try {
                    return (T) cacheEntity.obj;
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/mass/manager/CacheJsonManager");
                    cacheEntities.remove(classType.getName());
                    return null;
                }
            }
        } else {
            // Reached only when the map has no key for this class, such as before anything was
            // cached or loaded during this process.
            String json = BaseAppPreferences.getInstance().getString(classType.getName());
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            try {
                Gson gson = new Gson();
                CacheEntity cacheEntity = gson instanceof Gson ? NBSGsonInstrumentation.fromJson((Gson) gson, json, CacheEntity.class) : gson.fromJson(json, CacheEntity.class);
                if (cacheEntity == null || cacheEntity.obj == null) {
                    return null;
                }
                // The first parse did not have the requested class, so obj is turned into a JSON
                // tree and parsed again as classType.
                cacheEntity.obj = gson.fromJson(gson.toJsonTree(cacheEntity.obj), classType);
                if (!cacheEntity.isCacheTimeOut()) {
                    // A loaded entry that has not timed out is added to the map, so later reads
                    // are served from memory.
                    cacheEntities.put(classType.getName(), cacheEntity);
                    return (T) cacheEntity.obj;
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/manager/CacheJsonManager");
                return null;
            }
            return null;
        }
        return null;
    }

    public void removeCachedObject(Class classType) {
        if (PatchProxy.proxy(new Object[]{classType}, this, patchRedirect, false, 4597, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }

        if (classType == null) {
            return;
        }
        if (cacheEntities.containsKey(classType.getName())) {
            cacheEntities.remove(classType.getName());
        }

        // The preference is set to null even when the map had no entry, so entries that exist only
        // on disk are dropped too.
        BaseAppPreferences.getInstance().putString(classType.getName(), null);
    }

    public void clearAllCache() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4598, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only keys present in the map are cleared from preferences. Entries on disk that were
        // never loaded into the map stay stored.
        for (Map.Entry<String, CacheEntity> tempCacheEntity : cacheEntities.entrySet()) {
            BaseAppPreferences.getInstance().putString(tempCacheEntity.getKey(), null);
        }
        cacheEntities.clear();

    }

    private void init() {

    }
}
