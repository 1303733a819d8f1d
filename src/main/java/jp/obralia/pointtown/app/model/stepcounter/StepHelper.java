/*
 * Pedometer helpers that detect step counter support, find or create the per-day step record in
 * the Orma database keyed by a yyyy-MM-dd string, total a record's steps and schedule local push
 * work through WorkManager. initRecord either hands over the existing row for the date or inserts
 * a new one and reads it back on the IO scheduler, blocking the caller until that finishes. The
 * row then reaches an optional listener through StepCounterCallbackAdapter and deliverRecord.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.annimon.stream.Optional;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.service.worker.stepcounter.StepCounterLocalPushWorker;
import jp.obralia.pointtown.app.service.worker.stepcounter.TestStepCounterLocalPushWorker;
import jp.obralia.pointtown.app.util.DateUtil;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.PackageUtil;
import jp.obralia.pointtown.app.util.PtLogger;

public class StepHelper {

    /**
     * Receives the day's record once initRecord has found or created it.
     */
    public interface OnDailyStepRecordCreated {
        void onCreatedDailyStepRecord(DailyStepRecord record);
    }

    // Hands the record to the listener wrapped in the optional, if there is one.
    public static void deliverRecord(Optional optional, DailyStepRecord record) {
        optional.ifPresent(listener -> notifyRecordCreated(record, (OnDailyStepRecordCreated) listener));
    }

    public static void logInitError(Throwable t) {
        PtLogger.e(StepHelper.class, t);
    }

    public static void notifyRecordCreated(DailyStepRecord record, OnDailyStepRecordCreated onDailyStepRecordCreated) {
        onDailyStepRecordCreated.onCreatedDailyStepRecord(record);
    }

    /**
     * Returns the current time shifted by i seconds; a negative i gives a past time.
     */
    private static Date dateFromNow(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.SECOND, i);
        return calendar.getTime();
    }

    public static DailyStepRecord getDailyStepRecord(OrmaDatabase orma, Resources resources, Date date) {
        Locale currentLocale = DateUtil.getCurrentLocale(resources);
        // The lookup compares against the stored stepDate string, so this format has to match the
        // one initRecord writes.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", currentLocale).format(date);
        // Gives null when no row exists for that day.
        return orma.selectFromDailyStepRecord().stepDateEq(dateStr)
                .valueOrNull();
    }

    public static String getPedometerSettingsStatus(Context context) {
        // Devices without a step counter sensor report unsupported whatever the sign-in state;
        // otherwise the status follows Google sign-in.
        if (getStepCountType(context) == stepCountTypeNum.Non) {
            return "OFF(非対応)";
        }
        return new FitnessApiStepManager(context).isGoogleSignIn(context)?"ON":"OFF";
    }

    public static int getStepCount(DailyStepRecord dailyStepRecord) {
        if (dailyStepRecord == null) {
            return 0;
        }
        int[] arrayStep = dailyStepRecord.getArrayStep();
        // Without a per-interval array the stored total is used as is.
        if (arrayStep == null) {
            return dailyStepRecord.stepCount;
        }
        int sum = 0;
        for (int i : arrayStep) {
            sum += i;
        }
        // Returns the larger of the stored total and the array sum: stepCount 500 with array {200,
        // 400} gives 600, while stepCount 700 gives 700.
        return dailyStepRecord.stepCount < sum ? sum : dailyStepRecord.stepCount;
    }

    public static stepCountTypeNum getStepCountType(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Only TYPE_STEP_COUNTER is checked, so this returns Non or STEP_COUNT_TYPE and never
        // DEFAULT or FUJITSU.
        if (sensorManager.getSensorList(Sensor.TYPE_STEP_COUNTER).size() > 0) {
            return stepCountTypeNum.STEP_COUNT_TYPE;
        }
        return stepCountTypeNum.Non;
    }

    public static void initRecord(OrmaDatabase orma, Resources resources, OnDailyStepRecordCreated listener) {
        initRecord(orma, resources, listener, new Date());
    }

    public static void initRecord(OrmaDatabase orma, Resources resources, final OnDailyStepRecordCreated listener, Date now) {
        // With no database or resources nothing happens and the listener is never called.
        if (orma == null || resources == null) {
            return;
        }

        final Optional optional = Optional.ofNullable(listener);
        Locale currentLocale = DateUtil.getCurrentLocale(resources);
        final String dateStr = new SimpleDateFormat("yyyy-MM-dd", currentLocale).format(now);
        DailyStepRecord record = orma.selectFromDailyStepRecord().stepDateEq(dateStr).valueOrNull();

        // An existing row goes straight to the listener on the calling thread with no insert.
        if (record != null) {
            if (optional.isPresent()) {
                listener.onCreatedDailyStepRecord(record);
            }
            return;
        }

        final DailyStepRecord newStepRecord = new DailyStepRecord();
        newStepRecord.stepDate = dateStr;
        newStepRecord.createTime = now.getTime();

        // Inserts on the IO scheduler, then re-selects by date so the listener gets the stored
        // row. blockingSubscribe makes the caller wait for delivery or error, and errors are only
        // logged, leaving the listener uncalled.
        orma.relationOfDailyStepRecord().inserter().executeAsSingle(newStepRecord).toObservable()
            .subscribeOn(Schedulers.io())
            .flatMap((Function<Long, ObservableSource<DailyStepRecord>>) rowId -> orma.selectFromDailyStepRecord()
                    .stepDateEq(dateStr).executeAsObservable())
            .blockingSubscribe(new StepCounterCallbackAdapter(optional, 0), StepHelper::logInitError);
    }

    public static boolean isPedometerCompatibleModels() {
        // Needs both a step counter sensor and available Google Play services.
        return getStepCountType(Application.getContext()) == stepCountTypeNum.STEP_COUNT_TYPE
                && PackageUtil.isGooglePlayServicesAvailable(Application.getContext());
    }

    public static void scheduleLocalPushForTest(){
        // Delays the test worker by the seconds DateUtil reports until testPushSendDate, which
        // lies ten seconds ahead.
        long seconds = DateUtil.diffTimeToSecond(testPushSendDate());
        OneTimeWorkRequest worker = new OneTimeWorkRequest.Builder(TestStepCounterLocalPushWorker.class)
                .setInitialDelay(seconds, TimeUnit.SECONDS)
                .addTag("STEPCOUNTER_TEST_LOCAL_PUSH_WORKER_TAG")
                .build();
        WorkManager.getInstance(Application.getContext()).enqueue(worker);
    }

    public static void scheduleWorker(int s) {
        // s is the delay in seconds counted from now.
        scheduleWorker(dateFromNow(s));
    }

    private static Date testPushSendDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.SECOND, 10);
        return calendar.getTime();
    }

    private static void scheduleWorker(Date date) {
        long seconds = DateUtil.diffTimeToSecond(date);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest worker = new OneTimeWorkRequest.Builder(StepCounterLocalPushWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(seconds, TimeUnit.SECONDS)
                .addTag("StepCounterLocalPushWorker")
                .build();
        // KEEP leaves an already queued worker with this unique name in place, so repeated calls
        // do not reset its delay; the worker runs only while a network is connected.
        WorkManager.getInstance(Application.getContext()).enqueueUniqueWork("StepCounterLocalPushWorker", ExistingWorkPolicy.KEEP, worker);

        // The enqueue event is sent on every call, even when KEEP discards the new request.
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.PEDOMETER_WORKER_ENQUEUE);
    }

    public enum stepCountTypeNum {Non, DEFAULT,STEP_COUNT_TYPE,FUJITSU}
}
