// Stand-in for the backend's home, list and staff calls: business models released to each company, matters
// created from the home tiles and listed by the evidence and application tabs, revoking an application, a
// company's staff (busiMan), invite codes, storage-expiry notices and call-recording numbers.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.AccountApi.Account;
import standin.StandInServer.Answer;
import standin.StandInServer.Call;

public class HomeApi {

    /** Texts of the application (申办) states. */
    static final Map<String, String> APPLY_STATES = Map.of("107006", "审核中", "107008", "不予受理", "107011", "已出具", "107014", "撤销申办");

    private final StandInServer server;
    private final AccountApi accounts;
    private final Store store;
    private final Map<Integer, String> depts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Invite codes the office hands out; an account may record one of them. */
    public final Set<String> inviteCodes = new HashSet<>();
    /** Call-recording numbers (副号) assigned to accounts, by account id. */
    public final Map<Integer, String> phonex = new HashMap<>();

    HomeApi(StandInServer server) {
        this.server = server;
        accounts = server.accounts();
        store = server.store();
        on("clerk/customer/getReleasedModelList", c -> reply(c, (a, b) -> {
            List<JSONObject> list = new ArrayList<>();
            for (Store.Model m : store.models()) {
                if (m.companyId == a.company.id && inScopes(m.scode, b.getString("scode"))) {
                    list.add(bean(m, a));
                }
            }
            return AccountApi.ret(0, "成功").fluentPut("data", page(list, b));
        }));
        on("clerk/customer/getModelInfo", c -> reply(c, (a, b) -> {
            Store.Model m = store.model(b.getIntValue("customerModelId"));
            return m == null || m.companyId != a.company.id ? AccountApi.fail(400, "MODEL_NOT_EXIST", "模型不存在")
                    : bean(m, a).fluentPut("retCode", 0).fluentPut("retMsg", "成功");
        }));
        on("clerk/customer/createMatters", this::createMatter);
        on("clerk/customer/getMattersApplyList", this::matterList);
        on("proof/revokeProof", c -> reply(c, (a, b) -> {
            Store.Matter m = store.matter(b.getIntValue("applyId"));
            if (m == null || !sees(a, m)) {
                return AccountApi.fail(400, "APPLY_NOT_EXIST", "申办不存在");
            }
            if (!"107006".equals(m.codeStatus)) {
                return AccountApi.fail(400, "APPLY_NOT_REVOCABLE", "当前状态不能撤销");
            }
            m.codeStatus = "107014";
            m.status = "4";
            return AccountApi.ret(0, "撤销成功");
        }));
        on("users/busiMan/list", c -> admin(c, (a, b) -> {
            List<JSONObject> list = new ArrayList<>();
            for (Account s : accounts.ofCompany(a.company)) {
                if (s.roleCode == 2 && has(s.realName, b.getString("name"))) {
                    list.add(new JSONObject().fluentPut("bmid", s.id).fluentPut("name", s.realName).fluentPut("dept", depts.get(s.id))
                            .fluentPut("mobile", s.mobile).fluentPut("certNo", s.certNo));
                }
            }
            return AccountApi.ret(0, "成功").fluentPut("datas", page(list, b));
        }));
        on("users/busiMan/detail", c -> staff(c, (a, s, b) -> AccountApi.ret(0, "成功").fluentPut("freezeStatus", s.freezeStatus)));
        on("users/busiMan/modify", c -> staff(c, (a, s, b) -> {
            String mobile = b.getString("mobile");
            Account other = accounts.byMobile(mobile);
            if (other != null && other != s) {
                return AccountApi.ret(1, "该手机号已被使用");
            }
            s.realName = b.getString("name");
            s.mobile = mobile;
            s.certNo = b.getString("certNo");
            depts.put(s.id, b.getString("dept"));
            return AccountApi.ret(0, "修改成功");
        }));
        on("users/busiMan/delete", c -> staff(c, (a, s, b) -> {
            accounts.remove(s);
            depts.remove(s.id);
            return AccountApi.ret(0, "删除成功");
        }));
        on("users/busiMan/freeze", c -> staff(c, (a, s, b) -> {
            String status = b.getString("freezeStatus");
            if (!"0".equals(status) && !"1".equals(status)) {
                return AccountApi.ret(1, "冻结状态不正确");
            }
            s.freezeStatus = status;
            if ("1".equals(status)) {
                accounts.endSessions(s);
            }
            return AccountApi.ret(0, "1".equals(status) ? "冻结成功" : "解冻成功");
        }));
        on("users/busiMan/add", c -> admin(c, (a, b) -> {
            String mobile = b.getString("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return AccountApi.ret(1, "手机号格式不正确");
            }
            if (accounts.byMobile(mobile) != null || accounts.byName(mobile) != null) {
                return AccountApi.ret(1, "该手机号已注册");
            }
            Account s = accounts.add(mobile, initialPassword(), mobile);
            s.company = a.company;
            s.notaries = new ArrayList<>(a.notaries);
            s.roleCode = 2;
            s.verifyType = a.verifyType;
            s.activateStatus = 0;
            s.realName = b.getString("name");
            s.certNo = b.getString("certNo");
            s.personDID = null;
            depts.put(s.id, b.getString("dept"));
            System.out.println("[stand-in SMS] to " + mobile + ": 账号 " + mobile + " 初始密码 " + s.password);
            return AccountApi.ret(0, "添加成功");
        }));
        on("users/inviteCode/save", c -> reply(c, (a, b) -> {
            String code = b.getString("inviteCode");
            if (a.inviteCode != null) {
                return AccountApi.ret(1, "已录入邀请码").fluentPut("inviteCodeStatus", true);
            }
            if (!inviteCodes.contains(code)) {
                return AccountApi.ret(1, "邀请码不正确").fluentPut("inviteCodeStatus", false);
            }
            a.inviteCode = code;
            return AccountApi.ret(0, "成功").fluentPut("inviteCodeStatus", true);
        }));
        on("users/notification", c -> reply(c, (a, b) -> AccountApi.ret(0, "成功").fluentPut("data", notification(a))));
        on("clerk/customer/getAvailablePhonex", c -> reply(c, (a, b) -> {
            String number = phonex.get(a.id);
            return AccountApi.ret(0, "成功").fluentPut("data", number == null ? null : new JSONObject().fluentPut("phonex", number));
        }));
    }

