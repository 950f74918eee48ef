package obtavia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Sets the content view from getLayoutRes() (called first, before anything else touches the
 * window), then runs initView() and initAdParams().
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        initView();
        initAdParams();
    }

    protected abstract int getLayoutRes();

    protected abstract void initAdParams();

    protected void initView() {
    }

    protected void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }
}
