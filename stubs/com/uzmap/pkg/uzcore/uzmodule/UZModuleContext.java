// Stand-in for the APICloud engine's JS call to a module; its answer to the page goes to the log.
package com.uzmap.pkg.uzcore.uzmodule;

import android.util.Log;

import org.json.JSONObject;

public class UZModuleContext {

    private final JSONObject args;

    public UZModuleContext(JSONObject args) {
        this.args = args;
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public void success(JSONObject ret, boolean delete) {
        Log.i("UZModuleContext", ret.toString());
    }
}
