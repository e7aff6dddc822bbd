/*
 * Checks that the app's manifest meta-data points MetaDataReader at the local stub server, whose
 * port comes from the portal.server system property, and that the app label matches the app_name
 * string.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;


import com.ditie.portal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stock Application replaces the app's own application class, so only the manifest and
 * resources are exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetaDataReaderTest {

    @Test
    public void readsTheManifestMetaDataThatTheBuildLinked() {
        Context context = RuntimeEnvironment.getApplication();
        // If portal.server is unset, the expected domain ends in "null", so the property must be
        // set.
        assertEquals("http://localhost:" + System.getProperty("portal.server"), MetaDataReader.getDomain(context));
        assertEquals(context.getString(R.string.app_name), context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
