package app.dialog;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsRedPackageCustomFunc;

/**
 * The custom functions when the host gives none: the defaults.
 */
public class DefaultCustomFunc extends AbsRedPackageCustomFunc {
}
