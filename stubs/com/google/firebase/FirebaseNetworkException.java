// Stand-in for Firebase's network failure.
package com.google.firebase;

public class FirebaseNetworkException extends Exception {
}
