/*
 * Holds a Context and, when run, shows a long-duration Toast with a decoded message; Toast needs a
 * Looper, so run it on the main thread.
 */
package cn.zenbedex.android.shell;

import android.content.Context;
import android.widget.Toast;

import cn.zenbedex.android.shell.helper.StringDecoder;

final class DebugToastRunnable implements Runnable {
    final Context context;

    DebugToastRunnable(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {
        Toast.makeText(context, StringDecoder.decode("", "", ""), Toast.LENGTH_LONG).show();
    }
}
