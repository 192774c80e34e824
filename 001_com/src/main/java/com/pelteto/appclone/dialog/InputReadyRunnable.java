/*
 * Runnable that calls onInputReady on the TextInputDialog owning the given state, passing the
 * dialog field that show sets.
 */
package com.pelteto.appclone.dialog;

public final class InputReadyRunnable implements Runnable {
    final TextInputDialog.TextInputState state;

    public InputReadyRunnable(TextInputDialog.TextInputState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        state.getOwner().onInputReady(TextInputDialog.getDialog(state.getOwner()));
    }
}
