package com.cyrotec.app.mass.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.call.manager.CallTransferManager;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.business.common.entity.ShippingAdressEntity;
import com.cyrotec.app.business.common.entity.UserGuideEventEntity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.view.HeaderTipView;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.business.upload.api.PublishVoiceUploadApi;
import com.cyrotec.app.crop.BitmapUtil;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.log.uplog.LogEntity;
import com.cyrotec.app.log.uplog.UpLogManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.UserAuthPrefrences;
import com.cyrotec.app.mass.user.adapter.NativeChatMessageListAdapter;
import com.cyrotec.app.mass.user.adapter.QuickMessageAdapter;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.mass.user.api.TransactionOrderApi;
import com.cyrotec.app.mass.user.api.UserCenterApi;
import com.cyrotec.app.mass.user.apiEntity.MySupplyProductItemEntity;
import com.cyrotec.app.mass.user.apiEntity.YmtPluginMessage;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.mass.user.utils.MultimediaUtil;
import com.cyrotec.app.mass.user.utils.PublishProductEntityUtil;
import com.cyrotec.app.mass.user.view.SelectRtcChatTypePop;
import com.cyrotec.app.mass.user.view.VoiceSearchRecordingDialog;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.persistence.StorageManager;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.push.ymtpush.YmtPushClientLocalManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.FirstNameImageView;
import com.cyrotec.app.ui.view.SwipeRefreshLayoutWithHeaderView;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.ReflectUtil;
import com.cyrotec.app.utils.KeyboardUtils;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;
import com.cyrotec.app.utils.RxPrefrences;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天详情页
 */
