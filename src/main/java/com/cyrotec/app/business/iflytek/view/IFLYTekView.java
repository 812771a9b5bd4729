/*
 * A composite view that reads page text aloud, plays a hint tone and runs speech recognition, then
 * shows the recognized text in place of its page title and content. A caller registers an
 * IFLYResult listener, and the two anonymous callbacks forward every synthesizer and recognizer
 * event to it. Reading aloud can hand off to recognition: after reading finishes, recognition
 * starts when continuous listening is on. Partial recognition results are kept in one ordered map
 * keyed by sequence number and joined into the full text on each result and at end of speech.
 * Hiding the view cancels recognition and stops the wave animation. Recorded audio can be
 * uploaded, and old recordings are then deleted in the background.
 */
package com.cyrotec.app.business.iflytek.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.business.iflytek.api.IFLYApi;
import com.cyrotec.app.business.iflytek.interfaces.IFLYTekRecognizerCallBack;
import com.cyrotec.app.business.iflytek.interfaces.IFLYTekSynthesizerCallBack;
import com.cyrotec.app.business.iflytek.utils.IFLYTekRecognizerUtil;
import com.cyrotec.app.business.iflytek.utils.IFLYTekRecognizerUtil1;
import com.cyrotec.app.business.iflytek.utils.IFLYTekSynthesizerUtil;
import com.cyrotec.app.business.iflytek.utils.JsonParser;
import com.cyrotec.app.business.upload.api.PublishVoiceUploadApi;
import com.cyrotec.app.hy.R;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.APIFetch;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * IFLYTek 控件
 */
public class IFLYTekView extends LinearLayout {

    private LinearLayout startLayout;
    private RelativeLayout marginLayout;
    WaveView waveView;
    /**
     * When true, the synthesizer's completion callback starts recognition, so reading the page
     * aloud leads straight into listening.
     */
    boolean isContinueListening = false;
    /**
     * Holds recognized fragments keyed by the result's "sn" field in insertion order, so a
     * repeated key replaces its fragment in place instead of appending. It is cleared at the start
     * of each listening session and read again at end of speech.
     */
    HashMap<String, String> resultMap = new LinkedHashMap<>();
    APIFetch apiFetch = APIFactory.getApiInstance(this);
    public IFLYTekRecognizerUtil1 recognizerUtil;
    private float marginLeft = 0.0f;
    private float marginTop = 0.0f;
    private float marginRight = 0.0f;
    private float marginBottom = 0.0f;

    public static final String STATUS_ON = "1";
    public static final String STATUS_OFF = "-1";

    /**
     * Chooses whether hiding the view also stops speech: text passed to startReadText keeps
     * playing after a hide, but page text read by startReadVoice is stopped.
     */
    private boolean isTextMode =true;

    /**
     * May be null; every forwarding call below checks it first, so events are dropped until
     * setIflyResult is called.
     */
    IFLYResult iflyResultListener;

    /**
     * Extends the synthesizer callback, so one listener gets both reading and recognition events;
     * onError is shared by both.
     */
    public interface IFLYResult extends IFLYTekSynthesizerCallBack {
        void onBeginOfSpeech();

        void onEndOfSpeech(String result);

        void onResult(String result, boolean isLast);

        void onCancel();

        @Override
        void onError(String message, int code);

        void onVolumeChanged(int volume);
    }

    private String pageTitleText;
    private int pageTitleTextColor;
    private float pageTitleTextSize;
    TextView pageTitleView;

    private String contentText;
    private int contentTextColor;
    private float contentTextSize;
    private TextView contentView;

    private LinearLayout cancelLayout;
    private MediaPlayer mediaPlayer;
    TextView statusView;

    /**
     * Created on the constructing thread. It runs the delayed start of listening after the hint
     * tone, and cancel clears every pending message from it.
     */
    private Handler handler = new Handler();

    /**
     * Takes the same default colors and sizes as the XML constructor, but has no title, no content
     * and zero margins until the setters are called.
     */
    public IFLYTekView(Context context) {
        super(context);
        this.pageTitleTextColor = Color.BLACK;
        this.pageTitleTextSize = context.getResources().getDimensionPixelSize(R.dimen.dp14);
        this.contentTextColor = Color.WHITE;
        this.contentTextSize = context.getResources().getDimensionPixelSize(R.dimen.dp18);
        initView(context);
    }

