/*
 * Lets the user drill down from province to city to county, or to a province's market list, and
 * reports the pick through onLocationSecetedListener. Each level's entries come from a
 * location-sublist request keyed by the parent id, with 0 for provinces. The callback hands the
 * list to a lambda that stores it and calls refreshList, which rebuilds the single listData behind
 * the ListView for currentLevel. onItemClick uses currentLevel and selectLevel to either finish
 * with a listener call or fetch the next level, while selectedLocation gathers the chosen ids;
 * header texts jump back to earlier levels using lists already held.
 */
package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.api.SupplyApi;
import com.cyrotec.app.business.common.api.UnitApi;
import com.cyrotec.app.business.common.entity.LocationEntity;
import com.cyrotec.app.business.common.entity.SubLocationEntity;
import com.cyrotec.app.business.common.entity.UnitEntity;
import com.cyrotec.app.business.common.interfaces.LocationListener;
import com.cyrotec.app.hy.R;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.http.Header;

/**
 * 省、市、县及市场的级联位置选择视图
 */
public class ChooseLocationView extends LinearLayout implements View.OnClickListener {
    /**
     * Hot-patch redirect read by every PatchProxy check in this class; when the proxy reports a
     * call as handled, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 位置变更监听回调接口
     */
    public interface onLocationSecetedListener {
        /**
         * levelId is the id at the level where the choice ended: 0 for the province-level "all"
         * row, the province id for the city-level "all" row, the city id for the county-level
         * "all" row or an empty county list, otherwise the picked entity's id.
         */
        void onLocationSelected(int levelId, LocationEntity locationEntity, String displayName);
    }

    /**
     * 当前选择的位置变量
     */
    private LocationEntity selectedLocation = new LocationEntity(0, 0, 0);
    /**
     * 指定种选择时的选择类型
     */
    private int selectLevel = LEVEL_COUNTY;//type 选择省级、市级、县级的那一级别
    private ListView listView;
    /**
     * These header texts show the chosen province and city names, switch back to that level when
     * clicked, and are joined to build the display names passed to the listener.
     */
    private TextView provinceText, cityText;
    /**
     * Package-visible because MarketListCallback sets its visibility once markets arrive.
     */
    TextView marketText;
    private onLocationSecetedListener selectedListener;//位置选择监听器
    private View headerView;

    private List<SubLocationEntity> provinces = new ArrayList<SubLocationEntity>();//全部省份
    private List<SubLocationEntity> cities = new ArrayList<SubLocationEntity>();//全部城市
    private List<SubLocationEntity> counties = new ArrayList<SubLocationEntity>();//全部县
    /**
     * Markets cached by province id. A missing entry means not fetched yet; MarketListCallback
     * stores the list only on a successful response.
     */
    SparseArray<ArrayList<UnitEntity>> markets = new SparseArray<ArrayList<UnitEntity>>();//全部市场列表
    /**
     * One map per ListView row, holding the entity under "name". The adapter keeps this same list,
     * so refreshList clears and refills it in place instead of replacing it. At the province, city
     * and county levels row 0 is an "all" entry with id -1, so row n maps to index n - 1 of the
     * matching list; market rows have no such entry and map directly.
     */
    private ArrayList<HashMap<String, SubLocationEntity>> listData = new ArrayList<HashMap<String, SubLocationEntity>>();
    /**
     * selectLevel is only compared with LEVEL_PROVINCE and LEVEL_CITY; any other value, including
     * the default LEVEL_COUNTY, lets the drill-down go on to counties.
     */
    private static final int LEVEL_PROVINCE = 1, LEVEL_CITY = 2, LEVEL_COUNTY = 3, LEVEL_MARKET = 100;
    private int currentLevel = LEVEL_PROVINCE;//当前展示的位置级别

    /**
     * Flipped by the market button; it picks between LEVEL_MARKET and LEVEL_CITY and chooses the
     * button's label.
     */
    private boolean marketSelected = false;//是否已切换到市场列表
    /**
     * Read when cities or counties load and on header clicks, so a change applies from the next
     * such event.
     */
    private boolean canShowMarkets;//是否展示市场类型

