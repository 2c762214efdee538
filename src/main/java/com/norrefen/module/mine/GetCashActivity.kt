/*
 * Lets the user withdraw part of a balance, passed in through the intent, to a chosen account.
 * onCreate reads the balance, sets a smaller hint on the amount field, gives four views the same
 * ClickListener and requests the account list. A SELECT_ACCOUNT event marks one entry of accounts
 * as selected and copies its type, name, number and id into the screen and fields. The commit
 * click needs both a typed amount and a nonzero accountId before it shows a loading dialog and
 * sends the withdraw request.
 */
package com.norrefen.module.mine

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.View

import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.bean.QueryAccountVO

import com.norrefen.widget.LoadingDialog
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import com.norrefen.utils.ActivityNavigator
import com.norrefen.net.api.ApiRequest
import app.core.ui.mine.AccountListCallback
import app.core.ui.mine.WithdrawCallback
import com.hjq.toast.ToastUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_get_cash.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GetCashActivity: EventActivity()
{

    /**
     * Read from the "balance" extra in onCreate, defaulting to 0.0; the tv_all click copies it
     * into the amount field.
     */
    var balance: Double = 0.00

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_cash)
        setToolbarTitle("")
        balance = intent.getDoubleExtra("balance", 0.00)
        var ss = SpannableString(resources.getString(R.string.money_hint))
        // The second argument true makes the size 12 dp rather than 12 raw pixels, so the hint
        // scales with screen density.
        val ass = AbsoluteSizeSpan(12, true)
        // 包括开始索引，不包括结束索引
        ss.setSpan(ass, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        et_money.hint = SpannedString(ss)
        tv_all.setOnClickListener(ClickListener())
        tv_commit.setOnClickListener(ClickListener())
        cv_bind.setOnClickListener(ClickListener())
        cv_type.setOnClickListener(ClickListener())
        // The callback receives this activity, so the response can reach it.
        ApiRequest(AccountListCallback(this)).queryAccountList()

    }


    /**
     * Indexed by the position carried in SELECT_ACCOUNT events; accountId stays 0 until an account
     * is selected, and the commit click refuses to submit in that state.
     */
    var accounts: MutableList<QueryAccountVO> = ArrayList()
    var accType = ""
    var accountId = 0
    var amount = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage)
    {
        if (eventMessage.code == EventMessage.SELECT_ACCOUNT)
        {
            // The event data must be an Int index into accounts, or this cast throws.
            val pos = eventMessage.data as Int
            // Exactly one entry ends up selected: with three accounts and pos 1, the flags become
            // false, true, false.
            for (i in accounts.indices)
            {
                accounts[i].select = pos == i
            }
            // Any accType other than "alipayZfb" gets the wechat icon.
            if (accounts[pos].accType == "alipayZfb")
            {
                iv_icon.setImageResource(R.mipmap.phone_pay)
            }
            else
            {
                iv_icon.setImageResource(R.mipmap.wechat_pay)
            }
            // Kept so the cv_type click can pass the current type to BindAccActivity.
            accType = accounts[pos].accType
            tv_name.text = accounts[pos].accName
            tv_account.text = accounts[pos].accNumber
            accountId = accounts[pos].accId
        }
    }



    inner class ClickListener: BaseClickListener()
    {
        override fun onSingleClick(view: View?) {
            when(view!!.id)
            {
                R.id.cv_bind ->
                {
                    val navigator = ActivityNavigator.with(this@GetCashActivity)
                    navigator.to(BindAccActivity::class.java)
                    // cv_bind passes an empty type, while cv_type below passes the selected
                    // accType.
                    navigator.putExtra("type", "")
                    navigator.start()
                }

                R.id.cv_type ->
                {
                    val navigator = ActivityNavigator.with(this@GetCashActivity)
                    navigator.to(BindAccActivity::class.java)
                    navigator.putExtra("type", accType)
                    navigator.start()
                }

                R.id.tv_all  ->
                {
                    // Fills at most 120: a balance of 150.5 gives "120", and 80.5 gives "80.5".
                    if (balance > 120)
                    {
                        et_money.setText("120")
                    }
                    else et_money.setText(balance.toString())

                }

                R.id.tv_commit ->
                {
                    // Stored in a field; the empty-amount check runs before the account check, so
                    // only one toast shows.
                    amount = et_money.text.toString()
                    if (amount.isEmpty()){
                        ToastUtils.show("")
                        return
                    }
                    if (accountId == 0)
                    {
                        ToastUtils.show("")
                        return
                    }
                    LoadingDialog.show(this@GetCashActivity, "", "loading")
                    // The amount goes out as the typed text, with no parsing or range check here.
                    ApiRequest(WithdrawCallback(this@GetCashActivity)).withdraw(accountId, amount)

                }

            }
        }

        override fun onFastClick(view: View?) {

        }
    }

    override fun isMainActivity(): Boolean {
        return true
    }
    override fun shouldApplyDarkStatusBar() = true
}
