/*
 * init builds the screen and calls showUploadedFiles. That method queries the xUtils database for
 * uploaded evidence, collects the local files that still exist and totals their size. The delete
 * button removes the collected files and runs the scan again, so the count drops to what remains.
 */
package com.brinenor.aenterprise.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * Frees storage when it runs low: shows how many local files of evidence already uploaded
 * (isNeedUp "0") are still on the device, and deletes them on request. The server keeps them.
 */
public class DeleteUploadedActivity extends BaseActivity {
    private TextView tvDeleteInfo;
    /**
     * Filled by each scan and read by the delete button, so a delete acts on the files found by
     * the latest scan.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    protected void init() {
        setContentView(R.layout.delete_uploaded_layout);
        tvDeleteInfo = (TextView) findViewById(R.id.tv_delete_info);
        Button btnDelete = (Button) findViewById(R.id.btn_delete_uploaded);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
        btnDelete.setOnClickListener(v -> {
            for (File file : files) {
                // A file that cannot be deleted stays on disk and is counted again by the rescan
                // below.
                file.delete();
            }
            UIUtils.showToast(this, "已清理" + files.size() + "个文件");
            showUploadedFiles();
        });
        showUploadedFiles();
    }

    private void showUploadedFiles() {
        files.clear();
        long size = 0;
        try {
            // Matches rows whose isNeedUp is the string "0".
            List<MattersEvidence> list = BaseApplication.dbManager.selector(MattersEvidence.class).where("isNeedUp", "=", "0").findAll();
            for (int i = 0; list != null && i < list.size(); i++) {
                String path = list.get(i).getLocalFile();
                // Rows with no path, or whose path is missing or is a directory, are skipped; only
                // existing regular files are counted.
                if (path != null && new File(path).isFile()) {
                    files.add(new File(path));
                    size += new File(path).length();
                }
            }
        } catch (DbException e) {
            // If the query fails, the list stays empty and the screen reports zero files.
            e.printStackTrace();
        }
        tvDeleteInfo.setText("已上传证据的本地文件" + files.size() + "个，共" + FileUtil.getNetFileSizeDescription(size));
    }
}
