package com.cyrotec.app.update.manager;

/**
 * The download that a FileDownListener follows; the update's listeners take nothing from it.
 */
public class FileDownloadTask {
}
