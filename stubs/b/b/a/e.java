// Stand-in for the bundled, obfuscated copy of org.json's JSONStringer (b.b.a.e): indented JSON text.
package b.b.a;

public class e {
    final int indent;
    String text;

    public e(int indent) {
        this.indent = indent;
    }

    @Override
    public String toString() {
        return text;
    }
}
