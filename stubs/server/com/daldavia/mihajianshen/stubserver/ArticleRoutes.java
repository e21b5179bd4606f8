package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static com.daldavia.mihajianshen.stubserver.StubServer.expired;
import static com.daldavia.mihajianshen.stubserver.StubServer.fail;
import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * Knowledge articles. Table "articleClasses": {id, name, imgheader_file_path, imgheader_url} (the
 * class's header advert); table "articles": {id, classId, title, file_path, create_time, content,
 * share_count}. Classes and lists want a member's token; lists come newest first, 10 a page; an
 * article's webUrl is its page on this server, GET /page/article.html?id=….
 */
public class ArticleRoutes {

    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.route("/Article/article_class", ArticleRoutes::articleClass);
        s.route("/Article/article_list", ArticleRoutes::articleList);
        s.route("/Article/article_share", ArticleRoutes::articleShare);
        s.page("/page/article.html", ArticleRoutes::page);
    }

    static JsonObject articleClass(Req r) {
        if (r.member() == null) return expired();
        JsonArray list = new JsonArray();
        for (JsonObject c : r.state().table("articleClasses")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", State.str(c, "id"));
            o.addProperty("name", State.str(c, "name"));
            list.add(o);
        }
        return ok(list);
    }

    static JsonObject articleList(Req r) {
        if (r.member() == null) return expired();
        JsonObject c = r.state().find("articleClasses", "id", r.str("classId"));
        if (c == null) return fail("文章分类不存在");
        List<JsonObject> rows = r.state().findAll("articles", "classId", State.str(c, "id"));
        rows.sort((a, b) -> State.str(b, "create_time").compareTo(State.str(a, "create_time")));
        int page = Math.max(1, r.num("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject a = rows.get(i);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "title", "file_path", "create_time"}) {
                o.addProperty(f, State.str(a, f));
            }
            o.addProperty("webUrl", "/page/article.html?id=" + State.str(a, "id"));
            list.add(o);
        }
        JsonObject info = new JsonObject();
        info.addProperty("imgheader_url", State.str(c, "imgheader_url"));
        info.addProperty("imgheader_file_path", State.str(c, "imgheader_file_path"));
        info.add("list", list);
        return ok(info);
    }

    /** Counts one share of the article. */
    static JsonObject articleShare(Req r) {
        JsonObject a = r.state().find("articles", "id", r.str("articleId"));
        if (a == null) return fail("文章不存在");
        a.addProperty("share_count", Integer.parseInt(State.str(a, "share_count")) + 1);
        return ok("分享成功", null);
    }

    static String page(Req r) {
        JsonObject a = r.state().find("articles", "id", r.form().get("id"));
        if (a == null) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + State.str(a, "title") + "</title></head><body>"
                + "<h3>" + State.str(a, "title") + "</h3><p>" + State.str(a, "create_time") + "</p>"
                + "<img src=\"" + State.str(a, "file_path") + "\" width=\"100%\"><p>" + State.str(a, "content") + "</p>"
                + "</body></html>";
    }
}
