// Stand-in for permissions.dispatcher.GrantableRequest (PermissionsDispatcher, not served here): a
// PermissionRequest that can also run the guarded action once the permissions are granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {

    void grant();
}
