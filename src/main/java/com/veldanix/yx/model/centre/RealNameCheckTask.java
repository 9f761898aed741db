/*
 * TimerTask that runs one real-name check through CentreManager.checkRealName. It reads the
 * manager's activity and the current username on each run, on the Timer's thread.
 */
package com.veldanix.yx.model.centre;

import java.util.TimerTask;

class RealNameCheckTask extends TimerTask {
  final CentreManager centreManager;

  RealNameCheckTask(CentreManager centreManager) {
    this.centreManager = centreManager;
  }

  @Override
  public void run() {
    this.centreManager.checkRealName(this.centreManager.activity, this.centreManager.gameInfo.userInfo.getUsername());
  }
}
