/*
 * Base type holding two quiz sections for PairCardBinding, which implements both setters; its
 * constructor takes the root view before the binding component.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import quiz2.QuizRepository.QuizSection;

public abstract class PairBinding extends ViewDataBinding {
  public QuizSection mFirstItem;

  public QuizSection mSecondItem;

  public PairBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

  public abstract void setFirstItem(QuizSection FirstItem);

  public abstract void setSecondItem(QuizSection SecondItem);
}
