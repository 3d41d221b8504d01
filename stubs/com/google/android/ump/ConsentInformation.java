// Stand-in for the User Messaging Platform (not served by the registries here): the type only, as the splash just declares a field of it.
package com.google.android.ump;

public interface ConsentInformation {
}
