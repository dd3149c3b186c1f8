/*
 * Holds a Context and, when run, shows a long-duration Toast with a decoded message; Toast needs a
 * Looper, so run it on the main thread.
 */
package cn.zenbedex.android.shell;

import android.content.Context;
import android.widget.Toast;

import cn.zenbedex.android.shell.helper.StringDecoder;

final class ToastRunnable implements Runnable {
    final Context context;

    ToastRunnable(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {
        Toast.makeText(context, StringDecoder.decode("", "", "nkgig$ig"), Toast.LENGTH_LONG).show();
    }
}