    public IFLYTekView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before initView because initView applies these fields. The
        // one-argument constructor sets the same default colors and sizes, and leaves null text
        // and 0 margins.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IFLYTekView);
        this.pageTitleText = typedArray.getString(R.styleable.IFLYTekView_page_name);
        this.pageTitleTextColor = typedArray.getColor(R.styleable.IFLYTekView_page_name_color, Color.BLACK);
        this.pageTitleTextSize = typedArray.getDimension(R.styleable.IFLYTekView_page_name_textsize, context.getResources().getDimensionPixelSize(R.dimen.dp14));

        this.contentText = typedArray.getString(R.styleable.IFLYTekView_content);
        this.contentTextColor = typedArray.getColor(R.styleable.IFLYTekView_content_color, Color.WHITE);
        this.contentTextSize = typedArray.getDimension(R.styleable.IFLYTekView_content_textsize, context.getResources().getDimensionPixelSize(R.dimen.dp18));

        this.marginLeft = typedArray.getDimension(R.styleable.IFLYTekView_margin_location_left, 0);
        this.marginTop = typedArray.getDimension(R.styleable.IFLYTekView_margin_location_top, 0);
        this.marginRight = typedArray.getDimension(R.styleable.IFLYTekView_margin_location_right, 0);
        this.marginBottom = typedArray.getDimension(R.styleable.IFLYTekView_margin_location_bottom, 0);

        typedArray.recycle();

