/*
 * Binds a layout with a LinearLayout root holding an avatar view, a switch, two container layouts
 * and eleven text views. inflate creates the view from its layout resource and passes it to bind.
 * bind resolves all fifteen children by id, in the same order as the fields are declared, before
 * constructing the binding. Because the constructor is private and reached only after every lookup
 * succeeds, callers can use any field without null checks. A missing child aborts at the first
 * absent id and surfaces as a NullPointerException naming that resource.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class UserInfoLayoutBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; this class has no separate public field for it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final LinearLayout llyFriend;

  @NonNull
  public final RelativeLayout rlyComment;

  @NonNull
  public final SwitchCompat scBlackList;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentName;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvSignatureTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private UserInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ContactAvatarView avatarView, @NonNull LinearLayout llyFriend,
      @NonNull RelativeLayout rlyComment, @NonNull SwitchCompat scBlackList,
      @NonNull TextView tvAccount, @NonNull TextView tvBirthday, @NonNull TextView tvChat,
      @NonNull TextView tvComment, @NonNull TextView tvCommentName, @NonNull TextView tvDelete,
      @NonNull TextView tvEmail, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvSignature, @NonNull TextView tvSignatureTitle) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.llyFriend = llyFriend;
    this.rlyComment = rlyComment;
    this.scBlackList = scBlackList;
    this.tvAccount = tvAccount;
    this.tvBirthday = tvBirthday;
    this.tvChat = tvChat;
    this.tvComment = tvComment;
    this.tvCommentName = tvCommentName;
    this.tvDelete = tvDelete;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvSignature = tvSignature;
    this.tvSignatureTitle = tvSignatureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // container while leaving the view unattached. addView below does the attach, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.user_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still names the child that was not
    // found. For example, if tv_email were absent, the lookups from avatar_view through tv_delete
    // would succeed and the tv_email lookup would return null. The message would then name
    // tv_email, and later ids such as tv_name would never be checked.
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = (ContactAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.lly_friend;
      LinearLayout llyFriend = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llyFriend == null) {
        break missingId;
      }

      id = R.id.rly_comment;
      RelativeLayout rlyComment = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlyComment == null) {
        break missingId;
      }

      id = R.id.sc_black_list;
      SwitchCompat scBlackList = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (scBlackList == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_name;
      TextView tvCommentName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommentName == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_signature_title;
      TextView tvSignatureTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException only
      // after all fifteen children have been found.
      return new UserInfoLayoutBinding((LinearLayout) rootView, avatarView, llyFriend, rlyComment,
          scBlackList, tvAccount, tvBirthday, tvChat, tvComment, tvCommentName, tvDelete, tvEmail,
          tvName, tvPhone, tvSignature, tvSignatureTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
