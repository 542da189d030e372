// Stand-in backend's shared in-memory state: business models, matters (evidence packages), their evidence and
// the stored files; the areas' *Api classes read and change it through server.store() (money is MoneyApi's).
package standin;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    static final long DAY = 24L * 3600 * 1000, EXPIRING = 30 * DAY;

    /** One matter (业务, an evidence package). status: 1 no evidence yet, 2 has evidence, 4 finished (stored), 5 applied. */
    public static class Matter {
        public int id, modelId, ownerId;
        public long assitUserId;
        public String type, orderno, status = "1", stage = "", no, name, address, amount, extOptFullName, extType;
        public String expressCompany, expressNumber, bzInfo, fetchCode;
        /** The model's name and scope; the application (申办) state: 107006 in review, 107008 refused, 107011 issued, 107014 revoked. */
        public String modelName, scode, codeStatus, applyTime;
        public long createTime = System.currentTimeMillis();
        public final List<Evidence> evidence = new ArrayList<>();
    }

    /** One evidence item registered to a matter; dataStatus "0" means it is in the recycle bin. */
    public static class Evidence {
        public long id, ownerUserId, filesize, expireTime;
        public int forensicId, day, free;
        public String type, evname, crttime, filepath, digest, duration, fileCount, fixtime, createTime, obtainWay;
        public String evidencePackageUUID, fileName, dataStatus = "1";
        public int letterStatus;           // store letter: 0 none, 1 issued
        public String pdfUrl, letterTime;

        /** 0 normal, 1 expiring within 30 days, 2 in the recycle bin or expired. */
        public int expiringFlag(long now) {
            return "0".equals(dataStatus) || expireTime <= now ? 2 : expireTime - now < EXPIRING ? 1 : 0;
        }
    }

    /** A released business model (模板): its app id and its definition, the BusinessModel JSON (evidence types, field names). */
    public static class Model {
        public int customerModelId;
        public String fmAppId, modelName, predefineModel;
        /** The company it is released to and its scope (业务分类). */
        public int companyId;
        public String scode = "GZQZ", crtTime = time(System.currentTimeMillis());
    }

    private final Map<Integer, Model> models = new LinkedHashMap<>();
    private final Map<Integer, Matter> matters = new LinkedHashMap<>();
    private final Map<Long, Evidence> evidence = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextModel = 300, nextMatter = 5000;
    private long nextEvidence = 70000;

    public synchronized Model addModel(String fmAppId, String modelName, String predefineModel) {
        Model m = new Model();
        m.customerModelId = nextModel++;
        m.fmAppId = fmAppId;
        m.modelName = modelName;
        m.predefineModel = predefineModel;
        models.put(m.customerModelId, m);
        return m;
    }

    public synchronized Model model(int customerModelId) {
        return models.get(customerModelId);
    }

    public synchronized List<Model> models() {
        return new ArrayList<>(models.values());
    }

    public synchronized Matter newMatter(int ownerId, String type, int modelId) {
        Matter m = new Matter();
        m.id = nextMatter++;
        m.ownerId = ownerId;
        m.type = type;
        m.modelId = modelId;
        m.orderno = type + new SimpleDateFormat("yyyyMMdd").format(new Date()) + m.id;
        matters.put(m.id, m);
        return m;
    }

    public synchronized Matter matter(int id) {
        return matters.get(id);
    }

    public synchronized List<Matter> matters() {
        return new ArrayList<>(matters.values());
    }

    public synchronized void removeMatter(Matter m) {
        matters.remove(m.id);
        for (Evidence e : m.evidence) {
            evidence.remove(e.id);
        }
    }

    /** Registers an uploaded item to its matter; its storage runs for day days from now. */
    public synchronized Evidence addEvidence(Matter m, long ownerUserId, int day) {
        Evidence e = new Evidence();
        e.id = nextEvidence++;
        e.forensicId = m.id;
        e.ownerUserId = ownerUserId;
        e.day = day;
        e.expireTime = System.currentTimeMillis() + day * DAY;
        m.evidence.add(e);
        evidence.put(e.id, e);
        if ("1".equals(m.status)) {
            m.status = "2";
        }
        return e;
    }

    public synchronized Evidence evidence(long id) {
        return evidence.get(id);
    }

    public synchronized void removeEvidence(Evidence e) {
        evidence.remove(e.id);
        matters.get(e.forensicId).evidence.remove(e);
    }

    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    public static String sha1(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Bytes as lower-case hex digits. */
    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
