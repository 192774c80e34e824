/*
 * Runnable that calls the helper's onFinished callback if the helper has one, and otherwise does
 * nothing.
 */
package com.pelteto.appclone.update;

final class FinishRunnable implements Runnable {

    final UpdateHelper helper;

    FinishRunnable(UpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (helper.onFinished != null) {
            helper.onFinished.run();
        }
    }

}
