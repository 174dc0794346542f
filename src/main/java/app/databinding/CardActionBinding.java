/*
 * Base type for a card layout that shows one infographic with an image, a title, a subtitle and
 * download, like and share controls. The concrete binding finds these views, hands them to the
 * constructor and implements setItem to store the infographic and schedule a refresh.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.like.LikeButton;

import app.infographics.InfographicsStore.InfographicsData.Infographic;

public abstract class CardActionBinding extends ViewDataBinding {
  public Infographic mItem;

  public final CardView cardCover;

  public final ImageButton download;

  public final ImageView image;

  public final LikeButton like;

  public final ImageButton share;

  public final TextView titleView;

  public final TextView subtitleView;

  /**
   * The 0 passed to ViewDataBinding means no observable fields are tracked, which is why the
   * subclass's onFieldChange just returns false.
   */
  public CardActionBinding(Object _bindingComponent, View _root,
      CardView cardCover, ImageButton download, ImageView image, LikeButton like,
      ImageButton share, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, 0);
    this.cardCover = cardCover;
    this.download = download;
    this.image = image;
    this.like = like;
    this.share = share;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setItem(Infographic Item);
}
