// Stand-in for the backend's evidence-package service: a matter's detail, header edits, submission and deletion,
// the recycle bin, storage estimates and renewals, expiring lists and store letters (small PDFs made from the record).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AccountApi.Account;
import standin.StandInServer.Answer;
import standin.StandInServer.Call;
import standin.Store.Evidence;
import standin.Store.Matter;

public class EvidenceApi {

    /** Matter statuses after which nothing in the package may change (4 stored, 5 and 1070xx applied for notarisation). */
    static final List<String> SUBMITTED = Arrays.asList("4", "5", "8", "107004", "107006", "107007", "107008", "107009", "107010",
            "107011", "107012", "107013", "107014", "107015", "107090");

    private final StandInServer server;
    private final Store store;
    private final AccountApi accounts;

    EvidenceApi(StandInServer server) {
        this.server = server;
        store = server.store();
        accounts = server.accounts();
        on("clerk/customer/getMattersInfo", c -> reply(c, (a, b) -> withMatter(a, b, m -> Answer.json(200, info(m)))));
        on("clerk/customer/modifyMattersInfo", c -> reply(c, (a, b) -> withMatter(a, b, m -> {
            if (SUBMITTED.contains(m.status)) {
                return AccountApi.fail(400, "MATTER_SUBMITTED", "业务已提交，不能修改");
            }
            m.no = b.getString("no");
            m.address = b.getString("address");
            m.name = b.getString("name");
            if (!empty(b.getString("amount"))) { // the detail screens show the amount but send it empty
                m.amount = b.getString("amount");
            }
            m.extOptFullName = b.getString("extOptFullName");
            m.extType = b.getString("extType");
            m.expressCompany = b.getString("expressCompany");
            m.expressNumber = b.getString("expressNumber");
            return Answer.json(200, info(m));
        })));
        on("clerk/customer/finishMatters", c -> reply(c, (a, b) -> withMatter(a, b, this::finish)));
        on("clerk/customer/deleteEvidence", c -> reply(c, (a, b) -> withMatter(a, b, m -> {
            if (SUBMITTED.contains(m.status)) {
                return AccountApi.fail(400, "MATTER_SUBMITTED", "已提交的业务不能删除");
            }
            if (a.id != m.ownerId) {
                return AccountApi.fail(403, "FORBIDDEN", "协办人无权删除业务");
            }
            if (!m.evidence.isEmpty()) {
                return AccountApi.fail(400, "MATTER_HAS_EVIDENCE", "业务中存在证据，不能删除");
            }
            store.removeMatter(m);
            return Answer.json(200, AccountApi.ret(0, "删除成功"));
        })));
        on("clerk/customer/deleteTheEvidence", c -> reply(c, (a, b) -> {
            Evidence e = store.evidence(b.getLongValue("id"));
            String refused = e == null ? "证据不存在" : changeRefused(a, e);
            if (refused != null) {
                return AccountApi.ret(1, refused);
            }
            store.removeEvidence(e);
            return AccountApi.ret(0, "删除成功");
        }));
        on("clerk/customer/deleteExpireForensicEvidence", c -> reply(c, (a, b) -> each(a, b, e -> e.dataStatus = "0")));
        on("clerk/customer/deleteDataClearExpireForensicEvidence", c -> reply(c, (a, b) -> {
            long now = System.currentTimeMillis();
            for (Evidence e : evidence(b.getJSONArray("evidenceIdList"))) {
                if (e.expiringFlag(now) != 2) {
                    return AccountApi.ret(1, "只能彻底删除回收站中的证据");
                }
            }
            return each(a, b, store::removeEvidence);
        }));
        on("clerk/customer/dataStatusExpireForensicEvidence", c -> reply(c, (a, b) -> {
            long now = System.currentTimeMillis();
            for (Evidence e : evidence(b.getJSONArray("evidenceIdList"))) {
                if (e.expireTime <= now) {
                    return AccountApi.ret(1, "证据存储已到期，请续费找回");
                }
            }
            return each(a, b, e -> e.dataStatus = "1");
        }));
        on("evidence/batch/expectPay", c -> reply(c, (a, b) -> expectPay(a, b)));
        on("evidence/batch/pay", c -> reply(c, (a, b) -> renew(a, b)));
        on("dataFile/businessDownLoad", c -> reply(c, (a, b) -> {
            Evidence e = store.evidence(b.getLongValue("evidenceId"));
            byte[] bytes = e == null || !mayRead(a, store.matter(e.forensicId)) ? null : store.file(e.filepath);
            return bytes == null ? AccountApi.fail(404, "FILE_NOT_EXIST", "文件不存在") : new Answer(200, "application/octet-stream", bytes);
        }));
        on("clerk/customer/getExpireForensicEvidenceList", c -> reply(c, (a, b) -> expireList(a, b)));
        on("clerk/customer/getStoreLetterByForensicId", c -> reply(c, (a, b) -> withMatter(a, b, m -> {
            List<JSONObject> letters = new ArrayList<>();
            for (Evidence e : m.evidence) {
                if (e.letterStatus == 1) {
                    letters.add(new JSONObject().fluentPut("signTime", e.letterTime).fluentPut("pdfUrl", e.pdfUrl));
                }
            }
            BigDecimal available = money().asset(a).available;
            return Answer.json(200, AccountApi.ret(0, "成功").fluentPut("list", letters)
                    .fluentPut("pay", money().storeLetterCost.multiply(BigDecimal.valueOf(letters.size())))
                    .fluentPut("result", available.signum() >= 0));
        })));
        on("act/store/getActAccount", c -> reply(c, (a, b) -> AccountApi.ret(0, "成功").fluentPut("data", new JSONObject()
                .fluentPut("availableAsset", money().asset(a).available).fluentPut("storeLetterCost", money().storeLetterCost)
                .fluentPut("yjStoreLetterCost", money().storeLetterCost))));
        on("act/store/approval", c -> reply(c, (a, b) -> letter(a, b)));
    }

