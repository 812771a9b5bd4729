/*
 * Static helpers for unit-code labels, weight-unit grouping and conversion, money and number
 * formatting, month ten-day period labels, checks on Chinese text and on phone and ID numbers,
 * hashing, Base64 object serialization, and an EditText watcher that groups input in fours. The
 * unit tables and the period names are held in static maps that are built on first lookup and then
 * reused by later calls. Most methods first pass their arguments and signature to
 * PatchProxy.proxy; when the result reports isSupported, that result is returned and the body
 * below does not run. A few methods build on others: formatAmountWithWan uses trimTrailingZeros,
 * getVolumeUnitText and getPriceUnitText read the unit tables, and decryptWithUserKey uses
 * sha256Hex.
 */
package com.cyrotec.app.business.common.util;

import com.cyrotec.app.util.AESToolsUtil;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.KeyValueEntity;
import com.cyrotec.app.imageloadder.ImageConstants;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.SecurityUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Utility class providing common string operations, formatting, validation, encoding/decoding, hashing, and type conversion helpers
public class StringUtil {
    /**
     * Set only by initRegionSuffixes, which rebuilds it on each call; it holds administrative
     * endings in insertion order, with each short ending placed before the longer ones that
     * contain it, e.g. 区 before 自治区 and 州 before 自治州.
     */
    private static ArrayList<String> regionSuffixes;
    /**
     * Created on the first getMonthPeriodName call; keys 1, 2 and 3 name the first, middle and
     * last ten days of a month.
     */
    private static HashMap<Integer, String> tenDayPeriodNames; // 旬的名称
    /**
     * Maps a unit code to the bare unit name. initShortUnitNames builds it when a getter finds it
     * null, and it uses the same codes as fullUnitNames.
     */
    private static HashMap<Integer, String> shortUnitNames;
    /**
     * Maps the same unit codes to price labels, which are the short names prefixed with 元/.
     */
    private static HashMap<Integer, String> fullUnitNames;
    /**
     * ASCII punctuation that the Chinese-text checks reject. '-', '_' and the space are absent
     * from it, so those characters pass the BASIC_LATIN test.
     */
    private static String punctuationChars = "!\"#$%&'()*+,./:;<=>?@[\\]^`{|}~";
    private static HashMap<Integer, String> integerLabelMap;
    /**
     * Passed to every PatchProxy.proxy guard in this class. When the guard's result reports
     * isSupported, that result replaces the guarded method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 省份标准化（去掉“省”等后缀）
     *
     * @param province 省份原始名
     * @return 标准化后的省份名
     */
    public static String normalizeProvince(String province) {
        // The static guards pass null and true, while the watcher callbacks below pass the watcher
        // itself and false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{province}, null, changeQuickRedirect, true, 1062, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // Null and empty input both give "", so this method never returns null.
        if (TextUtils.isEmpty(province)) {
            return "";
        }
        // A trailing 省 is cut at its first occurrence, e.g. 广东省 → 广东; once this branch is taken,
        // the prefix checks below are skipped.
        if (province.endsWith("省")) {
            province = province.substring(0, province.indexOf("省"));
        } else if (province.startsWith("西藏")) {
            province = "西藏";
        } else if (province.startsWith("新疆")) {
            province = "新疆";
        } else if (province.startsWith("广西")) {
            province = "广西";
        } else if (province.startsWith("宁夏")) {
            province = "宁夏";
        } else if (province.startsWith("内蒙古")) {
            province = "内蒙古";
        } else if (province.startsWith("宁夏")) {
            province = "宁夏";
        } else if (province.startsWith("香港")) {
            province = "香港";
        } else if (province.startsWith("澳门")) {
            province = "澳门";
        }
        return province;
    }

