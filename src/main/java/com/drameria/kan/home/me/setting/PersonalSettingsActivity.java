package com.drameria.kan.home.me.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cwei.duodu.R;

/**
 * The settings page that the my page's setting row opens; it shows its title.
 */
public class PersonalSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.personal_settings);
        setContentView(title);
    }
}
