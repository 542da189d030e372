// Stand-in for the backend's capture calls: time stamps over file digests, sliced uploads that are merged and
// checked, the evidence record of an upload, digest checks and ranged downloads of stored files, and body cameras.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.AccountApi.Account;
import standin.StandInServer.Answer;
import standin.StandInServer.Call;

public class CaptureApi {

    /** One file being sent in slices: what arrived so far, keyed by slice number. */
    static class Upload {
        String dir, fileName;
        int forensicId;
        long fileSize;
        final TreeMap<Long, byte[]> slices = new TreeMap<>();
    }

    /** A time stamp the server issued: the digest it covers and when. */
    static class Stamp {
        String digest, stampedTime;
    }

    /** A body camera bound to an account. */
    public static class BodyCamera {
        public long userCameraid;
        public int userId;
        public String deviceId, deviceName, deviceSource, passagewayCode, defaultStatus = "0";
        /** The device's own link to the server; a camera that is switched off or out of range is offline. */
        public boolean online = true;
        Session session;
    }

    /** A recording running on a body camera for a matter. */
    static class Session {
        long forensicCameraId, startTime;
        int forensicId;
        String evidencePackageUuid;
        BodyCamera camera;
    }

    private final StandInServer server;
    private final Map<Long, BodyCamera> cameras = new LinkedHashMap<>();
    private final Map<Long, Session> sessions = new HashMap<>();
    private long nextCamera = 300, nextSession = 9000, nextProof = 1;
    /** Applications for the mobile-recording service, by user id: "1" applied. */
    public final Map<Integer, String> mobileApplications = new HashMap<>();
    /** Notaries who take remote video calls, with their state ("FREE" or "BUSY"). */
    public final List<JSONObject> inquiryPersons = new ArrayList<>(List.of(
            new JSONObject().fluentPut("id", 801).fluentPut("name", "王公证员").fluentPut("state", "FREE"),
            new JSONObject().fluentPut("id", 802).fluentPut("name", "李公证员").fluentPut("state", "FREE"),
            new JSONObject().fluentPut("id", 803).fluentPut("name", "赵公证员").fluentPut("state", "BUSY")));
    /** Where each evidence item was captured (clerk/customer/setMattersLocation), by evidence id. */
    public final Map<Long, JSONObject> evidenceLocations = new HashMap<>();
    /** Notarization applications (出证) made, by their order number. */
    public final Map<String, JSONObject> proofs = new HashMap<>();
    private final byte[] stampKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, Stamp> stamps = new HashMap<>();
    /** Digest-check logs the app reported (clerk/customer/uploadAppValidateDigestLog), by logId. */
    public final Map<Long, JSONObject> digestLogs = new HashMap<>();
    private long nextLogId = 1;
    /** What storing one evidence item costs per started year of its storage period. */
    public BigDecimal feePerYear = new BigDecimal("1.00");
    /** The next n slices arrive damaged, as over a flaky link: their bytes fail the MD5 check. */
    public int damageSlices;

