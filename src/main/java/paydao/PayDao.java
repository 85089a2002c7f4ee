/*
 * Room DAO for the wd_pay_data table: inserts a row and finds one by order id.
 */
package paydao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.wd.room.db.pay.WDDBPayEntity;

@Dao
public interface PayDao {
    @Insert
    long insert(WDDBPayEntity entity);

    @Query("SELECT * FROM wd_pay_data WHERE order_id = :orderId LIMIT 1")
    WDDBPayEntity findByOrderId(String orderId);
}
