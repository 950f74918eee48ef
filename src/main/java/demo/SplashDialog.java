/*
 * Full-screen loading dialog whose tips and percent text the game sets while it loads; each setter
 * changes its own views, and dismissSplash ends it.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltavik.jjdsc.vivo.R;

/**
 * The loading screen over the game: the game's tips and the loading percent.
 */
public class SplashDialog extends Dialog {
    private final View mRoot;
    private final TextView mTipsView;
    private final TextView mPercentView;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        // Not cancelable, so Back cannot remove the loading screen; only dismissSplash does.
        setCancelable(false);
        mRoot = findViewById(R.id.splash_root);
        mTipsView = findViewById(R.id.tv_tips);
        mPercentView = findViewById(R.id.tv_percent);
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // Tips are joined one per line: ["Jump","Run"] shows as two lines.
        mTipsView.setText(TextUtils.join("\n", tips));
    }

    public void setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // No range check here: 150 shows "150%".
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        // INVISIBLE rather than GONE keeps the two texts' space, so the layout does not shift when
        // they come back.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mTipsView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}
