package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stands in for the support library's Toolbar (android.support.v7.widget.Toolbar): the
 * platform's android.widget.Toolbar.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
