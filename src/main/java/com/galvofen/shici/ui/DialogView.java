/*
 * A borderless dialog with a title and one or two buttons. Each static factory builds the dialog,
 * then calls configure to inflate the one- or two-button layout into the window and wire its
 * buttons, then fills in the title and button texts. configure must run before setTitle or any
 * findViewById on the dialog, because it sets the content view and caches titleView. Callers
 * attach SureCallback and CancelCallback afterwards. The button listeners read those fields at
 * click time and always dismiss the dialog after calling them.
 */
package com.galvofen.shici.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.letscuga.upo.R;

public class DialogView extends Dialog {

    private TextView titleView;
    /**
     * Null until set; a null callback means the button only dismisses the dialog.
     */
    private SureCallback sureCallback = null;
    private CancelCallback cancelCallback = null;

    public interface SureCallback {
        void onSure();
    }

    public interface CancelCallback {
        void onCancel();
    }

    public enum DialogType {
        DialogType_Sure, DialogType_SureAndCancel,
    }

    public DialogView(Context context) {
        super(context, R.style.transparent_dialog);
    }

    /**
     * Resolves the string id and delegates to createConfirm, so the result has both buttons,
     * showing the texts the layout itself defines.
     */
    public static DialogView createDialog(Context context, int stringId) {
        return createConfirm(context, context.getResources().getString(stringId));
    }

    public static DialogView createSureAndCancel(Context context, int messageId, int cancelTextId, int sureTextId) {
        DialogView dialog = new DialogView(context).configure(DialogType.DialogType_SureAndCancel);
        dialog.setTitle(context.getResources().getString(messageId));
        // Touching outside will not close the dialog, but the back key still can. That path calls
        // neither callback, since both are wired only to the buttons.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.sure)).setText(sureTextId);
        ((TextView) dialog.findViewById(R.id.cancel)).setText(cancelTextId);
        return dialog;
    }

    public static DialogView createSure(Context context, String message) {
        DialogView dialog = new DialogView(context).configure(DialogType.DialogType_Sure);
        dialog.setTitle(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Like createSureAndCancel, but also fills the separate temp_title view with title. The
     * message id goes into the view that setTitle manages.
     */
    public static DialogView createWithTitle(Context context, String title, int messageId, int cancelTextId, int sureTextId) {
        DialogView dialog = new DialogView(context).configure(DialogType.DialogType_SureAndCancel);
        dialog.setTitle(context.getResources().getString(messageId));
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.temp_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.sure)).setText(sureTextId);
        ((TextView) dialog.findViewById(R.id.cancel)).setText(cancelTextId);
        return dialog;
    }

    /**
     * All-strings form of createWithTitle. A null message hides the title view through setTitle.
     */
    public static DialogView createWithStrings(Context context, String title, String message, String cancelText, String sureText) {
        DialogView dialog = new DialogView(context).configure(DialogType.DialogType_SureAndCancel);
        dialog.setTitle(message);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.temp_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.sure)).setText(sureText);
        ((TextView) dialog.findViewById(R.id.cancel)).setText(cancelText);
        return dialog;
    }

    /**
     * Two-button dialog carrying only a message; the button texts come from the layout.
     */
    public static DialogView createConfirm(Context context, String message) {
        DialogView dialog = new DialogView(context).configure(DialogType.DialogType_SureAndCancel);
        dialog.setTitle(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public DialogView configure(DialogType type) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        final View v;
        switch (type) {
            case DialogType_Sure:
                v = inflater.inflate(R.layout.dialog_sure, null);
                // The view is set on the window directly, and later findViewById calls on the
                // dialog resolve against this layout.
                this.getWindow().setContentView(v);
                v.findViewById(R.id.sure)
                        .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (DialogView.this.sureCallback != null) {
                                                        DialogView.this.sureCallback.onSure();
                                                    }

                                                    // Dismissal follows the callback, so the callback
                                                    // runs while the dialog is still showing and can
                                                    // still read its views.
                                                    DialogView.this.dismiss();
                                                }
                                            }
                        );
                break;
            case DialogType_SureAndCancel:
                v = inflater.inflate(R.layout.dialog_sure_cancel, null);

                this.getWindow().setContentView(v);

                v.findViewById(R.id.sure)
                        .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (DialogView.this.sureCallback != null) {
                                                        DialogView.this.sureCallback.onSure();
                                                    }

                                                    DialogView.this.dismiss();
                                                }
                                            }
                        );

                v.findViewById(R.id.cancel)
                        .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (DialogView.this.cancelCallback != null) {
                                                        DialogView.this.cancelCallback.onCancel();
                                                    }

                                                    DialogView.this.dismiss();
                                                }
                                            }
                        );
                break;
            default:
                v = null;
                break;
        }

        // Both layouts need a view with id title. If it is missing, titleView is null and setTitle
        // and setTitleGravity silently do nothing.
        titleView = v.findViewById(R.id.title);
        return this;
    }

    /**
     * Because it takes a String, String arguments pick this overload over
     * Dialog.setTitle(CharSequence). It changes only the layout's title view, never the window
     * title. A null title hides the view instead of clearing its text.
     */
    public DialogView setTitle(String title) {
        if (this.titleView != null && title != null) {
            this.titleView.setText(title);
        } else if (this.titleView != null) {
            this.titleView.setVisibility(View.GONE);
        }

        return this;
    }

    public void setTitleGravity(int gravity) {
        if (this.titleView != null) {
            this.titleView.setGravity(gravity);
        }
    }

    /**
     * Can be set or replaced at any time before the click, because the listener looks the field up
     * when the button is pressed.
     */
    public void setCancelCallback(CancelCallback callback) {
        cancelCallback = callback;
    }

    public void setSureCallback(SureCallback sureCallback) {
        this.sureCallback = sureCallback;
    }
}
