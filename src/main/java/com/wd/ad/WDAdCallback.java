package com.wd.ad;

/**
 * Both methods take the same six arguments, and ecpm and adsParams are passed as strings.
 */
public interface WDAdCallback {
    /**
     * 广告状态监听
     *
     * @param adType  广告类型
     * @param status  广告状态
     * @param msg     回调信息
     * @param placeId 广告ID
     */
    void onAdStatusListen(int adType, int status, String msg, String placeId, String ecpm, String adsParams);

    /**
     * 回调
     *
     * @param adType    广告类型
     * @param status    广告状态
     * @param msg       回调信息
     * @param placeId   广告ID
     */
    void onCallBack(int adType, int status, String msg, String placeId, String ecpm, String adsParams);
}
