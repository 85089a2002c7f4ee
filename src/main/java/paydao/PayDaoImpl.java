/*
 * Implements PayDao directly on the Room database's SQLite helper. Entity fields are mapped to
 * wd_pay_data columns by name when writing and by position when reading.
 */
package paydao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import com.wd.room.db.pay.WDDBPayEntity;

import java.util.Collections;
import java.util.List;

public final class PayDaoImpl implements PayDao {
    private final RoomDatabase __db;

    public PayDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public long insert(WDDBPayEntity entity) {
        ContentValues values = new ContentValues();
        // uid is not written, so its value for the new row comes from the table itself.
        values.put("order_id", entity.orderId);
        values.put("pay_id", entity.payId);
        values.put("product_id", entity.productId);
        return __db.getOpenHelper().getWritableDatabase().insert("wd_pay_data", SQLiteDatabase.CONFLICT_ABORT, values);
    }

    @Override
    public WDDBPayEntity findByOrderId(String orderId) {
        // try-with-resources closes the cursor on every path, including the early null return.
        try (Cursor c = __db.getOpenHelper().getReadableDatabase().query(
                "SELECT uid, order_id, pay_id, product_id FROM wd_pay_data WHERE order_id = ? LIMIT 1", new Object[] {orderId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            WDDBPayEntity entity = new WDDBPayEntity();
            // Column positions follow the SELECT list: uid, order_id, pay_id, product_id.
            entity.uid = c.getLong(0);
            entity.orderId = c.getString(1);
            entity.payId = c.getString(2);
            entity.productId = c.getString(3);
            return entity;
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
