/*
 * Checks ImageCreate.overlay. It makes a bitmap of the requested size filled with a grey, draws
 * the map bitmap 30 pixels down at the left edge, and draws the text bitmap at (50, 91).
 */
package de.weldaro.ku1fg.pollen;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric really draw, so getPixel returns the painted colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCreateTest {

    @Test
    public void overlayPutsMapAndTextOnGreyBackground() {
        Bitmap map = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        map.eraseColor(Color.RED);
        Bitmap text = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.BLUE);

        Bitmap result = new ImageCreate().overlay(map, text, 120, 110);

        assertEquals(120, result.getWidth());
        assertEquals(110, result.getHeight());
        // (100, 5) lies above the map and to its right, so it shows the background.
        assertEquals(Color.rgb(207, 201, 201), result.getPixel(100, 5));
        // the map 30 pixels down, the text at (50, 91)
        assertEquals(Color.rgb(207, 201, 201), result.getPixel(5, 29));
        assertEquals(Color.RED, result.getPixel(5, 30));
        // (55, 95) lies inside the 10×10 text square, which spans 50–59 and 91–100.
        assertEquals(Color.BLUE, result.getPixel(55, 95));
    }
}
