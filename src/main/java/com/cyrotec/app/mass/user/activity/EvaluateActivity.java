/*
 * Presents an order-evaluation screen: it reads the evaluated party, product and price from Intent
 * string extras, then lets the user pick a star score, toggle tag options tied to that score,
 * write a comment, attach pictures and videos and choose anonymity before posting everything
 * through EvaluationApi. Submission runs as a chain: the submit button calls startPageEvent, which
 * checks the picture fragment and the score; with videos attached, endPageEvent uploads them on an
 * io thread through uploadAllVideos and uploadVideo, and showVideoUploadResult then calls
 * notifyFragmentsDestroyed, otherwise notifyFragmentsDestroyed is called directly to build and
 * send the request. Star taps call dispatchBackToFragments, which rebuilds the option chips and
 * resets selectedOptionIds and optionRequest, so options chosen under one score are dropped when
 * the score changes. Most methods first offer the call to PatchProxy with changeQuickRedirect and
 * return early when a patch reports it as supported.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.business.common.api.EvaluationApi;
import com.cyrotec.app.business.common.manager.TradingEvaluationManager;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.business.common.view.CommentAnonymousView;
import com.cyrotec.app.business.common.view.FiveStarsView;
import com.cyrotec.app.business.config.apiEntity.EvaluationTypeQuestionsEntity;
import com.cyrotec.app.business.config.apiEntity.IdNameEntity;
import com.cyrotec.app.business.media.apiEntity.PicNameEntity;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.fragment.PublishImageFragment;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.user.R;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.bar.TitleBar;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CircleImageView;
import com.cyrotec.app.ui.view.FlowLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评价
 */
@PageID("page_order_evaluate")
@PageName("评价页面|订单评价")
public class EvaluateActivity extends UserAuthActivity {
    /**
     * Static redirect table that PatchProxy.proxy consults at the top of most methods; when a call
     * is reported as supported, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int REQUEST_CODE = 109;
    /**
     * Cap on option chips shown per score; a question with 8 options shows only its first 6.
     */
    private static final int MAX_OPTION_COUNT = 6;
    public NBSTraceUnit traceUnit;

    private TextView nameView;
    private TextView priceView;
    /**
     * Shows the word for the current star count; set only by the stars click listener.
     */
    TextView scoreLabel;
    private TitleBar titleBar4;
    private CircleImageView iconView;
    //请求参数
    long customerId;

    FiveStarsView starsView;//星评
    EditText commentEdit;
    private FlowLayout optionFlowLayout;//选项
    Button submitButton;//提交评价
    /**
     * Made visible, with hintView hidden, once a score above zero is picked.
     */
    View scoreLayout;
    TextView hintView;
    /**
     * Filled by uploadVideo, one entry per video uploaded successfully, and sent with the
     * evaluation. It is cleared before each upload run, so only the current run's videos are sent.
     */
    private ArrayList<VideoPicPreviewEntity> videoPreviews = new ArrayList<>();

    /**
     * Required: getPageInfo closes the screen when it is empty. It also keys the score-question
     * lookup and is sent with both the request and the submit tracking event.
     */
    String evaluationType;//提问类型
    private PublishImageFragment picFragment;
    ScrollView scrollView;
    private String name;//名称
    private String iconUrl;//图片
    private String productName;//产品名
    private String price;//价格
    private String priceUnitStr;
    private String location;
    private String subtitle;
    /**
     * Reset to empty by dispatchBackToFragments on each score tap; the option click listener
     * assigns this same list object to optionRequest.option_id.
     */
    ArrayList<Integer> selectedOptionIds;//保存所有选中的标签选项
    /**
     * Parsed from the show_type extra, 0 when missing or unparseable; the values 4021, 4022 and
     * 4023 switch option chips to the wrapped layout.
     */
    int showType;

    private String customerIdStr;
    private String showTypeStr;
    private String dialStartTimeStr;
    private String dialogTitle;

    /**
     * Seconds since the epoch: it is multiplied by 1000 for display and subtracted from the
     * current seconds for the duration; 0 when absent, which leaves the time out of the price
     * line.
     */
    private long dialStartTime;
    private int priceUnit;

