/*
 * Callback contract for a two-level list: parent-row clicks with a Matter and its expansion flag,
 * child-row clicks with a Matter and flag, and a bulk action carrying an evidence list wrapper.
 */
package com.brinenor.aenterprise.ui.expandablelist;

import android.view.View;

import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.ui.eventbus.MessageWrapEvidenceList;

public interface MeOnItemClickListener {

    void onParentItemClick(View view, int position, Matter matter, boolean isExpandable);

    void onNewClick(MessageWrapEvidenceList evidenceList, Matter matter, boolean allcheck);

    void onChildItemClick(View view, int position, Matter matter, boolean isold);
}
