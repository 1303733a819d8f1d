/*
 * Background WorkManager job that, for a logged-in user, decides whether to show a step-count
 * notification and schedules its own next run. doWork resets daily state, then either reloads user
 * info when the app token has expired or goes straight to fetching push settings; each
 * asynchronous result returns through StepCounterCallback into the static callback methods. When a
 * step-counter setting is enabled and Google sign-in is present, fitness history is refreshed,
 * today's steps are read from the database and sent to the server, and the returned PedometerPush
 * sets the next interval and the notification text. Every error path reschedules with
 * intervalSeconds.
 */
package jp.obralia.pointtown.app.service.worker.stepcounter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.model.api.data.notification.UserPushSetting;
import jp.obralia.pointtown.app.model.api.data.pedometer.PedometerPush;
import jp.obralia.pointtown.app.model.notification.NoticeTypeEnum;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.model.stepcounter.StepHelper;
import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.util.DateUtil;
import jp.obralia.pointtown.app.util.EventLogUtil;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.NotificationUtils;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.StringUtil;

import org.apache.commons.lang3.time.DateUtils;

public class StepCounterLocalPushWorker extends Worker {

    @Inject
    LoginUser loginUser;
    @Inject
    UserInfoApiClient userInfoApiClient;
    @Inject
    PedometerApiClient pedometerApiClient;
    @Inject
    OrmaDatabase ormaDatabase;
    @Inject
    FitnessApiStepManager fitnessApiStepManager;

    /**
     * Delay in seconds before the next scheduled run, one hour by default. doPreWork restores that
     * default on each run, pushStepCounter replaces it with the server's interval, and later
     * failure handlers reuse whatever value is current.
     */
    private int intervalSeconds = 60 * 60;

    public StepCounterLocalPushWorker(Context context, WorkerParameters params) {
        super(context, params);
        ((Application) getApplicationContext())
                .getAppComponent()
                .utilComponent()
                .inject(this);
    }

    @Override
    @NonNull
    public Result doWork() {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.PEDOMETER_WORKER_START);
        // Runs before the login check, so the daily reset happens even for logged-out users.
        doPreWork();

