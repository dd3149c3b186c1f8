package com.drameria.kan.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.cwei.duodu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static final int RED = 0xFFF15331;
    private static final int ORANGE = 0xFFFF9800;
    private static final int TRACK = 0xFFE0E0E0;

    /**
     * The colour that the ring draws at the angle (clockwise from the top) and
     * the distance from its centre.
     */
    private static int colorAt(View ring, double degrees, double radius) {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        double rad = Math.toRadians(degrees);
        return bitmap.getPixel((int) (ring.getWidth() / 2 + radius * Math.sin(rad)),
                (int) (ring.getHeight() / 2 - radius * Math.cos(rad)));
    }

    @Test
    public void seekBarsAndCheckBoxDriveTheRing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View ring = activity.progressView;
        // Full, in five colours, 300 px wide with a 20 px ring (radius 130 to 150).
        assertEquals(RED, colorAt(ring, 10, 140));
        assertEquals(ORANGE, colorAt(ring, 100, 140));
        assertEquals(0, colorAt(ring, 100, 125));

        ((SeekBar) activity.findViewById(R.id.progressBar2)).setProgress(40);
        assertEquals(ORANGE, colorAt(ring, 100, 140));
        assertEquals(TRACK, colorAt(ring, 180, 140));
        // 200 px wide: the ring's outer edge moves in to 100.
        ((SeekBar) activity.findViewById(R.id.progressBar3)).setProgress(200);
        assertEquals(ORANGE, colorAt(ring, 100, 90));
        // A 35 px ring reaches in to 65 px from the centre.
        ((SeekBar) activity.findViewById(R.id.progressBar5)).setProgress(35);
        assertEquals(ORANGE, colorAt(ring, 100, 70));
        // In three colours the first runs to 120 degrees.
        ((SeekBar) activity.findViewById(R.id.progressBar4)).setProgress(3);
        assertEquals(RED, colorAt(ring, 100, 82));
        // Ticks every 4 degrees instead of a solid ring.
        assertEquals(RED, colorAt(ring, 2, 95));
        ((CheckBox) activity.findViewById(R.id.line_scale_check)).setChecked(true);
        assertEquals(0, colorAt(ring, 2, 95));
        assertEquals(RED, colorAt(ring, 0, 82));
    }
}
