package com.cyrotec.app.internet.ymtinternal.entity;

import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.Post;

/**
 * How one request class is sent: path, method (postType), scheme and the other switches of its
 * {@link Post}/{@link Get} annotation. The field names are those of the JSON options that the web
 * and Weex pages pass in.
 */
public class ApiEntity {

    public static final int POST_TYPE_GET = 0;
    public static final int POST_TYPE_POST = 1;
    public static final int POST_TYPE_UPLOAD = 2;

    private String domain;
    private String path;
    private int postType = POST_TYPE_POST;
    private boolean useHttps;
    private boolean background = true;
    private boolean gzip;
    private boolean update;
    private boolean useCache;
    private int xEncode;
    private int authenticationType;
    private String responseClass;

    /** The entity of a request class's annotation (looked up on its superclasses too), or null. */
    public static ApiEntity fromAnnotation(Class<?> requestClass) {
        for (Class<?> c = requestClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Post post = c.getAnnotation(Post.class);
            if (post != null) {
                ApiEntity entity = new ApiEntity();
                entity.path = post.value();
                entity.postType = post.postType();
                entity.useHttps = post.useHttps();
                entity.background = post.background();
                entity.xEncode = post.xEncode();
                return entity;
            }
            Get get = c.getAnnotation(Get.class);
            if (get != null) {
                ApiEntity entity = new ApiEntity();
                entity.path = get.value();
                entity.postType = POST_TYPE_GET;
                entity.useHttps = get.useHttps();
                entity.background = get.background();
                return entity;
            }
        }
        return null;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setxEncode(int xEncode) {
        this.xEncode = xEncode;
    }

    public void setAuthenticationType(int authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(String responseClass) {
        this.responseClass = responseClass;
    }
}
