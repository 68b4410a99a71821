// Stand-in for the Google Drive API v3 client (google-api-services-drive): the cloud copy is a
// folder on this machine, one per signed-in account. Each Drive file is a content file named by
// its id plus "<id>.properties" holding its name, MIME type, parents and modified time. The folder
// is the system property "drive.standin.dir", else "drive-standin" under the app's files dir.
// list understands the query terms SyncWorker writes (name='…', mimeType='…', '<id>' in parents,
// trashed=false) and the spaces drive / appDataFolder (a file of the one is not listed in the
// other); create, update, get (metadata or content) and delete do the real file work; a missing id
// fails with a 404 like the server's, and create refuses an id that it did not issue (it issues
// none ahead, as the server's generateIds would).
package com.google.api.services.drive

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.AbstractInputStreamContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.DateTime
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import java.io.OutputStream
import java.util.Properties
import java.util.UUID

class Drive private constructor(private val root: java.io.File) {

    class Builder(transport: NetHttpTransport, jsonFactory: GsonFactory, private val credential: GoogleAccountCredential) {
        fun setApplicationName(name: String) = this

        fun build(): Drive {
            val base = System.getProperty("drive.standin.dir")?.let { java.io.File(it) }
                ?: java.io.File(credential.context.filesDir, "drive-standin")
            val account = credential.selectedAccountName ?: throw IllegalStateException("No account selected")
            return Drive(java.io.File(base, account).apply { mkdirs() })
        }
    }

    fun files() = Files()

    private fun metaFile(id: String) = java.io.File(root, "$id.properties")

    private fun contentFile(id: String) = java.io.File(root, id)

    private fun read(id: String): File {
        val meta = metaFile(id)
        if (!meta.exists()) throw GoogleJsonResponseException(404, "File not found: $id")
        val p = Properties().apply { meta.inputStream().use { load(it) } }
        return File().also {
            it.id = id
            it.name = p.getProperty("name")
            it.mimeType = p.getProperty("mimeType")
            it.parents = p.getProperty("parents").orEmpty().split(',').filter { s -> s.isNotEmpty() }
            it.modifiedTime = DateTime(p.getProperty("modifiedTime").toLong())
        }
    }

    private fun write(id: String, metadata: File, content: AbstractInputStreamContent?): File {
        val old = if (metaFile(id).exists()) read(id) else null
        val p = Properties()
        p.setProperty("name", metadata.name ?: old?.name ?: "")
        p.setProperty("mimeType", metadata.mimeType ?: old?.mimeType ?: content?.type ?: "application/octet-stream")
        p.setProperty("parents", (metadata.parents ?: old?.parents ?: listOf("root")).joinToString(","))
        p.setProperty("modifiedTime", System.currentTimeMillis().toString())
        if (content != null) {
            content.inputStream.use { input -> contentFile(id).outputStream().use { input.copyTo(it) } }
        } else if (!contentFile(id).exists()) {
            contentFile(id).writeBytes(ByteArray(0))
        }
        // Written aside, then moved in, so a list running in another sync never reads half a record.
        val part = java.io.File(root, "$id.part")
        part.outputStream().use { p.store(it, null) }
        java.nio.file.Files.move(part.toPath(), metaFile(id).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.ATOMIC_MOVE)
        return read(id)
    }

    inner class Files {
        fun list() = List()

        fun create(metadata: File) = Create(metadata, null)

        fun create(metadata: File, content: AbstractInputStreamContent) = Create(metadata, content)

        fun get(fileId: String) = Get(fileId)

        fun update(fileId: String, metadata: File, content: AbstractInputStreamContent) = Update(fileId, metadata, content)

        fun delete(fileId: String) = Delete(fileId)
    }

    inner class List {
        private var q: String? = null
        private var spaces = "drive"

        fun setQ(q: String) = apply { this.q = q }
        fun setSpaces(spaces: String) = apply { this.spaces = spaces }
        fun setFields(fields: String) = this
        fun setPageSize(size: Int) = this

        fun execute(): FileList {
            val terms = q.orEmpty()
            val name = Regex("name='([^']*)'").find(terms)?.groupValues?.get(1)
            val mimeType = Regex("mimeType='([^']*)'").find(terms)?.groupValues?.get(1)
            val parent = Regex("'([^']*)' in parents").find(terms)?.groupValues?.get(1)
            val files = (root.listFiles() ?: emptyArray())
                .filter { it.name.endsWith(".properties") }
                .map { read(it.name.removeSuffix(".properties")) }
                .filter { name == null || it.name == name }
                .filter { mimeType == null || it.mimeType == mimeType }
                .filter { f -> parent == null || f.parents.orEmpty().contains(parent) }
                .filter { f -> f.parents.orEmpty().contains("appDataFolder") == (spaces == "appDataFolder") }
                .sortedBy { it.modifiedTime.value }
            return FileList().also { it.files = files }
        }
    }

    inner class Create(private val metadata: File, private val content: AbstractInputStreamContent?) {
        fun setFields(fields: String) = this

        fun execute(): File {
            if (metadata.id != null) throw GoogleJsonResponseException(400, "The provided file ID is not usable")
            return write(UUID.randomUUID().toString(), metadata, content)
        }
    }

    inner class Get(private val fileId: String) {
        fun execute(): File = read(fileId)

        fun executeMediaAndDownloadTo(out: OutputStream) {
            read(fileId)
            contentFile(fileId).inputStream().use { it.copyTo(out) }
        }
    }

    inner class Update(private val fileId: String, private val metadata: File, private val content: AbstractInputStreamContent) {
        fun execute(): File {
            read(fileId)
            return write(fileId, metadata, content)
        }
    }

    inner class Delete(private val fileId: String) {
        fun execute() {
            read(fileId)
            contentFile(fileId).delete()
            metaFile(fileId).delete()
        }
    }
}
