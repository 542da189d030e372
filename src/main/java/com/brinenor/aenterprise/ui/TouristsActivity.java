/*
 * Shows a guest home screen whose entries all lead to login. onCreate picks the title text from
 * SeverConfig.AppStyle, builds nine fixed module entries and shows them in a three-column grid
 * through HomeAdapter. Any tap, whatever its position, opens LoginActivity.
 */
package com.brinenor.aenterprise.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.HomeAdapter;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TouristsActivity extends BaseActivity {
/**
 * Grid that displays the module entries; homeAdapter builds their item views from the home_item
 * layout.
 */
private PowerfulRecyclerView new_list;
private  HomeAdapter homeAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourists);
        new_list=findViewById(R.id.new_list);
       TextView notaryname =findViewById(R.id.notaryname);
        // Only these seven AppStyle codes change the title; any other value, including null,
        // leaves the text set in the layout.
        if("NBXY".equals(SeverConfig.AppStyle)){
            notaryname.setText("示例机构甲");
        }else if("NMMZ".equals(SeverConfig.AppStyle)){
            notaryname.setText("示例机构乙");
        }else  if("NBYX".equals(SeverConfig.AppStyle)){
            notaryname.setText("示例机构丙");
        }else  if("NBYY".equals(SeverConfig.AppStyle)){
            notaryname.setText("示例机构丁");
        }else  if("JHYW".equals(SeverConfig.AppStyle)){
            notaryname.setText("示例机构戊");
        }else  if("SHSJ".equals(SeverConfig.AppStyle)){
            notaryname.setText("示例机构己");
        }else  if("YFIP".equals(SeverConfig.AppStyle)){
            notaryname.setText("示例机构庚");
        }
       // The loop index picks each entry's type code and display name, so list order is grid
       // order. With three columns, i from 0 to 2 fills the first row; for example, i of 2 puts
       // "LX" in the top-right cell.
       List<HomeDisplaysBean> list=new ArrayList<>();
        for(int i=0;i<9;i++){
            HomeDisplaysBean homeDisplaysBean=new HomeDisplaysBean();
            if(i==0){
                homeDisplaysBean.setMoudletType("PZ");
                homeDisplaysBean.setMoudleName("拍照取证");
            }else  if(i==1){
                homeDisplaysBean.setMoudletType("LY");
                homeDisplaysBean.setMoudleName("录音取证");
            }else  if(i==2){
                homeDisplaysBean.setMoudletType("LX");
                homeDisplaysBean.setMoudleName("视频取证");
            }else  if(i==3){
                homeDisplaysBean.setMoudletType("ZFY");
                homeDisplaysBean.setMoudleName("执法仪取证");
            }else  if(i==4){
                homeDisplaysBean.setMoudletType("DHLY");
                homeDisplaysBean.setMoudleName("电话录音");
            }else  if(i==5){
                homeDisplaysBean.setMoudletType("YYQZ");
                homeDisplaysBean.setMoudleName("应用取证");
            }else  if(i==6){
                homeDisplaysBean.setMoudletType("WYQZ");
                homeDisplaysBean.setMoudleName("网页取证");
            }else  if(i==7){
                homeDisplaysBean.setMoudletType("SPJDQZ");
                homeDisplaysBean.setMoudleName("协助取证");
            }else  if(i==8){
                homeDisplaysBean.setMoudletType("YDLY");
                homeDisplaysBean.setMoudleName("移动录音");
            }
            list.add(homeDisplaysBean);
        }
        // Data is loaded into the adapter before it is attached to the grid, so the first layout
        // pass already has all nine items.
        homeAdapter = new HomeAdapter(this, R.layout.home_item);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        new_list.setLayoutManager(gridLayoutManager);
        homeAdapter.replaceData(list);
        new_list.setAdapter(homeAdapter);
        homeAdapter.notifyDataSetChanged();
        // Both the position and the clicked item are ignored, so every cell opens the same login
        // screen.
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(TouristsActivity.this, LoginActivity.class);
                startActivity(intent);


            }
        });

    }

    /**
     * Left empty, since all setup for this screen happens in onCreate.
     */
    @Override
    protected void init() {

    }
}
