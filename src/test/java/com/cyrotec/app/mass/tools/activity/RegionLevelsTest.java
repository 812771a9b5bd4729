package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.cyrotec.app.R;
import com.cyrotec.app.business.common.entity.LocationEntity;
import com.cyrotec.app.testing.JobSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The region levels: where the choice ends and what its "all" rows return. */
@RunWith(RobolectricTestRunner.class)
public class RegionLevelsTest {
    private static final String PROVINCES = "{\"status\":0,\"data\":[{\"id\":13,\"name\":\"河北\"}]}";
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void levelOneEndsAtTheProvinceAndItsAllRowMeansTheWholeCountry() {
        ChooseLocationActivity page = open("choose_location?select_level=1");
        ListView list = provinces(page);
        click(list, 1);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(13, result.getIntExtra(ChooseLocationActivity.EXTRA_LOCATION_ID, 0));
        assertEquals("河北", result.getStringExtra(ChooseLocationActivity.EXTRA_LOCATION_FULLNAME));
        assertEquals(1, server.getRequests(PlacesJobsTest.SUBLIST).size());

        page = open("choose_location?select_level=1");
        click(provinces(page), 0);
        result = shadowOf(page).getResultIntent();
        assertEquals(0, result.getIntExtra(ChooseLocationActivity.EXTRA_LOCATION_ID, -1));
        assertEquals(app.getString(R.string.all_location), result.getStringExtra(ChooseLocationActivity.EXTRA_LOCATION_FULLNAME));
    }

    @Test
    public void anUnreadableLevelGoesDownToTheCountyWhoseAllRowReturnsTheCity() {
        ChooseLocationActivity page = open("choose_location?select_level=abc");
        ListView list = provinces(page);
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[{\"id\":1301,\"name\":\"石家庄\"},{\"id\":1306,\"name\":\"保定\"}]}");
        click(list, 1);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[{\"id\":130123,\"name\":\"正定\"},{\"id\":130124,\"name\":\"栾城\"},{\"id\":130121,\"name\":\"井陉\"}]}");
        click(list, 1);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 4);

        click(list, 0);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(1301, result.getIntExtra(ChooseLocationActivity.EXTRA_LOCATION_ID, 0));
        assertEquals("石家庄", result.getStringExtra(ChooseLocationActivity.EXTRA_LOCATION_FULLNAME));
    }

    /** select_location: level 1 returns the tapped province; at level 2 the city list's "all" row returns the province. */
    @Test
    public void addressLevelOneReturnsTheTappedProvinceAndTheCitiesAllRowItsProvince() {
        String provinces = "{\"status\":0,\"data\":[{\"id\":11,\"name\":\"北京\"},{\"id\":13,\"name\":\"河北\"}]}";
        server.answer(PlacesJobsTest.SUBLIST, provinces);
        SelectLocationActivity page = JobSupport.open(app, "select_location?select_level=1", SelectLocationActivity.class);
        click(addressList(page, 2), 1);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(13, result.getIntExtra(SelectLocationActivity.EXTRA_LOCATION_ID, 0));
        assertEquals("河北", result.getStringExtra(SelectLocationActivity.EXTRA_LOCATION_FULLNAME));

        server.answer(PlacesJobsTest.SUBLIST, provinces);
        page = JobSupport.open(app, "select_location?select_level=2", SelectLocationActivity.class);
        ListView list = addressList(page, 2);
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[{\"id\":1301,\"name\":\"石家庄\"},{\"id\":1306,\"name\":\"保定\"}]}");
        click(list, 1);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        click(list, 0);
        result = shadowOf(page).getResultIntent();
        assertEquals(13, result.getIntExtra(SelectLocationActivity.EXTRA_LOCATION_ID, 0));
        assertEquals("河北", result.getStringExtra(SelectLocationActivity.EXTRA_LOCATION_FULLNAME));
    }

    /** Job: select_location, 山东 -> 青岛, back to the provinces -> 北京 (no cities) returns 北京 without 青岛. */
    @Test
    public void anotherProvinceTappedAfterACityReturnsNoCity() {
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[{\"id\":11,\"name\":\"北京\"},{\"id\":37,\"name\":\"山东\"}]}");
        SelectLocationActivity page = JobSupport.open(app, "select_location", SelectLocationActivity.class);
        ListView list = addressList(page, 2);
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[{\"id\":3702,\"name\":\"青岛\"},{\"id\":3701,\"name\":\"济南\"},{\"id\":3706,\"name\":\"烟台\"}]}");
        click(list, 1);
        // each lower list starts with its "all" row
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 4);
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[{\"id\":370202,\"name\":\"市南\"},{\"id\":370203,\"name\":\"市北\"},"
                + "{\"id\":370211,\"name\":\"黄岛\"},{\"id\":370212,\"name\":\"崂山\"}]}");
        click(list, 1);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 5);

        page.findViewById(R.id.province).performClick();
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[]}");
        click(list, 0);
        JobSupport.waitUntil(page::isFinishing);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(11, result.getIntExtra(SelectLocationActivity.EXTRA_LOCATION_ID, 0));
        LocationEntity location = result.getParcelableExtra(SelectLocationActivity.EXTRA_LOCATION);
        assertEquals(11, location.getProvince_id());
        assertEquals(0, location.getCity_id());
    }

    /** choose_location: 河北 -> 石家庄, back to the provinces -> 北京 (no cities) -> its "all" row returns 北京 without 石家庄. */
    @Test
    public void chooseLocationDropsTheCityOfTheLastProvince() {
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[{\"id\":11,\"name\":\"北京\"},{\"id\":13,\"name\":\"河北\"}]}");
        ChooseLocationActivity page = JobSupport.open(app, "choose_location", ChooseLocationActivity.class);
        ListView list = page.findViewById(R.id.list_location);
        JobSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[{\"id\":1301,\"name\":\"石家庄\"}]}");
        click(list, 2);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[{\"id\":130123,\"name\":\"正定\"},{\"id\":130124,\"name\":\"栾城\"},{\"id\":130121,\"name\":\"井陉\"}]}");
        click(list, 1);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 4);

        page.findViewById(R.id.txt_choose_province).performClick();
        server.answer(PlacesJobsTest.SUBLIST, "{\"status\":0,\"data\":[]}");
        click(list, 1);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        click(list, 0);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(11, result.getIntExtra(ChooseLocationActivity.EXTRA_LOCATION_ID, 0));
        assertEquals(0, ((LocationEntity) result.getParcelableExtra(ChooseLocationActivity.EXTRA_LOCATION)).getCity_id());
    }

    private static ListView addressList(SelectLocationActivity page, int rows) {
        ListView list = page.findViewById(R.id.list_select_address_container);
        JobSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private ListView provinces(ChooseLocationActivity page) {
        server.answer(PlacesJobsTest.SUBLIST, PROVINCES);
        ListView list = page.findViewById(R.id.list_location);
        JobSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private ChooseLocationActivity open(String route) {
        server.answer(PlacesJobsTest.SUBLIST, PROVINCES);
        return JobSupport.open(app, route, ChooseLocationActivity.class);
    }
}
