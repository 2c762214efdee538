package app.campus

import com.norrefen.event.EventMessage
import com.norrefen.net.api.ApiRequest
import org.greenrobot.eventbus.EventBus

/**
 * Unread message count (ApiRequest.query): posted as MESSAGE_COUNT for the tab badge.
 */
class ResponseCallback : ApiRequest.CountCallback {
    override fun onCount(count: Int) {
        EventBus.getDefault().post(EventMessage(EventMessage.MESSAGE_COUNT, count))
    }
}
