/*
 * Robolectric tests of the chat and conversation kit. They check that recent contacts are listed
 * by display name, that every generated view binding inflates, that receipt details map accounts
 * to user entries, and that a sticker row requests the right image. Each test first writes into
 * ChatMessageRepo's shared users or recentContacts, then runs the code that reads them.
 */
package com.netease.yunxin.kit

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo
import com.netease.yunxin.kit.chatkit.model.IMTeamMsgAckInfo
import com.netease.yunxin.kit.chatkit.repo.ChatMessageRepo
import com.netease.yunxin.kit.chatkit.repo.fetchTeamMessageReceiptDetail
import com.netease.yunxin.kit.chatkit.ui.custom.ChatStickerViewHolder
import com.netease.yunxin.kit.chatkit.ui.custom.StickerAttachment
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.view.emoji.StickerManager
import com.netease.yunxin.kit.conversationkit.ui.R
import com.netease.yunxin.kit.conversationkit.ui.page.ConversationActivity
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class KitTest {
    private fun activity() = Robolectric.buildActivity(ConversationActivity::class.java).setup().get()

    @Test
    fun conversationScreenListsRecentContactsByName() {
        ChatMessageRepo.users["alice"] = UserInfo("Alice", null)
        // Only the first account has a user entry, so its row shows the name and the other row
        // shows its account id.
        ChatMessageRepo.recentContacts += listOf(RecentContact { "alice" }, RecentContact { "bob" })
        // recreate() rebuilds the activity, and the fragment count below checks that the list is
        // not added twice.
        val controller = Robolectric.buildActivity(ConversationActivity::class.java).setup().recreate()
        val list = controller.get().findViewById<ViewGroup>(R.id.conversation_view)
        assertEquals(listOf("Alice", "bob"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
    }

    @Test
    fun everyKitBindingInflatesItsLayout() {
        val activity = activity()
        val src = File("src/main/java")
        // Paths relative to src/main/java become class names, such as a/b/XBinding.java →
        // a.b.XBinding; the path is resolved from the working directory.
        val names = src.walk().filter { it.name.endsWith("Binding.java") }.map { it.relativeTo(src).path.removeSuffix(".java").replace('/', '.') }.toList()
        // Adding or removing a binding class changes this expected count.
        assertEquals(29, names.size)
        for (name in names) {
            // Boolean::class.java is the primitive boolean, so this matches the static
            // inflate(LayoutInflater, ViewGroup, boolean).
            val inflate = Class.forName(name).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            // The receiver is null because inflate is static; with attach set to false, the root
            // must come back without a parent.
            assertTrue(name, (inflate.invoke(null, activity.layoutInflater, FrameLayout(activity), false) as ViewBinding).root.parent == null)
        }
    }

    @Test
    fun receiptDetailFillsAckAndUnAckUsers() {
        val ann = UserInfo("Ann", null)
        val ben = UserInfo("Ben", null)
        ChatMessageRepo.users += mapOf("ann" to ann, "ben" to ben)
        var detail: IMTeamMsgAckInfo? = null
        // "ghost" has no user entry, so it is dropped and only the known acknowledging user is
        // expected.
        suspend { ChatMessageRepo.fetchTeamMessageReceiptDetail(TeamMsgAckInfo(listOf("ann", "ghost"), listOf("ben"))) }
            .startCoroutine(Continuation(EmptyCoroutineContext) { detail = it.getOrThrow() })
        assertEquals(listOf(ann), detail!!.ackUserInfoList)
        assertEquals(listOf(ben), detail!!.unAckUserInfoList)
    }

    @Test
    fun stickerRowLoadsItsUri() {
        val holder = ChatStickerViewHolder(ChatBaseMessageViewHolderBinding(FrameLayout(activity())), 0)
        holder.bindData(ChatMessageBean(IMMessageInfo(IMMessage { StickerAttachment("ajmd", "ajmd01") })), null)
        val thumbnail = holder.itemView.findViewById<ImageView>(com.netease.yunxin.kit.chatkit.ui.R.id.thumbnail)
        val uri = StickerManager.getInstance().getStickerUri("ajmd", "ajmd01")
        // Glide keeps its request in this view tag, and the request's text names its model, which
        // must be the sticker's URI.
        assertTrue(thumbnail.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().contains("[model=$uri,"))
    }
}
