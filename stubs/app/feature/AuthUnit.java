// Stand-in for the Play services code table AuthConfig keeps its unit in (app.feature.AuthUnit):
// normalize gives the code as it is.
package app.feature;

final class AuthUnit {

    static int normalize(int value) {
        return value;
    }
}
