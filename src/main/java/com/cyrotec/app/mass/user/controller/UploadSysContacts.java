package com.cyrotec.app.mass.user.controller;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import androidx.core.content.ContextCompat;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.call.utils.ContactsUtil;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.api.UserCenterApi;
import com.cyrotec.app.mass.user.apiEntity.SysContacts;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.database.SysContactDB;
import com.cyrotec.app.persistence.FilePersistenceManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.AESToolsUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Singleton that splits contacts into encrypted pages, queues them in preferences under taskKey
 * and uploads one per round. It also caches contacts in SysContactDB and in an encrypted SD file.
 */
public class UploadSysContacts {
	public static final String lastReadTimeKey = "lastReadSysContactTime";
	private static volatile UploadSysContacts instance;
	public static ChangeQuickRedirect quickRedirect;
	/**
	 * Built once at class load, so the queue key follows the phone number at that moment, even
	 * across release().
	 */
	private static String taskKey = "CONTACTTASK" + PhoneNumberManager.getInstance().getPhoneNumber();
    private final String looperName;
    private String sysContactsPrefKey = "findNewContact";
	/**
	 * Rows per upload page. buildUploadPages reads it through the singleton.
	 */
	private int pageSize = 100;
	private String[] contactPages;
	private int uploadRound = 1;//上传轮次
	private int totalTaskCount = 0;
	private String fallbackText = "";
	private String cacheFileName = "sysinfo.log";
	/**
	 * Full-width separators. Names have them removed so rows and fields split at the intended
	 * places.
	 */
	private String fieldSeparator = "＆";
	private String rowSeparator = "＃";
    private List<String> taskList;
    private Future<?> uploadFuture;//上传任务
    private volatile boolean looperRunning = false;//是否正在执行消息循环
    private volatile boolean initialSync = false;//是否初始化提取通讯录
	private volatile boolean permissionDenied = false;

	public UploadSysContacts() {
		looperName = "uploadLooper";
	}

