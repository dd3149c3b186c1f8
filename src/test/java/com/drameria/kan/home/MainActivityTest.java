package com.drameria.kan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.SeekBar;

import com.cwei.duodu.R;
import com.drameria.kan.customview.CircularRingPercentageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void seekBarsAndCheckBoxDriveTheRing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CircularRingPercentageView ring = activity.progressView;
        assertEquals(100, ring.getProgress());
        assertEquals(5, ring.getMaxColorNumber());

        ((SeekBar) activity.findViewById(R.id.progressBar2)).setProgress(40);
        assertEquals(40, ring.getProgress());
        ((SeekBar) activity.findViewById(R.id.progressBar3)).setProgress(200);
        assertEquals(200, ring.getLayoutParams().width);
        assertEquals(200, ring.getLayoutParams().height);
        assertEquals(200, ring.getCircleWidth());
        ((SeekBar) activity.findViewById(R.id.progressBar5)).setProgress(35);
        assertEquals(35, ring.getRoundWidth());
        ((SeekBar) activity.findViewById(R.id.progressBar4)).setProgress(3);
        assertEquals(3, ring.getMaxColorNumber());
        ((CheckBox) activity.findViewById(R.id.line_scale_check)).setChecked(true);
        assertTrue(ring.isLine());
    }
}
