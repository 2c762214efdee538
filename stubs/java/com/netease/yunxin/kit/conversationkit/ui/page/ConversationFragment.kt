// Stand-in for the NetEase conversation kit's list screen (the kit is not served): the recent contacts, by name.
package com.netease.yunxin.kit.conversationkit.ui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.netease.yunxin.kit.chatkit.repo.ChatMessageRepo
import com.netease.yunxin.kit.conversationkit.model.ConversationInfo
import com.netease.yunxin.kit.conversationkit.ui.databinding.ConversationFragmentBinding

class ConversationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ConversationFragmentBinding.inflate(inflater, container, false)
        val contacts = ChatMessageRepo.recentContacts
        val users = ChatMessageRepo.getUserInfoMap(contacts.map { it.contactId })
        // This stub shows each recent contact from the in-memory repo only as a name TextView,
        // unlike the NetEase kit's full conversation list.
        for (contact in contacts) {
            val info = ConversationInfo(contact).apply { userInfo = users[contactId] }
            binding.conversationView.addView(TextView(inflater.context).apply { text = info.getName() })
        }
        return binding.root
    }
}
