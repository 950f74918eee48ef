/* Stand-in for the LayaAir runtime (the game engine): logs what it would hand to the game's script. */
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
