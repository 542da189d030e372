/*
 * Resolves the letter address to a full URL and maps it to a cached file named after the URL's
 * last path segment. It then renders one PDF page at a time into an ImageView with PdfRenderer.
 * The renderer created in open() is shared by the tap handler and showPage(), and onDestroy closes
 * it.
 */
package com.brinenor.aenterprise.ui.evidencedetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.CzhPreviewLayoutBinding;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;

/**
 * Shows a store certificate letter (存证函) PDF, extra "pdfUrl". The file kept in
 * FILE_ABSOULT_path/Signature/ is used when present, otherwise it is downloaded there first. A tap
 * on the page turns to the next one.
 */
public class CZHPDFpreviewActivity extends Activity {

    private CzhPreviewLayoutBinding binding;
    private PdfRenderer renderer;
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.czh_preview_layout);
        binding.back.setOnClickListener(v -> finish());
        String pdfUrl = getIntent().getStringExtra("pdfUrl");
        if (pdfUrl == null || pdfUrl.isEmpty()) {
            UIUtils.showToast(this, "存证函地址为空！");
            return;
        }
        // Relative paths get APP_HOST in front, so "/file/a.pdf" becomes APP_HOST + "/file/a.pdf";
        // anything starting with "http", https included, is used unchanged.
        final String url = pdfUrl.startsWith("http") ? pdfUrl : SeverConfig.APP_HOST + pdfUrl;
        // The cache name is everything after the last slash, e.g. ".../x/letter.pdf" gives
        // Signature/letter.pdf, so two URLs ending in the same name share one file.
        final File file = new File(SeverConfig.FILE_ABSOULT_path + "/Signature/" + url.substring(url.lastIndexOf("/") + 1));
        // A zero-length file counts as absent, so an empty file is downloaded again.
        if (file.exists() && file.length() > 0) {
            open(file);
        } else {
            // The download blocks, so it runs off the main thread, and both outcomes hop back to
            // the UI thread before touching views or toasts.
            new Thread(() -> {
                try {
                    FileUtil.testdownload(url, CZHPDFpreviewActivity.this);
                    runOnUiThread(() -> open(file));
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> UIUtils.showToast(CZHPDFpreviewActivity.this, "pdf 下载失败"));
                }
            }).start();
        }
        binding.pdfView.setOnClickListener(v -> {
            // With no renderer yet or a single page, taps do nothing; otherwise the index wraps,
            // e.g. page 2 of 3 goes back to 0.
            if (renderer != null && renderer.getPageCount() > 1) {
                page = (page + 1) % renderer.getPageCount();
                showPage();
            }
        });
    }

    private void open(File file) {
        // The background download can finish after the user has left, so opening is skipped once
        // the activity is finishing.
        if (isFinishing()) {
            return;
        }
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            // Each newly opened document starts on its first page.
            page = 0;
            showPage();
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast(this, "pdf 打开失败");
        }
    }

    private void showPage() {
        PdfRenderer.Page p = renderer.openPage(page);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Height keeps the page's aspect ratio at screen width, e.g. a 595x842 page on a
        // 1080-pixel screen gives 1080*842/595 = 1528; both max(1, ...) calls avoid a zero divisor
        // and a zero-sized bitmap.
        int height = Math.max(1, width * p.getHeight() / Math.max(1, p.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // PdfRenderer draws only page content, so the bitmap is filled white first or transparent
        // areas would show through.
        bitmap.eraseColor(Color.WHITE);
        p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows only one open page at a time, so the page is closed before the next
        // openPage call.
        p.close();
        binding.pdfView.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (renderer != null) {
            renderer.close();
        }
    }
}
