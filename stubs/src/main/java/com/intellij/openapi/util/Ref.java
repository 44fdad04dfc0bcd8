// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.util;

public class Ref<T> {
    private final T value;

    public Ref(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
