/*
 * Stand-in for the SDK's server (accounts, phone codes, real-name, game settings, orders, pages),
 * a sign-in and billing service that can't be had here. It keeps its state in memory and computes
 * its answers from the requests; orders stay unpaid. It speaks the protocol of
 * com.veldanix.yx.model.net.ApiClient on the port given to start().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veldanix.yx.model.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SdkServer implements HttpHandler {
    private static SdkServer running;
    private final String url;
    private final Map<String, String> keys = new HashMap<>();
    private final Map<String, JSONObject> settings = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Random random = new Random();

    private SdkServer(int port) throws IOException {
        url = "http://127.0.0.1:" + port + "/";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static synchronized SdkServer start(int port) throws IOException {
        if (running == null) {
            running = new SdkServer(port);
        }
        return running;
    }

    // 登记一个游戏, 配置恢复为默认值
    public synchronized JSONObject addGame(String appId, String appKey) throws JSONException {
        keys.put(appId, appKey);
        JSONObject config = new JSONObject("{gameConfig:{gameName:'" + appId + "'},"
                + "tipConfig:{isTip:false,title:'温馨提示',content:'请合理安排游戏时间'},certificationFlag:'0',"
                + "needCertification:false,testPurchaseReport:'0',purchaseReportFlag:0,trueNameType:'1',"
                + "payState:0,payChannel:{zfb:'支付宝',wx:'微信'}}");
        settings.put(appId, config);
        return config;
    }

    // 最近发给该手机号的验证码, 代替短信
    public synchronized String code(String mobile) {
        return codes.get(mobile);
    }

    public synchronized JSONObject user(String name) {
        return users.get(name);
    }

    public synchronized JSONObject order(String orderId) {
        return orders.get(orderId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            body.write(b);
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(body.toString("UTF-8") + "&" + (query == null ? "" : query));
        String text;
        String type = "application/json; charset=utf-8";
        if (exchange.getRequestURI().getPath().equals("/page")) {
            type = "text/html; charset=utf-8";
            text = "<html><body><h1>" + ("4".equals(params.get("type")) ? "用户协议" : "账号中心")
                    + "</h1><input type=\"file\"/></body></html>";
        } else {
            try {
                text = answer(params).toString();
            } catch (Exception e) {
                text = "{\"code\":-1,\"msg\":\"" + e + "\"}";
            }
        }
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static JSONObject fail(int code, String msg, String title) throws JSONException {
        JSONObject answer = new JSONObject().put("code", code).put("msg", msg);
        return title == null ? answer : answer.put("data", new JSONObject().put("title", title));
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "success").put("data", data);
    }

    private synchronized JSONObject answer(Map<String, String> p) throws Exception {
        String appId = p.get("appid");
        if (!keys.containsKey(appId) || !ApiClient.sign(p, keys.get(appId)).equals(p.get("sign"))) {
            return fail(-1, "签名错误", null);
        }
        JSONObject game = settings.get(appId);
        String name = p.get("username");
        JSONObject user = (name == null) ? null : users.get(name);
        String method = p.get("method");
        switch (method) {
            case "util.game.init":
                return ok(game);
            case "util.consumer.register":
                if (!name.matches("\\w{6,12}") || !p.get("password").matches("\\w{6,12}")) {
                    return fail(-2, "账号或密码格式错误", null);
                }
                if (user != null) {
                    return fail(-2, "账号已存在", "注册失败");
                }
                users.put(name, new JSONObject().put("password", p.get("password")).put("uuid", UUID.randomUUID().toString()));
                return ok(users.get(name).getString("uuid"));
            case ApiClient.SIGN_IN:
                if (user == null || !user.has("password")) {
                    return fail(-3, "账号不存在", null);
                }
                if (!user.getString("password").equals(p.get("password"))) {
                    return fail(-3, "密码错误", "登录失败");
                }
                return login(name, user, game);
            case "util.phone.code":
                if (!p.get("mobile").matches("1\\d{10}")) {
                    return fail(-3, "手机号格式错误", null);
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(p.get("mobile"), code);
                System.out.println("SMS to " + p.get("mobile") + ": " + code);
                return ok(null);
            case ApiClient.PHONE_SIGN_IN:
                if (p.get("password").isEmpty()) {
                    return fail(-3, "请输入验证码", null);
                }
                if (!p.get("password").equals(codes.get(name))) {
                    return fail(-3, "验证码错误", "登录失败");
                }
                codes.remove(name);
                if (user == null) {
                    users.put(name, user = new JSONObject().put("uuid", UUID.randomUUID().toString()));
                }
                return login(name, user, game);
            case ApiClient.TOKEN_SIGN_IN:
                if (user == null || !p.get("password").equals(user.optString("token"))) {
                    return fail(-3, "登录已失效，请重新登录", null);
                }
                return login(name, user, game);
        }
        if (user == null) {
            return fail(method.startsWith("util.pay") ? -4 : method.startsWith("util.role") ? -6 : -7, "用户不存在", null);
        }
        switch (method) {
            case "util.realname.certify":
                String id = p.get("idcard");
                if (p.get("name").isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
                    return fail(-7, "姓名或身份证号码错误", null);
                }
                Calendar adultDay = Calendar.getInstance();
                adultDay.setTime(new SimpleDateFormat("yyyyMMdd").parse(id.substring(6, 14)));
                adultDay.add(Calendar.YEAR, 18);
                boolean adult = !adultDay.after(Calendar.getInstance());
                user.put("trueName", true).put("adult", adult);
                return ok(adult ? "1" : "0");
            case "util.realname.check":
                if (!user.optBoolean("trueName")) {
                    return fail(-7, "请先完成实名认证", "实名认证");
                }
                return ok(user.optBoolean("adult") ? "0" : "1");
            case "util.pay.state":
                if (user.optBoolean("trueName") && !user.optBoolean("adult")) {
                    return fail(-4, "未成年人暂不支持充值", "充值提示");
                }
                return ok(new JSONObject().put("payState", game.getInt("payState"))
                        .put("payChannel", game.getJSONObject("payChannel")));
            case "util.pay.order":
                if (!(Double.parseDouble(p.get("price")) > 0)) {
                    return fail(-4, "金额错误", null);
                }
                String orderId = "YW" + (orders.size() + 1);
                orders.put(orderId, new JSONObject(p).put("paid", false));
                return ok(new JSONObject().put("order_id", orderId).put("pay_url", url + "pay?order=" + orderId));
            case "util.role.upload":
                user.put("role", new JSONObject(p));
                return ok(null);
        }
        return fail(-1, "未知接口", null);
    }

    private JSONObject login(String name, JSONObject user, JSONObject game) throws JSONException {
        if (!user.has("token")) {
            user.put("token", UUID.randomUUID().toString());
        }
        return ok(new JSONObject().put("uuid", user.get("uuid")).put("username", name)
                .put("token", user.getString("token")).put("trueName", user.optBoolean("trueName"))
                .put("adult", user.optBoolean("adult")).put("trueNameType", game.getString("trueNameType")));
    }
}
