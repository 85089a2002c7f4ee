/*
 * Room access to per-placement ad statistics, one row per ad type and placement id, read and
 * written as a whole.
 */
package addao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.wd.room.db.ad.WDDBAdEntity;

@Dao
public interface AdDao {
    /**
     * Room yields null when no row matches, and LIMIT 1 keeps only the first match.
     */
    @Query("SELECT * FROM wd_ad_data WHERE ad_type = :adType AND place_Id = :placeId LIMIT 1")
    WDDBAdEntity find(int adType, String placeId);

    /** Inserts a new row (uid 0) or replaces the row with the entity's uid; returns the uid. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(WDDBAdEntity entity);
}
