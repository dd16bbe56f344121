// Stand-in for Play services' RemoteCall (connection.RemoteCall): accept runs the call on the client,
// completing the operation source.
package connection;

public interface RemoteCall {
    void accept(Object client, Object source);
}
