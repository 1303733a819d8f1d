/*
 * Keeps a local table of daily, per-hour step counts in sync with Google Fit, and starts or stops
 * Fit's step recording. Being signed in needs both a Google account and the boolean preference
 * "fitness_api_auth_status". getSignInAccount uses the same flag to pick the account, and the
 * history read, recording subscribe and unsubscribe calls all check it first. When the check
 * fails, history reading and recording start fall back to a silent sign-in. updateHistory reads
 * hourly buckets from a start date up to now, stores each day through saveDailyStepRecord, sends
 * up to the last seven days to the server and deletes older rows. Most failure paths clear the
 * flag and, when the context is a PedometerActivity, show a dialog.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;

import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.ui.PedometerActivity;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.util.DateUtil;
import jp.obralia.pointtown.app.util.EventLogUtil;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;

import org.apache.commons.lang3.time.DateUtils;

/**
 * One instance holds a single FitnessOptions built at construction and a retry counter that lives
 * as long as the instance.
 */
public class FitnessApiStepManager {

    /**
     * Called only after a successful history pass, once every day has been saved and older rows
     * deleted; it is not called on failure.
     */
    public interface OnUpdateHistory {
        void onUpdateHistory();
    }

    /**
     * Called only when the recording subscription succeeds, from logRecordingStarted.
     */
    public interface OnStartStepCounter {
        void onStartStepCounter();
    }

    private final String TAG = FitnessApiStepManager.class.getName();

    // 最大7日間送信
    private static final int SEND_STEP_LOG_MAX_DAY = 7;

    // 最大30日前まで取得
    private static final int GET_GOOGLE_FIT_LIMIT_DAY = 30;

    // 記録開始再試行リトライ回数
    private static final int RECORDING_START_RETRY_COUNT = 1;
    /**
     * Only ever incremented, in handleStartStepCounterFailure, so it counts failures across every
     * startStepCounter call on this instance.
     */
    private int recordingStartRetryCount = 0;

    /**
     * Filled by the app component inside the constructor, before anything reads it.
     */
    @Inject
    PedometerApiClient pedometerApiClient;

    @Inject
    OrmaDatabase ormaDatabase;

    /**
     * Shared by the account lookup, the permission check in checkLogined and the scope list for
     * silent sign-in, so all three ask for the same data types.
     */
    private final FitnessOptions fitnessOptions;
    private final Resources resources;

    public FitnessApiStepManager(Context context) {
        // DIの初期化
        ((Application) context.getApplicationContext()).getAppComponent().utilComponent().inject(this);

        resources = context.getResources();
        fitnessOptions = this.createPermissions();
        StepHelper.initRecord(this.ormaDatabase, this.resources, null);
        PtLogger.d(TAG, "Create");
    }

    /**
     * Googleサインイン済みか判定
     *
     * @param context
     * @return
     */
    public boolean isGoogleSignIn(Context context) {
        // サインイン判定
        GoogleSignInAccount googleSignInAccount = this.getSignInAccount(context);
        // The result is true only when an account is returned and the preference flag is also set.
        // For example, a cached account with the flag false gives false, so callers take the
        // silent sign-in path.
        boolean isSignin = googleSignInAccount != null;
        PtLogger.d(TAG, "Log in Google :" + isSignin);

        // 権限付与判定
        isSignin = Preference.getBoolean("fitness_api_auth_status", false) && isSignin;

        return isSignin;
    }

    /**
     * Googleサインイン状態保存
     *
     * @param signedIn
     */
    public void setGoogleSignIn(boolean signedIn) {
        // Besides isGoogleSignIn, this flag also switches which lookup getSignInAccount uses.
        Preference.putBoolean("fitness_api_auth_status", signedIn);
    }

    /**
     * 同意状態を利用可能な引数に変更して返す
     *
     * @param context
     * @return
     */
    public GoogleSignInAccount getSignInAccount(Context context) {
        // With the flag set, the account comes from getAccountForExtension with fitnessOptions.
        // Otherwise it is the last signed-in account, which is null when nobody has signed in.
        GoogleSignInAccount account = Preference.getBoolean("fitness_api_auth_status", false)
                ? GoogleSignIn.getAccountForExtension(context, this.fitnessOptions)
                : GoogleSignIn.getLastSignedInAccount(context);
        return account;
    }

