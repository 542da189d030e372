// Stand-in for the backend's account service: accounts, companies, sign-in sessions, SMS codes (written
// only to this server's log), notary offices (from notaries.json), the server clock, versions and notices.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInServer.Answer;
import standin.StandInServer.Call;

/**
 * Keeps every account, session and SMS code in memory only, so all of it is gone when the server
 * stops, and nothing here sends a text message or checks an identity. Each route registered
 * through on runs while holding this object's lock, the same lock the synchronized helpers take,
 * so tests can change an Account's public fields between calls. Sign-in hands a random UUID token
 * only to an account whose freezeStatus is "0", and the routes wrapped in reply find their account
 * by that token. Replies use three shapes: retCode/retMsg, code/msg, and an error carrying an HTTP
 * status.
 */
public class AccountApi {

    /** Verification states the app knows: not verified, in review (two), rejected; any other code is verified. */
    public static final String NOT_VERIFIED = "115000", VERIFIED = "115003";
    static final long THREE_MONTHS = 90L * 24 * 3600 * 1000, SMS_LIFE = 5 * 60 * 1000;
    static final String PASSWORD_KEY = "brinenorBusSync1"; // the app's BusSyncUtil key

    public static class Company {
        public int id;
        public String code, name = "";
        public List<String> scopes = new ArrayList<>(List.of("GZQZ"));
    }

    /** One account; tests change its public fields to put it into a state (frozen, unverified, ...). */
    public static class Account {
        public int id;
        public String username, password, mobile;
        public Company company;
        public int roleCode = 1;                 // 1 company administrator, 2 staff
        public String verifyType = "103005";     // 103010 personal, 103005 company
        public String verifyStatus = VERIFIED;
        public String freezeStatus = "0";        // "0" usable, "1" frozen
        public int activateStatus = 1;           // 0 until the user activates it
        public String realName, certNo, certPath, personDID, inviteCode, confirmedNotice;
        public String singleFixFlg = "0";
        public long passwordDate = System.currentTimeMillis();
        public List<String> notaries = new ArrayList<>(); // codes of its offices
    }

    static class Sms {
        String mobile, code;
        long expires;
    }

    private final StandInServer server;
    private final List<JSONObject> offices = new ArrayList<>();
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<Long, Sms> sms = new HashMap<>();
    private final List<JSONObject> apks = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    private long nextSmsId = 1, nextLoginLogId = 1;
    /** The backend's version (common/version); a major number of 3 or more means the new pay model. */
    public String serverVersion = System.getProperty("standin.serverVersion", "3.0.0");
    /** How far the server's clock runs ahead of this machine's, in ms (common/ntpTime). */
    public long clockOffset;
    /** The current announcement shown once to each account after sign-in, until confirmed; null for none. */
    public String notice;

