/*
 * Renders a chat conversation in a RecyclerView. Each YmtMessage gets a view type from its
 * msg_type and its sender, a row layout is inflated with the matching ViewStub expanded, and
 * bindItemViewHolder fills in the time header, avatar, send and read status and the body for that
 * kind of message. Voice playback runs on shared state: preloadVoice and playVoice start downloads
 * tracked in downloadTasks, PlayAudioRecordThread creates the single mediaPlayer, and
 * playingPosition with notifyDataSetChanged keeps the playing row animated until stopPlaying
 * clears it. A long press opens the menu built by showPopupMenu, and collectBigPicList gathers
 * every image and video, with on-screen bounds, for a full-screen viewer. Many methods first ask
 * PatchProxy whether to dispatch the call elsewhere, and if so they return that result instead of
 * running their own body.
 */
package com.cyrotec.app.mass.user.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.R;
import com.cyrotec.app.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.BigPicEntity;
import com.cyrotec.app.business.common.entity.WXZoomImageEntity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.activity.NativeChatDetailActivity;
import com.cyrotec.app.mass.user.api.TransactionOrderApi;
import com.cyrotec.app.mass.user.apiEntity.OrderMsgMeta;
import com.cyrotec.app.mass.user.apiEntity.VipHelpMsgMeta;
import com.cyrotec.app.mass.user.apiEntity.YmtPluginMessage;
import com.cyrotec.app.mass.user.controller.YmtpageTagHandler;
import com.cyrotec.app.mass.user.manager.ChattingManager;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.mass.user.utils.RtcUtil;
import com.cyrotec.app.mass.user.view.LongClickLinearLayout;
import com.cyrotec.app.mass.user.view.NativeChatSystemHintItemView;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.push.entity.ChatSysTipsEntity;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.view.FirstNameImageView;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 带头像，界面内容完全自定义，多种样式
 */