    /**
     * 利用可能なFitnessOptionsを作成
     *
     * @return
     */
    public FitnessOptions createPermissions() {
        // Read and write on cumulative steps, plus read on delta and aggregate delta. The implied
        // scopes of this set are what silentSignin requests and what checkLogined checks.
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .build();
        return fitnessOptions;
    }

    /**
     * Below API 29 this is always false. On 29 and above it is true only while
     * ACTIVITY_RECOGNITION has not been granted.
     */
    public boolean isNeedRequestActivityRecognitionPermission(Activity activity) {
        // Android10以上であればパーミッションが必要
        return Build.VERSION.SDK_INT >= 29 && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION)
                != PackageManager.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void requestActivityRecognitionPermission(Activity activity, int requestActivityRecognition) {
        // The user's answer arrives in the activity's onRequestPermissionsResult under the given
        // request code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, requestActivityRecognition);
    }

    /**
     * 1日の歩数を保存するテーブルの全レコードを日付が新しい順に並び替えて返す
     *
     * @return
     */
    public List<DailyStepRecord> findAllDailyStepRecord() {
        return this.ormaDatabase.selectFromDailyStepRecord()
                .orderByStepDateDesc()
                .toList();
    }


    /**
     * HistoryApi経由で歩数を取得
     *
     * @param context
     * @param startTime 取得開始日
     * @param endTime   取得終了日
     * @param timeUnit  集計単位
     * @return
     */
    public Task<DataReadResponse> getHistory(Context context, Date startTime, Date endTime, TimeUnit timeUnit) {

        // Asks Fit to aggregate raw step deltas into buckets of one timeUnit over the range;
        // updateHistory passes HOURS, so a three-day range yields about 72 buckets. When not
        // signed in it returns null rather than a task, and updateHistory treats that null as the
        // cue for silent sign-in.
        PtLogger.d(TAG, "get history " + startTime.toString() + " ~ " + endTime.toString());

        long newStartTime = startTime.getTime();
        long newEndTime = endTime.getTime();

        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .setTimeRange(newStartTime, newEndTime, TimeUnit.MILLISECONDS)
                .bucketByTime(1, timeUnit)
                .build();

        if (this.isGoogleSignIn(context)) {
            return Fitness.getHistoryClient(context, this.getSignInAccount(context))
                    .readData(readRequest);
        } else {
            return null;
        }
    }

