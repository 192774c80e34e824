// Stand-in for andhook.lib.AndHook (AndHook by Rprop): no native library on the JVM; hooks are kept by HookHelper.
package andhook.lib;

import java.io.File;
import java.lang.reflect.Modifier;

public final class AndHook {

    public static void ensureNativeLibraryLoaded(final File lib_dir) {
    }

    public static boolean ensureClassInitialized(final Class<?> clazz) {
        if (clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers())) {
            return false;
        }
        try {
            Class.forName(clazz.getName(), true, clazz.getClassLoader());
            return true;
        } catch (final ClassNotFoundException e) {
            return false;
        }
    }
}
