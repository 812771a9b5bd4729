/*
 * Shows the comments a customer has received: a score summary, four score-filter buttons,
 * server-supplied option buttons and a paged comment list. Every load goes through fetchComments.
 * Its callback appends to or replaces the shared comments list and rebuilds the filter buttons
 * according to the loadGeneral and loadOptions flags. A filter click resets page to 0 and changes
 * scoreType or optionId. The scroll listener asks for more with an offset equal to the number of
 * comments already held. fetchComments and its callback use the views that initViews looks up.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.R;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.adapter.UserCommentListAdapter;
import com.cyrotec.app.mass.user.api.EvaluationApi;
import com.cyrotec.app.mass.user.apiEntity.UserCommentListItemEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.FlowRadioGroup;
import com.cyrotec.app.util.DisplayUtil;

import java.util.ArrayList;

import org.apache.http.Header;

@PageID("page_comment_receive")
@PageName("用户评价列表|用户评价列表")
public class UserReceivedCommentListActivity extends UserAuthActivity {
    private ImageView starImage;
    private TextView scoreText;
    private FlowRadioGroup optionGroup;
    RecyclerView recyclerView;

    UserCommentListAdapter commentAdapter;
    View emptyView;
    /**
     * Holds an item offset, not a page number: load-more sets it to comments.size(), so after 10
     * comments the next request starts at 10.
     */
    int page = 0;
    private final int pageSize = 10;
    /**
     * Parsed in initViews from the "customer_id" string extra that getIntent2Me puts on the
     * intent.
     */
    long customerId;

    /**
     * Index 0 to 3 of the score buttons. Set to -1 when an option button is chosen; fetchComments
     * sends -1 as 0.
     */
    int scoreType = 0;
    /**
     * Server option id of the chosen option button. Set to -1 when a score button is chosen;
     * fetchComments sends -1 as 0.
     */
    int optionId = 0;
    /**
     * Comments from every page loaded so far. An offset-0 response clears it first, and the same
     * list object is passed to the adapter on each response.
     */
    ArrayList<UserCommentListItemEntity.UserCommentDetailEntity> comments = new ArrayList<>();
    /**
     * When true, each response rebuilds the option buttons. Option clicks set it false so the
     * tapped button is not replaced; score clicks set it back to true.
     */
    boolean loadOptions = true;
    /**
     * Cleared by initGeneralRadio, so the four score buttons and the star summary are built from
     * the first successful response only.
     */
    boolean loadGeneral = true;
    /** True while a load-more request is out, so the same offset is not fetched twice. */
    boolean loadingMore = false;

    /**
     * Only the layout is set here; views are looked up in initViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_comment);
    }

    @Override
    public void initViews() {
        // A missing extra also ends up here, because Long.parseLong(null) throws
        // NumberFormatException. finish() does not leave this method, so the view setup below
        // still runs.
        try {
            customerId = Long.parseLong(getIntent().getStringExtra("customer_id"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/activity/UserReceivedCommentListActivity");
            e.printStackTrace();
            ToastUtil.show("参数错误");
            finish();
        }
        starImage = (ImageView) findViewById(R.id.iv_score);
        setTitleText(getString(R.string.received_comment_title));
        scoreText = (TextView) findViewById(R.id.tv_score_score);
        optionGroup = (FlowRadioGroup) findViewById(R.id.option_group);
        emptyView = findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given the layout manager as well as the context, and its empty view comes
        // from getPageInfo.
        commentAdapter = new UserCommentListAdapter(getActivity(), manager);
        commentAdapter.setEmptyView(getPageInfo());
        recyclerView.setAdapter(commentAdapter);
        // Handles paging: onScrolled records where the list is, and onScrollStateChanged starts
        // the next load once scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 当屏幕停止滚动，加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && commentAdapter.getItemCount() > 1
                        && lastVisiblePosition + 1 == commentAdapter.getItemCount()) {
                    // Reached only when scrolling has stopped and the last adapter item is visible
                    // (item count 11 and last visible position 10 gives 10 + 1 == 11). Load-more
                    // also needs an earlier downward scroll and no request already out.
                    if (scrolledDown && !loadingMore) {
                        page = comments.size();
                        loadingMore = true;
                        fetchComments(page, pageSize, customerId, scoreType, optionId);
                    }
                }
            }

            // 用来标记是否正在向最后一个滑动
            private boolean scrolledDown = false;
            // Updated on every onScrolled call and read when the scroll state becomes idle.
            private int lastVisiblePosition;

            /**
             * 获取到移动的距离：dx: 水平方向   dy: 垂直方向
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisiblePosition = manager.findLastVisibleItemPosition();
                // A positive dy means the content moved up (the user scrolled down). The flag is
                // set and the footer shown the first time this happens.
                if (dy > 0) {
                    scrolledDown = true;
                    commentAdapter.setShowFooter(true);
                }
            }
        });
    }

    /**
     * Builds a full-size empty-state view with the no-comments text and its button hidden.
     */
    private View getPageInfo() {
        View view = LayoutInflater.from(getActivity()).inflate(com.cyrotec.app.R.layout.view_empty_list_data, null);
        view.setBackgroundResource(R.color.backgroundColor);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) view.findViewById(com.cyrotec.app.R.id.tv_no_data)).setText(getString(R.string.no_comm_data));
        View preBtn = view.findViewById(com.cyrotec.app.R.id.btn_no_data);
        preBtn.setVisibility(View.GONE);
        return view;
    }


    /**
     * The parameters shadow the fields of the same name, so the -1 to 0 mapping below changes only
     * what this request sends. For example, after an option click the scoreType field stays -1,
     * and a later load-more passes -1, which is sent here as 0. Only offset-0 loads show the
     * blocking progress dialog.
     */
    final void fetchComments(int startPage, int pageSize, long customerId, int scoreType, int optionId) {
        if (startPage == 0) {
            DialogHelper.showProgressDialogWithoutMessage(getActivity());
        }
        if (scoreType == -1) {
            scoreType = 0;
        }
        if (optionId == -1) {
            optionId = 0;
        }
        api.fetch(new EvaluationApi.UserCommentListRequest(startPage, pageSize, customerId, scoreType, optionId), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                // Cleared before anything else so that error responses also allow load-more again.
                loadingMore = false;
                // Shown on every response and hidden only when an offset-0 load returns no
                // comments.
                emptyView.setVisibility(View.VISIBLE);

                if (response.isStatusError()) {
                    DialogHelper.dismissProgressDialog();
                    return;
                }

                EvaluationApi.UserCommentListResponse resp = (EvaluationApi.UserCommentListResponse) response;
                // Clearing only at offset 0 means a filter change replaces the list, while
                // load-more appends to it.
                if (startPage == 0) {
                    comments.clear();
                }
                // The general block is read only while loadGeneral is true, so later responses do
                // not add a second set of score buttons.
                if (loadGeneral) {
                    updateScoreStars(resp.getGeneral());
                    initGeneralRadio(resp.getGeneral());
                }

                ArrayList<UserCommentListItemEntity.UserCommentDetailEntity> tempLists = resp.getComments();
                //所有的评价
                if (tempLists != null && tempLists.size() > 0) {
                    comments.addAll(tempLists);
                } else if (startPage > 0) {
                    commentAdapter.setShowFooter(false);
                } else if (startPage == 0) {
                    emptyView.setVisibility(View.GONE);
                }
                commentAdapter.setDataList(comments);


                // Skipped after an option click so the option buttons the user is choosing from
                // stay as they are.
                if (loadOptions) {
                    initFlowRadioGroup(resp.getOptions());
                }
                DialogHelper.dismissProgressDialog();
            }

            @Override
            public void failedResponse(int statusCode, String content, Header[] headers) {
                // The failure path has to clear loadingMore and close the dialog too, or load-more
                // would stay blocked and the dialog would stay on screen.
                super.failedResponse(statusCode, content, headers);
                loadingMore = false;
                DialogHelper.dismissProgressDialog();
            }
        });
    }


    /**
     * Adds four score buttons (all, good, medium, bad) to optionGroup in index order 0 to 3. When
     * total_count is 0 they show plain labels and cannot be clicked. Otherwise each label carries
     * its count and gets a click listener.
     */
    public void initGeneralRadio(UserCommentListItemEntity.UserCommentGeneralEntity userCommentGeneral) {
        // For example, if DisplayUtil.getScreenWidth() returns 1080, each of the four buttons gets a
        // minimum width of (1080 - 200) / 4 = 220 px.
        int buttonWidth = (DisplayUtil.getScreenWidth() - 200) / 4;//一行4个
        for (int i = 0; i < 4; i++) {
            RadioButton rb = (RadioButton) View.inflate(this, R.layout.layout_user_comment_item, null);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) getResources().getDimensionPixelSize(R.dimen.size_8);
            if (userCommentGeneral.total_count == 0) {
                rb.setClickable(false);
                if (i == 0) {
                    rb.setText(getResources().getString(R.string.score_all));//全部评论
                } else if (i == 1) {
                    rb.setText(getResources().getString(R.string.score_good));//满意
                } else if (i == 2) {
                    rb.setText(getResources().getString(R.string.score_middle));//一般
                } else if (i == 3) {
                    rb.setText(getResources().getString(R.string.score_bad));//不满意
                }

            } else {
                if (i == 0) {
                    setButtonLabel(rb, getResources().getString(R.string.score_all), String.valueOf(userCommentGeneral.total_count));
                } else if (i == 1) {
                    setButtonLabel(rb, getResources().getString(R.string.score_good), String.valueOf(userCommentGeneral.good_count));
                } else if (i == 2) {
                    setButtonLabel(rb, getResources().getString(R.string.score_middle), String.valueOf(userCommentGeneral.medium_count));
                } else if (i == 3) {
                    setButtonLabel(rb, getResources().getString(R.string.score_bad), String.valueOf(userCommentGeneral.bad_count));
                }
                // The loop index is copied to a final local so the listener can use it as the
                // score type.
                final int type = i;
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the option filter and lets the next response rebuild the options.
                        // A fetch is sent only when the score type changes; tapping the current
                        // type again only logs the event.
                        page = 0;
                        optionId = -1;
                        loadOptions = true;
                        if (scoreType != type) {
                            scoreType = type;
                            fetchComments(page, pageSize, customerId, scoreType, 0);
                        }
                        switch (type) {
                            case 0:
                                StatServiceUtil.trackEvent("user_received_comment_page", "click", "all_comment", null, null);
                                break;
                            case 1:
                                StatServiceUtil.trackEvent("user_received_comment_page", "click", "good_comment", null, null);
                                break;
                            case 2:
                                StatServiceUtil.trackEvent("user_received_comment_page", "click", "medium_comment", null, null);
                                break;
                            case 3:
                                StatServiceUtil.trackEvent("user_received_comment_page", "click", "bad_comment", null, null);
                                break;
                        }
                    }
                });
            }
            rb.setLayoutParams(lp);
            // Applies the per-button minimum width computed above.
            rb.setMinWidth(buttonWidth);
            rb.setPadding(0, getResources().getDimensionPixelSize(R.dimen.size_4), 0, getResources().getDimensionPixelSize(R.dimen.size_4));
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_11));
            rb.setGravity(Gravity.CENTER);
            optionGroup.addView(rb);
        }

        // Checks the first added button (all comments) only when there are comments; with zero
        // comments none is checked.
        if (userCommentGeneral.total_count != 0) {
            ((RadioButton) optionGroup.getChildAt(0)).setChecked(true);
        }
        loadGeneral = false;
    }

    /**
     * Keeps the four score buttons at indices 0 to 3 and replaces any option buttons after them.
     * With 7 children it removes indices 6, 5 and 4, and removing from the end keeps the remaining
     * indices valid. It then adds one button per option entity in list order.
     */
    public void initFlowRadioGroup(ArrayList<UserCommentListItemEntity.UserCommentOptionEntity> option) {
        if (optionGroup.getChildCount() > 4) {
            for (int i = optionGroup.getChildCount() - 1; i > 3; i--) {
                optionGroup.removeViewAt(i);
            }
        }

        for (final UserCommentListItemEntity.UserCommentOptionEntity entity : option) {
            RadioButton rb;
            // A zero is_highlight uses the normal item layout; any other value uses the quick-item
            // layout.
            if (entity.is_highlight == 0) {
                rb = (RadioButton) View.inflate(this, R.layout.layout_user_comment_item, null);
            } else {
                rb = (RadioButton) View.inflate(this, R.layout.layout_comment_quick_item, null);
            }
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) getResources().getDimensionPixelSize(R.dimen.size_8);
            rb.setLayoutParams(lp);
            setButtonLabel(rb, entity.option_name, String.valueOf(entity.count));
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_11));
            rb.setGravity(Gravity.CENTER);
            rb.setPadding(getResources().getDimensionPixelSize(R.dimen.size_10),
                    getResources().getDimensionPixelSize(R.dimen.size_4),
                    getResources().getDimensionPixelSize(R.dimen.size_10),
                    getResources().getDimensionPixelSize(R.dimen.size_4));
            optionGroup.addView(rb);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the score filter and stops the response from rebuilding the options.
                    // A fetch is sent only when a different option id is tapped, and the click is
                    // logged either way.
                    page = 0;
                    scoreType = -1;
                    loadOptions = false;
                    if (optionId != entity.option_id) {
                        optionId = entity.option_id;
                        fetchComments(page, pageSize, customerId, 0, optionId);
                    }
                    StatServiceUtil.trackEvent("user_received_comment_page", "click_option", entity.option_name, null, null);
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads with the current field values; at their initial values this is an offset-0 load with
     * no score or option filter.
     */
    @Override
    public void makeData() {
        fetchComments(page, pageSize, customerId, scoreType, optionId);
    }

    /**
     * Hides the numeric score when show_score5 is the string "0". show_star5 values 0 to 5 choose
     * a star drawable, and any other value leaves the current background as it is.
     */
    final void updateScoreStars(UserCommentListItemEntity.UserCommentGeneralEntity item) {
        if (item.show_score5.equals("0")) {
            scoreText.setVisibility(View.GONE);
        } else {
            scoreText.setVisibility(View.VISIBLE);
            scoreText.setText(item.show_score5);
        }

        switch (item.show_star5) {
            case 0:
                // zero-star background
                starImage.setBackgroundResource(R.drawable.star_0);
                break;
            case 1:
                starImage.setBackgroundResource(R.drawable.ic_score_11);
                break;
            case 2:
                starImage.setBackgroundResource(R.drawable.ic_score_22);
                break;
            case 3:
                starImage.setBackgroundResource(R.drawable.ic_score_33);
                break;
            case 4:
                starImage.setBackgroundResource(R.drawable.ic_score_44);
                break;
            case 5:
                starImage.setBackgroundResource(R.drawable.ic_score_55);
                break;
            default:
        }
    }

    /**
     * Labels the button "name (count)" and enlarges only the part from the end of the name to the
     * end of the text. For example, "Good" and "12" give "Good (12)", with the size_13 span
     * covering " (12)" from index 4 to 9.
     */
    private void setButtonLabel(RadioButton rb, String buttonName, String buttonCount) {
        String buff = buttonName + " (" + buttonCount + ")";
        SpannableString span = new SpannableString(buff);
        span.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.size_13)), buttonName.length(),
                buff.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rb.setText(span, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onBackPressed(View view) {
        super.onBackPressed(view);
        // The back-click event is logged after the base class has handled the back press.
        StatServiceUtil.trackEvent("user_received_comment_page", "back_click", "back", null, null);
    }

    /**
     * Builds an intent that carries the customer id as a string under "customer_id", which
     * initViews parses as a long.
     */
    public static Intent getIntent2Me(String customerId) {
        Intent intent = newIntent(UserReceivedCommentListActivity.class);
        intent.putExtra("customer_id", customerId);
        return intent;
    }

}
