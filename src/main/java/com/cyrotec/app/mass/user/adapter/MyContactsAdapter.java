/*
 * Adapter that shows a contact list as rows, each with an avatar, name, description, online marker
 * and a call or chat button. getView inflates or reuses a row, binds the contact's data and
 * installs click handlers that open a profile, a chat or a call flow. setContacts and
 * refreshContacts replace the list and redraw it, while displayMode and inSearch only choose which
 * analytics labels a click sends. Most methods first hand the call to PatchProxy and return its
 * result when it reports the call as supported.
 */
package com.cyrotec.app.mass.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.config.view.UserTypeViewV5;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.user.activity.NativeChatDetailActivity;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.FirstNameImageView;

import java.util.ArrayList;

public class MyContactsAdapter extends BaseAdapter {
	/**
	 * Static hook passed to each PatchProxy check; when a check comes back supported, the method
	 * skips its own body.
	 */
	public static ChangeQuickRedirect changeRedirect;
	private Context context;
	private ArrayList<YmtContacts> contacts;
	/**
	 * 0 selects the plain or in-search analytics labels; any other value sends the in-group labels
	 * for both opening and calling a contact.
	 */
	int displayMode = 0;
	/**
	 * Set only through setContacts; refreshContacts always resets it to false.
	 */
	boolean inSearch = false;

	public MyContactsAdapter(Context context, ArrayList<YmtContacts> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	/**
	 * Delegates with inSearch false, so clicks made after a refresh log the non-search labels.
	 */
	public void refreshContacts(ArrayList<YmtContacts> contacts) {
		if (PatchProxy.proxy(new Object[]{contacts}, this, changeRedirect, false, 7106, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
			return;
		}
		setContacts(contacts, false);
	}

	public void setContacts(ArrayList<YmtContacts> contacts, boolean inSearch) {
		if (PatchProxy.proxy(new Object[]{contacts, new Byte(inSearch ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 7107, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.contacts = contacts;
		this.inSearch = inSearch;
		// Makes the list ask getCount and getView again against the new list; without it the rows
		// keep showing the old contacts.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 7108, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// A null list counts as empty, but getItem and getView index the list without a check, so
		// they rely on the view asking only for positions below this count.
		return contacts != null ? contacts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeRedirect, false, 7109, new Class[]{Integer.TYPE}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Holder of the row bound most recently, shared by getView and the avatar callbacks; a later
	 * bind can overwrite it before an earlier row's callback runs.
	 */
	private ViewHolder viewHolder;



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeRedirect, false, 7110, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		final YmtContacts contacts = this.contacts.get(position);

		if (convertView == null) {
			// Only a new row inflates its layout and looks up its child views; a recycled row gets
			// them back from the tag set below.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_contacts_new, null);
			viewHolder = new ViewHolder();
			viewHolder.avatar = (FirstNameImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.userTypeView = (UserTypeViewV5) convertView.findViewById(R.id.view_user_type);
			viewHolder.callButton = (ImageView) convertView.findViewById(R.id.iv_call);
			viewHolder.chatButton = (ImageView) convertView.findViewById(R.id.iv_chat);
			viewHolder.onlineLayout = (LinearLayout) convertView.findViewById(R.id.ll_online_area);
			viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reinstalled on every bind, so a recycled row opens the contact it now shows rather than
		// the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 7119, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				NBSActionInstrumentation.onClickEventEnter(v, this);
				LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/MyContactsAdapter$1");
				StatServiceUtil.trackEvent("focus_list_others", "", "", "", "");
				// For example, displayMode 0 with inSearch true logs view_contacts_in_search,
				// while displayMode 1 logs view_contacts_in_group whatever inSearch is.
				if (displayMode == 0) {
					if (inSearch) {
						StatServiceUtil.trackEvent("my_phone_book", "click", "view_contacts_in_search", "", contacts.customer_id + "");
					} else {
						StatServiceUtil.trackEvent("my_phone_book", "click", "view_contacts", "", contacts.customer_id + "");
					}
				} else {
					StatServiceUtil.trackEvent("my_phone_book", "click", "view_contacts_in_group", "", contacts.customer_id + "");
				}
				// A contact with id 0 has no profile to open, so a card is built from its name,
				// description and mobile, with "0" as the id.
				if (contacts.customer_id != 0) {
					PluginWorkHelper.openUserProfile(contacts.customer_id, "我的关注");
				} else {
					PluginWorkHelper.openUserCardByInfo(contacts.name, contacts.desc, contacts.mobile, contacts.customer_id + "");

				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Records which contact this avatar view now belongs to, so late image callbacks can tell
		// whether the row has since been recycled.
		viewHolder.avatar.setTag(R.id.image_tag, contacts.customer_id);

		// The callbacks read the holder field, so each one first points it back at this row's holder.
		final ViewHolder holder = viewHolder;
		ImageLoadManager.loadImage(context, contacts.user_avatar, viewHolder.avatar)
				.setOnStartAction(() -> { viewHolder = holder; showFirstNameFallback(contacts); })
				.onError(throwable -> { viewHolder = holder; showFirstNameOnError(contacts, throwable); });

		viewHolder.nameView.setText(contacts.name);
		viewHolder.chatButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{contacts, v}, MyContactsAdapter.this, changeRedirect, false, 7116, new Class[]{YmtContacts.class, View.class}, Void.TYPE).isSupported) {
					return;
				}
				context.startActivity(PluginWorkHelper.getChatIntent(contacts.customer_id + "", "0", contacts.name, contacts.user_avatar,"my_phone_book",contacts.customer_id+""));
			}
		});

		viewHolder.callButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{contacts, v}, MyContactsAdapter.this, changeRedirect, false, 7115, new Class[]{YmtContacts.class, View.class}, Void.TYPE).isSupported) {
					return;
				}
				callContact(contacts);
			}
		});

