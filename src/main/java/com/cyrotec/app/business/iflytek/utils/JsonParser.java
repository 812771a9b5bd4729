/*
 * Reads recognition-result JSON made of a "ws" array of word slots; each slot holds a "cw" array
 * of candidates with text "w" and score "sc". parseResult joins the first candidate of each slot.
 * parseWords and parseResultWithConfidence walk every candidate in order and stop at the first one
 * whose text contains "nomatch". Parse errors are logged, and each parser returns whatever it had
 * built by then. getErrorName maps an integer error code to a name by range and exact value.
 */
package com.cyrotec.app.business.iflytek.utils;

import android.util.Log;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParser {
    /**
     * Example: {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} gives "你好". A slot with an empty
     * "cw" array throws at getJSONObject(0), so only the text of earlier slots is returned.
     */
    public static String parseResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 采用第一个候选结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject candidate = items.getJSONObject(0);
                ret.append(candidate.getString("w"));
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/utils/JsonParser");
            e.printStackTrace();
        }
        return ret.toString();
    }


    /**
     * 解析全部候选结果，遇到 nomatch 时返回已收集的结果
     */
    public static List<String> parseWords(String json, String grammarID) {
        // Candidates are flattened slot by slot, then candidate by candidate, into one list.
        List<String> list = new ArrayList<>();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject candidate = items.getJSONObject(j);
                    // The test is a substring match, so any candidate text containing "nomatch"
                    // ends parsing; entries already collected are returned.
                    if (candidate.getString("w").contains("nomatch")) {
                        //如果未识别到
                        return list;
                    }
                    list.add(candidate.getString("w"));
                    Log.d("ifly_tek", "【结果】" + candidate.getString("w"));
                    // The word is added before "sc" is read. If the score is missing, getInt
                    // throws after the add: the word stays in the list and parsing stops.
                    Log.d("ifly_tek", "【置信度】" + candidate.getInt("sc"));
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/utils/JsonParser");
            e.printStackTrace();
        }
        return list;
    }


    public static String parseResultWithConfidence(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject candidate = items.getJSONObject(j);
                    // The no-match message is appended after any lines already written, so the
                    // result can hold both.
                    if (candidate.getString("w").contains("nomatch")) {
                        //如果未识别到
                        ret = ret.append("没有匹配结果.");
                        return ret.toString();
                    }
                    // Each candidate becomes one line. For w "北京" and sc 90 the line is
                    // "【结果】北京【置信度】90" followed by a newline.
                    ret.append("【结果】" + candidate.getString("w"));
                    ret.append("【置信度】" + candidate.getInt("sc"));
                    ret.append("\n");
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/utils/JsonParser");
            e.printStackTrace();
            // On a parse error the message follows any partial output, not replacing it.
            ret.append("没有匹配结果.");
        }
        return ret.toString();
    }

    /**
     * Below 20000 gives "base_error", and 21000 or more gives "error_engine". Only 20001 to 20016
     * get specific names; 20000 and 20017 to 20999 fall to "error_on_func". For example, 20002
     * gives "error_network_timeout" and 21001 gives "error_engine".
     */
    public static String getErrorName(int errorCode) {
        if (errorCode < 20000) {
            return "base_error";
        } else if (errorCode < 21000) {
            switch (errorCode) {
                case 20001:
                    return "error_no_network";
                case 20002:
                    return "error_network_timeout";
                case 20003:
                    return "error_net_exception";
                case 20004:
                    return "error_invalid_result";
                case 20005:
                    return "error_no_match";
                case 20006:
                    return "error_audio_recoed";
                case 20007:
                    return "error_no_speech";
                case 20008:
                    return "error_speech_timeout";
                case 20009:
                    return "error_empty_utterance";
                case 20010:
                    return "error_file_access";
                case 20011:
                    return "error_play_media";
                case 20012:
                    return "error_invalid_param";
                case 20013:
                    return "error_text_overflow";
                case 20014:
                    return "error_invalid_data";
                case 20015:
                    return "error_login";
                case 20016:
                    return "error_permission_denied";
                default:
                    return "error_on_func";
            }
        } else {
            return "error_engine";
        }
    }
}
