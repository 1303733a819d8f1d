/*
 * WorkManager job that shows one step-counter notification with a fixed test message from string
 * resources. It skips all the login, settings, step and server checks of
 * StepCounterLocalPushWorker, needs no injection, schedules no next run and reports success once
 * the notification is handed to NotificationUtils.
 */
package jp.obralia.pointtown.app.service.worker.stepcounter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.model.notification.NoticeTypeEnum;
import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.util.NotificationUtils;

public class TestStepCounterLocalPushWorker extends Worker {

    public TestStepCounterLocalPushWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String message = context.getString(R.string.test_pedometer_push_message);
        NoticeTypeEnum noticeTypeEnum = NoticeTypeEnum.STEP_COUNTER;
        NotificationUtils.showNotification(context, noticeTypeEnum.getName(), message, noticeTypeEnum, createPendingIntent(context));

        return Result.success();
    }

    private PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, PointTownActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("open_pedometer", true);
        // Built exactly like the real worker's intent, so tapping the test notification opens
        // PointTownActivity with the open_pedometer flag, each notification getting its own
        // time-based request code.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
