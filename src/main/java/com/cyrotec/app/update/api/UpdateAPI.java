/*
 * Defines request and response pairs for three POST endpoints: an update check, an acknowledgement
 * of an update's result, and a lazy-plugin update query. Each request fills its fields from app
 * singletons and stored preferences when it is constructed, so those sources must be ready before
 * any request is built. Responses report server flags as ints, where only 1 counts as true, and
 * give URLs and MD5 values for full and patch packages of the host and the plugin.
 */
package com.cyrotec.app.update.api;

import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.ChannelUtil;
import com.cyrotec.app.update.apiEntity.UpdateDeviceInfoEntity;
import com.cyrotec.app.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.update.apiEntity.UpdatePackageInfoEntity;

import java.util.Map;

/**
 * 包含 更新检查、上报结果、懒加载插件更新 3个API接口
 *
 */
public class UpdateAPI {

    @Post("sys/check")
    public static class UpdateRequest extends YmtRequest<UpdateResponse> {
        /**
         * Field initializers run before the constructor body, so the channel, function codes and
         * lazy plugin versions are captured when the request is created.
         */
        String main_channel = ChannelUtil.getChannel(BaseYMTApp.getContext());

        int main_version;
        int plugin_version;
        int app_id = 6;
        int main_function_code = BaseYMTApp.getApp().getAppInfo().getMainFunctionCode();
        int plugin_function_code = PluginManager.getInstance().getPluginSetInfo().functionCode;
        /**
         * Same version map that LazyPluginUpdateRequest sends as packages, read from PluginManager
         * at construction.
         */
        Map<String, Integer> lazy_plugin = PluginManager.getInstance().getLazyPluginVersions();
        String exception = null;

        /**
         * Only the two version numbers come from the caller; everything else is read from shared
         * state.
         */
        public UpdateRequest(int main_version, int plugin_version) {
            this.main_version = main_version;
            this.plugin_version = plugin_version;

            //上传异常信息
            exception = AppPreferences.getInstance().getExceptionInfo();
        }
    }

    public static class UpdateResponse extends YmtResponse {
        String host_md5;
        String host_version_name;
        String host_url;
        String host_release_note;
        String plugin_url;
        String plugin_md5;
        String host_patch_url;
        String host_patch_md5;
        String plugin_patch_url;
        String plugin_patch_md5;

        /**
         * Each is_ flag is an int where only 1 means true; for example is_host_force of 2 still
         * makes isHostForce return false.
         */
        int is_plugin;
        int is_host_force;
        int is_plugin_wait;
        int is_delta;
        /**
         * Starts at 0, so isFatal() reports false unless something sets this to 1.
         */
        int fatal = 0;
        int host_size;
        public String reference_logid;
        public long timestamp;
        public int error_code;

        public int getIs_plugin_wait() {
            return is_plugin_wait;
        }

        public void setIs_plugin_wait(int is_plugin_wait) {
            this.is_plugin_wait = is_plugin_wait;
        }


        public Map<String, LazyPlugin> getLazyPlugin() {
            return lazy_plugin;
        }

        public Map<String, LazyPlugin> lazy_plugin;

        public String getHost_release_note() {
            return host_release_note;
        }

        public String getHost_patch_url() {
            return host_patch_url;
        }

        public String getHost_patch_md5() {
            return host_patch_md5;
        }

        public String getHost_url() {
            return host_url;
        }

        public String getHost_md5() {
            return host_md5;
        }


        /**
         * Same test as isForceHost, so either accessor can be used.
         */
        public boolean isHostForce() {
            return is_host_force == 1;
        }

        public String getHost_version_name() {
            return host_version_name;
        }

        public int getHost_size() {
            return host_size;
        }

        /**
         * 插件是否有更新
         */
        public boolean isPlugin() {
            // A plugin update counts as present if either the full URL or the patch URL is
            // non-empty; TextUtils.isEmpty treats null and "" as empty.
            return !TextUtils.isEmpty(plugin_url) || !TextUtils.isEmpty(plugin_patch_url);
        }

        public boolean isForceHost() {
            return is_host_force == 1;
        }

        public String getPlugin_patch_url() {
            return plugin_patch_url;
        }

        public String getPlugin_patch_md5() {
            return plugin_patch_md5;
        }

        public String getPlugin_url() {
            return plugin_url;
        }

        public String getPlugin_md5() {
            return plugin_md5;
        }

        /**
         * Stores true as 1 and false as 0, so a later isDelta call returns the same value.
         */
        public void setIs_delta(boolean is_delta) {
            this.is_delta = is_delta ? 1 : 0;
        }

        /**
         * @return 主包是否存在一致性问题
         */
        public boolean isFatal() {
            return fatal == 1;
        }

        public boolean isDelta() {
            return is_delta == 1;
        }
    }

    @Post("sys/update_ack")
    public static class UpdateAckRequest extends YmtRequest<UpdateAckResponse> {
        /**
         * Same app_id value as the other two requests.
         */
        public int app_id = 6;
        public UpdateDeviceInfoEntity device_info;
        public String reference_logid;
        public UpdatePackageInfoEntity package_info;
        public UpdateMessageEntity message;
        /**
         * Status of the update result carried with this acknowledgement.
         */
        public int status;


    }

    public static class UpdateAckResponse extends YmtResponse {

    }


    @Post("/dist/lazy_plugin/update")
    public static class LazyPluginUpdateRequest extends YmtRequest<LazyPluginUpdateResponse> {

        int app_id = 6;
        /**
         * Read when the request is built.
         */
        int fcode = BaseYMTApp.getApp().getAppInfo().getVersionCode();
        /**
         * Current lazy plugin versions, read from PluginManager when this request is constructed.
         */
        Map<String, Integer> packages = PluginManager.getInstance().getLazyPluginVersions();

    }

    public static class LazyPluginUpdateResponse extends YmtResponse {
        Map<String, LazyPlugin> packages;

        /**
         * Returns the map as stored, with no copy and no null check, so callers should handle a
         * missing map.
         */
        public Map<String, LazyPlugin> getPackages() {
            return packages;
        }
    }


}