    /** Releases a model to a company under a scope; predefineModel is the model's definition (appid, evidences, entityInfo...). */
    public Store.Model addModel(AccountApi.Company company, String scode, String modelName, String predefineModel) {
        Store.Model m = store.addModel(JSON.parseObject(predefineModel).getString("appid"), modelName, predefineModel);
        m.companyId = company.id;
        m.scode = scode;
        return m;
    }

    private JSONObject bean(Store.Model m, Account a) {
        return new JSONObject().fluentPut("appstyle", "APP").fluentPut("crtTime", m.crtTime).fluentPut("customerId", String.valueOf(m.companyId))
                .fluentPut("customerModelId", m.customerModelId).fluentPut("customerName", a.company.name).fluentPut("deliveryType", "1")
                .fluentPut("fmAppId", m.fmAppId).fluentPut("forensicModelId", String.valueOf(m.customerModelId)).fluentPut("modelName", m.modelName)
                .fluentPut("modelVerNum", "1").fluentPut("notary_flg", "0").fluentPut("notary_sponsor", "0").fluentPut("notary_type", "0")
                .fluentPut("notarystore_flg", "0").fluentPut("notarystore_sponsor", "0").fluentPut("predefineModel", m.predefineModel)
                .fluentPut("status", "1").fluentPut("type", m.scode).fluentPut("useStatus", "1");
    }

    private Answer createMatter(Call c) throws Exception {
        return reply(c, (a, b) -> {
            Store.Model m = store.model(b.getIntValue("customerModelId"));
            if (m == null || m.companyId != a.company.id) {
                return AccountApi.fail(400, "MODEL_NOT_EXIST", "模型不存在");
            }
            Store.Matter t = store.newMatter(a.id, m.fmAppId, m.customerModelId);
            t.modelName = b.getString("modelName") == null ? m.modelName : b.getString("modelName");
            t.scode = m.scode;
            t.no = b.getString("no");
            t.name = b.getString("name");
            t.address = b.getString("address");
            t.amount = b.getString("amount");
            t.extOptFullName = b.getString("optFullName");
            t.extType = b.getString("xxbqtype");
            t.assitUserId = b.getLongValue("assistUserId");
            t.expressNumber = b.getString("courierNumber");
            t.expressCompany = b.getString("courierCompany");
            return AccountApi.ret(0, "成功").fluentPut("forensicId", t.id).fluentPut("orderno", t.orderno);
        });
    }

