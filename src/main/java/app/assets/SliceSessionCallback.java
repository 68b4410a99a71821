package app.assets;

import java.util.HashMap;
import java.util.List;

import tasks.Task;

/**
 * Operations on a slice session. The pack and descriptor lookups return a Task rather than a
 * value.
 */
public interface SliceSessionCallback
{
  Task getChunkPacks(HashMap packs);
  
  Task getChunkFileDescriptor(int sessionId, int chunkNumber, String packName, String sliceId);
  
  void notifyError(int sessionId, String packName);
  
  void notifyExtractionFailed(int sessionId, int chunkNumber, String packName, String sliceId);
  
  void notifyFiles(List files);
  
  void notifyReady();
  
  void notifyStatus(int status);
}
