/*
 * Tells the session's remote service that a module has finished. It sends a Bundle holding the
 * module id under session_id and the module name, together with the session's package name and
 * SliceSession.options(). ModuleCompletedCallback handles the reply. A RemoteException is logged
 * through logException and not rethrown.
 */
package app.assets;

import android.os.Bundle;
import android.os.RemoteException;

import core.SessionService;
import core.Task;
import tasks.TaskCompletionSource;

public final class ModuleCompletedTask extends Task {
    public final TaskCompletionSource callback;
    public final int moduleId;
    public final String moduleName;
    public final SliceSession session;
    public final int status;

    public ModuleCompletedTask(SliceSession session, TaskCompletionSource taskCompletionSource, int moduleId, String moduleName, TaskCompletionSource callback, int status) {
        super(taskCompletionSource);
        this.session = session;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.callback = callback;
        this.status = status;
    }

    @Override // core.Task
    public final void execute() {
        try {
            // The service is taken from the session's connection each time execute runs and must
            // be a SessionService.
            SessionService service = (SessionService) this.session.connection.service;
            String packageName = this.session.packageName;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.moduleId);
            bundle.putString("module_name", this.moduleName);
            // ModuleCompletedCallback carries status into the reply handling; status is not part of the bundle.
            service.notifyModuleCompleted(packageName, bundle, SliceSession.options(), new ModuleCompletedCallback(this.session, this.callback, this.moduleId, this.moduleName, this.status));
        } catch (RemoteException e) {
            SliceSession.logger.logException(e, "notifyModuleCompleted");
        }
    }
}
