/*
 * Builds an older pt.db by hand, with two legacy tables and one DailyStepRecord row, then opens it
 * through AppModule's OrmaDatabase and migrates it. The test checks that the step row survives
 * with its count and a 24-slot hourly array, and that both legacy tables are gone. The raw
 * database must be closed before provideOrmaDatabase opens the same file. setVersion(5) is what
 * marks that file as an older schema for the migration to act on.
 */
package jp.obralia.pointtown.app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.di.module.AppModule;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrmaDatabaseTest {

    @Test
    public void upgradeFromAnOlderVersionDropsLegacyTablesAndKeepsTheStepRecords() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        SQLiteDatabase old = app.openOrCreateDatabase("pt.db", 0, null);
        old.execSQL("CREATE TABLE ConsecutiveLoginModel (id INTEGER)");
        old.execSQL("CREATE TABLE CpiValues (id INTEGER)");
        old.execSQL("CREATE TABLE `DailyStepRecord` (`StepDate` TEXT , `StepCount` INTEGER NOT NULL, `Pushed` BOOLEAN NOT NULL, "
                + "`Logged` BOOLEAN NOT NULL, `CreateTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // The table has no hourly column, so the 24 entries checked below come from the migrated
        // schema or the model, not from this row.
        old.execSQL("INSERT INTO DailyStepRecord (StepDate, StepCount, Pushed, Logged, CreateTime) VALUES ('2026-01-02', 4321, 0, 1, 0)");
        old.setVersion(5);
        old.close();

        OrmaDatabase orma = new AppModule(app).provideOrmaDatabase(app);
        orma.migrate();

        DailyStepRecord kept = orma.selectFromDailyStepRecord().stepDateEq("2026-01-02").valueOrNull();
        assertEquals(4321, kept.stepCount);
        assertEquals(24, kept.getArrayStep().length);
        try (Cursor legacy = orma.getConnection().getWritableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE name IN ('ConsecutiveLoginModel', 'CpiValues')", null)) {
            // Zero rows from sqlite_master means neither legacy table name exists after the
            // migration.
            assertEquals(0, legacy.getCount());
        }
    }
}
