package com.cyrotec.app.business.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.adapter.AddContactAdapter;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.business.common.entity.PhoneBookUserEntity;
import com.cyrotec.app.business.common.interfaces.OnContactSelectListener;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Slide-up panel of recommended users to follow. It starts GONE and becomes visible only after
 * getData loads a non-empty list. Its context must be a YmtComponentActivity, because
 * followContacts casts it.
 */
public class AddContactView extends LinearLayout implements OnContactSelectListener {
    private ImageView closeButton;
    private RecyclerView recyclerView;
    Button followAllButton;
    AddContactAdapter adapter;
    Subscription subscription;
    Animation showAnimation, hideAnimation;

    List<PhoneBookUserEntity> contacts = new ArrayList<>();
    String source = "";
    boolean hasShow = false;
    public static ChangeQuickRedirect patchRedirect;

    public AddContactView(Context context) {
        super(context);
        initView();
    }

    public AddContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setSource(String source) {
        this.source = source;
    }

    private void initView() {
        // When a Robust patch is installed for this method, the patch runs and the body below is
        // skipped. Every method in these classes opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.view_add_contact, this);
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recycler_view);
        followAllButton = findViewById(R.id.follow_all);
        closeButton.setOnClickListener(new AddContactView$1(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AddContactAdapter(getContext(), layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setSelectListener(this);

        followAllButton.setOnClickListener(new AddContactView$2(this));

        setVisibility(GONE);
        // swallow clicks on the panel so they don't reach the views underneath
        setOnClickListener(new AddContactView$3(this));
    }

    public void getData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a phone number no request is made and the panel stays hidden.
        if (!PhoneNumberManager.getInstance().hasPhoneNumber()) return;

        APIFactory.getApiInstance(this).fetch(new UserInfoApi.DailyRecommendUserListRequest(), new AddContactView$4(this));
    }

    @Override
    public void onSelected() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With an empty list the button keeps its previous label and no toast is shown.
        if (contacts == null || contacts.size() == 0) {
            return;
        }
        int count = 0;
        for (PhoneBookUserEntity entity : contacts) {
            // Only entries with checked equal to 0 are counted, the same rule followContacts uses.
            // E.g. 5 contacts, 3 of them with checked 0, give "关注全部(3)".
            if (entity.checked == 0) {
                count++;
            }
        }
        followAllButton.setText("关注全部(" + count + ")");
        if (count == 0) {
            ToastUtil.show("请至少选择1个田友");
        }
    }

    /**
     * 关注田友
     */
    final void followContacts() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<Long> list = new ArrayList<>();
        if (contacts != null && contacts.size() > 0) {
            for (PhoneBookUserEntity entity : contacts) {
                // A customer_id of 0 is never sent to the batch call.
                if (entity.customer_id != 0 && entity.checked == 0) {
                    list.add(entity.customer_id);
                }
            }
        }

        // Nothing to follow means no request and no progress dialog.
        if (list.size() == 0) {
            return;
        }

        // The subscription is kept so AddContactView$5 can cancel it when the result arrives. The
        // dialog shown next is dismissed in AddContactView$5$1 whether the request succeeds or
        // fails.
        subscription = PluginWorkHelper.batchAddPhoneBook(list, "", "", new AddContactView$5(this, list), "add_contact_view", "");
        ((YmtComponentActivity) getContext()).showProgressDialog();
    }

    public boolean isHasShow() {
        return hasShow;
    }
}
