/*
 * Loads and opens a chat dialog in two steps. doInBackground parses the intent, waits one second
 * when the chat was opened from a notification, requests the first history page with a callback
 * that merges it into activity.messages, and asks for new messages. onPostExecute then, on the UI
 * thread, stops the refresh spinner and sets up the screen: whitelist buttons, saved draft, input
 * mode, a limited function-panel hint, and delayed sends of autoSendText and of an order message
 * from the intent. Both steps do nothing when messageSender or messageAdapter is null after
 * parseIntent.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.mass.user.interfaces.LoadHistoryMsgCallback;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.utils.RxPrefrences;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;

public class NativeChatDetailActivity$17 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;
    /**
     * Kept so onPostExecute can read the order extras after doInBackground has parsed the same
     * intent.
     */
    final Intent intent;

    NativeChatDetailActivity$17(NativeChatDetailActivity activity, Intent intent) {
        super();
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public Object doInBackground(Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 6579, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$17", "AsyncTask");
        this.activity.parseIntent(this.intent);
        // The one-second pause happens on the background thread and only for notification
        // launches; an interrupt is logged and loading goes on at once.
        if (this.activity.fromNotification) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$17");
                e.printStackTrace();
            }
        }

        // The same null check guards onPostExecute, so a missing sender or adapter skips both
        // loading and screen setup.
        if (this.activity.messageSender != null && this.activity.messageAdapter != null) {
            this.activity.messageAdapter.setMessageSender(this.activity.messageSender);
            // pageIndex is a fixed local 0, so its test in the callback below always passes.
            int pageIndex = 0;
            YmtChatManager.getInstance().loadHistoryPage(this.activity.messageSender.getDialogId(), this.activity.messageSender.getCustomerId(), this.activity.messageSender.getPeerType(), 0, 20, 0, new LoadHistoryMsgCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onHistoryLoaded(ArrayList<YmtMessage> msgs, boolean haveMore) {
                    if (PatchProxy.proxy(new Object[]{msgs, new Byte(haveMore ? (byte)1 : 0)}, this, patchRedirect, false, 6583, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null result becomes an empty list, so the adapter and the greeting append
                    // below always have a list to work on. A message shown before the history came
                    // keeps the list it is in.
                    if (activity.messages != null) {
                        if (msgs != null) {
                            // History goes in front of what is already listed: with 1 message
                            // shown and 20 loaded, the loaded ones take indexes 0 to 19 and the
                            // shown one moves to 20.
                            activity.messages.addAll(0, msgs);
                        }
                        // From here msgs is the merged list, so the greeting check below counts
                        // both earlier and loaded messages.
                        msgs = activity.messages;
                    } else if (msgs != null) {
                        activity.messages = msgs;
                    } else {
                        activity.messages = new ArrayList<>();
                    }

                    activity.messageAdapter.setDataList(activity.messages);
                    activity.scrollToBottom();
                    // The first listed message supplies dialog id and type only when more history
                    // exists; a history that fits on one page leaves dialogId, dialogType and the
                    // sender's id unchanged.
                    if (haveMore && pageIndex == 0 && activity.messages.size() > 0 && !TextUtils.isEmpty(((YmtMessage)activity.messages.get(0)).getDialog_id())) {
                        activity.dialogId = ((YmtMessage)activity.messages.get(0)).getDialog_id();
                        activity.dialogType = ((YmtMessage)activity.messages.get(0)).getDialog_type();
                        activity.messageSender.updateDialogId(((YmtMessage)activity.messages.get(0)).getDialog_id());
                    }

                    // The first clause implies the second, so this reduces to msgs being null or
                    // empty; for example, no listed messages and an empty load with helloText set
                    // appends one message from the peer, built here and only added to the local
                    // list, not sent.
                    if ((haveMore && msgs == null || msgs == null || msgs.size() == 0) && !TextUtils.isEmpty(activity.helloText)) {
                        YmtMessage replyMessage = new YmtMessage();
                        replyMessage.setAction_time(System.currentTimeMillis());
                        replyMessage.setContent(activity.helloText);
                        replyMessage.setCustomer_id(activity.peerUid);
                        replyMessage.setIs_mine(false);
                        replyMessage.setMsg_type(1);
                        activity.messages.add(replyMessage);
                        activity.messageAdapter.notifyDataSetChanged();
                    }
                    // This runs after every history load, whatever the load returned: the dialog is
                    // read now (its unread count is cleared, here and on the server).
                    YmtChatManager.getInstance().clearUnread(activity.messageSender.getDialogId(), activity.messageSender.getCustomerId());

                }
            });
            // Requested with no callback right after loadHistoryPage returns, so nothing here
            // waits for or reads its result.
            YmtChatManager.getInstance().fetchNewMessages((YmtChatManager.FetchNewMessageCallBack)null);
        }

        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 6580, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
        if (this.activity.messageSender != null && this.activity.messageAdapter != null) {
            // No empty view is set: the adapter wraps one view in every empty holder, and the list
            // then fails to animate a deleted message away.
            this.activity.refreshLayout.setRefreshing(false);
            this.activity.messageAdapter.notifyDataSetChanged();
            this.activity.refreshChatUI();
            // For whitelisted peers the order button is removed from the layout, while the offline
            // hint and video button stay invisible but keep their space. The buttons are also
            // disabled.
            if (YmtChatManager.getInstance().isWhitelisted(this.activity.peerUid)) {
                this.activity.orderButton.setVisibility(View.GONE);
                this.activity.offlineText.setVisibility(View.INVISIBLE);
                this.activity.orderButton.setEnabled(false);
                this.activity.videoChatButton.setVisibility(View.INVISIBLE);
                this.activity.videoChatButton.setEnabled(false);
            }

            // A non-empty saved draft overwrites whatever the input field holds.
            if (this.activity.conversation != null && !TextUtils.isEmpty(this.activity.conversation.getDraft())) {
                this.activity.inputEditText.setText(this.activity.conversation.getDraft());
            }

            // Input mode is stored per dialog under dialogId plus "_isTextType", so dialog d1 uses
            // the key d1_isTextType, and it defaults to text when nothing is stored.
            this.activity.isTextMode = YmtPluginPrefrences.getInstance().getBoolean(this.activity.dialogId + "_isTextType", true);
            this.activity.updateInputMode();
            if (this.activity.isTextMode) {
                // In text mode the function panel is shown while the stored show count is below 3:
                // counts 0, 1 and 2 show it and store 1, 2 and 3, after which the filter stops it;
                // showing runs on the main thread.
                RxPrefrences.forPackage(BaseYMTApp.getApp()).getInt("show_chat_func_count").filter((count) -> isFuncHintVisible(count)).observeOn(AndroidSchedulers.mainThread()).subscribe((count) -> incrementFuncCount(count));
            }

            //1s后自动发送消息
            if (!TextUtils.isEmpty(activity.autoSendText)) {
                // The runnable reads autoSendText again when it runs, so a change to the field
                // before then changes what is sent.
                BaseYMTApp.getApp().getHandler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6584, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Sent with message type 1, an empty extra and a callback that overrides
                        // nothing.
                        activity.sendMessage(activity.autoSendText, 1, "", new MessageSender.SendMessageCallBack() {

                        });
                    }
                }, 1000);
            }

            // Calling equals on the literal keeps a missing extra from throwing; only an exact "9"
            // sends the order message.
            if ("9".equals(this.intent.getStringExtra("sending_msg_type"))) {
                final YmtMessage.OrderMsgMeta orderMeta = new YmtMessage.OrderMsgMeta();
                orderMeta.product_name = this.intent.getStringExtra("product_name");
                orderMeta.product_spec = this.intent.getStringExtra("product_spec");
                // Missing numeric extras fall back to 0, so the order id, amount or cost sent can
                // be 0.
                orderMeta.order_id = this.intent.getLongExtra("order_id", 0L);
                orderMeta.unit = this.intent.getIntExtra("unit", 0);
                orderMeta.amount = this.intent.getLongExtra("amount", 0L);
                orderMeta.order_cost = this.intent.getLongExtra("order_cost", 0L);
                // TimerTask runs on the Timer's own thread after 300 ms, so the send is handed to
                // the UI thread with runOnUiThread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6585, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6586, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // The fixed label is the message text and the order details travel
                                // as JSON in the extra, with message type 9 matching the intent
                                // check above.
                                activity.sendMessage("[快捷订单]", 9, JsonHelper.toJson(orderMeta), new MessageSender.SendMessageCallBack() {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onSuccess(YmtMessage msg) {
                                        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 6587, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Only defers to the base onSuccess, so this callback
                                        // behaves like the base class apart from the redirect
                                        // check.
                                        super.onSuccess(msg);
                                    }
                                });
                            }
                        });
                    }
                }, 300L);
            }

        }
    }

    /**
     * Filter for the hint count; a null count would fail on unboxing before the comparison.
     */
    private static Boolean isFuncHintVisible(Integer count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{count}, (Object)null, patchRedirect, true, 6582, new Class[]{Integer.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean)result.result;
        }
        return count < 3;
    }

    /**
     * Shows the panel, then stores the count it was given plus one, so each call moves the stored
     * count on by exactly one from the value read.
     */
    private void incrementFuncCount(Integer count) {
        if (PatchProxy.proxy(new Object[]{count}, this, patchRedirect, false, 6581, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.showFunctionPanel();
        RxPrefrences.forPackage(BaseYMTApp.getApp()).put("show_chat_func_count", count + 1);
    }
}
