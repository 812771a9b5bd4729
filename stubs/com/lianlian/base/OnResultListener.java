// Stand-in for the LianLian pay SDK's OnResultListener (com.lianlian.base): receives a pay result.
package com.lianlian.base;

import org.json.JSONObject;

public interface OnResultListener {
    void onResult(JSONObject result);
}
