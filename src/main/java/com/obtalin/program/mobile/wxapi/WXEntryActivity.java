/*
 * Receives OpenSDK callbacks when the WX app returns to this app. onCreate builds the IWXAPI and
 * onNewIntent reuses it; both pass the intent to it, which calls onReq or onResp here. onReq hands
 * a message's extInfo to the shared UzWx.miniToApp callback. onResp copies result fields into a
 * package-local broadcast, logs the error code and finishes.
 */
package com.obtalin.program.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Set in onCreate; onNewIntent reuses this instance.
	 */
	private IWXAPI api;		
	private static final String TAG = "WXEntryActivity";
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Log.e("Tim", "=========onCreate============");

		// The app id is read through the UzWx module's Util from the application context.
		String appId = Util.getAppId(getApplicationContext());
		api = WXAPIFactory.createWXAPI(this, appId, false);
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("Tim", "=========onNewIntent============");
		// setIntent keeps getIntent in step with the newest intent before it is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        Log.e("Tim", "=========onReq============");
        if (req != null) {
			try {
				// A request that is not a ShowMessageFromWX.Req, or whose media object is not a
				// WXAppExtendObject, throws on the cast and ends in the catch.
				ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
				if (showReq != null) {
					WXMediaMessage wxMsg = showReq.message;
					WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
					String extInfo = obj.extInfo;
					JSONObject result = new JSONObject();
					result.put("app_params",extInfo);
					// Delivery is skipped when no callback is held in the static UzWx.miniToApp.
					if(UzWx.miniToApp!=null) {
						UzWx.miniToApp.success(result, false);
					}
				}
			} catch (Exception e) {

			}
		}
	}

	
	@Override
	public void onResp(BaseResp resp) {
        Log.e("Tim", "=========onResp============");
        Intent intent = new Intent();
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("type", resp.getType());
        intent.putExtra("msg", resp.errStr);
        // Extra fields depend on the response type: the auth code, the mini program extMsg, or the
        // subscribe message details.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData  = launchMiniProResp.extMsg; // 对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
            intent.putExtra("extMsg", extraData);
		} else if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
			SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
			intent.putExtra("templateId", subscribeMsgResp.templateID);
			intent.putExtra("action", subscribeMsgResp.action);
			intent.putExtra("openId", subscribeMsgResp.openId);
			intent.putExtra("reserved", subscribeMsgResp.reserved);
			intent.putExtra("scene", subscribeMsgResp.scene);
		}
        // The action is the package name plus .weixinshare, so package a.b gives a.b.weixinshare;
        // setPackage keeps the broadcast inside this app.
        intent.setAction(getPackageName() + ".weixinshare");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Log.v(TAG, "发送成功");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.v(TAG, "发送取消");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.v(TAG, "发送被拒绝");
			break;
		default:
			Log.v(TAG, "发送返回");
			break;
		}
		// Closes the activity once the response has been relayed.
		finish();
	}
}
