/*
 * Turns the JSON option lists in an AssestInfoResponse into three option lists for a settings
 * screen: store periods whose free value is not 2, store periods whose free value is 2, and
 * renewal periods. Each select method parses its list and marks the entry whose remark matches the
 * first element of the user's saved setting. It then passes that saved element to the activity;
 * with no saved setting it marks and shows the first option instead. Each default method ignores
 * saved settings, marks the first option, and also writes the option list as JSON into a static
 * SeverConfig field that other code can read. The activity may be null, in which case only the
 * lists are built.
 */
package com.brinenor.aenterprise.v2.newpay.costset;

import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.RenewalDayBean;
import com.brinenor.aenterprise.bean.StoreDayBean;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.userinformation.EvidenceSetActivity;
import com.brinenor.aenterprise.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CostSetContral {
    /**
     * Screen that receives the chosen option for display; every call to it is guarded by a null
     * check, so the controller also works without a screen.
     */
    private EvidenceSetActivity activity;

    public CostSetContral(EvidenceSetActivity activity) {
        this.activity = activity;
    }

    /**
     * 筛选下用户之前的存储设置
     *
     * @param assestInfoResponse
     */
    public List<StoreDayBean> selectStoreTime(AssestInfoResponse assestInfoResponse) {
        // Holds the same bean objects as beans, so marking beans.get(0) below also marks the first
        // entry of the returned list.
        List<StoreDayBean> storeDayBeans = new ArrayList<>();
        //剔除免费的存储期限数据
        List<StoreDayBean> beans = JSONObject.parseArray(assestInfoResponse.getData().getStoreDayList(), StoreDayBean.class).stream().filter(srto -> srto.getFree() != 2).collect(Collectors.toList());
        storeDayBeans.addAll(beans);
        // The saved common setting is itself a JSON array; only its first element is used.
        String commonStoreDay = assestInfoResponse.getData().getUserStoreConfigView().getCommonStoreDay();
        // No saved setting: fall back to the first option, which needs at least one option left
        // after the filter.
        if (StringUtil.isNullOrEmpty(commonStoreDay)) {
            if (activity != null) {
                activity.showNomalSetInfo(beans.get(0));
            }
            beans.get(0).setSelect(true);
        } else {
            List<StoreDayBean> serverBeans = JSONObject.parseArray(commonStoreDay, StoreDayBean.class);
            if (serverBeans != null) {
                if (serverBeans.size() > 0) {
                    // The activity is shown this saved element itself, not the matching list
                    // entry, and matching is by remark text alone; for example, options with
                    // remarks A, B, C and a saved remark B mark only B, while a saved remark
                    // absent from the list marks nothing.
                    StoreDayBean temp = serverBeans.get(0);
                    String remark = temp.getRemark();

                    if (activity != null) {
                        activity.showNomalSetInfo(temp);
                    }
                    // Every entry with an equal remark is marked, so duplicate remarks in the list
                    // are all selected.
                    for (int tt = 0; tt < storeDayBeans.size(); tt++) {
                        if (remark.equals(storeDayBeans.get(tt).getRemark())) {
                            storeDayBeans.get(tt).setSelect(true);
                        }
                    }

                } else {
                    // The saved setting parsed to an empty array: same fallback as having none.
                    if (activity != null) {
                        activity.showNomalSetInfo(beans.get(0));
                    }
                    beans.get(0).setSelect(true);
                }

            } else {
                // The saved string parsed to null: again fall back to the first option.
                if (activity != null) {
                    activity.showNomalSetInfo(beans.get(0));
                }
                beans.get(0).setSelect(true);
            }
        }
        return storeDayBeans;
    }

    /**
     * Same flow as selectStoreTime, but keeps only options whose free value is 2 and reads the
     * saved special setting, reporting through showSpaceSetInfo.
     */
    public List<StoreDayBean> selectSpaceStoreTime(AssestInfoResponse assestInfoResponse) {
        List<StoreDayBean> spaceDayBeans = new ArrayList<>();
        List<StoreDayBean> beans = JSONObject.parseArray(assestInfoResponse.getData().getStoreDayList(), StoreDayBean.class).stream().filter(srto -> srto.getFree() == 2).collect(Collectors.toList());
        spaceDayBeans.addAll(beans);

        String specialStoreDay = assestInfoResponse.getData().getUserStoreConfigView().getSpecialStoreDay();
        if (StringUtil.isNullOrEmpty(specialStoreDay)) {
            if (activity != null) {
                activity.showSpaceSetInfo(beans.get(0));
            }
            beans.get(0).setSelect(true);
        } else {
            List<StoreDayBean> serverBeans = JSONObject.parseArray(specialStoreDay, StoreDayBean.class);
            if (serverBeans != null) {
                if (serverBeans.size() > 0) {
                    StoreDayBean temp = serverBeans.get(0);
                    if (activity != null) {
                        activity.showSpaceSetInfo(temp);
                    }
                    String remark = temp.getRemark();
                    for (int tt = 0; tt < spaceDayBeans.size(); tt++) {
                        if (remark.equals(spaceDayBeans.get(tt).getRemark())) {
                            spaceDayBeans.get(tt).setSelect(true);
                        }
                    }
                } else {
                    if (activity != null) {
                        activity.showSpaceSetInfo(beans.get(0));
                    }
                    beans.get(0).setSelect(true);
                }
            } else {
                if (activity != null) {
                    activity.showSpaceSetInfo(beans.get(0));
                }
                beans.get(0).setSelect(true);
            }
        }
        return spaceDayBeans;
    }


    /**
     * Same flow for renewal periods: there is no free filter, the options come from the renewal
     * list and the saved value from getRenewalDay, and the choice is reported through
     * showRenalSetInfo.
     */
    public List<RenewalDayBean> selectrenewalTime(AssestInfoResponse assestInfoResponse) {
        List<RenewalDayBean> renewalDayBeans = new ArrayList<>();
        //续存
        List<RenewalDayBean> beans = JSONObject.parseArray(assestInfoResponse.getData().getRenewalDayList(), RenewalDayBean.class);
        renewalDayBeans.addAll(beans);
        String renewalDay = assestInfoResponse.getData().getUserStoreConfigView().getRenewalDay();
        if (StringUtil.isNullOrEmpty(renewalDay)) {
            if (activity != null) {
                activity.showRenalSetInfo(beans.get(0));
            }
            beans.get(0).setSelect(true);
        } else {
            List<RenewalDayBean> serverBeans = JSONObject.parseArray(renewalDay, RenewalDayBean.class);
            if (serverBeans != null) {
                if (serverBeans.size() > 0) {
                    RenewalDayBean temp = serverBeans.get(0);
                    String remark = temp.getRemark();

                    if (activity != null) {
                        activity.showRenalSetInfo(temp);
                    }

                    for (int tt = 0; tt < renewalDayBeans.size(); tt++) {
                        if (remark.equals(renewalDayBeans.get(tt).getRemark())) {
                            renewalDayBeans.get(tt).setSelect(true);
                        }
                    }

                } else {
                    if (activity != null) {
                        activity.showRenalSetInfo(beans.get(0));
                    }
                    beans.get(0).setSelect(true);
                }
            } else {
                if (activity != null) {
                    activity.showRenalSetInfo(beans.get(0));
                }
                beans.get(0).setSelect(true);
            }
        }
        return renewalDayBeans;
    }


    /**
     * 不获取用户设置直接设置默认选择项
     *
     * @param assestInfoResponse
     */

    public List<StoreDayBean> defaultStoreTime(AssestInfoResponse assestInfoResponse) {
        //剔除免费的存储期限数据
        List<StoreDayBean> beans = JSONObject.parseArray(assestInfoResponse.getData().getStoreDayList(), StoreDayBean.class).stream().filter(srto -> srto.getFree() != 2).collect(Collectors.toList());
        // Serialized before setSelect runs, so the stored JSON holds the filtered list without the
        // selection made here.
        SeverConfig.storeDayList = JSONObject.toJSONString(beans);
        // Unlike in the select methods, an empty list is returned as is, with nothing marked and
        // nothing shown.
        if (beans != null && beans.size() > 0) {
            if (activity != null) {
                activity.showNomalSetInfo(beans.get(0));
            }
            beans.get(0).setSelect(true);
        }
        return beans;
    }

    /**
     * Default counterpart of selectSpaceStoreTime; it stores the free-2 list in
     * SeverConfig.spaceDayList.
     */
    public List<StoreDayBean> defaultSpaceTime(AssestInfoResponse assestInfoResponse) {
        List<StoreDayBean> beans = JSONObject.parseArray(assestInfoResponse.getData().getStoreDayList(), StoreDayBean.class).stream().filter(srto -> srto.getFree() == 2).collect(Collectors.toList());
        SeverConfig.spaceDayList = JSONObject.toJSONString(beans);
        if (beans != null && beans.size() > 0) {
            if (activity != null) {
                activity.showSpaceSetInfo(beans.get(0));
            }
            beans.get(0).setSelect(true);
        }
        return beans;
    }


    /**
     * Default counterpart of selectrenewalTime; it keeps the renewal list unfiltered and stores it
     * in SeverConfig.renewalDayList before marking the first entry.
     */
    public List<RenewalDayBean> defaultRenewalTime(AssestInfoResponse assestInfoResponse) {
        //续存
        List<RenewalDayBean> beans = JSONObject.parseArray(assestInfoResponse.getData().getRenewalDayList(), RenewalDayBean.class);
        SeverConfig.renewalDayList = JSONObject.toJSONString(beans);
        if (beans != null && beans.size() > 0) {
            if (activity != null) {
                activity.showRenalSetInfo(beans.get(0));
            }
            beans.get(0).setSelect(true);
        }
        return beans;

    }
}
