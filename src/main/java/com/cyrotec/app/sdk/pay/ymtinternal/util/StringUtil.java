/*
 * Static helpers that map unit codes to Chinese labels and price ratios, format amounts into
 * grouped, plain or Chinese-numeral text, validate phone, ID and character-class input, and attach
 * a grouping TextWatcher to an EditText. Every static method except isValidXmlChar, groupHasDigit,
 * getUnitRatio and getDefaultScale first calls PatchProxy.proxy with patchRedirect and its own
 * numeric id. When that result reports isSupported, the method returns it instead of running its
 * own body. The unit and dekad label maps are built lazily on first use and then shared by the
 * lookup and option-list methods. toChineseYuan hands its integer part to toChineseNumber and its
 * decimal part to toChineseDigits, and these two share the chineseDigits and bigUnitPlaces tables.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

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
import com.cyrotec.app.business.common.entity.KeyValueEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提供各种处理String的工具方法
 */
public class StringUtil {
    /**
     * Passed as the redirect argument, together with each method's own id, by every static
     * method's proxy call.
     */
    public static ChangeQuickRedirect patchRedirect;
    // Patch redirect used by the separator TextWatcher callbacks
    public static ChangeQuickRedirect separatorWatcherRedirect;

    /**
     * Finds only the first tag and returns a three-item list: the whole tag, the href value and
     * the enclosed text. For "see <yp href=\"a\">b</yp>" the list is the full tag, "a" and "b".
     * Returns null when no tag is found, and a null text throws NullPointerException from the
     * matcher. Because . does not match line terminators, a tag broken across lines is not found.
     */
    public static ArrayList<String> extractLinkTag(String text){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, patchRedirect, true, 10658, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        Matcher m = tagPattern.matcher(text);
        if (m.find()) {
            ArrayList<String> rs = new ArrayList<String>();
            rs.add(m.group(0));
            rs.add(m.group(1));
            rs.add(m.group(2));
            return rs;
        }
        return null;
    }