        initView(context);
    }

    /**
     * Must run before any setter, because every setter and applyMargins uses the child views found
     * here. Values held in fields from the constructor are applied, and then all three text views
     * are hidden, so the view starts with no visible text even if text was given in XML.
     */
    public void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.iflytek_dialog, this, true);

        startLayout = findViewById(R.id.layout_dialog_main);
        marginLayout = findViewById(R.id.layout_dialog_ymt_margin);

        startLayout.setOnClickListener(v -> onStartClick(v));
        pageTitleView = findViewById(R.id.tv_page_name);

        contentView = findViewById(com.cyrotec.app.R.id.tv_content);
        statusView = findViewById(R.id.tv_status);

        waveView = findViewById(R.id.wv_margin);

        cancelLayout = findViewById(R.id.layout_cancel);

        // Applies the margins from XML, or zero, to the inner layout, not to this view's own
        // layout params.
        applyMargins(marginLeft, marginTop, marginRight, marginBottom);

        if (!TextUtils.isEmpty(pageTitleText)) {
            setPageTitleText(pageTitleText);
        }

        if (!TextUtils.isEmpty(contentText)) {
            setContentText(contentText);
        }

        setPageTitleTextColor(pageTitleTextColor);
        pageTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageTitleTextSize);
        setContentTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);

        // Setting the title or content text above made those views visible; these lines hide them
        // again so that text shows only after initStatus.
        isContinueListening = false;
        contentView.setVisibility(GONE);
        pageTitleView.setVisibility(GONE);
        statusView.setVisibility(GONE);

        cancelLayout.setOnClickListener(v -> onCancelClick(v));
    }

    private void onStartClick(View v) {
        reset();
    }

    private void reset() {
    }

    private void onCancelClick(View v) {
        cancel();
    }


    /**
     * Forwards synthesizer events to the listener and adds two behaviours of its own: the chaining
     * into recognition on completion, and hiding with a toast on error.
     */
    private IFLYTekSynthesizerCallBack synthesizerCallBack = new IFLYTekSynthesizerCallBack() {
        @Override
        public void onSpeakBegin() {
            if (iflyResultListener != null) {
                iflyResultListener.onSpeakBegin();
            }
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            if (iflyResultListener != null) {
                iflyResultListener.onBufferProgress(percent, beginPos, endPos, info);
            }
        }

        @Override
        public void onSpeakPaused() {
            if (iflyResultListener != null) {
                iflyResultListener.onSpeakPaused();
            }
        }

        @Override
        public void onSpeakResumed() {
            if (iflyResultListener != null) {
                iflyResultListener.onSpeakResumed();
            }
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            if (iflyResultListener != null) {
                iflyResultListener.onSpeakProgress(percent, beginPos, endPos);
            }
        }

        // Recognition starts before the listener is told of completion, so a listener that reacts
        // to onCompleted finds listening already under way.
        @Override
        public void onCompleted(String error) {
            if (isContinueListening) {
                startListener();
            }

            if (iflyResultListener != null) {
                iflyResultListener.onCompleted(error);
            }
        }

        // Hides the view first; the overridden setVisibility cancels recognition and, in page
        // mode, stops speaking before the listener and the toast learn of the error.
        @Override
        public void onError(String message, int code) {
            setVisibility(GONE);
            if (iflyResultListener != null) {
                iflyResultListener.onError(message, code);
            }

            try {
                Log.e("voice_log", "iflytek synthesizer error code:" + code + "--message:" + message);
            } catch (Throwable throwable) {
                LocalLog.log(throwable, "com/cyrotec/app/business/iflytek/view/IFLYTekView$1");
                throwable.printStackTrace();
            }
            ToastUtil.showText("语音服务暂时维护中,请重新尝试");
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            if (iflyResultListener != null) {
                iflyResultListener.onEvent(eventType, arg1, arg2, bundle);
            }
        }
    };


    /**
     * 开始语音识别
     */
    public void startAsr() {
        // Posting delays the start until the view's message queue runs, instead of starting inside
        // the caller's frame.
        post(() -> startRecognizer());
    }

    /**
     * Uses the grammar-based recognizer helper: it is set up with the shared recognizer callback,
     * a grammar is loaded, and then permission is requested before listening starts, in that chain
     * order.
     */
    private void startRecognizer() {
        IFLYTekRecognizerUtil1.getInstance()
                .init(getContext(), recognizerCallBack)
                .loadGrammar(getContext())
                .requestPermissionAndStart();
    }

    /**
     * 连续语音识别
     */
    public void startContinue() {
        // Restarts listening on the grammar-based helper without calling init again, so startAsr
        // must have set it up first; any exception is logged and swallowed.
        try {
            IFLYTekRecognizerUtil1.getInstance().startListening();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/view/IFLYTekView");
            e.printStackTrace();
        }
    }

    /**
     * 开始语音朗读（朗读页面信息）
     */
    public void startReadVoice() {
        // Title and content are joined with a comma and null parts are skipped: title "A" with
        // null content gives "A,", and both null gives "", which ends the method right after
        // initStatus.
        String text = (pageTitleText == null ? "" : pageTitleText + ",") + (contentText == null ? "" : contentText);
        initStatus();
        if (text.length() < 1) {
            return;
        }
        // Marks page mode, so hiding the view stops this reading.
        isTextMode =false;
        IFLYTekSynthesizerUtil.getInstance().init(getContext(), synthesizerCallBack).setText(text).startSpeaking();
    }

    /**
     * 开始语音朗读（朗读传入的文字）
     *
     * @param text 要朗读的文字
     */
    public void startReadText(String text) {
        // Text mode is set only after the length check, so an empty string leaves the previous
        // mode in place.
        if (text.length() < 1) {
            return;
        }
        isTextMode = true;
        IFLYTekSynthesizerUtil.getInstance().init(getContext(), synthesizerCallBack).setText(text).startSpeaking();
    }

    /**
     * 是否开启连续语音识别
     *
     * @param is_continue 朗读完成后是否开始语音识别
     */
    public void setIs_continue_listener(boolean is_continue) {
        isContinueListening = is_continue;
    }

    public void setIflyResult(IFLYResult result) {
        this.iflyResultListener = result;
    }

    /**
     * 调整View的左边距
     */
    public void setMarginLocationLeft(float margin) {
        marginLeft = margin;
        applyMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    /**
     * 调整View的上边距
     */
    public void setMarginLocationTop(float margin) {
        marginTop = margin;
        applyMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    /**
     * 调整View的右边距
     */
    public void setMarginLocationRight(float margin) {
        marginRight = margin;
        applyMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    /**
     * 调整View的下边距
     */
    public void setMarginLocationBottom(float margin) {
        marginBottom = margin;
        applyMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    /**
     * 调整View的边距
     */
    public void setMarginLocationArea(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;

        applyMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    /**
     * 设置内部布局的边距
     */
    private void applyMargins(float left, float top, float right, float bottom) {
        // Copies the inner layout's current params into LinearLayout params so its width and
        // height are kept and only the margins change.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(marginLayout.getLayoutParams());

        // Margins are truncated to whole pixels: 12.7f becomes 12.
        layoutParams.setMargins((int) left, (int) top, (int) right, (int) bottom);

        marginLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置标题文字
     */
    public void setPageTitleText(String text) {
        // Setting text always makes the title visible, even after initView or startStatus hid it.
        pageTitleText = text;
        pageTitleView.setVisibility(VISIBLE);
        pageTitleView.setText(text);
    }

    /**
     * 设置标题文字颜色
     */
    public void setPageTitleTextColor(int color) {
        pageTitleView.setTextColor(color);
    }

    public void setPageTitleTextColor(String color) {
        pageTitleView.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置标题文字大小
     */
    public void setPageTitleTextSize(float textSize) {
        // Unlike initView, which applies sizes in raw pixels, this uses
        // TextView.setTextSize(float), so the value is read as scaled pixels.
        pageTitleView.setTextSize(textSize);
    }

    /**
     * 设置内容文字
     */
    public void setContentText(String text) {
        contentText = text;
        contentView.setVisibility(VISIBLE);
        contentView.setText(text);
    }

    /**
     * 设置内容文字颜色
     */
    public void setContentTextColor(int color) {
        // The status line shares the content color, so recognized text matches the page content.
        contentView.setTextColor(color);
        statusView.setTextColor(color);
    }

    public void setContentTextColor(String color) {
        contentView.setTextColor(Color.parseColor(color));
        statusView.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置声波颜色
     *
     * @param colors colors数组
     */
    public void setWaveViewColors(String[] colors) {
        waveView.setRandomColors(colors);
    }

    /**
     * 设置内容文字大小
     */
    public void setContentTextSize(float textSize) {
        // Applied in scaled pixels to both the content and the status line, unlike the pixel sizes
        // set by initView.
        contentView.setTextSize(textSize);
        statusView.setTextSize(textSize);
    }

    /**
     * 播放提示音，并稍后开始语音识别
     */
    public void startHintAudio() {
        // Shows title and content again and clears the status line before the tone plays.
        initStatus();
        try {
            // Releases any earlier player before a new one is made, so repeated calls do not keep
            // several players open.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            player.setAudioStreamType(-1);
            // The player releases itself when the tone ends; the field still refers to it, and
            // stopListener and cancel release it again later.
            player.setOnCompletionListener(mplayer -> onHintComplete(mplayer));
            AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw.toolong_loop);
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());

            // The asset descriptor is kept open until the player is prepared, then closed in the
            // prepared callback just before playback starts.
            player.setOnPreparedListener(preparedPlayer -> onHintPrepared(fileDescriptor, player, preparedPlayer));
            player.prepareAsync();
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/business/iflytek/view/IFLYTekView");
            throwable.printStackTrace();
        }

        // Listening is scheduled 650 ms after the call no matter whether the tone was set up or
        // failed; cancel removes this pending start.
        handler.postDelayed(this::startListener, 650);

    }

    private static void onHintComplete(MediaPlayer player) {
        Log.i("complete", "complete tip");
        player.release();
    }

    /**
     * Closing the descriptor comes first; if it throws, start is skipped and the tone is not
     * played.
     */
    private static void onHintPrepared(AssetFileDescriptor afd, MediaPlayer player, MediaPlayer preparedPlayer) {
        try {
            afd.close();
            player.start();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/view/IFLYTekView");
            e.printStackTrace();
        }
    }

    /**
     * 手动开始语音识别
     */
    public void startListener() {

        // Speaking and listening are stopped at once so the microphone session does not overlap
        // playback or an earlier session; the new session is posted so it begins on a later turn
        // of the message loop.
        stopSynthesisAndRecognition();
        post(() -> startRecognizing());
    }

    private void startRecognizing() {
        // Clears fragments from the previous session so the joined text covers only this
        // recording.
        if (!resultMap.isEmpty()) {
            resultMap.clear();
        }
        // Uses the general recognizer helper, not the grammar one. The audio file name is the
        // current time in milliseconds, which deleteExpiredFiles later parses back to decide what
        // is old.
        IFLYTekRecognizerUtil.getInstance().init(getContext(), recognizerCallBack)
                .setVadBos(4000)
                .setVadEos(3000)
                .setPttEnabled(true)
                .setAudioFormat("wav")
                .setAudioPath(String.valueOf(System.currentTimeMillis()))
                .startListening();
    }

    /**
     * 手动结束语音识别(停止录音并识别)
     */
    public void stopListening() {
        IFLYTekRecognizerUtil.getInstance().stopListening();
    }

    /**
     * 结束语音播报及语音识别
     */
    private void stopSynthesisAndRecognition() {
        try {
            IFLYTekSynthesizerUtil.getInstance().stopSpeaking();
            IFLYTekRecognizerUtil.getInstance().stopListening();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/view/IFLYTekView");
            e.printStackTrace();
        }
    }

    /**
     * 结束语音识别并停止声波动画
     */
    public void stopListener() {
        // The wave animation stops and recognition is told to stop; the view stays visible, unlike
        // cancel.
        waveView.stopAnim();
        IFLYTekRecognizerUtil.getInstance().stopListening();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/view/IFLYTekView");
            Log.e("voice_log", "mediaPlayer exception");
        }
    }

    /**
     * 停止语音播报
     */
    public void stopReader() {
        IFLYTekSynthesizerUtil.getInstance().stopSpeaking();
    }

    /**
     * 提交当前录音文件及文字信息
     */
    public void upVoiceMsg(String contentText, String buy, String sale, String audioPath) {
        // Takes the recorded file path from the general recognizer helper and passes the remaining
        // arguments on to the five-argument overload in its order.
        upVoiceMsg(IFLYTekRecognizerUtil.getInstance().getAudioPath(), contentText, sale, buy, audioPath);
    }

    /**
     * 取消所有语音并隐藏
     */
    public void cancel() {
        if (iflyResultListener != null) {
            iflyResultListener.onCancel();
        }
        // Passing null removes every pending callback and message on the handler, including the
        // delayed start of listening queued by startHintAudio.
        handler.removeCallbacksAndMessages(null);
        setVisibility(GONE);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/view/IFLYTekView");
            Log.e("voice_log", "mediaPlayer exception");
        }
    }

    /**
     * Page-display state: the status line is cleared and hidden, and title and content are shown.
     */
    public void initStatus() {
        statusView.setText("");
        statusView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        pageTitleView.setVisibility(VISIBLE);
    }

    /**
     * Result-display state, the reverse of initStatus: title and content are emptied and hidden,
     * and the status line shows a fixed prompt that onResult later replaces with text.
     */
    public void startStatus() {
        contentView.setText("");
        contentView.setVisibility(GONE);
        pageTitleView.setText("");
        pageTitleView.setVisibility(GONE);
        statusView.setVisibility(VISIBLE);
        statusView.setText(R.string.iflytek_status_1);
    }

    /**
     * 前几次朗读页面信息，之后改为播放提示音
     */
    public void startAccept(String voiceContent) {

        // A per-key counter kept in preferences, with the voice content string as the key and 0
        // when the key has never been stored.
        int int_num= BaseAppPreferences.getInstance().getInt(voiceContent,0);

        // The counter stops rising once it passes 3. Stored 0, 1 or 2 become 1, 2 or 3 and the
        // page is read; stored 3 becomes 4 and the tone plays; stored 4 stays 4, so the tone plays
        // from then on.
        if (int_num<=3) {
            BaseAppPreferences.getInstance().putInt(voiceContent,++int_num);
        }

        // Reading mode turns on continuous listening, so recognition follows the reading; the tone
        // path schedules its own start of listening.
        if (int_num <= 3) {
            setIs_continue_listener(true);
            startReadVoice();
        } else {
            startHintAudio();
        }
    }

    /**
     * 上传音频文件，成功后提交文字信息到服务器
     */
    public void upVoiceMsg(String uploadPath, String content, String sale, String buy, String audioPath) {

        // Nothing is uploaded and no cleanup runs when the path is empty, the file is missing or
        // the content is empty.
        if (TextUtils.isEmpty(uploadPath) || !new File(uploadPath).exists() || TextUtils.isEmpty(content)) {
            return;
        }

        apiFetch.fetch(new PublishVoiceUploadApi.publishVoiceUploadRequest(uploadPath), new APICallback<PublishVoiceUploadApi.PublishVoiceUploadResponse>() {
            @Override
            public void completedResponse(IAPIRequest req, PublishVoiceUploadApi.PublishVoiceUploadResponse res) {


                // The save request is sent only after a successful upload with no status error,
                // using the server-side file name from the response; its result is ignored.
                if (null != res && !res.isStatusError()) {
                    String downPath = "http://audio.example/" + res.getData().filename;

                    apiFetch.fetch(new IFLYApi.VoiceSaveRequest(audioPath, downPath, content, sale, buy), new APICallback<IFLYApi.VoiceSaveResponse>() {
                        @Override
                        public void completedResponse(IAPIRequest req, IFLYApi.VoiceSaveResponse res) {
                        }
                    });
                }

                // Old recordings are removed after any completed response, even one with a status
                // error, and also on failure, so cleanup does not depend on the upload succeeding.
                deleteOldVoiceFiles(System.currentTimeMillis());
            }

            @Override
            public void failedResponse(int statuCode, String error, Header[] headers) {
                super.failedResponse(statuCode, error, headers);

                deleteOldVoiceFiles(System.currentTimeMillis());
            }
        });
    }

    private void deleteOldVoiceFiles(long currentTimeMillis) {
        AsyncTask.execute(() -> deleteExpiredFiles(currentTimeMillis));
    }

    /**
     * Runs on a background thread through AsyncTask.execute. Each plain file in the recognizer
     * save directory is deleted when its name, without ".wav", parses as a timestamp older than
     * the given time.
     */
    private static void deleteExpiredFiles(long currentTimeMillis) {
        try {
            File dir = new File(IFLYTekRecognizerUtil.getInstance().getSavePath());
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        continue;
                    }

                    // A name that does not parse keeps the given time, so the strict less-than
                    // test below keeps that file: "notes.wav" survives, while "1700.wav" is
                    // removed.
                    long time = currentTimeMillis;
                    try {
                        time = Long.parseLong(file.getName().replace(".wav", ""));
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/business/iflytek/view/IFLYTekView");
                    }
                    if (!file.isDirectory() && time < currentTimeMillis) {
                        file.delete();
                    }

                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/view/IFLYTekView");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Every path to GONE, including the error callbacks, end of speech and cancel, goes
        // through here, so recognition is cancelled and the wave animation stops whichever path
        // hides the view.
        if (visibility == GONE) {
            try {
                IFLYTekRecognizerUtil.getInstance().cancel();
                // In text mode, speaking goes on after the view is hidden; only page reading is
                // stopped.
                if (!isTextMode) {
                    IFLYTekSynthesizerUtil.getInstance().stopSpeaking();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/iflytek/view/IFLYTekView");
                e.printStackTrace();
            }
            waveView.stopAnim();
        }
        super.setVisibility(visibility);
    }

    private IFLYTekRecognizerCallBack recognizerCallBack = new IFLYTekRecognizerCallBack() {
        @Override
        public void onBeginOfSpeech() {
            if (iflyResultListener != null) {
                iflyResultListener.onBeginOfSpeech();
            }
        }

        @Override
        public void onError(String message, int errorCode) {
            setVisibility(GONE);
            if (iflyResultListener != null) {
                iflyResultListener.onError(message, errorCode);
            }

            try {
                Log.e("voice_log", "iflytek recognizer error code:" + errorCode + "--message:" + message);
            } catch (Throwable throwable) {
                LocalLog.log(throwable, "com/cyrotec/app/business/iflytek/view/IFLYTekView$2");
                throwable.printStackTrace();
            }
            ToastUtil.showText("语音服务暂时维护中,请重新尝试");
        }

        @Override
        public void onEndOfSpeech() {
            setVisibility(GONE);
            StringBuffer buffer = new StringBuffer();
            // Joins all fragments of the session in insertion order to form the final text given
            // to the listener.
            for (String key : resultMap.keySet()) {
                buffer.append(resultMap.get(key));
            }
            if (iflyResultListener != null) {
                iflyResultListener.onEndOfSpeech(buffer.toString());
            }

            // An empty result means nothing was recognized, so old recordings are removed at once
            // instead of waiting for an upload.
            if (TextUtils.isEmpty(buffer.toString())) {
                deleteOldVoiceFiles(System.currentTimeMillis());
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Returns the whole text so far, not only this fragment, so the status line and the
            // listener get the full accumulated result.
            String text = parseRecognizerResult(recognizerResult);
            if (!TextUtils.isEmpty(text)) {
                startStatus();
                statusView.setText(text);
            }
            if (iflyResultListener != null) {
                iflyResultListener.onResult(text, isLast);
            }
        }

        @Override
        public void onVolumeChanged(int volume) {
            if (iflyResultListener != null) {
                iflyResultListener.onVolumeChanged(volume);
            }
            // The wave animation follows the microphone level reported by the recognizer.
            waveView.setVolume(volume);
        }

        @Override
        public void onUploadSuccess() {
            ToastUtil.showText("上传成功");
        }
    };


    private String parseRecognizerResult(RecognizerResult recognizerResult) {

        // The readable text comes from JsonParser, while the sequence number is read separately
        // from the same raw result string.
        String text = JsonParser.parseResult(recognizerResult.getResultString());
        String sn = null;

        try {
            // If the result string is not valid JSON, sn stays null and the fragment is stored
            // under a null key, which LinkedHashMap allows, so every such fragment replaces the
            // one before.
            sn = NBSJSONObjectInstrumentation.init(recognizerResult.getResultString()).optString("sn");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/business/iflytek/view/IFLYTekView");
            e.printStackTrace();
        }

        // A fragment with an existing sn replaces the old one in its original position; a new sn
        // is appended at the end.
        resultMap.put(sn, text);

        // Builds the same ordered join as onEndOfSpeech, so the live status text and the final
        // result match.
        StringBuffer buffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            buffer.append(resultMap.get(key));
        }

        return buffer.toString();

    }

    /**
     * 设置自定义词条
     *
     * @param des 词条json，为空时使用默认词条
     */
    public void setWordParams(String des) {
        // An empty or null argument makes the built-in word list be used in place of the caller's.
        if (TextUtils.isEmpty(des)) {
            des = "{'userword': [{ 'name': 'default', 'words': [ '档口', '车次', '余量']}, { 'name': '内容', 'words': [ '有售卖', '无售卖'] }, { 'name': '车次', 'words': [ '堆地卖', '高栏', '冷柜', '半挂'] }, { 'name' :'车次', 'words': ['堆地卖', '高栏', '冷柜', '半挂'] }] }";
        }
        // Sets up the general recognizer helper with the shared callback before updating its
        // lexicon, so this can be called before any listening session.
        IFLYTekRecognizerUtil.getInstance()
                .init(getContext(), recognizerCallBack)
                .updateLexicon(des);
    }

    /**
     * 下载文件
     *
     * @param url 文件地址
     */
    public Object downloadFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return new Object();
        }

        File parentFile = new File(IFLYTekRecognizerUtil.getInstance().getSavePath());
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        // The local name is the part after the last path separator: "x/y/voice.wav" gives
        // "voice.wav", saved in the recognizer save directory.
        File file = new File(parentFile, url.substring(url.lastIndexOf(File.separator) + 1));
        // An existing file with that name is deleted first, so the download always writes fresh
        // content.
        if (file.isFile()) {
            file.delete();
        }

        YmtDownLoad.getInstance().create(url, 3).setPath(file.getAbsolutePath()).setListener(new FileDownloadListener() {
            @Override
            public void progress(DownloadTask task, int bytesWritten, int totalBytes) {
            }

            @Override
            public void completed(DownloadTask task, int bytesWritten, int totalBytes) {
                LogUtil.e("download onCompleted " + StringUtil.getFileName(url) + " " + file.getAbsolutePath());
                if (file.exists() && file.isFile()) {
                    // The completion callback may run off the UI thread, so the toast is posted
                    // through a child view to run on the main thread.
                    pageTitleView.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("文件下载完成");
                        }
                    });
                    Log.d("load_file", "文件下载完成");
                }
            }

            @Override
            public void error(DownloadTask task, Throwable e, int statusCode) {
                Log.d("load_file", "文件下载失败");
            }

            @Override
            public void paused(DownloadTask task, int bytesWritten, int totalBytes) {
            }
        }).startTask();

        return null;
    }


}
