// Stand-in for permissions.dispatcher.OnShowRationale (PermissionsDispatcher, not served here). A marker only: no
// annotation processor runs; the checked-in *PermissionsDispatcher classes do the work.
package permissions.dispatcher;

public @interface OnShowRationale {
    String[] value();
}
