/*
 * Shows a user's credit summary from a CreditEntity: an evaluation count or placeholder, a star
 * icon and a score. A tap opens that user's received-comment list. initViews inflates and binds
 * the views once in the constructor, and setData can be called again later to refresh them. userId
 * is fixed at construction and read by the click handler.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.user.activity.UserReceivedCommentListActivity;
import com.cyrotec.app.mass.user.apiEntity.CreditEntity;

public class UserCreditView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long userId;

    private TextView assessmentView;
    private TextView scoreView;
    private ImageView starView;
    /**
     * Six icons indexed 0..5 by show_star5. A value outside that range throws
     * ArrayIndexOutOfBoundsException in setData.
     */
    public final static int[] starIcons;

    static {
        starIcons = new int[]{R.drawable.icon_credit_0_solid, R.drawable.icon_credit_1_solid, R.drawable.icon_credit_2_solid
                , R.drawable.icon_credit_3_solid, R.drawable.icon_credit_4_solid, R.drawable.icon_credit_5_solid};
    }

    public UserCreditView(Context context) {
        // userId becomes 0 and setData(null) returns at once, so the views keep their layout
        // defaults.
        this(context, null, 0);
    }

    public UserCreditView(Context context, CreditEntity creditEntity,long userId) {
        super(context);
        this.userId = userId;
        initViews();
        setData(creditEntity);
    }

    public void setData(CreditEntity creditEntity) {
        if (PatchProxy.proxy(new Object[]{creditEntity}, this, changeQuickRedirect, false, 8103, new Class[]{CreditEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (creditEntity == null) return;
        // A count wins over the score check: 12 evaluations shows "12个评价". With no count and a
        // zero score the placeholder is shown. With no count but a nonzero score the text is left
        // as it was.
        if (creditEntity.assessment_num > 0) {
            assessmentView.setText(creditEntity.assessment_num + "个评价");
        } else if (creditEntity.show_score5 == 0) {
            assessmentView.setText("暂无评价");
        }

        starView.setImageResource(starIcons[creditEntity.show_star5]);

        // A zero score leaves the score text unchanged rather than printing 0.
        if (creditEntity.show_score5 != 0) {
            scoreView.setText(creditEntity.show_score5 + "");
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.view_user_credit, this);
        assessmentView = (TextView) findViewById(R.id.tv_assessment);
        scoreView = (TextView) findViewById(R.id.tv_score);
        starView = (ImageView) findViewById(R.id.iv_star);

        // The whole view is the click target, not just one child.
        setOnClickListener(view -> onCreditClick(view));
    }

    private void onCreditClick(View view){
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8105, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // userId is passed as its decimal string, e.g. 1024 becomes "1024".
        Intent intent2Me = UserReceivedCommentListActivity.getIntent2Me(userId + "");
        getContext().startActivity(intent2Me);
    }

}
