/*
 * Each override appends the adapter's name, a dot, the event and any argument to the shared list,
 * for example "fcm.pushtrue" for handlePushData(true) or "core.result99007" for a result with
 * request code 99007. Callbacks it does not override, such as onStop, leave no entry.
 */
package com.wd.activity;

import android.content.Intent;
import android.os.Message;

import com.wd.adapter.AdapterBase;

import java.util.List;

/** An adapter that writes each call it gets into a shared list. */
class RecordingAdapter extends AdapterBase {
    private final String name;
    /**
     * Owned by the test and shared by several adapters, so the entries keep the order of calls
     * across adapters.
     */
    private final List<String> calls;

    RecordingAdapter(String name, List<String> calls) {
        this.name = name;
        this.calls = calls;
    }

    @Override
    public void onStart() {
        calls.add(name + ".start");
    }

    @Override
    public void onPause() {
        calls.add(name + ".pause");
    }

    @Override
    public void onResume() {
        calls.add(name + ".resume");
    }

    @Override
    public void onDestroy() {
        calls.add(name + ".destroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        calls.add(name + ".newIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add(name + ".result" + requestCode);
    }

    @Override
    public void handlePushData(boolean foreground) {
        calls.add(name + ".push" + foreground);
    }

    @Override
    public void myHandleMessage(Message msg) {
        calls.add(name + ".message" + msg.what);
    }
}
