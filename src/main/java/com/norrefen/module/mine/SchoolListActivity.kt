/*
 * Shows the schools returned by the server and hands the tapped one back over EventBus. onCreate
 * wires the RecyclerView to the adapter and installs SchoolPickListener. It then starts the
 * request through ApiRequest.schoolList. SchoolListCallback refills the activity's schools list
 * and redraws it. SchoolPickListener reads that same list by position. The list and the adapter
 * are public so both helpers can reach them.
 */
package com.norrefen.module.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.norrefen.R
import com.norrefen.base.BackClickListener
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.OnItemListener
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.PageVO
import com.norrefen.bean.SchoolVO
import com.norrefen.event.EventMessage
import com.norrefen.net.api.ApiRequest
import core.app.net.ApiObserver
import org.greenrobot.eventbus.EventBus

/**
 * School chooser: the schools from the server; a tap posts SCHOOL_SELECTED with that SchoolVO and closes.
 */
class SchoolListActivity : BaseActivity() {
    /**
     * The callback clears and refills this same list rather than assigning a new one, and the pick
     * listener indexes into it by adapter position.
     */
    val schools = mutableListOf<SchoolVO>()
    val adapter = RAdapter(schools, RSingleDelegate(SchoolHolder::class.java))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_list)
        setToolbarTitle("选择学校")
        setBackImage(BackClickListener(this))
        val list = findViewById<RecyclerView>(R.id.rv_school)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener(SchoolPickListener(this))
        // The answer arrives in SchoolListCallback. Until it does, the list is empty.
        ApiRequest(SchoolListCallback(this)).schoolList("")
    }
}

class SchoolListCallback(private val activity: SchoolListActivity) : ApiObserver<List<SchoolVO>>() {
    override fun onSuccess(data: List<SchoolVO>?, page: PageVO?) {
        // Clearing first means a null answer ends up as an empty list, because orEmpty adds
        // nothing, rather than leaving the old rows.
        activity.schools.clear()
        activity.schools.addAll(data.orEmpty())
        activity.adapter.notifyDataSetChanged()
    }

    override fun onFailure(message: String?) {
        // On failure only the server's message is toasted, and the list keeps whatever it showed
        // before.
        ToastUtils.show(message)
    }
}

class SchoolPickListener(private val activity: SchoolListActivity) : OnItemListener {
    override fun OnItemClick(position: Int) {
        // Position is used directly as an index into schools, so the list must match what the
        // adapter shows. The pick is posted before the screen closes.
        EventBus.getDefault().post(EventMessage(EventMessage.SCHOOL_SELECTED, activity.schools[position]))
        activity.finish()
    }
}

@RLayout(R.layout.item_school)
class SchoolHolder(v: View) : RViewHolder<SchoolVO>(v) {
    override fun refresh() {
        // data can be null here. In that case the null name and city reach setText.
        itemView.findViewById<TextView>(R.id.tv_school_name).text = data?.schoolName
        itemView.findViewById<TextView>(R.id.tv_school_city).text = data?.schoolCity
    }
}