@PageID("page_native_chat_detail")
@PageName("\u804a\u5929|\u804a\u5929\u8be6\u60c5\u9875\u9762")
public class NativeChatDetailActivity extends UserAuthActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Used in two roles: as the tracking label when the alias editor is opened from the remark
     * bar, and as the extra key that REQUEST_LOCATION results carry the location's detail text
     * under.
     */
    public static final String DETAIL_TAG = "detail";
    /**
     * Extra key whose value is product JSON; the REQUEST_PICK_PRODUCT branch of onActivityResult
     * parses it into MySupplyProductItemEntity.
     */
    public static final String PRODUCT_RESULT_KEY = "result_data_product";
    /**
     * Equals the content type that onActivityResult derives for request code 3769, which
     * sendRtcMsg then labels with the second of its two fixed texts.
     */
    public static final int VOICE_CALL_TYPE = 12;
    public static long lastEnterTime = 0;
    /**
     * Passed to openRemarkAndGroupByIdForResult; its result carries the "alias" and "discription"
     * extras read in onActivityResult.
     */
    private static final int REQUEST_SET_ALIAS = 10;
    /**
     * Passed to openChatChooseProduct; its result becomes a type 6 product message.
     */
    private static final int REQUEST_PICK_PRODUCT = 9;
    /**
     * Its result becomes a type 9 order message built from the returned extras.
     */
    private static final int REQUEST_ORDER = 8;
    private static final int MAX_HISTORY_COUNT = 20;
    private static final int MIN_HISTORY_COUNT = 15;
    /**
     * Static and replaced in every onCreate, so all instances share the most recently created
     * handler. It is made on the main thread, which is what lets MyTimerTask post countdown and
     * time-out work from the Timer thread back to the UI.
     */
    static Handler mainHandler;
    /**
     * Checked twice: against how long the finger stayed down in onTouch and against the recorded
     * file's measured duration in finishRecording, both in milliseconds.
     */
    private static final int MIN_RECORD_MS = 1000;
    private static final int REFRESH_INTERVAL_MS = 100;
    /**
     * Static, so it is shared by every instance. onIntentParsed stores the phone-book check here
     * and onDestroy unsubscribes it and sets it back to null.
     */
    static Subscription userInfoSubscription;
    /**
     * Handled together with request code 9877; both read the recorded video's path, preview path
     * and duration and pass them to uploadVideo.
     */
    public static final int REQUEST_UP_VIDEO = 109;
    public static final int REQUEST_LOCATION = 110;
    /**
     * Its result is only used when the result code is 2; the chosen address id is then handed to
     * the adapter.
     */
    public static final int POST_ADDRESS_SELECTOR_REQUEST = 134;
    /**
     * The result only selects which of two toasts is shown.
     */
    public static final int REQUEST_DOWNLOAD_VIDEO_MODULE = 7597;
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_ADDRESS = "address";
    // 最长录制时长
    private static final int MAX_RECORD_SECONDS = BaseYMTApp.getApp().isDebug() ? 20 : 60;
    // 倒计时提醒时长
    private static final int WARN_RECORD_SECONDS = BaseYMTApp.getApp().isDebug() ? 10 : 50;
    /**
     * Built once for the class without a reference to any activity instance, and passed to
     * checkInPhoneBook in onIntentParsed.
     */
    private static SimpleEventCallback pluginCallback = new NativeChatDetailActivity$28();
    /**
     * Inflated on the first showWarnToast call and reused afterwards; each toast only swaps its
     * text.
     */
    View toastView;
    EditText inputEditText;
    ImageButton voiceSwitchButton;
    View moreButton;
    /**
     * Only one of voiceRecordLayout and textInputLayout is visible at a time; updateInputMode
     * switches them from isTextMode.
     */
    private LinearLayout voiceRecordLayout;
    private LinearLayout textInputLayout;
    TextView voiceHintText;
    HeaderTipView headerTip;
    SwipeRefreshLayoutWithHeaderView refreshLayout;
    RecyclerView messageRecyclerView;
    /**
     * Created in onCreate before the intent is parsed, and given messageSender later by
     * parseIntent or loadAvatar.
     */
    NativeChatMessageListAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The list the adapter shows. It stays null until history is loaded or the first send, which
     * creates it. Code that appends here must also notify the adapter.
     */
    ArrayList<YmtMessage> messages;
    /**
     * Empty for a chat that has no dialog yet. It is filled from the conversation in parseIntent,
     * from a matching push in onPushMsg, or from the first send's answer. It also keys the saved
     * draft and the saved input mode.
     */
    String dialogId;
    /**
     * The local conversation found by dialog id or by peer uid in parseIntent; null when neither
     * lookup finds one.
     */
    YmtConversation conversation;
    /**
     * Parsed from the "dialog_type" string extra, or 0 when it is missing or not a number. The
     * conversation overrides it only when the lookup was by peer uid.
     */
    int dialogType;
    private LinearLayout titleLayout;
    TextView offlineText;
    View overlayView;
    ViewPager emojiPager;
    LinearLayout emojiLayout;
    public String serviceSource;
    public String objectId;
    VoiceSearchRecordingDialog recordingDialog;
    /**
     * A new recorder per startRecording; on its failure paths it is released before returning.
     */
    MediaRecorder mediaRecorder;
    /**
     * Path of the last recording started; finishRecording reads it to measure and upload the file.
     */
    String audioFilePath;
    String audioFileName;
    /**
     * Non-null while a recording file exists; stopRecording clears it, so a later stop or cancel
     * does nothing.
     */
    private File audioFile;
    /**
     * recordStartTime and recordEndTime are wall-clock milliseconds; their difference is the hold
     * time compared against MIN_RECORD_MS.
     */
    private long recordStartTime;
    private long recordEndTime;
    /**
     * One Timer per press of the voice button; cancelRecordTimer cancels it and drops the
     * reference so the next press starts a new one.
     */
    private Timer recordTimer;
    private boolean isRecording;
    /**
     * 0 means the peer is unknown. It is parsed from the "peer_uid" string extra and replaced by
     * the conversation's value when the lookup was by dialog id.
     */
    long peerUid;
    /**
     * Only peer type 0 with a known uid gets the phone-book, shop, online and order checks in
     * onIntentParsed.
     */
    int peerType;
    private String peerName;
    String peerIconUrl;
    String autoSendText;
    String helloText;
    private ImageView voiceToggleIcon;
    private ImageView emojiIcon;
    ImageView plusIcon;
    /** The follow guide beside the peer's name, shown on the first three chats with a stranger. */
    View focusGuideView;
    private View menuAnchor;
    ImageView guideAnchorView;
    private TextView officialTag;
    TextView sendTextButton;
    View remarkBar;
    TextView remarkNameText;
    TextView remarkDescText;
    private TextView remarkEditButton;
    private TextView remarkCloseButton;
    private TextView chooseVideoButton;
    private RelativeLayout locationLayout;
    View orderButton;
    TextView titleText;
    private FirstNameImageView avatarView;
    LinearLayout adviceLayout;
    /**
     * Set from the alias editor's result. showRemarkBar falls back to it when there is no
     * conversation.
     */
    String remarkDescription;
    /**
     * Loaded on an io thread in initFunctionPanel and stored by onUserAuthStateLoaded.
     */
    int userAuthState;
    private ImageView quickPhotoButton;
    /**
     * 功能选项菜单
     */
    private RelativeLayout functionPanel;
    private RelativeLayout rootLayout;
    private RelativeLayout functionMenuLayout;
    RelativeLayout quickReplyListLayout;
    RelativeLayout addQuickReplyLayout;
    private RelativeLayout choosePhotoLayout;
    private ListView quickReplyList;
    private TextView takePhotoButton;
    private TextView takeVideoButton;
    private TextView chooseProductButton;
    TextView orderHintText;
    private TextView editQuickReplyButton;
    private TextView cancelAddReplyButton;
    private TextView confirmAddReplyButton;
    private TextView addQuickReplyButton;
    EditText quickReplyInput;
    QuickMessageAdapter quickMessageAdapter;
    MessageSender messageSender;
    PopupWindow moreMenuPopup;
    /**
     * Chooses what toggleFollow does: true removes the peer from the phone book, false follows
     * them.
     */
    boolean isSellerMode;
    /**
     * Handed to chooseLocation as the starting point of the map picker.
     */
    private BDLocation lastLocation;
    /**
     * This instance's RxEvents binding from onCreate; onDestroy unbinds it.
     */
    private UnBinder rxUnBinder;
    private TextView nameText2;
    private TextView subTitle2;
    View videoChatButton;
    /**
     * The sensor, wake lock and audio fields are only set when isSpecialBrand is true; each method
     * that uses them checks isSpecialBrand first, and isHeadsetOn checks audioManager for null.
     */
    private SensorManager sensorManager;
    private PowerManager.WakeLock wakeLock;
    Sensor proximitySensor;
    private AudioManager audioManager;
    private SensorEventListener proximityListener;
    /**
     * These three subscriptions are each unsubscribed and cleared in onDestroy when still active.
     */
    Subscription popupSubscription;
    Subscription sellerSubscription;
    Subscription buyerSubscription;
    /**
     * Set from the call result's "to_tele" extra; the next onResume clears it and calls the peer
     * once.
     */
    private boolean returnFromCall;
    private ChooseTakePictureMethodDialogNewStyle pictureDialog;
    /**
     * The remark bar's natural height, measured in initRemarkBar; it is the slide distance of both
     * remark-bar animations.
     */
    private int headerHeight;
    String remarkName;
    public NBSTraceUnit nbsTraceUnit;
    /**
     * Saved per dialog in finish under dialogId + "_isTextType".
     */
    boolean isTextMode = true;
    /**
     * Y of the finger at ACTION_DOWN; a later Y more than 100 px smaller means the finger slid up
     * to cancel.
     */
    private float touchStartY = 0;
    /**
     * Set to -1 before the first task is scheduled. MyTimerTask increments it before use, so the
     * first run one second after the press reports 0 elapsed seconds.
     */
    private int recordTimerCount = 0;
    /**
     * Makes checkAdviceCall read the stored count at most once per activity instance.
     */
    private boolean adviceShown = false;
    /**
     * Set by MyTimerTask when the maximum length is reached, after which the timer has already
     * finished the recording. ACTION_UP then returns at once so it does not stop or send a second
     * time.
     */
    private boolean recordTimedOut = false;
    MessageOp messageDb = MessageOp.getInstance();
    boolean sensorRegistered = true;
    boolean speakerMode = false;
    /**
     * -1 means no volume is saved; saveVolume fills it and restoreVolume puts it back and resets
     * it.
     */
    private int savedVolume = -1;
    ArrayList<Fragment> fragments = new ArrayList<>();
    boolean isRemarkShown = false;
    boolean isFunctionPanelShown = false;
    boolean isPendingRefresh = false;
    /** Whether the keyboard is open, as the layout listener ($22) measures it. */
    boolean isForeground;
    /**
     * Set once the entry hints have been applied; from then on refreshEntryHints does nothing.
     */
    private boolean historyLoaded = false;
    boolean isEditing = false;
    /**
     * Becomes true only when the extra is exactly "1". parseIntent never sets it back to false.
     */
    boolean fromNotification = false;
    /**
     * Decides whether adviceLayout is shown when the peer's status changes to 5 in
     * updateMessageStatus.
     */
    boolean showAdvice = false;
    /**
     * Makes startTyping and stopTyping send their remote status once per change instead of once
     * per call.
     */
    private boolean isTyping = false;

    /**
     * Order matters here: views and listeners are set up first, the adapter is attached, and only
     * then is the intent parsed in the background. Because of that, peer fields are still empty
     * during setup, and the peer-dependent checks run again in onIntentParsed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Made on the main thread, so Runnables posted through it by timer tasks run on the UI
        // thread.
        mainHandler = new Handler();
        setContentView(R.layout.activity_native_chat_detail);
        // Without a login the screen opens the login flow and finishes at once. The tracing end
        // call is made on this early return too.
        if (!PhoneNumberManager.getInstance().isLogin()) {
            PhoneNumberManager.getInstance().goToLogin("", this);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        titleText = (TextView) findViewById(com.cyrotec.app.R.id.app_header_text);
        avatarView = (FirstNameImageView) findViewById(R.id.iv_chat_peer_avatar);
        avatarView.setOnClickListener(new NativeChatDetailActivity$2(this));
        adviceLayout = (LinearLayout) findViewById(R.id.ll_chat_advice);
        titleLayout = (LinearLayout) findViewById(R.id.ll_chat_title);
        officialTag = (TextView) findViewById(R.id.tv_chat_official_tag);
        offlineText = (TextView) findViewById(R.id.tv_chat_offline);
        // Placeholder title until onIntentParsed sets the remark or peer name.
        setTitleText(getString(R.string.chat_default_title));
        YmtPushClientLocalManager.getInstance().connect();
        YmtPushClientLocalManager.getInstance().clearNotification();
        // Runs before the intent is parsed because it depends only on the device brand.
        initSensor();
        // conversation is still null at this point, so the bar's texts are filled later by
        // showRemarkBar.
        initRemarkBar();
        sendTextButton = (TextView) findViewById(R.id.tv_chat_send);
        guideAnchorView = (ImageView) findViewById(R.id.iv_chat_guide_anchor);
        emojiIcon = (ImageView) findViewById(R.id.iv_chat_emoji);
        plusIcon = (ImageView) findViewById(R.id.iv_chat_plus);
        focusGuideView = findViewById(com.cyrotec.app.R.id.tv_chat_focus_guide);
        menuAnchor = findViewById(R.id.view_chat_menu_anchor);
        refreshLayout = (SwipeRefreshLayoutWithHeaderView) findViewById(R.id.srl_chat_messages);
        refreshLayout.setOnPullListener(new NativeChatDetailActivity$1(this));
        // The intent has not been parsed yet, so peerIconUrl, remarkName and peerName are all null
        // here and the plain color drawable is set.
        loadAvatar();
        // Tapping the title toggles the remark bar.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRemarkShown) {
                    hideRemarkBar();
                } else {
                    showRemarkBar();
                }
            }
        });
        messageRecyclerView = (RecyclerView) findViewById(R.id.rv_chat_messages);
        messageRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Touching the list closes the keyboard and the function panel. Returning false leaves the
        // touch to the RecyclerView, so scrolling still works.
        messageRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftInput();
                hideFunctionPanel();
                return false;
            }
        });
        // dialogType has not been parsed yet, so the adapter receives the field's default value 0.
        messageAdapter = new NativeChatMessageListAdapter(this, layoutManager, dialogType);
        inputEditText = (EditText) findViewById(R.id.et_chat_input);
        inputEditText.setOnClickListener(new NativeChatDetailActivity$4(this));
        inputEditText.setOnFocusChangeListener(new NativeChatDetailActivity$5(this));
        // Any text, including spaces only, shows send in place of the more button; $8 then
        // refuses blank text.
        inputEditText.addTextChangedListener(new NativeChatDetailActivity$6(this));
        sendTextButton.setOnClickListener(new NativeChatDetailActivity$8(this));
        overlayView = findViewById(R.id.view_chat_overlay);
        emojiPager = (ViewPager) findViewById(R.id.vp_chat_emoji);
        emojiLayout = (LinearLayout) findViewById(R.id.ll_chat_emoji_dots);
        // Built once here and shown only after camera permission is granted in the take-photo
        // branch of onClick.
        pictureDialog = new ChooseTakePictureMethodDialogNewStyle(this,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, 6, false, true, true);
        pictureDialog.setShowVideo(true);
        moreButton = findViewById(R.id.fl_chat_more);
        nameText2 = (TextView) findViewById(R.id.tv_chat_peer_name);
        videoChatButton = findViewById(R.id.tv_chat_video_call);
        subTitle2 = (TextView) findViewById(R.id.tv_chat_peer_sub_title);
        moreButton.setOnClickListener(this);
        videoChatButton.setOnClickListener(this);
        voiceRecordLayout = (LinearLayout) findViewById(R.id.ll_chat_voice_record);
        voiceHintText = (TextView) findViewById(R.id.tv_chat_voice_hint);
        voiceHintText.setTypeface(Typeface.DEFAULT_BOLD);
        textInputLayout = (LinearLayout) findViewById(R.id.ll_chat_text_input);
        voiceToggleIcon = (ImageView) findViewById(R.id.iv_chat_voice_toggle);
        voiceToggleIcon.setOnClickListener(this);
        // The voice button has both handlers. onTouch tracks press time, slide distance and the
        // timer and returns false, so the view still detects the long click that leads to
        // NativeChatDetailActivity$60.
        voiceRecordLayout.setOnLongClickListener(this);
        voiceRecordLayout.setOnTouchListener(this);
        voiceSwitchButton = (ImageButton) findViewById(R.id.ib_chat_voice_switch);
        // This button only leads back to text input; the voice toggle icon is what asks for audio
        // permission first.
        voiceSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTextMode = true;
                updateInputMode();
            }
        });
        headerTip = (HeaderTipView) findViewById(R.id.view_chat_header_tip);
        headerTip.setInfo("\u4f60\u4eec\u8fd8\u662f\u964c\u751f\u4eba\uff0c\u8bf7\u5173\u6ce8\u4ed6\uff0c\u65b9\u4fbf\u4e0b\u6b21\u8054\u7cfb",
                "\u52a0\u5173\u6ce8", new HeaderTipView.OnHeaderItemActionListener() {
                    @Override
                    public void onActionClick() {
                        toggleFollow();
                    }

                    @Override
                    public void onContainerClick() {
                    }

                    @Override
                    public void fail() {
                    }
                });
        // Sets up the function panel views and starts the background auth-state load that enables
        // the rest of its buttons.
        initFunctionPanel();
        // isTextMode starts true, so the text row is shown until the saved mode is restored.
        updateInputMode();
        getRightBtn().setText(R.string.chat_title_more);
        YmtChatManager.getInstance().init();
        messageRecyclerView.setAdapter(messageAdapter);
        // peerUid and peerType are still 0 here; onIntentParsed repeats this check with the parsed
        // values.
        if (YmtChatManager.getInstance().isOfficialAccount(peerUid, peerType)) {
            findViewById(R.id.iv_chat_call_hint).setVisibility(View.INVISIBLE);
            menuAnchor.setVisibility(View.GONE);
        } else {
            menuAnchor.setVisibility(View.VISIBLE);
            menuAnchor.setOnClickListener(this);
        }
        // The loading and parsing continue off the main thread after onCreate returns.
        handleIntent(getIntent());
        // Starts the one-time lookup that hides the hint marks on entries already clicked.
        refreshEntryHints();
        checkImEntry();
        // Registers this instance with RxEvents; the binder is undone in onDestroy.
        rxUnBinder = RxEvents.getInstance().binding(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Shrinks the header tip to 5% of its width and 50% of its height while moving it right by the
     * screen width minus 100 px and up 100 px, over 350 ms. On a 1080 px wide screen it moves 980
     * px right. It becomes GONE at the end so it stops taking space.
     */
    final void hideHeaderTipAnimated() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.05f, 1f, 0.5f);
        scaleAnimation.setZAdjustment(Animation.ZORDER_TOP);

        float screenWidth = DisplayUtil.getScreenWidth();
        TranslateAnimation tranAnimation = new TranslateAnimation(0, screenWidth - 100f, 0, -100f);
        tranAnimation.setZAdjustment(Animation.ZORDER_TOP);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(tranAnimation);
        animationSet.setDuration(350);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                headerTip.setVisibility(View.GONE);
            }
        });

        headerTip.startAnimation(animationSet);
    }

    //收到新消息
    public void onPushMsg(ArrayList<YmtMessage> pushMessages) {
        // Filters the pushed batch down to this chat, marks matching incoming messages with status
        // 101, and raises older own messages still at status 100 to 101 as well. A null or empty
        // batch is ignored.
        if (pushMessages == null || pushMessages.size() == 0) {
            return;
        }
        final ArrayList<YmtMessage> newMessage = new ArrayList<>();
        // Without a dialog id the chat is matched by peer. Only dialog types 0 and 1 count, and
        // the message's customer id must equal peerUid.
        if (TextUtils.isEmpty(dialogId)) {//不知道dialogid的情况
            for (YmtMessage message : pushMessages) {
                if (message.getDialog_type() == 0 || message.getDialog_type() == 1) {
                    //是否是本session
                    if (message.getCustomer_id() == peerUid) {
                        // The first matching message with a dialog id supplies it, and the sender
                        // is told so later sends use the same dialog.
                        if (!TextUtils.isEmpty(message.getDialog_id())) {
                            dialogId = message.getDialog_id();
                            messageSender.setDialogId(dialogId);
                        }
                        // Incoming messages other than type 3 that were not sent by the signed-in
                        // user get status 101.
                        if (message.getMsg_type() != 3 && message.getCustomer_id() != UserInfoManager
                                .getInstance().getUid()) {
                            message.setStatus(101);
                        }
                        newMessage.add(message);
                    }
                }

            }
        } else {
            //知道dialogid的情况
            for (YmtMessage message : pushMessages) {
                //是否是本session
                if (dialogId.equals(message.getDialog_id())) {
                    // With a known dialog id, matching is by dialog id alone; the same status 101
                    // rule for incoming messages applies.
                    if (message.getMsg_type() != 3 && message.getCustomer_id() != UserInfoManager
                            .getInstance().getUid()) {
                        message.setStatus(101);
                    }
                    newMessage.add(message);
                }
            }
        }
        if (newMessage.size() > 0) {
            // maxId is the largest id among the peer's new messages. Own messages still at status
            // 100 with a lower id become 101. For example, a peer message with id 120 raises own
            // message 100 but leaves own message 130 unchanged.
            long maxId = 0;
            for (YmtMessage ymtMessage : newMessage) {
                if (!ymtMessage.isIs_mine() && ymtMessage.getMsgId() > maxId) {
                    maxId = ymtMessage.getMsgId();
                }
            }
            // messages is still null before history loads; then only the new messages are handled.
            if (messages != null) {
                for (YmtMessage ymtMessage : messages) {
                    if (ymtMessage.isIs_mine() && ymtMessage.getStatus() == 100 && ymtMessage
                            .getMsgId() < maxId) {
                        ymtMessage.setStatus(101);
                    }
                }
            }
            // $11 reads the dialog's system tips again in the background, then appends the new
            // messages in time order on the main thread, after the status updates above.
            new NativeChatDetailActivity$11(this, newMessage).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
            // Unread counts are cleared only while the app is in the foreground.
            if (BaseYMTApp.getApp().isAppOnForeground()) {
                YmtChatManager.getInstance().clearUnread(dialogId, peerUid);
            }
        }
    }

    /**
     * The same client time goes into the request and into the path's query string.
     */
    public void refreshOrder() {
        long time = System.currentTimeMillis();
        API.fetch(new TransactionOrderApi.ChatOrderListRequest(peerUid, time),
                "orderv3_read/chat_order_list?client_time=" + time + "&app_key=0",
                new NativeChatDetailActivity$12(this), "");
    }

    /**
     * Appends a locally created message and shows it before the network call starts.
     */
    public void sendMessage(String content, int msgType, String meta, MessageSender.SendMessageCallBack callBack) {
        if (messageSender == null) {
            // messageSender is created by parseIntent; when a send comes before that, the current
            // intent is parsed here on the calling thread first.
            parseIntent(getIntent());
        }
        YmtMessage messageModel = messageSender.createMessage(content, msgType, meta);
        // The first message of a chat with no loaded history creates the list.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(messageModel);
        // Called before the network send; it may schedule the call-advice guide.
        checkAdviceCall();
        // The message is shown immediately with its local state. $13 refreshes the list once the
        // outcome is known, and a new chat takes the dialog id its first answer gives.
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount());
        // Brings the new row into view at once, before the send result is known.
        scrollToBottom();
        messageSender.sendMessage(messageModel, new NativeChatDetailActivity$13(this, callBack));
    }

    public void sendText(final String content) {
        // The input is cleared before sending; both callbacks are empty because the refresh
        // happens in NativeChatDetailActivity$13.
        inputEditText.setText("");
        sendMessage(content, 1, "", new MessageSender.SendMessageCallBack() {
            @Override
            public void sendSuccess(long messageId) {
            }

            @Override
            public void sendFailed() {
            }
        });
    }

    public void sendRtcMsg(String chatTime, int leave_code, int content_type) {
        // Content types 11 and 12 each get a fixed label; any other type sends an empty content
        // string. The meta JSON carries the call time and the leave code.
        String content = "";
        switch (content_type) {
            case 11:
                content = "[\u89c6\u9891\u901a\u8bdd]";
                break;
            case 12:
                content = "[\u8bed\u97f3\u901a\u8bdd]";
                break;
        }
        YmtPluginMessage.RtcChatMeta meta = new YmtPluginMessage.RtcChatMeta();
        meta.chatTime = chatTime;
        meta.leaveCode = leave_code;
        inputEditText.setText("");
        sendMessage(content, content_type, JsonHelper.toJson(meta), new MessageSender.SendMessageCallBack() {
            @Override
            public void sendSuccess(long messageId) {
            }

            @Override
            public void sendFailed() {
            }
        });
    }

    private void initSensor() {
        // On other brands the sensor, audio manager, listener and wake lock all stay null.
        if (!isSpecialBrand()) {
            return;
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // $16: near turns the screen off through the wake lock and routes audio to the earpiece;
        // far undoes both. The first reading after registering and readings with a headset in are
        // ignored.
        proximityListener = new NativeChatDetailActivity$16(this);
        initWakeLock();
    }

    /**
     * The lock is not reference counted, so one release undoes any number of earlier acquires.
     */
    final void releaseWakeLock() {
        wakeLock.release();
        Log.i("chat_optimize", "releaseLock");
    }

    final void acquireWakeLock() {
        wakeLock.acquire();
        Log.i("chat_optimize", "acquireLock");
    }

    /**
     * While held, this kind of wake lock turns the screen off when the proximity sensor reports
     * something near.
     */
    private void initWakeLock() {
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
                .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                        "ymt");
        wakeLock.setReferenceCounted(false);
    }

    /**
     * Switches playback to the earpiece. The music volume is saved once, the voice-call stream is
     * bound to the volume keys, and the mode is set to in-communication with the speaker off. The
     * music stream is then set to the ring stream's maximum, and playback restarts from position
     * 0.
     */
    final void closeSpeakerphone() {
        if (isSpecialBrand()) {
            Log.i("chat_optimize", "closeSpeakphone");
            saveVolume();
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMode(
                    AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                    0);
            messageAdapter.seekTo(0);
        }
    }

    /**
     * Only the first call stores a value, so switching several times in a row keeps the volume
     * from before the first switch.
     */
    private void saveVolume() {
        if (savedVolume == -1) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Undoes closeSpeakerphone and puts back the saved volume. Playback continues from the
     * adapter's recorded position.
     */
    final void openSpeakerphone() {
        if (isSpecialBrand()) {
            Log.i("chat_optimize", "openSpeakphone");
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            audioManager.setMode(
                    AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            restoreVolume();
            messageAdapter.seekTo(messageAdapter.getPlayPosition());
        }
    }

    /**
     * Same routing and volume restore as openSpeakerphone, but the player position is left alone.
     */
    public void resetSpeakPhone() {
        if (isSpecialBrand()) {
            Log.i("chat_optimize", "reset");
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            audioManager.setMode(
                    AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            restoreVolume();
        }
    }

    private void restoreVolume() {
        // savedVolume is restored only if one was recorded (0 or more), and is then reset to -1
        // so the next switch records a fresh value.
        if (savedVolume >= 0) {
            // Written back without UI flags (0), so no volume panel is requested.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = -1;
        }
    }

    private void handleIntent(final Intent intent) {
        // $17 parses the intent and loads the newest page of the dialog's stored messages off the
        // main thread, then restores the draft and input mode and sends what the opener asked for.
        new NativeChatDetailActivity$17(this, intent).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    /** The screen as the parsed intent gives it: title, relation and online checks, avatar. */
    void refreshChatUI() {
        // Needs parseIntent to have run first, since both calls read the parsed peer fields.
        onIntentParsed();
        loadAvatar();
    }

    @Override
    public void onStart() {
        // Reads the field named mUnBinder by reflection. If it holds a binder that is still bound,
        // the binder is unbound and the field set to null. rxUnBinder is a separate field and is
        // not touched.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        UnBinder unBinder = (UnBinder) ReflectUtil.getFieldValue(this, "mUnBinder");
        if (unBinder != null && !unBinder.isUnbind()) {
            unBinder.unbind();
            ReflectUtil.setFieldValue((Object) this, "mUnBinder", (Object) null);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Falls back in order: remark name, then peer name as a first-name image, then a plain color.
     * messageSender reaches the adapter here only on the icon-URL branch.
     */
    final void loadAvatar() {
        if (TextUtils.isEmpty(peerIconUrl)) {
            if (!TextUtils.isEmpty(remarkName)) {
                avatarView.setFirstName(remarkName);
            } else if (!TextUtils.isEmpty(peerName)) {
                avatarView.setFirstName(peerName);
            } else {
                avatarView.setImageDrawable(new ColorDrawable(-592138));
            }
        } else {
            // If the image fails to load, onAvatarLoadFailed applies the same fallback order as an
            // empty URL.
            ImageLoadManager.loadImage(this.getActivity(), peerIconUrl, avatarView)
                    .onError(e -> onAvatarLoadFailed(e));
            if (messageAdapter != null) {
                messageAdapter.setMessageSender(messageSender);
            }
        }
    }

    private void onAvatarLoadFailed(Throwable e) {
        if (!TextUtils.isEmpty(remarkName)) {
            avatarView.setFirstName(remarkName);
        } else if (!TextUtils.isEmpty(peerName)) {
            avatarView.setFirstName(peerName);
        } else {
            avatarView.setImageDrawable(new ColorDrawable(-592138));
        }
    }

    /**
     * The remark bar is measured with UNSPECIFIED specs while still visible to get its natural
     * height, and only then hidden. headerHeight is that height and is used as the slide distance.
     */
    private void initRemarkBar() {
        View actionBar = findViewById(R.id.fl_chat_action_bar);
        remarkBar = findViewById(R.id.ll_chat_remark_bar);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        remarkBar.measure(w, h);
        actionBar.measure(w, h);

        headerHeight = remarkBar.getMeasuredHeight();
        remarkBar.setVisibility(View.GONE);
        remarkNameText = (TextView) findViewById(R.id.tv_chat_remark_name);
        remarkDescText = (TextView) findViewById(R.id.tv_chat_remark_desc);
        remarkEditButton = (TextView) findViewById(R.id.tv_chat_remark_edit);
        remarkCloseButton = (TextView) findViewById(R.id.tv_chat_remark_close);
        if (conversation != null) {
            remarkNameText.setText(conversation.getRemark());
            remarkDescText.setText(conversation.getDescription());
        }
        remarkEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracks the tap, opens the alias editor with the current title text for
                // REQUEST_SET_ALIAS, and slides the bar away.
                StatServiceUtil.track("aliasPage", "click", "jumpAddAliasPage", "", DETAIL_TAG);
                PluginWorkHelper.openRemarkAndGroupByIdForResult(NativeChatDetailActivity.this, peerUid, titleText.getText().toString(),
                        false, REQUEST_SET_ALIAS);

                hideRemarkBar();
            }
        });
        remarkCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideRemarkBar();
            }
        });
    }

    /**
     * With nothing to show (no remark and no description) it opens the alias editor instead and
     * returns. With a conversation, its fields fill the bar; otherwise remarkName is shown, and
     * remarkDescription is shown only when there is no remark name.
     */
    final void showRemarkBar() {
        inputEditText.clearFocus();
        hideSoftInput();
        hideFunctionPanel();
        if (conversation != null) {
            remarkNameText.setText(conversation.getRemark());
            remarkDescText.setText(conversation.getDescription());
            if (TextUtils.isEmpty(conversation.getRemark()) && TextUtils.isEmpty(conversation.getDescription())) {
                PluginWorkHelper.openRemarkAndGroupByIdForResult(this, peerUid, titleText.getText().toString(),
                        false, REQUEST_SET_ALIAS);
                hideRemarkBar();
                return;
            }
        } else {
            if (TextUtils.isEmpty(remarkName) && TextUtils.isEmpty(this.remarkDescription)) {
                PluginWorkHelper.openRemarkAndGroupByIdForResult(this, peerUid, titleText.getText().toString(),
                        false, REQUEST_SET_ALIAS);
                hideRemarkBar();
                return;
            } else {
                if (!TextUtils.isEmpty(remarkName)) {
                    remarkNameText.setText(remarkName);
                } else if (!TextUtils.isEmpty(this.remarkDescription)) {
                    remarkDescText.setText(this.remarkDescription);
                }
            }
        }
        // Slides the bar down from -headerHeight to 0 over 350 ms; fill-after keeps it at its
        // final position.
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -headerHeight, 0);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(350);
        remarkBar.setVisibility(View.VISIBLE);
        remarkBar.startAnimation(translateAnimation);

        isRemarkShown = true;
    }

    final void hideRemarkBar() {
        // isRemarkShown turns false at once, while the bar still slides up for 350 ms; it becomes
        // GONE only when the animation ends.
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -headerHeight);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(350);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                remarkBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        isRemarkShown = false;
        remarkBar.startAnimation(translateAnimation);
    }

    final void showFunctionPanel() {
        functionPanel.setVisibility(View.VISIBLE);
        // When an order with this peer already exists, the order entry is hidden and disabled and
        // its hint reserves its space as INVISIBLE; otherwise the entry is shown and enabled.
        if (YmtChatManager.getInstance().hasRelatedOrder(peerUid)) {
            orderButton.setVisibility(View.GONE);
            orderHintText.setVisibility(View.INVISIBLE);
            orderButton.setEnabled(false);
        } else {
            orderButton.setVisibility(View.VISIBLE);
            orderHintText.setVisibility(View.GONE);
            orderButton.setEnabled(true);
        }
        refreshEntryHints();

        isFunctionPanelShown = true;
    }

    private void refreshEntryHints() {
        if (historyLoaded) {
            return;
        }
        // getClickedTools is evaluated on the calling thread when just() is built. Only the
        // mapping to resource ids runs on io, and the hint hiding runs on the main thread.
        Observable.just(YmtChatManager.getInstance().getClickedTools())
                .subscribeOn(Schedulers.io())
                .map(set -> getResourceIds(set))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> hideEntryHints(list));
    }

    private ArrayList getResourceIds(HashSet idSet) {
        // If the clicked set covers all video chat types, NativeChatDetailActivity$21 runs on the
        // UI thread. Names that match no view id (identifier 0) are dropped. A null or empty set
        // gives null.
        if (idSet != null && idSet.containsAll(YmtChatManager.getInstance().getVideoChatTypes())) {
            runOnUiThread(new NativeChatDetailActivity$21(this));
        }
        if (idSet != null && idSet.size() > 0) {
            ArrayList rIdList = new ArrayList();
            Iterator it = idSet.iterator();
            while (it.hasNext()) {
                String id = (String) it.next();
                int rId = getResourceByName(id, "id");
                if (rId != 0) {
                    rIdList.add(rId);
                }
            }
            return rIdList;
        }
        return null;
    }

    private void hideEntryHints(ArrayList rIdList) {
        // Set even when the list is null, so the lookup is done only once per screen.
        historyLoaded = true;

        if (rIdList != null && rIdList.size() > 0) {
            // Each id names an entry view; its child iv_chat_entry_hint is made INVISIBLE so the
            // entry keeps its layout. Ids without that view, or without that child, are skipped.
            for (int i = 0; i < rIdList.size(); i++) {
                View item = findViewById((int) rIdList.get(i));
                View hintIcon = null;
                if (item != null) {
                    hintIcon = item.findViewById(R.id.iv_chat_entry_hint);
                }
                if (hintIcon != null) {
                    hintIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public int getResourceByName(String name, String type) {
        // Gives 0 when no resource of that name and type exists, or when the lookup throws.
        try {
            String packageName = getPackageName();
            return getResources().getIdentifier(name, type, packageName);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
            e.printStackTrace();
            return 0;
        }
    }

    final void hideFunctionPanel() {
        functionPanel.setVisibility(View.GONE);
        isFunctionPanelShown = false;
    }

    /**
     * Flag 2 is InputMethodManager.SHOW_FORCED.
     */
    private void showSoftInput() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(inputEditText, 2);
    }

    /**
     * Returns whether the keyboard was actually hidden.
     */
    final boolean hideSoftInput() {
        return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * Several listeners are attached at once, but take-photo, choose-photo, choose-product and the
     * quick-reply item clicks are only attached once the auth state has loaded, so they do nothing
     * until then.
     */
    private void initFunctionPanel() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_chat_root);
        functionPanel = (RelativeLayout) findViewById(R.id.rl_chat_function_panel);
        takePhotoButton = (TextView) findViewById(R.id.tv_chat_take_photo);
        takeVideoButton = (TextView) findViewById(R.id.tv_chat_take_video);
        choosePhotoLayout = (RelativeLayout) findViewById(R.id.rl_chat_choose_photo);
        chooseProductButton = (TextView) findViewById(R.id.tv_chat_choose_product);
        orderHintText = (TextView) findViewById(R.id.tv_chat_order_hint);
        quickPhotoButton = (ImageView) findViewById(R.id.iv_chat_quick_photo);
        functionMenuLayout = (RelativeLayout) findViewById(R.id.rl_chat_function_menu);
        quickReplyListLayout = (RelativeLayout) findViewById(R.id.rl_chat_quick_reply_list);
        addQuickReplyLayout = (RelativeLayout) findViewById(R.id.rl_chat_add_quick_reply);
        quickReplyList = (ListView) findViewById(R.id.lv_chat_quick_reply);
        quickReplyInput = (EditText) findViewById(R.id.et_chat_quick_reply);
        cancelAddReplyButton = (TextView) findViewById(R.id.tv_chat_cancel_quick_reply);
        confirmAddReplyButton = (TextView) findViewById(R.id.tv_chat_confirm_quick_reply);
        addQuickReplyButton = (TextView) findViewById(R.id.tv_chat_add_quick_reply);
        editQuickReplyButton = (TextView) findViewById(R.id.tv_chat_edit_quick_reply);
        orderButton = findViewById(R.id.rl_chat_order);
        orderButton.setOnClickListener(this);
        quickPhotoButton.setOnClickListener(this);
        addQuickReplyButton.setOnClickListener(this);
        cancelAddReplyButton.setOnClickListener(this);
        confirmAddReplyButton.setOnClickListener(this);
        editQuickReplyButton.setOnClickListener(this);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_chat_location);
        locationLayout.setOnClickListener(this);
        chooseVideoButton = (TextView) findViewById(R.id.tv_chat_choose_video);
        chooseVideoButton.setOnClickListener(this);
        final View menuView = findViewById(R.id.ll_chat_function_row);
        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        final Rect rect = new Rect();
        viewTreeObserver.addOnGlobalLayoutListener(new NativeChatDetailActivity$22(this, rootLayout, rect));
        // subscribeOn moves the preference read to an io thread; observeOn brings the result back
        // to the main thread for onUserAuthStateLoaded.
        Observable.just(null).map(o -> loadUserAuthState(o)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> onUserAuthStateLoaded(integer));
    }

    private static Integer loadUserAuthState(Object ignored) {
        return UserAuthPrefrences.getInstance().getUserAuthState();
    }

    private void onUserAuthStateLoaded(Integer state) {
        userAuthState = state;
        takePhotoButton.setOnClickListener(this);
        choosePhotoLayout.setOnClickListener(this);
        chooseProductButton.setOnClickListener(this);
        quickReplyList.setOnItemClickListener(new NativeChatDetailActivity$23(this));
    }

    /**
     * First called from onResume, where it creates and attaches the adapter; later calls only
     * refresh the list.
     */
    final void refreshQuickMessages() {
        if (quickMessageAdapter == null) {
            quickMessageAdapter = new QuickMessageAdapter(this);
            quickReplyList.setAdapter(quickMessageAdapter);
        } else {
            quickMessageAdapter.notifyDataSetChanged();
        }
    }

    private void checkCollectSupplyShop(String uid) {
        // The uid string always comes from peerUid here, so parseLong receives a valid number.
        showProgressDialog();
        api.fetch(new NativeChatApi.CheckCollectSupplyShopRequest(Long.parseLong(uid), null), new NativeChatDetailActivity$24(this));
    }

    final void callPeer() {
        CallTransferManager.getInstance().call(this, "chatting", "" + peerUid, peerUid);
    }

    /**
     * -1 is ViewGroup.LayoutParams.MATCH_PARENT for both sides. The empty view's text and button
     * are hidden, leaving only its background color.
     */
    final View createEmptyView() {
        View view = LayoutInflater.from(this).inflate(com.cyrotec.app.R.layout.view_my_home_no_data, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        view.findViewById(com.cyrotec.app.R.id.tv_no_data).setVisibility(View.GONE);
        view.findViewById(com.cyrotec.app.R.id.btn_no_data).setVisibility(View.GONE);
        view.setBackgroundColor(getResources().getColor(R.color.chat_empty_background));
        return view;
    }

    /**
     * Numeric extras arrive as strings. A missing or malformed value makes the parse throw, which
     * is logged and leaves 0. A conversation found by dialog id supplies peer uid and type; one
     * found by peer uid supplies dialog id and type. Name and icon from the intent win over the
     * stored ones.
     */
    void parseIntent(Intent intent) {
        peerName = intent.getStringExtra("peer_name");
        peerIconUrl = intent.getStringExtra("peer_icon_url");
        dialogId = intent.getStringExtra("dialog_id");
        autoSendText = intent.getStringExtra("auto_send_text");
        helloText = intent.getStringExtra("hello");
        try {
            dialogType = Integer.parseInt(intent.getStringExtra("dialog_type"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
            dialogType = 0;
            if (BaseYMTApp.getApp().isDebug()) {
                e.printStackTrace();
            }
        }
        try {
            peerUid = Long.parseLong(intent.getStringExtra("peer_uid"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
            peerUid = 0L;
            if (BaseYMTApp.getApp().isDebug()) {
                e.printStackTrace();
            }
        }
        try {
            peerType = Integer.parseInt(intent.getStringExtra("peer_type"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
            peerType = 0;
            if (BaseYMTApp.getApp().isDebug()) {
                e.printStackTrace();
            }
        }
        // Only the exact string "1" marks an entry from a notification.
        if ("1".equals(intent.getStringExtra("from_notification"))) {
            fromNotification = true;
        }
        objectId = intent.getStringExtra("object_id");
        serviceSource = intent.getStringExtra("service_source");
        // With neither a dialog id nor a peer uid there is nothing to open. The screen says so and
        // finishes from the UI thread, and messageSender stays null.
        if (TextUtils.isEmpty(dialogId) && peerUid == 0L) {
            // The finish runs on the UI thread because this method is also called from background
            // work.
            runOnUiThread(new NativeChatDetailActivity$25(this));
            return;
        }
        if (!TextUtils.isEmpty(dialogId)) {
            // Lookup by dialog id takes priority, even when a peer uid was also passed.
            conversation = ConversionOp.getInstance().getByDialogId(dialogId);
            if (conversation != null) {
                peerUid = conversation.getPeer_uid();
                peerType = conversation.getPeer_type();
                if (TextUtils.isEmpty(peerName)) {
                    peerName = conversation.getPeer_name();
                }
                if (TextUtils.isEmpty(peerIconUrl)) {
                    peerIconUrl = conversation.getPeer_icon_url();
                }
            }
        } else if (peerUid != 0L) {
            conversation = ConversionOp.getInstance().getByPeerUid(peerUid);
            if (conversation != null) {
                dialogId = conversation.getDialog_id();
                dialogType = conversation.getDialog_type();
                if (TextUtils.isEmpty(peerName)) {
                    peerName = conversation.getPeer_name();
                }
                if (TextUtils.isEmpty(peerIconUrl)) {
                    peerIconUrl = conversation.getPeer_icon_url();
                }
            }
        }
        // Built from the final merged values. An empty dialogId is allowed and is set later
        // through setDialogId when a push supplies it.
        messageSender = new MessageSender(dialogId, dialogType, peerUid, peerType, peerName, peerIconUrl, serviceSource, objectId);
        // MessageSender keeps the generator; its own clock stamps new messages (it reads none).
        messageSender.setActionTimeGenerater(new NativeChatDetailActivity$26(this));
        // Sender changes can come from any thread, so the list reload is posted to the UI thread.
        messageSender.setOnMessageChangedListener(() -> runOnUiThread(() -> refreshDataSet()));
        messageSender.setConversation(conversation);
        // The message rows resend and recall through the chat's sender.
        if (messageAdapter != null) {
            // Null only when this runs before onCreate has built the adapter.
            messageAdapter.setMessageSender(messageSender);
        }
        // Opening a chat with oneself (same uid, peer type 0) runs NativeChatDetailActivity$27 on
        // the UI thread.
        if (peerUid == UserInfoManager.getInstance().getUid() && peerType == 0) {
            runOnUiThread(new NativeChatDetailActivity$27(this));
        }
    }

    final void onIntentParsed() {
        // Only peer type 0 with a known uid triggers the phone-book, shop, online and order
        // checks; other chats hide the stranger tip.
        if (peerType == 0 && peerUid != 0L) {
            userInfoSubscription = PluginWorkHelper.checkInPhoneBook(peerUid, pluginCallback);
            checkCollectSupplyShop("" + peerUid);
            checkUserOnline();
            refreshOrder();
        } else {
            headerTip.setVisibility(View.GONE);
        }
        if (YmtChatManager.getInstance().isOfficialAccount(peerUid, peerType)) {
            findViewById(R.id.iv_chat_call_hint).setVisibility(View.INVISIBLE);
            menuAnchor.setVisibility(View.GONE);
            officialTag.setVisibility(View.VISIBLE);
        } else {
            menuAnchor.setVisibility(View.VISIBLE);
            menuAnchor.setOnClickListener(this);
            officialTag.setVisibility(View.GONE);
        }
        // The title prefers the conversation's remark, and remarkName is then kept for the avatar
        // and remark bar.
        if (conversation != null && !TextUtils.isEmpty(conversation.getRemark())) {
            remarkName = conversation.getRemark();
            setTitleText(remarkName);
        } else {
            setTitleText(peerName);
        }
        if (conversation != null) {
            // Cancels the notification whose id is the conversation's native id cast to int.
            YmtChatManager.getInstance().cancelNotificationById((int) conversation.getNative_id());
        }
        // Set here, again in onResume, and cleared to "" in onPause, so the manager knows which
        // dialog is on screen.
        YmtChatManager.getInstance().setChattingDialogId(dialogId);
    }

    /**
     * Runs the quick-reply refresh, marks this dialog as the one on screen, and places the phone
     * call a finished video or voice call asked for.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        refreshQuickMessages();
        YmtChatManager.getInstance().setChattingDialogId(dialogId);
        if (returnFromCall) {
            returnFromCall = false;
            callPeer();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * sensorRegistered is set before listening starts.
     */
    public void registerSensor() {
        if (isSpecialBrand()) {
            Log.i("chat_optimize", "register");
            sensorRegistered = true;
            sensorManager.registerListener(proximityListener, proximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensor() {
        if (isSpecialBrand()) {
            Log.i("chat_optimize", "unregister");
            sensorManager.unregisterListener(proximityListener);
        }
    }

    public void checkBrandReleaseLock() {
        if (isSpecialBrand()) {
            releaseWakeLock();
        }
    }

    /**
     * Leaving the screen clears the on-screen dialog, releases the proximity wake lock, stops
     * voice playback, cancels a running record timer and ends the typing state.
     */
    @Override
    public void onPause() {
        super.onPause();
        YmtChatManager.getInstance().setChattingDialogId("");
        checkBrandReleaseLock();
        sensorRegistered = true;
        messageAdapter.stopPlaying(true);
        cancelRecordTimer();
        stopTyping();
    }

    private void checkUserOnline() {
        // The request takes a list; only this peer is checked.
        ArrayList<Long> peerUids = new ArrayList<>();
        peerUids.add(peerUid);
        api.fetch(new UserCenterApi.CheckUserOnlineRequest(peerUids), new NativeChatDetailActivity$29(this));
    }

    /**
     * Posts a guide bubble anchored on guideAnchorView that closes when touched.
     */
    public void showAnalysisTip(Object event) {
        UserGuideEventEntity userGuideEventEntity = new UserGuideEventEntity();
        userGuideEventEntity.view = guideAnchorView;
        userGuideEventEntity.content = "\u901a\u8fc7\u4e30\u8c37\u5b89\u5168\u53f7\u7801\u6253\u7535\u8bdd\uff0c\u4ea7\u751f\u4e86\u7ea0\u7eb7\u624d\u6709\u4fdd\u969c\u5466~";
        userGuideEventEntity.ontouchDismiss = true;
        RxEvents.getInstance().post("show_user_guide", userGuideEventEntity);
    }

    public void onLogout(Object e) {
        this.finish();
    }

    final void checkAdviceCall() {
        // Runs at most once per screen, and only while the advice layout is hidden. The count is
        // stored per signed-in user.
        if (!adviceShown && adviceLayout.getVisibility() == View.GONE) {
            adviceShown = true;
            RxPrefrences.with(this).getInt("advice_call_" + UserInfoManager.getInstance().getUid())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(count -> onAdviceCallCount(count));
        }
    }

    private void onAdviceCallCount(Integer count) {
        // A negative stored value counts as 0. While the count is below 5 the guide is shown after
        // one second and count + 1 is stored. A stored 4 shows it and saves 5; after that it is
        // not shown again for that user.
        if (count < 0) {
            count = 0;
        }
        if (count < 5) {
            adviceLayout.postDelayed(() -> showAdviceCallGuide(), 1000);
            RxPrefrences.with(this).putInt("advice_call_" + UserInfoManager.getInstance().getUid(), count + 1);
        }
    }

    void showAdviceCallGuide() {
        UserGuideEventEntity userGuideEventEntity = new UserGuideEventEntity();
        userGuideEventEntity.view = guideAnchorView;
        userGuideEventEntity.content = "\u8fd9\u4e2a\u8001\u677f\u6b63\u5728\u5fd9\uff0c\u4e0d\u80fd\u53ca\u65f6\u56de\u590d\u6d88\u606f\uff0c\u60a8\u53ef\u4ee5\u7ed9\u4ed6\u6253\u7535\u8bdd\uff01";
        userGuideEventEntity.ontouchDismiss = true;
        userGuideEventEntity.style = 1;
        // The keyboard is closed before the guide is posted.
        hideSoftInput();
        RxEvents.getInstance().post("show_user_guide", userGuideEventEntity);
    }

    final void scrollToBottom() {
        // Jumps to the last item only when more than 2 items lie below the first visible one. With
        // 50 items and item 45 first visible, 50 - 45 = 5 > 2 and it jumps to 49; with 48 first
        // visible, 2 is not more than 2 and it does not jump.
        if (messageRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) messageRecyclerView.getLayoutManager();
            int firstItemPos = lm.findFirstVisibleItemPosition();
            if (messageAdapter.getItemCount() - firstItemPos > 2) {
                messageRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }
        // The extra 10000 px scroll moves to the end of the last row, which scrollToPosition only
        // brings into view.
        messageRecyclerView.scrollBy(0, 10000);
    }

    /**
     * One handler for every button that registered this activity, dispatched by view id. Branches
     * that return early call the click-exit hook themselves so the tracing calls stay paired.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");

        if (view.getId() == R.id.fl_chat_more) {
            StatServiceUtil.track("native_chat_page", "click", "more_functions", "", "");
            // With the panel open: a hidden menu is shown first and the click ends there;
            // otherwise the keyboard is brought up and the panel removed.
            if (isFunctionPanelShown) {
                if (functionMenuLayout.getVisibility() == View.GONE) {
                    functionMenuLayout.setVisibility(View.VISIBLE);
                    addQuickReplyLayout.setVisibility(View.GONE);
                    quickReplyListLayout.setVisibility(View.GONE);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //强行显示输入法
                inputEditText.requestFocus();
                // The keyboard is asked to open before the panel goes, so the input area does not
                // jump in between.
                showSoftInput();
                // The keyboard is asked to open first and the panel is hidden 100 ms later, with the
                // list scrolled to the newest message.
                // ADJUST_RESIZE then lets the keyboard shrink the window again.
                inputEditText.postDelayed(new NativeChatDetailActivity$30(this), 100);
                // ADJUST_RESIZE lets the keyboard shrink the window again while it is open.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else if (!isFunctionPanelShown) {
                // With the panel closed: the menu part is reset to visible, the panel is shown,
                // and the window is set to pan.
                if (functionMenuLayout.getVisibility() == View.GONE) {
                    functionMenuLayout.setVisibility(View.VISIBLE);
                    addQuickReplyLayout.setVisibility(View.GONE);
                    quickReplyListLayout.setVisibility(View.GONE);
                }

                showFunctionPanel();
                scrollToBottom();
                // ADJUST_PAN keeps the panel's height while the keyboard is being dismissed.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is forced open and closed again right away.
                imm.showSoftInput(inputEditText, 2);
                hideSoftInput();
            }
        } else if (view.getId() == R.id.iv_chat_quick_photo) {//快捷功能栏的拍照
            hideFunctionPanel();
            StatServiceUtil.track("native_chat_choose_photo_quick", "", "", "", "");
            StatServiceUtil.track("native_chat_page", "click", "choose_photo_quick", "", "");
            // The same photo chooser call as the album entry; its result arrives under request
            // code 2222 in onActivityResult.
            PluginWorkHelper.choosePhotos("15", false, true, "chat", 2222);
        } else if (view.getId() == R.id.tv_chat_add_quick_reply) {//添加快捷按钮
            StatServiceUtil.track("native_chat_page", "click", "add_quick_reply", "", "");
            this.quickReplyListLayout.setVisibility(View.GONE);
            this.addQuickReplyLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tv_chat_cancel_quick_reply) {//撤销添加快捷回复按钮
            StatServiceUtil.track("native_chat_page", "click", "cancle_add_quick_reply", "", "");
            this.quickReplyListLayout.setVisibility(View.VISIBLE);
            this.addQuickReplyLayout.setVisibility(View.GONE);
            hideSoftInput();
        } else if (view.getId() == R.id.tv_chat_confirm_quick_reply) {//确认添加快捷回复按钮
            StatServiceUtil.track("native_chat_page", "click", "confirm_add_quick_reply", "", "");
            // Blank or whitespace-only text is refused with a toast before any request is made.
            String replyText = quickReplyInput.getText().toString().trim();
            if (TextUtils.isEmpty(replyText)) {
                ToastUtil.show((CharSequence) "\u8bf7\u8f93\u5165\u5feb\u6377\u56de\u590d");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showProgressDialog();
            api.fetch(new NativeChatApi.QuickMessageAddRequest(replyText), new NativeChatDetailActivity$31(this));
        } else if (view.getId() == R.id.tv_chat_edit_quick_reply) {//编辑或完成按钮
            // The label and color switch together with the adapter's edit mode.
            if (quickMessageAdapter.isEditMode()) {
                StatServiceUtil.track("native_chat_page", "click", "cancle_edit_quick_reply", "", "");
                editQuickReplyButton.setText("\u7f16\u8f91");
                editQuickReplyButton.setTextColor(getResources().getColor(R.color.chat_quick_reply_editing));
                quickMessageAdapter.setEditMode(false);
            } else {
                StatServiceUtil.track("native_chat_page", "click", "edit_quick_reply", "", "");
                editQuickReplyButton.setText("\u5b8c\u6210");
                editQuickReplyButton.setTextColor(getResources().getColor(R.color.chat_quick_reply_normal));
                quickMessageAdapter.setEditMode(true);
            }
        } else if (view.getId() == R.id.tv_chat_take_photo) {//点击拍照
            // The picture dialog opens only after camera and storage permissions are granted; the
            // panel closes at the same time.
            PermissionPluglnUtil.getInstance()
                    .setRationale("\u6ca1\u6709\u76f8\u673a\u6743\u9650\u53ef\u6ca1\u6cd5\u62cd\u89c6\u9891\u548c\u7167\u7247\uff0c\u8bf7\u60a8\u4e00\u5b9a\u4e0d\u8981\u62d2\u7edd\u54e6\uff5e")
                    .setSettingTip("\u8bf7\u5728\u201c\u6743\u9650\u201d\u8bbe\u7f6e\u4e2d\u5f00\u542f\u76f8\u673a\u6743\u9650\uff0c\u60a8\u624d\u53ef\u4ee5\u62cd\u89c6\u9891\u548c\u7167\u7247\u3002")
                    .setPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE").request(new Function1<String[], Unit>() {
                @Override
                public Unit invoke(String[] strings) {
                    hideFunctionPanel();
                    pictureDialog.show();
                    return null;
                }
            });
        } else if (view.getId() == R.id.rl_chat_choose_photo) {//点击从相册获取
            hideFunctionPanel();
            StatServiceUtil.track("native_chat_choose_photo", "", "", "", "");
            StatServiceUtil.track("native_chat_page", "click", "choose_photo", "", "");
            PluginWorkHelper.choosePhotos("15", false, true, "chat", 2222);
        } else if (view.getId() == R.id.tv_chat_choose_product) {//点击关联产品
            hideFunctionPanel();
            StatServiceUtil.track("native_chat_choose_product", "", "", "", "");
            StatServiceUtil.track("native_chat_page", "click", "choose_product", "", "");
            PluginWorkHelper.openChatChooseProduct(REQUEST_PICK_PRODUCT);
        } else if (view.getId() == R.id.rl_chat_location) {//点击跳转到地图
            // The map picker opens only once location permission is granted; its result comes back
            // under REQUEST_LOCATION.
            PermissionPluglnUtil.getInstance()
                    .setRationale("\u6388\u6743\u5feb\u9a6c\u8d27\u8fd0\u53f8\u673aapp\u4f4d\u7f6e\u6743\u9650\uff0c\u52a9\u60a8\u83b7\u5f97\u5f53\u5730\u5546\u673a\u3002")
                    .setSettingTip("\u8bf7\u5728\u201c\u6743\u9650\u201d\u8bbe\u7f6e\u4e2d\u5f00\u542f\u5b9a\u4f4d\u6743\u9650\uff0c\u52a9\u60a8\u83b7\u5f97\u5f53\u5730\u5546\u673a\u3002")
                    .setPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}).request(new Function1<String[], Unit>() {
                @Override
                public Unit invoke(String[] strings) {
                    PluginWorkHelper.chooseLocation(getActivity(), lastLocation, REQUEST_LOCATION);
                    return null;
                }
            });
        } else if (view.getId() == R.id.tv_chat_choose_video) {//点击发送视频
            hideFunctionPanel();
            StatServiceUtil.track("native_chat_send_video", "", "", "", "");
            StatServiceUtil.track("native_chat_page", "click", "send_video", "", "");
            try {
                // A picker for a single clipped video, with photos and camera disabled. Errors are
                // logged and do not stop the screen.
                PluginWorkHelper.uploadMedia(new UpLoadMediaView.Builder().setGridMode(8).clip(true)
                        .setAllowPhoto(false).setShowTakePhoto(false)
                        .source("chat").setMaxSelect(1));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.iv_chat_voice_toggle) {//点击语音录制切换
            // Audio permission comes first; what happens after it is granted is in
            // NativeChatDetailActivity$34.
            PermissionPluglnUtil.getInstance()
                    .setRationale("\u6ca1\u6709\u5f55\u97f3\u6743\u9650\uff0c\u5ba2\u6237\u53ef\u542c\u4e0d\u5230\u60a8\u7684\u58f0\u97f3\u54e6\uff5e")
                    .setSettingTip("\u8bf7\u5728\u201c\u6743\u9650\u201d\u8bbe\u7f6e\u4e2d\u5f00\u542f\u5f55\u97f3\u6743\u9650\uff0c\u5ba2\u6237\u624d\u80fd\u542c\u5230\u60a8\u7684\u58f0\u97f3\u3002")
                    .setPermissions(new String[]{"android.permission.RECORD_AUDIO"}).requestPermissions(new NativeChatDetailActivity$34(this));

        } else if (view.getId() == R.id.view_chat_menu_anchor) {//点击功能菜单
            // The popup is built on first use and kept for reuse. The remark and report entries
            // route back into this onClick by id, while the follow entry closes the popup and
            // calls toggleFollow.
            if (moreMenuPopup == null) {
                View inputMethodRoot = getLayoutInflater().inflate(R.layout.view_chat_more_menu, null);
                TextView remarkMenuEntry = (TextView) inputMethodRoot.findViewById(R.id.tv_chat_menu_remark);
                TextView btnReport = (TextView) inputMethodRoot.findViewById(R.id.tv_chat_menu_report);
                ((TextView) inputMethodRoot.findViewById(R.id.tv_chat_menu_follow)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreMenuPopup.dismiss();
                        toggleFollow();
                    }
                });
                remarkMenuEntry.setOnClickListener(this);
                btnReport.setOnClickListener(this);
                moreMenuPopup = new PopupWindow(inputMethodRoot, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, true);
                moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
                moreMenuPopup.setOutsideTouchable(true);
            }
            // A second tap on the anchor closes an open popup.
            if (moreMenuPopup.isShowing()) {
                moreMenuPopup.dismiss();
            } else {
                moreMenuPopup.showAsDropDown(menuAnchor);
                // Each opening starts a new phone-book check whose subscription replaces
                // popupSubscription.
                popupSubscription = PluginWorkHelper.checkInPhoneBook(peerUid, new NativeChatDetailActivity$36(this));
            }
        } else if (view.getId() == R.id.tv_chat_menu_remark) {//点击备注
            StatServiceUtil.track("native_chat_remark", "", "", "", "");
            moreMenuPopup.dismiss();
            if (isRemarkShown) {
                hideRemarkBar();
            } else {
                showRemarkBar();
            }
        } else if (view.getId() == R.id.tv_chat_menu_report) {//点击举报
            StatServiceUtil.track("native_chat_others", "native_chat_more_type", "native_chat_report", "", "");
            moreMenuPopup.dismiss();
            // Reporting oneself is refused with a toast.
            if (peerUid == UserInfoManager.getInstance().getUid()) {//如果是自己
                ToastUtil.show((CharSequence) "\u4e0d\u80fd\u4e3e\u62a5\u81ea\u5df1~");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            StatServiceUtil.trackEvent("my_home", "function", "native_chat_user_complaint_page");
            // Opens the complaint page through PluginWorkHelper.jump with the peer uid and dialog
            // id as query values.
            PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/weex?page_name=user_complaint_page&peer_uid=" + peerUid +
                    "&bus_id=" + dialogId + "&appSourceCode=chat");
        } else if (view.getId() == R.id.rl_chat_order) {
            StatServiceUtil.track("native_chat_page", "click", "seller_create_order", "", "");
            showProgressDialog();
            // Asks whether message type 9, the type REQUEST_ORDER results are sent with, may be
            // sent to this peer.
            api.fetch(new NativeChatApi.MsgCanSendRequest(peerUid, peerType, 9), new NativeChatDetailActivity$37(this));
        } else if (view.getId() == R.id.tv_chat_video_call) {
            PermissionPluglnUtil.getInstance()
                    .setRationale("\u6ca1\u6709\u76f8\u673a\u548c\u8bed\u97f3\u6743\u9650\u53ef\u6ca1\u6cd5\u89c6\u9891\u804a\u5929\uff0c\u8bf7\u60a8\u4e00\u5b9a\u4e0d\u8981\u62d2\u7edd\u54e6\uff5e")
                    .setSettingTip("\u8bf7\u5728\u201c\u6743\u9650\u201d\u8bbe\u7f6e\u4e2d\u5f00\u542f\u76f8\u673a\u548c\u8bed\u97f3\u6743\u9650\uff0c\u60a8\u624d\u53ef\u4ee5\u89c6\u9891\u804a\u5929\u3002")
                    .setPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO").request(new NativeChatDetailActivity$38(this, getWindow().getDecorView()));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Closing the pop-up also hides the function menu.
     */
    final void showRtcChatTypePop() {
        hideFunctionPanel();
        SelectRtcChatTypePop chatTypePop = new SelectRtcChatTypePop(this, peerUid, peerName, peerIconUrl);
        chatTypePop.initPopup();
        chatTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (functionMenuLayout != null) {
                    functionMenuLayout.setVisibility(View.GONE);
                }
            }
        });
        chatTypePop.toggle(getWindow().getDecorView());
    }

    private String urlEncode(String value) {
        // Null or empty input gives "". Otherwise the one-argument URLEncoder.encode applies,
        // which uses the platform default charset.
        return TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value);
    }

    final void toggleFollow() {
        // Both branches show progress and keep the subscription so onDestroy can end it.
        if (isSellerMode) {
            showProgressDialog();
            sellerSubscription = PluginWorkHelper.removePhoneBook(peerUid, new NativeChatDetailActivity$40(this), "");
        } else {
            showProgressDialog();
            buyerSubscription = PluginWorkHelper.followCustomer(peerUid, peerName, new NativeChatDetailActivity$41(this), "");
        }
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Puts back resize mode so a pan mode set for the function panel does not outlast the
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Stops adapter preloads and downloads, ends the RxEvents binding, and ends each outstanding
     * subscription. Each unsubscribe has its own try so one failure does not skip the rest.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageAdapter != null) {
            messageAdapter.cancelPreload();
        }
        if (rxUnBinder != null && !rxUnBinder.isUnbind()) {
            rxUnBinder.unbind();
        }

        if (messageAdapter != null) {
            messageAdapter.cancelAllDownloads();
        }
        if (popupSubscription != null && !popupSubscription.isUnsubscribed()) {
            try {
                popupSubscription.unsubscribe();
                popupSubscription = null;
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
            }
        }
        // userInfoSubscription is static, so any instance being destroyed ends the check stored by
        // whichever instance ran onIntentParsed last.
        if (userInfoSubscription != null && !userInfoSubscription.isUnsubscribed()) {
            try {
                userInfoSubscription.unsubscribe();
                userInfoSubscription = null;
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
            }
        }
        if (sellerSubscription != null && !sellerSubscription.isUnsubscribed()) {
            try {
                sellerSubscription.unsubscribe();
                sellerSubscription = null;
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
            }
        }
        if (buyerSubscription != null && !buyerSubscription.isUnsubscribed()) {
            try {
                buyerSubscription.unsubscribe();
                buyerSubscription = null;
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
            }
        }
    }

    private void stopRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Each request code has its own case below. The call-result case has no break and falls into
     * the fragment dispatch for 135.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_UP_VIDEO:
            // Only RESULT_CANCELED is filtered here; any other result code reads the video extras.
            case 9877: {
                if (resultCode != RESULT_CANCELED) {
                    String videoPath = data.getStringExtra("videoFilePath");
                    String previewUrl = data.getStringExtra("videoPreviewFilePath");
                    String duration = data.getStringExtra("videoDurationInSecond");
                    if (!TextUtils.isEmpty(videoPath)) {
                        uploadVideo(videoPath, previewUrl, duration);
                    }
                }
                break;
            }
            case REQUEST_LOCATION: {//选择地理位置
                if (resultCode == RESULT_OK && data != null) {
                    // Missing coordinates become 0.0.
                    double latitude = data.getDoubleExtra(EXTRA_LATITUDE, 0);
                    double longitude = data.getDoubleExtra(EXTRA_LONGITUDE, 0);
                    sendLocation(data.getStringExtra(EXTRA_ADDRESS), data.getStringExtra(DETAIL_TAG), latitude, longitude);
                }
                break;
            }
            case POST_ADDRESS_SELECTOR_REQUEST://请求发货地址
                // Result code 2 is the only one that carries a selected address.
                if (resultCode == 2) {
                    ShippingAdressEntity shippingAddress = (ShippingAdressEntity) data.getParcelableExtra("selected_adress");
                    if (shippingAddress != null) {
                        messageAdapter.submitDeliveryAddress((long) shippingAddress.id);
                    }
                }
                break;
            case 3769:
            case 5873: {
                LogUtil.log(new Object[]{"activity result"});
                // Without data nothing is sent, and the fragments receive nothing either.
                if (data == null) {
                    return;
                }
                returnFromCall = data.getBooleanExtra("to_tele", false);
                // 3769 gives content type 12 and 5873 gives 11.
                int contentType = requestCode == 3769 ? 12 : 11;
                String chatTime = data.getStringExtra("chat_time");
                int leaveCode = data.getIntExtra("leave_code", 0);
                // Only leave codes 10000 to 10007 and 10009 produce a call message; 10008 or any
                // other code sends nothing.
                switch (leaveCode) {
                    case 10000:
                    case 10001:
                    case 10002:
                    case 10003:
                    case 10004:
                    case 10005:
                    case 10006:
                    case 10007:
                    case 10009:
                        sendRtcMsg(chatTime, leaveCode, contentType);
                        break;
                    default:
                        break;
                }
            }
            // 通话结果同样分发给各 Fragment
            case 135:
                // Reached both by request code 135 and by falling through from the call-result
                // case, which has no break.
                for (Fragment fragment : fragments) {
                    fragment.onActivityResult(135, resultCode, data);
                }
                break;
            case 1111:
            case 2222: {
                // A cancelled pick returns at once. Otherwise compress level 4 is added to the
                // data before it is resolved.
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                if (data != null) {
                    data.putExtra("compress_level", 4);
                }
                // Upload entities are resolved on io; sendPhotos runs on the main thread with the
                // same intent.
                Observable.just("")
                        .subscribeOn(Schedulers.io())
                        .map(s -> handlePhotoResult(requestCode, data, s))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(paths -> sendPhotos(data, paths));
                break;
            }
            case 1215:
                // Returns only when key_has_verified is true; no data or a false extra finishes
                // the screen.
                if (data != null && data.getBooleanExtra("key_has_verified", false)) {
                    return;
                }
                finish();
                break;
            case REQUEST_DOWNLOAD_VIDEO_MODULE: {
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK gives the first toast; any other code gives the second.
                    ToastUtil.showInCenter("\u89c6\u9891\u901a\u8bdd\u6a21\u5757\u4e0b\u8f7d\u6210\u529f");
                } else {
                    ToastUtil.showInCenter("\u89c6\u9891\u901a\u8bdd\u6a21\u5757\u4e0b\u8f7d\u5931\u8d25");
                }
            }
            break;
            case REQUEST_ORDER://下单成功
            {
                // The order extras become the meta of a type 9 message; missing numbers default to
                // 0.
                if (resultCode != RESULT_CANCELED && data != null) {
                    YmtMessage.OrderMsgMeta order2OrderMsgMeta = new YmtMessage.OrderMsgMeta();
                    order2OrderMsgMeta.product_name = data.getStringExtra("product_name");
                    order2OrderMsgMeta.product_spec = data.getStringExtra("product_spec");
                    order2OrderMsgMeta.order_id = data.getLongExtra("order_id", 0);
                    order2OrderMsgMeta.unit = data.getIntExtra("unit", 0);
                    order2OrderMsgMeta.amount = data.getLongExtra("amount", 0);
                    order2OrderMsgMeta.order_cost = data.getLongExtra("order_cost", 0);
                    sendMessage("[\u5feb\u6377\u8ba2\u5355]", 9, JsonHelper.toJson(order2OrderMsgMeta),
                            new MessageSender.SendMessageCallBack() {
                                @Override
                                public void sendSuccess(long messageId) {
                                }

                                @Override
                                public void sendFailed() {
                                }
                            });
                }
            }
            break;
            case REQUEST_PICK_PRODUCT://选择产品
                // Cancelled or data-less results return without sending.
                if (resultCode == RESULT_CANCELED || data == null) {
                    return;
                }
                MySupplyProductItemEntity entity = JsonHelper.fromJson(data.getStringExtra(PRODUCT_RESULT_KEY),
                        MySupplyProductItemEntity.class);
                if (entity != null) {

                    YmtMessage.ProductMsgMeta product2ProductMsgMeta = new YmtMessage.ProductMsgMeta();
                    product2ProductMsgMeta.product_id = entity.product_id;
                    // A breed name, when present, becomes the message's product name; otherwise
                    // the product name is used, and null names turn into "".
                    if (TextUtils.isEmpty(entity.product_name)) {
                        entity.product_name = "";
                    }

                    if (TextUtils.isEmpty(entity.breed_name)) {
                        entity.breed_name = "";
                        product2ProductMsgMeta.product_name = entity.product_name;
                    } else {
                        product2ProductMsgMeta.product_name = entity.breed_name;
                    }

                    product2ProductMsgMeta.product_spec = PublishProductEntityUtil.joinPropertyValues(entity.properties);
                    // The thumbnail comes from the first image, else from the first video's
                    // preview, else it is ""; each is cut to the upload thumbnail size in both
                    // dimensions.
                    if (entity.product_img != null && entity.product_img.size() > 0) {
                        product2ProductMsgMeta.product_img = PicUtil.getThumbUrl(entity.product_img.get(0),
                                getResources().getDimensionPixelSize(R.dimen.upload_media_thumbnail_size), getResources()
                                        .getDimensionPixelSize(R.dimen.upload_media_thumbnail_size));
                    } else if (entity.product_video != null && entity.product_video.size() > 0) {
                        product2ProductMsgMeta.product_img = PicUtil.getThumbUrl(entity.product_video.get(0).getPre_url(),
                                getResources().getDimensionPixelSize(R.dimen.upload_media_thumbnail_size), getResources()
                                        .getDimensionPixelSize(R.dimen.upload_media_thumbnail_size));
                    } else {
                        product2ProductMsgMeta.product_img = "";
                    }
                    product2ProductMsgMeta.supply_id = entity.supply_id;
                    product2ProductMsgMeta.price = entity.price;
                    product2ProductMsgMeta.price_type = entity.price_type;
                    product2ProductMsgMeta.price_unit = entity.price_unit;

                    sendMessage("[\u4ea7\u54c1]", 6, JsonHelper.toJson(product2ProductMsgMeta), new MessageSender.SendMessageCallBack
                            () {
                        @Override
                        public void sendSuccess(long messageId) {
                        }

                        @Override
                        public void sendFailed() {
                        }
                    });
                }
                break;
            case REQUEST_SET_ALIAS: {
                // Only non-empty values replace the title, remarkName and remarkDescription. The
                // save on io uses the returned alias as given, so an empty alias is still written.
                if (resultCode == RESULT_OK) {
                    String remarkName = data.getStringExtra("alias");
                    String description = data.getStringExtra("discription");
                    if (!TextUtils.isEmpty(remarkName)) {
                        this.remarkName = remarkName;
                        setTitleText(remarkName);
                    }
                    if (!TextUtils.isEmpty(description)) {
                        this.remarkDescription = description;
                    }
                    Observable.just(null).subscribeOn(Schedulers.io())
                            .map(o -> saveRemark(remarkName, o))
                            .subscribe();
                }
            }
            break;
            default:
                break;
        }
    }

    private List handlePhotoResult(int requestCode, Intent data, String input) {
        // Runs on the io thread.
        return TakePhotoManager.getInstance().resolveUploadEntities(requestCode, data, this, null);
    }

    private void sendPhotos(final Intent data, final List paths) {
        // An empty or null list runs NativeChatDetailActivity$42 on the UI thread instead of
        // sending.
        if (paths != null && paths.size() != 0) {
            // $43 sends each picture in turn, with its original too when the album's
            // keep_original was chosen.
            new NativeChatDetailActivity$43(this, paths, data).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR, new Void[0]);
        } else {
            runOnUiThread(new NativeChatDetailActivity$42(this));
        }
    }

    private Object saveRemark(String remarkName, Object ignored) {
        // Writes the remark through the chat manager together with the icon URL and the current
        // description.
        YmtChatManager.getInstance().updateRemark(peerUid, peerIconUrl, remarkName, remarkDescription);
        return null;
    }

    private void sendLocation(final String address, final String detail, final double latitude, final double longitude) {
        // Builds a type 7 message whose meta holds the coordinates, address and detail.
        StatServiceUtil.trackEvent("native_chat_share_location", "function", "send_location_msg");
        YmtMessage.LocationMsgMeta location2MsgMeta = new YmtMessage.LocationMsgMeta();
        location2MsgMeta.lat = latitude;
        location2MsgMeta.lon = longitude;
        location2MsgMeta.address = address;
        location2MsgMeta.detail = detail;
        sendMessage("[\u5730\u7406\u4f4d\u7f6e]", 7, JsonHelper.toJson(location2MsgMeta),
                new MessageSender.SendMessageCallBack() {
                    @Override
                    public void sendSuccess(long messageId) {
                    }

                    @Override
                    public void sendFailed() {
                    }
                });
    }

    public void uploadVideo(final String videoPath, String previewPath, String duration) {
        // A missing file is ignored without feedback. $47 uploads the file off the main thread,
        // then sends the uploaded addresses.
        if (new File(videoPath).exists()) {
            // The progress dialog is dismissed in sendVideo's callbacks.
            DialogHelper.showProgressDialog(NativeChatDetailActivity.this, "\u6b63\u5728\u4e0a\u4f20...");
            new NativeChatDetailActivity$47(this, videoPath, previewPath, duration).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR, new Void[0]);
        }
    }

    /**
     * 重新上传视频
     *
     * @param ymtMessage
     */
    public void reUploadVideo(YmtMessage ymtMessage) {
        final YmtMessage.VideoMsgMeta videoMessage = (YmtMessage.VideoMsgMeta) ymtMessage.getMetaObj();
        final String videoPath = videoMessage.video_url;
        final String previewPath = (!TextUtils.isEmpty(videoMessage.preview_url_recorded) && videoMessage
                .preview_url_recorded.startsWith("file://")) ? videoMessage.preview_url_recorded.substring(7) : videoMessage
                .preview_url_recorded;
        if (new File(videoPath).exists()) {
            DialogHelper.showProgressDialog(this, "\u6b63\u5728\u4e0a\u4f20...");
            new NativeChatDetailActivity$48(this, videoPath, previewPath, ymtMessage).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR, new Void[0]);
        }
    }

    /**
     * getIntent() is not changed by this call, so the fallback parse in sendMessage still reads
     * the intent that created the screen.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void finish() {
        // The draft and the input mode are saved only for a known dialog; the draft is trimmed
        // first.
        if (!TextUtils.isEmpty(dialogId)) {
            final String newDraft = inputEditText.getText().toString().trim();
            UserAuthPrefrences.getInstance().putBoolean(dialogId + "_isTextType", isTextMode);
            // $49 saves the draft, then tells the dialog list and the unread counts.
            new NativeChatDetailActivity$49(this, newDraft).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
        }
        super.finish();
    }

    /**
     * Back first closes, in this order: a refresh in progress, the remark bar, the function panel
     * (which also scrolls to the bottom and restores resize mode), then the menu popup. Only then
     * does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        } else if (isRemarkShown) {
            hideRemarkBar();
        } else if (isFunctionPanelShown) {
            hideFunctionPanel();
            scrollToBottom();//回到底部
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
                moreMenuPopup.dismiss();
            } else {
                KeyboardUtils.hideSoftInput(this);
                super.onBackPressed();
            }
        }
    }

    /**
     * With compression, img_url points at the compressed copy and the original's path and byte
     * size are kept too. Width and height are always read from the original file, bounds only,
     * without loading pixels.
     */
    void sendImage(String pictureUrl, final boolean useCamera, final boolean compressNeeded) {
        YmtMessage.ImgMsgMeta file2ImgMsgMeta = new YmtMessage.ImgMsgMeta();
        if (compressNeeded) {
            file2ImgMsgMeta.img_url = "file://" + BitmapUtil.compress(pictureUrl).getAbsolutePath();// 压缩过了
            file2ImgMsgMeta.origin_img_url = "file://" + (pictureUrl);// 标志原始地址
            file2ImgMsgMeta.origin_img_size = (new File(pictureUrl).length());
        } else {
            file2ImgMsgMeta.img_url = "file://" + (pictureUrl);// 未压缩
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(pictureUrl, options);
        file2ImgMsgMeta.img_height = options.outHeight;
        file2ImgMsgMeta.img_width = options.outWidth;
        YmtMessage messageModel = messageSender.createMessage("[\u56fe\u7247]", 2, JsonHelper.toJson(file2ImgMsgMeta));
        // The message is added only if the list exists; the insert is shown on the UI thread
        // because this method runs off it.
        if (messages != null) {
            messages.add(messageModel);
        }
        checkAdviceCall();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshDataInsert();
            }
        });
        // The camera path uploads synchronously with fetchSynchronized, which waits for the
        // answer, so it must run off the main thread; other pictures upload asynchronously through
        // sentImg.
        if (useCamera) {
            sentImgSynchronized(messageModel, compressNeeded);
        } else {
            sentImg(messageModel);
        }
    }

    /**
     * The last parameter is the already uploaded preview address. Width and height are taken from
     * the local preview file's bounds.
     */
    void sendVideo(final String videoUrl, String videoPreviewUrl, final String videoDuration, final String s) {
        YmtMessage.VideoMsgMeta videoMsgMeta = new YmtMessage.VideoMsgMeta();

        videoMsgMeta.video_url = videoUrl;
        videoMsgMeta.preview_url_recorded = "file://" + videoPreviewUrl;
        videoMsgMeta.preview_url_uploaded = s;
        videoMsgMeta.duration = videoDuration;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(videoPreviewUrl, options);
        videoMsgMeta.preview_height = options.outHeight;
        videoMsgMeta.preview_width = options.outWidth;
        // Both outcomes close the progress dialog opened by uploadVideo or reUploadVideo.
        sendMessage("[\u77ed\u89c6\u9891]", 5, JsonHelper.toJson(videoMsgMeta), new MessageSender.SendMessageCallBack() {
            @Override
            public void sendSuccess(long messageId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void sendFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            }
        });

    }

    public void sentImgSynchronized(final YmtMessage messageModel, final boolean compressNeeded) {
        String imgUrl = "";
        if (messageModel.getMetaObj() instanceof YmtMessage.ImgMsgMeta) {
            imgUrl = ((YmtMessage.ImgMsgMeta) messageModel.getMetaObj()).img_url;
        } else if (messageModel.getMetaObj() instanceof YmtMessage.VideoMsgMeta) {
            imgUrl = ((YmtMessage.VideoMsgMeta) messageModel.getMetaObj()).preview_url_recorded;
        }
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("file://")) {
            imgUrl = imgUrl.substring(7);
            PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest();
            request.picFilePath = imgUrl;
            request.bucket = "im";
            // The compressed copy is uploaded first and the original second, both before either
            // answer is checked.
            PublishPictureUploadApi.PublishPictureUploadResponse response = api.fetchSynchronized(request);
            PublishPictureUploadApi.PublishPictureUploadResponse originUploadResponse = null;
            // When compressNeeded is set, the original is uploaded as well. The message goes out
            // only if both uploads succeed. If either fails, it shows as failed (status 3).
            if (compressNeeded) {
                String originUrl = ((YmtMessage.ImgMsgMeta) messageModel.getMetaObj()).origin_img_url.substring(7);
                PublishPictureUploadApi.PublishPictureUploadRequest originRequest = new PublishPictureUploadApi.PublishPictureUploadRequest();
                originRequest.picFilePath = originUrl;
                originRequest.bucket = "im";
                originUploadResponse = api.fetchSynchronized(originRequest);
            }
            // Failure of the main upload wins over the original's, so only
            // NativeChatDetailActivity$52 runs in that case.
            if (response == null || response.isStatusError()) {
                runOnUiThread(new NativeChatDetailActivity$52(this, messageModel));
            } else {
                if (compressNeeded) {
                    if (originUploadResponse == null || originUploadResponse.isStatusError()) {
                        runOnUiThread(new NativeChatDetailActivity$53(this, messageModel));
                    } else {
                        onPictureUploadedWithOrigin(messageModel, imgUrl, response, originUploadResponse.getPicture());
                    }
                } else {
                    onPictureUploaded(messageModel, imgUrl, response);
                }
            }
        } else {
            checkAdviceCall();
            sentImg(messageModel);
        }
    }

    void onPictureUploaded(YmtMessage messageModel, String imgUrl, PublishPictureUploadApi.PublishPictureUploadResponse response) {
        // Passing "" as the original makes origin_img_url only the host prefix.
        onPictureUploadedWithOrigin(messageModel, imgUrl, response, "");
    }

    private void onPictureUploadedWithOrigin(final YmtMessage messageModel, String imgUrl,
                                             PublishPictureUploadApi.PublishPictureUploadResponse response, String originPicture) {
        // Status 0 counts as success. The local paths in the meta are then replaced by the host
        // prefix plus the returned picture name, and width and height are read again from the
        // local file.
        if (response != null && response.getStatus() == 0) {//上传成功
            messageModel.getMeta();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(imgUrl, options);
            Gson gson = new Gson();
            // Type 2 builds a new image meta; type 5 keeps the video's address and duration and
            // only replaces the preview.
            if (messageModel.getMsg_type() == 2) {
                YmtMessage.ImgMsgMeta imageShootMeta = new YmtMessage.ImgMsgMeta();
                imageShootMeta.img_url = "http://img.example/" + response.getPicture();
                imageShootMeta.origin_img_url = "http://img.example/" + originPicture;
                imageShootMeta.img_height = options.outHeight;
                imageShootMeta.img_width = options.outWidth;
                imageShootMeta.origin_img_size = ((YmtMessage.ImgMsgMeta) messageModel.getMetaObj()).origin_img_size;
                messageModel.setMeta(gson.toJson(imageShootMeta));
            } else if (messageModel.getMsg_type() == 5) {
                YmtMessage.VideoMsgMeta videoMsgMeta = new YmtMessage.VideoMsgMeta();
                videoMsgMeta.video_url = ((YmtMessage.VideoMsgMeta) messageModel.getMetaObj()).video_url;
                videoMsgMeta.duration = ((YmtMessage.VideoMsgMeta) messageModel.getMetaObj()).duration;
                videoMsgMeta.preview_url_recorded = "http://img.example/" + response.getPicture();
                videoMsgMeta.preview_url_uploaded = ((YmtMessage.VideoMsgMeta) messageModel.getMetaObj()).preview_url_uploaded;
                // With no uploaded preview address, the new remote preview is used for both
                // fields.
                if (TextUtils.isEmpty(videoMsgMeta.preview_url_uploaded)) {
                    videoMsgMeta.preview_url_uploaded = videoMsgMeta.preview_url_recorded;
                }
                videoMsgMeta.preview_height = options.outHeight;
                videoMsgMeta.preview_width = options.outWidth;
                messageModel.setMeta(gson.toJson(videoMsgMeta));
            }
            // The list is reloaded on the UI thread after either outcome, since the message's
            // state changed.
            messageSender.sendMessage(messageModel, new MessageSender.SendMessageCallBack() {
                @Override
                public void sendSuccess(final long messageId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshDataSet();
                            dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void sendFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            refreshDataSet();
                        }
                    });
                }
            });
        } else {
            // A missing or failed response runs NativeChatDetailActivity$55 on the UI thread.
            runOnUiThread(new NativeChatDetailActivity$55(this, messageModel));
        }
    }

    public void sentImg(final YmtMessage messageModel) {
        String imgUrl = "";
        if (messageModel.getMetaObj() instanceof YmtMessage.ImgMsgMeta) {
            imgUrl = ((YmtMessage.ImgMsgMeta) messageModel.getMetaObj()).img_url;
        } else if (messageModel.getMetaObj() instanceof YmtMessage.VideoMsgMeta) {
            imgUrl = ((YmtMessage.VideoMsgMeta) messageModel.getMetaObj()).preview_url_recorded;
        }
        if (imgUrl != null && imgUrl.startsWith("file://")) {
            imgUrl = imgUrl.substring(7);
            PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest();
            request.picFilePath = imgUrl;
            request.bucket = "im";
            api.fetch(request, new NativeChatDetailActivity$56(this, messageModel, imgUrl));
        } else {
            messageSender.sendMessage(messageModel, new MessageSender.SendMessageCallBack() {
                @Override
                public void sendSuccess(long messageId) {
                }

                @Override
                public void sendFailed() {
                    runOnUiThread(() -> refreshDataSet());
                }
            });
        }
    }

    public void upVoiceMsg(String filePath, final int duration, final String fileName) {
        // An empty path or a missing file shows a toast instead of uploading.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            api.fetch(new PublishVoiceUploadApi.publishVoiceUploadRequest(filePath),
                    new NativeChatDetailActivity$58(this, fileName, filePath, duration));
        } else {
            ToastUtil.showInCenter("\u83b7\u53d6\u5f55\u5236\u8bed\u97f3\u5931\u8d25");
        }
    }

    /**
     * 刷新所有数据
     *
     * @param ymtMessage
     */
    public void refreshDataSet(Object ymtMessage) {
        // Identical to refreshDataSet(); the argument is ignored.
        messageAdapter.setDataList(messages);
        scrollToBottom();
    }

    /**
     * 刷新所有数据
     */
    public void refreshDataSet() {
        // Hands the whole list to the adapter again, then scrolls to the newest message.
        messageAdapter.setDataList(messages);
        scrollToBottom();
    }

    /**
     * 刷新新增数据
     */
    public void refreshDataInsert() {
        // Scrolls to the last row at once, then again through scrollToBottom after 300 ms.
        messageAdapter.notifyItemInserted(messages.size());
        messageRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        messageRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();//回到底部
            }
        }, 300);
    }

    /**
     * 刷新所有数据
     *
     * @param ymtMessage
     */
    public void refreshDataSet(YmtMessage ymtMessage) {
        // Identical to refreshDataSet(); the argument is ignored.
        messageAdapter.setDataList(messages);
        scrollToBottom();
    }

    final void updateInputMode() {
        // Voice mode also closes the keyboard.
        if (isTextMode) {
            voiceToggleIcon.setImageResource(R.drawable.chat_input_keyboard);
            textInputLayout.setVisibility(View.VISIBLE);
            voiceRecordLayout.setVisibility(View.GONE);
        } else {
            KeyboardUtils.hideSoftInput(this);
            voiceToggleIcon.setImageResource(R.drawable.chat_input_voice);
            textInputLayout.setVisibility(View.GONE);
            voiceRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    final void startTyping() {
        // Status 4 is sent once when typing starts. stopTyping sends 5 only if 4 was sent, so
        // repeated calls send nothing.
        if (!isTyping) {
            final long[] userIds = {};
            isTyping = true;
            YmtChatManager.getInstance().updateMessageStatusRemote(dialogId, peerUid, 4, userIds);
        }
    }

    final void stopTyping() {
        if (isTyping) {
            final long[] userIds = {};
            YmtChatManager.getInstance().updateMessageStatusRemote(dialogId, peerUid, 5, userIds);
        }
        isTyping = false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Recording starts only once audio permission is granted, in NativeChatDetailActivity$60.
        // Returning false keeps the touch events flowing to onTouch.
        NBSActionInstrumentation.onLongClickEventEnter(v, this);

        PermissionPluglnUtil.getInstance()
                .setRationale("\u6ca1\u6709\u5f55\u97f3\u6743\u9650\uff0c\u5ba2\u6237\u53ef\u542c\u4e0d\u5230\u60a8\u7684\u58f0\u97f3\u54e6\uff5e")
                .setSettingTip("\u8bf7\u5728\u201c\u6743\u9650\u201d\u8bbe\u7f6e\u4e2d\u5f00\u542f\u5f55\u97f3\u6743\u9650\uff0c\u5ba2\u6237\u624d\u80fd\u542c\u5230\u60a8\u7684\u58f0\u97f3\u3002")
                .setPermissions(new String[]{"android.permission.RECORD_AUDIO"}).requestPermissions(new NativeChatDetailActivity$60(this));
        NBSActionInstrumentation.onLongClickEventExit();
        return false;
    }

    final void resetRecordButton() {
        // Resets the hint text and background and stops the recording dialog when one exists.
        voiceHintText.setText(getString(R.string.chat_hold_to_talk));
        voiceHintText.setBackgroundResource(R.drawable.chat_voice_hint_pressed);
        if (recordingDialog != null) {
            recordingDialog.onStop();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN records the time, plays a tone (errors are only logged) and starts a
        // one-second timer chain. ACTION_MOVE flags a cancel once the finger is more than 100 px
        // above its start. ACTION_UP either cancels or finishes the recording.
        if (v.getId() == R.id.ll_chat_voice_record) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    voiceHintText.setBackgroundResource(R.drawable.chat_voice_hint_normal);
                    touchStartY = event.getY();
                    recordStartTime = System.currentTimeMillis();
                    try {
                        MultimediaUtil.playResource(this, R.raw.chat_prompt_tone);//开始录音的时候播放提示音
                    } catch (Throwable e) {
                        LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
                        e.printStackTrace();
                    }
                    cancelRecordTimer();
                    recordTimer = new Timer();
                    // -1 is the starting value, so the first task's increment makes the first
                    // report 0 seconds.
                    recordTimerCount = -1;
                    recordTimer.schedule(new MyTimerTask(recordTimer, recordTimerCount), 1000);
                    recordTimedOut = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (recordingDialog != null) {
                        boolean cancel = touchStartY - event.getY() > 100;
                        recordingDialog.setCancelState(cancel);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    resetRecordButton();
                    cancelRecordTimer();
                    // After a time-out the timer has already finished the recording; the event is
                    // consumed and nothing else happens.
                    if (recordTimedOut) {
                        return true;
                    }
                    // Sliding up more than 100 px cancels and deletes the file instead of sending.
                    if (touchStartY - event.getY() > 100)// 如果按下的手指又向上滑了这么多距离，则取消发送
                    {
                        voiceHintText.setText(getString(R.string.chat_hold_to_talk));
                        voiceHintText.setBackgroundResource(R.drawable.chat_voice_hint_pressed);
                        cancelRecording();
                        return false;
                    }
                    recordEndTime = System.currentTimeMillis();

                    // Holds under one second are dropped. The warning is shown only when the hold
                    // exceeded the long-press timeout, since only then could recording have begun.
                    // With a 500 ms timeout, 700 ms warns and 300 ms does not.
                    if (recordEndTime - recordStartTime < MIN_RECORD_MS) {
                        if (recordEndTime - recordStartTime > ViewConfiguration.getLongPressTimeout()) {
                            showWarnToast(getString(R.string.chat_record_too_short));
                        }
                        cancelRecording();
                        if (recordingDialog != null) {
                            recordingDialog.onStop();
                        }
                        return false;
                    }
                    finishRecording();
                    break;
                case MotionEvent.ACTION_CANCEL: {
                    cancelRecordTimer();
                    resetRecordButton();
                    break;
                }
            }
        }
        return false;
    }

    final void finishRecording() {
        // stopRecording clears audioFile, so the cancelRecording call in the short branch finds
        // nothing and the file is deleted directly below.
        stopRecording();
        if (audioFilePath != null) {
            int duration = MultimediaUtil.getAudioDuration(audioFilePath);
            // Duration is measured from the file in milliseconds, and seconds use integer
            // division, so 2999 ms sends 2.
            if (duration < MIN_RECORD_MS) {// 录制时间太短
                showWarnToast(getString(R.string.chat_record_too_short));
                cancelRecording();
                new File(audioFilePath).delete();
            } else {
                int durationInSeconds = duration / 1000;
                upVoiceMsg(audioFilePath, durationInSeconds, audioFileName);
            }
        }
    }

    final String startRecording() {
        // 创建文件路径
        String recordTime = "" + System.currentTimeMillis();
        audioFilePath = getAudioFileDirStr(recordTime);
        // The path is null only if getAudioFileDirStr returns null; its storage-unavailable branch
        // returns "" instead.
        if (audioFilePath == null) {
            LogEntity logEntity = new LogEntity("file_error", "recordFilePath is null", null,
                    System.currentTimeMillis() / 1000);
            UpLogManager.getInstance().upload(logEntity);
            return null;
        }
        audioFile = new File(audioFilePath);
        mediaRecorder = new MediaRecorder();

        try {
            // If the start throws, the recorder is released and the file deleted before returning
            // null.
            MultimediaUtil.startRecording(mediaRecorder, audioFilePath);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/activity/NativeChatDetailActivity");
            mediaRecorder.release();
            audioFile.delete();
            return null;
        }

        // 检测录音文件是否已经创建
        if (!audioFile.exists()) {
            // The file must exist once recording has started; if not, the recorder is released.
            ToastUtil.show((CharSequence) getString(R.string.chat_record_file_failed));
            mediaRecorder.release();
            return null;
        }
        return recordTime;
    }

    private void stopRecording() {
        // Stops only when a file exists, and clears audioFile first so a repeated stop does
        // nothing.
        if (audioFile != null && audioFile.exists()) {
            audioFile = null;
            MultimediaUtil.stopRecorder(mediaRecorder);
        }
    }

    private void cancelRecording() {
        // Stops the recorder and deletes the file only while audioFile still points at an existing
        // file.
        if (audioFile != null && audioFile.exists()) {
            MultimediaUtil.stopRecorder(mediaRecorder);
            audioFile.delete();//删除所创建的录音文件
        }
    }

    public String getAudioFileDirStr(String fileName) {
        String fileDir = "";
        // Without external storage the app's cache directory is used; if that is missing a toast
        // is shown and "" returned. Otherwise StorageManager supplies the directory, and a null
        // result leaves fileDir as "".
        if (!FileStorageUtil.isSdcardAvailable()) {
            if (getCacheDir() == null || !getCacheDir().exists()) {
                ToastUtil.show((CharSequence) getString(R.string.chat_storage_unavailable));
                return "";
            }
            fileDir = getCacheDir().getAbsolutePath() + File.separator + getAudioSubDir(dialogId);
        } else {
            File cacheFile = StorageManager.getInstance().getDir(getAudioSubDir(dialogId));
            if (cacheFile != null) {
                fileDir = cacheFile.getAbsolutePath();
            }
        }

        File fileDirFile = new File(fileDir);
        if (!fileDirFile.exists()) {
            fileDirFile.mkdirs();
        }
        // For dialog "d1" and name "123" the result ends in "audio/d1/123.amr" under the chosen
        // directory.
        return fileDir + File.separator + fileName + ".amr";
    }

    private String getAudioSubDir(String dialogId) {
        // Chats without a dialog id share the plain "audio" folder.
        if (TextUtils.isEmpty(dialogId)) {
            return "audio";
        }
        return "audio" + File.separator + dialogId;
    }

    //释放计时器资源
    final void cancelRecordTimer() {
        // Cancelling the Timer drops the task already scheduled, which ends the MyTimerTask chain.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    private void updateCountdown(int secondsPassed) {
        // The countdown appears from WARN_RECORD_SECONDS onward. With 60 and 50, 50 elapsed
        // seconds shows 10 and 59 shows 1.
        if (recordingDialog != null && secondsPassed >= WARN_RECORD_SECONDS) {
            recordingDialog.setCountdown(MAX_RECORD_SECONDS - secondsPassed);
        }
    }

    private void showWarnToast(CharSequence text) {
        if (text != null) {
            if (toastView == null) {
                toastView = LayoutInflater.from(this).inflate(R.layout.view_chat_toast, null);
            }
            ((TextView) toastView.findViewById(R.id.tv_chat_toast)).setText(text);
            // A new Toast each time with the reused view; gravity 17 is Gravity.CENTER.
            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }

    private boolean isSpecialBrand() {
        // Exact, case-sensitive match of Build.BRAND against two names.
        return Build.BRAND.equals("vivo") || Build.BRAND.equals("OPPO");
    }

    private boolean isLollipopSpecialBrand() {
        return Build.VERSION.SDK_INT >= 21 && isSpecialBrand();
    }

    final boolean isHeadsetOn() {
        // Counts a wired headset or Bluetooth A2DP audio. A null audioManager, as on other brands,
        // gives false.
        return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
    }

    private void checkImEntry() {
        api.fetch(new UserCenterApi.IMentryRequest(), new NativeChatDetailActivity$61(this));
    }

    final void showGuideSettingPopup() {
        // Shown only while "go" was never pressed and "ignore" was pressed at most twice; each
        // button stores its count plus one. After the third ignore the count is 3 and the popup no
        // longer appears.
        int applyPermissionCount = YmtPluginPrefrences.getInstance().getInt("click_go_guide_setting");
        int ignorePermissionCount = YmtPluginPrefrences.getInstance().getInt("click_ignore_guide_setting");

        if (applyPermissionCount <= 0 && ignorePermissionCount <= 2) {
            PopupViewManager.getInstance().showDialog(this, "\u751f\u610f\u4f19\u4f34\u8054\u7cfb\u4e0d\u4e0a\u60a8\u4e86",
                    "\u5f00\u542f\u201c\u81ea\u542f\u52a8\u201d\u548c\u201c\u540e\u53f0\u8017\u7535\u201d\u529f\u80fd\u624d\u80fd\u6536\u5230\u5bf9\u65b9\u7684\u751f\u610f\u6d88\u606f",
                    "\u524d\u53bb\u5f00\u542f", view -> onGoGuideSetting(applyPermissionCount, view),
                    "\u9519\u5931\u826f\u673a", view -> onIgnoreGuideSetting(ignorePermissionCount, view),
                    false);
        }
    }

    private static void onGoGuideSetting(int count, View view) {
        // The count was read when the popup was built and is written back plus one.
        YmtPluginPrefrences.getInstance().setInt("click_go_guide_setting", count + 1);
        PluginWorkHelper.jump("settings");
    }

    private static void onIgnoreGuideSetting(int count, View view) {
        YmtPluginPrefrences.getInstance().setInt("click_ignore_guide_setting", count + 1);
    }

    public void updateMessageStatus(Intent intent) {
        // Applies only to single chats (dialogType 0) with this peer. Statuses 4 and 5 toggle the
        // offline label and advice row; the others update the listed messages whose ids were
        // given.
        long[] ids = intent.getLongArrayExtra("ids");
        int status = intent.getIntExtra("status", 0);
        long peerUid = intent.getLongExtra("peer_uid", 0);
        HashSet<Long> idsSet = new HashSet<>();
        for (long id : ids) {
            idsSet.add(id);
        }
        if (this.dialogType == 0 && peerUid == this.peerUid) {
            //如果是不可达
            if (status == 4) {
                // Status 4 shows the offline label and hides the advice row; status 5 hides the
                // label and shows the advice row only if showAdvice is set.
                offlineText.setVisibility(View.VISIBLE);
                adviceLayout.setVisibility(View.GONE);
            } else if (status == 5) {
                offlineText.setVisibility(View.GONE);
                if (showAdvice) {
                    adviceLayout.setVisibility(View.VISIBLE);
                } else {
                    adviceLayout.setVisibility(View.GONE);
                }
            } else {
                for (YmtMessage message : messages) {
                    if (!idsSet.contains((long) message.getMsgId())) {
                        continue;
                    }
                    // Status 0 turns the message into type 15 with status 101, the current time,
                    // and a fixed text naming the peer. Status 3 gives 101, 2 gives 5, 1 gives 4,
                    // and other codes change nothing.
                    if (status == 0) {
                        message.setStatus(101);
                        message.setMsg_type(15);
                        message.setAction_time(System.currentTimeMillis());
                        message.setContent("\"" + peerName + "\"\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f");
                    } else if (status == 3) {
                        message.setStatus(101);
                    } else if (status == 2) {
                        message.setStatus(5);
                    } else if (status == 1) {
                        message.setStatus(4);
                    }
                    // Each found id is removed from the set, and the loop stops once every id has
                    // been matched.
                    idsSet.remove(message.getMsgId());
                    if (idsSet.size() == 0) {
                        break;
                    }
                }

                // The whole list is refreshed, because several rows may have changed.
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    public void updateMessageStatus(YmtMessage message) {
        // The matched message becomes type 15 with status 101 and one of two fixed texts, chosen
        // by whether it is the user's own. The change is also written to the database in the
        // background.
        if (message == null) {
            return;
        }
        // position stays 0 when no id matches, so row 0 is the one notified.
        int position = 0;
        for (int i = 0; i < messages.size(); i++) {
            final YmtMessage listedMessage = messages.get(i);
            if (listedMessage.getMsgId() == message.getMsgId()) {
                position = i;
                listedMessage.setStatus(101);
                listedMessage.setMsg_type(15);
                if (listedMessage.isIs_mine()) {
                    listedMessage.setContent("\u4f60\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f");
                } else {
                    listedMessage.setContent("\"" + peerName + "\"\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f");
                }

                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        messageDb.replaceMessageContent(listedMessage.getContent(), listedMessage.getMsg_type(), listedMessage.getStatus(), listedMessage.getMsgId());
                        return null;
                    }

                }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
                break;
            }
        }

        messageAdapter.notifyItemChanged(position);//刷新某条消息
    }

    public void updateMessageDeleteStatus(YmtMessage message) {
        // Only a message from this dialog is handled; others and nulls are ignored.
        if (message == null || TextUtils.isEmpty(message.getDialog_id()) || !message.getDialog_id().equals(this
                .dialogId)) {
            return;
        }
        int position = -1;
        // The last matching position is kept, while the removal below takes the first matching
        // object; ids are expected to be unique.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId() == message.getMsgId()) {
                position = i;
            }
        }
        if (position >= 0) {
            messageAdapter.notifyItemRemoved(position);//删除当前消息
        }
        for (YmtMessage ymtMessage : messages) {
            if (ymtMessage.getMsgId() == message.getMsgId()) {
                messages.remove(ymtMessage);
                break;
            }
        }
        if (message != null) {
            // $63 deletes the row and, when it was the last message, updates the dialog's summary.
            final int index = position - 1;
            // Background work in NativeChatDetailActivity$63 receives position - 1, and the row
            // before the removed one is refreshed when it exists. Removing position 5 refreshes
            // row 4; removing row 0 refreshes nothing.
            new NativeChatDetailActivity$63(this, message) {
                @Override
                protected void onPostExecute(String result) {
                    if (index >= 0) {
                        messageAdapter.notifyItemChanged(index);//更新上一条数据
                    }
                }
            }.execute(new Integer[]{position - 1});
        }
    }

    public void editMessage(String originText) {
        // The cursor is moved to the end of the restored text.
        inputEditText.setText(originText);
        inputEditText.setSelection(inputEditText.length());
    }

    /**
     * Builds the launch intent with all values as strings, which parseIntent parses back. A from
     * value starting with one of four business prefixes is cut down to that prefix, so
     * "business_seller_no_product_x" becomes "business_seller_no_product"; other values pass
     * through unchanged.
     */
    public static Intent getIntent2Me(Context context, String peerUid, String peerType,
                                      String peerName, String peerIconUrl,
                                      String from, String objectId) {
        StatServiceUtil.track("message_entry", "from", from, objectId, null);
        Intent intent = newIntent(NativeChatDetailActivity.class);
        intent.putExtra("peer_uid", peerUid);
        intent.putExtra("peer_type", peerType);
        intent.putExtra("object_id", objectId);
        intent.putExtra("peer_name", peerName);
        intent.putExtra("peer_icon_url", peerIconUrl);
        String SERVICE_SOURCE_FROM;
        if (from != null) {
            if (from.startsWith("business_purchaser_have_product")) {
                SERVICE_SOURCE_FROM = "business_purchaser_have_product";
            } else if (from.startsWith("business_purchaser_no_product")) {
                SERVICE_SOURCE_FROM = "business_purchaser_no_product";
            } else if (from.startsWith("business_seller_have_product")) {
                SERVICE_SOURCE_FROM = "business_seller_have_product";
            } else if (from.startsWith("business_seller_no_product")) {
                SERVICE_SOURCE_FROM = "business_seller_no_product";
            } else {
                SERVICE_SOURCE_FROM = from;
            }
        } else {
            SERVICE_SOURCE_FROM = from;
        }
        // Debug builds show a toast for a service source not registered in
        // YmtChatManager.SERVICE_SOURCE; release builds pass it through silently.
        if (!YmtChatManager.SERVICE_SOURCE.contains(SERVICE_SOURCE_FROM) && BaseYMTApp.getApp().isDebug()) {
            ToastUtil.show((CharSequence) ("\u672a\u77e5\u7684SERVICE_SOURCE\u7c7b\u578b:\"" + SERVICE_SOURCE_FROM
                    + "\",\u8bf7\u5728YmtChatManager\u4e2d\u6ce8\u518c\u5e76\u544a\u77e5\u540e\u7aefIM\u8d23\u4efb\u4eba"));
        }
        intent.putExtra("service_source", SERVICE_SOURCE_FROM);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void refreshOrder(Object input) {
        // Same as refreshOrder(); the argument is ignored.
        refreshOrder();
    }

    /**
     * One-shot task that schedules its own successor on the same Timer one second later with the
     * count increased. Cancelling the Timer therefore stops the chain.
     */
    class MyTimerTask extends TimerTask {
        int elapsedSeconds = 0;
        Timer timer;

        /**
         * The count passed in is the one before this run's increment.
         */
        public MyTimerTask(Timer timer, int elapsedSeconds) {
            this.timer = timer;
            this.elapsedSeconds = elapsedSeconds;
        }

        @Override
        public void run() {
            //倒计时
            elapsedSeconds++;
            // Below the maximum it posts the countdown update to the UI thread and schedules the
            // next second; at the maximum it sets recordTimedOut and posts the finish to the UI
            // thread.
            if (elapsedSeconds < MAX_RECORD_SECONDS) {
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCountdown(elapsedSeconds);
                        }
                    });
                }
                // The reschedule happens even if mainHandler is null, so counting continues
                // without UI updates.
                timer.schedule(new MyTimerTask(timer, elapsedSeconds), 1000);
            } else {
                // Set on the Timer thread before the finish is posted, so an ACTION_UP after this
                // point skips its own handling.
                recordTimedOut = true;
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resetRecordButton();
                            finishRecording();
                            // Without a headset the proximity wake lock is released; with one,
                            // audio is switched to the earpiece route.
                            if (!isHeadsetOn()) {
                                checkBrandReleaseLock();
                            } else {
                                closeSpeakerphone();
                            }
                        }
                    });
                }
            }
        }
    }
}
