// Stand-in for the app's backend server, which can't be had here: one small HTTP server on loopback
// that keeps its state in memory while it runs and answers the calls the app's jobs make.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /**
     * One call as the server sees it: its path (without the leading '/' and the office's base path), query, body
     * and token; office is the code of the office whose base path (notary/CODE/, notaries.json) was called, or null.
     */
    public static class Call {
        public final String method;
        public final String path;
        public final String office;
        public final Map<String, String> query;
        public final byte[] body;
        public final String token;

        Call(String method, String path, String office, Map<String, String> query, byte[] body, String token) {
            this.method = method;
            this.path = path;
            this.office = office;
            this.query = query;
            this.body = body;
            this.token = token;
        }

        public JSONObject json() {
            return body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        }

        /** The fields of a form-encoded body (application/x-www-form-urlencoded). */
        public Map<String, String> form() {
            return query(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A call's answer: a status, a content type and the bytes. */
    public static class Answer {
        public final int status;
        public final String type;
        public final byte[] bytes;

        public Answer(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Answer json(int status, Object o) {
            return new Answer(status, "application/json; charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
        }

        public static Answer html(String html) {
            return new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Answer answer(Call call) throws Exception;
    }

    static final String TERMS = "<html><head><meta charset=\"utf-8\"><title>用户协议与隐私政策</title></head><body>"
            + "<h1>用户协议与隐私政策</h1>"
            + "<p>本应用用于固定与保全电子证据并办理公证事项。使用前请阅读本协议。</p>"
            + "<p>我们收集的账号、设备与位置信息仅用于取证、存证与公证业务。</p>"
            + "</body></html>";

    /** A call's path: an office's base path (notary/CODE/) if any, then the call. */
    private static final Pattern OFFICE_PATH = Pattern.compile("/*(?:notary/([^/]+)/)?(.*)");

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final AccountApi accounts;
    private final Store store = new Store();
    private final MoneyApi money;
    private final HomeApi home;
    private final CaptureApi capture;
    private final EstateApi estate;
    private final EvidenceApi evidence;
    private final WillApi wills;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        route("static/tos.html", c -> Answer.html(TERMS));
        route("static/tos2.html", c -> Answer.html(TERMS));
        accounts = new AccountApi(this);
        money = new MoneyApi(this);
        home = new HomeApi(this);
        capture = new CaptureApi(this);
        evidence = new EvidenceApi(this);
        wills = new WillApi(this); // it wraps the matter calls above for will matters
        estate = new EstateApi(this); // after WillApi: hands the will witnesses' face checks and deletions on to it
    }

    /** Starts a server on loopback; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /** Accounts, sessions, SMS codes and offices; tests create their accounts here. */
    public AccountApi accounts() {
        return accounts;
    }

    /** House, car-loan and preoperative parties, co-forensics accounts, identity and licence records. */
    public EstateApi estate() {
        return estate;
    }

    /** Matters, evidence, stored files and balances, shared by every area's calls. */
    public Store store() {
        return store;
    }

    /** Balances, packages, orders (paid only through markPaid) and the flow. */
    public MoneyApi money() {
        return money;
    }

    /** Time stamps, sliced uploads, evidence records, digest checks and body cameras. */
    public CaptureApi capture() {
        return capture;
    }

    /** Will matters: testators, witnesses, relatives, extract codes and fees. */
    public WillApi wills() {
        return wills;
    }

    /** Business models per company, invite codes and call-recording numbers. */
    public HomeApi home() {
        return home;
    }

    /** Matter details, recycle bin, renewals, store letters and e-notarisation certificates. */
    public EvidenceApi evidence() {
        return evidence;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app's SeverConfig points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route answering path now, or null: an area wraps another's call for its own kind of matter. */
    public Route routeOf(String path) {
        return routes.get(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            Matcher m = OFFICE_PATH.matcher(ex.getRequestURI().getPath());
            m.matches();
            String path = m.group(2);
            Route route = routes.get(path);
            Call call = new Call(ex.getRequestMethod(), path, m.group(1), query(ex.getRequestURI().getRawQuery()),
                    readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("auth-token"));
            answer = route == null ? Answer.json(404, error("404", "no such call: " + path)) : route.answer(call);
        } catch (Exception e) {
            answer = Answer.json(500, error("500", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.bytes);
        }
    }

    static Map<String, Object> error(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server on its own: java -cp ... standin.StandInServer [port], default 18080. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in server on " + server.baseUrl());
    }
}
