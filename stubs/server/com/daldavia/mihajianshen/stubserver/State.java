package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's memory. Every top-level array of seed.json becomes a table (a list of JsonObject
 * rows: "regions", "adverts", "members", "vipCards", …; a key nobody seeded is an empty table);
 * every top-level object stays an object ("site"). Beside them: member tokens, the last SMS code
 * per phone and uploaded files. Access is serialized by StubServer (one request at a time).
 */
public class State {

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    State(Path seedFile) throws IOException {
        if (!Files.exists(seedFile)) {
            throw new IOException("seed file not found: " + seedFile.toAbsolutePath()
                    + " (run with the project root as working directory)");
        }
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(e.getKey(), rows);
            }
        }
        // Seeded tokens stay valid, so a test can start "logged in" with the seed member's u_token.
        for (JsonObject m : table("members")) {
            String t = str(m, "u_token");
            if (t != null && !t.isEmpty()) tokens.put(t, m);
        }
    }

    // ---- tables ----

    /** The rows of a table, live (add/remove to change state); created empty when not seeded. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A top-level seed object such as "site"; an empty object when not seeded. */
    public JsonObject object(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** First row whose field equals value (compared as strings), or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) return row;
        }
        return null;
    }

    /** All rows whose field equals value (compared as strings). */
    public List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) out.add(row);
        }
        return out;
    }

    /** One more than the largest numeric "id" of the table, as a string. */
    public String nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, "id")));
            } catch (NumberFormatException | NullPointerException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- members and tokens ----

    public JsonObject memberByMobile(String mobile) {
        return find("members", "mobile", mobile);
    }

    public JsonObject memberById(String id) {
        return find("members", "id", id);
    }

    public JsonObject memberByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Issues a new u_token for the member (earlier tokens stay valid) and stores it as its u_token. */
    public String login(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member);
        member.addProperty("u_token", token);
        return token;
    }

    /** The member as the app reads it: every field except password; avatar mirrors file_path. */
    public JsonObject memberInfo(JsonObject member) {
        JsonObject info = member.deepCopy();
        info.remove("password");
        if (!info.has("avatar") && info.has("file_path")) info.add("avatar", info.get("file_path"));
        return info;
    }

    // ---- SMS codes ----

    /** A new 6-digit code for the phone; it replaces the phone's earlier one. */
    public String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public boolean codeMatches(String phone, String code) {
        String last = codes.get(phone);
        return last != null && last.equals(code);
    }

    /** A used code cannot be used again. */
    public void consumeCode(String phone) {
        codes.remove(phone);
    }

    // ---- uploaded files, served back under GET /img/upload/… ----

    /** Keeps the bytes and answers the path to put in a file_path field ("/img/upload/…"). */
    public String putFile(String filename, byte[] data) {
        String ext = filename != null && filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : ".jpg";
        String path = "/img/upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(path, data);
        return path;
    }

    byte[] file(String path) {
        return files.get(path);
    }

    // ---- JSON helpers ----

    /** A field as a string (numbers and booleans too); null when absent or JSON null. */
    public static String str(JsonObject o, String field) {
        if (o == null) return null;
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The rows as a JSON array (the rows themselves; StubServer copies on answering). */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(row);
        return a;
    }
}
