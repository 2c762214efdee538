/*
 * Runs the checkout screen for a ticket order: it shows film, seat and price details, lets the
 * user toggle a gift product, points and a payment method, and then starts payment. Each reload
 * goes through initData, which sends the current orderId, orderType, cardNumbers, filmGiftId and
 * pointsFlag to PaidPresenter and redraws the screen from the returned PaidInfoVO. Toggles, coupon
 * updates and onResume change those fields, set orderType to 1 and call initData again. A payment
 * is finished by one of three paths: the CMB response in onResp, a PAY_SUCCESS event, or a
 * payHandler message. Each success path opens PaySuccessActivity with the orderId and closes this
 * screen.
 */
package com.norrefen.module.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cmbapi.CMBApi
import cmbapi.CMBApiFactory
import cmbapi.CMBEventHandler
import cmbapi.CMBResponse
import com.lihang.ShadowLayout
import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.OrderPayTypeVO
import com.norrefen.bean.PaidInfoVO
import com.norrefen.module.mine.EditUserActivity
import com.tencent.mmkv.MMKV
import com.norrefen.utils.visibaleOrGone
import com.hjq.toast.ToastUtils
import com.norrefen.listener.BaseClickListener
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import core.app.module.order.CouponEntryListener
import core.app.module.order.LayoutHolder
import core.app.module.order.PaidCountDownTimer
import core.app.module.order.PaidPayCallback
import core.app.module.order.PayTypeClickListener
import core.app.module.order.PayTypeItem
import core.app.module.order.RealNameListener
import core.app.module.order.TermsClickSpan
import core.app.mvp.binder.VisibilityBinder
import core.app.mvp.presenter.PaidPresenter
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.ImageLoader
import com.norrefen.utils.Logger
import com.norrefen.utils.StatusBarUtils
import core.app.callback.PaidInfoCallback
import com.norrefen.widget.LoadingDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaidActivity : EventActivity(), CMBEventHandler {
    /**
     * Sent to the presenter on each load; onResume, the toggles and card updates switch it to 1
     * once the order exists, so only the first request uses 0.
     */
    var orderType = 0//0:新建支付单，1:修改支付单
    var pointsFlag = 0//积分是否可用，0:不可用 1:可用
    /**
     * Owned by this activity: each successful load cancels the previous timer before it starts a
     * new one, and onDestroy cancels it and clears the field.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Created in onCreate and used with a non-null assertion in onActivityResult, so it relies on
     * onCreate having run first.
     */
    var router: CMBApi? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }

    override fun shouldAddToolbar(): Boolean {
        return false
    }

    /**
     * Local toggle state that drives pointsFlag; it is flipped only by the points icon and never
     * read back from the server response.
     */
    var pointsFlagSelect = false//积分是否选中

    // 初始化数据
    var dataLoaded = true
    var orderId = ""
    var cardNumbers = ""
    /**
     * Holds productId while the gift is selected and is empty otherwise; it is passed to the
     * presenter on the next load.
     */
    var filmGiftId = ""//选中的福利活动ID
    var productId = ""//福利活动ID
    var isGiftSelect = true
    /**
     * The adapter wraps this same list instance, so the list is cleared and refilled in place
     * rather than replaced, and then the adapter is notified.
     */
    var orderPayTypes = mutableListOf<OrderPayTypeVO>()
    var orderPayTypeAdapter = RAdapter(
        orderPayTypes, RSingleDelegate(
            PayTypeItem.ViewHolder::class.java
        )
    )
    /**
     * Empty until a load marks a method with orderPayFlag "1" or the pay-type listener sets it;
     * the buy button refuses to pay while it is empty, unless the amount is "0.0".
     */
    var orderPayFlag = ""//支付方式ID
    var orderAmount = ""
    var schoolId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paid)
        val rl_bar = findViewById<LinearLayout>(R.id.rl_bar)
        val density = resources.displayMetrics.density
        // Moves the custom bar below the status bar and adds a 5dp gap, rounded to the nearest
        // pixel; at density 3.0, 5 * 3 + 0.5 = 15.5 truncates to 15 px on top of the status bar
        // height.
        rl_bar.setPadding(
            rl_bar.paddingLeft,
            StatusBarUtils.getStatusBarHeight(this) + (5 * density + 0.5f).toInt(),
            rl_bar.paddingRight,
            rl_bar.paddingBottom
        )

        // An absent key gives the default "", so schoolId is never null; it is later bound to the
        // member-card row.
        schoolId = MMKV.defaultMMKV().decodeString("schoolId", "").toString()
        dataLoaded = true
        // The app id is built from the two route constants below; handleIntent is passed this
        // activity as the CMBEventHandler so that a launch intent carrying a CMB result reaches
        // onResp.
        router = CMBApiFactory.createCMBAPI(this, routePrefix + routeSuffix)
        router!!.handleIntent(intent, this)
        // A missing extra gives DEFAULT_VALUE (0), meaning a new payment order.
        orderType = intent.getIntExtra("order_type", DEFAULT_VALUE)
        orderId = intent.getStringExtra("orderId") ?: ""
        // Characters 19 to 23 (end exclusive) of this string are the four characters 退票规则, so only
        // those words become the clickable TermsClickSpan and the final semicolon stays plain.
        val text =
            SpannableStringBuilder("3.仅支持开场前3小时退票，详情请查看退票规则；")
        findViewById<TextView>(R.id.tv_buy_third_tip).movementMethod =
            LinkMovementMethod.getInstance() // 必须设置 movementMethod 才能响应点击事件

        // 应用自定义点击监听器
        text.setSpan(
            TermsClickSpan(this),
            19, // 起始位置
            23, // 结束位置
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置高亮颜色（可选）
        findViewById<TextView>(R.id.tv_buy_third_tip).highlightColor =
            ContextCompat.getColor(this, android.R.color.transparent)

        // 设置文本
        findViewById<TextView>(R.id.tv_buy_third_tip).text = text
        findViewById<RecyclerView>(R.id.rv_pay_type).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_pay_type).adapter = orderPayTypeAdapter
        orderPayTypeAdapter.notifyDataSetChanged()
        // Every clickable view shares one listener class, which dispatches on the view id in
        // onSingleClick.
        findViewById<LinearLayout>(R.id.ll_coupon).setOnClickListener(SingleClickListener())
        findViewById<TextView>(R.id.tv_buy).setOnClickListener(SingleClickListener())
        findViewById<ImageView>(R.id.iv_gift_select).setOnClickListener(SingleClickListener())
        findViewById<ImageView>(R.id.iv_integral_select).setOnClickListener(SingleClickListener())
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(SingleClickListener())
        findViewById<LinearLayout>(R.id.ll_tishi).setOnClickListener(SingleClickListener())
    }

    /**
     * Called from onResume, from the gift and points toggles, and on UPDATE_CARD, so it runs again
     * on every change; each call builds a new presenter and a new anonymous callback.
     */
    fun initData() {
        val presenter = PaidPresenter(object : PaidInfoCallback {
            override fun onSuccess(value: PaidInfoVO?) {
                if (value != null) {
                    // Marks the order as created, so later onResume calls send orderType 1.
                    dataLoaded = false
                    countDownTimer?.cancel()
                    // The server's countdown replaces any running timer; cancelling first keeps
                    // two timers from running at once after repeated reloads.
                    countDownTimer = PaidCountDownTimer(value.countdown, this@PaidActivity)
                    countDownTimer?.start()
                    // The real-name hint row is hidden only when the flag is exactly "0"; a null
                    // user or any other flag shows it.
                    findViewById<LinearLayout>(R.id.ll_tishi).visibaleOrGone(
                        !(UserSession.userInfo?.realNameFlag == "0")
                    )

                    ImageLoader.instance.loadRoundCorner(
                        this@PaidActivity,
                        value.picture, 8, findViewById(R.id.iv_film)

                    )
                    findViewById<TextView>(R.id.tv_name).text = value.filmName
                    findViewById<TextView>(R.id.tv_file_info).text =
                        value.showDate + " " + value.showTime + "（" + value.dimensional + "）"
                    findViewById<TextView>(R.id.tv_seat).text = value.seatInfo
                    findViewById<TextView>(R.id.tv_price).text =
                        "${value.count}张 原价：¥${value.filmAmount}"
                    findViewById<TextView>(R.id.tv_address).text = value.cinemaName
                    findViewById<TextView>(R.id.tv_tips).text = value.hallName
                    findViewById<TextView>(R.id.tv_all_price).text = value.orderAmount
                    // Stored so that the next reload sends back the card selection that the server
                    // returned.
                    cardNumbers = value.cardNumbers
                    findViewById<TextView>(R.id.tv_coupon_price).text = "- ¥" + value.cardAmount
                    findViewById<TextView>(R.id.tv_integral_price).text = "- ¥" + value.pointsAmount
                    findViewById<TextView>(R.id.tv_help).text = value.pointsContent
                    findViewById<TextView>(R.id.tv_subtotal).text = "¥" + value.subAmount
                    if (value.pointsAmount == "0.0") {

                    }
                    //福利活动
                    if (value.productResult != null) {
                        findViewById<LinearLayout>(R.id.ll_fuli).visibaleOrGone(true)
                        findViewById<ShadowLayout>(R.id.cv_fuli).visibaleOrGone(true)
                        ImageLoader.instance.loadRoundCorner(
                            this@PaidActivity,
                            value.productResult.productPic, 8, findViewById(R.id.iv_get_image)

                        )
                        findViewById<TextView>(R.id.tv_gift_name).text =
                            value.productResult.productName
                        findViewById<TextView>(R.id.tv_gift_price).text =
                            "¥" + value.productResult.productAmount
                        // productFlag "0" means unselected and any other value means selected;
                        // filmGiftId follows that state, so the server's choice overrides the
                        // local toggle on every load.
                        productId = value.productResult.productId
                        if (value.productResult.productFlag == "0") {
                            isGiftSelect = false
                            findViewById<ImageView>(R.id.iv_gift_select).setImageResource(R.drawable.icon_product_unselect)
                        } else {
                            isGiftSelect = true
                            findViewById<ImageView>(R.id.iv_gift_select).setImageResource(R.drawable.icon_product_select)
                        }
                        if (!isGiftSelect) {
                            filmGiftId = ""
                        } else {
                            filmGiftId = productId
                        }
                        //福利活动说明
                        if (value.productResult.productTxt != null && value.productResult.productTxt.isNotEmpty()) {
                            // The tip row is shown only for non-null, non-empty text; otherwise it
                            // is hidden.
                            findViewById<LinearLayout>(R.id.ll_gift_tips).visibaleOrGone(true)
                            findViewById<TextView>(R.id.tv_gift_tips).text =
                                value.productResult.productTxt
                        } else {
                            findViewById<LinearLayout>(R.id.ll_gift_tips).visibaleOrGone(false)
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ll_fuli).visibaleOrGone(false)
                        findViewById<ShadowLayout>(R.id.cv_fuli).visibaleOrGone(false)
                    }
                    //收银台
                    orderPayTypes.clear()
                    // If several methods carry orderPayFlag "1", the last one wins; if none does,
                    // orderPayFlag keeps whatever value it held before this load.
                    orderPayTypes.addAll(value.orderPayResult)
                    orderPayTypes.forEach {
                        if (it.orderPayFlag == "1") {
                            orderPayFlag = (it.orderPayId)
                        }
                    }
                    // The click listener is attached again on every load; it receives this
                    // activity so that it can update the selected method.
                    orderPayTypeAdapter.setOnItemClickListener(PayTypeClickListener(this@PaidActivity))
                    orderPayTypeAdapter.notifyDataSetChanged()
                    // Kept as the raw server string because the buy button compares it with "0.0"
                    // as text, not as a number.
                    orderAmount = value.orderAmount
                    // Overwrites the value set earlier on tv_all_price, so the displayed total
                    // always carries the ¥ prefix.
                    findViewById<TextView>(R.id.tv_all_price).text = "¥" + value.orderAmount
                    findViewById<TextView>(R.id.tv_all_count).text = ("（共" + value.count + "张）")
                }
            }


            override fun onError(msg: String) {
                ToastUtils.show(msg)
            }

        })
        // The load request is issued after the callback is built but before the member-card row is
        // set up below, so that row does not wait on the response.
        presenter.init(orderId, orderType, cardNumbers, filmGiftId, pointsFlag)
        val mb = findViewById<LinearLayout>(R.id.ll_member_card)
        mb.setOnClickListener(CouponEntryListener(this))
        // The row is bound only when a user is logged in and has no card; otherwise the binder is
        // created but bind is never called.
        VisibilityBinder(LayoutHolder(mb)).run {
            val userInfo = UserSession.userInfo
            val isVisible =
                userInfo != null && !userInfo.hasCard()
            if (isVisible) {
                bind(schoolId)
            }
        }
    }

    /**
     * CMB payment results come back through this callback as well as through the launch intent in
     * onCreate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result data (the CMB answer) to the router.
        router!!.handleIntent(data, this)
    }

    /**
     * The response is asserted non-null; the loading dialog is dismissed first, so it closes on
     * both success and failure.
     */
    override fun onResp(result: CMBResponse?) {
        LoadingDialog.dismiss(this)
        // Only respCode 0 counts as success; any other code logs the code and message and shows
        // the message in a toast.
        if (result!!.respCode == 0) {
            Logger.log("招行" + result.respMsg)
            ActivityNavigator.with(this@PaidActivity)
                .to(PaySuccessActivity::class.java).putExtra("orderId", orderId)
                .start()
            finish()
        } else {
            Logger.log("招行" + result.respCode)
            Logger.log("招行" + result.respMsg)
            ToastUtils.show("支付失败：" + result.respMsg)
        }
    }

    /**
     * Handles every clicked view of the screen; the toggle branches change the request fields and
     * then reload through initData.
     */
    inner class SingleClickListener : BaseClickListener() {
        override fun onSingleClick(v: View?) {
            when (v!!.id) {
                R.id.iv_back -> finish()
                R.id.tv_buy -> {
                    //实名认证
                    if (UserSession.userInfo?.realNameFlag == "1") {//1未实名 0实名
                        // A user whose flag is "1" gets a real-name dialog whose listener receives
                        // this activity, and the payment stops here.
                        LoadingDialog.show(
                            this@PaidActivity,
                            "提示",
                            "因学校防疫要求，购票用户必须实名认证。",
                            RealNameListener(this@PaidActivity),
                            null,
                            0,
                            "立即认证",
                            "稍后认证",
                            false,
                            true,
                            true
                        )
                        return
                    }
                    // This is a string comparison, so only the exact text "0.0" skips the
                    // payment-method check; any other amount needs orderPayFlag set.
                    if (orderAmount != "0.0") {
                        if (orderPayFlag == "") {
                            ToastUtils.show("请先选择支付方式")
                            return
                        }
                    }
                    //支付
                    LoadingDialog.show(this@PaidActivity, "支付中..", "loading")
                    // PaidPayCallback receives this activity, so the result of pay is handled
                    // outside this class.
                    val presenter = PaidPresenter(PaidPayCallback(this@PaidActivity))
                    presenter.pay(orderId, orderPayFlag)
                }

                R.id.ll_tishi -> {
                    ActivityNavigator.with(this@PaidActivity)
                        .to(EditUserActivity::class.java)
                        .start()
                }
                R.id.ll_coupon -> {
                    ActivityNavigator.with(this@PaidActivity)
                        .to(CouponActivity::class.java).putExtra("orderId", orderId)
                        .start()
                }

                // Flips the gift choice, updates filmGiftId to match, and reloads as a modified
                // order so the server recomputes the totals; the icon is redrawn from the
                // response.
                R.id.iv_gift_select -> {
                    isGiftSelect = !isGiftSelect
                    Logger.log("isGiftSelect ===" + isGiftSelect)
                    if (!isGiftSelect) {
                        filmGiftId = ""
                    } else {
                        filmGiftId = productId
                    }
                    orderType = 1
                    initData()
                }

                // Unlike the gift toggle, this branch updates the icon at once and then reloads
                // with the new pointsFlag.
                R.id.iv_integral_select -> {
                    pointsFlagSelect = !pointsFlagSelect
                    if (pointsFlagSelect) {
                        pointsFlag = 1
                        findViewById<ImageView>(R.id.iv_integral_select).setImageResource(R.drawable.icon_product_select)
                    } else {
                        pointsFlag = 0
                        findViewById<ImageView>(R.id.iv_integral_select).setImageResource(R.drawable.icon_product_unselect)
                    }
                    orderType = 1
                    initData()
                }
            }
        }

        override fun onFastClick(v: View?) {

        }
    }

    /**
     * Releases the CMB API instance and stops the countdown so that it no longer calls back into a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        CMBApiFactory.destroyCMBAPI()
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * Runs on the main thread, so it can touch the views and the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        // A PAY_SUCCESS event leads to the same success screen as onResp and the handler.
        if (eventMessage.code == EventMessage.PAY_SUCCESS) {
            LoadingDialog.dismiss(this)
            ActivityNavigator.with(this@PaidActivity)
                .to(PaySuccessActivity::class.java).putExtra(
                    "orderId",
                    orderId
                )
                .start()
            finish()
        } else if (eventMessage.code == EventMessage.CLOSE_LOADING) {
            LoadingDialog.dismiss(this)
        } else if (eventMessage.code == EventMessage.UPDATE_CARD) {
            // The event message carries the new card numbers; the reload sends them with orderType
            // 1.
            cardNumbers = eventMessage.message
            orderType = 1
            initData()
        }


    }

    /**
     * The payHandler only reacts to messages whose what equals this value.
     */
    val payResultCode = 1

    /**
     * Runs after onCreate and on every return to the screen, for example from the coupon or
     * profile pages, so the order is reloaded each time with orderType 0 only before the first
     * success.
     */
    override fun onResume() {
        super.onResume()
        if (!dataLoaded) {
            orderType = 1
        }
        initData()
    }

    /**
     * Created while the activity is constructed, so it handles messages on the thread that built
     * the activity, and the views can be used inside it.
     */
    @SuppressLint("HandlerLeak")
    val payHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Messages with any other what value are ignored.
            if (msg.what == payResultCode) {
                LoadingDialog.dismiss(this@PaidActivity)
                // Expects msg.obj to be a map of strings, which an unchecked cast enforces; result
                // and memo are read but do not affect the outcome.
                val payResult = msg.obj as Map<String?, String?>
                val resultInfo = payResult["result"] // 同步返回需要验证的信息
                val resultText = payResult["resultStatus"]
                val memo = payResult["memo"]
                // Only the resultStatus string "9000" leads to the success screen; any other
                // value, including null, shows a generic failure toast.
                if (TextUtils.equals(resultText, "9000")) {
                ActivityNavigator.with(this@PaidActivity)
                    .to(PaySuccessActivity::class.java).putExtra("orderId", orderId)
                    .start()
                finish()
                } else {
                    ToastUtils.show("支付失败")
                }
            }
        }
    }
    /**
     * Joined in onCreate, prefix first, to form the id given to CMBApiFactory.createCMBAPI.
     */
    val routePrefix = "<APP_ID_PREFIX>"
    val routeSuffix = "<APP_ID_SUFFIX>"
}
