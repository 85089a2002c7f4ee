package addao;

import androidx.room.Dao;

/**
 * Access to wd_ad_data. No part of the SDK reads or writes it yet.
 */
@Dao
public interface AdDao {
}