    public void silentSignin(Context context, OnSuccessListener<GoogleSignInAccount> onSuccessListener, OnFailureListener onFailureListener) {
        // 画面UIを出さずにサインインを試行
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder();
        // Converts the implied scopes of fitnessOptions into an array. requestScopes takes a first
        // scope plus varargs, so all scopes are passed and the first appears twice. With no
        // scopes, none are requested.
        Scope[] scopes = fitnessOptions.getImpliedScopes().toArray(new Scope[fitnessOptions.getImpliedScopes().size()]);
        if (0 < scopes.length) {
            builder.requestScopes(scopes[0], scopes);
        }

        GoogleSignInClient client = GoogleSignIn.getClient(context, builder.build());
        // Exactly one of the two listeners runs for each attempt, and the outcome is logged after
        // that listener returns.
        client.silentSignIn()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // サインイン成功
                        onSuccessListener.onSuccess(task.getResult());
                    } else {
                        // サインイン失敗
                        onFailureListener.onFailure(task.getException());
                    }
                    EventLogUtil.sendGoogleSilentSignin(task.isSuccessful());
                });
    }


    /**
     * 指定日の歩数を記録
     *
     * @param dataReadResult
     * @param record
     */
    public DailyStepRecord saveDailyStepRecord(DataReadResponse dataReadResult, DailyStepRecord record) {

        // Without a response the record comes back unchanged and unsaved. Otherwise the buckets
        // that start on the record's day are summed into hour slots, the total goes into stepCount
        // and the record is upserted. Example: an 08:00 bucket with points 120 and 30 and a 09:00
        // bucket with 50 gives stepHours[8]=150, stepHours[9]=50 and stepCount 200. If the date
        // cannot be parsed, the error is logged and nothing is saved.
        if (dataReadResult != null) {
            // Starts from the stored hours, so hours with no bucket in the response keep their
            // earlier values, although stepCount only sums the hours found now.
            int[] stepHours = record.getArrayStep();
            try {
                String simpleDateFormat = "yyyy-MM-dd";
                SimpleDateFormat simpleDate = new SimpleDateFormat(simpleDateFormat);
                // stepDate must be yyyy-MM-dd; it is parsed in the default time zone, and the day
                // ends at the next midnight.
                Date startDate = simpleDate.parse(record.stepDate);
                Date endDate = DateUtils.addDays(startDate, 1);
                int stepCount = 0;
                // The response spans the whole multi-day range, so each call picks out only the
                // buckets of its own day.
                for (Bucket bucket : dataReadResult.getBuckets()) {
                    long getStartTime = bucket.getStartTime(TimeUnit.MILLISECONDS);
                    if (DateUtil.between(new Date(getStartTime), startDate, endDate)) {
                        DataSet dataSet = bucket.getDataSet(DataType.AGGREGATE_STEP_COUNT_DELTA);
                        if (dataSet != null && !dataSet.isEmpty()) {
                            // １時間単位の歩数データを取得
                            List<DataPoint> dataPointList = dataSet.getDataPoints();
                            if (!dataPointList.isEmpty()) {
                                int totalStepStepByHour = 0;
                                for (DataPoint dp : dataPointList) {
                                    // ユーザーが手動で入力した歩数データは除外
                                    String streamName = dp.getOriginalDataSource().getStreamName();
                                    // Points whose original stream is named "user_input" are
                                    // skipped; all other points, including those with a null
                                    // stream name, are counted.
                                    if (!"user_input".equals(streamName)) {
                                        // 歩数取得
                                        totalStepStepByHour += dp.getValue(Field.FIELD_STEPS).asInt();
                                    }
                                }
                                // 日付の取得
                                Calendar cal = Calendar.getInstance();
                                cal.setTimeInMillis(getStartTime);
                                // The bucket start, in the default time zone, gives the slot index
                                // 0–23. A later bucket with the same hour overwrites the slot, and
                                // its steps are added to stepCount again.
                                int hour = cal.get(Calendar.HOUR_OF_DAY);
                                stepHours[hour] = totalStepStepByHour;
                                stepCount += totalStepStepByHour;
                            }
                        }
                    }
                }
                record.pushStepByHours(stepHours);
                record.stepCount = stepCount;
                this.saveHistory(record);
            } catch (ParseException e) {
                PtLogger.e(TAG, "レコードの日付取得に失敗しました", e);
            }
        }

        return record;
    }

    private void saveHistory(DailyStepRecord record) {
        // An upsert, so saving the same day again replaces its row instead of adding a second one.
        this.ormaDatabase.relationOfDailyStepRecord().upserter().execute(record);
    }

    /**
     * Handles one step per call. On API 29 and above without ACTIVITY_RECOGNITION it only requests
     * that permission. Otherwise it shows Fit's permission screen when the last account lacks the
     * fitnessOptions scopes or isGoogleSignIn is false, and the result returns under
     * REQUEST_GOOGLE_LOGIN.
     */
    public void checkLogined(Activity activity, int REQUEST_GOOGLE_LOGIN, int REQUEST_ACTIVITY_RECOGNITION) {
        // ACTIVYTY_RECOGNITIONの許可が必要か
        if (this.isNeedRequestActivityRecognitionPermission(activity)) {
            // 権限付与
            this.requestActivityRecognitionPermission(activity, REQUEST_ACTIVITY_RECOGNITION);
        } else {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
            if (!GoogleSignIn.hasPermissions(account, fitnessOptions) || !isGoogleSignIn(activity)) {
                // 権限付与画面の表示
                GoogleSignIn.requestPermissions(activity,
                        REQUEST_GOOGLE_LOGIN,
                        GoogleSignIn.getLastSignedInAccount(activity),
                        fitnessOptions);
            }
        }
    }


    /**
     * サインイン確定時の処理
     */
    private void updateHistoryAfterSignIn(Context context, OnUpdateHistory onUpdateHistory, GoogleSignInAccount account) {
        // The flag must be set before updateHistory, because getHistory checks isGoogleSignIn;
        // with the flag still false it would return null again and start another silent sign-in.
        this.setGoogleSignIn(true);
        this.updateHistory(context, onUpdateHistory);
    }

    /**
     * 取得時の処理
     *
     * @param context  コンテキスト
     * @param listener 歩数取得完了時のコールバック
     */
    public void updateHistory(Context context, OnUpdateHistory listener) {
        // Googleから過去の歩数を取得
        Date historyStartDate = new Date();
        // The oldest stored day, found by sorting stepDate ascending and taking one row.
        DailyStepRecord dailyStepRecord = this.ormaDatabase.selectFromDailyStepRecord()
                .orderByStepDateAsc()
                .limit(1)
                .valueOrNull();
        // With an empty table the start stays at the current time. Otherwise
        // DateUtil.compareRecentDate chooses between the oldest stored day and midnight 30 days
        // ago.
        if (dailyStepRecord != null) {
            historyStartDate = DateUtil.compareRecentDate(
                    DateUtil.formatStrDateToJpnDate(dailyStepRecord.stepDate, this.resources),
                    DateUtils.truncate(DateUtils.addDays(new Date(), -GET_GOOGLE_FIT_LIMIT_DAY), Calendar.DATE)
            );
        }
        Date historyEndDate = new Date(); // 「今日」
        // A final copy, so the completion lambda can use the start date.
        final Date startDate = historyStartDate;
        Task<DataReadResponse> getHistoryTask = this.getHistory(context, historyStartDate, historyEndDate, TimeUnit.HOURS);
        if (getHistoryTask != null) {
            // History APIから取得できた場合
            getHistoryTask.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // サーバに歩数データを送付し結果をログに出力
                    int diffDay = DateUtil.dateDiffToDay(startDate, historyEndDate);
                    Date updateDate = startDate;
                    for (int i = 0; i < diffDay + 1; i++) {
                        StepHelper.initRecord(this.ormaDatabase, this.resources, null, updateDate);
                        DailyStepRecord record = StepHelper.getDailyStepRecord(this.ormaDatabase, this.resources, updateDate);
                        // Every iteration gets the same response; saveDailyStepRecord filters it
                        // down to that day's buckets.
                        record = this.saveDailyStepRecord(task.getResult(), record);
                        // Only the last seven iterations send. With diffDay 10, i runs 0..10 and i
                        // = 4..10 are sent; with diffDay 3, all four days are sent.
                        if (diffDay - SEND_STEP_LOG_MAX_DAY < i) {
                            // サーバに歩数データを送付し結果をログに出力
                            this.pedometerApiClient.sendStepLog(record, this.ormaDatabase)
                                    .observeOn(Schedulers.io())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(
                                            json -> this.logHistorySendSuccess(json),
                                            throwable -> this.sendHistoryException(throwable)
                                    );
                        }
                        updateDate = DateUtils.addDays(updateDate, 1);
                        PtLogger.d(TAG, "FitnessApiStepManager updateHistory " + record.toString());
                        EventLogUtil.sendPedometerApiEvent(FitnessApiEventEnum.HISTORY_UPDATE_HISTORY_BACKGROUND, true);
                    }
                    // 取得開始日より古い不要な履歴は削除
                    String getupdateDate = DateUtil.getSimpleDateFormat(startDate, this.resources);
                    // Deletes rows whose stepDate string sorts before the start date, as formatted
                    // by DateUtil.getSimpleDateFormat.
                    this.ormaDatabase.deleteFromDailyStepRecord().stepDateLt(getupdateDate)
                            .execute();
                    if (listener != null) {
                        listener.onUpdateHistory();
                    }
                } else {
                    PtLogger.e(TAG, "history api 実行に失敗", task.getException());
                    EventLogUtil.sendPedometerApiEvent(FitnessApiEventEnum.HISTORY_UPDATE_HISTORY_BACKGROUND, false);
                    // 実行失敗時
                    if (context instanceof PedometerActivity) {
                        PedometerActivity activity = (PedometerActivity) context;
                        activity.showStartCountStepFragment();
                        this.createGoogleFitErrorDialog(activity::finish).show(context);

                    }
                }
            });
        } else {
            // サイレントサインインを行い歩数取得
            this.silentSignin(context,
                    account -> this.updateHistoryAfterSignIn(context, listener, account),
                    e -> this.handleHistorySilentSignInFailure(context, e));
        }
    }

    /**
     * Runs when silent sign-in fails during updateHistory. stopStepCounter must come before
     * setGoogleSignIn(false), because unsubscribeRecordingStep only acts while isGoogleSignIn is
     * still true. disableFit also uses the account chosen under the current flag.
     */
    void handleHistorySilentSignInFailure(Context context, Exception e) {
        // サインインに失敗した場合アプリ内ダイアログを表示
        PtLogger.e(TAG, "サイレントサインインにも失敗したため、再ログインを促します");
        EventLogUtil.sendPedometerApiEvent(FitnessApiEventEnum.HISTORY_UPDATE_SILENT_SIGN_IN, false);

        Fitness.getConfigClient(context, this.getSignInAccount(context)).disableFit();
        this.stopStepCounter(context);
        this.setGoogleSignIn(false);
        if (context instanceof PedometerActivity) {
            PedometerActivity activity = (PedometerActivity) context;
            activity.showStartCountStepFragment();
            this.createGoogleReloginDialog()
                    .show(context);
        }
    }

    /**
     * Used as the RxJava error consumer for sendStepLog.
     */
    void sendHistoryException(Throwable throwable) throws Exception {
        this.pedometerApiClient.getApiHelper().sendException(throwable);
    }

    void logHistorySendSuccess(JsonObject jsonObject) throws Exception {
        PtLogger.v(TAG, "pedometer api send success");
    }

    /**
     * The caller decides what the positive button does; updateHistory passes the activity's
     * finish.
     */
    private PointTownDialog createGoogleFitErrorDialog(PointTownDialog.OnPositiveClickListener onPositiveClickListener) {
        return PointTownDialog.newInstance()
                .title(R.string.pedometer_google_fit_error)
                .message(R.string.pedometer_google_fit_error_message)
                .positiveText(R.string.close)
                .positive(onPositiveClickListener);
    }

    public PointTownDialog createGoogleReloginDialog() {
        return PointTownDialog.newInstance()
                .title(R.string.pedometer_google_login_error)
                .message(R.string.pedometer_google_login_error_message)
                .positiveText(R.string.close);
    }

    /**
     * 歩数記録の開始
     *
     * @param context
     */
    public void startStepCounter(Context context, OnStartStepCounter listener) {
        // Subscribes to recording. On success the listener is called through logRecordingStarted;
        // on failure the attempt is retried once per instance.
        PtLogger.d(TAG, "startStepCounter");
        this.subscribeRecodingStep(context,
                aVoid -> this.logRecordingStarted(listener, aVoid),
                e -> this.handleStartStepCounterFailure(context, listener, e));
    }

    private void logRecordingStarted(OnStartStepCounter listener, Void aVoid) {
        PtLogger.d(TAG, "recording start!!");
        EventLogUtil.sendPedometerApiEvent(FitnessApiEventEnum.RECORDING_START, true);
        listener.onStartStepCounter();
    }

    private void handleStartStepCounterFailure(Context context, OnStartStepCounter listener, Exception e) {
        // Pre-increment: the first failure makes the counter 1, which is at most 1, so it retries.
        // The next failure makes it 2 and falls through. The counter is not reset on success, so a
        // later failure on the same instance goes straight to the failure path.
        if (++this.recordingStartRetryCount <= RECORDING_START_RETRY_COUNT) {
            startStepCounter(context, listener);
            return;
        }

        PtLogger.e(TAG, "recordingを開始できない", e);

        // 記録開始に失敗した場合、再度ログインを促す
        Fitness.getConfigClient(context, this.getSignInAccount(context)).disableFit();
        this.setGoogleSignIn(false);
        if (context instanceof PedometerActivity) {
            PedometerActivity activity = (PedometerActivity) context;
            activity.showStartCountStepFragment();
            this.createGoogleReloginDialog()
                    .show(context);
        }

        EventLogUtil.sendPedometerApiEvent(FitnessApiEventEnum.RECORDING_START, false);
    }

    /**
     * Does nothing when not signed in, and in that case neither log callback runs.
     */
    public void stopStepCounter(Context context) {
        PtLogger.d(TAG, "stopStepCounter");
        this.unsubscribeRecordingStep(context,
                aVoid -> this.logRecordingStopped(aVoid),
                e -> this.logStopStepCounterFailure(e));
    }

    void logRecordingStopped(Void aVoid) {
        PtLogger.d(TAG, "recording stop!!");
        EventLogUtil.sendPedometerApiEvent(FitnessApiEventEnum.RECORDING_STOP, true);
    }

    void logStopStepCounterFailure(Exception e) {
        PtLogger.e(TAG, "recordingを終了できない", e);
        EventLogUtil.sendPedometerApiEvent(FitnessApiEventEnum.RECORDING_STOP, false);
    }

    /**
     * When signed in, subscribes to cumulative steps with the account from getSignInAccount.
     * Otherwise it tries a silent sign-in and subscribes with the returned account, without
     * setting the preference flag.
     */
    public void subscribeRecodingStep(Context context,
                                      OnSuccessListener<Void> onSuccessListener,
                                      OnFailureListener onFailureListener) {
        PtLogger.d(TAG, "start recordingClient");
        if (this.isGoogleSignIn(context)) {
            // サインイン済みの場合、歩数の記録を開始
            Fitness.getRecordingClient(context, this.getSignInAccount(context))
                    .subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                    .addOnSuccessListener(onSuccessListener)
                    .addOnFailureListener(onFailureListener);
        } else {
            // 画面UIを出さずにサインインを試行
            this.silentSignin(context,
                    account -> subscribeRecordingClient(context, onSuccessListener, onFailureListener, account),
                    e -> this.handleSubscribeSignInFailure(context, e)
            );
        }
    }

    /**
     * Clears the flag, shows the relogin dialog and logs the failure. The caller's
     * onFailureListener is not called here, so startStepCounter's retry does not run when silent
     * sign-in itself fails.
     */
    void handleSubscribeSignInFailure(Context context, Exception e) {
                        this.setGoogleSignIn(false);
                        if (context instanceof PedometerActivity) {
                            // サインインに失敗した場合アプリ内ダイアログを表示
                            PedometerActivity activity = (PedometerActivity) context;
                            activity.showStartCountStepFragment();
                            this.createGoogleReloginDialog()
                                    .show(context);
                        }
                        EventLogUtil.sendPedometerApiEvent(FitnessApiEventEnum.RECORDING_START, false);
    }

    /**
     * Uses the account just returned by silent sign-in rather than getSignInAccount, which would
     * still go by the unset flag.
     */
    private static void subscribeRecordingClient(Context context, OnSuccessListener<Void> onSuccessListener, OnFailureListener onFailureListener, GoogleSignInAccount account) {
        Fitness.getRecordingClient(context, account)
                .subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }

    /**
     * When not signed in, neither listener is ever called.
     */
    public void unsubscribeRecordingStep(Context context,
                                         OnSuccessListener<Void> onSuccessListener,
                                         OnFailureListener onFailureListener) {
        PtLogger.d(TAG, "stop recordingClient");
        // サインイン済みの場合のみ歩数の記録を停止
        if (this.isGoogleSignIn(context)) {
            Fitness.getRecordingClient(context, this.getSignInAccount(context))
                    .unsubscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                    .addOnSuccessListener(onSuccessListener)
                    .addOnFailureListener(onFailureListener);
        }
    }
}
