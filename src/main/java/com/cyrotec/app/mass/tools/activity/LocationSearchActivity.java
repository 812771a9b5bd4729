/*
 * Lets the user type a keyword, searches points of interest in the city given by the "city" intent
 * extra, lists the hits, and returns one of them to the calling screen. onCreate reads the city,
 * wires the views and binds to the event bus, so a "selectedSearchLocation" event carries a list
 * position to selectedSearchLocation. Each text change either empties the list or starts a city
 * search, and the search listener replaces poiList and the adapter's data. A chosen entry is
 * packed into a RESULT_OK intent before the activity finishes, and onDestroy releases the bus
 * subscription and the search object.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.tools.adapter.LocationPoiAdapter;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.rcv.NoBugLinearLayoutManager;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.cyrotec.app.ui.dialog.DialogHelper;

import java.util.List;

@PageID("location_search")
@PageName("地图位置搜索")
public class LocationSearchActivity extends ToolsActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    EditText searchInput;

    ImageView clearButton;
    Button searchButton;
    private UnBinder unBinder;
    private RecyclerView resultList;
    List<PoiInfo> poiList;
    LocationPoiAdapter poiAdapter;
    private String cityName;
    private TextView backButton;
    private InputMethodManager searchInputMethodManager;
    private PoiSearch mPoiSearch;
    public NBSTraceUnit traceUnit;

    // Lets the text watcher start a search through the private searchPoi
    static void doSearch(LocationSearchActivity activity, String keyword) {
        activity.searchPoi(keyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Like most methods here, this begins with a patch proxy check; when it reports
        // isSupported, the method returns without running its own body.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5267, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so the whole create phase, layout inflation included, falls between the two calls.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);

        // The UnBinder returned here is what onDestroy uses to release the subscription, so it
        // must be stored for the life of the activity.
        unBinder = RxEvents.getInstance().binding(this);

        // getPageInfo must run before any search can start, because searchPoi passes cityName to
        // the city search; a missing "city" extra leaves cityName null.
        getPageInfo();
        startPageEvent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        cityName = intent.getStringExtra("city");
    }

    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backButton = findViewById(R.id.tv_title_bar_back);
        searchInput = findViewById(R.id.search_result_input);
        clearButton = findViewById(R.id.location_search_clear);
        searchButton = findViewById(R.id.search_result_confirm);
        resultList = findViewById(R.id.search_result_list);

        backButton.setOnClickListener(v -> onBackClick(v));
        clearButton.setOnClickListener(v -> onClearClick(v));

        // A vertical, non-reversed layout shows the results top to bottom in the order the search
        // returned them.
        NoBugLinearLayoutManager manager = new NoBugLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(manager);
        poiAdapter = new LocationPoiAdapter(this);
        resultList.setAdapter(poiAdapter);

        // From here on, every edit of the input goes through SearchInputWatcher.afterTextChanged.
        searchInput.addTextChangedListener(new SearchInputWatcher(this));

        searchInput.requestFocus();
        searchInputMethodManager = (InputMethodManager)searchInput.getContext().//
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state with no show flags, so the page opens
        // with the keyboard shown for the focused input.
        searchInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // The confirm button uses onBackClicked, which hides the keyboard and selects position 0,
        // the first result.
        searchButton.setOnClickListener(v -> onBackClicked(v));

    }

    private void onBackClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5276, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    private void onClearClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5275, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting empty text fires afterTextChanged with an empty Editable, which disables search,
        // hides this button and empties the list.
        searchInput.setText("");
    }

    private void onBackClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5274, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        searchInputMethodManager.hideSoftInputFromWindow(view.
                getWindowToken(), 0);
        // Picks the first listed result; before any results exist, selectedSearchLocation returns
        // early and the page stays open.
        selectedSearchLocation(0);

    }

    /**
     * Results arrive later through PoiSearchResultListener, not as a return value.
     */
    private void searchPoi(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5270, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // One PoiSearch and listener serve every call. Every non-empty result replaces the
        // list, so the last one to arrive wins.
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));
        }

// 搜索
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(cityName)
                .keyword(value).pageCapacity(10).pageNum(0));
    }

    /**
     * Positions come from the confirm button (always 0) or from bus events. For example, with
     * three results, position 2 returns the third entry, while position 3 returns early and leaves
     * the page open.
     */
    public void selectedSearchLocation(Integer position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5271, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (poiList == null || position >= poiList.size()) return;
        PoiInfo location = poiList.get(position);
        // An entry without coordinates ends the page as cancelled instead of returning a partial
        // result.
        if (location == null || location.location == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        // The caller reads these four extras from the result intent; the coordinates are doubles
        // from the entry's location.
        data.putExtra("latitude", location.location.latitude);
        data.putExtra("longitude", location.location.longitude);
        data.putExtra("address", location.address);
        data.putExtra("name", location.name);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Clears the current results in place and gives the emptied list to the adapter, so the list
     * view shows nothing. poiList stays non-null but empty, so a later selection returns early.
     * With no search yet, poiList is null and nothing happens.
     */
    final void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (poiList != null) {
            poiList.clear();
            poiAdapter.setDataList(poiList);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // unBinder is set in onCreate, so the bus subscription is released here.
        unBinder.unbind();
        // mPoiSearch is only created by the first search, so a page closed without typing has
        // nothing to destroy.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 5278, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The key action is recorded before the default handling, which still decides the return
        // value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The resume phase, like the restart phase above, is measured between a begin and an end
        // call around the super call.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onStart and onStop report the activity's start and stop to the state monitor by class
        // name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * A static nested class that keeps the activity in an explicit field and reads its views
     * through it.
     */
    private static class SearchInputWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        final LocationSearchActivity activity;

        SearchInputWatcher(LocationSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 5284, new Class[] { Editable.class }, Void.TYPE).isSupported) {
            } else {
                // Empty text disables search, hides the clear button and empties the result list.
                if (s.length() == 0|| "".equals(s.toString())) {
                        activity.searchButton.setEnabled(false);
                        activity.clearButton.setVisibility(View.GONE);
                        activity.endPageEvent();
                } else {
                    activity.searchButton.setEnabled(true);
                    activity.clearButton.setVisibility(View.VISIBLE);
                    // Each non-empty change starts its own search, so typing "abc" one letter at a
                    // time issues three searches, for "a", "ab" and "abc".
                    LocationSearchActivity.doSearch(activity, activity.searchInput.getText().toString());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

    /**
     * Receives the results of every city search started by searchPoi; only onGetPoiResult has a
     * body.
     */
    private static class PoiSearchResultListener implements OnGetPoiSearchResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        final LocationSearchActivity activity;

        PoiSearchResultListener(LocationSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (PatchProxy.proxy(new Object[] { poiResult }, this, changeQuickRedirect, false, 5285, new Class[] { PoiResult.class }, Void.TYPE).isSupported) {
            } else {
                // The progress dialog is dismissed for every result, including empty ones.
                DialogHelper.dismissProgressDialog();
                // An empty or null result keeps the previous list, so the list can still show hits
                // for an earlier keyword.
                if (poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) {
                } else {
                    activity.poiList = poiResult.getAllPoi();
                    // The adapter's selection goes back to the first row, which matches the
                    // position 0 that the confirm button selects.
                    activity.poiAdapter.setSelectedPosition(0);
                    activity.poiAdapter.setDataList(activity.poiList);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

    }
}
