/*
 * Tests drive NewsRepository and TiebaRepository directly against a StubServer that is started
 * before each test and stopped after it, with AppConfig's domain set from the app's metadata
 * first. Every request gets a callback that writes either its success data or its ApiError into
 * one AtomicReference. await then runs the Robolectric main looper until that reference is filled,
 * and each test checks the outcome with instanceof. The tests chain their calls in order: paging
 * until the server fails, fetching detail kinds, and sending a comment before listing comments.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiError;
import app.callback.ResultCallback;
import app.data.remote.NewsRepository;
import app.data.remote.TiebaRepository;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.PageNewsInfoResp;
import cn.calsaza.nativeui.server.resp.PageResoldCommentResp;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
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
 * News and forum through the app's NewsRepository and TiebaRepository against the server stand-in:
 * the top-news list pages until the server has no more, each detail kind comes with its type, and
 * a comment sent to an article or a post shows in that item's comment list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsAndForumFromServerTest {

    private StubServer server;
    private NewsRepository news;
    private TiebaRepository forum;

    @Before
    public void start() throws Exception {
        server = StubServer.fromSettings().start();
        Application app = RuntimeEnvironment.getApplication();
        // The domain is set before either repository is created and before any request is made.
        AppConfig.getInstance().setDomain(MetaDataReader.getDomain(app));
        news = new NewsRepository(app);
        forum = new TiebaRepository(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void topNewsPagesUntilTheServerHasNoMore() throws Exception {
        List<Integer> sizes = new ArrayList<>();
        // Holds the last answer; the callback only ever stores success data or an ApiError, so the
        // loop ends at the first answer that is not a page.
        Object answer;
        int page = 1;
        do {
            AtomicReference<Object> result = new AtomicReference<>();
            // page++ sends the current number and then increments it, so pages 1, 2, 3 and 4 are
            // requested in turn.
            news.getPageNewsInfoByCategory(page++, "", "", callback(result));
            answer = await(result);
            if (answer instanceof PageNewsInfoResp) {
                sizes.add(((PageNewsInfoResp) answer).getInfoList().size());
            }
        } while (answer instanceof PageNewsInfoResp);
        // Pages 1 and 2 are full at 10 items and page 3 holds 4, so the fourth request is the one
        // that must fail.
        assertEquals(List.of(10, 10, 4), sizes);
        assertEquals(101, ((ApiError) answer).getCode());
    }

    @Test
    public void eachDetailKindComesWithItsTypeAndAnUnknownIdFails() throws Exception {
        // Ids 1, 13, 15 and 17 map to types "0" to "3", and only the atlas (13) is also checked
        // for its three images.
        assertEquals("0", detail("1").getNewsType());
        NewsDetailResp atlas = detail("13");
        assertEquals("1", atlas.getNewsType());
        assertEquals(3, atlas.getImageList().size());
        assertEquals("2", detail("15").getNewsType());
        assertEquals("3", detail("17").getNewsType());

        // A fresh reference is needed here, because await returns as soon as its reference is
        // non-null and a reused one would hand back the old answer.
        AtomicReference<Object> missing = new AtomicReference<>();
        news.getNewsDetail("999", callback(missing));
        assertTrue(await(missing) instanceof ApiError);
    }

    @Test
    public void aCommentSentToAnArticleShowsInItsListAndAnEmptyOneIsRefused() throws Exception {
        AtomicReference<Object> sent = new AtomicReference<>();
        news.sendComment("3", "改造后路面平整多了", callback(sent));
        // The answer's text is the failure message, so a rejected send shows the ApiError.
        assertTrue(String.valueOf(await(sent)), !(sent.get() instanceof ApiError));

        AtomicReference<Object> list = new AtomicReference<>();
        news.getPageComments("3", 1, callback(list));
        // An exact list, so article 3 must have no other comments on page 1 at this point.
        assertEquals(List.of("改造后路面平整多了"), contents(await(list)));

        AtomicReference<Object> empty = new AtomicReference<>();
        news.sendComment("3", "", callback(empty));
        assertTrue(await(empty) instanceof ApiError);
    }

    @Test
    public void aCommentSentToAPostJoinsTheCommentsItAlreadyHas() throws Exception {
        AtomicReference<Object> before = new AtomicReference<>();
        forum.getCommentPage("2", 1, "", "", callback(before));
        // Post 2 starts with two comments; the later check uses contains because the new comment's
        // place in the page is not fixed.
        assertEquals(2, contents(await(before)).size());

        AtomicReference<Object> sent = new AtomicReference<>();
        forum.sendTiebaComment("2", "下次一起去吃", callback(sent));
        assertTrue(String.valueOf(await(sent)), !(sent.get() instanceof ApiError));

        AtomicReference<Object> after = new AtomicReference<>();
        forum.getCommentPage("2", 1, "", "", callback(after));
        assertTrue(contents(await(after)).contains("下次一起去吃"));
    }

    /**
     * If the server fails, the cast throws ClassCastException instead of returning an ApiError.
     */
    private NewsDetailResp detail(String id) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        news.getNewsDetail(id, callback(result));
        return (NewsDetailResp) await(result);
    }

    /**
     * Expects a PageResoldCommentResp; an ApiError passed in fails at the cast.
     */
    private static List<String> contents(Object page) {
        List<String> contents = new ArrayList<>();
        for (ResoldCommentResp comment : ((PageResoldCommentResp) page).getInfoList()) {
            contents.add(comment.getContent());
        }
        return contents;
    }

    /**
     * T is inferred at each call site, and both outcomes go into the same reference. A success
     * delivered with null data would leave the reference empty, so await would time out.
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
        // Ten-second deadline; each round idles the main looper and then sleeps 20 ms so that work
        // off the main thread can post its result.
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the repository", result.get());
        return result.get();
    }
}
