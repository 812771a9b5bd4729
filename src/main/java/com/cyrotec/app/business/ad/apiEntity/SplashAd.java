/*
 * Same shape as AdvertEntity, but the keyed values are SplashData for the splash reply.
 */
package com.cyrotec.app.business.ad.apiEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SplashAd {
    public List<Integer> show_ad_ids;
    public HashMap<String, SplashData> ad_materials;
    public HashSet<Integer> avai_ads;
}
