/*
 * Checks that SiteCityApi.getCitiesByParent, called with a null parent, reaches a StubServer that
 * is started before each test and stopped after it. The test points AppConfig at the domain that
 * MetaDataReader reads from the manifest, then makes the call. The callback writes either the city
 * list or the ApiError into one shared reference, and the test drives the main looper until that
 * reference is set.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiError;
import app.callback.ResultCallback;
import app.data.remote.SiteCityApi;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The city list through the app's own repository (SiteCityApi on BaseApiClient's Retrofit), at the
 * manifest's domain, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SiteCitiesFromServerTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.fromSettings().start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theCityListComesThroughTheRepositoryFromTheConfiguredDomain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the API object is built and called, so the request can only see this domain.
        AppConfig.getInstance().setDomain(MetaDataReader.getDomain(app));
        // Typed as Object so that success and failure share one slot; null means no answer yet,
        // which is what the wait loop tests.
        AtomicReference<Object> result = new AtomicReference<>();
        new SiteCityApi(app).getCitiesByParent(null, new ResultCallback<List<SiteCityResp>, ApiError>() {
            @Override
            public void onSuccess(List<SiteCityResp> data) {
                result.set(data);
            }

            @Override
            public void onFail(ApiError error) {
                result.set(error);
            }
        });
        // Retrofit delivers on the main looper: run it until the answer is there.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Idling runs whatever callback the network thread has already posted, and the 20 ms
            // sleep gives that thread time; after 10,000 ms the loop gives up.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the repository", result.get());
        // An onFail answer would reach this cast as an ApiError, and the cast would throw a
        // ClassCastException instead of an assertion message.
        @SuppressWarnings("unchecked")
        List<SiteCityResp> cities = (List<SiteCityResp>) result.get();
        assertEquals(3, cities.size());
        assertEquals("上海", cities.get(0).getChineseName());
    }
}
