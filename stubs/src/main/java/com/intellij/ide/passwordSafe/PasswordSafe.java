// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.ide.passwordSafe;

import com.intellij.credentialStore.CredentialAttributes;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/** The IDE's password store; here the user's Java preferences stand in for the system keychain. */
public class PasswordSafe {
    private static final PasswordSafe instance = new PasswordSafe();
    private final Preferences store = Preferences.userRoot().node("standin/passwordSafe");

    public static PasswordSafe getInstance() {
        return instance;
    }

    public String getPassword(CredentialAttributes attributes) {
        return store.get(attributes.getServiceName(), null);
    }

    /** A null password removes the stored one. */
    public void setPassword(CredentialAttributes attributes, String password) {
        if (password == null) {
            store.remove(attributes.getServiceName());
        } else {
            store.put(attributes.getServiceName(), password);
        }
        try {
            store.flush();
        } catch (BackingStoreException e) {
            throw new IllegalStateException(e);
        }
    }
}
