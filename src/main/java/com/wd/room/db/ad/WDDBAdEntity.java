/*
 * Room entity with one row per ad type and unit, which WDAdInterface reads once, then updates and
 * saves on each impression, click, rewarded close or revenue.
 */
package com.wd.room.db.ad;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Revenue and counts of one ad placement (table wd_ad_data).
 */
@Entity(tableName = "wd_ad_data", indices = {@Index({"ad_type", "place_Id"}), @Index("place_Id")})
public class WDDBAdEntity {
    // 0 until the row is first saved; WDAdInterface then stores the id the DAO returns.
    @PrimaryKey(autoGenerate = true)
    public long uid;
    // WDAdInterface stores getAdUnitId() here, and it is indexed both alone and together with
    // ad_type for lookups.
    @ColumnInfo(name = "place_Id")
    public String placeId;
    @ColumnInfo(name = "ad_type")
    public int adType;
    @ColumnInfo(name = "last_revenue")
    public double lastRevenue;
    @ColumnInfo(name = "total_revenue")
    public double totalRevenue;
    @ColumnInfo(name = "total_5_revenue")
    public double total5Revenue;
    @ColumnInfo(name = "total_5_revenue_num", defaultValue = "0")
    public int total5RevenueNum;
    @ColumnInfo(name = "impression_num", defaultValue = "0")
    public int impressionNum;
    @ColumnInfo(name = "video_complete_num", defaultValue = "0")
    public int videoCompleteNum;
    @ColumnInfo(name = "click_num", defaultValue = "0")
    public int clickNum;
}
