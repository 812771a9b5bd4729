/*
 * A background task that runs after the server accepts the deletion of one contact. It refreshes
 * the contacts file name, writes an empty string under that name, then deletes the contact from
 * the local database. If the database delete succeeds, it also updates unread ids, caches contacts
 * to storage, removes the contact from the controller's map and both lists, rebuilds the list and
 * sends a data-changed broadcast. If the delete fails, it still prunes the in-memory collections
 * and rebuilds. In both cases the optional callback gets true.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.database.YmtContactDB;
import com.cyrotec.app.mass.user.utils.FilePersistenceUtil;

public class MyPhoneBookController$18$1 extends YmtTask {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController$18 parent;

    MyPhoneBookController$18$1(MyPhoneBookController$18 parent, String taskName) {
        super(taskName);
        this.parent = parent;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Local cleanup runs whether or not a callBack is set. The result is reported only when
        // one is set.
        {
            // The name is refreshed first, so the empty string is written under the current file
            // name.
            this.parent.controller.refreshContactsFileName();
            FilePersistenceUtil.saveToPhoneBook("", this.parent.controller.contactsFileName);
            // The database takes the id as its decimal string.
            if (YmtContactDB.getInstance(BaseYMTApp.getContext()).deleteContact(String.valueOf(this.parent.contactId))) {
                this.parent.controller.updateUnreadIds(false, this.parent.contactId);
                this.parent.controller.cacheContactsToSd();
                if (this.parent.controller.contactsMap != null && this.parent.controller.contactsMap.size() > 0) {
                    // The key is the hash code of the id's decimal string. For contactId 42,
                    // "42".hashCode() = 52 * 31 + 50 = 1662. The null and size checks skip the
                    // removal when the map is missing or empty.
                    this.parent.controller.contactsMap.remove(String.valueOf(this.parent.contactId).hashCode());
                }
                if (this.parent.controller.cachedContacts != null && this.parent.controller.cachedContacts.size() > 0) {
                    // List.remove(Object) matches with equals, so the cached entry is found only
                    // if YmtContacts equality depends on the id that this constructor takes.
                    this.parent.controller.cachedContacts.remove(new YmtContacts(this.parent.contactId));
                }
                if (this.parent.controller.contactList != null && this.parent.controller.contactList.size() > 0) {
                    this.parent.controller.contactList.remove(new YmtContacts(this.parent.contactId));
                }
                // The rebuild runs only after the map and both lists have been pruned.
                this.parent.controller.rebuildContactList();
                this.parent.controller.sendDataChangedBroadcast(BaseYMTApp.getContext());
            } else {
                // A failed database delete skips the unread, cache and broadcast steps, but the
                // in-memory copies are pruned the same way.
                if (this.parent.controller.contactsMap != null && this.parent.controller.contactsMap.size() > 0) {
                    this.parent.controller.contactsMap.remove(String.valueOf(this.parent.contactId).hashCode());
                }
                if (this.parent.controller.cachedContacts != null && this.parent.controller.cachedContacts.size() > 0) {
                    this.parent.controller.cachedContacts.remove(new YmtContacts(this.parent.contactId));
                }
                if (this.parent.controller.contactList != null && this.parent.controller.contactList.size() > 0) {
                    this.parent.controller.contactList.remove(new YmtContacts(this.parent.contactId));
                }
                this.parent.controller.rebuildContactList();
            }
            if (this.parent.callBack != null) {
                // True is reported even when the database delete returned false.
                this.parent.callBack.onOperationDone(true);
            }
        }
    }
}
