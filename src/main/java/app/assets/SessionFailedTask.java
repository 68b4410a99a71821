/*
 * Tells the session's remote service that a session failed. It sends only the module id under
 * session_id, along with the session's package name and SliceSession.options(), and
 * SessionFailedCallback handles the reply with the session and callback. A RemoteException is
 * logged through logException and not rethrown.
 */
package app.assets;

import android.os.Bundle;
import android.os.RemoteException;

import core.SessionService;
import core.Task;
import tasks.TaskCompletionSource;

public final class SessionFailedTask extends Task {
    public final TaskCompletionSource callback;
    public final int moduleId;
    public final SliceSession session;

    public SessionFailedTask(SliceSession session, TaskCompletionSource taskCompletionSource, int moduleId, TaskCompletionSource callback) {
        super(taskCompletionSource);
        this.session = session;
        this.moduleId = moduleId;
        this.callback = callback;
    }

    @Override // core.Task
    public final void execute() {
        try {
            SessionService service = (SessionService) session.connection.service;
            String packageName = session.packageName;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.moduleId);
            service.notifySessionFailed(packageName, bundle, SliceSession.options(), new SessionFailedCallback(session, this.callback));
        } catch (RemoteException e) {
            SliceSession.logger.logException(e, "notifySessionFailed");
        }
    }
}
