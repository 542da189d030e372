// Stand-in for the backend's account-money service (balances, price packages, the flow, storage periods) and for
// the payment provider: orders are real, but every order stays unpaid until a test calls markPaid.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AccountApi.Account;
import standin.StandInServer.Answer;
import standin.StandInServer.Call;

/**
 * Every route registered through on() runs under this object's lock, then through reply(), which
 * finds the user by token, merges the query into the body and rejects a userId or uid naming
 * someone else. All balances, orders and saved settings live in these maps and are shared by all
 * routes. Balances change only through markPaid, which credits once for an order that
 * act/recharge/order created, and through charge, which debits straight away with no order.
 * act/recharge/query only reports whether an order has been paid.
 */
public class MoneyApi {

    /** One line of a company's flow; type 1 recharge, 2 service opened, 4 evidence fee, 5 call minutes bought, 6 matter paid. */
    public static class Record {
        public String type, busDesc, busNo, userName, remark, forensicEvidenceId, expectPay;
        public BigDecimal amount;
        public Date time = new Date();
    }

    /** A company's money: its balance, service status and saved storage settings; the flow is its history. */
    public static class Asset {
        public BigDecimal available = BigDecimal.ZERO;
        public BigDecimal income = BigDecimal.ZERO, pay = BigDecimal.ZERO, expectPay = BigDecimal.ZERO;
        public Date expires;            // end of the opened service; null while never opened
        public int minutes;             // call minutes of the recording service
        public Date minutesExpire;
        public JSONObject storeConfig;  // the user's saved periods and reminders; null until saved
        public final List<Record> flow = new ArrayList<>();
    }

    /** An order for a package or an amount; paid only through markPaid. */
    public static class Order {
        public String orderNo, type;
        public int uid, companyId, pricePackageId, forensicId;
        public BigDecimal amount, credit;
        public JSONObject pricePackage;
        public boolean paid;
    }

    private final StandInServer server;
    private final AccountApi accounts;
    private final Map<Integer, Asset> assets = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> packages = new HashMap<>();
    private final List<JSONObject> prices = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final String signKey = Long.toHexString(random.nextLong());
    private long nextOrder = 1;
    /** The storage periods offered (free 2 = special storage for wills) and the renewal periods, as the app reads them. */
    public String storeDayList = "[{\"day\":365,\"free\":1,\"remark\":\"1年\",\"unit\":\"年\"},{\"day\":1095,\"free\":0,\"remark\":\"3年\",\"unit\":\"年\"},"
            + "{\"day\":1825,\"free\":0,\"remark\":\"5年\",\"unit\":\"年\"},{\"day\":3650,\"free\":2,\"remark\":\"10年\",\"unit\":\"年\"}]";
    public String renewalDayList = "[{\"day\":365,\"free\":0,\"remark\":\"续存1年\"},{\"day\":1095,\"free\":0,\"remark\":\"续存3年\"}]";
    public BigDecimal smsCost = new BigDecimal("0.10"), storeLetterCost = new BigDecimal("20");

    MoneyApi(StandInServer server) {
        this.server = server;
        accounts = server.accounts();
        packages.put("1", List.of(pack(11, "1", "year", 1000, 1000, null), pack(12, "1", "season", 300, 280, null), pack(13, "1", "month", 120, 100, null)));
        packages.put("3", List.of(pack(31, "1", "year", 100, 100, null), pack(32, "1", "year", 500, 550, null), pack(33, "1", "year", 1000, 1200, null),
                pack(34, "2", null, 0, 0, "1.1"), pack(35, "3", null, 0, 0, "1")));
        packages.put("record", List.of(pack(51, "4", "month", 30, 60, null), pack(52, "4", "year", 300, 800, null)));
        prices.add(price(1, "PZ", "拍照取证", "2", 1, 1, 0.5, 1, 1, "year"));
        prices.add(price(2, "LY", "录音取证", "1", 2, 10, 1, 10, 1, "year"));
        prices.add(price(3, "PZ", "拍照取证续存", "2", 0.5, 1, 0.5, 1, 2, "year"));
        on("act/asset/info", c -> reply(c, (a, b) -> ok(info(a))));
        on("act/pricePackage/list", c -> reply(c, (a, b) -> ok(null).fluentPut("date", packages.getOrDefault(b.getString("type"), List.of()))));
        on("act/pricePackage/record", c -> reply(c, (a, b) -> ok(null).fluentPut("date", packages.get("record"))));
        on("bus/act/info", c -> reply(c, (a, b) -> new JSONObject().fluentPut("code", 0).fluentPut("msg", "成功").fluentPut("data", new JSONObject()
                .fluentPut("actEvidencePriceList", prices).fluentPut("smsCost", smsCost).fluentPut("storeLetterCost", storeLetterCost))));
        on("act/recharge/order", this::order);
        on("act/recharge/query", c -> reply(c, (a, b) -> {
            Order o = orders.get(b.getString("rechargeOrderNo"));
            return o == null || o.companyId != a.company.id ? AccountApi.ret(1, "订单不存在") : ok(new JSONObject()
                    .fluentPut("status", o.paid ? "2" : "1").fluentPut("statusDesc", o.paid ? "支付成功" : "待支付"));
        }));
        on("act/asset/flow", this::flow);
        on("act/asset/updateConfig", this::updateConfig);
    }

