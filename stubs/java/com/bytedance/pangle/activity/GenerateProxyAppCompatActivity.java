package com.bytedance.pangle.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the Pangle host's proxy activity (outside host framework): a plain AppCompatActivity
 * that names its plugin; it shows no plugin activity.
 */
public abstract class GenerateProxyAppCompatActivity extends AppCompatActivity {

    public abstract String getPluginPkgName();
}