    interface Signed {
        Object answer(Account a, JSONObject body) throws Exception;
    }

    interface OnMatter {
        Answer answer(Matter m) throws Exception;
    }

    interface OnEvidence {
        void apply(Evidence e);
    }

    private MoneyApi money() {
        return server.money();
    }

    private void on(String path, StandInServer.Route route) {
        server.route(path, c -> {
            synchronized (store) {
                return route.answer(c);
            }
        });
    }

    /** Answers a call of a signed-in user (auth-token); the body and the query are read as one. */
    private Answer reply(Call c, Signed signed) throws Exception {
        Account a = accounts.byToken(c.token);
        if (a == null) {
            return AccountApi.fail(401, "UNAUTHORIZED", "登录已失效，请重新登录");
        }
        JSONObject b = jsonBody(c);
        b.putAll(c.query);
        Object o = signed.answer(a, b);
        return o instanceof Answer ? (Answer) o : Answer.json(200, o);
    }

    private static JSONObject jsonBody(Call c) {
        if (c.body.length == 0 || c.body[0] != '{') {
            return new JSONObject();
        }
        return c.json();
    }

    /** The matter named by forensicId, if the caller may see it: its owner, its co-handler or a colleague of the owner. */
    private Answer withMatter(Account a, JSONObject b, OnMatter on) throws Exception {
        Matter m = store.matter(b.getIntValue("forensicId"));
        if (m == null) {
            return AccountApi.fail(400, "FORENSIC_NOT_EXIT", "业务不存在");
        }
        if (!mayRead(a, m)) {
            return AccountApi.fail(403, "FORBIDDEN", "无权查看该业务");
        }
        return on.answer(m);
    }

    /** The owner, the co-handler and the owner's company administrators may see a matter. */
    private boolean mayRead(Account a, Matter m) {
        Account owner = m == null ? null : accounts.byId(m.ownerId);
        return m != null && (a.id == m.ownerId || a.id == m.assitUserId || a.roleCode == 1 && owner != null && owner.company == a.company);
    }

    /** Why the caller may not delete or change this item: the package is submitted, or a co-handler's item is someone else's. */
    private String changeRefused(Account a, Evidence e) {
        Matter m = store.matter(e.forensicId);
        if (!mayRead(a, m)) {
            return "无权操作该证据";
        }
        if (SUBMITTED.contains(m.status)) {
            return "已提交申办的业务不支持删除证据";
        }
        if (a.id == m.assitUserId && e.ownerUserId != a.id) {
            return "协办人无权限删除此条证据";
        }
        return null;
    }

