/*
 * Checks how WXEntryActivity relays WeChat traffic to the page. Each response sent in must finish
 * the activity and leave a broadcast scoped to the app's package, and its extras are compared as
 * the Bundle's string form. Requests go through ask with no finish check. A subscribe-message show
 * request is expected to broadcast as well. An app-extend show request instead answers the page's
 * mini program listener, seen through the log tag that UZModuleContext.success writes to.
 */
package com.obtalin.program.mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static String answer(BaseResp resp) {
        // The activity must finish after handing on a response; answer then reads the broadcast it
        // left behind.
        assertTrue(Host.send(WXEntryActivity.class, resp.getType(), resp::toBundle).isFinishing());
        return broadcast();
    }

    private static String broadcast() {
        // Only the first broadcast is checked, and get(0) throws if the activity sent none.
        Intent intent = Host.broadcasts().get(0);
        assertEquals("com.obtalin.program.mobile.weixinshare", intent.getAction());
        assertEquals("com.obtalin.program.mobile", intent.getPackage());
        // Comparing the toString output checks every key and value in one assertion, but the
        // expected strings then depend on the bundle's iteration order.
        return intent.getExtras().toString();
    }

    private static void ask(BaseReq req) {
        Host.send(WXEntryActivity.class, req.getType(), req::toBundle);
    }

    private static ShowMessageFromWX.Req show(WXMediaMessage message) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = message;
        return req;
    }

    @Test
    public void login() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        // A default response has errCode 0 and a null errStr, which shows up as msg=null. The 1 is
        // the type from SendAuth.Resp.getType.
        assertEquals("Bundle[{errCode=0, msg=null, code=c0de, type=1}]", answer(resp));
    }

    @Test
    public void share() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancel";
        // ERR_USER_CANCEL arrives as errCode=-2 and errStr arrives as msg=cancel. Unlike login, no
        // code key is added.
        assertEquals("Bundle[{errCode=-2, msg=cancel, type=2}]", answer(resp));
    }

    @Test
    public void miniProgramReturn() {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "from=mini";
        // extMsg is relayed under its own key, and type 19 comes from WXLaunchMiniProgram.Resp.
        assertEquals("Bundle[{errCode=0, extMsg=from=mini, msg=null, type=19}]", answer(resp));
    }

    @Test
    public void subscribeMessage() {
        WXMediaMessage message = new WXMediaMessage();
        // The query string of messageExt carries the subscribe fields. The expected bundle renames
        // openid to openId and template_id to templateId, and does not relay wx_internal_resptype
        // itself.
        message.messageExt = "wx://x?wx_internal_resptype=subscribemessage"
                + "&openid=o1&template_id=t1&scene=7&action=confirm&reserved=r1";
        ask(show(message));
        assertEquals("Bundle[{errCode=0, action=confirm, openId=o1, reserved=r1, msg=null, type=18,"
                + " scene=7, templateId=t1}]", broadcast());
    }

    @Test
    public void miniProgramOpensAppOnlyWithExtendObjectAndListener() {
        WXAppExtendObject obj = new WXAppExtendObject();
        obj.extInfo = "p=1";
        // With no listener registered, the extend-object message has no page to reach.
        UzWx.miniToApp = null;
        ask(show(new WXMediaMessage(obj)));
        UzWx.miniToApp = new UZModuleContext(new JSONObject());
        // With the listener now set, a plain launch request must not answer it either, so the log
        // is still empty after both calls.
        ask(new LaunchFromWX.Req());
        assertTrue(ShadowLog.getLogsForTag("UZModuleContext").isEmpty());
        ask(show(new WXMediaMessage(obj)));
        // Only the extend-object message sent while a listener is set answers the page, with
        // extInfo "p=1" under app_params.
        assertEquals("{\"app_params\":\"p=1\"}", ShadowLog.getLogsForTag("UZModuleContext").get(0).msg);
        // None of the three requests may leave a broadcast.
        assertTrue(Host.broadcasts().isEmpty());
    }
}
