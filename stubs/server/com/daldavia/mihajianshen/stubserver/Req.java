package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * One parsed app request: the path, the JSON of form field P, the other form fields and the
 * uploaded files of a multipart post.
 */
public class Req {

    /** An uploaded file part of a multipart post. */
    public static class Upload {
        public final String field;
        public final String filename;
        public final byte[] data;

        Upload(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.data = data;
        }
    }

    private final String path;
    private final JsonObject p;
    private final Map<String, String> form;
    private final Map<String, Upload> files;
    private final State state;

    Req(String path, JsonObject p, Map<String, String> form, Map<String, Upload> files, State state) {
        this.path = path;
        this.p = p;
        this.form = form;
        this.files = files;
        this.state = state;
    }

    public String path() {
        return path;
    }

    /** The request bean as sent in P (an empty object when P was missing or null). */
    public JsonObject p() {
        return p;
    }

    /** A field of P as a string; null when absent or JSON null. */
    public String str(String field) {
        return State.str(p, field);
    }

    /** A field of P as a string; def when absent, null or empty. */
    public String str(String field, String def) {
        String v = str(field);
        return v == null || v.isEmpty() ? def : v;
    }

    /** An int field of P; def when absent or not a number. */
    public int num(String field, int def) {
        try {
            return Integer.parseInt(str(field, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Other plain form fields (and query parameters). */
    public Map<String, String> form() {
        return form;
    }

    /** The file sent under that part name (HttpUtil.postFile uses "file"), or null. */
    public Upload file(String field) {
        return files.get(field);
    }

    /** The member token the app sends (setUToken → "uToken"; other spellings accepted too). */
    public String token() {
        String t = str("uToken");
        if (t == null || t.isEmpty()) t = str("u_token");
        if (t == null || t.isEmpty()) t = str("utoken");
        return t;
    }

    /** The member owning the request's token, or null: routes then answer StubServer.expired(). */
    public JsonObject member() {
        return state.memberByToken(token());
    }

    public State state() {
        return state;
    }
}
