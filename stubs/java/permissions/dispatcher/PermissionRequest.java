// Stand-in for the PermissionsDispatcher runtime (no registry serves it): the request handed to a rationale, which the app either proceeds with or cancels.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
