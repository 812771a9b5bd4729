package com.cyrotec.app.internet.ymtinternal.util;

/**
 * Keys of the body encoding: {@link #c} holds the payment public key that the server hands out
 * (PaymentApi.UpdatePublicKeyRequest).
 */
public class BodyEncodeUtil {

    public static String c;
}
