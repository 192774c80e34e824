// Stand-in for the modding tool's apkeditor.Utils: showToast shows a short toast.
package apkeditor;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
