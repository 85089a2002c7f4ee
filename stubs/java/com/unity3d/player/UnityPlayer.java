/*
 * Stand-in for the Unity engine's player (the game host is not part of this project): it keeps
 * and logs what the SDK tells the game, so a run or a test can read it back.
 */
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class UnityPlayer {
    /** Every message the game was sent, as "object.method(message)". */
    public static final List<String> messages = new ArrayList<>();

    private UnityPlayer() {
    }

    /**
     * Only recorded; Unity calls that method on the named game object.
     */
    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        Log.i("Unity", line);
    }
}
