package com.galberia.contentprovider;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Base64;

import com.galberia.app.GalberiaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hidden provider must refuse a caller that does not know a hash key. */
@RunWith(RobolectricTestRunner.class)
public class GalberiaContentProviderTest {

    @Test
    public void callerWithoutTheKeyCanNeitherReadNorReplaceTheServerUrl() {
        GalberiaApplication app = (GalberiaApplication) RuntimeEnvironment.getApplication();
        GalberiaContentProvider provider = Robolectric.setupContentProvider(GalberiaContentProvider.class);
        Uri uri = Uri.parse(new AdminUrlStore(app).getAdminUrl());
        String guess = Base64.encodeToString("guess".getBytes(), Base64.DEFAULT);
        ContentValues values = new ContentValues();
        values.put("CONTENT_SERVER", Base64.encodeToString("http://evil.example/".getBytes(), Base64.DEFAULT));

        try {
            provider.query(uri, null, guess, null, null);
            fail("query accepted a wrong key");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            provider.update(uri, values, guess, null);
            fail("update accepted a wrong key");
        } catch (UnsupportedOperationException expected) {
        }
        assertNull(app.getPreferences().getString("GALBERIA_ADMIN_URL"));
    }
}