	public static UploadSysContacts getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, quickRedirect, true, 7412, new Class[]{}, UploadSysContacts.class);
		if (result.isSupported) {
			return (UploadSysContacts) result.result;
		}
		if (instance == null) {
			synchronized (UploadSysContacts.class) {
                instance = new UploadSysContacts();
			}
		}
		return instance;
	}

    private List<String> loadTaskList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7413, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // The in-memory list is returned only when non-empty. An empty one causes a fresh merge
        // from preferences.
        if (taskList != null && taskList.size() > 0) {
            return taskList;
        }

        Type type;
        String json = AppPreferences.getInstance().getPreferences().getString(taskKey, "");
        List<String> shadowList = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                type = new TypeToken<ArrayList<String>>() {
                }.getType();
                shadowList = NBSGsonInstrumentation.fromJson(gson, json, type);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/controller/UploadSysContacts");
                e.printStackTrace();
            }
        }
        // Stored entries that are empty or already in memory are skipped and set hasRepeat, which
        // rewrites the SD contact cache. The merged list is not saved back here.
        boolean hasRepeat = false;
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        if (shadowList != null && shadowList.size() > 0) {
            for (String item : shadowList) {//去掉重复的task
                if (!TextUtils.isEmpty(item) && !taskList.contains(item)) {
                    taskList.add(item);
                } else {
                    hasRepeat = true;
                }
            }
        }

        if (hasRepeat) {
            cacheContactsToSdCard();
        }

        return taskList;
    }

    /**
     * Synchronized with hasTasks. Empty and already queued pages are skipped, and the whole list
     * is saved afterwards.
     */
    private synchronized void addTasks(String[] tasks) {
        if (PatchProxy.proxy(new Object[]{tasks}, this, quickRedirect, false, 7414, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (tasks == null || tasks.length <= 0) {
            return;
        }
        List<String> container = loadTaskList();
        int successCount = 0;
        for (String task : tasks) {
            if (!TextUtils.isEmpty(task) && !container.contains(task)) {
                container.add(task);
                successCount++;
            }
        }

        LogUtil.debug("添加任务成功个数：" + successCount + " 要添加的个数：" + tasks.length);
        saveTaskList(container);
    }

    private synchronized boolean hasTasks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7415, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (taskList != null && taskList.size() > 0) {
            return true;
        } else {
            return loadTaskList().size() > 0;
        }
    }

    private int getTaskIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7416, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!hasTasks()) {
            return -1;
        }

        // Round 1 takes the last task, round 2 the first, round 3 the last again, so the queue is
        // worked from both ends.
        if (uploadRound % 2 == 0) {//偶数时，取第0个任务
            return 0;
        } else {//奇数时，取最后一个任务
            List<String> cloneList = loadTaskList();
            return cloneList.size() - 1;
        }
    }

    private String getTask(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, quickRedirect, false, 7417, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (index >= 0 && index <= loadTaskList().size()) {
            return loadTaskList().get(index);
        }
        return null;
    }

    private void removeTask(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, quickRedirect, false, 7418, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<String> cloneList = loadTaskList();
        if (index >= 0 && index <= cloneList.size()) {
            LogUtil.debug("删除task " + index + " task size:" + cloneList.size());
            cloneList.remove(index);
            saveTaskList(cloneList);
        }

    }

    /**
     * A null list stores null, which SharedPreferences treats as removing the key, so loadTaskList
     * then reads its "" default. apply() writes asynchronously.
     */
    private void saveTaskList(List<String> taskList) {
        if (PatchProxy.proxy(new Object[]{taskList}, this, quickRedirect, false, 7419, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (taskList == null) {
            AppPreferences.getInstance().getPreferences().edit().putString(taskKey, null).apply();
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            String json = NBSGsonInstrumentation.toJson(gson, taskList, type);
            AppPreferences.getInstance().getPreferences().edit().putString(taskKey, json).apply();
        }
    }

    private boolean isLooperRunning() {
        return looperRunning;
    }

	private void startUpload(boolean isManual) {
        if (PatchProxy.proxy(new Object[]{new Byte(isManual ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 7420, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isLooperRunning()) {
            LogUtil.debug("Looper 运行中，不要重复操作");
            return;
        }
        // With nothing queued, reset() also clears the persisted queue and the flags.
        if (!hasTasks() || getTaskIndex() < 0) {
            LogUtil.debug("上传的联系人完成，关闭Looper");
            reset();
            return;
        }

        // Captured only on the first round. Later rounds compare uploadRound against this count to
        // stop.
        if (uploadRound == 1) {
            totalTaskCount = loadTaskList().size();
        }

        looperRunning = true;
        int start = getTaskIndex();
        LogUtil.debug("开始上传联系人任务号：" + start + "start:" + uploadRound);
        long startTime = System.currentTimeMillis();
        // The request runs on the calling thread. Rounds started from advanceRound pass isManual
        // false, so they send true as the first argument.
        UserCenterApi.DownloadYmtContactResponse response = API.fetch(new UserCenterApi.UploadSysContactRequest(!isManual, uploadRound, pageSize, getTask(start)), "");
        // Success needs a response without status error and with a non-empty result.
        boolean result = !(response == null || response.isStatusError() || response.result == null || response.result.size() <= 0);
        LogUtil.debug("任务号：" + start + " 完成，用时：" + (System.currentTimeMillis() - startTime) + " 是否成功完成：" + result);
        if (result) {
            handleUploadResult(response.result, start);
        }

        advanceRound();

    }

    /**
     * 进行下一轮上传
     */
    private void advanceRound() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bounds the self-recursion through startUpload, so with 3 tasks at most rounds 1 to 4
        // run. Returning here leaves looperRunning true, so later startUpload calls return early
        // until reset() runs.
        if (uploadRound > totalTaskCount) {//防止死循环
            LogUtil.debug("出现死循环了 -----");
            LogUtil.debug("已经上传成功的个数：" + (totalTaskCount - loadTaskList().size()) + " 总数：" + totalTaskCount);
            return;
        }

        // Must be cleared before calling startUpload, which returns at once while the flag is set.
        looperRunning = false;
        uploadRound++;

        startUpload(false);
    }

	private void handleUploadResult(List<YmtContacts> result, int start) {
        if (PatchProxy.proxy(new Object[]{result, new Integer(start)}, this, quickRedirect, false, 7422, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        // Duplicates, as judged by YmtContacts equality, end up at the position of their last
        // occurrence: [A, B, A] becomes [B, A].
        List<YmtContacts> cloneList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            if (!cloneList.contains(result.get(i))) {
                cloneList.add(result.get(i));
            } else {
                cloneList.remove(result.get(i));
                cloneList.add(result.get(i));
            }
        }

        LogUtil.debug("去掉重复前：" + result.size() + "  去掉重复后：" + cloneList.size());

        // An empty result keeps the task queued so a later round can send it again.
        if (cloneList.size() <= 0) {
            return;
        }
        LogUtil.debug("上传本地联系人成功，下载联系人完成 --- " + cloneList.size());//服务端返回的联系人个数

        if (initialSync) {
            MyPhoneBookController.getInstance().sendDataChanged(BaseYMTApp.getContext(), 1);
        }

        // The last flag is true only for the first round after a permission denial. Clearing it
        // below makes later rounds pass false.
        MyPhoneBookController.getInstance().cacheContacts(cloneList, initialSync, permissionDenied && uploadRound == 1);
        permissionDenied = false;


        // The task is removed only after a non-empty result has been cached.
        removeTask(start);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reset();
        // The next getInstance() builds a fresh object.
        instance = null;
    }

	/**
	 * Clears the in-memory and persisted queue and the flags. totalTaskCount and the DB and SD
	 * caches are left as they are.
	 */
	public void reset() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7424, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        contactPages = null;
        looperRunning = false;
        initialSync = false;
        permissionDenied = false;
        taskList = null;
        uploadRound = 1;
        saveTaskList(taskList);

	}

    final void cacheContacts(final List<SysContacts> sysContacts, final List<SysContacts> contacts, final boolean clearSd) {
        if (PatchProxy.proxy(new Object[]{sysContacts, contacts, new Byte(clearSd ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 7425, new Class[]{List.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Main-thread callers get the DB write on a background executor and return before it
        // finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            YMTExecutors.background().execute(new YmtTask("UploadSysContacts-cacheToDBandSD") {
                @Override
                public void execute() {
                    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7446, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    saveContactsToDb(sysContacts, contacts, clearSd);
                }
            });
        } else {
            LogUtil.debug("开始在子线程保存系统联系人：" + Thread.currentThread().getName());
            saveContactsToDb(sysContacts, contacts, clearSd);
        }

    }

    final void saveContactsToDb(List<SysContacts> sysContacts, List<SysContacts> contacts, boolean clearSd) {
        if (PatchProxy.proxy(new Object[]{sysContacts, contacts, new Byte(clearSd ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 7426, new Class[]{List.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long startTime = System.currentTimeMillis();
        if (sysContacts != null && sysContacts.size() > 0) {
            new SysContactDB(BaseYMTApp.getContext()).saveContacts(sysContacts);
        }

        if (contacts != null && contacts.size() > 0) {
            new SysContactDB(BaseYMTApp.getContext()).saveContacts(contacts);
        }

        if (clearSd) {//写完数据库之后重新读取并缓存到SD卡
            cacheContactsToSdCard();
        }

        LogUtil.debug("缓存系统联系人到db完成：" + (System.currentTimeMillis() - startTime));
    }

	/**
	 * 上传联系人列表
	 *
	 * @param unMatchPhones 未注册联系人列表
	 * @param matchPhones   已注册联系人列表
	 */
	public void uploadContacts(final List<SysContacts> matchPhones, final List<SysContacts> unMatchPhones, final boolean isManual) {
        if (PatchProxy.proxy(new Object[]{matchPhones, unMatchPhones, new Byte(isManual ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 7427, new Class[]{List.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unmatched contacts are added before matched ones. Since dedupContacts keeps the first
        // entry per mobile, an unmatched entry wins over a matched one with the same number.
        List<SysContacts> sysContacts = new ArrayList<>();
        //所有要同步的通讯录 = 仅缓存的通讯录 + 匹配到的
        if (unMatchPhones != null) {
            sysContacts.addAll(unMatchPhones);
        }
        if (matchPhones != null) {
            sysContacts.addAll(matchPhones);
        }
        if (sysContacts.size() <= 0) {
            LogUtil.debug("用户确认的联系人数量：" + 0);
            return;

        }

        LogUtil.debug("要上传的联系人数量：" + sysContacts.size());

        // If every contact is empty, buildUploadPages returns null and addTasks leaves the queue
        // unchanged.
        addTasks(buildUploadPages(sysContacts));

        // On the thread named looperName the DB write goes to a background task. On the main
        // thread cacheContacts moves it off itself, and on any other thread it runs inline.
        if (looperName.equals(Thread.currentThread().getName())) {//如果是上传线程，则在子线程入库
            YMTExecutors.background().execute(new YmtTask("UploadSysContacts-cacheContacts") {
                @Override
                public void execute() {
                    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7447, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The argument order sends unMatchPhones to saveSysContacts and matchPhones to
                    // saveContacts. clearSd true rewrites the SD file after the DB write.
                    cacheContacts(unMatchPhones, matchPhones, true);
                }
            });

        } else {
            cacheContacts(unMatchPhones, matchPhones, true);
        }


        if (isManual) {//手动匹配联系人 清空sys缓存的联系人

            cacheSysContacts(null, null);
        }
        //开始上传
        startUpload(permissionDenied);

    }

    /**
     * 将要上传的联系人切片，根据设定的page size。
     */
    public String[] buildUploadPages(List<SysContacts> sysContacts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sysContacts}, this, quickRedirect, false, 7428, new Class[]{List.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        if (sysContacts == null || sysContacts.size() <= 0) {
            return null;
        }
        // Pages are counted from the deduplicated list, not from the input size.
        sysContacts = dedupContacts(sysContacts);

        long startTime = System.currentTimeMillis();
        if (sysContacts != null && sysContacts.size() > 0) {//去除联系号码 为空的
            StringBuffer sb = new StringBuffer();
            int mStart;
            int totalContacts = sysContacts.size();
            // Ceiling division: 250 contacts at 100 per page give 3 pages, and 200 give exactly 2.
            int pageCount = (totalContacts % UploadSysContacts.getInstance().pageSize != 0) ? (totalContacts / UploadSysContacts.getInstance().pageSize + 1) : (totalContacts / UploadSysContacts.getInstance().pageSize);
            LogUtil.debug(pageCount + " 页数");
            contactPages = new String[pageCount];
            for (int i = 0; i < totalContacts; i++) {

                String name = sysContacts.get(i).name;
                if (!TextUtils.isEmpty(name)) {
                    name = name.replace(fieldSeparator, "").replace(rowSeparator, "");
                    if (!TextUtils.isEmpty(name)) {
                        name = name.replace(fieldSeparator, "").replace(rowSeparator, "");
                    }
                }
                // Each row is contact_id, mobile, name and phone_tag joined by fieldSeparator.
                // Only the name has the separators removed.
                sb.append(sysContacts.get(i).contact_id).append(fieldSeparator).append(sysContacts.get(i).mobile).append(fieldSeparator).append(name)
                        .append(fieldSeparator).append(sysContacts.get(i).phone_tag);

                // At each full page boundary the rows collected so far become page
                // (i+1)/pageSize-1, so i=99 fills page 0 with rows 0..99. When that boundary is
                // also the last contact (200 contacts, i=199), the loop breaks instead and leaves
                // those rows in sb for the final write below.
                if ((i + 1) % UploadSysContacts.getInstance().pageSize == 0) {
                    mStart = (i + 1) / UploadSysContacts.getInstance().pageSize - 1;
                    int length = contactPages.length;
                    if (mStart == length - 1 && (i + 1) >= totalContacts) {
                        break;
                    }
                    contactPages[mStart] = encryptPage(sb.toString());
                    sb = new StringBuffer();
                }
                // Rows within a page are joined by rowSeparator. No separator follows the last row
                // of a page or the last contact.
                if (i != totalContacts - 1 && (i + 1) % UploadSysContacts.getInstance().pageSize != 0) {
                    sb.append(rowSeparator);
                }

            }
            int length = contactPages.length;
            // The last page is always written here from whatever sb holds. For 250 contacts that
            // is rows 200..249, and for 200 contacts rows 100..199.
            contactPages[length - 1] = encryptPage(sb.toString());

        } else {
            contactPages = null;
        }
        if (sysContacts != null) {
            LogUtil.debug((System.currentTimeMillis() - startTime) + " 毫秒====联系人：" + sysContacts.size());
        }
        return contactPages;

    }

    /**
     * 合并联系人，按联系号码去重，并去掉联系号码为空的
     */
    private List<SysContacts> dedupContacts(List<SysContacts> sysContacts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sysContacts}, this, quickRedirect, false, 7429, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (sysContacts == null || sysContacts.size() <= 0) {
            return null;
        }
        LogUtil.debug("合并联系人前：" + sysContacts.size());

        List<SysContacts> contactsList = new ArrayList<>();
        int emptyContacts = 0;//联系人联系号码为空
        int duplicateMobile = 0;//联系人联系号码重复
        for (int i = 0; i < sysContacts.size(); i++) {
            SysContacts contact = sysContacts.get(i);
            // Entries whose isEmpty() is true are dropped. Among the rest, the first entry per
            // trimmed mobile is kept and later ones are only counted. The scan is quadratic in the
            // list size.
            if (!contact.isEmpty()) {
                int index = -1;
                for (int j = 0; j < contactsList.size(); j++) {
                    SysContacts listedContact = contactsList.get(j);
                    if (contact.mobile.trim().equals(listedContact.mobile.trim())) {
                        index = j;
                        duplicateMobile++;
                        break;
                    }
                }
                if (index == -1) {
                    contactsList.add(contact);
                }
            } else {
                emptyContacts++;
            }

        }
        LogUtil.debug("合并联系人后：" + contactsList.size() + " 联系人是空的有：" + emptyContacts + " 联系人电话号重复的：" + duplicateMobile);
        return contactsList;
    }

	private String encryptPage(String page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page}, this, quickRedirect, false, 7430, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(page)) {
			page = fallbackText;
		}
		LogUtil.debug("加密前：" + page);
		return AESToolsUtil.encrypt(page);
	}


	private static String decryptPage(String page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page}, null, quickRedirect, true, 7431, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AESToolsUtil.decrypt(page);
    }

	/**
	 * 返回所有的联系人
	 */
	public List<SysContacts> loadContacts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7432, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The DB is the primary source. The SD file is read only when the DB is empty.
        List<SysContacts> contacts = new SysContactDB(BaseYMTApp.getContext()).getContacts();
		if (contacts == null || contacts.size() <= 0) {
			contacts = readContactsFromSdCard();
			if (contacts != null && contacts.size() > 0) {
				// clearSd false keeps the file just read from being rewritten. Called on the main
				// thread, the DB is filled later in the background, while the list returned is the
				// one read from the file.
				cacheContacts(null, contacts, false);//把SD卡的联系人 加入到数据库
			}
		}
		return contacts;
	}

	public void requestContactPermission(boolean isOnForeground) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOnForeground ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 7433, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

		if (isOnForeground) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7448, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					// Posted to the main looper so the toast is shown on the UI thread whichever
					// thread calls this.
					ToastUtil.show((CharSequence) "您未允许青禾为您匹配联系人");
				}
			});

			// Only on the foreground path: a denial sends the permission-fail broadcast, otherwise
			// the dialog is dismissed.
			if (permissionDenied) {
				LogUtil.debug("通知权限拒绝了＝＝＝＝＝");
				MyPhoneBookController.getInstance().sendPermissionFailBroadcast(BaseYMTApp.getContext());
			} else {
				MyPhoneBookController.getInstance().sendDismissDialog(BaseYMTApp.getContext());

			}

		}
	}

    public void cacheSysContacts(ArrayList<SysContacts> unMatchPhones, ArrayList<SysContacts> matchPhones) {
        if (PatchProxy.proxy(new Object[]{unMatchPhones, matchPhones}, this, quickRedirect, false, 7434, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<SysContacts> contacts = new ArrayList<>();
        if (unMatchPhones != null) {//仅缓存的联系人
            contacts.addAll(unMatchPhones);
        }
        if (matchPhones != null) {//已经是注册用户的联系人
            contacts.addAll(matchPhones);
        }

        String json = "";
        Gson gson = new Gson();
        // No contacts stores "" and leaves extra_type_contacts untouched.
        if (contacts.size() <= 0) {
            AppPreferences.getInstance().getPreferences().edit().putString(sysContactsPrefKey, "").apply();
            return;
        }
        LogUtil.debug("要更新的联系人数量：" + contacts.size());
        try {
            Type type = new TypeToken<ArrayList<SysContacts>>() {
            }.getType();
            json = NBSGsonInstrumentation.toJson(gson, contacts, type);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/controller/UploadSysContacts");
            e.printStackTrace();
        }
        AppPreferences.getInstance().getPreferences().edit().putString(sysContactsPrefKey, json).apply();
        // 2 marks contacts cached under an unchanged IMEI, and 1 a changed one. getContactsType
        // falls back to 1 when nothing is set.
        if (!isImeiChanged()) {
            AppPreferences.getInstance().getPreferences().edit().putInt("extra_type_contacts", 2).apply();
        } else {
            AppPreferences.getInstance().getPreferences().edit().putInt("extra_type_contacts", 1).apply();
        }

    }

    /**
     * 获取缓存的联系人
     */
    public ArrayList<SysContacts> getCachedContacts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7435, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<SysContacts> sysContacts = new ArrayList<>();
        Gson gson = new Gson();
        String json = AppPreferences.getInstance().getPreferences().getString(sysContactsPrefKey, "");
        // The empty list is returned only if parsing throws; otherwise the parse result is
        // returned as it is.
        try {
            Type type = new TypeToken<ArrayList<SysContacts>>() {
            }.getType();
            sysContacts = NBSGsonInstrumentation.fromJson(gson, json, type);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/controller/UploadSysContacts");
            e.printStackTrace();
        }
        return sysContacts;
    }

    /**
     * 检查IMEI是否有变
     *
     * @return true -- 有变， false -- 未变
     */
    public boolean isImeiChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7436, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String currentIMEI = AppPreferences.getInstance().getPreferences().getString("imei", "");
        String apiUploadedIMEI = AppPreferences.getInstance().getPreferences().getString(MyPhoneBookController.CONTACT_IMEI_KEY, "");
        LogUtil.debug("本机imei:" + currentIMEI + "  联系人相关imei: " + apiUploadedIMEI);
        // A missing IMEI on either side counts as unchanged. The test is a substring match, so the
        // stored value only has to contain the current IMEI.
        if (TextUtils.isEmpty(apiUploadedIMEI)) {
            return false;
        }
        if (TextUtils.isEmpty(currentIMEI)) {
            return false;
        }
        return !apiUploadedIMEI.contains(currentIMEI);
    }

    /**
     * 获取缓存的联系人类型
     */
    public int getContactsType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7437, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int lastReadContactType = AppPreferences.getInstance().getPreferences().getInt("extra_type_contacts", 1);
        return lastReadContactType;
    }

    /**
     * Always returns true. An empty contact list or empty JSON clears the file, and if
     * encryptWithKey finds no usable key it yields "" and the file is cleared too.
     */
    public boolean cacheContactsToSdCard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7438, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        long startTime = System.currentTimeMillis();
        // loadContacts itself falls back to this file when the DB is empty.
        List<SysContacts> sysContactList = loadContacts();
        if (sysContactList != null && sysContactList.size() > 0) {
            String json;
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SysContacts>>() {
            }.getType();
            json = NBSGsonInstrumentation.toJson(gson, sysContactList, type);
            if (TextUtils.isEmpty(json)) {//写入SD
                FilePersistenceManager.write("", cacheFileName);
                return true;
            }
            json = encryptWithKey(json);
            FilePersistenceManager.write(json, cacheFileName);
            LogUtil.debug("缓存sys联系人到SD卡：" + sysContactList.size() + " 个 时间：" + (System.currentTimeMillis() - startTime));
            return true;
        }
        FilePersistenceManager.write("", cacheFileName);
        return true;
    }

    public List<SysContacts> readContactsFromSdCard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7439, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        long startTime = System.currentTimeMillis();
        String localSys = FilePersistenceManager.read(cacheFileName);

        if (TextUtils.isEmpty(localSys)) {
            return null;
        }

        // Without a usable key this yields "" and the method returns null.
        localSys = decryptWithKey(localSys);

        if (TextUtils.isEmpty(localSys)) {
            return null;
        }

        Gson gson = new Gson();
        List<SysContacts> sysContactList = null;
        try {
            Type type = new TypeToken<ArrayList<SysContacts>>() {
            }.getType();
            sysContactList = NBSGsonInstrumentation.fromJson(gson, localSys, type);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/controller/UploadSysContacts");
        }
        if (sysContactList != null) {
            LogUtil.debug("读取SD卡的sys联系人：" + sysContactList.size() + " 个 时间：" + (System.currentTimeMillis() - startTime));
        } else {
            LogUtil.debug("读取SD卡的sys联系人：" + 0 + " 个 时间：" + (System.currentTimeMillis() - startTime));
        }

        return sysContactList;
    }

    /**
     * 刷新联系人缓存
     */
    public void refreshContacts() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean imeiChanged = isImeiChanged();
        List<SysContacts> stored = null;
        if (!imeiChanged) {
            stored = loadContacts();
        }
        // On a changed phone, or before any of the book was imported, the phone-book screen asks
        // before the book's contacts are uploaded.
        if (imeiChanged || stored == null || stored.size() <= 0) {
            ArrayList<SysContacts> sysContacts = getSysContacts();
            if (sysContacts.size() > 0) {
                MyPhoneBookController.getInstance().sendChangeAccountBroadcast(BaseYMTApp.getContext(), sysContacts, new ArrayList<SysContacts>());
            }
        }
    }

    /**
     * 读取手机通讯录: the phone numbers of the system address book that are not stored yet; none
     * without the contacts permission.
     */
    public ArrayList<SysContacts> getSysContacts() {
        ArrayList<SysContacts> sysContacts = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(BaseYMTApp.getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return sysContacts;
        }
        List<SysContacts> stored = loadContacts();
        Cursor cursor = BaseYMTApp.getContext().getContentResolver().query(ContactsUtil.PHONE_URI,
                new String[]{ContactsUtil.CONTACT_ID_COLUMN, ContactsUtil.DISPLAY_NAME_COLUMN, ContactsUtil.DATA1_COLUMN}, null, null, null);
        if (cursor == null) {
            return sysContacts;
        }
        try {
            while (cursor.moveToNext()) {
                SysContacts contact = new SysContacts();
                contact.contact_id = String.valueOf(cursor.getLong(0));
                contact.name = cursor.getString(1);
                contact.mobile = cursor.getString(2) == null ? "" : cursor.getString(2).replaceAll("[^0-9+]", "");
                if (!contact.isEmpty() && (stored == null || !stored.contains(contact)) && !sysContacts.contains(contact)) {
                    sysContacts.add(contact);
                }
            }
        } finally {
            cursor.close();
        }
        LogUtil.debug("通讯录中未导入的联系人：" + sysContacts.size());
        return sysContacts;
    }

    /**
     * Main-thread callers get the clear on a background task and return before it finishes.
     */
    public void clearContacts() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {//主线程时在子线程清除
            YMTExecutors.background().execute(new YmtTask("UploadSysContacts-clearDBAndSDContacts") {
                @Override
                public void execute() {
                    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7445, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    clearContactsSync();

                }
            });
        } else {
            clearContactsSync();
        }
    }

    final void clearContactsSync() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FilePersistenceManager.write("", cacheFileName);
        new SysContactDB(BaseYMTApp.getContext()).clearContacts();
        FilePersistenceManager.write("", cacheFileName);
    }

    private String encryptWithKey(String plainText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plainText}, this, quickRedirect, false, 7441, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only a 32-character key is used, with every f turned into b and every e into d, so the
        // length stays 32. decryptWithKey must derive the key the same way, or existing SD files
        // cannot be read.
        if (!TextUtils.isEmpty(AESToolsUtil.getKey()) && (AESToolsUtil.getKey()).length() == 32) {
            String key = (AESToolsUtil.getKey()).replaceAll("f", "b").replaceAll("e", "d");
            return AESToolsUtil.encryptWith(plainText, key);
        } else {
            return "";
        }
    }

    private String decryptWithKey(String cipherText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cipherText}, this, quickRedirect, false, 7442, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(AESToolsUtil.getKey()) && (AESToolsUtil.getKey()).length() == 32) {
            String key = (AESToolsUtil.getKey()).replaceAll("f", "b").replaceAll("e", "d");
            return AESToolsUtil.decryptWith(cipherText, key);
        } else {
            return "";
        }
    }


}
