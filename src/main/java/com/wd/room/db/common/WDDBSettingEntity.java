/*
 * Room entity for a key-value setting; the unique index on mKey allows only one row per key.
 */
package com.wd.room.db.common;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One stored setting (table wd_setting_data); type names which value column holds it.
 */
@Entity(tableName = "wd_setting_data", indices = {@Index(value = "mKey", unique = true)})
public class WDDBSettingEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String mKey;
    public String type;
    // Boxed types let the value columns that type does not select stay null.
    @ColumnInfo(name = "value_bool")
    public Boolean valueBool;
    @ColumnInfo(name = "value_int")
    public Long valueInt;
    @ColumnInfo(name = "value_string")
    public String valueString;
    @ColumnInfo(name = "value_double")
    public Double valueDouble;
}
