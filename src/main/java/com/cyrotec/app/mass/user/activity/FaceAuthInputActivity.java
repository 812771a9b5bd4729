/*
 * Collects an ID number and a name, checks both as they are typed, and starts a
 * face-authentication task with them. When both values arrive in the launching Intent they are
 * shown masked and read-only, and the checks are skipped. Otherwise two text watchers validate
 * each field and store the result in idValid and nameValid, and getPageInfo recolours the submit
 * button from those flags. Submitting builds an optional channel list from two check boxes and
 * hands the data to FaceAuthTask, whose success callback queries the video verification status and
 * picks the next screen from the reply and hasRealName.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.OcrFlowBaseActivity;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.mass.user.utils.IDCard;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;
import com.cyrotec.app.sdk.ocr.OcrStatusCallBack;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.view.CommonPopupView;
import com.cyrotec.app.util.PackageUtil;
import com.cyrotec.app.utils.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;

@PageName("实人信息输入")
@PageID("face_auth_input")
public class FaceAuthInputActivity extends OcrFlowBaseActivity {
    private Button submitButton;
    /**
     * idNo and userName hold the unmasked values from the Intent, or the typed values once a
     * submit passes validation; the status callback later passes them to the result screen.
     */
    String idNo;
    /**
     * Set by the text watchers, or forced true for prefilled data; getPageInfo and the
     * typed-submit path need both to be true.
     */
    boolean idValid;
    boolean nameValid;
    /**
     * True only when both extras were non-empty; it bypasses validation on submit and, after
     * success, routes to video auth instead of bank card auth.
     */
    boolean hasRealName;
    String userName;
    /**
     * Scenario handed to FaceAuthTask; onCreate falls back to 4 when the Intent lacks it.
     */
    private int scenario;
    private CommonPopupView popupView;

    /**
     * Builds the launch Intent without a scenario, so onCreate uses its default.
     */
    public static Intent getIntent2Me(String idNo, String userName) {
        Intent intent = newIntent(FaceAuthInputActivity.class);
        intent.putExtra("id_no", idNo);
        intent.putExtra("name", userName);
        return intent;
    }

    public static Intent getIntent2Me(String idNo, String userName, int scenario) {
        Intent intent = newIntent(FaceAuthInputActivity.class);
        intent.putExtra("id_no", idNo);
        intent.putExtra("name", userName);
        intent.putExtra("scenario", scenario);
        return intent;
    }

    /**
     * Reads the extras, then either prefills the fields or leaves them editable, and wires the
     * submit handler and the two watchers; the watchers capture the local IDCard and caption
     * views.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ymt_face_auth_input_activity);
        setTitleText("实人认证");
        final IDCard iDCard = new IDCard();
        // In the layout tv_label_name is the caption over the ID field and tv_label_note_of_id_no
        // the caption over the name field; each watcher writes its check result into that caption.
        final TextView idNoTextView = (TextView) findViewById(R.id.tv_label_id_no);
        final TextView tvLabelNoteOfIdNo = (TextView) findViewById(R.id.tv_label_note_of_id_no);
        final TextView tvLabelNoteOfName = (TextView) findViewById(R.id.tv_label_note_of_name);
        final TextView nameTextView = (TextView) findViewById(R.id.tv_label_name);
        final EditText editIdNo = (EditText) findViewById(R.id.edit_id_no);
        final EditText editName = (EditText) findViewById(R.id.edit_name);
        // The extra-channel block, holding the two check boxes read on submit, is shown only when
        // PackageUtil.isMainland() is true.
        if (PackageUtil.isMainland()) {
            findViewById(R.id.layout_more_channel).setVisibility(View.VISIBLE);
        }
        submitButton = (Button) findViewById(R.id.submit_button);
        Intent intent = getIntent();
        idNo = intent.getStringExtra("id_no");
        userName = intent.getStringExtra("name");
        scenario = intent.getIntExtra("scenario", 4);
        devliu("in face auth input");
        // Prefill applies only when both extras are non-empty; with either missing, both fields
        // stay editable and all three flags stay false.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(idNo)) {
            // do nothing
        } else {
            String toSet = idNo;
            if (!TextUtils.isEmpty(toSet)) {
                // Keeps only the first and last characters of the ID. Shorter IDs have their middle
                // characters masked the same way. An 18-character ID becomes its first char, 16
                // asterisks, then its last char.
                int maskEnd = Math.min(17, toSet.length() - 1);
                String afterChange = maskEnd > 1 ? toSet.replace(idNo.subSequence(1, maskEnd), "****************") : toSet;
                editIdNo.setText(afterChange);
            }
            editName.setText(userName);
            // The texts were set before the watchers are attached below, so no check runs on them;
            // the flags are set by hand instead, and the masked text in editIdNo is never what
            // gets submitted.
            editIdNo.setEnabled(false);
            editName.setEnabled(false);
            idValid = true;
            nameValid = true;
            hasRealName = true;
        }

        // Paints the button for the starting state: the enabled colour when prefilled, the
        // disabled colour otherwise.
        getPageInfo();
        submitButton.setOnClickListener(v -> {
            onSubmitClicked(editIdNo, editName, v);
        });
        editIdNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Upper-cases the input before checking, so lower-case letters are checked as
                // upper-case; a non-empty return is the error message shown in the caption.
                final String error = iDCard.checkIdNo(s.toString().toUpperCase());
                if (!TextUtils.isEmpty(error)) {
                    idValid = false;
                    nameTextView.setText(error);
                    nameTextView.setTextColor(Color.parseColor("#F32828"));
                } else {
                    idValid = true;
                    nameTextView.setText("身份证号");
                    nameTextView.setTextColor(Color.parseColor("#333333"));
                }
                // Recolours the submit button after every edit, since idValid may have changed.
                getPageInfo();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern for the name; its result goes into the other caption view and into
                // nameValid.
                final String error = iDCard.checkName(s.toString());
                if (!TextUtils.isEmpty(error)) {
                    nameValid = false;
                    tvLabelNoteOfIdNo.setText(error);
                    tvLabelNoteOfIdNo.setTextColor(Color.parseColor("#F32828"));
                } else {
                    nameValid = true;
                    tvLabelNoteOfIdNo.setText("姓名");
                    tvLabelNoteOfIdNo.setTextColor(Color.parseColor("#333333"));
                }
                getPageInfo();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads the channel boxes, then starts face auth with either the Intent values or the typed
     * ones.
     */
    private void onSubmitClicked(EditText editIdNo, EditText editName, View v) {
        ArrayList<String> channelList = null;
        // Outside mainland channelList stays null; inside it may be empty when neither box is
        // checked, and startFaceAuth then leaves the task's channels untouched. Checking both
        // boxes gives [ALI, UDUN].
        if (PackageUtil.isMainland()) {
            CheckBox cbAli = (CheckBox) findViewById(R.id.cb_ali_concurrency);
            CheckBox cbUDun = (CheckBox) findViewById(R.id.cb_udun_concurrency);
            channelList = new ArrayList<>();
            if (cbAli.isChecked()) channelList.add("ALI");
            if (cbUDun.isChecked()) channelList.add("UDUN");
        }
        // Prefilled data skips getPageInfo and sends the unmasked Intent values, not the masked
        // field text.
        if (hasRealName) {
            devliu("has realname");
            startFaceAuth(scenario, idNo, userName, channelList);
        } else {
            // Typed values are copied into the fields only when both checks pass, so the later
            // status callback sees what was submitted; otherwise the click does nothing.
            if (getPageInfo()) {
                idNo = editIdNo.getText().toString();
                userName = editName.getText().toString();
                startFaceAuth(scenario, idNo, userName, channelList);
            }
        }

    }


    /**
     * Returns whether both fields are valid and paints the button to match; it never disables the
     * button, so the submit path relies on the returned value.
     */
    final boolean getPageInfo() {
        if (idValid && nameValid) {
            submitButton.setBackgroundColor(Color.parseColor("#FE9925"));
            return true;
        } else {
            submitButton.setBackgroundColor(Color.parseColor("#cfcfcf"));
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Copies the varargs into a list and back into an array before passing them to LogUtil.print.
     */
    public void devliu(Object... args) {
        ArrayList<Object> argsAL = new ArrayList<>();
        argsAL.addAll(Arrays.asList(args));
        LogUtil.print(argsAL.toArray());
    }

    /**
     * Creates and starts the task; its callbacks decide what happens after the face scan.
     */
    private void startFaceAuth(int loginScenario, String idNo, String name, ArrayList<String> channelList) {
        FaceAuthTask faceAuthTask = new FaceAuthTask(loginScenario, idNo, name, new OcrStatusCallBack() {
            // Cancel does nothing, leaving this screen open for another attempt.
            @Override
            public void onAuthCancel(FaceAuthTask faceAuthTask) {

            }

            @Override
            public void onAuthSuccess(FaceAuthTask faceAuthTask) {
                // Success does not end the flow here; the video status request chooses the next
                // screen.
                checkVideoAuthStatus(faceAuthTask);
            }

            @Override
            public void onAuthResult(FaceAuthTask authTask) {
                // Hands the task to subscribers of the showOcrAuthResult event, then closes this
                // screen.
                RxEvents.getInstance().post("showOcrAuthResult", authTask);
                finish();
            }

            @Override
            public void onAuthFail(FaceAuthTask faceAuthTask) {
                // Failure opens the result screen with code 0 and empty strings while this screen
                // stays open.
                startActivity(FaceOcrResultActivity.getIntent2Me(0, "", "", ""));
            }
        });
        // Only a non-empty list replaces the task's channels.
        if (!ListUtil.isEmpty(channelList)) faceAuthTask.setChannelList(channelList);
        faceAuthTask.start();
    }

    /**
     * Asks the server for the verification status of type video and routes by the reply. It runs
     * from the task's success callback, after hasRealName, idNo and userName have their final
     * values.
     */
    final void checkVideoAuthStatus(final FaceAuthTask faceAuthTask) {
        devliu("check video authing");
        API.fetch(new UserInfoApi.PublicNumVerifyStatusRequest("video"),
                new APICallback() {
                    @Override
                    public void completedResponse(IAPIRequest apiRequest, IAPIResponse apiResponse) {
                        onVerifyStatusResponse(apiRequest, (UserInfoApi.PublicNumVerifyStatusResponse) apiResponse);
                    }

                    public void onVerifyStatusResponse(IAPIRequest apiRequest, UserInfoApi.PublicNumVerifyStatusResponse response) {
                        // A missing or error response ends the flow silently, with no screen
                        // opened.
                        if (response == null || response.isStatusError())
                            return;
                        // Status 1 opens the result screen with code 1 and the stored ID and name;
                        // otherwise prefilled users go to VideoAuthActivity and the rest to
                        // BankCardAuthActivity, both given the task. Each screen is started from
                        // the app's current activity, which may not be this one.
                        if (response.verify_info != null && response.verify_info.status == 1) {
                            //已审核
                            BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(1, "", idNo, userName));
                        } else if (hasRealName) {
                            //未执行过视频认证
                            BaseYMTApp.getApp().getCurrentActivity().startActivity(VideoAuthActivity.getIntent2Me(faceAuthTask));
                        } else {
                            //没有实名认证
                            BaseYMTApp.getApp().getCurrentActivity().startActivity(BankCardAuthActivity.getIntent2Me(faceAuthTask));
                        }
                    }

                }, "");
    }

    /**
     * These lifecycle and key overrides only wrap the superclass calls with tracing hooks and
     * change no behaviour.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
