// Stand-in for the backend's calls of real-estate (house trading) matters, car-loan contract parties,
// co-forensics accounts, preoperative matters and identity onboarding (ID-card and licence reading,
// face checks, account activation, enterprise licence review). No OCR or face engine here: a picture
// "carries" its text as key=value lines in its JPEG comment, and a face picture names its person
// (person=<ID number>) or shows it in its pixels (shownPerson); the face check compares that with the identity
// it is checked against.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.AccountApi.Account;
import standin.StandInServer.Answer;
import standin.StandInServer.Call;
import standin.Store.Matter;

public class EstateApi {

    /** Review states of a licence (the account's verifyStatus): in review, refused; AccountApi.VERIFIED when passed. */
    public static final String IN_REVIEW = "115001", REJECTED = "115005";

    /** One party of a matter: a house buyer (1), seller (2), entrusting (3) or entrusted (4) party, or a car-loan person or company. */
    public static class Party {
        public int id, forensicId, certType = 1;
        public String role, name, certNo, mobile, sex, birthday, certAddress, nation, validity, authority;
        public String companyName, personType = "P", infoSource, personDID;
        public String certUri1, certUri2, busiLicUri;
        public int rncResultCode;          // 2 once the face check passed, 3 when it failed
    }

    /** The house-trading data of a matter beside what Store keeps: price schema and review states. */
    public static class House {
        public String checkStatus = "0", revokeStatus = "0", noPassReason;
        public BigDecimal amount;
        public JSONArray schema = new JSONArray();
    }

    /** An enterprise's licence submission; it stays under review until reviewLicence decides. */
    public static class Licence {
        public int uid;
        public String companyName, creditCode, adminName, adminIdNo, adminMobile;
        public String status = IN_REVIEW;
    }

    /** A preoperative matter's patient data. */
    public static class Sqgz {
        public String suiterName, suiterCardNo, surgeryType;
    }

    private final StandInServer server;
    private final Map<Integer, Party> parties = new LinkedHashMap<>();
    private final Map<Integer, House> houses = new HashMap<>();
    private final Map<Integer, Sqgz> sqgz = new HashMap<>();
    private final Map<Integer, Licence> licences = new HashMap<>();
    private final Map<String, String> ocrSigns = new HashMap<>();   // nonce -> sign
    private final Set<String> linkfaceTokens = new LinkedHashSet<>();
    private final Map<String, String> livenessApps = new HashMap<>();   // api_id -> secret: the app's (LIVENESS_APP), and those tests register
    private final SecureRandom random = new SecureRandom();
    private int nextParty = 600000;

