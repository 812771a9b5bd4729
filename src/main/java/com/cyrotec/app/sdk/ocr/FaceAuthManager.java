package com.cyrotec.app.sdk.ocr;

/**
 * Holds the face verification that is running, so it stays alive (the event bus holds it only
 * weakly) until it ends.
 */
public class FaceAuthManager {
    private static FaceAuthTask currentTask;

    public static void setCurrentTask(FaceAuthTask task) {
        currentTask = task;
    }
}
