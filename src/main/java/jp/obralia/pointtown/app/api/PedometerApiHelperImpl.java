/*
 * Specialises the base helper for pedometer requests, with its own log tag and a field builder
 * that works from a step record.
 */
package jp.obralia.pointtown.app.api;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord;
import jp.obralia.pointtown.app.model.stepcounter.StepHelper;
import jp.obralia.pointtown.app.util.Preference;

/**
 * pedometerapiに関するApiHelper
 */
public class PedometerApiHelperImpl extends BaseApiHelper implements PedometerApiHelper {

    public PedometerApiHelperImpl(LoginUser loginUser){
        super(loginUser);
    }

    @Override
    public Map<String, String> createParams(final DailyStepRecord stepRecord){
        // Unlike the inherited createParams, this map has no version fields. It carries the token,
        // the device model, the OS release, the count derived by StepHelper, and the record's
        // stepDate as step_day.
        int stepCount = StepHelper.getStepCount(stepRecord);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("app_token", Preference.getString("userInfoKey"));
        hashMap.put("device_name", Build.MODEL);
        hashMap.put("os_version", Build.VERSION.RELEASE);
        hashMap.put("step_cnt", String.valueOf(stepCount));
        hashMap.put("step_day", stepRecord.stepDate);
        return hashMap;
    }

    /**
     * ログ出力に使うクラスを返す
     */
    @Override
    public Class<?> getClazz(){
        // Pedometer error logs are tagged with this subclass.
        return PedometerApiHelperImpl.class;
    }

}