    EstateApi(StandInServer server) {
        this.server = server;
        livenessApps.put(LIVENESS_APP[0], LIVENESS_APP[1]);
        on("clerk/customer/addBdcParticipator", this::addBdcParticipator);
        on("clerk/customer/getForensicInfoFromBDCDJ", this::houseInfo);
        on("clerk/customer/modifyBDCDJForensicInfo", this::modifyHouse);
        // Will matters' witnesses share these two paths (WillApi): a party not kept here goes to the route before this one.
        StandInServer.Route rnaBefore = server.routeOf("clerk/customer/participatorRna");
        StandInServer.Route deleteBefore = server.routeOf("clerk/customer/deleteParticipator");
        on("clerk/customer/participatorRna", c -> rnaBefore != null && !parties.containsKey(Integer.parseInt(c.query.getOrDefault("personInfoId", "0")))
                ? rnaBefore.answer(c) : participatorRna(c));
        on("clerk/customer/deleteParticipator", c -> deleteBefore != null && !parties.containsKey(c.json().getIntValue("personInfoId"))
                ? deleteBefore.answer(c) : signed(c, a -> {
            Party p = parties.get(c.json().getIntValue("personInfoId"));
            if (p == null || !mine(a, server.store().matter(p.forensicId))) {
                return ret(1, "参与人不存在");
            }
            if (locked(server.store().matter(p.forensicId))) {
                return ret(1, "业务已提交，不能删除参与人");
            }
            parties.remove(p.id);
            return ret(0, "删除成功");
        }));
        on("proof/reqRevokeProof", c -> signed(c, a -> {
            Matter m = server.store().matter(c.json().getIntValue("forensicId"));
            House h = m == null ? null : house(m);
            if (!mine(a, m) || "0".equals(h.revokeStatus)) {
                return ret(1, "当前状态不能撤销");
            }
            m.status = "4";
            h.revokeStatus = "0";
            return ret(0, "撤销成功");
        }));
        on("clerk/customer/addRole", c -> signed(c, a -> addRole(c, a, false)));
        on("clerk/customer/addRoleCompany", c -> signed(c, a -> addRole(c, a, true)));
        on("clerk/customer/modifyParticipatorInfo", c -> signed(c, a -> modifyParty(c.query, parts(c), a)));
        on("clerk/customer/modifyParticipatorInfoNoFile", c -> signed(c, a -> modifyParty(strings(c.json()), new HashMap<>(), a)));
        on("clerk/customer/modifySqgzInfo", c -> signed(c, a -> {
            JSONObject b = c.json();
            Matter m = server.store().matter(b.getIntValue("forensicId"));
            if (!mine(a, m) || locked(m)) {
                return ret(1, m == null ? "业务不存在" : "业务已提交，不能修改");
            }
            Sqgz s = sqgz.computeIfAbsent(m.id, k -> new Sqgz());
            s.suiterName = b.getString("suiterName");
            s.suiterCardNo = b.getString("suiterCardNo");
            s.surgeryType = b.getString("surgeryType");
            return ret(0, "保存成功");
        }));
        // A preoperative matter's info carries its patient data (sqgzInfo) beside what the shared call answers.
        StandInServer.Route infoBefore = server.routeOf("clerk/customer/getMattersInfo");
        on("clerk/customer/getMattersInfo", c -> {
            Answer inner = infoBefore.answer(c);
            Sqgz s = sqgz.get(c.json().getIntValue("forensicId"));
            if (s == null || inner.status != 200) {
                return inner;
            }
            JSONObject info = JSONObject.parseObject(new String(inner.bytes, StandardCharsets.UTF_8));
            return Answer.json(200, info.fluentPut("sqgzInfo", new JSONObject().fluentPut("patientName", s.suiterName)
                    .fluentPut("patientCardNo", s.suiterCardNo).fluentPut("surgeryType", s.surgeryType)));
        });
        on("clerk/customer/listCommonObtainers", c -> signed(c, a -> {
            JSONArray list = new JSONArray();
            Set<Long> seen = new LinkedHashSet<>();
            for (Matter m : server.store().matters()) {
                Account o = m.ownerId == a.id && m.assitUserId != 0 && seen.add(m.assitUserId) ? server.accounts().byId((int) m.assitUserId) : null;
                if (o != null) {
                    list.add(obtainer(o).fluentPut("realName", o.realName));
                }
            }
            return ret(0, "成功").fluentPut("data", list);
        }));
        on("clerk/customer/searchObtainer", c -> signed(c, a -> {
            Account o = server.accounts().byName(c.json().getString("account"));
            if (o == null || o == a || o.personDID == null) {
                return ret(1, "未找到该取证人账号");
            }
            return ret(0, "成功").fluentPut("data", obtainer(o));
        }));
        on("users/getTencentOcrSign", c -> signed(c, a -> {
            JSONObject b = c.json();
            String nonce = hex(16);
            String sign = Store.sha1((b.getString("appId") + b.getString("userId") + nonce + b.getString("version")).getBytes(StandardCharsets.UTF_8));
            ocrSigns.put(nonce, sign);
            return ret(0, "成功").fluentPut("data", new JSONObject().fluentPut("nonceStr", nonce).fluentPut("sign", sign));
        }));
        on("users/getLinkfaceToken", c -> signed(c, a -> {
            String token = c.query.get("api") + "-" + hex(12);
            linkfaceTokens.add(token);
            return ret(0, "成功").fluentPut("data", new JSONObject().fluentPut("token", token));
        }));
        on("users/idcardOcr", c -> signed(c, a -> {
            Map<String, String> card = text(parts(c).get("idcardFile"));
            if (card.get("number") == null) {
                return ret(1, "未能识别身份证，请重新拍摄");
            }
            String[] birth = card.getOrDefault("birth", "--").split("-", 3);
            return ret(0, "成功").fluentPut("data", new JSONObject().fluentPut("name", card.get("name")).fluentPut("number", card.get("number"))
                    .fluentPut("cardAddress", card.get("address")).fluentPut("gender", card.get("sex"))
                    .fluentPut("year", birth[0]).fluentPut("month", birth[1]).fluentPut("day", birth[2])
                    .fluentPut("cardRecognizeId", hex(8)));
        }));
        // Verifying another person (a will's testator, uid) is WillApi's, registered before this one.
        StandInServer.Route userInfoBefore = server.routeOf("users/uploadUserInfo");
        on("users/uploadUserInfo", c -> userInfoBefore != null && server.accounts().byToken(c.token) != null
                && !String.valueOf(server.accounts().byToken(c.token).id).equals(c.query.getOrDefault("uid", "0")) ? userInfoBefore.answer(c) : signed(c, a -> {
            String refused = identity(a, c.query.get("name"), c.query.get("certNo"), parts(c), "uploadFile1", "uploadFile2", "uploadBiometric");
            if (refused != null) {
                return ret(1, refused);
            }
            a.verifyStatus = AccountApi.VERIFIED;
            return ret(0, "认证成功").fluentPut("data", new JSONObject().fluentPut("personDID", a.personDID));
        }));
        on("users/addIdentityInfo", c -> signed(c, a -> {
            String refused = identity(a, c.query.get("name"), c.query.get("certNo"), parts(c), "uploadFile1", "uploadFile2", "uploadBiometric");
            return refused != null ? ret(1, refused).fluentPut("rncResult", refused)
                    : ret(0, "认证成功").fluentPut("personDID", a.personDID).fluentPut("rncResult", "实名认证通过");
        }));
        on("users/activateAccount", c -> signed(c, a -> {
            JSONObject b = c.json();
            Account u = server.accounts().byId(b.getIntValue("uid"));
            if (u == null || u != a) {
                return ret(1, "账号不存在");
            }
            if (u.personDID == null || !b.getString("idNo").equals(u.certNo)) {
                return ret(1, "身份信息与实名认证不一致");
            }
            // An account not yet active needs the code just sent to its mobile (the activation screen's check).
            if (u.activateStatus == 0 && (b.getString("verifyCode") == null || !b.getString("verifyCode").equals(server.accounts().lastCode(u.mobile)))) {
                return ret(1, "短信验证码错误");
            }
            u.activateStatus = 1;
            return ret(0, "激活成功");
        }));
        on("users/busiLicOcr", c -> signed(c, a -> {
            Map<String, String> lic = text(parts(c).get("buslicFile"));
            return lic.get("code") == null ? ret(1, "未能识别营业执照，请手动填写")
                    : ret(0, "成功").fluentPut("data", new JSONObject().fluentPut("name", lic.get("company"))
                    .fluentPut("code", lic.get("code")).fluentPut("pers", lic.get("legal")));
        }));
        on("users/enterpriseEnroll", this::enterpriseEnroll);
        // The liveness cloud (MainTestActivity, at the setting aenterprise.linkface): a token for a detection, then the
        // anti-spoof check of its data. Each call is signed sha256(api_id + the app's secret + timestamp).
        on("v2/sdk/get_token", c -> {
            Map<String, String> f = StandInServer.query(new String(c.body, StandardCharsets.UTF_8));
            return Answer.json(200, !livenessSigned(f.get("api_id"), f.get("timestamp"), f.get("sign")) ? livenessRefused()
                    : new JSONObject().fluentPut("code", "0000").fluentPut("data", new JSONObject().fluentPut("token", hex(16))));
        });
        on("v2/sdk/hackness/liveness_hack_detect", c -> {
            Map<String, byte[]> p = parts(c);
            byte[] data = p.get("liveness_encrypt_data");
            return Answer.json(200, !livenessSigned(field(p, "api_id"), field(p, "timestamp"), field(p, "sign")) || data == null || data.length == 0
                    ? livenessRefused() : new JSONObject().fluentPut("code", "0000").fluentPut("data", new JSONObject().fluentPut("hacked", false)));
        });
        server.route("media/temp20181122.jpg", c -> new Answer(200, "image/jpeg", sample()));
    }

