/*
 * Routes a dialog button press by the kind fixed at construction; the button index which is
 * ignored. Kinds 0 and 1 reply true or false through ConfirmAction.sendResult. Any other kind
 * casts target to BridgeCallback and invokes it, so target must be of the type its kind expects.
 */
package app.replay;

import android.content.DialogInterface;

import app.actions.ConfirmAction;
import app.callbacks.BridgeCallback;

/**
 * A dialog button: kind 0 confirms and kind 1 cancels a ConfirmAction, kind 2 invokes a
 * BridgeCallback.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((ConfirmAction) target).sendResult(true);
                return;
            case 1:
                ((ConfirmAction) target).sendResult(false);
                return;
            default:
                ((BridgeCallback) target).invoke();
        }
    }
}
