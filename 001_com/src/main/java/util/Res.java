package util;

/** Resource ids used by the util classes. */
final class Res {
    static final class DrawableIds {
        static final int list_arrow_normal = R.drawable.list_arrow_normal;
        static final int list_arrow_activated_white = R.drawable.list_arrow_activated_white;
    }
}
