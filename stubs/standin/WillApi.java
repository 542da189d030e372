// Stand-in for the backend's will-matter service (YZSPBQ): related accounts, the testator, witnesses and their
// real-name checks, relatives and their relation tables, the extract code, storage fees and renewals, notarization
// only once paid; and for the identity authority's face comparison. It wraps the shared matter calls for will matters only.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.AccountApi.Account;
import standin.StandInServer.Answer;
import standin.StandInServer.Call;

public class WillApi {

    static final String TYPE = "YZSPBQ";

    /** A witness (or other role) of a will matter; rncResultCode "2" once its real-name check passed. */
    public static class Role {
        public int personInfoId, forensicId;
        public long userId;
        public String name, certNo, mobile, sex, birthday, certAddress, homeAddress, role, witnessType, companyName;
        public String rncResultCode = "0", personDid, createtime;
        public final List<JSONObject> evidence = new ArrayList<>();
    }

    /** A relative or beneficiary, listed in one relation table; createTableFlag "0" gives him a table of his own. */
    public static class Relative {
        public long id;
        public int forensicId, tableId;
        public String name, mobile, certNo, certAddress, homeAddress, relateName, aliveFlag, benefitFlag, createTableFlag,
                remark, deathDate, certUri1, certUri2;
    }

    /** The will part of a matter: years stored, renewal choice, extract mobile, and what finishing issued. */
    public static class Will {
        public int forensicId;
        public String year = "10", renewFlag = "0", extractMobile, fetchCode, cost, expireTime;
        public boolean paid;
        public final List<Role> roles = new ArrayList<>();
        public final Map<Integer, Long> tables = new LinkedHashMap<>(); // tableId -> relative it belongs to (0: the testator)
        final Set<String> usedOrders = new HashSet<>();
    }

    private final StandInServer server;
    private final AccountApi accounts;
    private final Map<Integer, Will> wills = new HashMap<>();
    private final Map<Long, Relative> relatives = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextPerson = 800, nextTable = 1, nextVerify = 1;
    private long nextRelative = 900, nextEvidence = 90000;
    /** The storage fee of a will matter per year. */
    public BigDecimal yearFee = new BigDecimal("10");