    AccountApi(StandInServer server) throws IOException {
        this.server = server;
        String file = System.getProperty("standin.notaries", "stubs/standin/notaries.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).replace("{self}", server.baseUrl());
        for (Object o : JSON.parseArray(text)) {
            offices.add((JSONObject) o);
        }
        on("users/login", this::login);
        on("czusr/login/notary", this::loginNotaries);
        on("users/info", c -> reply(c, a -> {
            Account u = byId(c.json().getIntValue("uid"));
            return u != null && u.company == a.company ? info(u) : fail(403, "FORBIDDEN", "无权查看该用户");
        }));
        on("users/companyLogout", this::logout);
        on("users/confirmNotify", c -> reply(c, a -> {
            a.confirmedNotice = notice;
            return ret(0, "成功");
        }));
        on("common/notary/info", this::notaryInfo);
        on("common/version", c -> Answer.json(200, ret(0, "成功").fluentPut("data", new JSONObject().fluentPut("serverVersion", serverVersion))));
        on("common/ntpTime", c -> {
            long now = System.currentTimeMillis() + clockOffset;
            return Answer.json(200, ret(0, "成功").fluentPut("data", new JSONObject().fluentPut("time", now).fluentPut("serverTime", now)
                    .fluentPut("formatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)))
                    .fluentPut("source", "服务器时间").fluentPut("timeType", "C")));
        });
        on("notaryAction/getNotaryByCode", c -> {
            JSONObject office = office(c.query.get("code"));
            return Answer.json(200, new JSONObject().fluentPut("success", office != null)
                    .fluentPut("msg", office != null ? "成功" : "未找到该公证处").fluentPut("data", office));
        });
        on("notaryAction/getNotaryListByFlag", this::nearest);
        on("czusr/getApkList", c -> Answer.json(200, code(0, "成功").fluentPut("data", apks)));
        on("sms/checkMobile", c -> Answer.json(200, byMobile(c.json().getString("mobile")) == null
                ? code(0, "手机号可注册") : code(1, "该手机号已注册")));
        on("sms/verifycode", c -> Answer.json(200, code(0, "发送成功")
                .fluentPut("data", new JSONObject().fluentPut("smsId", send(c.json().getString("mobile"))))));
        on("sms/verifycodeNew", c -> {
            Account a = byName.get(c.json().getString("userName"));
            return Answer.json(200, a == null ? code(1, "账号不存在")
                    : code(0, "发送成功").fluentPut("data", new JSONObject().fluentPut("smsId", send(a.mobile))));
        });
        on("sms/verifycodeByUserName", c -> {
            Account a = byName.get(c.query.get("userName"));
            return a == null ? fail(400, "USER_NOT_EXIST", "账号不存在")
                    : Answer.json(200, new JSONObject().fluentPut("verifyCode", "sent").fluentPut("smsId", send(a.mobile)).fluentPut("mobile", a.mobile));
        });
        on("users/smsverify", c -> reply(c, a -> {
            send(c.query.get("mobile"));
            return ret(0, "发送成功");
        }));
        on("users/smscheck", c -> reply(c, a -> {
            JSONObject b = c.json();
            return latest(b.getString("mobile"), b.getString("verifyCode")) ? ret(0, "成功") : ret(1, "验证码错误");
        }));
        on("users/register", this::register);
        on("users/resetPassword", this::resetPassword);
    }

    /** Creates an account directly (tests): a verified company administrator of the first office. */
    public synchronized Account add(String username, String password, String mobile) {
        Account a = new Account();
        a.id = nextId++;
        a.username = username;
        a.password = password;
        a.mobile = mobile;
        a.realName = username;
        a.personDID = "did:standin:" + UUID.randomUUID();
        a.company = new Company();
        a.company.id = a.id;
        a.company.code = "C" + a.id;
        a.company.name = username + "的公司";
        a.notaries.add(offices.get(0).getString("notary_code"));
        byName.put(username, a);
        return a;
    }

    public synchronized Account byToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized Account byName(String username) {
        return byName.get(username);
    }

    /** Every account (a search by real name or DID). */
    public synchronized List<Account> all() {
        return new ArrayList<>(byName.values());
    }

    /** The accounts of a company (its administrator and staff). */
    public synchronized List<Account> ofCompany(Company company) {
        List<Account> list = new ArrayList<>();
        for (Account a : byName.values()) {
            if (a.company == company) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingInt(a -> a.id));
        return list;
    }

    /** Ends an account's sign-in sessions (a frozen account). */
    public synchronized void endSessions(Account a) {
        sessions.values().removeIf(a::equals);
    }

    /** Deletes an account and its sessions (a deleted staff member). */
    public synchronized void remove(Account a) {
        byName.values().remove(a);
        endSessions(a);
    }

    public synchronized Account byId(int id) {
        for (Account a : byName.values()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** The last code sent to a mobile (what the phone would have received), or null. */
    public synchronized String lastCode(String mobile) {
        Sms last = last(mobile);
        return last == null ? null : last.code;
    }

    /** Publishes an APK for a build style and version: listed by czusr/getApkList and downloadable here. */
    public synchronized void publishApk(String appStyle, int appVersion, byte[] apk) {
        String path = "static/apk/" + appStyle + "-" + appVersion + ".apk";
        server.route(path, c -> new Answer(200, "application/vnd.android.package-archive", apk));
        apks.add(new JSONObject().fluentPut("appStyle", appStyle).fluentPut("appVersion", appVersion)
                .fluentPut("appApkUrl", server.baseUrl() + path));
    }

    private void on(String path, StandInServer.Route route) {
        server.route(path, c -> {
            synchronized (this) {
                return route.answer(c);
            }
        });
    }

    private Answer login(Call c) throws Exception {
        JSONObject b = c.json();
        Account a = byName.get(b.getString("username"));
        boolean smsLogin = a != null && office(c, a).getIntValue("loginSmsFlag") == 1;
        String password = smsLogin ? decrypt(b.getString("password")) : b.getString("password");
        if (a == null || !a.password.equals(password)) {
            return fail(400, "USERNAME_OR_PASSWORD_ERROR", "用户名或密码错误");
        }
        if (smsLogin && !check(b.getString("smsId"), a.mobile, b.getString("verifyCode"))) {
            return fail(400, "VERIFY_CODE_ERROR", "短信验证码错误或已过期");
        }
        if (System.currentTimeMillis() - a.passwordDate > THREE_MONTHS) {
            return fail(400, "CHANGE_PAWWORD_FOR_THREE_MONTHS", "密码已超过三个月未修改，请修改密码后登录");
        }
        if (!strong(password)) {
            return fail(400, "INSUFFICIENT_PASSWORD_STRENGTH", "密码强度不足，请修改密码后登录");
        }
        JSONObject r = new JSONObject().fluentPut("id", a.id).fluentPut("roleCode", a.roleCode)
                .fluentPut("roleName", a.roleCode == 1 ? "管理员" : "工作人员").fluentPut("companyId", a.company.id)
                .fluentPut("companyCode", a.company.code).fluentPut("activateStatus", a.activateStatus)
                .fluentPut("username", a.username).fluentPut("verifyType", a.verifyType).fluentPut("verifyStatus", a.verifyStatus)
                .fluentPut("freezeStatus", a.freezeStatus).fluentPut("inviteCodeStatus", a.inviteCode != null)
                .fluentPut("notifyFlag", notice != null && !notice.equals(a.confirmedNotice)).fluentPut("notifyContent", notice)
                .fluentPut("updatePassDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(a.passwordDate)));
        if ("0".equals(a.freezeStatus)) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, a);
            r.fluentPut("authToken", token).fluentPut("loginLogId", nextLoginLogId++);
        }
        return Answer.json(200, r);
    }

    private Answer loginNotaries(Call c) throws Exception {
        Map<String, String> form = c.form();
        Account a = byName.get(form.get("uname"));
        String pwd = "1".equals(form.get("pwdEncryptFlag")) ? decrypt(form.get("pwd")) : form.get("pwd");
        if (a == null || !a.password.equals(pwd)) {
            return Answer.json(200, code(1, "用户名或密码错误"));
        }
        List<JSONObject> list = new ArrayList<>();
        for (String code : a.notaries) {
            JSONObject o = office(code);
            if (form.get("flag") == null || form.get("flag").equals(o.getString("flag"))) {
                list.add(o);
            }
        }
        return Answer.json(200, code(0, "成功").fluentPut("data", list));
    }

    private Answer logout(Call c) {
        return reply(c, a -> {
            if ("POST".equals(c.method)) { // closing the account: it can no longer sign in, its mobile is free again
                byName.remove(a.username);
                sessions.values().removeIf(s -> s == a);
            } else {
                sessions.remove(c.token);
            }
            return ret(0, "成功");
        });
    }

    private Answer notaryInfo(Call c) {
        JSONObject o = office(c, sessions.get(c.token));
        return Answer.json(200, ret(0, "成功").fluentPut("data", new JSONObject().fluentPut("notarialcost", o.getLongValue("notarialcost"))
                .fluentPut("unitprice", o.getLongValue("unitprice")).fluentPut("addr", o.getString("addr")).fluentPut("telephone", o.getString("phone"))));
    }

    /** The offices of one flag (QZSZ asks for flag 2, the others for 0), nearest first. */
    private Answer nearest(Call c) {
        double lon = Double.parseDouble(c.query.getOrDefault("longitude", "0"));
        double lat = Double.parseDouble(c.query.getOrDefault("latitude", "0"));
        String flag = c.query.getOrDefault("flag", "0");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : offices) {
            if (flag.equals(o.getString("flag"))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingDouble(o -> Math.hypot((o.getDoubleValue("longitude") - lon) * Math.cos(Math.toRadians(lat)),
                o.getDoubleValue("latitude") - lat)));
        return Answer.json(200, code(0, "成功").fluentPut("data", list));
    }

    private Answer register(Call c) {
        JSONObject b = c.json();
        String username = b.getString("username"), mobile = b.getString("mobile");
        if (username == null || username.isEmpty() || byName.containsKey(username)) {
            return Answer.json(200, code(1, "该账号已存在"));
        }
        if (byMobile(mobile) != null) {
            return Answer.json(200, code(1, "该手机号已注册"));
        }
        if (!check(b.getString("smsId"), mobile, b.getString("verifyCode"))) {
            return Answer.json(200, code(1, "短信验证码错误或已过期"));
        }
        Account a = add(username, b.getString("password"), mobile);
        a.notaries.set(0, office(c, null).getString("notary_code"));
        a.verifyType = b.getString("verifyType");
        a.verifyStatus = NOT_VERIFIED;
        a.realName = null;
        a.personDID = null;
        a.company.name = "";
        String invite = b.getString("inviteCode");
        a.inviteCode = invite == null || invite.isEmpty() ? null : invite;
        return Answer.json(200, code(0, "注册成功"));
    }

    private Answer resetPassword(Call c) {
        JSONObject b = c.json();
        Account a = byName.get(b.getString("username"));
        if (a == null) {
            return Answer.json(200, ret(1, "账号不存在"));
        }
        if (!check(b.getString("smsId"), a.mobile, b.getString("verifyCode"))) {
            return Answer.json(200, ret(1, "短信验证码错误或已过期"));
        }
        a.password = b.getString("password");
        a.passwordDate = System.currentTimeMillis();
        return Answer.json(200, ret(0, "修改成功"));
    }

    private JSONObject info(Account a) {
        List<JSONObject> scopes = new ArrayList<>();
        for (String s : a.company.scopes) {
            scopes.add(new JSONObject().fluentPut("scode", s));
        }
        return new JSONObject().fluentPut("activateStatus", a.activateStatus).fluentPut("mobile", a.mobile)
                .fluentPut("certPath", a.certPath).fluentPut("companyScope", scopes).fluentPut("verifyType", a.verifyType)
                .fluentPut("personDID", a.personDID).fluentPut("certNo", a.certNo).fluentPut("realName", a.realName)
                .fluentPut("companyName", a.company.name).fluentPut("username", a.username).fluentPut("singleFixFlg", a.singleFixFlg);
    }

    interface Signed {
        Object answer(Account a) throws Exception;
    }

    /** Answers a call that needs a signed-in session (the auth-token header). */
    private Answer reply(Call c, Signed signed) {
        Account a = sessions.get(c.token);
        if (a == null) {
            return fail(401, "UNAUTHORIZED", "登录已失效，请重新登录");
        }
        try {
            Object o = signed.answer(a);
            return o instanceof Answer ? (Answer) o : Answer.json(200, o);
        } catch (Exception e) {
            return fail(500, "500", String.valueOf(e));
        }
    }

    private long send(String mobile) {
        Sms s = new Sms();
        s.mobile = mobile;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.expires = System.currentTimeMillis() + SMS_LIFE;
        long id = nextSmsId++;
        sms.put(id, s);
        System.out.println("[stand-in SMS] to " + mobile + ": 验证码 " + s.code + " (smsId " + id + ")");
        return id;
    }

    /** A code sent under smsId to this mobile, still fresh; it is used up once it matches. */
    private boolean check(String smsId, String mobile, String code) {
        Sms s = smsId == null || !smsId.matches("\\d+") ? null : sms.get(Long.parseLong(smsId));
        boolean ok = s != null && Objects.equals(s.mobile, mobile) && s.code.equals(code) && s.expires > System.currentTimeMillis();
        if (ok) {
            sms.remove(Long.parseLong(smsId));
        }
        return ok;
    }

    /** The last code sent to the mobile matches and is fresh (checked before activation, not used up). */
    private boolean latest(String mobile, String code) {
        Sms s = last(mobile);
        return s != null && s.code.equals(code) && s.expires > System.currentTimeMillis();
    }

    private Sms last(String mobile) {
        long best = -1;
        for (Map.Entry<Long, Sms> e : sms.entrySet()) {
            if (Objects.equals(e.getValue().mobile, mobile) && e.getKey() > best) {
                best = e.getKey();
            }
        }
        return sms.get(best);
    }

    Account byMobile(String mobile) {
        for (Account a : byName.values()) {
            if (Objects.equals(a.mobile, mobile)) {
                return a;
            }
        }
        return null;
    }

    private JSONObject office(String code) {
        for (JSONObject o : offices) {
            if (o.getString("notary_code").equals(code)) {
                return o;
            }
        }
        return null;
    }

    /** The office whose base path was called, else the account's own (its first), else the first office. */
    private JSONObject office(Call c, Account a) {
        return c.office != null ? office(c.office) : a == null ? offices.get(0) : office(a.notaries.get(0));
    }

    /** 8-16 characters of at least three kinds: upper case, lower case, digits, others. */
    static boolean strong(String p) {
        int kinds = (p.matches(".*[A-Z].*") ? 1 : 0) + (p.matches(".*[a-z].*") ? 1 : 0) + (p.matches(".*\\d.*") ? 1 : 0)
                + (p.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        return p.length() >= 8 && p.length() <= 16 && kinds >= 3;
    }

    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PASSWORD_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject ret(int retCode, String retMsg) {
        return new JSONObject().fluentPut("retCode", retCode).fluentPut("retMsg", retMsg);
    }

    static JSONObject code(int code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }

    /** An error reply as the app's ErrorBean reads it. */
    static Answer fail(int status, String code, String message) {
        return Answer.json(status, new JSONObject().fluentPut("code", code).fluentPut("message", message));
    }
}
