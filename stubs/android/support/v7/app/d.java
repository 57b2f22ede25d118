package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stands in for the support library's AlertDialog (android.support.v7.app.AlertDialog, shortened
 * d): the platform's AlertDialog; a.b(View) sets its content view, and its builder is a_2.
 */
public class d extends AlertDialog {
    // the dialog's controller
    public final Content a = new Content();

    d(Context context, int theme) {
        super(context, theme);
    }

    public final class Content {
        // setView
        public void b(View view) {
            setView(view);
        }
    }

    /** The builder (AlertDialog.Builder). */
    public static class a_2 {
        // the parameters the dialog is made from
        public final Params a = new Params();
        private final Context context;
        private final int theme;

        public a_2(Context context) {
            this(context, 0);
        }

        public a_2(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        // setTitle
        public a_2 a(CharSequence title) {
            a.title = title;
            return this;
        }

        // setMessage
        public a_2 b(CharSequence message) {
            a.message = message;
            return this;
        }

        // setCancelable
        public a_2 a(boolean cancelable) {
            a.cancelable = cancelable;
            return this;
        }

        // setPositiveButton
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        // setNegativeButton
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.negativeText = text;
            a.negativeListener = listener;
            return this;
        }

        // create
        public d a() {
            d dialog = new d(context, theme);
            dialog.setTitle(a.title);
            dialog.setMessage(a.message);
            dialog.setCancelable(a.cancelable);
            dialog.setCanceledOnTouchOutside(a.cancelable);
            if (a.positiveText != null) dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            if (a.negativeText != null) dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            if (a.m != null) dialog.setButton(BUTTON_NEUTRAL, a.m, a.n);
            return dialog;
        }
    }

    public static final class Params {
        public CharSequence title;
        public CharSequence message;
        public boolean cancelable = true;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        // the neutral button's text and listener
        public CharSequence m;
        public DialogInterface.OnClickListener n;
    }
}
