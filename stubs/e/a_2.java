// Stand-in for appcompat's attribute ids (e.a_2): y, the dialog theme, is the Android SDK's.
package e;

public final class a_2 {
    public static final int y = android.R.attr.dialogTheme;
}