		// Uses the same test as callContact: call_flag 2 or an empty mobile shows the chat icon,
		// and a tap then leads to the chat dialog; call_flag 1 with a mobile shows the phone icon
		// and a tap dials.
		if (contacts.call_flag == 2 || TextUtils.isEmpty(contacts.mobile)) {
			viewHolder.callButton.setImageResource(R.drawable.ic_chat_new);
		} else {
			viewHolder.callButton.setImageResource(R.drawable.ic_call_new);
		}

		// Only an online value of exactly 1 shows the marker; GONE also removes the space the
		// marker would take.
		if (contacts.online == 1) {
			viewHolder.onlineLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.onlineLayout.setVisibility(View.GONE);
		}

		viewHolder.descView.setText(contacts.desc);

		return convertView;
	}

	// Shows the name placeholder if the avatar view is still bound to this contact
	private void showFirstNameFallback(YmtContacts contacts) {
		if (PatchProxy.proxy(new Object[]{contacts}, this, changeRedirect, false, 7118, new Class[]{YmtContacts.class}, Void.TYPE).isSupported) {
			return;
		}
		FirstNameImageView avatar = viewHolder.avatar;
		// If the row was bound to id 5 and then recycled for id 9, a late callback for 5 reads tag
		// 9 and leaves the avatar alone.
		if (((Long) avatar.getTag(R.id.image_tag)).longValue() == contacts.customer_id) {
			avatar.setFirstName(contacts.name);
		}
	}

	/**
	 * Runs when the avatar image fails to load and applies the same stale-row test, so a failed
	 * load shows the contact's name in place of the picture.
	 */
	private void showFirstNameOnError(YmtContacts contacts, Throwable throwable) {
		if (PatchProxy.proxy(new Object[]{contacts, throwable}, this, changeRedirect, false, 7117, new Class[]{YmtContacts.class, Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		FirstNameImageView avatar = viewHolder.avatar;
		if (((Long) viewHolder.avatar.getTag(R.id.image_tag)).longValue() == contacts.customer_id) {
			avatar.setFirstName(contacts.name);
		}
	}

	/**
	 * Caches a row's child views in the row's tag, so rebinding skips findViewById.
	 */
	private static class ViewHolder {
		public TextView descView;
		public LinearLayout onlineLayout;
		public ImageView chatButton;
		public ImageView callButton;
		FirstNameImageView avatar;
		public TextView nameView;
		public UserTypeViewV5 userTypeView;
	}

	/**
	 * Logs the call click, then either asks the user to chat instead or dials through
	 * MyPhoneBookController.
	 */
	private void callContact(final YmtContacts contacts) {
		if (PatchProxy.proxy(new Object[]{contacts}, this, changeRedirect, false, 7111, new Class[]{YmtContacts.class}, Void.TYPE).isSupported) {
			return;
		}
		StatServiceUtil.trackEvent("focus_list_call", "", "", "", "");
		if (displayMode == 0) {
			if (inSearch) {
				StatServiceUtil.trackEvent("my_phone_book", "click", "call_contacts_in_search", "", contacts.customer_id + "");
			} else {
				StatServiceUtil.trackEvent("my_phone_book", "click", "call_contacts", "", contacts.customer_id + "");
			}
		} else {
			StatServiceUtil.trackEvent("my_phone_book", "click", "call_contacts_in_group", "", contacts.customer_id + "");
		}
		// Contacts without a usable number get a two-button dialog: the first button only
		// dismisses it, and the second logs a chat event and opens the chat screen.
		if (contacts.call_flag == 2 || TextUtils.isEmpty(contacts.mobile)) {
			PopupViewManager.getInstance().showConfirmDialog(context, "互相关注对方，即可免费拨打400电话。", "跟对方聊一聊，邀请对方关注你吧：）", false, "取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Unlike the other listeners, this check passes no receiver and true
							// as its static flag.
							if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeRedirect, true, 7114, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
								return;
							}
							dialog.dismiss();
						}
					}, "聊一聊", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (PatchProxy.proxy(new Object[]{contacts, dialog, new Integer(which)}, MyContactsAdapter.this, changeRedirect, false, 7113, new Class[]{YmtContacts.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
								return;
							}
							StatServiceUtil.trackEventParam("ymt_chat", "related_id", contacts.customer_id + "");
							context.startActivity(NativeChatDetailActivity.getIntent2Me(context, contacts.customer_id + "", "0", contacts.name, contacts.user_avatar, "my_phone_book", contacts.customer_id + ""));
							dialog.dismiss();
						}
					});
		} else {
			// Casts the adapter's context to Activity, so this branch needs the adapter to have
			// been built with an Activity; otherwise the cast throws ClassCastException.
			MyPhoneBookController.getInstance().callContactNumber((Activity) context, contacts);
		}

	}

	/**
	 * Returns "" for a null or empty name and otherwise its first char as a string, for example
	 * "Lee" gives "L"; charAt takes a single UTF-16 unit.
	 */
	private String firstLetter(final String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeRedirect, false, 7112, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (TextUtils.isEmpty(name)) {
			return "";
		} else {
			return name.charAt(0) + "";
		}
	}

}
