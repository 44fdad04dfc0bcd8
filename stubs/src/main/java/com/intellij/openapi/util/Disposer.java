// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public final class Disposer {
    public static void dispose(Disposable disposable) {
        disposable.dispose();
    }
}
