/*
 * Runs a bound focus timer that steps through a list of focus and break segments, given in
 * minutes, and records the result. A client binds, receives a MyFocusBinder, calls installed() to
 * build the CountDownTimerSupport and its listener, and then drives it with start, skip, overTime,
 * focusContinue, stop and restore. The listener callbacks keep one CountDownTimerDataModel up to
 * date, add up focus and break milliseconds, and play white-noise and alert sounds. They send
 * "focus_count_down", "focus_pause" and "focus_stop" broadcasts so the UI re-reads that model.
 * State is shared through the static fields FocusHelper.overTimeSum, isCountDown and
 * defaultSoundSelectedKey, and stopFocusFinish saves each session as a new database row.
 */
package com.obrevio.planner.focus;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownTimerSupport;
import com.obrevio.planner.focus.count_down.OnCountDownTimerListener;
import com.obrevio.planner.notification.FocusReminderReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class BindFocusService extends Service {

    private CountDownTimerSupport mTimer = null;
    private CountDownTimerDataModel timerData = null;
    /**
     * Milliseconds per minute, used to convert every timeList entry into timer milliseconds.
     */
    private final long minMillis = 60000;
    private MyFocusBinder focusBinder;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("m_test", "Service is onBind");
        focusBinder = new MyFocusBinder();
        return focusBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks Android to call onRebind, rather than onBind, when a client binds
        // again later.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer and both players live on the binder or the service, so they are stopped and
        // released here, because nothing else frees them once the service ends.
        if (mTimer != null) {
            mTimer.stop();
        }
        if (focusBinder != null) {
            if (focusBinder.mediaPlayer != null) {
                focusBinder.mediaPlayer.release();
                focusBinder.mediaPlayer = null;
            }
            if (focusBinder.player != null) {
                focusBinder.player.release();
                focusBinder.player = null;
            }
        }
    }

    public class MyFocusBinder extends Binder {

        /**
         * One-based number of the running segment, raised after each start. An odd value means a
         * focus segment and an even value a break when a FocusItem is set, and 0 means no segment
         * is running.
         */
        int count = 0;
        /**
         * Totals in milliseconds, added to as segments end, skip or pause. They are converted to
         * rounded seconds only in stopFocusFinish.
         */
        int focus_time;
        int break_time;
        private int continueCount = 1;
        ArrayList<Integer> timeList;
        private MediaPlayer mediaPlayer;
        private MediaPlayer player;
        /**
         * Holds the overtime total that applied when onPause ran, so that skip can subtract it
         * from the overtime total.
         */
        long over_break_time=0;
        private boolean auto_continue;

        /**
         * Round number reported to the UI and to the reminder broadcast.
         */
        int currentAmount=1;

        public void installed(ArrayList<Integer> timeList, boolean auto_continue, FocusItem focusItem) {
            this.timeList = timeList;
            this.auto_continue = auto_continue;
            // The first segment sets the first length. For example, a list of [25, 5] gives 25 ×
            // 60000 = 1,500,000 ms, ticking every 500 ms.
            mTimer = new CountDownTimerSupport(timeList.get(0) * minMillis, 500, auto_continue, timeList.size());
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    long millisInFuture = mTimer.getMillisInFuture();

                    // After overTime the timer runs only the remaining time plus 30 s, so the
                    // extended total is reported as the length instead. This keeps the progress
                    // measured against the whole segment.
                    if (FocusHelper.overTimeSum != 0)
                        millisInFuture = FocusHelper.overTimeSum;


                    timerData.setTimerState(mTimer.getTimerState());
                    timerData.setFocusItem(focusItem);
                    timerData.setMillisInFuture(millisInFuture);
                    timerData.setMillisUntilFinished(millisUntilFinished);

                    if (focusItem != null){
                        if (count%2==0){
                            timerData.setBreakTime(true);
                            timerData.setAutoContinue(auto_continue);
                        }else {
                            // The full length equals the time left only at the very start of a
                            // focus segment, so white noise is started once per segment.
                            if ((millisUntilFinished == millisInFuture)) {
                               soundPlayer(FocusHelper.defaultSoundSelectedKey);
                            }
                        }

                        timerData.setCountDownAmount(currentAmount);
                    }

                    Intent intent = new Intent("focus_count_down");
                    sendBroadcast(intent);
                }

                @Override
                public void onCancel(long millisUntilFinished) {

                    // When cancelled partway, the part of the segment that ran (its length, or the
                    // extended total after overtime, less the time left) is added on top of the
                    // focus time already counted.
                    long focusTime = BindFocusService.MyFocusBinder.this.focus_time;
                    long millisInFuture = FocusHelper.overTimeSum != 0 ? FocusHelper.overTimeSum : mTimer.getMillisInFuture();
                    if (millisInFuture != millisUntilFinished) {
                        focusTime = BindFocusService.MyFocusBinder.this.focus_time + millisInFuture - millisUntilFinished;
                    }

                    // A cancelled session is saved as not finished, with break time passed through
                    // unchanged.
                    stopFocusFinish(false, focusItem, focusTime, break_time);
                }

                @Override
                public void onPause() {
                    // count names the segment that just ran. For a list of [25, 5] with count 2,
                    // the break adds 5 × 60000 = 300,000 ms. Any other count adds a flat 30,000
                    // ms.
                    if(count > 0 && count <= timeList.size()){
                        if (FocusHelper.overTimeSum == 0){
                            break_time += timeList.get(count - 1)* minMillis;
                        }else {
                            break_time += FocusHelper.overTimeSum;
                            over_break_time=FocusHelper.overTimeSum;
                        }
                    }else {
                        break_time += 30000;
                    }

                    // Setting count to zero means the next start or focusContinue begins again
                    // from the first segment.
                    count=0;

                    timerData.setTimerState(mTimer.getTimerState());
                    timerData.setFocusItem(focusItem);

                    if(!auto_continue){
                        currentAmount++;
                        endSoundPlayer(focusItem,-1,1);
                    }

                    Intent intent = new Intent("focus_pause");
                    sendBroadcast(intent);
                }

                @Override
                public void onFinish() {
                    if (focusItem != null) {
                        // A length that differs from the planned segment shows that overTime
                        // replaced it, and then the whole extended total is counted as break time.
                        if(mTimer.getMillisInFuture() != timeList.get(count-1)* minMillis){

                            break_time += FocusHelper.overTimeSum;

                        }else {
                            if ((count % 2) != 0){
                                focus_time += timeList.get(count-1)* minMillis;
                            } else {
                                break_time += timeList.get(count-1)* minMillis;
                            }
                        }

                       // count has reached the list size, so the last segment has ended. The
                       // session is saved only when the list continues on its own or has a single
                       // segment.
                       if (count >= timeList.size()) {
                            endSoundPlayer(focusItem,currentAmount,0);
                            if (auto_continue || timeList.size() == 1)
                                stopFocusFinish(true, focusItem, focus_time, break_time);
                       } else {
                           if((count % 2) != 0){
                               endSoundPlayer(focusItem,currentAmount,0);
                           }else {
                               currentAmount++;
                               endSoundPlayer(focusItem,currentAmount,1);
                           }

                            // count is one-based, so timeList.get(count) is the next segment.
                            // start() then clears the overtime state and raises count.
                            mTimer.reset();
                            mTimer.setMillisInFuture(timeList.get(count) * minMillis, auto_continue,false);
                            start();
                        }
                    }else {
                        // Without a FocusItem this is a quick focus of a single segment, credited
                        // in full and saved at once.
                        focus_time += timeList.get(0) * minMillis;
                        endSoundPlayer(null,-1,0);
                        stopFocusFinish(true, null, focus_time, break_time);
                    }

                }
            });

        }

        private void stopFocusFinish(boolean countDownFinished, FocusItem focusItem, long focusTime, long breakTime) {
            Log.i("m_test", "service-model:" + mTimer.getTimerState());
            // The status is set to idle before the totals are filled in, so a listener of
            // "focus_stop" sees the final values.
            FocusHelper.isCountDown = false;
            timerData.setFocusItem(focusItem);
            timerData.setTimerState(mTimer.getTimerState());
            timerData.setFocusTimeTotal(getRoundMillisTime(focusTime));
            timerData.setBreakTimeTotal(getRoundMillisTime(breakTime));
            timerData.setCountDownFinished(countDownFinished);


            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String userId = sharedPreferences.getString("userID", "");
            saveRecord(focusItem, getRoundMillisTime(focusTime), getRoundMillisTime(breakTime), userId);

            Intent intent = new Intent("focus_stop");
            sendBroadcast(intent);
        }

        private int getRoundMillisTime(long millis) {
            // Converts to whole seconds, rounding half up. For example, 1,499 ms gives 1 and 1,500
            // ms gives 2.
            return Math.round((float) millis / 1000);
        }

        public void start() {
            if (mTimer != null) {
                timerData = new CountDownTimerDataModel();
                // A fresh segment starts without any overtime carried over from the previous one.
                FocusHelper.overTimeSum = 0;
                over_break_time=0;
                 mTimer.start(true);
                 count++;
            }
        }

        public void stop() {
            if (mTimer != null)
                mTimer.stop();
        }

        public void overTime() {
            if (mTimer != null) {
                long millisInFuture = mTimer.getMillisInFuture();
                long millisUntilFinished = mTimer.getMillisUntilFinished();

                // Extends by 30 s from the time left. For a 25-minute segment with 10 minutes
                // left, the timer restarts at 630,000 ms and overTimeSum becomes 1,530,000.
                long overTime=millisUntilFinished + 30000;

                if (FocusHelper.overTimeSum == 0) {
                    FocusHelper.overTimeSum = millisInFuture + 30000;
                } else
                    FocusHelper.overTimeSum += 30000;

                // When the segment has already run out, currentAmount is lowered by one before the
                // extension runs.
                if (millisUntilFinished == 0){
                    currentAmount--;
                }
                mTimer.reset();
                mTimer.setMillisInFuture(overTime, auto_continue,false);
                // start(false) is used instead of start(), so count and overTimeSum are not reset
                // by the extension.
                mTimer.start(false);
            }
        }

        public void skip(FocusItem focusItem) {
            if (mTimer != null) {

               currentAmount++;
               continueCount++;

              // In manual mode, skipping restarts from the first segment. Once the rounds reach
              // the item's amount, the list is cut to a single focus segment, which changes the
              // list passed to installed().
              if (!auto_continue) {
                  count = 0;
                  if(continueCount >= focusItem.getAmount()){
                      timeList.clear();
                      timeList.add(focusItem.getFocusTime());
                  }
              }

                if (timeList.size() > count) {
                    long millisUntilFinished = mTimer.getMillisUntilFinished();
                    if (FocusHelper.overTimeSum == 0) {
                        long millisInFuture = mTimer.getMillisInFuture();
                        // The part of the current segment that has run counts as break time. For
                        // example, a 5-minute segment skipped with 2 minutes left adds 180,000 ms.
                        break_time += (millisInFuture - millisUntilFinished);
                    } else {
                        break_time += (FocusHelper.overTimeSum - over_break_time - millisUntilFinished);
                    }

                    timerData = new CountDownTimerDataModel();
                    FocusHelper.overTimeSum = 0;
                    over_break_time=0;
                    mTimer.reset();
                    mTimer.setMillisInFuture(timeList.get(count) * minMillis, auto_continue,true);
                    mTimer.start(false);
                    count++;
                }
            }
        }

        public void focusContinue(FocusItem focusItem){
            ArrayList<Integer> timeList = new ArrayList<>();
            boolean isAuto;

            continueCount++;

            // Rounds before the last get a focus and a break segment in manual mode. The last
            // round gets only a focus segment in auto mode, so onFinish saves it.
            if(continueCount < focusItem.getAmount()){
                timeList.add(focusItem.getFocusTime());
                timeList.add(focusItem.getBreakTime());
                isAuto=false;
            }else {
                timeList.add(focusItem.getFocusTime());
                isAuto=true;
            }

            timerData = new CountDownTimerDataModel();
            FocusHelper.overTimeSum = 0;
            over_break_time=0;

            // installed() replaces mTimer with a new timer and listener, so the start below uses
            // that new instance.
            installed(timeList,isAuto,focusItem);

            mTimer.start(true);
            count++;

        }

        /**
         * Clears every counter and the white-noise key for a new session. The white noise is
         * stopped only when is_ok_clicked is false.
         */
        public void restore(boolean is_ok_clicked) {
            count = 0;
            focus_time = 0;
            break_time = 0;
            currentAmount=1;
            continueCount=1;
            over_break_time=0;

            FocusHelper.defaultSoundSelectedKey="-1";
            timerData = new CountDownTimerDataModel();
            if (!is_ok_clicked) {
                soundStop();
            }
        }

        //play sound
        public void soundPlayer(String defaultSelectedKey) {
            try {
                // Any previous white-noise player is released before a new one is created, so only
                // one exists at a time.
                if (mediaPlayer != null){
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();//让源从新回到未初始化的状态
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                String musicName = FocusHelper.getMusicNameByType(defaultSelectedKey);
                if (!TextUtils.isEmpty(musicName)) {

                    AssetFileDescriptor afd = getAssets().openFd("white_noise/" + musicName);
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(player -> mediaPlayer.start());
                    // Restarting on completion makes the track repeat for as long as the player
                    // plays.
                    mediaPlayer.setOnCompletionListener(player -> mediaPlayer.start());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        public void soundStop() {
            if (mediaPlayer!= null){
                mediaPlayer.stop();
            }

        }

        public void endSoundPlayer(FocusItem focusItem, int finishedAmount,int endType) {
            try {
                if (mediaPlayer != null){
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                SharedPreferences pref = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
                int sound;
                // An endType of 0 selects the end-of-focus alert and its notification, and any
                // other value selects the end-of-break ones. Both stored indexes default to 0.
                if(endType == 0){
                    sound = pref.getInt("end_of_focus_index", 0);
                }else {
                    sound = pref.getInt("end_of_break_index", 0);
                }

                String musicName = FocusHelper.getAlertSoundByKey(sound);
                if (!TextUtils.isEmpty(musicName)) {

                    AssetFileDescriptor afd = getAssets().openFd("alert/" + musicName);
                    player = new MediaPlayer();
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    player.prepare();
                    player.setOnPreparedListener(mp -> mp.start());
                    // The alert player releases itself when done. It clears the field only if no
                    // newer alert has replaced it.
                    player.setOnCompletionListener(mp -> {
                        mp.release();
                        if (this.player == mp)
                            this.player=null;
                    });
                }

                // The notification is sent within the same try block, so if the alert asset fails
                // to open, no notification broadcast is sent.
                boolean focus_timing_notification = pref.getBoolean("focus_timing_notification", true);
                if (focus_timing_notification) {
                    Intent endIntent = new Intent(BindFocusService.this, FocusReminderReceiver.class);
                    if(endType == 0){
                        endIntent.setAction("focus_end_notification");
                    }else {
                        endIntent.setAction("break_end_notification");
                    }

                    endIntent.putExtra("focus_item", focusItem);
                    // A finishedAmount of -1 is passed when no round number applies, as in pause
                    // and quick focus.
                    endIntent.putExtra("finished_amount",finishedAmount);
                    sendBroadcast(endIntent);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        public CountDownTimerSupport getCountDownTimer() {
            return mTimer;
        }

        public CountDownTimerDataModel getCountDownTimerData() {
            return timerData;
        }
    }

    private void saveRecord(FocusItem focusItem,int focusTime,int breakTime,String userId){
        FocusItem firstOne = new FocusItem();
        firstOne.setType(1);
        firstOne.setUserId(userId);
        firstOne.setPrimaryKey(UUID.randomUUID().toString());
        firstOne.setDelete(0);
        long currentTime = System.currentTimeMillis();
        // Both totals arrive in seconds, so the start time is set back by their sum in
        // milliseconds. For example, 1,500 s plus 300 s puts the start 1,800,000 ms before now.
        firstOne.setStartDate(currentTime - (focusTime +breakTime) * 1000L);
        firstOne.setEndDate(currentTime);
        firstOne.setCreateDate(System.currentTimeMillis());
        firstOne.setEditDate(System.currentTimeMillis());
        firstOne.setSyncStatus(1);
        if (focusItem != null){
            firstOne.setTitle(focusItem.getTitle());
            // The saved record points back to the planned item through its primary key.
            firstOne.setParentId(focusItem.getPrimaryKey());
            firstOne.setFocusTime(focusTime);
            firstOne.setBreakTime(breakTime);
            firstOne.setAmount(focusItem.getAmount());
            firstOne.setIconIndex(focusItem.getIconIndex());
            firstOne.setBackgroundIndex(focusItem.getBackgroundIndex());
        }else {
            // Quick-focus records get the label from resources, a single round and no break time.
            firstOne.setTitle(getResources().getString(R.string.quick_focus_label));
            firstOne.setIconIndex(-1);
            firstOne.setBackgroundIndex(0);
            firstOne.setAmount(1);
            firstOne.setFocusTime(focusTime);
            firstOne.setBreakTime(0);
        }

        PlannerDb.getInstance(this).insertFocus(firstOne,true);

    }



}
