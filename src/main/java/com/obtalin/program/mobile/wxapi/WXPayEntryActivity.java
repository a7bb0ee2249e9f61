/*
 * Receives payment results from the OpenSDK and relays them as a package-local broadcast. The
 * IWXAPI is built in onCreate and handles each delivered intent, calling onResp, which sends only
 * errCode under the action package name plus .weixinpay and then finishes.
 */
package com.obtalin.program.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWxPay.Util;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private IWXAPI mWxApi;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = Util.getAppId(getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(this, appId);
        mWxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updates getIntent before handling so later reads see the new intent.
		setIntent(intent);
    	mWxApi.handleIntent(intent, this);
	}

	/**
	 * Requests are ignored; only responses are relayed.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("wxPay",String.valueOf(resp.errCode));
		Log.e("wxPay",String.valueOf(resp.errStr));
		Intent intent = new Intent();
		intent.putExtra("errCode", resp.errCode);
		intent.setAction(getPackageName()+".weixinpay");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		finish();
	}
}
