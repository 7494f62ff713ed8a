/*
 * Runs a per-call billing loop while a call is active and reacts to each billing reply.
 * onStartCommand stores the call session from the intent and schedules chargeRunnable, which
 * reposts itself and asks the presenter for a voice or video charge while RongCallClient reports a
 * started session. Each reply comes back through handleMessage as a Message code: charge results
 * can warn about low balance or hang up, and a stream error or certain server codes end the call.
 * A stopVideoChargeService event cancels the loop and requests the call summary, whose 801 reply
 * shows the totals and stops the service.
 */
package io.rong.callkit.mvp.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import io.rong.callkit.mvp.QueryChargingBean;
import io.rong.callkit.mvp.presenter.NewSingleCallPresenter;
import io.rong.callkit.mvp.ui.activity.DialogVideoCallActivity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.armscomponent.commonsdk.utils.VibartouUtil;
import me.jessyan.art.base.BaseService;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

public class VideoChargeService extends BaseService implements IView {

    /**
     * Created lazily by getPresenter from the application component; reach it only through
     * getPresenter, since the field starts null.
     */
    NewSingleCallPresenter mPresenter;
    /**
     * Main-thread handler that carries the charging loop; each stop path cancels further charges
     * by clearing its queue.
     */
    final Handler mHandler = new Handler();
    /**
     * Session passed in the start intent; its media type, call id and target id drive every charge
     * and summary request, and it must be set before codes 500, 501, 801 or stopService run, since
     * they dereference it.
     */
    RongCallSession callSession;
    /**
     * Latest start id, so stopSelf(mStartId) only stops the service if no newer start request has
     * arrived since.
     */
    private int mStartId;
    boolean isfirst = false;

