/*
 * A test screen that wires sliders and a check box to a CircularRingPercentageView. The sliders
 * set the progress, ring width, view size and colour count, and the check box toggles the line
 * mode. Each listener forwards the new value to the view on every change, including changes not
 * made by the user. The view starts with 5 colours and 100 progress.
 */
package com.drameria.kan.home;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.cwei.duodu.R;
import com.drameria.kan.customview.CircularRingPercentageView;

import app.dialog.Logger3;

public class MainActivity  extends AppCompatActivity {
    CircularRingPercentageView progressView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        progressView = findViewById(R.id.progress);
        SeekBar progressSeekBar = findViewById(R.id.progressBar2);
        SeekBar roundWidthSeekBar = findViewById(R.id.progressBar5);
        SeekBar sizeSeekBar = findViewById(R.id.progressBar3);
        SeekBar colorCountSeekBar = findViewById(R.id.progressBar4);
        // Starts at 5 colors. colorCountSeekBar then passes its progress straight through,
        // including 0.
        progressView.setMaxColorNumber(5);
        colorCountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress,
                                                    boolean fromUser) {
                // Every colour-count change is also logged under the view's tag.
                progressView.setMaxColorNumber(progress);
                Logger3.log("CircularRingPercentageView",">>>progress "+progress);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The size slider's maximum is the display width in pixels, so the view can be resized up
        // to the full screen width.
        sizeSeekBar.setMax(getWindowManager().getDefaultDisplay().getWidth());
        // Read once here, so resizing through sizeSeekBar later does not change this maximum.
        roundWidthSeekBar.setMax(progressView.getCircleWidth() / 2);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress,
                                                    boolean fromUser) {
                // The cast requires the view's parent to be a LinearLayout; any other parent would
                // throw ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressView.getLayoutParams();
                // Width and height both take the slider value, so the view stays square. A
                // progress of 600 gives a 600 by 600 view and a circle width of 600.
                layoutParams.width = progress;
                layoutParams.height = progress;
                progressView.setLayoutParams(layoutParams);
                progressView.setCircleWidth(progress);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        roundWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress,
                                                    boolean fromUser) {
                // The ring width can range from 0 to half the initial circle width. With a circle
                // width of 400, the maximum ring width is 200.
                progressView.setRoundWidth(progress);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        CheckBox checkBox = findViewById(R.id.line_scale_check);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton,
                                                   boolean isChecked) {
                // Each change of the check box passes its state straight to setLine.
                progressView.setLine(isChecked);
            }
        });

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change passes an anonymous ProgressListener that overrides nothing, so no
                // progress callbacks are handled here.
                progressView.setProgress(progress, new CircularRingPercentageView.ProgressListener() {
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Starts full at 100 regardless of where progressSeekBar sits.
        progressView.setProgress(100, new CircularRingPercentageView.ProgressListener() {
        });
    }
}
