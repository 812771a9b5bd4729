package com.cyrotec.app.mass.apiEntity;

/**
 * Versions of the data that the server updates at start: when one is newer than the stored
 * one, that data is fetched again.
 */
public class UpdateConfigStartupEntity {
    public long bank_version;
    public long ymt_tags_config_version;
}
