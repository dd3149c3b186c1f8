package com.ss.android.downloadlib.activity;

import android.app.Activity;

/**
 * Stand-in for the Pangle (tt) ad SDK's download activity, which the union SDK recognises among
 * the app's activities; the ad SDK itself is not rebuilt.
 */
public class TTDelegateActivity extends Activity {
}
