/*
 * Exposes one method to the host's JavaScript layer: testApi reads the msg string from the call
 * context and shows it as a long Toast.
 */
package com.evretor.test.moduleapi;

import android.widget.Toast;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class ApiDemo extends UZModule {

    /**
     * The web view goes to UZModule, whose inherited mContext the Toast uses.
     */
    public ApiDemo(UZWebView webView) {
        super(webView);
    }


    /**
     *
     * 对应 js 接口 testApi
     *
     * @param moduleContext
     */
    public void jsmethod_testApi(UZModuleContext moduleContext){

        //获取js传过来的数据
        String msg = moduleContext.optString("msg");

        //调用对应吐司
        Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
    }



}
