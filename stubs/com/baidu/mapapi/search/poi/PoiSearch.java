// Stand-in for the Baidu search SDK's PoiSearch (com.baidu.mapapi.search.poi): the search service is
// not rebuilt. A run or test gives the answers with PoiSearch.setAnswer(option -> result); with no
// answer (or a null one) the listener gets an empty result whose error is RESULT_NOT_FOUND. Answers
// are posted to the main looper, as the network answer would arrive.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.function.Function;

public class PoiSearch {
    private static Function<PoiCitySearchOption, PoiResult> answer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public static void setAnswer(Function<PoiCitySearchOption, PoiResult> citySearchAnswer) {
        answer = citySearchAnswer;
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) {
            return false;
        }
        PoiResult result = answer == null ? null : answer.apply(option);
        if (result == null) {
            result = new PoiResult();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final PoiResult reply = result;
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(reply);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