    CaptureApi(StandInServer server) {
        this.server = server;
        on("clerk/customer/getTimeSign", this::timeSign);
        on("dataFile/upLoadFileNew", this::slice);
        on("clerk/customer/uploadMattersEvidenceNoFile", this::evidence);
        on("clerk/customer/uploadMattersEvidence", this::evidenceWithFile);
        on("clerk/customer/setMattersLocation", c -> reply(c, (a, q) -> {
            Store.Evidence e = server.store().evidence(q.getLongValue("id"));
            if (e == null || e.ownerUserId != a.id) {
                return AccountApi.ret(1, "证据不存在");
            }
            evidenceLocations.put(e.id, new JSONObject().fluentPut("longitude", q.getDoubleValue("longitude"))
                    .fluentPut("latitude", q.getDoubleValue("latitude")).fluentPut("detailAddress", q.getString("detailAddress")));
            return AccountApi.ret(0, "成功");
        }));
        on("clerk/customer/getValidateDigest", this::validateDigest);
        on("clerk/person/getValidateDigest", this::validateDigest);
        on("clerk/customer/uploadAppValidateDigestLog", c -> reply(c, (a, b) -> {
            digestLogs.put(b.getLongValue("logId"), b);
            return AccountApi.ret(0, "成功");
        }));
        on("clerk/camera/getUserCameraList", c -> reply(c, (a, b) -> AccountApi.ret(0, "成功").fluentPut("data", cameras(a.id))));
        on("clerk/camera/addUserCamera", this::addCamera);
        on("clerk/camera/deleteUserCamera", c -> reply(c, (a, b) -> {
            BodyCamera cam = camera(a, b);
            if (cam == null || cam.session != null) {
                return AccountApi.ret(1, cam == null ? "执法仪不存在" : "执法仪正在录制，无法删除");
            }
            cameras.remove(cam.userCameraid);
            return AccountApi.ret(0, "删除成功");
        }));
        on("clerk/camera/setDefaultCamera", c -> reply(c, (a, b) -> {
            BodyCamera cam = camera(a, b);
            if (cam == null) {
                return AccountApi.ret(1, "执法仪不存在");
            }
            for (BodyCamera other : cameras(a.id)) {
                other.defaultStatus = other == cam ? "1" : "0";
            }
            return AccountApi.ret(0, "设置成功");
        }));
        on("clerk/camera/connect", c -> reply(c, (a, b) -> {
            BodyCamera cam = camera(a, b);
            if (cam == null) {
                return AccountApi.fail(400, "ZFY_CAMERA_NOT_EXIST", "执法仪不存在");
            }
            return AccountApi.ret(0, "成功").fluentPut("status", !cam.online ? "0" : cam.session != null ? "2" : "1");
        }));
        on("clerk/camera/startRecord", this::startRecord);
        on("clerk/camera/stopRecord", this::stopRecord);
        on("clerk/camera/getRecording", c -> reply(c, (a, b) -> {
            List<JSONObject> running = new ArrayList<>();
            for (Session s : sessions.values()) {
                if (s.camera.userId == a.id) {
                    running.add(new JSONObject().fluentPut("forensicId", s.forensicId).fluentPut("evidencePackageUuid", s.evidencePackageUuid)
                            .fluentPut("forensicCameraId", s.forensicCameraId).fluentPut("userCameraId", s.camera.userCameraid));
                }
            }
            return AccountApi.ret(0, "成功").fluentPut("data", running);
        }));
        on("czusr/mobile/apply", c -> reply(c, (a, b) -> {
            if (b.getIntValue("userId") != a.id) {
                return AccountApi.fail(403, "FORBIDDEN", "无权为该用户申请");
            }
            mobileApplications.put(a.id, "1");
            return AccountApi.ret(0, "成功").fluentPut("data", new JSONObject()
                    .fluentPut("applyUrl", server.baseUrl() + "czusr/mobile/applyPage?userId=" + a.id));
        }));
        on("czusr/mobile/applyPage", c -> Answer.html("<html><head><meta charset=\"utf-8\"><title>移动录音服务申请</title></head><body>"
                + "<h1>移动录音服务申请</h1><p>" + ("1".equals(mobileApplications.get(Integer.parseInt(c.query.getOrDefault("userId", "0"))))
                ? "申请已提交，等待审核。" : "尚未申请。") + "</p></body></html>"));
        on("notaryAction/getInquiryPersonList", c -> reply(c, (a, b) -> {
            List<JSONObject> match = new ArrayList<>();
            for (JSONObject p : inquiryPersons) {
                if (p.getString("state").equals(b.getString("notaryType"))) {
                    match.add(new JSONObject().fluentPut("id", p.get("id")).fluentPut("name", p.get("name")));
                }
            }
            int size = Math.max(1, b.getIntValue("pageSize")), from = Math.max(0, b.getIntValue("pageNum") - 1) * size;
            return AccountApi.ret(0, "成功").fluentPut("data", match.subList(Math.min(from, match.size()), Math.min(from + size, match.size())));
        }));
        on("proof/createProof", this::createProof);
        on("dataFile/range/downLoadPath", c -> {
            byte[] file = server.store().file(c.query.get("path"));
            return file == null ? AccountApi.fail(404, "FILE_NOT_EXIT", "文件不存在")
                    : new Answer(200, "application/octet-stream", file);
        });
    }

    private Answer timeSign(Call c) throws Exception {
        return reply(c, (a, b) -> {
            String digest = b.getString("digest");
            if (digest == null || !digest.matches("[0-9a-fA-F]{40}")) {
                return AccountApi.ret(1, "摘要格式错误");
            }
            long now = System.currentTimeMillis() + server.accounts().clockOffset;
            Stamp s = new Stamp();
            s.digest = digest.toLowerCase();
            s.stampedTime = Store.time(now);
            String sign = sign(s.digest + "|" + s.stampedTime);
            stamps.put(sign, s);
            return AccountApi.ret(0, "成功").fluentPut("data", new JSONObject().fluentPut("timeSign", sign)
                    .fluentPut("stampedTime", s.stampedTime).fluentPut("serverTime", Store.time(now)));
        });
    }

