/*
 * A singleton adds one clickable icon to the stored activity's decor view at the start edge,
 * centred vertically, and removes it again. init must run before show, because show builds the
 * ImageView from that activity. The tests detect the icon as an extra child of the decor view.
 */
package com.veldanix.yx.model.ui.circlefloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldanix.yx.model.centre.CentreManager;
import com.veldanix.yx.model.utils.ResourceResolver;

// 游戏窗口上的浮标, 点击打开账号中心
public class FloatManager {
    private static final FloatManager instance = new FloatManager();
    private Activity activity;
    private ImageView icon;

    public static FloatManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // Calling show again adds nothing while an icon is attached.
        if (icon != null) {
            return;
        }
        icon = new ImageView(activity);
        icon.setImageResource(ResourceResolver.getId("buoy_logo", "drawable"));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CentreManager.getInstance().showAccountDialog();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(icon, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hide() {
        if (icon != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
            // Clearing icon lets the next show build a fresh view.
            icon = null;
        }
    }
}
