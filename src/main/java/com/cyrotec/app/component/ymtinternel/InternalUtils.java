/*
 * Static helpers for the internal router: splitting route strings into path and query, parsing
 * queries into maps, checking and announcing plugin modules through InternalHolder, and converting
 * maps and other values to JSON. parseQueryParams keeps raw values and allows "=" inside them,
 * while parseUrlParams and parseUrlWithParams URL-decode values and keep only exact key=value
 * pairs. mapToJson and toJsonValue call each other to convert nested maps and Android sparse
 * arrays, and serialized text that starts like JSON is turned back into JSON objects. Toasts and
 * printException act only when InternalHolder reports enabled.
 */
package com.cyrotec.app.component.ymtinternel;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.component.IPlugin;
import com.cyrotec.app.component.ipc.IPCParamUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具组
 */
public class InternalUtils {

    /**
     * 去掉后面的query String
     */
    public static String stripQuery(String url) {
        String strip;
        // split drops trailing empty strings, so "?x=1" gives an empty path, while "?" splits to
        // an empty array and the whole url is returned.
        String[] splitTemp = url.split("\\?");
        if (splitTemp.length > 0) {
            strip = splitTemp[0];
        } else {
            strip = url;
        }

        return strip;
    }

    /**
     * 如 remote?m=true&s=false&x=y
     */
    public static Map<String, String> parseQueryParams(String query) {
        Map<String, String> params = new HashMap<>();

        // E.g. "a=1&b&c=x=y" gives {a=1, b="", c="x=y"}. "a=" also maps a to "", a repeated key
        // keeps its last value, and values are not decoded.
        String[] segments = query.split("&");
        if (segments.length > 0) {
            for (String segment : segments) {
                if (segment != null) {
                    String[] splitTemp = segment.split("=");
                    if (splitTemp != null) {
                        if (splitTemp.length == 1) {
                            params.put(splitTemp[0], "");
                        } else if (splitTemp.length == 2) {
                            params.put(splitTemp[0], splitTemp[1]);
                        } else if (splitTemp.length >= 3) {
                            String value = "";
                            for (int i = 1; i < splitTemp.length - 1; i++) {
                                // Pieces after the key are rejoined with "=", so "a==b" splits
                                // into ["a", "", "b"] and a maps to "=b".
                                value += splitTemp[i] + "=";
                            }
                            value += splitTemp[splitTemp.length - 1]; //最后一个不加=

                            params.put(splitTemp[0], value);
                        }
                    }
                }
            }
        }

        return params;
    }

