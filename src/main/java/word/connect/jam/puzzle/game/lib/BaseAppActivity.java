/*
 * Base game activity that, on creation, removes the title bar, stores the application context in a
 * static field and registers itself with JniService so native calls reach it. Most feature hooks,
 * such as ads, SDK init, leaderboard ids and debug switches, are stubs or return fixed values.
 * Copy and paste share a ClipboardManager field that only a copy sets, so paste finds nothing
 * until a copy has run.
 */
package word.connect.jam.puzzle.game.lib;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import word.connect.jam.puzzle.service.JniService;

public class BaseAppActivity extends UnityPlayerActivity {
    private ImageView imageView;
    public int isForeground = -1;
    public static Context m_instance;
    private ClipboardManager m_clipboard;

    /** The game's first scene is up: the splash image goes. */
    public void hideLogo() {
        closeSplash();
    }

    @Override
    public void showAd(int type, String key, int value, int extra) {
    }

    public boolean isGMBtnOn() {
        return false;
    }

    public boolean isDebugWindowOn() {
        return false;
    }

    public boolean isinAppBuy() {
        return true;
    }

    public void initSdk() {

    }

    public void copyTextToClipboard(String text) {
        // Callers may come from a thread that has no looper yet
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        // This reads the static application context, so onCreate must have run first.
        this.m_clipboard = (ClipboardManager) m_instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("data", text);
        this.m_clipboard.setPrimaryClip(clipData);
    }

    public String getTextFromClipboard() {
        // Returns the text of the first item of a plain-text primary clip. It returns the literal
        // string "null" when no copy has set the manager yet, when there is no clip, or when the
        // clip is not plain text.
        return m_clipboard != null && m_clipboard.hasPrimaryClip() && m_clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                ? m_clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                : "null";
    }

    public String getLeaderBoardId(int code) {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 1 = no title bar
        this.requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        m_instance = this.getApplicationContext();

        JniService.init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
