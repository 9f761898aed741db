/*
 * ApiCallback for role uploads that matches the inline one in uploadRoleInfo. Success and failure
 * are both posted to the manager's main-thread handler and passed to the registered upload
 * callback, or dropped when none is registered. The failure detail string is ignored.
 */
package com.veldanix.yx.model.centre;

import com.veldanix.yx.model.listener.ApiCallback;
import com.veldanix.yx.model.callback.VeldanixCallBackManager;

class UploadCallback implements ApiCallback<Void> {
  final CentreManager centreManager;

  UploadCallback(CentreManager centreManager) { this.centreManager = centreManager; }

  @Override
  public void onFailure(final int state, final String message, String detail) {
    this.centreManager.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        // The callback is looked up inside the runnable, so the one registered when it runs
        // receives the result.
        if (VeldanixCallBackManager.getUploadGameCallback() != null)
          VeldanixCallBackManager.getUploadGameCallback().onFailure(state, message);
      }
    });
  }

  @Override
  public void onSuccess(Void result) {
    this.centreManager.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (VeldanixCallBackManager.getUploadGameCallback() != null)
          VeldanixCallBackManager.getUploadGameCallback().onSuccess(null);
      }
    });
  }
}
