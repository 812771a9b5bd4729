/*
 * Builds the bodies for posting a user evaluation and a staff service evaluation, and parses the
 * reply. Both request classes override toJSONObject to serialize their own private fields with
 * Gson, so the field names become the JSON keys. Each has an ignore-only constructor and full
 * constructors carrying score, text, selected options, pictures and videos. EvaluateResponse
 * serves both endpoints and keeps only the status code, which isStatusError reads as an error when
 * non-zero.
 */
package com.cyrotec.app.business.common.api;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.business.config.apiEntity.EvaluationTypeQuestionsEntity;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationApi {

	@Post(value = "uc/credit/user_comment/app_comment_add.json", background = false)
	public static class EvaluateRequest extends YmtRequest<EvaluateResponse> {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Each private field below becomes a JSON key under its own name. Primitives are always
		 * written, so an unset score is sent as 0 and an unset anonymous as false, while null
		 * references such as comment or pic are left out.
		 */
		private long customer_id_0;
        private String type;
        private long related_id;
        private int score;
		private String content;
		private int duration;
		private int ignore;
		private ArrayList<EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request> comment;
        private ArrayList<String> pic;
        private ArrayList<VideoPicPreviewEntity> video;
		private boolean anonymous;

		/**
		 * 忽略评价:
		 * @param customer_id_0
		 * @param type
		 * @param related_id
		 * @param duration
		 */
		public EvaluateRequest(long customer_id_0, String type, long related_id, int duration, int ignore) {
			// Sets only the ids, type, duration and ignore. The body then also carries score 0 and
			// anonymous false, while content, comment, pic and video are left out as null.
			this.customer_id_0 = customer_id_0;
			this.type = type;
			this.related_id = related_id;
			this.duration = duration;
			this.ignore = ignore;
		}

		public EvaluateRequest(long customer_id_0, String type, long related_id, int score,
                               String content, int duration, EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request options,
                               ArrayList<String> pic, ArrayList<VideoPicPreviewEntity> video) {
			this.customer_id_0 = customer_id_0;
			this.type = type;
			this.related_id = related_id;
			this.score = score;
			this.content = content;
			this.duration = duration;
			// Options are sent only when at least one option_id is present. For example, option_id
			// [3] gives a one-element comment list. Null options, a null option_id or an empty
			// list leave comment null and out of the body.
			if (options != null && options.option_id != null && options.option_id.size() > 0) {
				this.comment = new ArrayList<>();
				this.comment.add(options);
			}
            this.pic = pic;
            this.video = video;
		}

		/**
		 * Same as the constructor above but also sets anonymous, which the other full constructor
		 * leaves false.
		 */
		public EvaluateRequest(long customer_id_0, String type, long related_id, int score,
                               String content, int duration, EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request options,
                               ArrayList<String> pic, ArrayList<VideoPicPreviewEntity> video, boolean anonymous) {
			this.customer_id_0 = customer_id_0;
			this.type = type;
			this.related_id = related_id;
			this.score = score;
			this.content = content;
			this.duration = duration;
			if (options != null && options.option_id != null && options.option_id.size() > 0) {
				this.comment = new ArrayList<>();
				this.comment.add(options);
			}
			this.pic = pic;
			this.video = video;
			this.anonymous = anonymous;
		}

		@Override
		public JSONObject toJSONObject() throws JSONException {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 448, new Class[0], JSONObject.class);
			if (result.isSupported) {
				return (JSONObject) result.result;
			}
			// Gson serializes this object and the resulting string is wrapped in a JSONObject.
			// Gson skips the static changeQuickRedirect, so only instance fields appear.
			Gson gson = new Gson();
			return NBSJSONObjectInstrumentation.init(NBSGsonInstrumentation.toJson(gson, this));
		}

		@Override
		public byte[] getPostBlob() {
			return null;
		}
	}

	@Post(value = "uc/credit/user_comment/app_add_staff_comment.json", background = false)
	public static class ServiceEvaluateRequest extends YmtRequest<EvaluateResponse>{
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Mirrors EvaluateRequest's fields except anonymous, so this body never carries that key.
		 */
		private long customer_id_0;
		private String type;
		private long related_id;
		private int score;
		private String content;
		private int duration;
		private int ignore;
		private ArrayList<EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request> comment;
		private ArrayList<String> pic;
		private ArrayList<VideoPicPreviewEntity> video;

		/**
		 * 忽略评价:
		 * @param customer_id_0
		 * @param type
		 * @param related_id
		 * @param duration
		 */
		public ServiceEvaluateRequest(long customer_id_0, String type, long related_id, int duration, int ignore) {
			this.customer_id_0 = customer_id_0;
			this.type = type;
			this.related_id = related_id;
			this.duration = duration;
			this.ignore = ignore;
		}

		public ServiceEvaluateRequest(long customer_id_0, String type, long related_id, int score,
									  String content, int duration, EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request options,
									  ArrayList<String> pic, ArrayList<VideoPicPreviewEntity> video) {
			this.customer_id_0 = customer_id_0;
			this.type = type;
			this.related_id = related_id;
			this.score = score;
			this.content = content;
			this.duration = duration;
			// The same option rule as EvaluateRequest applies: a non-empty option_id list is
			// required for comment to be sent.
			if (options != null && options.option_id != null && options.option_id.size() > 0) {
				this.comment = new ArrayList<>();
				this.comment.add(options);
			}
			this.pic = pic;
			this.video = video;
		}

		@Override
		public JSONObject toJSONObject() throws JSONException {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 450, new Class[0], JSONObject.class);
			if (result.isSupported) {
				return (JSONObject) result.result;
			}
			Gson gson = new Gson();
			return NBSJSONObjectInstrumentation.init(NBSGsonInstrumentation.toJson(gson, this));
		}

		@Override
		public byte[] getPostBlob() {
			return null;
		}
	}

	public static class EvaluateResponse implements IAPIResponse {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * The only value kept from the reply. It stays 0 when the status key is missing, so such a
		 * reply is not an error.
		 */
		private short status;

		@Override
		public IAPIObject commonResponseData() {
			return null;
		}

		@Override
		public void populateUsingJSONObject(JSONObject json) throws JSONException {
			if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 449, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
				return;
			}
			// The JSON is turned back into text, parsed by Gson into a fresh EvaluateResponse, and
			// its status is copied over. json must be non-null: for null the instanceof test fails
			// and json.toString() is called on it.
			Gson gson = new Gson();
			EvaluateResponse response = NBSGsonInstrumentation.fromJson(gson, json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString(), EvaluateResponse.class);
			this.status = response.status;
		}
		@Override
		public boolean isStatusError() {
			return status != 0;
		}

		public int getStatus() {
			return status;
		}
	}
}
