/*
 * Shows push messages as rows with their text, a formatted time and an unread dot, and handles a
 * tap on a row. A tap on an unread message marks it read in several places: on the shared
 * PollingMsg object, in the system notification, in a server report, through
 * MessageHasReadController and in the local DAO on a background thread. The optional read listener
 * is then called. Every tap also redraws the list and opens a page chosen by the message's action
 * code and topic. The adapter and its caller share the same message objects, so read flags set
 * here are seen by both.
 */
package com.cyrotec.app.mass.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.api.ChatApi;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.activity.TextMessageActivity;
import com.cyrotec.app.mass.user.listener.OnSystemNewsReadLinstener;
import com.cyrotec.app.push.controllers.MessageHasReadController;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.entity.PollingMsg;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.router.ymtinternal.NativePageJumpManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.ImplFactory;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * desp: 系统推送adapter
 */
public class NewsSystemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list rather than a copy; click handling changes the read flag on these
	 * same objects.
	 */
	private List<PollingMsg> messages;
	Context context;
	/**
	 * Optional callback run on the main thread after the database mark-read finishes; null skips
	 * it.
	 */
	OnSystemNewsReadLinstener readListener;

	/**
	 * JSON stag with a channel field; it is attached to intents resolved from ymtpage links,
	 * merged with any stag the intent already has.
	 */
	private static final String pushStag="{\"st_channel\":\"推送列表\"}";

	public NewsSystemAdapter(Context context, List<PollingMsg> messages) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a holder is built only when a row is first inflated and is then
		// fetched back from the view tag.
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_system_news, null);
			holder = new ViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

	    holder.contentView.setText(messages.get(position).getText());

		String time = formatTime(messages.get(position).getTime());
		holder.timeView.setText(time);

		// Only a value of exactly 1 counts as read; 0 or any other value shows the dot.
		boolean isRead=messages.get(position).getIsRead() == 1;

		holder.unreadDot.setVisibility(isRead  ? View.GONE : View.VISIBLE);

		// A fresh listener is bound on each call, so a recycled row acts on the message now at
		// this position.
		convertView.setOnClickListener(new MyOnClickListener(messages.get(position)));
		return convertView;
	}

	/**
	 * Builds a new formatter on each call and returns an empty string for a null time, so a
	 * missing time shows as blank text.
	 */
	private String formatTime(Date time)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		if (time != null) {
			return dateFormat.format(time);
		} else {
			return "";
		}
	}


	/**
	 * Caches the three child views of one row so getView avoids repeated lookups.
	 */
	private class ViewHolder
	{
		private TextView	contentView;
		private TextView	timeView;
		private ImageView unreadDot;

		public void bindViews(View layout)
		{
			contentView = (TextView) layout.findViewById(R.id.tv_content);
			timeView = (TextView) layout.findViewById(R.id.tv_time);
			unreadDot = (ImageView) layout.findViewById(R.id.img_un_read);
		}
	}

	public OnSystemNewsReadLinstener getReadListener() {
		return readListener;
	}

	public void setReadListener(OnSystemNewsReadLinstener readListener) {
		this.readListener = readListener;
	}

	/**
	 * desp: 点击消息, 需要去掉小红点并跳转对应页面
	 */
	class MyOnClickListener implements View.OnClickListener {
		PollingMsg msg;
		public MyOnClickListener(PollingMsg msg) {
			super();
			this.msg = msg;
		}
		@Override
		public void onClick(View view) {
			// Every tap is tracked, whether or not the message was already read.
			StatServiceUtil.trackEvent("push_notification_click", "msg_id", msg.getMessageId() +
					"", msg.getTopic() + "", "from_push_list");
			//未处理
			if (msg.getIsRead()==0&&msg.getMessageId()!=null) {
				// Reached only for unread messages with an id; setting the flag first makes the
				// refresh below hide the dot at once and makes a second tap skip this block.
				msg.setIsRead(1);
				// The notification id is the message id narrowed to int.
				YmtNotificationMgr.getInstance().cancel(msg.getMessageId().intValue());
				// The read report is sent without waiting, and its response is ignored.
				API.fetch(new ChatApi.PushReadRequest("pull", msg.getMessageId(), msg.getAction()), new APICallback() {
					@Override
					public void completedResponse(IAPIRequest request, IAPIResponse response) {
						onPushReadResponse(request, (ChatApi.PushReadResponse) response);
					}

					protected void onPushReadResponse(IAPIRequest request, ChatApi.PushReadResponse response) {
						// 已读上报无需处理返回结果
					}
				}, YMTSupportApp.getApp().getCurrentStagPage());
				MessageHasReadController.create(msg.getMessageId() + "", msg.getAction()).execute();

				// The DAO write runs off the main thread; onPostExecute runs back on the main
				// thread, where the listener can safely touch views.
				AsyncTask markDBPollingMsgRead = new AsyncTask() {
					@Override
					public Void doInBackground(Object[] objects) {
						ImplFactory.getImpl(IPollingMsgDao.class).markRead(
								"" + msg.getMessageId());

						return null;
					}

					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
						
						// 让activity也修改
						if (readListener != null) {
							readListener.onRead();
						}

					};
				};
				markDBPollingMsgRead.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR, new Void[0]);
			}
			// Runs for every tap, so the dot disappears without waiting for the server or the
			// database.
			notifyDataSetChanged();
			// Action 11 jumps by intentArg1, 10 opens a text page with the message text, and 12
			// routes by topic and link; other actions only track and refresh.
			if(11 == msg.getAction()){
				PluginWorkHelper.jump(msg.getIntentArg1());
			}else if(10 == msg.getAction()){
				context.startActivity(TextMessageActivity.getIntent2Me(context,msg.getText(),msg.getIntentArg1()));
			}else if(12 == msg.getAction()){
				if(msg.getTopic()!=null&&msg.getTopic().startsWith("evaluate")){
					handleEvaluateMsg(msg);
				}else{
					// Links with the ymtpage prefix are resolved to a native intent; if resolving
					// throws, the error is logged, the intent stays null, and the code falls
					// through to the plugin jump.
					if(!TextUtils.isEmpty(msg.getIntentArg1()) && msg.getIntentArg1().startsWith("ymtpage")){
						Intent intent = null;
						try {
							intent = NativePageJumpManager.getInstance().resolveIntent(context, msg.getIntentArg1());
						} catch (NativePageJumpManager.NullReturnException e) {
							LocalLog.log(e, "com/cyrotec/app/mass/user/adapter/NewsSystemAdapter$MyOnClickListener");
						}

						if (intent != null) {
							String stag = intent.getStringExtra("stag");
							if (!TextUtils.isEmpty(stag)) {
								intent.putExtra("stag", StagManager.mergeStag(stag, pushStag));
							}else{
								intent.putExtra("stag", pushStag);
							}

							// The stag and ist_replace extras are added to every resolved intent
							// before it starts.
							intent.putExtra("ist_replace", "1");
							context.startActivity(intent);

							//来自于headline,关闭消息中心
							if(msg.getIntentArg1().indexOf("head_line")!=-1){
								// This closes the app's current activity, not the adapter's
								// context.
								BaseYMTApp.getApp().getCurrentActivity().finish();
							}

							// Returning here skips the plugin jump fallback below.
							return;
						}

					}

					// Reached when intentArg1 is empty, lacks the ymtpage prefix, or did not
					// resolve to an intent.
					PluginWorkHelper.jump(msg.getIntentArg1());
				}
			}
		}

		/**
		 * When the identity value is 1, the identity is switched, which needs the context to be an
		 * Activity, and the page opens after 2000 ms; otherwise it opens with no delay. An
		 * evaluate_done topic opens the evaluation page by type 3, and any other topic opens type
		 * 2 with the payload and message id.
		 */
		private void handleEvaluateMsg(final PollingMsg msg){
			final String topic=msg.getTopic();

			if(topic!=null){
				boolean switchIdentity = UserInfoManager.getInstance().getIdentity() == 1;
				if(switchIdentity){
					UserInfoManager.getInstance().switchIdentity((Activity) context);
					ToastUtil.show("正在为您切换到买家身份...");
				}

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(topic.equals("evaluate_done")){
							context.startActivity(PluginWorkHelper.buildMyEvaluationByType("3"));
						}else{
							context.startActivity(PluginWorkHelper.buildMyEvaluationIntent("2",msg.getPayload(),msg.getMessageId()+""));
						}
					}
				},switchIdentity?2000L:0L);
			}
		}
		
		
	}
}
