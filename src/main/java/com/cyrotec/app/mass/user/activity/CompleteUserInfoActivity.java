/*
 * Runs a screen where the user completes a profile: name, avatar and identity type. On create it
 * fetches the current identity, prefills the name and avatar, locks the name when the user has
 * tags, and builds one radio button per identity sub-type, showing eight at first plus an expand
 * item. Picking a type enables submit, and a chosen photo is uploaded so its returned URL lands in
 * portraitUrl. Submitting checks the name, sends name, picture and type, then updates
 * UserInfoManager, broadcasts a login change and closes; userType, portraitUrl and nameLocked
 * carry state between these steps.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.UserIdentityCategoryEntity;
import com.cyrotec.app.business.common.manager.UserIdentityCategoryManager;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.mass.user.apiEntity.UserIdentityCategoryType;
import com.cyrotec.app.mass.user.view.GridRadioGroup;
import com.cyrotec.app.mass.weex.module.YMTEventModule;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

@PageName("完善信息界面")
@PageID("page_complete_user")
public class CompleteUserInfoActivity extends UserAuthActivity implements View.OnClickListener {
    /**
     * Views are looked up in initViews; applyUserIdentify and the click handlers use these fields.
     */
    EditText nameInput;
    CircleImageView avatarView;
    private GridRadioGroup typeGroup;
    /**
     * Selected identity type id; starts as the server value and is replaced when a type button is
     * clicked, then sent on submit.
     */
    int userType;
    private Button backButton;
    private Button submitButton;
    /**
     * Avatar URL, either from the server profile or from a successful upload; stays null if
     * neither happened.
     */
    String portraitUrl;
    /**
     * Set once the user has tags; it makes the name field read-only and skips the length check on
     * submit.
     */
    private boolean nameLocked;

    /**
     * Flattened sub-types of every category, in manager order; indices 0 to 7 are shown first and
     * the rest after expanding.
     */
    private ArrayList<UserIdentityCategoryType> typeList = new ArrayList<>();
    private int isBusiness;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ymt_activity_complete_user_info);
        getPageInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getPageInfo() {
        showProgressDialog();
        // Results are observed on the main thread because both handlers update views and dialogs.
        rxApi.fetch(new UserInfoApi.GetUserIdentifyRequest()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyUserIdentify, this::handleError);
    }

    private void applyUserIdentify(UserInfoApi.GetUserIdentifyResponse response) {
        isBusiness = response.is_business;

        // finish() only requests closing, so the type and button setup after this block still runs
        // for business users.
        if(isBusiness==1){
            finish();
        }else{
            if (!TextUtils.isEmpty(response.user_name)) {
                nameInput.setText(response.user_name);
                Editable etext = nameInput.getText();
                // Puts the cursor after the prefilled name.
                Selection.setSelection(etext, etext.length());
            }
            // Users with tags have a verified name that may not be edited
            if (response.user_tags != null && response.user_tags.size() > 0) {
                nameLocked = true;
                nameInput.setFocusable(false);
                nameInput.setOnClickListener(this);
                nameInput.setCursorVisible(false);
            }
            if (!TextUtils.isEmpty(response.portrait)) {
                portraitUrl = response.portrait;
                ImageLoadManager.loadImage(getActivity(), response.portrait, avatarView);
            }
        }



        // The server type is stored globally and used as the initial selection, so its button is
        // pre-checked in addTypeButton.
        UserInfoManager.getInstance().setUserType(response.user_type);
        userType = response.user_type;
        setTypeData();
        dismissProgressDialog();
    }

    @Override
    public void initViews() {
        typeGroup = (GridRadioGroup) findViewById(R.id.rgb_pick_category);
        nameInput = (EditText) findViewById(R.id.et_user_name);
        avatarView = (CircleImageView) findViewById(R.id.cv_icon_cover);
        backButton = (Button) findViewById(R.id.yb_back_button);
        submitButton = (Button) findViewById(R.id.yb_user_auth);
        // Tapping the avatar opens the picture-source dialog; the chosen photo comes back through
        // onActivityResult.
        avatarView.setOnClickListener(v -> startPageEvent());
        submitButton.setOnClickListener(this);
        // Submit stays disabled until a type is selected, see notifyFragmentsDestroyed.
        submitButton.setEnabled(false);
        backButton.setOnClickListener(this);
    }

    private void startPageEvent() {
        new ChooseTakePictureMethodDialogNewStyle(getActivity(), android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar,
                BaseYMTApp.getApp().getString(R.string.str_subscribe_failed),
                false, true, true).show();
    }

    public void setTypeData() {
        // Any exception while reading categories or building buttons is caught here, so the page
        // stays open with whatever buttons were added.
        try {
            buildTypeButtons(UserIdentityCategoryManager.getInstance().getCategories());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yb_back_button:
                finish();
                break;
            case R.id.yb_user_auth:
                endPageEvent();
                break;
            // Only reached when nameLocked is set, since that is where the name field gets this
            // listener.
            case R.id.et_user_name:
                ToastUtil.showMessage("您已经实名认证，姓名不能修改");
                break;
        }
    }

    private void endPageEvent() {
        // A non-empty name must be 2 to 15 characters after trimming, unless it is locked or the
        // user is a business user; for example "A" shows the toast, while an empty name passes
        // this check.
        if (!nameInput.getText().toString().trim().equals("") && !nameLocked && (nameInput.getText().toString().trim().length() < 2 || nameInput.getText().toString().trim().length() > 15)&&isBusiness!=1) {
            ToastUtil.showMessage("请输入2-15个字，可由中英文、数字、\"_\"、\"-\"组成。");
            return;
        }
        if (TextUtils.isEmpty(userType + "")) {
            ToastUtil.show((CharSequence) getString(R.string.str_upload_picture_tip));
            return;
        }


        showProgressDialog();
        // Sends the profile; the progress dialog shown just before is dismissed in its callback.
        isLowMemoryDevice();


    }


    private void isLowMemoryDevice() {

        // Sends the upload form of portraitUrl, the trimmed name and the selected type.
        api.fetch(new UserInfoApi.CompleteUserInfoRequest(SavedPicPath.getInstance().getUploadPic(portraitUrl), nameInput.getText().toString().trim(), Integer.valueOf(userType)), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse iAPIResponse) {
                dismissProgressDialog();
                // A response that arrives after the screen started finishing is treated like an
                // error and nothing is stored locally.
                if (iAPIResponse.isStatusError() || isFinishing()) {
                    ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.str_network_reconnect));
                } else {
                    UserInfoManager.getInstance().setUserName(nameInput.getText().toString().trim());
                    if (!TextUtils.isEmpty(portraitUrl)) {
                        // The local portrait is only overwritten when a URL is known, so an empty
                        // value keeps the previous one.
                        UserInfoManager.getInstance().setPortrait(portraitUrl);
                    }
                    UserInfoManager.getInstance().setUserType(Integer.valueOf(userType));

                    // Notifies local listeners and the script bridge that login data changed, so
                    // other screens can refresh the name, avatar and type.
                    Intent msgIntent = new YMTIntent("login");
                    LocalBroadcastManager.getInstance(BaseYMTApp.getContext().getApplicationContext()).sendBroadcast(msgIntent);
                    YMTEventModule.preformJsCallback(YMTEventModule.CALLBACK_LOGIN_CHANGE, "login");

                    finish();
                }


            }
        });
    }

    private void buildTypeButtons(ArrayList<UserIdentityCategoryEntity> categoryEntities) {

        // Each call appends to typeList without clearing it, so the list holds every sub-type of
        // every category in order.
        for (UserIdentityCategoryEntity item : categoryEntities) {
            for (UserIdentityCategoryEntity.UserIdentityCategorySubTypeEntity subTypeEntity : item.sub_types) {
                UserIdentityCategoryType categoryType = new UserIdentityCategoryType();
                categoryType.setName(subTypeEntity.name);
                categoryType.setType_id(subTypeEntity.type_id);
                typeList.add(categoryType);
            }
        }


        // Shows the first eight types; with fewer than eight, get throws and setTypeData's catch
        // leaves only those added plus no expand item.
        for (int i = 0; i < 8; i++) {
            addTypeButton(typeList.get(i));
        }

        dispatchBackToFragments();


    }

    private void dispatchBackToFragments() {
        // Builds the expand item with an arrow drawable sized by dimension resources and appends
        // it after the eight buttons, at child index 8.
        TextView textview = (TextView) View.inflate(this, R.layout.view_show_more, null);
        Drawable drawable = this.getResources().getDrawable(R.drawable.ic_arrow_more);
        drawable.setBounds(0, 0, (int) getResources().getDimension(R.dimen.w_30), (int) getResources().getDimension(R.dimen.w_30));
        textview.setText("展开更多");
        textview.setCompoundDrawables(null, null, drawable, null);
        textview.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.w_10));
        typeGroup.addView(textview);
        // Shows the remaining types and removes the "show more" item at index 8
        textview.setOnClickListener(v -> {
            // New buttons are appended after the expand item, so it stays at index 8; with 12
            // types the group becomes 8 buttons, expand, 4 buttons, and removing index 8 leaves
            // the 12 buttons.
            for (int i = 8; i < typeList.size(); i++) {
                addTypeButton(typeList.get(i));
            }
            typeGroup.removeViewAt(8);
        });
    }

    private void addTypeButton(UserIdentityCategoryType categoryType) {
        RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.view_type_button, null);
        radioButton.setText(categoryType.getName());
        typeGroup.addView(radioButton);
        // A button starts checked when its id equals the current userType, which also enables
        // submit.
        boolean checked = categoryType.getType_id() == userType;
        radioButton.setChecked(checked);
        if (checked) {
            notifyFragmentsDestroyed();
        }
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking records this type for submit; the group handles the visual checked
                // state.
                userType = categoryType.getType_id();
                notifyFragmentsDestroyed();
            }
        });
    }

    /**
     * Enables submit once; the selected flag marks that it already happened, so later selections
     * do nothing here.
     */
    final void notifyFragmentsDestroyed() {
        if (!submitButton.isSelected()) {
            submitButton.setSelected(true);
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are passed to the photo result handler; others are left to
        // the superclass.
        if (requestCode == 1111 || requestCode == 2222) {
            handleTakePhotoResult(requestCode, resultCode, data);
        }
    }

    private void handleTakePhotoResult(int requestCode, int resultCode, Intent result) {
        // A null file, such as when no photo was obtained, shows a permission message instead of
        // uploading.
        File file = TakePhotoManager.getInstance().resolveSingleResult(requestCode, result, this);
        if (file==null){
            ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.str_no_authority));
        }else {
            uploadAvatar(file);
        }
    }

    private void uploadAvatar(final File file) {
        // Missing or empty files return silently, before any progress dialog is shown.
        if (file == null || file.length() <= 0) return;

        String filePath = file.getAbsolutePath();
        PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest();
        request.picFilePath = filePath;
        // Uploads into the avatar bucket; the server answer supplies the picture URL kept in
        // portraitUrl.
        request.bucket = "avatar";
        showProgressDialog();
        api.fetch(request, new APICallback<PublishPictureUploadApi.PublishPictureUploadResponse>() {
            @Override
            public void completedResponse(IAPIRequest iapiRequest, PublishPictureUploadApi.PublishPictureUploadResponse response) {
                if (!response.isStatusError()) {

                    if (!TextUtils.isEmpty(response.getPicture())) {
                        portraitUrl = response.getPicture();

                        // The preview is decoded from the local file rather than loaded from the
                        // returned URL; if decoding fails a default image is shown, but
                        // portraitUrl is still updated.
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
                        if (bitmap != null) {
                            avatarView.setImageBitmap(bitmap);
                        } else {
                            avatarView.setImageResource(R.drawable.ic_avatar_default_square);
                        }
                    }
                } else {
                    ToastUtil.show((CharSequence) BaseYMTApp.getApp().getString(R.string.str_network_dataexception));
                }

                // Runs on success and failure alike, so the dialog from this upload always closes.
                dismissProgressDialog();
            }
        });

    }


    /**
     * When the identity fetch fails the type buttons are still built from the category manager, so
     * the user can pick a type and submit.
     */
    private void handleError(Throwable throwable) {
        ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.str_network_reconnect));
        setTypeData();
        dismissProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The tracing agent records the key press before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end calls bracket the superclass lifecycle call so the tracing agent can time
        // it.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are also reported to the tracing agent's application state monitor.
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
