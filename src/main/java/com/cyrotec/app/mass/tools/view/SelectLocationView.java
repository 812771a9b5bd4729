/*
 * Drives a cascading province, city and county picker, with an optional per-province market list,
 * all shown in one ListView whose rows refreshList rebuilds for the current level. Building the
 * view fetches the top-level list, whose callback stores it as provinces and shows it. Each row
 * tap records an id in selectedLocation and either reports a finished choice to the listener or
 * fetches the next level, whose callback raises currentLevel and refreshes. Tabs and radio buttons
 * in onClick jump back to an earlier level or switch between the city list and the market list.
 * Markets fetched by loadMarkets are cached per province id in marketsByProvince.
 */
package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.api.SupplyApi;
import com.cyrotec.app.business.common.api.UnitApi;
import com.cyrotec.app.business.common.entity.LocationEntity;
import com.cyrotec.app.business.common.entity.SubLocationEntity;
import com.cyrotec.app.business.common.entity.UnitEntity;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 选择地区功能
 */
public class SelectLocationView extends LinearLayout implements View.OnClickListener {
    /**
     * Values for currentLevel and selectLevel. The market level sits outside the 1 to 3 drill-down
     * order, so it is reached only by explicit switches, never by stepping down a level.
     */
    private static final int LEVEL_PROVINCE = 1;
    private static final int LEVEL_CITY = 2;
    private static final int LEVEL_COUNTY = 3;
    private static final int LEVEL_MARKET = 100;
    private Context context;
    private ListView listView;
    /**
     * Created on the first refreshList call; later calls only animate and notify it.
     */
    private SimpleAdapter adapter;
    private TextView provinceTab;
    TextView cityTab;
    TextView countyTab;
    /**
     * The three level indicators, in province, city, county order; selectIndicator shows one of
     * them and hides the others.
     */
    private ImageView[] arrowViews;
    ImageView cityArrow;
    ImageView countyArrow;
    private ImageView provinceArrow;
    /**
     * Holds the ids of the current pick and starts with all three at zero. The same instance is
     * handed to the listener on every report except a market pick.
     */
    LocationEntity selectedLocation = new LocationEntity(0, 0, 0);
    /**
     * When true, tapping a province whose name is in DIRECT_CITIES ends the selection at that
     * province.
     */
    boolean selectCityOnly;
    Drawable selectedIcon;
    RadioGroup marketGroup;
    RadioButton cityRadio;
    RadioButton marketRadio;
    /**
     * provinces is replaced by each loaded list, while cities and counties are cleared and
     * refilled in place.
     */
    List<SubLocationEntity> provinces = new ArrayList<>();
    List<SubLocationEntity> cities = new ArrayList<>();
    List<SubLocationEntity> counties = new ArrayList<>();
    /**
     * Keyed by province id. An entry exists after any successful fetch, even if the list is empty,
     * so that province is not fetched again.
     */
    SparseArray<List<UnitEntity>> marketsByProvince = new SparseArray<>();
    /**
     * The adapter's backing list. Each row is a one-key map under "name", and SimpleAdapter shows
     * the entity's toString() in the row text view.
     */
    List<HashMap<String, SubLocationEntity>> listData = new ArrayList<>();
    View addressPanel;
    LinearLayout addressLayout;
    /**
     * canShowMarkets gates all market handling. onlyShowMarkets, when combined with it, sends a
     * province tap straight to the market list instead of the city list.
     */
    boolean canShowMarkets;
    boolean onlyShowMarkets = false;
    onLocationSecetedListener listener;
    private CommonAddressView commonAddressView;
    private boolean canShowCommonAddress;
    /**
     * Province names matched against the tapped province when selectCityOnly is set.
     */
    static final List<String> DIRECT_CITIES = Arrays.asList("北京", "天津", "上海", "重庆");
    // 直辖市
    int currentLevel = LEVEL_PROVINCE; // 1,2,3,100分别表示省市县大市场
    /**
     * Adds a synthetic first row with id -1 at the city and county levels, so tapped positions
     * there sit one past the real list index.
     */
    boolean canShowAllArea;
    /**
     * Picks the slide-in direction for the next refresh: row taps set it to true and tab taps set
     * it to false.
     */
    boolean animateForward = true; // 向前动画，向后动画
    /**
     * The deepest level drilled to before the listener is called; stopping at the county level is
     * the default.
     */
    int selectLevel = LEVEL_COUNTY;

