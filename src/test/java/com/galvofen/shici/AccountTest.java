/*
 * Drives the register and login screens under Robolectric against a local server whose address is
 * written into the app's preferences. Each helper fills in the fields and clicks the button. The
 * reply arrives off the main thread, so awaitToast polls the latest toast while running queued
 * main-looper work. The tests check the toasts for success, a taken number, wrong credentials, bad
 * input, server error replies and a dropped connection.
 */
package com.galvofen.shici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.galvofen.shici.login.LoginActivity;
import com.galvofen.shici.login.RegisterActivity;
import com.galvofen.shici.login.UserSession;
import com.letscuga.upo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import shiciservlet.ShiCiServlet;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private ShiCiServlet server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; getPort reports the one chosen.
        server = new ShiCiServlet(0);
        MainApplication.getInstance().getPreferences().edit()
                .putString(MainApplication.SERVER_KEY, "http://127.0.0.1:" + server.getPort()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RegisterActivity register(String phone, String passwordOne, String passwordTwo) {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) activity.findViewById(R.id.register_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.register_password_one)).setText(passwordOne);
        ((EditText) activity.findViewById(R.id.register_password_two)).setText(passwordTwo);
        activity.findViewById(R.id.register_ok).performClick();
        return activity;
    }

    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password_one)).setText(password);
        activity.findViewById(R.id.login_ok).performClick();
        return activity;
    }

    private static void awaitToast(String expected) throws InterruptedException {
        // At most 100 tries 50 ms apart, about five seconds, before the final assert fails.
        for (int i = 0; i < 100 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            // Runs what the request thread posted to the main looper, such as showing the toast.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPhoneRegistersKnownPhoneIsRefusedAndLoginSavesTheSession() throws Exception {
        Activity registered = register("13800000000", "abc", "abc");
        awaitToast("注册成功");
        assertTrue(registered.isFinishing());

        // The same number written with spaces is expected to count as already registered.
        register("138 0000 0000", "abc", "abc");
        awaitToast("用户已经存在，请选择登录");

        // Cleared so that the saved phone checked below can only come from this login.
        UserSession.getInstance().getPreferences().edit().clear().commit();
        login("13900000000", "abc");
        awaitToast("手机号或密码错误");
        Activity loggedIn = login("13800000000", "abc");
        awaitToast("登录成功");
        assertTrue(loggedIn.isFinishing());
        assertEquals("13800000000", UserSession.getInstance().getSavedPhone());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void inputChecksToastAndSendNothing() {
        register("123456789", "abc", "abc");
        // These checks show their toast at once, so the toast is read without waiting.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        register("13800000000", "", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        register("13800000000", "abc", "abd");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        login("12345678", "abc");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // One toast per rejected input and no others.
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void databaseErrorAndUnknownRegisterAnswersToastTheirMessages() throws Exception {
        // One-element arrays let the handler lambda read a reply that the test changes later and
        // hand back what it received.
        final String[] answer = {"\"1002\""};
        final String[] sent = new String[2];
        HttpServer answers = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answers.createContext("/", exchange -> {
            sent[0] = exchange.getRequestURI().getRawQuery();
            sent[1] = new String(exchange.getRequestBody().readAllBytes());
            // The reply is plain ASCII, so its char count equals its byte count.
            exchange.sendResponseHeaders(200, answer[0].length());
            exchange.getResponseBody().write(answer[0].getBytes());
            exchange.close();
        });
        answers.start();
        MainApplication.getInstance().getPreferences().edit()
                .putString(MainApplication.SERVER_KEY, "http://127.0.0.1:" + answers.getAddress().getPort()).commit();
        register("13800000000", "abc", "abc");
        awaitToast("数据库服务器错误，请稍后重试");
        // No query string: the fields travel only in the request body.
        assertEquals(null, sent[0]);
        assertTrue(sent[1].startsWith("username=13800000000&password="));
        // A reply other than the ones the app recognises is expected to give the general error
        // toast.
        answer[0] = "7";
        register("13800000000", "abc", "abc");
        awaitToast("登录错误，请联系管理员，获取帮助");
        answers.stop(0);
    }

    @Test
    public void failedConnectionToastsTheNetworkMessage() throws Exception {
        // With the server stopped, both screens fail to connect and show the same network toast.
        server.stop();
        login("13800000000", "abc");
        awaitToast("网络异常，请稍后重试");
        register("13800000000", "abc", "abc");
        awaitToast("网络异常，请稍后重试");
    }
}