    /**
     * Set by startPageEvent to the picture file names, or null when there are none; an empty list
     * is sent as null.
     */
    private ArrayList<String> picNames;
    private CommentAnonymousView anonymousView;


    /**
     * Rebuilt by each dispatchBackToFragments call and only sent when it has a positive
     * question_id and at least one option id.
     */
    EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request optionRequest;
    private long relatedId;
    private String relatedIdStr;
    /**
     * Question lookups keyed by star count, so repeat taps on the same score skip
     * TradingEvaluationManager; a null lookup is not stored and is retried on the next tap.
     */
    private SparseArray<EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity> scoreQuestionCache = new SparseArray<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6333, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(EvaluateActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluate);

        // Must run before the views are filled because it sets name, price, dialogTitle and the
        // other fields used below; if it calls finish, onCreate still goes on to set up the views.
        getPageInfo();

        nameView = (TextView) findViewById(com.cyrotec.app.R.id.tv_name);
        priceView = (TextView) findViewById(R.id.tv_price);
        scoreLabel = (TextView) findViewById(R.id.tv_score);

        titleBar4 = (TitleBar) findViewById(R.id.title_bar4);
        iconView = (CircleImageView) findViewById(com.cyrotec.app.R.id.iv_icon);

        scrollView = (ScrollView) findViewById(R.id.svMain);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        // On gaining focus, scrolls so the comment box sits at the top of the scroll view; the
        // positions are captured now and the scroll runs 150 ms later.
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6350, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (hasFocus) {
                    final int[] editLocation = new int[2];
                    final int[] scrollLocation = new int[2];
                    commentEdit.getLocationInWindow(editLocation);
                    scrollView.getLocationInWindow(scrollLocation);

                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6351, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            // Target is the box's offset inside the scroll view plus the current
                            // scroll: box at window y 900, scroll view at y 200 and scrollY 100
                            // give a scroll to 800.
                            scrollView.smoothScrollTo(0, editLocation[1] - scrollLocation[1] + scrollView.getScrollY());
                        }
                    }, 150);
                }
            }
        });
        //点击输入框时滚动到输入框位置
        commentEdit.setOnClickListener(new View.OnClickListener() {
            // Repeats the focus scroll on taps, which covers taps made while the box already has
            // focus and so raise no focus change.
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6352, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/activity/EvaluateActivity$2");

                final int[] editLocation = new int[2];
                final int[] scrollLocation = new int[2];
                commentEdit.getLocationInWindow(editLocation);
                scrollView.getLocationInWindow(scrollLocation);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6353, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        scrollView.smoothScrollTo(0, editLocation[1] - scrollLocation[1] + scrollView.getScrollY());
                    }
                }, 150);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //选项列表
        optionFlowLayout = (FlowLayout) findViewById(R.id.layout_option);
        //提交评价
        submitButton = (Button) findViewById(R.id.btn_submit);
        //五角星
        starsView = (FiveStarsView) findViewById(R.id.rating_bar);
        scoreLayout = findViewById(R.id.layout_label);
        hintView = (TextView) findViewById(R.id.tv_hint);

        titleBar4.setTitleText(dialogTitle);
        titleBar4.getTitleView().setTextColor(0xFF333333);
        // Starts at zero stars, so isLowMemoryDevice rejects a submission until the user picks a
        // score.
        starsView.setScroe(0);
        starsView.setStarPadding(getResources().getDimensionPixelSize(R.dimen.five_star_padding));
        starsView.setSelectable(true);
        starsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6354, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/activity/EvaluateActivity$3");

                // Only a positive score updates the screen: it shows the label, enables submit and
                // rebuilds the options for that score.
                if (starsView.getScore() > 0) {
                    scoreLayout.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.GONE);
                    switch (starsView.getScore()) {
                        case 1:
                            scoreLabel.setText("很差");
                            break;
                        case 2:
                            scoreLabel.setText("差");
                            break;
                        case 3:
                            scoreLabel.setText("一般");
                            break;
                        case 4:
                            scoreLabel.setText("好");
                            break;
                        case 5:
                            scoreLabel.setText("很好");
                            break;
                        default:
                            break;
                    }
                    submitButton.setEnabled(true);
                    // Runs on every positive tap, even on the same score, so any chosen options
                    // are cleared each time.
                    dispatchBackToFragments();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        nameView.setText(name);
        // Text is productName, price and the unit name joined with no separator; a missing extra
        // appears as the text null.
        priceView.setText(productName + price + StringUtil.getFullUnitName(priceUnit));
        ImageLoadManager.loadSvgImage(this, iconUrl, iconView);

        // dialStartTime is in seconds, hence the multiplication by 1000 for Date; the formatted
        // time follows two spaces.
        if (dialStartTime != 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            priceView.setText(productName + price + StringUtil.getFullUnitName(priceUnit) + "  " + format.format(new Date(dialStartTime * 1000)));
        }
        commentEdit.setHintTextColor(0xFF999999);
        //图片功能
        picFragment = new PublishImageFragment();
        Bundle bundle = PublishImageFragment.getBundle2Me(getApplicationContext(), 9, true, true, true);
        bundle.putInt("add_pic_img_id", R.drawable.v4_3_9);
        picFragment.setArguments(bundle);
        // The fragment is added here and later read by startPageEvent, endPageEvent,
        // onActivityResult and finish.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flayout_pic_container, picFragment)
                .commit();

        //提交
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6355, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/activity/EvaluateActivity$4");

                // related_id in the tracking event carries customerId, not relatedId.
                StatServiceUtil.trackEvent("ymt_comment", "related_id", customerId + "", "select", evaluationType, "function", "evaluate_submit");

                // Disabled before the chain starts so repeat taps do not start a second
                // submission; the still-uploading pictures path, a failed video upload and any
                // evaluation response turn it back on.
                submitButton.setEnabled(false);
                startPageEvent();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        anonymousView = (CommentAnonymousView) findViewById(R.id.comment_anonymous_view);
        // Anonymous posting is on by default; the current state is read when the request is built.
        anonymousView.setAnonymousStatus(true);
        anonymousView.setStateSource("order_evaluation");
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * 解析传递过来的数据
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6334, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without an Intent the screen closes at once; otherwise every extra is read as a string
        // and parsed below.
        if (getIntent() == null) {
            ToastUtil.show((CharSequence) "评价数据为空");
            finish();
            return;
        } else {
            name = getIntent().getStringExtra("name");
            iconUrl = getIntent().getStringExtra("icon");
            productName = getIntent().getStringExtra("product");
            price = getIntent().getStringExtra("price");
            priceUnitStr = getIntent().getStringExtra("price_unit");
            location = getIntent().getStringExtra("location");
            subtitle = getIntent().getStringExtra("arg_subtitle");
            customerIdStr = getIntent().getStringExtra("customer_id");
            evaluationType = getIntent().getStringExtra("type");
            relatedIdStr = getIntent().getStringExtra("related_id");
            dialogTitle = getIntent().getStringExtra("dialogTitle");
            showTypeStr = getIntent().getStringExtra("show_type");
            dialStartTimeStr = getIntent().getStringExtra("dialStartTimeLong");

            // Each parse failure is logged and leaves the field at 0; a missing extra lands here
            // too, since parseLong and parseInt throw NumberFormatException for null.
            try {
                customerId = Long.parseLong(customerIdStr);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/EvaluateActivity");
            }

            try {
                showType = Integer.parseInt(showTypeStr);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/EvaluateActivity");
            }

            try {
                dialStartTime = Long.parseLong(dialStartTimeStr);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/EvaluateActivity");
            }

            try {
                priceUnit = Integer.parseInt(priceUnitStr);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/EvaluateActivity");
                e.printStackTrace();
            }

            try {
                relatedId = Long.parseLong(relatedIdStr);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/activity/EvaluateActivity");
                e.printStackTrace();
            }

            // Only customer_id and type are mandatory; a missing related_id, show_type, price_unit
            // or start time just leaves 0.
            if (customerId == 0 || TextUtils.isEmpty(evaluationType)) {
                ToastUtil.show((CharSequence) "评价数据异常");
                finish();
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6335, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request codes 1111 and 2222 are passed on to the picture fragment.
        if (requestCode == 1111 || requestCode == 2222) {
            if (picFragment != null) {
                picFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * First step of submission: waits for the picture fragment to confirm, requires a score,
     * collects picture names, then either uploads videos first or sends the evaluation directly.
     */
    final void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6336, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // confirm returning false means pictures are still uploading, per the toast; submit is
        // re-enabled so the user can retry.
        if (!picFragment.confirm()) {
            submitButton.setEnabled(true);
            ToastUtil.show((CharSequence) "图片上传中，请稍后提交评价");
            return;
        }

        final List<PicNameEntity> picNameEntityList = picFragment.getFileNameList();

        // isLowMemoryDevice returns false, after its own toast, when no star is picked, and
        // submission stops here.
        if (!isLowMemoryDevice()) {
            return;
        }

        picNames = null;
        if (picNameEntityList != null && picNameEntityList.size() > 0) {
            picNames = new ArrayList<>();
            int size = 0;
            for (int i = 0; i < picNameEntityList.size(); i++) {
                String name = picNameEntityList.get(i).getFilename();
                // Names with the app/ prefix are counted as uploaded, per the comment below; every
                // name is still kept in picNames.
                if (name.startsWith("app/")) {
                    size++;
                }
                picNames.add(name);
            }

            // Continues only when every name has the prefix: with 3 pictures of which 2 start with
            // app/, size is 2, which is below 3, so nothing is sent.
            if (size >= picNames.size()) {
                //图片都上传完成了
                if (picFragment.getVideoPath() != null && picFragment.getVideoPath().size() != 0) {
                    // Videos are uploaded before the evaluation; showVideoUploadResult then sends
                    // it.
                    endPageEvent();
                } else {
                    notifyFragmentsDestroyed();
                }
            }

        } else {
            if (picFragment.getVideoPath() != null && picFragment.getVideoPath().size() != 0) {
                endPageEvent();
            } else {
                notifyFragmentsDestroyed();
            }
        }
    }

    /**
     * 视频上传
     */
    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6337, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Guard for direct calls; startPageEvent only comes here when the fragment has at least
        // one video path.
        if (picFragment.getVideoPath() == null || picFragment.getVideoPath().size() == 0) {
            return;
        }

        videoPreviews.clear();
        // The dialog stays up through the upload and is closed by showVideoUploadResult on
        // failure, or by dismissAllDialogs in the evaluation response on success.
        showProgressDialog();
        ToastUtil.show((CharSequence) "视频上传中...");


        final EvaluateActivity activity = this;

        // The first subscribeOn puts the upload work on an io thread, where the synchronous fetch
        // in uploadVideo can run; the result goes to showVideoUploadResult, which posts its UI
        // work to the main thread itself.
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .map(o -> activity.uploadAllVideos(o))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> activity.showVideoUploadResult(b));
    }

    /**
     * Uploads each video path in order and stops at the first failure; it returns false for a null
     * path list and true when all succeed, an empty list included.
     */
    private Boolean uploadAllVideos(Object ignored) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ignored}, this, changeQuickRedirect, false, 6344, new Class[]{Object.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Boolean uploadSuccess = true;

        if (picFragment.getVideoPath() == null) {
            return false;
        }

        //上传所有的视频
        for (String videoPath : picFragment.getVideoPath()) {

            if (!uploadVideo(videoPath)) {
                uploadSuccess = false;
                break;
            }
        }

        return uploadSuccess;
    }

    private void showVideoUploadResult(final Boolean verified) {
        if (PatchProxy.proxy(new Object[]{verified}, this, changeQuickRedirect, false, 6343, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6356, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // On success the evaluation is sent with the collected videoPreviews; on failure
                // the dialog is closed and submit re-enabled so the user can try again.
                if (verified) {
                    ToastUtil.show((CharSequence) "视频上传成功");
                    notifyFragmentsDestroyed();
                } else {
                    dismissProgressDialog();
                    submitButton.setEnabled(true);
                    ToastUtil.show((CharSequence) "上传视频失败");
                }
            }
        });
    }

    private boolean isLowMemoryDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6338, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The star score is the only check here: any score above zero passes.
        if (starsView.getScore() <= 0) {
            ToastUtil.show((CharSequence) "请打分后评价");
            return false;
        }
        return true;
    }

    /**
     * 上传视频
     */
    public boolean uploadVideo(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 6339, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        //上传视频
        if (new File(filePath).exists()) {

            PublishVideoUploadApi.PublishVideoUploadRequestV5 request = new PublishVideoUploadApi.PublishVideoUploadRequestV5(filePath, new ArrayList<Long>(), 6);

            // The response is returned directly, which is why this runs on the io thread set up by
            // endPageEvent.
            PublishVideoUploadApi.PublishVideoUploadResponseV5 response = api.fetchSynchronized(request);
            // Success needs a non-error status and both a non-empty url and pre_url; each success
            // adds one preview entry.
            if (response != null && !response.isStatusError() && !TextUtils.isEmpty(response.url) && !TextUtils.isEmpty(response.pre_url)) {
                VideoPicPreviewEntity videoPicPreviewEntity = new VideoPicPreviewEntity();
                videoPicPreviewEntity.setPre_url(response.pre_url);
                videoPicPreviewEntity.setV_url(response.url);
                videoPreviews.add(videoPicPreviewEntity);

            } else {
                // The toast goes through runOnUiThread because uploadAllVideos calls this off the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6357, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        ToastUtil.showMessage("视频上传失败，请稍后重试");
                    }
                });


                return false;
            }
        } else {
            return false;
        }

        return true;

    }

    /**
     * 根据评分显示对应的选项
     */
    final void dispatchBackToFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6340, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clears the old chips and selections and starts a fresh optionRequest, so choices made
        // under an earlier score never reach the request.
        optionFlowLayout.removeAllViews();
        if (selectedOptionIds == null) {
            selectedOptionIds = new ArrayList<>();
        }
        selectedOptionIds.clear();
        optionRequest = new EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request();

        //通知五颗星的后续选择UI刷新
        int score = starsView.getScore();
        EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity scoreQuestion;
        // Checks the cache for this score before asking TradingEvaluationManager; a score of 0
        // cannot reach here because the click listener requires a positive score.
        if (scoreQuestionCache.get(score) != null) {
            //如果缓存中有,则直接取缓存内容
            scoreQuestion = scoreQuestionCache.get(score);
        } else {
            //如果缓存中没有,则从管理器中读取,并存入缓存
            scoreQuestion = TradingEvaluationManager.getInstance().getScoreQuestion(evaluationType, score);
            if (scoreQuestion != null) {
                scoreQuestionCache.put(score, scoreQuestion);
            }
        }

        if (scoreQuestion != null) {
            optionRequest.question_id = scoreQuestion.question_id;

            if (scoreQuestion.options != null) {
                // subList gives a view over the cached question's options, capped at
                // MAX_OPTION_COUNT: 8 options give entries 0 to 5.
                final List<Integer> mScoreQuestionOptions = scoreQuestion.options.size() > MAX_OPTION_COUNT ? scoreQuestion.options.subList(0, MAX_OPTION_COUNT) : scoreQuestion.options;

                for (final Integer optionId : mScoreQuestionOptions) {
                    final IdNameEntity tradeEvaluationOption = TradingEvaluationManager.getInstance().getOption(optionId);

                    final int layoutId;

                    // For show types 4021 to 4023 each chip is a RadioButton inside an inflated
                    // LinearLayout and the wrapper is added to the flow; otherwise the RadioButton
                    // is the root and is added itself.
                    if (showType == 4021 || showType == 4022 || showType == 4023) {
                        layoutId = R.layout.activity_evaluate_option_1;
                    } else {
                        layoutId = R.layout.activity_evaluate_option;
                    }

                    final RadioButton option;
                    if (showType == 4021 || showType == 4022 || showType == 4023) {
                        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(layoutId, null);
                        option = (RadioButton) layout.findViewById(R.id.rb_button);
                        optionFlowLayout.addView(layout);
                    } else {
                        option = (RadioButton) LayoutInflater.from(this).inflate(layoutId, null);
                        optionFlowLayout.addView(option);
                    }

                    FlowLayout.LayoutParams optionParams;
                    // Falls back to new WRAP_CONTENT params when the button has none; horizontal
                    // and vertical spacing both use flow_horizon_padding.
                    if (option.getLayoutParams() == null) {
                        optionParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                    } else {
                        optionParams = (FlowLayout.LayoutParams) option.getLayoutParams();
                    }

                    optionParams.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.flow_horizon_padding));
                    optionParams.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.flow_horizon_padding));
                    option.setLayoutParams(optionParams);

                    // The name comes from TradingEvaluationManager's option lookup by id.
                    option.setText(tradeEvaluationOption.name);
                    option.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6358, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            LocalLog.log(v, "com/cyrotec/app/mass/user/activity/EvaluateActivity$7");

                            Integer selectedId = tradeEvaluationOption.id;
                            // Each tap toggles: a selected id is removed and the button unchecked
                            // by hand, since a RadioButton does not uncheck itself on click; an
                            // unselected id is added.
                            if (selectedOptionIds.contains(selectedId)) {
                                // selectedId is an Integer, so this is remove(Object) and drops
                                // the value, not an index: removing id 3 from [7, 3] leaves [7].
                                selectedOptionIds.remove(selectedId);
                                ((RadioButton) v).setChecked(false);
                            } else {
                                selectedOptionIds.add(selectedId);
                            }

                            // optionRequest.option_id and selectedOptionIds are the same list, so
                            // later toggles show through without reassigning.
                            optionRequest.option_id = selectedOptionIds;

                            if (selectedOptionIds == null || selectedOptionIds.size() == 0) {
                                int type = showType;
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }
    }

    final void notifyFragmentsDestroyed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6341, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        // Builds and sends the evaluation; reached directly from startPageEvent or after a
        // successful video upload.
        submitButton.setEnabled(false);
        final String comment = commentEdit.getText().toString();
        //计算评价时间
        int evaluationDuration = (int) (System.currentTimeMillis() / 1000 - dialStartTime);
        // Options are sent only with a positive question_id and at least one selected id;
        // otherwise null goes in their place.
        boolean hasOptions = optionRequest != null && optionRequest.question_id > 0 && optionRequest.option_id != null && optionRequest.option_id.size() > 0;
        EvaluationApi.EvaluateRequest evaluateRequest =
                new EvaluationApi.EvaluateRequest(customerId,
                        evaluationType,
                        relatedId,
                        starsView.getScore() * 20,
                        comment,
                        evaluationDuration,
                        hasOptions ? optionRequest : null,
                        picNames != null && picNames.size() == 0 ? null : picNames,
                        videoPreviews != null && videoPreviews.size() == 0 ? null : videoPreviews,
                        anonymousView.getAnonymousStatus()
                );

        DialogHelper.showProgressDialogWithoutMessage(EvaluateActivity.this);
        api.fetch(evaluateRequest, new IAPICallback() {
            @Override
            public void receivedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{apiRequest, dataResponse}, this, changeQuickRedirect, false, 6359, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                DialogHelper.dismissAllDialogs();
                // Submit is re-enabled before any check, so a null or failed response leaves the
                // user able to retry.
                submitButton.setEnabled(true);
                if (dataResponse == null || !dataResponse.success) {
                    return;
                }

                EvaluationApi.EvaluateResponse response = (EvaluationApi.EvaluateResponse) dataResponse.responseData;
                // Only a response with no status error closes the screen.
                if (!response.isStatusError()) {
                    ToastUtil.show((CharSequence) "评价成功！");
                    finish();
                } else {
                    // Status 2007 keeps submit enabled; any other error status disables it again.
                    if (response.getStatus() != 2007) {
                        submitButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void completedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {

            }
        });
    }


    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6342, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // picFragment is still null when getPageInfo calls finish during onCreate, before the
        // fragment is created.
        if (picFragment != null) {
            picFragment.clearPicGridView(false);
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6346, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Reports the key to NBS action instrumentation, then keeps default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, EvaluateActivity.this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6345, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Instrumentation begin and end calls wrap the super call.
        NBSAppInstrumentation.activityRestartBeginIns(EvaluateActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6349, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NBSAppInstrumentation.activityResumeBeginIns(EvaluateActivity.this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6347, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Start is reported to the application state monitor before super and closed by
        // activityStartEndIns after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(EvaluateActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6348, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Stop is reported to the state monitor before super, with no end call after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(EvaluateActivity.this.getClass().getName());
        super.onStop();
    }
}
