package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Part of the server stand-in: the data folder as a database. data/&lt;key&gt;.json (key is
 * service/action, or a path such as api/appConfig) describes one action:
 * <ul>
 * <li>"op": info (answer "info"), list (page "records" by page/pageSize, filtered by the query
 * fields the records carry), find (the record whose fields equal the "match" params; by default
 * id), add (store the request's fields as a new record), toggle (add or remove a record such as a
 * follow), update (change fields of a found record, or of all with "all", which may be none), remove (drop the found
 * record, or all), upload (keep the sent file; {width} and {height} are its picture's size, 0 for no picture);</li>
 * <li>"by" and "variants": the value of that param picks another description of the action (which may
 * pick again; "*" stands for any other value given);</li>
 * <li>"from"/"into": another action whose records are read (after the action's own, if it has any) or written; "key": the id field;
 * "match": request param to record field; "redirect" (a find: a 302 to the found record's field of that name); "search": param to the fields it searches;
 * "exclude" (param: field; the param's comma-separated values leave out the records with that field),
 * "having" (param: field; the param as a flag, 1, keeps only the records whose field is not empty),
 * "fields" (answered fields made from the record's own, see hidden), "paged", "pageSize", "order", "ignore",
 * "required" (params, or {param: message}: a missing one is refused with state 200), "hide", "defaults", "set",
 * "inc" (fields counted up by one, or {field: amount, {param.x} filled in}), "withheld" (see withheld), "fromParams", "answer",
 * "each" (an add: the param's comma-separated values are added one record each, answered as a list of their answers),
 * "removed", "unless" (a stored record that refuses the request, see refusal), "error" (the message
 * of a failed lookup) and "errorState" (its state, 101 by default), "raw" (no state envelope),
 * "blocks" (a param holding a post body as text and image blocks: its texts become the record's content, its images imgGroup;
 * "blockFields" names other fields for the kinds of block, see blocks), "decrypt" (params sent RSA encrypted with the
 * key given as {rsaPublicKey}), "broadcast" (push the new record to chat sockets, msgType from
 * that param).</li>
 * </ul>
 * The request's cookies come as params named cookie.NAME (for "match" and {param.cookie.NAME}).
 * The signed-in user (from the access_token header, else from the session cookie cookiePre=userid_encode) comes as the param login_userid, for "match"
 * (a list filters by it only where its "match" names it: the user's own notices), and
 * that user's fields in member/users as params named user.FIELD (for {param.user.FIELD}).
 * "fill" (a list or find) fills {param.x} into the records it answers; "join" (a find, see joined) adds fields of a record
 * of another action; "also" (an update, an add or a list: a chat read) lists further updates
 * made with the same params (after an add, {record.x} is the new record's field x, such as its content object); an update's "set" field
 * and "inc" field "a.b" set and count up field b of the object in field a.
 * {now} and {tomorrow} are the server's time and a day later, in seconds (a sale that ends tomorrow).
 * Changed actions are written to the store folder when one is set (and read from it first).
 */
final class Database {

    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList("service", "action", "page", "pageSize", "login_userid"));
    private static final JsonObject BLOCK_FIELDS = JsonParser.parseString("{\"text\": \"content\", \"image\": \"imgGroup[]\"}").getAsJsonObject();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final File data;
    private final File store;
    private final File uploads;
    private final ChatSocket chat;
    private final Map<String, JsonObject> docs = new HashMap<>();
    private final Map<String, String> placeholders = new LinkedHashMap<>();
    private final KeyPair keys;
    private int uploadCount;

    Database(File data, File store, ChatSocket chat) throws IOException {
        this.data = data;
        this.store = store;
        this.chat = chat;
        this.uploads = store != null ? new File(store, "uploads") : Files.createTempDirectory("stub-uploads").toFile();
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            keys = gen.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    File dataDir() {
        return data;
    }

    String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    void setPlaceholder(String name, String value) {
        placeholders.put(name, value);
    }

    /** A file the app uploaded, else one of the data folder's own pictures (data/uploads). */
    File uploadedFile(String name) {
        if (name.contains("..")) return null;
        File sent = new File(uploads, name);
        return sent.isFile() ? sent : new File(data, "uploads/" + name);
    }

    /** One answer: a state and its info, sent in the envelope unless raw. */
    final class Answer {
        final int state;
        final JsonElement info;
        final boolean raw;

        Answer(int state, JsonElement info, boolean raw) {
            this.state = state;
            this.info = info;
            this.raw = raw;
        }

        /** A redirect (state 302): where it sends the page, the placeholders filled in. */
        String location() {
            return filled(info.getAsString());
        }

        String json() {
            JsonElement out = info;
            if (!raw) {
                JsonObject env = new JsonObject();
                env.addProperty("state", state);
                env.add("info", info);
                out = env;
            }
            return filled(out.toString());
        }
    }

    private String filled(String text) {
        for (Map.Entry<String, String> p : placeholders.entrySet()) {
            text = text.replace(p.getKey(), p.getValue());
        }
        return text;
    }

    private Answer error(int state, String message) {
        return new Answer(state, new JsonPrimitive(message), false);
    }

    /** A lookup that found nothing: the action's "error" message and "errorState". */
    private Answer failed(JsonObject doc, String otherwise) {
        return error(doc.has("errorState") ? doc.get("errorState").getAsInt() : 101, doc.has("error") ? doc.get("error").getAsString() : otherwise);
    }

    private String unfill(String value) {
        for (Map.Entry<String, String> p : placeholders.entrySet()) {
            if (value != null && !p.getValue().isEmpty()) value = value.replace(p.getValue(), p.getKey());
        }
        return value;
    }

    private Answer ok(JsonObject doc, JsonElement info) {
        return new Answer(100, info, bool(doc, "raw", false));
    }

    synchronized Answer answer(String key, Map<String, String> params, Map<String, byte[]> files) {
        if (key == null) return error(200, "service and action are required");
        JsonObject doc = doc(key);
        if (doc == null) return error(200, "unknown action: " + key);
        while (doc.has("by") && doc.has("variants")) {
            JsonObject variants = doc.getAsJsonObject("variants");
            String which = params.get(doc.get("by").getAsString());
            if (which != null && !variants.has(which) && variants.has("*")) which = "*";
            if (which == null || !variants.has(which)) break;
            doc = variants.getAsJsonObject(which);
        }
        JsonObject messages = doc.has("required") && doc.get("required").isJsonObject() ? doc.getAsJsonObject("required") : new JsonObject();
        for (String p : messages.size() > 0 ? new ArrayList<>(messages.keySet()) : strings(doc, "required")) {
            if (isEmpty(params.get(p)) && !files.containsKey(p)) return error(200, messages.has(p) ? messages.get(p).getAsString() : "missing " + p);
        }
        for (String p : strings(doc, "decrypt")) {
            if (params.containsKey(p)) params.put(p, decrypt(params.get(p)));
        }
        // values that went out with a placeholder filled in (a city's domain) are matched as stored
        params.replaceAll((name, value) -> unfill(value));
        JsonObject user = params.containsKey("login_userid") ? findRecord(records(doc("member/users")), match(new JsonObject()), Map.of("id", params.get("login_userid"))) : null;
        if (user != null) user.entrySet().forEach(f -> { if (f.getValue().isJsonPrimitive()) params.put("user." + f.getKey(), f.getValue().getAsString()); });
        JsonObject refusal = refusal(key, doc, params);
        if (refusal != null) return failed(refusal, "refused");
        String op = doc.has("op") ? doc.get("op").getAsString() : doc.has("info") ? "info" : "list";
        switch (op) {
            case "info":
                return ok(doc, fill(doc.get("info"), vars(JsonNull.INSTANCE, params)));
            case "list":
                return list(key, doc, params);
            case "find":
                return find(doc, params);
            case "add":
                return add(key, doc, params);
            case "toggle":
                return toggle(key, doc, params);
            case "update":
                return update(key, doc, params);
            case "remove":
                return remove(key, doc, params);
            case "upload":
                return upload(doc, params, files);
            default:
                return error(200, "unknown op " + op + " for " + key);
        }
    }

    /**
     * "unless": {"in": action (the target by default), "where": {field: value, {param.x} filled in},
     * "error", "errorState"}: a stored record there carrying all these values refuses the request.
     */
    private JsonObject refusal(String key, JsonObject doc, Map<String, String> params) {
        JsonObject unless = doc.has("unless") ? doc.getAsJsonObject("unless") : null;
        JsonObject in = unless == null ? null : doc(unless.has("in") ? unless.get("in").getAsString() : target(key, doc));
        if (in == null) return null;
        return carries(in, fill(unless.get("where"), vars(JsonNull.INSTANCE, params)).getAsJsonObject()) ? unless : null;
    }

    /** Whether a stored record of the action carries all these values. */
    private static boolean carries(JsonObject in, JsonObject where) {
        Map<String, String> values = new HashMap<>();
        JsonObject match = new JsonObject();
        for (Map.Entry<String, JsonElement> w : where.entrySet()) {
            values.put(w.getKey(), text(w.getValue()));
            match.addProperty(w.getKey(), w.getKey());
        }
        return findRecord(records(in), match, values) != null;
    }

    /**
     * "withheld" (of the action, or of the one it reads "from"): {"in": action, "where": {field: value,
     * {param.x} and {record.x} filled in}, "fields": {field: value}}: a record is answered with these
     * fields until a stored record there carries all the where values (a phone number until this user paid for it).
     */
    private JsonElement withheld(JsonObject doc, JsonElement answered, JsonElement record, Map<String, String> params) {
        JsonObject rule = doc.has("withheld") ? doc.getAsJsonObject("withheld") : doc.has("from") ? source(doc, "from").getAsJsonObject("withheld") : null;
        if (rule == null || !answered.isJsonObject()) return answered;
        Map<String, JsonElement> vars = vars(JsonNull.INSTANCE, params);
        vars.putAll(recordVars(record.getAsJsonObject()));
        JsonObject in = doc(rule.get("in").getAsString());
        if (in != null && carries(in, fill(rule.get("where"), vars).getAsJsonObject())) return answered;
        JsonObject copy = answered.getAsJsonObject().deepCopy();
        rule.getAsJsonObject("fields").entrySet().forEach(f -> copy.add(f.getKey(), fill(f.getValue(), vars)));
        return copy;
    }

    private Answer list(String key, JsonObject doc, Map<String, String> params) {
        also(key, doc, params, Map.of());
        JsonArray records = records(source(doc, "from"));
        if (doc.has("from") && doc.has("records")) {
            // the action's own records come before those it reads from the other
            JsonArray both = doc.getAsJsonArray("records").deepCopy();
            both.addAll(records);
            records = both;
        }
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement r : records) {
            if (r.isJsonObject() && filterMatches(doc, r.getAsJsonObject(), records, params)) {
                JsonElement shown = withheld(doc, hidden(doc, r), r, params);
                hits.add(bool(doc, "fill", false) ? fill(shown, vars(JsonNull.INSTANCE, params)) : shown);
            }
        }
        if (doc.has("order")) order(hits, doc.getAsJsonObject("order"), params);
        if (!bool(doc, "paged", true)) {
            JsonArray all = new JsonArray();
            hits.forEach(all::add);
            return all.size() == 0 ? failed(doc, "no data") : ok(doc, all);
        }
        int pageSize = number(params.get("pageSize"), doc.has("pageSize") ? doc.get("pageSize").getAsInt() : 10);
        int page = number(params.get("page"), 1);
        if (pageSize < 1 || page < 1) return error(200, "bad page or pageSize");
        int total = hits.size();
        int totalPage = (total + pageSize - 1) / pageSize;
        if (page > totalPage) return failed(doc, "no data");
        JsonArray list = new JsonArray();
        hits.subList((page - 1) * pageSize, Math.min(total, page * pageSize)).forEach(list::add);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("page", page);
        pageInfo.addProperty("pageSize", pageSize);
        pageInfo.addProperty("totalPage", totalPage);
        pageInfo.addProperty("totalCount", total);
        pageInfo.addProperty("totalCount_all", records.size());
        JsonObject info = new JsonObject();
        info.add("list", list);
        info.add("pageInfo", pageInfo);
        return ok(doc, info);
    }

    /** "order": {param: {value: field}}: the param's value sorts the hits by that field, as numbers (a "%" dropped, so "100%" sorts above "96%"), else as texts ("-field" descending). */
    private static void order(List<JsonElement> hits, JsonObject order, Map<String, String> params) {
        for (Map.Entry<String, JsonElement> o : order.entrySet()) {
            JsonObject fields = o.getValue().getAsJsonObject();
            String value = params.get(o.getKey());
            if (value == null || !fields.has(value)) continue;
            String field = fields.get(value).getAsString().replaceFirst("^-", "");
            Comparator<JsonElement> byField = Comparator.<JsonElement>comparingDouble(r -> number(text(value(r, field)).replace("%", ""), 0)).thenComparing(r -> text(value(r, field)));
            hits.sort(fields.get(value).getAsString().startsWith("-") ? byField.reversed() : byField);
        }
    }

    private static JsonElement value(JsonElement r, String field) {
        return r.getAsJsonObject().has(field) ? r.getAsJsonObject().get(field) : JsonNull.INSTANCE;
    }

    /** A param filters when it is not empty and some record carries its field. */
    private boolean filterMatches(JsonObject doc, JsonObject r, JsonArray all, Map<String, String> params) {
        Set<String> ignore = new HashSet<>(strings(doc, "ignore"));
        JsonObject search = doc.has("search") ? doc.getAsJsonObject("search") : new JsonObject();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String name = p.getKey(), value = p.getValue();
            boolean mine = "login_userid".equals(name) && doc.has("match") && doc.getAsJsonObject("match").has(name);
            if ((reserved(name) && !mine) || ignore.contains(name) || isEmpty(value)) continue;
            if (doc.has("exclude") && doc.getAsJsonObject("exclude").has(name)) {
                JsonElement v = r.get(doc.getAsJsonObject("exclude").get(name).getAsString());
                if (v != null && Arrays.asList(value.split(",\\s*")).contains(text(v))) return false;
                continue;
            }
            if (doc.has("having") && doc.getAsJsonObject("having").has(name)) {
                JsonElement v = r.get(doc.getAsJsonObject("having").get(name).getAsString());
                boolean empty = v == null || v.isJsonNull() || (v.isJsonArray() ? v.getAsJsonArray().size() == 0 : text(v).isEmpty());
                if (!"0".equals(value) && empty) return false;
                continue;
            }
            if (search.has(name)) {
                boolean found = false;
                for (JsonElement f : search.getAsJsonArray(name)) {
                    JsonElement v = r.get(f.getAsString());
                    if (v != null && !v.isJsonNull() && text(v).toLowerCase().contains(value.toLowerCase())) found = true;
                }
                if (!found) return false;
                continue;
            }
            String field = field(doc, name);
            if (!carried(all, field)) continue;
            if (!equalsValue(r.get(field), value)) return false;
        }
        return true;
    }

    private Answer find(JsonObject doc, Map<String, String> params) {
        JsonArray records = records(source(doc, "from"));
        JsonObject match = match(doc);
        for (String p : match.keySet()) {
            if (isEmpty(params.get(p))) return error(200, "missing " + p);
        }
        JsonObject r = findRecord(records, match, params);
        if (r == null) return failed(doc, "no such record");
        if (doc.has("redirect")) return new Answer(302, r.get(doc.get("redirect").getAsString()), true);
        JsonElement shown = joined(doc, withheld(doc, hidden(doc, r), r, params), r);
        return ok(doc, bool(doc, "fill", false) ? fill(shown, vars(JsonNull.INSTANCE, params)) : shown);
    }

    /**
     * "join": {"in": action, "on": {its field: the record's field}, "fields": {field: its field}}: a record is
     * answered with these fields of the record there whose fields equal the record's (a reward order's post title).
     */
    private JsonElement joined(JsonObject doc, JsonElement answered, JsonObject record) {
        JsonObject rule = doc.has("join") ? doc.getAsJsonObject("join") : null;
        JsonObject in = rule == null || !answered.isJsonObject() ? null : doc(rule.get("in").getAsString());
        if (in == null) return answered;
        JsonObject match = new JsonObject();
        Map<String, String> values = new HashMap<>();
        rule.getAsJsonObject("on").entrySet().forEach(o -> {
            match.addProperty(o.getKey(), o.getKey());
            values.put(o.getKey(), text(value(record, o.getValue().getAsString())));
        });
        JsonObject other = findRecord(records(in), match, values);
        if (other == null) return answered;
        JsonObject copy = answered.getAsJsonObject().deepCopy();
        rule.getAsJsonObject("fields").entrySet().forEach(f -> copy.add(f.getKey(), value(other, f.getValue().getAsString())));
        return copy;
    }

    private Answer add(String key, JsonObject doc, Map<String, String> params) {
        if (doc.has("each")) {
            // one record for each of the param's values, and one answer entry for each, in the order sent
            // the same description without "each" (its entries shared, not copied: the records stay the action's)
            JsonObject one = new JsonObject();
            doc.entrySet().forEach(e -> one.add(e.getKey(), e.getValue()));
            String name = one.remove("each").getAsString();
            JsonArray answers = new JsonArray();
            for (String value : params.get(name).split(",\\s*")) {
                Map<String, String> single = new LinkedHashMap<>(params);
                single.put(name, value);
                answers.add(add(key, one, single).info);
            }
            return ok(doc, answers);
        }
        String target = target(key, doc);
        JsonArray records = records(doc(target) == null ? doc : doc(target));
        JsonObject record = new JsonObject();
        Set<String> ignore = new HashSet<>(strings(doc, "ignore"));
        for (Map.Entry<String, String> p : params.entrySet()) {
            // a param read as an object (a form's a[b] fields) is kept as one
            if (!reserved(p.getKey()) && !ignore.contains(p.getKey())) record.add(p.getKey(), object(p.getValue()));
        }
        String idField = idField(doc);
        JsonElement id = nextId(records, idField);
        Map<String, JsonElement> vars = vars(id, params);
        if (doc.has("defaults")) {
            for (Map.Entry<String, JsonElement> e : doc.getAsJsonObject("defaults").entrySet()) {
                if (!record.has(e.getKey())) record.add(e.getKey(), fill(e.getValue(), vars));
            }
        }
        if (doc.has("set")) {
            for (Map.Entry<String, JsonElement> e : doc.getAsJsonObject("set").entrySet()) {
                record.add(e.getKey(), fill(e.getValue(), vars));
            }
        }
        if (doc.has("blocks")) {
            blocks(record, params.get(doc.get("blocks").getAsString()), doc.has("blockFields") ? doc.getAsJsonObject("blockFields") : BLOCK_FIELDS);
        }
        record.add(idField, id);
        store(target, record);
        if (doc.has("broadcast")) {
            JsonObject msg = new JsonObject();
            msg.addProperty("msgType", String.valueOf(params.get(doc.get("broadcast").getAsString())));
            msg.addProperty("content", record.toString());
            chat.broadcast(msg.toString());
        }
        also(target, doc, params, recordVars(record));
        JsonElement answer = doc.has("answer") ? doc.get("answer") : new JsonPrimitive("id");
        if (answer.isJsonPrimitive() && "id".equals(answer.getAsString())) return ok(doc, id);
        if (answer.isJsonPrimitive() && "record".equals(answer.getAsString())) return ok(doc, record);
        return ok(doc, fill(answer, vars));
    }

    /**
     * A post body sent as blocks ([{"text":..},{"image":..}]): each kind of block goes to the field that
     * "blockFields" names for it (texts to content, images to imgGroup unless told); a field named
     * "name[]" is a list of the values, any other their text, one a line.
     */
    private static void blocks(JsonObject record, String body, JsonObject fields) {
        if (isEmpty(body)) return;
        Map<String, JsonArray> values = new LinkedHashMap<>();
        fields.keySet().forEach(kind -> values.put(kind, new JsonArray()));
        for (JsonElement block : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject b = block.getAsJsonObject();
            for (String kind : fields.keySet()) {
                if (b.has(kind) && !b.get(kind).isJsonNull()) values.get(kind).add(b.get(kind).getAsString());
            }
        }
        for (Map.Entry<String, JsonArray> v : values.entrySet()) {
            String field = fields.get(v.getKey()).getAsString();
            if (field.endsWith("[]")) {
                record.add(field.substring(0, field.length() - 2), v.getValue());
            } else {
                List<String> texts = new ArrayList<>();
                v.getValue().forEach(t -> texts.add(t.getAsString()));
                record.addProperty(field, String.join("\n", texts));
            }
        }
    }

    private static JsonElement object(String value) {
        try {
            JsonElement json = value.startsWith("{") ? JsonParser.parseString(value) : null;
            return json != null && json.isJsonObject() ? json : new JsonPrimitive(value);
        } catch (RuntimeException e) {
            return new JsonPrimitive(value);
        }
    }

    /** Appends a record to an action's records (newest first) and keeps it. */
    synchronized void store(String key, JsonObject record) {
        JsonObject target = doc(key);
        if (target == null) {
            target = new JsonObject();
            target.add("records", new JsonArray());
            docs.put(key, target);
        }
        JsonArray old = records(target);
        JsonArray updated = new JsonArray();
        updated.add(record);
        updated.addAll(old);
        target.add("records", updated);
        save(key, target);
    }

    private Answer toggle(String key, JsonObject doc, Map<String, String> params) {
        String target = target(key, doc);
        JsonObject targetDoc = doc(target);
        JsonObject match = match(doc);
        for (String p : match.keySet()) {
            if (isEmpty(params.get(p))) return error(200, "missing " + p);
        }
        JsonObject found = targetDoc == null ? null : findRecord(records(targetDoc), match, params);
        if (found != null) {
            records(targetDoc).remove(found);
            save(target, targetDoc);
            return ok(doc, doc.has("removed") ? doc.get("removed") : new JsonPrimitive("removed"));
        }
        JsonObject record = new JsonObject();
        for (Map.Entry<String, JsonElement> m : match.entrySet()) {
            record.addProperty(m.getValue().getAsString(), params.get(m.getKey()));
        }
        Map<String, JsonElement> vars = vars(JsonNull.INSTANCE, params);
        if (doc.has("set")) {
            for (Map.Entry<String, JsonElement> e : doc.getAsJsonObject("set").entrySet()) {
                record.add(e.getKey(), fill(e.getValue(), vars));
            }
        }
        store(target, record);
        return ok(doc, doc.has("answer") ? doc.get("answer") : new JsonPrimitive("added"));
    }

    private Answer update(String key, JsonObject doc, Map<String, String> params) {
        return update(key, doc, params, Map.of());
    }

    private Answer update(String key, JsonObject doc, Map<String, String> params, Map<String, JsonElement> record) {
        String target = target(key, doc);
        JsonObject targetDoc = doc(target);
        JsonObject match = match(doc);
        for (String p : match.keySet()) {
            if (isEmpty(params.get(p))) return error(200, "missing " + p);
        }
        List<JsonObject> hits = targetDoc == null ? new ArrayList<>() : findRecords(records(targetDoc), match, params);
        // "all" of no records is done (reading all with no notices); one record must be found
        boolean all = bool(doc, "all", false);
        if (hits.isEmpty() && !all) return failed(doc, "no such record");
        if (!all) hits = hits.subList(0, 1);
        JsonObject found = hits.isEmpty() ? new JsonObject() : hits.get(0);
        Set<String> ignore = new HashSet<>(strings(doc, "ignore"));
        Map<String, JsonElement> vars = vars(found.has(idField(doc)) ? found.get(idField(doc)) : JsonNull.INSTANCE, params);
        vars.putAll(record);
        for (JsonObject hit : hits) {
            if (bool(doc, "fromParams", true)) {
                for (Map.Entry<String, String> p : params.entrySet()) {
                    if (!reserved(p.getKey()) && !ignore.contains(p.getKey()) && !match.has(p.getKey())) {
                        hit.addProperty(p.getKey(), p.getValue());
                    }
                }
            }
            JsonObject amounts = doc.has("inc") && doc.get("inc").isJsonObject() ? doc.getAsJsonObject("inc") : new JsonObject();
            for (String f : amounts.size() > 0 ? new ArrayList<>(amounts.keySet()) : strings(doc, "inc")) {
                JsonElement v = at(hit, f);
                if (!amounts.has(f)) {
                    put(hit, f, new JsonPrimitive((v == null || v.isJsonNull() ? 0 : number(text(v), 0)) + 1));
                    continue;
                }
                // an amount (a money field "6.00" keeps its two decimals)
                String old = v == null || v.isJsonNull() ? "0" : text(v);
                double sum = decimal(old) + decimal(text(fill(amounts.get(f), vars)));
                int places = old.contains(".") ? old.length() - old.indexOf('.') - 1 : 0;
                put(hit, f, new JsonPrimitive(String.format(java.util.Locale.ROOT, "%." + places + "f", sum)));
            }
            if (doc.has("set")) {
                for (Map.Entry<String, JsonElement> e : doc.getAsJsonObject("set").entrySet()) {
                    put(hit, e.getKey(), fill(e.getValue(), vars));
                }
            }
        }
        if (targetDoc != null) save(target, targetDoc);
        also(target, doc, params, record);
        return ok(doc, doc.has("answer") ? fill(doc.get("answer"), vars) : hidden(doc, found));
    }

    /** The action's "also" updates, made with its params and the {record.x} variables given. */
    private void also(String key, JsonObject doc, Map<String, String> params, Map<String, JsonElement> record) {
        if (doc.has("also")) doc.getAsJsonArray("also").forEach(more -> update(key, more.getAsJsonObject(), params, record));
    }

    /** Sets a record's field; "a.b" sets field b of the object in field a. */
    private static void put(JsonObject record, String path, JsonElement value) {
        int dot = path.indexOf('.');
        if (dot > 0 && record.get(path.substring(0, dot)) instanceof JsonObject) {
            put(record.getAsJsonObject(path.substring(0, dot)), path.substring(dot + 1), value);
        } else {
            record.add(path, value);
        }
    }

    /** A record's field; "a.b" is field b of the object in field a. */
    private static JsonElement at(JsonObject record, String path) {
        int dot = path.indexOf('.');
        if (dot > 0 && record.get(path.substring(0, dot)) instanceof JsonObject) {
            return at(record.getAsJsonObject(path.substring(0, dot)), path.substring(dot + 1));
        }
        return record.get(path);
    }

    private Answer remove(String key, JsonObject doc, Map<String, String> params) {
        String target = target(key, doc);
        JsonObject targetDoc = doc(target);
        JsonObject match = match(doc);
        for (String p : match.keySet()) {
            if (isEmpty(params.get(p))) return error(200, "missing " + p);
        }
        List<JsonObject> hits = targetDoc == null ? new ArrayList<>() : findRecords(records(targetDoc), match, params);
        if (hits.isEmpty()) return failed(doc, "no such record");
        if (!bool(doc, "all", false)) hits = hits.subList(0, 1);
        hits.forEach(records(targetDoc)::remove);
        save(target, targetDoc);
        return ok(doc, doc.has("answer") ? doc.get("answer") : new JsonPrimitive("removed"));
    }

    private Answer upload(JsonObject doc, Map<String, String> params, Map<String, byte[]> files) {
        if (files.isEmpty()) return error(200, "no file sent");
        Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
        String original = params.get(file.getKey());
        String ext = original != null && original.contains(".") ? original.substring(original.lastIndexOf('.') + 1) : "";
        String name = (++uploadCount) + "_" + System.currentTimeMillis() + (ext.isEmpty() ? "" : "." + ext);
        BufferedImage image;
        try {
            uploads.mkdirs();
            Files.write(new File(uploads, name).toPath(), file.getValue());
            image = ImageIO.read(new ByteArrayInputStream(file.getValue()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, JsonElement> vars = vars(new JsonPrimitive(uploadCount), params);
        vars.put("{width}", new JsonPrimitive(image == null ? 0 : image.getWidth()));
        vars.put("{height}", new JsonPrimitive(image == null ? 0 : image.getHeight()));
        vars.put("{name}", new JsonPrimitive(name));
        vars.put("{original}", new JsonPrimitive(String.valueOf(original)));
        vars.put("{ext}", new JsonPrimitive(ext));
        vars.put("{size}", new JsonPrimitive(file.getValue().length));
        vars.put("{url}", new JsonPrimitive("/uploads/" + name));
        return ok(doc, fill(doc.has("answer") ? doc.get("answer") : new JsonPrimitive("{url}"), vars));
    }

    /** The id of the user in member/users whose access_token the app sent, or null. */
    synchronized String userOf(String token) {
        if (isEmpty(token)) return null;
        return userWhere(u -> u.has("access_token") && token.equals(u.get("access_token").getAsString()));
    }

    /** The id of the user whose session cookie (cookiePre=userid_encode, as the sign-in answer gives them) came as a param, or null. */
    synchronized String userOfSession(Map<String, String> params) {
        return userWhere(u -> u.has("cookiePre") && u.has("userid_encode") && u.get("userid_encode").getAsString().equals(params.get("cookie." + u.get("cookiePre").getAsString())));
    }

    /** The id of the first user in member/users that the test accepts, or null. */
    private String userWhere(java.util.function.Predicate<JsonObject> test) {
        JsonObject users = doc("member/users");
        if (users == null) return null;
        for (JsonElement e : records(users)) {
            if (test.test(e.getAsJsonObject())) return e.getAsJsonObject().get("userid").getAsString();
        }
        return null;
    }

    // ---- helpers ----

    private JsonObject doc(String key) {
        if (docs.containsKey(key)) return docs.get(key);
        if (key.contains("..")) return null;
        JsonObject doc = null;
        File stored = store == null ? null : new File(store, key + ".json");
        File file = stored != null && stored.isFile() ? stored : new File(data, key + ".json");
        if (file.isFile()) {
            try {
                doc = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        docs.put(key, doc);
        return doc;
    }

    private void save(String key, JsonObject doc) {
        if (store == null) return;
        File f = new File(store, key + ".json");
        f.getParentFile().mkdirs();
        try {
            Files.write(f.toPath(), GSON.toJson(doc).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject source(JsonObject doc, String name) {
        if (!doc.has(name)) return doc;
        JsonObject other = doc(doc.get(name).getAsString());
        if (other == null) throw new IllegalStateException("no data for " + doc.get(name).getAsString());
        return other;
    }

    private static String target(String key, JsonObject doc) {
        return doc.has("into") ? doc.get("into").getAsString() : key;
    }

    private static JsonArray records(JsonObject doc) {
        if (!doc.has("records")) doc.add("records", new JsonArray());
        return doc.getAsJsonArray("records");
    }

    private static String idField(JsonObject doc) {
        return doc.has("key") ? doc.get("key").getAsString() : "id";
    }

    private static JsonObject match(JsonObject doc) {
        if (doc.has("match")) return doc.getAsJsonObject("match");
        JsonObject m = new JsonObject();
        m.addProperty(idField(doc), idField(doc));
        return m;
    }

    private static String field(JsonObject doc, String param) {
        JsonObject m = doc.has("match") ? doc.getAsJsonObject("match") : null;
        return m != null && m.has(param) ? m.get(param).getAsString() : param;
    }

    private static JsonObject findRecord(JsonArray records, JsonObject match, Map<String, String> params) {
        List<JsonObject> hits = findRecords(records, match, params);
        return hits.isEmpty() ? null : hits.get(0);
    }

    private static List<JsonObject> findRecords(JsonArray records, JsonObject match, Map<String, String> params) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : records) {
            if (!e.isJsonObject()) continue;
            boolean all = true;
            for (Map.Entry<String, JsonElement> m : match.entrySet()) {
                if (!equalsValue(e.getAsJsonObject().get(m.getValue().getAsString()), params.get(m.getKey()))) all = false;
            }
            if (all) hits.add(e.getAsJsonObject());
        }
        return hits;
    }

    private static boolean carried(JsonArray records, String field) {
        for (JsonElement e : records) {
            if (e.isJsonObject() && e.getAsJsonObject().has(field)) return true;
        }
        return false;
    }

    /** A field equals a param when its text does, or, for an array, when one element does. */
    private static boolean equalsValue(JsonElement v, String value) {
        if (v == null || v.isJsonNull() || value == null) return false;
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                if (equalsValue(e, value)) return true;
            }
            return false;
        }
        return text(v).equals(value);
    }

    /**
     * A record as answered: without the "hide" fields, and with the "fields" made from its own
     * ({field: template}: {record} is the record, {record.X} its field X, {date.X} its time stamp X as yyyy-MM-dd HH:mm).
     */
    private static JsonElement hidden(JsonObject doc, JsonElement r) {
        List<String> hide = strings(doc, "hide");
        if ((hide.isEmpty() && !doc.has("fields")) || !r.isJsonObject()) return r;
        JsonObject copy = r.getAsJsonObject().deepCopy();
        if (doc.has("fields")) {
            Map<String, JsonElement> vars = new LinkedHashMap<>(Map.of("{record}", r));
            vars.putAll(recordVars(r.getAsJsonObject()));
            for (Map.Entry<String, JsonElement> f : r.getAsJsonObject().entrySet()) {
                if (f.getValue().isJsonPrimitive() && text(f.getValue()).matches("\\d+")) {
                    vars.put("{date." + f.getKey() + "}", new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(text(f.getValue())) * 1000))));
                }
            }
            doc.getAsJsonObject("fields").entrySet().forEach(f -> copy.add(f.getKey(), fill(f.getValue(), vars)));
        }
        hide.forEach(copy::remove);
        return copy;
    }

    private static JsonElement nextId(JsonArray records, String idField) {
        long max = 0;
        boolean numeric = true;
        for (JsonElement e : records) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get(idField) : null;
            if (id == null || id.isJsonNull()) continue;
            try {
                max = Math.max(max, Long.parseLong(text(id)));
            } catch (NumberFormatException ex) {
                // ids that are not numbers do not count
            }
            if (!(id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber())) numeric = false;
        }
        return numeric ? new JsonPrimitive(max + 1) : new JsonPrimitive(String.valueOf(max + 1));
    }

    private static Map<String, JsonElement> vars(JsonElement id, Map<String, String> params) {
        Map<String, JsonElement> vars = new LinkedHashMap<>();
        vars.put("{id}", id);
        vars.put("{now}", new JsonPrimitive(System.currentTimeMillis() / 1000));
        vars.put("{tomorrow}", new JsonPrimitive(System.currentTimeMillis() / 1000 + 86400));
        for (Map.Entry<String, String> p : params.entrySet()) {
            vars.put("{param." + p.getKey() + "}", new JsonPrimitive(p.getValue()));
        }
        return vars;
    }

    /** {record.x} for each field x of a record. */
    private static Map<String, JsonElement> recordVars(JsonObject record) {
        Map<String, JsonElement> vars = new LinkedHashMap<>();
        record.entrySet().forEach(f -> vars.put("{record." + f.getKey() + "}", f.getValue()));
        return vars;
    }

    /** A string that is a variable becomes its value; variables inside longer strings are replaced. */
    private static JsonElement fill(JsonElement template, Map<String, JsonElement> vars) {
        if (template.isJsonObject()) {
            JsonObject out = new JsonObject();
            template.getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), fill(e.getValue(), vars)));
            return out;
        }
        if (template.isJsonArray()) {
            JsonArray out = new JsonArray();
            template.getAsJsonArray().forEach(e -> out.add(fill(e, vars)));
            return out;
        }
        if (!template.isJsonPrimitive() || !template.getAsJsonPrimitive().isString()) return template;
        String s = template.getAsString();
        if (vars.containsKey(s)) return vars.get(s);
        for (Map.Entry<String, JsonElement> v : vars.entrySet()) {
            if (s.contains(v.getKey())) s = s.replace(v.getKey(), v.getValue().isJsonNull() ? "" : text(v.getValue()));
        }
        // a param that was not sent (no signed-in user for {param.user.nickname}) is left empty, never as literal text
        return new JsonPrimitive(s.replaceAll("\\{param\\.[^{}]*\\}", ""));
    }

    private String decrypt(String value) {
        try {
            byte[] in = Base64.getDecoder().decode(value);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < in.length; off += 128) {
                out.write(cipher.doFinal(in, off, Math.min(128, in.length - off)));
            }
            return out.toString(StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException | IOException e) {
            return value; // sent plain
        }
    }

    private static List<String> strings(JsonObject doc, String name) {
        List<String> out = new ArrayList<>();
        if (doc.has(name)) {
            JsonElement e = doc.get(name);
            if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
            else out.add(e.getAsString());
        }
        return out;
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonObject doc, String name, boolean otherwise) {
        return doc.has(name) ? doc.get(name).getAsBoolean() : otherwise;
    }

    /** Params that are no record fields: paging and routing, the session's cookies and the signed-in user's fields. */
    private static boolean reserved(String param) {
        return RESERVED.contains(param) || param.startsWith("cookie.") || param.startsWith("user.");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static double decimal(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
