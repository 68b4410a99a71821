package app.bookimport

/** One run of ImportBookUseCase.importBooks (nothing reads a member). */
class ImportSession