    /**
     * Every constructor runs initViews, so creating the view at once shows a progress dialog and
     * requests the top-level list.
     */
    public SelectLocationView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SelectLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SelectLocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void setCanShowMarkets(boolean canShowMarkets) {
        this.canShowMarkets = canShowMarkets;
    }

    public void setOnlyShowMarkets(boolean onlyShowMarkets) {
        this.onlyShowMarkets = onlyShowMarkets;
    }

    /**
     * Inflates the layout into this view and looks up its children. arrowViews is built only after
     * the three arrow lookups, and the final step starts the province fetch.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.select_address, this);
        listView = (ListView) findViewById(R.id.list_select_address_container);
        cityTab = (TextView) findViewById(R.id.city);
        cityTab.setOnClickListener(SelectLocationView.this);
        countyTab = (TextView) findViewById(R.id.county);
        countyTab.setOnClickListener(this);
        provinceTab = (TextView) findViewById(R.id.province);
        provinceTab.setOnClickListener(this);
        selectedIcon = getResources().getDrawable(R.drawable.location_selected_icon);
        marketGroup = (RadioGroup) findViewById(R.id.rg_select);
        cityRadio = (RadioButton) findViewById(R.id.rb_select_city);
        cityRadio.setOnClickListener(this);
        marketRadio = (RadioButton) findViewById(R.id.rb_select_market);
        marketRadio.setOnClickListener(this);
        provinceArrow = (ImageView) findViewById(R.id.province_arrow);
        countyArrow = (ImageView) findViewById(R.id.county_arrow);
        cityArrow = (ImageView) findViewById(R.id.city_arrow);
        arrowViews = new ImageView[]{provinceArrow, cityArrow, countyArrow};
        addressPanel = findViewById(R.id.ll_address_panel);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        commonAddressView = (CommonAddressView) findViewById(R.id.layout_common_address);
        initPlaceholder();
        // An id of 0 requests the top-level list; its result becomes provinces.
        getLocation(0L, provinceList -> onProvincesLoaded(provinceList));
    }

    private void initPlaceholder() {
    }

    /**
     * Stores the list without copying it, then refreshes. Since currentLevel starts at the
     * province level, the provinces are shown.
     */
    private void onProvincesLoaded(List provinceList) {
        this.provinces = provinceList;
        refreshList();
    }

