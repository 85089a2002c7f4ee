/*
 * Opens the app's Room database under Robolectric and checks its tables, indexes, stored schema
 * hash and version, the upgrade of a version 1 file, and the pay and setting DAOs.
 * WDAppDatabase.getInstance keeps a static instance, so each test and each migration round clears
 * it first and closes the database it opened. The migration test also deletes the file, so that
 * the hand-built version 1 schema is what Room finds.
 */
package com.wd.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import com.wd.room.db.common.WDDBSettingEntity;
import com.wd.room.db.pay.WDDBPayEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WDAppDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetSingleton() throws Exception {
        // Nulling the private static instance through reflection makes getInstance build a new
        // database instead of returning one that a previous test already closed.
        Field f = WDAppDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static List<String> names(SupportSQLiteDatabase db, String type) {
        List<String> out = new ArrayList<>();
        // AND binds tighter than OR, so the query keeps names of the given type that start with
        // index_ or with wd_. The type is bound twice for that reason, and Room's
        // room_master_table and SQLite's own tables are left out.
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = ? AND name LIKE 'index_%' OR type = ? AND name LIKE 'wd_%' ORDER BY name",
                new Object[] {type, type})) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    @Test
    public void createsSchemaAndOpensAgainValidated() {
        WDAppDatabase db = WDAppDatabase.getInstance(context);
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        assertEquals(List.of("wd_ad_data", "wd_pay_data", "wd_setting_data"), names(sql, "table"));
        assertEquals(List.of("index_wd_ad_data_ad_type_place_Id", "index_wd_ad_data_place_Id",
                "index_wd_pay_data_order_id", "index_wd_setting_data_mKey"), names(sql, "index"));
        // Room keeps its schema identity hash in room_master_table at id 42 and checks it on each
        // open, so this row must hold the hash the database class expects.
        try (Cursor c = sql.query("SELECT identity_hash FROM room_master_table WHERE id = 42")) {
            assertTrue(c.moveToFirst());
            assertEquals("e96290140dfab6163316545a5e3c44c2", c.getString(0));
        }
        assertEquals(2, sql.getVersion());
        assertTrue(context.getDatabasePath("wd_basic-data.db").exists());
        db.close();

        // A second builder with no migrations opens the same file, which works only because the
        // version and hash written by the first open already match.
        WDAppDatabase again = Room.databaseBuilder(context, WDAppDatabase.class, "wd_basic-data.db").build();
        assertEquals(2, again.getOpenHelper().getReadableDatabase().getVersion());
        again.close();
    }

    @Test
    public void versionOneFileMigrates() throws Exception {
        // The version 1 ad table is tried both with and without total_5_revenue_num, so the
        // migration has to accept either layout.
        for (String revenueNum : new String[] {"`total_5_revenue_num` INTEGER NOT NULL DEFAULT 0, ", ""}) {
            forgetSingleton();
            // Deleting the file leaves only the version 1 schema written below for Room to
            // upgrade.
            context.deleteDatabase("wd_basic-data.db");
            openVersionOne(revenueNum);
        }
    }

    private void openVersionOne(String revenueNum) {
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("wd_basic-data.db"), null);
        // The version 1 file has the ad and setting tables with their indexes but no pay table.
        v1.execSQL("CREATE TABLE `wd_ad_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `place_Id` TEXT, `ad_type` INTEGER NOT NULL, `last_revenue` REAL NOT NULL, `total_revenue` REAL NOT NULL, `total_5_revenue` REAL NOT NULL, " + revenueNum + "`impression_num` INTEGER NOT NULL DEFAULT 0, `video_complete_num` INTEGER NOT NULL DEFAULT 0, `click_num` INTEGER NOT NULL DEFAULT 0)");
        v1.execSQL("CREATE INDEX `index_wd_ad_data_ad_type_place_Id` ON `wd_ad_data` (`ad_type`, `place_Id`)");
        v1.execSQL("CREATE INDEX `index_wd_ad_data_place_Id` ON `wd_ad_data` (`place_Id`)");
        v1.execSQL("CREATE TABLE `wd_setting_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mKey` TEXT, `type` TEXT, `value_bool` INTEGER, `value_int` INTEGER, `value_string` TEXT, `value_double` REAL)");
        v1.execSQL("CREATE UNIQUE INDEX `index_wd_setting_data_mKey` ON `wd_setting_data` (`mKey`)");
        // This row shows that the upgrade keeps existing setting data.
        v1.execSQL("INSERT INTO wd_setting_data (mKey, type, value_string) VALUES ('kept', 'string', 'yes')");
        // The version is set to 1 by hand, so opening through Room runs the upgrade to 2.
        v1.setVersion(1);
        v1.close();

        WDAppDatabase db = WDAppDatabase.getInstance(context);
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        assertEquals(2, sql.getVersion());
        assertTrue(names(sql, "table").contains("wd_pay_data"));
        assertEquals("yes", db.getSettingDao().get("kept").valueString);
        db.close();
    }

    @Test
    public void daosRecordOrdersAndSettings() {
        WDAppDatabase db = WDAppDatabase.getInstance(context);
        WDDBPayEntity order = new WDDBPayEntity();
        order.orderId = "GPA.1234-5678";
        order.payId = "1";
        order.productId = "coins_100";
        db.getPayDao().insert(order);
        WDDBPayEntity found = db.getPayDao().findByOrderId("GPA.1234-5678");
        assertEquals("coins_100", found.productId);
        assertEquals("1", found.payId);
        // An unknown order id returns null rather than throwing.
        assertNull(db.getPayDao().findByOrderId("GPA.other"));

        WDDBSettingEntity paid = new WDDBSettingEntity();
        paid.mKey = "paid_vip_weekly";
        paid.type = "bool";
        paid.valueBool = true;
        // Saving the same mKey twice leaves the second value, since the read returns false;
        // valueInt stays null because this bool setting never sets it.
        db.getSettingDao().save(paid);
        paid.valueBool = false;
        db.getSettingDao().save(paid);
        WDDBSettingEntity read = db.getSettingDao().get("paid_vip_weekly");
        assertEquals(Boolean.FALSE, read.valueBool);
        assertNull(read.valueInt);
        assertNull(db.getSettingDao().get("missing"));
        db.close();
    }
}
