// Stand-in for permissions.dispatcher.PermissionRequest (PermissionsDispatcher, not served here): what a
// rationale dialog calls to go on with the permission request or drop it.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
