/*
 * Makes sure two entries exist in the device address book, writing them through ContentResolver
 * when they are missing: a contact built from client config (or a built-in default) and a fixed
 * customer-service contact. queryContactStatus is the shared probe; it scans contacts by display
 * name and classifies the result as one of the four STATUS codes. needsContactSync,
 * isServiceContactSaved and isContactSavedFast only read that status and the YmtPluginPrefrences
 * flags. checkContactsSynced goes on to isContactSaved, which creates a new contact via
 * createContact or adds missing numbers via insertMissingPhones. createContact records its outcome
 * in the stored and refused flags that later checks short-circuit on.
 */
package com.cyrotec.app.business.call.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.config.apiEntity.YmtCallEntity;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.ArrayList;

public class ContactsUtil {
    /**
     * Column and URI constants from ContactsContract, used to read contacts from the Contacts
     * table and their numbers from the Phone data rows.
     */
    public static final String ID_COLUMN = ContactsContract.Contacts._ID;
    public static final String DISPLAY_NAME_COLUMN = ContactsContract.Contacts.DISPLAY_NAME;
    public static final String CONTACT_ID_COLUMN = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
    public static final String DATA1_COLUMN = ContactsContract.CommonDataKinds.Phone.DATA1; //此字段为实际的联系方式
    public static final Uri CONTACTS_URI = ContactsContract.Contacts.CONTENT_URI;
    public static final Uri PHONE_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    public static final String DATA2_COLUMN = ContactsContract.CommonDataKinds.Phone.DATA2; //是type，2为手机号码
    /**
     * Patch redirect handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 1为通讯录为空,2为未找到该联系人，3为号码已存在，4为有同名联系人但缺少号码
    private static final int STATUS_NO_CONTACT = 1;
    private static final int STATUS_ABSENT = 2;
    private static final int STATUS_PRESENT = 3;
    private static final int STATUS_NAME_ONLY = 4;


    public static boolean checkContactsSynced() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 350, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        YmtCallEntity contact = withDefaultContact(ClientConfigManager.getYmtPhones());
        YmtCallEntity serviceContact = new YmtCallEntity();
        serviceContact.name = "示例公司官方客服";
        serviceContact.phones = new ArrayList<>();
        serviceContact.phones.add("4000000000");
        // Uses &= rather than &&, so both isContactSaved calls always run and the second entry is
        // still written even if the first one fails.
        boolean bRet = true;
        bRet &= isContactSaved(contact);
        bRet &= isContactSaved(serviceContact);
        return bRet;
    }

    /**
     * Returns the given entity unchanged when it has a name and at least one phone; a null entity,
     * an empty name, or a null or empty phone list is replaced with a built-in contact holding two
     * numbers.
     */
    private static YmtCallEntity withDefaultContact(YmtCallEntity callEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callEntity}, null, changeQuickRedirect, true, 351, new Class[]{YmtCallEntity.class}, YmtCallEntity.class);
        if (result.isSupported) {
            return (YmtCallEntity) result.result;
        }
        if (callEntity == null || TextUtils.isEmpty(callEntity.name) || callEntity.phones == null || callEntity.phones.size() == 0) {
            callEntity = new YmtCallEntity();
            callEntity.name = "示例公司客户";
            callEntity.phones = new ArrayList<>();
            callEntity.phones.add("4000000000");
            callEntity.phones.add("01000000000");
        }
        return callEntity;
    }

    public static boolean isServiceContactSaved() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 352, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // createContact sets this flag once a phone row has been written, after which the address
        // book is not queried again.
        if (YmtPluginPrefrences.getInstance().isServicePhoneStored()) {
            return true;
        }
        YmtCallEntity serviceContact = new YmtCallEntity();
        serviceContact.name = "示例公司官方客服";
        serviceContact.phones = new ArrayList<>();
        serviceContact.phones.add("4000000000");
        int status = queryContactStatus(serviceContact);
        // NAME_ONLY also counts as saved, because a contact with the same display name exists even
        // if none of its numbers match; this method only reads and never writes.
        return status == STATUS_PRESENT || status == STATUS_NAME_ONLY;
    }

    public static boolean isContactSavedFast() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 353, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (YmtPluginPrefrences.getInstance().isServicePhoneStored()) {
            return true;
        }
        // Same check as isServiceContactSaved but for the configured contact, still
        // short-circuited by the service-phone flag.
        YmtCallEntity contact = withDefaultContact(ClientConfigManager.getYmtPhones());

        int status = queryContactStatus(contact);
        return status == STATUS_PRESENT || status == STATUS_NAME_ONLY;
    }

    /**
     * 检查通讯录中是否已保存该联系人，缺少时写入
     */
    private static boolean isContactSaved(YmtCallEntity callEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callEntity}, null, changeQuickRedirect, true, 354, new Class[]{YmtCallEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ContentResolver cr = BaseYMTApp.getApp().getContentResolver();
        String[] projection = new String[]{DISPLAY_NAME_COLUMN, ID_COLUMN};
        // 查询获得联系人ID.
        Cursor dataCursor = null;
        try {
            // Reads every contact's display name and id; a query that throws, for example without
            // read permission, leaves the cursor null.
            dataCursor = cr.query(CONTACTS_URI, projection, null, null, null);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/call/utils/ContactsUtil");
        }
        // With no cursor or an empty address book there is nothing to match, so the contact is
        // created outright.
        if (dataCursor == null || dataCursor.getCount() == 0) {
            if (dataCursor != null) {
                dataCursor.close();
            }
            return createContact(callEntity);
        }

        // Moving before the first row lets the moveToNext loop in insertMissingPhones begin at row
        // 0.
        dataCursor.moveToPrevious();
        // queryContactStatus runs its own query; this cursor is kept only for insertMissingPhones.
        int status = queryContactStatus(callEntity);
        if (status == STATUS_NAME_ONLY) {
            // The cursor is handed over here and insertMissingPhones closes it; the other branches
            // close it themselves.
            return insertMissingPhones(cr, dataCursor, callEntity);
        } else if (status != STATUS_PRESENT) {
            dataCursor.close();
            return createContact(callEntity);
        } else {
            dataCursor.close();
            return true;
        }
    }


    /**
     * Walks every contact whose display name equals the entity's name and adds each entity phone
     * not already stored on it. For example, with phones A and B and a stored A, only B is
     * inserted. Returns true whenever the scan finishes; failed inserts are not reported.
     */
    private static boolean insertMissingPhones(ContentResolver cr, Cursor dataCursor, YmtCallEntity callEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cr, dataCursor, callEntity}, null, changeQuickRedirect, true, 355, new Class[]{ContentResolver.class, Cursor.class, YmtCallEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String displayName;
        String contactId;
        Cursor dataCursor1;
        String storedPhone;
        dataCursor1 = dataCursor;
        while (dataCursor1.moveToNext()) {
            displayName = dataCursor1.getString(dataCursor1.getColumnIndex(DISPLAY_NAME_COLUMN));
            if (displayName != null && displayName.equals(callEntity.name)) {
                contactId = dataCursor1.getString(dataCursor1.getColumnIndex(ID_COLUMN));
                // Fetches number and type for this contact; only column 0, the number, is
                // compared.
                Cursor phoneCursor = cr.query(PHONE_URI, new String[]{DATA1_COLUMN, DATA2_COLUMN},
                        CONTACT_ID_COLUMN + "=?", new String[]{contactId}, null);
                for (String phone : callEntity.phones) {
                    int status = STATUS_ABSENT;
                    if (phoneCursor == null) { // 说明有同名联系人，但是该联系人无手机联系方式，所以应该把新的联系方式给补上
                        // With no phone cursor the whole entity is written as a new contact, and
                        // the remaining phones of this match are skipped.
                        createContact(callEntity);
                        break;
                    }
                    // Labelled block: break searchPhones stops scanning stored numbers at the
                    // first exact match, leaving status PRESENT.
                    searchPhones:
                    {
                        if (phoneCursor.moveToFirst()) {
                            status = STATUS_ABSENT;
                            do {
                                storedPhone = phoneCursor.getString(0);
                                // Exact string comparison, so a stored number formatted with
                                // spaces or dashes does not match.
                                if (storedPhone.equals(phone)) {
                                    status = STATUS_PRESENT;
                                    break searchPhones;
                                }
                            } while (phoneCursor.moveToNext());
                        }
                    }
                    if (status == STATUS_ABSENT) {
                        ContentValues values = new ContentValues();
                        // Phone rows must hang off a raw contact, so the first raw contact of the
                        // matched contact receives the new number.
                        Cursor raw = cr.query(ContactsContract.RawContacts.CONTENT_URI, null,
                                "contact_id=?", new String[]{
                                        contactId}, null);
                        raw.moveToFirst();
                        // A contact with no raw contact ends the whole scan and returns true.
                        if (raw.getCount() == 0) {
                            raw.close();
                            phoneCursor.close();
                            dataCursor1.close();
                            return true;
                        }
                        // Raw contacts also name their id column _id, so ID_COLUMN works for this
                        // table.
                        String id = raw.getString(raw
                                .getColumnIndex(ID_COLUMN));
                        raw.close();
                        values.clear();
                        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
                        // This literal is the Phone.CONTENT_ITEM_TYPE MIME type, which marks the
                        // row as a phone number.
                        values.put(ContactsContract.Data.MIMETYPE,
                                "vnd.android.cursor.item/phone_v2");

                        //添加电话
                        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
                        //设置联系人的电话类别-这里是type_mobile

                        values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        cr.insert(ContactsContract.Data.CONTENT_URI, values);
                    }
                }
                if (phoneCursor != null) {
                    phoneCursor.close();
                }
            }
        }
        if (dataCursor1 != null) {
            try {
                dataCursor1.close();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/call/utils/ContactsUtil");
            }
        }
        return true;
    }

    /**
     * Creates a raw contact, then adds a name row and one mobile phone row per entity phone, all
     * tied together by the raw contact id. Returns false only when the raw contact or the name row
     * cannot be inserted; failed phone inserts still return true.
     */
    private static boolean createContact(YmtCallEntity callEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callEntity}, null, changeQuickRedirect, true, 356, new Class[]{YmtCallEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //创建一个空的ContentValues
        ContentValues values = new ContentValues();
        Uri rawContactUri = null;
        //防止权限被禁用导致的崩溃
        try {
            // Inserting empty values creates a bare raw contact whose returned URI carries the new
            // id.
            rawContactUri = BaseYMTApp.getContext().getContentResolver().insert(
                    ContactsContract.RawContacts.CONTENT_URI, values);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/call/utils/ContactsUtil");
            CrashReport.postCatchedException(e);
        }
        //为空要先判断一下，否则会报异常
        if (rawContactUri == null) {
            ToastUtil.show((CharSequence) "没有写入通讯录权限，未能写入");
            return false;
        }
        //解析rawContact id值
        long rawContactId = 0;
        try {
            // parseId reads the trailing number of the URI, so a URI ending in /raw_contacts/57
            // gives 57.
            rawContactId = ContentUris.parseId(rawContactUri);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/call/utils/ContactsUtil");
            Trace.error("wirte contacts fail", e.getMessage(), "com/ymt360/app/business/call/utils/ContactsUtil");
        }

        //往data表入姓名数据
        values.clear();
        // The whole entity name goes into GIVEN_NAME of the structured-name row.
        values.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, callEntity.name); //联系人名字
        rawContactUri = BaseYMTApp.getContext().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        // A failed name insert marks the user as having refused; needsContactSync reads this flag
        // when the address book is empty.
        if (rawContactUri == null) {
            YmtPluginPrefrences.getInstance().setUserRefusedStoreServicePhone(true);
            return false;
        }

        Uri phoneUri = null;
        // phoneUri keeps only the last insert's result, so the stored flag below depends on the
        // last phone alone.
        for (String phone : callEntity.phones) {
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            phoneUri = BaseYMTApp.getContext().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }

        if (phoneUri != null) {
            YmtPluginPrefrences.getInstance().setServicePhoneStored(true);
        }
        // Reaching this point clears the refused flag even if no phone row was written.
        YmtPluginPrefrences.getInstance().setUserRefusedStoreServicePhone(false);

        return true;
    }

    /**
     * Merges the two entries' statuses: the merged value is the service status, unless that is
     * PRESENT, in which case it is the configured contact's status.
     */
    public static boolean needsContactSync() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 357, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        YmtCallEntity contact = withDefaultContact(ClientConfigManager.getYmtPhones());
        YmtCallEntity serviceContact = new YmtCallEntity();
        serviceContact.name = "示例公司官方客服";
        serviceContact.phones = new ArrayList<>();
        serviceContact.phones.add("4000000000");
        int statusContact = queryContactStatus(contact);
        int merged = statusContact == STATUS_PRESENT ? STATUS_PRESENT : statusContact;
        int statusService = queryContactStatus(serviceContact);
        // Example: contact NAME_ONLY (4) and service PRESENT (3) give merged 4, which returns true
        // below; contact PRESENT and service ABSENT give 2, which also returns true.
        merged = statusService == STATUS_PRESENT ? merged : statusService;
        if (merged == STATUS_PRESENT) { // 两个都有，则说明无需再同步
            return false;
        } else if (merged == STATUS_ABSENT)
        {
            return true;
        } else if (merged != STATUS_NO_CONTACT ||
                !YmtPluginPrefrences.getInstance().isServicePhoneStored() &&
                !YmtPluginPrefrences.getInstance().isUserRefusedStoreServicePhone()) {
            // Reached for NAME_ONLY, or for NO_CONTACT while nothing has been stored and the user
            // has not refused; NO_CONTACT with either flag set falls through to false.
            return true;
        }
        return false;
    }

    /**
     * Returns NO_CONTACT for an empty or unreadable address book. Returns ABSENT when no contact
     * has this display name or its phones cannot be queried. Otherwise the first contact with the
     * name decides: PRESENT when it holds any of the entity's numbers, NAME_ONLY when it holds
     * none.
     */
    private static int queryContactStatus(YmtCallEntity callEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callEntity}, null, changeQuickRedirect, true, 358, new Class[]{YmtCallEntity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        ContentResolver cr = BaseYMTApp.getContext().getContentResolver();
        String[] projection = new String[]{DISPLAY_NAME_COLUMN, ID_COLUMN,};
        // 查询获得联系人ID.
        Cursor dataCursor = null;
        try {
            dataCursor = cr.query(CONTACTS_URI, projection, null, null, null);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/call/utils/ContactsUtil");
        }
        if (dataCursor == null || dataCursor.getCount() == 0) {
            if (dataCursor != null) {
                try {
                    dataCursor.close();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/business/call/utils/ContactsUtil");
                }
            }
            return STATUS_NO_CONTACT;
        }

        // Positions before the first row so the moveToNext loop visits every row, including the
        // first.
        dataCursor.moveToPrevious();
        String displayName;

        String contactId;
        Cursor phoneCursor;

        String storedPhone;
        while (dataCursor.moveToNext()) {
            displayName = dataCursor.getString(dataCursor.getColumnIndex(DISPLAY_NAME_COLUMN));
            if (displayName != null && displayName.equals(callEntity.name)) {
                contactId = dataCursor.getString(dataCursor.getColumnIndex(ID_COLUMN));
                phoneCursor = cr.query(PHONE_URI, new String[]{DATA1_COLUMN, DATA2_COLUMN},
                        CONTACT_ID_COLUMN + "=?", new String[]{contactId}, null);
                if (phoneCursor == null) { // 说明有同名联系人，但是该联系人无手机联系方式，所以应该把新的联系方式给补上
                    try {
                        dataCursor.close();
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/business/call/utils/ContactsUtil");
                    }
                    return STATUS_ABSENT;
                }
                // Starts as NAME_ONLY and is upgraded only by a number match.
                int status = STATUS_NAME_ONLY;
                for (String phone : callEntity.phones) {
                    // Rewinds before each wanted phone so every stored number is compared against
                    // every entity phone.
                    phoneCursor.moveToPosition(-1);
                    while (phoneCursor.moveToNext()) {
                        storedPhone = phoneCursor.getString(0);
                        if (storedPhone.equals(phone)) {
                            status = STATUS_PRESENT;
                            try {
                                dataCursor.close();
                                dataCursor = null;
                                if (phoneCursor != null) {
                                    phoneCursor.close();
                                    phoneCursor = null;
                                }
                            } catch (Exception e) {
                                LocalLog.log(e, "com/ymt360/app/business/call/utils/ContactsUtil");
                                dataCursor = null;
                            }
                            if (cr != null) {
                                cr = null;
                            }
                            // Returns on the first match, after releasing both cursors.
                            return status;
                        }
                    }
                }

                if (phoneCursor != null) {
                    phoneCursor.close();
                }
                try {
                    if (dataCursor != null) {
                        dataCursor.close();
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/business/call/utils/ContactsUtil");
                }
                // Returns after the first contact with a matching name, even if later contacts
                // share that name.
                return status;
            }
        }
        if (dataCursor != null) {
            try {
                dataCursor.close();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/call/utils/ContactsUtil");
            }
        }
        // Reached only when no display name matched the entity's name.
        return STATUS_ABSENT;
    }
}