    private NewSingleCallPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NewSingleCallPresenter(ArtUtils.obtainAppComponentFromContext(this));
        }
        return mPresenter;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.mStartId = startId;
        // If intent is null, the session from an earlier start is kept, and a loop is scheduled
        // only if such a session exists.
        if (intent != null) {
            callSession = intent.getParcelableExtra("callSession");
        }
        if (callSession != null) {
            // The first charge check runs 100 ms after start; chargeRunnable schedules every later
            // run itself.
            mHandler.postDelayed(chargeRunnable, 100);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null text throws here before anything is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Codes come from NewSingleCallPresenter: 1 voice charge, 3 video charge, 500 stream
        // error, 501 server rejection, 801 call summary.
        switch (message.what) {
            case 1:
                // 扣费结果可能是字符串或数字
                if (message.obj instanceof String) {
                    String charging = (String) message.obj;
                    if (!TextUtils.isEmpty(charging)) {
                        // A String result of "2" gives a toast plus a 1000 ms vibration; "1" hangs
                        // up the call whose id the presenter put in str.
                        if ("2".equals(charging)) {
                            //余额不足
                            ShanToastUtil.TextToast("余额不足请尽快充值");
                            VibartouUtil.Vibrate(this, 1000);
                        } else if ("1".equals(charging)) {
                            //挂断
                            RongCallClient.getInstance().hangUpCall(message.str);
                        }
                    }
                } else if (message.obj instanceof Number) {
                    Number charging = (Number) message.obj;
                    if (!TextUtils.isEmpty(charging.toString())) {
                        // A numeric 2 prints as "2" when it is an Integer and as "2.0" when it is
                        // a Double, so both forms are compared; a numeric 1 triggers no hang-up on
                        // this path.
                        if ("2.0".equals(charging.toString()) || "2".equals(charging.toString())) {
                            //余额不足
                            ShanToastUtil.TextToast("余额不足请尽快充值");
                            VibartouUtil.Vibrate(VideoChargeService.this, 1000);
                        }
                    }
                } else if (message.obj instanceof Double) {
                    Double charging = (Double) message.obj;
                    if (!TextUtils.isEmpty(charging.toString())) {
                        if ("2.0".equals(charging.toString()) || "2".equals(charging.toString())) {
                            //余额不足
                            ShanToastUtil.TextToast("余额不足请尽快充值");
                        }
                    }
                }
                break;
            case 2:
                if (mHandler != null) {
                    // Cancels the pending charge run without touching the service lifecycle.
                    mHandler.removeCallbacksAndMessages(null);
                }
                break;
            case 3:
                // For video results, low balance opens DialogVideoCallActivity instead of a toast,
                // and "1" hangs up the call id in str.
                if (message.obj instanceof String) {
                    String charging = (String) message.obj;
                    if (!TextUtils.isEmpty(charging)) {
                        if ("2".equals(charging)) {
                            Intent intent = new Intent();
                            intent.setClass(this, DialogVideoCallActivity.class);
                            // A service has no activity task of its own, so NEW_TASK is needed to
                            // start the dialog from here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            VibartouUtil.Vibrate(this, 1000);
                        } else if ("1".equals(charging)) {
                            //挂断
                            RongCallClient.getInstance().hangUpCall(message.str);
                        }
                    }
                } else if (message.obj instanceof Number) {
                    Number charging = (Number) message.obj;
                    if (!TextUtils.isEmpty(charging.toString())) {
                        if ("2.0".equals(charging.toString()) || "2".equals(charging.toString())) {
                            Intent intent = new Intent();
                            intent.setClass(this, DialogVideoCallActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            VibartouUtil.Vibrate(this, 1000);
                        }
                    }
                } else if (message.obj instanceof Double) {
                    Double charging = (Double) message.obj;
                    if (!TextUtils.isEmpty(charging.toString())) {
                        if ("2.0".equals(charging.toString()) || "2".equals(charging.toString())) {
                            Intent intent = new Intent();
                            intent.setClass(this, DialogVideoCallActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case 500:
                // A failed charge request ends the call, passing the inviter's user id to
                // hangUpCall rather than the call id in str.
                RongCallClient.getInstance().hangUpCall(callSession.getInviterUserId());
                break;
            case 501:
                String code = message.str;
                // Codes 10002, 10003, 10000 and 10008 hang up with a toast; 10007 and any other
                // code leave the call running.
                if ("10002".equals(code)) {
                    RongCallClient.getInstance().hangUpCall(callSession.getInviterUserId());
                    ShanToastUtil.TextToast("余额不足已结束通话");
                } else if ("10003".equals(code)) {
                    RongCallClient.getInstance().hangUpCall(callSession.getInviterUserId());
                    ShanToastUtil.TextToast("会话与用户信息不一致");
                } else if ("10000".equals(code)) {
                    RongCallClient.getInstance().hangUpCall(callSession.getInviterUserId());
                    ShanToastUtil.TextToast("参数非法");
                } else if ("10007".equals(code)) {
                    // 10007 不做处理
                } else if ("10008".equals(code)) {
                    RongCallClient.getInstance().hangUpCall(callSession.getInviterUserId());
                    ShanToastUtil.TextToast("调用频率太低，无法继续");
                }
                break;
            case 801:
                // obj is null when the summary query failed; then no toast is shown, but the
                // service still stops.
                QueryChargingBean data = (QueryChargingBean) message.obj;
                if (data != null) {
                    if (callSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
                        // Audio summaries are hidden for users whose member value is 1; summaries
                        // for any other media type are always shown.
                        if (LoginUserInfoUtil.getLoginUserInfoBean().getMember() != 1) {
                            ShanToastUtil.TextToast("本次通话总计" + data.getDuration() + "分钟,已消耗" + data.getSun() + "阳光");
                        }
                    } else {
                        ShanToastUtil.TextToast("本次通话总计" + data.getDuration() + "分钟,已消耗" + data.getSun() + "阳光");
                    }
                }
                // This is the normal end of the service: stopService triggers the query, and any
                // 801 reply, success or not, stops the service here.
                stopSelf(mStartId);
                break;
        }
    }

    @Override
    public void onDestroy() {
        Log.e("ArtHttpLog", "服务停止");
        // Removing queued runnables keeps chargeRunnable from firing and charging after the
        // service is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Called by the event bus for the tag stopVideoChargeService; the loop is cancelled first so
     * that no charge request races the summary query.
     */
    @Subscriber(tag = "stopVideoChargeService")
    public void stopService(String str) {
        Log.e("ArtHttpLog", "收到通知要停止服务");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // connType 1 asks for the audio summary and 2 for any other media type.
        if (callSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {
            getPresenter().queryVideoCharge(Message.obtain(this), callSession.getCallId(), callSession.getTargetId(), 1);
        } else {
            getPresenter().queryVideoCharge(Message.obtain(this), callSession.getCallId(), callSession.getTargetId(), 2);
        }
    }

    Runnable chargeRunnable = new Runnable() {
        public void run() {
            // A client and a live session with a positive start time are both required; otherwise
            // the service stops itself, so the loop ends once the call session is gone.
            if (RongCallClient.getInstance() != null) {
                RongCallSession session = RongCallClient.getInstance().getCallSession();
                if (session != null && session.getStartTime() > 0) {
                    if (isfirst) {
                        isfirst = true;
                        mHandler.postDelayed(this, 100);
                        ShanLogUtil.e("开始扣费。。。。。。。。100");
                        if (callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
                            getPresenter().videoCharging(Message.obtain(VideoChargeService.this), callSession.getCallId(), callSession.getTargetId());
                        } else {
                            getPresenter().getCharging(Message.obtain(VideoChargeService.this), callSession.getCallId(), callSession.getTargetId());
                        }
                    } else {
                        // The next run is posted before the request, so charging repeats every 60
                        // seconds whatever the request's outcome; the media type and ids come from
                        // the stored callSession, not from the live session.
                        mHandler.postDelayed(this, 60000);
                        ShanLogUtil.e("开始扣费。。。。。。。。60000");
                        if (callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
                            getPresenter().videoCharging(Message.obtain(VideoChargeService.this), callSession.getCallId(), callSession.getTargetId());
                        } else {
                            getPresenter().getCharging(Message.obtain(VideoChargeService.this), callSession.getCallId(), callSession.getTargetId());
                        }
                    }
                } else {
                    stopSelf(mStartId);
                }
            } else {
                stopSelf(mStartId);
            }
        }
    };
}
