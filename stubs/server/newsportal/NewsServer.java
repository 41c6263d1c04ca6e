/*
 * Stand-in for the news server www.newsportal.example, which can't be had here: an HTTP server on
 * 127.0.0.1:80 (stubs/hosts points the host name there) that serves the app's JSON calls, paged
 * from the data file stubs/server/news.json, and stubs/server/cover.png as every cover image.
 */
package newsportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

public class NewsServer {

    private static final String DIR = "stubs/server/";
    private static HttpServer server;

    /** Starts the server unless it is running. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "news.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/mzdaily/", exchange -> {
            try {
                handle(exchange, data);
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, "text/plain", new byte[0]);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange, JSONObject data) throws Exception {
        String path = exchange.getRequestURI().getPath();
        JSONObject query = new JSONObject();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
        }
        Object body = null;
        if (path.equals("/mzdaily/dailyCoverJson.php")) {
            JSONArray covers = new JSONArray();
            JSONArray dates = data.getJSONArray("covers");
            for (int i = 0; i < dates.length(); i++) {
                covers.put(new JSONObject().put("Id", i + 1).put("dailyTime", dates.getString(i))
                        .put("dailyCoverImg", "http://www.newsportal.example/mzdaily/cover/" + dates.getString(i) + ".png"));
            }
            body = new JSONObject().put("coverlist", page(covers, query));
        } else if (path.equals("/mzdaily/dailyNewsListJson.php")) {
            JSONArray news = data.getJSONObject("news").optJSONArray(query.optString("cd"));
            body = new JSONObject().put("newslist", page(news == null ? new JSONArray() : news, query));
        } else if (path.equals("/mzdaily/dailyNewsDetailJson.php")) {
            JSONObject news = data.getJSONObject("news");
            for (Iterator<String> days = news.keys(); days.hasNext(); ) {
                JSONArray items = news.getJSONArray(days.next());
                for (int i = 0; i < items.length(); i++) {
                    if (String.valueOf(items.getJSONObject(i).getInt("Id")).equals(query.optString("id"))) {
                        body = items.getJSONObject(i);
                    }
                }
            }
        } else if (path.equals("/mzdaily/MobileAppVersion.json")) {
            body = data.getJSONObject("version");
        } else if (path.startsWith("/mzdaily/cover/")) {
            reply(exchange, 200, "image/png", Files.readAllBytes(Paths.get(DIR + "cover.png")));
            return;
        }
        if (body == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            reply(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The items of a 0-based page of pagesize items. */
    private static JSONArray page(JSONArray items, JSONObject query) throws Exception {
        int size = query.getInt("pagesize");
        JSONArray page = new JSONArray();
        for (int i = query.getInt("page") * size; i < items.length() && page.length() < size; i++) {
            page.put(items.get(i));
        }
        return page;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
