/*
 * Loads the white-list rows of the settings page and rebuilds containerLayout from them.
 * doInBackground first parses the "white_list_config" string from UniversalConfigManager as a Gson
 * list of WhiteListEntity. Only when that gives null or an empty list does it read the bundled raw
 * file and take the entry for the current OS family and version. onPostExecute then, on the main
 * thread, replaces the container's children with one row per entity, starts a dot task per row and
 * appends the contacts row. The activity's osUtil is filled here when it is still null.
 */
package com.cyrotec.app.mass.main.activity;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.entity.WhiteListEntity;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.OSUtil;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity$7 extends AsyncTask<Object, Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    final SettingsActivity outerActivity;

    SettingsActivity$7(SettingsActivity settingsActivity) {
        this.outerActivity = settingsActivity;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{objects}, this, quickRedirect, false, 4564, new Class[]{Object[].class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        JSONObject jsonObject;
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/main/activity/SettingsActivity$7", "AsyncTask");
        if (this.outerActivity.osUtil == null) {
            this.outerActivity.osUtil = OSUtil.getInstance();
        }
        String json = UniversalConfigManager.getInstance().getConfigString("white_list_config");
        Gson gson = new Gson();
        // Gson needs this TypeToken to keep the element type; parsing into a raw ArrayList would
        // yield generic maps instead of WhiteListEntity objects.
        Type type = new SettingsActivity$7$1(this).getType();
        ArrayList<WhiteListEntity> data = (ArrayList<WhiteListEntity>) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                : NBSGsonInstrumentation.fromJson((Gson) gson, json, type));
        // A non-empty remote list is returned untouched. The bundled file is read only when the
        // remote config gave no list or an empty array.
        if (data == null || data.size() == 0) {
            Resources res = this.outerActivity.getResources();
            InputStream in = res.openRawResource(R.raw.white_list_config);
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            try {
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/main/activity/SettingsActivity$7");
            } finally {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/main/activity/SettingsActivity$7");
                }
            }
            // 当前系统对应的配置节点
            JSONObject osConfig = null;
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(sb.toString());
            } catch (JSONException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/main/activity/SettingsActivity$7");
                jsonObject = null;
            }
            // Without an OS helper no family node can be chosen, so this returns null and
            // onPostExecute shows only the contacts row.
            if (this.outerActivity.osUtil == null) {
                return null;
            }
            try {
                // The bundled JSON is keyed first by OS family, "coloros" or "funtouchos". On any
                // other OS, osConfig stays null and nothing is added.
                if (this.outerActivity.osUtil != null && this.outerActivity.osUtil.isColorOs()) {
                    osConfig = jsonObject.getJSONObject("coloros");
                } else if (this.outerActivity.osUtil != null && this.outerActivity.osUtil.isFuntouchOs()) {
                    osConfig = jsonObject.getJSONObject("funtouchos");
                }
                // Within the family node, the keys are lower-cased version strings, each holding
                // one WhiteListEntity as a JSON string. For example, a reported version "V3.0" is
                // looked up as "v3.0".
                if (osConfig != null && this.outerActivity.osUtil != null && osConfig.has(this.outerActivity.osUtil.getOsVersion().toLowerCase())) {
                    WhiteListEntity whiteListEntity = JsonHelper.fromJson(osConfig.getString(this.outerActivity.osUtil.getOsVersion().toLowerCase()), WhiteListEntity.class);
                    // data can still be null here when Gson returned null for a missing config.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(whiteListEntity);
                }
            } catch (JSONException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/main/activity/SettingsActivity$7");
                e.printStackTrace();
            }
        }
        // The result is the non-empty remote list, a fallback list holding at most one entry, an
        // empty list, or null.
        return data;
    }

    @Override
    public void onPostExecute(Object result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 4565, new Class[]{Object.class}, Void.TYPE).isSupported) {
            super.onPostExecute(result);
            // Clearing first stops repeated loads, one per onResume, from stacking duplicate rows.
            this.outerActivity.containerLayout.removeAllViews();
            boolean hasWhiteList = false;
            // Both branches end in a single initContactsItem call, so the contacts row lands after
            // any white-list rows.
            if (result != null && result instanceof ArrayList && ((ArrayList) result).size() > 0) {
                hasWhiteList = true;
                for (WhiteListEntity entity : (ArrayList<WhiteListEntity>) result) {
                    View view = SettingsActivity.buildWhiteListItem(this.outerActivity, entity);
                    // A null entity in the list gives a null view, which is skipped without a dot
                    // task.
                    if (view != null) {
                        new SettingsActivity$7$2(this, view).executeOnExecutor(MaxThreadPoolExecutor.executor);
                        this.outerActivity.containerLayout.addView(view);
                    }
                }
                this.outerActivity.initContactsItem();
            }
            if (!hasWhiteList) {
                this.outerActivity.initContactsItem();
            }
        }
    }
}
