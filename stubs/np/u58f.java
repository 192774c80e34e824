// Stand-in for the modding tool's loader class np.u58f (injected into StartActivity); does nothing.
package np;

import android.content.Context;

public class u58f {

    public static void ށ(Context context) {
    }
}
