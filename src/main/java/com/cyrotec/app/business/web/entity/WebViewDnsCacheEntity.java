/*
 * List of host names, each paired with an IP address string.
 */
package com.cyrotec.app.business.web.entity;

import java.util.ArrayList;

public class WebViewDnsCacheEntity {
    public ArrayList<DnsHostIpEntity> hosts;

    public class DnsHostIpEntity {
        public String host;
        public String ip;
    }
}
