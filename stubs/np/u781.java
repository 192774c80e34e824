// Stand-in for the modding tool's np.u781 dialog (injected into StartActivity); shows nothing.
package np;

public class u781 {

    public static void show() {
    }
}