    private List<Evidence> evidence(JSONArray ids) {
        List<Evidence> list = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            Evidence e = store.evidence(ids.getLongValue(i));
            if (e != null) {
                list.add(e);
            }
        }
        return list;
    }

    /** Applies a change to every listed item, or to none when one of them may not be changed. */
    private JSONObject each(Account a, JSONObject b, OnEvidence change) {
        List<Evidence> list = evidence(b.getJSONArray("evidenceIdList"));
        if (list.isEmpty() || list.size() != b.getJSONArray("evidenceIdList").size()) {
            return AccountApi.ret(1, "证据不存在");
        }
        for (Evidence e : list) {
            String refused = changeRefused(a, e);
            if (refused != null) {
                return AccountApi.ret(1, refused);
            }
        }
        list.forEach(change::apply);
        return AccountApi.ret(0, "成功");
    }

    private Answer finish(Matter m) {
        long now = System.currentTimeMillis();
        if (SUBMITTED.contains(m.status)) {
            return AccountApi.fail(400, "MATTER_SUBMITTED", "业务已提交");
        }
        if (m.evidence.isEmpty()) {
            return AccountApi.fail(400, "NO_EVIDENCE", "请先添加证据");
        }
        for (Evidence e : m.evidence) {
            if (e.expiringFlag(now) == 2) {
                return AccountApi.fail(400, "EVIDENCE_IN_RECYCLE", "当前业务中存在回收站证据，无法提交存证");
            }
        }
        m.status = "4";
        m.stage = "2";
        m.fetchCode = String.format("%06d", (m.id * 7919L) % 1000000);
        long expire = m.evidence.stream().mapToLong(e -> e.expireTime).min().orElse(now);
        return Answer.json(200, AccountApi.ret(0, "提交成功").fluentPut("fetchCode", m.fetchCode).fluentPut("expireTime", Store.time(expire))
                .fluentPut("renewFlag", "N"));
    }

    /** What storing or renewing one item for day days costs: the registration's fee per started year (CaptureApi). */
    private BigDecimal fee(int day) {
        return day <= 0 ? BigDecimal.ZERO : server.capture().feePerYear.multiply(BigDecimal.valueOf((day + 364) / 365));
    }

    private JSONObject expectPay(Account a, JSONObject b) {
        int day = b.getIntValue("day");
        BigDecimal total = BigDecimal.ZERO;
        JSONArray list = b.getJSONArray("list");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject it = list.getJSONObject(i);
            total = total.add(fee(day));
        }
        BigDecimal available = money().asset(a).available;
        return AccountApi.code(0, "成功").fluentPut("data", new JSONObject().fluentPut("expectPay", total).fluentPut("pay", total)
                .fluentPut("accountAvailable", available).fluentPut("enough", available.compareTo(total) >= 0));
    }

    /** Renews the listed items by day days (from their expiry, or from now when expired), taking the fee from the balance. */
    private JSONObject renew(Account a, JSONObject b) {
        int day = b.getIntValue("day");
        long now = System.currentTimeMillis();
        List<Evidence> list = evidence(b.getJSONArray("evidenceList"));
        if (list.isEmpty() || day <= 0) {
            return AccountApi.ret(1, "请选择续费的证据和期限");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Evidence e : list) {
            if (!mayRead(a, store.matter(e.forensicId))) {
                return AccountApi.ret(1, "无权操作该证据");
            }
            total = total.add(fee(day));
        }
        BigDecimal available = money().asset(a).available;
        JSONObject r = new JSONObject().fluentPut("expectPay", total).fluentPut("pay", total).fluentPut("accountAvailable", available);
        if (available.compareTo(total) < 0) {
            return r.fluentPut("retCode", 1303).fluentPut("retMsg", "余额不足，请充值").fluentPut("enough", false);
        }
        List<JSONObject> data = new ArrayList<>();
        for (Evidence e : list) {
            BigDecimal f = fee(day);
            if (f.signum() > 0) {
                money().charge(a.id, f, store.matter(e.forensicId).orderno, "证据续费", e.id);
            }
            e.expireTime = Math.max(e.expireTime, now) + day * Store.DAY;
            e.dataStatus = "1";
            data.add(new JSONObject().fluentPut("forensicEvidenceId", e.id).fluentPut("expireTime", Store.time(e.expireTime)));
        }
        return r.fluentPut("retCode", 0).fluentPut("retMsg", "续费成功").fluentPut("enough", true).fluentPut("data", data)
                .fluentPut("accountAvailable", money().asset(a).available);
    }

    /** Issues the store letter (存证函) of one item: charges its cost and makes the PDF from the item's record. */
    private JSONObject letter(Account a, JSONObject b) {
        Evidence e = store.evidence(b.getLongValue("forensicEvidenceId"));
        if (e == null || !mayRead(a, store.matter(e.forensicId))) {
            return AccountApi.ret(1, "证据不存在");
        }
        BigDecimal cost = money().storeLetterCost;
        JSONObject d = new JSONObject().fluentPut("storeLetterCost", cost).fluentPut("yjstoreLetterCost", cost);
        if (e.letterStatus != 1) {
            if (money().asset(a).available.compareTo(cost) < 0) {
                return AccountApi.ret(1303, "账户余额不足").fluentPut("data", d.fluentPut("availableAsset", money().asset(a).available));
            }
            money().charge(a.id, cost, store.matter(e.forensicId).orderno, "存证函", e.id);
            e.letterStatus = 1;
            e.letterTime = Store.time(System.currentTimeMillis());
            e.pdfUrl = "static/letter/" + e.id + ".pdf";
            byte[] pdf = pdf(letterLines(store.matter(e.forensicId), e));
            server.route(e.pdfUrl, c -> new Answer(200, "application/pdf", pdf));
        }
        return AccountApi.ret(0, "申请成功").fluentPut("data", d.fluentPut("approvalStatus", 1).fluentPut("pdfUrl", server.baseUrl() + e.pdfUrl)
                .fluentPut("availableAsset", money().asset(a).available));
    }

    /**
     * The notary office issues an e-notarisation certificate for a matter (what its notarisation ends in): a PDF made
     * from the matter's record, listed in the matter's proof (bzInfo: parallel comma lists of numbers and addresses).
     */
    public String issueNotarization(Matter m, String number) {
        synchronized (store) {
            JSONObject bz = m.bzInfo == null ? new JSONObject() : JSON.parseObject(m.bzInfo);
            String path = "static/notarization/" + m.id + "-" + (bz.getString("notarizationNum") == null ? 1
                    : bz.getString("notarizationNum").split(",").length + 1) + ".pdf";
            List<String> lines = new ArrayList<>(Arrays.asList("Notarial Certificate " + number, "Order no: " + m.orderno,
                    "Issued: " + Store.time(System.currentTimeMillis())));
            for (Evidence e : m.evidence) {
                lines.add("Evidence " + e.id + " SHA-1 " + e.digest);
            }
            byte[] pdf = pdf(lines);
            server.route(path, c -> new Answer(200, "application/pdf", pdf));
            String url = server.baseUrl() + path;
            bz.put("notarizationNum", bz.getString("notarizationNum") == null ? number : bz.getString("notarizationNum") + "," + number);
            bz.put("notarizationUrl", bz.getString("notarizationUrl") == null ? url : bz.getString("notarizationUrl") + "," + url);
            m.bzInfo = bz.toJSONString();
            return url;
        }
    }

    private static List<String> letterLines(Matter m, Evidence e) {
        return Arrays.asList("Evidence Storage Letter", "Order no: " + m.orderno, "Evidence id: " + e.id, "File: " + e.filepath,
                "Size: " + e.filesize + " bytes", "SHA-1: " + e.digest, "Created: " + e.createTime, "Fixed: " + e.fixtime,
                "Stored until: " + Store.time(e.expireTime), "Issued: " + e.letterTime);
    }

    /** A one-page PDF showing the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) {
            text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            pdf.append(String.format("%010d 00000 n \n", o));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Type 1: packages with items expiring within 30 days; type 2: packages with items in the recycle bin (deleted or expired). */
    private JSONObject expireList(Account a, JSONObject b) {
        long now = System.currentTimeMillis();
        int flag = b.getIntValue("type") == 1 ? 1 : 2;
        List<JSONObject> rows = new ArrayList<>();
        List<Matter> all = store.matters();
        for (int i = all.size() - 1; i >= 0; i--) {
            Matter m = all.get(i);
            Account owner = accounts.byId(m.ownerId);
            if (!mayRead(a, m) || !has(m.address, b.getString("address")) || !has(m.orderno, b.getString("busNo"))
                    || !has(owner == null ? null : owner.username, b.getString("userName"))) {
                continue;
            }
            List<Evidence> items = new ArrayList<>();
            for (Evidence e : m.evidence) {
                if (e.expiringFlag(now) == flag) {
                    items.add(e);
                }
            }
            if (!items.isEmpty()) {
                rows.add(matter(m, items));
            }
        }
        return AccountApi.ret(0, "成功").fluentPut("data", page(rows, b));
    }

    private static List<JSONObject> page(List<JSONObject> rows, JSONObject b) {
        int size = b.getIntValue("size") <= 0 ? 20 : b.getIntValue("size"), from = Math.max(0, b.getIntValue("page") - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean has(String value, String wanted) {
        return empty(wanted) || value != null && value.contains(wanted);
    }

    /** A matter as the lists read it (bean Matter), with the given items (bean Evidence). */
    private JSONObject matter(Matter m, List<Evidence> items) {
        Store.Model model = store.model(m.modelId);
        Account owner = accounts.byId(m.ownerId);
        long now = System.currentTimeMillis();
        List<JSONObject> evidences = new ArrayList<>();
        for (Evidence e : items) {
            evidences.add(new JSONObject().fluentPut("id", e.id).fluentPut("evidenceId", e.id).fluentPut("forensicId", m.id).fluentPut("type", e.type)
                    .fluentPut("evname", e.evname).fluentPut("name", e.fileName).fluentPut("dataStatus", e.expiringFlag(now) == 2 ? 0 : 1)
                    .fluentPut("expireTimes", e.expireTime).fluentPut("creatTime", e.expireTime - e.day * Store.DAY).fluentPut("filesize", e.filesize)
                    .fluentPut("fileCount", e.fileCount).fluentPut("duration", e.duration).fluentPut("fixtime", e.fixtime)
                    .fluentPut("status", m.status).fluentPut("forensiceStatus", m.status).fluentPut("modelId", m.modelId)
                    .fluentPut("modelName", model == null ? null : model.modelName).fluentPut("no", m.no).fluentPut("address", m.address)
                    .fluentPut("clerkUserName", owner == null ? null : owner.username));
        }
        return new JSONObject().fluentPut("id", m.id).fluentPut("type", m.type).fluentPut("orderno", m.orderno).fluentPut("status", m.status)
                .fluentPut("stage", m.stage).fluentPut("no", m.no).fluentPut("name", m.name).fluentPut("address", m.address)
                .fluentPut("amount", m.amount).fluentPut("optFullName", m.extOptFullName).fluentPut("createTime", Store.time(m.createTime))
                .fluentPut("modelId", m.modelId).fluentPut("modelName", model == null ? null : model.modelName)
                .fluentPut("clerkUserId", m.ownerId).fluentPut("clerkUserName", owner == null ? null : owner.username)
                .fluentPut("assitUserId", m.assitUserId).fluentPut("majorUserId", m.ownerId).fluentPut("evidences", evidences);
    }

    /** A matter's detail as MattersInfoResponse reads it, with its items as MattersEvidence. */
    private JSONObject info(Matter m) {
        long now = System.currentTimeMillis();
        List<JSONObject> items = new ArrayList<>();
        for (Evidence e : m.evidence) {
            items.add(new JSONObject().fluentPut("id", e.id).fluentPut("forensicId", m.id).fluentPut("mattersType", e.type).fluentPut("evname", e.evname)
                    .fluentPut("crttime", e.crttime).fluentPut("createTime", e.createTime).fluentPut("fixtime", e.fixtime).fluentPut("filepath", e.filepath)
                    .fluentPut("fileUrl", server.baseUrl() + "dataFile/range/downLoadPath?path=" + e.filepath).fluentPut("name", e.fileName).fluentPut("filesize", e.filesize).fluentPut("digest", e.digest).fluentPut("duration", e.duration)
                    .fluentPut("fileCount", e.fileCount).fluentPut("obtainWay", e.obtainWay).fluentPut("evidencePackageUUID", e.evidencePackageUUID)
                    .fluentPut("expireTime", Store.time(e.expireTime)).fluentPut("expiringFlag", e.expiringFlag(now)).fluentPut("dataStatus", e.dataStatus)
                    .fluentPut("ownerUserId", e.ownerUserId).fluentPut("visibleDCC", 1).fluentPut("manualApplicationDCC", "1")
                    .fluentPut("status", e.letterStatus).fluentPut("pdfUrl", e.pdfUrl == null ? null : server.baseUrl() + e.pdfUrl));
        }
        return new JSONObject().fluentPut("id", m.id).fluentPut("type", m.type).fluentPut("orderno", m.orderno).fluentPut("prOrderNo", m.orderno)
                .fluentPut("status", m.status).fluentPut("stage", m.stage).fluentPut("no", m.no).fluentPut("name", m.name).fluentPut("address", m.address).fluentPut("amount", m.amount)
                .fluentPut("extOptFullName", m.extOptFullName).fluentPut("extType", m.extType).fluentPut("expressCompany", m.expressCompany)
                .fluentPut("expressNumber", m.expressNumber).fluentPut("createTime", Store.time(m.createTime)).fluentPut("clerkUserId", m.ownerId)
                .fluentPut("fetchCode", m.fetchCode).fluentPut("visibleDCC", 1).fluentPut("manualApplicationDCC", "1")
                .fluentPut("wgInfo", new JSONObject().fluentPut("majorUserId", m.ownerId).fluentPut("assitUserId", m.assitUserId))
                .fluentPut("proof", m.bzInfo == null ? null : new JSONObject().fluentPut("bzInfo", m.bzInfo)).fluentPut("mattersEvidence", items);
    }
}
