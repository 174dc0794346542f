package app.callback2;

import app.analysis.TorlaTiaData;

/**
 * Passes a chosen TorlaTiaData section Test to the implementer.
 */
public interface ObjectCallback {
    void onItemChosen(TorlaTiaData.Section.Test test);
}
