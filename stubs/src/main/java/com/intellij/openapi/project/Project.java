// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.project;

public interface Project {
    <T> T getService(Class<T> serviceClass);
}
