// Stand-in for the app's bundled, obfuscated copy of org.json's JSONObject (b.b.a.d): parses on construction
// and writes itself into a pretty-printer (b.b.a.e).
package b.b.a;

import org.json.JSONException;
import org.json.JSONObject;

public class d extends JSONObject {

    public d(String json) throws JSONException {
        super(json);
    }

    public void a(e stringer) throws JSONException {
        stringer.text = toString(stringer.indent);
    }
}
