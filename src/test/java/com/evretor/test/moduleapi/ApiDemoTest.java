/*
 * Runs ApiDemo's testApi as a page call would, with a module context whose JSON args carry msg. It
 * then checks through Robolectric's toast shadow that the shown text is that msg and that the
 * toast is a long one.
 */
package com.evretor.test.moduleapi;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApiDemoTest {

    @Test
    public void testApiToastsMsg() throws Exception {
        new ApiDemo(new UZWebView(RuntimeEnvironment.getApplication())).jsmethod_testApi(
                new UZModuleContext(new JSONObject("{\"msg\":\"hello\"}")));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The duration is checked on its own because the text check would also pass for a short
        // toast.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
