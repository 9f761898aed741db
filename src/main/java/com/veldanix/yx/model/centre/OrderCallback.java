/*
 * ApiClient callback for order creation that does the same work as the inline callback in
 * CentreManager.createOrder. Both results are posted to the manager's main-thread handler: on
 * success it writes order_id and pay_url into the caller's one-element arrays and copies the order
 * id into the singleton's current order. On failure it calls reportFailure with the pay callback.
 */
package com.veldanix.yx.model.centre;

import com.veldanix.yx.model.listener.ApiCallback;
import com.veldanix.yx.model.callback.VeldanixCallBackManager;

import org.json.JSONObject;

class OrderCallback implements ApiCallback<JSONObject> {
  /**
   * Used only for its mainHandler. The posted work goes through CentreManager.getInstance().
   */
  final CentreManager centreManager;
  /**
   * One-element arrays owned by the caller. Index 0 receives the result, so the caller can read it
   * once the posted runnable has run.
   */
  final String[] orderIds;
  final String[] payUrls;

  OrderCallback(CentreManager centreManager, String[] orderIds, String[] payUrls) {
    this.centreManager = centreManager;

    this.orderIds = orderIds;

    this.payUrls = payUrls;
  }

  @Override
  public void onFailure(final int state, final String message, String detail) {
    this.centreManager.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        CentreManager.getInstance().reportFailure(VeldanixCallBackManager.getPayCallback(), state, message);
      }
    });
  }

  @Override
  public void onSuccess(final JSONObject orderJson) {
    this.centreManager.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        OrderCallback.this.orderIds[0] = orderJson.optString("order_id");

        OrderCallback.this.payUrls[0] = orderJson.optString("pay_url");

        // The current order must already be set on the singleton's gameInfo, as pay does before
        // ordering.
        CentreManager.getInstance().getGameInfo().orderInfo.setOrderId(OrderCallback.this.orderIds[0]);
      }
    });
  }
}
