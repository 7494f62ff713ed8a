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
import server.BackendServer;

/** Logs a seed user in on the server and keeps the answer as NewLoginPwdActivity.setUserInfo does. */
public final class SignedIn {
    private SignedIn() {
    }

    public static LoginMessage as(BackendServer server, String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/v1/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        LoginMessage message = new Gson().fromJson(answer.get("result"), LoginMessage.class);
        LoginUserInfoUtil.setLoginUserInfoBean(message);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("loginToken", message.getMessageToken()).commit();
        ShanSharedPreferencesHelper helper = new ShanSharedPreferencesHelper();
        helper.put("apiToken", message.getUserSign());
        helper.put("skillEndorsementStatus", message.getSkillEndorsementStatus());
        return message;
    }
}
