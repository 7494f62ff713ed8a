package com.bf.shanmi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanSharedPreferencesHelper;
import server.BackendServer;

/** Logs a seed user in on the backend replacement and keeps the answer as NewLoginPwdActivity.setUserInfo does. */
public final class SignedInUser {
    private SignedInUser() {
    }

    public static LoginMessage logIn(BackendServer server, String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/v1/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer;
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            answer = new Gson().fromJson(in, JsonObject.class);
        }
        LoginMessage message = new Gson().fromJson(answer.get("result"), LoginMessage.class);
        LoginUserInfoUtil.setLoginUserInfoBean(message);
        new ShanSharedPreferencesHelper().put("apiToken", message.getUserSign());
        return message;
    }
}
