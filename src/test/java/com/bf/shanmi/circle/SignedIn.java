package com.bf.shanmi.circle;

import com.bf.shanmi.BackendRule;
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

/** Logs a seed user in at the backend replacement and saves its answer as the login screen does (setUserInfo). */
public final class SignedIn {
    private SignedIn() {
    }

    public static LoginMessage as(BackendRule backend, String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server().url() + "/api/v1/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        LoginMessage message = new Gson().fromJson(answer.get("result"), LoginMessage.class);
        LoginUserInfoUtil.setLoginUserInfoBean(message);
        new ShanSharedPreferencesHelper().put("apiToken", message.getUserSign());
        return message;
    }
}
