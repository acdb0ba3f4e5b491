package prefs;

/** Holds a value, here a preferences editor, for later use. */
public final class PrefsEditorHolder {
    public final int kind;
    public final boolean flag;
    public Object value;

    public PrefsEditorHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