    /**
     * s is the substring searched for inside text. The result is true only when both are non-null
     * and text contains s, so an empty s matches any non-null text.
     */
    public static boolean containsText(String s, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s, text}, null, patchRedirect, true, 10659, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (text != null && s != null && text.indexOf(s) >= 0);
    }

    /**
     * Code-to-label map for price units, codes 0 to 29, built by initYuanUnitNames on first use.
     */
    private static HashMap<Integer, String> yuanUnitNames;
    /**
     * Same codes as yuanUnitNames but holding the bare unit label; filled by initUnitNames.
     */
    private static HashMap<Integer, String> unitNames;
    private static HashMap<Integer, String> reservedNameMap;
    /**
     * Group 1 is the href value and group 2 the enclosed text. The reluctant groups stop at the
     * first following quote or closing tag, so two tags on one line are not merged into one match.
     */
    private static String TAG_PATTERN_TEXT = "<yp href=\"(.*?)\">(.*?)</yp>";
    /**
     * Must stay below TAG_PATTERN_TEXT. That field is not final, so static initializers run in
     * source order, and moving this line above it would compile a null pattern and fail class
     * initialization.
     */
    private static Pattern tagPattern = Pattern.compile(StringUtil.TAG_PATTERN_TEXT);

    /**
     * Builds a new map each time it runs; callers invoke it only while the field is still null.
     * Codes 0, 4, 7 and 10 are the weight units that expandUnitCodes and getUnitRatio treat as
     * convertible, and code 2's label carries a trailing space.
     */
    private static void initYuanUnitNames() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        yuanUnitNames = new HashMap<Integer, String>();
        yuanUnitNames.put(0, "元/公斤");
        yuanUnitNames.put(1, "元/棵");
        yuanUnitNames.put(2, "元/株 ");
        yuanUnitNames.put(3, "元/头");
        yuanUnitNames.put(4, "元/吨");
        yuanUnitNames.put(5, "元/尾");
        yuanUnitNames.put(6, "元/件");
        yuanUnitNames.put(7, "元/斤");
        yuanUnitNames.put(8, "元/只");
        yuanUnitNames.put(9, "元/个");
        yuanUnitNames.put(10, "元/克");
        yuanUnitNames.put(11, "元/袋");
        yuanUnitNames.put(12, "元/粒");
        yuanUnitNames.put(13, "元/包");
        yuanUnitNames.put(14, "元/盒");
        yuanUnitNames.put(15, "元/千粒");
        yuanUnitNames.put(16, "元/罐");
        yuanUnitNames.put(17, "元/平方米");
        yuanUnitNames.put(18, "元/盆");
        yuanUnitNames.put(19, "元/支");
        yuanUnitNames.put(20, "元/扎");
        yuanUnitNames.put(21, "元/亩");
        yuanUnitNames.put(22, "元/箱");
        yuanUnitNames.put(23, "元/瓶");
        yuanUnitNames.put(24, "元/千克");
        yuanUnitNames.put(25, "元/根");
        yuanUnitNames.put(26, "元/市斤");
        yuanUnitNames.put(27, "元/公分");
        yuanUnitNames.put(28, "元/捆");
        yuanUnitNames.put(29, "元/片");
    }

    /**
     * Mirrors initYuanUnitNames key for key without the price prefix, so getUnit(n) and
     * getYuanUnit(n) describe the same unit.
     */
    private static void initUnitNames() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        unitNames = new HashMap<Integer, String>();
        unitNames.put(0, "公斤");
        unitNames.put(1, "棵");
        unitNames.put(2, "株 ");
        unitNames.put(3, "头");
        unitNames.put(4, "吨");
        unitNames.put(5, "尾");
        unitNames.put(6, "件");
        unitNames.put(7, "斤");
        unitNames.put(8, "只");
        unitNames.put(9, "个");
        unitNames.put(10, "克");
        unitNames.put(11, "袋");
        unitNames.put(12, "粒");
        unitNames.put(13, "包");
        unitNames.put(14, "盒");
        unitNames.put(15, "千粒");
        unitNames.put(16, "罐");
        unitNames.put(17, "平方米");
        unitNames.put(18, "盆");
        unitNames.put(19, "支");
        unitNames.put(20, "扎");
        unitNames.put(21, "亩");
        unitNames.put(22, "箱");
        unitNames.put(23, "瓶");
        unitNames.put(24, "千克");
        unitNames.put(25, "根");
        unitNames.put(26, "市斤");
        unitNames.put(27, "公分");
        unitNames.put(28, "捆");
        unitNames.put(29, "片");
    }

    /**
     * Builds the map on the first call, then looks up the code. A code with no entry yields an
     * empty string rather than null because TextUtils.isEmpty treats null as empty, so 7 gives 元/斤
     * and 30 gives an empty string.
     */
    public static String getYuanUnit(int unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(unit)}, null, patchRedirect, true, 10662, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (yuanUnitNames == null) {
            initYuanUnitNames();
        }
        return TextUtils.isEmpty(yuanUnitNames.get(unit)) ? "" : yuanUnitNames.get(unit);
    }

    /**
     * Treats the four weight codes 0, 4, 7 and 10 as one family: any of them expands to all four
     * in the order 0, 4, 7, 10, while any other code comes back alone. For example, 7 gives [0, 4,
     * 7, 10] and 3 gives [3]. A new list is built on every call.
     */
    public static List<Integer> expandUnitCodes(int unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(unit)}, null, patchRedirect, true, 10663, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Integer> rs = new ArrayList<Integer>();
        if (unit == 0 || unit == 4 || unit == 7 || unit == 10) {
            rs.add(0);
            rs.add(4);
            rs.add(7);
            rs.add(10);
        } else {
            rs.add(unit);
        }
        return rs;
    }

    /**
     * Unlike expandUnitCodes, the weight codes expand cumulatively: 0 and 4 give [0, 4], 7 gives
     * [0, 4, 7], and 10 gives [0, 4, 7, 10]. Any other code returns a list holding only itself.
     */
    public static List<Integer> expandUnitCodesLegacy(int unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(unit)}, null, patchRedirect, true, 10664, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Integer> rs = new ArrayList<Integer>();
        switch (unit) {
            case 0:
                rs.add(0);
                rs.add(4);
                break;
            case 4:
                rs.add(0);
                rs.add(4);
                break;
            case 7:
                rs.add(0);
                rs.add(4);
                rs.add(7);
                break;
            case 10:
                rs.add(0);
                rs.add(4);
                rs.add(7);
                rs.add(10);
                break;
            default:
                rs.add(unit);
        }
        return rs;
    }

    /**
     * Same lazy lookup as getYuanUnit, but against unitNames: 24 gives 千克 and an unknown code
     * gives an empty string.
     */
    public static String getUnit(int unit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(unit)}, null, patchRedirect, true, 10665, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (unitNames == null) {
            initUnitNames();
        }
        return TextUtils.isEmpty(unitNames.get(unit)) ? "" : unitNames.get(unit);
    }

    /**
     * Takes the amount in hundredths. Below 1,000,000, which is 10,000 after dividing by 100, it
     * returns the divided value with trailing zeros stripped. From there up it divides by
     * 1,000,000 and appends 万. So 12300 becomes 123.0 and then "123", while 2500000 becomes 2.5
     * and then "2.5万".
     */
    public static String formatWanAmount(double x) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(x)}, null, patchRedirect, true, 10666, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 小于1万，不带单位
        if (x < 1000000) {
            return stripTrailingZeros(x / 100 + "");
        }
        String moneyTemp = x / 1000000 + "";
        moneyTemp = stripTrailingZeros(moneyTemp);
        moneyTemp = moneyTemp + "万";
        return moneyTemp;
    }

    /**
     * Only a string with a dot after its first character is changed. The first replace removes
     * every trailing 0 and the second drops a dot left bare. So "8.500" becomes "8.5" and "5.000"
     * becomes "5", while "100" and ".50" come back unchanged. A null string throws
     * NullPointerException.
     */
    public static String stripTrailingZeros(String numString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{numString}, null, patchRedirect, true, 10667, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 是否是小数
        if (numString.indexOf(".") > 0) {
            // The dot check above is what keeps this step from eating integer zeros; without it
            // "100" would become "1".
            numString = numString.replaceAll("0+?$", "");//去掉后面无用的零
            numString = numString.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
            return numString;
        }
        return numString;
    }

    /**
     * Suffix list filled by initRegionSuffixes; it stays null until that method is called.
     */
    private static ArrayList<String> regionSuffixes;

    /**
     * Each call replaces the list with a fresh one in this fixed order, so repeated calls do not
     * duplicate entries.
     */
    public static void initRegionSuffixes() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10668, new Class[0], Void.TYPE).isSupported) {
            return;
        }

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
     * Exactly eleven digits, the first being 1; spaces, a plus sign or a country code make the
     * match fail.
     */
    private static final String MOBILE_PHONE_REGEX = "^[1][0-9]{10}$";

    public static boolean isMobileNumber(String number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, null, patchRedirect, true, 10669, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null is rejected here because String.matches would otherwise throw NullPointerException.
        if (number == null) {
            return false;
        }
        return number.matches(MOBILE_PHONE_REGEX);
    }

    /**
     * The pattern uses *, so an empty string also counts as digits only. The pattern is compiled
     * on every call, and a null input throws NullPointerException from Pattern.matcher.
     */
    public static boolean isDigitsOnly(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, patchRedirect, true, 10670, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Pattern numberPattern = Pattern.compile("[0-9]*");
        Matcher matcher = numberPattern.matcher(input);
        return matcher.matches();
    }

    /**
     * Filled lazily by getDekadName with the three parts of a month, keyed 1 to 3.
     */
    private static HashMap<Integer, String> tenDayPeriodNames;

    /**
     * 创建旬数下拉
     */
    public static ArrayList<KeyValueEntity> buildDekadOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10671, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<KeyValueEntity> rs = new ArrayList<KeyValueEntity>();
        int i = 1;
        int j = 1;
        // Twelve months times three parts gives 36 entries, each keyed by month*10+part as a
        // string. Month 3 part 2 gives key "32" with label 3月中旬, and month 12 part 3 gives key
        // "123".
        for (i = 1; i < 13; i++) {
            for (j = 1; j < 4; j++) {
                rs.add(new KeyValueEntity(i * 10 + j + "", StringUtil.getDekadName(i * 10 + j)));
            }
        }
        return rs;
    }

    /**
     * Splits the code into month = dekad / 10 and part = dekad % 10, then joins the month, 月 and
     * the part name, so 52 gives 5月中旬.
     */
    public static String getDekadName(int dekad) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dekad)}, null, patchRedirect, true, 10672, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Zero is read as 11, so getDekadName(0) returns 1月上旬.
        if (dekad == 0) {
            dekad = 11;
        }
        if (tenDayPeriodNames == null) {
            tenDayPeriodNames = new HashMap<Integer, String>();
            tenDayPeriodNames.put(1, "上旬");
            tenDayPeriodNames.put(2, "中旬");
            tenDayPeriodNames.put(3, "下旬");
        }
        String rs = "";
        rs += dekad / 10;
        rs += "月";
        rs += tenDayPeriodNames.get(dekad % 10);
        return rs;
    }

    /**
     * 创建价格单位下拉
     */
    public static ArrayList<KeyValueEntity> buildYuanUnitOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10673, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<KeyValueEntity> rs = new ArrayList<KeyValueEntity>();
        if (yuanUnitNames == null) {
            initYuanUnitNames();
        }
        // Entries follow HashMap iteration order, which the map does not promise to be ascending
        // by code. Each key is the code as a string and each value its label.
        for (Map.Entry<Integer, String> entry : yuanUnitNames.entrySet()) {
            rs.add(new KeyValueEntity(entry.getKey() + "", entry.getValue()));
        }
        return rs;
    }

    public static ArrayList<KeyValueEntity> buildUnitOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10674, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<KeyValueEntity> rs = new ArrayList<KeyValueEntity>();
        if (unitNames == null) {
            initUnitNames();
        }
        // Same construction as buildYuanUnitOptions over unitNames, so the two lists share codes
        // but not label text.
        for (Map.Entry<Integer, String> entry : unitNames.entrySet()) {
            rs.add(new KeyValueEntity(entry.getKey() + "", entry.getValue()));
        }
        return rs;
    }

    /**
     * The extra is read with getStringExtra and then parsed, so an extra stored as an int is not
     * found and yields defaultVal. A missing extra also yields defaultVal, because
     * Integer.parseInt(null) throws NumberFormatException, and so does text beyond the int range.
     * A null intent is not caught.
     */
    public static int getIntExtra(Intent intent, String name, int defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, name, new Integer(defaultVal)}, null, patchRedirect, true, 10675, new Class[]{Intent.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int rs = defaultVal;
        try {
            rs = Integer.parseInt(intent.getStringExtra(name));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/util/StringUtil");
        }
        return rs;
    }

    /**
     * Long counterpart of getIntExtra with the same fallbacks: missing, non-numeric or
     * out-of-range text returns defaultVal.
     */
    public static long getLongExtra(Intent intent, String name, long defaultVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, name, new Long(defaultVal)}, null, StringUtil.patchRedirect, true, 10676, new Class[]{Intent.class, String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long rs = defaultVal;
        try {
            rs = Long.parseLong(intent.getStringExtra(name));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/util/StringUtil");
        }
        return rs;
    }


    public static int parseYuanToCents(String yuan) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{yuan}, null, patchRedirect, true, 10677, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        double amount = 0;
        try {
            // Grouping commas are removed first, so "1,234.50" parses as 1234.5 and returns
            // 123450. Any parse failure, including a null argument, is logged and returns 0.
            amount = Double.parseDouble(yuan.replace(",", ""));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/util/StringUtil");
            return 0;
        }
        // Rounded to the nearest cent, so 19.99 gives 1999 (not the 1998 that truncating
        // 1998.9999... would give) and -1.5 gives -150. Amounts beyond the int range clamp to
        // Integer.MAX_VALUE or MIN_VALUE.
        return (int) Math.rint(amount * 100);
    }

    /**
     * skip is the 1-based occurrence to find, and any value of 1 or less returns the first match.
     * Searching "a,b,c" for "," with skip 2 finds index 1, then searches from 2 and returns 3.
     * Returns -1 as soon as an occurrence is missing.
     */
    public static int indexOfNth(String str, String subStr, int skip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, subStr, new Integer(skip)}, null, patchRedirect, true, 10678, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int index = str.indexOf(subStr, 0);
        while (--skip > 0 && index != -1) {
            // Restarting one past the previous match start lets occurrences overlap, so "aaa" with
            // "aa" and skip 2 returns 1.
            index = str.indexOf(subStr, ++index);
        }
        return index;
    }

    /**
     * 验证身份证号的合法性
     */
    public static boolean isIdCardNumber(String idNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{idNo}, null, patchRedirect, true, 10679, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the shape is checked: the length must be 15 or 18, and if an x of either case
        // appears, it must be the last character. A null idNo throws NullPointerException.
        if (idNo.length() != 15 && idNo.length() != 18) return false;
        String id18 = idNo.toLowerCase();
        if (!id18.contains("x")) return true;
        // The first x must sit at the last index, so an x anywhere earlier fails even when the
        // string also ends in x.
        return id18.endsWith("x") && id18.indexOf("x") >= (id18.length() - 1);
    }

    /**
     * Uses Java serialization, so o and everything it references must implement Serializable;
     * otherwise writeObject throws NotSerializableException. Base64.DEFAULT inserts line breaks,
     * which deserializeFromBase64 accepts because it decodes with the same flag.
     */
    public static String serializeToBase64(Object o) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, null, patchRedirect, true, 10680, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(o);
        String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return base64;
    }

    public static Object deserializeFromBase64(String base64)
            throws StreamCorruptedException, IOException, ClassNotFoundException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{base64}, null, patchRedirect, true, 10681, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Reverses serializeToBase64 by decoding and then reading one object. The caller must cast
        // the result and must have the object's class available, or ClassNotFoundException is
        // thrown. Text that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException.
        byte[] data = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object o = ois.readObject();
        ois.close();
        return o;
    }

    public static String getFileName(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, patchRedirect, true, 10682, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both empty and null paths return null.
        if (TextUtils.isEmpty(filePath)) return null;
        try {
            // With no separator, lastIndexOf gives -1 and the substring starts at 0, so the whole
            // path is returned. "/sdcard/a.png" gives "a.png", and a path ending in a separator
            // gives an empty string.
            return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/util/StringUtil");
        }
        return null;
    }


    public static String formatMoneyDecimal(double money) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(money)}, null, patchRedirect, true, 10683, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ret = "0.00";
        try {
            DecimalFormat format = new DecimalFormat();
            format.applyPattern("###,###,###,###,###,##0.00");
            // money is in hundredths. The pattern groups by thousands and always prints two
            // decimals, so 123456 gives "1,234.56" and 5 gives "0.05". DecimalFormat rounds
            // half-even by default and uses the default locale's separators.
            ret = format.format(money / 100.0);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/util/StringUtil");
            e.printStackTrace();
        }
        return ret;
    }

    public static String formatGroupedNumber(double amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(amount)}, null, patchRedirect, true, 10684, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses Locale.CHINA grouping with at most two decimals and no minimum, so 1234567.891
        // gives "1,234,567.89" and 12.0 gives "12".
        NumberFormat format = NumberFormat.getNumberInstance(Locale.CHINA);
        format.setMaximumFractionDigits(2);
        return format.format(amount);
    }

    public static String formatCurrency(double amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(amount)}, null, patchRedirect, true, 10685, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the Locale.CHINA currency format and its currency symbol. Setting the minimum
        // fraction digits to 0 drops the usual two fixed decimals, so 1234.5 gives the symbol
        // followed by "1,234.5" and 8.0 gives the symbol and "8".
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);
        return format.format(amount);
    }

    public static String formatDecimalPlain(Double amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{amount}, null, patchRedirect, true, 10686, new Class[]{Double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With grouping off and up to seven decimals, values print in plain notation with no
        // exponent. So 0.00001 gives "0.00001" and 1.23456789 rounds to "1.2345679". Separators
        // follow the default locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(7);
        // Allows at most 20 integer digits and requires at least one, so 0.5 prints as "0.5"
        // rather than ".5".
        nf.setMaximumIntegerDigits(20);
        nf.setMinimumIntegerDigits(1);
        nf.setGroupingUsed(false);
        return nf.format(amount);
    }

    public static String formatLongPlain(Long amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{amount}, null, StringUtil.patchRedirect, true, 10687, new Class[]{Long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same formatter settings as formatDecimalPlain. For a Long the fraction limits have no
        // effect, so the value prints without grouping, for example 1234567 as "1234567".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(7);
        nf.setMaximumIntegerDigits(20);
        nf.setMinimumIntegerDigits(1);
        nf.setGroupingUsed(false);
        return nf.format(amount);
    }

    public static String formatDoubleSimple(double x) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(x)}, null, patchRedirect, true, 10688, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Whole values are cast to long to drop the ".0" that Double.toString adds, so 3.0 gives
        // "3" and 3.25 gives "3.25".
        if (x % 1 == 0) {
            return ((long) x) + "";
        }
        return x + "";
    }

    // adds a TextChangedListener that inserts the separator after every four characters.
    public static void addSeparatorWatcher(final EditText view, final char separatorChar) {
        if (PatchProxy.proxy(new Object[]{view, new Character(separatorChar)}, null, patchRedirect, true, 10689, new Class[]{EditText.class, Character.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each call adds a new watcher with its own buffer and counters, so separate EditTexts
        // share no state. For every edit the callbacks run in the order before, on, after.
        // afterTextChanged rewrites the whole text only when onTextChanged has flagged the edit.
        view.addTextChangedListener(new TextWatcher() {
            final char separator = separatorChar;
            final EditText editText = view;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // The watcher callbacks use separatorWatcherRedirect and pass the watcher
                // instance, rather than patchRedirect with null.
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, separatorWatcherRedirect, false, 10704, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The lengths before and after the edit are compared in onTextChanged to decide
                // whether to reformat.
                previousLength = s.length();
                // Clear the buffer
                if (digitsBuffer.length() > 0) {
                    // onTextChanged refills the buffer from scratch, so text left over from the
                    // previous edit must be removed here.
                    digitsBuffer.delete(0, digitsBuffer.length());
                }
                // The separator count before the edit is compared later with the number inserted,
                // so the cursor can move past newly added separators.
                separatorCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == separator) {
                        separatorCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, separatorWatcherRedirect, false, 10705, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                currentLength = s.length();
                // Because beforeTextChanged cleared the buffer, it now holds exactly the new full
                // text, separators included.
                digitsBuffer.append(s.toString());
                // Reformats only when the length changed and the text is longer than three
                // characters; a same-length change or a short text clears the flag below.
                if (currentLength != previousLength) {
                    if (currentLength > 3) {
                        // The flag guards against re-entry. editText.setText in afterTextChanged
                        // fires all three callbacks again while the flag is still true, so the
                        // nested onTextChanged falls through and clears it, and the nested
                        // afterTextChanged does nothing.
                        if (!pendingReformat) {
                            pendingReformat = true;
                            return;
                        }
                    }
                }
                pendingReformat = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, separatorWatcherRedirect, false, 10706, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only flagged edits are rewritten. The cursor is saved first because setText
                // below replaces both the text and its selection.
                if (pendingReformat) {
                    //get cursor position
                    cursorPosition = this.editText.getSelectionEnd();

                    // Remove all separators
                    for (int i = 0; i < digitsBuffer.length(); ) {
                        // The index advances only when nothing is deleted, since a deletion shifts
                        // the next character into position i.
                        if (digitsBuffer.charAt(i) == separator) {
                            digitsBuffer.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }

                    // Add separator where appropriate
                    int separatorsAdded = 0;
                    for (int i = 0; i < digitsBuffer.length(); i++) {
                        // After separators are stripped, inserting at 4, 9, 14, 19 and 24 makes
                        // groups of four, since each insertion shifts later characters by one.
                        // With a space separator, "123456789" becomes "1234 5678 9". Characters
                        // after the sixth group of four are not split further.
                        if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                            digitsBuffer.insert(i, separator);
                            separatorsAdded++;
                        }
                    }
                    //set cursor position
                    if (separatorsAdded > this.separatorCount) {
                        // Only added separators move the cursor. Typing a fifth digit into "1234"
                        // finds no separator before and adds one, so the cursor moves from 5 to 6,
                        // just after "1234 5". When separators are removed the cursor is not moved
                        // back.
                        cursorPosition += (separatorsAdded - this.separatorCount);
                    }
                    // Store chars into an array
                    textChars = new char[digitsBuffer.length()];
                    digitsBuffer.getChars(0, digitsBuffer.length(), textChars, 0);

                    String finalString = digitsBuffer.toString();

                    // Clamped to the new text's bounds so Selection.setSelection does not throw
                    // IndexOutOfBoundsException.
                    if (this.cursorPosition > finalString.length()) {
                        this.cursorPosition = finalString.length();
                    } else if (this.cursorPosition < 0) {
                        this.cursorPosition = 0;
                    }
                    // Write the new string with separators
                    editText.setText(finalString);

                    //Move cursor to the correct position
                    Selection.setSelection(editText.getText(), this.cursorPosition);
                    // Reset here so the next user edit starts unflagged.
                    pendingReformat = false;
                }
            }

            //text lengths before and after the change
            private int previousLength = 0;
            private int currentLength = 0;
            //Indicates if the string needs to be re-formatted
            private boolean pendingReformat = false;
            // Hold a reference to our resulting characters.
            private char[] textChars;
            private int cursorPosition = 0;

            // Working copy of the text: filled in onTextChanged, then stripped and regrouped in
            // afterTextChanged.
            private StringBuffer digitsBuffer = new StringBuffer();
            // Number of separators present before the edit, counted in beforeTextChanged.
            private int separatorCount = 0;
        });
    }

    /**
     * ASCII punctuation that the character checks reject even though it lies in BASIC_LATIN.
     * Letters, digits, space, '-' and '_' are not listed, so they pass.
     */
    private static String punctuationChars = "!\"#$%&'()*+,./:;<=>?@[\\]^`{|}~";

    public static boolean isChineseOrPunctuation(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 10690, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Empty or null text returns false.
        if (TextUtils.isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
            // A character passes if it is a CJK ideograph, a BASIC_LATIN character outside
            // punctuationChars, or in the CJK symbols, general punctuation, halfwidth/fullwidth or
            // specials blocks. The first failing character returns false. So "你好，ab" passes
            // because the fullwidth comma is in the halfwidth/fullwidth block, but "a!" fails
            // because ! is listed.
            if (ub != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    && (ub != Character.UnicodeBlock.BASIC_LATIN || punctuationChars.contains(c + "")) && ub != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    && ub != Character.UnicodeBlock.GENERAL_PUNCTUATION && ub != Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS && ub != Character.UnicodeBlock.SPECIALS)
                return false;
        }
        return true;
    }

    public static boolean isCjkWithDots(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 10691, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
            // Only CJK ideographs and the two dot characters '•' and '·' are allowed, so a space,
            // a digit or a Latin letter makes the result false.
            if (ub != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS && c != '•' && c != '·')
                return false;
        }
        return true;
    }

    public static boolean isChineseOrLatin(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 10692, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Like isChineseOrPunctuation without the extra punctuation blocks. It accepts CJK
        // ideographs and unlisted BASIC_LATIN characters, which include letters, digits and space,
        // so "张三 abc" passes while a fullwidth comma fails.
        if (TextUtils.isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
            if (ub != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    && (ub != Character.UnicodeBlock.BASIC_LATIN || punctuationChars.contains(c + "")))
                return false;
        }
        return true;
    }

    public static boolean isChineseOrLetterText(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 10693, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
            // Same test as isChineseOrLatin except that a space is also rejected. && binds tighter
            // than ||, so a space fails outright and every other character falls to the block
            // check.
            if (c == ' ' || ub != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS && (ub != Character.UnicodeBlock.BASIC_LATIN || punctuationChars.contains(c + "")))
                return false;
        }
        return true;
    }

    public static String formatDecimalTwo(double amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(amount)}, null, patchRedirect, true, 10694, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The pattern requires no integer digit, so 0.456 gives ".46" while 3.14159 gives "3.14".
        // At most two decimals are kept, rounded half-even, with no grouping.
        return new DecimalFormat("##.##").format(amount);
    }

    public static String formatNumberNoGrouping(double amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(amount)}, null, patchRedirect, true, 10695, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Default-locale formatter with grouping off. Its default limit of three decimals applies,
        // so 1234567.8912 gives "1234567.891".
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        return format.format(amount);
    }

    private static boolean isValidXmlChar(char c) {
        // Accepts tab, line feed, carriage return and the ranges tested below; any other control
        // character, such as 0x1, is rejected.
        return (c == 0x9 ||
                c == 0xA ||
                c == 0xD ||
                (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF));
    }

    public static boolean hasInvalidXmlChar(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, 10696, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stops at the first rejected character. An empty string returns false and a null one
        // throws NullPointerException.
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            if (!isValidXmlChar(c)) return true;
        }
        return false;
    }

    public static String joinIntegers(List<Integer> list, String delimiter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, delimiter}, null, patchRedirect, true, 10697, new Class[]{List.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null list or delimiter returns null rather than an empty string, and an empty list
        // returns an empty string.
        if (delimiter == null || list == null) return null;
        StringBuilder ret = new StringBuilder();
        boolean inserted = false;
        for (Integer i : list) {
            // The flag puts the delimiter before every element but the first, so [1, 2, 3] with
            // "," gives "1,2,3"; a null element is appended as "null".
            if (inserted) ret.append(delimiter);
            else inserted = true;
            ret.append(i);
        }
        return ret.toString();
    }


    /**
     * Indexed by a digit's distance from the right end, so index 0 is the ones place.
     * toChineseNumber reads indices 0 to 3 within each group of four digits, and 4 and 8 as group names.
     */
    static String[] bigUnitPlaces = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};

    /**
     * Indexed by digit value, so chineseDigits[0] is 零 and chineseDigits[9] is 九.
     */
    static char[] chineseDigits = new char[]{'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * SHA-1 摘要
     */
    public static String sha1Hex(String info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, patchRedirect, true, 10698, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty or null input returns an empty string instead of a digest.
        if (TextUtils.isEmpty(info)) return "";
        try {
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            // The bytes come from String.getBytes(), which uses the platform default charset.
            sha1Digest.update(info.getBytes());
            byte[] messageDigest = sha1Digest.digest();
            StringBuilder hexString = new StringBuilder();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                // & 0xFF turns the signed byte into 0 to 255. A single hex digit, such as a for
                // 0x0A, is padded to 0a, so a successful digest is 40 lowercase hex characters.
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/util/StringUtil");
            e.printStackTrace();
        }
        return "";
    }

    public static String toChineseYuan(double amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(amount)}, null, patchRedirect, true, 10699, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Works on Double.toString text: the part before the dot goes to toChineseNumber, and the
        // digits after it, read as one integer, go to toChineseDigits. So 1234.5 gives 一千二百三十四点五元,
        // 12.0 has decimal part 0 and gives 一十二元整, and 0.05 has decimals "05" and gives 点零五元
        // because toChineseNumber(0) is empty.
        String source = String.valueOf(amount);
        int dIndex = source.indexOf(".");
        if (dIndex < 0) {
            source = source + ".0";
            dIndex = source.indexOf(".");
        }
        int integerPart = Integer.valueOf(source.substring(0, dIndex));
        String decimalsPartSource = source.substring(dIndex + 1);
        int decimalsPart = Integer.valueOf(decimalsPartSource);
        // Parsing the decimals as an integer drops their leading zeros, so the startsWith check is
        // what puts a 零 back after 点.
        if (decimalsPart <= 0) {
            return toChineseNumber(integerPart) + "元整";
        } else if (decimalsPartSource.startsWith("0")) {
            return toChineseNumber(integerPart) + "点零" + toChineseDigits(decimalsPart) + "元";
        } else {
            return toChineseNumber(integerPart) + "点" + toChineseDigits(decimalsPart) + "元";
        }
    }

    public static String toChineseDigits(int seg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(seg)}, null, patchRedirect, true, 10700, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the digits left to right with no place names. A zero is written only when a next
        // digit exists and is non-zero, so 105 gives 一零五, 100 gives 一 and 0 gives an empty string.
        char[] val = String.valueOf(seg).toCharArray();
        int n = val.length;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // 取每一位，并转换成对应的汉字数字
            int digit = Integer.valueOf(val[i] + "");
            boolean isZero = digit == 0;
            if (isZero) {
                boolean lastIsZero = i + 1 <= n - 1 && '0' == val[i + 1];
                if (!lastIsZero && i + 1 <= n - 1) {
                    builder.append(chineseDigits[digit]);
                }
            } else {
                builder.append(chineseDigits[digit]);
            }
        }
        return builder.toString();
    }

    public static String toChineseNumber(int seg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(seg)}, null, patchRedirect, true, 10701, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Digits are read left to right, and each non-zero digit gets the place name for its
        // place within its group of four; a group holding a non-zero digit ends with 万 or 亿.
        // A zero is written only when the next digit is non-zero, so a
        // run of zeros becomes one 零 and trailing zeros vanish. So 1005 gives 一千零五, and 0 gives an
        // empty string. A negative seg throws NumberFormatException on the minus sign.
        char[] val = String.valueOf(seg).toCharArray();
        int n = val.length;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // 取每一位，并转换成对应的汉字数字
            int digit = Integer.valueOf(val[i] + "");
            // pos is the digit's distance from the right end. pos % 4 picks 十, 百 or 千 within a
            // group, and a pos of 4 or 8 marks where 万 or 亿 is appended.
            int pos = n - 1 - i;
            String place = "";
            boolean isZero = digit == 0;
            if (!isZero) {
                place = bigUnitPlaces[pos % 4];
            }
            if (isZero) {
                // A zero sitting on the 万 or 亿 position still needs the group name when a higher
                // digit in its group is non-zero. 100000 has a zero at pos 4 after a 1 at pos 5,
                // so it gives 一十万.
                if (pos > 0 && pos % 4 == 0 && groupHasDigit(val, i)) {
                    builder.append(bigUnitPlaces[pos]);
                }
                boolean lastIsZero = i + 1 <= n - 1 && '0' == val[i + 1];
                if (!lastIsZero && i + 1 <= n - 1) {
                    builder.append(chineseDigits[digit]);
                }
            } else {
                builder.append(chineseDigits[digit]).append(place);
                // A non-zero digit at pos 4 or 8 is both its group's ones digit and the group's
                // end, so 20000 gives 二万; likewise 10 gives 一十.
                if (pos > 0 && pos % 4 == 0) {
                    builder.append(bigUnitPlaces[pos]);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Looks back over at most the three digits before index end, clamped at the array start; these
     * are the higher digits in end's group of four. Returns true as soon as one of them is not
     * '0'.
     */
    private static boolean groupHasDigit(char[] val, int end) {
        for (int k = Math.max(0, end - 3); k < end; k++) {
            if (val[k] != '0') return true;
        }
        return false;
    }

    /**
     * 是否不带字母
     */
    public static boolean containsNoLetters(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, patchRedirect, true, 10702, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Empty or null text returns false.
        if (TextUtils.isEmpty(text)) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
            // Returns false at the first CJK ideograph or ASCII letter, so the result is true only
            // for non-empty text made of other characters, such as "123-456".
            if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) return false;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) return false;
        }
        return true;
    }

    /**
     * 去除多余的0
     *
     * @param s 10.0031000 —> 10.0031
     * @return a string
     */
    public static String removeTrailingZeros(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, patchRedirect, true, 10703, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same steps as stripTrailingZeros, so "3.500" gives "3.5" and "7.0" gives "7". A dot at
        // index 0, or no dot at all, leaves s unchanged.
        if (s.indexOf(".") > 0) {
            // 去掉多余的0
            s = s.replaceAll("0+?$", "");
            // 如最后一位是.则去掉
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * @param fromUnit 元/公斤 0
     *                 元/吨 4
     *                 元/斤 7
     *                 元/克 10
     * @param toUnit   同上
     * @return 单位比例
     */
    public static double getUnitRatio(int fromUnit, int toUnit) {
        // The result converts a price quoted per fromUnit into a price per toUnit, taking 斤 as 500
        // g. So 3 元/公斤 times 1000 is 3000 元/吨, and going from 元/斤 to 元/公斤 doubles the price.
        // Unlike most methods here, there is no PatchProxy check.
        switch (fromUnit) {
            case 0:
                switch (toUnit) {
                    case 0:
                        return 1;
                    case 4:
                        return 1000;
                    case 7:
                        return 0.5;
                    case 10:
                        return 0.001;
                }
                break;
            case 4:
                switch (toUnit) {
                    case 0:
                        return 0.001;
                    case 4:
                        return 1;
                    case 7:
                        return 0.0005;
                    case 10:
                        return 0.000001;
                }
                break;
            case 7:
                switch (toUnit) {
                    case 0:
                        return 2;
                    case 4:
                        return 2000;
                    case 7:
                        return 1;
                    case 10:
                        return 0.002;
                }
                break;
            case 10:
                switch (toUnit) {
                    case 0:
                        return 1000;
                    case 4:
                        return 1000000;
                    case 7:
                        return 500;
                    case 10:
                        return 1;
                }
                break;
            default:
                // A fromUnit outside the four weight codes returns 1.
                return 1;
        }
        // Reached only when fromUnit is a weight code but toUnit is not, because the inner switch
        // falls out to the break.
        return 0;
    }

    /**
     * Fixed at 7, the same value as the maximum fraction digits set in formatDecimalPlain and
     * formatLongPlain; there is no patch check.
     */
    public static int getDefaultScale() {
        return 7;
    }

}
