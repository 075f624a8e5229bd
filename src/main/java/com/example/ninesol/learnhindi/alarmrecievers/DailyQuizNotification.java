/*
 * Handles the daily quiz broadcast. Each receipt refreshes the stored quiz through
 * SwapingTempPref. When the user's notification setting is on, it also posts a notification that
 * opens QuizOfTheDayActivity. onReceive stores the context in a field before generateNotificaton
 * runs. The notification's tap target is built on MainActivity's parent stack, so Back leads
 * there.
 */
package com.example.ninesol.learnhindi.alarmrecievers;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.example.ninesol.learnhindi.MainActivity;
import com.example.ninesol.learnhindi.QuizOfTheDayActivity;
import com.example.ninesol.learnhindi.R;
import com.example.ninesol.learnhindi.datamodel.QuizModel;
import com.example.ninesol.learnhindi.preferences.SwapingTempPref;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

public class DailyQuizNotification extends BroadcastReceiver {
    QuizModel quizModel;
    Context context;
    SharedPreferences sharedPreferences;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;

        sharedPreferences=this.context.getSharedPreferences("learn_hindi",Context.MODE_PRIVATE);
        SwapingTempPref tempPref=new SwapingTempPref(this.context);
        // The quiz is refreshed before the setting is checked, so it advances even when
        // notifications are off.
        tempPref.updateQuiz();

        // A missing notification_status reads as 0, so no notification appears until the value 1
        // has been stored.
        if(sharedPreferences.getInt("notification_status",0)==1) {
            generateNotificaton("Learn Hindi", "Quiz of the Day", this.context);
        }
    }




    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotificaton(String title, String text, Context context) {
        //logging event notification
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("value", "quiz notification");
        firebaseAnalytics.logEvent("notification", bundle);


        Intent intent = new Intent(context, QuizOfTheDayActivity.class);
        intent.putExtra("notification",true);
        // NEW_TASK is required because a receiver context has no task of its own to start the
        // activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Date date = new Date();
        // This millisecond time, cast to int, becomes both the request code and the notification
        // id. The cast keeps the low 32 bits, and two runs a day apart differ by 86,400,000, so
        // each day's notification is added rather than replacing the previous one.
        long r = date.getTime();
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // The vibration pattern waits 1000 ms and then vibrates for 1000 ms; the red light blinks
        // 3000 ms on and 3000 ms off; tapping dismisses the notification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bm)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{1000, 1000})
                .setLights(0xffff0000, 3000, 3000)
                .setAutoCancel(true);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        notificationBuilder.setContentIntent(contentIntent);
        // This is the last content intent set, so a tap opens QuizOfTheDayActivity above
        // MainActivity; FLAG_UPDATE_CURRENT refreshes extras on an existing intent with the same
        // code.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) r, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify((int) r, notificationBuilder.build());

    }
}
