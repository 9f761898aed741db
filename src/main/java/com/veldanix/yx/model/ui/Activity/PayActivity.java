/*
 * The activity shows the pending order's product and price and offers only the pay channels named
 * in the intent's "payChannel" list. On confirm it writes the chosen channel into the order before
 * CentreManager creates it. Any other click reports a cancelled payment with code -4. Either way
 * the activity finishes at once.
 */
package com.veldanix.yx.model.ui.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldanix.yx.model.bean.OrderInfo;
import com.veldanix.yx.model.callback.VeldanixCallBackManager;
import com.veldanix.yx.model.centre.CentreManager;
import com.veldanix.yx.model.utils.LayoutResolver;
import com.veldanix.yx.model.utils.ResourceResolver;

import java.util.List;

// 选择支付方式: zfb 支付宝, wx 微信
public class PayActivity extends Activity implements View.OnClickListener {
    private OrderInfo order;
    private RadioButton zfbButton, wxButton;
    private View confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResolver.getLayout(this, "yw_activity_pay"));
        // This is the OrderInfo that GameInfo holds, so setPay_channel changes that object in
        // place.
        order = CentreManager.getInstance().getGameInfo().orderInfo;
        ((TextView) findViewById(ResourceResolver.getId("yw_pay_product", "id"))).setText(order.getProductName());
        ((TextView) findViewById(ResourceResolver.getId("yw_pay_price", "id"))).setText(order.getPrice() + "元");
        List<String> channels = getIntent().getStringArrayListExtra("payChannel");
        zfbButton = findViewById(ResourceResolver.getId("yw_pay_ali_check", "id"));
        wxButton = findViewById(ResourceResolver.getId("yw_pay_wechat_check", "id"));
        zfbButton.setVisibility(channels.contains("zfb") ? View.VISIBLE : View.GONE);
        wxButton.setVisibility(channels.contains("wx") ? View.VISIBLE : View.GONE);
        (channels.contains("zfb") ? zfbButton : wxButton).setChecked(true);
        confirmButton = findViewById(ResourceResolver.getId("yw_pay_confirm", "id"));
        confirmButton.setOnClickListener(this);
        findViewById(ResourceResolver.getId("yw_pay_back", "id")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The channel must be set before createOrder, which reads it from the same order
            // object.
            order.setPay_channel(zfbButton.isChecked() ? "zfb" : "wx");
            CentreManager.getInstance().createOrder(order);
        } else {
            // Every click other than confirm, here the back button, counts as cancelling.
            CentreManager.getInstance().reportFailure(VeldanixCallBackManager.getPayCallback(), -4, "取消支付");
        }
        finish();
    }
}
