/*
 * Keeps the signed-in user's library in step with Google Drive: the lists of books, bookmarks,
 * highlights and reading goals live as JSON files in the app-data space, and the book files
 * themselves can go to a regular Drive folder. doWork needs a Firebase user and a signed-in Google
 * account. It then runs runSync, which finds or creates the four JSON files and the books folder,
 * merges each remote list into local storage, and uploads the local lists. Next it moves book
 * files, then runs runSync again. The steps share per-user state through SyncMetadataStore:
 * downloadRemoteSyncMetadata saves the file ids there, the download step reads them, and the
 * upload step sets pending flags and replacement ids. Drive failures are mostly caught and logged
 * inside each step, and every return in doWork is Result.success().
 */
package `in`.ralmerio.ebookreader.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.bookimport.FileToImport
import app.bookimport.ImportBookUseCase
import app.bookshelf.BookRepository
import app.database.PreferenceStore
import app.extensions.toJson
import app.draretra.ReadingGoalsRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.FileContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.Preconditions
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.firebase.auth.FirebaseAuth
import config.DebugFlags
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ebookreader.model.Bookmark
import `in`.ralmerio.ebookreader.more.models.GoalInfo
import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.model.RemoteSyncMetadata
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import com.google.api.client.util.StringUtils
import sync.BookListToken
import sync.BookmarkListToken
import sync.GoalListToken
import sync.HighlightListToken
import sync.SyncMetadataStore
import sync.SyncDataType
import com.google.gson.Gson
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * A WorkManager coroutine worker; KoinComponent is what lets get() resolve the repositories, the
 * metadata store, the preference store and the import use case.
 */
class SyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
): CoroutineWorker(appContext,workerParams), KoinComponent{

    /**
     * Kept for the Google sign-in lookup, the Drive credential and the filesDir path that
     * downloaded books are written under.
     */
    private val context = appContext

    /**
     * Order matters: the first runSync creates the metadata that holds booksFolderId, which
     * uploadBooks needs. uploadBooks then writes new remote ids and marks the book list pending,
     * so the second runSync pushes a book list that carries those ids.
     */
    override suspend fun doWork(): Result {
        if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Start syncing") }
        val userId = FirebaseAuth.getInstance().currentUser?.uid
        // Sync metadata is stored per Firebase uid, so without a user there is nothing to key it
        // by; success is returned so the work is not retried.
        if(userId.isNullOrEmpty()){
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("UserId is null or empty, no need to sync") }
            return Result.success()

        }

        val bookRepository: BookRepository = get()
        val syncMetadataStore: SyncMetadataStore = get()
        val readingGoalsRepository:ReadingGoalsRepository = get()
        // Null when no Google account is signed in on the device.
        var service = createGoogleDriveService()
        if(service == null){
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Drive service is null") }
            return Result.success()
        }
            var result = runSync(service, bookRepository, readingGoalsRepository, syncMetadataStore,userId)
            syncBooks(service, bookRepository,syncMetadataStore,userId)
            result = runSync(service, bookRepository, readingGoalsRepository,syncMetadataStore,userId)
            return result

    }

    /**
     * Builds a Drive client authorised as the last signed-in Google account, asking for two
     * scopes: the hidden app-data space used for the JSON lists, and files this app creates, used
     * for the books folder and uploaded books.
     */
    private fun createGoogleDriveService(): Drive? {
        val googleAccount = GoogleSignIn.getLastSignedInAccount(context)

        return if (googleAccount != null) {
            val scopes = listOf(
                "https://www.googleapis.com/auth/drive.appdata",
                "https://www.googleapis.com/auth/drive.file")
            // At least one scope is required
            Preconditions.checkArgument(scopes.iterator().hasNext())
            // The credential takes one scope string made of an "oauth2: " prefix followed by the
            // scopes joined with spaces.
            val credential = GoogleAccountCredential(context, "oauth2: " + scopes.joinToString(" "))
            // The !! throws a NullPointerException if the sign-in record carries no Account
            // object.
            credential.selectedAccountName = googleAccount.account!!.name
            Drive.Builder(
                NetHttpTransport(),
                GsonFactory.getDefaultInstance(),
                credential)
                .setApplicationName("in.ralmerio.ereader")
                .build()
        } else {
            null
        }
    }

    /**
     * For each book the DAO reports as deleted that has a remote id, deletes that Drive file. The
     * stored remote id is cleared only after a delete succeeds, so a failed delete is attempted
     * again on the next run.
     */
    private suspend fun deleteBooksFromRemote(service: Drive, bookRepository: BookRepository) {
        val books = bookRepository.bookDao.getDeletedBooks()
        if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("deleted books: ${books}") }
        for(book in books){
            if(book.remoteUrl!=null){
                    var isSuccess = false
                    try {
                        var fileId = book.remoteUrl
                        // remoteUrl holds a Drive file id, not a URL; it is the id returned by
                        // uploadBookToBooksFolder.
                        service.files()?.delete(fileId)?.execute()
                        if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("File deleted") }
                        isSuccess = true
                    } catch (e: GoogleJsonResponseException) {
                        if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"An error occurred while deleting file: ${e.details.code} : ${e.details.message}") }
                    } catch (e: Exception) {
                        if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"An error occurred while deleting file: ${e.message}") }
                    }
                    if(isSuccess){
                        bookRepository.bookDao.updateBookRemoteUrl(book.identifier, "")
                    }
            }
        }
    }

    /**
     * Makes sure usable file ids are stored, then pulls the remote lists. If the record is missing
     * or any of its five ids is empty, it is rebuilt from Drive first.
     */
    private suspend fun prepareRemoteSync(
        service: Drive,
        bookRepository: BookRepository,
        readingGoalsRepository: ReadingGoalsRepository,
        syncMetadataStore: SyncMetadataStore,
        userId: String
    ){
        val remoteSyncMetadata = syncMetadataStore.getMetadata(userId)
        if(remoteSyncMetadata == null || remoteSyncMetadata.booksFileId.isEmpty() || remoteSyncMetadata.bookmarksFileId.isEmpty() || remoteSyncMetadata.booksFolderId.isEmpty() || remoteSyncMetadata.highlightsFileId.isEmpty() || remoteSyncMetadata.dailyGoalsFileId.isEmpty()){
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Either all or some of the file ids are missing, retrieve or create file ids") }
            downloadRemoteSyncMetadata(service,userId,syncMetadataStore)

        }

        // The store is read again here rather than reusing the value read above, because
        // downloadRemoteSyncMetadata may just have saved a new record. If that step failed, this
        // can still be null, and the download is skipped.
        downloadFilesFromGDrive(userId,syncMetadataStore.getMetadata(userId),service,bookRepository,readingGoalsRepository)
    }

    /**
     * Pulls the four lists in a fixed order: books, bookmarks, highlights, goals. A failure in one
     * is logged inside downloadAndApplyFile and does not stop the rest.
     */
    private suspend fun downloadFilesFromGDrive(
        userId: String,
        syncMetadata: RemoteSyncMetadata?,
        service: Drive?,
        bookRepository: BookRepository,
        readingGoalsRepository: ReadingGoalsRepository
    ) {
        if(syncMetadata==null || service == null){
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Either remoteSyncMetadata or service is null") }
            return
        }
        downloadAndApplyFile(
            userId,
            syncMetadata.booksFileId,
            service,
            SyncDataType.BOOKS.code,
            bookRepository,
            readingGoalsRepository
        )
        downloadAndApplyFile(
            userId,
            syncMetadata.bookmarksFileId,
            service,
            SyncDataType.BOOKMARKS.code,
            bookRepository,
            readingGoalsRepository
        )
        downloadAndApplyFile(
            userId,
            syncMetadata.highlightsFileId,
            service,
            SyncDataType.HIGHLIGHTS.code,
            bookRepository,
            readingGoalsRepository
        )
        downloadAndApplyFile(
            userId,
            syncMetadata.dailyGoalsFileId,
            service,
            SyncDataType.GOALS.code,
            bookRepository,
            readingGoalsRepository
        )
    }

    /**
     * Downloads one JSON file, decodes it as UTF-8, parses it with Gson into the list type for the
     * given SyncDataType code and hands it to the matching repository merge. A code that matches
     * no branch does nothing. Any exception, including a parse error, is logged and swallowed.
     */
    private suspend fun downloadAndApplyFile(
        userId: String,
        fileId: String,
        service: Drive,
        type: Int,
        bookRepository: BookRepository,
        readingGoalsRepository: ReadingGoalsRepository
    ) {
        try {
            val fileContent = downloadFile(fileId, service)

            if(fileContent == null){
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("File content is null") }
                return
            }
            // A file made by getOrCreateMetadataFile holds "[]", so a freshly created file parses
            // to an empty list.
            var data = String(fileContent, Charsets.UTF_8)
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("File Id: $fileId File content: $data") }

            val gson = Gson()
            when (type) {
                SyncDataType.BOOKS.code -> {
                    // A type token is used because List<Book> loses its element type at runtime,
                    // and Gson needs it to build Book objects rather than maps.
                    val bookType = BookListToken().type
                    val books: List<Book> = gson.fromJson(data,bookType)
                    bookRepository.mergeBooks(books)
                }
                SyncDataType.HIGHLIGHTS.code -> {
                    val type = HighlightListToken().type
                    val highlights: List<Highlight> = gson.fromJson(data,type)
                    bookRepository.saveNewHighlights(highlights)

                }
                SyncDataType.BOOKMARKS.code -> {
                    val type = BookmarkListToken().type
                    val bookmarks: List<Bookmark> = gson.fromJson(data,type)
                    bookRepository.saveNewBookmarks(bookmarks)

                }
                SyncDataType.GOALS.code -> {
                    val type = GoalListToken().type
                    val goalsInfo: List<GoalInfo> = gson.fromJson(data,type)
                    readingGoalsRepository.syncGoals(userId,goalsInfo)
                }
            }
        } catch (exception: Exception) {
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("An error occurred: ${exception.message}") }

        }
    }

    /**
     * Rebuilds the stored metadata from what is on Drive. It reads a single listing of the
     * app-data space, at most 10 entries, and no further pages are fetched.
     */
    private suspend fun downloadRemoteSyncMetadata(
        service: Drive,
        userId: String,
        syncMetadataStore: SyncMetadataStore
    ) {
        try {
            val fileList = service.files().list()
                ?.setSpaces("appDataFolder")
                ?.setFields("nextPageToken, files(id, name, modifiedTime)")
                ?.setPageSize(10)
                ?.execute()
            // For example, if Drive holds only the books and bookmarks files, missingFileNames
            // keeps the other two names and the create path below runs.
            val syncFiles = fileList?.files
            // The expected file names that are not on Drive yet: empty when all four exist.
            val missingFileNames = SyncDataType.values()
                .map { syncDataType ->
                    syncDataType.fileName
                }
                .minus(syncFiles?.map { syncFile ->
                    syncFile.name
                }?.filterNotNull() ?: emptyList())
            // Stays 0 on the create path. On the listing path it becomes the newest modifiedTime;
            // for modified times of 1000 and 5000 it becomes 5000.
            var lastSyncTimeInMillis:Long = 0
            var bookFileId = ""
            var bookmarksFileId = ""
            var highlightFileId = ""
            var goalInfoFileId = ""
            // Ids are read straight from the listing only when all four expected names appear.
            // Otherwise getOrCreateMetadataFile runs for each type, which reuses any file it finds
            // by name and creates the rest.
            if (!syncFiles.isNullOrEmpty() && missingFileNames.isEmpty()) {
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Files:") }
                lastSyncTimeInMillis = syncFiles.maxOf { it.modifiedTime.value }
                for (file in syncFiles) {
                    // Names outside SyncDataType are ignored, and when two listed files share a
                    // name, the later one's id wins.
                    when (file.name) {
                        SyncDataType.BOOKS.fileName -> {
                            bookFileId = file.id
                        }

                        SyncDataType.BOOKMARKS.fileName -> {
                            bookmarksFileId = file.id
                        }

                        SyncDataType.HIGHLIGHTS.fileName -> {
                            highlightFileId = file.id
                        }

                        SyncDataType.GOALS.fileName -> {
                            goalInfoFileId = file.id
                        }
                    }
                    if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("${file.name} (${file.id})") }
                }
            } else {
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("No files found. create Empty Json") }
                bookFileId = getOrCreateMetadataFile(service,SyncDataType.BOOKS.code)
                bookmarksFileId = getOrCreateMetadataFile(service,SyncDataType.BOOKMARKS.code)
                highlightFileId = getOrCreateMetadataFile(service,SyncDataType.HIGHLIGHTS.code)
                goalInfoFileId = getOrCreateMetadataFile(service,SyncDataType.GOALS.code)

            }

            // Runs on both paths. It returns "" on failure, which leaves booksFolderId empty, so
            // the next prepareRemoteSync rebuilds the metadata again and uploadBooks skips its
            // uploads.
            val booksFolderId = getOrCreateBooksFolder(service)
            // All pending flags start true, so the following uploadSyncMetadata writes every list
            // to files whose ids may have just been found or created.
            var remoteSyncMetadata = RemoteSyncMetadata(
                userId = userId,
                lastSynced = lastSyncTimeInMillis,
                booksFileId = bookFileId,
                booksProgressSyncPending = true,
                highlightsFileId = highlightFileId,
                highlightsSyncPending = true,
                bookmarksFileId = bookmarksFileId,
                bookmarksSyncPending = true,
                booksFolderId = booksFolderId,
                dailyGoalsFileId = goalInfoFileId,
                dailyGoalsSyncPending = true
            )
            syncMetadataStore.saveMetadata(remoteSyncMetadata)


        } catch (e: GoogleJsonResponseException) {
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"An error occurred while downloading remote sync metadata: ${e.details.code} ${e.details.message} ") }
        } catch (e: Exception) {
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"An error occurred while downloading remote sync metadata: ${e.message}") }
        }
    }

    /**
     * Restores books that have a remote id but no local file. It writes the downloaded bytes under
     * filesDir using the book's fileName, or its title when fileName is null, and re-imports them
     * with the book's original source.
     */
    private suspend fun downloadBooks(drive: Drive, bookRepository: BookRepository) {
        // Books whose file already exists on this device are skipped, so only missing files are
        // fetched.
        val books = bookRepository.bookDao.getAllBooks().filter { !it.remoteUrl.isNullOrEmpty() }.filter { !java.io.File(it.filePath).exists()}
        val importBookUseCase:ImportBookUseCase = get()

        val baseDirectoryPath = context. filesDir.path
        for (book in books) {
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Download book ${book.title}") }
            if(book.remoteUrl.isNullOrEmpty()){
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("File Id is empty, could not download book") }
                return
            }
            val fileContent = downloadFile(book.remoteUrl, drive)
            if (fileContent != null) {
                // The name comes from synced book data and may contain path parts, hence the
                // directory check below.
                val name = book.fileName ?: book.title
                val fileToImport = java.io.File(baseDirectoryPath, name)
                // Rejects a name that would resolve outside filesDir, such as "../x.epub". Such a
                // book is skipped, and the loop goes on.
                if (!isInsideDirectory(baseDirectoryPath, fileToImport)) {
                    if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Invalid file name, could not download book ${book.title}") }
                    continue
                }
                FileOutputStream(fileToImport).use { outputStream ->
                    outputStream.write(fileContent)
                }
                val filesToImport = listOf(FileToImport(fileToImport,null))
                importBookUseCase.importBooks(filesToImport,book.source)
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Book download complete for ${book.title}") }
            }
        }

    }

    /**
     * Checks by canonical path, which resolves "." and ".." parts and symlinks. The trailing
     * separator keeps "/data/files2/a" from matching a base of "/data/files". The result is true
     * only for paths strictly inside the base directory.
     */
    private fun isInsideDirectory(baseDirectoryPath: String, file: java.io.File): Boolean {
        val basePath = java.io.File(baseDirectoryPath).canonicalPath
        val targetPath = file.canonicalPath
        val prefix = if (basePath.endsWith(java.io.File.separator)) basePath else basePath + java.io.File.separator
        return targetPath.startsWith(prefix)
    }

    /**
     * Serialises the local books, highlights, bookmarks and goals and uploads each list. Pending
     * flags come from the record read at the start. Each result sets its flag to the opposite of
     * success, and the last-synced time is then updated.
     */
    private suspend fun uploadSyncMetadata(
        driveService: Drive,
        repository: BookRepository,
        readingGoalsRepository:ReadingGoalsRepository,
        syncMetadataStore: SyncMetadataStore,
        userId: String
    ) {
        val booksJson = repository.bookDao.getAllBooks().toJson()
        val highlightsJson = repository.bookDao.getAllHighlights().toJson()
        val bookmarksJson = repository.bookDao.getAllBookmarks().toJson()
        val remoteSyncMetadata = syncMetadataStore.getMetadata(userId)
        // A file that Drive creates anew has a new id, which goes into this user's stored metadata.
        fun storeFileId(copy: (RemoteSyncMetadata) -> RemoteSyncMetadata) =
            syncMetadataStore.getMetadata(userId)?.let { syncMetadataStore.saveMetadata(copy(it)) }

        // The pending value is true only when a record exists and its flag is set. With no record
        // the id is null too, and the file is then created anyway.
        val booksFileUploadSuccess = uploadOrUpdateFile(
            remoteSyncMetadata?.booksFileId,
            SyncDataType.BOOKS.fileName,
            booksJson,
            remoteSyncMetadata?.booksProgressSyncPending == true,
            driveService) { id -> storeFileId { it.copy(booksFileId = id) } }
        // A success clears the flag; a failure leaves it set, so the list is pushed again on the
        // next run.
        syncMetadataStore.setBooksProgressSyncPending(!booksFileUploadSuccess)

        val bookmarkFileUploadSuccess = uploadOrUpdateFile(
            remoteSyncMetadata?.bookmarksFileId,
            SyncDataType.BOOKMARKS.fileName,
            bookmarksJson,
            remoteSyncMetadata?.bookmarksSyncPending == true,
            driveService) { id -> storeFileId { it.copy(bookmarksFileId = id) } }
        syncMetadataStore.setBookmarksSyncPending(!bookmarkFileUploadSuccess)

        val highlightsFileUploadSuccess = uploadOrUpdateFile(
            remoteSyncMetadata?.highlightsFileId,
            SyncDataType.HIGHLIGHTS.fileName,
            highlightsJson,
            remoteSyncMetadata?.highlightsSyncPending == true,
            driveService) { id -> storeFileId { it.copy(highlightsFileId = id) } }

        syncMetadataStore.setHighlightsSyncPending(!highlightsFileUploadSuccess)

        // Unlike the three lists above, goals are fetched for this user id.
        val goalsJson = readingGoalsRepository.getGoals(userId).toJson()
        val dailyGoalsFileUploadSuccess = uploadOrUpdateFile(
            remoteSyncMetadata?.dailyGoalsFileId,
            SyncDataType.GOALS.fileName,
            goalsJson,
            remoteSyncMetadata?.dailyGoalsSyncPending== true,
            driveService) { id -> storeFileId { it.copy(dailyGoalsFileId = id) } }

        syncMetadataStore.setDailyGoalsSyncPending(!dailyGoalsFileUploadSuccess)

        // The timestamp is stamped whether or not the uploads succeeded.
        syncMetadataStore.updateLastSynced(System.currentTimeMillis(),userId)

    }

    /**
     * Downloads and merges first, then uploads, so the JSON sent to Drive already holds the
     * entries merged from Drive in this run.
     */
    private suspend fun runSync(
        service: Drive,
        bookRepository: BookRepository,
        readingGoalsRepository: ReadingGoalsRepository,
        syncMetadataStore: SyncMetadataStore,
        userId: String
    ): Result {
        prepareRemoteSync(service,bookRepository, readingGoalsRepository,syncMetadataStore,userId)
        uploadSyncMetadata(service,bookRepository, readingGoalsRepository,syncMetadataStore,userId)
        if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Sync operation complete") }
        return Result.success()
    }

    /**
     * Runs only when the includeBooks preference is true; it is false when unset. Uploads go
     * first, then downloads of missing files, then remote deletes for locally deleted books.
     */
    private suspend fun syncBooks(
        service: Drive,
        bookRepository: BookRepository,
        syncMetadataStore: SyncMetadataStore,
        userId: String
    ) {
        val preferenceStore: PreferenceStore = get()
        if(!preferenceStore.sharedPreferences.getBoolean("includeBooks", false)){
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("User has not opted to sync books") }
            return
        }
        uploadBooks(service,bookRepository,syncMetadataStore,userId)
        downloadBooks(service,bookRepository)
        deleteBooksFromRemote(service,bookRepository)
    }

    /**
     * Uploads the file of each user-imported or explore-downloaded book that has no remote id yet.
     * Nothing is uploaded until the books folder id is known.
     */
    private suspend fun uploadBooks(
        driveService: Drive,
        bookRepository: BookRepository,
        syncMetadataStore: SyncMetadataStore,
        userId: String
    ) {
        val books = bookRepository.bookDao.getAllBooks()
            .filter { it.source == BookSource.USER_IMPORTED || it.source == BookSource.DOWNLOADED_FROM_EXPLORE }
            .filter { it.remoteUrl.isNullOrEmpty() }
        // With no metadata record this falls back to "", and the empty check below ends the
        // upload.
        val booksFolderId = syncMetadataStore.getMetadata(userId)?.booksFolderId?: ""
        if(booksFolderId.isEmpty()){
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Books folder id is empty, could not upload books") }
            return
        }
        for(book in books){
            uploadBookToBooksFolder(
                driveService = driveService,
                booksFolderId = booksFolderId,
                book, bookRepository,
                syncMetadataStore)
        }
    }

    /**
     * Creates a Drive file named after the book title inside the books folder, streaming it from
     * the local path. The returned id is stored as remoteUrl so the book is not uploaded again.
     * The book list is then marked pending so its next upload carries that id. On failure the book
     * keeps no remote id and is tried again on the next run.
     */
    private suspend fun uploadBookToBooksFolder(
        driveService: Drive,
        booksFolderId: String,
        book: Book,
        bookRepository: BookRepository,
        syncMetadataStore: SyncMetadataStore
    ) {

        try {

            val fileMetadata = File()
            fileMetadata.name = book.title
            fileMetadata.parents = listOf(booksFolderId)
            if(book.type.isNotEmpty()){
                fileMetadata.mimeType = book.type
            }
            val filePath = java.io.File(book.filePath)
            // The media type is left null here; the Drive type comes from the metadata mimeType
            // set above when book.type is non-empty.
            val mediaContent = FileContent(null, filePath)


            val uploadedFile: File = driveService.files().create(fileMetadata, mediaContent)
                .setFields("id, name")
                .execute()
            bookRepository.bookDao.updateBookRemoteUrl(book.identifier, uploadedFile.id)

            syncMetadataStore.setBooksProgressSyncPending(true)
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Uploaded book ${book.title} with File ID: ${uploadedFile.id}") }
        } catch (e: GoogleJsonResponseException) {
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"Error while uploading a book: ${e.details.message}") }
        } catch (e: IOException) {
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"Error while uploading a book: ${e.message}") }
        } catch (e: Exception) {
            if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"Error while uploading a book") }
        }
    }

    /**
     * The helpers here hold no state; each works only on the Drive client it is passed.
     */
    companion object{
        /**
         * Looks in regular Drive for a non-trashed folder with the app's fixed name and reuses the
         * first match. If none exists, it creates the folder at the root. It returns "" on any
         * error.
         */
        private fun getOrCreateBooksFolder(service: Drive): String {
            var folderId: String
            try {
                val queryResult = service.files().list()
                    .setQ("mimeType='application/vnd.google-apps.folder' and name='Ralmerio eReader' and trashed=false")
                    .setSpaces("drive")
                    .execute()
                if (queryResult.files.isNotEmpty()) {
                    val file = queryResult.files[0]
                    if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Folder already exists with ID: ${file.id}") }
                    folderId = file.id
                } else {
                    val fileMetadata = File()
                    fileMetadata.name = "Ralmerio eReader"
                    fileMetadata.parents = listOf("root")
                    fileMetadata.mimeType = "application/vnd.google-apps.folder"
                    val uploadedFile: File = service.files().create(fileMetadata)
                        .setFields("id, name")
                        .execute()
                    if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Folder created with ID: ${uploadedFile.id} and name: ${uploadedFile.name}") }
                    folderId = uploadedFile.id
                }
                return folderId
            } catch (e: GoogleJsonResponseException) {
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"An error occurred while creating books folder: ${e.details.code} : ${e.details.message}") }
            } catch (e: IOException) {
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"An error occurred while creating books folder : ${e.message}") }
            } catch (e: Exception) {
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"Error while creating books folder") }
            }

            return ""
        }
        /**
         * Finds the non-trashed JSON file for the type in the app-data space and reuses the first
         * match; otherwise it creates one. Errors are not caught here: they reach the catch blocks
         * in downloadRemoteSyncMetadata, so no metadata is saved in that run.
         */
        private fun getOrCreateMetadataFile(service: Drive, type: Int): String {
            var fileId: String
            val fileName = SyncDataType.fileName(type)
            val queryResult = service.files().list()
                .setQ("'appDataFolder' in parents and mimeType='application/json' and name='${fileName}' and trashed=false")
                .setSpaces("appDataFolder")
                .execute()
            val files = queryResult.files
            if (files.isNotEmpty()) {
                val file = queryResult.files[0]
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("File for ${fileName} already exists with ID: ${file.id}") }
                fileId = file.id
            } else {
                val folderId = "appDataFolder"

                val fileMetadata = File()
                fileMetadata.name = fileName
                fileMetadata.mimeType = "application/json"
                fileMetadata.parents = Collections.singletonList(folderId)

                // An empty JSON array, so a new file parses to an empty list in
                // downloadAndApplyFile.
                val emptyJson = StringUtils.getBytesUtf8("[]")
                val mediaContent = ByteArrayContent("application/json", emptyJson, 0, emptyJson.size)

                val uploadedFile: File = service.files().create(fileMetadata, mediaContent)
                    .setFields("id")
                    .execute()
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("Created empty file with ID: ${uploadedFile.id} and name: ${fileName}") }
                fileId = uploadedFile.id
            }
            return fileId
        }

        /**
         * Downloads a file's content into memory and returns the bytes. It returns null on any
         * error, which callers treat as nothing to apply.
         */
        private fun downloadFile(fileId: String, service: Drive): ByteArray? {
            try {
                val outputStream = ByteArrayOutputStream()
                val downloadRequest = service.files().get(fileId)
                downloadRequest.executeMediaAndDownloadTo(outputStream)
                return outputStream.toByteArray()
            } catch (e: GoogleJsonResponseException) {
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("An error occurred while downloading file: ${e.details.code} : ${e.details.message}") }
            } catch (e: Exception) {
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("An error occurred while downloading file: ${e.message}") }
            }
            return null
        }

        /**
         * Always issues a create, placing the file in appDataFolder. Drive
         * gives the file a new id, which is returned.
         */
        private fun createAppDataFile(file: File, mediaContent: ByteArrayContent, driveService: Drive): String {
            // Replaces any parents on the given metadata, so the file always lands in app data.
            file.parents = Collections.singletonList("appDataFolder")
            return driveService.files().create(file, mediaContent).setFields("id").execute().id
        }



        /**
         * Returns true when the file was written, or when it was skipped because nothing is
         * pending. Returns false on any failure that is not recovered. A file created again in
         * place of a removed one has a new id, which goes to saveFileId.
         */
        private fun uploadOrUpdateFile(
            fileId: String?,
            fileName: String,
            json: String,
            uploadPending: Boolean,
            driveService: Drive,
            saveFileId: (String) -> Unit
        ): Boolean {

            // The metadata carries only the name, so an update changes the name and content and
            // leaves the parents as they are.
            val file = File()
            file.name = fileName

            val jsonBytes = StringUtils.getBytesUtf8(json)
            val mediaContent = ByteArrayContent("application/json", jsonBytes, 0, jsonBytes.size)
            try {
                // A missing id means the file is created, and this happens even when uploadPending
                // is false. Its new id is stored, so the next run updates it.
                if(fileId.isNullOrEmpty()){
                    saveFileId(createAppDataFile(file, mediaContent,driveService))
                    return true
                }
                try {
                    // Returning true lets the caller keep the pending flag cleared when nothing
                    // changed.
                    if(!uploadPending){
                        if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log("File ${fileName} already synced, skipping upload") }
                        return true
                    }
                    // Fetching first makes a removed or unknown id fail with a 404, which the
                    // handler below turns into a re-create.
                    driveService.files().get(fileId).execute()
                    driveService.files().update(fileId, file, mediaContent).execute()
                } catch (e: GoogleJsonResponseException) {
                    // On a 404 status, the file is created again, under a new id, instead of
                    // failing.
                    if (e.statusCode == 404) {
                        // After re-creating, control falls through to the final return true.
                        saveFileId(createAppDataFile(file, mediaContent,driveService))
                    } else {
                        if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"Error while querying or updating file") }
                        return false
                    }
                } catch (e: Exception) {
                    if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"Error while querying or updating file") }
                    return false
                }
            } catch (e: Exception) {
                if (DebugFlags.enabled && AppLogger.trees.isNotEmpty()) {AppLogger.log(e,"Error while creating or updating file") }
                return false
            }
            return true
        }
    }
}
