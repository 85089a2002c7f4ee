/*
 * Base for the app's SDK adapters. Every lifecycle, loading and intent hook is an empty method,
 * and a subclass overrides the ones it needs. The Activity and Application come from AppManager's
 * activity core. Whatever JSON settings a subclass stores in mParaObject are exposed by
 * paraObject.
 */
package com.wd.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson2.JSONObject;

import app.util.StringUtil;

import callback.RewardVideoCallback;

import manager.AppManager;

public abstract class AdapterBase extends LibInfoBase {
    protected JSONObject mParaObject;
    protected boolean isInit = false;
    protected boolean _isDebug;
    protected String mParameterChannel = "";
    private String mParameter = "";

    protected void init() {
    }

    public void init(String parameter) {
    }

    public void loadBanner(String adUnitId, RewardVideoCallback callback) {
    }

    public void loadInterstitial(String adUnitId, RewardVideoCallback callback) {
    }

    public void loadRewardVideo(String adUnitId, RewardVideoCallback callback) {
    }

    protected void initApplication() {
    }

    protected void initActivity() {
    }

    protected void initSdk() {
    }

    public Activity getActivity() {
        return AppManager.getActivityCore().getActivity();
    }

    public Application getApplication() {
        return AppManager.getActivityCore().getApplication();
    }

    public void myHandleMessage(Message msg) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Built once and cached: a channel of "gp" yields "_gp". The "_" prefix keeps the cached value
     * non-empty, so later changes to mParameterChannel are not picked up.
     */
    protected String getParameterChannel() {
        if (StringUtil.isEmpty(mParameter)) {
            mParameter = "_" + mParameterChannel;
        }
        return mParameter;
    }

    public void handlePushData(boolean foreground) {

    }

    /**
     * Runs the subclass's initActivity hook, which is the only work done here.
     */
    public void initInternalLibraryHasExecution() {
        initActivity();
    }

    public void onStart(){
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onResume(Bundle pData) {
    }

    public JSONObject paraObject() {
        return mParaObject;

    }
}
