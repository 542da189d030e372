/*
 * Receives camera faces with a Matrix and a path, plus a separate call to clear faces already
 * shown.
 */
package com.brinenor.aenterprise.listener;

import android.graphics.Matrix;
import android.hardware.Camera;

public interface FacesListener {
    void faces(Matrix matrix, Camera.Face[] faces, String path);

    void clearFace();
}
