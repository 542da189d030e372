/*
 * Builds the six swipe-to-delete lists on the house offer detail screen: two evidence lists and
 * four participant lists, each a vertical RecyclerView from the binding, with one red delete
 * button in its right swipe menu. The constructor stores the binding, activity and control and
 * creates its own TenementTradingModel. setAdapterList must run before any init method, because
 * each init method passes a stored list reference to its adapter. The delete callbacks later
 * remove items from that same list and then notify the adapter. Evidence rows are deleted either
 * from the local dbManager store or through control.deleteSeverMatter. Participant rows are
 * deleted through the model with a DeleteParticipatorRequest.
 */
package com.brinenor.aenterprise.v2.house.control;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.BuyerRealestateAdapter;
import com.brinenor.aenterprise.adapter.EntrustAdapter;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.adapter.RealestateAdapter;
import com.brinenor.aenterprise.adapter.TrusteeAdapter;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.EntrustInfoList;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.bean.TrusteeInfoList;
import com.brinenor.aenterprise.databinding.HouseOfferDetailLayoutV2Binding;
import com.brinenor.aenterprise.ui.request.DeleteParticipatorRequest;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;
import com.brinenor.aenterprise.v2.house.model.TenementTradingModel;
import com.brinenor.aenterprise.view.SelfDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.List;

import org.xutils.ex.DbException;

public class InitAdapter {
    /**
     * Kept as fields so the delete callbacks built inside each init method can notify the same
     * adapter instance they created.
     */
    private EvidenceDetailAdapter adapter_video, adapter_pic;
    /**
     * Set only by setAdapterList. The evidence adapters are built over these exact references, so
     * removing from them in a callback changes what the adapter shows.
     */
    private List<MattersEvidence> mattersLXData, mattersPZAllData;
    private HouseOfferDetailLayoutV2Binding binding;
    private TenementTradingActivity activity;
    private TenementTradingControl control;
    private RealestateAdapter realestateAdapterseller;
    private BuyerRealestateAdapter realestateAdapterbuyer;
    private EntrustAdapter entrustAdapter;
    /**
     * These four participant lists work the same way. Each is shared by reference with its adapter
     * and is edited in place by the matching delete callback.
     */
    private List<SellerInfoList> sellerlist;
    private List<BuyerInfoList> buyerlist;
    private List<EntrustInfoList> entrustInfoList;
    private List<TrusteeInfoList> trusteeInfoList;
    /**
     * Created once in the constructor and used only by the four participant delete callbacks.
     */
    private TenementTradingModel tradingModel;
    private TrusteeAdapter trusteeAdapter;

    /**
     * No list is set here, so every list field stays null until setAdapterList is called.
     */
    public InitAdapter(HouseOfferDetailLayoutV2Binding binding, TenementTradingActivity activity, TenementTradingControl control) {
        // The model is given the same control and activity this class keeps, so participant
        // deletes run through that pair.
        this.tradingModel = new TenementTradingModel(control, activity);
        this.binding = binding;
        this.activity = activity;
        this.control = control;
    }

    /**
     * Only the references are stored; nothing is copied. An init method called before this would
     * pass null to its adapter constructor, and its click callback would index into null.
     */
    public void setAdapterList(List<MattersEvidence> mattersLXData, List<MattersEvidence> mattersPZAllData, List<SellerInfoList> sellerlist, List<BuyerInfoList> buyerlist, List<EntrustInfoList> entrustInfoList, List<TrusteeInfoList> trusteeInfoList) {
        this.mattersLXData = mattersLXData;
        this.mattersPZAllData = mattersPZAllData;
        this.sellerlist = sellerlist;
        this.buyerlist = buyerlist;
        this.entrustInfoList = entrustInfoList;
        this.trusteeInfoList = trusteeInfoList;
    }

