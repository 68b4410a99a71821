/*
 * Tells the session's remote service that one chunk has been transferred. execute builds a Bundle
 * with the same four keys as the descriptor request, putting the module id under session_id. It
 * calls notifyChunkTransferred with the session's package name and SliceSession.options(). A
 * RemoteException is logged through logException and not rethrown.
 */
package app.assets;

import android.os.Bundle;
import android.os.RemoteException;

import core.SessionService;
import core.Task;
import tasks.TaskCompletionSource;

public final class ChunkTransferTask extends Task {
    public final TaskCompletionSource callback;
    public final int chunkNumber;
    public final int moduleId;
    public final String moduleName;
    public final String sliceId;
    public final SliceSession session;

    public ChunkTransferTask(SliceSession session, TaskCompletionSource taskCompletionSource, int moduleId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource callback) {
        super(taskCompletionSource);
        this.session = session;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.callback = callback;
    }

    @Override // core.Task
    public final void execute() {
        try {
            // The service is read from the session's connection each time execute runs and is cast
            // to SessionService.
            SessionService service = (SessionService) session.connection.service;
            String packageName = session.packageName;
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", this.moduleId);
            bundle.putString("module_name", this.moduleName);
            bundle.putString("slice_id", this.sliceId);
            bundle.putInt("chunk_number", this.chunkNumber);
            // The reply goes through ChunkTransferredCallback, which is given the session and callback.
            service.notifyChunkTransferred(packageName, bundle, SliceSession.options(), new ChunkTransferredCallback(session, this.callback));
        } catch (RemoteException e) {
            SliceSession.logger.logException(e, "notifyChunkTransferred");
        }
    }
}
