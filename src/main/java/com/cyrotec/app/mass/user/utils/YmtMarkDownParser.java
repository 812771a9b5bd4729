/*
 * Turns text with markers written as [name|url] into a Spanned where each marker is replaced by
 * its name, and that name jumps to the url through PluginWorkHelper when clicked. parse resets the
 * static clickPositions and text. parseLinks then handles the first marker and parseLinksFrom
 * recurses over the rest. Each success rewrites text and records the name's range in the rewritten
 * string. Because that state is static and shared, parse is synchronized, and the private helpers
 * are reached only through it.
 */
package com.cyrotec.app.mass.user.utils;

import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;

public class YmtMarkDownParser {
    private final static char LINK_START = '[';
    private final static char LINK_END = ']';
    private final static char LINK_DIVIDER = '|';

    /**
     * Filled during one parse call. Ranges stay valid in the final text because each rewrite
     * changes only characters after every range already recorded.
     */
    private  static ArrayList<ClickPosition> clickPositions = new ArrayList<>();
    /**
     * Holds the text with every accepted marker replaced so far; parse builds its result from the
     * final value.
     */
    private static String text = "";

    public synchronized static Spanned parse(final String text) {
        // Null or empty input returns an empty span and leaves the static state untouched.
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        } else {
            clickPositions =new ArrayList<>();
            YmtMarkDownParser.text = text;
            parseLinks(YmtMarkDownParser.text);
            // Ranges are recorded left to right; reversing adds the spans starting with the last
            // one found.
            Collections.reverse(clickPositions);
            SpannableString spanned = new SpannableString(YmtMarkDownParser.text);
            for (final ClickPosition position : clickPositions) {
                // Each span captures its own position, so clicks on different names jump to their
                // own urls.
                spanned.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        LogUtil.d("click url:" + position.url);
                        PluginWorkHelper.jump(position.url);
                    }
                }, position.start, position.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spanned;
        }

    }


    private static void parseLinks(String newtext) {
        int start = -1;
        int end = -1;
        // Stops at the first ']' that follows some '['. start holds the latest '[' before it, so
        // in "[a[b|c]" the pair begins at the second '['. A ']' before any '[' is passed over.
        for (int i = 0; i < newtext.length(); i++) {
            if (newtext.charAt(i) == LINK_END) {
                if (start != -1) {
                    if (start < i) {
                        end = i;
                        break;
                    }
                }
            } else if (newtext.charAt(i) == LINK_START) {
                start = i;
            }
        }
        if (start != -1 && end != -1) {
            LogUtil.d("start:" + start);
            LogUtil.d("end:" + end);
            String substr = newtext.substring(start + 1, end);
            LogUtil.d("substr:" + substr);
            // lastIndexOf means the name may contain '|' but the url may not: "a|b|u" gives the
            // name "a|b" and the url "u".
            int divider_pos = substr.lastIndexOf(LINK_DIVIDER);
            LogUtil.d("divider_pos:" + divider_pos);
            if (divider_pos != -1) {
                String linkname = substr.substring(0, divider_pos);
                String linkurl = substr.substring(divider_pos + 1);
                LogUtil.d("linkname:" + linkname);
                LogUtil.d("linkurl:" + linkurl);
                Uri uri = null;
                try {
                    uri = Uri.parse(linkurl);
                }catch (Exception e){
                    LocalLog.log(e, "com/ymt360/app/mass/user/utils/YmtMarkDownParser");
                }
                // An empty name or a missing '|' leaves that pair as plain text, and the scan goes
                // on after it.
                if (TextUtils.isEmpty(linkname) || uri == null) {
                    LogUtil.d("newtext:" + newtext);
                    parseLinksFrom(newtext, end + 1);
                } else {
                    String newtext2 = newtext.substring(0, start) + linkname + (end >= newtext.length() ? "" : newtext.substring(end + 1));
                    LogUtil.d("newtext:" + newtext2);
                    ClickPosition position = new ClickPosition();
                    position.start = start;
                    position.end = start + linkname.length();
                    position.url = linkurl;
                    clickPositions.add(position);
                    LogUtil.d("position:" + JsonHelper.toJson(position));
                    text = newtext2;
                    // The scan resumes right after the inserted name in the rewritten text, so the
                    // name itself is never rescanned; each marker adds one level of recursion.
                    parseLinksFrom(text, position.end);
                    start = -1;
                }


            } else {
                LogUtil.d("newtext:" + newtext);
                // With no '|' between the brackets, the pair stays as written, text is not
                // changed, and the scan continues past its ']'.
                parseLinksFrom(newtext, end + 1);
            }
        }
        if (start == -1) {
            LogUtil.d("start:" + start);
        } else if (end == -1) {
            LogUtil.d("end:" + end);
        }
    }


    /**
     * Same steps as parseLinks, but the scan begins at pos so the recursion skips text already
     * handled.
     */
    private static void parseLinksFrom(String newtext, int pos) {
        int start = -1;
        int end = -1;
        for (int i = pos; i < newtext.length(); i++) {
            if (newtext.charAt(i) == LINK_END) {
                if (start != -1) {
                    if (start < i) {
                        end = i;
                        break;
                    }
                }
            } else if (newtext.charAt(i) == LINK_START) {
                start = i;
            }
        }
        if (start != -1 && end != -1) {
            LogUtil.d("start:" + start);
            LogUtil.d("end:" + end);
            String substr = newtext.substring(start + 1, end);
            LogUtil.d("substr:" + substr);
            int divider_pos = substr.lastIndexOf(LINK_DIVIDER);
            LogUtil.d("divider_pos:" + divider_pos);
            if (divider_pos != -1) {
                String linkname = substr.substring(0, divider_pos);
                String linkurl = substr.substring(divider_pos + 1);
                LogUtil.d("linkname:" + linkname);
                LogUtil.d("linkurl:" + linkurl);
                Uri uri = null;
                try {
                    uri = Uri.parse(linkurl);
                }catch (Exception e){
                    LocalLog.log(e, "com/ymt360/app/mass/user/utils/YmtMarkDownParser");
                }
                if (TextUtils.isEmpty(linkname) || uri == null) {
                    LogUtil.d("newtext:" + newtext);
                    parseLinksFrom(newtext, end + 1);
                } else {
                    String newtext2 = newtext.substring(0, start) + linkname + (end >= newtext.length() ? "" : newtext.substring(end + 1));
                    LogUtil.d("newtext:" + newtext2);
                    ClickPosition position = new ClickPosition();
                    position.start = start;
                    position.end = start + linkname.length();
                    position.url = linkurl;
                    clickPositions.add(position);
                    LogUtil.d("position:" + JsonHelper.toJson(position));
                    text = newtext2;
                    parseLinksFrom(text, position.end);
                    start = -1;
                }


            } else {
                LogUtil.d("newtext:" + newtext);
                parseLinksFrom(newtext, end + 1);
            }
        }
        if (start == -1) {
            LogUtil.d("start:" + start);
        } else if (end == -1) {
            LogUtil.d("end:" + end);
        }
    }

    /**
     * One clickable range, with start inclusive and end exclusive, both indexes into the rewritten
     * text.
     */
    static class ClickPosition {
        int start;
        int end;
        String url;

        private ClickPosition() {}
    }
}
