package com.pelteto.appclone.dialog;

public final class AtA2Closure implements Runnable {
    final TextInputDialog.TextInputState state;

    public AtA2Closure(TextInputDialog.TextInputState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        state.getOwner().onInputReady(TextInputDialog.getDialog(state.getOwner()));
    }
}
