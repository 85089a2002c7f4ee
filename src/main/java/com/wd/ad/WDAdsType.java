package com.wd.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only int constants, so the values are compiled in and callers pass plain ints. 10 and 18
 * to 199 are unused. The icon types must stay contiguous, because routing tests them as a range.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WDAdsType {
    int AT_Banner_Top = 1;
    int AT_Banner_Bottom = 2;
    int AT_Interstitial = 3;
    int AT_RewardVideo = 4;//激励视频
    int AT_Native = 5;//原生
    int AT_FullScreenVideo = 6;
    int AT_Splash = 7;//开屏广告
    int AT_Banner_Native = 8;//原生banner
    int AT_Banner_Native_Top = 9;//顶部原生banner
    int AT_Interactive = 11;//试玩广告
    int AT_Int_RewardVideo = 12;//激励插屏
    int AT_Native_Int = 13;//原生插屏
    int AT_IntGraphic = 14;//自画面插屏
    int StarFavorSplash = 15;//星评开屏广告
    int CollapsibleBanner = 16;//Banner收縮展開
    int CollapsibleBannerTop = 17;//上部Banner收縮展開
    int PicIcon = 200;//圖文(ICON廣告)
    int FolderIcon = 201;//文件夾(ICON廣告)
    int GifIcon = 202;//Gif(ICON廣告)
    int AudioIcon = 203;//音頻圖標(ICON廣告)
    int RewardedIcon = 204;//獎勵類圖標(ICON廣告)
    int Icon_AppLuck = 401;//AppLuck廣告
}
