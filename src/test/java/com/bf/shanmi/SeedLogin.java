/*
 * Signs a seed account in against the local test server over plain HttpURLConnection. It then
 * stores the answer where the app's own login stores it: the user bean through LoginUserInfoUtil,
 * the message token in the config preferences and the user sign as apiToken in share_date. Screens
 * started afterwards see a logged-in user. It needs a BackendRule whose server is already running.
 */
package com.bf.shanmi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;

/** Logs a seed user in at the backend replacement and saves the answer as NewLoginPwdActivity.setUserInfo does. */
public final class SeedLogin {
    /**
     * Static helpers only; never instantiated.
     */
    private SeedLogin() {
    }

    public static LoginMessage logIn(BackendRule backend, String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server().url() + "/api/v1/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            // Phone and password are inserted into the JSON text without escaping, so callers pass
            // values free of quotes and backslashes.
            os.write(("{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request; an HTTP error status makes it throw instead
        // of returning a body.
        JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        // Only the result member of the answer maps onto LoginMessage.
        LoginMessage message = new Gson().fromJson(answer.get("result"), LoginMessage.class);
        LoginUserInfoUtil.setLoginUserInfoBean(message);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("loginToken", message.getMessageToken()).commit();
        // Goes through ShanSharedPreferencesHelper, so the sign lands in share_date, where the
        // app's other readers find it.
        new ShanSharedPreferencesHelper().put("apiToken", message.getUserSign());
        return message;
    }

    /** User 10001 (balance 500 + 20, transaction password 123456). */
    public static LoginMessage alice(BackendRule backend) throws Exception {
        // The seed account's credentials, which the test server must know.
        return logIn(backend, "13800000001", "abc123456");
    }
}
