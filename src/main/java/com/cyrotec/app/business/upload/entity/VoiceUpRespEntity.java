package com.cyrotec.app.business.upload.entity;

/**
 * The data of a voice upload's answer: the file name that the CDN base address is put before.
 */
public class VoiceUpRespEntity {
    public String filename;
}
