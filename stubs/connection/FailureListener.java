// Stand-in for Play services' OnConnectionFailedListener (connection.FailureListener): only passed
// along here.
package connection;

public interface FailureListener {
}
