/*
 * Asks the session's remote service for the file descriptor of one chunk. execute packs the module
 * id, module name, slice id and chunk number into a Bundle, and ChunkFileDescriptorCallback
 * handles the reply with the session and callback. The TaskCompletionSource given to the
 * superclass is separate from callback. If the remote call throws RemoteException, the request is
 * logged and callback fails with that exception wrapped in a RuntimeException, so a waiter gets an
 * error instead of a value.
 */
package app.assets;

import android.os.Bundle;
import android.os.RemoteException;

import core.SessionService;
import core.Task;
import tasks.TaskCompletionSource;

public final class ChunkFileDescriptorTask extends Task {
    public final TaskCompletionSource callback;
    public final int chunkNumber;
    public final int moduleId;
    public final String moduleName;
    public final String sliceId;
    public final SliceSession session;

    public ChunkFileDescriptorTask(SliceSession session, TaskCompletionSource taskCompletionSource, int moduleId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource callback) {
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
            SessionService service = (SessionService) this.session.connection.service;
            String packageName = this.session.packageName;
            Bundle bundle = new Bundle();
            // The module id is sent under the key session_id.
            bundle.putInt("session_id", this.moduleId);
            bundle.putString("module_name", this.moduleName);
            bundle.putString("slice_id", this.sliceId);
            bundle.putInt("chunk_number", this.chunkNumber);
            service.getChunkFileDescriptor(packageName, bundle, SliceSession.options(), new ChunkFileDescriptorCallback(this.session, this.callback));
        } catch (RemoteException e) {
            SliceSession.logger.logError("getChunkFileDescriptor(%s, %s, %d, session=%d)", this.moduleName, this.sliceId, Integer.valueOf(this.chunkNumber), Integer.valueOf(this.moduleId));
            this.callback.setException(new RuntimeException(e));
        }
    }
}
