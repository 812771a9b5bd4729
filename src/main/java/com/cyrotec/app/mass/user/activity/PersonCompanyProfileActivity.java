/*
 * Lets a user edit their profile (name, avatar, identity, location, main product,
 * self-introduction, one-sentence intro and a gallery of up to 15 pictures or videos) and send it
 * in one request. onCreate requires a bound phone, then binds the views and fetches the current
 * profile. bindUserIdentify fills the form and records baseline values, which hasUnsavedChanges
 * compares against when back is pressed. Picker results all return through onActivityResult, where
 * avatarPickMode decides whether a picked image becomes the avatar, uploaded at once, or goes to
 * the gallery view. Submitting validates, asks for confirmation while gallery uploads are
 * unfinished, sends the request, and on success broadcasts editProfileSuccessAction locally and
 * finishes.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.LocationEntity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.manager.UserIdentityCategoryManager;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.config.view.UserTypeViewV5;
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
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.mass.user.apiEntity.BusinessTypeConfigEntity;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CircleImageView;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 新版个人信息编辑页
 */
@PageID("page_edit_profile_info")
@PageName(value = "新版编辑个人信息|编辑个人信息界面")
public class PersonCompanyProfileActivity extends UserAuthActivity implements UpLoadImageVideoView.DataChangeListener, UpLoadImageVideoView.UploadFileCallback {

    /**
     * Request code given to the location picker; onActivityResult matches it to fill locationView
     * and locationId.
     */
    private static final int REQUEST_LOCATION_PICK = 0x67;
    //用户自我介绍输入框
    EditText introduceInput;
    /**
     * Row labels that bindUserIdentify renames for business accounts.
     */
    private TextView nameLabel;
    private TextView portraitLabel;
    private TextView typeLabel;
    /**
     * Tapping this view or avatarLayout opens the picture-source dialog in avatar mode.
     */
    CircleImageView avatarView;
    private ImageView businessPortraitArrow;
    private ImageView identityArrowView;
    /**
     * Hidden for business accounts.
     */
    private ImageView personalImageView;

    /**
     * Gallery list from the loaded profile, handed to imageUploadView.
     */
    private List<VideoPicUploadEntity> videoPicEntities;
    /**
     * Gallery editor, built in dispatchBackToFragments. It reports upload state to onUpload, and
     * submitProfile reads its entities, so submitting is skipped while it is null.
     */
    private UpLoadImageVideoView imageUploadView;
    private EditText nameInput;
    private TextView identityView;
    private TextView locationView;
    private TextView identityHintView;
    private TextView locationHintView;
    /**
     * Shows the first user tag, for personal accounts that have tags.
     */
    private UserTypeViewV5 userTypeView;
    private EditText mainProductInput;
    private EditText inOneSentenceInput;
    /**
     * Tip line. requestTip replaces it with the server notice, and the default text returns on an
     * error or an empty notice.
     */
    private TextView tipView;
    private TextView saveView;
    private RelativeLayout avatarLayout;
    /**
     * Shown only when the profile carries introduce_reason.
     */
    private RelativeLayout introduceReasonLayout;
    private TextView introduceReasonView;

    private TextView titleView;
    /**
     * Holds user_name even for business accounts, whose name box shows business_title instead.
     * This is why the name-change check runs only for personal accounts.
     */
    private String userName;//保存当前名称
    /**
     * Avatar URL from the loaded profile. It is null until then, and hasUnsavedChanges treats null
     * as "".
     */
    private String portraitUrl;
    /**
     * Starts as the loaded avatar URL and is replaced after an avatar upload. For example, load
     * "a.jpg" and then upload: the server returns a new value, which no longer equals portraitUrl,
     * so the page counts as changed.
     */
    String portraitPath = "";   //保存用户头像,上传后返回的portrait
    /**
     * Decides the labels, the name lock, the name-length check and which change checks apply.
     */
    private int isBusiness;//是否商家 1:是 0：不是
    /**
     * Identity sent on submit and with each tip request. It is set from the profile for personal
     * accounts and from the identity chooser's result.
     */
    private int userType;
    /**
     * Stays "" when the server introduce is empty, which matches an empty input in the change
     * check.
     */
    private String originalIntroduce = "";
    private int originalUserType = 0;  //原始身份
    /**
     * Stays -1 until the profile loads. A loaded value of 0 shows no location.
     */
    private int locationId = -1;
    private int originalLocationId = -1;//原始地址ID
    private String originalMainProduct = "";

