// Stand-in for the NetEase common UI kit's base screen (the kit is not served).
package com.netease.yunxin.kit.common.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
