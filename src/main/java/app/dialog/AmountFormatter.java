/*
 * Turns an integer count of hundredths into the shortest decimal text, dropping zero fractional
 * digits: 1200 gives "12", 1250 gives "12.5" and 1234 gives "12.34".
 */
package app.dialog;

import java.text.DecimalFormat;

@Keep
public final class AmountFormatter {
    public static final String formatAmount(int amount) {
        String amountStr = null;
        // Whole multiples of 100 skip DecimalFormat and float division entirely.
        if (amount % 100 == 0) {
            amountStr = String.valueOf(amount / 100);
        } else if (amount % 10 == 0) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            amountStr = decimalFormat.format((float) amount / 100);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            amountStr = decimalFormat.format((float) amount / 100);
        }
        return amountStr;
    }
}
