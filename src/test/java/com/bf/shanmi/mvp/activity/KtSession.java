/*
 * Static helpers that prepare the Kotlin screens' global state for a test. signedOut points
 * RetrofitUtils at the test server and clears the user and token. signedIn calls signedOut first,
 * posts a form login to the server, and then stores the returned user in the preferences, in
 * Constants and, as a token, in HttpContent.
 */
package com.bf.shanmi.mvp.activity;

import com.bf.frame.http.HttpContent;
import com.bf.frame.http.retrofit.RetrofitUtils;
import com.bf.shanmi.Constants;
import com.bf.shanmi.entity.User;
import com.bf.shanmi.tools.SharePreferencesTool;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import server.BackendServer;

/** The Kotlin screens' session: points them at the server and, if asked, logs a seed user in as LoginPresenter keeps it. */
public final class KtSession {
    private KtSession() {
    }

    /** No one signed in (the Kotlin side keeps its user in statics), requests go to the server. */
    public static void signedOut(BackendServer server) {
        // Retrofit requires a base URL that ends in "/", hence the appended slash.
        RetrofitUtils.Companion.setBASE_API(server.url() + "/");
        Constants.INSTANCE.setUser(null);
        HttpContent.INSTANCE.setToken("");
    }

    public static User signedIn(BackendServer server, String phone, String password) throws Exception {
        signedOut(server);
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/app/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The password is sent Base64-encoded and then URL-encoded, since Base64 output may
        // contain "+", "/" and "="; the phone goes in unencoded.
        String pwd = Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
        try (OutputStream os = c.getOutputStream()) {
            os.write(("phone=" + phone + "&userPassWord=" + URLEncoder.encode(pwd, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        // The user object sits under the answer's "detail" field.
        User user = new Gson().fromJson(answer.get("detail"), User.class);
        SharePreferencesTool.INSTANCE.setUser(user);
        Constants.INSTANCE.setUser(user);
        HttpContent.INSTANCE.setToken(user.getToken());
        return user;
    }
}
