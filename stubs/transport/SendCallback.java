// Stand-in for datatransport's TransportScheduleCallback (transport.SendCallback): only passed along here.
package transport;

public interface SendCallback {
}
