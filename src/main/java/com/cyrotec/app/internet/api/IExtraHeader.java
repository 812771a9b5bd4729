package com.cyrotec.app.internet.api;

import java.util.Map;

/**
 * A request that sends headers of its own (e.g. the Content-Type of an upload).
 */
public interface IExtraHeader {
    Map<String, String> getExtraHeader();
}
