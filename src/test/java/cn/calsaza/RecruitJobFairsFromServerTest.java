/*
 * Tests RecruitRepository against a StubServer that is started before each test and stopped after
 * it. Every repository call reports through the callback helper, which puts either the data or the
 * ApiError into an AtomicReference. await then runs the Robolectric main looper until that
 * reference is filled. The tests check the live and internet job fair lists by id and in order, a
 * fair's detail fields, failure for an unknown id, and that two pages of recommended positions
 * share no id.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiError;
import app.callback.ResultCallback;
import app.data.remote.RecruitRepository;
import cn.calsaza.nativeui.server.resp.PageRecruitJobFairResp;
import cn.calsaza.nativeui.server.resp.PageRecruitPositionResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairResp;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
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
 * Job fairs through the app's RecruitRepository against the server stand-in: the live list of a
 * city, the internet list, and a detail with its status and address; and the pages of positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecruitJobFairsFromServerTest {

    private StubServer server;
    private RecruitRepository repository;

    @Before
    public void start() throws Exception {
        server = StubServer.fromSettings().start();
        Application app = RuntimeEnvironment.getApplication();
        // The AppConfig domain comes from MetaDataReader and is set before the repository is
        // constructed.
        AppConfig.getInstance().setDomain(MetaDataReader.getDomain(app));
        repository = new RecruitRepository(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void liveFairsOfTheCityAndInternetFairsComeAsSeparateLists() throws Exception {
        AtomicReference<Object> live = new AtomicReference<>();
        // Both requests are sent before either is awaited, so they run at the same time, each
        // writing into its own reference.
        repository.getJobFairsOf("1", 1, callback(live));
        AtomicReference<Object> internet = new AtomicReference<>();
        repository.getJobFairPage(1, callback(internet));
        // ids keeps the server's order, so these assertions check the order as well as the
        // members.
        assertEquals(List.of("1", "2"), ids(await(live)));
        assertEquals(List.of("3", "4"), ids(await(internet)));
    }

    @Test
    public void aFairsDetailCarriesItsStatusAndAddressAndAnUnknownIdFails() throws Exception {
        AtomicReference<Object> detail = new AtomicReference<>();
        repository.getJobFairDetail("1", callback(detail));
        RecruitJobFairDetailResp fair = (RecruitJobFairDetailResp) await(detail);
        assertEquals(1, fair.getStatus());
        assertTrue(fair.isLiveJobFair());
        assertEquals("上海市浦东新区世纪大道100号", fair.getFairAddress());
        // its end, in the afternoon, reads on a 24-hour clock
        String end = fair.getEndDate(RuntimeEnvironment.getApplication());
        // The end text must finish with HH:mm formatted in the JVM's default zone from the same
        // epoch seconds; the factor of 1000 turns seconds into the milliseconds Date takes.
        assertTrue(end, end.endsWith(new SimpleDateFormat("HH:mm").format(new Date(1765811600L * 1000))));

        AtomicReference<Object> missing = new AtomicReference<>();
        repository.getJobFairDetail("99", callback(missing));
        // An unknown id comes back through onFail, so the reference holds an ApiError rather than
        // a detail.
        assertTrue(await(missing) instanceof ApiError);
    }

    @Test
    public void positionPagesFollowOneAnotherWithoutRepeats() throws Exception {
        // 33 positions: the first two pages of the recommended list hold 20 different ones
        server.stop();
        // Thirty rows for serverWithPositionCopies; row i holds "0", the text of 100 + i and "职位"
        // + i, so i = 29 gives id "129".
        String[][] copies = new String[30][];
        for (int i = 0; i < copies.length; i++) {
            copies[i] = new String[]{"0", String.valueOf(100 + i), "职位" + i};
        }
        // The default server is stopped on the line above before this replacement is built with
        // the extra rows.
        server = RecruitFromHomeTest.serverWithPositionCopies(copies);
        Set<String> ids = new HashSet<>();
        for (int page = 1; page <= 2; page++) {
            AtomicReference<Object> answer = new AtomicReference<>();
            // Each page gets a fresh reference, so a leftover answer from page 1 can't satisfy the
            // wait for page 2.
            repository.getRecommendedPositions(page, null, callback(answer));
            for (RecruitPositionResp position : ((PageRecruitPositionResp) await(answer)).getPositionList()) {
                // Set.add returns false for an id already seen, so a repeat fails here with that
                // id as the message.
                assertTrue(position.getId(), ids.add(position.getId()));
            }
        }
        // With no repeats, 20 distinct ids means the two pages together held exactly 20 positions.
        assertEquals(20, ids.size());
    }

    /**
     * Success and failure write to the same reference, so callers tell them apart by type. A
     * success carrying null leaves the reference empty, so await runs until its deadline and then
     * fails.
     */
    private static <T> ResultCallback<T, ApiError> callback(AtomicReference<Object> into) {
        return new ResultCallback<T, ApiError>() {
            @Override
            public void onSuccess(T data) {
                into.set(data);
            }

            @Override
            public void onFail(ApiError error) {
                into.set(error);
            }
        };
    }

    /** Retrofit delivers on the main looper: run it until the answer is there. */
    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        // The deadline is wall-clock time, ten seconds from now.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // idle runs whatever is queued on the main looper. The 20 ms sleep gives background
            // work time between passes, which allows about 500 passes before the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reached with null only after the deadline passes.
        assertNotNull("no answer from the repository", result.get());
        return result.get();
    }

    /**
     * The cast throws ClassCastException if the answer was an ApiError, so a failed list request
     * fails the test here.
     */
    private static List<String> ids(Object page) {
        List<String> ids = new ArrayList<>();
        for (RecruitJobFairResp fair : ((PageRecruitJobFairResp) page).getJobFairList()) {
            ids.add(fair.getId());
        }
        return ids;
    }
}
