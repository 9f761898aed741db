/*
 * Each request method lays out its form fields and hands them to post, which starts a new thread,
 * signs the sorted parameters, form-encodes them and sends them to the "api" path under the
 * yw_server base. It then turns the JSON reply into one callback. Callbacks run on that worker
 * thread, not on the main thread. signIn wraps the caller's callback so that a plain account login
 * is stored locally and the reply data becomes a LoginBean. pageUrl builds a page address from the
 * same server base.
 */
package com.veldanix.yx.model.net;

import android.content.Context;

import com.veldanix.yx.model.bean.LoginBean;
import com.veldanix.yx.model.bean.OrderInfo;
import com.veldanix.yx.model.bean.UploadGameBean;
import com.veldanix.yx.model.config.ChannelManager;
import com.veldanix.yx.model.listener.ApiCallback;
import com.veldanix.yx.model.utils.AccountUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * sdk 服务端接口: 在子线程中 POST, 字段 method 为接口名, 带 appid 与用 appKey 计算的 sign。
 * 应答 {code, msg, data}: code 为 0 时成功, 否则 onFailure(code, msg, data)。
 * 服务端地址为 AndroidManifest 的 meta-data "yw_server"。
 */
public class ApiClient {
    public static final String SIGN_IN = "util.consumer.signin";
    public static final String PHONE_SIGN_IN = "util.phone.signin";
    public static final String TOKEN_SIGN_IN = "util.token.signin";
    /**
     * The class keeps no mutable fields, so every request shares this one eagerly built instance.
     */
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    // 游戏配置
    public void init(Context context, ApiCallback<JSONObject> callback) {
        post(context, "util.game.init", callback);
    }

    public void register(Context context, String account, String password, ApiCallback<String> callback) {
        post(context, "util.consumer.register", callback, "username", account, "password", password);
    }

    // 账号(SIGN_IN)、手机验证码(PHONE_SIGN_IN)、token(TOKEN_SIGN_IN) 登录
    public void signIn(final Context context, final String method, final String account, final String password,
                       final ApiCallback<LoginBean> callback) {
        post(context, method, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Credentials are stored only for the plain account method, and only after the
                // server accepts them; phone and token sign-ins pass through without being saved.
                if (SIGN_IN.equals(method)) {
                    AccountUtils.saveLogin(context, account, password);
                }
                // result is the reply's data object, which LoginBean parses.
                callback.onSuccess(new LoginBean(result));
            }

            @Override
            public void onFailure(int code, String message, String extraData) {
                callback.onFailure(code, message, extraData);
            }
        }, "username", account, "password", password);
    }

    public void sendCode(Context context, String mobile, ApiCallback<String> callback) {
        post(context, "util.phone.code", callback, "mobile", mobile);
    }

    public void certify(Context context, String username, String name, String idCard, ApiCallback<String> callback) {
        post(context, "util.realname.certify", callback, "username", username, "name", name, "idcard", idCard);
    }

    // 防沉迷检查, "1" 为已达时长限制
    public void checkRealName(Context context, String username, ApiCallback<String> callback) {
        post(context, "util.realname.check", callback, "username", username);
    }

    public void queryPayState(Context context, OrderInfo order, ApiCallback<JSONObject> callback) {
        post(context, "util.pay.state", callback, "username", order.getUserName(), "price", order.getPrice());
    }

    public void createOrder(Context context, OrderInfo order, ApiCallback<JSONObject> callback) {
        post(context, "util.pay.order", callback, "username", order.getUserName(), "uid", order.getUid(),
                "product_id", order.getProductId(), "product_name", order.getProductName(),
                "price", order.getPrice(), "pay_channel", order.getPay_channel());
    }

    public void uploadGameInfo(Context context, UploadGameBean data, ApiCallback<Void> callback) {
        post(context, "util.role.upload", callback, "username", data.getUserName(), "uid", data.getUid(),
                "type", data.getType(), "role_id", data.getRoleID(), "role_name", data.getRoleName(),
                "role_level", data.getRoleLV());
    }

    // 网页地址
    public String pageUrl(Context context, String type) {
        // yw_server is used as a bare prefix, so it must end with "/" to form ".../page"; type is
        // appended as given.
        return AccountUtils.getMetaData(context, "yw_server") + "page?type=" + type
                + "&appid=" + ChannelManager.getInstance().getAppId();
    }

    /**
     * MD5 runs over the parameters in key order, skipping any existing sign entry. For {method=m,
     * appid=7} the text is "appid=7&method=m&" followed directly by appKey, and the 16-byte digest
     * becomes 32 lowercase hex characters. Values are signed raw, before URL encoding.
     */
    public static String sign(Map<String, String> params, String appKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.append(appKey).toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this only wraps checked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }

    private <T> void post(final Context context, final String method, final ApiCallback<T> callback,
                          final String... fields) {
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                JSONObject answer;
                try {
                    // TreeMap keeps the keys sorted, so the body order matches the signing order;
                    // a repeated field name keeps its last value.
                    Map<String, String> params = new TreeMap<>();
                    params.put("method", method);
                    params.put("appid", String.valueOf(ChannelManager.getInstance().getAppId()));
                    // fields alternates name and value, so its length must be even.
                    for (int i = 0; i < fields.length; i += 2) {
                        params.put(fields[i], String.valueOf(fields[i + 1]));
                    }
                    // sign is added last and is skipped when it is computed.
                    params.put("sign", sign(params, ChannelManager.getInstance().getAppKey()));
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Only values are encoded; the keys are fixed ASCII names.
                        body.append(body.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            AccountUtils.getMetaData(context, "yw_server") + "api").openConnection();
                    // Each limit is 10 seconds; a timeout throws and ends in the catch below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // A non-2xx status makes getInputStream throw, which also becomes the generic
                    // network failure.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which stops the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    answer = new JSONObject(bytes.toString("UTF-8"));
                } catch (Exception e) {
                    // Connection, HTTP, encoding and JSON parse errors all become code -1 with a
                    // fixed message and no extra data.
                    callback.onFailure(-1, "网络异常，请稍后重试", null);
                    return;
                }
                Object data = answer.opt("data");
                // A missing code counts as -1 and fails; in that case msg defaults to the empty
                // string.
                if (answer.optInt("code", -1) == 0) {
                    // The cast is unchecked, so data must match the caller's T; it may be a
                    // JSONObject, a String, or null when the key is absent.
                    callback.onSuccess((T) data);
                } else {
                    // extraData is data's own text: JSON for an object, or the plain value for a
                    // string such as "busy".
                    callback.onFailure(answer.optInt("code", -1), answer.optString("msg"),
                            data == null ? null : data.toString());
                }
            }
        }).start();
    }
}
