package com.cyrotec.app.mass.main.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.utils.RecyclerViewHolderUtil;

/**
 * Lists ringtone file names. A row is highlighted when its name equals the activity's
 * currentRingtone.
 */
public class RingToneSettingActivity$1 extends CommonRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RingToneSettingActivity activity;

    // Layout resource of a single ringtone item
    @Override
    public int registerDataObserver() {
        return 2131493053;
    }

    RingToneSettingActivity$1(RingToneSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void bindItem(RecyclerViewHolderUtil holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4506,
                new Class[]{RecyclerViewHolderUtil.class, int.class}, void.class).isSupported) {
            return;
        }
        String ringtoneName = (String)this.getItem(position);
        TextView title = (TextView)holder.getView(2131297690);
        ImageView checkEdImage = (ImageView)holder.getView(2131296826);
        title.setText(this.activity.toDisplayName(ringtoneName));
        // An empty currentRingtone matches no row. Both branches set the colour and the icon, so a
        // recycled view never keeps a stale highlight.
        if (!TextUtils.isEmpty(this.activity.currentRingtone) && this.activity.currentRingtone.equals(ringtoneName)) {
            title.setTextColor(-16733045);
            checkEdImage.setImageResource(2131231139);
        } else {
            title.setTextColor(-13421773);
            checkEdImage.setImageResource(2131231140);
        }

        // A new listener is made on each bind and captures this row's name, so a recycled view
        // acts on the name it now shows.
        holder.itemView.setOnClickListener(new RingToneSettingActivity$1$1(this, ringtoneName));
    }
}
