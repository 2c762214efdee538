/*
 * Renders a sticker message inside the shared message row. addContainer inflates the sticker
 * layout into the base holder's container. bindData then reads the message's sticker attachment
 * and has Glide load the image that StickerManager resolves from its catalog and name into the
 * thumbnail view. addContainer must run before bindData, because the binding field stays null
 * until it does.
 */
package com.netease.yunxin.kit.chatkit.ui.custom;

import android.view.LayoutInflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.yunxin.kit.chatkit.ui.R;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatMessageStickerViewBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.emoji.StickerManager;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;

public class ChatStickerViewHolder extends ChatBaseMessageViewHolder {

  private static final String TAG = "ChatStickerViewHolder";

  private ChatMessageStickerViewBinding binding;

  public ChatStickerViewHolder(ChatBaseMessageViewHolderBinding binding, int viewType) {
    super(binding, viewType);
  }

  @Override
  public void addContainer() {
    binding =
        ChatMessageStickerViewBinding.inflate(
            LayoutInflater.from(parent.getContext()), getContainer(), true);
  }

  @Override
  public void bindData(ChatMessageBean currentMessage, ChatMessageBean preMessage) {
    super.bindData(currentMessage, preMessage);
    this.currentMessage = currentMessage;
    // The cast throws ClassCastException if the attachment is not a StickerAttachment. A null
    // attachment returns early and leaves the thumbnail untouched.
    StickerAttachment attachment =
        (StickerAttachment) currentMessage.getMessageData().getMessage().getAttachment();
    if (attachment == null) {
      return;
    }

    // Disk caching is off, so each bind loads the image from the resolved URI again. A failed load
    // shows the ic_img_failed drawable instead.
    Glide.with(parent.getContext())
        .load(StickerManager.getInstance().getStickerUri(attachment.getCatalog(), attachment.getChartLet()))
        .apply(
            new RequestOptions()
                .error(R.drawable.ic_img_failed)
                .diskCacheStrategy(DiskCacheStrategy.NONE))
        .into(binding.thumbnail);
  }
}
