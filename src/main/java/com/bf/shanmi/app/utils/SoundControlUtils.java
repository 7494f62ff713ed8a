/*
 * Plays a new-message alert that follows the device ringer mode and, for group chats, the
 * conversation's Rong IM notification setting. getConversationNotificationStatus decides whether
 * to alert and then calls playSound. playSound plays the default notification ringtone in normal
 * mode, vibrates in vibrate mode, and does nothing when the phone is silent.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class SoundControlUtils {

    private static SoundControlUtils sSingleInstance;

    /**
     * 0, 1 and 2 match the AudioManager values for silent, vibrate and normal ringer modes, which
     * getRingerMode is compared against.
     */
    private int MUTE = 0;
    private int VIBRATE = 1;
    private int SOUND = 2;
    private Vibrator mVibrator;

    public static SoundControlUtils getInstance() {

        if (sSingleInstance == null) {
            synchronized (SoundControlUtils.class) {
                if (sSingleInstance == null) {
                    sSingleInstance = new SoundControlUtils();
                }
            }
        }
        return sSingleInstance;
    }

    public SoundControlUtils() {
    }

    public void playSound(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //根据系统铃声模式【静音、震动、声音】决定提示方式
        int ringerMode = audioManager.getRingerMode();
        if (ringerMode == SOUND){
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // If no default notification sound is configured, no alert is given at all.
            if (notification == null){
                return;
            }
            Ringtone ring = RingtoneManager.getRingtone(context, notification);
            if (ring != null){
                ring.play();
            }
        } else if (ringerMode == VIBRATE){
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern is in milliseconds: wait 0, vibrate 180, pause 80, vibrate 120. The -1
            // plays it once without repeating.
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
    }

    public void getConversationNotificationStatus(Context context,Conversation.ConversationType conversationType,String targetId){
        if (conversationType == Conversation.ConversationType.GROUP){
            // The status arrives asynchronously, so the sound plays later from the callback, and
            // the context stays referenced until then.
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY){
                        playSound(context);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // If the status cannot be read, the alert plays anyway, so a failed lookup
                    // behaves like NOTIFY.
                    playSound(context);
                }
            });
        }else {
            playSound(context);
        }
    }
}
