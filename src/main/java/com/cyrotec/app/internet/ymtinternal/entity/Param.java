package com.cyrotec.app.internet.ymtinternal.entity;

import java.util.LinkedHashMap;

/**
 * The query parameters of a {@link com.cyrotec.app.internet.ymtinternal.network.NetworkRequest}.
 */
public class Param extends LinkedHashMap<String, String> {
}
