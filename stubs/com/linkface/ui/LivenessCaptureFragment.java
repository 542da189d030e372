// Part of the LinkFace liveness stand-in: a window-less fragment that takes the face picture with the system camera.
package com.linkface.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.linkface.sdk.bean.LivenessFrame;
import com.linkface.sdk.detect.LivenessResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LivenessCaptureFragment extends Fragment {
    private static final String TAG = "lf_liveness_capture";
    private static final int CAPTURE = 1;
    private LFLivenessListener listener;

    static void start(Activity activity, LFLivenessListener listener) {
        LivenessCaptureFragment fragment = new LivenessCaptureFragment();
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
            } catch (ActivityNotFoundException | SecurityException e) {
                end(new LivenessResult(LivenessResult.INTERRUPTED, null, null));
            }
        }
    }

    /** The picture becomes the only frame, and its bytes are the liveness data file. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap picture = resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (picture == null) {
            end(new LivenessResult(LivenessResult.INTERRUPTED, null, null));
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] bytes = jpeg.toByteArray();
        File dir = new File(getActivity().getCacheDir(), "lfliveness");
        dir.mkdirs();
        File file = new File(dir, "liveness_" + System.currentTimeMillis() + ".dat");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            end(new LivenessResult(LivenessResult.INTERRUPTED, null, null));
            return;
        }
        ArrayList<LivenessFrame> frames = new ArrayList<>();
        frames.add(new LivenessFrame(bytes));
        end(new LivenessResult(LivenessResult.SUCCESS, file.getAbsolutePath(), frames));
    }

    private void end(LivenessResult result) {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (listener != null) {
            listener.onDetectFinish(result);
        }
    }
}
