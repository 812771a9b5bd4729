/*
 * Declares the calls that mark push and system messages as read, each a request class bound by
 * annotation to a POST path and paired with a response type. SystemMessageReadAckResponse parses
 * its own reply. populateUsingJSONObject fills status, and isStatusError reports any non-zero
 * status as an error.
 */
package com.cyrotec.app.business.common.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.push.api.ChattingApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatApi {

	@Post("tps/read")
	public static class PushReadRequest extends YmtRequest<PushReadResponse> {
		private String adapter;
		private long msg_id;
		private int action;

		public PushReadRequest(String adapter, long msg_id, int action) {
			this.adapter=adapter;
			// An empty adapter string is stored as null, so passing "" or null leaves the field in
			// the same state.
			if("".equals(this.adapter)){
				this.adapter=null;
			}
			this.msg_id=msg_id;
			this.action=action;
		}
	}


	/**
	 * The response type is ChattingApi.SystemMessageReadAckResponse, not the class of the same
	 * name declared below in this file.
	 */
	@Post("push/msg/ack_read")
	public static class SystemMessageReadAckRequest extends YmtRequest<ChattingApi.SystemMessageReadAckResponse> {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Stays 0 unless setAction is called before the request is sent.
		 */
		private int action;
		private List<Integer> id;
		public SystemMessageReadAckRequest(List<Integer> id) {
			this.id = id;
		}

		public void setAction(int action) {
			this.action = action;
		}
		@Override
		public byte[] getPostBlob() {
			return null;
		}
	}

	public static class SystemMessageReadAckResponse implements IAPIResponse {
		public static ChangeQuickRedirect changeQuickRedirect;
		private int status;

		public int getStatus() {
			return status;
		}

		@Override
		public void populateUsingJSONObject(JSONObject json) throws JSONException {
			if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 447, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
				return;
			}
			// A null json, or one without a status key, leaves status at its previous value, which
			// is 0 for a fresh object. optInt gives 0 for a non-numeric value. So {"status":2}
			// counts as an error and {} does not.
			if (json != null) {
				if (json.has("status"))
					status = json.optInt("status");
			}
		}

		@Override
		public IAPIObject commonResponseData() {
			return null;
		}

		@Override
		public boolean isStatusError() {
			return status != 0;
		}
	}
	public static class PushReadResponse extends YmtResponse {

	}

	@Post("push/msg/ack_read/notice")
	public static class PushReadFromNotificationRequest extends YmtRequest<PushReadFromNotificationResponse> {
		private String messageId;
		private int action;

		public PushReadFromNotificationRequest(String messageId, int action) {
			this.messageId = messageId;
			this.action = action;
		}
	}

	public static class PushReadFromNotificationResponse extends YmtResponse {
	}
}
