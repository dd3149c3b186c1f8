package cn.zenbedex.android.bugly.crashlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.zenbedex.android.bugly.config.BuglyConfig;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crash log: a crash that passed through the SDK's code is written to the cache, where the
 * pattern matcher finds it; another app crash is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private static Throwable crash(String className) {
        Throwable crash = new IllegalStateException("broken");
        crash.setStackTrace(new StackTraceElement[]{new StackTraceElement(className, "run", "Init.java", 12)});
        return crash;
    }

    @Test
    public void onlyTheSdksCrashIsWrittenAndFound() {
        Context context = RuntimeEnvironment.getApplication();
        String dir = FileUtils.getCacheDirPath(context);
        new CrashHandler().handleException(crash("com.cwei.duodu.Other"));
        new CrashHandler().handleException(crash("cn.zenbedex.android.shell.InitRunnable"));

        List<?> files = FileUtils.listFilesByPrefix(dir, BuglyConfig.getSdkTraceMarker());
        assertEquals(1, files.size());
        File file = (File) files.get(0);
        assertTrue(FileUtils.readFileContent(file).contains("cn.zenbedex.android.shell.InitRunnable.run(Init.java:12)"));
        assertTrue(LogPatternMatcher.matchesAnyPattern(file));
    }
}
