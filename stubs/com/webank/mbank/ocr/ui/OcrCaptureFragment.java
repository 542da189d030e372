// Part of the OCR SDK stand-in: a window-less fragment that takes each card side with the system camera.
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;
import com.webank.mbank.ocr.tools.WbCloudOcrConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs a scan with no camera screen of its own: each requested side goes to whichever app answers
 * ACTION_IMAGE_CAPTURE, and that app's small preview bitmap from the "data" extra is saved as a
 * JPEG in the cache folder wbocr, front before back; each ending removes the fragment and then
 * calls WbCloudOcrSDK.finishScan.
 */
public class OcrCaptureFragment extends Fragment {
    private static final String TAG = "wb_ocr_capture";
    private static final int FRONT = 1;
    private static final int BACK = 2;
    private final EXIDCardResult result = new EXIDCardResult();
    private boolean wantBack;

    public static void start(Activity activity, boolean front, boolean back) {
        OcrCaptureFragment fragment = new OcrCaptureFragment();
        Bundle args = new Bundle();
        args.putBoolean("front", front);
        args.putBoolean("back", back);
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (savedInstanceState == null) {
            wantBack = getArguments().getBoolean("back");
            capture(getArguments().getBoolean("front") ? FRONT : BACK);
        }
    }

    private void capture(int side) {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), side);
        } catch (ActivityNotFoundException | SecurityException e) {
            end(null, "-30000", "no camera app");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap picture = resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (picture == null) {
            end(null, "-40000", "scan cancelled");
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] bytes = jpeg.toByteArray();
        String crop = WbCloudOcrConfig.getInstance().isRetCrop() ? Base64.encodeToString(bytes, Base64.NO_WRAP) : null;
        String path;
        try {
            path = save(bytes, requestCode == FRONT ? "front" : "back");
        } catch (IOException e) {
            end(null, "-50000", "cannot save picture: " + e.getMessage());
            return;
        }
        if (requestCode == FRONT) {
            result.frontFullImageSrc = path;
            result.frontCrop = crop;
            if (wantBack) {
                capture(BACK);
                return;
            }
        } else {
            result.backFullImageSrc = path;
            result.backCrop = crop;
        }
        end(result, "0", "success");
    }

    private String save(byte[] bytes, String side) throws IOException {
        File dir = new File(getActivity().getCacheDir(), "wbocr");
        dir.mkdirs();
        File file = new File(dir, side + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getAbsolutePath();
    }

    private void end(EXIDCardResult scanned, String code, String msg) {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        WbCloudOcrSDK.getInstance().finishScan(scanned, code, msg);
    }
}
