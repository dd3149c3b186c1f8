/*
 * Reports whether a file contains, for either of two fixed pairs, a trigger substring followed
 * within a window of lines by a regular-expression match. matchesAnyPattern tries the first pair.
 * It reads the file a second time with the second pair only when the first finds nothing. Read and
 * regex errors make that pair count as no match.
 */
package cn.zenbedex.android.bugly.crashlog;

import cn.zenbedex.android.bugly.codec.NetworkUtils2;
import cn.zenbedex.android.shell.helper.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class LogPatternMatcher {

    private static final String patternKeyOne = StringDecoder.decode("", "", "");
    private static final String patternKeyTwo = StringDecoder.decode("", "", "");
    private static final String patternKeyThree = StringDecoder.decode("", "", "");
    private static final String patternKeyFour = StringDecoder.decode("", "", "");

    public static boolean matchesAnyPattern(File file) {
        boolean matchesPatternOne = scanFileForPattern(file,
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", ""));
        if (matchesPatternOne) {
            return true;
        }
        return scanFileForPattern(file,
                StringDecoder.decode("", "", ""),
                StringDecoder.decode("", "", ""));
    }

    // After the first line containing the trigger, checks up to 31 lines for the data pattern.
    private static boolean scanFileForPattern(File file, String triggerPattern, String dataPattern) {
        // Once set, triggerFound stays true, so later occurrences of the trigger do not restart
        // the window.
        boolean triggerFound = false;
        boolean dataPatternMatched = false;
        int linesAfterTrigger = 0;

        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            reader = new BufferedReader(isr);

            String line;
            while ((line = reader.readLine()) != null) {
                // The trigger line itself is also tested against the regex in the same pass.
                if (!triggerFound && line.contains(triggerPattern)) {
                    triggerFound = true;
                }
                if (triggerFound) {
                    try {
                        // The pattern is compiled again for each line. If it is invalid, the
                        // exception is caught per line and dataPatternMatched keeps its previous
                        // false value, so a bad regex means no match rather than an error.
                        Pattern pattern = Pattern.compile(dataPattern);
                        java.util.regex.Matcher matcher = pattern.matcher(line);
                        dataPatternMatched = matcher.find();
                    } catch (Throwable e) {
                        // ignore match errors
                    }
                    linesAfterTrigger++;
                    if (dataPatternMatched || linesAfterTrigger > 30) {
                        return dataPatternMatched;
                    }
                }
            }
        } catch (Throwable t) {
            // ignore file read errors
        } finally {
            NetworkUtils2.closeQuietly(fis);
            NetworkUtils2.closeQuietly(isr);
            NetworkUtils2.closeQuietly(reader);
        }

        // Reached at end of file inside the window or after an exception. The value is always
        // false here, since any true result returns early.
        return dataPatternMatched;
    }
}
