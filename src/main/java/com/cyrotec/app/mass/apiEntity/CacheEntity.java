package com.cyrotec.app.mass.apiEntity;

/**
 * One cached object with the time it was cached and how long it stays valid (maxCacheTime in
 * minutes, 0: no limit). isHeigthCache says where it is kept (0 memory and disk, 1 memory only).
 */
public class CacheEntity {
    public long maxCacheTime;
    public int isHeigthCache;
    public long cacheTime;
    public Object obj;

    public CacheEntity(long maxCacheTime, int isHeigthCache, Object obj) {
        this.maxCacheTime = maxCacheTime;
        this.isHeigthCache = isHeigthCache;
        this.obj = obj;
        this.cacheTime = System.currentTimeMillis();
    }

    public boolean isCacheTimeOut() {
        return maxCacheTime > 0 && System.currentTimeMillis() - cacheTime > maxCacheTime * 60 * 1000;
    }
}
