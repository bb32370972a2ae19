/*
 * Builds a width×height ARGB bitmap filled light grey, with the source drawn 30 pixels down and
 * the text image at (50, 91); anything beyond the bounds is clipped.
 */
package de.weldaro.ku1fg.pollen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

public class ImageCreate {

    public Bitmap overlay(Bitmap source, Bitmap textimage, int width, int height) {


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Matrix matrix = new Matrix();
        matrix.postTranslate(0,30);

        canvas.drawColor(Color.rgb(207, 201, 201));
        canvas.drawBitmap(source, matrix, null);
        canvas.drawBitmap(textimage,50,91, null);

        return bitmap;
    }
}
