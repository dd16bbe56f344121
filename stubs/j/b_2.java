// Stand-in for appcompat's ActionMode (j.b_2) and its Callback (j.b_2.a_2): only passed along here.
package j;

public abstract class b_2 {

    public interface a_2 {
    }
}
