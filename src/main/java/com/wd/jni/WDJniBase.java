/*
 * Provides default implementations of native-facing calls (init, payment, ads, events, leaderboard
 * and custom methods) that do nothing or return an empty string. A static delegate holds whichever
 * instance was last passed to setDelegate, and getDelegate returns it.
 */
package com.wd.jni;

import androidx.annotation.Keep;

import google.billing.PayRequest;

import com.wd.util.WDBundle;

public class WDJniBase {

    public void InitSdk(int mode){}

    public void toPay(int gear,int channel){

    }

    public void toPay(PayRequest payRequest){

    }

    public void showAD(int ADType,String placement){

    }

    public void UnitySendMessage(String objname, String funcname, String msg){

    }

    public void showAD(int adType, String place, int x, int y) {

    }

    public void closeAD(int adType) {
    }

    public void onEventCount(String tag, WDBundle eventBundle) {

    }

    public String getLeaderBoardId(int place) {
        return "";
    }

    public void customMethod(final String method, String info){

    }

    public void customMethod(final String method, String info, final String gameObjName) {

    }

    public String customMethodByString(final String method, String info){
        return "";
    }

    public String customMethodByString(final String method, String info, final String gameObjName) {
        return "";
    }

    /**
     * It is shared by every instance and stays null until setDelegate is first called.
     */
    static WDJniBase m_delegate = null;

    public static WDJniBase getDelegate() {
        return m_delegate;
    }

    //接口请通化传递控制器
    @Keep
    public void setDelegate(WDJniBase delegate) {
        // Although setDelegate is an instance method, it writes the static field, so the last call
        // replaces the delegate for all callers.
        m_delegate = delegate;
    }

    /**
     * Defaults to false and is not read anywhere in this class.
     */
    public boolean IsShowAdCustomize = false;

}
