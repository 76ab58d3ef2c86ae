// Stand-in for the SDKs' own servers, which can't be reached here. It answers on 127.0.0.1, and the JVM's
// proxy setting points the code's http URLs at it (the URLs stay as they are). It keeps what it was sent
// and answers from what it holds:
// - the ad log (POST /Log/adSwitchStat): keeps the posted records, answers {"status":1} when they read;
// - the sprinkle ad list (GET /api/Advert/gmgADIssue2) from the ads given with addSprinkleAd, leaving out
//   the packages of the request's package_list, and their images (GET /img/NAME);
// - the payment log (POST /Log/GpPayStat): keeps the posted JSON;
// - the wall's diamond report (POST /wall/diamond): keeps the posted form;
// - the CD-key check (/BundleGift/verfilyCode): a key given with addCdKey is good once;
// - the gift list (GET /Apps_Gifts/localGiftDetail): the gifts given with addGift for the package;
// - the launcher shell's ad server: the ad data (POST /jymg/ad, request and reply in the protocol's
//   encoding, ShellEncryptUtil) made from the promos given with addShellAd, their pictures
//   (GET /pic/NAME), the click stats (/joyad/click2_stats) and the show, click and install reports
//   (/jymg/show, /jymg/click, /jymg/install), which it keeps as requests.
package servers;