    /**
     * 如 remote/lingyt.main.MainActivity?m=true&s=false&x=y
     */
    public static Map<String, String> parseUrlParams(String query) {
        Map<String, String> params = new HashMap<>();

        // Only text with exactly one "?" yields params. Pairs without exactly one "=" are skipped,
        // and a value with a bad escape drops just that pair.
        String[] splitMark = query.split("\\?");
        if (splitMark.length > 0) {
            if (splitMark.length == 2) {
                String[] segments = splitMark[1].split("&");
                if (segments.length > 0) {
                    for (String segment : segments) {
                        if (segment != null) {
                            splitMark = segment.split("=");
                            if (splitMark.length == 2) {
                                try {
                                    String decode = URLDecoder.decode(splitMark[1], "utf-8");
                                    params.put(splitMark[0], decode);
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            }
        }
        return params;
    }

    public static boolean isPluginLoaded(String basePkg) {
        IPlugin plugin = InternalHolder.getInstance().getPlugin();
        // False when no plugin is registered.
        return plugin != null && plugin.hasRoute(basePkg);
    }

    public static void showLoadedToast(String pkg) {
        if (InternalHolder.getInstance().isEnabled()) {
            try {
                // split treats its argument as a regular expression, so its dots match any
                // character. If pkg is exactly that text, the result is empty and the caught
                // IndexOutOfBoundsException skips the toast.
                String name = pkg.split("com.cyrotec.app.mass")[0];
                Toast.makeText(InternalHolder.getInstance().getApplication(), name + "组件已加载", Toast.LENGTH_SHORT).show();
            } catch (IndexOutOfBoundsException e) {
                LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
                e.printStackTrace();
            }
        }
    }


    public static void showNotFoundToast(String url) {
        if (InternalHolder.getInstance().isEnabled()) {
            Toast.makeText(InternalHolder.getInstance().getApplication(), url + " not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 异常捕获，便于发现问题
     */
    public static void putJsonValue(JSONObject json, String name, Object value) {
        try {
            // JSONObject.put throws for a null name or a non-finite number; that is logged instead
            // of thrown.
            json.put(name, value);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
            printException(e);
        }
    }

    public static void printException(Exception e) {
        if (InternalHolder.getInstance().isEnabled() && e != null) {
            e.printStackTrace();
        }
    }

    /**
     * @param map 将Map 转化并添加到JSON对象中
     */

    public static Object mapToJson(Map<?, ?> map) {
        // Returns a JSONObject, or null when map is null or any conversion throws, in which case
        // entries already added are discarded.
        if (map != null) {
            try {
                JSONObject param = new JSONObject();

                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    Object v = entry.getValue();
                    Object key = entry.getKey();
                    // Keys are stored by toString, so two keys with the same text overwrite each
                    // other, and a null key becomes "null".
                    if (key == null) {
                        key = "null";
                    }

                    if (v == null) {
                        // Android's JSONObject.put with a null value removes the name, so
                        // null-valued entries, and values toJsonValue turns into null, are absent
                        // from the result.
                        param.put(key.toString(), null);
                        continue;
                    }

                    param.put(key.toString(), toJsonValue(v));
                }

                return param;
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
                printException(e);
            }
        }
        return null;
    }

    /**
     * 转换成json可用的数据类型
     */
    private static Object toJsonValue(Object v) {
        if (v == null) {
            return JSONObject.NULL;
        }

        String data = null;
        if (v instanceof IPCParamUtil.BaseParam) {
            // BaseParam values use their own toString and then go through the JSON-text check
            // below.
            data = v.toString();
        } else if (v instanceof Map<?, ?>) {
            return mapToJson((Map<?, ?>) v);
        } else if (v instanceof SparseArray<?>) {
            // Sparse arrays become maps on their int keys, which mapToJson stores as names like
            // "5".
            Map<Object, Object> map = new HashMap<>();
            SparseArray<?> array = (SparseArray<?>) v;
            for (int i = 0; i < array.size(); i++) {
                map.put(array.keyAt(i), array.valueAt(i));
            }
            return mapToJson(map);
        } else if (v instanceof SparseIntArray) {
            Map<Object, Object> map = new HashMap<>();
            SparseIntArray array = (SparseIntArray) v;
            for (int i = 0; i < array.size(); i++) {
                map.put(array.keyAt(i), array.valueAt(i));
            }
            return mapToJson(map);
        } else if (v instanceof SparseBooleanArray) {
            Map<Object, Object> map = new HashMap<>();
            SparseBooleanArray array = (SparseBooleanArray) v;
            for (int i = 0; i < array.size(); i++) {
                map.put(array.keyAt(i), array.valueAt(i));
            }
            return mapToJson(map);
        } else if (v instanceof SparseLongArray) {
            Map<Object, Object> map = new HashMap<>();
            SparseLongArray array = (SparseLongArray) v;
            for (int i = 0; i < array.size(); i++) {
                map.put(array.keyAt(i), array.valueAt(i));
            }
            return mapToJson(map);
        } else if (v instanceof Integer || v instanceof Long ||
                v instanceof Float || v instanceof Double ||
                v instanceof Boolean || v instanceof Short ||
                v instanceof Byte || v instanceof CharSequence ||
                v instanceof Character) {
            return v;
        } else {
            try {
                // Other objects are serialized by IPCParamUtil.toJson; if that throws, data stays
                // null and the value is dropped.
                data = IPCParamUtil.toJson(v);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
                printException(e);
            }
        }

        if (data == null) {
            return null;
        }

        //判断字符串本身是否是JSON字符串
        String temp = data.trim();
        try {
            if (temp.startsWith("[")) {
                return NBSJSONArrayInstrumentation.init(temp);
            } else if (temp.startsWith("{")) {
                return NBSJSONObjectInstrumentation.init(temp);
            }
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
            printException(e);
            return null;
        }

        return temp;
    }

    /**
     * 解析 remote/lingyt.main.MainActivity?m=true&s=false&x=y => 返回 remote/lingyt.main.MainActivity，参数放入 queryParams
     */
    public static String parseUrlWithParams(Map<String, String> queryParams, String query) {
        // queryParams must be non-null and is filled in place, overwriting equal keys, with the
        // same pair rules as parseUrlParams. E.g. "remote/a.B?x=1&y" returns "remote/a.B" and adds
        // only x=1.
        String strip;
        String[] splitTemp = query.split("\\?");
        if (splitTemp.length > 0) {
            strip = splitTemp[0];

            if (splitTemp.length == 2) {
                String queryParam = splitTemp[1];
                String[] splitMark = queryParam.split("&");
                if (splitMark.length > 0) {
                    for (String item : splitMark) {
                        if (item != null) {
                            splitTemp = item.split("=");
                            if (splitTemp.length == 2) {
                                try {
                                    String decode = URLDecoder.decode(splitTemp[1], "utf-8");
                                    queryParams.put(splitTemp[0], decode);
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            strip = query;
        }

        return strip;
    }


}
