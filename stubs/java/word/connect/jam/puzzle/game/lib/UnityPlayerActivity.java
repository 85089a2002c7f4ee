/*
 * Stand-in for the Unity player activity (the game host is not part of this project). Its content
 * is a plain view for the game with the containers the ads are put in; when the first frame is
 * up it calls renderView(), as the engine does.
 */
package word.connect.jam.puzzle.game.lib;

import android.os.Bundle;

import com.wd.activity.WDActivityBase;

import word.connect.jam.puzzle.association.game.R;

public class UnityPlayerActivity extends WDActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_main);
        getWindow().getDecorView().post(this::renderView);
    }
}
