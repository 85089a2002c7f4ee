/*
 * Keeps the paid flag as one settings row under ad_removed, with the product id stored beside it,
 * and reads it back. isStarFavor checks a remote config string instead.
 */
package manager;

import com.wd.room.WDAppDatabase;
import com.wd.room.db.common.WDDBSettingEntity;

import app.util.ContextHolder;
import app.util.StringUtil;
import config.BaseRemoteConfig;
import constants.AdKeys;

/**
 * Whether the user has paid: a paid purchase is recorded in wd_setting_data, and ads count as
 * removed for a paying user.
 */
public final class Purchases {
    /**
     * markPaid and isAdRemoved share this key; renaming it would hide records saved earlier.
     */
    static final String PAID_KEY = "ad_removed";

    public void markPaid(String productId) {
        WDDBSettingEntity entity = new WDDBSettingEntity();
        entity.mKey = PAID_KEY;
        entity.type = "bool";
        entity.valueBool = true;
        entity.valueString = productId;
        WDAppDatabase.getInstance(ContextHolder.getContext()).getSettingDao().save(entity);
    }

    public boolean isAdRemoved() {
        WDDBSettingEntity entity = WDAppDatabase.getInstance(ContextHolder.getContext()).getSettingDao().get(PAID_KEY);
        // Boolean.TRUE.equals treats both a missing row and a null flag as not removed.
        return entity != null && Boolean.TRUE.equals(entity.valueBool);
    }

    /** The star-favor splash runs while the remote config holds its config. */
    public boolean isStarFavor() {
        return !StringUtil.isEmpty(BaseRemoteConfig.getString(AdKeys.STAR_FAVOR_SPLASH_CONFIG));
    }
}
