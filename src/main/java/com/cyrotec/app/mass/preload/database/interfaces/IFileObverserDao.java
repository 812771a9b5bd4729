package com.cyrotec.app.mass.preload.database.interfaces;

import com.cyrotec.app.mass.preload.database.entity.FileObverserEntity;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The store of watched files (implemented by FileObverserDao, registered with ImplFactory).
 */
public interface IFileObverserDao {
    boolean insert(FileObverserEntity... entitys);

    boolean delete(String... filepaths);

    boolean update(FileObverserEntity... entitys);

    List<FileObverserEntity> queryAll();

    List<FileObverserEntity> queryByDir(String dname);

    FileObverserEntity queryCanRemoveFileForDir(String dname);

    long sumTotalSize();

    long sumDirSize(String parentDname);

    Set<String> queryDirs();

    Map<String, String> getDirSizeInfo();

    /**
     * Stores each entity, replacing the row of the same path.
     */
    default boolean save(FileObverserEntity... entitys) {
        if (entitys == null || entitys.length == 0) {
            return false;
        }
        boolean ok = true;
        for (FileObverserEntity entity : entitys) {
            if (entity != null && !insert(entity)) {
                ok &= update(entity);
            }
        }
        return ok;
    }

    default boolean delete(FileObverserEntity... entitys) {
        if (entitys == null) {
            return false;
        }
        String[] paths = new String[entitys.length];
        for (int i = 0; i < entitys.length; i++) {
            paths[i] = entitys[i].path;
        }
        return deleteByPaths(paths);
    }

    /**
     * Deletes the row of each path that is stored; true when every path had one.
     */
    default boolean deleteByPaths(String... paths) {
        if (paths == null || paths.length == 0) {
            return false;
        }
        boolean ok = true;
        for (String path : paths) {
            ok &= delete(path);
        }
        return ok;
    }

    default long sumLength(String dir) {
        return sumDirSize(dir);
    }

    default FileObverserEntity findByDir(String dir) {
        return queryCanRemoveFileForDir(dir);
    }

    default Map<String, String> getStorageInfo() {
        return getDirSizeInfo();
    }
}
