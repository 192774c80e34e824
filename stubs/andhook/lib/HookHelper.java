// Stand-in for andhook.lib.HookHelper (AndHook by Rprop): a registry of hooks. Nothing is patched on the JVM, so
// dispatch() runs what a hooked method would run (the hook if one is registered), and the origin is called by reflection.
package andhook.lib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public final class HookHelper {
    private static final Map<Member, Method> sHooks = new HashMap<>();
    private static final Map<String, Method> sOrigins = new HashMap<>();

    public static synchronized void hook(final Member origin, final Method replace) {
        final int count = replace.getParameterTypes().length;
        if (!(origin instanceof Method) || !Modifier.isStatic(replace.getModifiers())
                || count != ((Method) origin).getParameterTypes().length + 1 || replace.getParameterTypes()[0].isPrimitive()) {
            throw new IllegalArgumentException("invalid hook " + replace + " for " + origin);
        }
        sHooks.put(origin, replace);
        sOrigins.put(replace.getDeclaringClass().getName() + "." + replace.getName() + "/" + (count - 1), (Method) origin);
    }

    /** Runs what a call of origin runs once it is hooked: the registered hook, or else origin itself. */
    public static Object dispatch(final Member origin, final Object receiver, final Object... params) {
        final Method replace;
        synchronized (HookHelper.class) {
            replace = sHooks.get(origin);
        }
        if (replace == null) {
            return invoke((Method) origin, receiver, params);
        }
        final Object[] args = new Object[params.length + 1];
        args[0] = receiver;
        System.arraycopy(params, 0, args, 1, params.length);
        return invoke(replace, null, args);
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeObjectOrigin(final Object receiver, final Object... params) {
        return (T) invoke(findOrigin(params.length), receiver, params);
    }

    public static void invokeVoidOrigin(final Object receiver, final Object... params) {
        invoke(findOrigin(params.length), receiver, params);
    }

    // the origin of the hook that called invoke*Origin, found as upstream does: by the calling frame and the arity
    private static synchronized Method findOrigin(final int count) {
        for (final StackTraceElement e : new Throwable().getStackTrace()) {
            if (!e.getClassName().equals(HookHelper.class.getName())) {
                final Method origin = sOrigins.get(e.getClassName() + "." + e.getMethodName() + "/" + count);
                if (origin == null) {
                    throw new IllegalStateException("no origin for " + e);
                }
                return origin;
            }
        }
        throw new IllegalStateException();
    }

    private static Object invoke(final Method method, final Object receiver, final Object[] args) {
        try {
            method.setAccessible(true);
            return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : receiver, args);
        } catch (final InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (final IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
