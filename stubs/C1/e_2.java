package C1;

/** Stand-in for the ad network's ad request parameters. */
public class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
