package analytics;

/**
 * The collector's JSON reply; no field of it is read.
 */
class ConfigResponse {
}
