/*
 * Shows one ticket order. onCreate reads the order id from the launching intent, pads the top bar
 * below the status bar, wires the back and phone clicks, then asks OrderDetailPresenter for the
 * order. The presenter's success callback fills the views from the returned OrderDetailVO, and
 * status strings pick the pickup-code style, the product block, the optional discount lines and
 * the action button. serviceMobile is shared state: it holds a fixed number until a loaded order
 * replaces it, and the dial action uses whatever value it holds when tapped.
 */
package com.norrefen.module.order

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.bean.OrderDetailVO
import com.norrefen.callback.OrderDetailListener
import com.norrefen.listener.BaseClickListener
import com.norrefen.order.listener.RefundClickListener
import com.norrefen.order.listener.ReviewClickListener
import com.norrefen.order.listener.ViewReviewClickListener
import com.norrefen.presenter.order.OrderDetailPresenter
import com.norrefen.utils.ImageLoader
import com.norrefen.utils.StatusBarUtils
import com.norrefen.utils.visibaleOrGone
import kotlinx.android.synthetic.main.activity_order_detail.*

class OrderDetailActivity:BaseActivity() {
    companion object {
      val defaultIndex = 0
    }
    private var loadingDialog: Dialog?=null
    private var orderId:String = ""
    // Dialled by the tv_service_mobile click; onSuccess overwrites it with the order's own number,
    // so a tap before the order loads dials this initial value.
    private var serviceMobile:String = "12300000000"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)

        // A missing extra becomes an empty string, and that empty id is still passed to
        // getOrderDetail.
        orderId = intent.getStringExtra("orderId") ?: ""

        //设置状态栏高度
        rl_bar.setPadding(rl_bar.paddingLeft,
             StatusBarUtils.getStatusBarHeight(this) + (resources.displayMetrics.density * 5.0f + 0.5f).toInt(),
            rl_bar.paddingRight,
            rl_bar.paddingBottom)

        // Each view gets its own handler instance, and the handler decides what to do from the id
        // of the clicked view.
        tv_service_mobile.setOnClickListener(SingleClickHandler())
        iv_back.setOnClickListener(SingleClickHandler())

        initData()
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun shouldAddToolbar(): Boolean {
        return false
    }

    inner class SingleClickHandler : BaseClickListener() {
        override fun onSingleClick(view: View?) {
            // Only the two ids wired in onCreate are handled. Any other view id falls through and
            // does nothing.
            when (view!!.id) {
                 R.id.iv_back -> {
                     finish()
                }
                R.id.tv_service_mobile -> {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // starts without the user.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse( "tel:$serviceMobile")  //"tel:" 这个是协议头，必须加上
                    startActivity(intent)
                }
            }
        }
        override fun onFastClick(view: View?) {

        }
    }

    fun initData(){
        // All view updates happen in this callback, so nothing in the body changes until the
        // presenter reports success. A null result leaves the layout untouched.
        val presenter = OrderDetailPresenter(object:OrderDetailListener{
            override fun onSuccess(data: OrderDetailVO?) {
                if(data != null){

                    tv_film_name.text = data.cinemaName

                    ImageLoader.instance.loadRoundCorner(this@OrderDetailActivity, data.picture, 16, iv_pic)

                    tv_name.text = data.filmName
                    tv_catalog.text = "${data.language} ${data.dimensional}"
                    tv_film_time.text = data.showTime
                    tv_film_date.text = data.showDate
                    tv_seat.text = data.seatInfo
                    tv_remark.text = data.hallName
                    tv_qrcode.text = "取票码 ${data.ticketCode}"
                    tv_qrcode_title.text = data.statusName

                    // Only ticketStatus "0" shows a live pickup code: blue text and the code image
                    // loaded from ticketCodeUrl. Any other value shows a placeholder image and
                    // grey, struck-through text.
                    if(data.ticketStatus == "0")
                    {
                        tv_qrcode.setTextColor(ContextCompat.getColor(this@OrderDetailActivity, R.color.color_3399ff))
                        // skip loading when the activity is no longer valid
                        if (ActivityCompatHelper.assertValidRequest(this@OrderDetailActivity)) {
                            Glide.with(this@OrderDetailActivity).load(data.ticketCodeUrl).into(iv_qrcode)
                        }
                    }else{
                        iv_qrcode.setImageResource(R.mipmap.icon_zhaopian_dai)
                        tv_qrcode.setTextColor(ContextCompat.getColor(this@OrderDetailActivity, R.color.color_cccccc))
                        // OR-ing keeps the paint's existing flags and adds strikethrough on top of
                        // them.
                        tv_qrcode.paint.flags = tv_qrcode.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //加删除线
                    }

                    // The product block is shown only when productResult is present. A
                    // productStatus other than "0", "1" or "2" leaves iv_fuli with its layout
                    // image.
                    if(data.productResult != null){
                        ll_fuli.visibaleOrGone(true)
                        when (data.productResult.productStatus) {
                            "0" -> {
                                iv_fuli.setImageResource(R.mipmap.icon_none_close)
                            }
                            "1" -> {
                                iv_fuli.setImageResource(R.mipmap.icon_zhaopian_bai)
                            }
                            "2" -> {
                                iv_fuli.setImageResource(R.mipmap.icon_none_open)
                            }
                        }
                        tv_fuli_name.text = data.productResult.productName
                        tv_fuli_remark.text = data.productResult.productRemark
                    }else{
                        ll_fuli.visibaleOrGone(false)
                    }


                    tv_order_price.text = "订单金额：¥${data.ordersAmount}"
                    // The discount line needs a non-null, non-empty cardAmount. Otherwise the
                    // whole line is hidden rather than showing an empty amount.
                    if(data.cardAmount != null && data.cardAmount.isNotEmpty()){
                        tv_order_coupon.visibaleOrGone(true)
                        tv_order_coupon.text = "优惠金额：¥${data.cardAmount}"
                    }else{
                        tv_order_coupon.visibaleOrGone(false)
                    }
                    // The points line appears only when both pointsAmount and pointsNumber are
                    // non-empty, because the text shows both values together.
                    if(data.pointsAmount != null && data.pointsAmount.isNotEmpty()&&data.pointsNumber != null && data.pointsNumber.isNotEmpty()){
                        tv_order_integral.visibaleOrGone(true)
                        tv_order_integral.text = "抵扣积分：¥${data.pointsAmount}（${data.pointsNumber}积分）"
                    }else{
                        tv_order_integral.visibaleOrGone(false)
                    }
                    tv_price.text = "实付金额：¥${data.payAmount}"
                    tv_phone.text = "手机号码：${data.mobile}"
                    tv_order_id.text = "订单号码：${data.orderId}"
                    tv_order_time.text = "订单时间：${data.createDate}"
                    tv_integral.text = "获得积分：${data.orderRemark}分"

                    // The order status picks the label, colours and click action of tv_next. "6"
                    // sets no listener, "1" hides the button, and any unlisted status keeps the
                    // layout's default look.
                    when (data.status) {
                        "4" -> {
                            tv_next.text = "评价影片"
                            tv_next.setTextColor(ContextCompat.getColor(this@OrderDetailActivity, R.color.color_bdbdbd))
                            tv_next.setBackgroundResource(R.drawable.icon_pingjia_kongyuan)
                            // The review, view-review and refund listeners each receive the full
                            // order data and this activity as context.
                            tv_next.setOnClickListener(ReviewClickListener(data,this@OrderDetailActivity))

                        }
                        "5" -> {
                            tv_next.text = "查看影评"
                            tv_next.setTextColor(ContextCompat.getColor(this@OrderDetailActivity, R.color.color_3399ff))
                            tv_next.setBackgroundResource(R.drawable.icon_chakan_kongyuan)
                            tv_next.setOnClickListener(ViewReviewClickListener(this@OrderDetailActivity,data))
                        }

                        "6" -> {
                            tv_next.text = "已退款"
                            tv_next.setTextColor(ContextCompat.getColor(this@OrderDetailActivity, R.color.color_cccccc))
                            tv_next.setBackgroundResource(R.drawable.icon_chakan_kongyuan)
                        }
                        "2","3" -> {
                            tv_next.text = "申请退票"
                            tv_next.setTextColor(ContextCompat.getColor(this@OrderDetailActivity, R.color.color_3399ff))
                            tv_next.setBackgroundResource(R.drawable.icon_shenqing_tuipiao)
                            tv_next.setOnClickListener(RefundClickListener(this@OrderDetailActivity,data))
                        }
                        "1" -> {
                            tv_next.visibaleOrGone(false)
                        }

                    }


                    tv_film_name_bottom.text = data.cinemaName
                    tv_film_address_bottom.text = data.address
                    // Storing the loaded number here is what makes later taps on tv_service_mobile
                    // dial the order's service number.
                    serviceMobile = data.serviceMobile
                    tv_service_mobile.text = serviceMobile

                }
            }

            override fun onError(error: String?) {

            }
        })
        // The request is sent after the listener is built, and the result arrives only through
        // onSuccess or onError.
        presenter.getOrderDetail(orderId)
    }


}
