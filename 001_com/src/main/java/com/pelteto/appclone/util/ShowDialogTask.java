/*
 * Shows an OK-only alert dialog, passes it to DialogUtils.register, and keeps its key in the
 * queue's shownDialogs while it is on screen.
 */
package com.pelteto.appclone.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import util.DialogUtils;

public final class ShowDialogTask implements Runnable {

  final DialogQueue queue;
  final Context context;
  final String title;
  final String message;
  final String key;

  public ShowDialogTask(final DialogQueue queue, Context context, final String title, final String message, final String key) {
    this.queue = queue;
    this.context = context;
    this.title = title;
    this.message = message;
    this.key = key;
  }

  public final void run() {
    try {
      DialogUtils.register(
        new AlertDialog.Builder(context)
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, null)
          .setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface di) {
              queue.shownDialogs.remove(key);
            }
          })
          .show()
      );
      // Added after show() returns and removed by the dismiss listener; if building or showing
      // throws, the key is never added.
      queue.shownDialogs.add(key);
    } catch (Exception e) {
      Log.w(DialogQueue.TAG, e);
    }
  }
}
