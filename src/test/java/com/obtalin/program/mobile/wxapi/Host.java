/*
 * Drives the wxapi entry activities end to end under Robolectric. send packs an SDK request or
 * response into a bundle, passes it through the SDK's message channel, and builds the target
 * activity from the intent that the channel started. broadcasts reads back the broadcasts the
 * application recorded, which is how the tests in this package see what an entry activity passed
 * on. start runs a login, a payment and a page call in sequence and prints the results instead of
 * asserting them.
 */
package com.obtalin.program.mobile.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.evretor.test.moduleapi.ApiDemo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

/** Does the hosts' part, WeChat's and the page's; start() is the example the README starts. */
@RunWith(RobolectricTestRunner.class)
public class Host {

    /** Sends a message to an entry activity through the SDK's channel, as WeChat does, and starts it. */
    static <T extends Activity> T send(Class<T> activity, int type, Consumer<Bundle> message) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = activity.getName();
        args.bundle = new Bundle();
        message.accept(args.bundle);
        // The command type and token key are written after the message has filled the bundle, so
        // the message's own fields cannot overwrite them. The SDK reads the type back to rebuild
        // the right request or response class.
        args.bundle.putInt("_wxapi_command_type", type);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        // MMessageActV2.send only starts an activity. getNextStartedActivity takes that intent off
        // Robolectric's queue, and create() runs onCreate with it.
        return Robolectric.buildActivity(activity, shadowOf(app).getNextStartedActivity()).create().get();
    }

    /**
     * These are the broadcasts sent through the application during the current test, in the order
     * they were sent.
     */
    static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void start() throws Exception {
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "demo-code";
        // The login response goes to WXEntryActivity and the payment response to
        // WXPayEntryActivity. The loop below prints whatever each one broadcast.
        send(WXEntryActivity.class, login.getType(), login::toBundle);
        PayResp pay = new PayResp();
        send(WXPayEntryActivity.class, pay.getType(), pay::toBundle);
        for (Intent intent : broadcasts()) {
            System.out.println("broadcast " + intent.getAction() + " " + intent.getExtras());
        }
        // This is the page's side: the same testApi call that the ApiDemo test makes, with the
        // toast text printed instead of asserted.
        new ApiDemo(new UZWebView(RuntimeEnvironment.getApplication()))
                .jsmethod_testApi(new UZModuleContext(new JSONObject("{\"msg\":\"hello\"}")));
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }
}
