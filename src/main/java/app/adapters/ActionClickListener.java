/*
 * Routes a row click by type: type 0 treats the owner as a TopperAdapter and opens a "Share via"
 * chooser carrying that row's share subject and message, while every other type treats the owner
 * as a HomeCardFragment.HomeCardAdapter and passes the row's item to its fragment's onItemDetails.
 * The adapter, position and type are fixed at construction, so one listener is made for each bound
 * row.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.homecard.HomeCardFragment;

public final class ActionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View listener) {
        switch (type) {
            case 0: {
                // Type and owner must agree: this cast throws ClassCastException when type 0 comes
                // with any adapter other than TopperAdapter, and the cast in the default branch
                // fails the same way.
                TopperAdapter owner = (TopperAdapter) (this.owner);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String shareText = owner.topperList.get(position).shareMessage;
                intent.putExtra("android.intent.extra.SUBJECT", owner.topperList.get(position).shareSubject);
                intent.putExtra("android.intent.extra.TEXT", shareText);
                owner.activity.startActivity(Intent.createChooser(intent, "Share via"));
                break;
            }
            default: {
                HomeCardFragment.HomeCardAdapter owner = (HomeCardFragment.HomeCardAdapter) (this.owner);
                owner.fragment.onItemDetails(owner.items.get(position));
                break;
            }
        }
    }

    public ActionClickListener(RecyclerView.Adapter owner, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.position = position;
    }

    public final int type;
    public final int position;
    public final RecyclerView.Adapter owner;
}
