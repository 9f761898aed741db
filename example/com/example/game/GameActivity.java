/*
 * Sample game screen wired to the sdk. It registers printing callbacks for init, sign-in and exit,
 * then starts init with a fixed app id and key. Login is chained after init: when the init
 * callback reports success, it calls signIn on CentreManager. The system's permission answers are
 * passed on to CentreManager.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.veldanix.yx.model.bean.InitBean;
import com.veldanix.yx.model.bean.LoginBean;
import com.veldanix.yx.model.callback.VeldanixApiCallback;
import com.veldanix.yx.model.callback.VeldanixCallBackManager;
import com.veldanix.yx.model.centre.CentreManager;

// 接入 sdk 的游戏: 设置回调, 初始化成功后登录
public class GameActivity extends Activity {
    /**
     * Builds a callback that prints its outcome tagged with name, and appends the user name only
     * when the success result is a LoginBean.
     */
    private VeldanixApiCallback printer(final String name) {
        return new VeldanixApiCallback() {
            @Override
            public void onSuccess(Object result) {
                System.out.println(name + " callback: success"
                        + (result instanceof LoginBean ? " " + ((LoginBean) result).getUsername() : ""));
                // Only the callback named init starts sign-in, so the login flow begins only after
                // a successful init.
                if (name.equals("init")) {
                    CentreManager.getInstance().signIn();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                System.out.println(name + " callback: failure " + code + " " + message);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callbacks are registered before init is called, so they are in place when its result
        // arrives.
        VeldanixCallBackManager.setInitCallback(printer("init"));
        VeldanixCallBackManager.setSignInCallback(printer("sign-in"));
        VeldanixCallBackManager.setExitCallback(printer("exit"));
        CentreManager.getInstance().init(this, new InitBean("1001", "key-1001"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's permission answer on to the sdk unchanged.
        CentreManager.getInstance().onRequestPermissionsResult2(requestCode, permissions, grantResults);
    }
}
