/*
 * Tracks how much space files take under configured directories, reports usage when limits are
 * passed, and deletes files when a watched directory grows too large. init reads a JSON config
 * into StorageSize, then on a computation thread starts a file observer on the configured paths.
 * If the database file exists, it checks the obverser limits against the stored file table;
 * otherwise it walks the directories and saves one row per file. It then calls startMonitoring.
 * Monitoring turns observer events into entities, applies each batch of five to the DAO, and may
 * delete a file when a monitoring limit is passed. Limits are size strings read by
 * parseSizeToBytes.
 */
package com.cyrotec.app.mass.preload.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.preload.database.entity.FileObverserEntity;
import com.cyrotec.app.mass.preload.database.interfaces.IFileObverserDao;
import com.cyrotec.app.mass.preload.utils.RxFileObserver;
import com.cyrotec.app.persistence.StreamUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.RxDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class StorageSizeManager {
    /**
     * Created eagerly, but every field stays null until init runs, so init must come first.
     */
    private static StorageSizeManager instance = new StorageSizeManager();

    public static StorageSizeManager getInstance() {
        return instance;
    }

    /**
     * 不统计的文件 比如 数据库文件本身
     */
    private final List<String> ignoredFiles = Arrays.asList("file_obverser", "file_obverser-journal");
    /**
     * Set in init to the "file_obverser" database path; whether it exists decides whether
     * scanStorage checks limits or does a full scan.
     */
    private File dbFile;
    /**
     * 要监听的目录列表
     */
    private StorageSize storageSize;

    private Context context;

    private StorageSizeManager() {

    }

    /**
     * raw_id names a raw JSON resource whose keys path, obverser and monitoring fill StorageSize;
     * returns this for chaining.
     */
    public StorageSizeManager init(Context context, int raw_id) {
        this.context = context;
        String json = StreamUtils.readString(this.context.getResources().openRawResource(raw_id));
        Log.e("dev_log", "json:" + json);

        storageSize = JsonHelper.fromJson(json, StorageSize.class);
        Log.e("dev_log", "mStorage:" + storageSize);

        dbFile = this.context.getDatabasePath("file_obverser");
        // The order matters: map stores fileEvents, doOnNext scans, and subscribe calls
        // startMonitoring, so monitoring finds fileEvents already set.
        Observable.just(storageSize.path).subscribeOn(Schedulers.computation())
                .map(this::observePaths)
                .doOnNext(this::onPathsObserved)
                .subscribe(this::startWatching);
        return this;
    }

    /**
     * The stored field is what startMonitoring uses; the return value only carries the chain on.
     */
    private Observable observePaths(String[] paths) {
        fileEvents = RxFileObserver.observe(paths);
        return fileEvents;
    }

    private void onPathsObserved(Observable observable) {
        scanStorage(this.storageSize);
    }

    private void startWatching(Observable observable) {
        this.startMonitoring();
    }

    /**
     * The database file's existence decides the branch: check the obverser limits against stored
     * rows, or build the rows by walking every path root.
     */
    private void scanStorage(StorageSize storageSize) {
        if (storageSize == null) return;
        if (dbFile.exists()) {
            Observable.from(this.storageSize.obverser.entrySet())
                    .filter(this::isOverLimit)
                    .subscribe(this::onOverLimit);
        } else {
            if (storageSize.path == null) return;
            Observable.from(storageSize.path)
                    .subscribeOn(Schedulers.io())
                    .map(File::new)
                    .flatMap(this::listFilesRecursively)
                    .filter(StorageSizeManager::isRegularFile)
                    .map(this::toEntity)
                    .subscribe(StorageSizeManager::persistEntity);
        }
    }

    /**
     * Compares the summed stored length for the directory key with the parsed limit; an empty
     * limit parses to 0, so any positive total counts as over.
     */
    private Boolean isOverLimit(Map.Entry entry) {
        return ImplFactory.getImpl(IFileObverserDao.class)
                .sumLength((String) entry.getKey()) > parseSizeToBytes((String) entry.getValue());
    }

    /**
     * The entry itself is not used; each over-limit directory triggers one full storage report.
     */
    private void onOverLimit(Map.Entry entry) {
        /*把文件情况上报上去*/
        reportStorageInfo();
    }

    /**
     * Anything that is not a directory passes, including a path that no longer exists.
     */
    private static Boolean isRegularFile(File file) {
        return !file.isDirectory();
    }

    private static void insertEntity(FileObverserEntity entity, IFileObverserDao db) {
        db.save(entity);
    }

    /**
     * Each entity opens its own DAO subscription and is saved on its own.
     */
    private static void persistEntity(FileObverserEntity entity) {
        RxDao.get(IFileObverserDao.class)
                .subscribe((db) -> insertEntity(entity, db));
    }


    /**
     * 统计一下,上报一下
     */
    private void reportStorageInfo() {

        RxDao.get(IFileObverserDao.class)
                .map(IFileObverserDao::getStorageInfo)
                .subscribe(StorageSizeManager::traceStorageInfo);

    }

    private static void traceStorageInfo(Map map) {
        Trace.log("storage_info", JsonHelper.toJson(map), "com/ymt360/app/mass/preload/manager/StorageSizeManager");
    }

    /**
     * Unlike eventToEntity, last_use here is the file's modification time, not the current time.
     */
    private FileObverserEntity toEntity(File file) {
        FileObverserEntity fileEntity = new FileObverserEntity();
        fileEntity.last_use = file.lastModified();
        fileEntity.length = file.length();
        fileEntity.dir = file.getParent();
        fileEntity.path = file.getAbsolutePath();
        fileEntity.name = file.getName();
        return fileEntity;
    }

    /**
     * Iterative depth-first walk with a stack. Every popped element, directories included, goes
     * into the result. For example, root A holding a.txt and subfolder B with b.txt yields [A,
     * a.txt, B, b.txt]. A directory whose listFiles returns null is kept but not expanded.
     */
    private Observable<File> listFilesRecursively(File dir) {
        if (!dir.exists()) {
            return Observable.empty();
        }
        List<File> files = new ArrayList<>();
        Stack<File> stack = new Stack<>();
        stack.push(dir);
        while (!stack.empty()) {
            File element = stack.pop();
            files.add(element);
            if (element.isDirectory() && element.listFiles() != null) {
                for (File file : element.listFiles()) {
                    if (file.isDirectory()) {
                        stack.push(file);
                    } else {
                        files.add(file);
                    }
                }
            }
        }
        return Observable.from(files);
    }

    /**
     * Null until init's pipeline runs observePaths; while null, startMonitoring returns without
     * subscribing.
     */
    private Observable<RxFileObserver.FileChangedEvent> fileEvents;
    private Subscription subscription;

    /**
     * Does nothing while a subscription is active, so repeated calls do not stack pipelines.
     */
    public StorageSizeManager startMonitoring() {
        if ((subscription != null) && (!subscription.isUnsubscribed()))
            return this;
        if (fileEvents == null)
            return this;
        // Every event is passed on after a 100 ms delay, so none of a burst is dropped.
        // buffer(5) then holds events until five have arrived. A batch with no active event maps
        // to null and is dropped.
        subscription = fileEvents
                .delay(100, TimeUnit.MILLISECONDS)
                .filter(StorageSizeManager::hasFileName)
                .filter(this::isNotIgnored)
                .map(this::eventToEntity)
                .buffer(5)
                .map(this::processBatch)
                .filter(StorageSizeManager::isPresent)
                .filter(StorageSizeManager::isEventActive)
                .filter(this::isMonitored)
                .map(this::toDirSize)
                .subscribe(this::cleanDirectory);
        return this;
    }

    private static Boolean hasFileName(RxFileObserver.FileChangedEvent event) {
        return !TextUtils.isEmpty(event.fileName);
    }

    /**
     * Matches bare file names, so a file with one of these names is skipped in any watched
     * directory.
     */
    private Boolean isNotIgnored(RxFileObserver.FileChangedEvent event) {
        return !ignoredFiles.contains(event.fileName);
    }

    private static Boolean isPresent(FileObverserEntity entity) {
        return entity != null;
    }

    private static Boolean isEventActive(FileObverserEntity it) {
        return it.event.isActive();
    }

    /**
     * Exact string match between the event's base path and a monitoring key; a trailing slash or
     * other spelling of the same directory will not match.
     */
    private Boolean isMonitored(FileObverserEntity it) {
        return storageSize.monitoring.containsKey(it.dir);
    }

    private DirSize toDirSize(FileObverserEntity it) {
        return new DirSize(it.dir, storageSize.monitoring.get(it.dir));
    }

    /**
     * Sums the stored lengths for the directory. Only when the total is above the limit does it
     * open a second DAO, look up one entity by directory and delete that file on disk. For
     * example, limit "10M" is 10485760 bytes, so a total of 12000000 leads to one deletion.
     */
    private void cleanDirectory(DirSize it) {
        RxDao.get(IFileObverserDao.class)
                .map(dao -> queryLastUse(it, dao))
                .filter(size -> this.isExpired(it, size))
                .flatMap(StorageSizeManager::openDao)
                .map(dao -> findEntity(it, dao))
                .map(StorageSizeManager::toFile)
                .subscribe(File::delete);
    }

    /**
     * Returns the directory's summed stored length.
     */
    private static Long queryLastUse(DirSize it, IFileObverserDao dao) {
        return dao.sumLength(it.name);
    }

    private Boolean isExpired(DirSize it, Long size) {
        return size > parseSizeToBytes(it.size);
    }

    /**
     * The size value only gates this step; a fresh DAO is fetched for the lookup.
     */
    private static Observable<IFileObverserDao> openDao(Long it) {
        return RxDao.get(IFileObverserDao.class);
    }

    private static FileObverserEntity findEntity(DirSize it, IFileObverserDao dao) {
        return dao.findByDir(it.name);
    }

    private static File toFile(FileObverserEntity entity) {
        return new File(entity.path);
    }


    /**
     * 将字符串类型的文件限制大小解析为实际的字节数
     * **/
    private long parseSizeToBytes(String size) {
        if (TextUtils.isEmpty(size)) {
            return 0;
        }
        long resSize = 0;
        try {
            String unit = size.substring(size.length() - 1);
            if (size.endsWith("kb") || size.endsWith("KB")) {
                unit = size.substring(size.length() - 2);
            }
            double value = Double.parseDouble(size.substring(0, size.length() - unit.length()));
            long multiple = 1;

            switch (unit) {
                case "b":
                case "B":
                    break;
                case "kb":
                case "KB":
                    multiple = 1024;
                    break;
                case "m":
                case "M":
                    multiple = 1024 * 1024;
                    break;
                case "g":
                case "G":
                    multiple = 1024 * 1024 * 1024;
                    break;

            }
            // The cast truncates any fractional byte count.
            resSize = (long) (value * multiple);

        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/mass/preload/manager/StorageSizeManager");
            e.printStackTrace();
            resSize = 0;
        }

        return resSize;
    }

    /**
     * Length is read from disk when the event arrives, and last_use is set to now rather than to
     * the file's own time.
     */
    private FileObverserEntity eventToEntity(RxFileObserver.FileChangedEvent fileChangedEvent) {
        File file = new File(fileChangedEvent.basePath, fileChangedEvent.fileName);
        FileObverserEntity localFile = new FileObverserEntity();
        localFile.name = fileChangedEvent.fileName;
        localFile.dir = fileChangedEvent.basePath;
        localFile.path = file.getAbsolutePath();
        localFile.length = file.length();
        localFile.last_use = System.currentTimeMillis();
        localFile.event = fileChangedEvent;
        return localFile;
    }

    /**
     * Sorts a batch by event kind: deleted paths are removed by path, modified entities are saved,
     * and the rest are deleted as entities. The three writes run through one RxDao subscription in
     * that order. Returns the last active entity in the batch, or null if none is active.
     */
    private FileObverserEntity processBatch(List<FileObverserEntity> files) {
        FileObverserEntity entity = null;

        final List<String> paths = new ArrayList();
        final List<FileObverserEntity> modified = new ArrayList();
        final List<FileObverserEntity> ignored = new ArrayList();


        for (FileObverserEntity ent : files) {
            if (ent.event.isDeleted())
                paths.add(ent.path);
            else if (ent.event.isModified())
                modified.add(ent);
            else
                ignored.add(ent);
            if (ent.event
                    .isActive())
                entity = ent;
        }

        RxDao.get(IFileObverserDao.class)
                .doOnNext(dao -> updateEntities(modified, dao))
                .doOnNext(dao -> deleteEntities(ignored, dao))
                .doOnNext(dao -> deleteByPaths(paths, dao))
                .subscribe();

        return entity;
    }

    private static void updateEntities(List<FileObverserEntity> modified, IFileObverserDao dao) {
        // A presized array lets toArray fill it in place; an empty list gives an empty array.
        FileObverserEntity[] array = new FileObverserEntity[modified.size()];
        dao
                .save(modified.toArray(array));
    }

    private static void deleteEntities(List<FileObverserEntity> ignored, IFileObverserDao dao) {
        FileObverserEntity[] array = new FileObverserEntity[ignored.size()];
        dao
                .delete(ignored.toArray(array));
    }

    private static void deleteByPaths(List<String> paths, IFileObverserDao dao) {
        String[] array = new String[paths.size()];
        dao
                .deleteByPaths(paths.toArray(array));
    }

    /**
     * Clearing the field lets a later startMonitoring subscribe again; fileEvents is kept.
     */
    public void stopMonitoring() {
        if ((subscription != null)) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Filled by JsonHelper from the config JSON. path holds the roots that are observed and
     * scanned, obverser maps a directory to the limit used for reporting, and monitoring maps a
     * directory to the limit used for cleanup.
     */
    static class StorageSize {
        String[] path;
        Map<String, String> obverser;
        Map<String, String> monitoring;

        @Override
        public String toString() {
            return "StorageSize{" +
                    "path=" + Arrays.toString(path) +
                    ", obverser=" + obverser +
                    ", monitoring=" + monitoring +
                    '}';
        }
    }

    /**
     * Pairs a monitored directory with its unparsed limit string.
     */
    static class DirSize {
        String name;
        String size;

        public DirSize(String name, String size) {
            this.name = name;
            this.size = size;
        }
    }
}
