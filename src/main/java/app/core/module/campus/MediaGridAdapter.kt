package app.core.module.campus

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.util.engine.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.norrefen.R
import com.norrefen.utils.visibaleOrGone

/** The picked pictures in a grid with an "add" cell while fewer than selectMax; a cell's cross removes it. */
class MediaGridAdapter(private val ctx: Context, list: MutableList<LocalMedia>) : RecyclerView.Adapter<MediaGridAdapter.Holder>() {
    val data: MutableList<LocalMedia> = list
    var selectMax = 9
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        /** A picked picture was tapped. */
        fun onItemClick(v: View, position: Int)

        /** The "add" cell was tapped. */
        fun openPicture()
    }

    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val image: ImageView = v.findViewById(R.id.iv_image)
        val delete: View = v.findViewById(R.id.iv_del)
    }

    fun setOnItemClickListener(l: OnItemClickListener) {
        listener = l
    }

    /** Adds the picker's results, up to selectMax. */
    fun addAll(media: List<LocalMedia>) {
        data.addAll(media.take(selectMax - data.size))
        notifyDataSetChanged()
    }

    /** Opens the picker for the pictures still allowed; its result comes back as CHOOSE_REQUEST. */
    fun pick(activity: Activity) = PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine).setMaxSelectNum(selectMax - data.size).forResult(PictureConfig.CHOOSE_REQUEST)

    /** Shows the picked pictures from position. */
    fun preview(activity: Activity, position: Int) =
        PictureSelector.create(activity).openPreview().setImageEngine(GlideEngine).startActivityPreview(position, false, ArrayList(data))

    override fun getItemCount() = if (data.size < selectMax) data.size + 1 else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(ctx).inflate(R.layout.item_campus_media, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val add = position == data.size
        holder.delete.visibaleOrGone(!add)
        if (add) holder.image.setImageResource(R.mipmap.ic_add_image) else GlideEngine.loadGridImage(ctx, data[position].availablePath, holder.image)
        holder.image.setOnClickListener { if (add) listener?.openPicture() else listener?.onItemClick(it, holder.adapterPosition) }
        holder.delete.setOnClickListener {
            if (holder.adapterPosition in data.indices) data.removeAt(holder.adapterPosition)
            notifyDataSetChanged()
        }
    }
}
