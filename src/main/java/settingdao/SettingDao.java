/*
 * A Room DAO for the wd_setting_data table, where settings are keyed by mKey.
 */
package settingdao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.wd.room.db.common.WDDBSettingEntity;

@Dao
public interface SettingDao {
    /** A setting with the same key is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(WDDBSettingEntity entity);

    /**
     * Returns the first row with that key, or null when none matches.
     */
    @Query("SELECT * FROM wd_setting_data WHERE mKey = :key LIMIT 1")
    WDDBSettingEntity get(String key);
}
