/*
 * A hand-written SettingDao that works through the Room database's open helper. save turns an
 * entity into ContentValues and inserts it with replace on conflict. get runs a bound query and
 * rebuilds the entity column by column. The column names used here must match both the
 * wd_setting_data table and the query declared in SettingDao.
 */
package settingdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import com.wd.room.db.common.WDDBSettingEntity;

import java.util.Collections;
import java.util.List;

public final class SettingDaoImpl implements SettingDao {
    private final RoomDatabase __db;

    public SettingDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public long save(WDDBSettingEntity entity) {
        // The id column is not written, so the database assigns the row id.
        ContentValues values = new ContentValues();
        values.put("mKey", entity.mKey);
        values.put("type", entity.type);
        values.put("value_bool", entity.valueBool);
        values.put("value_int", entity.valueInt);
        values.put("value_string", entity.valueString);
        values.put("value_double", entity.valueDouble);
        // Returns the new row id, or -1 when the insert fails.
        return __db.getOpenHelper().getWritableDatabase().insert("wd_setting_data", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    @Override
    public WDDBSettingEntity get(String key) {
        try (Cursor c = __db.getOpenHelper().getReadableDatabase().query("SELECT id, mKey, type, value_bool, value_int, value_string, value_double"
                + " FROM wd_setting_data WHERE mKey = ? LIMIT 1", new Object[] {key})) {
            if (!c.moveToFirst()) {
                return null;
            }
            WDDBSettingEntity entity = new WDDBSettingEntity();
            entity.id = c.getLong(0);
            entity.mKey = c.getString(1);
            entity.type = c.getString(2);
            // Cursor indexes follow the SELECT order. A NULL column becomes null, and any nonzero
            // stored integer reads as true.
            entity.valueBool = c.isNull(3) ? null : c.getInt(3) != 0;
            entity.valueInt = c.isNull(4) ? null : c.getLong(4);
            entity.valueString = c.getString(5);
            entity.valueDouble = c.isNull(6) ? null : c.getDouble(6);
            return entity;
        }
    }

    /**
     * No type converters are needed for this entity.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
