/*
 * Talks to the Room database's SQLite helper directly instead of through generated queries. find
 * reads one wd_ad_data row into a WDDBAdEntity, and save writes every column of an entity back. A
 * caller usually finds a row, updates its counters and saves it. Both calls run synchronously on
 * the caller's thread, through the helper's readable or writable database.
 */
package addao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import com.wd.room.db.ad.WDDBAdEntity;

import java.util.Collections;
import java.util.List;

public final class AdDaoImpl implements AdDao {
    private final RoomDatabase __db;

    public AdDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public WDDBAdEntity find(int adType, String placeId) {
        // Columns are read by position, so the getters below must follow the order of the SELECT
        // list. Try-with-resources closes the cursor on every path, including the null return.
        try (Cursor c = __db.getOpenHelper().getReadableDatabase().query(
                "SELECT uid, place_Id, ad_type, last_revenue, total_revenue, total_5_revenue, total_5_revenue_num,"
                        + " impression_num, video_complete_num, click_num FROM wd_ad_data WHERE ad_type = ? AND place_Id = ? LIMIT 1",
                new Object[] {adType, placeId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            WDDBAdEntity entity = new WDDBAdEntity();
            entity.uid = c.getLong(0);
            entity.placeId = c.getString(1);
            entity.adType = c.getInt(2);
            entity.lastRevenue = c.getDouble(3);
            entity.totalRevenue = c.getDouble(4);
            entity.total5Revenue = c.getDouble(5);
            entity.total5RevenueNum = c.getInt(6);
            entity.impressionNum = c.getInt(7);
            entity.videoCompleteNum = c.getInt(8);
            entity.clickNum = c.getInt(9);
            return entity;
        }
    }

    @Override
    public long save(WDDBAdEntity entity) {
        ContentValues values = new ContentValues();
        // A uid of 0 leaves the column out, so SQLite assigns a fresh row id. Any other uid, with
        // CONFLICT_REPLACE, overwrites the row that holds that uid. The result is the row id, or
        // -1 if the insert fails.
        if (entity.uid != 0) {
            values.put("uid", entity.uid);
        }
        values.put("place_Id", entity.placeId);
        values.put("ad_type", entity.adType);
        values.put("last_revenue", entity.lastRevenue);
        values.put("total_revenue", entity.totalRevenue);
        values.put("total_5_revenue", entity.total5Revenue);
        values.put("total_5_revenue_num", entity.total5RevenueNum);
        values.put("impression_num", entity.impressionNum);
        values.put("video_complete_num", entity.videoCompleteNum);
        values.put("click_num", entity.clickNum);
        return __db.getOpenHelper().getWritableDatabase().insert("wd_ad_data", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    /**
     * These columns need no type converters, so the list is always empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