    /** The sample certificate page the car-loan screen shows: a plain placeholder picture (paper with a red seal). */
    private static byte[] sample() throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(600, 800, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xFFFDF5));
        g.fillRect(0, 0, 600, 800);
        g.setColor(new java.awt.Color(0xC62828));
        g.fillOval(400, 600, 140, 140);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    // ---- test-side calls (what a reviewer or another area would do) ----

    /** A reviewer's decision on an enterprise's licence: the account becomes verified, or may submit again. */
    public synchronized void reviewLicence(int uid, boolean pass) {
        Licence l = licences.get(uid);
        l.status = pass ? AccountApi.VERIFIED : REJECTED;
        Account a = server.accounts().byId(uid);
        a.verifyStatus = l.status;
        if (pass) {
            a.company.name = l.companyName;
        }
    }

    /** A reviewer's decision on a submitted house matter: "2" passed, "3" refused with a reason. */
    public synchronized void reviewHouse(int forensicId, boolean pass, String reason) {
        House h = house(server.store().matter(forensicId));
        h.checkStatus = pass ? "2" : "3";
        h.noPassReason = reason;
    }

    public synchronized Licence licence(int uid) {
        return licences.get(uid);
    }

    public synchronized List<Party> parties(int forensicId) {
        List<Party> list = new ArrayList<>();
        for (Party p : parties.values()) {
            if (p.forensicId == forensicId) {
                list.add(p);
            }
        }
        return list;
    }

    synchronized Party party(int id) {
        return parties.get(id);
    }

    public synchronized House house(int forensicId) {
        return house(server.store().matter(forensicId));
    }

    public synchronized Sqgz sqgz(int forensicId) {
        return sqgz.get(forensicId);
    }

    // ---- house trading ----

    private Answer addBdcParticipator(Call c) {
        return signed(c, a -> {
            Map<String, String> q = c.query;
            Matter m = server.store().matter(Integer.parseInt(q.getOrDefault("forensicId", "0")));
            if (!mine(a, m)) {
                return ret(1, "业务不存在");
            }
            if (locked(m)) {
                return ret(1, "业务已提交，不能添加参与人");
            }
            String missing = blank(q.get("name")) ? "姓名" : !idNumber(q.get("certNo")) ? "身份证号" : null;
            if (missing != null) {
                return ret(1, "请填写正确的" + missing);
            }
            Party p = newParty(m, q.get("role"), q);
            return ret(0, "添加成功").fluentPut("personInfoId", p.id).fluentPut("forensicId", m.id);
        });
    }

    private Answer houseInfo(Call c) {
        return signed(c, a -> {
            Matter m = server.store().matter(c.json().getIntValue("forensicId"));
            if (!mine(a, m)) {
                return Answer.json(400, StandInServer.error("NOT_FOUND", "业务不存在"));
            }
            House h = house(m);
            JSONArray ev = new JSONArray();
            for (Store.Evidence e : m.evidence) {
                ev.add(evidence(e));
            }
            JSONObject d = new JSONObject().fluentPut("status", m.status).fluentPut("checkStatus", h.checkStatus)
                    .fluentPut("revokeStatus", h.revokeStatus).fluentPut("noPassReason", h.noPassReason)
                    .fluentPut("located", m.address).fluentPut("amount", h.amount).fluentPut("schema", h.schema)
                    .fluentPut("mattersEvidence", ev);
            String[] lists = {"buyerInfoList", "sellerInfoList", "entrustInfoList", "trusteeInfoList"};
            for (int i = 0; i < lists.length; i++) {
                JSONArray list = new JSONArray();
                for (Party p : parties(m.id)) {
                    if (String.valueOf(i + 1).equals(p.role)) {
                        list.add(new JSONObject().fluentPut("personInfoId", p.id).fluentPut("name", p.name).fluentPut("idCardNo", p.certNo)
                                .fluentPut("personDID", p.personDID).fluentPut("rncResultCode", p.rncResultCode));
                    }
                }
                d.put(lists[i], list);
            }
            return Answer.json(200, ret(0, "成功").fluentPut("data", d));
        });
    }

    private Answer modifyHouse(Call c) {
        return signed(c, a -> {
            JSONObject b = c.json();
            Matter m = server.store().matter(b.getIntValue("forensicId"));
            if (!mine(a, m) || locked(m)) {
                return ret(1, m == null ? "业务不存在" : "业务已提交，不能修改");
            }
            House h = house(m);
            m.address = b.getString("located");
            h.amount = b.getBigDecimal("amount");
            h.schema = b.getJSONArray("schema") == null ? new JSONArray() : b.getJSONArray("schema");
            m.amount = h.amount == null ? null : h.amount.toPlainString();
            return ret(0, "保存成功");
        });
    }

    /** The face check of one party: the picture must show the person whose ID number the party has. */
    private Answer participatorRna(Call c) {
        return signed(c, a -> {
            Party p = parties.get(Integer.parseInt(c.query.getOrDefault("personInfoId", "0")));
            if (p == null || !mine(a, server.store().matter(p.forensicId))) {
                return new JSONObject().fluentPut("rncResultCode", "1").fluentPut("rncResult", "参与人不存在");
            }
            if (!samePerson(parts(c).get("biometricFile"), p.certNo)) {
                p.rncResultCode = 3;
                return new JSONObject().fluentPut("rncResultCode", "3").fluentPut("rncResult", "人脸比对不通过");
            }
            p.rncResultCode = 2;
            if (p.personDID == null) {
                p.personDID = "did:standin:" + UUID.randomUUID();
            }
            return new JSONObject().fluentPut("rncResultCode", "2").fluentPut("rncResult", "实名认证通过").fluentPut("personDID", p.personDID);
        });
    }

    // ---- car-loan parties ----

    private Object addRole(Call c, Account a, boolean company) {
        Map<String, String> q = c.query;
        Map<String, byte[]> files = parts(c);
        Matter m = server.store().matter(Integer.parseInt(q.getOrDefault("forensicId", "0")));
        if (!mine(a, m)) {
            return ret(1, "业务不存在");
        }
        if (locked(m)) {
            return ret(1, "业务已提交，不能添加参与人");
        }
        String missing = blank(q.get("name")) ? "姓名" : blank(q.get("certNo")) ? "证件号码" : blank(q.get("mobile")) ? "手机号"
                : blank(q.get("role")) ? "角色" : company && blank(q.get("companyName")) ? "企业名称"
                : company && files.get("uploadBusiLic") == null ? "营业执照" : null;
        if (missing != null) {
            return ret(1, "缺少" + missing);
        }
        Party p = newParty(m, q.get("role"), q);
        p.personType = company ? "E" : "P";
        p.certUri1 = keep(files.get("uploadFile1"), p, "cert1");
        p.certUri2 = keep(files.get("uploadFile2"), p, "cert2");
        p.busiLicUri = keep(files.get("uploadBusiLic"), p, "buslic");
        if (files.get("uploadBiometric") != null) {
            p.rncResultCode = samePerson(files.get("uploadBiometric"), p.certNo) ? 2 : 3;
        }
        return ret(0, "添加成功").fluentPut("personInfoId", p.id).fluentPut("forensicId", m.id);
    }

    private Object modifyParty(Map<String, String> q, Map<String, byte[]> files, Account a) {
        Party p = parties.get(Integer.parseInt(q.getOrDefault("personInfoId", "0")));
        Matter m = p == null ? null : server.store().matter(p.forensicId);
        if (!mine(a, m)) {
            return ret(1, "参与人不存在");
        }
        if (locked(m)) {
            return ret(1, "业务已提交，不能修改参与人");
        }
        if (blank(q.get("name")) || blank(q.get("certNo")) || blank(q.get("mobile"))) {
            return ret(1, "姓名、证件号码和手机号不能为空");
        }
        if (!q.get("certNo").equals(p.certNo)) {
            p.rncResultCode = 0;
        }
        p.name = q.get("name");
        p.certNo = q.get("certNo");
        p.mobile = q.get("mobile");
        p.role = or(q.get("role"), p.role);
        p.companyName = or(q.get("companyName"), p.companyName);
        p.personType = or(q.get("personType"), p.personType);
        p.certUri1 = or(keep(files.get("uploadFile1"), p, "cert1"), or(q.get("certUri1"), p.certUri1));
        p.certUri2 = or(keep(files.get("uploadFile2"), p, "cert2"), or(q.get("certUri2"), p.certUri2));
        p.busiLicUri = or(keep(files.get("uploadBusiLic"), p, "buslic"), or(q.get("busiLicUri"), p.busiLicUri));
        return ret(0, "修改成功");
    }

    // ---- identity ----

    /** Checks one person's identity submission (both card sides and a face that is this person) and records it on the account. */
    private String identity(Account a, String name, String certNo, Map<String, byte[]> files, String front, String back, String face) {
        if (blank(name) || !idNumber(certNo)) {
            return "请填写正确的姓名和身份证号";
        }
        if (files.get(front) == null || files.get(back) == null) {
            return "请上传身份证正反面照片";
        }
        if (!samePerson(files.get(face), certNo)) {
            return "人脸比对不通过";
        }
        a.realName = name;
        a.certNo = certNo;
        a.personDID = "did:standin:" + UUID.randomUUID();
        return null;
    }

    private Answer enterpriseEnroll(Call c) {
        return signed(c, a -> {
            Map<String, String> q = c.query;
            Licence l = licences.get(a.id);
            if (l != null && IN_REVIEW.equals(l.status)) {
                return ret(1, "营业执照正在审核中，请勿重复提交");
            }
            if (l != null && AccountApi.VERIFIED.equals(l.status)) {
                return ret(1, "企业已认证");
            }
            String code = q.get("creditCode");
            if (blank(q.get("companyName")) || code == null || (code.length() != 18 && code.length() != 15)) {
                return ret(1, "请填写正确的企业名称和统一社会信用代码");
            }
            if (parts(c).get("buslicFile") == null) {
                return ret(1, "请上传营业执照");
            }
            l = new Licence();
            l.uid = a.id;
            l.companyName = q.get("companyName");
            l.creditCode = code;
            l.adminName = q.get("adminName");
            l.adminIdNo = q.get("adminIdNo");
            l.adminMobile = q.get("adminMobile");
            licences.put(a.id, l);
            a.verifyStatus = IN_REVIEW;
            return ret(0, "提交成功");
        });
    }

    // ---- helpers ----

    private Party newParty(Matter m, String role, Map<String, String> q) {
        Party p = new Party();
        p.id = nextParty++;
        p.forensicId = m.id;
        p.role = role;
        p.name = q.get("name");
        p.certNo = q.get("certNo");
        p.mobile = q.get("mobile");
        p.sex = q.get("sex");
        p.birthday = q.get("birthday");
        p.certAddress = q.get("certAddress");
        p.nation = q.get("nation");
        p.validity = q.get("validity");
        p.authority = q.get("issuingAuthority");
        p.companyName = q.get("companyName");
        p.infoSource = q.get("infoSource");
        if (q.get("certType") != null) {
            p.certType = Integer.parseInt(q.get("certType"));
        }
        parties.put(p.id, p);
        return p;
    }

    private String keep(byte[] file, Party p, String what) {
        if (file == null) {
            return null;
        }
        String path = "participator/" + p.forensicId + "/" + p.id + "_" + what + ".jpg";
        server.store().putFile(path, file);
        return path;
    }

    private House house(Matter m) {
        return houses.computeIfAbsent(m.id, k -> new House());
    }

    private static boolean mine(Account a, Matter m) {
        return m != null && m.ownerId == a.id;
    }

    /** A matter that was submitted (5) or is in the office's hands (107xxx) can no longer be changed. */
    private static boolean locked(Matter m) {
        return "5".equals(m.status) || m.status.startsWith("107");
    }

    private static JSONObject obtainer(Account o) {
        return new JSONObject().fluentPut("username", o.username).fluentPut("assistCustomerId", o.company.id).fluentPut("assistUserId", o.id);
    }

    static JSONObject evidence(Store.Evidence e) {
        return new JSONObject().fluentPut("id", e.id).fluentPut("forensicId", e.forensicId).fluentPut("mattersType", e.type)
                .fluentPut("evname", e.evname).fluentPut("obtainWay", e.obtainWay).fluentPut("filepath", e.filepath).fluentPut("name", e.fileName)
                .fluentPut("ownerUserId", e.ownerUserId)
                .fluentPut("fileUrl", e.filepath).fluentPut("digest", e.digest).fluentPut("crttime", e.crttime)
                .fluentPut("createTime", e.createTime).fluentPut("fixtime", e.fixtime).fluentPut("duration", e.duration)
                .fluentPut("fileCount", e.fileCount).fluentPut("filesize", e.filesize).fluentPut("dataStatus", e.dataStatus)
                .fluentPut("evidencePackageUUID", e.evidencePackageUUID).fluentPut("expireTime", Store.time(e.expireTime))
                .fluentPut("expiringFlag", e.expiringFlag(System.currentTimeMillis())).fluentPut("isNeedUp", "0");
    }

    /** The app as the liveness cloud's account knows it: the id and secret MainTestActivity is configured with. */
    static final String[] LIVENESS_APP = {"YOUR_LF_APP_ID", "YOUR_LF_APP_SECRET"};

    /** Registers an app with the liveness cloud, or another secret for one it knows. */
    public synchronized void livenessApp(String apiId, String secret) {
        livenessApps.put(apiId, secret);
    }

    private boolean livenessSigned(String apiId, String timestamp, String sign) throws Exception {
        String secret = apiId == null ? null : livenessApps.get(apiId);
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest((apiId + secret + timestamp).getBytes(StandardCharsets.UTF_8));
        return secret != null && Store.hex(digest).equals(sign);
    }

    private static JSONObject livenessRefused() {
        return new JSONObject().fluentPut("code", "4001").fluentPut("message", "签名校验失败");
    }

    private static String field(Map<String, byte[]> parts, String name) {
        return parts.get(name) == null ? null : new String(parts.get(name), StandardCharsets.UTF_8);
    }

    /** Whether a face picture shows the person with this ID number (the picture names its person, or shows it). */
    static boolean samePerson(byte[] face, String certNo) {
        return certNo != null && (certNo.equalsIgnoreCase(text(face).get("person")) || certNo.equalsIgnoreCase(shownPerson(face)));
    }

    /**
     * The ID number a picture shows in its pixels, which survive re-encoding (a comment does not): one 16-pixel square per
     * character along the top, grey 20 for '0', 40 for '1' ... 220 for 'X'.
     */
    static String shownPerson(byte[] face) {
        StringBuilder id = new StringBuilder();
        try {
            java.awt.image.BufferedImage picture = face == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(face));
            for (int x = 8; picture != null && picture.getHeight() >= 16 && x < picture.getWidth(); x += 16) {
                id.append("0123456789X".charAt(Math.max(0, Math.min(10, Math.round(((picture.getRGB(x, 8) & 0xff) - 20) / 20f)))));
            }
        } catch (java.io.IOException e) {
            return null;
        }
        return id.toString();
    }

    /** The key=value lines a picture carries in its JPEG comment segment (0xFFFE); empty when it has none. */
    static Map<String, String> text(byte[] jpeg) {
        Map<String, String> map = new HashMap<>();
        for (int i = 2; jpeg != null && i + 4 <= jpeg.length && (jpeg[i] & 0xff) == 0xff; ) {
            int marker = jpeg[i + 1] & 0xff, len = ((jpeg[i + 2] & 0xff) << 8) | (jpeg[i + 3] & 0xff);
            if (marker == 0xfe && i + 2 + len <= jpeg.length) {
                for (String line : new String(jpeg, i + 4, len - 2, StandardCharsets.UTF_8).split("\n")) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
            if (marker == 0xda || marker == 0xd9) {
                break;
            }
            i += 2 + len;
        }
        return map;
    }

    /** The file parts of a multipart body, by field name (the boundary is the body's first line). */
    static Map<String, byte[]> parts(Call c) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] body = c.body;
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 2 || body[0] != '-' || body[1] != '-') {
            return parts;
        }
        byte[] boundary = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = eol + 2;
        while (start < body.length) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headEnd < 0 ? -1 : indexOf(body, boundary, headEnd + 4);
            if (end < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                byte[] data = new byte[end - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                parts.put(head.substring(n + 6, head.indexOf('"', n + 6)), data);
            }
            start = end + boundary.length + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> strings(JSONObject b) {
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, Object> e : b.entrySet()) {
            m.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return m;
    }

    /** An 18-character ID number: 17 digits and a check character that fits them. */
    static boolean idNumber(String s) {
        if (s == null || !s.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Store.hex(b);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String or(String s, String fallback) {
        return blank(s) ? fallback : s;
    }

    private static JSONObject ret(int code, String msg) {
        return new JSONObject().fluentPut("retCode", code).fluentPut("retMsg", msg);
    }

    interface Signed {
        Object answer(Account a) throws Exception;
    }

    /** Answers a call of a signed-in account (auth-token); 401 without one. */
    private Answer signed(Call c, Signed s) {
        Account a = server.accounts().byToken(c.token);
        if (a == null) {
            return Answer.json(401, StandInServer.error("UNAUTHORIZED", "登录已失效，请重新登录"));
        }
        try {
            Object o = s.answer(a);
            return o instanceof Answer ? (Answer) o : Answer.json(200, o);
        } catch (Exception e) {
            return Answer.json(500, StandInServer.error("500", String.valueOf(e)));
        }
    }

    private void on(String path, StandInServer.Route route) {
        server.route(path, c -> {
            synchronized (this) {
                return route.answer(c);
            }
        });
    }
}
