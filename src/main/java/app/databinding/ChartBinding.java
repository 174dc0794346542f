/*
 * Base type for a layout binding that shows an analysis filter in a container with two pie charts,
 * a title, a label and a value. A subclass maps the views and implements the three setters, which
 * take the filter, a test detail and a Boolean flag.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;

import app.analysis.AnalysisFilter;
import app.analysis.TorlaTiaData.Section.Test;

public abstract class ChartBinding extends ViewDataBinding {
  public final LinearLayout chartContainer;

  public final RelativeLayout container;

  public final TextView labelView;

  public final PieChart primaryChart;

  public final PieChart secondaryChart;

  public final TextView titleView;

  public final TextView valueView;

  public Test mDetail;

  public Boolean mFlag;

  public AnalysisFilter mItem;

  /**
   * Each view argument is stored once in a final field, so the set of views cannot change after
   * construction; the 0 passed up means no observable fields are tracked.
   */
  public ChartBinding(Object _bindingComponent, View _root, TextView labelView,
      RelativeLayout container, PieChart primaryChart, PieChart secondaryChart,
      LinearLayout chartContainer, TextView titleView, TextView valueView) {
    super(_bindingComponent, _root, 0);
    this.labelView = labelView;
    this.container = container;
    this.primaryChart = primaryChart;
    this.secondaryChart = secondaryChart;
    this.chartContainer = chartContainer;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  public abstract void setDetail(Test Detail);

  public abstract void setFlag(Boolean Flag);

  public abstract void setItem(AnalysisFilter Item);
}
