/*
 * Row for a news item where several users interacted with the same thing. init inflates the layout
 * and keeps its views. setUpView first hides the avatar and content and clears the row click, then
 * hides the whole row if there are no customers. Otherwise it builds an HTML summary that names
 * the first customer and counts the rest, shows either an image or a content text, and adds up to
 * four small customer avatars. It wires three click targets: the summary and the avatar strip open
 * the follower list for the entity, and the row itself opens target_url when it is present.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.user.activity.FollowersListActivity;
import com.cyrotec.app.mass.user.apiEntity.NewsCustomerEntity;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.FirstNameImageView;
import com.cyrotec.app.ui.view.RoundCornerImageView;

public class NewsInteractMultipleView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shown only when entity.img is set; every setUpView call hides it first.
     */
    RoundCornerImageView avatar;
    TextView contentView;
    TextView descView;
    LinearLayout customerContainer;
    TextView nameView;
    public NewsInteractMultipleView(Context context) {
        super(context);
        init();
    }

    public NewsInteractMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7971, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        inflate(getContext(), R.layout.view_news_interact_multiple_2, this);
        customerContainer = (LinearLayout)findViewById(R.id.ll_customers);
        descView = (TextView)findViewById(R.id.tv_desc);
        contentView = (TextView)findViewById(R.id.tv_content);
        nameView = (TextView)findViewById(R.id.tv_name);
        avatar = (RoundCornerImageView)findViewById(R.id.iv_avatar);
    }

    public void setUpView(final NewsInteractEntity entity){
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7972, new Class[]{NewsInteractEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // These resets run before any early return, so a recycled row never keeps an image,
        // content text or row click from its previous entity.
        avatar.setVisibility(GONE);
        contentView.setVisibility(GONE);
        setOnClickListener(null);
        // A null or empty customer list hides the row. The code after this can therefore rely on
        // at least one customer, which the summary's get(0) and size()-1 need.
        if(entity.customers == null || entity.customers.size() == 0){
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(entity.desc)) {
            // With three customers, the summary shows the first display_name in bold dark grey,
            // then the count of the others (2) in the same style, then desc. With a single
            // customer, the count is 0.
            String desc = "<b><font color='#333333'>" + entity.customers.get(0).display_name +"</font></b> " +
                    "和其他<b><font color='#333333'>"+(entity.customers.size() -1)+"</font></b>位田友"+entity.desc;
            descView.setText(Html.fromHtml(desc));
            descView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7974, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/mass/user/view/NewsInteractMultipleView$1");
                    getContext().startActivity(FollowersListActivity.getIntent2Me(entity));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // An empty desc clears the summary text and its click.
            descView.setText("");
            descView.setOnClickListener(null);
            descView.setClickable(false);
        }

        // img takes precedence: when it is set, content is never shown, and when both are empty
        // both views stay hidden.
        if (!TextUtils.isEmpty(entity.img)) {
            ImageLoadManager.loadSvgImage(getContext(), entity.img, avatar);
            avatar.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(entity.content)) {
            contentView.setText(entity.content);
            contentView.setVisibility(VISIBLE);
        }

        // show at most four customers
        int maxDis = 4;
        // maxDis becomes the smaller of 4 and the list size: 6 customers give 4 avatars, and 2
        // customers give 2.
        if(entity.customers.size() <= maxDis){
            maxDis = entity.customers.size();
        }
        // All customer views are removed and rebuilt on every call instead of being reused.
        customerContainer.removeAllViews();
        for(int i=0;i<maxDis;i++){
            NewsCustomerEntity customer = entity.customers.get(i);
            View home = LayoutInflater.from(getContext()).inflate(R.layout.view_customer,null);
            FirstNameImageView customerAvatar = (FirstNameImageView)home.findViewById(R.id.iv_avatar_default);
            ImageView vip = (ImageView)home.findViewById(R.id.iv_vip);
            vip.setVisibility(GONE);
            // Only the first avatar can carry the entity's icon badge; the badges on all other
            // avatars stay hidden.
            if(i == 0 && !TextUtils.isEmpty(entity.icon)) {
                ImageLoadManager.loadSvgImage(getContext(), entity.icon, vip);
                vip.setVisibility(VISIBLE);
            }
            // The default icon is set first, so it shows while a portrait loads or when there is
            // none.
            customerAvatar.setImageResource(R.drawable.default_user_icon_56);
            // Without a portrait, the avatar shows the first character of display_name, or an
            // empty string when the name is null or empty.
            if(TextUtils.isEmpty(customer.portrait)){
                customerAvatar.setFirstName(customer.display_name == null || customer.display_name.length()<=0 ? "" : customer.display_name.substring(0,1));
            } else {
                // If the portrait fails to load, setFallbackName puts the same first-character
                // fallback on the avatar.
                ImageLoadManager.loadImageWithDefault(getContext(),customer.portrait,customerAvatar)
                        .onError(e -> setFallbackName(customerAvatar, customer, e));
            }
            customerContainer.addView(home);
        }
        // The strip click and the summary click both open the follower list for the same entity.
        customerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7975, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/view/NewsInteractMultipleView$2");

                getContext().startActivity(FollowersListActivity.getIntent2Me(entity));
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The row listener is always installed, but it does nothing when target_url is empty.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7976, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/view/NewsInteractMultipleView$3");

                if(!TextUtils.isEmpty(entity.target_url)){
                    PluginWorkHelper.openUrl(entity.target_url);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The Throwable is accepted only to match the error callback's shape and is never read.
     */
    private static void setFallbackName(FirstNameImageView view, NewsCustomerEntity customer, Throwable ignored) {
        if (PatchProxy.proxy(new Object[]{view, customer, ignored}, null, changeQuickRedirect, true, 7973, new Class[]{FirstNameImageView.class, NewsCustomerEntity.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        view.setFirstName(customer.display_name == null || customer.display_name.length() <= 0 ? "" : customer.display_name.substring(0, 1));
    }
}