    /**
     * Matters the caller may see (an administrator: the company's; staff: their own), newest first. Stage "3" lists the
     * applications, filtered by their state (status); otherwise status "1"/"2" filter matters without/with evidence and
     * stage "2" the finished ones not applied for. address searches the matter's reason; scode is a comma list of scopes.
     */
    private Answer matterList(Call c) throws Exception {
        return reply(c, (a, b) -> {
            String status = b.getString("status"), stage = b.getString("stage");
            boolean applications = "3".equals(stage);
            List<Store.Matter> all = store.matters();
            List<JSONObject> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (int i = all.size() - 1; i >= 0; i--) {
                Store.Matter m = all.get(i);
                if (!sees(a, m) || !inScopes(m.scode, b.getString("scode")) || !has(m.address, b.getString("address"))) {
                    continue;
                }
                boolean ok = applications ? m.codeStatus != null && (empty(status) || status.equals(m.codeStatus))
                        : (empty(status) || status.equals(m.status)) && (!"2".equals(stage) || "4".equals(m.status) && m.codeStatus == null);
                if (ok) {
                    list.add(row(m, now));
                }
            }
            return AccountApi.ret(0, "成功").fluentPut("data", page(list, b));
        });
    }

    private JSONObject row(Store.Matter m, long now) {
        Account owner = accounts.byId(m.ownerId);
        List<JSONObject> evidences = new ArrayList<>();
        for (Store.Evidence e : m.evidence) {
            evidences.add(new JSONObject().fluentPut("evidenceId", e.id).fluentPut("id", e.ownerUserId).fluentPut("forensicId", e.forensicId)
                    .fluentPut("type", e.type).fluentPut("evname", e.evname).fluentPut("filesize", e.filesize).fluentPut("fileCount", e.fileCount)
                    .fluentPut("duration", e.duration).fluentPut("fixtime", e.fixtime)
                    .fluentPut("expireTimes", e.expireTime).fluentPut("dataStatus", Integer.parseInt(e.dataStatus))
                    .fluentPut("expiringFlag", e.expiringFlag(now)).fluentPut("modelId", m.modelId).fluentPut("modelName", m.modelName));
        }
        String stage = m.codeStatus != null ? "3" : "4".equals(m.status) ? "2" : "1";
        return new JSONObject().fluentPut("id", m.id).fluentPut("no", m.no).fluentPut("name", m.name).fluentPut("address", m.address)
                .fluentPut("amount", m.amount).fluentPut("optFullName", m.extOptFullName).fluentPut("orderno", m.orderno)
                .fluentPut("prOrderNo", m.orderno).fluentPut("type", m.type).fluentPut("status", m.status).fluentPut("stage", stage)
                .fluentPut("modelId", m.modelId).fluentPut("modelName", m.modelName).fluentPut("busName", m.modelName)
                .fluentPut("createTime", Store.time(m.createTime)).fluentPut("clerkUserId", m.ownerId)
                .fluentPut("clerkUserName", owner == null ? "" : owner.realName).fluentPut("codeStatus", m.codeStatus)
                .fluentPut("statusText", m.codeStatus == null ? null : APPLY_STATES.getOrDefault(m.codeStatus, m.codeStatus))
                .fluentPut("notary_dtime", m.applyTime).fluentPut("evidences", evidences);
    }

