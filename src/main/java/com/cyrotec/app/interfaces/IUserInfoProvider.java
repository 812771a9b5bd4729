package com.cyrotec.app.interfaces;

/**
 * The signed-in user's account: ids, session keys and location. getUid is getUserId under the
 * name some callers use.
 */
public interface IUserInfoProvider {
    void clearAccount();

    boolean hasAccount();

    byte[] getSessionKey();

    String getUserId();

    String getChannel();

    void setChannel(String channel);

    String getUuid();

    void setUuid(String uuid);

    String getSid();

    void setSid(String sid);

    String getCustomerId();

    void setCustomerId(String customerId);

    String getMainCid();

    void setLocation(double latitude, double longitude);

    boolean isUserVerified();

    long getLoginTime();

    double getLatitude();

    double getLongitude();

    String getChannelName();

    String getLocationString();

    void saveAccount();

    boolean resetSession(String userId, String sessionKey);

    String resolveChannel();

    void resetUserInfo();

    void setInfoFlag(boolean flag);

    String getUserName();

    String getUserPhone();

    String getUserRegion();

    int getUserType();

    boolean needsBinding();

    /** Key that signs API requests (access_token). */
    byte[] getSignKey();

    String getSignSalt();

    byte[] getSecretKey();

    String getToken();

    byte[] getCipherKey();

    byte[] getEncryptKey();

    String getCsid();

    String getUkey();

    String getNickName();

    String getSubAccountId();

    boolean needBindSubAccount();

    void setLoggedIn(boolean loggedIn);

    /** Moves the account saved by an older app version into the current store. */
    void restoreLegacyUserInfo();

    default String getUid() {
        return getUserId();
    }

    /** Drops the account and the user's profile. */
    default void logout() {
        setLoggedIn(false);
        clearAccount();
        resetUserInfo();
    }
}
