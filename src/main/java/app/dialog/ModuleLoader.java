/*
 * Starts SDK modules in two phases. For each name in ChannelConfig, each phase builds an
 * implementation class name, then creates an instance by reflection and calls its onSDKInit or
 * onNovelModuleCreate. A module whose class is missing or whose call fails is logged and skipped.
 * After the reflective modules, those added through registerModule get the same call in
 * registration order. The registered list is static and shared by both phases.
 */
package app.dialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.bytedance.novel.proguard.Logger2;
import com.bytedance.novel.proguard.NovelInitializer;

public class ModuleLoader {
    /**
     * Modules are never removed; registering the same one twice makes each phase call it twice.
     */
    private final static List<NovelModule> registeredModules = new ArrayList<>();

    /**
     * 注册模块
     */
    public static void registerModule(NovelModule module) {
        registeredModules.add(module);
    }

    /**
     * 初始化 SDK 模块
     */
    public static void initSdkModules() {
        // Reading InstanceHolder.INSTANCE forces that class to load and initialise before SDK init
        // begins; the hash value is discarded.
        InstanceHolder.INSTANCE.hashCode();
        NovelInitializer initializer = new NovelInitializer();
        initializer.onSDKInit();
        List<String> moduleNames = loadModuleNames();
        for (String moduleName : moduleNames) {
            // Example: the name novelchannel gives
            // com.bytedance.novel.compile_module.novelchannelImpl.
            String canonicalName = "com.bytedance.novel.compile_module." + moduleName + "Impl";
            try {
                Class<?> clazz = Class.forName(canonicalName);
                // Each phase makes its own instance, so a reflective module's onSDKInit and
                // onNovelModuleCreate run on different objects; newInstance needs an accessible
                // no-argument constructor.
                Object instance = clazz.newInstance();
                // getDeclaredMethod finds only a method declared on the Impl class itself, not one
                // it inherits.
                Method method = clazz.getDeclaredMethod("onSDKInit");
                method.invoke(instance);
            } catch (ClassNotFoundException e) {
                Logger2.INSTANCE.logWarn("NovelSdkLog", "callSdkInit ClassNotFoundException so ignore module:" + moduleName);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
                // For InvocationTargetException the cause is the exception thrown inside the
                // module's method.
                Logger2.INSTANCE.logWarn("NovelSdkLog", "callSdkInit error module:" + moduleName + " " + e + " cause:" + e.getCause());
            }
        }
        for (NovelModule module : registeredModules) {
            module.onSDKInit();
        }
    }

    /**
     * 初始化模块
     */
    public static void createModules(ModuleHost moduleHost) {
        List<String> moduleNames = loadModuleNames();
        for (String moduleName : moduleNames) {
            String canonicalName = "com.bytedance.novel.compile_module." + moduleName + "Impl";
            try {
                Class<?> clazz = Class.forName(canonicalName);
                Object instance = clazz.newInstance();
                Method method = clazz.getDeclaredMethod("onNovelModuleCreate", ModuleHost.class);
                method.invoke(instance, moduleHost);
            } catch (ClassNotFoundException e) {
                Logger2.INSTANCE.logWarn("NovelSdkLog", "callSdkModuleCreate so ignore module:" + moduleName);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
                Logger2.INSTANCE.logWarn("NovelSdkLog", "callSdkModuleCreate error module:" + moduleName + " " + e + " cause:" + e.getCause());
            }
        }

        // Registered modules are created after all reflective ones, in the order they were
        // registered.
        for (NovelModule registeredModule : registeredModules) {
            registeredModule.onNovelModuleCreate(moduleHost);
        }
    }

    /**
     * Returns a fresh list on each call, so callers cannot change ChannelConfig through it.
     */
    private static List<String> loadModuleNames() {
        List<String> channelList = new ArrayList<>();
        for (String channelName : ChannelConfig.CHANNEL_NAMES) {
            channelList.add(channelName);
        }
        return channelList;
    }
}
