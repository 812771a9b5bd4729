/*
 * Date separator row in a news list. init inflates the dateline layout into this view and keeps
 * its label, and setUpView copies the entity's text into that label.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;

public class NewsDateTimeItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView textView;

    public NewsDateTimeItemView(Context context) {
        super(context);
        init();
    }

    public NewsDateTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7969, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        inflate(getContext(),R.layout.view_news_dateline, this);
        textView = (TextView)findViewById(R.id.tv_dateline);
    }

    public void setUpView(NewsInteractEntity entity){
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7970, new Class[]{NewsInteractEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Empty or null text leaves whatever the label already shows, so a reused row keeps its
        // previous date.
        if(!TextUtils.isEmpty(entity.text)){
            textView.setText(entity.text);
        }
    }
}
