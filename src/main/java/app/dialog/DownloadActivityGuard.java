package app.dialog;

/**
 * How many times the network SDK's download activity was opened since the guard last closed one.
 */
public class DownloadActivityGuard {

    public static int openCount;
}
