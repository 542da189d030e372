/*
 * Shows the store-letter records passed in under the "list" extra, one row each with its sign time
 * and an image that Glide loads from the server host plus the record's PDF path. Tapping a row
 * takes that record's PDF URL and opens CZHPDFpreviewActivity with it as "pdfUrl". The same list
 * object fills the adapter and serves the click handler, so a row's position indexes the matching
 * record.
 */
package com.brinenor.aenterprise.ui.evidencedetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.response.GetStoreLetterByForensicIdResponse;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoreLetterActivity extends Activity{

    /**
     * Shared by the adapter and the click listener; positions reported by the adapter are used as
     * indexes into this list.
     */
    private List<GetStoreLetterByForensicIdResponse> list;
    private PowerfulRecyclerView rv_news;
    private QuickAdapter mAdapter;
    private ImageView imageback;
    private String fileName = "";//下载的文件名
    private String downloadUrl;
    private File destFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_letter_activity); //初始化Activity布局
        imageback = (ImageView) findViewById(R.id.imageback);
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        list = new ArrayList<>();
        // The empty list made on the line before is replaced at once; the extra may be absent,
        // in which case an empty list is used instead.
        list = (List<GetStoreLetterByForensicIdResponse>)getIntent().getSerializableExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list != null) {
            rv_news = (PowerfulRecyclerView) findViewById(R.id.rv_news);
            mAdapter = new QuickAdapter();
            rv_news.setAdapter(mAdapter);
            mAdapter.replaceData(list);
        }
        // mAdapter is always created above, since list falls back to an empty list when there is
        // no "list" extra.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    GetStoreLetterByForensicIdResponse data = list.get(position);
                    downloadUrl = data.getPdfUrl();
                    // Keeps the text after the last slash, for example "files/2/a.pdf" gives
                    // "a.pdf"; with no slash, lastIndexOf returns -1, the start becomes 0 and the
                    // whole URL is kept.
                    fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                    System.out.println("下载图片地址：" + downloadUrl);
                    // The preview is started from a worker thread, so any exception is reported by
                    // switching back to the UI thread before the toast is shown.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(StoreLetterActivity.this, CZHPDFpreviewActivity.class);
                                intent.putExtra("pdfUrl",downloadUrl);
                                startActivity(intent);
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UIUtils.showToast(StoreLetterActivity.this, "pdf 下载失败");
                                    }
                                });
                                e.printStackTrace();
                            }
                        }
                    }).start();
            }
        });
    }

    /**
     * Binds each record into the item_storeletter_text row layout.
     */
    public class QuickAdapter extends BaseQuickAdapter<GetStoreLetterByForensicIdResponse, BaseViewHolder> {
        public QuickAdapter() {
            super(R.layout.item_storeletter_text);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final GetStoreLetterByForensicIdResponse items) {
            try {
                baseViewHolder.setText(R.id.tv_signtime, "签发时间:" + items.getSignTime());
                ImageView imageView = baseViewHolder.getView(R.id.lmi_image);
                // The host and the record's PDF path are joined as they are, with no separator
                // added between them.
                String path = SeverConfig.APP_HOST + items.getPdfUrl();
                Glide.with(StoreLetterActivity.this).load(path).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
