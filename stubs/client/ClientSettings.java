// Stand-in for Play services' ClientSettings (client.ClientSettings): only passed along here.
package client;

public class ClientSettings {
}
