/*
 * Ad lifecycle states, each carrying a fixed int code from 0 to 6 that getValue returns.
 */
package com.wd.ad;

public enum WDAdsStatus {
    Ad_None(0),
    Ad_Ready(1),//准备好了
    Ad_Show(2),//广告播放成功
    Ad_Close(3),//播放关闭
    Ad_Failed(4),//播放或加载失败
    Ad_Try(5),//尝试播放
    Ad_Click(6);//点击广告

    private final int _value;

    WDAdsStatus(int value) {
        this._value = value;
    }

    public int getValue() {
        return this._value;
    }
}
