/*
 * Holds the reply for the permission request that PermissionManager is running.
 */
package permissions;

import results.ReplyResult;

public class PendingRequest {
    public final ReplyResult result;

    public PendingRequest(ReplyResult result) {
        this.result = result;
    }
}