        // Only synchronous exceptions land in this catch. Failures inside the subscriptions go to
        // their error callbacks instead, and doWork returns success as soon as the requests have
        // started.
        try {
            // With no logged-in user nothing is requested, and this method schedules no next run.
            if (loginUser.isLogin()) {
                Date now = new Date();
                String expireDate = loginUser.getUserInfo().app_token_expire_date;
                Date appTokenExpireDate = expireDate == null ? null : DateUtil.fromISO8601String(expireDate);
                // An expired token (now at or past expiry) triggers a user-info reload before the
                // push-settings check. Otherwise (or with no expiry, null) the settings are checked directly.
                if (appTokenExpireDate != null && now.getTime() >= appTokenExpireDate.getTime()) {
                    FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.PEDOMETER_WORKER_DEAD_TOKEN);
                    // The reloaded user info only triggers the next step: on success the flow
                    // continues to checkPushSettingAndPush (code 2), and on failure to
                    // handleUserInfoError (code 3).
                    userInfoApiClient.getUserInfo()
                            .observeOn(Schedulers.io())
                            .subscribe(
                                    new StepCounterCallback(this, 2),
                                    new StepCounterCallback(this, 3)
                            );
                } else {
                    FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.PEDOMETER_WORKER_ALIVE_TOKEN);
                    checkPushSettingAndPush();
                }
            }
        } catch (Exception e) {
            StepHelper.scheduleWorker(intervalSeconds);
            return Result.failure();
        }

        return Result.success();
    }

    private void checkPushSettingAndPush() {
        // Codes 0 and 1 route the settings list to sendStepCounterLocalPush and any failure to
        // handleCheckPushSettingError.
        userInfoApiClient.getPushSettings()
                .observeOn(Schedulers.io())
                .subscribe(
                        new StepCounterCallback(this, 0),
                        new StepCounterCallback(this, 1)
                );
    }


    /**
     * True only when Google sign-in is present and the setting is non-null, enabled and of the
     * STEP_COUNTER notice type.
     */
    private boolean canSendPush(UserPushSetting userPushSetting) {
        if (fitnessApiStepManager.isGoogleSignIn(getApplicationContext())) {
            if (userPushSetting != null
                    && userPushSetting.getNoticeType() != null
                    && userPushSetting.isEnabled()
                    && NoticeTypeEnum.STEP_COUNTER.getNoticeType() == userPushSetting.getNoticeType()
                    && userPushSetting.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    private void doPreWork() {
        // The stored day is compared with today's yyyyMMdd string. When they differ, the last
        // notified step count is cleared, so the thresholds in pushStepCounter start from zero on
        // a new day.
        String previousDate = Preference.getString("pedometer_worker_last_date");
        String nextDate = DateUtil.getNowDateString("yyyyMMdd");
        if (previousDate.compareTo(nextDate) != 0) {
            Preference.remove("pedometer_worker_last_steps");
        }
        Preference.putString("pedometer_worker_last_date", nextDate);
        intervalSeconds = 60 * 60;
    }

    private PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, PointTownActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("open_pedometer", true);
        // The request code comes from the current time, as in the FCM service, so each
        // notification gets its own PendingIntent carrying the open_pedometer flag.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void sendStepCounterLocalPush(List<UserPushSetting> userPushSettingList) {
        // The first permitting setting starts one history update and ends the loop; an empty list
        // or no match only schedules the next run with the current interval.
        for (UserPushSetting push : userPushSettingList) {
            if (canSendPush(push)) {
                updateDBAndPush();
                return;
            }
        }
        StepHelper.scheduleWorker(intervalSeconds);
    }

    private void updateDBAndPush() {
        // With code 4, the callback's onUpdateHistory continues the flow in handleHistoryUpdated
        // once the fitness history is refreshed.
        fitnessApiStepManager.updateHistory(getApplicationContext(), new StepCounterCallback(this, 4));
    }

    private int stepOnToday() {
        // Truncating to the start of the day gives the date used to find today's record; no record
        // yields 0 steps.
        Date today = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
        DailyStepRecord record = StepHelper.getDailyStepRecord(ormaDatabase, getApplicationContext().getResources(), today);
        if (record == null) {
            return 0;
        }
        return record.stepCount;
    }

    private void pushStepCounter(PedometerPush pedometerPush) {
        // The server's interval is adopted and the next run scheduled first, so rescheduling
        // happens whether or not a notification follows.
        intervalSeconds = pedometerPush.getIntervalSeconds();
        StepHelper.scheduleWorker(intervalSeconds);
        // With this flag set, the text is shown without the step threshold check and the stored
        // last count stays unchanged.
        if (pedometerPush.isNotSendPushTimeFlag()) {
            sendNotificationIfNeeded(pedometerPush);
            return;
        }

        int lastSteps = Preference.getInt("pedometer_worker_last_steps", 0);
        int messageSteps = pedometerPush.getMessageSteps();
        // Only a step milestone higher than the last one notified today passes. With 3000 stored,
        // a messageSteps of 3000 returns here, while 5000 continues, notifies and stores 5000.
        if (messageSteps <= lastSteps) {
            return;
        }

        sendNotificationIfNeeded(pedometerPush);

        // Stored even when the push text was empty and nothing was shown.
        Preference.putInt("pedometer_worker_last_steps", messageSteps);
    }

    private void sendNotificationIfNeeded(PedometerPush pedometerPush) {
        String message = pedometerPush.getPushText();
        // An empty push text shows nothing and sends no event; otherwise the analytics event name
        // embeds the step count, for example pedometer_notification_5000_steps.
        if (StringUtil.isNotEmpty(message)) {
            Context context = getApplicationContext();
            NoticeTypeEnum noticeTypeEnum = NoticeTypeEnum.STEP_COUNTER;
            NotificationUtils.showNotification(context, noticeTypeEnum.getName(), message, noticeTypeEnum, createPendingIntent(context));
            FirebaseAnalyticsUtils.sendEvent(String.format(Locale.getDefault(), "pedometer_notification_%d_steps", pedometerPush.getMessageSteps()));
        }
    }

    // region callback

    public static void onUserInfoLoaded(StepCounterLocalPushWorker worker, UserInfo response) {
        worker.handleUserInfoLoaded(response);
    }

    /**
     * The loaded UserInfo is not read here; its arrival only lets the push-settings check proceed.
     */
    private void handleUserInfoLoaded(UserInfo response) {
        checkPushSettingAndPush();
    }

    public static void onUserInfoError(StepCounterLocalPushWorker worker, Throwable throwable) {
        worker.handleUserInfoError(throwable);
    }

    /**
     * Schedules the next run, logs a failed login event and hands the error to the API helper's
     * shared error handling.
     */
    private void handleUserInfoError(Throwable throwable) {
        StepHelper.scheduleWorker(intervalSeconds);
        EventLogUtil.sendLoginEvent(false, null, getApplicationContext());
        userInfoApiClient.getApiHelper().handleError(getApplicationContext(), throwable, userInfoApiClient);
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.PEDOMETER_WORKER_GET_USER_INFO_ERROR);
    }

    public static void forwardPushSettings(StepCounterLocalPushWorker worker, List<UserPushSetting> userPushSettingList) {
        worker.sendStepCounterLocalPush(userPushSettingList);
    }

    public static void onCheckPushSettingError(StepCounterLocalPushWorker worker, Throwable throwable) {
        worker.handleCheckPushSettingError(throwable);
    }
    private void handleCheckPushSettingError(Throwable throwable) {
        StepHelper.scheduleWorker(intervalSeconds);
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.PEDOMETER_WORKER_GET_PUSH_SETTINGS_ERROR);
    }

    public static void onHistoryUpdated(StepCounterLocalPushWorker worker) {
        worker.handleHistoryUpdated();
    }
    private void handleHistoryUpdated() {
        // Today's step count from the local database is sent to get the push text; codes 5 and 6
        // route the result to pushStepCounter or handleHistoryUpdateError.
        int steps = stepOnToday();
        pedometerApiClient.getPushText(steps)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new StepCounterCallback(this, 5),
                        new StepCounterCallback(this, 6)
                );
    }

    public static void onHistoryUpdateError(StepCounterLocalPushWorker worker, Throwable throwable) {
        worker.handleHistoryUpdateError(throwable);
    }

    /**
     * Reached both when the fitness history update fails and when the push-text request fails.
     */
    private void handleHistoryUpdateError(Throwable throwable) {
        StepHelper.scheduleWorker(intervalSeconds);
        pedometerApiClient.getApiHelper().sendException(throwable);
    }

    public static void forwardPedometerPush(StepCounterLocalPushWorker worker, PedometerPush pedometerPush) {
        worker.handlePedometerPush(pedometerPush);
    }
    private void handlePedometerPush(PedometerPush pedometerPush) {
        pushStepCounter(pedometerPush);
    }
    // endregion
}
