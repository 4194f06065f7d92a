/* Part of the Cloud Firestore stand-in (see FirebaseFirestore): a failed operation. */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
