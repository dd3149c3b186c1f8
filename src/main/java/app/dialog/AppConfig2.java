package app.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab pages that the server configures; BottomNavigationView falls back to its defaults while
 * the list is empty.
 */
public class AppConfig2 {

    public static List<ConfigItem> configItems = new ArrayList<>();

    public static class ConfigItem {
        public String key;
        public String name;
        public int position;
    }
}
