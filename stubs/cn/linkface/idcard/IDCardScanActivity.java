// Stand-in for the LinkFace ID-card scanner screen: no recognition engine; it takes the card with the system camera and
// reads the card's fields from the text the picture carries (key=value lines in its JPEG comment).
package cn.linkface.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ocr.OCRViewModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class IDCardScanActivity extends Activity {
    /** Result codes the scanner hands back: 1 a card was read, 0 cancelled, 2 no camera permission. */
    public static final int RESULT_SCAN_OK = 1, RESULT_CANCEL = 0;
    private static final int CAMERA = 1;
    private File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(SeverConfig.FILE_ABSOULT_path + "/ocrimg");
        dir.mkdirs();
        picture = new File(dir, "scan_" + System.currentTimeMillis() + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picture));
        startActivityForResult(camera, CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_CANCEL);
        if (resultCode == RESULT_OK && picture.length() > 0) {
            try {
                byte[] jpeg = Files.readAllBytes(picture.toPath());
                Map<String, String> f = fields(jpeg);
                // mode 1 is the portrait side (name, number ...), mode 0 the emblem side (authority, validity).
                boolean portrait = getIntent().getIntExtra("mode", 1) == 1;
                if (portrait ? f.get("number") != null : f.get("authority") != null) {
                    String[] birth = f.getOrDefault("birth", "--").split("-", 3);
                    OCRViewModel.putReturnResult("com.linkface.card.scanResult", new LFIDCard(f.get("name"), f.get("sex"), f.get("nation"),
                            birth[0], birth[1], birth[2], f.get("address"), f.get("number"), f.get("authority"), f.get("timelimit")));
                    OCRViewModel.putReturnResult("key_standard_card_bitmap", jpeg);
                    setResult(RESULT_SCAN_OK);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /** The key=value lines of a JPEG's comment segment (0xFFFE). */
    private static Map<String, String> fields(byte[] jpeg) {
        Map<String, String> map = new HashMap<>();
        for (int i = 2; i + 4 <= jpeg.length && (jpeg[i] & 0xff) == 0xff; ) {
            int marker = jpeg[i + 1] & 0xff, len = ((jpeg[i + 2] & 0xff) << 8) | (jpeg[i + 3] & 0xff);
            if (marker == 0xfe && i + 2 + len <= jpeg.length) {
                for (String line : new String(jpeg, i + 4, len - 2, StandardCharsets.UTF_8).split("\n")) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
            if (marker == 0xda || marker == 0xd9) {
                break;
            }
            i += 2 + len;
        }
        return map;
    }
}