    /**
     * 列表拼接为字符串，分隔符可自定义
     */
    public static String join(List<String> list, String delim) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, delim}, null, changeQuickRedirect, true, 1063, new Class[]{List.class, String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // Stays null when either list or delim is null, while an empty list gives "".
        String str = null;

        if (delim != null && list != null) {
            StringBuilder buf = new StringBuilder();
            Iterator<String> iterator = list.iterator();
            // The first flag keeps the delimiter off the front, so ["a","b","c"] with "," gives
            // "a,b,c"; a null element is appended as the text null.
            boolean first = true;
            while (iterator.hasNext()) {
                if (!first) {
                    buf.append(delim);
                } else {
                    first = false;
                }

                buf.append(iterator.next());
            }

            str = buf.toString();
        }

        return str;
    }

    //region money format
    public static String formatCurrency(double price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 1064, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // Locale.CHINA currency format adds the yuan sign and grouping, and a currency format
        // keeps two fraction digits by default, so 1234.5 shows as the sign followed by 1,234.50.
        // Rounding uses NumberFormat's default half-even mode.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.CHINA);
        formatter.setMaximumFractionDigits(2);
        return formatter.format(price);
    }
    //endregion

    public static boolean contains(String key, String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, source}, null, changeQuickRedirect, true, 1065, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        // Null on either side gives false. An empty key is found at index 0 of any non-null
        // source, so it gives true.
        return !(source == null || key == null) && source.indexOf(key) >= 0;
    }

    /**
     * Replaces fullUnitNames with a newly filled map. getFullUnitName and getFullUnitEntries call
     * it only while the field is null, so the table is built on the first lookup.
     */
    private static void initFullUnitNames() {
        // 完整版
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fullUnitNames = new HashMap<Integer, String>();
        if (fullUnitNames.size() == 0) {
            // Codes 0, 4, 7 and 10 (公斤, 吨, 斤, 克) form the weight group that expandUnitCode,
            // getCumulativeUnitCodes and getConversionRatio handle specially.
            fullUnitNames.put(0, "元/公斤");
            fullUnitNames.put(1, "元/棵");
            fullUnitNames.put(2, "元/株 ");
            fullUnitNames.put(3, "元/头");
            fullUnitNames.put(4, "元/吨");
            fullUnitNames.put(5, "元/尾");
            fullUnitNames.put(6, "元/件");
            fullUnitNames.put(7, "元/斤");
            fullUnitNames.put(8, "元/只");
            fullUnitNames.put(9, "元/个");
            fullUnitNames.put(10, "元/克");
            fullUnitNames.put(11, "元/袋");
            fullUnitNames.put(12, "元/粒");
            fullUnitNames.put(13, "元/包");
            fullUnitNames.put(14, "元/盒");
            fullUnitNames.put(15, "元/千粒");
            fullUnitNames.put(16, "元/罐");
            fullUnitNames.put(17, "元/平方米");
            fullUnitNames.put(18, "元/盆");
            fullUnitNames.put(19, "元/支");
            fullUnitNames.put(20, "元/扎");
            fullUnitNames.put(21, "元/亩");
            fullUnitNames.put(22, "元/箱");
            fullUnitNames.put(23, "元/瓶");
            fullUnitNames.put(24, "元/千克");
            fullUnitNames.put(25, "元/根");
            fullUnitNames.put(26, "元/市斤");
            fullUnitNames.put(27, "元/公分");
            fullUnitNames.put(28, "元/捆");
            fullUnitNames.put(29, "元/片");
            fullUnitNames.put(30, "元/毫升");
            fullUnitNames.put(31, "元/台");
            fullUnitNames.put(32, "元/辆");
            fullUnitNames.put(33, "元/立方米");
            fullUnitNames.put(34, "元/对");
            fullUnitNames.put(35, "元/条");
            fullUnitNames.put(36, "元/桶");
            fullUnitNames.put(37, "元/张");
            fullUnitNames.put(38, "元/升");
            fullUnitNames.put(39, "元/块");
            fullUnitNames.put(40, "元/穗");
            fullUnitNames.put(41, "元/米");
            fullUnitNames.put(42, "元/寸");
            fullUnitNames.put(43, "元/盘");
            fullUnitNames.put(44, "元/段");
            fullUnitNames.put(45, "元/车");
            fullUnitNames.put(46, "元/把");
            fullUnitNames.put(47, "元/架");
            fullUnitNames.put(48, "元/壶");
            fullUnitNames.put(49, "元/匹");
            fullUnitNames.put(50, "元/套");
            fullUnitNames.put(51, "元/卷");
            fullUnitNames.put(52, "元/朵");
            fullUnitNames.put(53, "元/筒");
            fullUnitNames.put(54, "元/芽");
            fullUnitNames.put(55, "元/羽");
            fullUnitNames.put(56, "元/枚");
            fullUnitNames.put(57, "元/脾");

            // Codes 58–61 are compound rates per area and period, followed by 63–66. Code 62 has
            // no entry, so both getters return "" for it.
            fullUnitNames.put(58, "元/平方/月");
            fullUnitNames.put(59, "元/平方/年");
            fullUnitNames.put(60, "元/亩/月");
            fullUnitNames.put(61, "元/亩/年");
            fullUnitNames.put(63, "元/组");
            fullUnitNames.put(64, "元/次");
            fullUnitNames.put(65, "元/天");
            fullUnitNames.put(66, "元/公里");
        }


    }

    /**
     * Builds the short-name counterpart of initFullUnitNames, under the same on-first-use rule.
     */
    private static void initShortUnitNames() {
        // 省略版
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shortUnitNames = new HashMap<Integer, String>();
        if (shortUnitNames.size() == 0) {
            // Each code here must match its entry in initFullUnitNames minus the 元/ prefix;
            // otherwise getVolumeUnitText and getPriceUnitText disagree for that code.
            shortUnitNames.put(0, "公斤");
            shortUnitNames.put(1, "棵");
            shortUnitNames.put(2, "株 ");
            shortUnitNames.put(3, "头");
            shortUnitNames.put(4, "吨");
            shortUnitNames.put(5, "尾");
            shortUnitNames.put(6, "件");
            shortUnitNames.put(7, "斤");
            shortUnitNames.put(8, "只");
            shortUnitNames.put(9, "个");
            shortUnitNames.put(10, "克");
            shortUnitNames.put(11, "袋");
            shortUnitNames.put(12, "粒");
            shortUnitNames.put(13, "包");
            shortUnitNames.put(14, "盒");
            shortUnitNames.put(15, "千粒");
            shortUnitNames.put(16, "罐");
            shortUnitNames.put(17, "平方米");
            shortUnitNames.put(18, "盆");
            shortUnitNames.put(19, "支");
            shortUnitNames.put(20, "扎");
            shortUnitNames.put(21, "亩");
            shortUnitNames.put(22, "箱");
            shortUnitNames.put(23, "瓶");
            shortUnitNames.put(24, "千克");
            shortUnitNames.put(25, "根");
            shortUnitNames.put(26, "市斤");
            shortUnitNames.put(27, "公分");
            shortUnitNames.put(28, "捆");
            shortUnitNames.put(29, "片");
            shortUnitNames.put(30, "毫升");
            shortUnitNames.put(31, "台");
            shortUnitNames.put(32, "辆");
            shortUnitNames.put(33, "立方米");
            shortUnitNames.put(34, "对");
            shortUnitNames.put(35, "条");
            shortUnitNames.put(36, "桶");
            shortUnitNames.put(37, "张");
            shortUnitNames.put(38, "升");
            shortUnitNames.put(39, "块");
            shortUnitNames.put(40, "穗");
            shortUnitNames.put(41, "米");
            shortUnitNames.put(42, "寸");
            shortUnitNames.put(43, "盘");
            shortUnitNames.put(44, "段");
            shortUnitNames.put(45, "车");
            shortUnitNames.put(46, "把");
            shortUnitNames.put(47, "架");
            shortUnitNames.put(48, "壶");
            shortUnitNames.put(49, "匹");
            shortUnitNames.put(50, "套");
            shortUnitNames.put(51, "卷");
            shortUnitNames.put(52, "朵");
            shortUnitNames.put(53, "筒");
            shortUnitNames.put(54, "芽");
            shortUnitNames.put(55, "羽");
            shortUnitNames.put(56, "枚");
            shortUnitNames.put(57, "脾");

            shortUnitNames.put(58, "平方/月");
            shortUnitNames.put(59, "平方/年");
            shortUnitNames.put(60, "亩/月");
            shortUnitNames.put(61, "亩/年");
            shortUnitNames.put(63, "组");
            shortUnitNames.put(64, "次");
            shortUnitNames.put(65, "天");
            shortUnitNames.put(66, "公里");
        }
    }

    /**
     * Returns the price label for a unit code and builds the table first if needed. A code with no
     * entry (negative, 62, or above 66) gives "" rather than null, e.g. 7 → 元/斤 and 62 → "".
     */
    public static String getFullUnitName(int unit) {
        // 完整版
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unit}, null, changeQuickRedirect, true, 1068, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        if (null == fullUnitNames) {
            initFullUnitNames();
        }
        return TextUtils.isEmpty(fullUnitNames.get(unit)) ? "" : fullUnitNames.get(unit);
    }

    /**
     * Any weight code (0, 4, 7, 10) returns all four codes in that fixed order, e.g. 7 → [0, 4, 7,
     * 10]. Any other code returns a one-element list holding itself. A new list is built on each
     * call.
     */
    public static List<Integer> expandUnitCode(int unit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unit}, null, changeQuickRedirect, true, 1069, new Class[]{Integer.TYPE}, List.class);
        if (proxyResult.isSupported)
            return (List) proxyResult.result;
        List<Integer> res = new ArrayList<>();
        switch (unit) {
            // 公斤,吨,斤,克 expand to the whole weight group
            case 0:
            case 4:
            case 7:
            case 10:
                res.add(0);
                res.add(4);
                res.add(7);
                res.add(10);
                break;
            default:
                res.add(unit);
        }
        return res;
    }

    /**
     * Unlike expandUnitCode, the weight list stops at the given code in the order 0, 4, 7, 10,
     * except that 0 and 4 both give [0, 4]. So 7 → [0, 4, 7] and 10 → all four, while a non-weight
     * code returns just itself.
     */
    public static List<Integer> getCumulativeUnitCodes(int unit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unit}, null, changeQuickRedirect, true, 1070, new Class[]{Integer.TYPE}, List.class);
        if (proxyResult.isSupported)
            return (List) proxyResult.result;
        List<Integer> res = new ArrayList<>();
        switch (unit) {
            case 0:
            case 4:
                res.add(0);
                res.add(4);
                break;
            case 7:
                res.add(0);
                res.add(4);
                res.add(7);
                break;
            case 10:
                res.add(0);
                res.add(4);
                res.add(7);
                res.add(10);
                break;
            default:
                res.add(unit);
        }
        return res;
    }

    /**
     * Same lookup as getFullUnitName against the short table: missing codes give "", e.g. 7 → 斤
     * and 62 → "".
     */
    public static String getShortUnitName(int unit) {
        // 省略版
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unit}, null, changeQuickRedirect, true, 1071, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        if (null == shortUnitNames) {
            initShortUnitNames();
        }
        return TextUtils.isEmpty(shortUnitNames.get(unit)) ? "" : shortUnitNames.get(unit);
    }

    /**
     * The unit that a volume is counted in, e.g. "斤".
     */
    public static String getVolumeUnitText(int unit) {
        // Reads the short table, so any code missing there gives "" here as well.
        return getShortUnitName(unit);
    }

    /**
     * The unit that a price is quoted in, e.g. "元/斤".
     */
    public static String getPriceUnitText(int unit) {
        return getFullUnitName(unit);
    }

    /**
     * The input is treated as hundredths and divided by 100. From 1,000,000 upward it is instead
     * divided by 1,000,000 and 万 is appended. Worked: 5000 → 50.0 → "50"; 1234500 → 1.2345 →
     * "1.2345万".
     */
    public static String formatAmountWithWan(double amount) {
        // 过万用“万”结尾，去除小数尾部多余的0
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(amount)}, null, changeQuickRedirect, true, 1072, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        if (amount < 10000 * 100) {
            // Concatenating a double yields Double.toString text such as "50.0", and
            // trimTrailingZeros then removes the ".0".
            return "" + trimTrailingZeros("" + amount / 100);
        } else {
            return trimTrailingZeros("" + (amount / (10000 * 100)))
                    + "万";
        }
    }

    /**
     * Only strings with a '.' after the first character are changed, so an integer such as "100"
     * keeps its zeros. Worked: "100.0" → "100." → "100", and "10.50" → "10.5". The number argument
     * must not be null.
     */
    public static String trimTrailingZeros(String number) {
        // 去除小数部分尾部的0
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 1073, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        if (number.indexOf(".") > 0) {
            // The pattern is anchored at the end, so only a run of zeros that reaches the end is
            // removed; zeros followed by other characters stay.
            number = number.replaceAll("0+?$", "");// 去掉多余的0
            number = number.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return number;
    }

    /**
     * Rebuilds regionSuffixes from scratch on each call; the field is null until this method has
     * run.
     */
    public static void initRegionSuffixes() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1074, new Class[0], Void.TYPE).isSupported)
            return;
        regionSuffixes = new ArrayList<String>();
        regionSuffixes.add("省");
        regionSuffixes.add("市");
        regionSuffixes.add("区");
        regionSuffixes.add("县");
        regionSuffixes.add("自治区");
        regionSuffixes.add("壮族自治区");
        regionSuffixes.add("回族自治区");
        regionSuffixes.add("维吾尔族自治区");
        regionSuffixes.add("地区");
        regionSuffixes.add("州");
        regionSuffixes.add("旗");
        regionSuffixes.add("盟");
        regionSuffixes.add("自治州");
        regionSuffixes.add("自治县");
        regionSuffixes.add("藏族自治州");
        regionSuffixes.add("蒙古族藏族自治州");
        regionSuffixes.add("蒙古族自治县");
        regionSuffixes.add("彝族自治县");
        regionSuffixes.add("彝族回族自治县");
        regionSuffixes.add("回族彝族自治县");
        regionSuffixes.add("彝族苗族自治县");
    }

    /**
     * Exactly eleven ASCII digits starting with 1, e.g. "12345678901" matches. Spaces, dashes or a
     * country prefix make it fail.
     */
    private static final String phonePattern = "^[1][0-9]{10}$";

    public static boolean isPhoneNumber(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1075, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        // String.matches would throw on a null receiver, so null is answered here first.
        if (str == null) {
            return false;
        }
        return str.matches(phonePattern);
    }

    public static boolean isDigitsOnly(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1076, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        // The * quantifier allows zero digits, so "" returns true. matches() needs the whole
        // string to be digits, so "12a" is false, and only ASCII 0–9 count.
        String rg = "[0-9]*";
        Pattern p;
        Matcher m;
        p = Pattern.compile(rg);
        m = p.matcher(str);
        return m.matches();
    }

    /**
     * 构建月份旬列表
     * @return ArrayList<KeyValueEntity>
     */
    public static ArrayList<KeyValueEntity> buildMonthPeriodList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1077, new Class[0], ArrayList.class);
        if (proxyResult.isSupported)
            return (ArrayList) proxyResult.result;
        ArrayList<KeyValueEntity> periodArray = new ArrayList<KeyValueEntity>();
        // Produces 36 entries, three per month, keyed by month*10 + period: 11, 12 and 13 for
        // January up to 121, 122 and 123 for December.
        for (int i = 1; i < 13; i++) {
            for (int k = 1; k < 4; k++) {
                int period = i * 10 + k;
                // Keys are stored as decimal strings, so findEntityByKey must be given "52", not
                // the number, to find 5月中旬.
                periodArray.add(new KeyValueEntity(period + "", getMonthPeriodName(period)));
            }
        }
        return periodArray;
    }

    /**
     * 在列表中按key查找
     *
     * @param array 列表
     * @param key 要查找的key
     * @return KeyValueEntity
     */
    public static KeyValueEntity findEntityByKey(ArrayList<KeyValueEntity> array, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{array, key}, null, changeQuickRedirect, true, 1078, new Class[]{ArrayList.class, String.class}, KeyValueEntity.class);
        if (proxyResult.isSupported)
            return (KeyValueEntity) proxyResult.result;
        // A linear scan that returns the first entity whose key equals the argument. A null or
        // empty list, or no match, gives null. Each entity in the list needs a non-null key,
        // because getKey() is called on it.
        if (null != array && array.size() > 0) {
            for (KeyValueEntity entity : array) {
                if (entity.getKey().equals(key)) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * The digits from the tens place up give the month, and the last digit selects 上旬, 中旬 or 下旬.
     * Worked: 52 → 5月中旬, and 123 → month 12, slot 3 → 12月下旬. Only last digits 1–3 have names.
     */
    public static String getMonthPeriodName(int period) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{period}, null, changeQuickRedirect, true, 1079, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // Zero is read as 11, so it yields 1月上旬.
        if (0 == period) {
            period = 11;
        }
        // The three names are built on the first call and reused after that.
        if (null == tenDayPeriodNames) {
            tenDayPeriodNames = new HashMap<Integer, String>();
            tenDayPeriodNames.put(1, "上旬");
            tenDayPeriodNames.put(2, "中旬");
            tenDayPeriodNames.put(3, "下旬");
        }
        String result = "" + (period / 10) + "月";
        result += tenDayPeriodNames.get(period % 10);
        return result;
    }

    /**
     * Returns one KeyValueEntity per row, with the code as a decimal string for the key. The order
     * follows the HashMap's iteration, which this class does not set, so a caller that needs code
     * order must sort the result.
     */
    public static ArrayList<KeyValueEntity> getFullUnitEntries() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1080, new Class[0], ArrayList.class);
        if (proxyResult.isSupported)
            return (ArrayList) proxyResult.result;
        ArrayList<KeyValueEntity> entities = new ArrayList<KeyValueEntity>();
        if (null == fullUnitNames) {
            initFullUnitNames();
        }
        for (Map.Entry<Integer, String> entry : fullUnitNames.entrySet()) {
            entities.add(new KeyValueEntity(entry.getKey() + "", entry.getValue()));
        }
        return entities;
    }

    /**
     * The short-name counterpart of getFullUnitEntries, with the same key format and unspecified
     * order.
     */
    public static ArrayList<KeyValueEntity> getShortUnitEntries() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1081, new Class[0], ArrayList.class);
        if (proxyResult.isSupported)
            return (ArrayList) proxyResult.result;
        ArrayList<KeyValueEntity> entities = new ArrayList<KeyValueEntity>();
        if (null == shortUnitNames) {
            initShortUnitNames();
        }
        for (Map.Entry<Integer, String> entry : shortUnitNames.entrySet()) {
            entities.add(new KeyValueEntity(entry.getKey() + "", entry.getValue()));
        }
        return entities;
    }

    /**
     * Reads the extra as a String and parses it. A missing key gives null, and
     * Integer.parseInt(null) throws NumberFormatException, so absent, empty, non-numeric or
     * out-of-range text such as "3000000000" all return defaultValue. An extra stored as an int
     * rather than a String also reads as null here. Only NumberFormatException is caught, so a
     * null intent still throws.
     */
    public static int getIntExtraSafe(Intent intent, String key, int defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 1082, new Class[]{Intent.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported)
            return (Integer) proxyResult.result;
        try {
            String value = intent.getStringExtra(key);
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/util/StringUtil");
            return defaultValue;
        }
    }

    /**
     * Follows the same flow as getIntExtraSafe but uses Long.parseLong, so text beyond the long
     * range also falls back to defaultValue.
     */
    public static long getLongExtraSafe(Intent intent, String key, long defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, key, new Long(defaultValue)}, null, changeQuickRedirect, true, 1083, new Class[]{Intent.class, String.class, Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported)
            return (Long) proxyResult.result;
        try {
            String value = intent.getStringExtra(key);
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/util/StringUtil");
            return defaultValue;
        }
    }

    /**
     *
     * @param haystack 字符串
     * @param needle 源字符串中要寻找的字符串
     * @param nth 第几次出现的
     * @return int
     */
    public static int indexOfNth(String haystack, String needle, int nth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{haystack, needle, new Integer(nth)}, null, changeQuickRedirect, true, 1084, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported)
            return (Integer) proxyResult.result;
        // nth counts from 1, and 0 or a negative value behaves like 1. Worked: "a,b,c" with ","
        // and nth 2 → 1, then 3. The result is -1 once an occurrence is missing, and the loop
        // stops at that point.
        int i = haystack.indexOf(needle, 0);
        while (--nth > 0 && i != -1) {
            // Each search restarts one place past the previous hit, so overlapping matches count:
            // "aaa" with "aa" and nth 2 gives 1.
            i = haystack.indexOf(needle, i + 1);
        }
        return i;
    }

    //15位/18位，只有最后一位可含X
    public static boolean isValidIdCard(String idCard) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{idCard}, null, changeQuickRedirect, true, 1085, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        // indexOf("x") >= length-1 means the first x is the last character, so two x's fail even
        // when the string ends in x. No other character is examined, so any 15 or 18 characters
        // without x pass. idCard must be non-null.
        return (idCard.length() == 15 || idCard.length() == 18) && (!idCard.toLowerCase().contains("x") || (idCard.toLowerCase().endsWith("x") && idCard.toLowerCase().indexOf("x") >= idCard.toLowerCase().length() - 1));
    }

    public static String serializeToBase64(Object object) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 1086, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // The object graph must be Serializable, or writeObject throws NotSerializableException.
        // Flag 0 is Base64.DEFAULT, which wraps lines, and deserializeFromBase64 decodes with the
        // same flag.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
        oos.writeObject(object);

        return android.util.Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
    }

    public static Object deserializeFromBase64(String str) throws StreamCorruptedException, IOException, ClassNotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1087, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported)
            return proxyResult.result;
        // Reverses serializeToBase64. Base64 text is plain ASCII, so getBytes in the platform
        // charset gives the same bytes. The stored class must be loadable, or
        // ClassNotFoundException propagates to the caller.
        byte[] mobileBytes = android.util.Base64.decode(str.getBytes(), 0);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream ois = new ObjectInputStream(byteArrayInputStream);

        Object object = ois.readObject();
        ois.close();
        return object;

    }

    /**
     * 从路径中获取文件名
     *
     * @param pathandname 文件路径
     * @return String
     */
    public static String getFileName(String pathandname) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pathandname}, null, changeQuickRedirect, true, 1088, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        // A null or empty path gives null rather than "".
        if (TextUtils.isEmpty(pathandname)) return null;

        String fileName = null;
        try {
            // lastIndexOf gives -1 when there is no separator, and substring(0) then returns the
            // whole input. Worked: "/a/b/c.jpg" → "c.jpg", "c.jpg" → "c.jpg", and "/a/b/" → "".
            int start = pathandname.lastIndexOf(File.separator);
            fileName = pathandname.substring(start + 1);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/util/StringUtil");
        }

        return fileName;
    }

    /**
     * 查找已有的图片路径
     *
     * @param path 图片路径
     * @return String
     */
    public static String findExistingImagePath(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1089, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        // Looks for the bare file name first under cachedVideosDir, then under recordedVideosDir,
        // and returns the first candidate that exists as a regular file. The name is appended
        // directly to each directory string, so that string has to end with a separator for the
        // path to resolve. Otherwise the result is null.
        final String fileName = getFileName(path);
        if (!TextUtils.isEmpty(fileName)) {
            File tempfile = new File(ImageConstants.cachedVideosDir + fileName);
            if (tempfile.exists() && tempfile.isFile()) {
                return ImageConstants.cachedVideosDir + fileName;
            } else {
                tempfile = new File(ImageConstants.recordedVideosDir + fileName);
                if (tempfile.exists() && tempfile.isFile()) {
                    return ImageConstants.recordedVideosDir + fileName;
                }
            }
        }

        return null;
    }

    /**
     * 数值中多余的小数位
     *
     * @param d
     * @return String
     */
    public static String formatNumber(double d) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(d)}, null, changeQuickRedirect, true, 1090, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        // Output is grouped with at most two decimals and no forced zeros: 12345.678 → 12,345.68,
        // and 3.0 → 3.
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.CHINA);
        formatter.setMaximumFractionDigits(2);
        return formatter.format(d);
    }

    /**
     * 仅形式化有角的价格，角如果为空，则不显示“ ”
     *
     * @param price 价格
     * @return String
     */
    public static String formatCurrencyNoDecimal(double price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true, 1091, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        // A minimum of 0 drops the zero fraction that formatCurrency keeps: 12.0 shows as the sign
        // plus 12, 12.5 as the sign plus 12.5, and longer fractions are cut to two digits.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.CHINA);
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(0);
        return formatter.format(price);
    }

    /**
     * 科学计数e+17转字符串，强制按正常数字显示
     * Converts a Double to a plain string, avoiding scientific notation.
     */

    public static String formatDoublePlain(Double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 1092, new Class[]{Double.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        // Uses the default locale, so the decimal separator follows the device. With grouping off
        // and up to 20 integer digits, 1.5E17 prints as 150000000000000000. Fractions are rounded
        // to 7 digits, e.g. 0.123456789 → 0.1234568, and values with more than 20 integer digits
        // lose their leading digits.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(7);
        formatter.setMaximumIntegerDigits(20);
        formatter.setMinimumIntegerDigits(1);
        formatter.setGroupingUsed(false);
        return formatter.format(value);
    }

    /**
     * 科学计数e+17转字符串，强制按正常数字显示
     * Converts a Long to a plain string, avoiding scientific notation.
     */

    public static String formatLongPlain(Long value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 1093, new Class[]{Long.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        // Uses the same settings as formatDoublePlain. A long has at most 19 digits, so the
        // 20-digit limit never cuts one, and no fraction appears.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(7);
        formatter.setMaximumIntegerDigits(20);
        formatter.setMinimumIntegerDigits(1);
        formatter.setGroupingUsed(false);
        return formatter.format(value);
    }

    /**
     * 数字转化字符串，整数值不带小数部分
     */
    public static String formatDoubleTrimmed(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, null, changeQuickRedirect, true, 1094, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // value % 1.0 is 0 for whole numbers, which print through a long cast without ".0": 3.0 →
        // "3". Other values use Double.toString, e.g. 3.5 → "3.5", and small values can come out
        // in exponent form, such as 1.5E-4.
        if ((value % 1.0) == 0) {
            return "" + (long) value;
        } else
            return "" + value;
    }

    /**
     * 输入框内容每4位插入一个分隔符
     *
     * @param editText 目标输入框
     * @param separator 分隔符
     */
    public static void addSeparatorWatcher(final EditText editText, final char separator) {
        // Attaches a watcher that regroups the whole text into blocks of four, split by separator,
        // after any edit that changes the length and leaves more than three characters.
        if (PatchProxy.proxy(new Object[]{editText, new Character(separator)}, null, changeQuickRedirect, true, 1095, new Class[]{EditText.class, Character.TYPE}, Void.TYPE).isSupported)
            return;
        editText.addTextChangedListener(new TextWatcher() {
            private char[] charBuffer;
            private final char separatorChar = separator;
            private final EditText v = editText;
            // Text length before the edit, compared with endlen to decide whether to regroup.
            private int startlen = 0;
            private int endlen = 0;
            // Set when a regroup is due. It is still set while setText re-enters the watcher,
            // which makes the nested pass skip its own regroup.
            private boolean flag = false;
            // A copy of the new text, filled in onTextChanged and rewritten in afterTextChanged.
            private StringBuffer sb = new StringBuffer();
            // Number of separators in the text before the edit, used to move the cursor past newly
            // added ones.
            private int separatorNum = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                int index = 0;
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 1107, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears the shared buffer and counts the old separators, so afterTextChanged can
                // tell how many it added.
                startlen = s.length();
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                separatorNum = 0;
                while (index < s.length() && "".equals(s) == false) {
                    if (s.charAt(index) == separatorChar) {
                        separatorNum++;
                    }
                    index++;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1108, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String csq = s.toString();
                endlen = s.length();
                sb.append(csq);
                // A same-length replacement or a text of three characters or fewer leaves the
                // input as typed. When afterTextChanged calls setText, this callback runs again
                // while flag is true, so it takes the else branch and clears flag; the nested
                // afterTextChanged then does nothing, which ends the recursion.
                if (endlen != startlen && endlen > 3 && !flag) {
                    flag = true;
                } else {
                    flag = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1109, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                //仅在修改状态调用
                if (flag) {
                    int index = v.getSelectionEnd();
                    int i = 0;
                    //先去掉所有的 separatorChar
                    while (i < sb.length()) {
                        if (sb.charAt(i) == separatorChar) {
                            sb.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    int se = 0;//单次afterTextChanged时修改的sep个数
                    // Positions 4, 9, 14, 19 and 24 are where separators fall once each earlier
                    // insert has shifted the text: four characters, a separator, four more. Only
                    // positions inside the current length get one, so no trailing separator
                    // appears and at most five are added. Worked: "123456789" → "1234 5678 9".
                    for (int j = 0; j < sb.length(); j++) {
                        if (j == 4 || j == 9 || j == 14 || j == 19 || j == 24) {
                            sb.insert(j, separatorChar);
                            se++;
                        }
                    }
                    // Moves the cursor right by the number of added separators. Worked: typing 5
                    // after "1234" gives se 1 and separatorNum 0, so the cursor goes from 5 to 6.
                    // When separators disappear, e.g. deleting from "1234 5" to "1234 ", the
                    // cursor is only clamped, from 5 to 4.
                    if (se > separatorNum) {
                        index = index + (se - separatorNum);
                    }

                    charBuffer = new char[sb.length()];
                    sb.getChars(0, sb.length(), charBuffer, 0);
                    String str = sb.toString();
                    if (index > str.length()) {
                        index = str.length();
                    } else if (index < 0) {
                        index = 0;
                    }
                    // setText replaces the whole text and re-enters this watcher while flag is
                    // still true. The selection is set afterwards because setText does not keep
                    // the old cursor position.
                    editText.setText(str);
                    Selection.setSelection(v.getText(), index);//光标序列 这个也重要

                    flag = false;
                }
            }

        });
    }

    //region语言过滤 纯中文不解析
    public static boolean isChineseText(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1096, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        // Null or empty text gives false, so at least one character is needed.
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // The scan runs one char at a time, so a supplementary character stored as a surrogate
        // pair falls in a surrogate block and makes the result false.
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);

            Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch) ;
            boolean isChinese=false;

            //判断是否中文
            if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || (ub == Character.UnicodeBlock.BASIC_LATIN && !punctuationChars.contains(ch+"")) //半角字母、数字等
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS //全角逗号等
                || ub == Character.UnicodeBlock.SPECIALS
            ) {
                isChinese = true;
            }
            //不是允许的字符，直接返回false
            if (!isChinese ) {
                return false;
            }
        }
        return true;
    }
    public static boolean isChineseOrBullet(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1097, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        if (TextUtils.isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // Accepts only CJK unified ideographs plus • and ·: "张·三" → true, "张 三" → false, and
            // digits or letters also give false.
            boolean isChinese = Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ch == '•' || ch== '·';
            if (!isChinese) return false;
        }
        return true;
    }

    public static boolean isChineseOrAllowedAscii(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1098, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);

            Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch) ;
            boolean isChinese=false;

            //判断是否中文或非标点的半角字符
            if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || (ub == Character.UnicodeBlock.BASIC_LATIN && !punctuationChars.contains(ch+""))) {
                isChinese = true;
            }
            //不是允许的字符，直接返回false
            if (!isChinese) {
                return false;
            }
        }
        return true;
    }

    public static boolean isChineseOrLatinWithoutSpecial(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1099, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);

            Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch) ;
            boolean isChinese=false;

            //判断是否中文或非标点的半角字符，空格不允许
            if (ch != ' ' && (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || (ub == Character.UnicodeBlock.BASIC_LATIN && !punctuationChars.contains(ch+"")))) {
                isChinese = true;
            }
            //不是允许的字符，直接返回false
            if (!isChinese) {
                return false;
            }
        }
        return true;
    }
