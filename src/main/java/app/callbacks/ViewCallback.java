/*
 * Adapts an AppCompatActivity to the stream library's Consumer and Function interfaces. accept()
 * either sets the activity title from a String (mode 0) or installs a Toolbar as its support
 * action bar. apply() ignores the mode and returns the view found under an Integer id.
 */
package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;

public final class ViewCallback implements Consumer, Function {

    public final AppCompatActivity activity;
    public final int mode;

    public ViewCallback(final AppCompatActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(final Object obj) {
        // Mode 0 sets the title, every other mode installs the toolbar
        switch (mode) {
            case 0 :
                activity.setTitle((String)obj);
                return;
            default:
                activity.setSupportActionBar((Toolbar)obj);
        }
    }

    @Override
    public final Object apply(final Object obj) {
        // A null or non-Integer argument fails at the cast or unboxing.
        return activity.findViewById(
                ((Integer)obj)
        );
    }
}
