/*
 * Binds one ActorVO into item_actor: the photo loaded with corner value 6, the name and the actor
 * type.
 */
package com.app.module.film.adapter

import android.view.View
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.ActorVO
import com.norrefen.utils.ImageLoader

/** An actor: photo, name, role. */
@RLayout(R.layout.item_actor)
class ActorViewHolder(v: View) : RViewHolder<ActorVO>(v) {
    override fun refresh() {
        // A holder with no data is left showing whatever it had before.
        val actor = data ?: return
        ImageLoader.instance.loadRoundCorner(context, actor.actorPic, 6, itemView.findViewById(R.id.iv_actor))
        itemView.findViewById<TextView>(R.id.tv_actor_name).text = actor.actorName
        itemView.findViewById<TextView>(R.id.tv_actor_type).text = actor.actorType
    }
}
