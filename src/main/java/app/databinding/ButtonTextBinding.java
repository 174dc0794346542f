/*
 * Base type for a layout binding that shows one quiz on a card with three text views and a button.
 * A subclass maps the views, passes them to the constructor and implements setItem to store the
 * quiz and refresh the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import quiz2.QuizRepository.Quiz;

public abstract class ButtonTextBinding extends ViewDataBinding {
  public Quiz mItem;

  public final TextView footerView;

  public final Button actionButton;

  public final TextView subtitleView;

  public final TextView titleView;

  public ButtonTextBinding(Object _bindingComponent, View _root,
      TextView buttonTextView, Button actionButton, TextView subtitleView, TextView titleView) {
    super(_bindingComponent, _root, 0);
    this.footerView = buttonTextView;
    this.actionButton = actionButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  public abstract void setItem(Quiz Item);
}
