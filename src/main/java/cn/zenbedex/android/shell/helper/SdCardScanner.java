package cn.zenbedex.android.shell.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import cn.zenbedex.android.shell.common.CollectorError;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class SdCardScanner {
    
    private static final String FIRST_TEXT = StringDecoder.decode("", "", "");
    
    private static final String SECOND_TEXT = StringDecoder.decode("", "", "");
    
    private static final String THIRD_TEXT = StringDecoder.decode("", "", "");
    
    private static int scanCount = 0;


    public static String findSdCardRoot() {
        return findPopularSdDirectory();
    }

    public static String getStoredPath(Context context) {
        if (context == null)
            return null;
        return loadStoredPath(context);
    }

    private static String readFileText(File file) {
        try {
            if (!file.exists()|| !file.canRead()) {
                return null;
            }
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] arrayOfByte = new byte[1024];
            int count = fileInputStream.read(arrayOfByte);
            fileInputStream.close();
            if (count == -1) {
                return null;
            }
            return new String(arrayOfByte, 0, count, StringDecoder.decode("", "", ""));
        } catch (Exception e) {
            CollectorError.catchErr(e);
        }
        return null;
    }

    private static String loadStoredPath(Context context) {
        return readStoredPath(context);
    }

    private static String readStoredPath(Context context) {
        String settled = (String) PreferenceStore.get(context,
                    StringDecoder.decode("", "", ""),
                    StringDecoder.decode("", "", ""));
        if (settled.equals(StringDecoder.decode("", "", ""))) {
            return null;
        }
        return settled;
    }

    private static String findPopularSdDirectory() {
        try {
            Map<String, Integer> hashMap = new HashMap();
            String sdcardState = Environment.getExternalStorageState();
            String fallbackPath = StringDecoder.decode("", "", "");
            String sdcardPath = StringDecoder.decode("", "", "").equals(sdcardState)
                    ? Environment.getExternalStorageDirectory().getAbsolutePath() : fallbackPath;
            File sdPathFile = new File(sdcardPath);
            String validSdcardPath = null;
            if (sdPathFile.canRead()) {
                hashMap.put(readFileText(new File(sdPathFile,
                        StringDecoder.decode("", "", ""))), Integer.valueOf(1));
            }
            if (sdPathFile.listFiles() != null) {
                int index = 0;
                int count = 0;
                File[] arrayOfFile = sdPathFile.listFiles();
                int fileNum = arrayOfFile.length;
                while (index < fileNum && count < 10) {
                    File file = arrayOfFile[index];
                    if (file.isDirectory()) {
                        count++;
                        String key = readFileText(new File(file,
                                StringDecoder.decode("", "", "")));
                        Integer value = hashMap.get(key);
                        if (value != null) {
                            value = Integer.valueOf(value.intValue() + 1);
                        } else {
                            value =Integer.valueOf(1);
                        }

                        hashMap.put(key, value);
                        if (count > 10) {
                            break;
                        }
                    }
                    ++index;
                }
            }
            // Pick the content seen most often; on equal counts the later entry wins
            int maxCount = 1;
            for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
                if (entry.getValue() >= maxCount) {
                    maxCount = entry.getValue();
                    validSdcardPath = entry.getKey();
                }
            }
            return validSdcardPath;
        } catch (Exception e) {
            CollectorError.addError(CollectorError.TYPE.ERROR_SDCARD_FILE,
                    StringDecoder.decode("", "", ""));
            return e.getMessage();
        }
    }


    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo() != null)
            && ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
