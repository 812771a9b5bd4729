/*
 * Plain data holder for an int blocksize and a list of strings, file_list.
 */
package com.cyrotec.app.business.upload.entity;

import java.util.ArrayList;

public class PushUploadLocalLogEntity {
    public int blocksize;
    public ArrayList<String> file_list;
}
