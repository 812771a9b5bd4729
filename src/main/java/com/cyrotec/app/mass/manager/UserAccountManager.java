/*
 * Serves user identity and profile data through IUserInfoProvider, drawing on two stores. Account
 * data comes from the UserAccount object held here: user id, session key, channel, uuid, sid,
 * customer ids, token and binding flags. Profile and location data are delegated to
 * UserInfoManager: name, phone, region, type, nickname, verification, login time and coordinates.
 * setLoggedIn(false) clears both stores, while clearAccount clears only the account. Most methods
 * first let PatchProxy handle the call and return its result when isSupported; the key, token and
 * sub-account getters near the end skip that step and read the account directly.
 */
package com.cyrotec.app.mass.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IUserInfoProvider;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.entity.UserAccount;

import java.math.BigDecimal;

/**
 * 用户账号管理类
 */
public class UserAccountManager implements IUserInfoProvider {

    //账户信息
    private UserAccount account;

    //缓存的渠道号，为空时通过ChannelUtil获取
    String fallbackChannel;

    /**
     * volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile UserAccountManager instance;

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Every method that touches account relies on this object existing; it is created once here
     * and never replaced.
     */
    private UserAccountManager() {
        account = new UserAccount();
    }

    public static UserAccountManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4720, new Class[0], UserAccountManager.class);
        if (result.isSupported) {
            return (UserAccountManager) result.result;
        }
        // The first null check avoids taking the lock once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (null == instance) {
            synchronized (UserAccountManager.class) {
                if (null == instance) {
                    instance = new UserAccountManager();
                }
            }
        }
        return instance;

    }

    @Override
    public void clearAccount() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4721, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Profile data held by UserInfoManager is left as it was; use setLoggedIn(false) to
            // clear both.
            account.clear();
        }

    }

    @Override
    public boolean hasAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4722, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Login state is taken from the account object alone; isLoggedIn returns the same
            // result.
            return account.accountExists();
        }
    }

    @Override
    public byte[] getSessionKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4723, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else {
            return account.getSessionKey();
        }
    }


    @Override
    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4724, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return account.getUserId();
        }
    }

    @Override
    public String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4725, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // getChannelName returns this same account value; resolveChannel uses a different
            // source.
            return account.getChannel();
        }
    }

    @Override
    public void setChannel(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, patchRedirect, false, 4726, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            account.setChannel(channel);
        }
    }

    @Override
    public String getUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4727, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return account.getUuid();
        }
    }

    @Override
    public void setUuid(String uuid) {
        if (PatchProxy.proxy(new Object[]{uuid}, this, patchRedirect, false, 4728, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            this.account.setUuid(uuid);
        }
    }

    @Override
    public String getSid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4729, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return account.getSid();
        }
    }

    @Override
    public void setSid(String sid) {
        if (PatchProxy.proxy(new Object[]{sid}, this, patchRedirect, false, 4730, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            this.account.setSid(sid);
        }
    }

    @Override
    public String getCustomerId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4731, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return account.getCustomer_id();
        }
    }

    @Override
    public void setCustomerId(String customerId) {
        if (PatchProxy.proxy(new Object[]{customerId}, this, patchRedirect, false, 4732, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            account.setCustomer_id(customerId);
        }
    }

    @Override
    public String getMainCid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4733, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return account.getMain_cid();
        }
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        if (PatchProxy.proxy(new Object[]{new Double(latitude), new Double(longitude)}, this, patchRedirect, false, 4734, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // Coordinates are stored in UserInfoManager, not in the account, and getLatitude,
            // getLongitude and getLocationString read them back from there.
            UserInfoManager.getInstance().setLocation(latitude, longitude);
        }
    }

    @Override
    public boolean isUserVerified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4735, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return UserInfoManager.getInstance().isUserVerified();
        }
    }

    @Override
    public long getLoginTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4736, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            return UserInfoManager.getInstance().getLoginTime();
        }
    }

    @Override
    public double getLatitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4737, new Class[0], Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        } else {
            return UserInfoManager.getInstance().getLatitude();
        }
    }

    @Override
    public double getLongitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4738, new Class[0], Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        } else {
            return UserInfoManager.getInstance().getLongitude();
        }
    }

    @Override
    public String getChannelName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4739, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return account.getChannel();
        }
    }

    @Override
    public String getLocationString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4740, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // BigDecimal.valueOf uses the double's shortest decimal form, stripTrailingZeros drops
            // redundant zeros, and toPlainString avoids exponent notation. For example, 31.2 and
            // 120.0 give "lat=31.2;lng=120".
            return "lat=" + BigDecimal.valueOf(UserInfoManager.getInstance().getLatitude()).stripTrailingZeros().toPlainString() + ";lng="
                    + BigDecimal.valueOf(UserInfoManager.getInstance().getLongitude()).stripTrailingZeros().toPlainString();
        }
    }

    @Override
    public void saveAccount() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4741, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            account.save();
        }
    }

    @Override
    public boolean resetSession(String userId, String sessionKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, sessionKey}, this, patchRedirect, false, 4742, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The boolean comes from the account; restoreLegacyUserInfo uses the same call and
            // removes the old entries only when it returns true.
            return account.resetUserIdAndSessionKey(userId, sessionKey);
        }
    }

    @Override
    public String resolveChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4743, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A non-empty fallbackChannel, which only code in this package can set, takes
            // precedence.
            if (!TextUtils.isEmpty(fallbackChannel)) {
                return fallbackChannel;
            }
            // The looked-up channel is not stored in fallbackChannel, so each call without a
            // fallback queries ChannelUtil again.
            return ChannelUtil.getChannel(BaseYMTApp.getApp());
        }
    }


    @Override
    public void resetUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4744, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            UserInfoManager.getInstance().resetUserInfo();
        }
    }

    @Override
    public void setInfoFlag(boolean flag) {
        // The boolean is passed to the proxy as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4745, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            UserInfoManager.getInstance().setInfoFlag(flag);
        }
    }

    @Override
    public String getUserName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4746, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return UserInfoManager.getInstance().getUserName();
        }
    }

    @Override
    public String getUserPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4747, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return UserInfoManager.getInstance().getUserPhone();
        }
    }

    @Override
    public String getUserRegion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4748, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return UserInfoManager.getInstance().getUserRegion();
        }
    }

    @Override
    public int getUserType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4749, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return UserInfoManager.getInstance().getUserType();
        }
    }

    @Override
    public boolean needsBinding() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4750, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return account.isNeed_bind();
        }
    }

    /**
     * Goes through hasAccount, so a patch on hasAccount also changes this result.
     */
    public boolean isLoggedIn() {
        return hasAccount();
    }

    /** Requests are signed with the session key. */
    @Override
    public byte[] getSignKey() {
        return account.getSessionKey();
    }

    @Override
    public String getSignSalt() {
        return account.getSignSalt();
    }

    /**
     * getSecretKey, getCipherKey and getEncryptKey all return the same session key as
     * getSessionKey and getSignKey, read straight from the account without the patch check.
     */
    @Override
    public byte[] getSecretKey() {
        return account.getSessionKey();
    }

    @Override
    public String getToken() {
        return account.getToken();
    }

    @Override
    public byte[] getCipherKey() {
        return account.getSessionKey();
    }

    @Override
    public byte[] getEncryptKey() {
        return account.getSessionKey();
    }

    @Override
    public String getCsid() {
        return account.getCsid();
    }

    @Override
    public String getUkey() {
        return account.getUkey();
    }

    @Override
    public String getNickName() {
        // Unlike the other getters in this group, the nickname comes from UserInfoManager rather
        // than the account.
        return UserInfoManager.getInstance().getNickName();
    }

    @Override
    public String getSubAccountId() {
        return account.getSub_account_id();
    }

    @Override
    public boolean needBindSubAccount() {
        return account.isNeed_bind_sub_account();
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        // Only false has an effect: it clears the account and the profile; passing true changes
        // nothing.
        if (!loggedIn) {
            account.clear();
            UserInfoManager.getInstance().resetUserInfo();
        }
    }

    /** Takes over the account that an older version kept in the app preferences, then drops it there. */
    @Override
    public void restoreLegacyUserInfo() {
        SharedPreferences legacy = AppPreferences.getInstance().getPreferences();
        // Missing legacy entries are read as "". The old "uid" and "session_key" entries are
        // removed only when the account accepts them, so after a false result they remain and a
        // later call reads them again.
        if (account.resetUserIdAndSessionKey(legacy.getString("uid", ""), legacy.getString("session_key", ""))) {
            legacy.edit().remove("uid").remove("session_key").apply();
        }
    }

    /**
     * Returns the live account object, so changes made through it affect this manager directly.
     */
    public UserAccount getAccount() {
        return account;
    }


}
