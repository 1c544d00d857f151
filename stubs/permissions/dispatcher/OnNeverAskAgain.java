// Stand-in for permissions.dispatcher.OnNeverAskAgain (PermissionsDispatcher, not served here). A marker only: no
// annotation processor runs; the checked-in *PermissionsDispatcher classes do the work.
package permissions.dispatcher;

public @interface OnNeverAskAgain {
    String[] value();
}
