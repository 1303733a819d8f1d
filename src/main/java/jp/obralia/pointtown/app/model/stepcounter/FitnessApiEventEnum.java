/*
 * Four event constants, each pairing an API type string, recording or history, with an event
 * timing string that getApiType and getEventTiming return unchanged; two constants use each type.
 */
package jp.obralia.pointtown.app.model.stepcounter;

/**
 * フィットネスAPIイベント定数
 */
public enum FitnessApiEventEnum {
    RECORDING_START("recording", "subscribe"),
    RECORDING_STOP("recording", "unsubscribe"),
    HISTORY_UPDATE_HISTORY_BACKGROUND("history", "updateHistoryBackground"),
    HISTORY_UPDATE_SILENT_SIGN_IN("history", "updateSilentSignin");


    private final String apiType;
    private final String eventTiming;

    FitnessApiEventEnum(String apiType, String eventTiming) {
        this.apiType = apiType;
        this.eventTiming = eventTiming;
    }

    public String getApiType() {
        return apiType;
    }

    public String getEventTiming() {
        return eventTiming;
    }
}
