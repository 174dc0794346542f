/*
 * Wraps the PlayerInitListener it is given as the gesture host and adds no behaviour of its own.
 */
package com.ralronia.aegis.ui.view;

import app.player5.PlayerGestureListener;

public final class PlayerUiListener implements PlayerGestureListener.GestureHost {
  public final VdoPlayerUIFragment.PlayerInitListener owner;

  public PlayerUiListener(VdoPlayerUIFragment.PlayerInitListener owner) {
    this.owner = owner;
  }

}
