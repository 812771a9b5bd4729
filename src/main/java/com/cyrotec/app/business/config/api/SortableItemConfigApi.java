/*
 * Declares request and reply types for two endpoints. YmtTagsConfigRequest posts to the same path
 * as YmtTagsConfigManager's request but expects a reply with fixed, named tag lists instead of a
 * key-to-list map. EvaluationQuestionsRequest is a GET. Its reply, EvaluationQuestionsResponse,
 * carries a status, a list of id-name options and per-type question groups, and is parsed with
 * Gson rather than field by field.
 */
package com.cyrotec.app.business.config.api;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.business.config.apiEntity.EvaluationTypeQuestionsEntity;
import com.cyrotec.app.business.config.apiEntity.IdNameEntity;
import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.apiEntity.YmtTagEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SortableItemConfigApi {
    @Post("uc/ucenter/index/appget_ymt_tags")
    public static class YmtTagsConfigRequest extends YmtRequest<YmtTagsConfigResponse> {
    }


    /**
     * Declares the fields only and has no parsing override of its own; each field is meant for the
     * list under the JSON key of the same name.
     */
    public static class YmtTagsConfigResponse extends YmtResponse {

        public ArrayList<YmtTagEntity> dynamic_tags;
        public ArrayList<YmtTagEntity> operation_tags;
        public ArrayList<YmtTagEntity> other_tags;

        public ArrayList<YmtTagEntity> user_cert_tags;

        public ArrayList<YmtTagEntity> user_medal_tags;

        public ArrayList<YmtTagEntity> user_privilege_tags;

        public ArrayList<YmtTagEntity> logistics_tags;

        public ArrayList<YmtTagEntity> business_feature_tags;

        public ArrayList<YmtTagEntity> business_tags;

        public ArrayList<YmtTagEntity> dynamic_ad_tags;
    }

    /**
     * Implements IAPIResponse directly rather than extending YmtResponse, so the status handling
     * and the error check are defined here.
     */
    public static class EvaluationQuestionsResponse implements IAPIResponse {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int status;
        private ArrayList<IdNameEntity> options;
        private ArrayList<EvaluationTypeQuestionsEntity> type_questions;

        public int getStatus() {
            return status;
        }

        public ArrayList<IdNameEntity> getOptions() {
            return options;
        }

        public ArrayList<EvaluationTypeQuestionsEntity> getTypeQuestions() {
            return type_questions;
        }

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 1271, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            // Gson builds a second EvaluationQuestionsResponse from the JSON text by field name,
            // and its three fields are copied onto this object. Gson fills fields by reflection
            // and does not call populateUsingJSONObject, so this does not recurse.
            Gson gson = new Gson();
            String json = jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
            EvaluationQuestionsResponse response = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, json, EvaluationQuestionsResponse.class) : gson.fromJson(json, EvaluationQuestionsResponse.class);
            this.status = response.status;
            this.options = response.options;
            this.type_questions = response.type_questions;
        }

        @Override
        public boolean isStatusError() {
            // Any non-zero status counts as an error, and 0 is success, matching the status check
            // in YmtTagsConfigManager.refreshFromServer.
            return this.status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            // No common response data is exposed, so callers always get null here.
            return null;
        }
    }

    /**
     * GET request without parameters for the evaluation options and per-type questions.
     */
    @Get("uc/credit/user_comment/app_get_options.json")
    public static class EvaluationQuestionsRequest extends YmtRequest<EvaluationQuestionsResponse> {

    }
}
