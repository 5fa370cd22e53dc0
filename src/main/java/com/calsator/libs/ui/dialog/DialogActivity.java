/*
 * Activity shown as a centered window that offers two choices for the AdvertModel passed in the
 * launching intent's "bean" extra. The first button only closes it, and the second hands the model
 * to AdManager for download and then closes.
 */
package com.calsator.libs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calsator.libs.R;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.download.AdManager;
import com.calsator.libs.util.ScreenUtils;

public class DialogActivity extends Activity implements View.OnClickListener {

    private AdvertModel advertModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_dialog_plugin);
        // The model is null when the launching intent has no "bean" extra, and it is passed on to
        // download as is.
        advertModel = (AdvertModel) getIntent().getSerializableExtra("bean");
        getWindow().setGravity(Gravity.CENTER);
        // The window is widened to the full screen width in pixels; the attributes must be written
        // back with setAttributes for the change to apply.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getWidthPx();
        getWindow().setAttributes(params);
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.ad_btn1_tv).setOnClickListener(this);
        findViewById(R.id.ad_btn2_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ad_btn1_tv) {
            finish();
        } else if (id == R.id.ad_btn2_tv) {
            // The download request is made before finish(), and both happen in the same click.
            AdManager.getInstance().download(advertModel);
            finish();
        }
    }
}
