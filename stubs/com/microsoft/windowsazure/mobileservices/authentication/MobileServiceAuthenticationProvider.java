/*
 * Stand-in for the Azure Mobile Services SDK's identity providers (the SDK is not served).
 */
package com.microsoft.windowsazure.mobileservices.authentication;

public enum MobileServiceAuthenticationProvider {
    Twitter, Facebook
}
