/*
 * Declares the Room database with its ad, setting and pay DAOs and hands out one process-wide
 * instance stored in wd_basic-data.db. Opening a version 1 file runs migration12, which creates
 * the pay table and, when needed, adds the ad revenue count column through migration23.
 */
package com.wd.room;

import android.content.Context;
import android.database.Cursor;

import addao.AdDao;
import settingdao.SettingDao;
import paydao.PayDao;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@Database(version = 2, exportSchema = false)
public abstract class WDAppDatabase extends RoomDatabase {

    public abstract AdDao getAdDao();

    public abstract SettingDao getSettingDao();

    public abstract PayDao getPayDao();

    private static volatile WDAppDatabase instance;
    private static final Lock lock = new ReentrantLock();
    /**
     * Uses the same statements as createAllTables, so a migrated database passes schema validation
     * just like a new one. A version 1 ad table without total_5_revenue_num gets it from
     * migration23.
     */
    private static final Migration migration12 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `wd_pay_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT, `pay_id` TEXT, `product_id` TEXT)");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_wd_pay_data_order_id` ON `wd_pay_data` (`order_id`)");
            // LIMIT 0 returns no rows but still exposes the column names, and getColumnIndex
            // returns -1 for a missing column.
            try (Cursor c = database.query("SELECT * FROM wd_ad_data LIMIT 0")) {
                if (c.getColumnIndex("total_5_revenue_num") < 0) {
                    migration23.migrate(database);
                }
            }
        }
    };

    /**
     * Not passed to addMigrations, so it runs only as a step inside migration12. Its NOT NULL
     * DEFAULT 0 column matches what schema validation expects.
     */
    private static final Migration migration23 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE wd_ad_data ADD COLUMN total_5_revenue_num INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Double-checked locking: the volatile field skips the lock once set, and the second null
     * check under the lock stops two threads from building separate databases. The application
     * context is passed so the singleton does not keep the caller's context.
     */
    public static WDAppDatabase getInstance(Context context) {
        if (instance == null) {
            lock.lock();
            try {
                if (instance == null) {
                    instance = Room.databaseBuilder(
                                    context.getApplicationContext(),
                                    WDAppDatabase.class, "wd_basic-data.db")
                            .addMigrations(migration12)
                            .build();
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }
}