public class NativeChatMessageListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Passed to each PatchProxy.isSupport check below; when a check succeeds, the method returns
     * what PatchProxy.accessDispatch gives instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;

    /**
     * Voice bubble width grows with duration only up to this many seconds; calcVoiceWidth clamps
     * longer clips to this value.
     */
    private static final int maxVoiceSeconds = 15;
    /**
     * Width in dp of the bubble for a one-second clip, the starting point of calcVoiceWidth.
     */
    private static final int minVoiceWidthDp = 60;
    /**
     * Together with the minimum this gives a growth span of 180 − 60 = 120 dp, split into 15 steps
     * of 8 dp, so a 15-second clip reaches 60 + 14 × 8 = 172 dp.
     */
    private static final int maxBubbleWidthDp = 180;
    /**
     * View types for the user's own messages are 1xxx. getDataItemType adds 1000 for the peer's
     * messages, so each 2xxx constant below mirrors one of these.
     */
    private final int viewTypeTextLeft = 1001;
    private final int viewTypeImageLeft = 1002;
    private final int viewTypeVoiceLeft = 1003;
    private final int viewTypeReserveLeft1004 = 1004;
    private final int viewTypeLocationLeft = 1005;
    private final int viewTypeVideoLeft = 1006;
    private final int viewTypeCardLeft = 1007;
    private final int viewTypeReserveLeft1008 = 1008;
    private final int viewTypeReserveLeft1009 = 1009;
    private final int viewTypeRtcLeft = 1010;
    private final int viewTypeRtcVideoLeft = 1011;
    private final int viewTypeVipHelpLeft = 1012;
    private final int viewTypePackageCardLeft = 1013;
    private final int viewTypeSystemNotice = 1015;
    private final int viewTypeUnknown = 1100;

    /**
     * Peer-side counterparts. createItemViewHolder inflates the right-hand row layout for any type
     * above 2000.
     */
    private final int viewTypeTextRight = 2001;
    private final int viewTypeImageRight = 2002;
    private final int viewTypeVoiceRight = 2003;
    private final int viewTypeReserveRight2004 = 2004;
    private final int viewTypeLocationRight = 2005;
    private final int viewTypeVideoRight = 2006;
    private final int viewTypeCardRight = 2007;
    private final int viewTypeReserveRight2008 = 2008;
    private final int viewTypeReserveRight2009 = 2009;
    private final int viewTypeRtcRight = 2010;
    private final int viewTypeRtcVideoRight = 2011;
    private final int viewTypeVipHelpRight = 2012;
    private final int viewTypePackageCardRight = 2013;
    private final int viewTypeSystemNoticeRight = 2015;
    private final int viewTypeUnknownRight = 2100;

    /**
     * Used by bind to linkify phone numbers in text rows and to cancel system notices.
     */
    private ChattingManager chattingManager;
    /**
     * Set by playVoice to the adapter position of the voice bubble tapped last; -1 until the first
     * tap.
     */
    int lastClickedPosition = -1;//上次点击的位置

    /**
     * Supplies the dialog id, peer name, peer icon and conversation. While it is null, bind skips
     * system tips and falls back to the default avatar for peer rows.
     */
    MessageSender messageSender;
    /**
     * Order data read by submitDeliveryAddress, which returns without sending a request while this
     * is null.
     */
    OrderMsgMeta orderMeta = null;

    /**
     * Kept so the menu item handlers can dismiss the popup that showPopupMenu opened last; each
     * long press replaces it.
     */
    PopupWindow popupWindow;

    /**
     * Rebuilt by collectBigPicList, with one entry per image or video message in list order.
     */
    public ArrayList<BigPicEntity> bigPicList;//大图列表

    /**
     * The one player for voice bubbles. It is null when nothing plays, because stopPlaying and a
     * failed start both release it and clear it.
     */
    private MediaPlayer mediaPlayer;//音频播放器
    /**
     * Path of the file last handed to the player. run() compares it with a new request to tell a
     * second tap on the same clip apart from a switch to another clip.
     */
    private String playingPath = "";//正在播放音频的路径
    /**
     * Adapter position whose bubble shows the playing animation, or -1 when idle. Bind and the
     * bubble's click handler compare against it to choose between play and stop.
     */
    private int playingPosition = -1;//正在播放音频的位置

    /**
     * Maps a voice URL to its download task id, so preloadVoice and playVoice never start a second
     * download for a URL already present. cancelAllDownloads cancels every id stored here.
     */
    HashMap<String, Integer> downloadTasks = new HashMap<>();//下载任务列表
    /**
     * Bound to the looper of the thread that builds the adapter. Playback code posts
     * notifyDataSetChanged through it so the list refreshes on that thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * When false, bind hides the read-status label on every row, after the status logic has run.
     */
    private boolean showReadStatus = true;
    /**
     * Set up in the constructor as a currency format for mainland China with 0 to 2 fraction
     * digits, so 12 prints without decimals and 3.456 rounds to 3.46.
     */
    private NumberFormat numberFormat;
    /**
     * Id of the one background voice preload allowed at a time; 0 means none is running.
     * preloadVoice cancels the previous task before it starts the next.
     */
    int preloadTaskId = 0;//预加载语音任务id

    /**
     * The same manager handed to the base class, kept here so collectBigPicList can read visible
     * positions and row views.
     */
    private LinearLayoutManager layoutManager2;

    Activity activity;
    /**
     * 0 selects the regular chat row layouts and any other value the private-letter layouts; a
     * value of 1 also hides the transfer and delete menu items.
     */
    int chatMode;//聊天模式

    /**
     * The Activity is needed for resources and popups. Voice preload and playback use the audio
     * directory and sensor registration only when it is a NativeChatDetailActivity.
     */
    public NativeChatMessageListAdapter(Activity context, LinearLayoutManager layoutmanager, int chatMode) {
        super(context, layoutmanager);
        this.layoutManager2 = layoutmanager;
        activity = context;
        chattingManager = new ChattingManager(context);
        numberFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(0);
        this.chatMode = chatMode;
    }

    /**
     * Returns how far the active voice clip has played, in milliseconds. Call it only while a clip
     * is playing, because mediaPlayer is null otherwise.
     */
    public int getPlayPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7120, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7120, new Class[0], Integer.TYPE);
        } else {
            return mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * Set this before RTC rows are bound, because that branch reads the peer name and icon from it
     * without a null check.
     */
    public void setMessageSender(MessageSender messageSender) {
        this.messageSender = messageSender;
    }

    /**
     * Maps msg_type to a view type: 1 is text, the YmtMessage constants cover image, voice, video,
     * location and card, 11 and 12 are RTC, 13 is VIP help, 14 is the package card and 15 is the
     * system notice, and anything else is unknown. Example: the user's own image gives 1002, while
     * a peer's image gives 1002 + 1000 = 2002.
     */
    @Override
    public int getDataItemType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7121, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7121, new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        YmtMessage message = (YmtMessage) dataList.get(position);
        int type;
        switch (message.getMsg_type()) {
            case 1:
                type = viewTypeTextLeft;
                break;
            case YmtMessage.MSG_TYPE_IMG:
                type = viewTypeImageLeft;
                break;
            case YmtMessage.MSG_TYPE_VOICE:
                type = viewTypeVoiceLeft;
                break;
            case YmtMessage.MSG_TYPE_VIDEO:
                type = viewTypeVideoLeft;
                break;
            case YmtMessage.MSG_TYPE_LOCATION:
                type = viewTypeLocationLeft;
                break;
            case YmtMessage.MSG_TYPE_CARD:
                type = viewTypeCardLeft;
                break;
            case 11:
                type = viewTypeRtcLeft;
                break;
            case 12:
                type = viewTypeRtcVideoLeft;
                break;
            case 13:
                type = viewTypeVipHelpLeft;
                break;
            case 14:
                type = viewTypePackageCardLeft;
                break;
            case 15:
                type = viewTypeSystemNotice;
                break;
            default:
                type = viewTypeUnknown;
                break;
        }
        //对方的消息使用2xxx类型
        return !message.isIs_mine() ? type + 1000 : type;
    }

    @Override
    public int getItemTypeCount() {
        return 12;
    }

    /** The private letter's templates sit in a header, which must show before the first message too. */
    @Override
    public int getItemCount() {
        // Example: with no messages, no empty view and two header views the list shows exactly 2
        // rows; in every other case the base adapter's count applies.
        return dataList.size() == 0 && emptyView == null ? headerViews.size() : super.getItemCount();
    }

    /**
     * Must agree with getItemCount: in the empty case every row it reports is a header.
     */
    @Override
    public int getItemViewType(int position) {
        // -3 is the base adapter's header type
        return dataList.size() == 0 && emptyView == null ? -3 : super.getItemViewType(position);
    }

    /**
     * Receives the events of one preload download. It holds the adapter weakly so a download that
     * outlives the chat screen does not keep the adapter alive, and the callbacks that touch the
     * adapter return early once it has been collected.
     */
    static class preloadVoiceListener extends FileDownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect = null;

        WeakReference<NativeChatMessageListAdapter> adapterRef;
        YmtMessage message;
        YmtMessage.VoiceMsgMeta voiceMeta;
        private String localPath;
        int msgPosition;

        /**
         * Captures the voice meta when the download starts. completed and error later write
         * local_path on this same object and serialize it back into the message.
         */
        public preloadVoiceListener(NativeChatMessageListAdapter adapter, YmtMessage msg, String localPath, int msgPosition) {
            this.adapterRef = new WeakReference<>(adapter);
            this.localPath = localPath;
            this.message = msg;
            this.voiceMeta = (YmtMessage.VoiceMsgMeta) msg.getMetaObj();
            this.msgPosition = msgPosition;
        }

        /**
         * Progress is ignored, since a preload shows no indicator.
         */
        @Override
        public void progress(DownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
            if (PatchProxy.isSupport(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 7187, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 7187, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }

            if (adapterRef.get() == null) return;

            // Clearing the id records that no preload is running, so preloadVoice will not try to
            // cancel a task that has already finished.
            adapterRef.get().preloadTaskId = 0;
            // Records where the file now is, so the next bind skips the preload and playVoice
            // plays straight from disk.
            voiceMeta.local_path = localPath;

            // The message keeps its meta as JSON, so the updated object must be serialized back
            // before it is stored.
            String json = JsonHelper.toJson(voiceMeta);
            message.setMeta(json);

            //开一个新线程去存储到数据库, then a voice tapped while it was loading plays
            new NativeChatMessageListAdapter$preloadVoiceListener$1(this, json).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

        @Override
        public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
            // a preload that gave way to the next row's is no longer downloading, so a tap fetches it
            if (adapterRef.get() == null) return;
            adapterRef.get().downloadTasks.remove(voiceMeta.voice_url);
        }

        @Override
        public void error(DownloadTask task, Throwable e, int statusCode) {
            if (PatchProxy.isSupport(new Object[]{task, e, new Integer(statusCode)}, this, changeQuickRedirect, false, 7188, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{task, e, new Integer(statusCode)}, this, changeQuickRedirect, false, 7188, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE);
                return;
            }

            if (adapterRef.get() == null) return;
            // Resets the id, clears local_path and stores the cleared meta, so the next bind or
            // tap treats the clip as not yet downloaded.
            adapterRef.get().preloadTaskId = 0;
            voiceMeta.local_path = "";
            message.setMeta(new Gson().toJson(voiceMeta));

            // Dropping the URL from the map lets a later preload or tap try the download again.
            adapterRef.get().downloadTasks.remove(voiceMeta.voice_url);
            Trace.reportFailure("audio_chat_msg download fail", "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$preloadVoiceListener");
            Log.i("chat_optimize", "error");
        }
    }

    /**
     * Builds one row. Whether the type is above 2000, together with chatMode, picks the outer
     * layout. The view type then picks the single ViewStub to expand inside it, so each holder
     * holds only the views for its kind of message.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7122, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7122, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }

        NativeChatMessageViewHolder holder = null;

        View convertView;
        if (viewType > 2000) {
            if (chatMode == 0) {
                // Inflating with a null parent drops the layout's root params, so explicit
                // MATCH_PARENT width and WRAP_CONTENT height are set just after inflation.
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_chat_message_right, null);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_private_letter_message_right, null);
            }
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            if (chatMode == 0) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_chat_message_left, null);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_private_letter_message_left, null);
            }
            convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        //每种消息类型展开各自的ViewStub
        switch (viewType) {
            // Unknown types share the text stub, so bind's default branch has a contentText to
            // show the unsupported-message string in.
            case viewTypeTextLeft:
            case viewTypeTextRight:
            case viewTypeUnknown:
            case viewTypeUnknownRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_text)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeImageLeft:
            case viewTypeImageRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_image)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeVoiceLeft:
            case viewTypeVoiceRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_voice)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeReserveLeft1004:
            case viewTypeReserveRight2004:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_reserve_1004)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeLocationLeft:
            case viewTypeLocationRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_location)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeVideoLeft:
            case viewTypeVideoRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_video)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeCardLeft:
            case viewTypeCardRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_card)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeReserveLeft1008:
            case viewTypeReserveRight2008:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_reserve_1008)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeReserveLeft1009:
            case viewTypeReserveRight2009:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_reserve_1009)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeRtcLeft:
            case viewTypeRtcRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_rtc)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeRtcVideoLeft:
            case viewTypeRtcVideoRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_rtc_video)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeVipHelpLeft:
            case viewTypeVipHelpRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_vip_help)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypePackageCardLeft:
            case viewTypePackageCardRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_package_card)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            case viewTypeSystemNotice:
            case viewTypeSystemNoticeRight:
                ((ViewStub) convertView.findViewById(R.id.vs_chat_notice)).inflate();
                holder = new NativeChatMessageViewHolder(convertView);
                break;
            default:
                break;
        }

        return holder;
    }

    /**
     * Fills one message row. Holders are recycled, so each branch that shows a view must also set
     * its visibility for the other case. The steps run in this order: time header, avatar click,
     * async system tips, long press, avatar image and send status, read-status override, then the
     * body for the msg_type.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 7123, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 7123, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        final YmtMessage message = (YmtMessage) dataList.get(position);
        // The 1xxx or 2xxx type decides where the avatar comes from and whether the send-status
        // block runs.
        final int type = getDataItemType(position);

        final NativeChatMessageViewHolder holder = (NativeChatMessageViewHolder) viewHolder;

        //逻辑一：处理时间显示
        if (needShowTime(position)) {
            holder.timeText.setText(formatMessageTime(message.getAction_time()));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        //逻辑三：处理头像
        holder.avatar.setOnClickListener(new NativeChatMessageListAdapter$1(this, message));

        // Reset on every bind, because the notice branch hides the avatar and a recycled holder
        // would keep that state.
        holder.avatar.setVisibility(View.VISIBLE);

        //系统tips
        if (messageSender != null) {
            // Observable.just receives a value that is already computed, so getSysTips runs right
            // here on the calling thread; only the delivery to showSysTips is moved to the main
            // thread.
            Observable.just(YmtChatManager.getInstance().getSysTips(messageSender.getDialogId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tips -> showSysTips(holder, message, tips));
        }
        //逻辑四,长按事件

        holder.messageLayout.setLongClickListener(new LongClickLinearLayout.LongClickListener() {
            @Override
            public void onLongClick() {
                // Counts the long press against the peer's port before the menu appears.
                YmtChatManager.getInstance().submitBuriedPoint(message.getPeer_port(), 1);

                showPopupMenu(message, holder.messageLayout);
            }
        });
        //逻辑五：处理状态文案
        if (type > 2000) {
            // Peer message: use the peer's icon, with the default drawable while it loads; with no
            // icon, show the peer's initial; with no name either, show the default avatar.
            if (messageSender != null && !TextUtils.isEmpty(messageSender.getPeerIconUrl())) {
                ImageLoadManager.loadImageWithDefault(context, messageSender.getPeerIconUrl(), holder.avatar).setOnStartAction(() -> showDefaultAvatar(holder)).onError(error -> {
                    showSenderAvatarError(holder, error);
                });
            } else if (messageSender != null && !TextUtils.isEmpty(messageSender.getPeerName())) {
                holder.avatar.setFirstName(messageSender.getPeerName());
            } else {
                holder.avatar.setImageResource(R.drawable.chat_avatar_default);
            }
        } else if (type > 1000) {
            // Own message: use the user's avatar URL with a grey placeholder while it loads, then
            // run the send-status block below.
            if (TextUtils.isEmpty(UserInfoManager.getInstance().getAvatarUrl())) {
                holder.avatar.setImageResource(R.drawable.chat_avatar_default);
            } else {
                ImageLoadManager.loadImageWithDefault(context, UserInfoManager.getInstance().getAvatarUrl(), holder.avatar).setOnStartAction(() -> showGrayAvatar(holder)).onError(error -> {
                    showUserAvatarError(holder, error);
                });
            }
            // Statuses 1, 5, 100 and 4 all show the unread label and hide progress and failure.
            // Durations are made visible again because a failed or sending bind may have hidden
            // them on this holder.
            if (message.getStatus() == 1 || message.getStatus() == 5 || message.getStatus() == 100 || message.getStatus() == 4) {
                if (message.getMsg_type() == YmtMessage.MSG_TYPE_VOICE) {
                    holder.voiceDuration.setVisibility(View.VISIBLE);
                }

                if (message.getMsg_type() == YmtMessage.MSG_TYPE_VIDEO) {
                    holder.videoDuration.setVisibility(View.VISIBLE);
                }

                // Only text and voice show a read label; every other kind hides it.
                if (message.getMsg_type() == 1 || message.getMsg_type() == YmtMessage.MSG_TYPE_VOICE) {
                    holder.readStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.readStatus.setVisibility(View.GONE);
                }

                holder.readStatus.setText("未读");
                holder.failIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.GONE);

            } else if (message.getStatus() == 101) {//已读
                if (message.getMsg_type() == 1 || message.getMsg_type() == YmtMessage.MSG_TYPE_VOICE) {
                    holder.readStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.readStatus.setVisibility(View.GONE);
                }
                if (message.getMsg_type() == YmtMessage.MSG_TYPE_VOICE) {
                    holder.voiceDuration.setVisibility(View.VISIBLE);
                }

                holder.readStatus.setText("已读");
                holder.sendingProgress.setVisibility(View.GONE);
                holder.failIcon.setVisibility(View.GONE);
            } else if (message.getStatus() == 3) {
                if (message.getMsg_type() == YmtMessage.MSG_TYPE_VOICE) {
                    holder.voiceDuration.setVisibility(View.GONE);
                }
                if (message.getMsg_type() == YmtMessage.MSG_TYPE_VIDEO) {
                    holder.videoDuration.setVisibility(View.GONE);
                }
                holder.readStatus.setVisibility(View.GONE);
                holder.failIcon.setVisibility(View.VISIBLE);
                holder.sendingProgress.setVisibility(View.GONE);
                holder.failIcon.setImageResource(R.drawable.chat_send_failed);
                holder.failIcon.setOnClickListener(new NativeChatMessageListAdapter$3(this, message));

            } else if (message.getStatus() == 0) {//发送中
                // Status 0 shows only the sending spinner; the failure icon and the read label are
                // hidden.
                if (message.getMsg_type() == YmtMessage.MSG_TYPE_VOICE) {
                    holder.voiceDuration.setVisibility(View.GONE);
                }
                holder.failIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.VISIBLE);
                holder.readStatus.setVisibility(View.GONE);
            }
        }

        //不显示已读状态
        if (!showReadStatus) {
            // This runs after the status block, so hiding here overrides any label shown above.
            if (holder.readStatus != null) {
                holder.readStatus.setVisibility(View.GONE);
            }
        }

        // The body is chosen by msg_type. Each case uses the views from the stub that
        // createItemViewHolder expanded for that type.
        switch (message.getMsg_type()) {
            //逻辑六：处理文字
            case 1:
                holder.contentText.setText(message.getContent());
                setHtmlText(holder.contentText, message.getContent());
                chattingManager.linkifyPhoneNumbers(holder.contentText);//链接电话号码
                break;
            //图片
            case YmtMessage.MSG_TYPE_IMG: {
                YmtMessage.ImgMsgMeta meta = (YmtMessage.ImgMsgMeta) message.getMetaObj();
                if (meta != null) {
                    // The largest box comes from the user_hint_dialog_min_width dimension and the
                    // smallest from chat_image_min_size, both in pixels.
                    int maxSize = context.getResources().getDimensionPixelSize(R.dimen.user_hint_dialog_min_width);
                    int minSize = context.getResources().getDimensionPixelSize(R.dimen.chat_image_min_size);
                    int w = maxSize;
                    int h = minSize;
                    // Fits the image into a box between minSize and maxSize and keeps its aspect
                    // ratio. With min 100 and max 400 px: 50×80 becomes 62×100, 80×50 becomes
                    // 100×62, 800×400 becomes 400×200, 400×800 becomes 200×400, and 150×300 keeps
                    // its own size.
                    if (meta.img_width < minSize && meta.img_height < minSize) {
                        if (meta.img_width < meta.img_height) {
                            w = (int) ((float) meta.img_width / meta.img_height * minSize);
                        } else {
                            w = minSize;
                            h = (int) ((float) meta.img_height / meta.img_width * minSize);
                        }
                    } else if (meta.img_width > maxSize || meta.img_height > maxSize) {
                        if (meta.img_width < meta.img_height) {
                            w = (int) ((float) meta.img_width / meta.img_height * maxSize);
                            h = maxSize;
                        } else {
                            h = (int) ((float) meta.img_height / meta.img_width * maxSize);
                        }
                    } else {
                        w = meta.img_width;
                        h = meta.img_height;
                    }

                    // The box is set on the existing params before loading, so the loading
                    // placeholder already has the final size.
                    holder.contentImage.getLayoutParams().height = h;
                    holder.contentImage.getLayoutParams().width = w;
                    ImageLoadManager.loadImage(context, meta.img_url, holder.contentImage, R.drawable.picture_preview_loading, R.drawable.chat_image_failed);

                    holder.contentImage.setOnClickListener(new NativeChatMessageListAdapter$4(this, meta));
                }
                break;
            }

            case YmtMessage.MSG_TYPE_VOICE://音频
            {
                preloadVoice(message, position);//逻辑九：预加载音频

                //逻辑七:处理红点
                if (message.isIs_mine() || message.getStatus() == 102) {
                    // The red dot marks a peer's voice message that has not been played. playVoice
                    // sets status 102 on the first play, so the next bind hides the dot.
                    holder.unreadDot.setVisibility(View.GONE);
                } else {
                    holder.unreadDot.setVisibility(View.VISIBLE);
                }

                if (playingPosition == position) {//正在播放的音频动画持续
                    holder.voiceIcon.setImageResource(R.drawable.chat_voice_playing);
                    // The playing drawable must be started explicitly when it is an
                    // AnimationDrawable, or it stays on its first frame.
                    Drawable drawable = holder.voiceIcon.getDrawable();
                    if (drawable instanceof AnimationDrawable)
                        ((AnimationDrawable) drawable).start();
                } else {//其他设置图片
                    holder.voiceIcon.setImageResource(R.drawable.chat_voice_idle);
                }

                //逻辑八：播放音频
                YmtMessage.VoiceMsgMeta meta = (YmtMessage.VoiceMsgMeta) message.getMetaObj();
                if (meta != null) {
                    // Shows the duration in seconds with a trailing double quote, for example 7".
                    holder.voiceDuration.setText(meta.duration + "\"");
                    ViewGroup.LayoutParams params = holder.voiceLayout.getLayoutParams();
                    // calcVoiceWidth turns the duration into a bubble width in pixels, so longer
                    // clips get wider bubbles up to the clamp.
                    params.width = calcVoiceWidth(meta.duration);
                    holder.voiceLayout.setLayoutParams(params);

                    //音频点击事件
                    holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the row that is playing stops it. Tapping any other row
                            // starts playback there, and the playback job stops the current clip
                            // first.
                            if (position == playingPosition)
                                stopPlaying(true);//停止播放
                            else {
                                playVoice(message, position);//播放
                            }
                        }
                    });
                }
                break;
            }

            case YmtMessage.MSG_TYPE_VIDEO:
                YmtMessage.VideoMsgMeta meta = (YmtMessage.VideoMsgMeta) message.getMetaObj();
                if (meta != null) {
                    if (TextUtils.isEmpty(meta.preview_url_uploaded) && !TextUtils.isEmpty(meta.preview_url_recorded)) {
                        YmtChatManager.getInstance().showImage(meta.preview_url_recorded, meta.preview_width, meta.preview_height, holder.videoPreview);
                    }

                    boolean isUrlUploadEmpty = TextUtils.isEmpty(meta.preview_url_uploaded);
                    // The uploaded preview URL takes precedence; the recorded preview is the
                    // fallback while the uploaded URL is empty.
                    if (!TextUtils.isEmpty(meta.preview_url_uploaded)) {
                        YmtChatManager.getInstance().showImage(meta.preview_url_uploaded, meta.preview_width, meta.preview_height, holder.videoPreview);
                    } else if (!TextUtils.isEmpty(meta.preview_url_recorded)) {
                        YmtChatManager.getInstance().showImage(meta.preview_url_recorded, meta.preview_width, meta.preview_height, holder.videoPreview);
                    }

                    // A video of mine whose sending failed is uploaded again; others open with the chat's media.
                    holder.videoPreview.setOnClickListener(new NativeChatMessageListAdapter$6(this, message.isIs_mine() && message.getStatus() == 3, meta, message));

                    holder.videoDuration.setText(meta.duration);
                }
                break;

            case YmtMessage.MSG_TYPE_LOCATION://位置
                final YmtMessage.LocationMsgMeta locMeta = (YmtMessage.LocationMsgMeta) message.getMetaObj();
                if (locMeta != null) {
                    holder.addressText.setText(locMeta.address);

                    // The detail line is hidden when empty, so a recycled holder does not keep
                    // another message's detail.
                    if (!TextUtils.isEmpty(locMeta.detail)) {
                        holder.detailText.setVisibility(View.VISIBLE);
                        holder.detailText.setText(locMeta.detail);
                    } else {
                        holder.detailText.setVisibility(View.GONE);
                    }

                    // openLocationMap builds the map route from this message's meta when the row
                    // is tapped.
                    holder.locationLayout.setOnClickListener(view -> openLocationMap(locMeta, view));
                }
                break;
            // Package cards (14) share this branch with ordinary cards, but their meta is parsed
            // from the JSON on each bind instead of taken from getMetaObj.
            case 14://套餐卡
            case YmtMessage.MSG_TYPE_CARD:
                final YmtMessage.CardMsgMeta cardMeta;
                if (message.getMsg_type() == 14) {
                    cardMeta = JsonHelper.fromJson(message.getMeta(), YmtMessage.CardMsgMeta.class);
                } else {
                    cardMeta = (YmtMessage.CardMsgMeta) message.getMetaObj();
                }
                if (cardMeta != null) {

                    // Package cards use their own width dimension and always show the divider;
                    // ordinary cards hide it, with a null check because the view may be absent.
                    int cardWidth = 0;
                    if (message.getMsg_type() == 14) {
                        cardWidth = context.getResources().getDimensionPixelSize(R.dimen.chat_package_card_width);
                        holder.cardDivider.setVisibility(View.VISIBLE);
                    } else {
                        cardWidth = context.getResources().getDimensionPixelSize(R.dimen.chat_card_width);
                        if (holder.cardDivider != null) {
                            holder.cardDivider.setVisibility(View.GONE);
                        }
                    }

                    // Requests a copy sized cardWidth × cardWidth, with the upload placeholder
                    // shown while loading and on failure.
                    ImageLoadManager.loadImage(context, PicUtil.getSizedUrl(cardMeta.img, cardWidth, cardWidth), holder.cardImage, R.drawable.upload_media_default, R.drawable.upload_media_default);

                    if (holder.cardSubTitle != null) {
                        if (!TextUtils.isEmpty(cardMeta.sub_title)) {
                            LogUtil.d(cardMeta.sub_title);
                            // Card texts can contain HTML markup, so subtitle, title, content and
                            // tail all go through Html.fromHtml.
                            holder.cardSubTitle.setText(Html.fromHtml(cardMeta.sub_title));
                            holder.cardSubTitle.setVisibility(View.VISIBLE);
                        } else {
                            holder.cardSubTitle.setVisibility(View.GONE);
                        }
                    }

                    // An empty title stays visible as a blank line on ordinary cards but is hidden
                    // on package cards.
                    if (!TextUtils.isEmpty(cardMeta.title)) {
                        holder.cardTitle.setText(Html.fromHtml(cardMeta.title));
                        holder.cardTitle.setVisibility(View.VISIBLE);
                    } else {
                        holder.cardTitle.setText("");
                        holder.cardTitle.setVisibility(View.VISIBLE);
                        if (message.getMsg_type() == 14) {
                            holder.cardTitle.setVisibility(View.GONE);
                        }
                    }


                    if (!TextUtils.isEmpty(cardMeta.content)) {
                        LogUtil.d(cardMeta.content);
                        holder.cardContent.setText(Html.fromHtml(cardMeta.content));
                        holder.cardContent.setVisibility(View.VISIBLE);
                    } else {
                        holder.cardContent.setVisibility(View.GONE);
                    }

                    // The divider follows the tail, shown with a tail and hidden without one. This
                    // overrides the choice made above from the card kind.
                    if (!TextUtils.isEmpty(cardMeta.tail)) {
                        LogUtil.d(cardMeta.tail);
                        holder.cardTail.setText(Html.fromHtml(cardMeta.tail));
                        holder.cardTail.setVisibility(View.VISIBLE);
                        if (holder.cardDivider != null) {
                            holder.cardDivider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.cardTail.setVisibility(View.GONE);
                        if (holder.cardDivider != null) {
                            holder.cardDivider.setVisibility(View.GONE);
                        }
                    }

                    // Without an img URL the image view is hidden entirely.
                    if (!TextUtils.isEmpty(cardMeta.img)) {
                        ImageLoadManager.loadImage(context, cardMeta.img, holder.cardImage);
                        holder.cardImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.cardImage.setVisibility(View.GONE);
                    }

                    holder.cardView.setOnClickListener(new NativeChatMessageListAdapter$7(this, message, cardMeta));

                }
                break;

            // Both RTC kinds show a text built from the meta according to direction and message
            // type, and a tap starts the call through startRtcCall.
            case 11://RTC
            case 12://RTC
                if (!TextUtils.isEmpty(message.getMeta())) {
                    YmtPluginMessage.RtcChatMeta rtcChatMeta = new Gson().fromJson(message.getMeta(), YmtPluginMessage.RtcChatMeta.class);
                    if (rtcChatMeta != null) {
                        holder.contentText.setText(rtcChatMeta.getShwoStr(message.isIs_mine(), message.getMsg_type()));
                    }
                }
                // Peer name and icon are read now, so the click lambda captures the values from
                // this bind. This requires messageSender to be set.
                String peerName = messageSender.getPeerName();
                String peerIcon = messageSender.getPeerIconUrl();
                holder.contentText.setOnClickListener(view -> startRtcCall(message, peerName, peerIcon, view));
                break;
            case 13://vip小助手
                holder.contentText.setText(message.getContent());
                // VIP help: meta fields replace the button label and the title. A missing field
                // falls back to the built-in text, and a meta that does not parse gives the
                // fallback handler and both fallback texts.
                VipHelpMsgMeta vipHelpMsgMeta = JsonHelper.fromJson(message.getMeta(), VipHelpMsgMeta.class);
                if (vipHelpMsgMeta != null) {
                    if (!TextUtils.isEmpty(vipHelpMsgMeta.desc)) {
                        holder.helpButton.setText(vipHelpMsgMeta.desc);
                    } else {
                        holder.helpButton.setText("我需要帮助");
                    }
                    // With a target URL the button records a click and opens that page; without
                    // one, a separate handler receives the meta.
                    if (!TextUtils.isEmpty(vipHelpMsgMeta.target_url)) {
                        holder.helpButton.setOnClickListener(view -> {
                            YmtChatManager.getInstance().submitBuriedPoint(message.getPeer_port(), 7);//点击帮助的时候埋点+1
                            PluginWorkHelper.openWebPageAuto(vipHelpMsgMeta.target_url);
                        });
                    } else {
                        holder.helpButton.setOnClickListener(new NativeChatMessageListAdapter$9(this, vipHelpMsgMeta));
                    }
                    if (!TextUtils.isEmpty(vipHelpMsgMeta.title)) {
                        holder.helpTitle.setText(vipHelpMsgMeta.title);
                    } else {
                        holder.helpTitle.setText("禾丰专属客服");
                    }
                } else {
                    holder.helpButton.setOnClickListener(new NativeChatMessageListAdapter$10(this));
                    holder.helpButton.setText("我需要帮助");
                    holder.helpTitle.setText("禾丰专属客服");
                }

                break;


            case 15:
                // A notice spans the full screen width and has no avatar; bind makes the avatar
                // visible again for every other type.
                holder.noticeLayout.getLayoutParams().width = DisplayUtil.getScreenWidth();
                holder.avatar.setVisibility(View.GONE);
                holder.noticeText.setText(message.getContent());

                // The cancel action is offered only on the user's own notice, and only for 5
                // minutes after action_time. A notice sent at 12:00:00 shows it in binds until
                // 12:04:59.999, and a bind at 12:05:00 hides it.
                if (message.isIs_mine() && System.currentTimeMillis() - message.getAction_time() < 300000L) {
                    holder.noticeAction.setVisibility(View.VISIBLE);
                    holder.noticeText.setBackground(activity.getResources().getDrawable(R.drawable.chat_notice_bg_with_action));
                    holder.noticeAction.setBackground(activity.getResources().getDrawable(R.drawable.chat_notice_action_bg));
                } else {
                    holder.noticeAction.setVisibility(View.GONE);
                    holder.noticeText.setBackground(activity.getResources().getDrawable(R.drawable.chat_notice_bg));
                }

                holder.noticeAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling goes through ChattingManager, which receives the notice
                        // message itself.
                        chattingManager.cancelSystemNotice(message);
                    }
                });
                break;
            default:
                // Types without a branch, including unknown ones, show the unsupported-message
                // string in the text stub.
                holder.contentText.setText(context.getString(R.string.chat_unsupported_message));
                break;
        }
    }

    /**
     * Places the system tip views for one message above or below its bubble. Both containers are
     * emptied first, so a recycled row drops the tips of the message it showed before. Tips keyed
     * by this message id are built one by one and placed by position, and a tip whose view cannot
     * be built, or whose position is neither up nor down, is skipped.
     */
    private void showSysTips(NativeChatMessageViewHolder holder, YmtMessage message, HashMap tips) {
        if (PatchProxy.isSupport(new Object[]{holder, message, tips}, this, changeQuickRedirect, false, 7144, new Class[]{NativeChatMessageViewHolder.class, YmtMessage.class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, message, tips}, this, changeQuickRedirect, false, 7144, new Class[]{NativeChatMessageViewHolder.class, YmtMessage.class, HashMap.class}, Void.TYPE);
            return;
        }
        holder.downTipsLayout.removeAllViews();
        holder.upTipsLayout.removeAllViews();
        if (tips != null) {
            // The map is keyed by message id, so a message with no entry shows no tips.
            ArrayList<ChatSysTipsEntity> chatsysviews = (ArrayList<ChatSysTipsEntity>) tips.get(message.getMsgId());
            LogUtil.d(JsonHelper.toJson(tips));
            LogUtil.d(JsonHelper.toJson(message));
            if (chatsysviews != null) {
                for (ChatSysTipsEntity chatsystips : chatsysviews) {
                    View view = YmtChatManager.buildChatView(context, JsonHelper.toJson(chatsystips));

                    if (view != null) {
                        if ("up".equals(chatsystips.getPosition())) {
                            holder.upTipsLayout.addView(view);
                        } else if ("down".equals(chatsystips.getPosition())) {
                            holder.downTipsLayout.addView(view);
                        }
                    }
                }
            }
        }
    }

    /**
     * Start action for the peer icon load: shows the default avatar until the icon arrives.
     */
    private static void showDefaultAvatar(NativeChatMessageViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, null, changeQuickRedirect, true, 7143, new Class[]{NativeChatMessageViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, null, changeQuickRedirect, true, 7143, new Class[]{NativeChatMessageViewHolder.class}, Void.TYPE);
            return;
        }
        holder.avatar.setImageResource(R.drawable.chat_avatar_default);
    }

    /**
     * Runs when the peer icon fails to load: shows the peer's initial, or the default avatar when
     * no name is known.
     */
    private void showSenderAvatarError(NativeChatMessageViewHolder holder, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{holder, error}, this, changeQuickRedirect, false, 7142, new Class[]{NativeChatMessageViewHolder.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, error}, this, changeQuickRedirect, false, 7142, new Class[]{NativeChatMessageViewHolder.class, Throwable.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(messageSender.getPeerName())) {
            holder.avatar.setFirstName(messageSender.getPeerName());
        } else {
            holder.avatar.setImageResource(R.drawable.chat_avatar_default);
        }
    }

    /**
     * Start action for the user's own avatar load: shows a light grey fill until the image
     * arrives.
     */
    private static void showGrayAvatar(NativeChatMessageViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, null, changeQuickRedirect, true, 7141, new Class[]{NativeChatMessageViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, null, changeQuickRedirect, true, 7141, new Class[]{NativeChatMessageViewHolder.class}, Void.TYPE);
            return;
        }
        holder.avatar.setImageDrawable(new ColorDrawable(0xfff6f6f6));
    }

    /**
     * Runs when the user's avatar fails to load. With no conversation or no nickname the grey fill
     * stays; otherwise the nickname's initial is shown.
     */
    private void showUserAvatarError(NativeChatMessageViewHolder holder, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{holder, error}, this, changeQuickRedirect, false, 7140, new Class[]{NativeChatMessageViewHolder.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, error}, this, changeQuickRedirect, false, 7140, new Class[]{NativeChatMessageViewHolder.class, Throwable.class}, Void.TYPE);
            return;
        }

        if (messageSender.getConversation() == null) {
            holder.avatar.setImageDrawable(new ColorDrawable(0xfff6f6f6));
            return;
        }

        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getNickName())) {
            holder.avatar.setFirstName(UserInfoManager.getInstance().getNickName());
        } else {
            holder.avatar.setImageDrawable(new ColorDrawable(0xfff6f6f6));
        }
    }

    /**
     * Starts a call from an RTC message only when the RTC module check passes. Type 11 and type 12
     * messages open the call with different modes, and any other type does nothing.
     */
    private static void startRtcCall(YmtMessage message, String peerName, String peerIcon, View view) {
        if (PatchProxy.isSupport(new Object[]{message, peerName, peerIcon, view}, null, changeQuickRedirect, true, 7139, new Class[]{YmtMessage.class, String.class, String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, peerName, peerIcon, view}, null, changeQuickRedirect, true, 7139, new Class[]{YmtMessage.class, String.class, String.class, View.class}, Void.TYPE);
            return;
        }
        if (RtcUtil.checkRtcModuleLoaded(7597))
            switch (message.getMsg_type()) {
                case 11:
                    PluginWorkHelper.openRtcChat(15, message.getCustomer_id(), peerName, peerIcon, 5873);
                    break;
                case 12:
                    PluginWorkHelper.openRtcChat(14, message.getCustomer_id(), peerName, peerIcon, 3769);
                    break;
                default:
                    break;
            }
    }

    /**
     * Opens the map page through a show_map_location route. Address and detail are URI-encoded so
     * characters such as & or spaces cannot break the query (an address "A&B" becomes A%26B),
     * while latitude and longitude are appended as they are.
     */
    private static void openLocationMap(YmtMessage.LocationMsgMeta locMeta, View view) {
        if (PatchProxy.isSupport(new Object[]{locMeta, view}, null, changeQuickRedirect, true, 7138, new Class[]{YmtMessage.LocationMsgMeta.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{locMeta, view}, null, changeQuickRedirect, true, 7138, new Class[]{YmtMessage.LocationMsgMeta.class, View.class}, Void.TYPE);
            return;
        }
        PluginWorkHelper.jump("show_map_location?address=" + Uri.encode(locMeta.address) + "&detail=" + Uri.encode(locMeta.detail) + "&latitude=" + locMeta.lat + "&longitude=" + locMeta.lon);
    }

    /**
     *
     * @param customerId
     * 提交收货地址
     */
    public void submitDeliveryAddress(long customerId) {
        // Sends the delivery address for orderMeta's order and the given customer, with a progress
        // dialog on the current activity; the callback passed to API.fetch receives the result.
        if (PatchProxy.isSupport(new Object[]{new Long(customerId)}, this, changeQuickRedirect, false, 7124, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(customerId)}, this, changeQuickRedirect, false, 7124, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }

        if (orderMeta == null)
            return;

        // The same client time goes into the request body and into the query string.
        long clientTime = System.currentTimeMillis();
        DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
        API.fetch(new TransactionOrderApi.SetAddrRequest(orderMeta.order_id, customerId, clientTime), "orderv3_core/add_delivery_address?client_time=" + clientTime + "&app_key=" + 0, new NativeChatMessageListAdapter$12(this), "");

    }

    /**
     * @param simpleMsg
     * @param position  预加载音频
     */
    private void preloadVoice(YmtMessage simpleMsg, int position) {
        // Starts a background download for a voice message only when it has no local file yet but
        // has both a URL and a timestamp; the timestamp names the file in the chat activity's
        // audio directory. A URL already in downloadTasks is left alone. Only one preload runs at
        // a time, because the previous one is cancelled first, so scrolling past many voice rows
        // keeps only the row bound last downloading.
        if (PatchProxy.isSupport(new Object[]{simpleMsg, new Integer(position)}, this, changeQuickRedirect, false, 7125, new Class[]{YmtMessage.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{simpleMsg, new Integer(position)}, this, changeQuickRedirect, false, 7125, new Class[]{YmtMessage.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        YmtMessage.VoiceMsgMeta voiceMeta = (YmtMessage.VoiceMsgMeta) simpleMsg.getMetaObj();
        if (TextUtils.isEmpty(voiceMeta.local_path) && !TextUtils.isEmpty(voiceMeta.voice_url) && !TextUtils.isEmpty(voiceMeta.timestamp)) {
            Log.i("chat_optimize", "preload - " + position);
            if (downloadTasks.keySet().contains(voiceMeta.voice_url)) {
                Log.i("chat_optimize", "downloading - " + position);
                return;
            }

            String localPath = "";
            // Outside the chat detail activity the path stays empty.
            if (activity instanceof NativeChatDetailActivity) {
                localPath = ((NativeChatDetailActivity) activity).getAudioFileDirStr(voiceMeta.timestamp);
            }

            if (preloadTaskId > 0) {
                YmtDownLoad.getInstance().cancelTask(preloadTaskId);
            }

            preloadTaskId = YmtDownLoad.getInstance().create(voiceMeta.voice_url, 3).setPath(localPath)
                    .setListener(new preloadVoiceListener(this, simpleMsg, localPath, position))
                    .startTask();
            // Stored under the URL, so playVoice does not start a second download while this one
            // runs.
            downloadTasks.put(voiceMeta.voice_url, preloadTaskId);//装进预加载队列去
        }
    }

    //取消预加载
    public void cancelPreload() {
        // Stops the current preload task if one has been started.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7126, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7126, new Class[0], Void.TYPE);
            return;
        }
        if (preloadTaskId > 0) {
            YmtDownLoad.getInstance().cancelTask(preloadTaskId);
        }
    }

    /**
     * 取消下载任务
     */
    public void cancelAllDownloads() {
        // Cancels every download whose id is stored in downloadTasks, whether a preload or a tap
        // started it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7127, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7127, new Class[0], Void.TYPE);
            return;
        }
        if (downloadTasks.size() == 0) return;
        for (int id : downloadTasks.values()) {
            YmtDownLoad.getInstance().cancelTask(id);
        }
    }


    @Override
    public void setDataList(List dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, 7128, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect, false, 7128, new Class[]{List.class}, Void.TYPE);
            return;
        }
        super.setDataList(dataList);
    }

    /**
     * Rebuilds bigPicList for the full-screen viewer. It first makes one entry per image or video
     * message in list order, with URLs encoded as UTF-8 form values. It then adds, for rows on
     * screen now, the thumbnail's screen position and measured size, so the viewer can start from
     * that rectangle.
     */
    final void collectBigPicList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7129, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7129, new Class[0], Void.TYPE);
            return;
        }
        ArrayList<BigPicEntity> entityList = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            YmtMessage msg = null;
            try {
                msg = (YmtMessage) dataList.get(i);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/adapter/NativeChatMessageListAdapter");
            }

            if (msg == null) return;
            if (msg.getMsg_type() == YmtMessage.MSG_TYPE_IMG) {
                YmtMessage.YmtMessageMeta ymtMessageMeta = msg.getMetaObj();

                String imgUrl = (ymtMessageMeta != null && ymtMessageMeta instanceof YmtMessage.ImgMsgMeta) ? ((YmtMessage.ImgMsgMeta) msg.getMetaObj()).img_url : null;
                try {
                    // URLs are form-encoded so they can be passed on as parameters; the matching
                    // loop below decodes them again.
                    if (imgUrl != null) imgUrl = URLEncoder.encode(imgUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/user/adapter/NativeChatMessageListAdapter");
                }

                String imgOriginUrl = (ymtMessageMeta != null && ymtMessageMeta instanceof YmtMessage.ImgMsgMeta) ? ((YmtMessage.ImgMsgMeta) msg.getMetaObj()).origin_img_url : null;

                // The original image URL is optional and is encoded only when present.
                if (!TextUtils.isEmpty(imgOriginUrl)) {
                    try {
                        imgOriginUrl = URLEncoder.encode(imgOriginUrl, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        LocalLog.log(e, "com/ymt360/app/mass/user/adapter/NativeChatMessageListAdapter");
                    }
                }

                if (!TextUtils.isEmpty(imgUrl)) {
                    BigPicEntity bigPicEntity = new BigPicEntity();
                    bigPicEntity.img_url = imgUrl;
                    bigPicEntity.origin_img_url = imgOriginUrl;
                    bigPicEntity.isMine = msg.isIs_mine();
                    bigPicEntity.origin_img_size = ((YmtMessage.ImgMsgMeta) ymtMessageMeta).origin_img_size;
                    entityList.add(bigPicEntity);
                }
            } else if (msg.getMsg_type() == YmtMessage.MSG_TYPE_VIDEO) {
                YmtMessage.VideoMsgMeta meta = (YmtMessage.VideoMsgMeta) msg.getMetaObj();
                String url = (meta != null && meta instanceof YmtMessage.VideoMsgMeta) ? ((YmtMessage.VideoMsgMeta) msg.getMetaObj()).video_url : null;
                try {
                    if (url != null) url = URLEncoder.encode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/user/adapter/NativeChatMessageListAdapter");
                }

                if (!TextUtils.isEmpty(url)) {
                    BigPicEntity bigPicEntity = new BigPicEntity();
                    bigPicEntity.video_url = url;
                    bigPicEntity.isMine = msg.isIs_mine();

                    // Video entries use the uploaded preview as their image, or the recorded one
                    // when it is empty, and carry file_type 1; image entries keep the default
                    // file_type.
                    if (!TextUtils.isEmpty(meta.preview_url_uploaded)) {
                        bigPicEntity.img_url = meta.preview_url_uploaded;
                    } else {
                        bigPicEntity.img_url = meta.preview_url_recorded;
                    }

                    bigPicEntity.file_type = 1;
                    entityList.add(bigPicEntity);
                }
            }
        }

        // Zoom info is attached only to rows between the first and last visible positions.
        int first = layoutManager2.findFirstVisibleItemPosition();
        int last = layoutManager2.findLastVisibleItemPosition();


        for (int i = first; i <= last; i++) {
            if (getDataItemType(i) == viewTypeImageLeft || getDataItemType(i) == viewTypeImageRight) {
                View convertView = layoutManager2.findViewByPosition(i);
                ImageView iv = (ImageView) convertView.findViewById(R.id.iv_chat_image);

                if (iv != null) {
                    int location[] = new int[2];
                    // Screen coordinates and measured size of the thumbnail form the rectangle the
                    // viewer starts from.
                    iv.getLocationOnScreen(location);
                    WXZoomImageEntity zoomimageInfo = new WXZoomImageEntity();
                    zoomimageInfo.x = location[0];
                    zoomimageInfo.y = location[1];
                    zoomimageInfo.height = iv.getMeasuredHeight();
                    zoomimageInfo.width = iv.getMeasuredWidth();
                    for (int j = 0; j < entityList.size(); j++) {
                        // Entries are matched by decoding the stored URL and comparing it with the
                        // row's own image URL; the first match gets the zoom info.
                        if (URLDecoder.decode(entityList.get(j).img_url).equals(((YmtMessage.ImgMsgMeta) ((YmtMessage) getItem(i)).getMetaObj()).img_url)) {
                            entityList.get(j).zoominfo = zoomimageInfo;
                            break;
                        }
                    }
                }
            } else if (getDataItemType(i) == viewTypeVideoLeft || getDataItemType(i) == viewTypeVideoRight) {
                View convertView = layoutManager2.findViewByPosition(i);
                ImageView iv = (ImageView) convertView.findViewById(R.id.iv_chat_video_preview);

                if (iv != null) {
                    int location[] = new int[2];
                    iv.getLocationOnScreen(location);
                    WXZoomImageEntity zoomimageInfo = new WXZoomImageEntity();
                    zoomimageInfo.x = location[0];
                    zoomimageInfo.y = location[1];
                    zoomimageInfo.height = iv.getMeasuredHeight();
                    zoomimageInfo.width = iv.getMeasuredWidth();
                    for (int j = 0; j < entityList.size(); j++) {
                        // Image entries have no video_url, so only video entries are compared
                        // here.
                        if (!TextUtils.isEmpty(entityList.get(j).video_url)) {
                            if (URLDecoder.decode(entityList.get(j).video_url).equals(((YmtMessage.VideoMsgMeta) ((YmtMessage) getItem(i)).getMetaObj()).video_url)) {
                                entityList.get(j).zoominfo = zoomimageInfo;
                                break;
                            }
                        }
                    }
                }
            }
        }


        // Assigned only after the whole pass, so readers see either the previous list or the
        // complete new one.
        bigPicList = entityList;
    }

    /**
     *
     * @param position 是否需要显示时间
     * @return
     */
    private boolean needShowTime(int position) {
        // The first row always shows a time header. Example with messages at 10:00:00 and then
        // 10:05:00: the gap is exactly 300000 ms, which is not more than the limit, so no header;
        // a message at 10:05:01 gets one.
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7130, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7130, new Class[]{Integer.TYPE}, Boolean.TYPE);
        } else {
            if (position == 0) return true;
            //如果距离上一条消息，跨度5min以上，那么就要显示时间
            long cur = ((YmtMessage) dataList.get(position)).getAction_time();
            long prev = ((YmtMessage) dataList.get(position - 1)).getAction_time();

            return cur - prev > 5 * 60 * 1000;//毫秒单位
        }
    }

    /**
     * Formats a message time for the header. oldTime holds the current clock and nowTime the
     * message time. The same day gives HH:mm, the previous day of the same year gives the
     * yesterday string plus HH:mm (day 120 seen on day 121), and anything older gives MM月dd日
     * HH:mm. Across a year change only a gap under 24 hours counts as yesterday: 23:30 on a year's
     * last evening, seen at 00:10, is 40 minutes old and shows as yesterday 23:30.
     */
    private static String formatMessageTime(long datetime) {
        if (PatchProxy.isSupport(new Object[]{new Long(datetime)}, null, changeQuickRedirect, true, 7131, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(datetime)}, null, changeQuickRedirect, true, 7131, new Class[]{Long.TYPE}, String.class);
        } else {
            Calendar oldTime = Calendar.getInstance();
            oldTime.setTimeInMillis(System.currentTimeMillis());
            Calendar nowTime = Calendar.getInstance();
            nowTime.setTimeInMillis(datetime);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            //非本年
            if (nowTime.get(Calendar.YEAR) != oldTime.get(Calendar.YEAR)) {
                if ((System.currentTimeMillis() - datetime) / (1000 * 60 * 60 * 24) == 0) {
                    return BaseYMTApp.getApp().getString(R.string.chat_time_yesterday) + " " + sdf.format(new Date(datetime));
                }
                //非本年
                return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(datetime));
            } else {//本年
                if (nowTime.get(Calendar.DAY_OF_YEAR) == oldTime.get(Calendar.DAY_OF_YEAR)) {
                    return sdf.format(new Date(datetime));
                } else if (oldTime.get(Calendar.DAY_OF_YEAR) - nowTime.get(Calendar.DAY_OF_YEAR) == 1) {
                    return BaseYMTApp.getApp().getString(R.string.chat_time_yesterday) + " " + sdf.format(new Date(datetime));
                } else
                    return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(datetime));
            }
        }
    }

    public void showPopupMenu(final YmtMessage message, final View view) {
        // Builds the long-press menu and shows it above the pressed bubble. Notices get no menu
        // and copy appears only for text. Delete appears only for the user's own message within 2
        // minutes of action_time (119 s shows it, exactly 120 s still shows it, 121 s hides it)
        // and never in chatMode 1. Each item gets a touch listener for its pressed highlight and a
        // click handler bound to this message.
        if (PatchProxy.isSupport(new Object[]{message, view}, this, changeQuickRedirect, false, 7132, new Class[]{YmtMessage.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, view}, this, changeQuickRedirect, false, 7132, new Class[]{YmtMessage.class, View.class}, Void.TYPE);
            return;
        }
        if (message.getMsg_type() == 15) {
            return;
        }
        View parent = LayoutInflater.from(context).inflate(R.layout.chat_message_menu, null);

        TextView menuTextCopy = (TextView) parent.findViewById(R.id.tv_chat_menu_copy);
        if (message.getMsg_type() == 1) {
            menuTextCopy.setVisibility(View.VISIBLE);
        } else {
            menuTextCopy.setVisibility(View.GONE);
        }
        menuTextCopy.setOnTouchListener(new NativeChatMessageListAdapter$13(this, menuTextCopy));
        menuTextCopy.setOnClickListener(new NativeChatMessageListAdapter$14(this, message));

        TextView menuTextRemove = (TextView) parent.findViewById(R.id.tv_chat_menu_remove);
        menuTextRemove.setOnTouchListener(new NativeChatMessageListAdapter$15(this, menuTextRemove));
        menuTextRemove.setOnClickListener(new NativeChatMessageListAdapter$16(this, message));

        TextView menuTextTransfer = (TextView) parent.findViewById(R.id.tv_chat_menu_transfer);

        menuTextTransfer.setOnTouchListener(new NativeChatMessageListAdapter$15(this, menuTextTransfer));

        menuTextTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first so the menu closes before the transfer screen opens; the press
                // is then counted and the message id is passed as a string.
                popupWindow.dismiss();
                YmtChatManager.getInstance().submitBuriedPoint(message.getPeer_port(), 5);
                PluginWorkHelper.openTransferMsgsToFriendActivity(8, String.valueOf(message.getMsgId()), message.getIdentity());
            }
        });
        if (chatMode == 1) {
            menuTextTransfer.setVisibility(View.GONE);
        }

        TextView menuTextDelete = (TextView) parent.findViewById(R.id.tv_chat_menu_delete);
        menuTextDelete.setOnTouchListener(new NativeChatMessageListAdapter$17(this, menuTextDelete));

        if (message.isIs_mine() && ((System.currentTimeMillis() - message.getAction_time()) <= 2 * 60 * 1000)) {//2分钟
            menuTextDelete.setVisibility(View.VISIBLE);
            if (chatMode == 1) {
                menuTextDelete.setVisibility(View.GONE);
            }
            menuTextDelete.setOnClickListener(new NativeChatMessageListAdapter$18(this, message));
        } else {
            menuTextDelete.setVisibility(View.GONE);
        }

        // Focusable, so the popup takes input; with a background drawable set and outside touch
        // enabled, a tap outside dismisses it.
        popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // measure(0, 0) passes UNSPECIFIED specs, which gives the menu's natural size before it is
        // shown.
        parent.measure(0, 0);
        int popupHeight = parent.getMeasuredHeight();
        int popupWidth = parent.getMeasuredWidth();

        int offsetY = view.getMeasuredHeight();
        int offsetX = view.getMeasuredWidth();

        // Centres the menu over the anchor and lifts it above with a 5 px gap. Example: an anchor
        // of 300×100 and a menu of 200×80 give x = 300 − 150 − 100 = 50 and y = −100 − 80 − 5 =
        // −185, measured from the anchor's bottom-left.
        popupWindow.showAsDropDown(view, offsetX - offsetX / 2 - popupWidth / 2, -offsetY - popupHeight - 5);
    }

    private int calcVoiceWidth(int wavLenSec) {
        // Computes width = dp2px(60) + (seconds − 1) × dp2px(120) / 15 in integer arithmetic,
        // multiplying before dividing, with seconds clamped to 15. At 2 px per dp, 1 s gives 120
        // px, 8 s gives 120 + 7 × 240 / 15 = 232 px, and 15 s or more gives 120 + 224 = 344 px.
        if (PatchProxy.isSupport(new Object[]{new Integer(wavLenSec)}, this, changeQuickRedirect, false, 7133, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(wavLenSec)}, this, changeQuickRedirect, false, 7133, new Class[]{Integer.TYPE}, Integer.TYPE);
        } else {
            if (wavLenSec > maxVoiceSeconds)
                wavLenSec = maxVoiceSeconds;

            float minwidth = minVoiceWidthDp;
            float stepwidth = maxBubbleWidthDp - minVoiceWidthDp;

            return DisplayUtil.dp2px(minwidth) + (wavLenSec - 1) * DisplayUtil.dp2px(stepwidth) / maxVoiceSeconds;
        }
    }

    /**
     * @param msg
     * @param position 语音播放
     */
    void playVoice(final YmtMessage msg, final int position) {
        // Plays a voice message and downloads it first if needed. The first play of a peer's
        // message marks it 102 at once, saves that in the background and calls
        // updateMessageStatusRemote with 3 for this message id. A readable local file goes to
        // PlayAudioRecordThread. Otherwise, given a URL and a timestamp, a download starts unless
        // one for that URL is already tracked, and its listener receives the path and position to
        // play.
        if (PatchProxy.isSupport(new Object[]{msg, new Integer(position)}, this, changeQuickRedirect, false, 7134, new Class[]{YmtMessage.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Integer(position)}, this, changeQuickRedirect, false, 7134, new Class[]{YmtMessage.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Recorded before anything else, even when no playback follows.
        lastClickedPosition = position;

        if (!msg.isIs_mine() && msg.getStatus() != 102) {
            msg.setStatus(102);
            //开一个新线程去存储到数据库
            final YmtMessage message = msg;
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    YmtChatManager.getInstance().updateMessageStatus(message);
                    return null;
                }
            }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);

            YmtChatManager.getInstance().updateMessageStatusRemote(msg.getDialog_id(), msg.getCustomer_id(), 3, new long[]{msg.getMsgId()});
        }

        String voiceLocalPath, voiceUrl, timeStamp;
        YmtMessage.VoiceMsgMeta meta = (YmtMessage.VoiceMsgMeta) msg.getMetaObj();

        voiceLocalPath = (meta == null) ? "" : meta.local_path;
        voiceUrl = (meta == null) ? "" : meta.voice_url;
        timeStamp = (meta == null) ? "" : meta.timestamp;

        // The file must exist on disk, not just be recorded in the meta.
        if (!TextUtils.isEmpty(voiceLocalPath) && (new File(voiceLocalPath)).exists()) {
            Thread thread = new PlayAudioRecordThread(voiceLocalPath, position, -1, 0, msg);
            // run() is called directly instead of start(), so the setup below runs synchronously
            // on the caller's thread, which is the main thread for a tap.
            thread.run();
        } else if (meta != null && !TextUtils.isEmpty(voiceUrl) && !TextUtils.isEmpty(timeStamp)) {
            String localPath = activity instanceof NativeChatDetailActivity
                    ? ((NativeChatDetailActivity) activity).getAudioFileDirStr(timeStamp) : "";
            // A tap while the same URL is still downloading, from a preload or an earlier tap,
            // does nothing here.
            if (downloadTasks.keySet().contains(voiceUrl)) {
                return;
            }

            //开始下载流程
            int id = YmtDownLoad.getInstance().create(voiceUrl, 3).setPath(localPath)
                    .setListener(new NativeChatMessageListAdapter$20(this, meta, localPath, msg, position))
                    .startTask();
            // Stored so that repeated taps are ignored while this URL stays in the map.
            downloadTasks.put(voiceUrl, id);
        }
    }

    /**
     * Playback job for one local file. run() acts as a toggle: a clip that is playing is stopped,
     * and playback starts again only when the request is for a different file. startPlayback
     * creates, prepares and starts the adapter's mediaPlayer.
     */
    class PlayAudioRecordThread extends Thread {
        final NativeChatMessageListAdapter adapter = NativeChatMessageListAdapter.this;
        private String audioPath;
        /**
         * A streamType of -1 keeps the player's default stream and a seekPosition of 0 plays from
         * the start; playVoice passes exactly these values.
         */
        private int msgPosition, streamType, seekPosition;
        YmtMessage message;

        public static ChangeQuickRedirect redirect;

        /**
         * @param audioPath
         * @param msgPosition
         * @param streamType  音频播放
         */
        public PlayAudioRecordThread(String audioPath, int msgPosition, int streamType, int seekPosition, YmtMessage msg) {
            setName("com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$PlayAudioRecordThread");
            this.audioPath = audioPath;
            this.msgPosition = msgPosition;
            this.streamType = streamType;
            this.seekPosition = seekPosition;
            this.message = msg;
        }

        @Override
        public void run() {

            if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7180, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7180, new Class[0], Void.TYPE);
                return;
            }

            // A second tap on the clip that is playing only stops it. A tap on another clip stops
            // the current one and falls through to start the new file.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlaying(true);
                if (playingPath.equals(audioPath))
                    return;
            }

            startPlayback();
        }//end of run()

        private void startPlayback() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7181, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7181, new Class[0], Void.TYPE);
                return;
            }
            // Replaces the shared player; run() has already released one that was playing.
            mediaPlayer = new MediaPlayer();
            if (mediaPlayer == null)
                return;

            playingPath = audioPath;

            try {
                // When external storage is available the path is passed directly; otherwise the
                // file is opened here and its descriptor is passed, and the stream is closed in
                // finally either way.
                if (FileStorageUtil.isExternalStorageAvailable()) {
                    mediaPlayer.setDataSource(playingPath);
                } else {
                    //使用FISS方式
                    FileInputStream fis = new FileInputStream(new File(playingPath));
                    try {
                        FileDescriptor fds = fis.getFD();
                        mediaPlayer.setDataSource(fds);
                    } finally {
                        fis.close();
                    }
                }
                if (streamType != -1)
                    mediaPlayer.setAudioStreamType(streamType);
                // prepare() blocks until the file is ready, so the seek can follow at once.
                mediaPlayer.prepare();

                if (seekPosition > 0) {
                    mediaPlayer.seekTo(seekPosition);
                }

            } catch (Exception e) {
                // Any setup failure is logged and reported, and the player is released and cleared
                // so the other methods see no active clip.
                LocalLog.log(e, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$PlayAudioRecordThread");

                Trace.reportError("audio_chat_msg play exception", e.getMessage(), "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$PlayAudioRecordThread");
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }

            // The completion listener is attached only after a successful prepare.
            mediaPlayer.setOnCompletionListener(new NativeChatMessageListAdapter$PlayAudioRecordThread$1(this));
            mediaPlayer.start();
            // Only the chat detail activity has a sensor to register here; stopPlaying unregisters
            // it again.
            if (activity instanceof NativeChatDetailActivity) {
                ((NativeChatDetailActivity) activity).registerSensor();
            }
            // playingPosition is set before the refresh is posted, so the rebind shows the playing
            // animation on this row and the idle icon everywhere else.
            playingPosition = msgPosition;
            mainHandler.post(new Runnable() {
                public void run() {
                    notifyDataSetChanged();
                }
            });

        }//end of startPlayback()

        /**
         * Stops the voice clip, then plays the chat prompt tone from a raw resource on a separate
         * player prepared asynchronously. The asset descriptor is closed once preparation
         * finishes, and failures are only logged.
         */
        final void playCompleteSound() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7182, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7182, new Class[0], Void.TYPE);
                return;
            }
            Log.i("complete", "complete relation");
            stopPlaying(true);
            try {
                MediaPlayer playCompleteAudioTask = new MediaPlayer();
                playCompleteAudioTask.setAudioStreamType(streamType);
                playCompleteAudioTask.setOnCompletionListener(new NativeChatMessageListAdapter$PlayAudioRecordThread$3(this));
                AssetFileDescriptor assetFileDescrip = activity.getResources().openRawResourceFd(R.raw.chat_prompt_tone);

                playCompleteAudioTask.setDataSource(assetFileDescrip.getFileDescriptor(), assetFileDescrip.getStartOffset(), assetFileDescrip.getLength());
                playCompleteAudioTask.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer media) {
                        try {
                            assetFileDescrip.close();
                            media.start();
                        } catch (Throwable e) {
                            LocalLog.log(e, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$PlayAudioRecordThread");
                            media.release();
                            e.printStackTrace();
                        }
                    }
                });
                // prepareAsync returns at once; the onPrepared listener above starts the tone.
                playCompleteAudioTask.prepareAsync();
            } catch (Throwable throwable) {
                LocalLog.log(throwable, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$PlayAudioRecordThread");
                throwable.printStackTrace();
            }

        }
    }

    public void stopPlaying(boolean refresh) {
        // Releases the current player, clears playingPosition and unregisters the activity's
        // sensor. With refresh set, it posts notifyDataSetChanged so the playing row goes back to
        // the idle icon. Does nothing when there is no player.
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7135, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7135, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            playingPosition = -1;
            mediaPlayer = null;

            if (activity instanceof NativeChatDetailActivity) {
                ((NativeChatDetailActivity) activity).unRegisterSensor();
            }

            if (refresh) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public void seekTo(int progressInMills) {
        // Moves the active clip to the given offset in milliseconds; ignored when nothing is
        // playing.
        if (PatchProxy.isSupport(new Object[]{new Integer(progressInMills)}, this, changeQuickRedirect, false, 7136, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progressInMills)}, this, changeQuickRedirect, false, 7136, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.seekTo(progressInMills);
        }
    }

    /**
     * 自定义tag handler
     *
     * @param textView
     * @param html
     */
    private void setHtmlText(TextView textView, String html) {
        if (PatchProxy.isSupport(new Object[]{textView, html}, this, changeQuickRedirect, false, 7137, new Class[]{TextView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, html}, this, changeQuickRedirect, false, 7137, new Class[]{TextView.class, String.class}, Void.TYPE);
            return;
        }
        if (!html.contains("ymtpage://")) {
            textView.setText(html);
            return;
        }

        // Renaming <a> to <yp> stops Html from handling these anchors itself, so they reach
        // YmtpageTagHandler as unknown tags. Only tags written as "<a " with a space after them
        // are renamed.
        html = html.replace("<a ", "<yp ").replaceAll("</a>", "</yp>");
        // When the text opens with the link tag, a non-breaking space is placed in front of it and
        // the first character of the result is cut off again, so the visible text is unchanged:
        // "<a href=...>Go</a>" becomes " Go" and then "Go".
        boolean needSpecialHandler = html.startsWith("<yp");
        if (needSpecialHandler) html = "&nbsp;" + html;
        Spanned spanned = Html.fromHtml(html, null, new YmtpageTagHandler(context));
        if (needSpecialHandler) spanned = (Spanned) spanned.subSequence(1, spanned.length());
        textView.setText(spanned);
        // LinkMovementMethod makes the link spans respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Holds every view that any kind of row can contain. findViewById returns null for views the
     * expanded stub does not include, so only the fields for the row's own kind can be used.
     */
    class NativeChatMessageViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect redirect;
        public FirstNameImageView avatar;
        public ImageView failIcon;
        public ProgressBar sendingProgress;
        public TextView timeText;
        public TextView contentText;
        public TextView readStatus;
        public ImageView contentImage;
        public TextView voiceDuration;
        public TextView videoDuration;
        public RelativeLayout voiceLayout;
        public RelativeLayout imageLayout;

        public ImageView voiceIcon, unreadDot, rightIcon;

        public RelativeLayout textLayout;
        public TextView nameText, descText, extraText, subText, auxText;
        private TextView menuText1, menuText2, menuText3, menuText4;
        private View hintDivider;
        private TextView hintText1, hintText2, hintText3, hintText4, hintText5;
        private TextView tipText;
        private View noticeLayout;
        private TextView noticeText;
        private TextView noticeAction;

        public LinearLayout downTipsLayout;
        public LinearLayout upTipsLayout;
        public TextView addressText, detailText;
        public LinearLayout locationLayout;
        public ImageView videoPreview;
        public ImageView cardDivider;
        public ImageView cardImage;
        public TextView cardContent;
        public TextView cardSubTitle;
        public TextView cardTitle;
        public TextView cardTail;
        public View cardView;

        private TextView helpTitle;
        private TextView helpButton;
        LongClickLinearLayout messageLayout;
        public NativeChatSystemHintItemView systemHintView;

        public NativeChatMessageViewHolder(View itemView) {
            super(itemView);

            // Long-press target that opens the popup menu.
            messageLayout = (LongClickLinearLayout) itemView.findViewById(R.id.ll_chat_message);

            avatar = (FirstNameImageView) itemView.findViewById(com.cyrotec.app.R.id.iv_icon);
            timeText = (TextView) itemView.findViewById(R.id.tv_chat_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_chat_content);

            //图片
            contentImage = (ImageView) itemView.findViewById(R.id.iv_chat_image);

            //音频
            voiceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_voice);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_image);
            voiceDuration = (TextView) itemView.findViewById(R.id.tv_chat_voice_duration);
            voiceIcon = (ImageView) itemView.findViewById(R.id.iv_chat_voice);
            unreadDot = (ImageView) itemView.findViewById(R.id.iv_chat_unread_dot);
            systemHintView = (NativeChatSystemHintItemView) itemView.findViewById(R.id.view_chat_system_hint);

            failIcon = (ImageView) itemView.findViewById(R.id.iv_chat_fail);//发送失败图标
            readStatus = (TextView) itemView.findViewById(R.id.tv_chat_read_status);
            sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_chat_sending);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_chat_right_icon);

            textLayout = (RelativeLayout) itemView.findViewById(R.id.rl_chat_text);
            nameText = (TextView) itemView.findViewById(R.id.tv_chat_name);
            descText = (TextView) itemView.findViewById(R.id.tv_chat_desc);
            extraText = (TextView) itemView.findViewById(R.id.tv_chat_extra);

            subText = (TextView) itemView.findViewById(R.id.tv_chat_sub);
            auxText = (TextView) itemView.findViewById(R.id.tv_chat_aux);
            downTipsLayout = (LinearLayout) itemView.findViewById(R.id.ll_chat_down_tips);
            upTipsLayout = (LinearLayout) itemView.findViewById(R.id.ll_chat_up_tips);
            locationLayout = (LinearLayout) itemView.findViewById(R.id.ll_chat_location);
            addressText = (TextView) itemView.findViewById(R.id.tv_chat_address);
            detailText = (TextView) itemView.findViewById(R.id.tv_chat_location_detail);
            videoDuration = (TextView) itemView.findViewById(R.id.tv_chat_video_duration);
            videoPreview = (ImageView) itemView.findViewById(R.id.iv_chat_video_preview);
            cardTitle = (TextView) itemView.findViewById(R.id.tv_chat_card_title);
            cardSubTitle = (TextView) itemView.findViewById(R.id.tv_chat_card_sub_title);
            cardDivider = (ImageView) itemView.findViewById(R.id.iv_chat_card_divider);

            cardImage = (ImageView) itemView.findViewById(R.id.iv_chat_card_image);
            cardContent = (TextView) itemView.findViewById(R.id.tv_chat_card_content);
            cardTail = (TextView) itemView.findViewById(R.id.tv_chat_card_tail);
            cardView = itemView.findViewById(R.id.ll_chat_card);

            menuText1 = (TextView) itemView.findViewById(R.id.tv_chat_menu_1);
            menuText2 = (TextView) itemView.findViewById(R.id.tv_chat_menu_2);
            menuText3 = (TextView) itemView.findViewById(R.id.tv_chat_menu_3);
            menuText4 = (TextView) itemView.findViewById(R.id.tv_chat_menu_4);

            hintDivider = itemView.findViewById(R.id.view_chat_hint_divider);

            hintText1 = (TextView) itemView.findViewById(R.id.tv_chat_hint_1);
            hintText2 = (TextView) itemView.findViewById(R.id.tv_chat_hint_2);
            hintText3 = (TextView) itemView.findViewById(R.id.tv_chat_hint_3);
            hintText4 = (TextView) itemView.findViewById(R.id.tv_chat_hint_4);
            hintText5 = (TextView) itemView.findViewById(R.id.tv_chat_hint_5);
            tipText = (TextView) itemView.findViewById(R.id.tv_chat_tip);

            helpButton = (TextView) itemView.findViewById(R.id.tv_chat_help_button);
            helpTitle = (TextView) itemView.findViewById(R.id.tv_chat_help_title);

            noticeText = (TextView) itemView.findViewById(R.id.tv_chat_notice);
            noticeAction = (TextView) itemView.findViewById(R.id.tv_chat_notice_action);
            noticeLayout = itemView.findViewById(R.id.ll_chat_notice);
        }
    }

    /**
     * Pressed highlight for a menu item: grey on touch down, then back to the translucent white
     * background 100 ms after up or cancel. It returns false, so the view still receives its
     * click.
     */
    private class TouchListener implements View.OnTouchListener {
        private Handler h = new Handler();
        private static final int NORMAL = 1;
        private static final int REVERSE = 2;
        /**
         * REVERSE while pressed. The checks against it mean a repeated down or up event has no
         * further effect.
         */
        private int state = NORMAL;
        private View which;

        public TouchListener(View which) {
            this.which = which;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (state == NORMAL) {
                    state = REVERSE;
                    which.setBackgroundColor(0xffcccccc);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (state == REVERSE) {
                    state = NORMAL;
                    h.postDelayed(new Runnable() {
                        public void run() {
                            which.setBackgroundColor(0xDFFFFFFF);
                        }
                    }, 100);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (state == REVERSE) {
                    state = NORMAL;
                    h.postDelayed(new Runnable() {
                        public void run() {
                            which.setBackgroundColor(0xDFFFFFFF);
                        }
                    }, 100);
                }
            }
            return false;
        }
    }
}
