/*
 * A bottom sheet built in code: a hidden title row, a column of items, and a separate 取消 row, all
 * inside a Dialog pinned to the bottom at full width. builder() creates every view and the dialog,
 * so any setter, addSheetItem or show() called before it hits an uninitialized lateinit.
 */
package app.core.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.norrefen.R
import com.norrefen.utils.visibaleOrGone

/**
 * iOS-style bottom action sheet: an optional title, the items added, then 取消.
 * builder() first, then the setters and addSheetItem, then show().
 */
class ActionSheetDialog(private val context: Context) {
    /**
     * Each item's text color is one of these two values, passed to Color.parseColor.
     */
    enum class SheetItemColor(val color: String) { Blue("#037BFF"), Red("#FD4A2E") }

    fun interface OnSheetItemClickListener {
        fun onClick(which: Int)
    }

    lateinit var dialog: Dialog
    private lateinit var title: TextView
    private lateinit var items: LinearLayout

    fun builder(): ActionSheetDialog = apply {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.parseColor("#F5F5F5"))
        // The title row starts out gone and only shows once setTitle gets non-empty text.
        title = row("", "#999999").apply { visibaleOrGone(false) }
        items = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The click lambda reads dialog, which is only assigned a few lines later. This is fine
        // because the lambda runs at tap time, after builder() has finished.
        val cancel = row("取消", "#333333").apply { setOnClickListener { dialog.dismiss() } }
        root.addView(title)
        root.addView(items)
        // The top margin separates the 取消 row from the items.
        root.addView(cancel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = 16 })
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog.setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Gravity and layout are set on the window, which is what puts the sheet at the bottom
        // edge at full width.
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun row(text: String, color: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor(color))
        setBackgroundColor(Color.WHITE)
        setPadding(0, 40, 0, 40)
    }

    fun setTitle(text: String) = apply {
        title.text = text
        // An empty string hides the title row again instead of showing an empty gap.
        title.visibaleOrGone(text.isNotEmpty())
    }

    fun setCancelable(cancelable: Boolean) = apply { dialog.setCancelable(cancelable) }

    fun setCanceledOnTouchOutside(cancel: Boolean) = apply { dialog.setCanceledOnTouchOutside(cancel) }

    /** Adds an item; a tap closes the sheet and tells l the item's index (from 1). */
    fun addSheetItem(text: String, color: SheetItemColor, l: OnSheetItemClickListener) = apply {
        // The index is taken from the child count when the item is added and captured for its
        // listener, so the first item reports 1 and the third reports 3, whatever their order on
        // screen.
        val which = items.childCount + 1
        items.addView(row(text, color.color).apply {
            setOnClickListener {
                // The sheet is closed before the listener runs, so a listener that opens another
                // screen or dialog starts with the sheet already gone.
                dialog.dismiss()
                l.onClick(which)
            }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = 1 })
    }

    fun show() = dialog.show()
}
