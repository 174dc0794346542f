/*
 * Keeps a LoadError layout reference with lists of views, widgets and pending child widgets. A
 * static helper registers a listener object under a widget's shared value index in the shared
 * values returned by ConstraintLayout.getSharedValues().
 */
package app.motion;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import shared.SharedValues;

public final class ConstraintWidgetTracker {

    public final LoadError layout;
    public HashSet<View> visibleViews;
    public ArrayList<ConstraintWidget.ChildWidget> pendingChildren;
    public ArrayList<ConstraintWidget> widgets = new ArrayList<>();
    public ArrayList<ConstraintWidget.ChildWidget> pendingWidgetChildren = new ArrayList<>();

    public ConstraintWidgetTracker(LoadError loadError) {
        this.layout = loadError;
    }

    public static void registerSharedValue(ConstraintWidget constraintWidget, boolean enabled) {
        SharedValues sharedValues = ConstraintLayout.getSharedValues();
        int sharedValueIndex = constraintWidget.sharedValueIndex;
        // Each call makes a new anonymous object and a new WeakReference, so repeated calls for
        // one index add separate entries rather than collapsing into one.
        Object listener = new Object() {};
        // Listeners are held weakly, grouped by shared value index.
        HashSet set = sharedValues.valueListeners.get(sharedValueIndex);
        // The first registration for an index finds no set, so one is created and stored before
        // the add; later calls for that index reuse it.
        if (set == null) {
            set = new HashSet<>();
            sharedValues.valueListeners.put(sharedValueIndex, set);
        }
        set.add(new WeakReference<>(listener));
    }
}
