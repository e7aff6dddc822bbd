package cn.calsaza;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.api.CityApi;
import cn.calsaza.nativeui.server.resp.SiteCityResp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

/**
 * The app's own city API, at the manifest's domain, against the server stand-in. (The repositories
 * in app.data.remote do not compile yet; this goes through the Retrofit interface they use.)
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
    public void theCityListComesFromTheServerAtTheConfiguredDomain() throws Exception {
        String domain = MetaDataReader.getDomain(RuntimeEnvironment.getApplication());
        CityApi api = new Retrofit.Builder().baseUrl(domain).addConverterFactory(GsonConverterFactory.create())
                .build().create(CityApi.class);
        JsonObject body = api.getSiteCities(null).execute().body();
        assertEquals(100, body.get("state").getAsInt());
        SiteCityResp[] cities = new Gson().fromJson(body.get("info"), SiteCityResp[].class);
        assertEquals(3, cities.length);
        assertEquals("上海", cities[0].getChineseName());

        JsonObject byId = api.getCityById("2").execute().body();
        assertEquals("北京", new Gson().fromJson(byId.get("info"), SiteCityResp[].class)[0].getChineseName());
    }
}
