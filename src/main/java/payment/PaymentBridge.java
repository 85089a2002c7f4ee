/*
 * Each on… method forwards one SDK result to the Unity game object through UnitySendMessage, using
 * the method name the game listens for. Payment objects are serialized with fastjson2, while ad
 * info and data lists are sent as their own toString output. The last two methods carry data the
 * other way: they store strings the game pushes into volatile static fields, so a later read on
 * any thread sees the latest value. Every member is static, and the private constructor stops
 * instances from being made.
 */
package payment;

import com.alibaba.fastjson2.JSON;
import com.unity3d.player.UnityPlayer;
import com.wd.ad.data.WDAdInfo;
import com.wd.model.WDList;
import com.wd.pay.WDPayData;
import com.wd.pay.WDPayList;

/**
 * The SDK's results go to the game as JSON messages to its SDK object, one method a kind.
 */
public final class PaymentBridge {
    /** The game object that receives the SDK's messages. */
    public static final String GAME_OBJECT = "WDSdk";
    private static volatile String userData;
    private static volatile String paymentReturnData;

    private PaymentBridge() {
    }

    public static void onAdStatus(WDAdInfo info) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnAdStatus", info.toString());
    }

    public static void onVideoAdReward(WDAdInfo info) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnVideoAdReward", info.toString());
    }

    public static void onPayList(WDPayList list) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnPayList", JSON.toJSONString(list));
    }

    public static void onPaySuccess(WDPayData data) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnPaySuccess", JSON.toJSONString(data));
    }

    public static void onPayRestored(WDPayData data) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnPayRestored", JSON.toJSONString(data));
    }

    public static void onDataList(WDList list) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnDataList", list.toString());
    }

    /** Kept as the game sent it: the game's user data. */
    public static void pushUserData(String data) {
        userData = data;
    }

    /** Kept as the game sent it: its answer to a payment. */
    public static void onPaymentReturnData(String data) {
        paymentReturnData = data;
    }
}