    WillApi(StandInServer server) {
        this.server = server;
        accounts = server.accounts();
        on("clerk/customer/getRelateUserInfo", c -> signed(c, a -> {
            Account u = accounts.byName(c.query.get("userName"));
            return u == null ? AccountApi.fail(400, "USER_NOT_EXIST", "该用户不存在")
                    : new JSONObject().fluentPut("realName", u.realName).fluentPut("mobile", u.mobile);
        }));
        on("clerk/customer/queryUsernameByRealname", c -> signed(c, a -> {
            List<JSONObject> hits = new ArrayList<>();
            for (Account u : accounts.all()) {
                if (u.realName != null && u.realName.equals(c.query.get("realName"))) {
                    hits.add(new JSONObject().fluentPut("userName", u.username).fluentPut("mobile", u.mobile));
                }
            }
            return AccountApi.ret(0, "成功").fluentPut("data", hits);
        }));
        on("clerk/customer/relateRegister", this::relateRegister);
        on("clerk/customer/listRelatePerson", c -> signed(c, a -> tables(will(c, "forensicId"))));
        on("clerk/customer/addRelatePerson", c -> signed(c, a -> {
            Will w = will(c, "forensicId");
            Integer tableId = Integer.valueOf(c.query.getOrDefault("tableId", "0"));
            if (w == null || !w.tables.containsKey(tableId)) {
                return AccountApi.fail(400, "TABLE_NOT_EXIST", "亲属关系表不存在");
            }
            Relative r = new Relative();
            r.id = nextRelative++;
            r.forensicId = w.forensicId;
            r.tableId = tableId;
            relatives.put(r.id, r);
            fill(w, r, c);
            return new JSONObject().fluentPut("personInfoId", r.id).fluentPut("forensicId", w.forensicId);
        }));
        on("clerk/customer/editRelatePerson", c -> signed(c, a -> {
            Relative r = relatives.get(Long.valueOf(c.query.getOrDefault("id", "0")));
            if (r == null) {
                return AccountApi.fail(400, "PERSON_NOT_EXIST", "该人员不存在");
            }
            fill(wills.get(r.forensicId), r, c);
            return AccountApi.ret(0, "修改成功");
        }));
        on("clerk/customer/deleteRelatePerson", c -> signed(c, a -> {
            Relative r = relatives.get(Long.valueOf(c.query.getOrDefault("id", "0")));
            if (r == null) {
                return AccountApi.fail(400, "PERSON_NOT_EXIST", "该人员不存在");
            }
            remove(wills.get(r.forensicId), r);
            return AccountApi.ret(0, "删除成功");
        }));
        on("clerk/customer/findRelatePerson", c -> signed(c, a -> {
            Relative r = relatives.get(Long.valueOf(c.query.getOrDefault("id", "0")));
            return r == null ? AccountApi.fail(400, "PERSON_NOT_EXIST", "该人员不存在") : JSON.toJSON(r);
        }));
        on("clerk/customer/downloadFamilyTable", c -> signed(c, a -> {
            Will w = will(c, "forensicId");
            Integer tableId = Integer.valueOf(c.query.getOrDefault("tableId", "0"));
            if (w == null || !w.tables.containsKey(tableId)) {
                return AccountApi.fail(400, "TABLE_NOT_EXIST", "亲属关系表不存在");
            }
            List<String> paths = new ArrayList<>();
            for (Relative r : relatives.values()) {
                if (r.tableId == tableId) {
                    paths.add(r.certUri1);
                    paths.add(r.certUri2);
                }
            }
            paths.removeIf(p -> p == null);
            return new JSONObject().fluentPut("imgPath", paths);
        }));
        on("clerk/customer/getIdcardInfo", c -> signed(c, a -> {
            String no = c.query.get("idCard");
            return !validId(no) ? AccountApi.fail(400, "IDCARD_ERROR", "身份证号码有误") : new JSONObject()
                    .fluentPut("birthdayFormat", no.substring(6, 10) + "-" + no.substring(10, 12) + "-" + no.substring(12, 14))
                    .fluentPut("gender", (no.charAt(16) - '0') % 2 == 1 ? "男" : "女")
                    .fluentPut("province", PROVINCES.getOrDefault(no.substring(0, 2), ""));
        }));
        on("clerk/customer/listProWitness", c -> signed(c, a -> {
            List<JSONObject> list = new ArrayList<>();
            for (Account u : accounts.ofCompany(a.company)) {
                if (u.certNo != null && u.personDID != null) {
                    list.add(new JSONObject().fluentPut("name", u.realName).fluentPut("certNo", u.certNo).fluentPut("mobile", u.mobile)
                            .fluentPut("companyName", a.company.name).fluentPut("userId", u.id).fluentPut("certAddress", ""));
                }
            }
            return list;
        }));
        on("clerk/customer/addWitnessRole", c -> signed(c, a -> addRole(c, 0)));
        on("clerk/customer/addProfessionalWitnessRole", c -> signed(c, a -> {
            Account u = accounts.byId(Integer.parseInt(c.query.getOrDefault("userId", "0")));
            if (u == null || u.company != a.company) {
                return AccountApi.fail(400, "USER_NOT_EXIST", "常用见证人不存在");
            }
            return addRole(c, u.id);
        }));
        StandInServer.Route rnaBefore = server.routeOf("clerk/customer/participatorRna");
        on("clerk/customer/participatorRna", c -> role(Integer.parseInt(c.query.getOrDefault("personInfoId", "0"))) == null && rnaBefore != null
                ? rnaBefore.answer(c) : signed(c, a -> {
            Role r = role(Integer.parseInt(c.query.getOrDefault("personInfoId", "0")));
            if (r == null) {
                return AccountApi.fail(400, "PERSON_NOT_EXIST", "该人员不存在");
            }
            byte[] face = parts(c.body).get("biometricFile");
            String failure = !validId(r.certNo) ? "身份证号码有误" : !EstateApi.samePerson(face, r.certNo) ? "人脸与身份信息比对不通过" : null;
            r.rncResultCode = failure == null ? "2" : "0";
            if (failure == null && r.personDid == null) {
                Account u = accounts.byId((int) r.userId);
                r.personDid = u != null && u.personDID != null ? u.personDID : "did:standin:" + UUID.randomUUID();
            }
            return new JSONObject().fluentPut("personDID", r.personDid).fluentPut("rncResultCode", r.rncResultCode)
                    .fluentPut("rncResult", failure == null ? "认证成功" : failure);
        }));
        on("clerk/customer/verifyPersonFace", c -> signed(c, a -> {
            String did = c.query.get("personDID");
            Role r = did == null ? null : didOwner(did);
            Account u = did == null ? null : accountByDid(did);
            // a house party (BDCDJ video) is checked against his own face check's DID
            EstateApi.Party p = server.estate().party(Integer.parseInt(c.query.getOrDefault("personInfoId", "0")));
            String certNo = r != null ? r.certNo : u != null ? u.certNo
                    : p != null && did != null && did.equals(p.personDID) && p.rncResultCode == 2 ? p.certNo : null;
            if (certNo == null || !EstateApi.samePerson(parts(c.body).get("biometricFile"), certNo)) {
                return AccountApi.ret(1, certNo == null ? "该人员尚未实名认证" : "人脸比对未通过");
            }
            return AccountApi.ret(0, "比对通过").fluentPut("verifyId", nextVerify++);
        }));
        StandInServer.Route deleteBefore = server.routeOf("clerk/customer/deleteParticipator");
        on("clerk/customer/deleteParticipator", c -> role(c.json().getIntValue("personInfoId")) == null && deleteBefore != null
                ? deleteBefore.answer(c) : signed(c, a -> {
            Role r = role(c.json().getIntValue("personInfoId"));
            if (r == null) {
                return AccountApi.fail(400, "PERSON_NOT_EXIST", "该人员不存在");
            }
            Will w = wills.get(r.forensicId);
            if (finished(w)) {
                return AccountApi.fail(400, "MATTER_FINISHED", "业务已结束，不能删除见证人");
            }
            w.roles.remove(r);
            return AccountApi.ret(0, "删除成功");
        }));
        on("clerk/customer/uploadParticipatorEvidenceNoFile", c -> signed(c, a -> {
            Role r = role(Integer.parseInt(c.query.getOrDefault("personInfoId", "0")));
            if (r == null || r.forensicId != Integer.parseInt(c.query.getOrDefault("forensicId", "0"))) {
                return AccountApi.fail(400, "PERSON_NOT_EXIST", "该人员不存在");
            }
            byte[] file = server.store().file(c.query.get("filePath"));
            if (file == null) {
                return AccountApi.fail(400, "FILE_NOT_EXIT", "文件不存在，请重新上传");
            }
            if (!Store.sha1(file).equalsIgnoreCase(c.query.get("timedigest"))) {
                return AccountApi.fail(400, "HASH_VERIFY_ERROR", "文件摘要校验失败");
            }
            JSONObject e = new JSONObject().fluentPut("digest", Store.sha1(file));
            for (String k : new String[]{"filePath", "duration", "createTime", "evname", "fileName", "timesign", "timedigest",
                    "usersign", "fixtime", "evidencePackageUUID", "obtainWay", "purpose", "fileCount"}) {
                e.put(k, c.query.get(k));
            }
            long now = System.currentTimeMillis();
            e.fluentPut("id", nextEvidence++).fluentPut("filepath", c.query.get("filePath")).fluentPut("filesize", file.length)
                    .fluentPut("crttime", c.query.get("createTime")).fluentPut("forensicId", r.forensicId).fluentPut("personInfoId", r.personInfoId)
                    .fluentPut("name", r.name).fluentPut("mattersType", "LX").fluentPut("dataStatus", "1").fluentPut("expiringFlag", 0)
                    .fluentPut("expireTime", Store.time(now + Integer.parseInt(c.query.getOrDefault("day", "3650")) * Store.DAY));
            r.evidence.add(e);
            return AccountApi.ret(0, "上传成功").fluentPut("id", e.get("id"));
        }));
        server.route("dataFile/participatorDownLoad", c -> {
            JSONObject e = roleEvidence(Long.parseLong(c.query.getOrDefault("evidenceId", "0")));
            byte[] file = e == null ? null : server.store().file(e.getString("filepath"));
            return file == null ? AccountApi.fail(404, "FILE_NOT_EXIST", "文件不存在") : new Answer(200, "application/octet-stream", file);
        });
        on("clerk/customer/countFee", c -> signed(c, a -> {
            JSONObject b = c.json();
            Will w = wills.get(b.getIntValue("forensicId"));
            return w == null ? AccountApi.fail(400, "MATTER_NOT_EXIST", "业务不存在")
                    : new JSONObject().fluentPut("cost", fee(b.getString("year")).toPlainString());
        }));
        on("clerk/customer/renewYz", c -> signed(c, a -> {
            JSONObject b = c.json();
            Will w = wills.get(b.getIntValue("forensicId"));
            if (!finished(w) || !pay(w, a)) {
                return AccountApi.fail(400, "NOT_FINISHED", "业务尚未存证");
            }
            String years = b.getString("year");
            if (!takeOrder(w, a, fee(years))) {
                return AccountApi.fail(400, "NOT_PAID", "续费订单尚未支付");
            }
            Calendar end = Calendar.getInstance();
            end.setTime(java.sql.Timestamp.valueOf(w.expireTime));
            end.add(Calendar.YEAR, Integer.parseInt(years));
            w.expireTime = Store.time(end.getTimeInMillis());
            w.year = String.valueOf(Integer.parseInt(w.year) + Integer.parseInt(years));
            return new JSONObject().fluentPut("expireTime", w.expireTime).fluentPut("year", w.year);
        }));
        StandInServer.Route identityBefore = server.routeOf("users/uploadUserInfo");
        on("users/uploadUserInfo", c -> {
            Account a = accounts.byToken(c.token);
            Account u = a == null ? null : accounts.byId(Integer.parseInt(c.query.getOrDefault("uid", "0")));
            if (u == null || u == a || !testatorOf(a, u)) {
                return identityBefore != null ? identityBefore.answer(c) : AccountApi.fail(403, "FORBIDDEN", "无权认证该用户");
            }
            Map<String, byte[]> files = parts(c.body);
            String name = c.query.get("name"), certNo = c.query.get("certNo");
            String refused = name == null || name.isEmpty() || !validId(certNo) ? "请填写正确的姓名和身份证号"
                    : files.get("uploadFile1") == null || files.get("uploadFile2") == null ? "请上传身份证正反面照片"
                    : !EstateApi.samePerson(files.get("uploadBiometric"), certNo) ? "人脸比对不通过" : null;
            if (refused != null) {
                return Answer.json(200, AccountApi.ret(1, refused));
            }
            u.realName = name;
            u.certNo = certNo;
            u.personDID = "did:standin:" + UUID.randomUUID();
            u.verifyStatus = AccountApi.VERIFIED;
            return Answer.json(200, AccountApi.ret(0, "认证成功").fluentPut("data", new JSONObject().fluentPut("personDID", u.personDID)));
        });
        wrap("clerk/customer/getMattersInfo", (c, a, w, inner) -> {
            Answer answer = inner.answer(c);
            if (answer.status != 200) {
                return answer;
            }
            JSONObject o = JSON.parseObject(new String(answer.bytes, StandardCharsets.UTF_8));
            Account testator = testator(w);
            String userType = testator != null && testator.id == a.id ? "1" : witnessOf(w, a) ? "2" : "0";
            o.fluentPut("yzUserType", userType).fluentPut("roleListViews", roles(w)).fluentPut("year", w.year).fluentPut("renewFlag", w.renewFlag)
                    .fluentPut("fetchCode", w.fetchCode).fluentPut("cost", w.cost).fluentPut("expireTime", w.expireTime)
                    .fluentPut("processStatus", !finished(w) ? "" : pay(w, a) ? "2" : "1");
            if (w.extractMobile != null) {
                o.put("no", w.extractMobile);
            }
            if (testator != null) {
                o.put("yzInfo", new JSONObject().fluentPut("id", testator.id).fluentPut("personDid", testator.personDID)
                        .fluentPut("userName", testator.username).fluentPut("mobile", testator.mobile));
            }
            return Answer.json(200, o);
        });
        wrap("clerk/customer/modifyMattersInfo", (c, a, w, inner) -> {
            JSONObject b = c.json();
            if (!finished(w)) {
                w.year = b.getString("rese2") == null || b.getString("rese2").isEmpty() ? w.year : b.getString("rese2");
                w.renewFlag = b.getString("rese3") == null ? w.renewFlag : b.getString("rese3");
                w.extractMobile = b.getString("rese4");
            }
            return inner.answer(c);
        });
        wrap("clerk/customer/finishMatters", (c, a, w, inner) -> {
            for (Role r : w.roles) {
                if (!"2".equals(r.rncResultCode)) {
                    return AccountApi.fail(400, "ROLE_NOT_VERIFIED", "当前有见证人尚未通过实名认证");
                }
                if (r.evidence.isEmpty()) {
                    return AccountApi.fail(400, "ROLE_NO_VIDEO", "当前有见证人尚未添加见证录像");
                }
            }
            if (!finished(w)) {
                Answer answer = inner.answer(c);
                if (answer.status != 200) {
                    return answer;
                }
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, Integer.parseInt(w.year));
                w.expireTime = Store.time(end.getTimeInMillis());
                w.cost = fee(w.year).toPlainString();
                String code = JSON.parseObject(new String(answer.bytes, StandardCharsets.UTF_8)).getString("fetchCode");
                w.fetchCode = code != null ? code : String.format("%06d", random.nextInt(1000000));
            }
            return Answer.json(200, AccountApi.ret(0, "成功").fluentPut("fetchCode", w.fetchCode).fluentPut("expireTime", w.expireTime)
                    .fluentPut("year", w.year).fluentPut("renewFlag", w.renewFlag).fluentPut("cost", w.cost));
        });
        // a will goes to notarization only once its storage fee is paid
        wrap("proof/createProof", (c, a, w, inner) -> finished(w) && pay(w, a) ? inner.answer(c)
                : AccountApi.fail(400, "NOT_PAID", "遗嘱存证费用尚未支付"));
    }

    /** The will part of a will matter, made on first use; null for other matters. */
    public synchronized Will will(int forensicId) {
        Store.Matter m = server.store().matter(forensicId);
        if (m == null || !TYPE.equals(m.type)) {
            return null;
        }
        return wills.computeIfAbsent(forensicId, id -> {
            Will w = new Will();
            w.forensicId = id;
            w.tables.put(nextTable++, 0L);
            return w;
        });
    }

    public synchronized Relative relative(long id) {
        return relatives.get(id);
    }

    /** The testator: the related account a matter was made for, else its owner. */
    public Account testator(Will w) {
        Store.Matter m = server.store().matter(w.forensicId);
        return accounts.byId((int) (m.assitUserId != 0 ? m.assitUserId : m.ownerId));
    }

    /** Whether u is the testator of a will matter that a made (a verifies him at the office). */
    private boolean testatorOf(Account a, Account u) {
        for (Store.Matter m : server.store().matters()) {
            if (TYPE.equals(m.type) && m.ownerId == a.id && m.assitUserId == u.id) {
                return true;
            }
        }
        return false;
    }

    private Account accountByDid(String did) {
        for (Account u : accounts.all()) {
            if (did.equals(u.personDID)) {
                return u;
            }
        }
        return null;
    }

    private Will will(Call c, String key) {
        String id = c.query.get(key);
        return id == null ? null : will(Integer.parseInt(id));
    }

    private static boolean finished(Will w) {
        return w != null && w.fetchCode != null;
    }

    /** Whether the storage fee is paid: an unused paid order for this matter of at least the fee (taken once). */
    private boolean pay(Will w, Account a) {
        if (!w.paid && takeOrder(w, a, new BigDecimal(w.cost))) {
            w.paid = true;
        }
        return w.paid;
    }

    private boolean takeOrder(Will w, Account a, BigDecimal amount) {
        List<MoneyApi.Order> orders = new ArrayList<>(server.money().orders(a.id));
        orders.addAll(server.money().orders(server.store().matter(w.forensicId).ownerId));
        for (MoneyApi.Order o : orders) {
            if (o.forensicId == w.forensicId && o.paid && !w.usedOrders.contains(o.orderNo) && o.amount.compareTo(amount) >= 0) {
                w.usedOrders.add(o.orderNo);
                return true;
            }
        }
        return false;
    }

    private BigDecimal fee(String years) {
        return yearFee.multiply(new BigDecimal(years == null || years.isEmpty() ? "0" : years));
    }

    private boolean witnessOf(Will w, Account a) {
        for (Role r : w.roles) {
            if (r.userId == a.id) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> roles(Will w) {
        List<JSONObject> list = new ArrayList<>();
        for (Role r : w.roles) {
            list.add(new JSONObject().fluentPut("forensicId", r.forensicId).fluentPut("personInfoId", r.personInfoId).fluentPut("name", r.name)
                    .fluentPut("certNo", mask(r.certNo)).fluentPut("certType", 1).fluentPut("witnessType", r.witnessType)
                    .fluentPut("rncResultCode", r.rncResultCode).fluentPut("personDid", r.personDid).fluentPut("role", r.role)
                    .fluentPut("mobile", r.mobile).fluentPut("companyName", r.companyName).fluentPut("createtime", r.createtime)
                    .fluentPut("roleEvidences", r.evidence));
        }
        return list;
    }

    private Role role(int personInfoId) {
        for (Will w : wills.values()) {
            for (Role r : w.roles) {
                if (r.personInfoId == personInfoId) {
                    return r;
                }
            }
        }
        return null;
    }

    private Role didOwner(String did) {
        for (Will w : wills.values()) {
            for (Role r : w.roles) {
                if (did.equals(r.personDid) && "2".equals(r.rncResultCode)) {
                    return r;
                }
            }
        }
        return null;
    }

    private JSONObject roleEvidence(long id) {
        for (Will w : wills.values()) {
            for (Role r : w.roles) {
                for (JSONObject e : r.evidence) {
                    if (e.getLongValue("id") == id) {
                        return e;
                    }
                }
            }
        }
        return null;
    }

    private Object addRole(Call c, long userId) {
        Will w = will(Integer.parseInt(c.query.getOrDefault("forensicId", "0")));
        if (w == null) {
            return AccountApi.fail(400, "MATTER_NOT_EXIST", "业务不存在");
        }
        if (finished(w)) {
            return AccountApi.fail(400, "MATTER_FINISHED", "业务已结束，不能添加见证人");
        }
        String certNo = c.query.get("certNo");
        for (Role r : w.roles) {
            if (r.certNo.equals(certNo)) {
                return AccountApi.fail(400, "PERSON_EXIST", "该见证人已添加");
            }
        }
        Role r = new Role();
        r.personInfoId = nextPerson++;
        r.forensicId = w.forensicId;
        r.userId = userId;
        r.certNo = certNo;
        r.name = c.query.get("name");
        r.mobile = c.query.get("mobile");
        r.sex = c.query.get("sex");
        r.birthday = c.query.get("birthday");
        r.certAddress = c.query.get("certAddress");
        r.homeAddress = c.query.get("homeAddress");
        r.role = c.query.get("role");
        r.witnessType = c.query.get("witnessType");
        r.companyName = c.query.get("companyName");
        r.createtime = Store.time(System.currentTimeMillis());
        w.roles.add(r);
        return new JSONObject().fluentPut("personInfoId", r.personInfoId).fluentPut("forensicId", w.forensicId);
    }

    private Answer relateRegister(Call c) throws Exception {
        return signed(c, a -> {
            JSONObject b = c.json();
            String user = b.getString("userName"), name = b.getString("realName"), mobile = b.getString("mobile");
            if (user == null || user.trim().isEmpty() || name == null || name.isEmpty() || mobile == null || !mobile.matches("1\\d{10}")) {
                return AccountApi.fail(400, "PARAM_ERROR", "请输入遗嘱人用户名、姓名和正确的手机号");
            }
            Account u = accounts.byName(user.trim());
            if (u == null) {
                byte[] secret = new byte[12];
                random.nextBytes(secret);
                u = accounts.add(user.trim(), java.util.Base64.getEncoder().encodeToString(secret), mobile);
                u.realName = name;
                u.personDID = null;
                u.verifyType = b.getString("verifyType");
                u.verifyStatus = AccountApi.NOT_VERIFIED;
                u.company.name = name;
            } else if (!name.equals(u.realName)) {
                return AccountApi.fail(400, "NAME_NOT_MATCH", "用户名与姓名不一致");
            }
            return new JSONObject().fluentPut("companyId", u.company.id).fluentPut("id", u.id).fluentPut("mobile", u.mobile);
        });
    }

    private List<JSONObject> tables(Will w) {
        List<JSONObject> list = new ArrayList<>();
        if (w == null) {
            return list;
        }
        for (Integer tableId : w.tables.keySet()) {
            List<JSONObject> persons = new ArrayList<>();
            for (Relative r : relatives.values()) {
                if (r.tableId == tableId) {
                    persons.add(new JSONObject().fluentPut("id", r.id).fluentPut("name", r.name).fluentPut("relateName", r.relateName));
                }
            }
            list.add(new JSONObject().fluentPut("tableId", tableId).fluentPut("persons", persons));
        }
        return list;
    }

    /** Takes a relative's fields and ID images from an add or edit call; keeps his own relation table in step with createTableFlag. */
    private void fill(Will w, Relative r, Call c) {
        Map<String, String> q = c.query;
        r.mobile = q.get("mobile");
        r.name = q.get("name");
        r.certNo = q.get("certNo");
        r.certAddress = q.get("certAddress");
        r.homeAddress = q.get("homeAddress");
        r.relateName = q.get("relateName");
        r.aliveFlag = q.get("aliveFlag");
        r.benefitFlag = q.get("benefitFlag");
        r.remark = q.get("remark");
        r.deathDate = "1".equals(r.aliveFlag) ? q.get("deathDate") : null;
        Map<String, byte[]> parts = parts(c.body);
        for (int side = 1; side <= 2; side++) {
            byte[] image = parts.get("uploadFile" + side);
            if (image != null && image.length > 0) {
                String path = "static/will/relative/" + r.id + "-" + side + "-" + UUID.randomUUID() + ".jpg";
                server.route(path, x -> new Answer(200, "image/jpeg", image));
                if (side == 1) {
                    r.certUri1 = server.baseUrl() + path;
                } else {
                    r.certUri2 = server.baseUrl() + path;
                }
            }
        }
        boolean own = w.tables.containsValue(r.id);
        r.createTableFlag = q.get("createTableFlag");
        if ("0".equals(r.createTableFlag) && !own) {
            w.tables.put(nextTable++, r.id);
        } else if (!"0".equals(r.createTableFlag) && own) {
            dropTable(w, r.id);
        }
    }

    private void remove(Will w, Relative r) {
        relatives.remove(r.id);
        dropTable(w, r.id);
    }

    /** Deletes the relation table that belongs to relative id, with the relatives listed in it (and theirs). */
    private void dropTable(Will w, long id) {
        Integer tableId = null;
        for (Map.Entry<Integer, Long> t : w.tables.entrySet()) {
            tableId = t.getValue() == id ? t.getKey() : tableId;
        }
        if (tableId == null) {
            return;
        }
        w.tables.remove(tableId);
        for (Relative r : new ArrayList<>(relatives.values())) {
            if (r.tableId == tableId) {
                remove(w, r);
            }
        }
    }

    /** The parts of a multipart body by name (files and fields alike). */
    static Map<String, byte[]> parts(byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return parts;
        }
        String boundary = "\r\n" + text.substring(0, eol);
        for (int at = eol + 2; ; ) {
            int head = text.indexOf("\r\n\r\n", at), end = text.indexOf(boundary, head);
            if (head < 0 || end < 0) {
                return parts;
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(text.substring(at, head));
            if (name.find()) {
                parts.put(name.group(1), text.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1));
            }
            at = end + boundary.length() + 2;
        }
    }

    /** An 18-digit resident ID number with a right check digit. */
    static boolean validId(String no) {
        if (no == null || !no.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    static String mask(String certNo) {
        return certNo == null || certNo.length() < 8 ? certNo : certNo.substring(0, 3) + "*".repeat(certNo.length() - 7) + certNo.substring(certNo.length() - 4);
    }

    static final Map<String, String> PROVINCES = new HashMap<>();

    static {
        String[] p = {"11北京", "12天津", "13河北", "14山西", "15内蒙古", "21辽宁", "22吉林", "23黑龙江", "31上海", "32江苏", "33浙江", "34安徽",
                "35福建", "36江西", "37山东", "41河南", "42湖北", "43湖南", "44广东", "45广西", "46海南", "50重庆", "51四川", "52贵州", "53云南",
                "54西藏", "61陕西", "62甘肃", "63青海", "64宁夏", "65新疆"};
        for (String s : p) {
            PROVINCES.put(s.substring(0, 2), s.substring(2));
        }
    }

    interface Signed {
        Object answer(Account a) throws Exception;
    }

    interface Wrapped {
        Answer answer(Call c, Account a, Will w, StandInServer.Route inner) throws Exception;
    }

    private Answer signed(Call c, Signed signed) throws Exception {
        Account a = accounts.byToken(c.token);
        if (a == null) {
            return AccountApi.fail(401, "UNAUTHORIZED", "登录已失效，请重新登录");
        }
        Object o = signed.answer(a);
        return o instanceof Answer ? (Answer) o : Answer.json(200, o);
    }

    private void on(String path, StandInServer.Route route) {
        server.route(path, c -> {
            synchronized (this) {
                return route.answer(c);
            }
        });
    }

    /** Answers a shared matter call itself for will matters (the matter's own route still does its part); others pass by. */
    private void wrap(String path, Wrapped wrapped) {
        StandInServer.Route inner = server.routeOf(path);
        StandInServer.Route own = inner != null ? inner : c -> Answer.json(200, AccountApi.ret(0, "成功"));
        server.route(path, c -> {
            Account a = accounts.byToken(c.token);
            JSONObject b = c.json();
            int id = b.getIntValue("forensicId");
            synchronized (this) {
                Will w = a == null ? null : will(id);
                if (w != null) {
                    return wrapped.answer(c, a, w, own);
                }
            }
            return own.answer(c);
        });
    }
}
