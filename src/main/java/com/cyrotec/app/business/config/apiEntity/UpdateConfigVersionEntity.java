package com.cyrotec.app.business.config.apiEntity;

/**
 * Config versions the server reports; newer ones than those stored are fetched again.
 */
public class UpdateConfigVersionEntity {
    public long ymt_tags_config_version;
    public long universal_config_version;
    public int close_file_obverser;
}
