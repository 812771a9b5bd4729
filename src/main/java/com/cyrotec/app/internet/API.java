package com.cyrotec.app.internet;

import android.view.View;

import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.internet.log.APILoger;

import org.json.JSONObject;

/**
 * The app's entry to the gateway. A request goes out on its annotation's path (or the path given),
 * on APIManager's domain; the callback's completedResponse comes back on the main thread. The
 * IStagPage, View and tag forms also let the page cancel its calls (cancel, cancelRequests,
 * cancelByTag); the String stag is sent as the X-Stag header. The sync forms return in place.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class API {

    private static volatile APILoger logger = new APILoger();
    private static volatile IOnResponseListener responseHandler;

    /** The outcome of a call for APICallback.onSuccess/onFail: ret 0 is a success. */
    public static class Status {
        public int ret;
        public String msg;

        public Status(int ret, String msg) {
            this.ret = ret;
            this.msg = msg;
        }

        public static Status of(IAPIResponse response) {
            if (response instanceof YmtResponse) {
                return new Status(((YmtResponse) response).getStatus(), ((YmtResponse) response).getMsg());
            }
            return new Status(response == null || response.isStatusError() ? -1 : 0, null);
        }
    }

    /** Why the session is renewed. */
    public enum SessionUpdateReson {
        /** The gateway refused the session (status 2999). */
        GFW_2999
    }

    /** Gets the JSON of every parsed answer, on the thread that read it. */
    public interface IOnResponseListener {
        void onResponse(JSONObject response);
    }

    // ---------------------------------------------------------------- async

    public static void fetch(IAPIRequest request, IAPICallback callback, String stag) {
        send(request, "", callback, stag, null, false);
    }

    public static void fetch(IAPIRequest request, IAPICallback callback, IStagPage page) {
        send(request, "", callback, stagOf(page), page, false);
    }

    public static void fetch(IAPIRequest request, IAPICallback callback, View view) {
        Object owner = ownerOf(view);
        send(request, "", callback, stagOf(owner), owner, false);
    }

    public static void fetch(IAPIRequest request, String path, IAPICallback callback, String stag) {
        send(request, path, callback, stag, null, false);
    }

    public static void fetch(IAPIRequest request, String path, IAPICallback callback, IStagPage page) {
        send(request, path, callback, stagOf(page), page, false);
    }

    public static void fetch(IAPIRequest request, String host, IAPICallback callback, View view) {
        Object owner = ownerOf(view);
        send(request, host, callback, stagOf(owner), owner, false);
    }

    public static void send(IAPIRequest request, IAPICallback callback, String stag) {
        fetch(request, callback, stag);
    }

    /** Tagged with the request's class name (cancelByTag). */
    public static void fetchWithTag(IAPIRequest request, IAPICallback callback, String stag) {
        send(request, "", callback, stag, request.getClass().getName(), false);
    }

    public static void fetchWithTag(String tag, IAPIRequest request, IAPICallback callback, String stag) {
        send(request, "", callback, stag, tag, false);
    }

    /** url: a path (with its query) on the domain, or a full URL. */
    public static void fetchWithUrl(IAPIRequest request, String url, IAPICallback callback, String stag) {
        send(request, url, callback, stag, null, false);
    }

    public static void fetchWithPath(IAPIRequest request, String path, IAPICallback callback, String stag) {
        send(request, path, callback, stag, null, false);
    }

    public static void fetchWithView(IAPIRequest request, IAPICallback callback, View view) {
        fetch(request, callback, view);
    }

    /** The stored answer first (when there is one), then the server's. */
    public static void fetchWithUpdate(IAPIRequest request, String path, IAPICallback callback, IStagPage page) {
        send(request, path, callback, stagOf(page), page, true);
    }

    /** The stored answer first (when there is one), then the server's. */
    public static void fetchOverCache(IAPIRequest request, String path, IAPICallback callback, IStagPage page) {
        send(request, path, callback, stagOf(page), page, true);
    }

    private static void send(IAPIRequest request, String path, IAPICallback callback, String stag, Object owner, boolean overCache) {
        APIManager.getInstance().send(request, path == null ? "" : path, callback, stag, owner, overCache);
    }

    // ---------------------------------------------------------------- sync

    /** Sends on the calling thread: the parsed answer, or null when none came. */
    public static <T extends IAPIResponse> T fetch(IAPIRequest<T> request, String stag) {
        return fetchSync(request, stag);
    }

    /** The parsed answer, or null when none came. */
    public static <T extends IAPIResponse> T fetchSync(IAPIRequest<T> request, String stag) {
        return (T) responseOf(fetchDataSync(request, stag));
    }

    public static <T extends IAPIResponse> T fetchSync(IAPIRequest<T> request, IStagPage page) {
        return (T) responseOf(fetchDataSync(request, stagOf(page)));
    }

    public static <T extends IAPIResponse> T fetchSync(IAPIRequest<T> request, String host, IStagPage page) {
        return (T) responseOf(APIManager.getInstance().execute(request, host, stagOf(page)));
    }

    public static <T extends IAPIResponse> T fetchSync(IAPIRequest<T> request, String host, View view) {
        return (T) responseOf(APIManager.getInstance().execute(request, host, stagOf(ownerOf(view))));
    }

    /** The whole outcome, also of a failed call. */
    public static DataResponse fetchDataSync(IAPIRequest request, String stag) {
        return APIManager.getInstance().execute(request, "", stag);
    }

    private static IAPIResponse responseOf(DataResponse response) {
        return response != null && response.success ? (IAPIResponse) response.responseData : null;
    }

    // ---------------------------------------------------------------- control

    /** Cancels the calls of a page (or of any owner given to the fetch methods). */
    public static void cancel(Object page) {
        APIManager.getInstance().cancel(page);
    }

    public static void cancelRequests(Object owner) {
        APIManager.getInstance().cancel(owner);
    }

    public static void cancelByTag(String tag) {
        APIManager.getInstance().cancel(tag);
    }

    /** Starts a new network session: the following calls carry a new seq. */
    public static void updateSession(SessionUpdateReson reason) {
        log("info", "session", "update " + reason);
        APIManager.getInstance().resetNetWorkingSequence();
    }

    public static void setLogger(APILoger apiLoger) {
        logger = apiLoger == null ? new APILoger() : apiLoger;
    }

    public static void setResponseHandler(IOnResponseListener listener) {
        responseHandler = listener;
    }

    /** Hands a parsed answer's JSON to the response handler. */
    public static void onResponseJson(JSONObject json) {
        IOnResponseListener listener = responseHandler;
        if (listener != null) {
            try {
                listener.onResponse(json);
            } catch (RuntimeException e) {
                log("warn", "responseHandler", String.valueOf(e));
            }
        }
    }

    /** level: info, warn, error, data (unusable answer) or server (failing HTTP status). */
    public static void log(String level, String path, String message) {
        APILoger activeLogger = logger;
        try {
            if ("data".equals(level)) {
                activeLogger.dataError(path, message);
            } else if ("server".equals(level)) {
                int space = message.indexOf(' ');
                int code = 0;
                try {
                    code = Integer.parseInt(space > 0 ? message.substring(0, space) : message);
                } catch (NumberFormatException ignored) {
                    // the message then carries no code
                }
                activeLogger.serverError(path, code, message);
            } else if ("error".equals(level)) {
                activeLogger.error(path, message);
            } else if ("warn".equals(level)) {
                activeLogger.warn(path, message);
            } else {
                activeLogger.info(path, message);
            }
        } catch (RuntimeException e) {
            // A logger that fails must not break the call.
        }
    }

    private static Object ownerOf(View view) {
        Object page = StagManager.getPage(view);
        return page != null ? page : view;
    }

    private static String stagOf(Object owner) {
        if (owner instanceof IStagPage) {
            try {
                return ((IStagPage) owner).getCurrentAllStag();
            } catch (RuntimeException e) {
                return "";
            }
        }
        return "";
    }
}
