/*
 * Fallback fragment whose whole view is one large TextView with a fixed message, built in code
 * from the inflater's context rather than from a layout resource.
 */
package com.bytedance.pangrowthsdk.luckycat.impl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DefaultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        // The one-argument setTextSize takes scaled pixels, so this is 40sp and grows with the
        // user's font-size setting.
        textView.setTextSize(40);
        textView.setText("default impl not found luckycat");
        return textView;
    }
}
