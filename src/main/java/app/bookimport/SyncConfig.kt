package app.bookimport

/** The sync settings handed to the importer and the reader repository (they read no member). */
class SyncConfig
