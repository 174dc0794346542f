/*
 * Base type for a card binding that holds an analysis filter and the currently selected one;
 * FilterCardBinding implements both setters and compares the two to choose the card color.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.analysis.AnalysisFilter;

public abstract class PairBarBinding extends ViewDataBinding {
  public final CardView cardView;

  public AnalysisFilter mItem;

  public AnalysisFilter mSelectedItem;

  public PairBarBinding(Object _bindingComponent, View _root, CardView cardView) {
    super(_bindingComponent, _root, 0);
    this.cardView = cardView;
  }

  public abstract void setItem(AnalysisFilter Item);

  public abstract void setSelectedItem(AnalysisFilter SelectedItem);
}
