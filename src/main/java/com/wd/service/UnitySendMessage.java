/*
 * Forwards app lifecycle notices to the Unity game object named by PaymentBridge.GAME_OBJECT.
 */
package com.wd.service;

import com.unity3d.player.UnityPlayer;

import payment.PaymentBridge;

/**
 * Messages to the game that the SDK finds by name.
 */
public final class UnitySendMessage {
    private UnitySendMessage() {
    }

    /** The app is back in the foreground. */
    public static void EnterForeground(String message) {
        // The method name passed must match a method on that game object.
        UnityPlayer.UnitySendMessage(PaymentBridge.GAME_OBJECT, "EnterForeground", message);
    }
}
