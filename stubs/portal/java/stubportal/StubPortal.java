// StubPortal: a stand-in for the app's servers (the water portal's WAS5 search and ITP letter services on
// water-portal.example, and the www.gov.cn and www.fujian.gov.cn JSONP feeds), used for runs and tests here.
// It is a plain HTTP proxy on 127.0.0.1 that answers from the made-up data in stubs/portal/data by really
// filtering, sorting, searching and paging it.
package stubportal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers every request on one loopback HttpServer, routing by host and path: the two JSONP feeds
 * wrap loaded lists in a callback, the search service filters documents or channels by each
 * classsql term then sorts and pages them, the letter service answers from letters and channels,
 * and other paths serve a file from the files folder. Data is read once at construction; a
 * RuntimeException in a request becomes a 500 with its text.
 */
public final class StubPortal {

    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final String JSONP_TYPE = "application/javascript;charset=UTF-8";

    private final HttpServer server;
    private final File files;
    private final List<JSONObject> docs;
    private final List<JSONObject> chnls;
    private final List<JSONObject> itpChannels;
    private final List<JSONObject> letters;
    private final List<JSONObject> gov;
    private final List<JSONObject> fujian;
    private final JSONObject version;

    private StubPortal(File dataDir, int port) throws IOException {
        files = new File(dataDir, "files");
        docs = readList(dataDir, "docs.json");
        chnls = readList(dataDir, "chnls.json");
        itpChannels = readList(dataDir, "itp-channels.json");
        letters = readList(dataDir, "letters.json");
        gov = readList(dataDir, "gov.json");
        fujian = readList(dataDir, "fujian.json");
        version = (JSONObject) JSON.parse(read(dataDir, "version.json"), Feature.OrderedField);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static StubPortal start(File dataDir, int port) throws IOException {
        StubPortal portal = new StubPortal(dataDir, port);
        portal.server.start();
        return portal;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubPortal portal = start(new File("stubs/portal/data"), port);
        System.out.println(portal.port());
    }

    // ---- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                // A proxied request carries an absolute URI with its host; otherwise the Host
                // header is used with any :port suffix removed, and a missing header becomes the
                // text "null".
                host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> q = query(uri.getRawQuery());
            if (host.equals("www.gov.cn") && path.equals("/pushinfo/v150203/pushinfo.jsonp")) {
                send(ex, 200, JSONP_TYPE, "pushInfoJsonpCallBack(" + JSON.toJSONString(gov) + ")");
            } else if (host.equals("www.fujian.gov.cn") && path.equals("/szfxx")) {
                String name = q.containsKey("callback") ? q.get("callback") : "callback";
                send(ex, 200, JSONP_TYPE, "\uFEFF" + name + "(" + listAnswer("docs", fujian) + ")");
            } else if (host.equals("water-portal.example") && path.equals("/was5/web/search")) {
                send(ex, 200, JSON_TYPE, was5(q));
            } else if (host.equals("water-portal.example") && path.startsWith("/itp/interface/")
                    && !path.endsWith("/download.action")) {
                String answer = itp(path, q);
                send(ex, answer == null ? 404 : 200, JSON_TYPE, answer == null ? "{}" : answer);
            } else {
                String name = path.endsWith("/download.action") ? q.get("appFile") : path.substring(path.lastIndexOf('/') + 1);
                sendFile(ex, name);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // ---- WAS5 search service: documents, channels, document detail, version

    private String was5(Map<String, String> q) {
        String templet = str(q.get("templet"));
        if (templet.equals("api_app_version.jsp")) {
            return version.toJSONString();
        }
        // Channel 224487 switches the search from documents to channels, which changes the
        // parentid rule in matches and the list key.
        boolean channels = "224487".equals(q.get("channelid"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        List<String> terms = terms(str(q.get("classsql")));
        for (JSONObject rec : channels ? chnls : docs) {
            boolean all = true;
            for (String term : terms) {
                all = all && matches(rec, term, channels);
            }
            if (all) {
                found.add(rec);
            }
        }
        if (templet.equals("api_app_doc_detail.jsp")) {
            return found.isEmpty() ? "{}" : article(found.get(0)).toJSONString();
        }
        sort(found, str(q.get("sortfield")));
        return listAnswer(channels ? "chnls" : "docs", page(found, num(q.get("page"), 1), num(q.get("prepage"), 10)));
    }

    /** Splits classsql on '*' outside quotes and drops the brackets around each term. */
    private static List<String> terms(String classsql) {
        List<String> terms = new ArrayList<String>();
        StringBuilder term = new StringBuilder();
        boolean quoted = false;
        // The appended '*' closes the last term; e.g. (docid=5)*('flood') yields docid=5 and
        // 'flood'. An unbalanced quote keeps all later text in one term.
        for (char c : (classsql + "*").toCharArray()) {
            if (c == '*' && !quoted) {
                String t = term.toString().trim();
                while (t.startsWith("(") && t.endsWith(")")) {
                    t = t.substring(1, t.length() - 1).trim();
                }
                if (!t.isEmpty()) {
                    terms.add(t);
                }
                term.setLength(0);
            } else {
                if (c == '\'') {
                    quoted = !quoted;
                }
                term.append(c);
            }
        }
        return terms;
    }

    private boolean matches(JSONObject rec, String term, boolean channel) {
        if (term.length() >= 2 && term.startsWith("'") && term.endsWith("'")) {
            String word = term.substring(1, term.length() - 1);
            return str(rec.getString("title")).contains(word) || str(rec.getString("content")).contains(word);
        }
        if (term.replace(" ", "").equalsIgnoreCase("docimage>0")) {
            return !str(rec.getString("img")).isEmpty();
        }
        int eq = term.indexOf('=');
        if (eq < 0) {
            return false;
        }
        String field = term.substring(0, eq).trim().toLowerCase();
        String value = term.substring(eq + 1).trim();
        if (field.equals("parentid")) {
            // For documents the parent is looked up through their channel in chnls, so a document
            // whose channel is absent matches no parentid.
            return value.equals(channel ? rec.getString("pid") : parentOf(rec.getString("chnlid")));
        }
        return value.equals(str(rec.getString(field.equals("docid2") ? "docid" : field)));
    }

    private String parentOf(String chnlid) {
        for (JSONObject c : chnls) {
            if (c.getString("chnlid").equals(chnlid)) {
                return c.getString("pid");
            }
        }
        return null;
    }

    /** Sorts by a comma list of field names (any case); '-' means descending. Numeric fields compare as numbers. */
    private static void sort(List<JSONObject> list, String sortfield) {
        Comparator<JSONObject> order = null;
        for (String f : sortfield.split(",")) {
            String name = f.trim().toLowerCase();
            boolean desc = name.startsWith("-");
            name = name.replaceFirst("^[-+]", "").trim();
            if (name.isEmpty()) {
                continue;
            }
            final String field = name.equals("docreltime") ? "time" : name;
            final boolean numeric = field.equals("docorderpri") || field.equals("chnlorder");
            Comparator<JSONObject> c = new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return numeric ? Long.compare(num(get(a, field), 0), num(get(b, field), 0))
                            : get(a, field).compareTo(get(b, field));
                }
            };
            c = desc ? Collections.reverseOrder(c) : c;
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) {
            Collections.sort(list, order);
        }
    }

    /** The value of a field looked up without regard to case, or "". */
    private static String get(JSONObject rec, String field) {
        for (String key : rec.keySet()) {
            if (key.equalsIgnoreCase(field)) {
                return str(rec.getString(key));
            }
        }
        return "";
    }

    private static JSONObject article(JSONObject doc) {
        JSONObject a = new JSONObject(true);
        a.put("docid", doc.getString("docid"));
        a.put("doctitle", doc.getString("title"));
        a.put("subdoctitle", doc.getString("subdoctitle"));
        a.put("docreltime", doc.getString("time"));
        a.put("docpubtime", doc.getString("time"));
        a.put("sourcename", doc.getString("src"));
        a.put("dochtmlcontent", doc.getString("content"));
        a.put("content", str(doc.getString("content")).replaceAll("<[^>]*>", ""));
        a.put("docurl", doc.getString("url"));
        return a;
    }

    // ---- ITP letter service

    private String itp(String path, Map<String, String> q) {
        JSONObject answer = new JSONObject(true);
        answer.put("success", true);
        if (path.endsWith("/channel/searchChildChnl.action")) {
            JSONArray channels = new JSONArray();
            for (JSONObject c : itpChannels) {
                if (c.getString("parentId").equals(q.get("parentId"))) {
                    JSONObject out = new JSONObject(true);
                    out.put("chnlId", c.get("chnlId"));
                    out.put("chnlName", c.get("chnlName"));
                    channels.add(out);
                }
            }
            answer.put("channels", channels);
        } else if (path.endsWith("/letter/search.action")) {
            List<String> ids = Arrays.asList(str(q.get("chnlIds")).split(","));
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject l : letters) {
                if (q.get("chnlIds") == null || ids.contains(l.getString("chnlId"))) {
                    found.add(l);
                }
            }
            sort(found, "-postTime");
            JSONArray list = new JSONArray();
            for (JSONObject l : page(found, num(q.get("page.currentpage"), 1), num(q.get("page.pagesize"), 10))) {
                JSONObject out = new JSONObject(true);
                for (String key : new String[] {"letterId", "chnlId", "title", "postTime", "isOpen", "openStatus"}) {
                    out.put(key, l.get(key));
                }
                list.add(out);
            }
            answer.put("letters", list);
        } else if (path.endsWith("/exfiled/letterExFieldValue.action")) {
            JSONObject l = letter("letterId", q.get("letterId"));
            if (l == null) {
                return "{\"success\":false}";
            }
            answer.put("allExfieldValues", l.getJSONArray("exfields"));
        } else if (path.endsWith("/letter/detail.action")) {
            JSONObject l = q.containsKey("queryNo") ? letter("queryNo", q.get("queryNo")) : letter("letterId", q.get("letterId"));
            if (l == null) {
                return "{\"success\":false}";
            }
            // The detail answer copies every letter field except exfields, which the exfield
            // action returns instead.
            answer.putAll(l);
            answer.remove("exfields");
        } else {
            return null;
        }
        return answer.toJSONString();
    }

    private JSONObject letter(String field, String value) {
        for (JSONObject l : letters) {
            if (l.getString(field).equals(value)) {
                return l;
            }
        }
        return null;
    }

    // ---- helpers

    private static String listAnswer(String key, List<JSONObject> items) {
        JSONArray array = new JSONArray(new ArrayList<Object>(items));
        // Every list ends with an extra empty object after the real items, so a client sees n+1
        // entries.
        array.add(new JSONObject());
        JSONObject answer = new JSONObject(true);
        answer.put(key, array);
        return answer.toJSONString();
    }

    private static List<JSONObject> page(List<JSONObject> list, long page, long size) {
        // Page and size below 1 count as 1; page 3 of size 10 gives items 20 to 29, and a page
        // past the end gives an empty list.
        long from = (Math.max(page, 1) - 1) * Math.max(size, 1);
        long to = Math.min(list.size(), from + Math.max(size, 1));
        return from >= list.size() ? new ArrayList<JSONObject>() : list.subList((int) from, (int) to);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        for (String pair : str(raw).split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long num(String s, long fallback) {
        try {
            return Long.parseLong(str(s).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        File file = new File(files, str(name));
        if (name == null || name.isEmpty() || name.startsWith(".") || name.contains("/") || !file.isFile()) {
            send(ex, 404, "text/plain;charset=UTF-8", "not found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".htm") || name.endsWith(".html") ? "text/html;charset=UTF-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static List<JSONObject> readList(File dir, String name) throws IOException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : (JSONArray) JSON.parse(read(dir, name), Feature.OrderedField)) {
            list.add((JSONObject) o);
        }
        return list;
    }
}
