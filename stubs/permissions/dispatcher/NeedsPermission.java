// Stand-in for permissions.dispatcher.NeedsPermission (PermissionsDispatcher, not served here). A marker only: no
// annotation processor runs; the checked-in *PermissionsDispatcher classes do the work.
package permissions.dispatcher;

public @interface NeedsPermission {
    String[] value();
}
