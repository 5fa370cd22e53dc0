package com.calsator.libs.ui.activity;

import android.app.Activity;

/**
 * 空白页
 */
public class BlankActivity extends Activity {
}
