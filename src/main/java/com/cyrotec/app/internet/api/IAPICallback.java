package com.cyrotec.app.internet.api;

/**
 * Receives the outcome of a request as a {@link DataResponse}; T is the response class.
 */
public interface IAPICallback<T> {

    /**
     * Called on the main thread when the answer is parsed (or the call failed).
     */
    void receivedResponse(IAPIRequest request, DataResponse<T> response);

    /**
     * Called on the main thread right after receivedResponse.
     */
    void completedResponse(IAPIRequest request, DataResponse<T> response);
}
