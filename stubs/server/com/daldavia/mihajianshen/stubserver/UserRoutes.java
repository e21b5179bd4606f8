package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import static com.daldavia.mihajianshen.stubserver.StubServer.fail;
import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * Account routes: SMS code, registration, password login, third-party login and binding,
 * password reset. Members live in table "members" (password kept as the app sends it: plain
 * text); third-party bindings in table "binds" ({type, openid, member_id}).
 */
public class UserRoutes {

    static void register(StubServer s) {
        s.route("/User/sendCode", UserRoutes::sendCode);
        s.route("/User/verifyCode", UserRoutes::verifyCode);
        s.route("/User/userSign", UserRoutes::userSign);
        s.route("/User/login", UserRoutes::login);
        s.route("/User/loginOther", UserRoutes::loginOther);
        s.route("/User/bindOther", UserRoutes::bindOther);
        s.route("/User/resetPassword", UserRoutes::resetPassword);
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** null when the code is the last one issued for the phone, else the failure text. */
    static String codeError(State st, String mobile, String code) {
        if (st.lastCode(mobile) == null) return "请先获取验证码";
        if (!st.codeMatches(mobile, code)) return "验证码错误";
        return null;
    }

    /** type "1" registration (phone must be new), type "2" password reset (phone must exist). */
    static JsonObject sendCode(Req r) {
        State st = r.state();
        String mobile = r.str("mobile");
        String type = r.str("type", "1");
        if (!isMobile(mobile)) return fail("请输入正确的手机号码");
        boolean exists = st.memberByMobile(mobile) != null;
        if ("1".equals(type) && exists) return fail("该手机号已注册");
        if ("2".equals(type) && !exists) return fail("该手机号未注册");
        String code = st.issueCode(mobile);
        // The code only goes to the server log, where a test reads it back through lastCode;
        // unlike a real SMS gateway, no text message reaches the phone.
        StubServer.log("SMS to " + mobile + " (type " + type + "): 验证码 " + code);
        return ok("验证码已发送", null);
    }

    static JsonObject verifyCode(Req r) {
        String error = codeError(r.state(), r.str("mobile"), r.str("code"));
        return error != null ? fail(error) : ok("验证成功", null);
    }

    static JsonObject userSign(Req r) {
        State st = r.state();
        String mobile = r.str("mobile");
        String password = r.str("password", "");
        if (!isMobile(mobile)) return fail("请输入正确的手机号码");
        if (st.memberByMobile(mobile) != null) return fail("该手机号已注册");
        String error = codeError(st, mobile, r.str("code"));
        if (error != null) return fail(error);
        if (password.length() < 6 || password.length() > 20) return fail("请输入6至20位密码");

        JsonObject m = new JsonObject();
        m.addProperty("id", st.nextId("members"));
        m.addProperty("mobile", mobile);
        m.addProperty("password", password);
        m.addProperty("nickname", r.str("nickname", "用户" + mobile.substring(7)));
        m.addProperty("sex", r.str("sex", "1"));
        m.addProperty("age", r.str("age", ""));
        m.addProperty("height", r.str("height", ""));
        m.addProperty("weight", r.str("weight", ""));
        m.addProperty("file_path", "");
        m.addProperty("money", "0.00");
        m.addProperty("vip", "0");
        m.addProperty("vip_grade", "0");
        m.addProperty("vip_grade_name", "");
        m.addProperty("reg_ip", r.str("reg_ip", ""));
        m.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        st.table("members").add(m);
        st.consumeCode(mobile);
        st.login(m);
        return ok("注册成功", st.memberInfo(m));
    }

    static JsonObject login(Req r) {
        State st = r.state();
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) return fail("请输入正确的手机号码");
        JsonObject m = st.memberByMobile(mobile);
        if (m == null) return fail("该手机号未注册");
        if (!r.str("password", "").equals(State.str(m, "password"))) return fail("密码错误");
        st.login(m);
        return ok("登录成功", st.memberInfo(m));
    }

    /** An openid nobody bound answers status 0: LoginActivity then opens BindingActivity. */
    static JsonObject loginOther(Req r) {
        State st = r.state();
        String openid = r.str("openid");
        if (openid == null || openid.isEmpty()) return fail("授权失败");
        JsonObject m = boundMember(st, r.str("type", ""), openid);
        if (m == null) return fail("请先绑定手机号");
        st.login(m);
        return ok("登录成功", st.memberInfo(m));
    }

    static JsonObject bindOther(Req r) {
        State st = r.state();
        String openid = r.str("openid");
        String type = r.str("type", "");
        if (openid == null || openid.isEmpty()) return fail("授权失败，请重新授权");
        String mobile = r.str("mobile");
        if (!isMobile(mobile)) return fail("请输入正确的手机号码");
        JsonObject m = st.memberByMobile(mobile);
        if (m == null) return fail("该手机号未注册");
        if (!r.str("password", "").equals(State.str(m, "password"))) return fail("密码错误");
        for (Iterator<JsonObject> it = st.table("binds").iterator(); it.hasNext(); ) {
            JsonObject b = it.next();
            if (type.equals(State.str(b, "type")) && openid.equals(State.str(b, "openid"))) it.remove();
        }
        JsonObject bind = new JsonObject();
        bind.addProperty("type", type);
        bind.addProperty("openid", openid);
        bind.addProperty("member_id", State.str(m, "id"));
        st.table("binds").add(bind);
        st.login(m);
        return ok("绑定成功", st.memberInfo(m));
    }

    static JsonObject resetPassword(Req r) {
        State st = r.state();
        String mobile = r.str("mobile");
        String password = r.str("password", "");
        if (!isMobile(mobile)) return fail("请输入正确的手机号码");
        JsonObject m = st.memberByMobile(mobile);
        if (m == null) return fail("该手机号未注册");
        String error = codeError(st, mobile, r.str("code"));
        if (error != null) return fail(error);
        if (password.length() < 6 || password.length() > 20) return fail("请输入6至20位密码");
        if (r.str("repassword") != null && !password.equals(r.str("repassword"))) return fail("两次密码不一致");
        m.addProperty("password", password);
        st.consumeCode(mobile);
        return ok("密码重置成功", null);
    }

    private static JsonObject boundMember(State st, String type, String openid) {
        for (JsonObject b : st.table("binds")) {
            if (type.equals(State.str(b, "type")) && openid.equals(State.str(b, "openid"))) {
                return st.memberById(State.str(b, "member_id"));
            }
        }
        return null;
    }
}
