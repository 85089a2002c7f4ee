/*
 * Room entity recording a handled order; order_id is indexed for lookup, but the index is not
 * unique, so duplicates are allowed.
 */
package com.wd.room.db.pay;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One handled purchase order (table wd_pay_data).
 */
@Entity(tableName = "wd_pay_data", indices = {@Index("order_id")})
public class WDDBPayEntity {
    // Room generates this on insert while it is 0.
    @PrimaryKey(autoGenerate = true)
    public long uid;
    @ColumnInfo(name = "order_id")
    public String orderId;
    @ColumnInfo(name = "pay_id")
    public String payId;
    @ColumnInfo(name = "product_id")
    public String productId;
}
