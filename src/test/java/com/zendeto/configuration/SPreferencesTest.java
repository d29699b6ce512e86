/*
 * Saves a user name through the app's secure preferences and reads it back through a second
 * SPreferences on the same file. It then checks that neither the value nor the word UserName shows
 * in the file's raw entries.
 */
package com.zendeto.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPreferencesTest {

    @Test
    public void savedValueIsStoredEncryptedAndReadBack() {
        TalrilorApplication app = TalrilorApplication.get();
        ((SPreferences) app.getSecurePreferences()).setUserName(app, "tech-user");
        // The file is named by the package name and the app name joined with an underscore.
        String file = app.getPackageName() + "_" + app.getString(R.string.app_name);
        // A second instance on the same file derives the same keys and reads the value back.
        assertEquals("tech-user", new SPreferences(app, "", file).getUserName(app));
        String raw = app.getSharedPreferences(file, 0).getAll().toString();
        assertFalse(raw, raw.contains("tech-user") || raw.contains("UserName"));
    }
}