    /** Marks an order paid, as the payment provider's notice would: credits or opens once; false if already paid. */
    public synchronized boolean markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        Asset s = asset(o.companyId);
        Account a = accounts.byId(o.uid);
        Record r = new Record();
        r.busNo = o.orderNo;
        r.userName = a == null ? "" : a.username;
        r.amount = o.amount;
        String period = o.pricePackage == null ? null : o.pricePackage.getString("type");
        if (o.forensicId != 0) {
            r.type = "6";
            r.busDesc = "事项存储费";
            r.forensicEvidenceId = String.valueOf(o.forensicId);
            s.pay = s.pay.add(o.amount);
        } else if ("3".equals(o.type)) {
            r.type = "5";
            r.busDesc = "购买通话时长";
            r.remark = o.credit + "分钟";
            s.minutes += o.credit.intValue();
            s.minutesExpire = extend(s.minutesExpire, period);
        } else {
            r.type = "1".equals(o.type) ? "2" : "1";
            r.busDesc = "1".equals(o.type) ? "开通服务" : "充值";
            r.remark = "到账" + o.credit;
            if ("1".equals(o.type)) {
                s.expires = extend(s.expires, period);
            }
            s.available = s.available.add(o.credit);
            s.income = s.income.add(o.credit);
        }
        s.flow.add(r);
        return true;
    }

    /** Charges an evidence fee to the company of uid (what an upload or a renewal costs); the balance may go below zero. */
    public synchronized Record charge(int uid, BigDecimal amount, String busNo, String busDesc, long forensicEvidenceId) {
        Account a = accounts.byId(uid);
        Asset s = asset(a.company.id);
        Record r = new Record();
        r.type = "4";
        r.busNo = busNo;
        r.busDesc = busDesc;
        r.userName = a.username;
        r.amount = amount.negate();
        r.expectPay = amount.toPlainString();
        r.forensicEvidenceId = String.valueOf(forensicEvidenceId);
        s.available = s.available.subtract(amount);
        s.pay = s.pay.add(amount);
        s.flow.add(r);
        return r;
    }

    /** The orders uid made, oldest first. */
    public synchronized List<Order> orders(int uid) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.uid == uid) {
                list.add(o);
            }
        }
        return list;
    }

    /** The money of uid's company. */
    public synchronized Asset asset(Account a) {
        return asset(a.company.id);
    }

    private Asset asset(int companyId) {
        return assets.computeIfAbsent(companyId, k -> new Asset());
    }

    private Answer order(Call c) throws Exception {
        return reply(c, (a, b) -> {
            BigDecimal amount = b.getBigDecimal("amount");
            int packageId = b.getIntValue("pricePackageId"), forensicId = b.getIntValue("forensicId");
            String type = b.getString("type");
            JSONObject p = null;
            for (List<JSONObject> list : packages.values()) {
                for (JSONObject q : list) {
                    p = q.getIntValue("pricePackageId") == packageId ? q : p;
                }
            }
            if (amount == null || amount.signum() <= 0) {
                return AccountApi.ret(1, "支付金额须大于0");
            }
            BigDecimal credit = amount;
            if (forensicId == 0 && packageId == 0 && !"2".equals(type)) {
                return AccountApi.ret(1, "套餐不存在");
            }
            if (forensicId == 0 && packageId != 0) { // without a package (old pay's fixed amounts) the amount is credited as it is
                if (p == null || "3".equals(p.getString("packageType"))) {
                    return AccountApi.ret(1, "套餐不存在");
                }
                if ("2".equals(p.getString("packageType"))) {
                    credit = amount.multiply(p.getBigDecimal("giftPercent")).setScale(2, RoundingMode.HALF_UP);
                } else if (amount.compareTo(p.getBigDecimal("amount")) != 0) {
                    return AccountApi.ret(1, "支付金额与套餐不符");
                } else {
                    credit = p.getBigDecimal("giftAmount");
                }
                if (("1".equals(type) || "3".equals(type)) && p.getString("type") == null) {
                    return AccountApi.ret(1, "该套餐不能用于开通服务");
                }
            }
            Order o = new Order();
            o.orderNo = String.format("CZ%08d", nextOrder++);
            o.type = type;
            o.uid = a.id;
            o.companyId = a.company.id;
            o.pricePackageId = packageId;
            o.forensicId = forensicId;
            o.amount = amount;
            o.credit = credit;
            o.pricePackage = p;
            orders.put(o.orderNo, o);
            // These fields follow WeChat Pay's app-payment parameters but leave out its fixed
            // package field ("Sign=WXPay"). The signature below is a bare SHA-256 over the fields
            // in insertion order plus a random key made at start-up. WeChat Pay instead signs the
            // fields sorted by name with MD5 or HMAC-SHA256 and the merchant key, so this sign
            // matches no real provider's.
            JSONObject pay = new JSONObject(new LinkedHashMap<>()).fluentPut("appid", "wxstandin").fluentPut("partnerid", "standin")
                    .fluentPut("prepayid", "prepay-" + o.orderNo).fluentPut("noncestr", Long.toHexString(random.nextLong()))
                    .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return ok(pay.fluentPut("sign", sign(pay)));
        });
    }

    private Answer flow(Call c) throws Exception {
        return reply(c, (a, b) -> {
            Date start = date(b.getString("startTime")), end = date(b.getString("endTime"));
            List<JSONObject> rows = new ArrayList<>();
            List<Record> flow = asset(a.company.id).flow;
            for (int i = flow.size() - 1; i >= 0; i--) {
                Record r = flow.get(i);
                if (has(r.busDesc, b.getString("busDesc")) && has(r.busNo, b.getString("busNo")) && has(r.userName, b.getString("userName"))
                        && (start == null || !r.time.before(start)) && (end == null || !r.time.after(end))) {
                    rows.add(new JSONObject().fluentPut("type", r.type).fluentPut("busDesc", r.busDesc).fluentPut("busNo", r.busNo)
                            .fluentPut("userName", r.userName).fluentPut("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(r.time))
                            .fluentPut("remark", r.remark).fluentPut("amount", r.amount.toPlainString()).fluentPut("expectPay", r.expectPay)
                            .fluentPut("forensicEvidenceId", r.forensicEvidenceId));
                }
            }
            int size = Math.max(1, b.getIntValue("size")), from = Math.max(0, b.getIntValue("page") - 1) * size;
            return ok(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        });
    }

    /** Saves the periods and reminders; each chosen period must be one the server offers. */
    private Answer updateConfig(Call c) throws Exception {
        return reply(c, (a, b) -> {
            if (!offered(b.getString("commonStoreDay"), storeDayList) || !offered(b.getString("specialStoreDay"), storeDayList)
                    || !offered(b.getString("renewalDay"), renewalDayList)) {
                return AccountApi.ret(1, "所选期限不存在");
            }
            b.remove("userId");
            asset(a.company.id).storeConfig = b;
            return ok(info(a));
        });
    }

    private JSONObject info(Account a) {
        Asset s = asset(a.company.id);
        Date now = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<JSONObject> priceList = new ArrayList<>();
        for (JSONObject p : prices) {
            priceList.add(new JSONObject().fluentPut("typeDesc", p.getString("typeDesc")).fluentPut("desc", p.getString("description")));
        }
        return new JSONObject().fluentPut("status", s.expires == null ? "0" : s.expires.after(now) ? "1" : "2")
                .fluentPut("expireTime", s.expires == null ? null : f.format(s.expires)).fluentPut("availableAsset", s.available)
                .fluentPut("accPay", s.pay).fluentPut("pay", s.pay).fluentPut("income", s.income).fluentPut("expectPay", s.expectPay)
                .fluentPut("recordAsset", new JSONObject().fluentPut("status", s.minutesExpire == null ? "0" : s.minutesExpire.after(now) ? "1" : "2")
                        .fluentPut("exAsset", String.valueOf(s.minutes)).fluentPut("expireTime", s.minutesExpire == null ? null : f.format(s.minutesExpire)))
                .fluentPut("evidencePriceList", priceList).fluentPut("userStoreConfigView", s.storeConfig)
                .fluentPut("storeDayList", storeDayList).fluentPut("renewalDayList", renewalDayList);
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

    /** Answers a call of a signed-in user (auth-token); a body's userId or uid must be that user's. */
    private Answer reply(Call c, Signed signed) throws Exception {
        Account a = accounts.byToken(c.token);
        if (a == null) {
            return AccountApi.fail(401, "UNAUTHORIZED", "登录已失效，请重新登录");
        }
        JSONObject b = c.json();
        b.putAll(c.query);
        String uid = b.containsKey("userId") ? b.getString("userId") : b.getString("uid");
        if (uid != null && !uid.equals(String.valueOf(a.id))) {
            return AccountApi.fail(403, "FORBIDDEN", "无权访问该账户");
        }
        return Answer.json(200, signed.answer(a, b));
    }

    private static JSONObject ok(Object data) {
        return AccountApi.ret(0, "成功").fluentPut("data", data);
    }

    private static boolean has(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || value != null && value.contains(wanted);
    }

    /** A date the app sends as "y-M-d H:m:s"; null when empty. */
    private static Date date(String s) throws ParseException {
        return s == null || s.isEmpty() ? null : new SimpleDateFormat("y-M-d H:m:s").parse(s);
    }

    /** True when the one-entry JSON list names (by day, free and remark) a period of the offered list, or is empty. */
    private static boolean offered(String chosen, String offeredList) {
        if (chosen == null || chosen.isEmpty()) {
            return true;
        }
        for (Object o : JSON.parseArray(chosen)) {
            JSONObject c = (JSONObject) o;
            boolean found = false;
            for (Object p : JSON.parseArray(offeredList)) {
                JSONObject q = (JSONObject) p;
                found |= q.getIntValue("day") == c.getIntValue("day") && q.getIntValue("free") == c.getIntValue("free")
                        && q.getString("remark").equals(c.getString("remark"));
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static Date extend(Date from, String period) {
        Calendar cal = Calendar.getInstance();
        if (from != null && from.after(cal.getTime())) {
            cal.setTime(from);
        }
        cal.add(Calendar.MONTH, "month".equals(period) ? 1 : "season".equals(period) ? 3 : 12);
        return cal.getTime();
    }

    private String sign(JSONObject pay) throws Exception {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, Object> e : pay.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.append("key=").append(signKey).toString().getBytes(StandardCharsets.UTF_8));
        return Store.hex(d).toUpperCase();
    }

    private static JSONObject pack(int id, String packageType, String period, int amount, int gift, String giftPercent) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("pricePackageId", id).fluentPut("packageType", packageType).fluentPut("type", period)
                .fluentPut("amount", new BigDecimal(amount).setScale(2)).fluentPut("giftAmount", new BigDecimal(gift).setScale(2))
                .fluentPut("giftPercent", giftPercent == null ? null : new BigDecimal(giftPercent));
    }

    private static JSONObject price(int id, String type, String typeDesc, String valuateType, double price, int unitNum, double addPrice,
                                    int addUnitNum, int chargeType, String validUnit) {
        String unit = "2".equals(valuateType) ? "张" : "分钟";
        return new JSONObject(new LinkedHashMap<>()).fluentPut("id", id).fluentPut("type", type).fluentPut("typeDesc", typeDesc)
                .fluentPut("valuateType", valuateType).fluentPut("price", price).fluentPut("unitNum", unitNum).fluentPut("addPrice", addPrice)
                .fluentPut("addUnitNum", addUnitNum).fluentPut("chargeType", chargeType).fluentPut("validDay", 365).fluentPut("validUnit", validUnit)
                .fluentPut("description", price + "币/" + unitNum + unit + "/年，超出部分" + addPrice + "币/" + addUnitNum + unit);
    }
}
