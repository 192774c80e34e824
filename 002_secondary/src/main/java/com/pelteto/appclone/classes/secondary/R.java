package com.pelteto.appclone.classes.secondary;

public final class R {
    public static final class attr {
    }
    public static final class layout {
        public static final int main=2130903040;
    }
    public static final class mipmap {
        public static final int ic_launcher=2130837504;
    }
    public static final class string {
        public static final int app_name=2130968576;
    }
}
