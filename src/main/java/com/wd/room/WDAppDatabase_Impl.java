/*
 * Implements WDAppDatabase for Room by creating, dropping, validating and clearing the tables
 * wd_ad_data, wd_setting_data and wd_pay_data, and by lazily building one instance of each DAO.
 * The open delegate carries schema version 2. Its createAllTables statements and the expected
 * TableInfo objects in onValidateSchema describe the same columns, defaults and indexes, so a
 * change to one must be mirrored in the other and in the migrations of WDAppDatabase.
 */
package com.wd.room;

import androidx.room.InvalidationTracker;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import addao.AdDao;
import addao.AdDaoImpl;
import settingdao.SettingDao;
import settingdao.SettingDaoImpl;
import paydao.PayDao;
import paydao.PayDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WDAppDatabase_Impl extends WDAppDatabase {
  /**
   * Volatile so that a DAO published by one thread is seen fully built by threads reading outside
   * the lock.
   */
  private volatile AdDao _adDao;

  private volatile SettingDao _settingDao;

  private volatile PayDao _payDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // The first hash string is the same literal that createAllTables stores in room_master_table
    // row 42; edit them together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "e96290140dfab6163316545a5e3c44c2", "4c238bb38a31002c5e31c60212de6ed6") {
      @Override
      public void createAllTables(SQLiteConnection db) {
        // The NOT NULL count columns carry DEFAULT 0, which onValidateSchema expects as the
        // default value "0". migration23 adds total_5_revenue_num with the same clause, so an
        // upgraded table passes validation.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `wd_ad_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `place_Id` TEXT, `ad_type` INTEGER NOT NULL, `last_revenue` REAL NOT NULL, `total_revenue` REAL NOT NULL, `total_5_revenue` REAL NOT NULL, `total_5_revenue_num` INTEGER NOT NULL DEFAULT 0, `impression_num` INTEGER NOT NULL DEFAULT 0, `video_complete_num` INTEGER NOT NULL DEFAULT 0, `click_num` INTEGER NOT NULL DEFAULT 0)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_wd_ad_data_ad_type_place_Id` ON `wd_ad_data` (`ad_type`, `place_Id`)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_wd_ad_data_place_Id` ON `wd_ad_data` (`place_Id`)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `wd_setting_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mKey` TEXT, `type` TEXT, `value_bool` INTEGER, `value_int` INTEGER, `value_string` TEXT, `value_double` REAL)");
        // A second row with the same non-null mKey violates this index; SQLite treats NULL keys as
        // distinct.
        SQLite.execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_wd_setting_data_mKey` ON `wd_setting_data` (`mKey`)");
        // These two statements are repeated verbatim in migration12, so a version 1 database ends
        // up with the same pay table.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `wd_pay_data` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` TEXT, `pay_id` TEXT, `product_id` TEXT)");
        SQLite.execSQL(db, "CREATE INDEX IF NOT EXISTS `index_wd_pay_data_order_id` ON `wd_pay_data` (`order_id`)");
        // Every statement uses IF NOT EXISTS, so rerunning this on a database that already has the
        // tables leaves their data untouched.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e96290140dfab6163316545a5e3c44c2')");
      }

      @Override
      public void dropAllTables(SQLiteConnection db) {
        // Removes only the three entity tables; room_master_table is left in place.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `wd_ad_data`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `wd_setting_data`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `wd_pay_data`");
      }

      @Override
      public void onCreate(SQLiteConnection db) {
      }

      @Override
      public void onOpen(SQLiteConnection db) {
        // Initializes the invalidation tracker on each open so that observers of the three tables
        // receive change notifications.
        WDAppDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(SQLiteConnection db) {
      }

      @Override
      public void onPostMigrate(SQLiteConnection db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public ValidationResult onValidateSchema(SQLiteConnection db) {
        // Each Column gives name, SQL type, NOT NULL flag, primary key position (1 for uid, 0
        // otherwise) and default value text; a null default means the column has none.
        final Map<String, TableInfo.Column> _columnsWdAdData = new HashMap<String, TableInfo.Column>(10);
        _columnsWdAdData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsWdAdData.put("place_Id", new TableInfo.Column("place_Id", "TEXT", false, 0, null, 1));
        _columnsWdAdData.put("ad_type", new TableInfo.Column("ad_type", "INTEGER", true, 0, null, 1));
        _columnsWdAdData.put("last_revenue", new TableInfo.Column("last_revenue", "REAL", true, 0, null, 1));
        _columnsWdAdData.put("total_revenue", new TableInfo.Column("total_revenue", "REAL", true, 0, null, 1));
        _columnsWdAdData.put("total_5_revenue", new TableInfo.Column("total_5_revenue", "REAL", true, 0, null, 1));
        _columnsWdAdData.put("total_5_revenue_num", new TableInfo.Column("total_5_revenue_num", "INTEGER", true, 0, "0", 1));
        _columnsWdAdData.put("impression_num", new TableInfo.Column("impression_num", "INTEGER", true, 0, "0", 1));
        _columnsWdAdData.put("video_complete_num", new TableInfo.Column("video_complete_num", "INTEGER", true, 0, "0", 1));
        _columnsWdAdData.put("click_num", new TableInfo.Column("click_num", "INTEGER", true, 0, "0", 1));
        final Set<TableInfo.ForeignKey> _foreignKeysWdAdData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWdAdData = new HashSet<TableInfo.Index>(2);
        // Composite index on ad_type then place_Id, both ascending, matching the column order in
        // the CREATE INDEX statement.
        _indicesWdAdData.add(new TableInfo.Index("index_wd_ad_data_ad_type_place_Id", false, Arrays.asList("ad_type", "place_Id"), Arrays.asList("ASC", "ASC")));
        _indicesWdAdData.add(new TableInfo.Index("index_wd_ad_data_place_Id", false, Arrays.asList("place_Id"), Arrays.asList("ASC")));
        // Columns sit in a HashMap keyed by name, so the comparison ignores column order. A column
        // that ALTER TABLE appended at the end of wd_ad_data still matches.
        final TableInfo _infoWdAdData = new TableInfo("wd_ad_data", _columnsWdAdData, _foreignKeysWdAdData, _indicesWdAdData);
        final TableInfo _existingWdAdData = TableInfo.read(db, "wd_ad_data");
        // Validation stops at the first table that differs and returns a failed result whose
        // message shows the expected and found TableInfo. The setting and pay tables are checked
        // only when the ad table matches.
        if (!_infoWdAdData.equals(_existingWdAdData)) {
          return new ValidationResult(false, "wd_ad_data(com.wd.room.db.ad.WDDBAdEntity).\n"
                  + " Expected:\n" + _infoWdAdData + "\n"
                  + " Found:\n" + _existingWdAdData);
        }
        final Map<String, TableInfo.Column> _columnsWdSettingData = new HashMap<String, TableInfo.Column>(7);
        _columnsWdSettingData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWdSettingData.put("mKey", new TableInfo.Column("mKey", "TEXT", false, 0, null, 1));
        _columnsWdSettingData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsWdSettingData.put("value_bool", new TableInfo.Column("value_bool", "INTEGER", false, 0, null, 1));
        _columnsWdSettingData.put("value_int", new TableInfo.Column("value_int", "INTEGER", false, 0, null, 1));
        _columnsWdSettingData.put("value_string", new TableInfo.Column("value_string", "TEXT", false, 0, null, 1));
        _columnsWdSettingData.put("value_double", new TableInfo.Column("value_double", "REAL", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysWdSettingData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWdSettingData = new HashSet<TableInfo.Index>(1);
        // true marks the index as unique, matching the CREATE UNIQUE INDEX on mKey.
        _indicesWdSettingData.add(new TableInfo.Index("index_wd_setting_data_mKey", true, Arrays.asList("mKey"), Arrays.asList("ASC")));
        final TableInfo _infoWdSettingData = new TableInfo("wd_setting_data", _columnsWdSettingData, _foreignKeysWdSettingData, _indicesWdSettingData);
        final TableInfo _existingWdSettingData = TableInfo.read(db, "wd_setting_data");
        if (!_infoWdSettingData.equals(_existingWdSettingData)) {
          return new ValidationResult(false, "wd_setting_data(com.wd.room.db.common.WDDBSettingEntity).\n"
                  + " Expected:\n" + _infoWdSettingData + "\n"
                  + " Found:\n" + _existingWdSettingData);
        }
        final Map<String, TableInfo.Column> _columnsWdPayData = new HashMap<String, TableInfo.Column>(4);
        _columnsWdPayData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsWdPayData.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, 1));
        _columnsWdPayData.put("pay_id", new TableInfo.Column("pay_id", "TEXT", false, 0, null, 1));
        _columnsWdPayData.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysWdPayData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesWdPayData = new HashSet<TableInfo.Index>(1);
        _indicesWdPayData.add(new TableInfo.Index("index_wd_pay_data_order_id", false, Arrays.asList("order_id"), Arrays.asList("ASC")));
        final TableInfo _infoWdPayData = new TableInfo("wd_pay_data", _columnsWdPayData, _foreignKeysWdPayData, _indicesWdPayData);
        final TableInfo _existingWdPayData = TableInfo.read(db, "wd_pay_data");
        if (!_infoWdPayData.equals(_existingWdPayData)) {
          return new ValidationResult(false, "wd_pay_data(com.wd.room.db.pay.WDDBPayEntity).\n"
                  + " Expected:\n" + _infoWdPayData + "\n"
                  + " Found:\n" + _existingWdPayData);
        }
        // Reached only when all three tables match their expected shape.
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public void clearAllTables() {
    // false states that the tables have no foreign keys, matching the empty foreign key sets in
    // onValidateSchema.
    super.performClear(false, "wd_ad_data", "wd_setting_data", "wd_pay_data");
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks exactly the three tables, with no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wd_ad_data","wd_setting_data","wd_pay_data");
  }

  @Override
  public List createAutoMigrations(
      Map autoMigrationSpecs) {
    // No auto-migrations are declared; upgrades rely on the manual migrations added in
    // WDAppDatabase.getInstance.
    return new ArrayList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  protected Map getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AdDao.class, AdDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SettingDao.class, SettingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PayDao.class, PayDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Lazily creates one AdDaoImpl per database. The volatile field serves later calls without
   * locking, and the check inside synchronized(this) keeps two threads from creating two
   * instances; getPayDao and getSettingDao follow the same pattern.
   */
  @Override
  public AdDao getAdDao() {
    if (_adDao != null) {
      return _adDao;
    } else {
      synchronized(this) {
        if(_adDao == null) {
          _adDao = new AdDaoImpl(this);
        }
        return _adDao;
      }
    }
  }

  @Override
  public PayDao getPayDao() {
    if (_payDao != null) {
      return _payDao;
    } else {
      synchronized(this) {
        if(_payDao == null) {
          _payDao = new PayDaoImpl(this);
        }
        return _payDao;
      }
    }
  }

  @Override
  public SettingDao getSettingDao() {
    if (_settingDao != null) {
      return _settingDao;
    } else {
      synchronized(this) {
        if(_settingDao == null) {
          _settingDao = new SettingDaoImpl(this);
        }
        return _settingDao;
      }
    }
  }
}
