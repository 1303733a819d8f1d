package analytics;

/**
 * Settings of the event log: staging picks the staging collector and database.
 */
class EventLog {
    static final Config config = new Config();

    static class Config {
        boolean staging;
    }
}
