/*
 * Adds a way to build request fields from a single daily step record.
 */
package jp.obralia.pointtown.app.api;

import java.util.Map;

import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord;

/**
 * 歩数系apiに関するApiHelper
 */
public interface PedometerApiHelper extends ApiHelper {
    Map<String, String> createParams(final DailyStepRecord stepRecord);
}
