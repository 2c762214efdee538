/*
 * Edits the profile introduction: the top bar is padded below the status bar, cancel is handled by
 * EditIntroCancelListener, and save sends the text of et_name as "description" through ApiRequest
 * with EditIntroCallback.
 */
package com.norrefen.module.mine

import android.os.Bundle
import android.view.View
import com.norrefen.listener.BaseClickListener
import com.norrefen.net.api.ApiRequest
import app.core.page.mine.EditIntroCallback
import app.core.page.mine.EditIntroCancelListener
import com.norrefen.utils.StatusBarUtils
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.BaseActivity
import kotlinx.android.synthetic.main.activity_edit_intro.*

/**
 * 修改简介
 */
class EditIntroActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_intro)

        // 顶部栏上内边距：状态栏高度加 5dp
        rl_bar.setPadding(rl_bar.paddingLeft, StatusBarUtils.getStatusBarHeight(this) + (resources.displayMetrics.density * 5f + 0.5f).toInt(), rl_bar.paddingRight, rl_bar.paddingBottom)

        tv_cancel.setOnClickListener(EditIntroCancelListener(this))

        tv_save.setOnClickListener(object : BaseClickListener() {
            override fun onSingleClick(v: View?) {
                val name = et_name.text.toString()
                // Empty text shows a toast and sends no request.
                if (name.isEmpty()) {
                    ToastUtils.show("")
                    return
                }

                val params = HashMap<String, Any>()
                params["description"] = name
                ApiRequest(EditIntroCallback(this@EditIntroActivity)).post(params)
            }

            // Fast repeat taps on save are ignored, so one tap posts once.
            override fun onFastClick(v: View?) {}
        })
    }

    override fun isMainActivity(): Boolean = true

    override fun shouldAddToolbar(): Boolean = false

    override fun shouldApplyDarkStatusBar(): Boolean = true
}
