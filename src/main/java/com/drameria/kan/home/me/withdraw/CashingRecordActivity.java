package com.drameria.kan.home.me.withdraw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cwei.duodu.R;

/**
 * The withdraw record page that the my page's record row opens; it shows its title.
 */
public class CashingRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.cashing_record);
        setContentView(title);
    }
}
