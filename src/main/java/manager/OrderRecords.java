/*
 * Looks up and stores handled purchase orders through the app database's pay DAO, so an order id
 * that is already saved can be skipped.
 */
package manager;

import com.wd.room.WDAppDatabase;
import com.wd.room.db.pay.WDDBPayEntity;

import app.util.ContextHolder;

/**
 * The purchase orders already handled, in the wd_pay_data table.
 */
public final class OrderRecords {
    public boolean hasOrder(String orderId) {
        // A row with this order id means the order was handled before.
        return WDAppDatabase.getInstance(ContextHolder.getContext()).getPayDao().findByOrderId(orderId) != null;
    }

    public void saveOrder(String orderId, String payId, String productId) {
        WDDBPayEntity entity = new WDDBPayEntity();
        entity.orderId = orderId;
        entity.payId = payId;
        entity.productId = productId;
        WDAppDatabase.getInstance(ContextHolder.getContext()).getPayDao().insert(entity);
    }
}
