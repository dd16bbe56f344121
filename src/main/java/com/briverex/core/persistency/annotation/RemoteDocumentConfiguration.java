/*
 * A type annotation kept at run time so reflection can read it; by default it names the current
 * app and requires a token to read.
 */
package com.briverex.core.persistency.annotation;

import com.briverex.core.firebase.FirebaseApp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RemoteDocumentConfiguration {
    FirebaseApp firebaseApp() default FirebaseApp.CURRENT_APP;

    boolean readRequiresToken() default true;
}
