/*
 * Holds one channel item's name, URLs and int markers such as has_new, is_fold and load_type.
 */
package com.cyrotec.app.business.config.apiEntity;

public class ChannelTadItem {
    public int has_new;//是否有更新
    public int is_default;
    public String name;
    public String url;
    public String source_name;
    public int is_fold;//是否折叠
    public int load_type;
    public String jump_channel_url;
}
