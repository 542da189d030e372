/*
 * Keeps the latest face array and transform passed in by the caller and redraws on every update.
 * Each face gets a green outline five pixels wide. removeRect clears the faces but keeps the
 * matrix for the next update.
 */
package com.brinenor.aenterprise.view.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a frame around each face the camera detects, over the preview.
 */
public class DrawFacesView extends View {

    private final Paint paint = new Paint();
    private Matrix matrix;
    private Camera.Face[] faces;

    public DrawFacesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
    }

    public void updateFaces(Matrix matrix, Camera.Face[] faces) {
        this.matrix = matrix;
        this.faces = faces;
        invalidate();
    }

    public void removeRect() {
        faces = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until updateFaces has supplied both values, and nothing is drawn again
        // after removeRect.
        if (faces == null || matrix == null) {
            return;
        }
        RectF rect = new RectF();
        for (Camera.Face face : faces) {
            // Face rectangles come in camera driver coordinates, so the caller's matrix must map
            // them to this view's pixels. One RectF is reused for every face.
            rect.set(face.rect);
            matrix.mapRect(rect);
            canvas.drawRect(rect, paint);
        }
    }
}
