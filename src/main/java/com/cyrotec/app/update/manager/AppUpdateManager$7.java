/*
 * Handles the reply to a lazy plugin update request by turning each entry of its package map into
 * a plugin, checking it and registering it. completedResponse builds an RxJava 1 chain. The map is
 * dropped when null or empty, then moved to the io scheduler and split into entries. Each entry
 * goes through createLazyPluginObservable, is filtered by verifyLazyPlugin, and is registered with
 * PluginManager. Each static helper has its own PatchProxy check, so each step can be patched
 * separately from the chain.
 */
package com.cyrotec.app.update.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.update.api.UpdateAPI;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AppUpdateManager$7 implements IAPICallback<UpdateAPI.LazyPluginUpdateResponse> {
    public static ChangeQuickRedirect quickRedirect;
    final AppUpdateManager manager;

    AppUpdateManager$7(AppUpdateManager appUpdateManager) {
        this.manager = appUpdateManager;
    }

    @Override
    public void completedResponse(IAPIRequest request, DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, quickRedirect, false, 11736, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        UpdateAPI.LazyPluginUpdateResponse lazyPluginUpdateResponse = (UpdateAPI.LazyPluginUpdateResponse)dataResponse.responseData;
        // A null payload or an error status ends handling here, and no plugin is registered.
        if (lazyPluginUpdateResponse == null || lazyPluginUpdateResponse.isStatusError()) return;
        // The filter runs before observeOn, so hasPackages runs on the caller's thread. Splitting,
        // plugin creation, verification and registration all run on Schedulers.io().
        Observable observable = Observable.just(lazyPluginUpdateResponse.getPackages()).filter(AppUpdateManager$7::hasPackages).observeOn(Schedulers.io());
        // flatMap merges the stream for each entry, so plugins can reach the filter in any order
        // if those streams emit asynchronously.
        observable = observable.flatMap((Func1<Map, Observable>) AppUpdateManager$7::entrySetObservable);
        observable = observable.flatMap((Func1<Map.Entry, Observable>) entry -> entryToPluginObservable(this.manager, entry).onErrorResumeNext(Observable.empty()));
        // In RxJava 1 any onError ends the whole stream, so a failed entry is skipped on its own
        // and the remaining entries are still processed. ignoreError swallows any other failure.
        observable.filter((Func1<LazyPlugin, Boolean>) plugin -> AppUpdateManager$7.isPluginAllowed(this.manager, plugin)).subscribe((Action1<LazyPlugin>) AppUpdateManager$7::installPlugin, (Action1<Throwable>) AppUpdateManager$7::ignoreError);
    }

    /**
     * Returns false for a null or empty map. For example, a reply whose packages map is {}
     * registers nothing and never reaches the io scheduler.
     */
    private static Boolean hasPackages(Map map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, quickRedirect, true, 11741, new Class[]{Map.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean)result.result;
        }
        if (map == null || map.size() <= 0) return false;
        return true;
    }

    private static Observable entrySetObservable(Map map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, quickRedirect, true, 11740, new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable)result.result;
        }
        // Entries are emitted in the map's own iteration order.
        return Observable.from(map.entrySet());
    }

    private static Observable entryToPluginObservable(AppUpdateManager manager, Map.Entry entry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, entry}, null, quickRedirect, true, 11739, new Class[]{AppUpdateManager.class, Map.Entry.class}, Observable.class);
        if (result.isSupported) {
            return (Observable)result.result;
        }
        // Plugin creation is delegated per entry; each plugin the returned observable emits
        // becomes a candidate for verification.
        return manager.createLazyPluginObservable(entry);
    }

    private static Boolean isPluginAllowed(AppUpdateManager manager, LazyPlugin lazyPlugin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, lazyPlugin}, null, quickRedirect, true, 11738, new Class[]{AppUpdateManager.class, LazyPlugin.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean)result.result;
        }
        // Plugins for which verifyLazyPlugin returns false are dropped here without any log.
        return manager.verifyLazyPlugin(lazyPlugin);
    }

    private static void installPlugin(LazyPlugin lazyPlugin) {
        if (PatchProxy.proxy(new Object[]{lazyPlugin}, null, quickRedirect, true, 11737, new Class[]{LazyPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the io scheduler thread because of observeOn in completedResponse.
        PluginManager.getInstance().registerLazyPlugin(lazyPlugin);
    }

    /**
     * Supplying an onError action stops RxJava 1 from throwing OnErrorNotImplementedException when
     * the stream fails.
     */
    private static void ignoreError(Throwable throwable) {
    }

    /**
     * Left empty; only completedResponse acts on the reply.
     */
    @Override
    public void receivedResponse(IAPIRequest request, DataResponse response) {
    }
}
