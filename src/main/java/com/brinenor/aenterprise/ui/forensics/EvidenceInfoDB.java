/*
 * Thin layer over MatterInfoUtil for plain evidence drafts, plus its own handling of witness
 * recording drafts, stored as RoleInfo rows in the xUtils database. Witness drafts are marked
 * isNeedUp "2" and tied to their matter by forensicId, which is also the key deleteWitnessExit
 * uses. deleteExit drops both kinds of draft for every matter in its list.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.RoleEvidence;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.util.MatterInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Draft rows written when a capture starts (isNeedUp "2"), so an interrupted capture still leaves
 * a trace, and removed again once the capture ends.
 */
public class EvidenceInfoDB {

    /** Draft evidence row of the matter, like MatterInfoUtil writes. */
    public static void saveInfoToDB(Context context, EvidenceTimebean evidenceTimebean) {
        MatterInfoUtil.saveInfoToDB(context, evidenceTimebean);
    }

    /** Removes the drafts of the list's captures, witness drafts included. */
    public static void deleteExit(List<EvidenceTimebean> listtimebean) {
        // Plain drafts go first, then witness drafts; both run even when the list has no witness
        // recordings.
        MatterInfoUtil.deleteExit(listtimebean);
        deleteWitnessExit(listtimebean);
    }

    /** Draft row of a witness video: a copy of the witness with the one recording being made. */
    public static void saveWitnessInfoToDB(Context context, EvidenceTimebean evidenceTimebean, RoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }
        // The JSON round trip makes a separate copy, so setting the forensic id, evidence list and
        // flag below leaves the caller's RoleInfo untouched.
        roleInfo = JSON.parseObject(JSON.toJSONString(roleInfo), RoleInfo.class);
        RoleEvidence roleEvidence = new RoleEvidence();
        roleEvidence.setEvidencePackageUUID(evidenceTimebean.getEvidencePackageUUID());
        roleEvidence.setCreateTime(evidenceTimebean.getCreateTime());
        // Both time fields take the capture's creation time.
        roleEvidence.setCrttime(evidenceTimebean.getCreateTime());
        roleEvidence.setPersonInfoId(roleInfo.getPersonInfoId());
        // getStrforensicId must hold a decimal integer; a null or non-numeric id throws
        // NumberFormatException, which the DbException catch does not cover.
        roleEvidence.setForensicId(Integer.parseInt(evidenceTimebean.getStrforensicId()));
        roleEvidence.setLocalFile(evidenceTimebean.getPath());
        roleEvidence.setMattersType(evidenceTimebean.getEvidenceType());
        roleEvidence.setObtainWay(evidenceTimebean.geteType());
        roleEvidence.setIsNeedUp("2");
        List<RoleEvidence> roleEvidences = new ArrayList<>();
        roleEvidences.add(roleEvidence);
        roleInfo.setForensicId(Integer.parseInt(evidenceTimebean.getStrforensicId()));
        roleInfo.setRoleEvidences(roleEvidences);
        // The evidence list is stored twice: as the object list and as its JSON text in
        // roleEvidenceJson.
        roleInfo.setRoleEvidenceJson(JSON.toJSONString(roleEvidences));
        roleInfo.setIsNeedUp("2");
        try {
            // Save failures are only logged, and the capture carries on without a draft.
            BaseApplication.dbManager.save(roleInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** Removes the witness drafts of the matters the list belongs to. */
    public static void deleteWitnessExit(List<EvidenceTimebean> listtimebean) {
        try {
            for (EvidenceTimebean timebean : listtimebean) {
                // Deletes every witness draft of each listed matter, not just those from this
                // capture; a matter listed twice is simply deleted again.
                BaseApplication.dbManager.delete(RoleInfo.class, WhereBuilder.b()
                        .and("forensicId", "=", Integer.parseInt(timebean.getStrforensicId()))
                        .and("isNeedUp", "=", "2"));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
