/*
 * Scans for a QR code in two ways, by polling a frame source every half second or by decoding one
 * picture picked from the gallery, and returns what it read to the caller. onResume starts the
 * polling loop and onPause stops it. scanFrame re-posts itself on the main handler until a frame
 * decodes, so every try runs on the main thread. Both paths share the static decode and end in
 * finishWithResult, which stops the loop and puts result_type and result_string into the result
 * Intent.
 */
package com.brinenor.aenterprise.ui.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brinenor.aenterprise.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码：定时从取景源取一帧并解码，也可从相册选图解码。
 * 结果放在 Bundle 中返回：result_type 1 成功(result_string 为内容)，2 失败。
 * The camera is a device and is not driven here: the stand-in frame source reads the picture at
 * getExternalFilesDir(null)/scan_frame.png when one is there; setFrameSource can put another in.
 */
public class ScanningCodeActivity extends Activity {
    /**
     * Request code for the gallery pick; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_ALBUM = 112;
    /**
     * Delay in milliseconds between two frame tries, so there are at most about two tries a
     * second, plus decoding time.
     */
    private static final long FRAME_INTERVAL = 500;

    /** 取景源：每次返回一帧，没有画面时返回 null。 */
    public interface FrameSource {
        Bitmap nextFrame();
    }

    /**
     * Static, so one source serves every instance of this screen and outlives it; while it is
     * null, each try reads the picture file instead.
     */
    private static FrameSource frameSource;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onResume and cleared in onPause and finishWithResult; a run that still fires after a
     * clear returns at once without re-posting.
     */
    private boolean scanning;

    public static void setFrameSource(FrameSource source) {
        frameSource = source;
    }

    private final Runnable scanFrame = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                return;
            }
            // A new file-backed source is built on each try while none is set, so a source set
            // later is used from the next try on.
            FrameSource source = frameSource != null ? frameSource : new FrameSource() {
                @Override
                public Bitmap nextFrame() {
                    File file = new File(getExternalFilesDir(null), "scan_frame.png");
                    return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
                }
            };
            // A missing frame reaches decode as null and counts as a miss, so the loop keeps
            // going.
            String text = decode(source.nextFrame());
            if (text != null) {
                finishWithResult(1, text);
            } else {
                handler.postDelayed(this, FRAME_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_code);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanning = true;
        // post, not postDelayed, so the first try comes at once.
        handler.post(scanFrame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanning = false;
        handler.removeCallbacks(scanFrame);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a content Uri is handled; a cancelled pick returns
        // nothing, and the frame loop starts again in onResume.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = null;
            // A failure to open or read the stream leaves bitmap null, so the pick ends as a
            // failure (type 2) rather than a crash.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String text = decode(bitmap);
            if (text != null) {
                finishWithResult(1, text);
            } else {
                finishWithResult(2, "");
            }
        }
    }

    /**
     * 解码一帧，识别不到二维码时返回 null。
     */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, filled row by row with stride width; a 640 x 480 frame takes
        // 307,200 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Limits the reader to QR codes, asks for the slower and more thorough search, and reads
        // the content as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void finishWithResult(int type, String text) {
        // Stops the loop before finishing, so a queued try cannot decode again and finish a second
        // time.
        scanning = false;
        handler.removeCallbacks(scanFrame);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", type);
        bundle.putString("result_string", text);
        intent.putExtras(bundle);
        // The result code is RESULT_OK even on failure, so callers must read result_type: 1 comes
        // with the text, 2 with an empty string.
        setResult(RESULT_OK, intent);
        finish();
    }
}
