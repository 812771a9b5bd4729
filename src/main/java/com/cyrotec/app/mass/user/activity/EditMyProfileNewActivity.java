/*
 * Shows and saves the signed-in user's profile: avatar, nickname, introduction, identity, main
 * business and a grid of proof images or videos. onCreate copies the stored values from
 * UserInfoManager into fields, binds the views and fills them, and onStart fetches the user's
 * identity from the server on every start. Picking an avatar sets avatarPickPending, so
 * onActivityResult can tell an avatar pick from a pick made by the upload grid; the avatar is
 * uploaded at once and its URL is written back to UserInfoManager. The save button validates the
 * input and sends one edit request, and back asks before leaving when hasChanges finds any
 * difference from the values loaded at start.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.UserIdentityCategoryManager;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.business.media.view.UpLoadImageVideoView;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.UserAuthPrefrences;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Registers as the upload grid's data and upload-state listener: onUpload records whether every
 * pending upload has finished, and dataChange does nothing.
 */
@PageName("新版编辑个人信息|编辑个人信息界面")
@PageID("page_edit_profile")
public class EditMyProfileNewActivity extends UserAuthActivity implements UpLoadImageVideoView.DataChangeListener,
        UpLoadImageVideoView.UploadFileCallback {
    /**
     * Static field that each PatchProxy guard below passes in; when it holds a patch, the guarded
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as the stored avatar URL, or "" when none is stored, and is replaced by the picture
     * URL from a successful avatar upload.
     */
    String avatarUrl;
    private String nickname;
    /**
     * Identity type read at creation; hasChanges compares it with the type in UserInfoManager,
     * which onIdentityLoaded updates from the server.
     */
    private int identityType = 0;
    private String introduce;
    /**
     * HTML tip from UserInfoManager, rendered above the form only when it is not empty.
     */
    private String tipHtml;
    /**
     * Non-null only after an avatar upload succeeds; submitProfile sends its picture URL, and the
     * exit dialog uses it to decide whether the stored avatar must be put back.
     */
    PublishPictureUploadApi.PublishPictureUploadResponse avatarUploadResponse;

    EditText nameEdit;

    private TextView identityArrowView;  //带进去的箭头
    private TextView businessScopeText;
    private TextView identityText;
    private EditText introduceEdit;

    private TextView saveButton;
    private CircleImageView avatarView;
    private TextView avatarHintView;
    private TextView phoneText;

    private TextView tipTitleView;
    private TextView tipTextView;

    /**
     * Becomes true once a non-empty server media list has been put into the grid, so later onStart
     * fetches don't overwrite what the user has edited since.
     */
    private boolean videoPicsLoaded;

    private String originalNickname;           //原始昵称  用来检测是否有改动
    private String originalAvatarUrl;          //原始头像Url

    /**
     * 1 while the avatar picker is open, otherwise 0; read by handlePickResult to choose the
     * avatar branch.
     */
    private int avatarPickPending = 0;

    private UpLoadImageVideoView videoPicView;
    private List<VideoPicUploadEntity> videoPicEntities;

    private int maxPicCount = 5;
    /**
     * Set by every pick result, avatar or grid, and makes hasChanges report a change.
     */
    private boolean picChanged = false;
    private boolean videoPicChanged = false;     //从照片相关Changed
    private boolean nameVerified = false;

    /**
     * Starts true so saving goes straight through when nothing is uploading; onUpload keeps it
     * current.
     */
    private boolean uploadFinished = true; //是否上传图片完毕
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports isSupported, a patch has already handled the call and the method
        // returns at once; most methods here open with the same guard.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6289, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracing calls wrap the lifecycle work so the instrumentation can time page creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_edit_myprofile_new);

        // Null values are turned into "" so the equals checks in hasChanges and the emptiness
        // checks in dispatchBackToFragments never see null.
        this.avatarUrl = UserInfoManager.getInstance().getAvatarUrl() == null ? "" : UserInfoManager.getInstance().getAvatarUrl();
        this.originalAvatarUrl = this.avatarUrl;
        this.nickname = UserInfoManager.getInstance().getNickName() == null ? "" : UserInfoManager.getInstance().getNickName();
        this.originalNickname = this.nickname;

        identityType = UserInfoManager.getInstance().getIdentityType();

        introduce = UserInfoManager.getInstance().getIntroduce() != null ? UserInfoManager.getInstance().getIntroduce() : "";
        tipHtml = UserInfoManager.getInstance().getProfileTip();

        nameVerified = UserInfoManager.getInstance().isRealNameVerified();

        // getPageInfo must run first: it binds the views that dispatchBackToFragments then fills
        // with the values read above.
        getPageInfo();
        dispatchBackToFragments();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipTitleView = (TextView) findViewById(R.id.tv_main_edit_perfect_information_tip_title);
        tipTextView = (TextView) findViewById(R.id.tv_main_edit_perfect_information_tip);

        saveButton = (TextView) findViewById(R.id.tv_main_edit_myinfo_save);
        avatarView = (CircleImageView) findViewById(R.id.ai_main_edit_myprofile_new_avatar);
        avatarHintView = (TextView) findViewById(R.id.tv_main_edit_myprofile_new_avatar_hint);
        businessScopeText = (TextView) findViewById(R.id.tv_main_edit_myprofile_zhuying0);
        identityArrowView = (TextView) findViewById(R.id.tv_main_edit_myprofile_new_identity_arrow);
        phoneText = (TextView) findViewById(R.id.tv_main_edit_myprofile_phone);
        nameEdit = (EditText) findViewById(R.id.et_main_edit_myprofile_new_name);
        identityText = (TextView) findViewById(R.id.tv_main_edit_myprofile_new_identity);
        introduceEdit = (EditText) findViewById(R.id.et_main_edit_myprofile_introduce);

        // Both the avatar image and its hint text open the avatar picker through endPageEvent.
        avatarHintView.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6324, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            endPageEvent();
        });

        avatarView.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6323, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            endPageEvent();
        });


        // Save runs validation, the upload-state check and submission through getCallerTrace.
        saveButton.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6322, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            getCallerTrace();
        });

        // The business-scope line and its arrow both open the configured identity page with
        // nothing appended to the URL.
        businessScopeText.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6321, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            openPerfectIdentify("");
        });

        identityArrowView.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6320, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            openPerfectIdentify("");
        });

        // Tapping the identity label opens the identity chooser for a result with request code
        // 0x21.
        identityText.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6319, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            startPageEvent();
        });

        // A real-name verified user can't edit the name: the field takes no focus, is greyed,
        // shows a badge, and a tap only shows a toast.
        if (nameVerified) {
            nameEdit.setFocusable(false);
            nameEdit.setTextColor(getResources().getColor(R.color.color_999999));
            nameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_real_name_verified, 0);
            nameEdit.setOnClickListener((view) -> showRealNameToast(view));
        }

        introduceEdit.setOnClickListener((view) -> onIntroduceClick(view));

        identityText.setFocusable(false);
        // The introduction's character limit is enforced in validateInput, which compares the text
        // length with the same getIntroduceMaxLength value.
        introduceEdit.setMaxEms(UserInfoManager.getInstance().getIntroduceMaxLength());
        // Shows the name for the stored identity type; onIdentityLoaded replaces it with the
        // server's value.
        identityText.setText(UserIdentityCategoryManager.getInstance().getSubTypeName(identityType));
        isLowMemoryDevice();

        setTitleText("完善个人信息");
    }

    private static void showRealNameToast(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 6318, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show((CharSequence) "您已经实名认证，姓名不能修改");
    }

    private static void onIntroduceClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 6317, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only records an analytics event; the tap still reaches the field as usual.
        StatServiceUtil.trackEvent("edit_profile", "function", "edit_introduce");
    }

    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("edit_profile", "function", "change_identify");
        // Request code 0x21 is routed back to onIdentityResult by onActivityResult.
        startActivityForResult(WriteUserInfoActivity.getIntent2me(this, true), 0x21);
    }


    // 打开完善身份页面，outurl 拼接在配置的地址之后
    private void openPerfectIdentify(String outurl) {
        if (PatchProxy.proxy(new Object[]{outurl}, this, changeQuickRedirect, false, 6292, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("edit_profile", "function", "perfect_identify");
        // Nothing opens when no identity URL is configured; otherwise outurl, such as a query
        // string from onIdentityResult, is appended to it.
        if (!TextUtils.isEmpty(ClientConfigManager.getIdentityUrl())) {
            startActivity(ClientConfigManager.getIdentityUrl() + outurl);
        }
    }

    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before the dialog is shown, so a result that comes back from the picker is treated
        // as an avatar.
        avatarPickPending = 1;
        StatServiceUtil.trackEvent("edit_profile", "function", "edit_avatar");
        ChooseTakePictureMethodDialogNewStyle chooseTakePictureMethodDialogNewStyle = new ChooseTakePictureMethodDialogNewStyle(getActivity(), android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, BaseYMTApp.getApp().getString(R.string.upload_imgs_param_null_hint), false, true, true);
        // A pick covers this page before the dialog goes. Closed while the page is still in front,
        // the dialog picked nothing, so the flag is cleared for the image/video view's next pick.
        chooseTakePictureMethodDialogNewStyle.setOnDismissListener(dialog -> {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                avatarPickPending = 0;
            }
        });
        chooseTakePictureMethodDialogNewStyle.show();
    }

    // 初始化图片/视频上传控件
    private void isLowMemoryDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6294, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The shared SavedPicPath list is reset before the grid is initialised.
        SavedPicPath.getInstance().removeList();

        videoPicView = (UpLoadImageVideoView) findViewById(R.id.uiv_main_edit_single_image_video_view);
        // 15 is the grid's item limit, matching the hint text set on the next line.
        Bundle uploadArgs = UpLoadImageVideoView.getBundle2Me(getApplicationContext(), 15, true, true, true);
        uploadArgs.putCharSequence("hint", "上传证明实力的图片/视频(最多15张)如：获奖证书、资质证明等");
        uploadArgs.putBoolean("allowe_add", true);
        uploadArgs.putString("page_from", "from_user_info_edit_page");
        uploadArgs.putInt("add_pic_img_id", R.drawable.icon_add_pic);
        // Items are laid out four to a row, and the hint margin comes from a dimension resource,
        // so it is in pixels for the current screen.
        uploadArgs.putInt("allow_column", 4);
        int hint_margin = getResources().getDimensionPixelSize(R.dimen.thirty);
        uploadArgs.putInt("hint_margin", hint_margin);
        uploadArgs.putString("bucket", "misc");//业务类型：资质证明

        // Passing this as the listener makes dataChange and onUpload receive the grid's callbacks;
        // the upload callback is registered separately on the next line.
        videoPicView.initView(this, uploadArgs);
        videoPicView.setUploadFileCallback(this);
    }

    private void dispatchBackToFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only an 11-character phone number is masked and shown, keeping the first three and last
        // four characters, so "12345678901" becomes "123****8901"; any other length leaves the
        // text unchanged.
        final String phone = AppPreferences.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phoneText.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
        // With an avatar present, it is loaded into the round view and the hint switches to the
        // change-avatar text.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoadManager.loadImage(getActivity(), avatarUrl, avatarView);
            avatarHintView.setText(R.string.change_avatar);
        }
        if (!TextUtils.isEmpty(this.nickname)) {
            nameEdit.setText(this.nickname);
        }
        // The name field's text is spannable, so the selection can be set; putting it at the
        // length places the cursor after the loaded nickname.
        CharSequence charSequence = nameEdit.getText();
        if (charSequence != null) {
            Spannable spannable = (Spannable) charSequence;
            Selection.setSelection(spannable, charSequence.length());
        }

        if (!TextUtils.isEmpty(introduce)) {
            introduceEdit.setText(introduce);
        }
        // With a tip, both tip views are shown and the layout's padding is cleared; without one,
        // both are hidden.
        if (!TextUtils.isEmpty(tipHtml)) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTitleView.setVisibility(View.VISIBLE);
            View tipTextLayout = (View) findViewById(R.id.tv_tip_title_layout);
            tipTextLayout.setPadding(0, 0, 0, 0);
            tipTextView.setText(Html.fromHtml(tipHtml));
        } else {
            tipTitleView.setVisibility(View.GONE);
            tipTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Runs on every start, so the identity and business scope are refreshed each time the page
        // returns to the front, for example after the identity web page closes.
        notifyFragmentsDestroyed();
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void notifyFragmentsDestroyed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Results are delivered on the main thread because both handlers update views; errors go
        // to onLoadError.
        rxApi.fetch(new UserInfoApi.GetUserIdentifyRequest()).observeOn(AndroidSchedulers.mainThread()).subscribe((getUserIdentifyResponse) -> onIdentityLoaded(getUserIdentifyResponse), (throwable) -> onLoadError(throwable));
    }

    private void onIdentityLoaded(UserInfoApi.GetUserIdentifyResponse getUserIdentifyResponse) {
        if (PatchProxy.proxy(new Object[]{getUserIdentifyResponse}, this, changeQuickRedirect, false, 6298, new Class[]{UserInfoApi.GetUserIdentifyResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty name means the server type has no known label, and the page then shows a prompt
        // instead of the identity.
        String identifyType = UserIdentityCategoryManager.getInstance().getSubTypeName(getUserIdentifyResponse.user_type);
        if (TextUtils.isEmpty(identifyType)) {
            // 没有可显示的身份名称时，引导用户选择身份
            identityText.setText("选择身份，获取更多关注");
            identityText.setTextColor(getResources().getColor(R.color.second_level_number_gray));
            ((View) identityArrowView.getParent()).setVisibility(View.GONE);
            // In this state the label still opens the identity chooser, through onBackClicked.
            identityText.setOnClickListener((view) -> onBackClicked(view));
        } else {
            // 首次加载时显示服务端返回的图片/视频
            if (!videoPicsLoaded) {
                // Only a non-empty list marks the media as loaded, so an empty response lets the
                // next start try again.
                if (getUserIdentifyResponse.video_img != null && getUserIdentifyResponse.video_img.size() > 0) {
                    videoPicEntities = getUserIdentifyResponse.video_img;
                    videoPicView.handleServerList(videoPicEntities);
                    videoPicView.setVideoPicEntities(videoPicEntities);
                    if (videoPicView != null) {
                        videoPicView.refreshGv();
                    }
                    videoPicsLoaded = true;
                }
            }

            identityText.setText(identifyType);
            // Storing the server's type here makes hasChanges count a type that differs from the
            // one read at creation.
            UserInfoManager.getInstance().setIdentityType(getUserIdentifyResponse.user_type);
            if (getUserIdentifyResponse.business_scope != null && getUserIdentifyResponse.business_scope.size() > 0) {
                StringBuilder scopeString = new StringBuilder();
                // Each entry uses breed_name when breed_id is set and not "0", otherwise
                // product_name, with a space after each. For example, entries {breed_id "5",
                // breed_name "A"} and {breed_id "0", product_name "B"} become "主营：A B ".
                for (Map<String, String> item : getUserIdentifyResponse.business_scope) {
                    String breedId = item.get("breed_id");
                    String scopeName;
                    if (!TextUtils.isEmpty(breedId) && !"0".equals(breedId)) {
                        scopeName = item.get("breed_name");
                    } else {
                        scopeName = item.get("product_name");
                    }
                    scopeString.append(scopeName).append(" ");
                }
                businessScopeText.setText("主营：" + scopeString.toString());
            } else {
                // With no scope in the response but a completed identity, the scope saved locally
                // for this uid is read instead and shown by showBusinessScope.
                if (getUserIdentifyResponse.identity_perfect == 1) {
                    // 主营信息为空时读取本地保存的主营数据
                    UserAuthPrefrences.getInstance().observeBusiness(UserInfoManager.getInstance().getUid() + "").observeOn(AndroidSchedulers.mainThread()).subscribe((businessScope) -> showBusinessScope(businessScope));
                } else {
                    // Incomplete identity: a prompt replaces the scope and the arrow is hidden.
                    businessScopeText.setText("完善主营品类， 所在地等信息");
                    identityArrowView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same as tapping the identity label: logs the event and opens the identity chooser.
     */
    private void onBackClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6316, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        startPageEvent();
    }

    private void showBusinessScope(String businessScope) {
        if (PatchProxy.proxy(new Object[]{businessScope}, this, changeQuickRedirect, false, 6315, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty locally saved scope falls back to the prompt with the arrow hidden; otherwise
        // the scope is shown in green with the arrow.
        if (TextUtils.isEmpty(businessScope)) {
            businessScopeText.setText("完善主营品类， 所在地等信息");
            identityArrowView.setVisibility(View.GONE);
        } else {
            businessScopeText.setText("主营：" + businessScope);
            businessScopeText.setTextColor(getResources().getColor(R.color.second_level_text_green));
            identityArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed identity fetch leaves the views as onCreate filled them.
     */
    private static void onLoadError(Throwable throwable) {
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // Android delivers onActivityResult before onResume, so the result handler still sees the
        // avatar flag that endPageEvent set. The flag is cleared after that (or when the dialog
        // closes with no pick), which keeps a later picture result from the upload view being
        // taken for an avatar.
        avatarPickPending = 0;
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void getCallerTrace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Saving needs the grid to exist and the input to pass validateInput; while uploads are
        // still running, the user must confirm before submitting.
        if (videoPicView != null) {
            if (validateInput()) {
                if (!uploadFinished) {
                    // Confirm dismisses and submits; cancel only dismisses and leaves the page as
                    // it is.
                    PopupViewManager.getInstance().showConfirmDialog(getActivity(), "图片或视频正在上传，确定发布编辑信息吗？", "", false, BaseYMTApp.getApp().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6328, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                            submitProfile();
                        }
                    }, BaseYMTApp.getApp().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6329, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
                    return;
                }

                // Reached when every upload has finished, so the request carries the grid's
                // current entities.
                submitProfile();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6301, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees every result first, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared here as well, because this early return skips the reset at the end
        // of the method.
        if (resultCode == RESULT_CANCELED) {//用户取消操作
            avatarPickPending = 0;
            return;
        }
        switch (requestCode) {
            // Result from the identity chooser started in startPageEvent.
            case 0x21:
                onIdentityResult(data);
                break;
            // These three request codes come from photo or video picking and go to
            // handlePickResult, which chooses between the avatar and the grid.
            case 0x457:
            case 0x8ae:
            case 0x2695: {
                handlePickResult(requestCode, resultCode, data);
                break;
            }
            default:
                break;
        }
        // Cleared after the result is handled, so the next grid pick isn't taken for an avatar.
        avatarPickPending = 0;
    }

    private void onIdentityResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6302, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent means no identity was chosen, and nothing opens.
        if (data != null) {
            String newtypeid = data.getStringExtra(IDENTIFY_TYPE);
            // The chosen type arrives as a string extra and is parsed to an int; for type 3 the
            // identity page opens with "?type_id=3&type_name=" followed by that type's sub-type
            // name.
            int newtypeidx = Integer.parseInt(newtypeid);
            openPerfectIdentify(String.format("?type_id=%s&type_name=%s", newtypeidx, UserIdentityCategoryManager.getInstance().getSubTypeName(newtypeidx)));
        }
    }

    /**
     * 处理拍照/选图返回结果
     */
    private void handlePickResult(int requestCode, final int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 6303, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any pick result counts as a change for hasChanges, whether or not a file is resolved.
        picChanged = true;
        // The avatar branch reads one file from the result; a null file only shows a failure toast
        // and keeps the old avatar.
        if (avatarPickPending == 1) {
            File photoFile = TakePhotoManager.getInstance().resolveSingleResult(requestCode, intent, this);
            if (photoFile == null) {
                ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.a_camera_return_failure));
            } else {
                // The upload starts in the background while the picked file is decoded and shown
                // at once; if decoding fails, a default background is shown instead.
                uploadAvatar(photoFile);
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(photoFile.getAbsolutePath());
                if (bitmap != null) {
                    avatarView.setImageBitmap(bitmap);
                } else {
                    avatarView.setImageResource(R.drawable.grid_default_bg);
                }
            }
        } else {
            // Results that aren't for the avatar are passed on to the grid, and videoPicChanged is
            // set for isPicsUnchanged.
            if (videoPicView != null) {
                videoPicChanged = true;
                videoPicView.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * 头像上传
     */
    private void uploadAvatar(File newavtarpath) {
        if (PatchProxy.proxy(new Object[]{newavtarpath}, this, changeQuickRedirect, false, 6304, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a file with content is uploaded; a zero-length file is ignored without a message.
        if (newavtarpath != null && newavtarpath.length() > 0) {
            final String filePath = newavtarpath.getAbsolutePath();
            PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest();
            request.picFilePath = filePath;
            // The upload goes to the "avatar" bucket, while the grid's media uses "misc".
            request.bucket = "avatar";//头像类型
            api.fetch(request, new APICallback() {
                @Override
                public void completedResponse(IAPIRequest request, IAPIResponse response) {
                    onPictureUploaded(request, (PublishPictureUploadApi.PublishPictureUploadResponse) response);
                }

                public void onPictureUploaded(IAPIRequest request,
                                              PublishPictureUploadApi.PublishPictureUploadResponse response) {
                    if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6330, new Class[]{IAPIRequest.class, PublishPictureUploadApi.PublishPictureUploadResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On success the new URL is written to UserInfoManager right away; hasChanges
                    // detects the avatar change from there, and the exit dialog restores the
                    // original URL.
                    if (!response.isStatusError()) {
                        avatarUploadResponse = response;
                        avatarUrl = avatarUploadResponse.getPicture();
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            UserInfoManager.getInstance().setAvatarUrl(avatarUrl);
                        }
                    } else {
                        ToastUtil.show((CharSequence) BaseYMTApp.getApp().getString(R.string.avatar_upload_failed));
                    }
                }
            });
        }
    }


    /**
     * 提交编辑后的个人信息，自我介绍未修改时不提交
     */
    final void submitProfile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog stays up until the response arrives and is dismissed first thing in
        // the callback.
        showProgressDialog();
        UserInfoApi.EditUserInfoRequest request;
        // The request carries the uploaded avatar URL or "", the trimmed nickname, the
        // introduction only when isIntroUnchanged is false (null otherwise), and the grid's
        // current entities.
        request = new UserInfoApi.EditUserInfoRequest(avatarUploadResponse != null && avatarUploadResponse.getPicture() != null ? avatarUploadResponse.getPicture() : "", TextUtils.isEmpty(nameEdit.getText().toString().trim()) ? "" : nameEdit.getText().toString().trim(), null, 0, isIntroUnchanged() ? null : introduceEdit.getText().toString(), videoPicView.getUpLoadEntities());
        api.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                onSubmitResponse(request, (UserInfoApi.EditUserInfoResponse) response);
            }

            public void onSubmitResponse(IAPIRequest request, UserInfoApi.EditUserInfoResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6331, new Class[]{IAPIRequest.class, UserInfoApi.EditUserInfoResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissProgressDialog();
                if (request instanceof UserInfoApi.EditUserInfoRequest) {
                    // A null response only clears the progress dialog; the page stays open with no
                    // message.
                    if (response != null) {
                        if (!response.isStatusError()) {
                            ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.user_profile_submit_success));
                            // On success the trimmed nickname is stored locally, and each field
                            // the server returned replaces the stored value.
                            UserInfoManager.getInstance().setNickName(nameEdit.getText().toString().trim());
                            if (response.data.getIntroduce() != null) {
                                UserInfoManager.getInstance().setIntroduce(response.data.getIntroduce());
                            }
                            if (response.data.getPortrait() != null && !TextUtils.isEmpty(response.data.getPortrait())) {
                                UserInfoManager.getInstance().setAvatarUrl(response.data.getPortrait());
                            }
                            if (response.data.getIntroduce_img() != null) {
                                UserInfoManager.getInstance().setIntroduceImg(response.data.getIntroduce_img());
                            }
                            // An introduction status of 1 clears the stored introduction status
                            // tip.
                            if (response.data.getIntroduce_status() == 1) {
                                UserInfoManager.getInstance().setIntroduceStatusTip("");
                            }
                            List<Long> tolister = new ArrayList<Long>();
                            tolister.add(UserInfoManager.getInstance().getUid());
                            // The page closes only after a successful save; a status error shows a
                            // failure toast and keeps the edits on screen.
                            finish();
                        } else {
                            ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.user_profile_failure));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back leaves at once when nothing differs from the loaded values; otherwise it asks
        // first.
        if (hasChanges()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Puts the stored server media list back into the grid, using the same three calls as the
     * first load in onIdentityLoaded.
     */
    private void restoreVideoPics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoPicView.handleServerList(videoPicEntities);
        videoPicView.setVideoPicEntities(videoPicEntities);
        if (videoPicView != null) {
            videoPicView.refreshGv();
        }
    }

    /**
     * 判断上传数据是否改变
     */
    private boolean hasChanges() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6308, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Checks run in order and the first difference returns true: avatar URL, trimmed nickname,
        // trimmed introduction, identity type, picked media, the grid's mediaChanged flag, and
        // finally whether a grid item was deleted.
        String currentAvatarUrl = UserInfoManager.getInstance().getAvatarUrl();
        if (!(currentAvatarUrl == null ? "" : currentAvatarUrl).equals(originalAvatarUrl))
            return true;
        if (!nameEdit.getText().toString().trim().equals(originalNickname))
            return true;
        String currentIntroduce = UserInfoManager.getInstance().getIntroduce();
        if (!((currentIntroduce == null ? "" : currentIntroduce).trim()).equals(introduceEdit.getText().toString().trim()))
            return true;
        // UserInfoManager's type changes when onIdentityLoaded receives a different type from the
        // server, which also counts as a change.
        if (UserInfoManager.getInstance().getIdentityType() != identityType)
            return true;
        if (picChanged) {
            return true;
        }

        if (videoPicView != null) {
            if (videoPicView.mediaChanged) return true;
        }

        // Once the earlier checks pass, the grid's delete flag alone decides the result.
        if (videoPicView != null) {
            return videoPicView.getIsDeletePic();
        }
        return false;
    }

    /**
     * 判断自我介绍是否修改过
     */
    private boolean isIntroUnchanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6309, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The stored introduction is trimmed but the field text is not: stored "abc" with field
        // "abc" gives true and the introduction is left out of the request, while field "abc "
        // gives false and it is sent. A null stored introduction always gives false.
        return introduce != null && introduceEdit.getText() != null && introduce.trim().equals(introduceEdit.getText().toString()) ? true : false;
    }

    /**
     * 判断上传的图片视频是否改变
     */
    private boolean isPicsUnchanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6310, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the server list, the grid and its entities all exist, both lists have the
        // same size, and no grid pick has arrived; 3 server items with 3 in the grid and no pick
        // give true, and any null gives false.
        if (videoPicEntities != null && videoPicView != null && videoPicView.getUpLoadEntities() != null) {
            if (videoPicEntities.size() == videoPicView.getUpLoadEntities().size() && !videoPicChanged)
                return true;
            else {
                return false;
            }
        }
        return false;
    }

    private void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "返回" button leaves without saving; "继续修改" only closes the dialog.
        PopupViewManager.getInstance().showConfirmDialog(getActivity(), BaseYMTApp.getApp().getString(R.string.unsaved_prompt), "", false, "返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6332, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // An avatar uploaded in this session was already written to UserInfoManager, so
                // the original URL is put back before leaving.
                if (avatarUploadResponse != null) {
                    UserInfoManager.getInstance().setAvatarUrl(originalAvatarUrl);
                }
                finish();
            }
        }, "继续修改", (dialog, which) -> dismissDialog(dialog, which));
    }

    /**
     * Closes the dialog and keeps the page open for editing.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 6314, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }

    private boolean validateInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6312, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The nickname is checked after trimming: empty shows one message, and fewer than 2 or
        // more than 10 characters shows another, so " a " (trimmed to "a", length 1) is rejected.
        String nickname = nameEdit.getText().toString().trim();
        if (nickname.equals("")) {
            ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.nickname_cannot_be_empty));
            return false;
        } else {
            if (nameEdit.getText().toString().trim().length() < 2
                    || nameEdit.getText().toString().trim().length() > 10) {
                ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.nickname_stipulate));
                return false;
            }
            // The introduction's untrimmed length is checked against the configured maximum, and
            // the message states that maximum.
            if (introduceEdit.getText().toString().length() > UserInfoManager.getInstance().getIntroduceMaxLength()) {
                ToastUtil.showMessage("自我介绍不能超过" + UserInfoManager.getInstance().getIntroduceMaxLength() + "个字数");
                return false;
            }
        }
        return true;
    }

    /**
     * 图片/视频上传状态回调
     */
    @Override
    public void onUpload(boolean isComplete, List<VideoPicUploadEntity> videoPicEntities) {
        // False while the grid still has uploads running; getCallerTrace then asks for
        // confirmation before submitting.
        uploadFinished = isComplete;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The grid's receiver is unregistered after the base class has run its own teardown.
        if (videoPicView != null) {
            videoPicView.unRegisterReceiver();
        }
    }

    @Override
    public void dataChange() {
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6326, new Class[]{Integer.TYPE, android.view.KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Logs the key press for tracing, then lets the base class handle it, including back.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restart tracing wraps the base call with begin and end marks.
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports the stop to the state monitor before the base class stops the page.
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
