package com.cyrotec.app.internet.api;

/**
 * Data shared by every response of the gateway (see {@link IAPIResponse#commonResponseData()}).
 */
public interface IAPIObject {
}
