/*
 * Shows a list of Matter records as rows with a title, creation time, model name and an icon
 * picked from the type or model name. A row tap opens a detail screen chosen by type, the same way
 * the bid list adapter does. setData must supply the list and context before the RecyclerView asks
 * for a count or binds a row. Click handling lives in the inner ViewHolder, which reads the tapped
 * Matter from the shared list and the user id from shared preferences. CDHTGZ rows are handed to
 * an OnClickCDBtn callback set through setClickItemBtn instead of opening a screen.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.Evidence;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.evidencedetail.VoiceRecordingDetailActivity;
import com.brinenor.aenterprise.ui.preoperative.PreoperativeDetailActivity;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;
import com.brinenor.aenterprise.v2.offerdetail.OfferDetailActivity;

import java.util.List;

public class EvidenceListAdapter extends RecyclerView.Adapter<EvidenceListAdapter.ViewHolder> {
	/**
	 * Shared between the adapter and every ViewHolder; the click handler indexes into it by layout
	 * position.
	 */
	private List<Matter> mData;
	private Context context;
	/**
	 * Receives taps on CDHTGZ rows; if it is not set, tapping such a row throws.
	 */
	private OnClickCDBtn onClickUploadBtn;
	
	/**
	 * Replaces the list and context without notifying the RecyclerView, so it suits the first
	 * setup; setmData is the variant that triggers a redraw.
	 */
	public void setData(List<Matter> data, Context context) {
		this.mData = data;
		this.context = context;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.listitem_nomal_layout, parent, false));
	}

	/**
	 * Swaps the list and redraws every row; it keeps the context set earlier by setData.
	 */
	public void setmData(List<Matter> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Matter mDataBeans = mData.get(position);
		String address;
		// A null or empty address shows "暂无" ("none"); the address only becomes the title for
		// types without a business-name title.
		if(StringUtil.isNullOrEmpty(mDataBeans.getAddress())){
			address="暂无";
		}else{
			address=mDataBeans.getAddress();
		}
		String creatTime=StringUtil.isNullOrEmpty(mDataBeans.getCreateTime())?"":mDataBeans.getCreateTime();
		String desp=StringUtil.isNullOrEmpty(mDataBeans.getModelName())?"":mDataBeans.getModelName();
		String title=StringUtil.isNullOrEmpty(mDataBeans.getBusName())?"暂无":mDataBeans.getBusName();
		String type=mDataBeans.getType();

		// CDHTGZ, YZSPBQ and SQGZGZ rows are titled with the business name, which also falls back
		// to "暂无"; all other types are titled with the address.
		if("CDHTGZ".equals(mDataBeans.getType())){
			holder.lmi_title.setText(title);
		}else if("YZSPBQ".equals(mDataBeans.getType())){//遗嘱视频保全
			holder.lmi_title.setText(title);
		}else if("SQGZGZ".equals(mDataBeans.getType())){
			holder.lmi_title.setText(title);
		} else {
			holder.lmi_title.setText(address);
		}
		holder.lmi_actor.setText("  |   "+creatTime);
		holder.lmi_describe.setText(desp);
		// The order of checks decides the icon when several match. For example, a BDCDJ row whose
		// model name contains "视频" gets the video icon, because the model-name test runs before
		// the BDCDJ test.
		if("YDLY".equals(type)||"DHLY".equals(type)){
			holder.lmi_avatar.setBackground(context.getResources().getDrawable(R.mipmap.file_phonecall_recording));
		}else if("SPJDQZ".equals(type)||desp.contains("视频")){
			holder.lmi_avatar.setBackground(context.getResources().getDrawable(R.mipmap.file_video));
		}else if("YYQZ".equals(type)||desp.contains("应用")){
			holder.lmi_avatar.setBackground(context.getResources().getDrawable(R.mipmap.file_application_record));
		}else if("BDCDJ".equals(type)){
			holder.lmi_avatar.setBackground(context.getResources().getDrawable(R.mipmap.homepage_build));
		}else{
			holder.lmi_avatar.setBackground(context.getResources().getDrawable(R.mipmap.file_folder));
		}
	}
	
	@Override
	public int getItemCount() {
		// Throws if setData or setmData has not yet supplied a list.
		return mData.size();
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView lmi_avatar;
		public TextView lmi_title, lmi_describe, lmi_actor;
		public LinearLayout lin_item;
		
		ViewHolder(View v) {
			super(v);
			lmi_avatar = (ImageView) v.findViewById(R.id.lmi_avatar);
			lmi_actor = (TextView) v.findViewById(R.id.lmi_actor);
			lmi_describe = (TextView) v.findViewById(R.id.lmi_describe);
			lmi_title = (TextView) v.findViewById(R.id.lmi_title);
			lin_item = (LinearLayout) v.findViewById(R.id.lin_item);
			// The listener is registered once per holder and finds its Matter at tap time, so
			// rebinding a recycled holder needs no new listener.
			lin_item.setOnClickListener(this);
		}
		
		@Override
		public void onClick(final View v) {
			if (v.getId() == R.id.lin_item) {
				// getLayoutPosition maps the tapped holder to the current item in mData, whichever
				// Matter was bound to it last.
				Matter mDataBeans = mData.get(getLayoutPosition());

				// The uid comes from shared preferences with "" as the default, so a missing value
				// sends empty strings to the detail screens.
				Object uidO=SharedPreferencesUtils.getParam(context,"uid","");
				String uid=uidO.toString();
				if("CDHTGZ".equals(mDataBeans.getType())){
					onClickUploadBtn.onClickCDBtn(mDataBeans);
				}else if("BDCDJ".equals(mDataBeans.getType())){//不动产登记
					Intent intent;
					if (SeverConfig.isNewHouse) {//新的不动产登记流程
						intent = new Intent(context, TenementTradingActivity.class);
					} else {//原来的不动产登记
						intent = new Intent(context, RealestateDetailActivity.class);
					}
					intent.putExtra("forensicId", mDataBeans.getId());
					// This route uses getOrderno under "orderno", whereas the bid adapter sends
					// prOrderNo under this key.
					intent.putExtra("orderno", mDataBeans.getOrderno());
					intent.putExtra("address","");
					intent.putExtra("uid", uid);
					intent.putExtra("customerModelId", String.valueOf(mDataBeans.getModelId()));
					context.startActivity(intent);
				}else if("YZSPBQ".equals(mDataBeans.getType())){//遗嘱视频保全
					intoYZBQDetail(mDataBeans);
				}else if("SQGZGZ".equals(mDataBeans.getType())){
					Intent intent = new Intent(context, PreoperativeDetailActivity.class);
					intent.putExtra("uid", "" + uid);
					intent.putExtra("customerModelId", "" + mDataBeans.getModelId());
					intent.putExtra("forensicId", "" + mDataBeans.getId());
					context.startActivity(intent);
				}else if("YDLY".equals(mDataBeans.getType())||"DHLY".equals(mDataBeans.getType())){
					startZJDetail(mDataBeans,uid);
				} else {
					Intent intent;
					if ("1".equals(SeverConfig.openNewOfferDetail)) {
						intent = new Intent(context, OfferDetailActivity.class);
					} else {
						intent = new Intent(context, EvidenceParticularsActivity.class);
					}
					intent.putExtra("modelName", "" + mDataBeans.getModelName());
					intent.putExtra("customerModelId", "" + mDataBeans.getModelId());
					intent.putExtra("forensicId", "" + mDataBeans.getId());
					intent.putExtra("no", mDataBeans.getNo());
					intent.putExtra("name", mDataBeans.getName());
					intent.putExtra("clerkUserName", mDataBeans.getClerkUserName());
					intent.putExtra("address", mDataBeans.getAddress());
					intent.putExtra("optFullName", mDataBeans.getOptFullName());
					intent.putExtra("uid", "" + uid);
					context.startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * 进入遗嘱视频保全的详情页
	 *
	 * @param mDataBeans
	 */
	private void intoYZBQDetail(Matter mDataBeans) {
		Intent intent = new Intent(context, TestamentDetailActivity.class);
		intent.putExtra("forensicid", mDataBeans.getId());
		intent.putExtra("modelName", mDataBeans.getModelName());
		intent.putExtra("reason", mDataBeans.getAddress());
		intent.putExtra("name", mDataBeans.getName());
		intent.putExtra("no", mDataBeans.getNo());
		intent.putExtra("customerModelId", mDataBeans.getModelId());
		context.startActivity(intent);
	}
	
	/**
	 * 进入录音证据的详情页
	 *
	 * @param mDataBeans
	 * @param uid
	 */
	private void startZJDetail (Matter mDataBeans, String uid){
		// Only the first Evidence is used. An empty list shows the "not generated yet" toast
		// instead of opening the recording screen.
		if (mDataBeans.getEvidences().size() > 0) {
			// The cast relies on the stored "isAdmin" preference being a Boolean; with no stored
			// value the default false is used.
			boolean isAdmin = (boolean) SharedPreferencesUtils.getParam(context,"isAdmin",false);
			String eid = "" + ((Evidence) mDataBeans.getEvidences().get(0)).getEvidenceId();
			Intent intent = new Intent(context, VoiceRecordingDetailActivity.class);
			intent.putExtra("etype", mDataBeans.getType());
			intent.putExtra("uid", uid);
			intent.putExtra("filename", mDataBeans.getName());
			intent.putExtra("eid", eid);
			intent.putExtra("forensicId", "" + mDataBeans.getId());
			intent.putExtra("fixtime", "" + ((Evidence) mDataBeans.getEvidences().get(0)).getFixtime());
			intent.putExtra("isAdmin", isAdmin);
			intent.putExtra("stage",mDataBeans.getStage());
			intent.putExtra("no",mDataBeans.getNo());
			intent.putExtra("tmpType", "1");
			intent.putExtra("clerkUserName", mDataBeans.getClerkUserName());
			context.startActivity(intent);
		} else {
			UIUtils.showToast(context, "证据尚未生成，请稍后再试");
		}
	}

	/**
	 * 接口回调，点击了item某个按钮
	 */
	public interface OnClickCDBtn{
		void onClickCDBtn(Matter matter);
	}

	/**
	 * Should be called before a CDHTGZ row can be tapped, since the click handler calls this
	 * callback without a null check.
	 */
	public void setClickItemBtn(OnClickCDBtn onclickuploadbtn){
		this.onClickUploadBtn=onclickuploadbtn;
	}
}
