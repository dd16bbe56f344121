/*
 * Holds no members and adds no behaviour.
 */
package session;

public class FirebaseMessagingHelper {
}
