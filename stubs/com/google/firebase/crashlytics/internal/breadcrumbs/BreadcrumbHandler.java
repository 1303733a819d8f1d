/*
 * Stand-in for a Firebase internal (Firebase is not served): only the members the loose pieces under
 * app/ and firebase/ call; nothing is built or contacted.
 */
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void a(String breadcrumb);
}
