package com.cyrotec.app.mass.tools.bean;

import com.cyrotec.app.business.media.apiEntity.PhotoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One album of the gallery: its name, how many items it has, the cover (media store id and path)
 * and its items. albumType 1 is the album of all videos.
 */
public class PhotoAlbum implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String count;
    private int bitmap;
    private String path;
    private boolean isAll;
    private int albumType;
    private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public List<PhotoItem> getBitList() {
        return bitList;
    }
}
