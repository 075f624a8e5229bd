/*
 * Handles the daily word broadcast. It picks a random dictionary row, stores it as the word of the
 * day through WordOfTheDayPref and, when notifications are enabled, posts a notification that
 * opens WordOfTheDayActivity. When the word key is absent from the learn_hindi preferences,
 * getReady first seeds the temporary and quiz preferences with row 1. The context is kept in a
 * field because getReady and generateNotificaton's caller read it after onReceive stores it.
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
import com.example.ninesol.learnhindi.R;
import com.example.ninesol.learnhindi.WordOfTheDayActivity;
import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.dbhelper.DBManager;
import com.example.ninesol.learnhindi.preferences.QuizOfTheDayPref;
import com.example.ninesol.learnhindi.preferences.SwapingTempPref;
import com.example.ninesol.learnhindi.preferences.WordOfTheDayPref;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;
import java.util.Random;

public class DailyWordNotification extends BroadcastReceiver{
     Context context;
    SharedPreferences sharedPreferences;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        sharedPreferences=this.context.getSharedPreferences("learn_hindi",Context.MODE_PRIVATE);
        // Seeding runs only while the word key is absent, and before the random pick, so the
        // seeded preferences are written before the daily word is saved.
        if(!sharedPreferences.contains("word")){
            getReady();
        }



        int randomNumber=getRandomNumber();

        DBManager dbManager=new DBManager(this.context);
        // The randomly chosen row, from 1 to 28590, becomes the stored word of the day every time
        // the broadcast arrives, whatever the notification setting.
        DictionaryData data=dbManager.getDailyWord(randomNumber);

        WordOfTheDayPref wordPreferences=new WordOfTheDayPref(this.context);
        wordPreferences.setWordOfTheDay(data);

        // A missing notification_status reads as 0, leaving notifications off until 1 is stored.
        if(sharedPreferences.getInt("notification_status",0)==1){
            generateNotificaton("Learn Hindi", "Word of the Day", this.context);
        }
    }



    /**
     * Returns 1 to 28590 inclusive: nextInt draws 0 to 28589, so a draw of 0 gives 1 and 28589
     * gives 28590. A fresh Random is created on each call.
     */
    public int getRandomNumber(){
        Random random=new Random();
        return random.nextInt(28590)+1;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotificaton(String title, String text, Context context) {
        //logging event notification
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("value", "word notification");
        firebaseAnalytics.logEvent("notification", bundle);




        Intent intent = new Intent(context, WordOfTheDayActivity.class);
        intent.putExtra("notification", true);
      // The receiver context has no task of its own, which is why NEW_TASK is added; CLEAR_TASK
      // starts that task empty.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // The pattern waits 1000 ms and vibrates 1000 ms; the red light blinks 3000 ms on and 3000
        // ms off; auto-cancel removes the notification once tapped.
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
        Date date = new Date();
        // The low 32 bits of this millisecond time serve as both the request code and the
        // notification id, so days differ by 86,400,000 and get separate notifications.
        long r = date.getTime();
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        notificationBuilder.setContentIntent(contentIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) r, PendingIntent.FLAG_UPDATE_CURRENT);
        // This stack-built intent overrides the earlier ones, so tapping opens
        // WordOfTheDayActivity above MainActivity.
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify((int) r, notificationBuilder.build());

    }



    public void getReady() {
        DBManager dbManager = new DBManager(context);
        // The database is opened before the fetch, and row 1 is then written to both
        // SwapingTempPref and QuizOfTheDayPref so that both start from the same entry.
        dbManager.open();
        DictionaryData data = dbManager.getDailyWord(1);
        SwapingTempPref tempPref=new SwapingTempPref(context);
        tempPref.setTempPref(data);
        QuizOfTheDayPref quizOfTheDayPref=new QuizOfTheDayPref(context);
        quizOfTheDayPref.setQuizPref(data);
    }
}
