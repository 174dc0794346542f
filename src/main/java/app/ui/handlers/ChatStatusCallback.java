/*
 * Receives the result of a chat account status request. A failure is only logged, and a success
 * opens the contact support screen when the status reads OFFLINE and otherwise does nothing.
 */
package app.ui.handlers;

import android.content.Intent;
import android.util.Log;

import app.zendesk.ErrorResponse;
import app.zendesk.ResultHandler;

import com.garritia.selmetro.app.activity.ChatActivity;
import com.garritia.selmetro.app.activity.support.ContactUsSupport;

import zendesk.chat.Account;

public final class ChatStatusCallback extends ResultHandler {
   public final ChatActivity activity;

   public ChatStatusCallback(ChatActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onError(ErrorResponse error) {
      Log.e("ChatStatusCallback", "Chat account status request failed: " + error);
   }

   @Override
   public final void onSuccess(Object result) {
      // The result must be an Account or this cast throws ClassCastException. The check compares
      // the status's text form exactly, so case matters.
      Account account = (Account) result;
      // Chat account offline: open the contact form instead
      if (account.getStatus().toString().equals("OFFLINE")) {
         account.getStatus().toString();
         this.activity.startActivity((new Intent(this.activity, ContactUsSupport.class)).putExtra("activityCalling", "HelpAndSupport"));
      }
   }
}