    /**
     * The expiry notices of the account's stored evidence: items expiring within its reminder days (default 30), items
     * expired or in the recycle bin, and whether an automatic renewal now due fails for want of balance.
     */
    private JSONObject notification(Account a) {
        JSONObject cfg = server.money().asset(a).storeConfig;
        int expiringDay = cfg == null || cfg.getIntValue("expiringDay") <= 0 ? 30 : cfg.getIntValue("expiringDay");
        boolean autoRenewal = cfg != null && cfg.getIntValue("autoRenewalFlag") == 1;
        long now = System.currentTimeMillis(), renewBefore = now + (cfg == null ? 0 : cfg.getIntValue("autoRenewalDay")) * Store.DAY;
        int expiring = 0, expired = 0;
        boolean renewalDue = false;
        for (Store.Matter m : store.matters()) {
            for (Store.Evidence e : m.ownerId == a.id ? m.evidence : List.<Store.Evidence>of()) {
                if ("0".equals(e.dataStatus) || e.expireTime <= now) {
                    expired++;
                } else {
                    expiring += e.expireTime - now <= expiringDay * Store.DAY ? 1 : 0;
                    renewalDue |= autoRenewal && e.expireTime <= renewBefore;
                }
            }
        }
        boolean renewalFails = renewalDue && server.money().asset(a).available.signum() <= 0;
        return new JSONObject().fluentPut("jjgqnum", expiring).fluentPut("gqnum", expired).fluentPut("zdxfResult", renewalFails ? 1 : 0)
                .fluentPut("receiveExpiringNotifyFlag", flag(cfg, "receiveExpiringNotifyFlag"))
                .fluentPut("receiveExpiredNotifyFlag", flag(cfg, "receiveExpiredNotifyFlag"))
                .fluentPut("receiveRenewalFailNotifyFlag", flag(cfg, "receiveRenewalFailNotifyFlag"));
    }

    /** In-app notices are on until the user turns them off in the storage settings. */
    private static int flag(JSONObject cfg, String key) {
        return cfg == null || !cfg.containsKey(key) ? 1 : cfg.getIntValue(key);
    }

    private boolean sees(Account a, Store.Matter m) {
        Account owner = accounts.byId(m.ownerId);
        return m.ownerId == a.id || a.roleCode == 1 && owner != null && owner.company == a.company;
    }

    private static boolean inScopes(String scode, String wanted) {
        return empty(wanted) || Arrays.asList(wanted.split(",")).contains(scode);
    }

    private static boolean has(String value, String part) {
        return empty(part) || value != null && value.contains(part);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static <T> List<T> page(List<T> all, JSONObject b) {
        int size = b.getIntValue("size") <= 0 ? 10 : b.getIntValue("size"), from = Math.max(0, b.getIntValue("page") - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private String initialPassword() {
        return "Aa" + String.format("%06d", random.nextInt(1000000)) + "!";
    }

    interface Signed {
        Object answer(Account a, JSONObject body) throws Exception;
    }

    interface OnStaff {
        Object answer(Account admin, Account staff, JSONObject body) throws Exception;
    }

    private void on(String path, StandInServer.Route route) {
        server.route(path, c -> {
            synchronized (this) {
                return route.answer(c);
            }
        });
    }

    /** Answers a signed-in, unfrozen user's call; a body's uid or userId must be that user's. */
    private Answer reply(Call c, Signed signed) throws Exception {
        Account a = accounts.byToken(c.token);
        if (a == null) {
            return AccountApi.fail(401, "UNAUTHORIZED", "登录已失效，请重新登录");
        }
        if (!"0".equals(a.freezeStatus)) {
            return AccountApi.fail(403, "ACCOUNT_FROZEN", "账号已被冻结");
        }
        JSONObject b = c.json();
        b.putAll(c.query);
        String uid = b.containsKey("userId") ? b.getString("userId") : b.getString("uid");
        if (uid != null && !uid.equals(String.valueOf(a.id))) {
            return AccountApi.fail(403, "FORBIDDEN", "无权访问该账户");
        }
        Object o = signed.answer(a, b);
        return o instanceof Answer ? (Answer) o : Answer.json(200, o);
    }

    /** Staff management is for the company's administrator only. */
    private Answer admin(Call c, Signed signed) throws Exception {
        return reply(c, (a, b) -> a.roleCode != 1 ? AccountApi.fail(403, "NO_PERMISSION", "无人员管理权限") : signed.answer(a, b));
    }

    /** A call on one staff member (bmid) of the administrator's company. */
    private Answer staff(Call c, OnStaff onStaff) throws Exception {
        return admin(c, (a, b) -> {
            Account s = accounts.byId(b.getIntValue("bmid"));
            return s == null || s.company != a.company || s.roleCode != 2 ? AccountApi.fail(400, "STAFF_NOT_EXIST", "工作人员不存在")
                    : onStaff.answer(a, s, b);
        });
    }
}