    /**
     * Shows a progress dialog on the current activity and requests the children of id. The dialog
     * is dismissed on success, on an error status and on failure. The callback runs only for a
     * non-error response with non-null data, so on any other outcome the displayed level stays as
     * it was; only a transport failure shows a toast.
     */
    public void getLocation(long id, LocationCallBack callBack) {
        DialogHelper.showDialog(BaseYMTApp.getApp().getCurrentActivity());
        API.fetch(new SupplyApi.LocationSublistRequest(id), new APICallback() {

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleLocationResponse(request, (SupplyApi.LocationSublistResponse) response);
            }

            public void handleLocationResponse(IAPIRequest request, SupplyApi.LocationSublistResponse response) {
                DialogHelper.dismissProgressDialog();
                if (!response.isStatusError() && response.data != null) {
                    callBack.locationCallBack(response.data);
                }
            }

            @Override
            public void failedResponse(int statusCode, String content, Header[] headers) {
                super.failedResponse(statusCode, content, headers);
                DialogHelper.dismissProgressDialog();
                ToastUtil.show((CharSequence) "位置信息请求失败");
            }
        }, BaseYMTApp.getApp().getCurrentStagPage());
    }


    /**
     * Rebuilds listData in place for currentLevel and updates the tabs and arrow. The first call
     * also creates the adapter and its click handler; later calls play a slide animation and
     * notify the adapter.
     */
    final void refreshList() {
        // 刷新列表
        if (currentLevel == LEVEL_PROVINCE) { // 省份
            selectIndicator(provinceArrow);
            cityTab.setVisibility(View.GONE);
            countyTab.setVisibility(View.GONE);
            // Cleared rather than replaced, because the adapter keeps a reference to this exact
            // list.
            listData.clear();
            for (SubLocationEntity province : provinces) {
                HashMap<String, SubLocationEntity> entry = new HashMap<>();
                entry.put("name", province);
                listData.add(entry);
            }
            marketGroup.setVisibility(View.GONE);
        } else if (currentLevel == LEVEL_CITY) { // 市
            addressPanel.setVisibility(View.VISIBLE);
            selectIndicator(cityArrow);
            cityTab.setVisibility(View.VISIBLE);
            countyTab.setVisibility(View.GONE);
            listData.clear();
            //显示全市
            if (canShowAllArea) {
                SubLocationEntity city = new SubLocationEntity();
                city.setId(-1L);
                city.setName(getResources().getString(R.string.select_all_city));
                HashMap<String, SubLocationEntity> entry = new HashMap<>();

                entry.put("name", city);
                listData.add(entry);
            }
            for (SubLocationEntity city : cities) {
                HashMap<String, SubLocationEntity> entry = new HashMap<>();
                entry.put("name", city);
                listData.add(entry);
            }
        } else if (currentLevel == LEVEL_COUNTY) { // 县
            selectIndicator(countyArrow);
            cityTab.setVisibility(View.VISIBLE);
            countyTab.setVisibility(View.VISIBLE);
            listData.clear();
            if (canShowAllArea) {
                SubLocationEntity county = new SubLocationEntity();
                county.setId(-1L);
                county.setName(getResources().getString(R.string.select_all_city));
                HashMap<String, SubLocationEntity> entry = new HashMap<>();
                entry.put("name", county);
                listData.add(entry);
            }
            for (SubLocationEntity county : counties) {
                HashMap<String, SubLocationEntity> entry = new HashMap<>();
                entry.put("name", county);
                listData.add(entry);
            }
        } else if (currentLevel == LEVEL_MARKET) { // 大市场
            cityTab.setVisibility(View.VISIBLE);
            countyTab.setVisibility(View.GONE);
            listData.clear();
            if (marketsByProvince.get(selectedLocation.getProvince_id()) != null) {
                for (UnitEntity market : marketsByProvince.get(selectedLocation.getProvince_id())) {
                    HashMap<String, SubLocationEntity> entry = new HashMap<>();
                    SubLocationEntity province = new SubLocationEntity();
                    province.id = market.getId();
                    province.name = market.getName();
                    entry.put("name", province);
                    listData.add(entry);
                }
            }
        }
        // Maps the "name" key to txt_left_header inside each view_title_bar row.
        if (adapter == null) {
            adapter = new SimpleAdapter(getContext(), listData, R.layout.view_title_bar, new String[]{"name"}, new int[]{R.id.txt_left_header});
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    animateForward = true; // 点击列表项：省、市、县，向前动画
                    // Offset past the "all" row. For example, with canShowAllArea set, tapping
                    // position 2 gives index 1, which is cities.get(1).
                    int index = canShowAllArea ? position - 1 : position;
                    SubLocationEntity entity = (SubLocationEntity) listData.get(position).get("name");
                    if (entity == null) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                    if (currentLevel == LEVEL_PROVINCE) { // 选择省之后，加载省下的市列表
                        // An "all" row at the province level reports id 0 with the select_all_area
                        // text.
                        if (entity != null && entity.getId() == -1 && entity.getName() != null && listener != null) {
                            listener.onLocationSelected(0, selectedLocation, getResources().getString(R.string.select_all_area));
                            NBSActionInstrumentation.onItemClickExit();
                            return;
                        }
                        if (addressPanel.getVisibility() == View.GONE) {
                            addressPanel.setVisibility(View.VISIBLE);
                        }
                        if (addressLayout.getVisibility() == View.VISIBLE) {
                            addressLayout.setVisibility(View.GONE);
                        }
                        // A province tapped anew drops the city and county chosen under the last one.
                        selectedLocation.setCity_id(0);
                        selectedLocation.setCounty_id(0);
                        // When the pick should stop at the province level, report the province id
                        // and name and go no deeper.
                        if (selectLevel == LEVEL_PROVINCE && listener != null) {
                            String displayName = entity.getName();
                            if (displayName != null) {
                                selectedLocation.setDisplayName(displayName);
                                selectedLocation.setProvince_id((int) provinces.get(position).getId());
                                listener.onLocationSelected((int) provinces.get(position).getId(), selectedLocation, displayName);
                            }
                            NBSActionInstrumentation.onItemClickExit();
                            return;
                        }

                        if (selectCityOnly && listener != null) {
                            String city = entity.getName();
                            // A direct-city province, such as 北京, is reported as final without
                            // loading its cities.
                            if (city != null && DIRECT_CITIES.contains(city)) {
                                selectedLocation.setDisplayName(city);
                                selectedLocation.setProvince_id((int) provinces.get(position).getId());
                                listener.onLocationSelected((int) provinces.get(position).getId(), selectedLocation, city);
                                NBSActionInstrumentation.onItemClickExit();
                                return;
                            }
                        }
                        if (listData != null && listData.get(position) != null && entity != null
                                && entity.getName() != null) {
                            // cityTab now shows the province name. Later display names are built
                            // by joining this tab's text with the names chosen below it.
                            cityTab.setText(entity.getName());
                        }
                        // Recorded before any fetch, because loadMarkets and the callbacks read
                        // the province id from selectedLocation.
                        selectedLocation.setProvince_id((int) provinces.get(position).getId());

                        if (canShowMarkets && onlyShowMarkets) {
                            loadMarkets();
                        } else {
                            getLocation(provinces.get(position).id, new SelectLocationView.LocationCallBack() {
                                @Override
                                public void locationCallBack(List<SubLocationEntity> list) {
                                    onCityListLoaded(list);
                                }
                            });
                        }
                    } else if (currentLevel == LEVEL_CITY) { // 选择市后，加载市下的县列表
                        // The "all" row at the city level reports the province id with the
                        // province name taken from cityTab.
                        if (entity.getId() == -1 && listener != null) {
                            listener
                                    .onLocationSelected(selectedLocation.getProvince_id(), selectedLocation, cityTab.getText().toString());
                            NBSActionInstrumentation.onItemClickExit();
                            return;
                        } else if (selectLevel == LEVEL_CITY && listener != null) {
                            // 自定义监听器，选择市必须返回城市id
                            String displayName = cityTab.getText().toString() + entity.getName();
                            selectedLocation.setDisplayName(displayName);
                            selectedLocation.setCity_id((int) cities.get(index).getId());
                            listener.onLocationSelected((int) cities.get(index).getId(), selectedLocation, displayName);
                            NBSActionInstrumentation.onItemClickExit();
                            return;
                        }
                        // countyTab now shows the city name. counties is emptied before the fetch
                        // so the next list does not append to the old one.
                        countyTab.setText(entity.getName() != null ? entity.getName() : "");
                        counties.clear();
                        selectedLocation.setCity_id((int) cities.get(index).getId());
                        getLocation(cities.get(index).id, new SelectLocationView.LocationCallBack() {
                            @Override
                            public void locationCallBack(List<SubLocationEntity> list) {
                                // index is captured here so the callback can report the right city
                                // if the level turns out to have no counties.
                                onCountyListLoaded(index, list);
                            }
                        });
                    } else if (currentLevel == LEVEL_COUNTY) {
                        // The "all" row at the county level reports the city id with the city name
                        // from countyTab.
                        if (entity.getId() == -1) {
                            selectedLocation.setDisplayName(countyTab.getText().toString());
                            if (listener != null) {
                                listener
                                        .onLocationSelected(selectedLocation.getCity_id(), selectedLocation, countyTab.getText().toString());
                            }
                            NBSActionInstrumentation.onItemClickExit();
                            return;
                        }
                        String areaName = entity != null ? entity.getName() : "";
                        selectedLocation.setCounty_id((int) counties.get(index).getId());
                        if (listener != null) {
                            // Joins the province, city and county names, for example "A" + "B" +
                            // "C" gives "ABC".
                            String displayName = cityTab.getText().toString() + countyTab.getText().toString()
                                    + areaName;
                            selectedLocation.setDisplayName(displayName);
                            listener.onLocationSelected((int) counties.get(index).getId(), selectedLocation, displayName);
                        }
                    } else if (currentLevel == LEVEL_MARKET) {
                        // Uses position directly, since no "all" row is added at the market level.
                        // Reports a new LocationEntity built from the market id and province id,
                        // leaving selectedLocation untouched.
                        if (listener != null) {
                            UnitEntity market = marketsByProvince.get(selectedLocation.getProvince_id()).get(position);
                            LocationEntity marketLocation = new LocationEntity((int) market.getId(), selectedLocation.getProvince_id());
                            String displayName = market.getName();
                            marketLocation.setDisplayName(displayName);
                            listener.onLocationSelected((int) market.getId(), marketLocation, displayName);
                        }
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }

                // cities is cleared first. When a province has no cities, the province is reported
                // as final and the view stays at the province level. Otherwise the city list is
                // shown and loadMarkets decides whether the city or market radio group appears.
                private void onCityListLoaded(List<SubLocationEntity> list) {
                    cities.clear();
                    if (list == null || list.size() == 0) {
                        // 自定义监听器，选择省可以返回
                        if (listener != null) {
                            listener.onLocationSelected(selectedLocation.getProvince_id(), selectedLocation, cityTab.getText()
                                    .toString());
                        }
                        return;
                    }
                    cities.addAll(list);
                    currentLevel = LEVEL_CITY;
                    refreshList();
                    loadMarkets();
                }

                private void onCountyListLoaded(int index, List<SubLocationEntity> list) {
                    // 没有下级地区时直接返回所选城市
                    if (((list == null || list.size() == 0) || selectedLocation.getProvince_id() < 5) && listener != null) {
                        listener
                                .onLocationSelected((int) cities.get(index).getId(), selectedLocation, cityTab.getText().toString() + countyTab.getText().toString());
                        return;
                    }
                    if (list != null) {
                        counties.addAll(list);
                    }
                    currentLevel = LEVEL_COUNTY;
                    refreshList();
                    if (canShowMarkets) {
                        // The city/market switch does not apply at the county level.
                        marketGroup.setVisibility(GONE);
                    }
                    selectIndicator(countyArrow);
                }
            });
        } else {
            // Forward taps slide the new list in from the right; tab taps going back slide it in
            // from the left.
            if (animateForward) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
                listView.setAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
                listView.setAnimation(animation);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the child list for a requested id, and only after a successful response with
     * non-null data.
     */
    interface LocationCallBack {
        void locationCallBack(List<SubLocationEntity> list);
    }

    /**
     * Runs only when markets are enabled and a province is chosen (id > 0); otherwise it just
     * moves the arrow to the city tab. Each province's markets are fetched once, then read from
     * the cache. Both paths then apply the same view changes: in mixed mode they show the radio
     * group when markets exist and check the city option, and in markets-only mode they switch
     * straight to the market level.
     */
    final void loadMarkets() {
        int provinceId = selectedLocation.getProvince_id();
        if (canShowMarkets && provinceId > 0) {
            if (marketsByProvince.get(provinceId) == null) {
                // Filled in the callback and cached even when the response has no data. An error
                // status caches nothing, so the next call fetches again.
                ArrayList<UnitEntity> list = new ArrayList<UnitEntity>();
                API.fetch(new UnitApi.MarkListRequest(provinceId), new APICallback() {

                    @Override
                    public void completedResponse(IAPIRequest request, IAPIResponse response) {
                        handleMarketResponse(request, (UnitApi.MarkListResponse) response);
                    }

                    public void handleMarketResponse(IAPIRequest request, UnitApi.MarkListResponse response) {
                        DialogHelper.dismissProgressDialog();
                        if (!response.isStatusError()) {
                            if (response.data != null) {
                                list.addAll(response.data);
                            }
                            marketsByProvince.put(provinceId, list);
                            // canShowMarkets is read again when the response arrives, since the
                            // setter may have been called while the request was pending.
                            if (!canShowMarkets) {
                                return;
                            }
                            if (!onlyShowMarkets) {
                                marketGroup.setVisibility(marketsByProvince.get(provinceId).size() > 0 ? VISIBLE
                                        : GONE);
                                cityRadio.setChecked(true);
                                marketRadio.setChecked(false);
                                marketRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                cityRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedIcon, null);
                            } else {
                                marketGroup.setVisibility(GONE);
                                currentLevel = LEVEL_MARKET;
                                selectIndicator(cityArrow);
                                refreshList();
                            }
                        }
                    }

                    @Override
                    public void failedResponse(int statusCode, String content, Header[] headers) {
                        super.failedResponse(statusCode, content, headers);
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.show((CharSequence) "市场信息请求失败");
                    }
                }, BaseYMTApp.getApp().getCurrentStagPage());
            } else {
                if (!canShowMarkets) {
                    return;
                }
                if (!onlyShowMarkets) {
                    marketGroup.setVisibility(marketsByProvince.get(provinceId).size() > 0 ? VISIBLE : GONE);
                    cityRadio.setChecked(true);
                    marketRadio.setChecked(false);
                    marketRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    cityRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedIcon, null);
                } else {

                    marketGroup.setVisibility(GONE);
                    currentLevel = LEVEL_MARKET;
                    selectIndicator(cityArrow);
                    refreshList();
                }
            }
        } else {
            selectIndicator(cityArrow);
        }
    }

    /**
     * The same listener also receives picks made in the common-address view, when that view was
     * found in the layout.
     */
    public void setOnLocationSecetedListener(onLocationSecetedListener listener) {
        this.listener = listener;
        if (commonAddressView != null) {
            commonAddressView.setListener(listener);
        }
    }


    /**
     * The id is the province, city, county or market id of the pick, or 0 for the all-area row at
     * the province level.
     */
    public interface onLocationSecetedListener { // 选择地址结果监听器
        void onLocationSelected(int id, LocationEntity location, String displayName);
    }

    /**
     * selectLocationView在哪里使用哪里配置
     *
     * @param _selectLevel 选择到哪一个级别，1为省，2为市，3为地区
     */
    public void setSelectLevel(int _selectLevel) {
        this.selectLevel = _selectLevel;
    }

    public void setSelectCity(boolean isSelectCity) {
        this.selectCityOnly = isSelectCity;
    }

    /**
     * Can change only while canShowMarkets is set, and is toggled through tv_expand_all_area.
     */
    private boolean allAreaExpanded;

    private void setExpanded(boolean _allAreaExpanded) {
        if (canShowMarkets) {
            this.allAreaExpanded = _allAreaExpanded;
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a tab returns to its level and refreshes with the backward animation; tapping
        // the tab of the current level does nothing.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/tools/view/SelectLocationView");
        switch (v.getId()) {
            case R.id.province:
                if (currentLevel != LEVEL_PROVINCE) { // 选择省，省在第一个位置
                    currentLevel = LEVEL_PROVINCE;
                    animateForward = false; // 标题栏先后动画
                    refreshList();
                }
                break;
            case R.id.city:
                if (currentLevel != LEVEL_CITY) { // 选择市，市在第二个位置
                    currentLevel = LEVEL_CITY;
                    animateForward = false; // 标题栏先后动画
                    refreshList();
                    // Going back to the city list shows the radio group reset to the city option,
                    // without checking whether the province has any markets.
                    if (canShowMarkets) {
                        marketGroup.setVisibility(VISIBLE);
                        marketRadio.setChecked(false);
                        cityRadio.setChecked(true);
                        marketRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        cityRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedIcon, null);
                    }
                }
                break;
            case R.id.tv_expand_all_area:
                setExpanded(!allAreaExpanded);
                // With markets disabled the flag never becomes true, so this always shows the city
                // level.
                currentLevel = allAreaExpanded ? LEVEL_MARKET : LEVEL_CITY;
                refreshList();
                break;
            // The two radio buttons switch the list between the province's cities and its cached
            // markets, and move the check icon onto the chosen button.
            case R.id.rb_select_city:
                if (currentLevel != LEVEL_CITY) { // 选择市，市在第二个位置
                    StatServiceUtil.trackEvent("publish_supply_click", "function", "select_city");
                    currentLevel = LEVEL_CITY;
                    marketRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    cityRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedIcon, null);
                    refreshList();
                }
                break;
            case R.id.rb_select_market:
                if (currentLevel != LEVEL_MARKET) { // 选择大市场，大市场在第二个位置
                    StatServiceUtil.trackEvent("publish_supply_click", "function", "select_market");
                    currentLevel = LEVEL_MARKET;
                    cityRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    marketRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedIcon, null);
                    refreshList();
                }

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Compares by reference, so passing a view that is not one of the three arrows hides all of
     * them.
     */
    private void selectIndicator(ImageView arrow) {
        for (int i = 0; i < arrowViews.length; i++) {
            if (arrow == arrowViews[i]) {
                arrowViews[i].setVisibility(View.VISIBLE);
            } else {
                arrowViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Setting false hides the common-address layout and shows the picker panel; setting true
     * changes nothing on screen.
     */
    public void setCanShowCommenAddress(boolean canShowCommonAddress) {
        this.canShowCommonAddress = canShowCommonAddress;
        if (null == addressLayout) return;
        if (!canShowCommonAddress) {
            addressLayout.setVisibility(GONE);
            addressPanel.setVisibility(View.VISIBLE);
        }
    }

    public boolean isCanShowAllArea() {
        return canShowAllArea;
    }

    /**
     * Takes effect on the next refreshList. Changing it while a city or county list is shown
     * changes how positions map to list indices on the next tap.
     */
    public void setCanShowAllArea(boolean canShowAllArea) {
        this.canShowAllArea = canShowAllArea;
    }

}
