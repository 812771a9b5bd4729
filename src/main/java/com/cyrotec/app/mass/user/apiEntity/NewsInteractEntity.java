/*
 * Message-centre interaction item whose identity is msg_id. equals accepts any NewsInteractEntity,
 * subclasses included, that has the same msg_id, and hashCode hashes the decimal text of msg_id,
 * so items that are equal share a hash.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.entity.YaTrackEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心 交互显示内容
 */
public class NewsInteractEntity extends YaTrackEntity implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    public String icon;
    public String text ;
    public String img;
    public long msg_id;
    public String desc;
    public String type ;//text , img
    public List<NewsCustomerEntity> customers;
    public String content;
    public String target_url;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NewsInteractEntity)) return false;
        NewsInteractEntity entity = (NewsInteractEntity) o;
        // Two items that both still have msg_id 0 also count as equal here, since the ids match.
        if (entity != null && msg_id == entity.msg_id) {
            return true;
        }

        if (entity != null && entity.msg_id != 0) {
            return msg_id == entity.msg_id;
        }

        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7254, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // For msg_id 42 this hashes the string "42"; this stays consistent with equals, which
        // compares msg_id alone.
        return String.valueOf(msg_id).hashCode();
    }
}