    /**
     * Lays out mattersLXData vertically, wraps it in an EvidenceDetailAdapter and hands the
     * adapter to the activity. It then attaches a one-button right swipe menu and a delete
     * handler. The adapter is returned so the caller can keep it.
     */
    public EvidenceDetailAdapter initVideoAdapter() {
        binding.recyleviewlx.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter_video = new EvidenceDetailAdapter(mattersLXData, activity);
        adapter_video.setIsBdc();
        // Passes the adapter to the activity so that the activity's own code can reach this
        // adapter.
        activity.setVideoAdapterEventCall(adapter_video);
        // The creator runs for every row view type. Only the right menu gets an item, so the left
        // swipe stays empty.
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu mSwipeLeftMenu, SwipeMenu mSwipeRightMenu, int viewType) {
                // One button with the redcolor background, the ic_del icon, a fixed width of 250
                // and the full row height.
                SwipeMenuItem addItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(activity.getResources().getColor(R.color.redcolor)) // 背景色
                        .setTextColor(Color.WHITE) // 文字颜色。
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del)) // 图标。
                        .setWidth(250) // 宽度。
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。

                mSwipeRightMenu.addMenuItem(addItem); // 添加一个按钮到右侧菜单。
            }
        };
        SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The position is read when the button is tapped, and it indexes mattersLXData
                // directly, so the list order must match the adapter order.
                int position = menuBridge.getAdapterPosition();
                MattersEvidence mattersEvidence = mattersLXData.get(position);
                // A row whose isNeedUp equals "1" is deleted from the local dbManager store after
                // confirmation. Any other value, null included, takes the server path in the else
                // branch, because the constant is the receiver of equals.
                if ("1".equals(mattersEvidence.getIsNeedUp())) {
                    SelfDialog selfDialog = new SelfDialog(activity);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("是否删除文件，证据删除后将无法恢复，请谨慎操作？");
                    selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            // The dialog is closed before the delete is tried, so it also closes
                            // when the database call throws.
                            selfDialog.dismiss();
                            try {
                                // The database delete runs first. If it throws DbException, the
                                // list removal and the notify are skipped, and the row stays on
                                // screen.
                                BaseApplication.dbManager.delete(mattersEvidence);
                                mattersLXData.remove(mattersEvidence);
                                // Notifies only the removed row at the captured position, after
                                // the item has left the shared list.
                                adapter_video.notifyItemRemoved(position);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {

                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                } else {
                    // A row that is not local is handed, with its position, to the control's
                    // server delete. The list is not changed here.
                    control.deleteSeverMatter(mattersEvidence, position);
                }
            }
        };
        binding.recyleviewlx.setSwipeMenuItemClickListener(itemClickListener);
        binding.recyleviewlx.setSwipeMenuCreator(menuCreator);
        binding.recyleviewlx.setAdapter(adapter_video);
        return adapter_video;
    }

    /**
     * Same set-up as initVideoAdapter but over mattersPZAllData, and registered with
     * setPicAdapterEventCall. Its local delete removes a whole group of records that share this
     * row's keys, not a single record.
     */
    public EvidenceDetailAdapter initPicAdapter() {
        binding.recyleviewpz.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter_pic = new EvidenceDetailAdapter(mattersPZAllData, activity);
        adapter_pic.setIsBdc();
        activity.setPicAdapterEventCall(adapter_pic);
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu mSwipeLeftMenu, SwipeMenu mSwipeRightMenu, int viewType) {
                SwipeMenuItem addItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(activity.getResources().getColor(R.color.redcolor)) // 背景色
                        .setTextColor(Color.WHITE) // 文字颜色。
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del)) // 图标。
                        .setWidth(250) // 宽度。
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。

                mSwipeRightMenu.addMenuItem(addItem); // 添加一个按钮到右侧菜单。
            }
        };
        SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int position = menuBridge.getAdapterPosition();
                // Same rule as the video list: the tap-time position indexes mattersPZAllData
                // directly.
                MattersEvidence mattersEvidence = mattersPZAllData.get(position);
                // The "1" check decides between the local group delete and the server delete
                // through the control, the same split as in the video list.
                if ("1".equals(mattersEvidence.getIsNeedUp())) {
                    SelfDialog selfDialog = new SelfDialog(activity);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("是否删除文件，证据删除后将无法恢复，请谨慎操作？");
                    selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            try {
                                // Finds every record with this row's forensicId and
                                // evidencePackageUUID and the fixed evname value. This is the full
                                // group the single row stands for.
                                List<MattersEvidence> mattersEvidences = BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", mattersEvidence.getForensicId()).and("evidencePackageUUID", "=", mattersEvidence.getEvidencePackageUUID()).and("evname", "=", "拍照资料").findAll();
                                // Same filter plus isNeedUp "1". This is the part of the group
                                // that can be deleted locally.
                                List<MattersEvidence> mattersEvidences1 = BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", mattersEvidence.getForensicId()).and("evidencePackageUUID", "=", mattersEvidence.getEvidencePackageUUID()).and("evname", "=", "拍照资料").and("isNeedUp", "=", "1").findAll();
                                // Each flagged record is deleted in turn. A DbException partway
                                // through leaves the earlier records deleted and skips the rest
                                // and the list update.
                                if (mattersEvidences1 != null && mattersEvidences1.size() > 0) {
                                    for (MattersEvidence mattersEvidence1 : mattersEvidences1) {
                                        BaseApplication.dbManager.delete(mattersEvidence1);
                                    }
                                }
                                // The row leaves the list only when both queries returned lists of
                                // equal size, meaning every record in the group was flagged.
                                // Example: a group of 3 with 2 flagged deletes those 2, then
                                // compares 3 to 2, so the row stays and the toast is shown. A
                                // group of 3 with 3 flagged deletes all and removes the row. When
                                // either query gives null, the row stays and no toast appears.
                                if (mattersEvidences != null && mattersEvidences1 != null) {
                                    if (mattersEvidences.size() == mattersEvidences1.size()) {
                                        mattersPZAllData.remove(mattersEvidence);
                                        adapter_pic.notifyItemRemoved(position);
                                    } else {
                                        UIUtils.showToast(activity, "无法全部删除!");
                                    }

                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {

                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                } else {
                    control.deleteSeverMatter(mattersEvidence, position);
                }
            }
        };
        binding.recyleviewpz.setSwipeMenuItemClickListener(itemClickListener);
        binding.recyleviewpz.setSwipeMenuCreator(menuCreator);
        binding.recyleviewpz.setAdapter(adapter_pic);
        return adapter_pic;
    }

    /**
     * Builds the entrust list over entrustInfoList with the same swipe button. Unlike the
     * evidence, buyer and seller lists, its adapter is not passed to the activity. Every swipe
     * delete asks for confirmation first.
     */
    public EntrustAdapter initentrustInfoAdapter() {
        binding.wtfList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        entrustAdapter = new EntrustAdapter(entrustInfoList, activity);
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu mSwipeLeftMenu, SwipeMenu mSwipeRightMenu, int viewType) {
                SwipeMenuItem addItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(activity.getResources().getColor(R.color.redcolor)) // 背景色
                        .setTextColor(Color.WHITE) // 文字颜色。
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del)) // 图标。
                        .setWidth(250) // 宽度。
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。

                mSwipeRightMenu.addMenuItem(addItem); // 添加一个按钮到右侧菜单。
            }
        };
        SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int position = menuBridge.getAdapterPosition();
                // The item and position are captured at tap time. The yes callback acts on these
                // captured values, not on whatever row is at that position later.
                EntrustInfoList entrustInfoList1 = entrustInfoList.get(position);
                SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除委托方人员？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            // The swipe menu is closed and the dialog dismissed before any check,
                            // so both close even when the id check returns early.
                            menuBridge.closeMenu();
                            selfDialog.dismiss();
                            // An id of 0 is treated as no person: a toast is shown, no request is
                            // sent, and the row stays.
                            if (0 == entrustInfoList1.getPersonInfoId()) {
                                UIUtils.showToast(activity, "用户不存在");
                                return;
                            }
                            DeleteParticipatorRequest params = new DeleteParticipatorRequest(entrustInfoList1.getPersonInfoId());
                            // The request goes through the model. The list and adapter are updated
                            // right after the call returns, and no outcome is checked here.
                            tradingModel.deleteParticitor(params);
                            entrustAdapter.notifyItemRemoved(position);
                            entrustInfoList.remove(entrustInfoList1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {

                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        };
        binding.wtfList.setSwipeMenuItemClickListener(itemClickListener);
        binding.wtfList.setSwipeMenuCreator(menuCreator);
        binding.wtfList.setAdapter(entrustAdapter);
        return entrustAdapter;
    }

    /**
     * Same flow as initentrustInfoAdapter, applied to trusteeInfoList and trusteeAdapter. This
     * adapter is not passed to the activity either.
     */
    public TrusteeAdapter initTrusteeAdapter() {
        binding.trusteeList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        trusteeAdapter = new TrusteeAdapter(trusteeInfoList, activity);
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu mSwipeLeftMenu, SwipeMenu mSwipeRightMenu, int viewType) {
                SwipeMenuItem addItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(activity.getResources().getColor(R.color.redcolor)) // 背景色
                        .setTextColor(Color.WHITE) // 文字颜色。
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del)) // 图标。
                        .setWidth(250) // 宽度。
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。

                mSwipeRightMenu.addMenuItem(addItem); // 添加一个按钮到右侧菜单。
            }
        };
        SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int position = menuBridge.getAdapterPosition();
                // The tap-time position indexes trusteeInfoList, and the captured item is what the
                // yes callback deletes.
                TrusteeInfoList trusteeInfoList1 = trusteeInfoList.get(position);
                SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除委托方人员？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            menuBridge.closeMenu();
                            selfDialog.dismiss();
                            // A personInfoId of 0 ends the delete with a toast. The row stays and
                            // no request is made.
                            if (0 == trusteeInfoList1.getPersonInfoId()) {
                                UIUtils.showToast(activity, "用户不存在");
                                return;
                            }
                            DeleteParticipatorRequest params = new DeleteParticipatorRequest(trusteeInfoList1.getPersonInfoId());
                            // Uses the shared model instance, then drops the row locally without
                            // checking the result.
                            tradingModel.deleteParticitor(params);
                            trusteeAdapter.notifyItemRemoved(position);
                            trusteeInfoList.remove(trusteeInfoList1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {

                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        };
        binding.trusteeList.setSwipeMenuItemClickListener(itemClickListener);
        binding.trusteeList.setSwipeMenuCreator(menuCreator);
        binding.trusteeList.setAdapter(trusteeAdapter);
        return trusteeAdapter;
    }

    /**
     * Builds the buyer list over buyerlist and registers its adapter through
     * setBuyerAdapterEventCall. Deletes follow the same confirm, id check and request steps as the
     * other participant lists.
     */
    public BuyerRealestateAdapter initBuyerAdapter() {
        binding.rvbuyer.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        realestateAdapterbuyer = new BuyerRealestateAdapter(buyerlist, activity);
        activity.setBuyerAdapterEventCall(realestateAdapterbuyer);
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu mSwipeLeftMenu, SwipeMenu mSwipeRightMenu, int viewType) {
                SwipeMenuItem addItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(activity.getResources().getColor(R.color.redcolor)) // 背景色
                        .setTextColor(Color.WHITE) // 文字颜色。
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del)) // 图标。
                        .setWidth(250) // 宽度。
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。

                mSwipeRightMenu.addMenuItem(addItem); // 添加一个按钮到右侧菜单。
            }
        };
        SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int position = menuBridge.getAdapterPosition();
                // The buyer at the tapped position is captured before the dialog opens.
                BuyerInfoList buyerInfoList = buyerlist.get(position);
                SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除买方人员？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            menuBridge.closeMenu();
                            selfDialog.dismiss();
                            // An id of 0 stops the delete with a toast. The row is kept and no
                            // request is sent.
                            if (0 == buyerInfoList.getPersonInfoId()) {
                                UIUtils.showToast(activity, "用户不存在");
                                return;
                            }
                            DeleteParticipatorRequest params = new DeleteParticipatorRequest(buyerInfoList.getPersonInfoId());
                            // The request carries only the person id. The buyer row is removed
                            // locally right after the call.
                            tradingModel.deleteParticitor(params);
                            realestateAdapterbuyer.notifyItemRemoved(position);
                            buyerlist.remove(buyerInfoList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {

                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        };
        binding.rvbuyer.setSwipeMenuItemClickListener(itemClickListener);
        binding.rvbuyer.setSwipeMenuCreator(menuCreator);
        binding.rvbuyer.setAdapter(realestateAdapterbuyer);
        return realestateAdapterbuyer;
    }

    /**
     * Builds the seller list over sellerlist and registers its adapter through
     * setSellerAdapterEventCall. It mirrors initBuyerAdapter, with its own dialog text.
     */
    public RealestateAdapter initSellerAdapter() {
        binding.rvseller.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        realestateAdapterseller = new RealestateAdapter(sellerlist, activity);
        activity.setSellerAdapterEventCall(realestateAdapterseller);
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu mSwipeLeftMenu, SwipeMenu mSwipeRightMenu, int viewType) {
                SwipeMenuItem addItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(activity.getResources().getColor(R.color.redcolor)) // 背景色
                        .setTextColor(Color.WHITE) // 文字颜色。
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del)) // 图标。
                        .setWidth(250) // 宽度。
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。

                mSwipeRightMenu.addMenuItem(addItem); // 添加一个按钮到右侧菜单。
            }
        };
        SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int position = menuBridge.getAdapterPosition();
                // The seller at the tapped position is captured before the dialog opens.
                SellerInfoList sellerInfoList = sellerlist.get(position);
                SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除卖方人员？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            menuBridge.closeMenu();
                            selfDialog.dismiss();
                            // An id of 0 stops the delete with a toast. The row is kept and no
                            // request is sent.
                            if (0 == sellerInfoList.getPersonInfoId()) {
                                UIUtils.showToast(activity, "用户不存在");
                                return;
                            }
                            DeleteParticipatorRequest params = new DeleteParticipatorRequest(sellerInfoList.getPersonInfoId());
                            // The request goes through the model, and the seller row is removed
                            // locally right after the call returns.
                            tradingModel.deleteParticitor(params);
                            realestateAdapterseller.notifyItemRemoved(position);
                            sellerlist.remove(sellerInfoList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {

                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        };
        binding.rvseller.setSwipeMenuItemClickListener(itemClickListener);
        binding.rvseller.setSwipeMenuCreator(menuCreator);
        binding.rvseller.setAdapter(realestateAdapterseller);
        return realestateAdapterseller;
    }
}
