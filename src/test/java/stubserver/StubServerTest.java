package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The server stand-in as the README starts it, on the configured port with the shipped data. */
public class StubServerTest {

    private static StubServer server;
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.fromSettings().start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static String base() {
        return "http://localhost:" + server.port();
    }

    private static JsonObject get(String pathAndQuery) throws Exception {
        HttpResponse<String> r = HTTP.send(HttpRequest.newBuilder(URI.create(base() + pathAndQuery)).build(),
                HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private static JsonObject ajax(String query) throws Exception {
        return get("/include/ajax.php?" + query);
    }

    private static JsonObject post(String query, String form) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(base() + "/include/ajax.php?" + query))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return JsonParser.parseString(HTTP.send(req, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    @Test
    public void pagesAListAndFindsOneOfItsRecordsById() throws Exception {
        JsonObject first = ajax("service=article&action=alist&pageSize=10&page=2");
        assertEquals(100, first.get("state").getAsInt());
        JsonObject info = first.getAsJsonObject("info");
        assertEquals(10, info.getAsJsonArray("list").size());
        JsonObject pageInfo = info.getAsJsonObject("pageInfo");
        assertEquals(23, pageInfo.get("totalCount").getAsInt());
        assertEquals(3, pageInfo.get("totalPage").getAsInt());
        JsonArray second = ajax("service=article&action=alist&pageSize=10&page=3").getAsJsonObject("info").getAsJsonArray("list");
        assertEquals(3, second.size());
        assertEquals(101, ajax("service=article&action=alist&pageSize=10&page=4").get("state").getAsInt());

        JsonObject last = second.get(0).getAsJsonObject();
        JsonObject detail = ajax("service=article&action=detail&id=" + last.get("id").getAsString());
        assertEquals(100, detail.get("state").getAsInt());
        assertEquals(last.get("title"), detail.getAsJsonObject("info").get("title"));

        JsonObject typed = ajax("service=article&action=alist&typeid=2").getAsJsonObject("info");
        assertEquals(10, typed.getAsJsonObject("pageInfo").get("totalCount").getAsInt());
    }

    @Test
    public void badCallsAnswerAnErrorStateWithAMessage() throws Exception {
        JsonObject unknown = ajax("service=article&action=noSuchAction");
        assertNotEquals(100, unknown.get("state").getAsInt());
        assertTrue(unknown.get("info").getAsString().contains("noSuchAction"));
        assertEquals(101, ajax("service=article&action=detail&id=999").get("state").getAsInt());
        assertEquals(200, ajax("service=article&action=detail").get("state").getAsInt());
        assertEquals(200, ajax("action=alist").get("state").getAsInt());
        assertEquals(200, post("service=tieba&action=sendPublish", "content=" + enc("no title")).get("state").getAsInt());
    }

    @Test
    public void aPublishedPostLeadsTheListAndItsSearch() throws Exception {
        JsonObject sent = post("service=tieba&action=sendPublish&app=1",
                "title=" + enc("Lost cat near the park") + "&content=" + enc("Grey, answers to Mo") + "&typeid=2");
        assertEquals(100, sent.get("state").getAsInt());
        String id = sent.get("info").getAsString();

        JsonObject top = ajax("service=tieba&action=tlist&typeid=2&pageSize=10").getAsJsonObject("info")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(id, top.get("id").getAsString());
        assertEquals("Lost cat near the park", top.get("title").getAsString());
        assertTrue(top.get("url").getAsString().endsWith("/tieba/" + id));
        JsonArray found = ajax("service=tieba&action=tlist&keywords=" + enc("cat")).getAsJsonObject("info").getAsJsonArray("list");
        assertEquals(1, found.size());
        assertEquals(100, ajax("service=tieba&action=detail&id=" + id).get("state").getAsInt());
    }

    @Test
    public void signInChecksTheStoredUserWithTheKeyTheConfigGives() throws Exception {
        String pem = get("/api/appConfig.json?v=1").get("cfg_encryptPubkey").getAsString();
        String key = pem.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
        String user = Base64.getEncoder().encodeToString(rsa.doFinal("alice".getBytes(StandardCharsets.UTF_8)));
        String pass = Base64.getEncoder().encodeToString(rsa.doFinal("secret1".getBytes(StandardCharsets.UTF_8)));

        JsonObject ok = get("/loginCheck.html?platform=app&rsaEncrypt=1&username=" + enc(user) + "&password=" + enc(pass));
        assertEquals(100, ok.get("state").getAsInt());
        assertEquals("token-alice", ok.getAsJsonObject("info").get("access_token").getAsString());
        assertTrue(!ok.getAsJsonObject("info").has("password"));

        JsonObject wrong = get("/loginCheck.html?username=alice&password=nope");
        assertEquals(101, wrong.get("state").getAsInt());
        assertEquals("用户名或密码错误", wrong.get("info").getAsString());
    }

    @Test
    public void followingTogglesAStoredRecord() throws Exception {
        assertEquals("关注成功", ajax("service=member&action=followMember&id=2&userid=1").get("info").getAsString());
        assertEquals("已取消关注", ajax("service=member&action=followMember&id=2&userid=1").get("info").getAsString());
    }

    @Test
    public void messagesAreCountedMarkedReadAndDeleted() throws Exception {
        assertEquals(3, ajax("service=member&action=message&type=tongji&im=1").getAsJsonObject("info").getAsJsonObject("pageInfo").get("unread").getAsInt());
        JsonArray before = ajax("service=member&action=message&im=1&page=1&pageSize=10").getAsJsonObject("info").getAsJsonArray("list");
        assertEquals(100, ajax("service=member&action=readAllMessage").get("state").getAsInt());
        assertEquals(100, ajax("service=member&action=delMessage&id=" + before.get(0).getAsJsonObject().get("id").getAsString())
                .get("state").getAsInt());
        JsonArray after = ajax("service=member&action=message&im=1&page=1&pageSize=10").getAsJsonObject("info").getAsJsonArray("list");
        assertEquals(before.size() - 1, after.size());
        for (int i = 0; i < after.size(); i++) {
            assertEquals("1", after.get(i).getAsJsonObject().get("isread").getAsString());
        }
    }

    @Test
    public void chatMessagesReachTheSocketAndAreStored() throws Exception {
        String ws = ajax("service=siteConfig&action=getImToken&userid=1").getAsJsonObject("info").get("server").getAsString();
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocket socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(
                URI.create(ws + "?type=chat&AccessKeyID=portal&token=token-alice"), new WebSocket.Listener() {
                    @Override
                    public java.util.concurrent.CompletionStage<?> onText(WebSocket webSocket, CharSequence text, boolean last) {
                        frames.add(text.toString());
                        webSocket.request(1);
                        return null;
                    }
                }).get(5, TimeUnit.SECONDS);
        JsonObject init = JsonParser.parseString(frames.poll(5, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals("init", init.get("msgType").getAsString());

        JsonObject sent = post("service=siteConfig&action=sendImChat",
                "from=token-alice&fid=1&to=token-bob&tid=2&type=person&contentType=text&content=" + enc("see you"));
        assertEquals(100, sent.get("state").getAsInt());
        JsonObject pushed = JsonParser.parseString(frames.poll(5, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals("text", pushed.get("msgType").getAsString());
        JsonObject content = JsonParser.parseString(pushed.get("content").getAsString()).getAsJsonObject();
        assertEquals("see you", content.get("content").getAsString());
        assertEquals("member", content.get("type").getAsString());
        assertEquals("1", content.get("sendId").getAsString());
        JsonObject log = ajax("service=siteConfig&action=getImChatLog&from=token-alice&to=token-bob").getAsJsonObject("info");
        assertEquals(sent.get("info"), log.getAsJsonArray("list").get(0).getAsJsonObject().get("id"));

        socket.sendText("{\"msgType\":\"text\"}", true);
        assertEquals("{\"msgType\":\"text\"}", frames.poll(5, TimeUnit.SECONDS));
        socket.sendClose(WebSocket.NORMAL_CLOSURE, "");
    }

    @Test
    public void anUploadedFileIsServedBack() throws Exception {
        String boundary = "b0undary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"a.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(new byte[]{1, 2, 3, 4});
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpRequest req = HttpRequest.newBuilder(URI.create(base() + "/include/upload.inc.php?filetype=image&mod=tieba"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
        JsonObject resp = JsonParser.parseString(HTTP.send(req, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        assertEquals("SUCCESS", resp.get("state").getAsString());
        assertEquals(4, resp.get("fileSize").getAsInt());
        byte[] back = HTTP.send(HttpRequest.newBuilder(URI.create(resp.get("turl").getAsString())).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body();
        assertEquals(4, back.length);
    }
}
