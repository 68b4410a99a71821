/*
 * Opens one chunk as an input stream. It asks the SliceSessionCallback obtained from the
 * ChunkService for a descriptor Task and blocks until that task completes. A null descriptor, a
 * descriptor without a file descriptor, an interrupted wait and a failed task each become an
 * ExtractorException carrying the module id, so callers handle one exception type.
 */
package app.assets;

import android.os.ParcelFileDescriptor;

import java.util.concurrent.ExecutionException;

import core.ChunkService;
import tasks.Task;
import tasks.TaskAwaiter;

public final class ChunkFileOpener
{
	public final ChunkService service;
	
	public ChunkFileOpener(ChunkService service)
	{
		this.service = service;
	}
	
	public final ParcelFileDescriptor.AutoCloseInputStream openChunkStream(int moduleId, int chunkNumber, String moduleName, String sliceId)
	{
		SliceSessionCallback callback = (SliceSessionCallback) service.get();
		Task task = callback.getChunkFileDescriptor(moduleId, chunkNumber, moduleName, sliceId);
		try
		{
			// Blocks the calling thread until the task finishes; a failed task surfaces here as
			// ExecutionException.
			ParcelFileDescriptor descriptor = (ParcelFileDescriptor) TaskAwaiter.await(task);
			if ((descriptor == null) || (descriptor.getFileDescriptor() == null)) {
				throw new ExtractorException(
						String.format("Corrupted ParcelFileDescriptor, session %s packName %s sliceId %s, chunkNumber %s", 
								new Object[] { Integer.valueOf(moduleId), moduleName, sliceId, Integer.valueOf(chunkNumber) }), moduleId);
			}
			// AutoCloseInputStream closes the ParcelFileDescriptor when the stream is closed, so
			// whoever receives the stream owns the descriptor.
			return new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
		}
		catch (InterruptedException interruptedException)
		{
			throw new ExtractorException(interruptedException, "Extractor was interrupted while waiting for chunk file.", moduleId);
		}
		catch (ExecutionException executionException)
		{
			String message = String.format("Error opening chunk file, session %s packName %s sliceId %s, chunkNumber %s",
					new Object[] { Integer.valueOf(moduleId), moduleName, sliceId, Integer.valueOf(chunkNumber) });
			throw new ExtractorException(executionException, message, moduleId);
		}
	}
}
