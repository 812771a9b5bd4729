/*
 * Process-wide singleton that caches payment-related data in the two SharedPreferences stores of
 * YmtPluginPrefrences, prefs and appPrefs. Most string entries go through secureValue for the key
 * and encryptValue/decryptValue for the value. The universal bank data version and the complaint
 * reasons are stored under plain keys in appPrefs. Every method except getInstance first asks
 * PatchProxy whether a patch handles the call and returns the patch's result if so. Most savers
 * ignore null or empty input, so the previous value stays in place.
 */
package com.cyrotec.app.sdk.pay;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.entity.CommonComplainReasonEntity;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.business.common.entity.ShippingAdressEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 支付相关数据的获取
 */

public class PayPreferences extends YmtPluginPrefrences {
    /**
     * Static patch hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each key constant is a raw name; the encrypted entries pass it through secureValue first, so
     * the stored key differs from this text.
     */
    private static final String buyerLastUsedPayerInfoKey = "key_buyer_last_used_payer_info";//上次使用的终端支付者信息
    private static final String bankInfoKey = "key_bankinfo";
    /**
     * Used as a plain key in appPrefs, unlike the bank version, which uses a secured key in prefs.
     */
    private static final String universalBankDataVersionKey = "key_universal_bank_data_version";
    private static final String universalBankListKey = "key_universal_bank_list";
    private static final String bankVersionKey = "key_bankver";
    private static final String buyerPosInfoKey = "key_buyer_pos_info";

    private static final String buyerLastUsedAddressKey = "key_buyer_last_used_adress";
    private static final String buyerBankInfoKey = "key_buyer_bank_info";
    private static final String supplyPurchaseConfigKey = "supply_purchase_config";

    /**
     * Plain key in appPrefs written by setComplainReasons; getComplainReasons reads from the
     * universal config instead.
     */
    private static final String complainReasonsKey = "common_complain_reasons";

    /**
     * Eagerly created when the class loads, so getInstance never returns null.
     */
    private static PayPreferences instance = new PayPreferences();

    public static PayPreferences getInstance() {
        return instance;
    }

    /**
     * 获取上次使用的终端支付者信息
     */
    public ShippingAdressEntity getLastUsedShippingAddress() {
        // When a patch handles the call, its result is cast and returned, and the stored value is
        // not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10064, new Class[]{}, ShippingAdressEntity.class);
        if (result.isSupported) {
            return (ShippingAdressEntity) result.result;
        }
        Gson gson = new Gson();
        // A null secured key means the value cannot be located, so null is returned without
        // touching prefs.
        String sKey = secureValue(buyerLastUsedPayerInfoKey);
        if (sKey == null) return null;
        // A missing entry makes getString return null, and that null goes into decryptValue.
        String json = decryptValue(prefs.getString(sKey, null));
        // gson is always a Gson here, so NBSGsonInstrumentation.fromJson is the branch that runs.
        return !(gson instanceof Gson) ? gson.fromJson(json, ShippingAdressEntity.class) : NBSGsonInstrumentation.fromJson((Gson) gson, json, ShippingAdressEntity.class);
    }

