// Stand-in for Play services' ConnectionCallbacks (connection.ConnectionCallbacks): only passed along here.
package connection;

public interface ConnectionCallbacks {
}
