package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stands in for the support library's AlertDialog (android.support.v7.app.AlertDialog): the
 * platform's AlertDialog, made by its Builder.
 */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        // the parameters the dialog is made from
        public final Params params = new Params();
        private final Context context;
        private final int theme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, theme);
            dialog.setTitle(params.title);
            dialog.setMessage(params.message);
            dialog.setCancelable(params.cancelable);
            dialog.setCanceledOnTouchOutside(params.cancelable);
            if (params.positiveText != null) dialog.setButton(BUTTON_POSITIVE, params.positiveText, params.positiveListener);
            if (params.negativeText != null) dialog.setButton(BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
            // There is no setNeutralButton here, unlike the support library's Builder, so a
            // neutral button shows only if params is filled in directly.
            if (params.neutralText != null) dialog.setButton(BUTTON_NEUTRAL, params.neutralText, params.neutralListener);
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
        public CharSequence neutralText;
        public DialogInterface.OnClickListener neutralListener;
    }
}
