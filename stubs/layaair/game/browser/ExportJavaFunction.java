/* Stand-in for the LayaAir runtime (the game engine): logs what it would hand to the game's script. */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> bridge, String method, Object value) {
        Log.i("ExportJavaFunction", bridge.getSimpleName() + "." + method + " " + value);
    }
}
