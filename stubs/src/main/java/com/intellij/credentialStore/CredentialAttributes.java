// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.credentialStore;

public final class CredentialAttributes {
    private final String serviceName;

    public CredentialAttributes(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
