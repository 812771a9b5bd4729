/*
 * Runs a one-to-one private-letter page with a peer. It reads the peer and dialog ids from the
 * intent, then repeats InitPrivateLetterRequest to get the peer profile, the dialog state and the
 * follow state. The response builds the MessageSender, loads the history and fills a header
 * inflated into the message list. When dialog_status is 0, the first letter is written in the
 * header from server templates. Otherwise the bottom input bar is shown, enabled or locked
 * according to publish_button. The shared messages list feeds the adapter and is changed by
 * pull-to-refresh, sends, bus pushes and status updates. After each send or payment success the
 * init request is repeated to refresh the input state and the send listener.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.config.view.UserTypeViewV5;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.adapter.NativeChatMessageListAdapter;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.mass.user.apiEntity.PrivateLetterTemplete;
import com.cyrotec.app.mass.user.interfaces.LoadHistoryMsgCallback;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.FlowLayout;
import com.cyrotec.app.ui.view.SwipeRefreshLayoutWithHeaderView;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashSet;

import rx.Subscription;

/**
 * 私信功能
 */
@PageName("私信页面")
@PageID(value = "page_private_letter_detail")
public class PrivateLetterActivity extends UserAuthActivity {


    /**
     * These are the only inputs to updateInputState: HIDDEN hides the bar, SENT locks it with a
     * waiting hint, and ENABLED and DEFAULT open it for typing.
     */
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SENT = 1;
    private static final int STATE_INPUT_ENABLED = 2;
    private static final int STATE_INPUT_DEFAULT = 3;
    /**
     * The event binder subscribes to this name with a Boolean payload and routes it to
     * onPayResult.
     */
    public final static String PAY_RESULT_EVENT = "start_do_pay_with_tcoin_callback";
    /**
     * Null until the first init response arrives. The send buttons are wired only inside that
     * response, after this field is set.
     */
    MessageSender messageSender;
    ImageView avatarImage;
    TextView nameText;
    TextView identityText;
    TextView descriptionText;
    TextView wordCountText;
    TextView sendButton;
    TextView actionButton3;
    EditText headerInput;
    EditText messageInput;
    FlowLayout templateLayout;
    View templatePanel;
    View inputBar;
    View followContainer;
    View followButton;
    View chatEntryButton;
    SwipeRefreshLayoutWithHeaderView refreshLayout;
    RecyclerView messageList;
    private LinearLayoutManager layoutManager;
    NativeChatMessageListAdapter messageAdapter;
    Subscription pluginSubscription;
    /**
     * parseIntent closes the page when the id is 0 or below. The id is also matched against pushed
     * messages and status updates.
     */
    long peerUid;
    /**
     * Starts as the intent's extra and is replaced by the server's id, by the first history page,
     * or by the first matching push.
     */
    String dialogId;
    String serviceSource = "";
    /**
     * Tag of the highlighted template chip; an empty string means no chip is selected.
     */
    String selectedTemplateName = "";
    /**
     * The code treats index 0 as the cursor for older pages and the last index as the newest
     * message.
     */
    ArrayList<YmtMessage> messages = new ArrayList<>();
    private UserTypeViewV5 userTypeView;
    private View headerView;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_letter);
        parseIntent(getIntent());
        setTitleText("聊一聊");
        inputBar = findViewById(R.id.public_input_bar);
        actionButton3 = (TextView) findViewById(R.id.sendButton3);
        sendButton = (TextView) findViewById(R.id.sendButton);
        messageInput = (EditText) findViewById(R.id.chat_edit_text);
        refreshLayout = (SwipeRefreshLayoutWithHeaderView) findViewById(R.id.chat_refresh_layout);
        messageList = (RecyclerView) findViewById(R.id.chat_message_list);
        messageList.setHasFixedSize(true);
        messageList.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        messageAdapter = new NativeChatMessageListAdapter(this, layoutManager, 1);
        messageList.setAdapter(messageAdapter);
        refreshLayout.setOnPullListener(new SwipeRefreshLayoutWithHeaderView.OnPullListener() {

            @Override
            public void onPullStart(View view) {

            }

            @Override
            public void onPullEnd(View view) {

            }

            @Override
            public void onRefresh(View view) {
                // The number of messages already held is passed along as the offset for the next
                // history page.
                int currentCount = messages == null ? 0 : messages.size();
                int currentLastMsgId = 0;
                if (messages != null && messages.size() != 0) {
                    // With an empty list the cursor stays 0.
                    currentLastMsgId = messages.get(0).getMsgId();
                }

                // Asks for up to 20 messages before the cursor.
                YmtChatManager.getInstance().loadHistoryPage(dialogId, peerUid, 0, currentLastMsgId, 20, currentCount, new LoadHistoryMsgCallback() {
                    @Override
                    public void onHistoryLoaded(ArrayList<YmtMessage> messageList, boolean hasMore) {
                        if (messageList != null && messageList.size() > 0) {
                            if (PrivateLetterActivity.this.messages == null) {
                                PrivateLetterActivity.this.messages = messageList;
                            } else {
                                // Older pages are inserted at the front and then re-sorted
                                // together with the existing messages.
                                PrivateLetterActivity.this.messages.addAll(0, messageList);
                            }

                            YmtChatManager.getInstance().sortMessages(PrivateLetterActivity.this.messages);
                            messageAdapter.notifyDataSetChanged();
                            // Scrolling to the loaded count keeps the view near the message that
                            // was oldest before. For example, 20 loaded messages give
                            // scrollToPosition(20) instead of jumping to the top.
                            PrivateLetterActivity.this.messageList.scrollToPosition(messageList.size());
                        }
                        // Runs whether or not anything was loaded, so the spinner stops on an
                        // empty page as well.
                        refreshLayout.setRefreshing(false);
                    }
                });


            }
        });

        // The header must exist before startPageEvent, because its response callback writes into
        // the header views.
        messageAdapter.addHeaderView(getPageInfo());

        startPageEvent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Tells the chat manager which dialog is open while the page is in front. onPause resets
        // it to "".
        YmtChatManager.getInstance().setChannel(dialogId);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        YmtChatManager.getInstance().setChannel("");
    }

    /**
     * Reads the peer and dialog from the intent. Long.parseLong throws NumberFormatException on a
     * null or non-numeric extra. In that case peerUid is reset to 0, and the page closes through
     * the check below.
     */
    private void parseIntent(Intent intent) {
        String peerUidString = intent.getStringExtra("peer_uid");
        dialogId = intent.getStringExtra("dialog_id");
        serviceSource = intent.getStringExtra("service_source");
        try {
            peerUid = Long.parseLong(peerUidString);
        } catch (NumberFormatException e) {
            peerUid = 0;
            LocalLog.log(e, "com/ymt360/app/mass/user/activity/PrivateLetterActivity");
            e.printStackTrace();
        }

        if (peerUid <= 0) {
            ToastUtil.show("用户id错误");
            finish();
        }
    }

    /**
     * A reused page is reset: the header texts, the selected template and the message list are
     * cleared, and the init request runs again for the new peer.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        selectedTemplateName = "";
        identityText.setText("");
        descriptionText.setText("");
        nameText.setText("");
        avatarImage.setImageResource(R.drawable.placeholder_for_image_load);
        if (messages != null) {
            messages.clear();
            messageAdapter.notifyDataSetChanged();
        }
        startPageEvent();
    }

    /**
     * Inflates the header with no parent and stores its child views in fields, which the init
     * response later fills and wires.
     */
    private View getPageInfo() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_private_letter, null);
        nameText = (TextView) headerView.findViewById(R.id.tv_nick_name);
        identityText = (TextView) headerView.findViewById(R.id.tv_title);
        descriptionText = (TextView) headerView.findViewById(R.id.tv_desc);
        wordCountText = (TextView) headerView.findViewById(R.id.tv_word_count);
        headerInput = (EditText) headerView.findViewById(R.id.et_content_input);
        avatarImage = (ImageView) headerView.findViewById(R.id.riv_avatar);
        templatePanel = headerView.findViewById(R.id.ll_template_container);
        userTypeView = (UserTypeViewV5) headerView.findViewById(R.id.utv_user_type);
        followContainer = headerView.findViewById(R.id.ll_container);
        followButton = headerView.findViewById(R.id.tv_follow);
        chatEntryButton = headerView.findViewById(R.id.tv_go_chat);

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        templateLayout = (FlowLayout) headerView.findViewById(R.id.fl_template_container);

        return headerView;
    }

    private void startPageEvent() {
        // The progress dialog is dismissed in both the success and the failure callback.
        showProgressDialog();

        api.fetch(new NativeChatApi.InitPrivateLetterRequest(peerUid), new APICallback<NativeChatApi.InitPrivateLetterResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, final NativeChatApi.InitPrivateLetterResponse response) {
                dismissProgressDialog();
                // A status error or a missing result closes the page.
                if (response.isStatusError() || response.result == null) {
                    finish();
                } else {
                    dialogId = response.result.dialog_id;
                    // onResume registered the intent's id; a page still in front takes the
                    // server's id at once, a paused one gets it in its next onResume.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        YmtChatManager.getInstance().setChannel(dialogId);
                    }
                    // The sender is built from the server's dialog id rather than the intent's,
                    // with peer type 1 and peerUid cast to int.
                    messageSender = new MessageSender(
                            response.result.dialog_id,
                            1, (int) peerUid,
                            0,
                            response.result.peer_name,
                            response.result.peer_icon_url,
                            serviceSource,
                            "");
                    messageAdapter.setMessageSender(messageSender);
                    messageAdapter.notifyDataSetChanged();
                    // initChatData reads the dialog, customer and peer type from messageSender, so
                    // it must run after the sender is assigned.
                    initChatData();
                    ImageLoadManager.loadImage(PrivateLetterActivity.this, response.result.peer_icon_url,
                            avatarImage);
                    nameText.setText(response.result.peer_name);
                    identityText.setText(response.result.identity);
                    descriptionText.setText(response.result.description);
                    chatEntryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The peer name and icon URL are passed through Uri.encode, so
                            // characters such as & or = in them do not split the query string.
                            PluginWorkHelper.openUrl("native_chat?dialog_id=" + "&" +
                                    "dialog_type=" + "0" + "&" +
                                    "peer_uid=" + peerUid + "&" +
                                    "peer_type=" + "0" + "&" +
                                    "peer_name=" + Uri.encode(response.result.peer_name) + "&" +
                                    "peer_icon_url=" + Uri.encode(response.result.peer_icon_url) + "&" +
                                    "service_source=" + "PRIVATE_LETTER"
                            );
                        }
                    });

                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any earlier follow request still pending is cancelled before a new
                            // one starts, so repeated taps keep only one subscription. onDestroy
                            // cancels the last one.
                            if (pluginSubscription != null && !pluginSubscription.isUnsubscribed()) {
                                try {
                                    pluginSubscription.unsubscribe();
                                    pluginSubscription = null;
                                } catch (Throwable e) {
                                    LocalLog.log(e, "com/cyrotec/app/mass/user/activity/PrivateLetterActivity$3$2");
                                }
                            }

                            pluginSubscription = PluginWorkHelper
                                    .followCustomer(peerUid, response.result.peer_name,
                                            new SimpleEventCallback<Boolean>() {
                                                @Override
                                                public void onEvent(Boolean result) {
                                                    // Only a true result changes the UI. The chat entry
                                                    // appears only when focus_status was 2 in the init
                                                    // response this listener captured.
                                                    if (result) {
                                                        // The follow callback may arrive off the main
                                                        // thread, so the view changes are posted to the UI
                                                        // thread.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                followButton.setVisibility(View.GONE);
                                                                if (response.result.focus_status == 2) {
                                                                    chatEntryButton.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            }, "private_letter");
                        }
                    });

                    // Status 0 is template mode: the header panel with templates is shown and the
                    // bottom input bar is hidden.
                    if (response.result.dialog_status == 0) {
                        followContainer.setVisibility(View.GONE);
                        templatePanel.setVisibility(View.VISIBLE);
                        inputBar.setVisibility(View.GONE);
                        // Clears the chips left by a previous init before the templates are added
                        // again.
                        templateLayout.removeAllViews();
                        headerInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Blank or whitespace-only text hides the counter and the send
                                // button, removes the clear chip, and returns the selected chip to
                                // its normal colors.
                                if (s == null || TextUtils.isEmpty(s.toString().trim())) {
                                    wordCountText.setVisibility(View.GONE);
                                    templateLayout.removeView(templateLayout.findViewWithTag("清空"));
                                    sendButton.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(selectedTemplateName)) {
                                        // findViewWithTag matches tags with equals, and template
                                        // names serve as tags. If two templates share a name, the
                                        // lookup finds the first one.
                                        TextView tv = (TextView) templateLayout.findViewWithTag(selectedTemplateName);
                                        tv.setBackgroundResource(R.drawable.bg_template_normal);
                                        tv.setTextColor(Color.parseColor("#17C4AB"));
                                    }
                                    selectedTemplateName = "";
                                } else {
                                    // The clear chip is added once, after the template chips, and
                                    // is removed again when the text becomes blank.
                                    if (templateLayout.findViewWithTag("清空") == null) {
                                        TextView clearTv = (TextView) getLayoutInflater().inflate(R.layout.item_flow_layout, null);
                                        clearTv.setText("清空");
                                        clearTv.setTag("清空");
                                        clearTv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                headerInput.setText("");
                                            }
                                        });
                                        templateLayout.addView(clearTv);
                                    }
                                    // Moves the cursor to the end of the text, for example after a
                                    // template's content has been set.
                                    headerInput.setSelection(s.length());
                                    sendButton.setVisibility(View.VISIBLE);
                                    wordCountText.setVisibility(View.VISIBLE);
                                    // The counter shows the untrimmed length out of 300, so "  hi"
                                    // shows 4/300, while the emptiness check above uses the
                                    // trimmed text.
                                    wordCountText.setText(s.toString().length() + "/300");
                                }
                            }
                        });

                        for (final PrivateLetterTemplete templete : response.result.templetes) {
                            final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_template_layout, null);
                            tv.setText(templete.name);
                            tv.setTag(templete.name);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(selectedTemplateName)) {
                                        TextView tv = (TextView) templateLayout.findViewWithTag(selectedTemplateName);
                                        tv.setBackgroundResource(R.drawable.bg_template_normal);
                                        tv.setTextColor(Color.parseColor("#17C4AB"));
                                    }

                                    // The name is stored before setText, so the watcher's
                                    // non-empty branch keeps it. If the template content is blank,
                                    // the watcher's empty branch clears the name and undoes this
                                    // chip's selected colors.
                                    selectedTemplateName = templete.name;
                                    tv.setBackgroundResource(R.drawable.bg_template_selected);
                                    tv.setTextColor(Color.WHITE);

                                    headerInput.setText(templete.content);
                                }
                            });
                            templateLayout.addView(tv);
                        }
                        // Selecting the first template at once fills the input and, when its
                        // content is not blank, shows the send button.
                        if (templateLayout.getChildCount() > 0) {
                            templateLayout.getChildAt(0).performClick();
                        }


                        sendButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The trimmed header text becomes a message that is shown before
                                // the network send finishes. Clearing the input afterwards
                                // triggers the watcher's empty branch.
                                YmtMessage message = messageSender.createMessage(headerInput.getText().toString().trim(), 1, "");
                                messages.add(message);
                                messageAdapter.setDataList(messages);
                                messageAdapter.notifyDataSetChanged();
                                headerInput.setText("");
                                messageSender.sendMessage(message, new MessageSender.SendMessageCallBack() {
                                    @Override
                                    public void onSuccess(YmtMessage message) {
                                        super.onSuccess(message);
                                        // After the first letter is delivered, the page switches
                                        // to the locked bottom bar, the same layout as STATE_SENT.
                                        templatePanel.setVisibility(View.GONE);
                                        inputBar.setVisibility(View.VISIBLE);
                                        messageInput.setEnabled(false);
                                        messageInput.setHint("私信已发送，等待回复");
                                        messageInput.setGravity(Gravity.CENTER);
                                        actionButton3.setVisibility(View.GONE);
                                        actionButton3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String msgText = messageInput.getText().toString().trim();
                                                if (!TextUtils.isEmpty(msgText)) {
                                                    sendMessage(msgText);
                                                }
                                            }
                                        });
                                        messageAdapter.notifyDataSetChanged();
                                        // Offers the follow button only when the init response
                                        // reported focus_status 0.
                                        if (response.result.focus_status == 0) {
                                            followContainer.setVisibility(View.VISIBLE);
                                            followButton.setVisibility(View.VISIBLE);
                                            chatEntryButton.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(YmtMessage message) {
                                        super.onFailure(message);
                                    }
                                });
                            }
                        });
                    } else {
                        // Focus status 0 or 2 shows the follow button, 3 shows the chat entry, and
                        // any other value hides the whole follow row.
                        if (response.result.focus_status == 2 || response.result.focus_status == 0) {
                            followContainer.setVisibility(View.VISIBLE);
                            followButton.setVisibility(View.VISIBLE);
                            chatEntryButton.setVisibility(View.GONE);
                        } else if (response.result.focus_status == 3) {
                            followContainer.setVisibility(View.VISIBLE);
                            followButton.setVisibility(View.GONE);
                            chatEntryButton.setVisibility(View.VISIBLE);
                        } else {
                            followContainer.setVisibility(View.GONE);
                        }
                        templatePanel.setVisibility(View.GONE);
                        // When publish_button is false the bar stays locked until a push, a
                        // payment or a later init response enables it.
                        if (!response.result.publish_button) {
                            updateInputState(STATE_SENT);
                        } else {
                            updateInputState(STATE_INPUT_ENABLED);
                        }
                        messageInput.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After a 200 ms delay the list is scrolled to the end through
                                // endPageEvent.
                                messageInput.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        endPageEvent();

                                    }
                                }, 200);
                            }
                        });
                        actionButton3.setOnClickListener(createSendClickListener(response));
                    }
                }
            }

            @Override
            public void failedResponse(int errorCode, String message, Header[] headers) {
                super.failedResponse(errorCode, message, headers);
                dismissProgressDialog();
                ToastUtil.show("服务暂不可用，请稍后重试");
                finish();
            }
        });
    }

    /**
     * The listener is bound to one response, so its dialog_status and privacy_rights_num checks
     * use that snapshot. Later init responses install a new listener in its place.
     */
    private View.OnClickListener createSendClickListener(final NativeChatApi.InitPrivateLetterResponse response) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msgText = messageInput.getText().toString().trim();
                if (!TextUtils.isEmpty(msgText)) {
                    // Dialog status 3 needs a coupon for each letter. The popup shows the
                    // remaining count and, when the count is above 0, confirms the send; otherwise
                    // it opens buy_url.
                    if (response.result.dialog_status == 3) {
                        // The keyboard is hidden before the popup appears.
                        hideImm();
                        PopupViewManager.getInstance().showPopup2(PrivateLetterActivity.this, "继续发私信？",
                                "你已经超过了私信窗口时间限制(72小时)\n继续发私信，需消耗私信券一张\n\n当前剩余私信券数：" + response.result.privacy_rights_num + "张",
                                response.result.privacy_rights_num > 0 ? "确认发送" : "购买私信券",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (response.result.privacy_rights_num > 0) {
                                            sendMessage(msgText);
                                        } else {
                                            PluginWorkHelper.openUrl(response.result.buy_url);
                                        }
                                    }
                                },
                                "我再想想", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, false);

                    } else {
                        sendMessage(msgText);
                    }
                }
            }
        };
    }


    /**
     * A false result is ignored. A true result re-fetches the init data so the new coupon count
     * and input state apply, and an error response leaves the UI unchanged.
     */
    public void onPayResult(Boolean result) {
        if (result) {
            api.fetch(new NativeChatApi.InitPrivateLetterRequest(peerUid), new APICallback<NativeChatApi.InitPrivateLetterResponse>() {
                @Override
                public void completedResponse(IAPIRequest request, final NativeChatApi.InitPrivateLetterResponse response) {
                    if (response.isStatusError() || response.result == null) {
                        return;
                    }
                    if (response.result.publish_button) {
                        updateInputState(STATE_INPUT_ENABLED);
                    } else {
                        updateInputState(STATE_SENT);
                    }
                    actionButton3.setOnClickListener(createSendClickListener(response));
                }
            });
        }
    }

    /**
     * The message is added to the list and the input cleared before the send. On success the init
     * data is re-fetched to update the input state and coupon count. On failure the list is only
     * redrawn.
     */
    private void sendMessage(String msgText) {
        final YmtMessage message = messageSender.createMessage(msgText, 1, "");
        messages.add(message);
        messageInput.setText("");
        messageAdapter.notifyDataSetChanged();
        endPageEvent();
        messageSender.sendMessage(message, new MessageSender.SendMessageCallBack() {
            @Override
            public void onSuccess(YmtMessage message) {
                super.onSuccess(message);
                api.fetch(new NativeChatApi.InitPrivateLetterRequest(peerUid), new APICallback<NativeChatApi.InitPrivateLetterResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, final NativeChatApi.InitPrivateLetterResponse response) {
                        if (response.isStatusError() || response.result == null) {
                            return;
                        }
                        if (response.result.publish_button) {
                            updateInputState(STATE_INPUT_ENABLED);
                        } else {
                            updateInputState(STATE_SENT);
                        }
                        actionButton3.setOnClickListener(createSendClickListener(response));
                    }
                });
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(YmtMessage message) {
                super.onFailure(message);
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载当前会话的历史消息
     */
    public void initChatData() {
        // The newest held message id is the cursor, or 0 when the list is empty.
        int lastestMsgId = 0;
        if (messages != null && messages.size() != 0) {
            lastestMsgId = messages.get(messages.size() - 1).getMsgId();
        }

        int currentCount = 0;
        if (messages != null && messages.size() != 0) {
            currentCount = messages.size();
        }
        // The count is copied into a final local so the callback can check whether this was the
        // first load.
        final int loadedCount = currentCount;
        YmtChatManager.getInstance().loadHistoryPage(messageSender.getDialogId(), messageSender.getCustomerId(), messageSender.getPeerType(), lastestMsgId, 20, currentCount,
                new LoadHistoryMsgCallback() {
                    @Override
                    public void onHistoryLoaded(ArrayList<YmtMessage> messageList, boolean hasMore) {
                        if (messageList != null) {
                            // The loaded page replaces the whole list, and a null result becomes
                            // an empty list.
                            messages = messageList;
                        } else {
                            messages = new ArrayList<YmtMessage>();
                        }
                        messageAdapter.setDataList(messages);
                        endPageEvent();
                        // The history's dialog id is adopted only on the first load (loadedCount
                        // 0), only when hasMore is set, and only when that id is not empty.
                        if (hasMore && loadedCount == 0 && messages.size() > 0 && !TextUtils.isEmpty(messages.get(0).getDialog_id())) {
                            dialogId = messages.get(0).getDialog_id();
                            messageSender.updateDialogId(messages.get(0).getDialog_id());
                        }

                        // 加载后将私聊的status设为read
                        YmtChatManager.getInstance().markDialogRead(messageSender.getDialogId(), messageSender.getCustomerId());
                    }

                });
    }


    /**
     * Switches the bottom bar between hidden, locked with a waiting hint, and open for typing.
     */
    private void updateInputState(int state) {
        switch (state) {
            case STATE_INPUT_ENABLED: {
                inputBar.setVisibility(View.VISIBLE);
                messageInput.setHint("点击输入消息");
                messageInput.setEnabled(true);
                messageInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                actionButton3.setVisibility(View.VISIBLE);
                break;
            }
            case STATE_HIDDEN:
                inputBar.setVisibility(View.GONE);
                break;
            case STATE_SENT:
                inputBar.setVisibility(View.VISIBLE);
                messageInput.setHint("私信已发送，等待回复");
                messageInput.setEnabled(false);
                messageInput.setGravity(Gravity.CENTER);
                actionButton3.setVisibility(View.GONE);
                break;
            case STATE_INPUT_DEFAULT:
            // Any value not matched above takes the open-for-typing layout.
            default: {
                inputBar.setVisibility(View.VISIBLE);
                messageInput.setHint("点击输入消息");
                messageInput.setEnabled(true);
                messageInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                actionButton3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps only the pushed messages that belong to this conversation, then shows them, marks them
     * read and opens the input.
     */
    public void onPushMsg(final ArrayList<YmtMessage> pushedMessages) {
        if (pushedMessages == null || pushedMessages.size() == 0) {
            return;
        }

        final ArrayList<YmtMessage> pushMsgsWithinList = new ArrayList<>();

        // With no dialog id yet, a message matches when its dialog_type is 0 or 1 and its customer
        // id equals peerUid. The first non-empty dialog id found is adopted and given to the
        // sender if one exists.
        if (TextUtils.isEmpty(dialogId)) {
            for (YmtMessage pushedMessage : pushedMessages) {
                if (pushedMessage.getDialog_type() == 0 ||
                        pushedMessage.getDialog_type() == 1) {
                    if (pushedMessage.getCustomer_id() == peerUid) {
                        if (!TextUtils.isEmpty(pushedMessage.getDialog_id())) {
                            dialogId = pushedMessage.getDialog_id();
                            if (messageSender != null) {
                                messageSender.updateDialogId(dialogId);
                            }
                        }
                        // Accepted messages get status 101, the same value updateMessageStatus
                        // assigns for status 3.
                        pushedMessage.setStatus(101);
                        pushMsgsWithinList.add(pushedMessage);
                    }
                }
            }
        } else {
            for (YmtMessage pushedMessage : pushedMessages) {
                if (dialogId.equals(pushedMessage.getDialog_id())) {
                    pushedMessage.setStatus(101);
                    pushMsgsWithinList.add(pushedMessage);
                }
            }
        }

        if (pushMsgsWithinList.size() > 0) {
            // clearUnread runs on a pool thread, while adding to messages and sorting happen in
            // onPostExecute on the main thread.
            new AsyncTask() {
                @Override
                public Object doInBackground(Object[] params) {
                    YmtChatManager.getInstance().clearUnread(dialogId);
                    return null;
                }

                @Override
                public void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    messages.addAll(pushMsgsWithinList);
                    YmtChatManager.getInstance().sortMessages(messages);
                    messageAdapter.notifyDataSetChanged();
                    endPageEvent();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // The dialog is marked read only while the app is in the foreground.
            if (BaseYMTApp.getApp().isAppOnForeground()) {
                YmtChatManager.getInstance().markDialogRead(dialogId, (int) peerUid);
            }

            templatePanel.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);

            // An incoming reply hides the template panel and the send button and opens the bottom
            // input.
            updateInputState(STATE_INPUT_ENABLED);
        }
    }

    /**
     * Applies a status change to the listed message ids. The local peerUid shadows the field and
     * defaults to 0 when the extra is missing.
     */
    public void updateMessageStatus(Intent intent) {
        long[] ids = intent.getLongArrayExtra("ids");
        int status = intent.getIntExtra("status", 0);
        long peerUid = intent.getLongExtra("peer_uid", 0);
        HashSet<Long> idSet = new HashSet<>();
        for (long id : ids) {
            idSet.add(id);
        }

        if (peerUid == this.peerUid) {
            for (YmtMessage message : messages) {
                if (idSet.contains((long) message.getMsgId())) {
                    // Status 0 leaves the message unchanged, 3 maps to 101, 2 maps to 5, 1 maps to
                    // 4, and other values change nothing.
                    if (status == 0) {

                    } else if (status == 3) {
                        message.setStatus(101);
                    } else if (status == 2) {
                        message.setStatus(5);
                    } else if (status == 1) {
                        message.setStatus(4);
                    }

                    idSet.remove(message.getMsgId());
                    if (idSet.size() == 0) {
                        break;
                    }
                }
            }
        }

        // Redraws the list even when the update was for another peer.
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * The event payload is ignored; the current list is handed to the adapter again and scrolled
     * to the end.
     */
    public void refreshDataSet(final Object event) {
        messageAdapter.setDataList(messages);
        endPageEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pluginSubscription != null && !pluginSubscription.isUnsubscribed()) {
            try {
                pluginSubscription.unsubscribe();
                pluginSubscription = null;
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/PrivateLetterActivity");
            }
        }
    }

    /**
     * If more than two items lie between the first visible item and the end, the list jumps to the
     * last item. For example, 30 items with item 10 visible gives 20, so it scrolls to position
     * 29. The 10000 px scrollBy then reaches the bottom of a last item taller than the screen.
     */
    final void endPageEvent() {
        if (messageList.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) messageList.getLayoutManager();
            if (messageAdapter.getItemCount() - lm.findFirstVisibleItemPosition() > 2) {
                messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }

        messageList.scrollBy(0, 10000);
    }

    @Override
    public void finish() {
        super.finish();
        if (!TextUtils.isEmpty(dialogId)) {
            new AsyncTask() {
                @Override
                public Object doInBackground(Object[] params) {
                    return ConversionOp.getInstance().getConversation(dialogId);
                }

                @Override
                public void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    if (result != null) {
                        ArrayList list = new ArrayList();
                        list.add(result);
                        RxEvents.getInstance().post("push_new_chat_dialogs", list);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * Reports the key press to the tracing instrumentation, then defers to the default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The application state monitor records the start before the superclass runs; onStop records
     * the stop the same way.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