    /**
     * 存储上次使用的终端支付者信息
     */
    public void saveLastUsedShippingAddress(ShippingAdressEntity shippingAdressEntity) {
        if (PatchProxy.proxy(new Object[]{shippingAdressEntity}, this, changeQuickRedirect, false, 10065, new Class[]{ShippingAdressEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null address is stored as encrypted JSON under the secured key.
        if (shippingAdressEntity != null) {
            Gson gson = new Gson();
            String json = !(gson instanceof Gson) ? gson.toJson(shippingAdressEntity) : NBSGsonInstrumentation.toJson((Gson) gson, shippingAdressEntity);
            SharedPreferences.Editor editor = prefs.edit();
            String sKey = secureValue(buyerLastUsedPayerInfoKey);
            String sValue = encryptValue(json);
            // If either the key or the encrypted value is null, nothing is put, but commit still
            // runs with an empty edit.
            if (sKey != null && sValue != null) {
                editor.putString(sKey, sValue);
            }
            // commit writes synchronously, whereas the other savers in this class use apply.
            editor.commit();
        } else {
            // A null address overwrites the entry with the encrypted empty string instead of
            // removing the key.
            SharedPreferences.Editor editor = prefs.edit();
            String sKey = secureValue(buyerLastUsedPayerInfoKey);
            String sValue = encryptValue("");
            if (sKey != null && sValue != null) {
                editor.putString(sKey, sValue);
            }
            editor.commit();
        }
    }

    /**
     * Returns the decrypted string last stored by parseSearchList, or the decryption of null if
     * nothing was stored.
     */
    public String getBuyerBankInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10066, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String sKey = secureValue(buyerBankInfoKey);
        if (sKey == null) return null;
        return decryptValue(prefs.getString(sKey, null));
    }

    /**
     * Despite its name, this does not parse the input; it stores it as the encrypted buyer bank
     * info.
     */
    public void parseSearchList(String searchlist) {
        if (PatchProxy.proxy(new Object[]{searchlist}, this, changeQuickRedirect, false, 10067, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null or empty input is ignored, so the earlier value remains.
        if (searchlist != null && searchlist.length() > 0) {
            SharedPreferences.Editor editor = prefs.edit();
            String sKey = secureValue(buyerBankInfoKey);
            String searchListVaule = encryptValue(searchlist);
            if (sKey != null && searchListVaule != null) {
                editor.putString(sKey, searchListVaule);
            }
            editor.apply();
        }
    }

    public String getBankInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10068, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String bKey = secureValue(bankInfoKey);
        if (bKey == null) return null;
        return decryptValue(prefs.getString(bKey, null));
    }

    public void saveBankInfo(String bankInfo) {
        if (PatchProxy.proxy(new Object[]{bankInfo}, this, changeQuickRedirect, false, 10069, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty bank info is skipped, leaving the stored value unchanged.
        if (bankInfo != null && bankInfo.length() > 0) {
            SharedPreferences.Editor editor = prefs.edit();
            String bKey = secureValue(bankInfoKey);
            String bValue = encryptValue(bankInfo);
            if (bKey != null && bValue != null) {
                editor.putString(bKey, bValue);
            }
            editor.apply();
        }
    }

    /**
     * Defaults to 0 when no version has been saved yet.
     */
    public long getUniversalBankDataVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10070, new Class[]{}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return appPrefs.getLong(universalBankDataVersionKey, 0);
    }

    public void saveUniversalBankDataVersion(long version) {
        if (PatchProxy.proxy(new Object[]{new Long(version)}, this, changeQuickRedirect, false, 10071, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        appPrefs.edit().putLong(universalBankDataVersionKey, version).apply();
    }

    /**
     * Removes only the bank version and bank info from prefs, using two separate editors; the
     * universal bank list and its data version are kept.
     */
    public void clearBankInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10072, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String key = secureValue(bankVersionKey);
        prefs.edit().remove(key).apply();
        key = secureValue(bankInfoKey);
        prefs.edit().remove(key).apply();
    }

    public String getUniversalBankList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10073, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String sKey = secureValue(universalBankListKey);
        if (sKey == null) return null;
        return decryptValue(prefs.getString(sKey, null));
    }

    public long getBankVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10074, new Class[]{}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Secured key in prefs, defaulting to 0 when absent.
        return prefs.getLong(secureValue(bankVersionKey), 0);
    }

    public void saveBankVersion(long bankVersion) {
        if (PatchProxy.proxy(new Object[]{new Long(bankVersion)}, this, changeQuickRedirect, false, 10075, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putLong(secureValue(bankVersionKey), bankVersion).apply();
    }

    public void saveUniversalBankList(String bankList) {
        if (PatchProxy.proxy(new Object[]{bankList}, this, changeQuickRedirect, false, 10076, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty lists are ignored, so a previous list is not cleared by this call.
        if (bankList != null && bankList.length() > 0) {
            SharedPreferences.Editor editor = prefs.edit();
            String sKey = secureValue(universalBankListKey);
            String listValue = encryptValue(bankList);
            if (sKey != null && listValue != null) {
                editor.putString(sKey, listValue);
            }
            editor.apply();
        }

    }

    @Override
    public ArrayList<CommonComplainReasonEntity> getComplainReasons(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 10077, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<CommonComplainReasonEntity>) result.result;
        }
        ArrayList<CommonComplainReasonEntity> list = new ArrayList<CommonComplainReasonEntity>();
        try {
            String llStr = UniversalConfigManager.getInstance().getConfigString("chat_complain_reasons_config");
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(llStr);
            // A missing "data" key makes opt return null, so toString throws; the catch below then
            // returns the empty list.
            String userArr = jsonObject.opt("data").toString();
            Gson gson = new Gson();

            Type typeOfT = new TypeToken<ArrayList<CommonComplainReasonEntity>>() {
            }.getType();
            ArrayList<CommonComplainReasonEntity> arrayList = (ArrayList<CommonComplainReasonEntity>) (!(gson instanceof Gson) ? gson.fromJson(userArr, typeOfT) : NBSGsonInstrumentation.fromJson((Gson) gson, userArr, typeOfT));
            // Gson returns null for a JSON null, and that case yields the empty list.
            if (arrayList == null) {
                return list;
            }
            // Example: if the config lists three reasons with types "a", "b" and "a", a call with
            // "a" returns two of them in their original order. A null type throws inside the try
            // and also ends with the list built so far.
            for (CommonComplainReasonEntity reason : arrayList) {
                if (type.equals(reason.getType())) {
                    list.add(reason);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and printed rather than rethrown, so callers always get a
            // non-null list.
            LocalLog.log(e, "com/ymt360/app/sdk/pay/PayPreferences");
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void setComplainReasons(ArrayList<CommonComplainReasonEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10078, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is written as plain JSON under the unsecured complaint key in appPrefs; Gson
        // turns a null list into the text "null".
        SharedPreferences.Editor editor = appPrefs.edit();
        Gson gson = new Gson();
        editor.putString(complainReasonsKey, !(gson instanceof Gson) ? gson.toJson(list) : NBSGsonInstrumentation.toJson((Gson) gson, list)).apply();
    }

    public String getBuyerPosInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10079, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Buyer POS info is kept in appPrefs rather than prefs, but still under a secured key with
        // an encrypted value.
        String sKey = secureValue(buyerPosInfoKey);
        if (sKey == null) return null;
        return decryptValue(appPrefs.getString(sKey, null));
    }

    public void saveBuyerPosInfo(String posInfo) {
        if (PatchProxy.proxy(new Object[]{posInfo}, this, changeQuickRedirect, false, 10080, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty POS info is ignored, and the earlier value remains.
        if (posInfo != null && posInfo.length() > 0) {
            SharedPreferences.Editor appEditor = appPrefs.edit();
            String bKey = secureValue(buyerPosInfoKey);
            String bValue = encryptValue(posInfo);
            if (bKey != null && bValue != null) {
                appEditor.putString(bKey, bValue);
            }
            appEditor.apply();
        }
    }
}
