/*
 * Checks WXPayEntryActivity in both directions. A LaunchFromWX request must leave the activity
 * running. A failed PayResp must finish it and broadcast under the pay action, scoped to the app's
 * own package.
 */
package com.obtalin.program.mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void payRelaysErrCodeOnlyAndRequestsAreIgnored() {
        LaunchFromWX.Req req = new LaunchFromWX.Req();
        assertFalse(Host.send(WXPayEntryActivity.class, req.getType(), req::toBundle).isFinishing());
        PayResp resp = new PayResp();
        resp.errCode = -1;
        resp.errStr = "failed";
        assertTrue(Host.send(WXPayEntryActivity.class, resp.getType(), resp::toBundle).isFinishing());
        Intent intent = Host.broadcasts().get(0);
        assertEquals("com.obtalin.program.mobile.weixinpay", intent.getAction());
        assertEquals("com.obtalin.program.mobile", intent.getPackage());
        // Only errCode is relayed. errStr "failed" and the type are absent, unlike the share
        // broadcast, which carries msg and type.
        assertEquals("Bundle[{errCode=-1}]", intent.getExtras().toString());
    }
}
