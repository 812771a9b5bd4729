// Stand-in for the Baidu search SDK's GeoCoder (com.baidu.mapapi.search.geocode): the search service
// is not rebuilt. A run or test gives the answers with GeoCoder.setAnswer(option -> result); with no
// answer (or a null one) the listener gets an empty result whose error is RESULT_NOT_FOUND. Answers
// are posted to the main looper, as the network answer would arrive.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.function.Function;

public class GeoCoder {
    private static Function<ReverseGeoCodeOption, ReverseGeoCodeResult> answer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public static void setAnswer(Function<ReverseGeoCodeOption, ReverseGeoCodeResult> reverseGeoCodeAnswer) {
        answer = reverseGeoCodeAnswer;
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.getLocation() == null) {
            return false;
        }
        ReverseGeoCodeResult result = answer == null ? null : answer.apply(option);
        if (result == null) {
            result = new ReverseGeoCodeResult();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final ReverseGeoCodeResult reply = result;
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(reply);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
