/*
 * Extends YmtMessage with RtcChatMeta, a message meta that turns a call's outcome into the text
 * shown for it. getShwoStr first picks a label from interType, then chooses the text from
 * leaveCode, with different wording depending on isChaSel. For some codes it appends chatTime to
 * the label.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.push.entity.YmtMessage;

public class YmtPluginMessage extends YmtMessage {

    public static class RtcChatMeta extends YmtMessage.YmtMessageMeta {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int leaveCode;
        public String chatTime;

        public String getShwoStr(boolean isChaSel, int interType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isChaSel ? (byte) 1 : (byte) 0), new Integer(interType)}, this, changeQuickRedirect, false, 7283, new Class[]{Boolean.TYPE, Integer.TYPE}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            String interActionDesc = "";
            // 12 gives the voice-chat label and 11 the video-chat label; any other value leaves
            // the label empty, so the fallback returns below become an empty string.
            switch (interType) {
                case 12:
                    interActionDesc = "语音聊天";
                    break;
                case 11:
                    interActionDesc = "视频聊天";
                    break;
                default:
                    interActionDesc = "";
                    break;
            }
            if (isChaSel) {
                switch (leaveCode) {
                    case 10000:
                    case 10003:
                        return "已取消";
                    case 10001:
                        return "对方已拒绝";
                    // 10004 has no return and falls through to 10005, so both codes return the
                    // label immediately followed by chatTime, with no separator between them.
                    case 10004:

                    case 10005:
                        return interActionDesc + chatTime;
                    case 10009:
                    case 10007:
                        return "对方无法接通";
                    case 10002:
                        return "对方无应答";
                    case 10006:
                        return "网络异常，聊天结束";
                    // Codes not listed above return just the label, which is empty when interType
                    // was neither 11 nor 12.
                    default:
                        return interActionDesc;
                }
            } else {
                // With isChaSel false, 10001 gives the shorter "rejected" text, and 10000, 10002,
                // 10003, 10007 and 10009 all give one "other side cancelled" text, which differs
                // from the separate outcomes in the branch above.
                switch (leaveCode) {
                    case 10004:

                    case 10005:
                        return interActionDesc + chatTime;
                    case 10001:
                        return "已拒绝";
                    case 10003:
                    case 10002:
                    case 10000:
                    case 10007:
                    case 10009:
                        return "对方已取消";
                    case 10006:
                        return "网络异常，聊天结束";
                    default:
                        return interActionDesc;
                }
            }
        }
    }
}
