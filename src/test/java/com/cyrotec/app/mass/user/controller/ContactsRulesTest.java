package com.cyrotec.app.mass.user.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.user.apiEntity.SysContacts;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.database.YmtContactDB;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.ApiStubServer;

/** The rules the contacts jobs rest on: merging, de-duplication, batching and tag editing. */
@RunWith(RobolectricTestRunner.class)
public class ContactsRulesTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserAccountManager.getInstance().resetSession("1001", "session-key");
        AppPreferences.getInstance().putString("phone", "13800000000");
        MyPhoneBookController.getInstance().clearState();
    }

    /** A status update overwrites only the fields it carries, and never adds a contact that is not in the list. */
    @Test
    public void mergeKeepsKnownFieldsAndAddsNoStranger() {
        YmtContacts known = contact(7007, "Zheng");
        known.online = 1;
        known.desc = "melon grower";
        List<YmtContacts> all = new ArrayList<>(Collections.singletonList(known));
        YmtContacts update = contact(7007, null);
        update.phone_tag = "buyers";
        YmtContacts stranger = contact(8008, "Feng");

        MyPhoneBookController.getInstance().mergeContacts(new ArrayList<>(List.of(update, stranger)), all, null);

        assertEquals(1, all.size());
        assertEquals("buyers", all.get(0).phone_tag);
        assertEquals(1, all.get(0).online);
        assertEquals("melon grower", all.get(0).desc);
        assertEquals("Zheng", all.get(0).name);
    }

    /** The address book is uploaded in pages of 100, counted after dropping empty and repeated numbers. */
    @Test
    public void uploadPagesCountUniqueNumbersOnly() {
        List<SysContacts> book = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            book.add(sys(i, "139000" + String.format("%05d", i)));
        }
        book.add(sys(100, " 13900000000 "));
        book.add(sys(101, "12"));
        assertEquals(1, UploadSysContacts.getInstance().buildUploadPages(book).length);

        book.add(sys(102, "13800000001"));
        assertEquals(2, UploadSysContacts.getInstance().buildUploadPages(book).length);
    }

    /** The follow-status sync asks for one page of 20 contacts at a time and stops past the end. */
    @Test
    public void statusSyncAsksOnePageOfTwenty() throws Exception {
        MyPhoneBookController controller = MyPhoneBookController.getInstance();
        controller.cachedContacts = new ArrayList<>();
        for (int i = 1; i <= 45; i++) {
            controller.cachedContacts.add(contact(i, "C" + i));
        }
        controller.updateContactStatusPage(2, null);
        ApiStubServer.Recorded sent = server.awaitRequest("uc/ucenter/phonebook/getlistbyid", JobSupport.TIMEOUT_MILLIS);
        assertNotNull(sent);
        JSONArray ids = new JSONObject(sent.body()).getJSONArray("customer_ids");
        assertEquals(20, ids.length());

        controller.updateContactStatusPage(4, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, server.getRequests("uc/ucenter/phonebook/getlistbyid").size());
    }

    /** Storing a contact the database already holds replaces its row instead of adding a second one. */
    @Test
    public void storingAKnownContactAgainReplacesItsRow() {
        YmtContactDB db = YmtContactDB.getInstance(app);
        db.clearContacts();
        db.insertContacts(Collections.singletonList(contact(9009, "Chu")));
        db.insertContacts(Collections.singletonList(contact(9009, "Chu Ming")));

        assertEquals("Chu Ming", db.getContactByCustomerId(9009).name);
    }

    /** Cleared contacts are no longer found by the contact search, and search text it cannot parse finds nothing. */
    @Test
    public void clearedContactsAreNotFoundBySearch() {
        YmtContactDB db = YmtContactDB.getInstance(app);
        db.clearContacts();
        db.insertContacts(Collections.singletonList(contact(9010, "Qin")));
        assertEquals(1, db.searchFts("Qin").size());

        db.clearContacts();

        assertEquals(0, db.searchFts("Qin").size());
        assertEquals(0, db.searchFts("\"Qin").size());
    }

    /** Contacts deleted by their ids leave the table and the search: stored again, one is found once. */
    @Test
    public void contactsDeletedByIdsLeaveTableAndSearch() {
        YmtContactDB db = YmtContactDB.getInstance(app);
        db.clearContacts();
        db.insertContacts(Collections.singletonList(contact(9011, "Wei")));

        assertTrue(db.deleteContactsByYmtIds(Collections.singletonList("9011")));

        assertNull(db.getContactByCustomerId(9011));
        db.insertContacts(Collections.singletonList(contact(9011, "Wei")));
        assertEquals(1, db.searchFts("Wei").size());
        assertEquals("9011", db.getYmtIdByCustomerId(9011));
    }

    /** A batch tag edit without a tag sends nothing; with one it sends the contacts' ids and drops them locally. */
    @Test
    public void batchTagEditSendsIdsAndDropsThoseContacts() throws Exception {
        MyPhoneBookController controller = MyPhoneBookController.getInstance();
        YmtContactDB.getInstance(app).clearContacts();
        List<YmtContacts> picked = new ArrayList<>(List.of(contact(3003, "Zhao"), contact(0, "Nobody")));
        YmtContactDB.getInstance(app).insertContacts(picked);
        boolean[] done = new boolean[2];
        controller.batchEditContactTag(picked, "", isSuccess -> done[0] = isSuccess);
        assertTrue(done[0]);
        assertTrue(server.getRequests("uc/ucenter/phonebook/modifyphonetag.json").isEmpty());

        controller.batchEditContactTag(picked, "buyers", isSuccess -> done[1] = isSuccess);
        ApiStubServer.Recorded sent = server.awaitRequest("uc/ucenter/phonebook/modifyphonetag.json", JobSupport.TIMEOUT_MILLIS);
        assertNotNull(sent);
        JSONObject body = new JSONObject(sent.body());
        assertEquals("buyers", body.getString("phone_tag"));
        assertEquals("[\"3003\"]", body.getJSONArray("ids").toString());
        JobSupport.waitUntil(() -> done[1] && YmtContactDB.getInstance(app).getContactByCustomerId(3003) == null);
    }

    private static YmtContacts contact(long id, String name) {
        YmtContacts c = new YmtContacts();
        c.customer_id = id;
        c.name = name;
        return c;
    }

    private static SysContacts sys(int id, String mobile) {
        SysContacts c = new SysContacts();
        c.contact_id = String.valueOf(id);
        c.name = "N" + id;
        c.mobile = mobile;
        return c;
    }
}
