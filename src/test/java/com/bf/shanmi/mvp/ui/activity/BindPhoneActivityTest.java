/*
 * Drives the phone-binding form shown after a third-party sign-in. bind builds a RegisterBody
 * carrying the open id and type, and starts BindPhoneActivity with it as the registerBody extra.
 * It then hands the form's fields to submit, which types the phone, asks for a code, reads the
 * code the store recorded for that phone, types it and submits. OpenPhoneActivity goes through
 * submit the same way. The tests check that a new QQ user reaches IndexActivity with the open id
 * stored, that the saved location's province reaches the new user, and that a refused WeChat
 * binding shows a message and starts nothing.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.RegisterBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import server.Store;

/** After a WeChat / QQ sign-in the login screens open BindPhoneActivity (answer 7001) to bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** As NewLoginPhoneActivity opens it on 7001; fills the phone, asks for a code, types it and submits. */
    private BindPhoneActivity bind(String type, String openId, String phone) throws Exception {
        // The token carries the third-party open id, which the first test later expects in the
        // stored user's qqOpenId.
        RegisterBody body = new RegisterBody();
        body.setToken(openId);
        body.setTripartiteType(type);
        body.setNickname("Dan");
        body.setType("0");
        Intent intent = new Intent().putExtra("registerBody", body);
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        // The form fields are read from the activity's members instead of being looked up by id.
        submit(activity.etPhone, activity.tvBingGetcode, activity.etYzm, activity.tvBindSubmit, phone);
        return activity;
    }

    /** Fills the phone, asks for a code, types the code the backend sent and submits. */
    private void submit(EditText phoneField, View getCode, EditText codeField, View submit, String phone) throws Exception {
        phoneField.setText(phone);
        getCode.performClick();
        // The code is typed only once the store returns a non-null code for this phone, which
        // means the code request reached the backend.
        BackendRule.await(() -> backend.server().store().lastCode(phone) != null);
        codeField.setText(backend.server().store().lastCode(phone));
        submit.performClick();
    }

    /**
     * Walks the view tree depth first and reports whether any TextView shows exactly the given
     * text. It is used where the expected message has no known view id.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void newQqUserBindsAPhoneAndOpensHome() throws Exception {
        BindPhoneActivity activity = bind("0", "qq-open-dan", "13900000010"); // QQ is "0" (NewLoginPwdActivity)

        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        BackendRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(IndexActivity.class.getName(), next[0].getComponent().getClassName());
        Store.User user = backend.server().store().userByPhone("13900000010");
        assertEquals("qq-open-dan", user.qqOpenId);
    }

    /**
     * Saves a location with city and province names and ids into the login-info store. The next
     * two tests expect the new user's province id and name to come from this location.
     */
    private static void locateInHangzhou() {
        IndexLocationBean here = new IndexLocationBean();
        here.setCity("杭州市");
        here.setCityId("330100");
        here.setProvince("浙江省");
        here.setProvinceId("330000");
        LoginUserInfoUtil.saveLonLatbean(here);
    }

    @Test
    public void theNewUserGetsTheProvinceOfTheLocation() throws Exception {
        locateInHangzhou();
        BindPhoneActivity activity = bind("0", "qq-open-dan", "13900000010");

        // An activity start is taken as the end of the bind before the store is read; which
        // activity started is not checked here.
        BackendRule.await(() -> shadowOf(activity).getNextStartedActivity() != null);
        Store.User user = backend.server().store().userByPhone("13900000010");
        assertEquals("330000", user.provinceId);
        assertEquals("浙江省", user.provinceName);
    }

    /** OpenPhoneActivity is the same bind form, on the same presenter calls. */
    @Test
    public void openPhoneSendsTheProvinceOfTheLocation() throws Exception {
        locateInHangzhou();
        RegisterBody body = new RegisterBody();
        body.setToken("wx-open-erin");
        body.setTripartiteType("1");
        body.setType("0");
        // OpenPhoneActivity takes the same registerBody extra. Here the type is "1", the WeChat
        // type in this file, and a different phone is used, so the user is a new one.
        OpenPhoneActivity activity = Robolectric.buildActivity(OpenPhoneActivity.class,
                new Intent().putExtra("registerBody", body)).setup().get();
        submit(activity.etPhone, activity.tvBingGetcode, activity.etYzm, activity.tvBindSubmit, "13900000011");

        BackendRule.await(() -> shadowOf(activity).getNextStartedActivity() != null);
        Store.User user = backend.server().store().userByPhone("13900000011");
        assertEquals("330000", user.provinceId);
        assertEquals("浙江省", user.provinceName);
    }

    @Test
    public void weChatAlreadyBoundToAnotherPhoneIsRefused() throws Exception {
        // This pairing of open id and phone is expected to be refused: the refusal text must
        // appear and no screen may start.
        BindPhoneActivity activity = bind("1", "wx-open-alice", "13800000002");

        BackendRule.await(() -> shows(activity.getWindow().getDecorView(), "该账号已绑定其他手机号"));
        // getNextStartedActivity returns null when nothing was started, which shows the refusal
        // kept the user on the form.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