// endregion

    /**
     * MD5 of text as 32 lowercase hex characters (request signatures).
     */
    public static String digest(String text) {
        return AESToolsUtil.digest(text);
    }

    /**
     * A password as it is sent to the server: encrypted with the app's key, never in clear.
     */
    public static String encryptPassword(String password) {
        return AESToolsUtil.encrypt(password);
    }

    /**
     * Delegates to encryptPassword, so both give the same output for the same input.
     */
    public static String encodePassword(String password) {
        return encryptPassword(password);
    }

    /**
     * The argument is not itself decrypted. Its SHA-256 hex text, taken with a fixed suffix
     * appended, gives 64 ASCII bytes that serve as the key for decrypting the current user's
     * cipher key. The result is returned as a string in the platform charset. Empty or null input
     * returns "" without reading user info.
     */
    public static String decryptWithUserKey(String encryptedString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encryptedString}, null, changeQuickRedirect, true, 1100, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        if (!TextUtils.isEmpty(encryptedString)) {
            String userKey = sha256Hex(encryptedString + "SALT_PLACEHOLDER");
            byte[] key = userKey.getBytes();
            byte[] source = SecurityUtil.decrypt(key, BaseYMTApp.getApp().getUserInfo().getCipherKey());
            return new String(source);
        }
        return "";
    }

    public static String formatDecimal(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, null, changeQuickRedirect, true, 1101, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // The pattern has no required digits and no grouping: 3.456 → 3.46, 2.0 → 2, 12345.6 →
        // 12345.6, and 0.5 → .5, since no integer digit is required. Symbols follow the default
        // locale, and rounding is half-even.
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        return decimalFormat.format(value);
    }

    public static String formatNumberNoGrouping(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(value)}, null, changeQuickRedirect, true, 1102, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // The default instance keeps at most three fraction digits and drops trailing zeros:
        // 1234.56789 → 1234.568, and 5.0 → 5.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false); // 设置数字不显示每千个一组
        return nf.format(value);
    }

    /**
     * 合法Xml字符必须满足：（参考http://www.w3.org/TR/xml11/#charsets ）
     *  int 值	char 描述
     *  – 0x9	Tab制表符
     *  – 0xA	换行符（\n）
     *  – 0xD	回车符（\r）
     *  – [0x20 – 0xD7FF]
     *  – [0xE000 – 0xFFFD]
     *  – [0x10000 – 0x10FFFF]	扩充
     *
     *  此外0x0也按合法处理
     */
    public static boolean containsInvalidChar(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 1103, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
            return (Boolean) proxyResult.result;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            // A well-formed pair is skipped as one unit, so emoji and other supplementary
            // characters count as valid. The i + 1 < len test keeps the last char from being
            // paired past the end.
            if (i + 1 < len && Character.isSurrogatePair(text.charAt(i), text.charAt(i + 1))) {
                i++;
                continue;
            }
            if (!isValidXmlChar(text.charAt(i)))
                return true;
        }
        return false;
    }

    private static boolean isValidXmlChar(char character) {
        // Tests a single UTF-16 unit: controls below 0x20 other than 0x0, tab, LF and CR are
        // rejected, and so are 0xFFFE and 0xFFFF.
        return (character == 0x0) ||
                (character == 0x9) ||
                (character == 0xA) ||
                (character == 0xD) ||
                ((character >= 0x20) && (character <= 0xD7FF)) ||
                ((character >= 0xE000) && (character <= 0xFFFD)) ||
                ((character >= 0x10000) && (character <= 0x10FFFF));
    }

    /**
     * Follows the same rules as join for Integer lists: a null list or delimiter gives null, an
     * empty list gives "", and [1, 2, 3] with "-" gives "1-2-3".
     */
    public static String joinIntegers(List<Integer> list, String delim) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, delim}, null, changeQuickRedirect, true, 1104, new Class[]{List.class, String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        String str = null;

        if (delim != null && list != null) {
            StringBuilder buf = new StringBuilder();
            Iterator<Integer> iterator = list.iterator();
            boolean first = true;
            while (iterator.hasNext()) {
                if (!first) {
                    buf.append(delim);
                } else {
                    first = false;
                }

                buf.append(iterator.next());
            }

            str = buf.toString();
        }

        return str;
    }

    //SHA1 摘要，十六进制输出
    public static String sha1Hex(String data) {
        // Hashes the string's platform-charset bytes, which are UTF-8 on Android, with SHA-1 and
        // gives 40 lowercase hex characters. Null or empty input returns "" instead of a hash.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1105, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(data.getBytes());
            byte[] b = md.digest();
            StringBuilder buf = new StringBuilder();
            int i = 0;
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps -1 to 255 ("ff"), and a leading 0 pads
                // values below 16, e.g. 10 → "0a". Every byte therefore takes exactly two
                // characters.
                i = b[offset];

                if (i < 0)
                    i += 256;

                if (i < 16)
                    buf.append(0);

                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform requires SHA-1, so reaching this point is not expected; it logs
            // the exception and falls through to "".
            LocalLog.log(e, "com/ymt360/app/business/common/util/StringUtil");
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Uses the same hex encoding as sha1Hex with SHA-256, giving 64 characters, and
     * decryptWithUserKey uses this output as key bytes.
     */
    public static String sha256Hex(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1106, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(data.getBytes());
            byte[] b = md.digest();
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];

                if (i < 0)
                    i += 256;

                if (i < 16)
                    buf.append(0);

                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/util/StringUtil");
            e.printStackTrace();
        }
        return "";

    }

    public static double getConversionRatio(int fromUnit, int toUnit) {
        // Only the weight codes convert. The result is how many fromUnit equal one toUnit: 0 → 4
        // gives 1000 because a ton is 1000 kg, and 7 → 10 gives 0.002 because a gram is 0.002 jin.
        // So a price of 3 元/公斤 multiplied by 1000 becomes 3000 元/吨.
        switch (fromUnit) {
            case 0: // 公斤
                if (toUnit == 0) return 1;
                if (toUnit == 4) return 1000;
                if (toUnit == 7) return 0.5;
                if (toUnit == 10) return 0.001;
                break;
            case 4: // 吨
                if (toUnit == 0) return 0.001;
                if (toUnit == 4) return 1;
                if (toUnit == 7) return 0.0005;
                if (toUnit == 10) return 0.000001;
                break;
            case 7: // 斤
                if (toUnit == 0) return 2;
                if (toUnit == 4) return 2000;
                if (toUnit == 7) return 1;
                if (toUnit == 10) return 0.002;
                break;
            case 10: // 克
                if (toUnit == 0) return 1000;
                if (toUnit == 4) return 1000000;
                if (toUnit == 7) return 500;
                if (toUnit == 10) return 1;
                break;
            default:
                // A non-weight fromUnit gives 1 whatever toUnit is.
                return 1; // Default case, no conversion
        }
        // Reached only when fromUnit is a weight code and toUnit is not.
        return 0;
    }

    public static int getDefaultLimit() {
        return 7;
    }

    /**
     * Maps 0–9 to Chinese numerals, e.g. 7 → 七; any other value, including 10 or a negative
     * number, returns "".
     */
    public static String digitToChinese(int digit) {
        String result = "";
        switch (digit) {
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            case 7:
                result = "七";
                break;
            case 8:
                result = "八";
                break;
            case 9:
                result = "九";
                break;
            case 0:
                result = "零";
                break;
        }
        return result;
    }
}
