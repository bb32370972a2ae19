package de.weldaro.ku1fg.pollen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Builds a composite bitmap from a source image and a text image on a grey background.
 */
public class ImageCreate {

    public Bitmap overlay(Bitmap source, Bitmap textimage, int width, int height) {


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(16);

        Rect bounds = new Rect();

        // bounds is never measured, so its width is 0 and xPos is half the source width; xPos is
        // not used further.
        int xPos = (source.getWidth() - bounds.width())/2;

        Matrix matrix = new Matrix();
        // Shifts the source image 30 pixels down.
        matrix.postTranslate(0,30);

        canvas.drawColor(Color.rgb(207, 201, 201));
        canvas.drawBitmap(source, matrix, null);
        canvas.drawBitmap(textimage,50,91, null);

        return bitmap;
    }
}
