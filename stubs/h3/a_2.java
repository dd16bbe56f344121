// Stand-in for Facebook's access token under its obfuscated name (h3.a_2): d
// (getCurrentAccessToken; nobody is logged in to Facebook here), n (getToken).
package h3;

public class a_2 {

    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    public static a_2 d() {
        return null;
    }

    public String n() {
        return token;
    }
}
