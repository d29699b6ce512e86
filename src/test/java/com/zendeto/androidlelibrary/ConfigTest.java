/*
 * Checks that Config.getBaseURL takes its URL from the server list saved as the info-server
 * response once one exists. The number passed is both the Id and the position of each entry. The
 * test also checks that the result differs from what it returned for 1 before anything was saved.
 */
package com.zendeto.androidlelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.zendeto.configuration.SPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ConfigTest {

    @Test
    public void savedServerListPicksUrlByIndex() {
        Context context = RuntimeEnvironment.getApplication();
        SPreferences preferences = new SPreferences(context, "", "config_test");
        // Read before any response is saved, for the comparison at the end.
        String fromAsset = Config.getBaseURL(context, 1, preferences);
        preferences.setInfoServerResponse(context, "{\"success\":true,\"server\":["
                + "{\"Id\":1,\"Name\":\"One\",\"Url\":\"http://127.0.0.1:18081/\"},"
                + "{\"Id\":2,\"Name\":\"Two\",\"Url\":\"http://127.0.0.1:18082/\"}]}");

        assertEquals("http://127.0.0.1:18082/", Config.getBaseURL(context, 2, preferences));
        assertEquals("http://127.0.0.1:18081/", Config.getBaseURL(context, 1, preferences));
        assertNotEquals(fromAsset, Config.getBaseURL(context, 1, preferences));
    }
}
