// Stand-in for Facebook's callback manager under its obfuscated name (h3.m_2): a
// (onActivityResult) finds no Facebook result; a_2.a is its factory (create).
package h3;

import android.content.Intent;

public class m_2 {

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class a_2 {

        public static m_2 a() {
            return new m_2();
        }
    }
}
