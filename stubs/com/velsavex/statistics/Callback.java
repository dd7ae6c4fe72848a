// Stand-in for the maker's analytics SDK (not the real SDK): result of the remote config
// request, delivered on the main thread.
package com.velsavex.statistics;

import org.json.JSONObject;

public interface Callback {

    void onFail(String msg);

    void onSuccess(JSONObject data);
}
