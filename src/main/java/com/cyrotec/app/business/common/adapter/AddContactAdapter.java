/*
 * Binds phone-book contacts to RecyclerView rows, each with a name, a recent-news line, an avatar
 * and a check box, taking the data from the inherited dataList. createItemViewHolder inflates each
 * row, and its ViewHolder caches the four views. bindItemViewHolder then fills those views from
 * the PhoneBookUserEntity at that position. Ticking a box writes the choice back into the entity's
 * checked field and then calls the optional OnContactSelectListener, so the owner reads selections
 * from the entities themselves. Tapping an avatar records a stat event and opens that user's page.
 */
package com.cyrotec.app.business.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.business.common.entity.PhoneBookUserEntity;
import com.cyrotec.app.business.common.interfaces.OnContactSelectListener;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.FirstNameImageView;

public class AddContactAdapter extends BaseRecyclerViewAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Optional: it stays null until setSelectListener is called, and each checked change tests it
	 * for null before calling onSelected.
	 */
	OnContactSelectListener selectListener;
	public AddContactAdapter(Context c, LinearLayoutManager layoutManager) {
		super(c, layoutManager);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent,
			int viewType) {
		// When PatchProxy reports this call as supported, its result replaces the normal body.
		// Every method here opens with the same check under its own index.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 442, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (result.isSupported) {
			return (RecyclerView.ViewHolder) result.result;
		}
		// The row is inflated without a parent, so the XML root's layout params are dropped. The
		// explicit MATCH_PARENT width and WRAP_CONTENT height below give full-width rows.
		View view = LayoutInflater.from(context).inflate(
                R.layout.item_add_contact, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return new ViewHolder(view);
	}
	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 443, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		final PhoneBookUserEntity entity = (PhoneBookUserEntity) dataList.get(position);
		ViewHolder viewHolder = (ViewHolder) holder;

		viewHolder.nameView.setText(entity.name);
		viewHolder.descView.setText(entity.recent_news);
		// The default image is set first so that a recycled row doesn't keep the previous
		// contact's avatar while the new one loads.
		viewHolder.avatar.setImageResource(R.drawable.default_user);

		if (TextUtils.isEmpty(entity.avatar)) {
			// With no avatar URL the view shows the name's first character, so "Tom" gives "T". A
			// null or empty name gives an empty string.
			viewHolder.avatar.setFirstName(entity.name!=null && entity.name.length()>0?entity.name.substring(0,1):"");
		} else {
            // If the image load fails, bindFirstName falls back to the same first-character
            // display.
            ImageLoadManager.loadImage(context, entity.avatar, viewHolder.avatar).onError(throwable -> bindFirstName(viewHolder, entity, throwable));
		}
		viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 445, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				NBSActionInstrumentation.onClickEventEnter(v, this);
				LocalLog.log(v, "com/cyrotec/app/business/common/adapter/AddContactAdapter$1");
				StatServiceUtil.trackEvent(
						"daily_recommend_users", "item_click",
						"user_avatar", "", "");
				PluginWorkHelper.openUserPage(entity.customer_id);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// 添加回调
		viewHolder.selectBox.setOnCheckedChangeListener(null);
		// The old listener is cleared just above so that this setChecked on a recycled holder
		// can't fire it and rewrite another entity. The mapping is inverted: checked 0 shows the
		// box ticked, and any other value shows it unticked.
		viewHolder.selectBox.setChecked(entity.checked == 0);
		viewHolder.selectBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 446, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
							return;
						}
						// Ticking stores 0 and unticking stores 1, matching the test in setChecked
						// above, so a later rebind shows the same state.
						if (isChecked) {
							entity.checked = 0;
						} else {
							entity.checked = 1;
						}

						if (selectListener != null) {
							selectListener.onSelected();
						}
					}
				});
	}

	/**
	 * Static, so the image-load error callback needs only the holder and the entity. The throwable
	 * goes no further than the proxy call.
	 */
	private static void bindFirstName(ViewHolder viewHolder, final PhoneBookUserEntity entity, Throwable throwable) {
		if (PatchProxy.proxy(new Object[]{viewHolder, entity, throwable}, null, changeQuickRedirect, true, 444, new Class[]{ViewHolder.class, PhoneBookUserEntity.class, Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		viewHolder.avatar.setFirstName(entity.name!=null && entity.name.length()>0?entity.name.substring(0,1):"");
	}

	public void setSelectListener(OnContactSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	private class ViewHolder extends RecyclerView.ViewHolder {
		FirstNameImageView avatar;
		TextView nameView;
		TextView descView;
		CheckBox selectBox;

		public ViewHolder(View itemView) {
			super(itemView);
			avatar = (FirstNameImageView) itemView.findViewById(R.id.iv_head_view);
			nameView = (TextView) itemView.findViewById(R.id.tv_name);
			descView = (TextView) itemView.findViewById(R.id.tv_desc);
			selectBox = (CheckBox) itemView.findViewById(R.id.cb_select);
		}

	}

}
