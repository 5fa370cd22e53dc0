/*
 * Shows a two-button dialog with a title and forwards each button press to a ButtonCallback after
 * closing itself. newInstance stores the title and callback, and initViews reads them when the
 * dialog is first created, so both must be set before the dialog is shown.
 */
package com.calsator.libs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsator.libs.R;

public class AdvertDialog extends Dialog implements View.OnClickListener {


    private ButtonCallback listener;
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private String title;


    public interface ButtonCallback {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * The title has to be set here rather than later, because onCreate runs only on the first show
     * and copies the title into the view at that point.
     */
    public static AdvertDialog newInstance(Context context, String title, ButtonCallback listener) {
        AdvertDialog instance = new AdvertDialog(context);
        instance.listener = listener;
        instance.title = title;
        return instance;
    }

    public AdvertDialog(Context context) {
        super(context, R.style.qys_transparent_style_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_dialog_advert_normal);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        leftButton = findViewById(R.id.bn_left);
        rightButton = findViewById(R.id.bn_right);
        // A null or empty title falls back to the default string resource.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(R.string.qys_dialog_video);
        } else {
            titleView.setText(title);
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch dismisses first and then calls back, so the callback runs with the dialog
        // already closing; a null listener just closes it.
        if (view.getId() == R.id.bn_left) {
            dismiss();
            if (listener != null) {
                listener.onLeftClick();
            }
        } else if (view.getId() == R.id.bn_right) {
            dismiss();
            if (listener != null) {
                listener.onRightClick();
            }
        }
    }
}