    /** One slice: checked against its MD5 and kept; the last one merges the file when every slice is there. */
    private Answer slice(Call c) throws Exception {
        return reply(c, (a, q) -> {
            Store.Matter m = server.store().matter(q.getIntValue("forensicId"));
            if (m == null) {
                return AccountApi.fail(400, "FORENSIC_NOT_EXIT", "业务不存在");
            }
            long current = q.getLongValue("currentSlice"), amount = q.getLongValue("sliceAmount");
            String dir = q.getString("filePath");
            Upload u = dir == null ? null : uploads.get(dir);
            if (u == null) {
                if (current != 1) {
                    return slipped("上传记录不存在，请重新上传", 1);
                }
                u = new Upload();
                u.dir = "evidence/" + m.id + "/" + UUID.randomUUID() + "/";
                u.forensicId = m.id;
                uploads.put(u.dir, u);
            }
            u.fileName = q.getString("fileName");
            u.fileSize = q.getLongValue("fileSize");
            byte[] bytes = part(c.body);
            if (damageSlices > 0) {
                damageSlices--;
                bytes = new byte[0];
            }
            if (!md5(bytes).equalsIgnoreCase(q.getString("sliceMd5"))) {
                return slipped("分片校验失败", current);
            }
            long expected = u.slices.isEmpty() ? 1 : u.slices.lastKey() + 1;
            if (current > expected) {
                return slipped("分片缺失", expected);
            }
            u.slices.put(current, bytes);
            JSONObject data = new JSONObject().fluentPut("filePath", u.dir).fluentPut("status", 0);
            if (current == amount) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (long i = 1; i <= amount && u.slices.containsKey(i); i++) {
                    out.write(u.slices.get(i));
                }
                if (out.size() != u.fileSize) {
                    return AccountApi.ret(0, "合并失败").fluentPut("data", data);
                }
                String path = u.dir + u.fileName;
                server.store().putFile(path, out.toByteArray());
                long now = System.currentTimeMillis() + server.accounts().clockOffset;
                data.fluentPut("status", 1).fluentPut("mergePath", path).fluentPut("ntpTime", now).fluentPut("serverTime", now);
            }
            return AccountApi.ret(0, "成功").fluentPut("data", data);
        });
    }

    private static JSONObject slipped(String msg, long resend) {
        return AccountApi.ret(1, msg).fluentPut("data", new JSONObject().fluentPut("missSlice", String.valueOf(resend)));
    }

    /** The evidence record of an uploaded file: its digest and time stamp are checked, its storage charged. */
    private Answer evidence(Call c) throws Exception {
        return reply(c, (a, q) -> {
            Store.Matter m = server.store().matter(q.getIntValue("forensicId"));
            if (m == null) {
                return AccountApi.fail(400, "FORENSIC_NOT_EXIT", "业务不存在");
            }
            String path = q.getString("filePath");
            byte[] file = server.store().file(path);
            if (file == null) {
                return AccountApi.fail(400, "FILE_NOT_EXIT", "文件不存在，请重新上传");
            }
            String digest = Store.sha1(file);
            if (!digest.equalsIgnoreCase(q.getString("timedigest"))) {
                return AccountApi.fail(400, "HASH_VERIFY_ERROR", "文件摘要校验失败");
            }
            Stamp s = stamps.get(q.getString("timesign"));
            if (s == null || !s.digest.equals(digest)) {
                return AccountApi.fail(400, "TIMESIGN_VERIFY_FAILURE", "时间戳校验失败");
            }
            for (Store.Evidence e : m.evidence) {
                if (digest.equals(e.digest)) {
                    return AccountApi.fail(400, "DUPLICATE_EVIDENCE_ERROR", "证据已存在");
                }
            }
            int day = q.getIntValue("day") > 0 ? q.getIntValue("day") : 365, free = q.getIntValue("free");
            BigDecimal price = feePerYear.multiply(BigDecimal.valueOf((day + 364) / 365));
            boolean covered = server.money().asset(a).available.compareTo(price) >= 0;
            Store.Evidence e = server.store().addEvidence(m, a.id, day);
            e.type = q.getString("type");
            e.evname = q.getString("evname");
            e.crttime = q.getString("createTime");
            e.createTime = e.crttime;
            e.filepath = path;
            e.fileName = q.getString("fileName");
            e.digest = digest;
            e.filesize = file.length;
            e.duration = q.getString("duration");
            e.fileCount = q.getString("fileCount");
            e.fixtime = s.stampedTime;
            e.obtainWay = q.getString("obtainWay");
            e.evidencePackageUUID = q.getString("evidencePackageUUID");
            e.free = free;
            server.money().charge(a.id, price, m.orderno, "证据存储费", e.id);
            long now = System.currentTimeMillis() + server.accounts().clockOffset;
            return AccountApi.ret(covered ? 0 : 1303, covered ? "成功" : "账户余额不足，请及时充值")
                    .fluentPut("id", e.id).fluentPut("expireTime", Store.time(e.expireTime)).fluentPut("expiringFlag", e.expiringFlag(now));
        });
    }

    /** A recording sent whole with its evidence record (phone calls): stored, then checked like a sliced upload's. */
    private Answer evidenceWithFile(Call c) throws Exception {
        return reply(c, (a, q) -> {
            Store.Matter m = server.store().matter(q.getIntValue("forensicId"));
            if (m == null) {
                return AccountApi.fail(400, "FORENSIC_NOT_EXIT", "业务不存在");
            }
            String path = "evidence/" + m.id + "/" + UUID.randomUUID() + "/" + q.getString("fileName");
            server.store().putFile(path, part(c.body));
            c.query.put("filePath", path);
            Answer answer = evidence(c);
            if (answer.status != 200) {
                server.store().putFile(path, null);
            }
            return answer;
        });
    }

    /** The server hashes the stored file again and compares it with the digest recorded at upload. */
    private Answer validateDigest(Call c) throws Exception {
        return reply(c, (a, b) -> {
            Store.Evidence e = server.store().evidence(b.getLongValue("evidenceId"));
            byte[] file = e == null ? null : server.store().file(e.filepath);
            JSONObject data = new JSONObject().fluentPut("logId", nextLogId++);
            if (file == null) {
                data.fluentPut("success", false).fluentPut("validateResult", "证据不存在").fluentPut("sha1Digest", e == null ? "" : e.digest);
            } else {
                boolean same = Store.sha1(file).equals(e.digest);
                data.fluentPut("success", same).fluentPut("validateResult", same ? "核验通过" : "核验不通过")
                        .fluentPut("sha1Digest", e.digest).fluentPut("forensicEvidenceId", e.id);
            }
            return AccountApi.ret(0, "成功").fluentPut("data", data);
        });
    }

    /** An application for notarization of a matter's evidence: the fees must add up, and the matter must hold evidence. */
    private Answer createProof(Call c) throws Exception {
        return reply(c, (a, b) -> {
            Store.Matter m = server.store().matter(b.getIntValue("forensicId"));
            if (m == null || m.ownerId != a.id) {
                return AccountApi.fail(400, "FORENSIC_NOT_EXIT", "业务不存在");
            }
            if (m.evidence.isEmpty()) {
                return AccountApi.fail(400, "EVIDENCE_EMPTY", "该业务下没有证据，无法申请出证");
            }
            long copyFee = b.getLongValue("copyFee"), cost = b.getLongValue("cost");
            if (b.getIntValue("copies") < 0 || b.getLongValue("total") != cost + copyFee) {
                return AccountApi.fail(400, "PROOF_FEE_ERROR", "公证费用有误");
            }
            String orderno = "CZ" + Store.time(System.currentTimeMillis()).substring(0, 10).replace("-", "") + String.format("%05d", nextProof++);
            proofs.put(orderno, b);
            m.status = "5";
            return AccountApi.ret(0, "成功").fluentPut("orderno", orderno);
        });
    }

    /** The digest a time stamp this server issued covers; null for a stamp it never issued. */
    public synchronized String stampedDigest(String timeSign) {
        Stamp s = stamps.get(timeSign);
        return s == null ? null : s.digest;
    }

    /** The body cameras bound to uid, for tests that play the device side (switch one off, see its state). */
    public synchronized List<BodyCamera> cameras(int uid) {
        List<BodyCamera> list = new ArrayList<>();
        for (BodyCamera cam : cameras.values()) {
            if (cam.userId == uid) {
                list.add(cam);
            }
        }
        return list;
    }

    private BodyCamera camera(Account a, JSONObject b) {
        BodyCamera cam = cameras.get(b.getLongValue("userCameraId"));
        return cam == null || cam.userId != a.id ? null : cam;
    }

    private Answer addCamera(Call c) throws Exception {
        return reply(c, (a, b) -> bind(a, b.getString("deviceId"), b.getString("deviceSource"), b.getString("passagewayCode")) == null
                ? AccountApi.ret(1, "该执法仪已被绑定") : AccountApi.ret(0, "绑定成功"));
    }

    /** Binds a body camera to an account (its first one becomes the default); null if the device is bound already. */
    public synchronized BodyCamera bind(Account a, String deviceId, String deviceSource, String passagewayCode) {
        for (BodyCamera cam : cameras.values()) {
            if (cam.deviceId.equals(deviceId)) {
                return null;
            }
        }
        BodyCamera cam = new BodyCamera();
        cam.userCameraid = nextCamera++;
        cam.userId = a.id;
        cam.deviceId = deviceId;
        cam.deviceName = "执法仪" + deviceId;
        cam.deviceSource = deviceSource;
        cam.passagewayCode = passagewayCode;
        cam.defaultStatus = cameras(a.id).isEmpty() ? "1" : "0";
        cameras.put(cam.userCameraid, cam);
        return cam;
    }

    private Answer startRecord(Call c) throws Exception {
        return reply(c, (a, b) -> {
            BodyCamera cam = camera(a, b);
            Store.Matter m = server.store().matter(b.getIntValue("forensicId"));
            if (cam == null || m == null) {
                return AccountApi.ret(1, cam == null ? "执法仪不存在" : "业务不存在");
            }
            if (!cam.online || cam.session != null) {
                return AccountApi.ret(1, cam.online ? "执法仪正在使用" : "执法仪未连接");
            }
            Session s = new Session();
            s.forensicCameraId = nextSession++;
            s.forensicId = m.id;
            s.evidencePackageUuid = b.getString("evidencePackageUuid");
            s.camera = cam;
            s.startTime = System.currentTimeMillis();
            cam.session = s;
            sessions.put(s.forensicCameraId, s);
            return AccountApi.ret(0, "开始录制").fluentPut("forensicCameraId", s.forensicCameraId);
        });
    }

    /** The camera's recording becomes evidence of the matter: the device hands its file to the server. */
    private Answer stopRecord(Call c) throws Exception {
        return reply(c, (a, b) -> {
            Session s = sessions.get(b.getLongValue("forensicCameraId"));
            if (s == null || s.camera.userId != a.id) {
                return AccountApi.ret(1, "录制不存在");
            }
            sessions.remove(s.forensicCameraId);
            s.camera.session = null;
            long now = System.currentTimeMillis();
            byte[] video = ("body camera " + s.camera.deviceId + " " + Store.time(s.startTime) + " - " + Store.time(now))
                    .getBytes(StandardCharsets.UTF_8);
            String path = "evidence/" + s.forensicId + "/zfy/" + s.forensicCameraId + ".mp4";
            server.store().putFile(path, video);
            int day = b.getIntValue("day") > 0 ? b.getIntValue("day") : 365;
            Store.Evidence e = server.store().addEvidence(server.store().matter(s.forensicId), a.id, day);
            e.type = "ZFY";
            e.evname = b.getString("evname");
            e.obtainWay = b.getString("obtainWay");
            e.crttime = Store.time(s.startTime);
            e.createTime = e.crttime;
            e.filepath = path;
            e.fileName = s.forensicCameraId + ".mp4";
            e.digest = Store.sha1(video);
            e.filesize = video.length;
            e.duration = String.valueOf((now - s.startTime) / 1000);
            e.evidencePackageUUID = s.evidencePackageUuid;
            e.free = b.getIntValue("free");
            server.money().charge(a.id, feePerYear.multiply(BigDecimal.valueOf((day + 364) / 365)), server.store().matter(s.forensicId).orderno,
                    "证据存储费", e.id);
            return AccountApi.ret(0, "录制结束");
        });
    }

    /** The bytes of the first part of a multipart body. */
    static byte[] part(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(stampKey, "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String md5(byte[] bytes) throws Exception {
        return Store.hex(MessageDigest.getInstance("MD5").digest(bytes));
    }

    interface Signed {
        Object answer(Account a, JSONObject body) throws Exception;
    }

    private void on(String path, StandInServer.Route route) {
        server.route(path, c -> {
            synchronized (this) {
                return route.answer(c);
            }
        });
    }

    /** Answers a call of a signed-in user (auth-token): the JSON body and the query together. */
    private Answer reply(Call c, Signed signed) throws Exception {
        Account a = server.accounts().byToken(c.token);
        if (a == null) {
            return AccountApi.fail(401, "UNAUTHORIZED", "登录已失效，请重新登录");
        }
        JSONObject b = c.body.length > 0 && c.body[0] == '{' ? c.json() : new JSONObject();
        b.putAll(c.query);
        Object o = signed.answer(a, b);
        return o instanceof Answer ? (Answer) o : Answer.json(200, o);
    }
}