    /**
     * Intent extra read into sourceFrom. The value "user_level" turns on the identity and location
     * hint markers.
     */
    public static String sourceExtraKey = "source";
    /**
     * Local broadcast action sent after a successful submit.
     */
    public static String editProfileSuccessAction = "action_edit_profile_success";

    private int avatarPickMode = 0;  // 0: 无操作 1: 头像
    /**
     * Set by any pick result that reaches handleImagePickResult. From then on, leaving the page
     * asks for confirmation.
     */
    private boolean photoHandled = false;
    //页面来源
    public String sourceFrom;
    /**
     * True until onUpload reports a failed or unfinished upload. While false, submitting asks for
     * confirmation first.
     */
    private boolean uploadsDone = true;
    /**
     * Set when a pick result is passed on to the gallery view rather than used as the avatar.
     */
    private boolean forwardedToUpload = false;

    /**
     * Passed to every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body. The same guard opens most methods below, and the ones returning Boolean return
        // the proxy's result instead.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6737, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Without a bound phone, the page sends the user to bind one and closes before any view is
        // bound or request made.
        if (!PhoneNumberManager.getInstance().hasBindPhone()) {
            PhoneNumberManager.getInstance().goBindPhone("", this);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Read before the profile loads, because bindUserIdentify and handleIdentityResult test it
        // for "user_level".
        sourceFrom = getIntent().getStringExtra(sourceExtraKey);
        setContentView(R.layout.act_person_company_profile_new);
        // Views and listeners are bound first. The profile request follows and fills them when it
        // answers on the main thread.
        getPageInfo();
        notifyFragmentsDestroyed();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Finds the page's views and wires the click, text and focus listeners. It also sets up the
     * gallery view through dispatchBackToFragments, but fills in no profile data.
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 获取控件信息
        this.titleView = ((TextView) findViewById(R.id.ivCallerRight));
        introduceReasonView = (TextView) findViewById(R.id.tv_introduce_reason);
        saveView = (TextView) findViewById(R.id.tvCallerRight);
        avatarView = (CircleImageView) findViewById(R.id.img_user_avatar);
        nameInput = (EditText) findViewById(R.id.et_user_name);
        identityView = (TextView) findViewById(R.id.tv_user_identity);
        introduceInput = (EditText) findViewById(R.id.et_introduce);
        inOneSentenceInput = ((EditText) findViewById(R.id.et_in_a_sentence));

        // The avatar and its row both lead to isLowMemoryDevice, which opens the picture-source
        // dialog.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPortraitClick(v);
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });

        introduceInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIntroduceClick(v);
            }
        });
        introduceInput.setMaxEms(UserInfoManager.getInstance().getIntroduceMaxLength());
        // Caps the introduction at the length from UserInfoManager while the user types.
        introduceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6777, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If the trimmed text is longer than the cap, the raw text is longer too, so
                // substring stays in range. Example with a cap of 200: pasting 250 characters
                // keeps the first 200. setText fires this watcher again, but the length is now
                // 200, so it stops.
                if (s.toString().trim().length() > UserInfoManager.getInstance().getIntroduceMaxLength()) {
                    introduceInput.setText(s.toString().substring(0,
                            UserInfoManager.getInstance().getIntroduceMaxLength()));
                    //光标移到末尾
                    introduceInput.setSelection(UserInfoManager.getInstance().getIntroduceMaxLength());
                    ToastUtil.show("自我介绍不能多于" + UserInfoManager.getInstance().getIntroduceMaxLength() + "字");
                }
            }
        });
        // The gallery view is built here, before the profile arrives, so bindUserIdentify can hand
        // it the server list.
        dispatchBackToFragments();

        setTitleText("编辑信息");
        nameLabel = ((TextView) findViewById(R.id.tv_name));
        portraitLabel = ((TextView) findViewById(R.id.tv_portrait));
        typeLabel = ((TextView) findViewById(R.id.tv_type));
        locationView = ((TextView) findViewById(R.id.tv_location));
        userTypeView = ((UserTypeViewV5) findViewById(R.id.user_type_view));
        businessPortraitArrow = ((ImageView) findViewById(R.id.img_business_portrait_arrow));
        identityArrowView = ((ImageView) findViewById(R.id.img_identity_arrow));
        mainProductInput = ((EditText) findViewById(R.id.et_main_product));
        introduceReasonLayout = ((RelativeLayout) findViewById(R.id.rl_introduce_layout));

        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationClick(v);
            }
        });

        avatarLayout = (RelativeLayout) findViewById(R.id.rl_layout_headicon);
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarLayoutClick(v);
            }
        });
        personalImageView = ((ImageView) findViewById(R.id.iv_personal_image));
        identityHintView = ((TextView) findViewById(R.id.img_identity_hint));
        locationHintView = ((TextView) findViewById(R.id.img_location_hint));
        locationHintView = ((TextView) findViewById(R.id.img_location_hint));
        tipView = ((TextView) findViewById(R.id.tv_tip));
        // Default tip, shown until requestTip answers.
        tipView.setText("请填写真实的主营和身份，我们会据此给你推荐客户");
        // Losing focus triggers a new tip request for the typed product. This happens when the
        // user moves to another field, when isLowMemoryDevice opens the dialog, and in onPause.
        mainProductInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6778, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                //主营输入失去焦点时，获取推荐语
                if (!hasFocus) {
                    requestTip();
                }
            }
        });
    }

    /**
     * Same action as tapping the avatar row.
     */
    private void onPortraitClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6773, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        isLowMemoryDevice();
    }

    private void onSubmitClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6772, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Validates and submits, confirming first if uploads are pending.
        getCallerTrace();
    }

    private static void onIntroduceClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 6771, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only records the tap. Editing goes on as normal.
        StatServiceUtil.trackEvent("edit_profile", "function", "edit_introduce");
    }

    private void onLocationClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6770, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        startPageEvent();
    }

    private void onAvatarLayoutClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6769, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        isLowMemoryDevice();
    }

    /**
     * Opens the location picker. The answer comes back to onActivityResult under
     * REQUEST_LOCATION_PICK.
     */
    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6739, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        PluginWorkHelper.openSelectLocationAll(false, false, false, false, REQUEST_LOCATION_PICK);
    }

    /**
     * Opens the identity chooser under request code 0x21, whose answer goes to
     * handleIdentityResult. It is reached from the identity row and from the prompt that
     * handleIdentityResult sets.
     */
    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("edit_profile", "function", "change_identify");
        startActivityForResult(WriteUserInfoActivity.getIntent2me(this, true), 0x21);
    }

    /**
     * Opens the identity URL from client config with removeTag appended, so URL "u" and tag "x"
     * open "ux". Nothing opens when the URL is empty.
     */
    private void openPerfectIdentify(String removeTag) {
        if (PatchProxy.proxy(new Object[]{removeTag}, this, changeQuickRedirect, false, 6741, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("edit_profile", "function", "perfect_identify");
        if (!TextUtils.isEmpty(ClientConfigManager.getIdentityUrl())) {
            startActivity(ClientConfigManager.getIdentityUrl() + removeTag);
        }
    }

    /**
     * Puts the page into avatar mode and shows the picture-source dialog. The mode tells
     * handleImagePickResult that the next image result belongs to the avatar, not the gallery.
     */
    private void isLowMemoryDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing focus fires the main product focus listener, so the tip is refreshed before the
        // dialog covers the page.
        if (mainProductInput.hasFocus()) {
            mainProductInput.clearFocus();
        }
        avatarPickMode = 1;
        StatServiceUtil.trackEvent("edit_profile", "function", "edit_avatar");
        ChooseTakePictureMethodDialogNewStyle dialog = new ChooseTakePictureMethodDialogNewStyle(getActivity(), android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar,
                BaseYMTApp.getApp().getString(R.string.picture_profile_explain), false, true, true
        );
        // A pick covers this page before the dialog goes. Closed while the page is still in front,
        // the dialog picked nothing, so the mode is reset for the upload view's next pick.
        dialog.setOnDismissListener(d -> {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                avatarPickMode = 0;
            }
        });
        dialog.show();
    }

    /**
     * 初始化图片/视频上传控件
     */
    private void dispatchBackToFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SavedPicPath.getInstance().removeList();
        imageUploadView = (UpLoadImageVideoView) findViewById(R.id.upload_image_vidio_view);
        imageUploadView = (UpLoadImageVideoView) findViewById(R.id.upload_image_vidio_view);

        // The 15 here matches the count in the hint text.
        Bundle uploadArgs = UpLoadImageVideoView.getBundle2Me(getApplicationContext(), 15, true, true, true);
        uploadArgs.putCharSequence("hint", "上传证明实力的图片/视频(最多15张)如：获奖证书、资质证明等");
        uploadArgs.putBoolean("allowe_add", true);
        uploadArgs.putString("page_from", "from_user_info_edit_page");
        uploadArgs.putInt("add_pic_img_id", R.drawable.avatar_upload_pic);
        uploadArgs.putInt("allow_column", 4);
        uploadArgs.putInt("hint_margin", getResources().getDimensionPixelSize(R.dimen.text_size_20));
        uploadArgs.putString("bucket", "misc");
        // Passing this activity lets the view report back through dataChange and, after the next
        // line, through onUpload.
        imageUploadView.initView(this, uploadArgs);
        imageUploadView.setUploadFileCallback(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        // onActivityResult runs before onResume, so a picked picture is handled while the mode is
        // still 1. The mode is reset here, afterwards, and when the dialog closes with no pick.
        avatarPickMode = 0;
        super.onResume();
        // This runs on every resume, including the first. The product box may still be empty then,
        // and bindUserIdentify asks again once the product is filled.
        requestTip();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    // 校验通过后提交，图片或视频仍在上传时先确认
    private void getCallerTrace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Validation runs before the upload check, so its toasts come first. If imageUploadView is
        // null, the tap does nothing, since submitProfile reads from that view.
        if (imageUploadView != null && validateInputs()) {
            // uploadsDone starts true. After onUpload(false), the dialog offers to publish anyway,
            // which submits, or to wait, which only closes the dialog.
            if (!uploadsDone) {
                PopupViewManager.getInstance()
                        .showConfirmDialog(getActivity(), "图片或视频正在上传，确定发布编辑信息吗？", "", false,
                                BaseYMTApp.getApp().getString(R.string.profile_publish_anyway), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6779, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        dialog.dismiss();
                                        submitProfile();
                                    }
                                },
                                BaseYMTApp.getApp().getString(R.string.profile_upload_wait), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6780, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        dialog.dismiss();
                                    }
                                });
            } else {
                submitProfile();
            }
        }
    }

    //必须是附件拍照或选择照片回来，才判定为有照片编辑
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6750, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cancelled result resets the mode and returns before the switch for every request code.
        // Cancelled identity or location picks leave the form as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            avatarPickMode = 0;
            return;
        }


        // 0x21 carries the identity choice, 1111 and 2222 carry image picks, 9877 goes to the
        // gallery view, and REQUEST_LOCATION_PICK carries the location.
        switch (requestCode) {
            case 0x21:
                handleIdentityResult(data);
                break;
            case 1111:
            case 2222:
                handleImagePickResult(requestCode, resultCode, data);
                break;
            case 9877:
                // Only result code 9876 is passed on. Other results for 9877 are dropped.
                if (resultCode == 9876 && imageUploadView != null) {
                    imageUploadView.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case REQUEST_LOCATION_PICK://修改个人信息的地址
                // A null intent changes nothing. A new locationId differs from originalLocationId,
                // so leaving now asks for confirmation.
                if (data != null) {
                    String result = data.getStringExtra("result_extra_location_fullname");
                    LocationEntity location = data.getParcelableExtra("result_extra_location");
                    locationView.setText(result);
                    locationId = location.getLocationId();
                    locationHintView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Reset after handling, so the next pick result that onActivityResult handles goes to the
        // gallery unless avatar mode is set again.
        avatarPickMode = 0;
    }

    /**
     * Shows the chosen identity or, if it has no sub-type name, a prompt row that reopens the
     * chooser. A null intent leaves everything unchanged.
     */
    private void handleIdentityResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6751, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            // The extra must be a decimal string, since parseInt throws on anything else. The
            // parsed value is what submitProfile and requestTip send.
            userType = Integer.parseInt(data.getStringExtra(UserAuthActivity.IDENTIFY_TYPE));
            String identifyName = UserIdentityCategoryManager.getInstance().getSubTypeName(userType);
            // An empty name means the chosen type has no display name, so the row becomes a prompt
            // and, for the "user_level" source, shows its hint.
            if (TextUtils.isEmpty(identifyName)) {
                identityView.setText("选择身份，获取更多关注");
                identityView.setTextColor(getResources().getColor(R.color.ymtColor4));
                identityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClicked(v);
                    }
                });
                if ("user_level".equals(sourceFrom)) {
                    identityHintView.setVisibility(View.VISIBLE);
                }
            } else {
                identityView.setText(identifyName);
                identityHintView.setVisibility(View.GONE);
            }
        }
    }

    private void onBackClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6766, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        endPageEvent();
    }

    /**
     * Marks the page as changed even if the pick later fails. In avatar mode the image is resolved
     * and uploaded; otherwise the result goes to the gallery view.
     */
    private void handleImagePickResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6752, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        photoHandled = true;
        if (avatarPickMode == 1) {
            // A null file means the pick could not be resolved, and only a toast is shown.
            File file = TakePhotoManager.getInstance().resolveSingleResult(requestCode, data, this);
            if (file == null) {
                ToastUtil.show(BaseYMTApp.getApp().getString(R.string.pick_from_gallary_fail));
            } else {
                uploadAvatar(file);
            }
        } else if (imageUploadView != null) {
            forwardedToUpload = true;
            imageUploadView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传头像图片到图片服务器
     */
    private void uploadAvatar(final File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6753, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or empty file returns before the progress dialog appears, so nothing is left
        // showing.
        if (file == null || file.length() <= 0) {
            return;
        }
        final String picPath = file.getAbsolutePath();
        final PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest();
        request.picFilePath = picPath;
        request.bucket = "avatar";
        // The progress dialog is closed in the callback, on both success and failure.
        showProgressDialog();
        api.fetch(request, new APICallback<PublishPictureUploadApi.PublishPictureUploadResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, PublishPictureUploadApi.PublishPictureUploadResponse response) {
                        onPictureUploaded(request, response);
                    }

                    public void onPictureUploaded(IAPIRequest request, PublishPictureUploadApi.PublishPictureUploadResponse response) {
                        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6781, new Class[]{IAPIRequest.class, PublishPictureUploadApi.PublishPictureUploadResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!response.isStatusError()) {

                            // The server's value becomes the avatar that submitProfile sends.
                            portraitPath = response.getPicture();

                            if (!TextUtils.isEmpty(portraitPath)) {
                                // The preview is decoded from the local file, not loaded from the
                                // returned URL. If decoding fails, the default head icon is shown.
                                Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
                                if (bm != null) {
                                    avatarView.setImageBitmap(bm);
                                } else {
                                    // File format not supported.
                                    avatarView.setImageResource(R.drawable.default_head_icon);
                                }
                                // 持久保存Path
                                if (!TextUtils.isEmpty(portraitPath)) {
                                    // Stored through UserInfoManager right away, before the
                                    // profile is submitted.
                                    UserInfoManager.getInstance().savePortrait(portraitPath);
                                }
                            }
                        } else {
                            ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.avatar_upload_fail));
                        }
                        dismissProgressDialog();
                    }
                }
        );
    }

    /**
     * 提交编辑后的个人信息
     */
    final void submitProfile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog is closed in the callback before the response is checked.
        showProgressDialog();
        // Trimmed name, with an empty box giving "".
        String nameLocked = TextUtils.isEmpty(nameInput.getText().toString().trim()) ? "" : nameInput.getText().toString().trim();
        int userTypeLocked = userType;
        // The avatar value goes through SavedPicPath.getUploadPic before it is sent.
        String avatarLocked = SavedPicPath.getInstance().getUploadPic(portraitPath);
        String mainLocked = TextUtils.isEmpty(mainProductInput.getText().toString().trim()) ? "" : mainProductInput.getText().toString().trim();
        int areaLocked = locationId;
        List<VideoPicUploadEntity> galleryLocked = imageUploadView.getUpLoadEntities();
        String introLocked = introduceInput.getText().toString();
        String slogan = inOneSentenceInput.getText().toString();

        // All eight fields go in one request. The gallery list is whatever the view holds at this
        // moment.
        UserInfoApi.SetUserIdentifyRequest request = new UserInfoApi.SetUserIdentifyRequest(nameLocked, userTypeLocked, avatarLocked, mainLocked, areaLocked, galleryLocked, introLocked, slogan);
        api.fetch(request, new APICallback<UserInfoApi.SetUserIdentifyResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, UserInfoApi.SetUserIdentifyResponse response) {
                        onSetUserIdentifyResponse(request, response);
                    }

                    public void onSetUserIdentifyResponse(IAPIRequest request, UserInfoApi.SetUserIdentifyResponse response) {
                        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6782, new Class[]{IAPIRequest.class, UserInfoApi.SetUserIdentifyResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissProgressDialog();
                        // A null response or another request type only closes the progress dialog;
                        // the page stays open without a toast.
                        if (request instanceof UserInfoApi.SetUserIdentifyRequest && null != response) {
                            if (!response.isStatusError()) {

                                ToastUtil.show(BaseYMTApp.getApp().getString(R.string.pi_submitting_success));
                                YMTIntent intent = new YMTIntent(editProfileSuccessAction);
                                // Sent through LocalBroadcastManager, so only receivers registered
                                // in this app for editProfileSuccessAction hear it.
                                LocalBroadcastManager.getInstance(BaseYMTApp.getContext().getApplicationContext()).sendBroadcast(intent);
                                finish();
                            } else {
                                ToastUtil.show(BaseYMTApp.getApp().getString(R.string.pi_submitting_fail));
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaving with edits asks first. With none, back behaves as normal.
        if (hasUnsavedChanges()) {
            showExitConfirm();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks in order and returns true at the first difference from the loaded values or the first
     * gallery or pick change. It returns false only when all checks pass.
     */
    private boolean hasUnsavedChanges() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6756, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        //头像是否变过
        if (!portraitPath.equals(portraitUrl == null ? "" : portraitUrl)) {
            return true;
        }

        //名称是否变过
        boolean nameDirty = isBusiness == 0
                && !(nameInput.getText().toString().trim()).equals(userName);
        if (nameDirty) {
            return true;
        }


        //介绍是否变过
        boolean introduceDirty = !originalIntroduce.equals(introduceInput.getText().toString().trim());
        if (introduceDirty) {
            return true;
        }
        //是否选过常驻地
        if (locationId != originalLocationId) {
            return true;
        }
        //是否改过主营
        if (!mainProductInput.getText().toString().trim().equals(originalMainProduct)) {
            return true;
        }
        //是否改过原有身份
        if (isBusiness == 0) {
            if (userType != originalUserType) {
                return true;
            }
        }

        // Any image pick result that was not cancelled counts, even one that failed to resolve.
        if (photoHandled) {
            return true;
        }
        // The gallery view's own flags cover added or deleted items.
        if (imageUploadView != null && imageUploadView.hasAddedPic) {
            return true;
        }
        return (imageUploadView != null && imageUploadView.getIsDeletePic());
    }

    /**
     * Compares the trimmed original introduce with the raw input. Either side being null gives
     * false.
     */
    private boolean isIntroduceUnchanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6757, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return originalIntroduce != null && introduceInput.getText() != null && originalIntroduce.trim().equals(introduceInput.getText().toString());
    }

    /**
     * The "返回" button closes the dialog and the page, discarding the edits. "继续修改" only closes the
     * dialog.
     */
    private void showExitConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PopupViewManager.getInstance()
                .showConfirmDialog(getActivity(), BaseYMTApp.getApp().getString(R.string.edit_profile_not_submit), "", false,
                        "返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6783, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                                finish();
                            }
                        },
                        "继续修改", (dialog, which) -> dismissDialog(dialog, which));
    }

    /**
     * Static so it can serve as the lambda for the stay button.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 6765, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Returns false at the first failed check, so only that check's toast shows. Order: name, name
     * length, introduce empty, introduce too long, product too long, product empty, one-sentence
     * empty.
     */
    private boolean validateInputs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6759, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (nameInput.getText().toString().trim().equals("")) {
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.profile_empty_name));
            return false;
        }

        //名称需为2-15个字，企业用户不校验
        if ((nameInput.getText().toString().trim().length() < 2 || nameInput.getText().toString().trim().length() > 15) && isBusiness == 0) {
            ToastUtil.show("请输入2-15个字，可由中英文、数字、\"_\"、\"-\"组成。");
            return false;
        }

        // Raw length is checked, so an introduce of only spaces passes this check.
        if (introduceInput.getText().toString().length() == 0) {
            ToastUtil.show("自我介绍不能为空");
            return false;
        }

        if (introduceInput.getText().toString().length() > UserInfoManager.getInstance().getIntroduceMaxLength()) {
            ToastUtil.show("自我介绍不能超过" + UserInfoManager.getInstance().getIntroduceMaxLength() + "个字数");
            return false;
        }
        // The 30-character cap is tested before emptiness, on the untrimmed text.
        if (mainProductInput.getText().toString().length() > 30) {
            ToastUtil.show("主营品类不能超过30个字数");
            return false;
        }

        if (mainProductInput.getText().toString().length() == 0) {
            ToastUtil.show("主营品类不能为空");
            return false;
        }

        if (inOneSentenceInput.getText().toString().length() == 0) {
            ToastUtil.show("一句话简介不能为空");
            return false;
        }
        return true;
    }

    /**
     * The gallery view calls this after uploads finish. False keeps submitting behind the
     * confirmation dialog in getCallerTrace.
     */
    @Override
    public void onUpload(boolean isUploadAllSuccess, List<VideoPicUploadEntity> uploadFiles) {
        uploadsDone = isUploadAllSuccess;
    }

    @Override
    public void dataChange() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

        // Unregisters the receiver held by the gallery view.
        if (imageUploadView != null) {
            imageUploadView.unRegisterReceiver();
        }
    }

    /**
     * 获取用户基本信息
     */
    private void notifyFragmentsDestroyed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads the current profile. Success goes to bindUserIdentify and any error to
        // onLoadError, both on the main thread.
        UserInfoApi.GetUserIdentifyRequest request = new UserInfoApi.GetUserIdentifyRequest();
        rxApi.fetch(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindUserIdentify, e -> onLoadError(e));
    }

    /**
     * Without the profile the page would show its defaults, and a save would overwrite the profile
     * with them and location -1, so the page closes with a toast instead.
     */
    private void onLoadError(Throwable e) {
        ToastUtil.show(BaseYMTApp.getApp().getString(R.string.str_network_reconnect));
        finish();
    }


    /**
     * Fills the form from the loaded profile and records the baselines that hasUnsavedChanges
     * compares against.
     */
    private void bindUserIdentify(UserInfoApi.GetUserIdentifyResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6746, new Class[]{UserInfoApi.GetUserIdentifyResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before anything else so later checks and validation see the account type.
        isBusiness = response.is_business;
        if (response.is_business == 1) {
            nameLabel.setText("企业简称");
            portraitLabel.setText("企业头像");
            typeLabel.setText("企业类型");

            identityArrowView.setVisibility(View.VISIBLE);
            businessPortraitArrow.setVisibility(View.VISIBLE);
            personalImageView.setVisibility(View.GONE);
            // Business names come from business_title and cannot be edited here.
            nameInput.setFocusable(false);
            nameInput.setText(response.business_title);//企业简称用 企业名称

            identityView.setText(response.business_type);
        } else {
            if (!TextUtils.isEmpty(response.user_name)) {
                nameInput.setText(response.user_name);
            }
            //光标移到末尾
            Editable editable = nameInput.getText();
            if (editable != null) {
                // Puts the cursor after the loaded name.
                Selection.setSelection((Spannable) editable, editable.length());
            }
            userType = response.user_type;

            // If the account has tags, the first one is shown and the name is locked, so taps only
            // show a toast.
            if (null != response.user_tags && response.user_tags.size() > 0) {
                userTypeView.setInfo(String.valueOf(response.user_tags.get(0)), 1, 0);
                nameInput.setFocusable(false);
                nameInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNameLockedClick(v);
                    }
                });
                identityArrowView.setVisibility(View.VISIBLE);

            } else {
                identityArrowView.setVisibility(View.GONE);
            }

            // An empty sub-type name leaves the row showing the "请选择身份" hint, plus the hint marker
            // for the "user_level" source.
            String identifyName = UserIdentityCategoryManager.getInstance().getSubTypeName(response.user_type);

            if (TextUtils.isEmpty(identifyName)) {
                if ("user_level".equals(sourceFrom)) {
                    identityHintView.setVisibility(View.VISIBLE);
                }

                identityView.setHint("请选择身份");
            }
            // Setting an empty text lets the hint show.
            identityView.setText(identifyName);

            identityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIdentifyClick(v);
                }
            });

        }
        // Baselines are recorded for both account types after the branch.
        userName = response.user_name;//保存当前名称
        portraitUrl = response.portrait;//保存当前头像
        originalUserType = response.user_type; //保存原始身份
        if (!TextUtils.isEmpty(response.introduce)) {
            originalIntroduce = response.introduce;//保存原始介绍
        }
        locationId = response.location_id; //当前地址id
        originalLocationId = response.location_id; //保存原始地址id

        // A location of 0 shows an empty row and, for the "user_level" source, the location hint.
        if (locationId != 0) {
            locationView.setText(response.location_name);
        } else {
            locationView.setText("");
            if ("user_level".equals(sourceFrom)) {
                locationHintView.setVisibility(View.VISIBLE);
            }
        }

        // Only a non-empty portrait replaces portraitPath, so portraitPath stays "" when there is
        // none.
        if (!TextUtils.isEmpty(response.portrait)) {
            portraitPath = response.portrait;//保存用户头像地址,上传之后返回的portrait
            ImageLoadManager.loadImage(getActivity(), response.portrait, avatarView);
        }
        // A loaded product asks for a tip that matches it.
        if (!TextUtils.isEmpty(response.main_product)) {
            mainProductInput.setText(response.main_product);
            originalMainProduct = response.main_product;
            requestTip();
        }
        //多图展示
        if (response.video_img != null && response.video_img.size() > 0) {
            videoPicEntities = response.video_img;
            imageUploadView.handleServerList(videoPicEntities);
            imageUploadView.setVideoPicEntities(videoPicEntities);
            if (null != imageUploadView)
                imageUploadView.refreshGv();

        }

        if (!TextUtils.isEmpty(response.introduce)) {
            introduceInput.setText(response.introduce);
        }

        if (!TextUtils.isEmpty(response.in_a_word)) {
            inOneSentenceInput.setText(response.in_a_word);
        }

        // introduce_reason is parsed as HTML, and its row is shown only when the field is present.
        if (!TextUtils.isEmpty(response.introduce_reason)) {
            introduceReasonView.setText(Html.fromHtml(response.introduce_reason));
            introduceReasonLayout.setVisibility(View.VISIBLE);
        } else {
            introduceReasonLayout.setVisibility(View.GONE);
        }

        // Stores the loaded user type in UserInfoManager.
        UserInfoManager.getInstance().updateUserType(response.user_type);
    }

    /**
     * Name taps for accounts that have tags land here and only show a toast.
     */
    private static void onNameLockedClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 6768, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showMessage("您已经实名认证，姓名不能修改");
    }

    private void onIdentifyClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6767, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        endPageEvent();
    }


    /**
     * Returns the name of the first config whose id matches. For id 3 in [(1,"a"),(3,"b")] it
     * returns "b". Id 0, a null or empty list, or no match gives "".
     */
    private String findBusinessTypeName(int businessTypeId, List<BusinessTypeConfigEntity> businessTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(businessTypeId), businessTypes}, this, changeQuickRedirect, false, 6747, new Class[]{Integer.TYPE, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (businessTypeId == 0 || businessTypes == null || businessTypes.size() == 0) {
            return "";
        }

        for (BusinessTypeConfigEntity config : businessTypes) {
            if (businessTypeId == config.id) {
                return config.name;
            }
        }
        return "";
    }

    /**
     * Asks for a tip for the trimmed product and current userType. It runs on resume, after the
     * profile loads with a product, and when the product box loses focus.
     */
    public void requestTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rxApi.fetch(new UserInfoApi.GetCompleteInfoNoticeRequest(mainProductInput.getText().toString().trim(), userType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyTipNotice, e -> showDefaultTip(e));
    }

    private void applyTipNotice(UserInfoApi.GetCompleteInfoNoticeResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6764, new Class[]{UserInfoApi.GetCompleteInfoNoticeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A response with a status error leaves the current tip as it is.
        if (null != response && !response.isStatusError()) {
            if (null == response.data || TextUtils.isEmpty(response.data.notice)) {
                tipView.setText("请填写真实的主营和身份，我们会据此给你推荐客户");
            } else {
                tipView.setText(response.data.notice);
            }
        }
    }

    /**
     * Any request error puts back the default tip.
     */
    private void showDefaultTip(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6763, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        tipView.setText("请填写真实的主营和身份，我们会据此给你推荐客户");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Clearing focus here fires the product focus listener, so leaving the page refreshes the
        // tip for the typed product.
        mainProductInput.clearFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6775, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reports the key to the tracing agent, then keeps default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The restart is timed by the tracing agent around the normal call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tells the state monitor the page started, before and after the normal call.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tells the state monitor the page stopped.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