    public void setCanShowMarkets(boolean canShowMarkets) {
        this.canShowMarkets = canShowMarkets;
    }

    /**
     * Created on the first refreshList and reused afterwards.
     */
    private SimpleAdapter adapter;//用于展示当前位置是列表的适配器

    public ChooseLocationView(Context context) {
        super(context);
        initView();
    }

    public ChooseLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChooseLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.choose_listview, this);
        listView = (ListView) findViewById(R.id.list_location);
        //选择省类型的按钮
        provinceText = (TextView) findViewById(R.id.txt_choose_province);
        provinceText.setOnClickListener(this);
        //选择市场类型的按钮
        marketText = (TextView) findViewById(R.id.txt_choose_Markets);
        marketText.setOnClickListener(this);
        //选择市级类型的按钮
        cityText = (TextView) findViewById(R.id.txt_choose_city);
        cityText.setOnClickListener(this);
        headerView = (View) findViewById(R.id.header);
        // Parent id 0 requests the top level; currentLevel is still LEVEL_PROVINCE, so the refresh
        // shows provinces.
        getLocation(0, list -> setProvinces(list));
    }

    private void setProvinces(List provinceList) {
        if (PatchProxy.proxy(new Object[]{provinceList}, this, changeQuickRedirect, false, 5891, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the field, whereas cities and counties are cleared and refilled.
        provinces = provinceList;
        refreshList();
    }

    public void getLocation(long parentId, LocationListener listener) {
        if (PatchProxy.proxy(new Object[]{new Long(parentId), listener}, this, changeQuickRedirect, false, 5884, new Class[]{Long.TYPE, LocationListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both outcomes of the LocationSublistCallback callback dismiss this dialog. On a status
        // error or null data the listener is never called, so the view stays at its current level.
        DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());

        API.fetch(new SupplyApi.LocationSublistRequest(parentId), new LocationSublistCallback(this, listener), BaseYMTApp.getApp().getCurrentStagPage());
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5885, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each branch sets which header controls are visible and rebuilds listData; the three
        // location levels put the "all" row with id -1 first, with the province level using its
        // own label.
        if (currentLevel == LEVEL_PROVINCE) {//选择省级类型
            headerView.setVisibility(GONE);
            provinceText.setVisibility(GONE);
            cityText.setVisibility(GONE);
            listData.clear();
            SubLocationEntity entity = new SubLocationEntity();
            entity.id = -1;
            entity.name = getResources().getString(R.string.all_location);
            HashMap<String, SubLocationEntity> map = new HashMap<String, SubLocationEntity>();
            map.put("name", entity);
            listData.add(map);
            for (SubLocationEntity province : provinces) {
                HashMap<String, SubLocationEntity> row = new HashMap<String, SubLocationEntity>();
                row.put("name", province);
                listData.add(row);
            }
        } else if (currentLevel == LEVEL_CITY) {//选择市级类型

            headerView.setVisibility(VISIBLE);
            provinceText.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.GONE);
            listData.clear();

            SubLocationEntity entity = new SubLocationEntity();
            entity.id = -1;
            entity.name = getResources().getString(R.string.all_Choices);
            HashMap<String, SubLocationEntity> map = new HashMap<String, SubLocationEntity>();
            map.put("name", entity);
            listData.add(map);
            for (SubLocationEntity city : cities) {
                HashMap<String, SubLocationEntity> row = new HashMap<String, SubLocationEntity>();
                row.put("name", city);
                listData.add(row);
            }

        } else if (currentLevel == LEVEL_COUNTY) {//选择县级类型

            provinceText.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.VISIBLE);
            listData.clear();

            SubLocationEntity entity = new SubLocationEntity();
            entity.id = -1;
            entity.name = getResources().getString(R.string.all_Choices);
            HashMap<String, SubLocationEntity> map = new HashMap<String, SubLocationEntity>();
            map.put("name", entity);
            listData.add(map);

            for (SubLocationEntity county : counties) {
                HashMap<String, SubLocationEntity> row = new HashMap<String, SubLocationEntity>();
                row.put("name", county);
                listData.add(row);
            }

        } else if (currentLevel == LEVEL_MARKET) {//选择市场类型

            provinceText.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.GONE);
            listData.clear();

            // Markets come from the cache for the chosen province; if they have not arrived or
            // their request failed, the list stays empty.
            if (markets.get(selectedLocation.getProvince_id()) != null) {
                for (UnitEntity market : markets.get(selectedLocation.getProvince_id())) {
                    HashMap<String, SubLocationEntity> row = new HashMap<String, SubLocationEntity>();
                    SubLocationEntity locationEntity = new SubLocationEntity();
                    locationEntity.id = market.getId();
                    locationEntity.name = market.getName();
                    row.put("name", locationEntity);
                    listData.add(row);
                }
            }
        }

        // SimpleAdapter shows each row's "name" value in tv_name through toString(), so the text
        // comes from SubLocationEntity.toString(); later calls only notify, since listData was
        // changed in place.
        if (adapter == null) {
            this.adapter = new SimpleAdapter(getContext(), listData,
                    R.layout.simpler_application_list_item, new String[]{"name"},
                    new int[]{R.id.tv_name});
            listView.setAdapter(adapter);
            // Attached once together with the adapter, routing every tap to onItemClick.
            listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void onItemClick(AdapterView<?> parent, View view,
                             int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 5888, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the default selectLevel, tapping row 3 of the province list stores
        // provinces.get(2).id, clears city and county, and fetches that province's cities; a city
        // tap fetches counties; a county tap reports it with the three names joined.
        switch (currentLevel) {
            //选择的是省级
            case LEVEL_PROVINCE:
                //选择省级不限的时候
                if (listData.get(position).get("name") != null && listData.get(position).get("name").id == -1 && listData.get(position).get("name").name != null) {
                    // The "all" row reports levelId 0 with whatever selectedLocation holds at the
                    // time.
                    selectedListener.onLocationSelected(0, selectedLocation, getResources().getString(R.string.all_location));
                    return;
                }
                // A province tapped anew drops the city and county chosen under the last one.
                selectedLocation.setCity_id(0);
                selectedLocation.setCounty_id(0);
                //选择省级结束的时候
                if (selectLevel == LEVEL_PROVINCE && selectedListener != null) {
                    if (listData != null && listData.get(position) != null && listData.get(position).get("name") != null && listData.get(position).get("name").name != null) {
                        String name = listData.get(position).get("name").name;
                        selectedLocation.setDisplayName(name);
                        // position - 1 skips the leading "all" row, so position 1 reads
                        // provinces.get(0).
                        selectedLocation.setProvince_id((int) provinces.get(position - 1).id);
                        selectedListener.onLocationSelected((int) provinces.get(position - 1).id, selectedLocation, name);
                        provinceText.setText(listData.get(position).get("name").name);
                    }
                    return;
                }
                provinceText.setText(listData.get(position).get("name").name);
                selectedLocation.setProvince_id((int) provinces.get(position - 1).id);
                // The lambda runs only on a successful response, so currentLevel stays at
                // LEVEL_PROVINCE until the cities arrive.
                getLocation(provinces.get(position - 1).id, list -> onCitiesLoaded(list));
                break;
            case LEVEL_CITY:
                // Clears city and county and reports the province id with the province header
                // text; selectedLocation's display name is not changed here.
                if (listData.get(position).get("name") != null && listData.get(position).get("name").id == -1) {
                    selectedLocation.setCity_id(0);
                    selectedLocation.setCounty_id(0);
                    selectedListener.onLocationSelected(selectedLocation.getProvince_id(), selectedLocation, provinceText.getText().toString());
                    return;
                }
                if (selectLevel == LEVEL_CITY && selectedListener != null) {
                    // Province and city names are joined with no separator.
                    String name = provinceText.getText().toString() + listData.get(position).get("name").name;
                    selectedLocation.setDisplayName(name);
                    selectedLocation.setCity_id((int) cities.get(position - 1).id);
                    selectedListener.onLocationSelected((int) cities.get(position - 1).id, selectedLocation, name);
                    return;
                }
                cityText.setText(listData.get(position).get("name").name);
                // Emptied before the request so onCountiesLoaded's addAll starts from nothing.
                counties.clear();
                selectedLocation.setCity_id((int) cities.get(position - 1).id);
                // position is captured so onCountiesLoaded can look up the tapped city again for
                // its early report.
                getLocation(cities.get(position - 1).id, list -> onCountiesLoaded(position, list));
                break;
            case LEVEL_COUNTY:
                // The "all" row ends at the city: the city id and the city header text are
                // reported.
                if (listData.get(position).get("name").id == -1) {
                    selectedLocation.setDisplayName(cityText.getText().toString());
                    selectedListener.onLocationSelected(selectedLocation.getCity_id(), selectedLocation, cityText.getText().toString());

                } else {
                    // The county id is stored before the listener check, so selectedLocation keeps
                    // it even with no listener.
                    selectedLocation.setCounty_id((int) counties.get(position - 1).id);
                    if (selectedListener != null) {
                        String name = provinceText.getText().toString() + cityText.getText().toString() + listData.get(position).get("name").name;
                        selectedLocation.setDisplayName(name);
                        selectedListener.onLocationSelected((int) counties.get(position - 1).id, selectedLocation, name);
                    }
                }
                break;
            case LEVEL_MARKET:
                if (selectedListener != null) {
                    // Market rows have no "all" row, so position indexes the cached market list
                    // directly; a new LocationEntity is built from market and province ids and
                    // selectedLocation is left unchanged.
                    UnitEntity market = markets.get(selectedLocation.getProvince_id()).get(position);
                    LocationEntity loc = new LocationEntity((int) market.getId(), selectedLocation.getProvince_id());
                    String name = market.getName();
                    loc.setDisplayName(name);
                    selectedListener.onLocationSelected((int) market.getId(), loc, name);
                }
                break;
        }
    }

    private void onCitiesLoaded(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5890, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cities are replaced and the level switched before the rebuild so refreshList shows them.
        cities.clear();
        cities.addAll(list);
        currentLevel = LEVEL_CITY;
        refreshList();

        int province_id = selectedLocation.getProvince_id();
        // Markets are looked up only for a province id above 0 and when markets are enabled; a
        // cached entry, even an empty one, skips the request and just sets the button's
        // visibility.
        if (canShowMarkets && province_id > 0) {
            if (markets.get(province_id) == null) {
                ArrayList<UnitEntity> markList = new ArrayList<UnitEntity>();
                // The empty list passed here is filled and cached by the callback only on success,
                // so after a failure the next city load for this province requests again.
                API.fetch(new UnitApi.MarkListRequest(province_id), new MarketListCallback(this, markList, province_id), BaseYMTApp.getApp().getCurrentStagPage());
            } else {
                marketText.setVisibility(markets.get(province_id).size() > 0 ? VISIBLE : GONE);
            }
        }
    }


    /**
     * Runs when the county list for the city at position arrives, and either ends the choice at
     * that city or shows the counties.
     */
    private void onCountiesLoaded(int position, List list) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), list}, this, changeQuickRedirect, false, 5889, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        //选择的市或县为空时，直接返回市，县
        if (list == null || list.size() == 0 || selectedLocation.getProvince_id() < 5) {
            //选择市级结束的时候
            if (selectedListener != null) {
                // This early end covers a null or empty county list and provinces with id below 5.
                // Without a listener the method does not return here and goes on to show whatever
                // counties arrived.
                selectedListener.onLocationSelected((int) cities.get(position - 1).id, selectedLocation, provinceText.getText().toString() + cityText.getText().toString());
                return;
            }
        }

        // Needed because a null list reaches this point when no listener is set.
        if (list != null) {
            counties.addAll(list);
        }

        currentLevel = LEVEL_COUNTY;
        refreshList();

        // The button stays hidden until setMarketText or the next onCitiesLoaded makes it visible
        // again.
        if (canShowMarkets) {
            //选择县级的时候 隐藏市场
            marketText.setVisibility(GONE);
        }
    }

    public void setOnLocationSecetedListener(onLocationSecetedListener listener) {
        selectedListener = listener;
    }

    /**
     * 指定种选择(省||市||县,)
     *
     * @param type 选择级别
     */
    public void setSelectLevel(int type) {
        // Callers pass the raw level number: 1 ends at provinces, 2 at cities, anything else
        // continues to counties.
        selectLevel = type;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5886, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // No branch returns early, so every click that gets past the patch check reaches the
        // matching exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/tools/view/ChooseLocationView");
        switch (v.getId()) {
            case R.id.txt_choose_province:
                // Header clicks rebuild from lists already held; no request is made and
                // selectedLocation keeps its ids.
                currentLevel = LEVEL_PROVINCE;
                refreshList();
                if (canShowMarkets){
                    setMarketText(false);
                }
                break;
            case R.id.txt_choose_city:
                currentLevel = LEVEL_CITY;
                refreshList();
                if (canShowMarkets){
                    setMarketText(false);//切换到市级时重置市场选择
                }
                break;
            case R.id.txt_choose_Markets:
                // The flag flips first, so the next line follows the new state: one click shows
                // markets, another returns to cities. If canShowMarkets is false the flag stays
                // false and the list stays at cities.
                setMarketText(!marketSelected);
                currentLevel = marketSelected ? LEVEL_MARKET : LEVEL_CITY;
                refreshList();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setMarketText(boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5887, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With markets disabled the call changes nothing, marketSelected included.
        if (canShowMarkets) {
            marketSelected = isSelect;
            marketText.setVisibility(VISIBLE);
            marketText.setText(isSelect ? getResources().getString(R.string.select_all_locations) : getResources().getString(R.string.select_markets));
        }
    }

    /**
     * Static, so it reaches the view only through its own field.
     */
    private static class LocationSublistCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        final LocationListener listener;
        final ChooseLocationView locationView;

        LocationSublistCallback(ChooseLocationView locationView, LocationListener locationListener) {
            this.locationView = locationView;
            this.listener = locationListener;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // The cast holds because this callback is created only for a LocationSublistRequest in
            // getLocation.
            this.handleLocationResponse(request, (SupplyApi.LocationSublistResponse) response);
        }

        public void handleLocationResponse(IAPIRequest request, SupplyApi.LocationSublistResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5892, new Class[]{IAPIRequest.class, SupplyApi.LocationSublistResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            DialogHelper.dismissProgressDialog();
            if (!response.isStatusError() && response.data != null) {
                listener.locationCallBack(response.data);
            }
        }

        @Override
        public void failedResponse(int code, String extraMessage, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), extraMessage, headers}, this, changeQuickRedirect, false, 5893, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            // Failure leaves the lists and level untouched, so tapping the same row again sends a
            // new request.
            super.failedResponse(code, extraMessage, headers);
            DialogHelper.dismissProgressDialog();
            ToastUtil.show((CharSequence) "位置信息请求失败");
        }
    }

    private static class MarketListCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts empty; on success it becomes the cached markets entry for province_id.
         */
        final ArrayList markList;
        final int province_id;
        final ChooseLocationView locationView;

        MarketListCallback(ChooseLocationView locationView, ArrayList markList, int provinceId) {
            this.locationView = locationView;
            this.markList = markList;
            this.province_id = provinceId;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            this.handleMarkListResponse(request, (UnitApi.MarkListResponse) response);
        }

        public void handleMarkListResponse(IAPIRequest request, UnitApi.MarkListResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5894, new Class[]{IAPIRequest.class, UnitApi.MarkListResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            DialogHelper.dismissProgressDialog();
            if (!response.isStatusError()) {
                // On success the data is appended to the list passed in by onCitiesLoaded and that
                // list is cached; the button shows only when at least one market came back.
                markList.addAll(response.data);
                locationView.markets.put(province_id, markList);
                locationView.marketText.setVisibility(locationView.markets.get(province_id).size() > 0 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void failedResponse(int code, String extraMessage, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), extraMessage, headers}, this, changeQuickRedirect, false, 5895, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            super.failedResponse(code, extraMessage, headers);
            DialogHelper.dismissProgressDialog();
            // A failed market request caches nothing and leaves the button's visibility as it was.
            ToastUtil.show((CharSequence) "市场信息请求失败");
        }
    }
}