import com.alrarix.Shell.ShellUtil.ShellEncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    /** One request as it came: method, the whole URI and the body. */
    public static final class Request {
        public final String method;
        public final String uri;
        public final String body;

        Request(String method, String uri, String body) {
            this.method = method;
            this.uri = uri;
            this.body = body;
        }

        public String path() {
            int query = uri.indexOf('?');
            String withHost = query < 0 ? uri : uri.substring(0, query);
            return withHost.replaceFirst("^https?://[^/]*", "");
        }

        public String queryString() {
            int query = uri.indexOf('?');
            return query < 0 ? "" : uri.substring(query + 1);
        }

        /** The query's names with their first values. */
        public Map<String, String> query() throws IOException {
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (Map.Entry<String, List<String>> param : form(queryString()).entrySet()) {
                params.put(param.getKey(), param.getValue().get(0));
            }
            return params;
        }
    }

    private static final class SprinkleAd {
        final String type;
        final String packageName;
        final String image;

        SprinkleAd(String type, String packageName, String image) {
            this.type = type;
            this.packageName = packageName;
            this.image = image;
        }
    }

    private final HttpServer server;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /** The ad log records the server has accepted. */
    public final List<JSONObject> adLogs = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<SprinkleAd> sprinkleAds = Collections.synchronizedList(new ArrayList<SprinkleAd>());
    private final Map<String, byte[]> images = Collections.synchronizedMap(new HashMap<String, byte[]>());
    /** The payment log records and the diamond reports the server has taken. */
    public final List<JSONObject> payLogs = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<Map<String, List<String>>> diamondReports = Collections.synchronizedList(new ArrayList<Map<String, List<String>>>());
    private final Map<String, String> cdKeys = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<String[]> gifts = Collections.synchronizedList(new ArrayList<String[]>());
    /** What the shell's ad server tells the launcher: its show type and layout. */
    public volatile String shellShowType = "0";
    public volatile String shellAdType = "0";
    private final List<String[]> shellAds = Collections.synchronizedList(new ArrayList<String[]>());

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(), read(exchange.getRequestBody()));
                requests.add(request);
                byte[] reply;
                try {
                    reply = answer(request);
                } catch (Exception e) {
                    reply = null;
                }
                if (reply == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, reply.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(reply);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
    }

    /** Starts the server and points the JVM's http proxy at it. */
    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.server.getAddress().getPort()));
        return standIn;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** An ad of the sprinkle network: type "full" or "banner", the advertised package and its image. */
    public void addSprinkleAd(String type, String packageName, String imageName, byte[] image) {
        sprinkleAds.add(new SprinkleAd(type, packageName, imageName));
        images.put(imageName, image);
    }

    /** A CD key of the game and the gift it gives. */
    public void addCdKey(String key, String gift) {
        cdKeys.put(key, gift);
    }

    /** A gift of the game of packageName. */
    public void addGift(String packageName, String title, String description) {
        gifts.add(new String[]{packageName, title, description});
    }

    /** A promo of the shell's ad server: the advertised app and its picture. */
    public void addShellAd(String packageName, String pictureName, byte[] picture) {
        shellAds.add(new String[]{packageName, pictureName});
        images.put(pictureName, picture);
    }

    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<Request>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.path().equals(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    private static byte[] json(JSONObject reply) throws IOException {
        return reply.toString().getBytes("UTF-8");
    }

    private byte[] answer(Request request) throws Exception {
        String path = request.path();
        if (path.equals("/Log/adSwitchStat") && request.method.equals("POST")) {
            JSONObject posted = new JSONObject(request.body);
            JSONArray records = new JSONArray(posted.getString("data"));
            for (int i = 0; i < records.length(); i++) {
                adLogs.add(records.getJSONObject(i));
            }
            return json(new JSONObject().put("status", 1));
        }
        if (path.equals("/api/Advert/gmgADIssue2")) {
            return json(sprinkleList(request.query()));
        }
        if (path.startsWith("/img/") || path.startsWith("/pic/")) {
            return images.get(path.substring(5));
        }
        if (path.equals("/jymg/ad")) {
            String asked = ShellEncryptUtil.decodeValue(request.body);
            return asked.startsWith("json&group=") ? ShellEncryptUtil.encode(shellAdData().toString()).getBytes("UTF-8") : null;
        }
        if (path.equals("/joyad/click2_stats") || path.startsWith("/jymg/")) {
            return json(new JSONObject().put("status", 1));
        }
        if (path.equals("/Log/GpPayStat")) {
            payLogs.add(new JSONObject(request.body));
            return json(new JSONObject().put("status", 1));
        }
        if (path.equals("/wall/diamond")) {
            diamondReports.add(form(request.body));
            return json(new JSONObject().put("status", 1));
        }
        if (path.equals("/BundleGift/verfilyCode")) {
            Map<String, List<String>> params = form(request.method.equals("POST") ? request.body : request.queryString());
            String gift = params.containsKey("key") ? cdKeys.remove(params.get("key").get(0)) : null;
            return json(gift == null ? new JSONObject().put("status", 0).put("msg", "invalid or used key")
                    : new JSONObject().put("status", 1).put("gift", gift));
        }
        if (path.equals("/Apps_Gifts/localGiftDetail")) {
            String game = request.query().get("packageName");
            JSONArray list = new JSONArray();
            synchronized (gifts) {
                for (String[] gift : gifts) {
                    if (gift[0].equals(game)) {
                        list.put(new JSONObject().put("title", gift[1]).put("desc", gift[2]));
                    }
                }
            }
            return json(new JSONObject().put("status", 1).put("data", list));
        }
        return null;
    }

    private JSONObject shellAdData() throws Exception {
        StringBuilder pics = new StringBuilder();
        StringBuilder clicks = new StringBuilder();
        JSONArray content = new JSONArray();
        synchronized (shellAds) {
            for (String[] ad : shellAds) {
                String pic = "http://adserver.example/pic/" + ad[1];
                String click = "market://details?id=" + ad[0];
                pics.append(pics.length() > 0 ? "," : "").append(pic);
                clicks.append(clicks.length() > 0 ? "," : "").append(click);
                content.put(new JSONObject().put("pic", pic).put("click", click));
            }
        }
        return new JSONObject().put("show_type", shellShowType).put("types", "1").put("audit", "0").put("ad_type", shellAdType)
                .put("appwall", new JSONObject().put("pic", pics.toString()).put("click", clicks.toString()).toString())
                .put("ad_content", content.toString());
    }

    /** A form body "a=1&b[]=2&b[]=3" as its names and their values. */
    public static Map<String, List<String>> form(String body) throws IOException {
        Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(name)) {
                params.put(name, new ArrayList<String>());
            }
            params.get(name).add(value);
        }
        return params;
    }

    private JSONObject sprinkleList(Map<String, String> query) throws Exception {
        List<String> installed = Arrays.asList(query.containsKey("package_list") ? query.get("package_list").split(",") : new String[0]);
        JSONArray full = new JSONArray();
        JSONArray banners = new JSONArray();
        synchronized (sprinkleAds) {
            for (SprinkleAd ad : sprinkleAds) {
                if (installed.contains(ad.packageName)) {
                    continue;
                }
                JSONObject item = new JSONObject().put("img_url", "http://ads.example/img/" + ad.image).put("pack_name", ad.packageName).put("type", 1);
                (ad.type.equals("banner") ? banners : full).put(item);
            }
        }
        if (full.length() == 0 && banners.length() == 0) {
            return new JSONObject().put("status", 0);
        }
        return new JSONObject().put("status", 1).put("data", new JSONObject().put("full_screen", full).put("banner_image", banners));
    }
}
