package util.appcompat;

import android.support.v4.app.ListFragment;

/** The list fragment base of the master lists. */
public class AppCompatListFragment extends ListFragment {
}
