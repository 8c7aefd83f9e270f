package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog that RatingService builds.
 */
public class CustomDialog extends AlertDialog {
    /**
     * Takes only the context; whatever the dialog shows is set by the caller.
     */
    public CustomDialog(Context context) {
        super(context);
    }
}
