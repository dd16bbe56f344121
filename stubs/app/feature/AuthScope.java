// Stand-in for the Play services code table AuthConfig keeps its scope in (app.feature.AuthScope):
// normalize gives the code as it is.
package app.feature;

final class AuthScope {

    static int normalize(int value) {
        return value;
    }
}
